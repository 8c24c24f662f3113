package com.soltabex.lib.data;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Handler;

import com.soltabex.lib.services.SmsStoringService;

/**
 * Watches the SMS provider and hands every change on to SmsStoringService, which stores the new
 * messages.
 */
public class SmsDataObserver extends ContentObserver {

    private final Context context;

    public SmsDataObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        context.startService(new Intent(context, SmsStoringService.class));
    }
}
