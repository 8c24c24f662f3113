/*
 * Application subclass that sets up the app's libraries and stored preferences when the process
 * starts and records activity state for other code to read. onCreate initializes Realm, Branch,
 * crash reporting, fonts, first-launch push defaults and the data-saver shortcut, then publishes
 * the instance through the static mApplicationController. It registers itself for activity
 * lifecycle callbacks but acts only on resume, recording the current activity. Foreground state is
 * not tracked by those callbacks and must be set from outside through
 * setApplicationForegroundState.
 */
package com.soltabex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.soltabex.datasaver.DataSaverUtils;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.PersistentNotification;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.LinkedList;
import java.util.List;

public class RechargerApplication extends MultiDexApplication implements
        Application.ActivityLifecycleCallbacks {
    public static final String TAG = RechargerApplication.class.getName();
    /**
     * Assigned partway through onCreate, so getGlobalInstance returns null until onCreate has
     * reached that assignment.
     */
    public static RechargerApplication mApplicationController;
    public List<Integer> cachedServiceProviders;
    /**
     * Only onActivityResumed writes this, so after the activity pauses or is destroyed it still
     * points at it until another activity resumes.
     */
    public Activity activityResumed;
    public boolean isSyncing;
    CallbackManager callbackManager;
    String name;
    String email;
    /**
     * Static and written only by setApplicationForegroundState; none of the lifecycle callbacks
     * here change it.
     */
    private static boolean isAppInForeground = false;

    public static RechargerApplication getGlobalInstance() {
        return mApplicationController;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate runs, so classes loaded during startup
        // can be found.
        MultiDex.install(this);
    }

    public Activity getActivityResumed() {
        return activityResumed;
    }

    public CallbackManager getFacebookCallbackManager() {
        // Created lazily on the first request; every later call returns the same instance.
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        return callbackManager;
    }

    public boolean isApplicationInForeground() {
        return isAppInForeground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityResumed = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        Realm.init(context);
        SmartLog.DEBUG = false;
        Branch.getAutoInstance(this);
        PersistentNotification.getInstance(this);
        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
        // The shortcut is created only while pref_datasaver_shortcut reads false, with false used
        // when the key is absent.
        if (!sharedPrefManager.getBooleanValue("pref_datasaver_shortcut",
                false)) {
            DataSaverUtils.createDataSaverShortcut(sharedPrefManager,
                    getApplicationContext());
        }
        cachedServiceProviders = new LinkedList<>();
        Fabric.with(RechargerApplication.this, new Crashlytics());
        isSyncing = false;

        // Schema version 2; when the stored file's schema does not match, Realm deletes
        // call_test.realm instead of migrating it, so its local data is lost.
        RealmConfiguration config = new RealmConfiguration.Builder().schemaVersion(2)
                .name("call_test.realm").deleteRealmIfMigrationNeeded().build();
        Realm.setDefaultConfiguration(config);

        // From here on, onActivityResumed fires for every activity that resumes.
        registerActivityLifecycleCallbacks(this);

        mApplicationController = this;
        PushNotificationPrefManager pushNotificationPrefManager =
                PushNotificationPrefManager.getInstance(getApplicationContext());
        // Push defaults apply on the first launch or whenever pushenabled reads 0; setting both
        // markers afterwards makes later starts skip this block. All three preferences are
        // enabled, but only the promotional and transactional tags are subscribed.
        if (!pushNotificationPrefManager.getIsLaunched() ||
                sharedPrefManager.getIntValue("pushenabled") == 0) {
            sharedPrefManager.setIntValue("pushPromPref", 1);
            sharedPrefManager.setIntValue("pushTransPref", 1);
            sharedPrefManager.setIntValue("pushWifiPref", 1);
            BranchAndParseUtils.subscribeToPushTag(getApplicationContext(),
                    "pushPromPref");
            BranchAndParseUtils.subscribeToPushTag(getApplicationContext(),
                    "pushTransPref");
            pushNotificationPrefManager.setIsLaunched(true);
            sharedPrefManager.setIntValue("pushenabled", 1);
        }

        uk.co.chrisjenx.calligraphy.CalligraphyConfig.initDefault(new uk.co.chrisjenx.calligraphy.CalligraphyConfig.Builder()
                                              .setDefaultFontPath("fonts/Bariol_Regular.otf")
                                              .setFontAttrId(R.attr.fontPath)
                                              .build()
        );

        // The flag is only ever set to true here; a failed save leaves any earlier value as it
        // was.
        if (AppUtils.saveReferralImage(this)) {
            sharedPrefManager.setBooleanValue("is_referral_image_saved",
                    Boolean.TRUE);
        }
    }

    public void setApplicationForegroundState(boolean isForeground) {
        isAppInForeground = isForeground;
    }

}
