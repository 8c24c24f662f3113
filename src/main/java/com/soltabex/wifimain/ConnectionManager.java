package com.soltabex.wifimain;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.ProgressWheel;

import java.util.List;

/**
 * Connects the device to a Wi-Fi hotspot picked on the hotspot list. The outcome arrives later
 * as a connectivity broadcast (NetworkChangeReceiver), which finds the tap recorded here.
 */
public class ConnectionManager {

    private static final String OPEN = "Open";
    private static final String WPA = "WPA";
    private static final String WEP = "WEP";

    private final Context mContext;

    public ConnectionManager(Context context) {
        this.mContext = context;
    }

    /**
     * Asks Wi-Fi to join the network, using a saved configuration for it if there is one. An open
     * network without one is added; a secured network needs a saved configuration, as there is
     * no password to use. While the request is pending the row's button gives way to its progress
     * wheel.
     *
     * @return one of UserConstants ALREADY_CONNECTED, CONNECTION_REQUESTED,
     * UNABLE_TO_FIND_SECURITY_TYPE or SSID_NOT_FOUND
     */
    public int requestWIFIConnection(WifiManager wifiManager, String ssid, String ssidAddress, String security,
                                     ProgressWheel progressWheel, TextView connectButton) {
        String quotedSsid = "\"" + ssid + "\"";
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        if (connectionInfo != null && (quotedSsid.equals(connectionInfo.getSSID()) || ssid.equals(connectionInfo.getSSID()))) {
            connectButton.setText(R.string.connected);
            return UserConstants.ALREADY_CONNECTED;
        }
        if (!OPEN.equals(security) && !WPA.equals(security) && !WEP.equals(security)) {
            return UserConstants.UNABLE_TO_FIND_SECURITY_TYPE;
        }

        int networkId = -1;
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration configuration : configuredNetworks) {
                if (quotedSsid.equals(configuration.SSID)) {
                    networkId = configuration.networkId;
                    break;
                }
            }
        }
        if (networkId == -1 && OPEN.equals(security)) {
            WifiConfiguration configuration = new WifiConfiguration();
            configuration.SSID = quotedSsid;
            configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            networkId = wifiManager.addNetwork(configuration);
        }
        if (networkId == -1) {
            return UserConstants.SSID_NOT_FOUND;
        }

        // Read by NetworkChangeReceiver when the connection comes up, and by the rating prompt the
        // next time the hotspot list opens.
        SharedPreferences preferences = mContext.getApplicationContext().getSharedPreferences(
                mContext.getString(R.string.preferences), Context.MODE_PRIVATE);
        preferences.edit()
                .putBoolean(UserConstants.WIFI_CONNECT_TAPPED, true)
                .putString(UserConstants.WIFI_LAST_CONNECTED, ssid + "," + ssidAddress)
                .apply();

        connectButton.setText("");
        progressWheel.setVisibility(View.VISIBLE);
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
        return UserConstants.CONNECTION_REQUESTED;
    }
}
