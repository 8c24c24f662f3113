package ussd.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;

import ussd.observer.SmsContentObserver;

/**
 * Keeps an observer on the SMS provider, including descendant URIs, for the lifetime of the
 * service.
 */
public class SmsService extends Service {

    private SmsContentObserver smsObserver;
    private Context context;

    public SmsService(){
        this.context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        registerSmsObserver();
    }

    private void registerSmsObserver() {
        smsObserver = new SmsContentObserver(new Handler(), context);
        context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true,
                smsObserver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and registers the observer again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the observer that onCreate registered.
        context.getContentResolver().unregisterContentObserver(smsObserver);
    }
}
