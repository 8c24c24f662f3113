package com.ralrolor.mobihelp.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ralrolor.mobihelp.MobihelpCallbackStatus;
import com.ralrolor.mobihelp.R;
import com.ralrolor.mobihelp.UnreadUpdatesCallback;
import com.ralrolor.mobihelp.data.ConnectivityChecker;
import com.ralrolor.mobihelp.data.RetryQueue;
import com.ralrolor.mobihelp.exception.ServerErrorException;
import com.ralrolor.mobihelp.service.message.RetryConfig;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.service.request.RequestDispatcher;
import com.ralrolor.mobihelp.service.request.ServiceRequest;
import com.ralrolor.mobihelp.service.serialization.MessageSerializer;
import com.ralrolor.mobihelp.util.ActionLauncher;
import com.ralrolor.mobihelp.util.CallbackNotifier;
import com.ralrolor.mobihelp.util.ErrorType;
import com.ralrolor.mobihelp.util.MobihelpConfig;
import com.ralrolor.mobihelp.util.MobihelpPreferences;
import com.ralrolor.mobihelp.util.MobihelpUtils;
import com.ralrolor.mobihelp.util.json.JsonException;
import com.ralrolor.mobihelp.util.json.JsonUtils;
import com.ralrolor.mobihelp.util.json.SerializerInit;

/**
 * Each intent carries one serialized ServiceMessage, handled on the IntentService worker thread.
 * Retryable failures are put into the RetryQueue.
 */
public class MobihelpService extends IntentService {

    /**
     * Static, so the flag is shared by every instance in the process.
     */
    private static boolean initialized = false;

    private MobihelpPreferences preferences;

    public MobihelpService() {
        super("MobihelpService");
    }

    private static int getPendingMessageCount(Context context, MobihelpPreferences preferences) {
        ConnectivityChecker checker = new ConnectivityChecker(context);
        return MobihelpUtils.countPending(checker, preferences);
    }

    private ServiceMessage getRequest(Intent intent) {
        // The instance is discarded; only its construction matters, and it happens before the
        // message is deserialized.
        new SerializerInit();
        // The intent must have extras, with the serialized message stored under
        // "MobihelpServiceRequest".
        String messageString = intent.getExtras().getString("MobihelpServiceRequest");
        return (ServiceMessage) MessageSerializer
                .getObject(messageString);
    }

    public static void fetchUnreadUpdates(Context context, MobihelpPreferences preferences,
            UnreadUpdatesCallback callback) {
        RetryConfig retryConfig = new RetryConfig();
        // 120000 ms is a two-minute timeout for the unread fetch.
        retryConfig.setTimeout(120000L);
        int unreadCount = 0;
        MobihelpCallbackStatus status = null;
        // Dispatch is given an intent with no extras.
        Intent emptyIntent = new Intent();
        // Checks run in order: invalid app, then no tickets, then connectivity. The first two
        // report an unread count of 0.
        if (preferences.isAppInvalid()) {
            status = MobihelpCallbackStatus.STATUS_INVALID_APP;
            notifyCallback(callback, status, unreadCount);
        } else if (preferences.hasCreatedTickets() == false) {
            status = MobihelpCallbackStatus.STATUS_NO_TICKETS_CREATED;
            notifyCallback(callback, status, unreadCount);
        } else if (MobihelpUtils.isConnected(context, false)) {
            try {
                ServiceRequest request = RequestDispatcher.dispatch(context, emptyIntent,
                        retryConfig, preferences);
                request.prepare();
                request.send(retryConfig);
                unreadCount = getPendingMessageCount(context, preferences);
                status = MobihelpCallbackStatus.STATUS_SUCCESS;
                notifyCallback(callback, status, unreadCount);
            } catch (Exception e) {
                Log.e("MOBIHELP", "Exception occured", e);
            }

        } else {

            // Offline, the last stored unread count is reported instead of a freshly fetched one.
            if (preferences != null) {
                unreadCount = preferences.getUnreadCount();
            }
            status = MobihelpCallbackStatus.STATUS_NO_NETWORK_CONNECTION;
            notifyCallback(callback, status, unreadCount);
        }
    }

    private static void notifyCallback(UnreadUpdatesCallback callback,
            MobihelpCallbackStatus status, int unreadCount) {
        // A null callback is allowed and skips notification. Otherwise the result is delivered
        // through CallbackNotifier.
        if (callback != null) {
            CallbackNotifier notifier = new CallbackNotifier();
            BalanceFetcher fetcher = new BalanceFetcher(callback, status, unreadCount);
            notifier.execute(fetcher);
        }
    }

    private void retryMessage(ServiceMessage message) {
        RetryQueue retryQueue = new RetryQueue(this);
        Class clazz = message.getClass();
        String serialized = MessageSerializer.serialize(message);
        String type = JsonUtils.getTypeName(clazz);
        // Only a message that serializes is queued, and the queue's result is logged.
        if (serialized != null) {
            Log.d("MOBIHELP", "Added Message to retry " + clazz.getName());
            Log.d("MOBIHELP", "Message result = " + retryQueue.add(serialized, type));
        } else {
            Log.d("MOBIHELP", "Failed Adding Message to retry " + clazz.getName());
        }
    }

    public static void setInitialized(boolean intialize) {
        MobihelpService.initialized = intialize;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = new MobihelpPreferences(this);

        // The config is filled only when an app id is stored. The subdomain is set only when
        // non-empty; otherwise the config keeps its current value.
        if (!preferences.getAppId().isEmpty()) {
            MobihelpConfig config = MobihelpConfig.INSTANCE;
            config.setAppId(preferences.getAppId());
            config.setAppSecret(preferences.getAppSecret());
            config.setHost(preferences.getDomain());

            if (!preferences.getSubDomain().isEmpty()) {
                config.setSubDomain(preferences.getSubDomain());
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            ServiceMessage request = getRequest(intent);
            // A message that deserializes to null is dropped without sending.
            if (request != null) {
                try {
                    ServiceRequest serviceRequest = RequestDispatcher.dispatch(this, intent,
                            request, preferences);
                    // When the dispatcher returns null, nothing is sent.
                    if (serviceRequest != null) {
                        serviceRequest.prepare();
                        serviceRequest.send(request);
                    }
                } catch (RetryableException re) {
                    retryMessage(request);
                } catch (ServerErrorException se) {

                    // Suspension and deletion are saved in preferences, while invalid credentials
                    // are only logged. Every server error then launches the account suspension
                    // action.
                    if (se.getErrorType() == ErrorType.ACCOUNT_SUSPENDED) {
                        preferences.setAccountSuspended(true);
                        Log.w("MOBIHELP", ErrorType.ACCOUNT_SUSPENDED.getMessage());
                    } else if (se.getErrorType() == ErrorType.APP_DELETED) {
                        preferences.setAppDeleted(true);
                        Log.w("MOBIHELP", ErrorType.APP_DELETED.getMessage());
                    } else if (se.getErrorType() == ErrorType.INVALID_APP_CREDENTIALS) {
                        Log.w("MOBIHELP", ErrorType.INVALID_APP_CREDENTIALS.getMessage());
                    }

                    ActionLauncher.launch(
                            this,
                            "com.ralrolor.mobihelp.actions.AccountSuspensionResponseAction",
                            R.string.mobihelp_error_support_section_disabled);
                    Log.e("MOBIHELP", "Mobihelp App is invalid : ", se);
                }
            }
        } catch (JsonException e) {
            Log.e("MOBIHELP", "Json parser exception : ", e);
        } catch (Exception e) {
            Log.e("MOBIHELP", "Unhandled Exception processing Request", e);
        }
    }
}
