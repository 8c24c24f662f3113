// Stand-in for Play services' AdvertisingIdClient on a device with Play services: the device's advertising id, a random
// UUID made at the first call and kept in the device's "advertising_id" preferences, so every call gets the same one.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        SharedPreferences device = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        if (!device.contains("id")) {
            device.edit().putString("id", UUID.randomUUID().toString()).commit();
        }
        return new Info(device.getString("id", null));
    }

    public static final class Info {

        private final String advertisingId;

        public Info(String advertisingId) {
            this.advertisingId = advertisingId;
        }

        public String getId() {
            return advertisingId;
        }
    }
}
