/*
 * Helpers for the live data tracker: permission and API-level checks, finding the foreground app,
 * listing apps that request INTERNET, and a popup drawn on top of other apps. Most helpers are
 * static. Those that hold state or need an instance go through the getInstance singleton, which
 * owns mOverlayPermissionPopup so a popup can be dismissed later.
 * checkAndShowLiveDataTrackingPermission ties the checks together: it starts onboarding once, and
 * afterwards starts FloatingDataTrackerInfo while a stored flag and a live check both show a
 * missing permission.
 */
package com.soltabex.liveapptracking;

import android.Manifest;
import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class Utils {
      /**
       * Private, so other code goes through getInstance.
       */
      private Utils() {
    }

    /**
     * The popup that is currently shown, if any; dismissOverlayPopup uses it, and only one is kept
     * at a time.
     */
    private View mOverlayPermissionPopup;

    /**
     * Decided only by SDK_INT: true from API 23 upward.
     */
    public static boolean isMarshmallowDevice(SharedPrefManager sharedPrefManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    public static boolean isAccessibilitySettingsOn(Context context) {
        return SDKUtils.isAccessibilityEnabled(context.getApplicationContext());
    }

    /**
     * Compares fully qualified class names against every running service the system reports.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceName) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans usage events from the last 1,000,000 ms (about 16.7 minutes) and keeps the last
     * MOVE_TO_FOREGROUND package, so the latest foreground app wins. For example, events for A and
     * then B give B. It returns an empty string if there is no such event or the device is below
     * Lollipop.
     */
    public static String printForegroundTask(Context mContext) {
        String currentApp = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            UsageStatsManager usm = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();

            UsageEvents usageEvents = usm.queryEvents(time - 1000 * 1000, time);


            while (usageEvents.hasNextEvent()) {
                UsageEvents.Event event = new UsageEvents.Event();
                usageEvents.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                    if(event.getPackageName() != null && !event.getPackageName().equalsIgnoreCase("")) {
                        currentApp = event.getPackageName();
                    }
                }
            }

        }
        return currentApp;
    }


    /**
     * A null context and API 22 or lower both count as granted; only newer devices actually check
     * usage-stats access.
     */
    public static boolean checkUsageAccessPermission(Context context) {
        if (context == null)
            return true;
        if (currentApiLevel() <= Build.VERSION_CODES.LOLLIPOP_MR1)
            return true;
        return SDKUtils.hasUsageStatsPermission(context);
    }

    public static void setStatusBarColor(Context mContext) {
        if (currentApiLevel() >= Build.VERSION_CODES.LOLLIPOP) {
            // The cast requires an AppCompatActivity context; any other context throws
            // ClassCastException.
            Window window = ((AppCompatActivity) mContext).getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(ContextCompat.getColor(mContext, R.color.color_80000000));
            }
        }
    }
    public static int currentApiLevel() {
        return Build.VERSION.SDK_INT;
    }
    /**
     * Lists installed packages that request INTERNET, each package at most once.
     */
    public ArrayList<String> appsWithInternetPermission(Context context) {
        ArrayList<String> packagesWithInternetPermission = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager
                .getInstalledPackages(PackageManager.GET_PERMISSIONS);

        for (PackageInfo info : packageInfos) {
            // A package that requests no permissions has a null array, so it is skipped.
            if (info.requestedPermissions == null) {
                continue;
            }

            for (String permissionInfo : info.requestedPermissions) {
                if (TextUtils.equals(permissionInfo, Manifest.permission.INTERNET)) {
                    packagesWithInternetPermission.add(info.packageName);
                    // Stops at the first match so a package is added only once.
                    break;
                }
            }
        }
        return packagesWithInternetPermission;
    }

    /**
     * Brings the saved accessibility and usage-access flags in line with the device's current
     * settings, so a permission revoked since it was granted counts as missing again.
     */
    public void updateLiveDataTrackerEnableDisablePrefs(Context context){
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        sharedPrefManager.setBooleanValue("liveDataTrackerAccessibilityPrefs", isAccessibilitySettingsOn(context));
        sharedPrefManager.setBooleanValue("liveDataTrackerUsageAccessPrefs", checkUsageAccessPermission(context));
    }

    /**
     * The first call opens the onboarding screen and records that it was shown. Later calls start
     * FloatingDataTrackerInfo when a stored flag is false, a live check still fails, and that
     * service is not already running. For example, if the accessibility flag is true, the usage
     * flag is false and usage access is still missing, the service starts.
     */
    public void checkAndShowLiveDataTrackingPermission(Context context,SharedPrefManager sharedPrefManager) {

        if (isMarshmallowDevice(sharedPrefManager)) {
            boolean checkLiveDataTrackerOnBoardingDone=sharedPrefManager.getBooleanValue("checkLiveDataTrackerOnBoardingDone",false);
            if(checkLiveDataTrackerOnBoardingDone){
                boolean live_data_tracker_accessibility_prefs=sharedPrefManager.getBooleanValue("liveDataTrackerAccessibilityPrefs",false);
                boolean live_data_tracker_usage_access_prefs=sharedPrefManager.getBooleanValue("liveDataTrackerUsageAccessPrefs",false);
                boolean accessibility = !live_data_tracker_accessibility_prefs || !live_data_tracker_usage_access_prefs;
                if (accessibility && (!isAccessibilitySettingsOn(context) || !checkUsageAccessPermission(context)) && !isMyServiceRunning(context, FloatingDataTrackerInfo.class)) {
                    context.startService(new Intent(context, FloatingDataTrackerInfo.class));
                }
            }else{
                context.startActivity(new Intent(context, DataTrackerOnBoardingActivity.class));
                sharedPrefManager.setBooleanValue("checkLiveDataTrackerOnBoardingDone", true);
            }
        }
    }

    /**
     * The static field is already set when declared, so the null check here is only a fallback.
     */
    public static Utils getInstance() {
        if (utils == null) {
            utils = new Utils();
        }
        return utils;
    }

    private static Utils utils = new Utils();

    /**
     * The view is removed only if it is currently shown.
     */
    public void dismissOverlayPopup(Context context) {
        if (mOverlayPermissionPopup != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (mOverlayPermissionPopup.isShown())
                windowManager.removeViewImmediate(mOverlayPermissionPopup);
        }
    }

    public void showPopupOverSettings(final Context context, String message) {
        // Any earlier popup is removed first, so the new one replaces it.
        dismissOverlayPopup(context);
        mOverlayPermissionPopup = View.inflate(context, R.layout.usage_access_popup, null);
        ((TextView) mOverlayPermissionPopup.findViewById(R.id.message_tv)).setText(message);
        mOverlayPermissionPopup.findViewById(R.id.close_access_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.this.dismissOverlayPopup(context);
            }
        });
        AppUtils.setFonts(context, mOverlayPermissionPopup, AppUtils.FontFamily.BARIOL_REGULAR);
        // TYPE_SYSTEM_ALERT windows need the draw-over-other-apps permission. The flags let
        // touches outside the popup go through to the app underneath.
        WindowManager.LayoutParams windowManagerParams = new WindowManager.LayoutParams(
                // Shrink the window to wrap the content rather than filling the screen
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                // Display it on top of other application windows
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                // Don't let it grab the input focus
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        windowManagerParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        BounceAnimation bounceAnimation = new BounceAnimation(context);
        // The bounce is started on the inner layout before the view is added to the window.
        bounceAnimation.loadAnimation(mOverlayPermissionPopup.findViewById(R.id.inner_layout));
        windowManager.addView(mOverlayPermissionPopup, windowManagerParams);

    }

}
