/*
 * Accessibility service that follows which app is in the foreground and keeps the
 * FloatingDataTrackerUsage overlay service in step with it. On a window-state change it reads the
 * current package from usage stats. If that package is in storedPackages, which holds the apps
 * that request INTERNET, it starts the overlay with the package name; otherwise it stops the
 * overlay. tempPackage stops the same app from being handled twice in a row. A screen-state
 * receiver stops the overlay when the screen turns off and starts it again for currentPakacageName
 * when the screen turns on. Each event also updates permission flags in shared preferences.
 */
package com.soltabex.liveapptracking;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import java.util.ArrayList;

public class UssdAndLiveDataTracker extends AccessibilityService {
    public static  String TAG = "UssdService";
    private SharedPrefManager mSharedPrefManager;
    /**
     * Empty until onServiceConnected fills it, so no overlay starts before the service is
     * connected.
     */
    ArrayList<String> storedPackages = new ArrayList<>();
    /**
     * The last package a window-state event handled; it is compared case-insensitively to skip
     * repeat events for the same app.
     */
    String tempPackage = "";
    /**
     * Also read by mScreenStateReceiver, so it can hold the app from before the screen was turned
     * off.
     */
    String currentPakacageName = null;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only logs the "message" extra.
            String message = intent.getStringExtra("message");
            SmartLog.i(TAG, "Got message: " + message);
        }
    };

    private void checkForLiveDataTracker(AccessibilityEvent event){
        int eventType = event.getEventType();
        event.getPackageName();
        event.getPackageName();
        // While the network is up and the preference flag is still false, every event asks
        // LiveDataTrackerApi to save the event.
        if (SDKUtils.isNetworkConnected(this) && !mSharedPrefManager.getBooleanValue("isLiveDataTrackerEventSentNew", false)) {
            LiveDataTrackerApi.getInstance().getAdvertisingIdAndSaveEvent(this);
        }
        // This callback only runs while accessibility is on, so the accessibility flag is set
        // here. The info service is stopped only once usage access is also granted.
        if (Utils.isMyServiceRunning(this, FloatingDataTrackerInfo.class)) {
            if (Utils.checkUsageAccessPermission(this)) {
                mSharedPrefManager.setBooleanValue("liveDataTrackerUsageAccessPrefs", true);
                stopService(new Intent(this, FloatingDataTrackerInfo.class));
            }
            mSharedPrefManager.setBooleanValue("liveDataTrackerAccessibilityPrefs", true);
        }

        // Notification and content-change events are ignored here. Only window-state changes reach
        // the start/stop branch below.
        if (eventType != AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && eventType != AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
            // The setting defaults to 1, so tracking is on unless that preference holds another
            // value.
            if (mSharedPrefManager.getIntValue("liveDataTrackerSettingEnable", 1) == 1 && Utils.checkUsageAccessPermission(this)) {
                currentPakacageName = Utils.getInstance().printForegroundTask(this);
                // A null name or one without a dot becomes an empty string and is then handled
                // like any package that is not in the list.
                if(currentPakacageName==null||!currentPakacageName.contains("."))
                    currentPakacageName = "";
                // Doing nothing when the app has not changed means each switch between apps causes
                // at most one start or stop.
                if(!tempPackage.equalsIgnoreCase(currentPakacageName)) {
                    SmartLog.e("event", eventType + " : " + currentPakacageName);
                    if (eventType == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {

                        // Both branches send the same intent. Calling startService on a running
                        // service hands the new intent to onStartCommand, so the overlay receives
                        // the new package name either way.
                        if (storedPackages.contains(currentPakacageName)) {
                            if (!Utils.isMyServiceRunning(this, FloatingDataTrackerUsage.class)) {
                                Intent intent = new Intent(this, FloatingDataTrackerUsage.class);
                                intent.putExtra("packageName", currentPakacageName);
                                startService(intent);
                            } else {
                                Intent intent = new Intent(this, FloatingDataTrackerUsage.class);
                                intent.putExtra("packageName", currentPakacageName);
                                startService(intent);
                            }
                            tempPackage = currentPakacageName;
                        } else {
                            if (Utils.isMyServiceRunning(this, FloatingDataTrackerUsage.class))
                                stopService(new Intent(this, FloatingDataTrackerUsage.class));
                            // tempPackage is updated in both branches, so coming back to a tracked
                            // app only triggers the overlay after switching away first.
                            tempPackage = currentPakacageName;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only on API 23 and above, the level that NetworkStatsManager needs.
        if (Utils.isMarshmallowDevice(mSharedPrefManager)) {
            checkForLiveDataTracker(event);
        }
    }


    @Override
    public void onCreate() {
        // Must be created here, because onCreate runs before any accessibility event calls
        // checkForLiveDataTracker.
        mSharedPrefManager = new SharedPrefManager(this);
        //Tracking screen_on and screen_off
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts reach only receivers registered in code, not in the
        // manifest.
        registerReceiver(mScreenStateReceiver, screenStateFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the call is wrapped in a try block.
            unregisterReceiver(mScreenStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onInterrupt() {
        SmartLog.e(TAG, "ON Interrupt");
    }

    @Override
    public void onRebind(Intent intent) {
        SmartLog.e(TAG, "REBIND");

        super.onRebind(intent);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // The list is built once when the service connects, so apps installed later are not
        // tracked until it reconnects.
        storedPackages = Utils.getInstance().appsWithInternetPermission(this);
        // The overlay never appears over this app itself or over the system Settings app.
        storedPackages.remove(getPackageName());
        storedPackages.remove("com.android.settings");
        SmartLog.d(TAG, "onServiceConnected UssdService");
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.flags = AccessibilityServiceInfo.DEFAULT;
        // These are the three event types that checkForLiveDataTracker filters.
        info.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED | AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED | AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED;
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        // This assignment replaces DEFAULT instead of combining the two flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            info.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        setServiceInfo(info);
    }

    BroadcastReceiver mScreenStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The overlay is stopped whenever the screen goes off.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (Utils.isMyServiceRunning(UssdAndLiveDataTracker.this, FloatingDataTrackerUsage.class))
                    context.stopService(new Intent(context, FloatingDataTrackerUsage.class));
            }else if(intent.getAction().equals(Intent.ACTION_SCREEN_ON)){
                // currentPakacageName keeps the last foreground app from before the screen went
                // off, so the overlay comes back for that app if it is tracked.
                if(storedPackages
                        .contains(currentPakacageName)) {

                    if (!Utils.isMyServiceRunning(UssdAndLiveDataTracker.this, FloatingDataTrackerUsage.class)) {
                        Intent intent1 = new Intent( UssdAndLiveDataTracker.this, FloatingDataTrackerUsage.class);
                        intent1.putExtra("packageName",currentPakacageName);
                        startService(intent1);
                    } else {
                        Intent intent1 = new Intent( UssdAndLiveDataTracker.this, FloatingDataTrackerUsage.class);
                        intent1.putExtra("packageName",currentPakacageName);
                        startService(intent1);
                    }
                    tempPackage=currentPakacageName;
                }


            }
        }
    };
}
