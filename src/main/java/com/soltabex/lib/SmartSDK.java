/*
 * Single shared front for SIM and call-log helpers. It remembers the chosen SIM slot and prepaid
 * or postpaid type, and reads and writes calling preferences. It also collects recent call-log
 * numbers and per-slot SIM details for sign-in, and turns a begin action into an attribute map for
 * a registered listener. The SIM number and type are static, so every caller shares them, and they
 * can be set before getInstance is first called. onClickBegin needs setOnBeginListener to have
 * been called first, and it compares against the onboarded number read once when the instance is
 * built.
 */
package com.soltabex.lib;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.provider.CallLog;

import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.interfaces.OnBeginListener;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.services.SmsService;
import com.soltabex.lib.utils.SDKUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartSDK {

    private static SmartSDK mSmartSDK = null;
    /**
     * Defaults to 1 and to prepaid until setSimNum or setSimType change them. Being static, these
     * values are shared no matter which instance reads them.
     */
    private static int mSimNo = 1;
    private static String mSimType = SimType.PREPAID;
    /**
     * One hour in milliseconds: 1000 × 60 × 60 = 3,600,000.
     */
    private static long UTM_EVENT_SYNC = 1000 * 60 * 60;
    private SharedPrefManager sharedPrefManager;
    private String onboardednum = null;
    private DualSimManager simManager;

    /**
     * The number onboarded for the connection id stored under "connection_id_1" is read only here.
     * onClickBegin compares against this cached value.
     */
    private SmartSDK(Context context) {
        sharedPrefManager = new SharedPrefManager(context);
        onboardednum = RealmSIMManager.getInstance().getOnboardingMobileNumber(context, sharedPrefManager.getStringValue("connection_id_1"));
        simManager = new DualSimManager(context);
    }


    private OnBeginListener mOnBeginListener;

    /**
     * Lazily creates the single instance. Only the context of the first call is used, and later
     * contexts are ignored.
     */
    public static SmartSDK getInstance(Context context) {
        if (mSmartSDK == null)
            mSmartSDK = new SmartSDK(context);
        return mSmartSDK;
    }

    public static void setSimNum(int simNO) {
        mSimNo = simNO;
    }

    public static void setSimType(String simType) {
        mSimType = simType;
    }

    public static void startAllServices(Context context) {
        context.startService(new Intent(context, SmsService.class));
        startDataAggregationService(context);
    }

    private static void startDataAggregationService(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Reads the flag that setCallingAllowed stores under the same key.
     */
    public Boolean callAllowed() {
        return sharedPrefManager.getBooleanValue("calling_allowed");
    }

    /**
     * Returns up to 90 distinct numbers from calls in the last 30 days, each wrapped in double
     * quotes as a JSON string literal.
     */
    public List<String> getCallContactJson(Context context) {
        // calls from the last 30 days
        long time30DaysAgo = new Date(Calendar.getInstance().getTimeInMillis() - 2592000000L).getTime();

        List<String> list = new ArrayList<String>();
        Cursor query = null;
        try {
            query = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, CallLog.Calls.DATE + ">?", new String[]{time30DaysAgo + ""}, null);
            if (query != null && query.moveToFirst()) {
                do {
                    final String phno = query.getString(query.getColumnIndex(CallLog.Calls.NUMBER));
                    final String quoted = "\"" + phno + "\"";
                    // Duplicates are checked on the quoted form, and numbers shorter than 9
                    // characters are skipped. Once 90 numbers are kept, later rows are still read
                    // but dropped. For example, a 10-character number seen twice is added once.
                    if (!list.contains(quoted) && phno.length() >= 9 && list.size() < 90) {
                        list.add(quoted);
                    }
                } while (query.moveToNext());
            }
        } catch (SQLiteException exception) {
            // A query failure is logged, and whatever was collected before it is returned, which
            // may be an empty list.
            exception.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (query != null) {
                query.close();
            }
        }

        return list;
    }

    /**
     * The device's SIMs as sent with a sign-in ("sim_details"): a JSON array with, per slot
     * (numbered from 1), its hashed connection id and the operator and circle it was onboarded
     * with. The second slot is listed only on a dual-SIM device.
     */
    public String getSimInfoForLogin(Context context) {
        JSONArray sims = new JSONArray();
        int slotCount = DualSimManager.isDualSim(context) ? 2 : 1;
        // Slots are 0-based for DualSimManager but written 1-based, so a dual-SIM device yields
        // objects with slot 1 and slot 2.
        for (int slot = 0; slot < slotCount; slot++) {
            try {
                JSONObject sim = new JSONObject();
                sim.put("slot", slot + 1);
                sim.put("connectionId", SDKUtils.getHashForConnectionId(context, DualSimManager.getConnectionId(context, slot)));
                sim.put("operatorId", DualSimManager.getSimOperatorId(context, slot));
                sim.put("operatorName", DualSimManager.getSimOperatorName(context, slot));
                sim.put("circleId", DualSimManager.getSimCircleId(context, slot));
                sim.put("circleName", DualSimManager.getSimCircleName(context, slot));
                sims.put(sim);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return sims.toString();
    }

    public int getSimNum() {
        return mSimNo;
    }

    public String getSimType() {
        return mSimType;
    }

    /**
     * Builds attributes for the chosen number, provider and circle. It passes them to the
     * listener's postpaid or prepaid callback according to the static SIM type, so the listener
     * must already be set.
     */
    public void onClickBegin(String mobile_number, String circle, int providerId, String provider, int circle_id, String plan_name, String validity_days, String plan_validity) {

        HashMap<String, String> attributes = new HashMap<>();
        attributes.put(Constants.CIRCLE_NAME, circle);
        attributes.put(Constants.PROVIDER_ID, providerId + "");
        attributes.put(Constants.PROVIDER_NAME, provider);
        attributes.put(Constants.SIMTYPE, mSimType);
        attributes.put(Constants.CIRCLE_ID, circle_id + "");
        attributes.put("mobile", mobile_number);

        // num_changed is "1" only when an onboarded number is known and differs from
        // mobile_number, ignoring case. With no onboarded number it is "0".
        if (onboardednum != null && !mobile_number.equalsIgnoreCase(onboardednum)) {
            attributes.put("num_changed", "1");

        } else {
            attributes.put("num_changed", "0");

        }


        // This is an exact, case-sensitive match against "Postpaid". Any other type, prepaid
        // included, takes the else branch.
        if (mSimType.equals(SimType.POSTPAID)) {

            // In the postpaid map, validity_days fills bill_cycle, plan_name fills data_limit, and
            // plan_validity fills network_type.
            attributes.put("bill_cycle", validity_days);
            attributes.put("data_limit", plan_name);
            attributes.put("network_type", plan_validity);

            mOnBeginListener.onPostPaid(attributes);
        } else {

            mOnBeginListener.OnPrePaid(attributes);
        }
    }

    public void setCallingAllowed(Boolean value) {
        sharedPrefManager.setBooleanValue("calling_allowed", value);

    }

    /**
     * Stores the slot under "calling_sim". setDataSim uses "data_sim" the same way, and neither
     * value is read in this class.
     */
    public void setCallingSim(int simNo) {
        sharedPrefManager.setIntValue("calling_sim", simNo);
    }

    public void setDataSim(int simNo) {
        sharedPrefManager.setIntValue("data_sim", simNo);
    }

    public void setOnBeginListener(OnBeginListener mOnBeginListener) {
        this.mOnBeginListener = mOnBeginListener;
    }
}
