/*
 * Background IntentService that, for each intent, asks the RealmUTMmanager singleton to upload
 * stored UTM data to the server; the intent's extras are not read.
 */
package com.soltabex.lib.services.events;

import android.app.IntentService;
import android.content.Intent;

import com.soltabex.lib.managers.RealmUTMmanager;

public class SendUtmDataToBackend extends IntentService {

    public SendUtmDataToBackend() {
        super("SendUtmDataToBackend");
    }
    public SendUtmDataToBackend(String name) {
        super(name);
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        RealmUTMmanager.getInstance(this).sendDataToServer(this);
    }
}
