/*
 * Runs the app's launch screen. onCreate sets up SDKs and preferences and loads operator recharge
 * data into Realm. It then calls loadResources, either at once or after InternetDataUpdateTask
 * reports a successful update. loadResources gathers SIM, version, call/SMS, Wi-Fi and
 * connection-type state, starts background services, records open events and ends with init, which
 * loads the Tag Manager container and schedules the hand-off. After two seconds launchHomeNow
 * sends an onboarded user to HomeActivity and anyone else to the upgrade or welcome screen, then
 * finishes. onStart and onStop bracket an app indexing view action on the shared GoogleApiClient.
 */
package com.soltabex.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.UpgradeScreenActivity;
import com.soltabex.activity.WelcomeScreenActivity;
import com.soltabex.lib.SmartSDK;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.internetData.CallSMSDataUpdateService;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmRechargerDbManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.SMSObject;
import com.soltabex.lib.services.WelcomeEmailService;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.liveapptracking.FloatingDataTrackerUsage;
import com.soltabex.liveapptracking.Utils;
import com.soltabex.services.LocationService;
import com.soltabex.tasks.InternetDataUpdateTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.ContainerHolderSingleton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;
import ussd.utils.OperatorLoader;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Welcome or Splash Screen class
 */
public class SplashActivity extends Activity {
    /**
     * Default indexing URIs; onCreate replaces both with ones built from the package name before
     * onStart passes them to getAction.
     */
    static Uri APP_URI = Uri.parse("android-app://deeplink.example/smartapp/home");
    static Uri WEB_URL = Uri.parse("http://deeplink.example/smartapp");
    /**
     * Home screen intent; init prepares one for onboarded users, and launchHomeNow builds its own
     * on the onboarded path before starting it.
     */
    private Intent mOnBoardingIntent;
    private String mTitle;
    /**
     * Connected in onStart and disconnected in onStop; both use it to start and end the app
     * indexing action.
     */
    private GoogleApiClient mClient;
    /**
     * Tag Manager data layer, fetched in onCreate before loadResources and init push events to it,
     * so it must be set before either runs.
     */
    private com.google.android.gms.tagmanager.DataLayer mDataLayer;
    private SharedPrefManager mSharedPrefManager;
    /**
     * Upper bound on how long loadContainerPreferNonDefault waits before delivering its result to
     * the callback in init.
     */
    private static final long TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS = 100;
    private static final String SCREEN_NAME = "Splash Screen";
    private static final String CONTAINER_ID = "GTM-XXXXXXX";

    /**
     * Database file name that checkIfSQLiteDbExist and doesDatabaseExist look for.
     */
    private final String DB_NAME = "rechargerDB";
    private String comboKey = "";
    private boolean newSIM_1 = false, newSIM_2 = false;

    /**
     * Initial intent
     */
    private void init() {
        TagManager tagManager = TagManager.getInstance(this);

        // Only an onboarded user gets a home intent prepared here; launchHomeNow makes the final
        // choice of screen.
        if (mSharedPrefManager.getBooleanValue("ONBOARDING_COMPLETED", false)) {
            mOnBoardingIntent = new Intent(SplashActivity.this, HomeActivity.class);
            mOnBoardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mOnBoardingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mOnBoardingIntent.putExtra("selected_pos", 0);
            AppUtils.updateCards(getApplicationContext());
        }

        // Verbose Tag Manager logging is switched on before the container load below, which uses
        // R.raw.gtm_p64zvv as the bundled fallback container.
        tagManager.setVerboseLoggingEnabled(true);

        /*****************  Start GTM     *******************/
        tagManager.loadContainerPreferNonDefault(CONTAINER_ID,
                R.raw.gtm_p64zvv).setResultCallback(new ResultCallback<ContainerHolder>() {
            @Override
            public void onResult(ContainerHolder containerHolder) {
                // The holder is stored in ContainerHolderSingleton, its current container goes to
                // useContainer, and TagFunctionCallback is attached so later container versions
                // reach useContainer too.
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                com.google.android.gms.tagmanager.Container container = containerHolder.getContainer();
                ContainerHolderSingleton.setContainerHolder(containerHolder);
                TagFunctionCallback.useContainer(container);
                containerHolder.setContainerAvailableListener(new TagFunctionCallback());
            }
        }, TIMEOUT_FOR_CONTAINER_OPEN_MILLISECONDS, TimeUnit.MILLISECONDS);
        /*****************  Stop GTM     *******************/

        String hasDataBeenUpdated = mSharedPrefManager.getStringValue("previous_data_exists");

        // A null or empty marker and the value data_available both skip the check; any other
        // stored value runs checkIfDataExists.
        if (!AppUtils.isStringNullEmpty(hasDataBeenUpdated) && !hasDataBeenUpdated.equalsIgnoreCase("data_available")) {
            checkIfDataExists();
        }

        // WelcomeEmailService starts on every launch for as long as is_email_send reads 0.
        if (mSharedPrefManager.getIntValue("is_email_send") == 0) {
            startService(new Intent(this, WelcomeEmailService.class));
        }

        mDataLayer.push(com.google.android.gms.tagmanager.DataLayer.mapOf(
                "event", "openScreen",
                "screenName", SCREEN_NAME));

        // Scheduled last, so the two-second delay counts from the end of init.
        launchHome();
    }

    /**
     * True only when a file named DB_NAME exists in the app's database directory; false before it
     * has been created.
     */
    private boolean checkIfSQLiteDbExist(Context context) {
        File dbFile = context.getDatabasePath(DB_NAME);
        return dbFile.exists();
    }

    /**
     * Check if data exists for user
     */
    private void checkIfDataExists() {
        HashMap<String, String> hashMap = new HashMap<>();

        // Parameters are added only while a connection is available; offline the map stays empty.
        if (AppUtils.isConnectingToInternet(SplashActivity.this)) {
            hashMap.put("deviceId", SDKUtils.getDeviceID(this));
            hashMap.put("numberOfDays", "30");
            hashMap.put("jsonDataType", "4");
        }
    }

    // Launch home from splash screen
    private void launchHome() {
        // new Handler() binds to the calling thread's Looper, so launchHomeNow runs on that thread 2
        // * 1000 = 2000 ms later.
        new Handler().postDelayed(new Runnable() {

            // Using handler with postDelayed called runnable run method
            @Override
            public void run() {
                launchHomeNow();
            }
        }, 2 * 1000); // wait for 2 seconds
    }

    /**
     * In both branches the splash finishes right after starting the next screen, so it does not
     * remain on the back stack.
     */
    private void launchHomeNow() {
        // A link has already opened its screen and closed the splash.
        if (isFinishing()) {
            return;
        }
        // A user who has not finished onboarding starts it instead, with the upgrade screen first.
        if (!mSharedPrefManager.getBooleanValue("ONBOARDING_COMPLETED", false)) {
            // upgrade_screen_shown true sends the user to WelcomeScreenActivity; false, which is
            // also the default, sends them to UpgradeScreenActivity.
            startActivity(new Intent(this, mSharedPrefManager.getBooleanValue("upgrade_screen_shown", false)
                    ? WelcomeScreenActivity.class : UpgradeScreenActivity.class));
            finish();
            return;
        }
        // CLEAR_TOP removes any activities above an existing HomeActivity in its task; the intent
        // carries selected_pos 0 and refreshHomeScreen true.
        mOnBoardingIntent = new Intent(SplashActivity.this, HomeActivity.class);
        mOnBoardingIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mOnBoardingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mOnBoardingIntent.putExtra("selected_pos", 0);
        mOnBoardingIntent.putExtra("refreshHomeScreen", true);
        AppUtils.updateCards(getApplicationContext());
        // Written through a new SharedPrefManager instance; the key is set to YES on every
        // onboarded launch.
        new SharedPrefManager(this).setStringValue("check_hijack","YES");
        startActivity(mOnBoardingIntent);
        finish();
        AppUtils.startActivity(SplashActivity.this);
    }

    /**
     * Runs synchronously from onCreate: opens the recharger Realm, lets OperatorLoader fill it,
     * and closes this instance so it is not held past the call.
     */
    private void loadRechargerDbRealm() {
        SmartLog.d("Hello Splash", "UssdTableModel: loadRechargerDbRealm");
        Realm realm = RealmRechargerDbManager.getInstance(this).getRealm();
        OperatorLoader.loadRechargerData(this, realm);
        realm.close();
    }


    private boolean doesDatabaseExist(Context context) {
        File dbFile = context.getDatabasePath(DB_NAME);
        return dbFile.exists();
    }

    /**
     * Load Resources associated with the app.
     */
    private void loadResources() {

        // load information about the SIMs
        DualSimManager.setSimIds(this);
        // SIM ids are set first, then operator and circle ids are requested for slots 0 and 1.
        DualSimManager.getSimOperatorId(getApplicationContext(), 0);
        DualSimManager.getSimOperatorId(getApplicationContext(), 1);
        DualSimManager.getSimCircleId(getApplicationContext(), 0);
        DualSimManager.getSimCircleId(getApplicationContext(), 1);
        // If this is an update
        checkForAppUpdate();
        // The counts run after checkForAppUpdate, so a Realm wiped during an upgrade reads 0 calls
        // and 0 SMS and starts CallSMSDataUpdateService; a single stored call or SMS skips it.
        Realm realm = RealmCallSMSManager.getInstance(this).getRealm();
        final long callCount = realm.where(CallObject.class).count();
        final long smsCount = realm.where(SMSObject.class).count();
        if (callCount == 0 && smsCount == 0) {
            startService(new Intent(this, CallSMSDataUpdateService.class));
        }
        realm.close();

        // Captured only while no SSID is stored; getSSID returns a quoted name, and the quotes are
        // stripped before saving. Any exception leaves the preference empty, so the next launch
        // tries again.
        if (TextUtils.isEmpty(mSharedPrefManager.getStringValue("SHARED_PREFERENCE_LAST_WIFI_CONNECTION"))) {
            try {
                WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                mSharedPrefManager.setStringValue("SHARED_PREFERENCE_LAST_WIFI_CONNECTION",
                        wifiInfo.getSSID().replace("\"", ""));
            } catch (Exception ignored) {
            }
        }

        // Exceptions during data-capture setup are swallowed, so the rest of loadResources,
        // including init and the delayed launch, still runs.
        try {

            InternetDataUsageUtil.getInstance(this).setAppName(SplashActivity.this.getString(R.string.app_name));
            // call for the first time so that service is initialised
            InternetDataUsageUtil.getInstance(getApplicationContext()).initialiseDataCapture(getApplicationContext());


            // -1 means no connection type is stored yet. It is filled only while a network is
            // connected: the MOBILE_NETWORK ordinal if mobile data is active, otherwise the
            // WIFI_NETWORK ordinal. With no network it stays -1 until a later launch.
            if (mSharedPrefManager.getIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", -1) == -1) {
                if (SDKUtils.isNetworkConnected(SplashActivity.this)) {
                    int connType = SDKUtils.isMobileNetworkConnected(getApplicationContext()) ?
                            InternetDataUsageUtil.NETWORK_CONNECTION.MOBILE_NETWORK.ordinal() :
                            InternetDataUsageUtil.NETWORK_CONNECTION.WIFI_NETWORK.ordinal();
                    mSharedPrefManager.setIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", connType);
                }
            }
            InternetDataUsageUtil.getInstance(getApplicationContext()).initialiseDataCapture(getApplicationContext());
        } catch (Exception ignored) {
        }
        SmartSDK.startAllServices(this);

        startService(new Intent(SplashActivity.this, LocationService.class));

        /*
         * Subscribe to the user_opened_app tag and track the event
         */
        BranchAndParseUtils.subscribeAndEventTrackForUA(SplashActivity.this, "user_opened_app");
        // Record GA event when app is opened
        mDataLayer.push(
                com.google.android.gms.tagmanager.DataLayer.mapOf(
                        "event", "GAEvent",
                        "eventAct", "App Open",
                        "eventCat", "App Open",
                        "eventLbl", "App Open",
                        "eventVal", 1));

        //Increment number of app opens count for app open
        int appOpenedCount = mSharedPrefManager.getIntValue("app_open_count");
        // The counter climbs from 0 to 5 and then stops: at 4 it is stored as 5, and every later
        // open reads 5 and subscribes to the appOpen5 tag again instead of counting.
        if (5 > appOpenedCount) {
            appOpenedCount++;
            mSharedPrefManager.setIntValue("app_open_count", appOpenedCount);
        } else if (5 == appOpenedCount) {
            BranchAndParseUtils.subscribeToPushTag(SplashActivity.this, "appOpen5");
        }

        //Subscribe to the latest app version tag
        BranchAndParseUtils.subscribeToLatestAppVersion(this);

        // init comes last, so the delayed launch is scheduled only after all of the above has run
        // on this thread.
        init();
    }

    /**
     * Check for app update via version code and version name and do the upgrade methodology
     */
    private void checkForAppUpdate() {
        int versionCode;
        // Any exception is swallowed so launch continues; a failure before the final writes leaves
        // the stored version as it was.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(
                    getPackageName(), 0);

            String versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

            if (TextUtils.isEmpty(mSharedPrefManager
                    .getStringValue("app_version_name", ""))) {
                mSharedPrefManager.setStringValue(
                        "app_version_name", versionName);
            }

            if (mSharedPrefManager
                    .getIntValue("app_version_code", 0) == 0) {
                mSharedPrefManager.setIntValue(
                        "app_version_code", 0);
            }

            // Clears the whole call/SMS Realm when the stored code is below 43 and the installed
            // one is higher. For example, stored 40 and installed 45 wipes it, and a fresh install
            // reading 0 does too. The current code is stored afterwards, so the wipe runs once per
            // such upgrade.
            if (versionCode > mSharedPrefManager
                    .getIntValue("app_version_code") && mSharedPrefManager
                    .getIntValue("app_version_code") < 43) {
                // clear all stored Realm data when upgrading from a version below 43
                RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager.getInstance(this);
                Realm realm = realmCallSMSManager.getRealm();
                realm.beginTransaction();
                realm.deleteAll();
                realm.commitTransaction();
                realm.close();

            }

            if (versionName.equalsIgnoreCase(mSharedPrefManager
                    .getStringValue("app_version_name", ""))) {
            }
            // Storing the installed version makes the next launch compare against it.
            mSharedPrefManager.setIntValue("app_version_code", versionCode);
            mSharedPrefManager.setStringValue("app_version_name", versionName);


        } catch (Exception ignored) {
        }

    }


    /**
     * Set default amount limit values to set it temporary if coming first time.
     */
    private void setDefaultAmountLimit() {

        //load amount limit json from assets
        String jsonString = AppUtils.loadJSONFromAsset(this, "amount_limit.json");
        // Stores the bundled amount_limit.json as the current limits; onCreate calls this only
        // while no limit JSON is stored.
        AppUtils.setAmountLimitJson(this, jsonString);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_main);
        // Initialise all the SDKs.
        SDKUtils.initializeAll(getApplicationContext());


        // update parameters and data for live data tracking.
        Utils.getInstance().updateLiveDataTrackerEnableDisablePrefs(this);

        // Shared preference manager.
        mSharedPrefManager = new SharedPrefManager(SplashActivity.this);

        // set the device ID for the host ID.
        SDKUtils.setDeviceIdForHostId(SplashActivity.this);

        mSharedPrefManager.getBooleanValue("upgrade_screen_shown", false);

        // Defaults come from the bundled asset only while no limit JSON is stored, and the amount
        // limit service is started in the same case.
        if (TextUtils.isEmpty(AppUtils.getAmountLimitJson(this))) {
            setDefaultAmountLimit();
            AppUtils.initializeAmountLimitService(getApplicationContext());
        }

        // Build the GoogleApiClient.
        mClient = new GoogleApiClient.Builder(this)
                .addApi(com.google.android.gms.a.b.a)
                .build();

        mTitle = "smartapp";
        // Rebuilds both indexing URIs from the package name, replacing the defaults before onStart
        // uses them.
        APP_URI = Uri.parse("android-app://" + this.getPackageName() + "/smartapp/home");
        WEB_URL = Uri.parse("http://" + this.getPackageName() + "/smartapp");

        mDataLayer = TagManager.getInstance(this).getDataLayer();

        // The null checks guard the extras lookup; a launch with INTENT_FROM_NOTIFICATION true
        // records one New SIM onboarding event.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getBoolean
                ("INTENT_FROM_NOTIFICATION")) {
            AppUtils.recordGAevent(mDataLayer, "New SIM", "Onboarding", "Proceed", "1");
        }

        loadRechargerDbRealm();

        // update Internet data if needed.
        InternetDataUpdateTask dbUpdateTask = new InternetDataUpdateTask(getApplicationContext());
        // When an update is needed, loadResources, and through it init and the delayed launch,
        // runs only from the success callback; otherwise it runs at once.
        if (dbUpdateTask.needsToUpdate()) {
            dbUpdateTask.updateData(new InternetDataUpdateTask.InternetDataUpdateListener() {
                @Override
                public void onDataUpdateSuccessful() {
                    loadResources();
                }
            });
        } else {
            loadResources();
        }

        // These run right after the update task is started, on either branch, without waiting for
        // its callback.
        startAnalyticsTracking();
        checkAccessibilityPermission();
    }

    private void checkAccessibilityPermission() {
        // Acts only when the stored flag is true and accessibility access is off. The flag is
        // cleared, the floating tracker service is stopped if running, and the
        // accessibility_enabled tag is unsubscribed, so this runs once per loss of access.
        final boolean isLive = mSharedPrefManager.getBooleanValue("isLiveDataTrackerEventSentNew");
        if (!Utils.isAccessibilitySettingsOn(SplashActivity.this) && isLive) {
            mSharedPrefManager.setBooleanValue("isLiveDataTrackerEventSentNew", false);
            if (Utils.isMyServiceRunning(SplashActivity.this, FloatingDataTrackerUsage.class)) {
                Intent serviceIntent = new Intent(SplashActivity.this, FloatingDataTrackerUsage.class);
                stopService(serviceIntent);
            }

            BranchAndParseUtils.unsubscribeFromPushTag(SplashActivity.this,"accessibility_enabled");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Start analytics tracking
     */
    private void startAnalyticsTracking() {
        //If it is the first time when app is launched.
        boolean isFirstRun = mSharedPrefManager.getBooleanValue("IS_APP_FIRST_RUN", true);
        // The default true makes a missing key count as a first run; once false is written, the
        // branch does not run again.
        if (isFirstRun) {
            //set the isFirstRun flag to false
            mSharedPrefManager.setBooleanValue("IS_APP_FIRST_RUN", false);
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent calls see this link.
        this.setIntent(intent);
        final String action = intent.getAction();
        String uri = intent.getDataString();

        // Only VIEW intents that carry a data URI are considered.
        if (Intent.ACTION_VIEW.equals(action) && uri != null) {
            SmartLog.e("AppIndexing", "AppIndexing" + uri);
            // An onboarded user's link opens the screen it names (launchHomeNow then stands down);
            // a user still onboarding starts onboarding as usual.
            if (mSharedPrefManager.getBooleanValue("ONBOARDING_COMPLETED", false)) {
                ParseDeepLinkManager.getInstance(this).isHavingDeepLink(intent);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // Build the app indexing view action.
    public com.google.android.gms.appindexing.Action getAction() {
        // Pairs the schema.org ViewAction with mTitle and the two URIs set in onCreate; onStart
        // and onStop each build an equal action to start and end the view.
        return com.google.android.gms.appindexing.Action.newAction("http://schema.org/ViewAction", mTitle, WEB_URL, APP_URI);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects only when not already connected. The launch intent is then replayed through
        // onNewIntent, so a link that started the activity is handled like one delivered later.
        if (mClient != null && !mClient.isConnected()) {
            mClient.connect();
        }
        com.google.android.gms.a.b.c.start(mClient, getAction());

        onNewIntent(getIntent());
    }

    @Override
    public void onStop() {

        // The action is ended before disconnecting, because ending it goes through the client.
        if (mClient != null) {
            com.google.android.gms.a.b.c.end(mClient, getAction());
            mClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Static, so it holds no reference to the activity; each newly available container is taken
     * from the holder and passed to useContainer, as in the initial load.
     */
    private static class TagFunctionCallback implements ContainerHolder.ContainerAvailableListener {
        @Override
        public void onContainerAvailable(ContainerHolder containerHolder, String containerVersion) {
            com.google.android.gms.tagmanager.Container container = containerHolder.getContainer();
            useContainer(container);
        }

        public static void useContainer(com.google.android.gms.tagmanager.Container container) {
        }
    }
}// end of SplashActivity class
