/*
 * Tracks switches between mobile data and Wi-Fi in shared preferences, and asks
 * InternetDataUsageUtil to update its mobile data table when the connection type or the mobile
 * subtype changes. Tracking runs only below Android M, or on M and later when usage stats
 * permission is missing. The stored connection type, mobile network name and Wi-Fi details persist
 * across broadcasts and are compared with each new event. Any exception is logged and swallowed,
 * so the receiver always returns normally.
 */
package com.soltabex.lib.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import java.util.Calendar;

public class ConnectionChangedListener extends BroadcastReceiver {
    private final String TAG = "ConnectionListener";

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !SDKUtils.hasUsageStatsPermission(context))) {
                SharedPrefManager prefManager = new SharedPrefManager(context.getApplicationContext());
                // With no network connected nothing is stored, so the last known type stays as it
                // was until the next connection.
                if (SDKUtils.isNetworkConnected(context.getApplicationContext())) {
                    if (SDKUtils.isMobileNetworkConnected(context.getApplicationContext())) {
                        String lastConnection = prefManager.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION");
                        ConnectivityManager mConnectivityManager = SDKUtils.getConnectivityManager(context);
                        // The stored network name is seeded only when empty and is not overwritten
                        // here afterwards, so it keeps the first name recorded.
                        if (TextUtils.isEmpty(lastConnection)) {
                            if (mConnectivityManager != null) {
                                NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
                                if (networkInfo != null) {
                                    String conn = SDKUtils.getNetworkName(networkInfo.getSubtype());
                                    prefManager.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", conn);
                                }
                            }
                        }

                        int mobileConntype = InternetDataUsageUtil.NETWORK_CONNECTION.MOBILE_NETWORK.ordinal();
                        // The default of -1 makes the first mobile event after install count as a
                        // change, since no ordinal is negative.
                        int prevConnection = prefManager.getIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", -1);
                        if(prevConnection != mobileConntype) {
                            SmartLog.e(TAG, "from Wifi to MOBILE");
                            prefManager.setIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", mobileConntype);
                            // This runs once per switch to mobile; repeated mobile broadcasts take
                            // the else branch and only log.
                            InternetDataUsageUtil.getInstance(context).updateMainAppsMobileDataTableForTotalData(context, false);
                        } else {
                            SmartLog.e(TAG, "Fluctuating on MOBILE");
                        }
                        if (mConnectivityManager != null) {
                            NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
                            // A second update, with true, follows when the current subtype's name
                            // differs from the name read at the start of this call.
                            if (networkInfo != null && !(lastConnection.equalsIgnoreCase(SDKUtils.getNetworkName(networkInfo.getSubtype())))) {
                                InternetDataUsageUtil.getInstance(context).updateMainAppsMobileDataTableForTotalData(context, true);
                            }
                        }
                    } else {
                        // The time is stamped only when the previous type was already Wi-Fi, so a
                        // repeat Wi-Fi broadcast refreshes it while a first switch to Wi-Fi does
                        // not.
                        if (prefManager.getIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", -1) == InternetDataUsageUtil.NETWORK_CONNECTION.WIFI_NETWORK.ordinal()) {
                            prefManager.setLongValue("SHARED_PREFERENCE_LAST_WIFI_CONNECTED_TIME", Calendar.getInstance().getTimeInMillis());
                        }
                        // A move to Wi-Fi is recorded here, and the bytes since the last update go to mobile.
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                        // Quotes around the SSID are stripped before storing.
                        prefManager.setStringValue("SHARED_PREFERENCE_LAST_WIFI_CONNECTION", wifiManager.getConnectionInfo().getSSID().replace("\"", ""));
                        prefManager.setStringValue("SHARED_PREFERENCE_LAST_WIFI_MAC_ADD", wifiManager.getConnectionInfo().getMacAddress());
                        int mobileConnType = InternetDataUsageUtil.NETWORK_CONNECTION.WIFI_NETWORK.ordinal();
                        int prevCon = prefManager.getIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", -1);
                        // As on the mobile path, the table update runs only when the connection
                        // type actually changes.
                        if (prevCon != mobileConnType) {
                            prefManager.setIntValue("SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE", mobileConnType);
                            InternetDataUsageUtil.getInstance(context).updateMainAppsMobileDataTableForTotalData(context, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            SmartLog.e(TAG, "Error handling connection change: " + e);
        }
    }
}
