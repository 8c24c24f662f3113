package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WifiJobTest {

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
    }

    private static ScanResult network(String ssid, String bssid, String capabilities, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        result.level = level;
        result.frequency = 2412;
        return result;
    }

    @Test
    public void listsTheThreeStrongestOpenNetworksInRange() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(
                network("Library", "00:00:00:00:00:03", "[ESS]", -60),
                network("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40),
                network("Cafe", "00:00:00:00:00:02", "[ESS]", -50),
                network("Cafe", "00:00:00:00:00:07", "[ESS]", -55),
                network("Office Printer", "00:00:00:00:00:04", "[ESS]", -45),
                network("Far away", "00:00:00:00:00:05", "[ESS]", -85),
                network("Station", "00:00:00:00:00:06", "[ESS]", -70),
                network("Airport", "00:00:00:00:00:08", "[ESS]", -65))));

        ShowWifiList screen = Robolectric.buildActivity(ShowWifiList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Strongest first; the secured network, the printer, the weak one and the weaker duplicate
        // are left out, and only three are kept.
        ListView list = (ListView) screen.findViewById(R.id.wifiListView);
        assertEquals(View.VISIBLE, list.getVisibility());
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(R.id.wifi_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Cafe", "Library", "Airport"), shown);
        assertEquals(View.GONE, screen.findViewById(R.id.wifi_empty_layout).getVisibility());
    }
}
