package com.soltabex;

import android.provider.Settings;

import com.soltabex.backend.Backend;

/**
 * The tests' shared setup, which Robolectric uses in place of RechargerApplication: the device's
 * id that a phone always has, and the server stand-in with its URL mapping, before the app starts.
 */
public class TestRechargerApplication extends RechargerApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7d2c9b3f4e60");
        Backend.start();
        super.onCreate();
    }
}
