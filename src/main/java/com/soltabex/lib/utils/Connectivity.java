package com.soltabex.lib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltabex.lib.constants.DataStorageConstants;

/**
 * The kind of network the device is connected to now.
 */
public class Connectivity {

    /**
     * "wifi" on Wi-Fi, "2G", "3G" or "4G" on mobile data (SDKUtils.getNetworkName of the subtype,
     * "Unknown" for a subtype it does not list), "" when not connected or on any other network.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = SDKUtils.getConnectivityManager(context).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return DataStorageConstants.WIFI_CONN;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return SDKUtils.getNetworkName(info.getSubtype());
        }
        return "";
    }
}
