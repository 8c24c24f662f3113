package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.util.BranchAndParseUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Refer & Earn for a signed-in user whose code the app has not stored yet. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest {

    private Backend backend;

    @Before
    public void freshServer() throws Exception {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void referralScreenShowsTheCodeTheServerGaveTheUserAndAFriendWhoJoined() throws Exception {
        JsonObject me = signUp("fb-1", "9810012345");
        ProxyLoginUser.SoResponseEntity user = new Gson().fromJson(me.get("soResponse"), ProxyLoginUser.SoResponseEntity.class);
        String code = me.getAsJsonObject("completeRegistrationResponse").getAsJsonObject("body").get("referralCode").getAsString();
        // As the sign-in screens keep a signed-in user.
        Context context = RuntimeEnvironment.getApplication();
        new SharedPrefManager(context).setStringValue("user_data", new Gson().toJson(user));
        BranchAndParseUtils.saveBranchPrefData(context, user);
        // A friend signs up and takes the code.
        String friend = signUp("fb-2", "9810054321").getAsJsonObject("soResponse").get("userId").getAsString();
        post("/referral/getReferred", "data=" + URLEncoder.encode("{\"referralCode\":\"" + code + "\",\"ssoId\":\"" + friend + "\"}", "UTF-8"));

        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class,
                new Intent().putExtra("from", "refer_earn")).setup().get();
        TextView shown = referral.findViewById(R.id.referral_code);
        View activityLog = referral.findViewById(R.id.right_action_bar);
        for (int i = 0; i < 500 && (!code.contentEquals(shown.getText()) || activityLog.getVisibility() != View.VISIBLE); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(code, shown.getText().toString());
        assertEquals(View.VISIBLE, activityLog.getVisibility());
    }

    /** Signs a Facebook user up with a verified number on the server, as the sign-in screens do. */
    private JsonObject signUp(String facebookId, String mobile) throws Exception {
        String id = post("/signup", "oauthId=" + facebookId + "&loginType=facebook&deviceId=d-" + facebookId + "&onboardNumber=" + mobile)
                .getAsJsonObject("soResponse").get("userId").getAsString();
        return post("/activate/mobile", "ssoid=" + id + "&mobile=" + mobile + "&mobilecode=" + backend.otp(mobile));
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("content-type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
