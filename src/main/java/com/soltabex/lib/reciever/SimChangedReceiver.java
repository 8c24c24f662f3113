/*
 * Reads the SIM slot and state from a SIM change broadcast, stores which slot holds a newly loaded
 * SIM, and announces it with a SIM_CHANGE_DETECTED broadcast. Slot keys vary, so several extras
 * are tried in turn.
 */
package com.soltabex.lib.reciever;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltabex.lib.internetData.CallSMSDataUpdateService;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

public class SimChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPrefManager prefManager = new SharedPrefManager(context);
         Bundle bundle = intent.getExtras();
        boolean matchFound = false;
        String slotKey = "slot";
        // The key scan ignores case for slot, and the value is then read with the matched key.
        for (String key : bundle.keySet()) {
            // If several keys match, the last one seen wins.
            if (key.equalsIgnoreCase("slot")) {
                matchFound = true;
                slotKey = key;
            }
            Object value = bundle.get(key);
            SmartLog.e("SimChangedReceiver", "Key: " + key + ", Value: " + value + " -- " + CallSMSDataUpdateService.class.getName());
        }

        String SIM_SLOT = "";

        if (matchFound) {
            // Concatenating with an empty string turns a missing value into the text null, which
            // matches neither slot below.
            SIM_SLOT = bundle.get(slotKey) + "";
        } else {
            SIM_SLOT = bundle.get("sub_id") + "";
        }

        // simId and then simid override the earlier choice, so simid wins when both exist; for
        // example, slot 1 with simid 0 ends as 0.
        if (bundle.containsKey("simId")) {
            SIM_SLOT = bundle.get("simId") + "";
        }
        if (bundle.containsKey("simid")) {
            SIM_SLOT = bundle.get("simid") + "";
        }

        // The state comes from the ss extra, and only LOADED leads to a store and a broadcast.
        String simState = bundle.get("ss") + "";
        SmartLog.d("SimChangedReceiver","slotInfo " + SIM_SLOT  +  ", "  + simState);

        // Slot 0 is stored as 1 and slot 1 as 2; each sends the broadcast once.
        if (SIM_SLOT.equals("0") && simState.equals("LOADED")) {
            prefManager.setIntValue("sim_inserted_slot", 1);
            sendBroadcastForNewSimDetected(context);

        }

        // Other slot values, such as 2, store nothing and send no broadcast.
        if (SIM_SLOT.equals("1") && simState.equals("LOADED")) {
            prefManager.setIntValue("sim_inserted_slot", 2);
            if (SIM_SLOT.equals("1"))
                sendBroadcastForNewSimDetected(context);
        }
    }

    private boolean isMyServiceRunning(Context mcontext, String serviceName) {
        ActivityManager manager = (ActivityManager) mcontext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void sendBroadcastForNewSimDetected(Context context) {
        SmartLog.d("SimChangedReceiver", "Broadcast sent");
        // The intent carries only the action; the slot number is kept in preferences, not in the
        // intent.
        Intent simChangedIntent = new Intent();
        simChangedIntent.setAction("com.soltabex.com.SIM_CHANGE_DETECTED");
        context.sendBroadcast(simChangedIntent);
    }
}
