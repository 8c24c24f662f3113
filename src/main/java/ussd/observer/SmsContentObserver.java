package ussd.observer;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import ussd.service.SmsStoringService;

/**
 * Watches the SMS provider; every change starts SmsStoringService, which stores the newest
 * operator message.
 */
public class SmsContentObserver extends ContentObserver {

    private final Context context;

    public SmsContentObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        context.startService(new Intent(context, SmsStoringService.class));
    }
}
