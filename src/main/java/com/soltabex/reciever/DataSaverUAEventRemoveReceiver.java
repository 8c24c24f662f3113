package com.soltabex.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.BranchAndParseUtils;

/**
 * Unsubscribes from the "user saved data" push tag once the data saver event has been recorded
 */
public class DataSaverUAEventRemoveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
        // The flag defaults to false, so the tag is only dropped once the data saver event has
        // been recorded.
        if(sharedPrefManager.getBooleanValue("pref_data_saver_ua_save_event", false)){
            BranchAndParseUtils.unsubscribeFromPushTag(context, "user_saved_data_launcher");
        }
    }
}
