package com.soltabex.lib.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import com.soltabex.lib.data.SmsDataObserver;
import com.soltabex.lib.managers.SharedPrefManager;

import java.util.Calendar;

public class SmsService extends Service {

    //Intializing all required variables
    private Context context = this;
    private SmsDataObserver observer;
    private SharedPrefManager sharedPrefManager;
    /* 6 hr in millisecond */
    private long SYNC_TIME_INTERVAL = 6 * 60 * 60 * 1000;
    /* 7 days in millisecond */
    private long ONE_WEEK_INTERVAL = 7 * 24 * 60 * 60 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The weekly alarm is only scheduled after onboarding has been marked complete with the
        // value 1.
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        sharedPrefManager = new SharedPrefManager(SmsService.this);
        if (sharedPrefManager.getIntValue("onboarding_successfully") == 1) {
            Intent intent = new Intent(SmsService.this, UpdateMNPCallLog.class);
            // Request code 4 identifies this PendingIntent. Scheduling again with the same code
            // and intent reuses the existing one.
            PendingIntent pendingIntent = PendingIntent.getService(SmsService.this, 4, intent, 0);
            /*ALARM FOR ONCE A WEEK*/
            alarmManager.setRepeating(AlarmManager.RTC, Calendar.getInstance().getTimeInMillis(), ONE_WEEK_INTERVAL, pendingIntent);
        }
        // This flag stays 1 while the service is alive and is reset to 0 in onDestroy.
        sharedPrefManager.setIntValue("sms_service_launched", 1);
        initializeSmsObserver();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sharedPrefManager.setIntValue("sms_service_launched", 0);
        getContentResolver().unregisterContentObserver(observer);
    }

    private void initializeSmsObserver() {
        observer = new SmsDataObserver(new Handler(), context);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After being killed, the system recreates the service and may call this with a null
        // intent.
        return START_STICKY;
    }


}
