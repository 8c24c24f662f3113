package ussd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import java.util.HashMap;
import java.util.Iterator;

import ussd.utils.BalanceFetcher;
import ussd.utils.Utils;

/**
 * Tracks which SIM placed a USSD dial or a finished call, writes it to preferences, then triggers
 * a balance fetch.
 */
public class PhoneStateBroadcastReceiver extends BroadcastReceiver {

    private SharedPrefManager prefManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any exception, including a missing action or extra, is caught and printed, so a bad
        // broadcast ends here.
        try {
            Bundle bundle = intent.getExtras();
            if(bundle != null) {
                prefManager = new SharedPrefManager(context);
                if (intent.getAction().equalsIgnoreCase("android.intent.action.NEW_OUTGOING_CALL")) {
                    SmartLog.e("intent.getAction()", intent.getAction());
                    SmartLog.e("bundle", bundle.toString());
                    HashMap<String, String> operatorUssdCodes = Utils.getOperatorUssdCodes();
                    // A dialed number containing "*" is treated as a USSD code. Only codes present
                    // in the operator table update SIM tracking.
                    if (bundle.getString("android.intent.extra.PHONE_NUMBER").contains("*")) {
                        if (operatorUssdCodes.containsKey(bundle.getString("android.intent.extra.PHONE_NUMBER"))) {
                            String operatorName = operatorUssdCodes.get(bundle.getString("android.intent.extra.PHONE_NUMBER"));
                            // hide_ussd_msg mirrors whether the dial was flagged as app-initiated.
                            // Dials of numbers without "*" always set it to yes.
                            if (prefManager.getStringValue("is_app_dialed").equalsIgnoreCase("yes")) {
                                prefManager.setStringValue("hide_ussd_msg", "yes");
                            } else {
                                prefManager.setStringValue("hide_ussd_msg", "no");
                            }
                            // SIM 1's operator is matched first, and SIM 2 is checked only on
                            // dual-SIM devices. If neither matches, the ids stay unchanged, but
                            // the subscription is still marked fetched and a fetch runs.
                            if (operatorName.equalsIgnoreCase(prefManager.getStringValue("operator_name_1"))) {
                                prefManager.setStringValue("last_subscription_id", "1");
                                prefManager.setStringValue("sim_1_id", "1");
                            } else {
                                if (prefManager.getStringValue("is_dual_sim").equalsIgnoreCase("yes")) {
                                    if (operatorName.equalsIgnoreCase(prefManager.getStringValue("operator_name_2"))) {
                                        prefManager.setStringValue("last_subscription_id", "2");
                                        prefManager.setStringValue("sim_1_id", "2");
                                    }
                                }
                            }
                            prefManager.setStringValue("is_subscription_fetched", "true");
                            BalanceFetcher.fetchBalance(context);
                        }
                    } else {
                        prefManager.setStringValue("hide_ussd_msg", "yes");
                    }
                } else {
                    SharedPreferences settings =
                            context.getSharedPreferences("Recharger", Context.MODE_PRIVATE);
                    String phone_state, phone_no;
                    phone_state = bundle.getString(TelephonyManager.EXTRA_STATE);
                    SmartLog.e("state", phone_state);
                    if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
                        phone_no = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                        settings.edit().putString("number", phone_no).commit();
                        settings.edit().putString("state", phone_state).commit();
                    } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_RINGING)) { // check incoming calls
                        phone_no = bundle.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                        settings.edit().putString("number", phone_no).commit();
                        settings.edit().putString("state", phone_state).commit();
                    } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                        settings.edit().putString("state", phone_state).commit();
                    } else if (phone_state.equals(TelephonyManager.EXTRA_STATE_IDLE)) { // check idle state
                        // IDLE following a non-IDLE state means a call just ended. The state is
                        // cleared, then set to IDLE at the end, so a repeated IDLE broadcast skips
                        // this block.
                        String state_prev = settings.getString("state", null);
                        if (state_prev != null)
                            if (state_prev.equals(TelephonyManager.EXTRA_STATE_IDLE) == false) { // we have call and now we are idle
                                settings.edit().putString("state", null).commit();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // only for API >= 19

                                    SmartLog.e("PhoneState-str", bundle.toString());
                                    if(prefManager.getStringValue("is_dual_sim").equalsIgnoreCase("yes")) {
                                        // The extra naming the SIM has a different key on
                                        // different devices, so it is looked up by substring.
                                        if (bundle.get(findSubscriptionKey(bundle)) != null) {
                                            String subscriptionKey = findSubscriptionKey(bundle);
                                            int subscriptionValue;
                                            if (subscriptionKey.contains("subscription")) {
                                                subscriptionValue = (int) bundle.get(subscriptionKey);
                                                // For "subscription" keys, values above 2 map to SIM
                                                // 2 without touching sim_1_id. Otherwise the value
                                                // is stored as is.
                                                if (subscriptionValue > 2) {
                                                    prefManager.setStringValue("last_subscription_id", "2");
                                                } else {
                                                    prefManager.setStringValue("last_subscription_id", String.valueOf(subscriptionValue));
                                                    prefManager.setStringValue("sim_1_id", String.valueOf(subscriptionValue));
                                                }
                                            } else if (subscriptionKey.contains("sim") || subscriptionKey.contains("sub")) {
                                                // For "sim" or "sub" keys the value is zero-based: 0
                                                // is SIM 1 and 1 is SIM 2. Any other value leaves
                                                // the ids unchanged.
                                                subscriptionValue = (Integer) bundle.get(subscriptionKey);
                                                if (subscriptionValue == 1) {
                                                    prefManager.setStringValue("last_subscription_id", "2");
                                                } else if (subscriptionValue == 0) {
                                                    prefManager.setStringValue("last_subscription_id", String.valueOf(1));
                                                    prefManager.setStringValue("sim_1_id", String.valueOf(1));
                                                }
                                            }
                                            prefManager.setStringValue("is_subscription_fetched", "true");
                                            BalanceFetcher.fetchBalance(context);
                                        }
                                    }else{
                                        // Single-SIM devices always attribute the call to
                                        // subscription 1.
                                        prefManager.setStringValue("last_subscription_id", "1");
                                        prefManager.setStringValue("is_subscription_fetched", "true");
                                        BalanceFetcher.fetchBalance(context);
                                    }
                                }
                                settings.edit().putString("state", phone_state).commit();
                            }
                        }
                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first key containing "subscription", "sim" or "sub_id", or "subscription" if
     * none does. Keys passed over before the match are removed through the key-set iterator.
     */
    private String findSubscriptionKey(Bundle bundle){
        String subscriptionKey = "subscription";
        Iterator<String> iterator = bundle.keySet().iterator();

        while (iterator.hasNext()) {
            String key = iterator.next();
            if(key.contains("subscription") || key.contains("sim") || key.contains("sub_id")){
                subscriptionKey = key;
                break;
            }else{
                iterator.remove();
            }
        }

        return subscriptionKey;
    }
}
