package com.soltabex.util;

import android.content.Context;
import android.text.TextUtils;

import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ReferrerBranchDetails;
import com.soltabex.sharedPreference.PushNotificationPrefManager;

import io.branch.referral.Branch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static managers are reassigned by each method that fetches them, so they hold whatever the
 * last call stored.
 */
public class BranchAndParseUtils {


    public static BranchPrefManager branchPrefManager;
    public static PushNotificationPrefManager pushPrefManager;

    /**
     * Sends a "signup_success" event to Branch with the current user's referral details.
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
     * String.valueOf stores a null field as the text "null"; the user is marked referred only when
     * the raw name is non-empty.
     */
    private static void setReferrerBranchDetails(ReferrerBranchDetails referrerBranchDetails, Context context) {
        branchPrefManager = BranchPrefManager.getInstance(context);

        branchPrefManager.setReferralBranchUserName(String.valueOf(referrerBranchDetails.getBody().getCurrent_branch_user_name()));
        branchPrefManager.setReferralBranchUserIdentity(String.valueOf(referrerBranchDetails.getBody().getCurrent_branch_user_identity()));
        branchPrefManager.setReferralUserImageURL(String.valueOf(referrerBranchDetails.getBody().getCurrent_user_image_url()));
        branchPrefManager.setReferralChannel(String.valueOf(referrerBranchDetails.getBody().getCurrent_user_channel()));

        if (!TextUtils.isEmpty(referrerBranchDetails.getBody().getCurrent_branch_user_name())) {
            branchPrefManager.setIsReferredUser(true);
        }
    }


    public static void subscribeAndEventTrackForUA(Context context, String userId) {
    }

    public static void subscribeToDevicePushChannel(Context context) {
        pushPrefManager = PushNotificationPrefManager.getInstance(context);
    }


    /**
     * The tag is "app_version_" plus the version name, e.g. "app_version_2.1".
     */
    public static void subscribeToLatestAppVersion(Context context) {

        SharedPrefManager sharedPrefManager = new SharedPrefManager(context);

        String appVersion = "app_version_" + AppUtils.getAppVersionName(context);

        String oldAppVersion = sharedPrefManager.getStringValue("old_app_version");

        // Runs only when the version changed since the last stored one.
        if (!appVersion.equals(oldAppVersion)) {

            // Unsubscribing comes before subscribing, so the device never keeps both version tags.
            unsubscribeFromPushTag(context, oldAppVersion);

            subscribeToPushTag(context, appVersion);

            // Saved last, so the next launch on the same version skips the tag change.
            sharedPrefManager.setStringValue("old_app_version", appVersion);
        }
    }

    public static void unsubscribeFromPushChannelOnLogout(Context context) {

        branchPrefManager = BranchPrefManager.getInstance(context);
    }

    public static void subscribeToPushChannelOnLogin(final Context context) {

        pushPrefManager = PushNotificationPrefManager.getInstance(context);
        branchPrefManager = BranchPrefManager.getInstance(context);

        pushPrefManager.setHasUserLogged(true);

    }

    public static void unsubscribeFromPushTag(Context context, String tag) {
    }

    public static void subscribeToPushTag(Context context, String tag) {
    }

    public static void processPushBeforeReferral(Context context) {
    }
}
