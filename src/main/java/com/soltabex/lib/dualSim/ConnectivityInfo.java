package com.soltabex.lib.dualSim;

import android.content.Context;

/**
 * Connectivity details of a SIM for DualSimManager.
 */
public class ConnectivityInfo {

    private final Context context;

    public ConnectivityInfo(Context context) {
        this.context = context;
    }

    /**
     * The name of a TelephonyManager network type code, as Utility names it ("LTE", "HSPA+",
     * "UNKNOWN" for codes it does not list).
     */
    public String getNetworkTypeName(int type) {
        return Utility.getNetworkTypeName(type);
    }
}
