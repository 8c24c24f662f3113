package com.soltabex.lib.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.soltabex.lib.data.CallCalculation;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.SMSObject;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;

import java.util.Calendar;
import java.util.List;

public class SmsStoringService extends IntentService {

    private SharedPrefManager sharedPrefManager;

    public SmsStoringService() {
        super("SmsStoringService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sharedPrefManager = new SharedPrefManager(SmsStoringService.this);
        sharedPrefManager = new SharedPrefManager(SmsStoringService.this);
        try {
            // Any exception from updateSMS is swallowed, so a failed run leaves no trace.
            updateSMS();
        } catch (Exception e) {
        }
    }

    private void updateSMS() {
        RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager.getInstance(getApplicationContext());
        Realm realm = realmCallSMSManager.getRealm();

        Uri uriSMSURI = Uri.parse("content://sms/");
        String selection = "date BETWEEN ? AND ? ";
        // The window runs from midnight 30 days ago up to 23:59:59.999 today, local time.
        Cursor cur = getContentResolver().query(uriSMSURI, null, selection, new String[]{String.valueOf(getStartTimeOf30days()), String.valueOf(getEndTimeOfToday())}, null);
        if (cur != null) {
            int idxObjBody = cur.getColumnIndex("body");
            int idxTime = cur.getColumnIndex("date");
            int idxFromAdress = cur.getColumnIndex("address");
            int idxType = cur.getColumnIndex("type");
            // Index is -1 when none of the column names matches a SIM column, and then sims stays
            // "".
            int sim = cur.getColumnIndex(DualSimManager.callIdentifier(cur.getColumnNames()));
            while (cur.moveToNext()) {
                int type = cur.getInt(idxType);
                // Only inbox (1) and sent (2) messages are stored. Drafts, outbox and other types
                // are skipped.
                if (type == 2 || type == 1) {
                    String body = cur.getString(idxObjBody);
                    long sms_time = cur.getLong(idxTime);
                    String mno = cur.getString(idxFromAdress);

                    String[] split1 = mno.split("[-\\s]");

                    //code to test for operator num
                    SMSObject smsObject = new SMSObject();
                    smsObject.setOperatorSMS(false);

                    for (String aSplit1 : split1) {
                        for (int p = 0; p < Constants.OPERATOR_SMS_ADDRESSES.length; p++) {
                            // Matching is a case-insensitive substring test on each address part.
                            // One hit anywhere marks the SMS as operator SMS.
                            if (aSplit1.toLowerCase().contains(Constants.OPERATOR_SMS_ADDRESSES[p].toLowerCase())) {
                                smsObject.setOperatorSMS(true);
                            }
                        }
                        for (int p = 0; p < Constants.VENDOR_SMS_ADDRESSES.length; p++) {
                            // A vendor sender counts as operator SMS only when the body also
                            // matches the recharge pattern.
                            if (aSplit1.toLowerCase().contains(Constants.VENDOR_SMS_ADDRESSES[p].toLowerCase())) {
                                String pattern1 = "\\brecharge\\b";
                                if (body.toLowerCase().matches(".*" + pattern1 + ".*")) {
                                    smsObject.setOperatorSMS(true);
                                }
                            }
                        }
                    }

                    // end of block
                    smsObject.setSms_time(sms_time);
                    smsObject.setSms_body(body);
                    // 2 is the sent message type
                    if (type == 2) {
                        smsObject.setSms_type("SMS_TYPE_SENT");
                    } else {
                        smsObject.setSms_type("SMS_TYPE_RECEIVED");
                    }

                    String sims = "";
                    if (sim != -1) {
                        try {
                            sims = cur.getString(sim);
                        }catch (Exception ignored){

                        }
                    }

                    String connectionID;
                    String simID;
                    if (DualSimManager.isDualSim(getApplicationContext())) {
                        // Any SIM value other than SIM_ID_1, including "", is treated as the
                        // second SIM.
                        if (sims.equalsIgnoreCase(sharedPrefManager.getStringValue("SIM_ID_1"))) {
                            simID = sims;
                            SmartLog.e(RealmCallSMSManager.class.getSimpleName(), "Manager SIM ID 1:" + simID);
                            smsObject.setSim_id(simID);
                        } else {
                            SmartLog.e(RealmCallSMSManager.class.getSimpleName(), "Manager SIM ID 2: -1");
                            simID = Constants.SIM_2_DEFAULT_ID;
                            smsObject.setSim_id(simID);
                        }
                        if (sims.equalsIgnoreCase(sharedPrefManager.getStringValue("SIM_ID_1"))) {
                            connectionID = sharedPrefManager.getStringValue("connection_id_1");
                            smsObject.setSim_connection_id(connectionID);
                        } else {
                            connectionID = sharedPrefManager.getStringValue("connection_id_2");
                            smsObject.setSim_connection_id(connectionID);
                        }
                    } else {
                        connectionID = SDKUtils.getActiveConnectionId(this);
                        smsObject.setSim_connection_id(connectionID);

                        // On a single SIM device the sim id is always SIM_2_DEFAULT_ID, while the
                        // connection id comes from the active connection.
                        simID = Constants.SIM_2_DEFAULT_ID;

                        smsObject.setSim_id(simID);
                    }


                    RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
                    CallCalculation callCalculation = new CallCalculation(SmsStoringService.this, realmSIMManager.getOnboardingSimType(SmsStoringService.this, connectionID), realmSIMManager.getServiceProviderName(SmsStoringService.this, connectionID), realmSIMManager.getCircleName(SmsStoringService.this, connectionID));

                    String smsTypes = callCalculation.getSmsType(type);
                    int isNight = callCalculation.getIsNightValue(sms_time);
                    String callNetwork = callCalculation.getCallNetwork(mno);
                    String typeofcall = callCalculation.typeofCallandSms(mno, connectionID);


                    String receiverCountry;
                    // The country is worked out from the raw address, before the prefix is
                    // stripped below.
                    if (callCalculation.isIndianPhone(mno)) {
                        receiverCountry = "India";
                    } else {
                        receiverCountry = callCalculation.numberCountry(mno);
                    }

                    // Example: "+919812345678" becomes "9812345678", and "09812345678" becomes
                    // "9812345678".
                    if (mno.startsWith("+91")) {
                        mno = mno.substring(3);
                    } else if (mno.startsWith("0")) {
                        mno = mno.substring(1);
                    }

                    smsObject.setSms_address(mno);

                    // The hash is a comma-joined line in this fixed order: type, country, network,
                    // night flag, SMS type.
                    smsObject.setHash(typeofcall + "," + receiverCountry + "," + callNetwork + "," + isNight + "," + smsTypes);
                    // Duplicates are detected by time and normalized address. This must run after
                    // the prefix strip so it matches stored addresses.
                    List<SMSObject> timeobjListcheck = realmCallSMSManager.getSMSListByTimeAndAddess(sms_time, mno);

                    if (timeobjListcheck.size() == 0) {
                        realm.beginTransaction();
                        realm.copyToRealm(smsObject);
                        realm.commitTransaction();
                    }

                }
            }
            realm.close();
            cur.close();
        }
    }

    public long getEndTimeOfToday() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

        return calendar.getTimeInMillis();
    }

    /**
     * The 30L keeps the product in long. 30 * 86400000 = 2592000000 exceeds the int maximum.
     */
    public long getStartTimeOf30days() {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(time.getTimeInMillis() - 30L * 24 * 60 * 60 * 1000);

        // The time is truncated to midnight after subtracting, so the start is 00:00:00.000 on the
        // thirtieth day back.
        time.set(Calendar.HOUR_OF_DAY, 0);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);

        return time.getTimeInMillis();
    }

    private void storeSmsInOperatorTable(Cursor cur, SQLiteDatabase database, String mno) {
        String body = cur.getString(cur.getColumnIndex("body"));
        // If the SIM column lookup throws, -1 is stored.
        int simId = -1;

        try {
            simId = cur.getInt(cur.getColumnIndex(SDKUtils.getSimIdColumnName(SDKUtils.getPhoneManufacturer(), 2)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        int id = cur.getInt(cur.getColumnIndex("_id"));

        ContentValues contentValues = new ContentValues();
        contentValues.put("sender_address", mno);
        contentValues.put("id", id);
        contentValues.put("msg_body", body);
        contentValues.put("sim_id", simId);
        // The timestamp records when the row was written, not when the message was sent or
        // received.
        contentValues.put("timestamp", Calendar.getInstance().getTimeInMillis());


        try {
            // CONFLICT_IGNORE leaves the existing row unchanged when a constraint conflicts.
            database.insertWithOnConflict("sms_inbox", null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }

}
