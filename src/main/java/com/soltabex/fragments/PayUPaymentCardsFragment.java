/*
 * Runs the payment-options screen for a recharge order. The user picks a saved card, types a new
 * card, or chooses a net-banking bank, and three validity flags decide whether the host activity's
 * confirm button is on. On pay, onMakePaymentClick builds an order JSON in getJsonString and posts
 * it either to the quick-recharge endpoint, for gift-code or wallet-only orders handled in
 * doQuickRecharge's callback, or to the init-recharge endpoint, whose reply arrives in success().
 * success() stores the returned order id and payment hash, then fills the PayU PaymentParams in
 * one of three makePayment methods that launch ProcessPaymentActivityNew with request code 100.
 * onActivityResult turns that result into a StatusActivity screen and may save a one-click
 * merchant hash. onActivityCreated must run first, because it loads the params, hashes, config and
 * user from the arguments and starts the bank-status lookup that drives the high-failure warnings.
 */
package com.soltabex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.adapter.StoredCardAdapter2;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.bottomsheet.MenuSheetView;
import com.soltabex.customViews.dialogs.CustomDateRangeSelectorDialog;
import com.soltabex.interfaces.MakePaymentBtnClickListner;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.InitRechargeModel;
import com.soltabex.lib.model.OrderSummaryBean;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.model.SaveMerchantHashModel;
import com.soltabex.lib.model.SavedCardDetailsModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.materialEditText.MaterialEditText;
import com.soltabex.screens.PayUPaymentActivity;
import com.soltabex.screens.ProcessPaymentActivityNew;
import com.soltabex.screens.StatusActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.PayUCardUtils;
import com.soltabex.widgets.CirclePageIndicator;
import com.soltabex.widgets.MonthYearPicker;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.payu.india.Interfaces.ValueAddedServiceApiListener;
import com.payu.india.Model.CardStatus;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentDetails;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.PostParams.PaymentPostParams;
import com.payu.india.Tasks.ValueAddedServiceTask;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the activity's make-payment listener, the PayU value-added-service listener and the
 * Retrofit callback for the init-recharge post, so one instance receives the pay click, the bank
 * status maps and the order reply.
 */
public class PayUPaymentCardsFragment extends BaseFragment implements DialogInterface.OnClickListener,
		CustomDateRangeSelectorDialog.TimeChangeListener, MakePaymentBtnClickListner, ValueAddedServiceApiListener, retrofit.Callback<InitRechargeModel> {
	/**
	 * Last CVV that passed isCvvValid; makePaymentThroughCCDC sends it, and a later failing entry
	 * does not overwrite it.
	 */
	private String cvv;
	private Drawable cardNumberDrawable, cvvDrawable;
	private MaterialEditText cardNoEdit, expiryDateEdit,
			mCvvEdit;
	private TextView mMaestroDisclaimer;
	TextView save_card_rb_text, save_card_rb_disclaimer;
	private RelativeLayout mCcDcLayout;
	private ViewPager mSavedCardPager;
	private CirclePageIndicator mIndicator;
	private RelativeLayout mSaveCcDcCardRadioBtnLayout;
	private ToggleButton mEnbaleOneTapSwitch;
	private ImageView mSaveCcDcCardRadioBtn, oneTapInfo;
	private TextView oneTapText;
	private RelativeLayout enableLayout;
	private LinearLayout containerLayout, mSavedCardLayout, mNetBankingLayout;
	private MonthYearPicker mDatePicker;
	private ArrayList<PaymentDetails> netBankingAvailableList;
	private int expiryMonth;
	private int expiryYear;
	/**
	 * True once the issuer icon has been set for the current prefix; cleared when the number drops
	 * to five digits or fewer, so the icon is looked up again.
	 */
	boolean isCardDrawableApplied;
	/**
	 * Starts true, so a typed card stays blocked until setDate accepts a month and year or
	 * doSubCardNoProcess clears it for the disclaimer-showing issuers.
	 */
	private Boolean isExpired = true;
	private Boolean isCvvValid = false;
	/**
	 * Together with isExpired and isCvvValid this gates the confirm button in isCardNoValid, valid
	 * and enableCC.
	 */
	private boolean isCardNumberValid = false;
	/**
	 * Digits only, with the display spaces removed; resetValues sets it back to empty.
	 */
	private String cardNumber = "";
	/**
	 * 0 selects the four-digit grouping of addSpaceForOther; any other value is the step passed to
	 * addSpaceForAmexAndDiner, and setCardLength sets 12 for two issuers.
	 */
	private int spacseNthPos = 0;
	private TextView payAmtText;
	private TextView paymentOptionsText;
	/**
	 * Set to 4 by the CVV watcher when three digits are typed for the issuer whose CVV filter
	 * allows four, else 0; isCvvValid uses it to hide the error icon while a fourth digit may
	 * still come.
	 */
	private int maxAmexCvvLenth = 0;
	private TextView mSavedCardRb, mCcDcRb, mNetBankRb;
	private SharedPrefManager mSharedPref;
	private Button mHdfcBtn, mSbiBtn, mIciciBtn;
	private TextView mSelectBankSpinnerText;
	/**
	 * Option string passed to onMakePaymentClick, such as saved_cards, only_gc or only_wallet;
	 * getJsonString and success() read it to choose the payment route.
	 */
	private String mPaymentOptionSelected = null;
	/**
	 * Selected net-banking code; empty means no bank is chosen, which keeps the confirm button off
	 * in enableNb.
	 */
	private String bankCode = "";
	/**
	 * Set once the first gap is inserted at length 5 in addSpaceForAmexAndDiner and cleared when
	 * that gap is deleted, so the first gap is inserted only once.
	 */
	boolean action = false;
	/**
	 * One of stored_cards, cc/dc or nb, written by the set*View methods and read by hideCardsView
	 * to restore the right tab.
	 */
	private String lastPaymentMode = "";
	/**
	 * Built from the visible saved-card page in onMakePaymentClick; getJsonString and
	 * makePaymentThoughSavedCard read it after the order reply.
	 */
	private StoredCard mSelectedStoredCard = null;
	/**
	 * Issuer code from PayuUtils, looked up once the number passes five digits and kept until it
	 * drops back; empty means unknown.
	 */
	String mNewIssuer = "";
	private ArrayList<RechargeDetails> rechargeItems = null;
	private ProxyLoginUser.SoResponseEntity loggedInUser;
	private Bundle mExtraParamsForRecharge;
	/**
	 * The host activity, cast in onActivityCreated; the confirm button, the wallet state and the
	 * pay-click guard all live there.
	 */
	private PayUPaymentActivity mActivity;
	private StoredCardAdapter2 mAdapter;
	private PaymentParams mPaymentParams;
	private PayuConfig payuConfig;
	private PayuHashes payuHashes;
	private PayuUtils payuUtils;
	private PayuResponse mPayuResponse;
	private String transId;
	/**
	 * Keyed by the first six card digits; a CardStatus code of 0 shows the high-failure warning
	 * instead of going on.
	 */
	private HashMap<String, CardStatus> issueingBankStatusList;
	/**
	 * Keyed by net-banking code; a value of 0 shows the high-failure warning and leaves the
	 * confirm button as it was.
	 */
	private HashMap<String, Integer> netBankingStatusList;
	/**
	 * Read from shared preferences under bankcode, which success() writes after each order reply:
	 * the bank code for net banking, empty otherwise.
	 */
	private String lastUsedBankCode;
	/**
	 * Card token to merchant hash, taken from the fragment arguments; it fills the merchant CVV
	 * for saved cards that already use one-click.
	 */
	HashMap<String, String> oneClickMerchantCardTokens;
	private FragmentManager fragManger;
	private String paymentMode;
	/**
	 * Formatted gateway amount from the last card or net-banking getJsonString call. It is static,
	 * so every instance shares it, and success() reads it back as the PaymentParams amount.
	 */
	private static String finalAmount;
	/* GTM Code Start */
	private DataLayer mDataLayer;
	/* GTM Code End */

	/**
	 * Card no length text change listener.
	 */
	TextWatcher onCardNoTextChangeListner = new TextWatcher() {

		// Strips spaces so the issuer and length checks see digits only, e.g. "1234 56" becomes
		// "123456". The issuer lookup runs once per entry, from the sixth digit on.
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			String mData = s.toString();
			cardNumber = mData.replace(" ", "");
			// Five or fewer digits are too few for an issuer lookup, so the else branch forgets
			// the issuer and shows the faded default icon.
			if (cardNumber.length() > 5) {
				if (AppUtils.isStringNullEmpty(mNewIssuer)) {
					mNewIssuer = payuUtils.getIssuer(cardNumber);
				}
				if (!AppUtils.isStringNullEmpty(mNewIssuer)) {
					setCardLength();

					// At exactly six digits the issuer icon is shown once; other lengths, and six
					// digits reached again by deleting, go through full validation against the
					// issuer's maximum length.
					if (cardNumber.length() == 6
							&& !isCardDrawableApplied) {
						cardNumberDrawable = PayUCardUtils.getIssuerDrawable(mNewIssuer, getActivity());
						if (cardNumberDrawable != null) {
							isCardDrawableApplied = true;
							cardNumberDrawable.setAlpha(255);
							cardNoEdit.setCompoundDrawablesWithIntrinsicBounds(
									null, null, cardNumberDrawable, null);
						}
					} else {
						// The issuer's maximum digit count decides when a failing number is marked
						// invalid rather than treated as still being typed.
						int maxLength = PayUCardUtils.getMaxCardLength(mNewIssuer);
						doCardNumberProcess(maxLength);

					}
				}

			} else {
				isCardDrawableApplied = false;
				mNewIssuer = "";
				cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
				cardNumberDrawable.setAlpha(100);
				cardNoEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
						cardNumberDrawable, null);
			}

		}

		// Any edit to the card number clears the CVV, because CVV validation depends on the
		// number; clearing fires the CVV watcher, which turns the confirm button off.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
            mCvvEdit.getText().clear();
            OnTouchPayUsingOther();
		}

		// Inserting or deleting gaps edits the Editable, which re-enters this watcher; both
		// formatters make no change on the second pass, so the recursion stops there.
		@Override
		public void afterTextChanged(Editable s) {
			if (spacseNthPos == 0) {
				addSpaceForOther(s);
			} else {
				addSpaceForAmexAndDiner(s, spacseNthPos);
			}

		}
	};
    /**
     * When the activity's net payable amount is 0, touching card entry turns the wallet radio
     * state off through the activity.
     */
    private void OnTouchPayUsingOther() {
        if (mActivity.netPayAbleAmt == 0) {
            mActivity.setWalletRbState(false);
        }
    }
	/**
	 * Groups digits 4-6-5 when the step is 12. Typing the fifth digit inserts a gap before it
	 * ("12345" to "1234 5"), and reaching length 12 inserts a second one ("1234 5678901" to "1234
	 * 567890 1"), ending at "1234 567890 12345", which is the 17-character filter limit.
	 */
	private void addSpaceForAmexAndDiner(Editable s, int nth) {

		// Deleting back onto a trailing gap at a length that is a multiple of 5 removes that gap;
		// this also clears action, so the first gap can be inserted again.
		if (s.length() > 0 && (s.length() % 5) == 0) {
			final char c = s.charAt(s.length() - 1);
			if (' ' == c) {
				s.delete(s.length() - 1, s.length());
				action = false;
			}
		} else if (!(s.length() <= 0) && ((s.length() % nth) == 0)) {
			final char c = s.charAt(s.length() - 1);

			if (' ' == c) {

				s.delete(s.length() - 1, s.length());

			}
		}

		// The first gap goes in only while the text splits into at most three space-separated
		// parts and a digit was just typed.
		if (s.length() == 5 && !action) {
			if (Character.isDigit(s.charAt(s.length() - 1))) {

				if (TextUtils.split(s.toString(), String.valueOf(' ')).length <= 3) {
					s.insert(s.length() - 1, String.valueOf(' '));
					action = true;
				}
			}
		} else if (!(s.length() <= 0) && (s.length() % nth) == 0) {

			// The second gap needs a digit at a length that is a multiple of nth, so typing the
			// twelfth character triggers it.
			if (Character.isDigit(s.charAt(s.length() - 1))) {
				if (TextUtils.split(s.toString(), String.valueOf(' ')).length <= (nth - 2)) {
					s.insert(s.length() - 1, String.valueOf(' '));
					action = true;
				}
			}
		}

	}

	/**
	 * Groups digits in fours. The first pass removes every space that is not at a gap index (4, 9,
	 * 14 ...) and any gap left at the very end; the second inserts a space at each gap index
	 * holding a digit. Example: "12345" becomes "1234 5"; deleting the 5 leaves "1234 ", whose
	 * trailing space is removed to give "1234".
	 */
	private void addSpaceForOther(Editable s) {
		// The index only advances when nothing is deleted, since a deletion moves the next
		// character into position i.
		for (int i = 0; i < s.length(); ) {
			if (' ' == s.charAt(i) && (((i + 1) % 5) != 0 || ((i + 1) % 5 == 0 && (i + 1) == s.length()))) {
				s.delete(i, i + 1);
			} else {
				i++;
			}
		}
		// Gap indices are every fifth position from 4, because each group is four digits plus one
		// space.
		int j = 4;
		while (j < s.length()) {
			if (("0123456789".indexOf(s.charAt(j))) >= 0) {
				s.insert(j, " ");
			}

			j = j + 5;
		}
	}

	/**
	 * CVV length text change listner
	 */
	TextWatcher onCVVTextChangeListner = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			String mData = s.toString();

			// Three digits for the issuer whose code starts with the four-digit-CVV prefix set the
			// limit to 4, so isCvvValid treats the entry as unfinished rather than wrong.
			if (mData.length() == 3 && mNewIssuer.startsWith("AMEX"))
				maxAmexCvvLenth = mData.length() + 1;
			else
				maxAmexCvvLenth = 0;

			isCvvValid = isCvvValid(cardNumber, mData, mCvvEdit);

		}

		// Each CVV edit first marks the field invalid, which turns the button off; onTextChanged
		// then turns it back on through valid() if the new value passes.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
            OnTouchPayUsingOther();
			cvvDrawable = null;
			invalid(mCvvEdit, cvvDrawable);

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Called from the card watcher once an issuer is known. A number passing
	 * PayuUtils.validateCardNumber is checked against the issuing-bank status map by its first six
	 * digits; a bank with status 0 gets a warning and the flags are left as they were, otherwise
	 * doSubCardNoProcess decides.
	 */
	private void doCardNumberProcess(int maxCardlenth) {
		if (payuUtils.validateCardNumber(cardNumber)) {
			CardStatus cardStatusObj;
			if (issueingBankStatusList != null && issueingBankStatusList.size() > 0) {
				// The number always has at least six digits when this runs, so substring(0, 6) has
				// enough characters.
				if ((cardStatusObj = issueingBankStatusList.get(cardNumber.substring(0, 6))) != null && cardStatusObj.getStatusCode() == 0) {
					try {
						String msg = "High failure rate for " + cardStatusObj.getBankName() + " payments at this time. Pay via any other bank.";
						AppUtils.showSnackbar(cardNoEdit, msg, Snackbar.LENGTH_SHORT);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else {
					doSubCardNoProcess(maxCardlenth);
				}
			} else {
				doSubCardNoProcess(maxCardlenth);
			}

		} else {
			// A failing number only gets the error icon once it reaches the issuer's maximum
			// length, so a partly typed number shows no error.
			isCardNumberValid = false;
			mMaestroDisclaimer.setVisibility(View.GONE);
			if (cardNumber.length() >= maxCardlenth) {

				cardNoEdit.setCompoundDrawablePadding(15);
				cardNumberDrawable = getResources().getDrawable(
						R.drawable.invalid_field);
				invalid(cardNoEdit, cardNumberDrawable);
			}
		}
	}

	/**
	 * Sorts a passing number four ways: shorter than the issuer's maximum stays invalid with the
	 * faded icon; the unsupported issuer gets a message; issuers starting with neither prefix
	 * tested below are valid; the two issuers starting with those prefixes, here called the
	 * disclaimer-showing issuers, are valid and also show the disclaimer.
	 */
	private void doSubCardNoProcess(int maxCardlenth) {

		if(cardNumber.length() < maxCardlenth){

			mMaestroDisclaimer.setVisibility(View.GONE);
			isCardNumberValid = false;
			cardNoEdit.setCompoundDrawablePadding(0);
			cardNumberDrawable = getResources().getDrawable(
					R.drawable.default_card);
			cardNumberDrawable.setAlpha(100);
			invalid(cardNoEdit, cardNumberDrawable);

		}else if (mNewIssuer.contains("DINR")) {

			mMaestroDisclaimer.setVisibility(View.GONE);
			AppUtils.hide_keyboard(getActivity());
			AppUtils.showSnackbar(cardNoEdit, "Sorry! We currently do not support Diner's Card",
					Snackbar.LENGTH_SHORT);

		} else if (!(mNewIssuer.startsWith("MAES") || mNewIssuer
				.startsWith("SMAE"))) {
			mMaestroDisclaimer.setVisibility(View.GONE);
			isCardNumberValid = true;
            isCardNoValid();
		} else {

            // For the disclaimer-showing issuers the expiry and CVV flags are forced valid, so the
            // button can turn on with neither entered; makePaymentThroughCCDC later sends a
            // default expiry when none was picked.
            mMaestroDisclaimer.setVisibility(View.VISIBLE);

			isCardNumberValid = true;
			isExpired = false;
			isCvvValid = true;
            isCardNoValid();

		}

	}

	/**
	 * Turns the three card flags into the confirm button state; the catch covers the call into the
	 * host activity.
	 */
	private void isCardNoValid() {
        try {
            if (isCardNumberValid && !isExpired && isCvvValid) {
                mActivity.setConfirmBtnState(true);
            } else {
                mActivity.setConfirmBtnState(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	/**
	 * Last check before a card order is sent: skipped for net banking, otherwise it reports only
	 * the first failure in the order number, expiry, CVV.
	 */
	private boolean isCardDetailsValid() {
		boolean valid = true;
		if(!paymentMode.equalsIgnoreCase("NB")){
			if (!isCardNumberValid) {
				AppUtils.showSnackbar(cardNoEdit, "Invalid card no", Snackbar.LENGTH_SHORT);
				valid = false;
			} else if (isExpired) {
				AppUtils.showSnackbar(cardNoEdit, "Card has expired", Snackbar.LENGTH_SHORT);
				valid = false;
			} else if (!isCvvValid) {
				AppUtils.showSnackbar(cardNoEdit, "Invalid  cvv", Snackbar.LENGTH_SHORT);
				valid = false;
			}
		}



		return valid;
	}

	/**
	 * monthOfYear is Calendar's zero-based month while expiryMonth is one-based, hence the -1.
	 * Example: with the current month index 5, picking index 5 gives expiryMonth 6 and 6-1 >= 5,
	 * so the card is still valid; picking index 4 gives 5-1 < 5 and the card counts as expired.
	 */
	private void setDate(EditText v, int year, int monthOfYear) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear, 1);

		v.setText(DateUtil.getDateInDersiredFormat("MM/yy",
				calendar.getTime()));

		// Any later year is valid whatever the month; an earlier year always counts as expired.
		if (expiryYear > (Calendar.getInstance().get(Calendar.YEAR))) {
			isExpired = false;
			valid(v, null);
		} else {
			if (expiryYear == (Calendar.getInstance().get(Calendar.YEAR))) {
				if ((expiryMonth - 1) >= Calendar.getInstance().get(
						Calendar.MONTH)) {
					isExpired = false;
					valid(v, null);
				} else {
					isExpired = true;
					invalid(v, null);
				}
			} else {
				isExpired = true;
				invalid(v, null);
			}
		}
	}

	/**
	 * Converts density-independent pixels to pixels, e.g. 36dp at density 2.0 gives 72px.
	 */
	public static float pxFromDp(final Context context, final float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Gives both tab views zero width and weight 1 so they share the row equally, then picks the
	 * starting payment view.
	 */
	public void setLastUsedPaymentMethod() {
		RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
				0, (int) pxFromDp(getActivity(), 36), 1.0f);

		mCcDcRb.setLayoutParams(params);
		mNetBankRb.setLayoutParams(params);

		// With no stored bank code, the card entry layout is shown and its tab selected.
		if (AppUtils.isStringNullEmpty(lastUsedBankCode)) {
			mNetBankingLayout.setVisibility(View.GONE);
			mCcDcLayout.setVisibility(View.VISIBLE);
			enableCC();
			setCcDcView();

		} else if (!AppUtils.isStringNullEmpty(lastUsedBankCode)) {
			mNetBankingLayout.setVisibility(View.GONE);
			mCcDcLayout.setVisibility(View.VISIBLE);
			enableCC();
			setCcDcView();

		} else {
			mNetBankingLayout.setVisibility(View.VISIBLE);
			mCcDcLayout.setVisibility(View.GONE);
			enableNb();
			setNetBankingView();

			String bankName = getBankName(lastUsedBankCode);
			if (bankName != null) {

				if (bankName != null && bankName.startsWith("HDF")) {
					bankCode = getBankCode("HDFC");

					enableHDFCBtn(true);
					enableSbiBtn(false);
					enableICICBtn(false);
				} else if (bankName != null
						&& bankName.startsWith("State Bank of India")
						) {
					bankCode = getBankCode("State Bank of India");
					enableSbiBtn(true);
					enableHDFCBtn(false);
					enableICICBtn(false);
				} else if (bankName != null && bankName.startsWith("ICIC")) {
					bankCode = getBankCode("ICICI");
					enableICICBtn(true);
					enableSbiBtn(false);
					enableHDFCBtn(false);

				} else {
					bankCode = lastUsedBankCode;
				}
				mSelectBankSpinnerText.setText(bankName);

				if(!bankCode.isEmpty()){
					mActivity.setConfirmBtnState(true);
				}
			}
		}
	}

	/**
	 * Highlights one favourite-bank button when the code equals one of the three fixed codes; any
	 * other code leaves the buttons as they were, which showMenuSheet has just cleared.
	 */
	private void setFavoriteBanks(String fav) {
		if (!AppUtils.isStringNullEmpty(fav)) {
			if (fav.equalsIgnoreCase("HDFB")) {
				enableHDFCBtn(true);
				enableSbiBtn(false);
				enableICICBtn(false);
			} else if (fav.equalsIgnoreCase("SBIB")) {
				enableSbiBtn(true);
				enableHDFCBtn(false);
				enableICICBtn(false);
			} else if (fav.equalsIgnoreCase("ICIB")) {
				enableICICBtn(true);
				enableSbiBtn(false);
				enableHDFCBtn(false);
			}

		}
	}

	/**
	 * Leaves the length and format check to PayuUtils.validateCvv with the card number. On success
	 * it logs analytics, stores the CVV for payment and lets valid() recompute the button. On
	 * failure it picks the icon: none while a four-digit code is still being typed or under three
	 * characters, the error icon from three characters on.
	 */
	private boolean isCvvValid(String cardNumber, String cvv, EditText cvvEdit) {
		boolean valid = true;
		if (payuUtils.validateCvv(
				cardNumber, cvv
		)) {
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Payment", "eventCat", "Debit Cards/Credit Cards", "eventLbl", "CVV Code", "eventVal", 1));
			// Saved-card pages are logged under their own analytics label, apart from typed cards.
			if (mPaymentOptionSelected != null && mPaymentOptionSelected.equalsIgnoreCase("saved_cards")) {
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Payment", "eventCat", "Saved Cards", "eventLbl", "CVV Code", "eventVal", 1));
				Apsalar.event("SavedCards_CVV", "eventAct","Payment","eventCat","Saved Cards", "eventLbl","CVV Code","eventVal",1);
			} else {
				Apsalar.event("NonSavedCards_CVV", "eventAct","Payment","eventCat","Debit Cards/Credit Cards", "eventLbl","CVV Code","eventVal",1);
			}
			isCvvValid = true;
			valid(cvvEdit, null);
			this.cvv = cvv;
		} else {
			isCvvValid = false;
			if (maxAmexCvvLenth > 0 && cvv.length() < maxAmexCvvLenth) {
				cvvDrawable = null;
			} else if (cvv.length() > 2) {
				cvvDrawable = getResources().getDrawable(
						R.drawable.invalid_field);
			} else {
				cvvDrawable = null;
			}

			invalid(cvvEdit, cvvDrawable);
			valid = false;
		}

		return valid;
	}

	/**
	 * Picks the mode from which layout is visible. A typed card needs a number and both expiry
	 * parts before an order is sent, except for the disclaimer-showing issuers, whose expiry may
	 * be empty; net banking goes straight on.
	 */
	private void paymentViaPG(final Double gcAmt, final int mAmtToPayUsingWallet){
		if (mCcDcLayout.getVisibility() == View.VISIBLE) {
			/**
			 * GTM Code Start
			 */
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Credit/Debit Cards", "eventVal", 1));
			/**
			 * GTM Code End
			 */
			paymentMode  = "CC";
		} else {
			paymentMode  = "NB";
		}
		if (!paymentMode.equalsIgnoreCase("NB")) {
			if (!mNewIssuer.startsWith("MAES")
					&& !mNewIssuer.startsWith("SMAE")) {

				if (cardNumber.isEmpty() || expiryMonth == 0 || expiryYear == 0) {
					// Clearing isPayNowClicked lets the user press pay again once the missing
					// details are filled in.
					mActivity.isPayNowClicked = false;
					AppUtils.showSnackbar(cardNoEdit,"Please provide all details", Snackbar.LENGTH_SHORT);
				} else {
					rechargeMobileNew(loggedInUser, rechargeItems, gcAmt, mAmtToPayUsingWallet, false);
				}
			} else {
				rechargeMobileNew(loggedInUser, rechargeItems, gcAmt, mAmtToPayUsingWallet, false);
			}
		} else {
			rechargeMobileNew(loggedInUser, rechargeItems, gcAmt, mAmtToPayUsingWallet, false);
		}
	}
	/**
	 * Gift-code or wallet-only orders skip card validation and go to the quick-recharge endpoint;
	 * all others must pass isCardDetailsValid and are posted to the init-recharge endpoint with
	 * this fragment as callback, so the reply lands in success() or failure().
	 */
	public void rechargeMobileNew(ProxyLoginUser.SoResponseEntity loggedInUser, ArrayList<RechargeDetails> rechargeDetailsArrayList,
								  Double gcAmount, int walletBalanceUsed, final boolean isOnlyGCAndWalletUsed) {
		if (isOnlyGCAndWalletUsed || isCardDetailsValid()) {

			if (getActivity() != null) {
				mActivity.showProgressDialog("Processing your order");
			}
			// The JSON is built from the loggedInUser field rather than the parameter of the same
			// name.
			String jsonObject = getJsonString(this.loggedInUser,
					rechargeDetailsArrayList, gcAmount, walletBalanceUsed, isOnlyGCAndWalletUsed, getActivity()
							.getApplicationContext());
			if (isOnlyGCAndWalletUsed) {
				 doQuickRecharge(jsonObject);
			} else {
				try {
					new RestClient("https://api.example/api-1.4", null, getContext()).getApiService().postInitRecharge(jsonObject, this);
				} catch (Exception ex) {
					// An exception while posting closes the progress dialog and re-arms the pay
					// button through dismissProgressDialog.
					ex.printStackTrace();
					dismissProgressDialog();
					AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
				}
			}
		}else{
			mActivity.isPayNowClicked = false;
		}

	}

	/**
	 * Builds the order JSON and its csHash. Item amounts are summed into totalAmount, the gateway
	 * share is the total minus the gift-code amount minus the wallet amount, and isGC, isPG and
	 * isWallet name the sources used. A JSONException is only printed, so the string then holds
	 * whatever was put before it.
	 */
	private String getJsonString(ProxyLoginUser.SoResponseEntity loggedInUser, ArrayList<RechargeDetails> rechargeDetailsList, Double gcAmount, int walletBalanceUsed, boolean isOnlyGCAndWalletUsed, Context context) {
		BranchPrefManager branchPrefManager = BranchPrefManager.getInstance(context);
		Double pgAmount = 0.0, totalAmount = 0.0;
		Double totalItemDiscount = 0.0;
		JSONArray orderItemArray = new JSONArray();
		JSONObject rootObj = new JSONObject();
		JSONObject userObj = new JSONObject();
		JSONObject rechargeProviderObj = new JSONObject();
		String orderRefNumber = "";
		String rechargePartner = "";
		String provisioningURL = "";

		int partnerOrderId = 0;
		Boolean isPartnerOrder = false;
		try {
			String mobNumber = null;
			boolean isOnboardingRecharge = true;
			String onboardingNumber = mSharedPref.getStringValue("onboarding_number");
			String onboardingNumber2 = mSharedPref.getStringValue("onboarding_number_2");
			for (RechargeDetails rechargeDetails : rechargeDetailsList) {
				JSONObject orderItemObj = new JSONObject();
				orderItemObj.put("seqId", rechargeDetails.getSeqId());
				orderItemObj.put("planId", rechargeDetails.getPlanId());
				orderItemObj.put("spId", rechargeDetails.getOperator());
				orderItemObj.put("cirId", rechargeDetails.getCircle());
				orderItemObj.put("sTypeId", rechargeDetails.getSType());
				orderItemObj.put("qty", rechargeDetails.getQty());
				orderItemObj.put("rechargeTo", rechargeDetails.getRechargeToNo());
				orderItemObj.put("isSpecialRecharge", rechargeDetails.getIsSpecialRecharge());
				orderItemObj.put("itemAmount", rechargeDetails.getItemAmount());
				orderItemObj.put("categoryId", rechargeDetails.getCategoryId());
				// totalItemDiscount stays 0.0, so each item's payable amount equals its item
				// amount.
				Double itemAmount = rechargeDetails.getItemAmount() - totalItemDiscount;

				orderItemObj.put("itemDiscount", totalItemDiscount);
				orderItemObj.put("itemPayableAmount", itemAmount);
				// Partner details come from items with a non-empty partner name; with several such
				// items the last one wins.
				if (rechargeDetails.getRechargePartner() != null && !rechargeDetails.getRechargePartner().isEmpty()) {
					orderRefNumber = rechargeDetails.getOrderRefNumber();
					rechargePartner = rechargeDetails.getRechargePartner();
					partnerOrderId = rechargeDetails.getPartnerOrderId();
					provisioningURL = rechargeDetails.getProvisioningURL();
					rechargeDetails.getPartnerPlanId();
					isPartnerOrder = true;
				}
				orderItemArray.put(orderItemObj);
				totalAmount = totalAmount + itemAmount;
				// The verified mobile is preferred; only when it formats to null is the item's
				// recharge number used, and the last item decides.
				mobNumber = AppUtils.getFormattedMobileNumber(loggedInUser.getVerifiedMobile()) == null
						? AppUtils.getFormattedMobileNumber(rechargeDetails.getRechargeToNo())
						: AppUtils.getFormattedMobileNumber(loggedInUser.getVerifiedMobile());
				// Both stored onboarding numbers must be present. The flag is recomputed for every
				// item, so the last item's recharge number decides it.
				if (TextUtils.isEmpty(onboardingNumber) || TextUtils.isEmpty(onboardingNumber2)) {
					isOnboardingRecharge = false;
				} else {
					if (onboardingNumber.contains(rechargeDetails.getRechargeToNo()) || onboardingNumber2.contains (rechargeDetails.getRechargeToNo())) {
						isOnboardingRecharge = true;
					} else {
						isOnboardingRecharge = false;
					}
				}
			}
			// More than one item makes the order a combo.
			if (rechargeDetailsList != null && rechargeDetailsList.size() > 1) {
				rootObj.put("rechargeType", "combo");
			} else {
				rootObj.put("rechargeType", "single");
			}
			// Example: items totalling 199.0 with a 20.0 gift code and 50 from the wallet leave
			// 129.0 for the gateway.
			pgAmount = totalAmount -  gcAmount - walletBalanceUsed;
			if (loggedInUser.getFirstName() != null)
				userObj.put("fName", loggedInUser.getFirstName());
			else
				userObj.put("fName", "APP_USER");
			if (loggedInUser.getPrimaryEmailId() != null)
				userObj.put("email", loggedInUser.getPrimaryEmailId());
			else
				userObj.put("email", "support@mail.example");
			userObj.put("phNo", mobNumber);
			userObj.put("ssoId", loggedInUser.getUserId());

			String planSelectionUserFlow= "";
			String isRecommendedPlan = "";
			String isComboPacksRecommended = "";
			double savingsAmount = 0;
			double savingsPercent = 0;
			// Plan-selection fields, including isOnboarding, are sent only when the extra params
			// bundle came in the arguments.
			if (mExtraParamsForRecharge != null) {
				planSelectionUserFlow = mExtraParamsForRecharge.getString("plansSelectionMethod");
				isRecommendedPlan = mExtraParamsForRecharge.getString("isRecommended");
				isComboPacksRecommended = mExtraParamsForRecharge.getString("isPartOfComboRecommendation");
				savingsAmount = mExtraParamsForRecharge.getDouble("savingsAmount");
				savingsPercent = mExtraParamsForRecharge.getDouble("savingsPercent");
				rootObj.put("plansSelectionMethod", planSelectionUserFlow);
				rootObj.put("isRecommended", isRecommendedPlan);
				rootObj.put("isPartOfComboRecommendation", isComboPacksRecommended);
				rootObj.put("savingsAmount", "" + savingsAmount);
				rootObj.put("savingsPercentage", "" + savingsPercent);
				rootObj.put("isOnboarding", "" + isOnboardingRecharge);
			}
			rootObj.put("chCode", "APP_ANDROID");
			rootObj.put("ssoToken", "dsfkgbdifsidsffisfdsfds");
			rootObj.put("totalAmount", totalAmount );
			int isPG = 0, isGC = 0, isWallet = 0;
			// Gift-code or wallet-only orders send pgAmount 0.0 with isPG 0, and finalAmount is
			// not updated on this path.
			if (isOnlyGCAndWalletUsed) {
				pgAmount = 0.0;
				isPG = 0;
				rootObj.put("pgAmount", pgAmount);
				// A CashBack gift reason sets isGC even when the gift amount is 0.
				if ((gcAmount > 0) ) {
					isGC = 1;
				} else if (!AppUtils.isStringNullEmpty(mActivity.gcReason) && mActivity.gcReason.equalsIgnoreCase("CashBack")) {
					isGC = 1;
				}

				if (walletBalanceUsed > 0) {
					isWallet = 1;
				}
			} else {

				if ((gcAmount > 0) ) {
					isGC = 1;
				} else if (!AppUtils.isStringNullEmpty(mActivity.gcReason) && mActivity.gcReason.equalsIgnoreCase("CashBack")) {
					isGC = 1;
				}

				if (walletBalanceUsed > 0) {
					isWallet = 1;
				}
				isPG = 1;

				// Locale.US keeps a dot as decimal separator on any device locale, e.g. 129.0
				// becomes "129.00"; success() later sends this string as the PaymentParams amount.
				String formatedPGAmount = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(pgAmount);
				rootObj.put("pgAmount",formatedPGAmount);
				finalAmount = formatedPGAmount;
				// For net banking the bank's display name is sent when its code is in the
				// available list, otherwise the raw code.
				if (paymentMode.equalsIgnoreCase("NB")) {
					rootObj.put("paymentMode", "NB");
					String bankName = getBankName(bankCode);
					if (bankName != null) {

						rootObj.put("bankName", bankName);
					} else {
						rootObj.put("bankName", bankCode);
					}
				} else {
					rootObj.put("paymentMode", "CC");
					// Check stored card or anonymous card
					if (mPaymentOptionSelected.equalsIgnoreCase("saved_cards")) {
						// A saved card sends its stored masked number and brand; a typed card is
						// masked from the field text and sends the issuer code as brand.
						rootObj.put("maskedCardNo",mSelectedStoredCard.getMaskedCardNumber());
						rootObj.put("cardBrand",mSelectedStoredCard.getCardBrand());
					} else {

						rootObj.put("maskedCardNo", AppUtils
								.getMaskedCardNumber(cardNoEdit.getText().toString()));
						rootObj.put("cardBrand", mNewIssuer);
					}

				}
			}

			if(isWallet == 1){
				/* GTM Code Start */
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Wallet", "eventLbl", "Wallet", "eventVal", walletBalanceUsed));
				/* GTM Code End */
			}

			rootObj.put("isGC", isGC);
			// The gift code is upper-cased both here and in the hash input, so both carry the same
			// text.
			rootObj.put("gcCode", (mActivity.gcCode.toUpperCase()));
			rootObj.put("gcType",mActivity.gcReason);
			rootObj.put("gcAmount",gcAmount);
			rootObj.put("isPG", isPG);
			rootObj.put("isWallet", isWallet);
			rootObj.put("walletAmount",walletBalanceUsed);
			rootObj.put("orderItems", orderItemArray);
			rootObj.put("user", userObj);
			// Partner details go into their own object only when some item named a partner.
			if (isPartnerOrder) {
				rechargeProviderObj.put("orderRefNumber", orderRefNumber);
				rechargeProviderObj.put("partnerOrderId", partnerOrderId);
				rechargeProviderObj.put("rechargePartnerName", rechargePartner);
				rechargeProviderObj.put("provisioningUrl", provisioningURL);
				rootObj.put("rechargePartner", rechargeProviderObj);
			}
			rootObj.put("deviceId", AppUtils.getDeviceIDForSSO(context));

			// The hash input is pipe-joined in a fixed order: total, gateway amount, gift code,
			// gift amount, gift type, wallet amount as a Double, then the salt constant. Example
			// without a referral: 199.0|129.0|CODE|20.0|CashBack|50.0| followed by the salt. Order
			// and number formatting are part of the hashed text, so changing either changes
			// csHash.
			sharInput = new StringBuilder();

			sharInput.append(totalAmount).append("|");
			sharInput.append(pgAmount).append("|");
			sharInput.append(mActivity.gcCode.toUpperCase()).append("|");
			sharInput.append(mActivity.gcAmt).append("|");

			// An active referral invitee code replaces the gift type with REFERRAL_INVITEE in both
			// the JSON and the hash input, overwriting the gcType put earlier.
			if (branchPrefManager.getIsActiveInviteeGC() && branchPrefManager.getCurrentUserGCCode() != null) {
				rootObj.put("gcType", "REFERRAL_INVITEE");
				rootObj.put("referrerId", branchPrefManager.getReferralBranchUserIdentity());
				sharInput.append("REFERRAL_INVITEE").append("|");
			} else {
				sharInput.append(mActivity.gcReason).append("|");
			}

			sharInput.append(new Double(walletBalanceUsed)).append("|");
			sharInput.append(Constants.encyptionSalt);

			// AppUtils.getShaEncryptedData hashes the joined string, and the result goes out as
			// csHash.
			rootObj.put("csHash", AppUtils.getShaEncryptedData(sharInput.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rootObj.toString();
	}
	/**
	 * Entry point for the activity's pay button. It clears any earlier selected saved card, then
	 * routes by option: a visible saved card is copied into mSelectedStoredCard and sent as a card
	 * order, gift-code or wallet-only options go straight to quick recharge, and anything else
	 * goes through paymentViaPG.
	 */
	@Override
	public void onMakePaymentClick(String paymentOptionSelected, boolean isOnetapSelected) {
		mPaymentOptionSelected = paymentOptionSelected;
		Double finalGcAmount = mActivity.gcAmt;
		int finalWalletArnount = mActivity.walletAmtUsed;
		AppUtils.hide_keyboard(getActivity());
		if (mSelectedStoredCard != null) {
			mSelectedStoredCard = null;
		}

		if (mPaymentOptionSelected.equalsIgnoreCase("saved_cards")) {
			/**
			 * GTM Code Start
			 */
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Saved Cards", "eventVal", 1));
			/**
			 * GTM Code End
			 */
			SavedCardDetailsModel cardDetailsModel = getVisibleCardDetails();

			// A saved card needs no typed details, so all three card flags are forced valid before
			// isCardDetailsValid runs.
			if (cardDetailsModel != null) {
				isCvvValid = true;
				isCardNumberValid = true;
				isExpired = false;
				paymentMode = cardDetailsModel.getPaymentMode();
				mSelectedStoredCard = new StoredCard();
				mSelectedStoredCard.setMaskedCardNumber(cardDetailsModel.getCardNumber());
				mSelectedStoredCard.setExpiryMonth(""+cardDetailsModel.getExpiryMonth());
				mSelectedStoredCard.setExpiryYear(""+cardDetailsModel.getExpiryYear());
				mSelectedStoredCard.setCardToken(cardDetailsModel.getCardToken());
				mSelectedStoredCard.setCvv(cardDetailsModel.getCvv());
				mSelectedStoredCard.setNameOnCard(cardDetailsModel.getCardHolderName());
				mSelectedStoredCard.setCardName(cardDetailsModel.getCardType());
				mSelectedStoredCard.setEnableOneClickPayment(cardDetailsModel.getOneTapEnable());
				mSelectedStoredCard.setCardBrand(cardDetailsModel.getIssuer());
				if (issueingBankStatusList != null && issueingBankStatusList.size() > 0) {
					// The stored masked number's first six characters key the issuing-bank status
					// map; status 0 warns and re-arms the pay button without sending an order.
					CardStatus cardStatusObj = issueingBankStatusList.get(cardDetailsModel.getCardNumber().substring(0, 6));
					if (cardStatusObj != null && cardStatusObj.getStatusCode() == 0) {
						try {
							String msg = "High failure rate for " + cardStatusObj.getBankName() + " payments at this time. Pay via any other bank.";
							AppUtils.showSnackbar(cardNoEdit, msg, Snackbar.LENGTH_SHORT);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						mActivity.isPayNowClicked = false;
					} else {
						rechargeMobileNew(loggedInUser, rechargeItems, finalGcAmount, finalWalletArnount, false);
					}
				} else {
					rechargeMobileNew(loggedInUser, rechargeItems, finalGcAmount, finalWalletArnount, false);
				}
			}
		} else if (mPaymentOptionSelected.equalsIgnoreCase("only_gc") || mPaymentOptionSelected.equalsIgnoreCase("only_wallet")) {
			rechargeMobileNew(loggedInUser, rechargeItems, finalGcAmount, finalWalletArnount, true);
		} else {
			paymentViaPG(finalGcAmount, finalWalletArnount);
		}

	}


	/**
	 * Called from success() once the payment hash is known. Save-card and one-tap come from the
	 * selection state of their views, the number and CVV from the typed entry, and PayU's post
	 * params are built from them; if they are accepted the form is reset and
	 * ProcessPaymentActivityNew starts with request code 100, the code onActivityResult handles.
	 */
	private void makePaymentThroughCCDC() {

		PostData postData = new PostData();

		// get hashes
		 mPaymentParams.setHash(payuHashes.getPaymentHash());

		if (mSaveCcDcCardRadioBtn.isSelected()) {
			mPaymentParams.setStoreCard(1);
		} else {
			mPaymentParams.setStoreCard(0);
		}

		if (oneTapText.isSelected()) {
			mPaymentParams.setEnableOneClickPayment(1);
		} else {
			mPaymentParams.setEnableOneClickPayment(0);
		}

		// set the parameters
		mPaymentParams.setCardNumber(cardNumber);
		mPaymentParams.setCardName("AppUser");
		mPaymentParams.setNameOnCard("AppUser");
		mPaymentParams.setBankCode("CC");

		// When no expiry was picked, as with the disclaimer-showing issuers, year 2080 and the
		// current zero-based month are sent instead of zeros.
		if(expiryMonth <= 0 && expiryYear<=0){
			expiryYear = 2080;
			expiryMonth = Calendar.getInstance().get(Calendar.MONTH);
		}

		mPaymentParams.setExpiryMonth("" + expiryMonth);
		mPaymentParams.setExpiryYear("" + expiryYear);
		mPaymentParams.setCvv(cvv);
		try {
			PaymentPostParams paymentPostParams = new PaymentPostParams(mPaymentParams, "CC");
			 postData = paymentPostParams.getPaymentPostParams();

			// A post-params code of 0 without an ERROR status means the params were accepted;
			// otherwise the SDK's result text is shown in a snackbar.
			if (postData.getCode() == 0 && !postData.getStatus().equalsIgnoreCase("ERROR")) {

				payuConfig.setData(postData.getResult());
				if(mPaymentParams.getEnableOneClickPayment() ==1 ){
					/* GTM Code Start */
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "1 Tap Payment", "eventCat", "Payment", "eventLbl", "Using 1 tap payment", "eventVal", 1));
					Apsalar.event("Use_1_tap","eventAct","1 Tap Payment","eventCat","Payment","eventLbl","Using 1 tap payment","eventVal",1);
					/* GTM Code End */
				}
				// resetValues runs after mPaymentParams is filled, so clearing the form does not
				// change what is sent.
				resetValues();
				Intent intent = new Intent(mActivity, ProcessPaymentActivityNew.class);
				intent.putExtra("payuConfig", payuConfig);
				intent.putExtra("transId", transId);
				intent.putExtra("oneTapEnabled",  mPaymentParams.getEnableOneClickPayment());
				mActivity.startActivityForResult(intent, 100);
				AppUtils.startActivity(getActivity());

			} else {
				Snackbar.make(cardNoEdit, postData.getResult(), Snackbar.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	/**
	 * Same flow as the card path, but with the selected bank code and one-tap always passed on as
	 * 0.
	 */
	private void makePaymentThroughNetBanking(String bankCode) {
		PostData postData = new PostData();

		// get hashes
		mPaymentParams.setHash(payuHashes.getPaymentHash());

		// set the parameters
		mPaymentParams.setBankCode(bankCode);

		try {
			PaymentPostParams paymentPostParams = new PaymentPostParams(mPaymentParams, "NB");
			postData = paymentPostParams.getPaymentPostParams();

			if (postData.getCode() == 0 && !postData.getStatus().equalsIgnoreCase("ERROR")) {

				payuConfig.setData(postData.getResult());
				resetValues();
				Intent intent = new Intent(mActivity, ProcessPaymentActivityNew.class);
				intent.putExtra("payuConfig", payuConfig);
				intent.putExtra("transId", transId);
				intent.putExtra("oneTapEnabled", 0);
				mActivity.startActivityForResult(intent, 100);
				AppUtils.startActivity(getActivity());
			} else {
				Snackbar.make(cardNoEdit, postData.getResult(), Snackbar.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Resets the saved-card page now shown in the pager with its adapter bundle; does nothing once
	 * the fragment is detached.
	 */
	private void clearCvv(){

		if (isAdded()) {
			try {
				StoredCardDetailsFragment fragment = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
				if (fragment != null) {
					fragment.resetValues(mAdapter.getCurrentBundle(mSavedCardPager.getCurrentItem()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears only the CVV on the current saved-card page.
	 */
	private void clearMaestroCvv(){

		if (isAdded()) {
			try {
				StoredCardDetailsFragment fragment = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
				if (fragment != null) {
					fragment.clearMaestroCVV();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Besides hiding the progress dialog, re-arms the pay button so a failed request can be
	 * retried.
	 */
	private void dismissProgressDialog() {

		if (getActivity() != null) {
			mActivity.dismissProgressDialog();
			mActivity.isPayNowClicked = false;
		}
	}

	/**
	 * Opens the status screen with the failure result, null when none came back, and closes the
	 * payment activity.
	 */
	private void doPaymentFailed(String transId, String status) {
		Intent intent = new Intent(mActivity, StatusActivity.class);
		intent.putExtra("from", "Payment Options");
		intent.putExtra("transId", transId);
		intent.putExtra("STATUS", status);
		startActivity(intent);
		mActivity.finish();
		AppUtils.startActivity(mActivity);
	}

	/**
	 * For a card already set up for one-click, the merchant hash stored for its token is sent as
	 * merchant CVV; otherwise the one-tap switch decides whether to turn one-click on now. The
	 * same post-params and launch steps as the typed-card path follow.
	 */
	private void makePaymentThoughSavedCard(StoredCard storeCard) {
		PostData postData = new PostData();
		// get hashes
		mPaymentParams.setHash(payuHashes.getPaymentHash());

		// set the parameters
		mPaymentParams.setCardToken(storeCard.getCardToken());
		mPaymentParams.setCvv(storeCard.getCvv());
		mPaymentParams.setNameOnCard(storeCard.getNameOnCard());
		mPaymentParams.setCardName(storeCard.getCardName());
		mPaymentParams.setExpiryMonth(storeCard.getExpiryMonth());
		mPaymentParams.setExpiryYear(storeCard.getExpiryYear());
		if (storeCard.getEnableOneClickPayment() == 1) {

			String merchantCvv = oneClickMerchantCardTokens.get(storeCard.getCardToken());
			if (merchantCvv != null) {
				mPaymentParams.setCardCvvMerchant(merchantCvv);
			}
		} else {
			if(mEnbaleOneTapSwitch.isChecked()){
				mPaymentParams.setEnableOneClickPayment(1);
			}else{
				mPaymentParams.setEnableOneClickPayment(0);
			}
		}

			try {
				PaymentPostParams postParams = new PaymentPostParams(mPaymentParams, "CC");
				postData = postParams.getPaymentPostParams();

				if (postData.getCode() == 0 && !postData.getStatus().equalsIgnoreCase("ERROR")) {

					if(mPaymentParams.getEnableOneClickPayment() ==1 ){
						/* GTM Code Start */
						mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "1 Tap Payment", "eventCat", "Payment", "eventLbl", "Using 1 tap payment", "eventVal", 1));
						Apsalar.event("Use_1_tap","eventAct","1 Tap Payment","eventCat","Payment","eventLbl","Using 1 tap payment","eventVal",1);
						/* GTM Code End */
					}

					payuConfig.setData(postData.getResult());
					resetValues();
					Intent intent = new Intent(mActivity, ProcessPaymentActivityNew.class);
					intent.putExtra("payuConfig", payuConfig);
					intent.putExtra("transId", transId);
					intent.putExtra("oneTapEnabled",  mPaymentParams.getEnableOneClickPayment());
					mActivity.startActivityForResult(intent, 100);
					AppUtils.startActivity(getActivity());

				} else {
					Snackbar.make(cardNoEdit, postData.getResult(), Snackbar.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	/**
	 * Maps the first error code to a message: three codes to init_error_mob, nine to init_error,
	 * one to init_invalid_op, and any other to server_error.
	 */
	private void showInitErrorMessage(String errorCode) {
		if (errorCode.equalsIgnoreCase("1110") || errorCode.equalsIgnoreCase("1111") || errorCode.equalsIgnoreCase("1112")) {
			AppUtils.showSnackbar(cardNoEdit, this.getString(R.string.init_error_mob),  Snackbar.LENGTH_LONG);
		} else if (errorCode.equalsIgnoreCase("1101") || errorCode.equalsIgnoreCase("1102") || errorCode.equalsIgnoreCase("1103")
				|| errorCode.equalsIgnoreCase("1104") || errorCode.equalsIgnoreCase("1105") || errorCode.equalsIgnoreCase("1106")
				|| errorCode.equalsIgnoreCase("1107") || errorCode.equalsIgnoreCase("1108") || errorCode.equalsIgnoreCase("1109")) {
			AppUtils.showSnackbar(cardNoEdit, this.getString(R.string.init_error), Snackbar.LENGTH_LONG);
		} else if (errorCode.equalsIgnoreCase("104")){

			AppUtils.showSnackbar(cardNoEdit, this.getString(R.string.init_invalid_op), Snackbar.LENGTH_LONG);
		} else {
			AppUtils.showSnackbar(cardNoEdit, this.getString(R.string.server_error), Snackbar.LENGTH_LONG);
		}
	}

	/**
	 * Posts a gift-code or wallet-only order. Status "1" with a body clears the stored recharge
	 * card values and opens StatusActivity with the whole reply as JSON; status "0" shows the
	 * first error code's message; a null reply, a network failure or an exception show the server
	 * error and re-arm the pay button.
	 */
	private void doQuickRecharge(String rechargeJson) {
		try {
			new RestClient("https://api.example/api-1.4", null, getContext()).getApiService().quickRecharge(rechargeJson, new Callback<OrderSummaryBean>() {
				@Override
				public void success(OrderSummaryBean orderSummaryBean, Response response) {
					handleQuickRechargeResponse(orderSummaryBean, response);
				}

				@SuppressWarnings("UnusedParameters")
				public void handleQuickRechargeResponse(final OrderSummaryBean recharge, Response response) {
					Gson gson;
					String rechargeDetailsJsonStr = "";
					try {
						if (recharge != null) {
							String status = recharge.getHeader().getStatus();
							if (status.equalsIgnoreCase("1")) {
								gson = new Gson();
								rechargeDetailsJsonStr = gson.toJson(recharge);
								OrderSummaryBean.BodyEntity bean = recharge.getBody();
								if (bean != null) {
									// The order id is kept in transId and passed to StatusActivity
									// with the reply.
									transId = "" + bean.getOrderId();
									AppUtils.setRechargeCardNumber("");
									AppUtils.setRechargeCardAmount("");
									AppUtils.setRechargeCardCircle("");
									AppUtils.setRechargeCardProvider("");

									dismissProgressDialog();
									Intent intent = new Intent(getActivity(), StatusActivity.class);
									intent.putExtra("STATUS", rechargeDetailsJsonStr);
									intent.putExtra("from", "Payment Options");
									intent.putExtra("transId", transId);
									getActivity().startActivity(intent);
									getActivity().finish();
									AppUtils.startActivity(getActivity());
								}
							} else if (status.equalsIgnoreCase("0")) {
								dismissProgressDialog();
								OrderSummaryBean.HeaderEntity.ErrorsEntity errors = recharge.getHeader().getErrors();
								// Only the first error in the list decides the message.
								if (errors != null && errors.getErrorList() != null && errors.getErrorList().size() > 0) {
									String errorCode = errors.getErrorList().get(0).getErrorCode();
									showInitErrorMessage(errorCode);
								} else {
									AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
								}
							}
						} else {
							dismissProgressDialog();
							AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						dismissProgressDialog();
						AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
					}
				}

				@Override
				public void failure(RetrofitError error) {

					dismissProgressDialog();
					AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error),  Snackbar.LENGTH_LONG);

				}

			});
		} catch (Exception ex) {
			ex.printStackTrace();
			dismissProgressDialog();
			AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
		}
	}

	/**
	 * Saves the returned merchant hash for a card token. It is kept locally when the reply status
	 * is "0", when the reply has no header and on network failure; any other status removes the
	 * user's stored entry. A missing key in the JSON throws a JSONException, which is only
	 * printed.
	 */
	private void storeMerchantHash(String merchantHashJson) {
		if (loggedInUser != null) {
			try {
				JSONObject hashObj = new JSONObject(merchantHashJson);
				final String merchantHash = hashObj.getString("merchant_hash");
				final String cardToken = hashObj.getString("card_token");
				final String userId = loggedInUser.getUserId();
				new RestClient("https://api.example/api-1.4", null, getContext()).getApiService()
						.saveMerchantHashTokens(userId, "payu", cardToken, merchantHash, new Callback<SaveMerchantHashModel>() {
					@Override
					public void success(SaveMerchantHashModel hashModel, Response response) {
						if (hashModel != null && hashModel.getHeader() != null) {
							if (hashModel.getHeader().getStatus().equalsIgnoreCase("0")) {
								AppUtils.setCardTokenNMerchantHash(getActivity(), cardToken, merchantHash, userId);
							} else {
								AppUtils.removeCardTokenNMerchantHash(getActivity(), userId);
							}
						} else {
							AppUtils.setCardTokenNMerchantHash(getActivity(), cardToken, merchantHash, userId);
						}
					}

					@Override
					public void failure(RetrofitError error) {
						AppUtils.setCardTokenNMerchantHash(getActivity(), cardToken, merchantHash, userId);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Left empty; the date-range dialog interface requires it.
	 */
	@Override
	public void getTimes(long startTime, long endTime) {

	}

	/**
	 * Reads everything the payment flow needs from the arguments: getValueAddedServices, called at
	 * the end, reads payment_params, payu_hashes and payuConfig. The host must be a
	 * PayUPaymentActivity. rechargeItems is only replaced while empty, and setUpSavedCards uses
	 * the views from onCreateView and the fragment manager from onCreate.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (PayUPaymentActivity) getActivity();
		Bundle bundle = getArguments();
		if(bundle.getSerializable("rechargeItems") != null) {
			if(rechargeItems == null || rechargeItems.isEmpty()) {
				rechargeItems = (ArrayList<RechargeDetails>) bundle.getSerializable("rechargeItems");
			}
		}
		if(bundle.getParcelable("user_details") != null){
			loggedInUser = bundle.getParcelable("user_details");
		}
		if(bundle.getParcelable("mPayuResponse") != null){
			mPayuResponse = bundle.getParcelable("mPayuResponse");
			// The net-bank list feeds the bank sheet and the lookups in getBankName and
			// getBankCode.
			netBankingAvailableList = mPayuResponse.getNetBanks();
		}

		if(bundle.getParcelable("payment_params")!=null){
			mPaymentParams =bundle.getParcelable("payment_params");
		}
		if(bundle.getParcelable("payuConfig") != null){
			payuConfig = bundle.getParcelable("payuConfig");
		}

		if(bundle.getParcelable("payu_hashes") != null){
			payuHashes = bundle.getParcelable("payu_hashes");
		}

		mExtraParamsForRecharge = bundle.getBundle("ExtraParamsForRecharge");
		oneClickMerchantCardTokens = (HashMap<String,String>)bundle.getSerializable("oneClickMerchantCardTokens");

		mSharedPref = new SharedPrefManager(getActivity());
		payuUtils = new PayuUtils();
		// Read here so setLastUsedPaymentMethod, reached through setUpSavedCards, sees it.
		lastUsedBankCode = mSharedPref.getStringValue("bankcode");
		// Registers this fragment so the activity's pay button reaches onMakePaymentClick.
		mActivity.setMakePaymentListner(this);
		getValueAddedServices();
		setUpSavedCards();
	}

	/**
	 * Handles request code 100 from the payment screen. RESULT_OK saves any returned merchant hash
	 * and opens StatusActivity with the result; RESULT_CANCELED goes through doPaymentFailed with
	 * the result or null.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				Intent intent = new Intent(mActivity, StatusActivity.class);
				if (data != null) {
					if (data.hasExtra("merchant_hash")) {
						storeMerchantHash(data.getStringExtra("merchant_hash"));
					}
					intent.putExtra("STATUS", data.getStringExtra("result"));
				}
				intent.putExtra("from", "Payment Options");
				intent.putExtra("transId", transId);
				startActivity(intent);
				mActivity.finish();
				AppUtils.startActivity(mActivity);
			}
			if (resultCode == Activity.RESULT_CANCELED) {
				if (data != null && data.getStringExtra("result") != null) {
					doPaymentFailed(transId, data.getStringExtra("result"));
				} else {
					doPaymentFailed(transId, null);
				}
			}
		}
	}

	/**
	 * Asks for issuing-bank and net-banking status through PayU's value-added-service command,
	 * using the key and hash from the arguments. The task runs asynchronously and replies in
	 * onValueAddedServiceApiResponse; until then both status maps are null, which every status
	 * check in this class treats as no warning.
	 */
	public void getValueAddedServices(){
		MerchantWebService merchantWebService = new MerchantWebService();

		merchantWebService.setKey(mPaymentParams.getKey());
		merchantWebService.setCommand("vas_for_mobile_sdk");
		merchantWebService.setHash(payuHashes.getVasForMobileSdkHash());
		merchantWebService.setVar1("default");
		merchantWebService.setVar2("default");
		merchantWebService.setVar3("default");

		// Make Post Params
		MerchantWebServicePostParams postParams = new MerchantWebServicePostParams(merchantWebService);
		PostData postData = postParams.getMerchantWebServicePostParams();

		if (postData != null && postData.getCode() == 0) {
			// ok we got the post params, let make an api call to payu to fetch
			// the payment related details
			payuConfig.setData(postData.getResult());
			// The config's data is replaced with this request's post params before the task runs.
			new ValueAddedServiceTask(PayUPaymentCardsFragment.this).execute(payuConfig);
		} else {
			CustomDialogUtil.showAlertDialog(mActivity, this.getString(R.string.error), postData.getResult(), null);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.cards_fragment_new, container,
				false);

		inflateContainerLayout(view);

		return view;
	}

	/**
	 * Binds every view and listener for each new view. The default card icon is set before the
	 * card-number and CVV watchers are added, and the pager listener resets each newly shown
	 * saved-card page.
	 */
	private void inflateContainerLayout(View view) {
		containerLayout = (LinearLayout) view
				.findViewById(R.id.container_layout);
		mSavedCardLayout = (LinearLayout) view
				.findViewById(R.id.saved_card_layout);
		mCcDcLayout = (RelativeLayout) view
				.findViewById(R.id.child_view_layout);
		mNetBankingLayout = (LinearLayout) view
				.findViewById(R.id.child_view_nb_layout);
		mSavedCardRb = (TextView) view.findViewById(R.id.saved_card_rb);
		mCcDcRb = (TextView) view
				.findViewById(R.id.cc_dc_rb);
		mNetBankRb = (TextView) view.findViewById(R.id.net_bank_rb);
		mEnbaleOneTapSwitch = (ToggleButton) view.findViewById(R.id.switch_pref);
		mEnbaleOneTapSwitch.setOnClickListener(clickListener);
		setComponentBackground();
		mSavedCardRb.setOnClickListener(clickListener);
		mCcDcRb.setOnClickListener(clickListener);
		mNetBankRb.setOnClickListener(clickListener);
		payAmtText = (TextView) view.findViewById(R.id.pay_other_amount_text);
		paymentOptionsText = (TextView) view.findViewById(R.id.payment_option_text);
		mSavedCardPager = (ViewPager) view.findViewById(R.id.saved_card_pager);
		mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
		cardNoEdit = (MaterialEditText) view
				.findViewById(R.id.acc_no);
		expiryDateEdit = (MaterialEditText) view
				.findViewById(R.id.expiry_date_edit);
		mCvvEdit = (MaterialEditText) view
				.findViewById(R.id.cvv_edit);
		cardNoEdit.setFloatingLabelAlwaysShown(false);
		cardNoEdit.setFloatingLabel(0);
		expiryDateEdit.setFloatingLabelAlwaysShown(false);
		mCvvEdit.setFloatingLabelAlwaysShown(false);
		expiryDateEdit.setFloatingLabel(0);
		mCvvEdit.setFloatingLabel(0);
		mMaestroDisclaimer = (TextView) view
				.findViewById(R.id.maestro_disclaimer);
		mSaveCcDcCardRadioBtn = (ImageView) view.findViewById(R.id.rb_img);
		oneTapInfo = (ImageView) view.findViewById(R.id.one_tap_info_enable);
		oneTapText = (TextView) view.findViewById(R.id.one_tap_text);
		// One-tap and save-card both start selected; the click handler keeps one-tap off whenever
		// save-card is off.
		oneTapText.setSelected(true);
		oneTapText.setOnClickListener(clickListener);
		oneTapInfo.setOnClickListener(clickListener);
		view.findViewById(R.id.one_tap_info).setOnClickListener(clickListener);

		save_card_rb_text = (TextView) view.findViewById(R.id.save_card_rb);
		save_card_rb_disclaimer = (TextView) view.findViewById(R.id.save_card_rb_disclaimer);

		mSaveCcDcCardRadioBtnLayout = (RelativeLayout) view
				.findViewById(R.id.save_card_rb_layout);
		mSaveCcDcCardRadioBtnLayout.setOnClickListener(clickListener);
		mSaveCcDcCardRadioBtn.setSelected(true);
		mSaveCcDcCardRadioBtnLayout.setSelected(true);

		enableLayout = (RelativeLayout) view
				.findViewById(R.id.enable_layout);
		cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
		cardNumberDrawable.setAlpha(100);
		cardNoEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
				cardNumberDrawable, null);

		// Touching the expiry field hides the keyboard and opens the month-year picker on
		// ACTION_UP; returning false lets normal touch handling continue.
		expiryDateEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                OnTouchPayUsingOther();
				AppUtils.hide_keyboard(getActivity());
				if (event.getAction() == MotionEvent.ACTION_UP) {
					mDatePicker = MonthYearPicker.getInstance();
					mDatePicker.buildDialog(getActivity(), -1, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int month = mDatePicker.getSelectedMonth();
							int year = mDatePicker.getSelectedYear();
							// The picker's month is zero-based; expiryMonth stores it one-based,
							// while setDate gets the raw value.
							expiryMonth = month + 1;
							expiryYear = year;
							setDate(expiryDateEdit, year, month);

						}
					}, null).show();
				}
				return false;
			}
		});

		// The keyboard's next action on the card number opens the same month-year picker.
		cardNoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					mDatePicker = MonthYearPicker.getInstance();
					mDatePicker.buildDialog(getActivity(), -1, -1, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							int month = mDatePicker.getSelectedMonth();
							int year = mDatePicker.getSelectedYear();
							expiryMonth = month + 1;
							expiryYear = year;
							setDate(expiryDateEdit, year, month);
						}
					}, null).show();
				}
				return false;
			}
		});

		cardNoEdit.addTextChangedListener(onCardNoTextChangeListner);
		mCvvEdit.addTextChangedListener(onCVVTextChangeListner);

		mHdfcBtn = (Button) view.findViewById(R.id.hdfc_btn);
		mSbiBtn = (Button) view.findViewById(R.id.sbi_btn);
		mIciciBtn = (Button) view.findViewById(R.id.icici_btn);

		mSelectBankSpinnerText = (TextView) view.findViewById(R.id.select_bank_text);
		mSelectBankSpinnerText.setOnClickListener(clickListener);
		mHdfcBtn.setOnClickListener(clickListener);
		mSbiBtn.setOnClickListener(clickListener);
		mIciciBtn.setOnClickListener(clickListener);

		// Switching saved-card pages turns the one-tap switch off and resets the page now shown.
		mSavedCardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			int selectedPosition = 0;

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				mEnbaleOneTapSwitch.setChecked(false);
				selectedPosition = arg0;
				StoredCardDetailsFragment fragment = mAdapter.getFragment(arg0);
				if (fragment != null) {
					fragment.resetValues(mAdapter
							.getCurrentBundle(mSavedCardPager.getCurrentItem()));
				}
			}
		});

		AppUtils.setFonts(getActivity(), view.findViewById(R.id.main_content),
				AppUtils.FontFamily.BARIOL_REGULAR);
		AppUtils.setFonts(getActivity(), paymentOptionsText,
				AppUtils.FontFamily.BARIOL_BOLD);

		AppUtils.setFonts(getActivity(), payAmtText,
				AppUtils.FontFamily.BARIOL_BOLD);

		AppUtils.setFonts(getActivity(), view.findViewById(R.id.enable_text),
				AppUtils.FontFamily.BARIOL_BOLD);

		AppUtils.setFonts(getActivity(), save_card_rb_text,
				AppUtils.FontFamily.BARIOL_BOLD);

		AppUtils.setFonts(getActivity(), save_card_rb_disclaimer,
				AppUtils.FontFamily.BARIOL_BOLD);

	}

	public void showHideEnableLayout(boolean show) {

		if (show) {
			enableLayout.setVisibility(View.VISIBLE);
		} else {
			enableLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Every click first runs OnTouchPayUsingOther. The three tabs clear typed values before
	 * switching; the bank buttons clear the spinner, look up their code and name from the
	 * available list and check the bank's status; the one-tap and save-card views update each
	 * other so one-tap is never selected while save-card is off.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
	@Override
	public void onClick(View view) {
        OnTouchPayUsingOther();
		switch (view.getId()) {
		case R.id.saved_card_rb:
			clearChildTextValues();
			setSavedCardsView();
			mActivity.isSavedCardsActive = true;

			break;

		case R.id.cc_dc_rb:
			clearChildTextValues();
			setCcDcView();
			break;

		case R.id.net_bank_rb:
			clearChildTextValues();
			setNetBankingView();

			break;
			case R.id.switch_pref:
				// The toggle has already changed state when the click arrives, so setChecked
				// repeats that state and the branch only picks the analytics event.
				if(mEnbaleOneTapSwitch.isChecked())
				{
					mEnbaleOneTapSwitch.setChecked(true);
					/* GTM Code Start */
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "1 Tap Payment", "eventCat", "Payment", "eventLbl", "Enable 1 tap payment", "eventVal", 1));
					/* GTM Code End */
					Apsalar.event("Enable_1_tap", "eventAct","1 Tap Payment","eventCat","Payment","eventLbl","Enable 1 tap payment","eventVal",1);
				}else{
					mEnbaleOneTapSwitch.setChecked(false);
					/* GTM Code Start */
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "1 Tap Payment", "eventCat", "Payment", "eventLbl", "Disable 1 tap payment", "eventVal", 1));
					/* GTM Code End */
					Apsalar.event("Disable_1_tap", "eventAct","1 Tap Payment","eventCat","Payment","eventLbl","Disable 1 tap payment","eventVal",1);
				}
				break;
		case R.id.one_tap_text:
			if(oneTapText.isSelected())
			{
				/* GTM Code Start */
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "1 Tap Payment", "eventCat", "Payment", "eventLbl", "Disable 1 tap payment", "eventVal", 1));
				Apsalar.event("Disable_1_tap", "eventAct","1 Tap Payment","eventCat","Payment","eventLbl","Disable 1 tap payment","eventVal",1);
				/* GTM Code End */
				oneTapText.setSelected(false);
				oneTapText.setText(getString(R.string.disable_onetap));
				oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.grey_text_color));
			}
			else{
				// Turning one-tap on needs save-card selected; without it a message is shown and
				// one-tap stays off.
				if(!oneTapText.isSelected() && !mSaveCcDcCardRadioBtn.isSelected())
				{
					String msg = getString(R.string.disable_onetap_info);
					Snackbar.make(cardNoEdit, msg, Snackbar.LENGTH_SHORT).show();
				}else {
					/* GTM Code Start */
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "1 Tap Payment", "eventCat", "Payment", "eventLbl", "Enable 1 tap payment", "eventVal", 1));
					Apsalar.event("Enable_1_tap", "eventAct","1 Tap Payment","eventCat","Payment","eventLbl","Enable 1 tap payment","eventVal",1);
					/* GTM Code End */
					oneTapText.setSelected(true);
					oneTapText.setText(getString(R.string.enable_onetap));
					oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.text_view_color2));
				}
			}

			break;

		case R.id.save_card_rb_layout:

			// Turning save-card off also turns one-tap off; turning it on turns one-tap back on.
			if(mSaveCcDcCardRadioBtn.isSelected())
			{
				AppUtils.setFonts(getActivity(), save_card_rb_text,
						AppUtils.FontFamily.BARIOL_REGULAR);
				AppUtils.setFonts(getActivity(), save_card_rb_disclaimer,
						AppUtils.FontFamily.BARIOL_REGULAR);
				oneTapText.setSelected(false);
				oneTapText.setText(getString(R.string.disable_onetap));
				oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.grey_text_color));
				mSaveCcDcCardRadioBtn.setSelected(false);
				mSaveCcDcCardRadioBtnLayout.setSelected(false);
			}else{
				/* GTM Code Start */
				mDataLayer.push(DataLayer.mapOf("event", "Payment", "eventAct", "Debit Cards/Credit Cards", "eventCat", "Payment", "eventLbl", "Save this card for future use", "eventVal", 1));
				Apsalar.event("Payment", "eventAct","Debit Cards/Credit Cards", "eventCat","Payment","eventLbl","Save this card for future use","eventVal",1);
				/* GTM Code End */
				AppUtils.setFonts(getActivity(), save_card_rb_text,
						AppUtils.FontFamily.BARIOL_BOLD);
				AppUtils.setFonts(getActivity(), save_card_rb_disclaimer,
						AppUtils.FontFamily.BARIOL_BOLD);
				oneTapText.setSelected(true);
				oneTapText.setText(getString(R.string.enable_onetap));
				oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.text_view_color2));
				mSaveCcDcCardRadioBtn.setSelected(true);
				mSaveCcDcCardRadioBtnLayout.setSelected(true);
			}
			break;

		case R.id.one_tap_info_enable:
			String msg = getString(R.string.onetap_dialog_msg);
			CustomDialogUtil.showAlertDialog(mActivity,
					getString(R.string.disable_onetap_title), msg,null);

			break;
			case R.id.one_tap_info:
				CustomDialogUtil.showAlertDialog(mActivity,
						getString(R.string.disable_onetap_title), getString(R.string.onetap_dialog_msg),null);

				break;

		case R.id.select_bank_text:
			// The bank sheet opens only when the PayU reply listed net banks.
			if (netBankingAvailableList != null && netBankingAvailableList.size() > 0) {
				showMenuSheet(MenuSheetView.MenuType.LIST, netBankingAvailableList, true);
			}
			break;

		case R.id.hdfc_btn:
			Apsalar.event("SavedCards_CVV", "eventAct","Payment","eventCat","Saved Cards", "eventLbl","CVV Code","eventVal",1);
			// resetBankSpinner turns the button off first; checkNetbAnkingStatus turns it back on
			// unless the bank shows a high failure rate.
			resetBankSpinner();

			/** GTM Code Start **/
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Net Banking", "eventCat", "Payment", "eventLbl", "Top 3 Banks", "eventVal", 1));
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "HDFC", "eventVal", 1));
			/** GTM Code End **/

			bankCode = getBankCode("HDFC");
			String bankName = getBankName(bankCode);
			if (bankName != null){
				mSelectBankSpinnerText.setText(bankName);
				Apsalar.event("NetBanking_Pay", "eventAct","Pay","eventCat","Payment","eventLbl",bankName,"eventVal",1);
			}
			enableHDFCBtn(true);
			enableSbiBtn(false);
			enableICICBtn(false);
			if(!bankCode.isEmpty()){
				checkNetbAnkingStatus(bankCode, bankName);
			}
			break;

		case R.id.sbi_btn:
			resetBankSpinner();
			/* GTM Code Start */
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Net Banking", "eventCat", "Payment", "eventLbl", "Top 3 Banks", "eventVal", 1));
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "State Bank of India", "eventVal", 1));
			/* GTM Code End */
			bankCode = getBankCode("State Bank of India");
			String bankName2 = getBankName(bankCode);
			if (bankName2 != null) {
				mSelectBankSpinnerText.setText(bankName2);
				Apsalar.event("NetBanking_Pay", "eventAct","Pay","eventCat","Payment","eventLbl",bankName2,"eventVal",1);
			}
			enableHDFCBtn(false);
			enableSbiBtn(true);
			enableICICBtn(false);
			if(!bankCode.isEmpty()){
				checkNetbAnkingStatus(bankCode, bankName2);
			}
			break;

		case R.id.icici_btn:
			resetBankSpinner();
			/* GTM Code Start */
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Net Banking", "eventCat", "Payment", "eventLbl", "Top 3 Banks", "eventVal", 1));
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "ICICI", "eventVal", 1));
			/* GTM Code End */
			bankCode = getBankCode("ICICI");
			String bankName3 = getBankName(bankCode);
			if (bankName3 != null) {
				mSelectBankSpinnerText.setText(bankName3);
				Apsalar.event("NetBanking_Pay", "eventAct","Pay","eventCat","Payment","eventLbl",bankName3,"eventVal",1);
			}
			enableHDFCBtn(false);
			enableSbiBtn(false);
			enableICICBtn(true);
			if(!bankCode.isEmpty()){
				checkNetbAnkingStatus(bankCode, bankName3);
			}
			break;
		}
	}
	};

	/**
	 * Clears entry on the current saved-card page: for the disclaimer-showing issuers the button
	 * is turned on and only their CVV is cleared; otherwise an enabled button is just turned off,
	 * and a disabled one leads to a full page reset.
	 */
	public void clearCvvValues() {
		if (isAdded() && mAdapter != null) {
			try {
				StoredCardDetailsFragment fragment = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
				if (fragment != null) {
					String cardIssuer = fragment.issuer;
					if (cardIssuer.equalsIgnoreCase("MAES") || cardIssuer.equalsIgnoreCase("SMAE")) {
						mActivity.setConfirmBtnState(true);
						clearMaestroCvv();
					}
					else if(mActivity.confirmPayBtn.isEnabled()){
							mActivity.setConfirmBtnState(false);
					}
					else{
						clearCvv();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Integer.valueOf(0).equals(...) treats a bank missing from the map, returned as null, as
	 * fine, so only an explicit 0 warns; a warned bank leaves the button as it was.
	 */
	private void checkNetbAnkingStatus(String bankCode, String bankName) {

		if(netBankingStatusList != null){
			if (Integer.valueOf(0).equals(netBankingStatusList.get(bankCode))) {
				String msg = "High failure rate for "
						+ bankName
						+ " payments at this time. Pay via any other bank.";
				Snackbar.make(cardNoEdit, msg, Snackbar.LENGTH_SHORT)
						.show();
			} else {
				mActivity.setConfirmBtnState(true);
			}
		}else{
			mActivity.setConfirmBtnState(true);
		}

	}
	/**
	 * Shows the saved-card layout, and enableSavedCards sets the button from the visible card's
	 * CVV state.
	 */
	private void setSavedCardsView() {
		if (isAdded()) {
			lastPaymentMode = "stored_cards";

			mSavedCardLayout.setVisibility(View.VISIBLE);
			mCcDcLayout.setVisibility(View.GONE);
			mNetBankingLayout.setVisibility(View.GONE);

			enableSavedCards();
		}

	}

	/**
	 * Leaving saved cards first clears the current page's CVV, then switches to card entry.
	 */
	private void setCcDcView() {
		if (isAdded()) {
			clearCvvValues();
			mActivity.isSavedCardsActive = false;
			lastPaymentMode = "cc/dc";
			mSavedCardLayout.setVisibility(View.GONE);

			mCcDcLayout.setVisibility(View.VISIBLE);
			mNetBankingLayout.setVisibility(View.GONE);
			enableCC();
		}

	}

	/**
	 * Card tab: the button follows the three card flags, and isPayBtnActive mirrors it.
	 */
	private void enableCC() {
		mSavedCardRb.setSelected(false);
		mCcDcRb.setSelected(true);
		mNetBankRb.setSelected(false);
		if (isCardNumberValid && !isExpired && isCvvValid) {
			mActivity.isPayBtnActive = true;
			mActivity.setConfirmBtnState(true);
		} else {
			mActivity.isPayBtnActive = false;
			mActivity.setConfirmBtnState(false);
		}
	}

	private void setNetBankingView() {
		if (isAdded()) {
			clearCvvValues();
			mActivity.isSavedCardsActive = false;
			lastPaymentMode = "nb";
			mSavedCardLayout.setVisibility(View.GONE);
			mCcDcLayout.setVisibility(View.GONE);

			mNetBankingLayout.setVisibility(View.VISIBLE);
			enableNb();
		}

	}

	/**
	 * Net-banking tab: the button is on only when a bank code is set.
	 */
	private void enableNb() {

		mSavedCardRb.setSelected(false);
		mCcDcRb.setSelected(false);
		mNetBankRb.setSelected(true);

		if (bankCode.isEmpty()){
			mActivity.isPayBtnActive = false;
			mActivity.setConfirmBtnState(false);
		}else{
			mActivity.isPayBtnActive = true;
			mActivity.setConfirmBtnState(true);
		}

	}

	/**
	 * Saved-card tab: the button follows the visible page's isSavedCardCvvValid.
	 */
	private void enableSavedCards() {
		if(!checkIfVisibleCardValid()){
			mActivity.setConfirmBtnState(false);
		}else{
			mActivity.setConfirmBtnState(true);
		}
		

		mSavedCardRb.setSelected(true);
		mCcDcRb.setSelected(false);
		mNetBankRb.setSelected(false);

	}

	/**
	 * Selected buttons get white text and unselected ones their own colour; skipped while
	 * detached, since getResources needs an attached fragment.
	 */
	private void enableHDFCBtn(boolean enable) {
		if (isAdded()) {
			if (enable) {
				mHdfcBtn.setSelected(true);
				mHdfcBtn.setTextColor(getResources().getColor(R.color.white));
			} else {
				mHdfcBtn.setSelected(false);
				mHdfcBtn.setTextColor(getResources()
						.getColor(R.color.hdfc_color));
			}
		}

	}

	private void enableSbiBtn(boolean enable) {
		if (isAdded()) {
			if (enable) {
				mSbiBtn.setSelected(true);
				mSbiBtn.setTextColor(getResources().getColor(R.color.white));
			} else {
				mSbiBtn.setSelected(false);
				mSbiBtn.setTextColor(getResources().getColor(R.color.sbi_color));
			}
		}

	}

	private void enableICICBtn(boolean enable) {

		if (enable) {
			mIciciBtn.setSelected(true);
			mIciciBtn.setTextColor(getResources().getColor(R.color.white));
		} else {
			mIciciBtn.setSelected(false);
			mIciciBtn.setTextColor(getResources().getColor(R.color.icici_color));
		}

	}

	/**
	 * Clearing the three fields fires their watchers before resetValues puts every flag back to
	 * its starting state.
	 */
	public void clearChildTextValues() {
		if (isAdded()) {
			containerLayout.setVisibility(View.VISIBLE);
			cardNoEdit.getText().clear();
			mCvvEdit.getText().clear();
			expiryDateEdit.getText().clear();
			resetValues();
		}

	}

	/**
	 * Hiding deselects all tabs; showing again restores the tab from lastPaymentMode, falling back
	 * to saved cards when that layout is visible and to card entry otherwise.
	 */
	public void hideCardsView(boolean hide) {
		if (isAdded()) {
			if (hide) {
				containerLayout.setVisibility(View.GONE);
				mSavedCardRb.setSelected(false);
				mCcDcRb.setSelected(false);
				mNetBankRb.setSelected(false);
			} else {
				containerLayout.setVisibility(View.VISIBLE);
				if (lastPaymentMode.equalsIgnoreCase("stored_cards")) {
					enableSavedCards();
				} else if (lastPaymentMode.equalsIgnoreCase("cc/dc")) {
					enableCC();
				} else if (lastPaymentMode.equalsIgnoreCase("nb")) {
					enableNb();
				} else if (mSavedCardLayout.getVisibility() == View.VISIBLE) {
					enableSavedCards();
				} else {
					enableCC();
				}
			}
		}
	}

	/**
	 * Length filters count gaps too: 17 fits 15 digits as 4-6-5, 16 fits 14 digits as 4-6-4, 19
	 * fits 16 digits in four groups, and 23 fits 19 digits with four gaps. New filters replace
	 * earlier ones, and spacseNthPos picks the formatter the card watcher uses.
	 */
	private void setCardLength() {
		if (isAdded()) {
			if (mNewIssuer.equalsIgnoreCase("AMEX")) {
				spacseNthPos = 12;
				cardNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
				mCvvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
			} else if (mNewIssuer.equalsIgnoreCase("DINR")) {
				spacseNthPos = 12;
				cardNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
				mCvvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			} else if (mNewIssuer.equalsIgnoreCase("RUPAY")) {
				spacseNthPos = 0;
				cardNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
				mCvvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			}else if (mNewIssuer.contentEquals("SMAE") || mNewIssuer.contentEquals("SMAE")) {
				spacseNthPos = 0;
				cardNoEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(30)});
				mCvvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			} else if (mNewIssuer.equalsIgnoreCase("MAES")) {
				spacseNthPos = 0;
				cardNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
				mCvvEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
			}  else {
				cardNoEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
				mCvvEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
				spacseNthPos = 0;

			}
		}

	}

	/**
	 * Turns the button off only when a bank was selected, then empties the code and restores the
	 * placeholder text.
	 */
	private void resetBankSpinner() {
		if(!bankCode.isEmpty()){
			mActivity.setConfirmBtnState(false);
		}
		bankCode = "";
		mSelectBankSpinnerText.setText(getActivity().getString(R.string.select_bank));
	}

	/**
	 * Marks a field as passing, with the given icon or none, and recomputes the button from all
	 * three flags, since one passing field is not enough.
	 */
	private void valid(EditText mEditBox, Drawable drawable) {
		try {
			if (drawable != null) {
				drawable.setAlpha(255);
				mEditBox.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
			} else {
				mEditBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			if (isCardNumberValid && !isExpired && isCvvValid) {
				mActivity.setConfirmBtnState(true);
			} else {
				mActivity.setConfirmBtnState(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A failing field always turns the button off and re-arms the pay click, whatever the other
	 * flags say.
	 */
	private void invalid(EditText mEditBox, Drawable drawable) {
		if(drawable != null) {
			mEditBox.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		}else{
			mEditBox.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					0, 0);
		}
		mActivity.isPayBtnActive = false;
		mActivity.isPayNowClicked = false;
		mActivity.setConfirmBtnState(false);
	}

	/**
	 * Puts every card and bank flag back to its starting state without clearing the field text;
	 * also called just before a payment screen starts.
	 */
	public void resetValues() {
		if (isAdded()) {
			mActivity.isPayBtnActive = false;
			mActivity.setConfirmBtnState(false);
			expiryMonth = 0;
			expiryYear = 0;
			isExpired = true;
			isCvvValid = false;
			isCardNumberValid = false;
			cardNumber = "";
			bankCode = "";
			mNewIssuer = "";
			cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
			cardNumberDrawable.setAlpha(100);
			enableHDFCBtn(false);
			enableSbiBtn(false);
			enableICICBtn(false);
			mSaveCcDcCardRadioBtnLayout.setSelected(true);
			resetBankSpinner();
			AppUtils.hide_keyboard(getActivity());
			lastUsedBankCode = "";

		}

	}

	/**
	 * Like resetValues but also clears the saved-card page CVV and the three fields; the field
	 * clears fire the watchers first, and the flag resets that follow overwrite whatever they set.
	 */
	public void restOnPay0(){

		if (isAdded()) {
			clearCvvValues();
			cardNoEdit.getText().clear();
			mCvvEdit.getText().clear();
			expiryDateEdit.getText().clear();
			expiryMonth = 0;
			expiryYear = 0;
			isExpired = true;
			isCvvValid = false;
			isCardNumberValid = false;
			cardNumber = "";
			bankCode = "";
			mNewIssuer = "";
			cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
			cardNumberDrawable.setAlpha(100);
			enableHDFCBtn(false);
			enableSbiBtn(false);
			enableICICBtn(false);
			mSaveCcDcCardRadioBtnLayout.setSelected(true);
			resetBankSpinner();
			AppUtils.hide_keyboard(getActivity());
			lastUsedBankCode = "";
		}

	}

	/**
	 * Gets the Tag Manager data layer used by every analytics push, and the activity's fragment
	 * manager, which the saved-card adapter is later built with.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* GTM Code Start */
		mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
		/* GTM Code End */
		fragManger = getActivity().getSupportFragmentManager();

	}

	/**
	 * Does nothing while HomeActivity's recharge sheet is showing. Picking a bank clears the three
	 * favourite buttons, stores its code and name, highlights a favourite again when the code
	 * matches, and turns the button on unless the bank is marked down; the sheet is then
	 * dismissed.
	 */
	private void showMenuSheet(final MenuSheetView.MenuType menuType, ArrayList<PaymentDetails> networks, boolean padding) {
		try {
			BottomSheetLayout mBottomSheetLayout;
			mBottomSheetLayout = HomeActivity.getInstance().getRechargeBottomSheet();
			if (mBottomSheetLayout != null && mBottomSheetLayout.isSheetShowing()) {
				return;
			}
			MenuSheetView menuSheetView = new MenuSheetView(getActivity(), menuType, "Banks", new MenuSheetView.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(PaymentDetails item) {
					enableHDFCBtn(false);
					enableSbiBtn(false);
					enableICICBtn(false);
					try {
						bankCode = item.getBankCode();
						String bankName = item.getBankName();
						Apsalar.event("NetBanking_Pay", "eventAct","Pay","eventCat","Payment","eventLbl",bankName,"eventVal",1);
						mSelectBankSpinnerText.setText(bankName);

						setFavoriteBanks(bankCode);
						/* GTM Code Start */
						mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Net Banking", "eventCat", "Payment", "eventLbl", "Other Banks", "eventVal", 1));
						mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Pay", "eventCat", "Payment", "eventLbl", bankName, "eventVal", 1));
						/* GTM Code End */
						if (netBankingStatusList != null && Integer.valueOf(0).equals(netBankingStatusList.get(bankCode))) {
							String msg = "High failure rate for "
									+ item.getBankName()
									+ " payments at this time. Pay via any other bank.";
							AppUtils.showSnackbar(cardNoEdit, msg, Snackbar.LENGTH_SHORT);
						} else {
							mActivity.setConfirmBtnState(true);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// The sheet is dismissed even when handling the pick threw.
					mActivity.bottomSheetLayout.dismissSheet();
					return false;
				}
			});
			menuSheetView.inflateMenu(-1, networks);
			mActivity.bottomSheetLayout.showWithSheetView(menuSheetView, 1.0f);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * False when the adapter, pager or current page fragment is not there.
	 */
	public boolean checkIfVisibleCardValid(){
		if(mAdapter!=null && mSavedCardPager!=null){
			StoredCardDetailsFragment fragment = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
			if(fragment!= null){
				return fragment.isSavedCardCvvValid;
			}
		}
		return false;


	}

	/**
	 * Details of the card on the current pager page, or null when that page's fragment is not
	 * available.
	 */
	public SavedCardDetailsModel getVisibleCardDetails() {



		StoredCardDetailsFragment fragment = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
		if (fragment != null) {
			return fragment.getCurrentCardDetails();
		}
		return null;
	}

	public boolean getVisibleCardValid() {
		StoredCardDetailsFragment fragment = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
		if (fragment != null) {
			return fragment.isCurrentCardValid();
		}
		return false;
	}

	/**
	 * With stored cards in the PayU reply, the list marked for one-tap feeds the pager adapter,
	 * built once and refreshed on later calls, and the page indicator appears for more than one
	 * card. Without them the saved-card tab is hidden and setLastUsedPaymentMethod picks the
	 * starting view. The activity's main view is shown either way.
	 */
	public void setUpSavedCards() {

		if(mPayuResponse !=null) {
			if (mPayuResponse.getStoredCards() != null && mPayuResponse.getStoredCards().size() >= 1) {
				ArrayList<StoredCard> storedCards = mPayuResponse.getStoredCards();
				ArrayList<StoredCard> list = mActivity.setOneTapInStoresCardList(storedCards);
				setSavedCardsView();
				mActivity.isSavedCardsActive = true;
				if (list.size() > 1) {

					mIndicator.setVisibility(View.VISIBLE);

				}
				if (mAdapter == null) {

					mAdapter = new StoredCardAdapter2(fragManger, "Payment Options");
					mAdapter.setStoredCards(list);
					mSavedCardPager.setAdapter(mAdapter);
					mSavedCardPager.setCurrentItem(0);
					mIndicator.setViewPager(mSavedCardPager);

				} else {
					mAdapter.setStoredCards(list);
					mAdapter.notifyDataSetChanged();

				}
			} else {

				mSavedCardRb.setVisibility(View.GONE);
				mSavedCardLayout.setVisibility(View.GONE);
				mActivity.isSavedCardsActive = false;
				setLastUsedPaymentMethod();

			}
		}else{
			mSavedCardRb.setVisibility(View.GONE);
			mSavedCardLayout.setVisibility(View.GONE);
			mActivity.isSavedCardsActive = false;
			setLastUsedPaymentMethod();

		}

		mActivity.setVisbileMainView();


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Reply to the init-recharge post. Status "1" with a body stores the order id and the returned
	 * payment hash, sets the transaction id and the amount formatted in getJsonString, remembers
	 * the bank code only for net banking, and starts the matching payment; status "0" shows the
	 * first error's message.
	 */
	@Override
	public void success(InitRechargeModel initRecharge, Response response) {

		if(initRecharge != null) {
			String status = initRecharge.getHeader().getStatus();
			if (status.equalsIgnoreCase("1")) {
				InitRechargeModel.BodyEntity bean = initRecharge.getBody();
				if (bean == null) {

					dismissProgressDialog();
					AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error),  Snackbar.LENGTH_LONG);
				} else {
					transId = "" + bean.getOrderId();
					String paymentHash = bean.getPaymentHash();
					payuHashes.setPaymentHash(paymentHash);
					mPaymentParams.setTxnId(transId);
					mPaymentParams.setAmount(finalAmount);
					if (mPaymentOptionSelected.equalsIgnoreCase("saved_cards")) {
						// An empty bankcode here means the next visit opens without a remembered
						// bank.
						mSharedPref.setStringValue("bankcode","");
						makePaymentThoughSavedCard(mSelectedStoredCard);
					} else if (paymentMode.equalsIgnoreCase("NB")) {
						mSharedPref.setStringValue("bankcode", bankCode);
						makePaymentThroughNetBanking(bankCode);
					} else {
						mSharedPref.setStringValue("bankcode","");
						makePaymentThroughCCDC();
					}
					// The activity's own dismiss runs here, so isPayNowClicked is not reset on
					// this path.
					mActivity. dismissProgressDialog();
				}
			} else if (status.equalsIgnoreCase("0")) {
				dismissProgressDialog();
				InitRechargeModel.HeaderEntity.ErrorsEntity errors = initRecharge.getHeader().getErrors();
				if (errors != null && errors.getErrorList() != null && errors.getErrorList().size() > 0) {
					String errorCode = errors.getErrorList().get(0).getErrorCode();
					showInitErrorMessage(errorCode);

				} else {
					AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
				}

			}
		} else {
			dismissProgressDialog();
			AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error), Snackbar.LENGTH_LONG);
		}
	}

	@Override
	public void failure(RetrofitError error) {
		dismissProgressDialog();
		AppUtils.showSnackbar(cardNoEdit, getActivity().getString(R.string.server_error),  Snackbar.LENGTH_LONG);
	}

	/**
	 * Hash input from the last getJsonString call.
	 */
	StringBuilder sharInput;

	/**
	 * Builds the tab backgrounds and text colours from one colour array; setBackground needs API
	 * 16, so older versions use setBackgroundDrawable.
	 */
	private void setComponentBackground() {
		int colors[] = getActivity().getResources().getIntArray(R.array.wallet_pg_rb_colors);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			mSavedCardRb.setBackground(AppUtils.setStateListDrawableSavedCardRadioButton(getActivity(), colors));
			mCcDcRb.setBackground(AppUtils.setStateListDrawableCCDCButton(getActivity(), colors));
			mNetBankRb.setBackground(AppUtils.setStateListDrawableNetBankRadioButton(getActivity(), colors));

		} else {
			mSavedCardRb.setBackgroundDrawable(AppUtils.setStateListDrawableSavedCardRadioButton(getActivity(), colors));
			mCcDcRb.setBackgroundDrawable(AppUtils.setStateListDrawableCCDCButton(getActivity(), colors));

			mNetBankRb.setBackgroundDrawable(AppUtils.setStateListDrawableNetBankRadioButton(getActivity(), colors));

		}
		mSavedCardRb.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(), colors));
		mCcDcRb.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(), colors));
		mNetBankRb.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(), colors));
	}

	/**
	 * Returns the name of the first list entry whose trimmed code starts with the given code, or
	 * null when none matches or the list is empty.
	 */
	private String getBankName(String bankCode) {
		if (netBankingAvailableList != null && netBankingAvailableList.size() > 0) {
			for (int i = 0; i < netBankingAvailableList.size(); i++) {
				try {
					PaymentDetails bankDetail = netBankingAvailableList.get(i);
					if (bankDetail.getBankCode().trim().startsWith(bankCode)) {
						return bankDetail.getBankName();
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}

		return null;
	}
	public int getCurrentPagerPos(){
		return mSavedCardPager.getCurrentItem();

	}
	/**
	 * Matches an entry by name prefix for the three favourite names the buttons pass in; the first
	 * is compared upper-cased on both sides, the other two upper-case only the list name. When
	 * nothing matches, the current bankCode field is returned.
	 */
	private String getBankCode(String bankName) {
		if (netBankingAvailableList != null && netBankingAvailableList.size() > 0) {
			for (int i = 0; i < netBankingAvailableList.size(); i++) {
				try {
					PaymentDetails bankDetail = netBankingAvailableList.get(i);
					String bankNameCom = bankDetail.getBankName().toUpperCase();
					if (bankNameCom.startsWith("STATE BANK OF INDIA") && bankName.toUpperCase().startsWith("STATE BANK OF INDIA")) {
						return bankDetail.getBankCode();
					} else if (bankNameCom.startsWith("HDFC") && bankName.startsWith("HDFC"))
						return bankDetail.getBankCode();
					else if (bankNameCom.startsWith("ICICI") && bankName.startsWith("ICICI"))
						return bankDetail.getBankCode();

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}
		return bankCode;
	}

	/**
	 * Both maps are replaced together whenever either status is reported available.
	 */
	@Override
	public void onValueAddedServiceApiResponse(PayuResponse payuResponseResp) {
		if (payuResponseResp != null) {
		if (payuResponseResp.isIssuingBankStatusAvailable() || payuResponseResp.isNetBankingStatusAvailable()) {
			issueingBankStatusList = payuResponseResp.getIssuingBankStatus();
			netBankingStatusList = payuResponseResp.getNetBankingDownStatus();
				}
			}
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}

	/**
	 * With a wallet balance, shows the remaining payable amount, or blanks it at 0; without one,
	 * sets the options header text instead.
	 */
	public void updatePayAmtText(int netPayableAmt) {
		if(payAmtText != null && paymentOptionsText != null) {
			if (AppUtils.getWalletAmount(getActivity().getApplicationContext()) > 0) {

				if (netPayableAmt > 0) {
					String amount = getString(R.string.rs) + netPayableAmt;
					payAmtText.setText(amount);
				} else {
					payAmtText.setText("");
				}

			} else {
				paymentOptionsText.setText(getString(R.string.payment_options));
			}
		}
	}
}
