package com.soltabex.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltabex.R;
import com.soltabex.activity.SettingsActivity;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    private static ToggleButton transactionSwitch(SettingsActivity settings) {
        return (ToggleButton) settings.findViewById(R.id.trans_not).findViewById(R.id.switch_pref);
    }

    @Test
    public void turningTransactionNotificationsOffIsKeptAndSentForTheUser() throws Exception {
        Backend backend = Backend.start();
        backend.reset();
        // A user signed in with a verified number, kept as the sign-in screens keep it.
        String id = post(backend, "/signup", "oauthId=g-1&loginType=google&deviceId=d-1&onboardNumber=9810012345")
                .getAsJsonObject("soResponse").get("userId").getAsString();
        JsonObject user = post(backend, "/activate/mobile", "ssoid=" + id + "&mobile=9810012345&mobilecode=" + backend.otp("9810012345"));
        new SharedPrefManager(RuntimeEnvironment.getApplication()).setStringValue("user_data",
                new Gson().toJson(new Gson().fromJson(user.get("soResponse"), ProxyLoginUser.SoResponseEntity.class)));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(transactionSwitch(settings).isChecked());
        settings.findViewById(R.id.trans_not).performClick();
        for (int i = 0; i < 200 && backend.preferences(id)[0] != 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(new int[]{0, 1, 1, 1}, backend.preferences(id));

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(transactionSwitch(reopened).isChecked());
    }

    /** A form POST to the server stand-in, answered as JSON. */
    public static JsonObject post(Backend backend, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("content-type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
