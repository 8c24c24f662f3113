package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.screens.WalletStatementActivity;
import com.soltabex.util.AppUtils;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The wallet screens against the server stand-in, for a user signed in the way the login screens keep one. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobTest {

    private Backend backend;

    @Before
    public void signIn() throws Exception {
        backend = Backend.start();
        backend.reset();
        String mobile = "9810012345";
        String id = post("/signup", "oauthId=g-1&loginType=google&deviceId=d-1&onboardNumber=" + mobile)
                .getAsJsonObject("soResponse").get("userId").getAsString();
        JsonObject activated = post("/activate/mobile", "ssoid=" + id + "&mobile=" + mobile + "&mobilecode=" + backend.otp(mobile));
        ProxyLoginUser.SoResponseEntity user = new Gson().fromJson(activated.get("soResponse"), ProxyLoginUser.SoResponseEntity.class);
        // As LoginSignUpMainActivity and OTPwaitScreen keep the signed-in user and the wallet balance.
        Context context = RuntimeEnvironment.getApplication();
        new SharedPrefManager(context).setStringValue("user_data", new Gson().toJson(user));
        AppUtils.setWalletAmount(activated.getAsJsonObject("completeRegistrationResponse").getAsJsonObject("body")
                .getAsJsonObject("openWalletData").get("balanceAmount").getAsInt(), context);
        // A top-up paid at the gateway after sign-in: the balance kept at sign-in (0) is out of date.
        long order = post("/wallet/loadPGVoucher", "{\"ssoId\":\"" + user.getUserId() + "\",\"pgAmount\":\"250\"}")
                .getAsJsonObject("body").get("orderId").getAsLong();
        assertTrue(backend.markPaid(order));
    }

    @Test
    public void walletScreenShowsTheBalanceTheServerHolds() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        waitFor(wallet, R.id.wallet_balance_text, wallet.getString(R.string.rs) + 250);
    }

    @Test
    public void giftCouponIsAddedToTheBalanceAndTheStatement() throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        String rs = wallet.getString(R.string.rs);
        waitFor(wallet, R.id.wallet_balance_text, rs + 250);
        wallet.findViewById(R.id.gift_coupon_rb).performClick();
        TextView code = wallet.findViewById(R.id.promo_edit);
        code.setText("GIFT100");
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);

        waitFor(wallet, R.id.wallet_balance_text, rs + 350);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(message, message.startsWith("GIFT100") && message.endsWith(" " + rs + 350 + "."));

        Thread.sleep(2100); // the screen ignores a tap within 2 s (wall clock) of the last one
        wallet.findViewById(R.id.wallet_statement_text).performClick();
        Intent opened = shadowOf(wallet).getNextStartedActivity();
        assertEquals(WalletStatementActivity.class.getName(), opened.getComponent().getClassName());
        WalletStatementActivity statement = Robolectric.buildActivity(WalletStatementActivity.class, opened).setup().get();
        ListView list = statement.findViewById(R.id.walletStatementList);
        for (int i = 0; i < 500 && list.getAdapter().getCount() < 2; i++) { // the top-up and the coupon
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("Added through Gift Voucher", ((TextView) newest.findViewById(R.id.title)).getText().toString());
        assertEquals("+ " + rs + 100, ((TextView) newest.findViewById(R.id.amountTxt)).getText().toString());
    }

    private static void waitFor(Activity activity, int id, String text) throws InterruptedException {
        TextView view = activity.findViewById(id);
        for (int i = 0; i < 500 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(text, view.getText().toString());
    }

    private JsonObject post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("content-type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
