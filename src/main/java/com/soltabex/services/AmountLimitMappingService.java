package com.soltabex.services;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.model.AmountLimitModel;
import com.soltabex.util.AppUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Run once a day by the alarm AppUtils.initializeAmountLimitService sets: fetches the minimum
 * recharge amount of each service provider and stores the reply (an AmountLimitModel) with
 * AppUtils.setAmountLimitJson. A failed or unreadable reply keeps the stored mapping.
 */
public class AmountLimitMappingService extends IntentService {

    public AmountLimitMappingService() {
        super("AmountLimitMappingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (!SDKUtils.isNetworkConnected(this)) {
            return;
        }
        HttpURLConnection con = null;
        BufferedReader reader = null;
        try {
            URL url = new URL("https://api.example/recharger-api-1.4/recharge/amountLimit");
            con = (HttpURLConnection) url.openConnection();
            con.setReadTimeout(20000);
            con.setConnectTimeout(20000);
            con.setRequestMethod("GET");
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();

            String json = response.toString();
            if (!TextUtils.isEmpty(json)) {
                AmountLimitModel model = new Gson().fromJson(json, AmountLimitModel.class);
                if (model != null && model.getBodyList() != null) {
                    AppUtils.setAmountLimitJson(getApplicationContext(), json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
