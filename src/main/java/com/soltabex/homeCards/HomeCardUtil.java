/*
 * Builds the look and wording of each home-screen card as a fresh CardRenderingDetails: colours
 * come from colour resources through ContextCompat, and texts come from string resources of the
 * given context. A few referral cards also read figures from the BranchPrefManager singleton and
 * put them into their messages or computed titles. getFragTypeFromCardId works apart from the
 * builders: it maps a card id string to one of the HomeCardsConstants layout type numbers. The
 * class keeps no state of its own, so the methods can be called in any order and any number of
 * times.
 */
package com.soltabex.homeCards;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.soltabex.R;
import com.soltabex.lib.managers.BranchPrefManager;

public class HomeCardUtil {

	/**
	 * Gets the feedback card details.
	 *
	 * @param context the context
	 * @return the feedback card details
	 */
	public static CardRenderingDetails getFeedbackCardDetails(Context context) {
		// Every builder allocates its own CardRenderingDetails, so a caller may change one
		// returned card without touching cards built by other calls.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.feedback_color));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		// Buttons take a ColorStateList from a selector resource, so their colour can change with
		// the view state, for example when pressed. Background and text colours are single
		// resolved int values.
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.edit_bg_tint_inactive_selector));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));

		// Texts are resolved through context.getString when the method runs, so they follow the
		// resources of the context passed in.
		cardDetails.setTitleTxt(context.getString(R.string.feedback_title));
		cardDetails.setMessageTxt(context.getString(R.string.feedback_message));
		cardDetails.setYesBtnTxt(context.getString(R.string.alright));
		cardDetails.setNoBtnTxt(context.getString(R.string.maybe_later));
		return cardDetails;
	}

	/**
	 * Do you like the app? Yes / No.
	 *
	 * @return the like app card details
	 */
	public static CardRenderingDetails getLikeAppCardDetails(Context context) {
		// Same white card as the feedback card. Only the title colour, the yes-button selector and
		// the four texts differ.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.likeus_color));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.edit_bg_tint_inactive_selector));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.likeus_color_selector));

		cardDetails.setTitleTxt(context.getString(R.string.like_title));
		cardDetails.setMessageTxt(context.getString(R.string.like_message));
		cardDetails.setYesBtnTxt(context.getString(R.string.ofcourse));
		cardDetails.setNoBtnTxt(context.getString(R.string.nope));
		return cardDetails;
	}

	/**
	 * Gets the rate card details.
	 *
	 * @param context the context
	 * @return the rate card details
	 */
	public static CardRenderingDetails getRateCardDetails(Context context) {
		// Same two-button white layout as the feedback and like-app cards, with the rate_us title
		// colour and its own texts.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.rate_us_color));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.edit_bg_tint_inactive_selector));

		cardDetails.setTitleTxt(context.getString(R.string.rate_title));
		cardDetails.setMessageTxt(context.getString(R.string.rate_message));
		cardDetails.setYesBtnTxt(context.getString(R.string.oh_yeah));
		cardDetails.setNoBtnTxt(context.getString(R.string.cant_fool));
		return cardDetails;
	}

	/**
	 * Complete-your-profile card ("number_update"): asks for the mobile number, and its one button
	 * opens the number verification.
	 *
	 * @param context the context
	 * @return the complete profile card details
	 */
	public static CardRenderingDetails getCompleteProfileCardDetails(Context context) {
		// Sets only the yes-button colour and text, with no no-button fields. This fits
		// getFragTypeFromCardId, which maps "number_update" to TYPE_FRAG_ONE_BTN.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.home_card_green));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));

		cardDetails.setTitleTxt(context.getString(R.string.complete_your_profile));
		cardDetails.setMessageTxt(context.getString(R.string.input_number_to_complete_profile));
		cardDetails.setYesBtnTxt(context.getString(R.string.verify_phone_txt));
		return cardDetails;
	}

	/**
	 * Refer and earn discount card details.
	 *
	 * @param context the context
	 * @return the refer and earn discount card details
	 */
	public static CardRenderingDetails getRefferalDiscountCardDetails(Context context) {
		// Another one-button card ("referral_discount" also maps to TYPE_FRAG_ONE_BTN). Unlike
		// most white cards, no message text colour is set here.
		CardRenderingDetails cardDetails = new CardRenderingDetails();

		// Preference values are read while the card is built, so the message shows the figures
		// stored at that moment. The card must be rebuilt to show later changes.
		BranchPrefManager pref = BranchPrefManager.getInstance(context);

		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.home_card_green));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));

		cardDetails.setTitleTxt(context.getString(R.string.refferal_title));
		// The message is joined from preference values instead of a string resource. Example: a
		// percentage of "10" and a max discount of "100" give "Enjoy your 10% cashback, upto a max
		// of " followed by the R.string.rs text, then "100 automatically when you choose to
		// recharge."
		cardDetails.setMessageTxt("Enjoy your " + pref.getInviteeReferralPercentage() + "% cashback, upto a max of " + context.getString(R.string.rs)
				+ pref.getReferralMaxDiscount() + " automatically when you choose to recharge.");
		cardDetails.setYesBtnTxt(context.getString(R.string.refferal_yes));
		return cardDetails;
	}

	/**
	 * Refer and earn discount card to supply the referral code.
	 *
	 * @param context the context
	 * @return the Referral code, code add card details
	 */
	public static CardRenderingDetails getRefferalCodeDiscountCardDetails(Context context) {
		// Reverses the usual colours: green background with white title and message. Both no and
		// yes texts are set, giving a two-button card.
		BranchPrefManager pref = BranchPrefManager.getInstance(context);
		CardRenderingDetails cardDetails = new CardRenderingDetails();

		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.home_card_green));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_light_selector));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.white_text_selector));

		cardDetails.setTitleTxt(context.getString(R.string.open_simsim));
		// Only the percentage is put into this message. Example: "15" yields "Well, what are you
		// waiting for? Redeem a 15% cashback right away!".
		cardDetails.setMessageTxt("Well, what are you waiting for? Redeem a " + pref.getInviteeReferralPercentage() + "% cashback right away!");
		cardDetails.setNoBtnTxt(context.getString(R.string.maybe_later));
		cardDetails.setYesBtnTxt(context.getString(R.string.let_me_enter));
		return cardDetails;
	}

	/**
	 * Gets the inivite friend card details.
	 *
	 * @param context the context
	 * @return the inivite friend card details
	 */
	public static CardRenderingDetails getInviteFriendCardDetails(Context context) {
		// Uses the same green-background, white-text style as the referral-code card, but also
		// shows a computed figure in the right-hand title.
		BranchPrefManager pref = BranchPrefManager.getInstance(context);

		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.home_card_green));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_light_selector));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.white_text_selector));

		cardDetails.setTitleTxt(context.getString(R.string.friend_money));
		cardDetails.setMessageTxt(context.getString(R.string.inivite_friends));
		cardDetails.setNoBtnTxt(context.getString(R.string.maybe_later));
		cardDetails.setYesBtnTxt(context.getString(R.string.lets_do_it));

		// This call runs after the friend_money title is set, so the title the card ends up with
		// is the value from getAmountClaimed.
		cardDetails.setTitleTxt(pref.getAmountClaimed());
		// Integer.parseInt throws NumberFormatException if the stored value is null, empty or not
		// a plain integer, and the card is then not returned at all.
		int refPercentage = Integer.parseInt(pref.getReferralMaxDiscount());
		String referralMaxLimit = pref.getReferralMaxLimit();
		int maxLimitInt = Integer.parseInt(referralMaxLimit);
		// The stored limit is increased by one before multiplying, so a stored "0" still yields
		// one unit of refPercentage.
		maxLimitInt += 1;
		// Worked example: getReferralMaxDiscount "50" and getReferralMaxLimit "4" give 50 * (4 +
		// 1) = 250, shown as "250". The product is int arithmetic, so very large stored values
		// wrap around instead of failing.
		cardDetails.setRightTitleTxt(String.valueOf(refPercentage * maxLimitInt));

		return cardDetails;
	}

	/**
	 * Gets the slash and dash card details.
	 *
	 * @param context the context
	 * @return the slash and dash card details
	 */
	public static CardRenderingDetails getSlashAnDashCardDetails(Context context) {
		// Sets the yes-button colour but no button texts, so any label must come from elsewhere or
		// from the object's defaults.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.couldnt_resist_color));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));

		cardDetails.setTitleTxt(context.getString(R.string.slash_and_dash));
		cardDetails.setMessageTxt(context.getString(R.string.save_on_calls));
		return cardDetails;
	}

	/**
	 * Gets the smart app discount card details.
	 *
	 * @param context the context
	 * @return the Couldn't resist discount card details
	 */
	public static CardRenderingDetails soltaBexDiscountCardDetails(Context context) {

		// Besides the normal face, this card fills the tap fields, which describe a second face
		// with its own background, button colour, text colour, image text and message.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.couldnt_resist_color));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.couldnt_resist_color_selector));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.edit_bg_tint_inactive_selector));

		cardDetails.setTitleTxt(context.getString(R.string.couldnt_resist));
		cardDetails.setMessageTxt(context.getString(R.string.little_token));
		cardDetails.setYesBtnTxt(context.getString(R.string.copy_code));

		// The tap face reuses the card's title colour as its background, so the second face
		// appears in the same accent colour.
		cardDetails.setTapBackgroundColor(ContextCompat.getColor(context, R.color.couldnt_resist_color));
		cardDetails.setTapBtnColor(ContextCompat.getColorStateList(context, R.color.grey_text_color));
		cardDetails.setTapTextColor(ContextCompat.getColor(context, R.color.white_alpha));
		cardDetails.setTapImageTxt(context.getString(R.string.yes_please));
		cardDetails.setTapMessageTxt(context.getString(R.string.we_have));

		return cardDetails;
	}

	/**
	 * Gets the discount card details.
	 *
	 * @param context the context
	 * @return the discount card details
	 */
	public static CardRenderingDetails getDiscountCardDetails(Context context) {
		// A two-button white card with a tap face. R.string.yes_please is used both as the
		// yes-button label and as the tap image text.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.home_card_green));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.edit_bg_tint_inactive_selector));

		cardDetails.setTitleTxt(context.getString(R.string.discount_unlocked_title));
		cardDetails.setMessageTxt(context.getString(R.string.discount_unlocked_message_1));
		cardDetails.setNoBtnTxt(context.getString(R.string.maybe_later));
		cardDetails.setYesBtnTxt(context.getString(R.string.yes_please));

		// TAP Background - intermediary card.
		cardDetails.setTapBackgroundColor(ContextCompat.getColor(context, R.color.dark_card_referal));
		// The tap button uses a selector, so, as on the main face, its colour can follow the
		// button state.
		cardDetails.setTapBtnColor(ContextCompat.getColorStateList(context, R.color.white_alpha_text_selector));
		cardDetails.setTapTextColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTapImageTxt(context.getString(R.string.yes_please));
		cardDetails.setTapMessageTxt(context.getString(R.string.user_discount));
		return cardDetails;
	}

	/**
	 * Gets the your data plan card details.
	 *
	 * @param context the context
	 * @return the your data plan card details
	 */
	public static CardRenderingDetails getYourDataPlanCardDetails(Context context) {
		// A data-usage card with a yes-button colour but no button texts, and data-usage title
		// colour.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.datausage_color_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));

		cardDetails.setTitleTxt(context.getString(R.string.your_data_plan));
		cardDetails.setMessageTxt(context.getString(R.string.consumed_data_usages));
		return cardDetails;
	}

	/**
	 * Gets the op app card details.
	 *
	 * @param context the context
	 * @return the op app card details
	 */
	public static CardRenderingDetails getopAppCardDetails(Context context) {
		// Sets no button colours or texts at all, only background, title and message styling plus
		// the two texts.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.datausage_color_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.data_intensive_apps));
		cardDetails.setMessageTxt(context.getString(R.string.app_consumed_max_data));
		return cardDetails;
	}

	// //////////////// Summery Cards //////////////////

	/**
	 * Gets the recent call summery details.
	 *
	 * @param context the context
	 * @return the recent call summery details
	 */
	public static CardRenderingDetails getRecentCallDetails(Context context) {
		// The summary cards below share one pattern: white background, accent title colour,
		// grey-tint message colour, and a title and message string with no buttons.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.recentcontact_color_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.recent_calls));
		cardDetails.setMessageTxt(context.getString(R.string.recent_calls_stats));
		return cardDetails;
	}

	/**
	 * Gets the recent sms details.
	 *
	 * @param context the context
	 * @return the recent sms details
	 */
	public static CardRenderingDetails getRecentSmsDetails(Context context) {
		// Same accent colour as the recent-calls card, which groups the two recent-contact cards
		// visually.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.recentcontact_color_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.recent_sms));
		cardDetails.setMessageTxt(context.getString(R.string.your_last_message));
		return cardDetails;
	}

	/**
	 * Gets the calling summery details.
	 *
	 * @param context the context
	 * @return the outgoing calling usages details
	 */
	public static CardRenderingDetails getCallingSummeryDetails(Context context) {
		// Outgoing-call summary, using the calling_primary accent.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.calling_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.outgoing_calls));
		cardDetails.setMessageTxt(context.getString(R.string.your_outgoing_usages));
		return cardDetails;
	}

	/**
	 * Gets the std summery details.
	 *
	 * @param context the context
	 * @return the std summery details
	 */
	public static CardRenderingDetails getSTDSummeryDetails(Context context) {
		// STD summary and the STD top-contact card below both use std_primary, so they match
		// visually.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.std_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.std_calling));
		cardDetails.setMessageTxt(context.getString(R.string.your_std_usages));
		return cardDetails;
	}

	/**
	 * Gets the std top contact card details.
	 *
	 * @param context the context
	 * @return the std top contact card details
	 */
	public static CardRenderingDetails getStdTopContactCardDetails(Context context) {
		// Identical styling to the STD summary card; only the two strings differ.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.std_primary));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.top_std_contacts));
		cardDetails.setMessageTxt(context.getString(R.string.favorites_std_contacts));
		return cardDetails;
	}

	// ///////// Roaming Cards ############

	/**
	 * Gets the roaming alert card detail.
	 *
	 * @param context the context
	 * @return the roaming alert card detail
	 */
	public static CardRenderingDetails getRoamingAlertCardDetail(Context context) {

		// The main face sets colours but no title or message text. The only texts set are on the
		// tap face, which uses the same roaming_card background as the main face.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.roaming_card));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));
		cardDetails.setNoBtnColor(ContextCompat.getColorStateList(context, R.color.edit_bg_tint_inactive_selector));

		// No tap button colour is set here, unlike the discount cards that also fill a tap face.
		cardDetails.setTapBackgroundColor(ContextCompat.getColor(context, R.color.roaming_card));
		cardDetails.setTapTextColor(ContextCompat.getColor(context, R.color.white_alpha));
		cardDetails.setTapImageTxt(context.getString(R.string.yes_please));
		cardDetails.setTapMessageTxt(context.getString(R.string.you_are_roaming));

		return cardDetails;
	}

	/**
	 * Gets the roaming analysis card details.
	 *
	 * @param context the context
	 * @return the roaming analysis card details
	 */
	public static CardRenderingDetails getRoamingAnalysisCardDetails(Context context) {
		// White card with the roaming colour as title accent, the reverse of the roaming alert's
		// coloured background.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.roaming_card));
		cardDetails.setMessageTextColor(ContextCompat.getColor(context, R.color.edit_bg_tint_active));

		cardDetails.setTitleTxt(context.getString(R.string.roaming_usages));
		cardDetails.setMessageTxt(context.getString(R.string.traveling_much_roaming));
		return cardDetails;
	}

	/**
	 * COMING SOON CARD DETAILS.
	 *
	 * @param context the context
	 * @return the coming soon card details
	 */
	public static CardRenderingDetails getComingSoonCardDetails(Context context) {
		// One yes button with a label. No message text colour and no no-button fields are set.
		CardRenderingDetails cardDetails = new CardRenderingDetails();
		cardDetails.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		cardDetails.setTitleTextColor(ContextCompat.getColor(context, R.color.likeus_color));
		cardDetails.setYesBtnColor(ContextCompat.getColorStateList(context, R.color.home_green_txt_selector));

		cardDetails.setTitleTxt(context.getString(R.string.magic_underway));
		cardDetails.setMessageTxt(context.getString(R.string.magic_underway_2));
		cardDetails.setYesBtnTxt(context.getString(R.string.alright_text));
		return cardDetails;
	}

	/**
	 * Gets the fragment type from the respective Card id.
	 *
	 * @param cardId the card id
	 * @return the frag type from card id
	 */
	public static int getFragTypeFromCardId(String cardId) {
		// Any id not matched below keeps this default, so an unknown id such as "xyz" returns
		// TYPE_FRAG_ONE_BTN (0).
		int type = HomeCardsConstants.TYPE_FRAG_ONE_BTN;
		// The comparison is made on cardId itself, so a null id throws NullPointerException.
		// Matching ignores case, so "RECHARGE" and "recharge" both return TYPE_FRAG_RECHARGE (3).
		if (cardId.equalsIgnoreCase("recharge")) {
			type = HomeCardsConstants.TYPE_FRAG_RECHARGE;
		} else if (cardId.equalsIgnoreCase("referral_discount") || cardId.equalsIgnoreCase("number_update")) {
			type = HomeCardsConstants.TYPE_FRAG_ONE_BTN;
		} else if (cardId.equalsIgnoreCase("get_referred")) {
			type = HomeCardsConstants.TYPE_FRAG_TWO_BTN;
		} else if (cardId.equalsIgnoreCase("referral")) {
			// Example: "Referral" matches here case-insensitively and returns TYPE_FRAG_IMAGE (2).
			// The id "referral_discount" is already caught above because the checks run in order.
			type = HomeCardsConstants.TYPE_FRAG_IMAGE;
		} else if (cardId.equalsIgnoreCase("order_status")) {
			type = HomeCardsConstants.TYPE_FRAG_ORDER;
		} else if (cardId.equalsIgnoreCase("feedback")) {
			// "feedback" maps to the like-app layout type (5), not to a type named after feedback.
			type = HomeCardsConstants.TYPE_FRAG_LIKEAPP;
		} else if (cardId.equalsIgnoreCase("recommend_combo")) {
			type = HomeCardsConstants.TYPE_FRAG_COMBO;
		}else if (cardId.equalsIgnoreCase("refer_earn")) {
				// Example: "refer_earn" returns TYPE_FRAG_REFER_EARN (17), the highest value
				// defined in HomeCardsConstants.
				type = HomeCardsConstants.TYPE_FRAG_REFER_EARN;
			}
		return type;
	}

}
