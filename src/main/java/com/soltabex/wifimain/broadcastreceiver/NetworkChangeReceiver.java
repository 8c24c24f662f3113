/*
 * Handles connectivity broadcasts by checking the status string from NetworkUtil. On mobile data
 * it drops the on-Wi-Fi push tag, and it turns the location-tracking flag on only if notifications
 * and the in-app push setting both allow it. On any other status it turns the flag off. On Wi-Fi
 * it also subscribes the tag and logs an analytics event after a connect tap that matches the
 * saved SSID. It then posts a WifiConnectedEvent with the SSID and whether the network is open.
 */
package com.soltabex.wifimain.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.soltabex.R;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.wifimain.NetworkUtil;
import com.soltabex.wifimain.NotificationsUtils;
import com.soltabex.wifimain.TrackLocSingleton;
import com.soltabex.wifimain.UserConstants;
import com.soltabex.wifimain.event.WifiConnectedEvent;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final String VIRTUAL_SCREEN_NAME = "Hotspot Connected Virtual";
    /**
     * Fetched from Tag Manager on the first matching connection and reused for later ones on this
     * receiver instance.
     */
    private DataLayer mDataLayer;

    public NetworkChangeReceiver() {
    }

    /**
     * The input is the network's capabilities text, so a case-sensitive "WPA" or "WEP" anywhere in that text
     * marks the network as secured.
     */
    private boolean getSecurity(String netCaps) {
        boolean security;
        // true when the network is open (neither WPA nor WEP)
        if (netCaps.contains("WPA") || netCaps.contains("WEP")) {
            security = false;
        } else {
            security = true;
        }

        return security;
    }

    /**
     * Finds the scan result whose BSSID matches the connected one, ignoring case, and returns its
     * capabilities text. If nothing matches or there are no results, it returns WifiInfo's own
     * description, and that text is searched instead.
     */
    private String getCapabilities(WifiManager wifiManager, WifiInfo info) {
        List<ScanResult> results = wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // A scan result without a BSSID is skipped before the comparison, and a null
                // connected BSSID matches nothing.
                if (result.BSSID != null && result.BSSID.equalsIgnoreCase(info.getBSSID())) {
                    return result.capabilities;
                }
            }
        }
        return info.toString();
    }

    /**
     * Only writes the preference flag; it starts no service itself.
     */
    private void startLocationService(Context context) {
        TrackLocSingleton trackLocSingleton = TrackLocSingleton.getInstance();
        trackLocSingleton.setShouldStartWifiLocService(context.getApplicationContext(), true);
    }

    private void stopLocationService(Context context) {
        TrackLocSingleton trackLocSingleton = TrackLocSingleton.getInstance();
        trackLocSingleton.setShouldStartWifiLocService(context.getApplicationContext(), false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the exact strings "Mobile data enabled" and "Wifi enabled" are recognized. Any
        // other status clears the location flag and posts no event.
        String connectivityStatusString = NetworkUtil.getConnectivityStatusString(context);
        WifiConnectedEvent wifiStatusEvent = new WifiConnectedEvent();
        if (connectivityStatusString.equals("Mobile data enabled")) {

            wifiStatusEvent.isConnectedToWifi = false;

            NotificationsUtils.unsubscribeFromPushTag(UserConstants.USER_ON_WIFI);
            SharedPreferences preferences = context.getSharedPreferences(
                            context.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
            // A missing pushWifiPref counts as enabled because the default is 1.
            boolean isAppPushEnabled = (preferences.getInt(UserConstants.pushWifiPref, 1) == 1);
            if (!NotificationsUtils.isNotificationEnabled(context) || !isAppPushEnabled) {
                stopLocationService(context);

            } else {
                // start location tracking for wifi push notifications
                startLocationService(context);
            }

        } else {
            stopLocationService(context);

            if (connectivityStatusString.equals("Wifi enabled")) {


                NotificationsUtils.subscribeAndEventTrackForUA(UserConstants.USER_ON_WIFI);

                WifiManager myWifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = myWifiManager.getConnectionInfo();
                // getSSID returns UTF-8 names in double quotes, which are stripped so a quoted
                // Cafe becomes plain Cafe.
                String ssidPrev = connectionInfo.getSSID().replace("\"", "");
                SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(
                        context.getApplicationContext().getResources()
                                .getString(R.string.preferences), Context.MODE_PRIVATE);
                if (prefs.getBoolean(UserConstants.WIFI_CONNECT_TAPPED, false)) {
                    String wifiLastConnected = prefs.getString(UserConstants.WIFI_LAST_CONNECTED, null);
                    String[] ssidArr;

                    if (!TextUtils.isEmpty(wifiLastConnected)) {
                        // Only the first comma-separated entry is kept and trimmed, so a stored
                        // "Cafe, Home" is compared as "Cafe". The match against the current SSID
                        // is case-sensitive.
                        ssidArr = wifiLastConnected.split(",");
                        wifiLastConnected = ssidArr[0].trim();
                    }
                    if (!TextUtils.isEmpty(wifiLastConnected) && !TextUtils.isEmpty(ssidPrev)
                            && ssidPrev.trim().equals(wifiLastConnected)) {
                        if (mDataLayer == null)
                            mDataLayer = TagManager.getInstance(context).getDataLayer();
                        // Pushes two events: a virtual screen view, then a Wi-Fi Hotspot category
                        // event with value 1.
                        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", VIRTUAL_SCREEN_NAME));
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Hotspot Connected", "eventCat", "Wifi Hotspot", "eventLbl", "Hotspot Connected", "eventVal", 1));

                        BranchAndParseUtils.subscribeAndEventTrackForUA(context, UserConstants.USER_CONNECTED_TO_HOTSPOT);

                    }
                    // Cleared whether or not the SSID matched, so the analytics check runs only
                    // once each time the flag is set.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean(UserConstants.WIFI_CONNECT_TAPPED, false);
                    editor.apply();
                }

                // Get wifi name and check for open/security and post value

                wifiStatusEvent.wifiSsid = ssidPrev;
                // For a matched result with capabilities "[WPA2-PSK-CCMP][ESS]" the text contains
                // WPA, so isOpen is false; "[ESS]" alone gives true.
                wifiStatusEvent.isOpen = getSecurity(getCapabilities(myWifiManager, connectionInfo));
                wifiStatusEvent.isConnectedToWifi = true;
                EventBus.getDefault().post(wifiStatusEvent);
            } else {
                // Marked as not connected but never posted, so EventBus subscribers hear only
                // about Wi-Fi connections.
                wifiStatusEvent.isConnectedToWifi = false;
            }
        }

    }

}
