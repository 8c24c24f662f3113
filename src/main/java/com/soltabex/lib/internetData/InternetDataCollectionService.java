/*
 * Refreshes data-usage records and call/SMS records, each gated by a timestamp stored through
 * SharedPrefManager. On M and later with usage-stats permission, InternetDataUsageUtilMarshmallow
 * refreshes data at most once per ten minutes. Otherwise InternetDataUsageUtil refreshes on every
 * intent. Call and SMS records then re-sync through RealmCallSMSManager once more than twenty
 * minutes have passed since the stored sync time.
 */
package com.soltabex.lib.internetData;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import java.util.Calendar;

public class InternetDataCollectionService extends IntentService {


    /**
     * Epoch millis of the last call/SMS sync. A value of 0 means it has never synced.
     */
    private static final String SHARED_PREFERENCE_LAST_CALL_SMS_UPDATE_TIME = "SHARED_PREFERENCE_LAST_CALL_SMS_UPDATE_TIME";
    /**
     * Epoch millis of the last data refresh. A value of 0 means it is unset.
     */
    public static final String SP_LAST_DATA_UPDATE_TIME = "SP_LAST_DATA_UPDATE_TIME";

    public InternetDataCollectionService() {
        super("InternetDataCollectionService");
    }

    public InternetDataCollectionService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPrefManager sharedPrefManager = new SharedPrefManager(this);

        //check if it was last updated before current time or it has never been updated
        long currentTime = Calendar.getInstance().getTimeInMillis();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SDKUtils.hasUsageStatsPermission(this)) {


            // Seeding an unset stamp with a time later than currentTime makes the check below
            // fail. As a result, the first refresh waits ten minutes.
            if (sharedPrefManager.getLongValue(SP_LAST_DATA_UPDATE_TIME) == 0) {

                sharedPrefManager.setLongValue(SP_LAST_DATA_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
            }

            // The threshold 10 * 60 * 1000 is 600,000 ms. For example, a last refresh at 1,000,000
            // and a current time of 1,700,000 differ by 700,000, which exceeds it, so a refresh
            // runs.
            if((currentTime - sharedPrefManager.getLongValue(SP_LAST_DATA_UPDATE_TIME)) > 10 * 60 * 1000){

                InternetDataUsageUtilMarshmallow usageUtilMarshmallow = InternetDataUsageUtilMarshmallow.getInstance(this);

                usageUtilMarshmallow.updateDataMarshmallow(getApplicationContext());

                sharedPrefManager.setLongValue(SP_LAST_DATA_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
            }

        }
        else{

            if (sharedPrefManager.getLongValue(SP_LAST_DATA_UPDATE_TIME) == 0) {

                sharedPrefManager.setLongValue(SP_LAST_DATA_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
            }

            // This unconditional overwrite makes the seed above redundant on this branch, which
            // never throttles.
            sharedPrefManager.setLongValue(SP_LAST_DATA_UPDATE_TIME, Calendar.getInstance().getTimeInMillis());
            InternetDataUsageUtil internetDataUsageUtil = InternetDataUsageUtil.getInstance(this);
            internetDataUsageUtil.updateData(this);
        }
        long lastUpdatedTime = sharedPrefManager.getLongValue(SHARED_PREFERENCE_LAST_CALL_SMS_UPDATE_TIME);
        // A stored time later than currentTime is reset to now. Without this, the difference below
        // would stay negative and syncing would never run.
        if (lastUpdatedTime == 0 || lastUpdatedTime > currentTime ) {
            lastUpdatedTime = Calendar.getInstance().getTimeInMillis();
            sharedPrefManager.setLongValue(SHARED_PREFERENCE_LAST_CALL_SMS_UPDATE_TIME, lastUpdatedTime);
        }




        // The threshold 1000 * 60 * 20 is 1,200,000 ms, or twenty minutes.
        if(currentTime - lastUpdatedTime > 1000 * 60 * 20) {
            SmartLog.e("CallSmsSync", "UPDATE CALL SMS RECORD");
            RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager.getInstance(this);
            realmCallSMSManager.updateCallSMSRecord(this);
            // The stored value is the time captured at the start of this run, not the time after
            // the sync finishes.
            sharedPrefManager.setLongValue(SHARED_PREFERENCE_LAST_CALL_SMS_UPDATE_TIME, currentTime);

        }else{
            SmartLog.e("CallSmsSync", "DO NOT UPDATE CALL SMS RECORD");
        }
    }





}
