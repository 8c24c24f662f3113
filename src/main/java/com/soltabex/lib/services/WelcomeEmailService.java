package com.soltabex.lib.services;

import android.app.IntentService;
import android.content.Intent;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;

public class WelcomeEmailService extends IntentService {

    /**
     * The empty string only names the IntentService worker thread.
     */
    public WelcomeEmailService() {
        super("");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing runs without a network connection or without a non-empty primary email.
        if (SDKUtils.isNetworkConnected(WelcomeEmailService.this)) {
            SharedPrefManager sharedPrefManager = new SharedPrefManager(WelcomeEmailService.this);
            String email = SDKUtils.getPrimaryEmail(getApplicationContext());
            if (!SDKUtils.isStringNullEmpty(email)) {
            }
        }
    }
}
