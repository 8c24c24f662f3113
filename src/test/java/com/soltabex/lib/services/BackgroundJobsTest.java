package com.soltabex.lib.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonObject;
import com.soltabex.activity.OnboardingJobTest;
import com.soltabex.backend.Backend;
import com.soltabex.lib.sdkconst.DataStorageConstants;
import com.soltabex.lib.internetData.CallSMSDataUpdateService;
import com.soltabex.lib.internetData.InternetDataCollectionService;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmCallSMSManagerTest.CallLogProvider;
import com.soltabex.lib.managers.RealmUTMmanager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.UtmEntryData;
import com.soltabex.lib.reciever.AggregateDataReciever;
import com.soltabex.lib.services.events.SendUtmDataToBackend;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.reciever.AppInstallReceiver;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.SplashActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The background jobs: welcome e-mail, MNP call classification, the aggregation alarm, UTM upload. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /** Starts the service as Android does, then lets its answer arrive on the main looper until done. */
    private static void run(Class<? extends Service> service, Callable<Boolean> done) throws Exception {
        Robolectric.buildService(service, new Intent(RuntimeEnvironment.getApplication(), service)).create().startCommand(0, 1);
        await(done);
    }

    /** Lets background threads and the main looper run until done. */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /** The services started since the last look, by class name. */
    private static List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            started.add(i.getComponent().getClassName());
        }
        return started;
    }

    private static boolean splashStartsWelcomeEmail() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return startedServices().contains(WelcomeEmailService.class.getName());
    }

    @Test
    public void welcomeEmailIsAskedForOnceWithTheDevicesEmail() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("asha@example.com", "com.google"));
        assertTrue(splashStartsWelcomeEmail());
        run(WelcomeEmailService.class, () -> new SharedPrefManager(app).getIntValue("is_email_send") == 1);

        assertEquals(1, backend.welcomeEmails().size());
        assertEquals("asha@example.com", backend.welcomeEmails().get(0).get("email"));
        assertEquals(SDKUtils.getDeviceID(app), backend.welcomeEmails().get(0).get("deviceId"));
        // The next launch does not start it again.
        assertTrue(!splashStartsWelcomeEmail());
    }

    private static void call(CallLogProvider log, String number, int seconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        values.put(CallLog.Calls.DATE, System.currentTimeMillis() - seconds * 1000L);
        values.put(CallLog.Calls.DURATION, seconds);
        log.insert(CallLog.Calls.CONTENT_URI, values);
    }

    @Test
    public void callsToAnotherCircleCountAsStdAfterTheMnpLookup() throws Exception {
        // An Airtel SIM in New Delhi, onboarded through the screens; completing onboarding syncs the stored calls,
        // after which the 6-hourly aggregation alarm starts the SDK's services.
        OnboardingJobTest.onboard("Airtel", "New Delhi");
        await(() -> new SharedPrefManager(app).getBooleanValue("onboarding_data_syncing_complete", false));
        startedServices();
        app.sendBroadcast(new Intent(app, AggregateDataReciever.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(SmsService.class.getName(), InternetDataCollectionService.class.getName(),
                SendUtmDataToBackend.class.getName()), startedServices());

        CallLogProvider log = Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
        call(log, "9810011111", 240);   // Airtel New Delhi: 4 min
        call(log, "9821022222", 170);   // Vodafone Mumbai: 3 min
        run(CallSMSDataUpdateService.class, () -> RealmCallSMSManager.getInstance(app).getTotalOutgoingMins(30) == 7);
        String connection = SDKUtils.getActiveConnectionId(app);
        assertEquals(0, RealmCallSMSManager.getInstance(app).getTotalSTDOutgoingMins(30, connection));

        run(UpdateMNPCallLog.class, () -> RealmCallSMSManager.getInstance(app).getTotalSTDOutgoingMins(30, connection) == 3);
        assertEquals(DataStorageConstants.SAME_CALLNETWORK,
                RealmCallSMSManager.getInstance(app).getAllCallsByNumber("9810011111").get(0).getNetwork_type());
        assertEquals(DataStorageConstants.OTHER_CALLNETWORK,
                RealmCallSMSManager.getInstance(app).getAllCallsByNumber("9821022222").get(0).getNetwork_type());
    }

    @Test
    public void storedUtmEntriesReachTheServerWithTheirCampaignFields() throws Exception {
        // The install referrer names the campaign; an app-open entry is stored with it, as the referral screen does.
        new AppInstallReceiver().onReceive(app, new Intent().putExtra("referrer", "utm_source=newsletter&utm_medium=email"));
        SharedPrefManager prefs = new SharedPrefManager(app);
        RealmUTMmanager.getInstance(app).saveUTMData(new UtmEntryData().setTag("app_open").setAndroidId(SDKUtils.getAndroidId(app))
                .setUtmSource(prefs.getStringValue("utm_source", "direct")).setUtmMedium(prefs.getStringValue("utm_medium", "organic"))
                .setCapturedTime(new Date(0)), app);
        // A sign-in on the login screen completes (the OTP screen answers OK): it stores an app-open entry with the
        // device's advertising id.
        LoginSignUpMainActivity login = Robolectric.buildActivity(LoginSignUpMainActivity.class,
                new Intent(app, LoginSignUpMainActivity.class).putExtra("from", "WalletFragment")).setup().get();
        shadowOf(login).callOnActivityResult(10, Activity.RESULT_OK, new Intent());
        await(() -> !prefs.getStringValue("google_ad_id").isEmpty());

        run(SendUtmDataToBackend.class, () -> !backend.utmEvents().isEmpty());
        assertEquals(2, backend.utmEvents().size());
        JsonObject opened = (JsonObject) backend.utmEvents().get(1);
        assertEquals("app_open", opened.get("tag").getAsString());
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), opened.get("googleAdId").getAsString());
        JsonObject sent = (JsonObject) backend.utmEvents().get(0);
        assertEquals("newsletter", sent.get("utmSource").getAsString());
        assertEquals("email", sent.get("utmMedium").getAsString());
        assertEquals("app_open", sent.get("tag").getAsString());
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(0)), sent.get("capturedTime").getAsString());

        // An entry stored while the next upload is on its way is kept for the one after.
        RealmUTMmanager utm = RealmUTMmanager.getInstance(app);
        utm.saveUTMData(new UtmEntryData().setTag("app_open").setCapturedTime(new Date()), app);
        Robolectric.buildService(SendUtmDataToBackend.class, new Intent(app, SendUtmDataToBackend.class)).create().startCommand(0, 1);
        for (int i = 0; i < 200 && backend.utmEvents().size() < 3; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        utm.saveUTMData(new UtmEntryData().setTag("late").setCapturedTime(new Date()), app);
        await(() -> utm.getUTMData(app, utm.realmInstance(app)).size() == 1);
        assertEquals("late", utm.getUTMData(app, utm.realmInstance(app)).get(0).getTag());
    }
}
