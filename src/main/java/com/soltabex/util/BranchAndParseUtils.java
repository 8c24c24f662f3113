/*
 * Gathers the app's referral and push-tag helpers. They store the signed-in user and any referrer
 * in Branch preferences, build JSON payloads for the registration and referral requests, and fetch
 * referral earnings and referrer details from the registration server. They also add or remove
 * Urban Airship push tags. The two static manager fields are shared state that methods refresh
 * before use; the asynchronous earnings callback reads branchPrefManager when the reply arrives.
 * saveBranchPrefData fills the current-user values that initiateSingUpWebHook sends, and
 * fetchReferrerBranchDetails fills the referral values that getUserRegistrationData includes.
 */
package com.soltabex.util;

import android.content.Context;
import android.text.TextUtils;

import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.ReferrerBranchDetails;
import com.soltabex.lib.model.ReferrerEarnings;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.soltabex.wifimain.NotificationsUtils;
import com.urbanairship.UAirship;

import io.branch.referral.Branch;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BranchAndParseUtils {


    /**
     * Each static method that reads this field assigns it from BranchPrefManager.getInstance
     * first; ReferrerEarningsCallback relies on the value set by the fetch method that started its
     * request.
     */
    public static BranchPrefManager branchPrefManager;
    /**
     * Set by the push subscription methods; only subscribeToPushChannelOnLogin goes on to use it.
     */
    public static PushNotificationPrefManager pushPrefManager;

    /**
     * Sends a signup_success custom event to Branch with the current user's stored Branch values
     * and this device's id. If a JSON put fails, the error is printed and the event still goes out
     * with the fields put before the failure.
     */
    public static void initiateSingUpWebHook(Context context) {
        branchPrefManager = BranchPrefManager.getInstance(context);

        JSONObject eventObj = new JSONObject();
        try {
            eventObj.put("current_branch_user_identity", branchPrefManager.getCurrentBranchUserIdentity());
            eventObj.put("current_branch_user_name", branchPrefManager.getCurrentBranchUserName());
            eventObj.put("current_user_channel", branchPrefManager.getCurrentUserChannel());
            eventObj.put("current_user_image_url", branchPrefManager.getCurrentUserImageURL());
            eventObj.put("current_user_gc_code", branchPrefManager.getCurrentUserGCCode());
            eventObj.put("current_user_ref_code", branchPrefManager.getCurrentUserReferralCode());
            eventObj.put("current_user_ref_link", branchPrefManager.getCurrentUserReferralLink());
            eventObj.put("current_device_id", AppUtils.getDeviceIDForSSO(context));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Branch branch = Branch.getInstance(context);
        branch.userCompletedAction("signup_success", eventObj);

    }

    /**
     * Copies the referrer from a fetch reply into the referral prefs. String.valueOf stores a
     * missing value as the text "null", which the isEmpty check below does not see, because that
     * check reads the reply, not the prefs.
     */
    private static void setReferrerBranchDetails(ReferrerBranchDetails referrerBranchDetails, Context context) {
        branchPrefManager = BranchPrefManager.getInstance(context);

        branchPrefManager.setReferralBranchUserName(String.valueOf(referrerBranchDetails.getBody().getCurrent_branch_user_name()));
        branchPrefManager.setReferralBranchUserIdentity(String.valueOf(referrerBranchDetails.getBody().getCurrent_branch_user_identity()));
        branchPrefManager.setReferralUserImageURL(String.valueOf(referrerBranchDetails.getBody().getCurrent_user_image_url()));
        branchPrefManager.setReferralChannel(String.valueOf(referrerBranchDetails.getBody().getCurrent_user_channel()));

        // Only the referrer name decides the referred flag, and nothing here sets it back to
        // false, so an earlier true stays.
        if (!TextUtils.isEmpty(referrerBranchDetails.getBody().getCurrent_branch_user_name())) {
            branchPrefManager.setIsReferredUser(true);
        }
    }


    /**
     * Keeps the signed-in user as the current Branch user: the identity, name, picture and device
     * that this user's referral links carry and that the referral code is generated for.
     */
    public static void saveBranchPrefData(Context context, ProxyLoginUser.SoResponseEntity user) {
        branchPrefManager = BranchPrefManager.getInstance(context);
        branchPrefManager.setCurrentBranchUserIdentity(user.getUserId());
        branchPrefManager.setCurrentBranchUserName(user.getFirstName());
        branchPrefManager.setCurrentUserImageUrl(AppUtils.getUserProfilePicUrl(context, user));
        branchPrefManager.setCurrentDeviceID(AppUtils.getDeviceIDForSSO(context));
    }

    /**
     * The "completeregistration" form of a signed-up user: who they are, this device, and the
     * referrer whose Branch link brought them, if any.
     */
    public static String getUserRegistrationData(Context context, ProxyLoginUser.SoResponseEntity user) {
        branchPrefManager = BranchPrefManager.getInstance(context);
        JSONObject data = new JSONObject();
        try {
            data.put("ssoId", user.getUserId());
            data.put("fName", user.getFirstName());
            data.put("lName", user.getLastName());
            data.put("email", user.getPrimaryEmailId());
            data.put("phNo", user.getVerifiedMobile());
            data.put("imgUrl", AppUtils.getUserProfilePicUrl(context, user));
            data.put("deviceId", AppUtils.getDeviceIDForSSO(context));
            JSONObject referrer = new JSONObject();
            // The referral values are whatever setReferrerBranchDetails last stored; before any
            // referrer is fetched, they are whatever BranchPrefManager returns for unset values.
            referrer.put("current_branch_user_identity", branchPrefManager.getReferralBranchUserIdentity());
            referrer.put("current_branch_user_name", branchPrefManager.getReferralBranchUserName());
            referrer.put("current_user_channel", branchPrefManager.getReferralChannel());
            referrer.put("current_user_image_url", branchPrefManager.getReferralUserImageURL());
            referrer.put("current_device_id", branchPrefManager.getReferralDeviceID());
            data.put("referrerBranchDetails", referrer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSON failure keeps the fields put so far, so the returned string can be partial but is
        // never null.
        return data.toString();
    }

    /**
     * The "data" of the get-referred request: the typed referral code and the signed-in user
     * taking it. null when nobody is signed in.
     */
    public static String getReferredData(Context context, String referralCode) {
        ProxyLoginUser.SoResponseEntity user = AppUtils.getLoggedInSSODetails(context);
        if (user == null) {
            return null;
        }
        JSONObject data = new JSONObject();
        try {
            data.put("referralCode", referralCode);
            data.put("ssoId", user.getUserId());
            data.put("email", user.getPrimaryEmailId());
            data.put("deviceId", AppUtils.getDeviceIDForSSO(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }

    /**
     * Fetches the current Branch user's referral earnings into the Branch prefs, which the
     * referral screens and cards read.
     */
    public static void fetchReferralEarnings(Context context) {
        branchPrefManager = BranchPrefManager.getInstance(context);
        // The user identity is read from prefs at call time, so the request names a user only if
        // saveBranchPrefData has run before.
        new RestClient("https://app.example/registration-api-1.4", null, context).getApiService()
                .getReferrerEarnings(branchPrefManager.getCurrentBranchUserIdentity(), new ReferrerEarningsCallback());
    }

    /**
     * Same as fetchReferralEarnings for a signed-out device: the server sends the general
     * referral terms.
     */
    public static void fetchLogoutReferralEarnings(Context context) {
        branchPrefManager = BranchPrefManager.getInstance(context);
        new RestClient("https://app.example/registration-api-1.4", null, context).getApiService()
                .getLogoutReferrerEarnings(new ReferrerEarningsCallback());
    }

    /**
     * Stores the earnings and terms of a status "1" reply; anything else, or a failed request,
     * keeps the stored values.
     */
    private static class ReferrerEarningsCallback implements Callback<ReferrerEarnings> {
        @Override
        public void success(ReferrerEarnings earnings, Response response) {
            // Each check guards one level of the reply: the header status must be the string "1"
            // and the body must be present before any value is written.
            if (earnings != null && earnings.getHeader() != null && "1".equals(earnings.getHeader().getStatus())
                    && earnings.getBody() != null) {
                ReferrerEarnings.BodyEntity body = earnings.getBody();
                // Each value is stored as text through String.valueOf; for example, a total of 250
                // is saved as "250".
                branchPrefManager.setReferralEarningAmount(String.valueOf(body.getTotalEarnings()));
                branchPrefManager.setReferralRedeemableAmount(String.valueOf(body.getAmountRedeemable()));
                branchPrefManager.setAmountClaimed(String.valueOf(body.getAmountClaimed()));
                branchPrefManager.setReferralReferrerCount(String.valueOf(body.getReferralReferrerCount()));
                branchPrefManager.setReferralMaxLimit(String.valueOf(body.getReferralMaxLimit()));
                branchPrefManager.setReferralMinLimit(String.valueOf(body.getInviteeMinLimit()));
                branchPrefManager.setReferralMaxDiscount(String.valueOf(body.getInviteeMaxDiscount()));
                branchPrefManager.setInviteeReferralPercentage(String.valueOf(body.getInviteeDiscountPercentage()));
            }
        }

        @Override
        public void failure(RetrofitError error) {
        }
    }

    /**
     * Fetches who referred the signed-in user and stores it through setReferrerBranchDetails.
     */
    public static void fetchReferrerBranchDetails(final Context context) {
        // Without a signed-in user, no request is made.
        ProxyLoginUser.SoResponseEntity user = AppUtils.getLoggedInSSODetails(context);
        if (user == null) {
            return;
        }
        new RestClient("https://app.example/registration-api-1.4", null, context).getApiService()
                .getReferrerBranchDetails(user.getUserId(), new Callback<ReferrerBranchDetails>() {
                    @Override
                    public void success(ReferrerBranchDetails referrerBranchDetails, Response response) {
                        // A reply without a body writes nothing; any other reply replaces all four
                        // referral fields and may set the referred flag.
                        if (referrerBranchDetails != null && referrerBranchDetails.getBody() != null) {
                            setReferrerBranchDetails(referrerBranchDetails, context);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }

    /**
     * Marks the device with the event's name as a push tag (callers pass the event, e.g.
     * "user_registered", as eventName).
     */
    public static void subscribeAndEventTrackForUA(Context context, String eventName) {
        subscribeToPushTag(context, eventName);
    }

    /**
     * Only stores the push preference manager in the shared field; no tag or channel is added
     * here.
     */
    public static void subscribeToDevicePushChannel(Context context) {
        pushPrefManager = PushNotificationPrefManager.getInstance(context);
    }


    /**
     * Keeps a single app-version push tag, made of "app_version_" plus this build's version name.
     * When the stored tag differs, the old tag is removed, the new one added, and the new tag
     * saved.
     */
    public static void subscribeToLatestAppVersion(Context context) {

        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);

        String appVersion = "app_version_" + AppUtils.getAppVersionName(context);

        String oldAppVersion = sharedPrefManager.getStringValue("old_app_version");

        if (!appVersion.equals(oldAppVersion)) {

            // On a first run the stored value may be empty or null, and it is passed to the
            // removal as it is, while subscribeToPushTag below skips empty tags.
            unsubscribeFromPushTag(context, oldAppVersion);

            subscribeToPushTag(context, appVersion);

            // The tag is saved after subscribing, so a later launch with the same version name
            // skips all three steps.
            sharedPrefManager.setStringValue("old_app_version", appVersion);
        }
    }

    public static void unsubscribeFromPushChannelOnLogout(Context context) {

        // Only refreshes the shared Branch manager field; no tag is removed here.
        branchPrefManager = BranchPrefManager.getInstance(context);
    }

    public static void subscribeToPushChannelOnLogin(final Context context) {

        pushPrefManager = PushNotificationPrefManager.getInstance(context);
        branchPrefManager = BranchPrefManager.getInstance(context);

        // Records the logged-in state in the push prefs; no channel or tag is added here.
        pushPrefManager.setHasUserLogged(true);

    }

    public static void unsubscribeFromPushTag(Context context, String tag) {
        NotificationsUtils.unsubscribeFromPushTag(tag);
    }

    /**
     * Whether this device's push registration carries the tag.
     */
    public static boolean verifyTagSubscription(String tag) {
        // Reads the tags from the shared UAirship instance, so Urban Airship must already be set
        // up when this runs.
        return UAirship.shared().getPushManager().getTags().contains(tag);
    }

    /**
     * An empty or missing tag is not added.
     */
    public static void subscribeToPushTag(Context context, String tag) {
        if (!TextUtils.isEmpty(tag)) {
            NotificationsUtils.subscribeAndEventTrackForUA(tag);
        }
    }

    /**
     * Has an empty body, so calling it has no effect.
     */
    public static void processPushBeforeReferral(Context context) {
    }
}
