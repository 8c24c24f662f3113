package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.screens.SplashActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataPagesJobTest {

    private static final int MB = 1024 * 1024;

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
        // Frames are drawn only as the clock moves on, so Home's endless data-saver pulse runs frame by frame.
        ShadowChoreographer.setPaused(true);
    }

    /** One day's figures as the file-keeping version of the app leaves them on the device. */
    static void dayFiles(Application app, long day, int mapsMobileMb, int mapsMb, int videoMobileMb, int videoMb, int homeNetMb)
            throws Exception {
        String date = DateUtil.getDateFromTimeInMillis(day);
        JSONArray apps = new JSONArray()
                .put(new JSONObject().put("appPackageName", "com.example.maps").put("appUid", 10061).put("appName", "Maps")
                        .put("appInstalledState", true).put("appMobileDataUsage", mapsMobileMb * MB).put("appOverallDataUsage", mapsMb * MB))
                .put(new JSONObject().put("appPackageName", "com.example.video").put("appUid", 10062).put("appName", "Video")
                        .put("appInstalledState", true).put("appMobileDataUsage", videoMobileMb * MB).put("appOverallDataUsage", videoMb * MB));
        long mobile = (mapsMobileMb + videoMobileMb) * MB, all = (mapsMb + videoMb) * MB;
        JSONObject snapshot = new JSONObject().put("date", date).put("dateInMillis", day).put("appWiseData", apps)
                .put("data", new JSONObject().put("totalMobileData", mobile).put("rMobileData", mobile).put("tMobileData", 0)
                        .put("totalOverallData", all).put("rTotalData", all).put("tTotalData", 0));
        JSONArray hotspots = new JSONArray().put(new JSONObject().put("wifiSSID", "HomeNet").put("WifiDataConsumed", homeNetMb * MB)
                .put("WifiLocation", "").put("WifiConnectedTime", 0));
        for (Object[] file : new Object[][]{{"internetdata", date, snapshot}, {"internetdata_wifi", date + "_wifi", hotspots}}) {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(
                    new File(app.getDir((String) file[0], Context.MODE_PRIVATE), (String) file[1])))) {
                out.writeObject(file[2].toString());
            }
        }
    }

    /** The splash moves the kept days into the app's store before it hands over to Home. */
    static HomeActivity home(Application app) throws Exception {
        new SharedPrefManager(app).setBooleanValue("ONBOARDING_COMPLETED", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    @Test
    public void dataPagesListEachAppAndHotspotOnceWithItsTotal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        dayFiles(app, now - 24 * 3600000L, 3, 5, 10, 10, 2);
        dayFiles(app, now, 4, 4, 1, 9, 6);
        // Both apps are still installed, with their icons.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.maps", new ColorDrawable(Color.GREEN));
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.video", new ColorDrawable(Color.RED));
        HomeActivity home = home(app);
        ViewPager pages = (ViewPager) home.findViewById(R.id.insights_view_pager);
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.details_layout);

        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("Video", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("11 MB", ((TextView) rows.getChildAt(0).findViewById(R.id.text_view_duration)).getText().toString());
        assertEquals("Maps", ((TextView) rows.getChildAt(1).findViewById(R.id.name)).getText().toString());
        assertEquals("7.0 MB", ((TextView) rows.getChildAt(1).findViewById(R.id.text_view_duration)).getText().toString());
        assertEquals(View.GONE, rows.getChildCount() > 2 ? rows.getChildAt(2).getVisibility() : View.GONE);

        // The Wi-Fi page shows the one hotspot with its two days together, beside the rest.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View wifi = pages.getChildAt(2);
        assertEquals("HomeNet", ((TextView) wifi.findViewById(R.id.data_type1)).getText().toString());
        assertEquals("8.0 MB", ((TextView) wifi.findViewById(R.id.data_value1)).getText().toString());
        assertEquals("2.0 MB", ((TextView) wifi.findViewById(R.id.data_value3)).getText().toString());
        assertEquals(View.GONE, wifi.findViewById(R.id.layout_wrapper_mid).getVisibility());
    }
}
