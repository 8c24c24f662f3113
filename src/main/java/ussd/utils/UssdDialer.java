package ussd.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import ussd.sms.OperatorMatcher;

/**
 * Dials USSD codes on a chosen SIM and hands the reply to BalanceFetcher. From Android 8 the code
 * goes through TelephonyManager.sendUssdRequest, which returns the reply text; before that it is
 * dialled as a call and UssdService reads the reply dialog.
 */
public class UssdDialer {

    /**
     * Dials code (a "#" is added when missing) on the SIM in simSlot (0 or 1). The caller holds
     * CALL_PHONE.
     */
    public static void dial(Context context, String code, int simSlot) {
        String ussd = code.endsWith("#") ? code : code + "#";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendRequest(context.getApplicationContext(), ussd, simSlot);
        } else {
            // PhoneStateBroadcastReceiver sees this dial and lets UssdService close the reply
            // dialog.
            new SharedPrefManager(context).setStringValue("is_app_dialed", "yes");
            Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(ussd)));
            call.putExtra("com.android.phone.extra.slot", simSlot);
            call.putExtra("simSlot", simSlot);
            call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(call);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void sendRequest(final Context context, String ussd, final int simSlot) {
        TelephonyManager manager = forSlot(context, simSlot);
        try {
            manager.sendUssdRequest(ussd, new TelephonyManager.UssdResponseCallback() {
                @Override
                public void onReceiveUssdResponse(TelephonyManager telephonyManager, String request, CharSequence response) {
                    onReply(context, simSlot, response.toString());
                }

                @Override
                public void onReceiveUssdResponseFailed(TelephonyManager telephonyManager, String request, int failureCode) {
                    SmartLog.e("UssdDialer", request + " failed: " + failureCode);
                }
            }, new Handler(Looper.getMainLooper()));
        } catch (RuntimeException e) {
            SmartLog.e("UssdDialer", "sendUssdRequest: " + e);
        }
    }

    /**
     * Stores a reply as UssdService stores the dialog text, with the SIM it came from, and tells
     * the SIM's balance screen when it held a balance.
     */
    static void onReply(Context context, int simSlot, String reply) {
        SharedPrefManager prefs = new SharedPrefManager(context);
        prefs.setStringValue("last_ussd_fetched", reply.replaceAll("(\\r|\\n|\\t|\\r\\n)+", " ").trim());
        prefs.setStringValue("last_original_ussd_fetched", reply);
        prefs.setStringValue("is_ussd_fetched", "true");
        prefs.setStringValue("last_subscription_id", String.valueOf(simSlot + 1));
        prefs.setStringValue("is_subscription_fetched", "true");
        if (BalanceFetcher.isReady(context)) {
            context.sendBroadcast(new Intent().setAction("simfragment" + (simSlot + 1)));
        }
    }

    /**
     * The TelephonyManager of the SIM in slot, or the default one when that SIM can't be found.
     */
    private static TelephonyManager forSlot(Context context, int slot) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            SubscriptionManager subscriptions = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            SubscriptionInfo info = subscriptions.getActiveSubscriptionInfoForSimSlotIndex(slot);
            if (info != null) {
                return manager.createForSubscriptionId(info.getSubscriptionId());
            }
        } catch (SecurityException e) {
            SmartLog.e("UssdDialer", "No phone state permission: " + e.getMessage());
        }
        return manager;
    }

    /**
     * The operator name of the default SIM as the SIM reports it (e.g. "Vodafone IN", "!dea"), or
     * the network's name when the SIM gives none; "" when neither is known.
     */
    public static String getOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager.getSimOperatorName();
        if (name == null || name.trim().isEmpty()) {
            name = manager.getNetworkOperatorName();
        }
        return name == null ? "" : name.trim();
    }

    /**
     * The service provider of the default SIM by its listed name (e.g. "Vodafone IN" gives
     * "Vodafone"); the reported name when no listed name is part of it.
     */
    public static String getOperator(Context context) {
        String name = getOperatorName(context);
        for (OperatorMatcher operator : OperatorLoader.loadOperatorMatchers(context)) {
            if (name.toLowerCase().contains(operator.getOperatorName().toLowerCase())) {
                return operator.getOperatorName();
            }
        }
        return name;
    }
}
