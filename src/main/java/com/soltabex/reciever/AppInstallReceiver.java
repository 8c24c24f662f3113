/*
 * Reads the "referrer" extra of a received broadcast, splits it into key=value pairs and saves the
 * utm_source and utm_medium values through SharedPrefManager; nothing is stored when the referrer
 * is null or empty.
 */
package com.soltabex.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.soltabex.lib.managers.SharedPrefManager;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is for getting referral parameters
 */
public class AppInstallReceiver extends BroadcastReceiver {

    SharedPrefManager sharedPrefManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        String data = intent.getExtras().getString("referrer");
        try {
            if (!TextUtils.isEmpty(data)) {
                Map<String, String> map = new HashMap<>();
                sharedPrefManager = new SharedPrefManager(context);
                // For "utm_source=a&utm_medium=b" this gives "utm_source=a" and "utm_medium=b"; a
                // value that itself contains '=' keeps only its first piece.
                String[] param = data.split("&");
                for (String index : param) {
                    String[] split2 = index.split("=");
                    // A pair without '=' or without a value is skipped. A repeated
                    // key keeps its last value.
                    if (split2.length > 1) map.put(split2[0], split2[1]);
                }

                // A key absent from the referrer is passed on as null.
                sharedPrefManager.setStringValue("utm_source", map.get("utm_source"));
                sharedPrefManager.setStringValue("utm_medium", map.get("utm_medium"));
            }
        } catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
    }
}
