/*
 * Keeps a single shared instance with an isHitInProgress flag. getAdvertisingIdAndSaveEvent sets
 * the flag when it is clear, and saveAccessibilityEvents clears it and unsubscribes from the
 * accessibility_enabled push tag through BranchAndParseUtils.
 */
package com.soltabex.liveapptracking;

import android.content.Context;

import com.soltabex.util.BranchAndParseUtils;

public class LiveDataTrackerApi {

    public static LiveDataTrackerApi liveDataTracker = new LiveDataTrackerApi();
    boolean isHitInProgress = false;

    private LiveDataTrackerApi() {
    }

    /**
     * Returns the instance created at class load, creating a new one only if the public field has
     * been set to null.
     */
    public static LiveDataTrackerApi getInstance() {
        if (liveDataTracker == null) {
            liveDataTracker = new LiveDataTrackerApi();
        }
        return liveDataTracker;
    }

    public void getAdvertisingIdAndSaveEvent(Context context)
    {
        if (!isHitInProgress)
        {
            isHitInProgress = true;
        }
    }

    public void saveAccessibilityEvents(Context context, String packageName)
    {
        isHitInProgress = false;
        BranchAndParseUtils.unsubscribeFromPushTag(context, "accessibility_enabled");
    }

}
