package ussd.service;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Telephony;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import java.util.ArrayList;
import java.util.List;

import ussd.sms.OperatorMatcher;
import ussd.sms.SmsMessage;
import ussd.database.SmsDatabase;
import ussd.database.SmsTransaction;
import ussd.utils.OperatorLoader;
import ussd.utils.Utils;

/**
 * Scans the SMS inbox on the worker thread for messages whose sender matches a known operator.
 */
public class SmsStoringService extends IntentService {

    private SmsDatabase smsDb;
    private SharedPrefManager prefManager;

    public SmsStoringService() {
        super("SmsStoringService");

    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        prefManager = new SharedPrefManager(getApplicationContext());

        // The first run scans the last 90 days once and then sets all_sms_processed. Every run,
        // the first included, then reads the newest message.
        if(!prefManager.getStringValue("all_sms_processed").equalsIgnoreCase("yes")) {
            storeSmsFromInbox(2);
            prefManager.setStringValue("all_sms_processed", "yes");
        }
        storeSmsFromInbox(1);
    }

    private ArrayList<Integer> getOperatorIds(){
        ArrayList<Integer> operatorIds = new ArrayList<>();
        String oprId1 = prefManager.getStringValue("operator_id_1");
        String oprId2 = prefManager.getStringValue("operator_id_2");
        // A missing or non-numeric id is skipped, so the list holds zero, one or two ids.
        try{
            operatorIds.add(Integer.parseInt(oprId1));
        }catch (Exception ignored){}
        try{
            operatorIds.add(Integer.parseInt(oprId2));
        }catch (Exception ignored){}

        return operatorIds;
    }

    // limit 1 reads only the newest inbox message, any other value the last 90 days
    private void storeSmsFromInbox(int limit) {
        smsDb = new SmsDatabase(SmsStoringService.this);
        Cursor cursor = null;

        try {
            Uri uri = Uri.parse("content://sms/inbox");
            List<OperatorMatcher> operatorMatchers = OperatorLoader.loadOperatorMatchers(this);
            if(limit == 1){
                cursor = getContentResolver().query(uri, null, null, null, "date DESC LIMIT 1");
            }else{
                // 90 days in milliseconds is 1000 * 86400 * 90 = 7,776,000,000. That exceeds int
                // range, which is why every factor is long.
                long date = System.currentTimeMillis() - (1000L * 86400L * 90L);
                // Only the newest 1000 messages are read, even if more fall inside the window.
                cursor = getContentResolver().query(uri, null, "date > ?", new String[]{""+date}, "date DESC LIMIT 1000");
            }

            if (cursor != null && cursor.getCount() > 0) {
                SmartLog.e("storeSMS: count: ", cursor.getCount()+"");
                cursor.moveToFirst();

                // One transaction object is shared by every message in the scan.
                SmsTransaction smsTransaction = new SmsTransaction();
                do {
                    int id = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
                    String phoneNumber = cursor.getString(cursor.getColumnIndex("address"));

                    for(OperatorMatcher matcher: operatorMatchers){
                        if(matcher.matches(phoneNumber)){
                            SmsMessage smsMessage = new SmsMessage();
                            smsMessage.setMessageId(id);
                            String phoneModal = Utils.detectPhoneModal();
                            // The column holding the SIM id is named differently on different
                            // phone models.
                            String key = Utils.getSimIdExtraKey(phoneModal, 2);
                            int subscriptionId = cursor.getInt(cursor.getColumnIndex(key));

                            smsMessage.setSubscriptionId(subscriptionId);
                            smsMessage.setType(cursor.getInt(cursor.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.TYPE)));
                            smsMessage.setAddress(phoneNumber);
                            smsMessage.setBody(cursor.getString(cursor.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.BODY)));
                            smsMessage.setDate(cursor.getLong(cursor.getColumnIndex(Telephony.TextBasedSmsColumns.DATE)));
                            // Any message older than two days marks the shared transaction as
                            // neither pending nor stored.
                            if((System.currentTimeMillis() - (1000L * 86400L * 2L)) > smsMessage.getDate()){
                                smsTransaction.setPending(false);
                                smsTransaction.setStored(false);
                            }
                            // Once a matcher for one of the user's own operators hits, the
                            // remaining matchers are skipped.
                            if(getOperatorIds().indexOf(matcher.getOperatorId()) >= 0) {
                                smsDb.addTransaction(smsMessage, matcher.getOperatorId(), smsTransaction);
                                SmartLog.e("storeSMS: position: ", cursor.getPosition() + " " + smsMessage.getSubscriptionId() + " " + smsMessage.getBody().substring(0, Math.min(10, smsMessage.getBody().length())));
                                break;
                            }
                        }
                    }
                    // Pending data is sent only after the last row is read. An exception skips the
                    // send.
                    if (!cursor.moveToNext()) {
                        SmartLog.e("storeSMS: ", "Finished");
                        Utils.sendPendingData(SmsStoringService.this);
                        break;
                    }
                } while (true);
            }
        }catch (Exception e){
            SmartLog.e("storeSMS: ", "Error");
            e.printStackTrace();
        }finally {
            if(cursor != null) {
                cursor.close();
            }
        }
    }
}
