package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.internetData.CallSMSDataUpdateService;
import com.soltabex.lib.internetData.InternetDataCollectionService;
import com.soltabex.lib.managers.RealmCallSMSManagerTest.CallLogProvider;
import com.soltabex.lib.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class InsightsJobTest {

    private static final int MB = 1024 * 1024;

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
    }

    private static void call(CallLogProvider log, int type, long when, int seconds) {
        call(log, "9812345678", type, when, seconds);
    }

    static void call(CallLogProvider log, String number, int type, long when, int seconds) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, "Friend " + number.substring(8));
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, when);
        values.put(CallLog.Calls.DURATION, seconds);
        log.insert(CallLog.Calls.CONTENT_URI, values);
    }

    /** Starts an update service as Android does and waits for the "update_calls" it sends when done. */
    static void runUpdate(Application app, Class<? extends Service> service) throws InterruptedException {
        final boolean[] updated = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updated[0] = true;
            }
        }, new IntentFilter("update_calls"));
        Robolectric.buildService(service, new Intent(app, service)).create().startCommand(0, 1);
        for (int i = 0; i < 100 && !updated[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(updated[0]);
    }

    private static BarData chart(Application app, int historyType) {
        HistoricalActivity activity = Robolectric.buildActivity(HistoricalActivity.class,
                new Intent(app, HistoricalActivity.class).putExtra("HISTORY_TYPE", historyType)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((BarChart) activity.findViewById(R.id.historical_barchart)).getData();
    }

    @Test
    public void callHistoryShowsTheLoggedMinutesPerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallLogProvider log = Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
        long today = DateUtil.getStartTimeOfDay(System.currentTimeMillis());
        call(log, CallLog.Calls.INCOMING_TYPE, today + 1000, 300);       // 5 min
        call(log, CallLog.Calls.INCOMING_TYPE, today + 2000, 61);        // 2 min
        call(log, CallLog.Calls.OUTGOING_TYPE, today + 3000, 125);       // 3 min
        call(log, CallLog.Calls.OUTGOING_TYPE, today + 4000, 0);         // not connected
        call(log, CallLog.Calls.OUTGOING_TYPE, today - 3600000L, 30);    // yesterday, 1 min

        // The app fills its call store from the log in this service.
        runUpdate(app, CallSMSDataUpdateService.class);

        BarData bars = chart(app, 10);
        // Bars are drawn one minute taller than the usage; today is the first group, yesterday the next.
        assertEquals(5 + 2 + 1, bars.getDataSets().get(0).getValues().get(0).getY(), 0f);
        assertEquals(3 + 1, bars.getDataSets().get(1).getValues().get(0).getY(), 0f);
        assertEquals(0 + 1, bars.getDataSets().get(0).getValues().get(1).getY(), 0f);
        assertEquals(1 + 1, bars.getDataSets().get(1).getValues().get(1).getY(), 0f);
    }

    /** The device moves to this network with these traffic counters; Android tells the app's receivers. */
    private static void network(Application app, int type, int subtype, int totalMb) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        ShadowTrafficStats.setTotalRxBytes(totalMb * MB);
        ShadowTrafficStats.setTotalTxBytes(0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataHistorySplitsMobileAndWifiUsageAcrossNetworkSwitches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Usage access not granted: the app meters data from the device's traffic counters.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 50);
        network(app, ConnectivityManager.TYPE_WIFI, 0, 50 + 7);             // 7 MB on mobile
        ShadowTrafficStats.setTotalRxBytes((50 + 7 + 20) * MB);              // 20 MB on Wi-Fi
        runUpdate(app, InternetDataCollectionService.class);
        network(app, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, 50 + 7 + 20);
        ShadowTrafficStats.setTotalRxBytes((50 + 7 + 20 + 3) * MB);          // 3 MB on mobile
        runUpdate(app, InternetDataCollectionService.class);

        BarData bars = chart(app, 11);
        assertEquals(7 + 3 + 1, bars.getDataSets().get(0).getValues().get(0).getY(), 0f);   // mobile MB today
        assertEquals(20 + 1, bars.getDataSets().get(1).getValues().get(0).getY(), 0f);      // Wi-Fi MB today
    }
}
