/*
 * Re-runs the SDK's full initialization whenever this broadcast arrives, but only once the stored
 * onboarding syncing flag is set.
 */
package com.soltabex.lib.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;

public class AggregateDataReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPrefManager prefManager = new SharedPrefManager(context);
        // A missing flag reads as false, so nothing starts before onboarding syncing completes.
        if (prefManager.getBooleanValue("onboarding_data_syncing_complete", false)) {
            SDKUtils.initializeAll(context);
        }
    }
}
