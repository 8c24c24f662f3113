package com.soltabex.wifimain;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.util.AppUtils;

/**
 * The device's connection state as NetworkChangeReceiver reads it, and the request checksum of the
 * hotspot location check.
 */
public class NetworkUtil {

    public static final String WIFI_ENABLED = "Wifi enabled";
    public static final String MOBILE_DATA_ENABLED = "Mobile data enabled";
    public static final String NOT_CONNECTED = "Not connected to Internet";

    /**
     * WIFI_ENABLED or MOBILE_DATA_ENABLED for a connected Wi-Fi or mobile network, NOT_CONNECTED
     * otherwise.
     */
    public static String getConnectivityStatusString(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return WIFI_ENABLED;
            }
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return MOBILE_DATA_ENABLED;
            }
        }
        return NOT_CONNECTED;
    }

    /**
     * SHA-512 of the four values and the salt joined by "|", in the order given, like the app's
     * other request checksums.
     */
    public static String calculateCsHashForCheckLoc(String prevLoc, String currLoc, String placeRadius, String placeTime) {
        return AppUtils.getShaEncryptedData(prevLoc + "|" + currLoc + "|" + placeRadius + "|" + placeTime
                + "|" + Constants.encyptionSalt);
    }
}
