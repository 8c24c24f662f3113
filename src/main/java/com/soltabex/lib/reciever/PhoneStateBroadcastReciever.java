/*
 * Follows call state broadcasts, keeping the last number and state in the Recharger preferences,
 * and refreshes call records after a call ends. Outgoing calls and ringing store the number, while
 * off-hook stores only the state. On idle, once onboarding has succeeded, a delayed message to the
 * handler asks RealmCallSMSManager to update its call data. Every broadcast with extras ends by
 * asking InternetDataUsageUtil to refresh its notification.
 */
package com.soltabex.lib.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.observer.SinchCallObserver;
import com.soltabex.lib.utils.SmartLog;

import java.util.Iterator;
import java.util.Set;

public class PhoneStateBroadcastReciever extends BroadcastReceiver {

    /**
     * Set from each broadcast with extras, so the delayed handler message can still reach a
     * Context after onReceive returns.
     */
    private Context context;

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Bundle extras = intent.getExtras();
        SharedPrefManager prefManager = new SharedPrefManager(ctx);
        // Broadcasts without extras are ignored entirely, including the notification refresh.
        if (null != extras) {
            context = ctx;
            SharedPreferences prf = context
                    .getSharedPreferences("Recharger", Context.MODE_PRIVATE);
            final String state = extras.getString("state");
            if (intent.getAction().equals(
                    "android.intent.action.NEW_OUTGOING_CALL")) {
                String sNumber = intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                prf.edit().putString("number", sNumber).apply();
                prf.edit().putString("state", state).apply();
            } else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                String incomingNumber = extras
                        .getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                prf.edit().putString("number", incomingNumber).apply();
                prf.edit().putString("state", state).apply();
                // The number goes to the Sinch observer only when it reports being initialized.
                if (SinchCallObserver.getInstance().getSinchInitializedState()) {
                    SinchCallObserver.getInstance().setNumber(incomingNumber);
                }
            } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                prf.edit().putString("state", state).apply();
            } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                // Read before anything changes, so it holds the state stored by the previous
                // broadcast.
                String flag = prf.getString("state", null);

                SmartLog.e("CallTracker", "Update Call Record");
                // The one-argument getIntValue is compared with 1, so calls that end before
                // onboarding succeeds get no refresh.
                if(prefManager.getIntValue("onboarding_successfully") == 1) {
                    SmartLog.e("CallTracker", "Update Call Record 2");
                    // Give the call log time to be written before refreshing the call records
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable only posts message 0, so the refresh runs on the
                            // handler's thread 10000 ms after the idle broadcast.
                            handler.sendEmptyMessage(0);
                        }
                    }, 10000);
                }


                // An idle after idle, or with no stored state, changes nothing; otherwise the
                // stored state ends as idle, and the sim_saved flag is set once on Lollipop and
                // later.
                if (null == flag || flag.equals(TelephonyManager.EXTRA_STATE_IDLE)) {

                } else {
                    prf.edit().putString("state", null).apply();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !prefManager.getBooleanValue("sim_saved")) {
                        prefManager.setBooleanValue("sim_saved", true);
                    }
                    prf.edit().putString("state", state).apply();
                }

            }

            InternetDataUsageUtil.getInstance(context).notifyNotification(context);

        }

    }

    private void bundleStr(Bundle b) {
        Set<String> s = b.keySet();
        Iterator<String> t = s.iterator();
        while (t.hasNext()) {
            String k = t.next();
            SmartLog.e("CallTracker", "Bundle: " + k + " -- " + b.get(k));
            t.remove();
        }
    }

    private String subscriptionStr(Bundle b) {
        Set<String> s = b.keySet();
        Iterator<String> t = s.iterator();
        while (t.hasNext()) {
            String k = t.next();
            if (k.contains("subscription")) {
                return k;
            }
            t.remove();
        }
        return "subscription";
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only what 0 triggers the update; other messages just go to the default handling.
            if (msg.what==0){
                RealmCallSMSManager.getInstance(context).updateCallRealm(context);
            }

            super.handleMessage(msg);
        }
    };


}
