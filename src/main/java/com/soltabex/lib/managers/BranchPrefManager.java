/*
 * Keeps the referral, branch-user and notification settings in one private SharedPreferences file,
 * branch_pref, behind a lazily created singleton. Typed public getters and setters each map one
 * fixed key to the file through five private helpers. Reads return the stored value or a default
 * (false, null or "0"), and every write goes through one shared editor followed by apply().
 * clearSharedPrefs resets a fixed subset of these keys; the rest keep their values across a clear.
 */
package com.soltabex.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class BranchPrefManager {
	/**
	 * File name passed to getSharedPreferences; changing it starts from an empty file and leaves
	 * the old values unread.
	 */
	private static final String SHARED_PREF_FILE = "branch_pref";
	/**
	 * Singleton set by the first getInstance call; every private helper reads and writes through
	 * this instance's fields.
	 */
	private static BranchPrefManager prefHelper_;
	private SharedPreferences appSharedPrefs_;
	/**
	 * One editor created in the constructor and reused for every write; each put is followed at
	 * once by apply(), so no change stays pending between calls.
	 */
	private SharedPreferences.Editor prefsEditor_;

	private BranchPrefManager(Context context) {
		appSharedPrefs_ = context.getSharedPreferences(SHARED_PREF_FILE,
				Context.MODE_PRIVATE);
		prefsEditor_ = appSharedPrefs_.edit();
	}

	/**
	 * Creates the instance on the first call only, so the Context given then is the one whose
	 * preferences are used; Context arguments on later calls are ignored.
	 */
	public static BranchPrefManager getInstance(Context context) {
		if (prefHelper_ == null)
			prefHelper_ = new BranchPrefManager(context);
		return prefHelper_;
	}

	/**
	 * Returns false when the key is absent. Results come back as Object, so each public getter
	 * casts them to Boolean or String.
	 */
	private Object readBooleanFromPrefs(String key) {
		return prefHelper_.appSharedPrefs_.getBoolean(key, false);
	}

	private Object readStringFromPrefs(String key) {
		return prefHelper_.appSharedPrefs_.getString(key, null);
	}

	/**
	 * Same read as readStringFromPrefs, but an absent key gives "0" instead of null.
	 */
	private Object readStringFromPrefsNotNull(String key) {
		return prefHelper_.appSharedPrefs_.getString(key, "0");
	}

	/**
	 * putBoolean takes a primitive, so a null val throws NullPointerException on unboxing. apply()
	 * updates the in-memory values at once and writes to disk in the background.
	 */
	private void writeBooleanToPrefs(String key, Boolean val) {
		prefHelper_.prefsEditor_.putBoolean(key, val);
		prefHelper_.prefsEditor_.apply();
	}

	private void writeStringToPrefs(String key, String val) {
		prefHelper_.prefsEditor_.putString(key, val);
		prefHelper_.prefsEditor_.apply();
	}

	/**
	 * Strings are set to the empty string rather than removed, so after a clear their getters
	 * return "" and not null, and getReferralReferrerCount returns "" instead of "null". Keys not
	 * listed here keep their values, among them referral_amount_claimed, referral_expiry_time, the
	 * min, max and discount limits, referral_percentage, the email, SMS and push flags,
	 * showWelcomeMsg, isReferSkipClicked, isReferredDevice and isReferredNumber.
	 */
	public void clearSharedPrefs() {
		setCurrentBranchUserName("");
		setCurrentBranchUserIdentity("");
		setCurrentDeviceID("");
		setCurrentUserChannel("");
		setCurrentUserReferralCode("");
		setCurrentUserReferralLink("");
		setCurrentUserGCCode("");
		setCurrentUserImageUrl("");
		setReferralRedeemableAmount("");
		setReferralReferrerCount("");
		setReferralEarningAmount("");
		setIsActiveInviteeGC(false);
		setReferralBranchUserName("");
		setReferralBranchUserIdentity("");
		setReferralChannel("");
		setReferralDeviceID("");
		setReferralUserImageURL("");
		setIsReferredUser(false);
		// The Integer setters store true only for 1, so passing 0 here stores false.
		setHasMadeFirstTransaction(0);
		setIsNewDevice(0);
	}

	public String getAmountClaimed() {
		return (String) readStringFromPrefs("referral_amount_claimed");
	}

	public String getCurrentBranchUserIdentity() {
		return (String) readStringFromPrefs("current_branch_user_identity");
	}

	public String getCurrentBranchUserName() {
		return (String) readStringFromPrefs("current_branch_user_name");
	}

	public String getCurrentDeviceID() {
		return (String) readStringFromPrefs("current_device_id");
	}

	public String getCurrentUserChannel() {
		return (String) readStringFromPrefs("current_user_channel");
	}

	public String getCurrentUserGCCode() {
		return (String) readStringFromPrefs("current_user_gc_code");
	}

	public String getCurrentUserImageURL() {
		return (String) readStringFromPrefs("current_user_image_url");
	}

	public String getCurrentUserReferralCode() {
		return (String) readStringFromPrefs("current_user_ref_code");
	}

	public String getCurrentUserReferralLink() {
		return (String) readStringFromPrefs("current_user_ref_link");
	}

	public Boolean getEmailNotificationState() {
		return (Boolean) readBooleanFromPrefs("emailPref");
	}

	public Boolean getHasMadeFirstTransaction() {
		return (Boolean) readBooleanFromPrefs("hasDoneFirstTransaction");
	}

	/**
	 * Gives "0" when never set, as do the max discount and the max and min limit getters below.
	 */
	public String getInviteeReferralPercentage() {
		return (String) readStringFromPrefsNotNull("referral_percentage");
	}

	public Boolean getIsActiveInviteeGC() {
		return (Boolean) readBooleanFromPrefs("is_Active_Invitee_GC");
	}

	public Boolean getIsNewDevice() {
		return (Boolean) readBooleanFromPrefs("isNewDevice");
	}

	public Boolean getIsReferSkipClicked() {
		return (Boolean) readBooleanFromPrefs("isReferSkipClicked");
	}

	public Boolean getIsReferredDevice() {
		return (Boolean) readBooleanFromPrefs("isReferredDevice");
	}

	public Boolean getIsReferredNumber() {
		return (Boolean) readBooleanFromPrefs("isReferredNumber");
	}

	public Boolean getIsReferredUser() {
		return (Boolean) readBooleanFromPrefs("is_referred_user");
	}

	public Boolean getPromotionalPushState() {
		return (Boolean) readBooleanFromPrefs("pushPromotionalPref");
	}

	public String getReferralBranchUserIdentity() {
		return (String) readStringFromPrefs("referral_branch_user_identity");
	}

	public String getReferralBranchUserName() {
		return (String) readStringFromPrefs("referral_branch_user_name");
	}

	public String getReferralChannel() {
		return (String) readStringFromPrefs("referral_channel");
	}

	public String getReferralDeviceID() {
		return (String) readStringFromPrefs("referral_device_id");
	}

	public String getReferralEarningAmount() {
		return (String) readStringFromPrefs("referral_earning_amount");
	}

	public String getReferralExpiry() {
		return (String) readStringFromPrefs("referral_expiry_time");
	}

	public String getReferralMaxDiscount() {
		return (String) readStringFromPrefsNotNull("referral_max_discount");
	}

	public String getReferralMaxLimit() {
		return (String) readStringFromPrefsNotNull("referral_max_limit");
	}

	public String getReferralMinLimit() {
		return (String) readStringFromPrefsNotNull("referral_min_limit");
	}

	public String getReferralRedeemableAmount() {
		return (String) readStringFromPrefs("referral_redeemable_amount");
	}

	/**
	 * Unlike the other string getters this one does not cast: String.valueOf on the null of an
	 * absent key returns the four-character string "null", not null.
	 */
	public String getReferralReferrerCount() {
		return String.valueOf(readStringFromPrefs("referral_referrer_count"));
	}

	public String getReferralUserImageURL() {
		return (String) readStringFromPrefs("referral_user_image_url");
	}

	public Boolean getSMSNotificationState() {
		return (Boolean) readBooleanFromPrefs("smsPref");
	}

	public Boolean getShowWelcomeMessage() {
		return (Boolean) readBooleanFromPrefs("showWelcomeMsg");
	}

	public Boolean getTransactionalPushState() {
		return (Boolean) readBooleanFromPrefs("pushTransPref");
	}

	public void setAmountClaimed(String amountclaimed) {
		writeStringToPrefs("referral_amount_claimed",
				amountclaimed);
	}

	public void setCurrentBranchUserIdentity(String uid) {
		writeStringToPrefs("current_branch_user_identity", uid);
	}

	public void setCurrentBranchUserName(String userName) {
		writeStringToPrefs("current_branch_user_name", userName);
	}

	public void setCurrentDeviceID(String deviceID) {
		writeStringToPrefs("current_device_id", deviceID);
	}

	public void setCurrentUserChannel(String channel) {
		writeStringToPrefs("current_user_channel", channel);
	}

	public void setCurrentUserGCCode(String gcCode) {
		writeStringToPrefs("current_user_gc_code", gcCode);
	}

	public void setCurrentUserImageUrl(String url) {
		writeStringToPrefs("current_user_image_url", url);
	}

	public void setCurrentUserReferralCode(String referralCode) {
		writeStringToPrefs("current_user_ref_code",
				referralCode);
	}

	public void setCurrentUserReferralLink(String referralLink) {
		writeStringToPrefs("current_user_ref_link",
				referralLink);
	}

	public void setEmailNotificationState(Boolean enable) {
		writeBooleanToPrefs("emailPref", enable);
	}

	/**
	 * Stores a boolean from an int flag: 1 gives true, and any other value, such as 0 or 2, gives
	 * false. The Integer is unboxed for the comparison, so null throws NullPointerException.
	 */
	public void setHasMadeFirstTransaction(Integer first) {
		writeBooleanToPrefs("hasDoneFirstTransaction",
				(first == 1) ? true : false);
	}

	public void setInviteeReferralPercentage(String percentage) {
		writeStringToPrefs("referral_percentage",
				percentage);
	}

	public void setIsActiveInviteeGC(Boolean activeGC) {
		writeBooleanToPrefs("is_Active_Invitee_GC", activeGC);
	}

	public void setIsNewDevice(Integer isNew) {
		writeBooleanToPrefs("isNewDevice",
				(isNew == 1) ? true : false);
	}

	public void setIsReferSkipClicked(Boolean skipped) {
		writeBooleanToPrefs("isReferSkipClicked", skipped);
	}

	/**
	 * Same 1-means-true mapping as setHasMadeFirstTransaction, kept under a key separate from
	 * isReferredNumber.
	 */
	public void setIsReferredDevice(Integer isReferred) {
		writeBooleanToPrefs("isReferredDevice",
				(isReferred == 1) ? true : false);
	}

	public void setIsReferredNumber(Integer isReferred) {
		writeBooleanToPrefs("isReferredNumber",
				(isReferred == 1) ? true : false);
	}

	public void setIsReferredUser(Boolean isRferred) {
		writeBooleanToPrefs("is_referred_user", isRferred);
	}

	public void setPromotionalPushState(Boolean enable) {
		writeBooleanToPrefs("pushPromotionalPref", enable);
	}

	public void setReferralBranchUserIdentity(String branchIdentity) {
		writeStringToPrefs("referral_branch_user_identity",
				branchIdentity);
	}

	public void setReferralBranchUserName(String branchName) {
		writeStringToPrefs("referral_branch_user_name",
				branchName);
	}

	public void setReferralChannel(String channel) {
		writeStringToPrefs("referral_channel", channel);
	}

	public void setReferralDeviceID(String deviceID) {
		writeStringToPrefs("referral_device_id", deviceID);
	}

	public void setReferralEarningAmount(String amount) {
		writeStringToPrefs("referral_earning_amount", amount);
	}

	public void setReferralExpiry(String expiry) {
		writeStringToPrefs("referral_expiry_time", expiry);
	}

	public void setReferralMaxDiscount(String maxdiscount) {
		writeStringToPrefs("referral_max_discount", maxdiscount);
	}

	public void setReferralMaxLimit(String maxLimit) {
		writeStringToPrefs("referral_max_limit", maxLimit);
	}

	public void setReferralMinLimit(String minLimit) {
		writeStringToPrefs("referral_min_limit", minLimit);
	}

	public void setReferralRedeemableAmount(String redeemableAmount) {
		writeStringToPrefs("referral_redeemable_amount",
				redeemableAmount);
	}

	public void setReferralReferrerCount(String referrercount) {
		writeStringToPrefs("referral_referrer_count",
				referrercount);
	}

	public void setReferralUserImageURL(String imageURL) {
		writeStringToPrefs("referral_user_image_url", imageURL);
	}

	public void setSMSNotificationState(Boolean enable) {
		writeBooleanToPrefs("smsPref", enable);
	}

	public void setShowWelcomeMessage(Boolean show) {
		writeBooleanToPrefs("showWelcomeMsg", show);
	}

	public void setTransactionalPushState(Boolean enable) {
		writeBooleanToPrefs("pushTransPref", enable);
	}

}
