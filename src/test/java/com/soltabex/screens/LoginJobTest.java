package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.WalletActivity;
import com.soltabex.backend.Backend;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.SignUpOnSmartAppModel;
import com.soltabex.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Sign-in from the wallet with the account the device holds: the server asks for a mobile number,
 * and the OTP SMS sent to it verifies the user.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private static final String MOBILE = "9810012345";
    private Backend backend;

    @Before
    public void freshServer() throws Exception {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void googleAccountVerifiedByTheOtpSmsSignsTheUserIn() throws Exception {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("asha@example.com", "com.google"));
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        wallet.findViewById(R.id.wallet_balance_layout).performClick();
        IntentForResult toLogin = nextStarted(wallet);
        assertEquals(LoginSignUpMainActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        LoginSignUpMainActivity login = Robolectric.buildActivity(LoginSignUpMainActivity.class, toLogin.intent).setup().get();
        login.findViewById(R.id.google_plus_login).performClick();

        // The account has no number yet: the user enters one.
        IntentForResult ask = nextStarted(login);
        assertEquals(VerifyMobileNumber.class.getName(), ask.intent.getComponent().getClassName());
        VerifyMobileNumber verify = Robolectric.buildActivity(VerifyMobileNumber.class, ask.intent).setup().get();
        ((EditText) verify.findViewById(R.id.mobile_et)).setText(MOBILE);
        verify.findViewById(R.id.btn_verify_mobile).performClick();
        shadowOf(login).receiveResult(ask.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());

        // The code is sent to the number; its SMS reaches the waiting OTP screen through IncomingSms.
        IntentForResult wait = nextStarted(login);
        OTPwaitScreen otp = Robolectric.buildActivity(OTPwaitScreen.class, wait.intent).setup().get();
        String sms = "Verification code for your mobile is " + backend.otp(MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new byte[][]{deliverPdu("VK-SMARTP", sms)}));
        for (int i = 0; i < 500 && !otp.isFinishing(); i++) {
            idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());
        shadowOf(login).receiveResult(wait.intent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        ProxyLoginUser.SoResponseEntity user = AppUtils.getLoggedInSSODetails(login);
        assertEquals(MOBILE, user.getVerifiedMobile());
        assertEquals("asha@example.com", user.getPrimaryEmailId());

        // Back in the wallet, which has no top-up waiting: it stays open.
        shadowOf(wallet).receiveResult(toLogin.intent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        idle();
        assertFalse(wallet.isFinishing());
    }

    @Test
    public void eachButtonSignsInOnlyWithAnAccountOfItsKind() throws Exception {
        for (int button : new int[]{R.id.google_plus_login, R.id.facebook_login}) {
            LoginSignUpMainActivity login = loginFromWallet();
            login.findViewById(button).performClick();
            idle();
            assertTrue(shows(login.getWindow().getDecorView(), login.getString(R.string.facebook_login_server_response)));
            assertNull(shadowOf(login).getNextStartedActivityForResult());
        }

        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("ravi@example.com", "com.facebook.auth.login"));
        LoginSignUpMainActivity login = loginFromWallet();
        login.findViewById(R.id.google_plus_login).performClick();
        idle();
        assertTrue(shows(login.getWindow().getDecorView(), login.getString(R.string.facebook_login_server_response)));
        login.findViewById(R.id.facebook_login).performClick();
        assertEquals(VerifyMobileNumber.class.getName(), nextStarted(login).intent.getComponent().getClassName());
    }

    @Test
    public void otpScreenOpenedWithoutAFromExtraGoesHomeOnceVerified() throws Exception {
        // HomeCardImageBtn and EditProfileDialog open the login screen with no "from" extra.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("asha@example.com", "com.google"));
        LoginSignUpMainActivity login = Robolectric.buildActivity(LoginSignUpMainActivity.class).setup().get();
        login.findViewById(R.id.google_plus_login).performClick();
        IntentForResult ask = nextStarted(login);
        VerifyMobileNumber verify = Robolectric.buildActivity(VerifyMobileNumber.class, ask.intent).setup().get();
        ((EditText) verify.findViewById(R.id.mobile_et)).setText(MOBILE);
        verify.findViewById(R.id.btn_verify_mobile).performClick();
        shadowOf(login).receiveResult(ask.intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());

        IntentForResult wait = nextStarted(login);
        assertNull(wait.intent.getStringExtra("from"));
        OTPwaitScreen otp = Robolectric.buildActivity(OTPwaitScreen.class, wait.intent).setup().get();
        // Back from editing the number, with no new one verified, the screen keeps waiting.
        otp.findViewById(R.id.edit_pen).performClick();
        shadowOf(otp).receiveResult(nextStarted(otp).intent, Activity.RESULT_CANCELED, null);
        assertFalse(otp.isFinishing());
        String sms = "Verification code for your mobile is " + backend.otp(MOBILE);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new byte[][]{deliverPdu("VK-SMARTP", sms)}));
        for (int i = 0; i < 500 && !otp.isFinishing(); i++) {
            idle();
        }
        assertTrue("the OTP screen stays open", otp.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MOBILE, AppUtils.getLoggedInSSODetails(otp).getVerifiedMobile());
    }

    @Test
    public void signUpAnswerWithoutAnInviteeCouponIsRead() {
        String body = "{\"referralCode\":\"ABCD_1234\",\"inviteeGC\":{},\"preferences\":{\"smsPref\":1}}";
        SignUpOnSmartAppModel answer = SignUpOnSmartAppModel.arraySignUpOnSmartAppModelFromData(
                "[{\"header\":{\"status\":\"OK\",\"errors\":{}},\"body\":" + body + "}]").get(0);
        assertEquals("ABCD_1234", answer.getBody().getReferralCode());
        assertNull(answer.getBody().getInviteeGC());
    }

    private static LoginSignUpMainActivity loginFromWallet() {
        Intent fromWallet = new Intent(RuntimeEnvironment.getApplication(), LoginSignUpMainActivity.class)
                .putExtra("from", "WalletFragment");
        return Robolectric.buildActivity(LoginSignUpMainActivity.class, fromWallet).setup().get();
    }

    private static IntentForResult nextStarted(Activity activity) throws InterruptedException {
        IntentForResult started = null;
        for (int i = 0; i < 500 && started == null; i++, idle()) {
            started = shadowOf(activity).getNextStartedActivityForResult();
        }
        assertNotNull("no screen started", started);
        return started;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The main looper runs Retrofit's answers, which come from the server stand-in's threads. */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /** A GSM SMS-DELIVER PDU: alphanumeric sender, 7-bit text (letters, digits, space and '-' as in ASCII). */
    private static byte[] deliverPdu(String sender, String text) {
        byte[] from = pack(sender), body = pack(text), pdu = new byte[14 + from.length + body.length];
        System.arraycopy(new byte[]{0, 0x04, (byte) (from.length * 2), (byte) 0xD0}, 0, pdu, 0, 4);
        System.arraycopy(from, 0, pdu, 4, from.length);
        System.arraycopy(new byte[]{0, 0, 0x52, 0x10, 0x10, 0, 0, 0, 0, (byte) text.length()}, 0, pdu, 4 + from.length, 10);
        System.arraycopy(body, 0, pdu, 14 + from.length, body.length);
        return pdu;
    }

    private static byte[] pack(String s) {
        byte[] out = new byte[(s.length() * 7 + 7) / 8];
        for (int i = 0, bit = 0; i < s.length(); i++, bit += 7) {
            out[bit / 8] |= (byte) (s.charAt(i) << (bit % 8));
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (s.charAt(i) >> (8 - bit % 8));
            }
        }
        return out;
    }
}
