/*
 * Static helpers for the speed test screen. They bucket a speed into one of thirteen ranges, pick
 * an animation duration from a maximum, and build a connection status string from network details
 * supplied by SDKUtils.
 */
package com.soltabex.speedtest;

import android.content.Context;

import com.soltabex.R;
import com.soltabex.lib.utils.SDKUtils;

public class SpeedTestUtils {

    /**
     * Lower bound of each slot: slot i covers slotMin[i] up to but not including slotMin[i+1], and
     * slot 12 covers 100 and up.
     */
    public static Integer[] slotMin = {0, 1, 2, 3, 5, 8, 12, 16, 20, 30, 40, 50, 100};

    /**
     * Returns the slot index for a value, so 6.5 falls in [5, 8) and gives 4. Negative values give
     * 0, and NaN fails every comparison and gives 12.
     */
    public static int returnSlot(float mdownloadDensity) {
        if (mdownloadDensity < 1) {
            return 0;
        } else if (mdownloadDensity < 2) {
            return 1;
        } else if (mdownloadDensity < 3) {
            return 2;
        } else if (mdownloadDensity < 5) {
            return 3;
        } else if (mdownloadDensity < 8) {
            return 4;
        } else if (mdownloadDensity < 12) {
            return 5;
        } else if (mdownloadDensity < 16) {
            return 6;
        } else if (mdownloadDensity < 20) {
            return 7;
        } else if (mdownloadDensity < 30) {
            return 8;
        } else if (mdownloadDensity < 40) {
            return 9;
        } else if (mdownloadDensity < 50) {
            return 10;
        } else if (mdownloadDensity < 100) {
            return 11;
        } else {
            return 12;
        }
    }

    /**
     * Step function on the maximum: 45 gives 600, and anything from 80 up gives 800.
     */
    public static int getDuration(float max) {
        if (max < 20) {
            return 200;
        } else if (max < 40) {
            return 400;
        } else if (max < 60) {
            return 600;
        } else if (max < 80) {
            return 700;
        } else {
            return 800;
        }
    }

    /**
     * For slots 0 to 11 this equals the slot's width, slotMin[i+1] - slotMin[i], so 25 falls in
     * slot 8 and gives 30 - 20 = 10. The open top slot gives 1.
     */
    public static int returnSlotDifference(float mdownloadDensity) {
        if (mdownloadDensity < 1) {
            return 1;
        } else if (mdownloadDensity < 2) {
            return 1;
        } else if (mdownloadDensity < 3) {
            return 1;
        } else if (mdownloadDensity < 5) {
            return 2;
        } else if (mdownloadDensity < 8) {
            return 3;
        } else if (mdownloadDensity < 12) {
            return 4;
        } else if (mdownloadDensity < 16) {
            return 4;
        } else if (mdownloadDensity < 20) {
            return 4;
        } else if (mdownloadDensity < 30) {
            return 10;
        } else if (mdownloadDensity < 40) {
            return 10;
        } else if (mdownloadDensity < 50) {
            return 10;
        } else if (mdownloadDensity < 100) {
            return 50;
        } else {
            return 1;
        }
    }

    public static String getSpeedTestNetworkAndWifi(Context context, boolean includeIp) {
        String[] result = SDKUtils.getSpeedTestNetwork(context);
        // An empty array means no network. Otherwise element 0 fills the connected-to string, and
        // when includeIp is set element 1 is appended as the IP, so that case needs at least two
        // elements.
        if (result.length == 0) {
            return context.getResources().getString(R.string.network_not_connected);
        } else {
            if (includeIp) {
                return context.getResources().getString(R.string.network_connected_to, result[0]) + ", IP: " + result[1];
            } else {
                return context.getResources().getString(R.string.network_connected_to, result[0]);
            }
        }
    }


}
