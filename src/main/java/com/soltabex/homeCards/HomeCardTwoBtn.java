/*
 * Builds a two-button home card from a card name and handles its buttons. Taps are logged to the
 * Tag Manager data layer and Apsalar, and may open referral or login screens. The constructor
 * resolves colours and strings through setCardRenderingDetails, so loadView only copies the stored
 * fields onto the views. Only "get_referred" gets details. Any other name leaves the strings and
 * button colour lists null and the int colours at zero. Both buttons carry the card name as their
 * tag, which onClick passes to onYesClick or onNoClick.
 */
package com.soltabex.homeCards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.ReferralActivity;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

public class HomeCardTwoBtn implements View.OnClickListener {

	Context mContext;
	private DataLayer mDataLayer;
	private FontUtility mFontUtility;
	String cardName;
	String mTitleString;
	String mMessageString;
	String mYesString;
	String mNoString;
	int titleTextColor, messageTextColor;
	int backgroundColor;
	ColorStateList yesBtnColor, noBtnColor;

	public HomeCardTwoBtn(String cardName, Context context) {
		this.mContext = context;
		this.cardName = cardName;
		mDataLayer = TagManager.getInstance(context).getDataLayer();
		mFontUtility = new FontUtility(mContext);
		setCardRenderingDetails();
	}

	// //////////////////////////////////////////////////////////////////////
	/* HOME - CARD - CLICK LISTENERS */

	private void onNoClick(String cardType) {
		// Only logs and never navigates. For "get_referred" it sends a referral event to both
		// trackers; any other card gets a generic Dismiss event in the Card category, with the
		// card name as the action.
		if (cardType.equalsIgnoreCase("get_referred")) {
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Get Referred - Card", "eventCat", "Referral",
					"eventLbl", "Maybe Later", "eventVal", 1));
			Apsalar.event("GetReferCard_LetMeEnter", "eventAct", "Get Referred - Card", "eventCat", "Referral",
					"eventLbl", "Maybe Later", "eventVal", 1);
		} else {
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", cardType, "eventCat", "Card",
					"eventLbl", "Dismiss", "eventVal", 1));
		}
	}

	/**
	 * Logged-in users go to ReferralActivity, and the events are logged only on that path. Other
	 * users go to the login screen, with "from" set to the card name. Card types other than the
	 * two handled here do nothing.
	 */
	private void onYesClick(String cardType) {
		if (cardType.equalsIgnoreCase("refer_earn")) {
			if (AppUtils.isLoggedIn(mContext)) {
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Refer a Friend - Card", "eventCat", "Referral",
						"eventLbl", "Refer Now", "eventVal", 1));
				Apsalar.event("ReferCard_ReferNow", "eventAct", "Refer a Friend - Card", "eventCat", "Referral",
						"eventLbl", "Refer Now", "eventVal", 1);
				Intent i = new Intent(mContext, ReferralActivity.class);
				i.putExtra("from", "refer_earn");
				// Unlike the other three paths, this one does not call AppUtils.startActivity
				// afterwards.
				mContext.startActivity(i);
			} else {
				Intent i = new Intent(mContext, LoginSignUpMainActivity.class);
				i.putExtra("from", "refer_earn");
				mContext.startActivity(i);
				AppUtils.startActivity((Activity) mContext);
			}
		} else if (cardType.equalsIgnoreCase("get_referred")) {
			if (AppUtils.isLoggedIn(mContext)) {
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Get Referred - Card", "eventCat", "Referral",
						"eventLbl", "Let Me Enter", "eventVal", 1));
				Apsalar.event("GetReferCard_LetMeEnter", "eventAct", "Get Referred - Card", "eventCat", "Referral",
						"eventLbl", "Let Me Enter", "eventVal", 1);
				Intent i = new Intent(mContext, ReferralActivity.class);
				i.putExtra("from", "get_referred");
				mContext.startActivity(i);
				AppUtils.startActivity((Activity) mContext);
			} else {
				Intent i = new Intent(mContext, LoginSignUpMainActivity.class);
				i.putExtra("from", "get_referred");
				mContext.startActivity(i);
				AppUtils.startActivity((Activity) mContext);
			}
		}
	}

	/**
	 * Runs from the constructor, before loadView, so the fields are ready when the card is drawn.
	 */
	private void setCardRenderingDetails() {
		CardRenderingDetails mCardDetails = null;
		if (cardName.equalsIgnoreCase("get_referred")) {
			mCardDetails = HomeCardUtil.getRefferalCodeDiscountCardDetails(
					mContext);
		}
		if (mCardDetails != null) {
			backgroundColor = mCardDetails.getBackgroundColor();
			titleTextColor = mCardDetails.getTitleTextColor();
			messageTextColor = mCardDetails.getMessageTextColor();
			yesBtnColor = mCardDetails.getYesBtnColor();
			noBtnColor = mCardDetails.getNoBtnColor();
			mTitleString = mCardDetails.getTitleTxt();
			mMessageString = mCardDetails.getMessageTxt();
			mYesString = mCardDetails.getYesBtnTxt();
			mNoString = mCardDetails.getNoBtnTxt();
		}
	}

	/**
	 * Both branches open ReferralActivity, with "from" set to "refer_earn" or "get_referred". The else branch also
	 * calls AppUtils.startActivity, which needs mContext to be an Activity.
	 */
	public void doTaskAfterLogin(String cardName) {
		if (cardName.equalsIgnoreCase("refer_earn")) {
			Intent i = new Intent(mContext, ReferralActivity.class);
			i.putExtra("from", "refer_earn");
			mContext.startActivity(i);
		} else {
			Intent i = new Intent(mContext, ReferralActivity.class);
			i.putExtra("from", "get_referred");
			mContext.startActivity(i);
			AppUtils.startActivity((Activity) mContext);
		}
	}

	public void loadView(View view) {
		CardView mCardView = (CardView) view.findViewById(R.id.one_btn_layout);
		mCardView.setCardBackgroundColor(backgroundColor);

		// Setting Title of the card
		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(mTitleString);
		title.setTextColor(titleTextColor);

		// Setting Message of the card
		TextView message = (TextView) view.findViewById(R.id.message);
		message.setText(mMessageString);
		message.setTextColor(messageTextColor);

		// Setting Yes Button of the card
		TextView mYesButton = (TextView) view.findViewById(R.id.yes_btn);
		mYesButton.setText(mYesString);
		mYesButton.setTextColor(yesBtnColor);
		// Both buttons are tagged with the card name, which onClick casts back to String to choose
		// the action.
		mYesButton.setTag(cardName);
		mYesButton.setOnClickListener(this);

		// Setting No Button of the card
		TextView mNoButton = (TextView) view.findViewById(R.id.no_btn);
		// The no button is made visible explicitly, so the shared layout shows two buttons for
		// this card.
		mNoButton.setVisibility(View.VISIBLE);
		mNoButton.setText(mNoString);
		mNoButton.setTag(cardName);
		mNoButton.setTextColor(noBtnColor);
		mNoButton.setOnClickListener(this);

		// Setting fonts for all items
		mFontUtility.setTypeface(title, FontUtility.BARIOL_REGULAR);
		mFontUtility.setTypeface(message, FontUtility.BARIOL_REGULAR);
		mFontUtility.setTypeface(mYesButton, FontUtility.BARIOL_REGULAR);
		mFontUtility.setTypeface(mNoButton, FontUtility.BARIOL_REGULAR);
	}

	@Override
	public void onClick(View v) {
		// The cast relies on loadView having set a String tag on both buttons. Clicks from any
		// other view id fall through the switch with no action.
		String tagString = (String) v.getTag();
		switch (v.getId()) {
		case R.id.yes_btn:
			onYesClick(tagString);
			break;

		case R.id.no_btn:
			onNoClick(tagString);
			break;
		}

	}
}
