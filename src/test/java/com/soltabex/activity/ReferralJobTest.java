package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.fragments.SettingsJobTest;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.managers.HomeScreenConnectionManagerNew;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Refer & Earn for a signed-in user whose code the app has not stored yet, and its terms on a signed-out device. */
@RunWith(RobolectricTestRunner.class)
public class ReferralJobTest {

    private Backend backend;

    @Before
    public void freshServer() throws Exception {
        backend = Backend.start();
        backend.reset();
    }

    @Test
    public void referralScreenShowsTheCodeTheServerGaveTheUserTheTermsAndAFriendWhoJoined() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BranchPrefManager terms = BranchPrefManager.getInstance(context);
        // Signed out, the device gets the catalogue's general terms.
        HomeScreenConnectionManagerNew.getInstance(context).getReferralDetails(context);
        for (int i = 0; i < 500 && !"10".equals(terms.getInviteeReferralPercentage()); i++) {
            idle();
        }
        assertEquals("10", terms.getInviteeReferralPercentage());
        assertEquals("25", terms.getReferralMaxDiscount());

        JsonObject me = signUp("fb-1", "9810012345");
        String code = me.getAsJsonObject("completeRegistrationResponse").getAsJsonObject("body").get("referralCode").getAsString();
        // A friend, signed in on this device, takes the code on the Refer & Earn screen and signs out.
        signIn(signUp("fb-2", "9810054321"));
        ReferralActivity asFriend = Robolectric.buildActivity(ReferralActivity.class,
                new Intent().putExtra("from", "get_referred")).setup().get();
        Dialog getReferred = ShadowDialog.getLatestDialog();
        ((EditText) getReferred.findViewById(R.id.promo_edit)).setText(code);
        getReferred.findViewById(R.id.apply_button).performClick();
        View getReferredButton = asFriend.findViewById(R.id.getReferredBtn);
        for (int i = 0; i < 500 && getReferredButton.getVisibility() != View.GONE; i++) {
            idle();
        }
        assertEquals(View.GONE, getReferredButton.getVisibility());
        AppUtils.logoutUser(context);

        signIn(me);
        HomeScreenConnectionManagerNew.getInstance(context).getReferralDetails(context);
        for (int i = 0; i < 500 && !"1".equals(terms.getReferralReferrerCount()); i++) {
            idle();
        }
        assertEquals("1", terms.getReferralReferrerCount());
        ReferralActivity referral = Robolectric.buildActivity(ReferralActivity.class,
                new Intent().putExtra("from", "refer_earn")).setup().get();
        TextView shown = referral.findViewById(R.id.referral_code);
        View activityLog = referral.findViewById(R.id.right_action_bar);
        for (int i = 0; i < 500 && (!code.contentEquals(shown.getText()) || activityLog.getVisibility() != View.VISIBLE); i++) {
            idle();
        }
        assertEquals(code, shown.getText().toString());
        assertEquals(View.VISIBLE, activityLog.getVisibility());
        assertEquals("Share this code and earn 10% of your friends' recharge amounts.",
                ((TextView) referral.findViewById(R.id.tooltipText)).getText().toString());
        // Share taps within five seconds of the clock's start are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        referral.findViewById(R.id.invite_others).performClick();
        String shared = shadowOf(referral).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.endsWith(" to get upto \u20b925 cashback on your first recharge."));
    }

    /** Keeps the user signed in on this device, as the sign-in screens do. */
    private void signIn(JsonObject signedUp) {
        ProxyLoginUser.SoResponseEntity user = new Gson().fromJson(signedUp.get("soResponse"), ProxyLoginUser.SoResponseEntity.class);
        Context context = RuntimeEnvironment.getApplication();
        new SharedPrefManager(context).setStringValue("user_data", new Gson().toJson(user));
        BranchAndParseUtils.saveBranchPrefData(context, user);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    /** Signs a Facebook user up with a verified number on the server, as the sign-in screens do. */
    private JsonObject signUp(String facebookId, String mobile) throws Exception {
        String id = SettingsJobTest.post(backend, "/signup", "oauthId=" + facebookId + "&loginType=facebook&deviceId=d-" + facebookId + "&onboardNumber=" + mobile)
                .getAsJsonObject("soResponse").get("userId").getAsString();
        return SettingsJobTest.post(backend, "/activate/mobile", "ssoid=" + id + "&mobile=" + mobile + "&mobilecode=" + backend.otp(mobile));
    }
}
