package com.soltabex.lib.services;

import android.app.IntentService;
import android.content.Intent;

import com.soltabex.lib.constants.ApiEndpoints;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.SDKUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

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
            final SharedPrefManager sharedPrefManager = new SharedPrefManager(WelcomeEmailService.this);
            String email = SDKUtils.getPrimaryEmail(getApplicationContext());
            if (!SDKUtils.isStringNullEmpty(email)) {
                Map<String, String> param = new HashMap<>();
                param.put("email", email);
                param.put("deviceId", SDKUtils.getDeviceID(this));
                // Once sent, SplashActivity no longer starts this service; a failure leaves it for the next launch.
                new RestClient(ApiEndpoints.BASE_REGISTRATION_ADDRESS, null, this).getApiService().sendWelcomeEmail(param, new Callback<Response>() {
                    @Override
                    public void success(Response body, Response response) {
                        sharedPrefManager.setIntValue("is_email_send", 1);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
            }
        }
    }
}
