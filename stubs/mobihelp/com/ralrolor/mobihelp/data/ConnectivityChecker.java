// Stand-in for the support desk SDK's connectivity check: asks the system whether a network is up.
package com.ralrolor.mobihelp.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityChecker {

    private final Context context;

    public ConnectivityChecker(Context context) {
        this.context = context;
    }

    /** With wifiOnly, only a connected Wi-Fi network counts. */
    public boolean isConnected(boolean wifiOnly) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected()
                && (!wifiOnly || info.getType() == ConnectivityManager.TYPE_WIFI);
    }
}
