/*
 * Clears the stored hotspot push count to zero on every broadcast it receives, without checking
 * the intent's action.
 */
package com.soltabex.wifimain.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltabex.wifimain.TrackLocSingleton;

public class DateChangeReceiver extends BroadcastReceiver {


    public DateChangeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TrackLocSingleton.getInstance().setNumOfPushes(context, 0);
    }
}
