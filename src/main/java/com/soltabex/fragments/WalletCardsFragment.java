/*
 * Runs the wallet top-up payment screen, where the user pays with a stored card, a newly typed
 * credit or debit card, or net banking, and hands the PayU post data it builds to a processing
 * activity. Text watchers and a month-year picker check the card number, expiry and CVV as they
 * are entered. They set the shared flags isCardNumberValid, isExpired and isCvvValid, and those
 * flags turn the host activity's confirm button on or off. A pay tap arrives through
 * onMakePaymentClick, which validates and then starts InitWalletTask. Its onInitWalletSuccess
 * callback fills in the transaction id, hash and amount and calls one of the three makePayment
 * methods, while the bank and issuer status maps from getValueAddedServices drive high-failure
 * warnings.
 */
package com.soltabex.fragments;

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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.adapter.StoredCardAdapter2;
import com.soltabex.bottomsheet.MenuSheetView;
import com.soltabex.constants.BundleConstants;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InitWalletResponseCallback;
import com.soltabex.interfaces.MakePaymentBtnClickListner;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.InitRechargeModel;
import com.soltabex.lib.model.SavedCardDetailsModel;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.materialEditText.MaterialEditText;
import com.soltabex.screens.LoadMoneyWalletScreen;
import com.soltabex.screens.ProcessWalletPaymentActivityNew;
import com.soltabex.services.InitWalletTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.PayUCardUtils;
import com.soltabex.widgets.CirclePageIndicator;
import com.soltabex.widgets.MonthYearPicker;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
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

/**
 * The host activity must be a LoadMoneyWalletScreen, because onActivityCreated casts getActivity
 * to it. The fragment then serves as that activity's pay-button listener, as the InitWalletTask
 * callback and as the PayU value-added-service listener.
 */
public class WalletCardsFragment extends BaseFragment implements InitWalletResponseCallback, MakePaymentBtnClickListner, ValueAddedServiceApiListener {

	/**
	 * Container of the new-card form. paymentViaPG uses its visibility to choose between card mode
	 * ("CC") and net-banking mode ("NB").
	 */
	private RelativeLayout mCcDcLayout;
	private LinearLayout mNetBankingLayout;
	private LinearLayout mSavedCardLayout;

	private ViewPager mSavedCardPager;
	private StoredCardAdapter2 mAdapter;
	private TextView mSavedCardRb, mCcDcRb, mNetBankRb;
	TextView save_card_rb_text, save_card_rb_disclaimer;
	private Button mHdfcBtn;
	private Button mSbiBtn;
	private Button mIciciBtn;
	/**
	 * Read from the arguments in onActivityCreated. payuConfig is reused to carry each request's
	 * post data, so each request overwrites its data.
	 */
	private PayuConfig payuConfig;
	private PaymentParams mPaymentParams;
	private LoadMoneyWalletScreen mActivity;
	private PayuHashes payuHashes;
	private CirclePageIndicator mIndicator;

	private PayuUtils payuUtils;
	private String paymentMode;
	private MaterialEditText cardNoEdit;
	private Drawable cardNumberDrawable;
	private Drawable cvvDrawable;
	private Drawable issuerDrawable;
	private MaterialEditText expiryDateEdit;
	private MaterialEditText mCvvEdit;
	private MonthYearPicker mDatePicker;
	/**
	 * Expiry as picked, with the month running from 1 to 12. Both are 0 after resetValues, and
	 * paymentViaPG reads 0 as "not chosen".
	 */
	private int expiryMonth, expiryYear;
	/**
	 * Starts true, so a card with no chosen expiry counts as expired. setDate, the Maestro-type
	 * branch of subCardNoProcess and the saved-card path set it to false.
	 */
	private Boolean isExpired = true;
	private Boolean isCvvValid = false;
	private boolean isCardNumberValid = false;
	/**
	 * The card number with its spaces removed, kept in step with the card field by
	 * onCardNoTextChangeListner.
	 */
	private String cardNumber = "";	
	/**
	 * Issuer code from PayuUtils.getIssuer. It is looked up once the number passes five digits and
	 * is kept until the number drops back to five or fewer; empty means unknown.
	 */
	private String issuer = "";
	/**
	 * The last CVV that passed validation, or the stored card's CVV on the saved-card path.
	 * makePaymentThroughCCDC sends it unchanged.
	 */
	private String cvv;
	private RelativeLayout enableLayout; 
	private TextView oneTapText;
	/**
	 * Chooses the grouping used in afterTextChanged: 0 means groups of four and 12 means the 4-6-5
	 * layout. setCardLength sets it from the issuer.
	 */
	private int spacseNthPos = 0;

	/**
	 * Net banks from the PayU response. The quick-pick buttons, the bank sheet and the name and
	 * code lookups all search this list.
	 */
	ArrayList<PaymentDetails> netBankingAvailableList;
	private ToggleButton mEnbaleOneTapSwitch;
	private ImageView oneTapInfo;
	private TextView payAmtText;
	private TextView paymentOptionsText;
	/**
	 * Holds 4 while an issuer starting with "AMEX" has exactly three CVV digits typed, and 0
	 * otherwise; isCvvValid reads it.
	 */
	private int maxAmexCvvLenth = 0;
	private ImageView mSaveCcDcCardRadioBtn;
	private RelativeLayout mSaveCcDcCardRadioBtnLayout;
	/**
	 * Keyed by the first six card digits. A status code of 0 triggers the high-failure warning.
	 * The map is null until the value-added-service response arrives.
	 */
	private HashMap<String, CardStatus> issueingBankStatusList;
	/**
	 * Keyed by bank code. A value of 0 marks a bank with a high failure rate, and a missing key
	 * counts as normal.
	 */
	private HashMap<String, Integer> netBankingStatusList;

	/**
	 * Payment option for the current pay tap: "saved_cards" from the activity, or the mode that
	 * paymentViaPG chooses. onInitWalletSuccess branches on it.
	 */
	private String mPaymentOption = null;
	/**
	 * Order id from the last successful wallet init, passed to the processing activity as
	 * "transId".
	 */
	private String transId;

	private DataLayer mDataLayer;
	private TextView mMaestroDisclaimer;


	/**
	 * Set once addSpaceForAmexAndDiner inserts the space after the fourth digit, so that space is
	 * not inserted twice. It is cleared when that space is deleted again.
	 */
	boolean action = false;
	/**
	 * Code of the chosen net-banking bank. Empty means no bank is chosen, which keeps the confirm
	 * button off on the net-banking tab.
	 */
	private String bankCode = "";

	private TextView mSelectBankSpinnerText;

	/**
	 * Clearing the card field makes onCardNoTextChangeListner drop the issuer and restore the
	 * dimmed default icon. resetValues then clears the remaining flags, the bank choice and the
	 * confirm button.
	 */
	public void clearChildTextValues() {
		cardNoEdit.getText().clear();
		mCvvEdit.getText().clear();
		expiryDateEdit.getText().clear();
		resetValues();
	}

	/**
	 * Source of the stored cards and net banks. When the arguments carry none, setUpSavedCards
	 * hides the saved-card tab.
	 */
	private PayuResponse mPayuResponse;
	ArrayList storedCardList;
	private boolean isSaveCardChecked = false;
	private FragmentManager fragManger;
	SharedPrefManager mSharedPref;

	/**
	 * Maps a stored card's token to the merchant CVV token used for one-click payment;
	 * makePaymentThoughSavedCard reads it.
	 */
	HashMap<String, String> oneClickMerchantCardTokens;

	/**
	 * Runs after onCreateView, so every view already exists. The arguments are read first because
	 * getValueAddedServices needs mPaymentParams, payuHashes and payuConfig, and setUpSavedCards
	 * needs mPayuResponse.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mActivity = (LoadMoneyWalletScreen)getActivity();
		// The net-bank list comes from the same response. Without it, the quick-pick buttons and
		// the bank sheet find no banks.
		if(getArguments().getParcelable("mPayuResponse")!=null) {
			mPayuResponse = getArguments().getParcelable("mPayuResponse");
			netBankingAvailableList = mPayuResponse.getNetBanks();
		}
		if(getArguments().getParcelable("payment_params")!= null) {
			mPaymentParams = getArguments().getParcelable("payment_params");
		}
		if(getArguments().getParcelable("payuConfig")!= null) {
			payuConfig = getArguments().getParcelable("payuConfig");
		}
		if(getArguments().getParcelable("payu_hashes")!= null) {
			payuHashes = getArguments().getParcelable("payu_hashes");
		}

		oneClickMerchantCardTokens = (HashMap<String, String>) getArguments().getSerializable("oneClickMerchantCardTokens");

		mSharedPref = new SharedPrefManager(getActivity());
		
		payuUtils = new PayuUtils();     

		// Registers this fragment so that the activity's pay button reaches onMakePaymentClick.
		mActivity.setMakePaymentListner(this);
        getValueAddedServices();
		
		setUpSavedCards();
	}

	/**
	 * Formats and validates the card number during typing. onTextChanged works out the digits, the
	 * issuer and the validity, and afterTextChanged then inserts the group spaces. Changing the
	 * Editable inside afterTextChanged fires this watcher again, so both methods must tolerate
	 * being re-entered with the spaced text.
	 */
	TextWatcher onCardNoTextChangeListner = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

			String sString = s.toString();
			// Spaces are only formatting, so every length and issuer check uses the bare digits.
			cardNumber = sString.replace(" ", "");
			// Six digits are needed both for the issuer lookup and for the bank-status key in
			// doCardNumberProcess.
			if (cardNumber.length() > 5) {
				// The issuer is looked up only while none is known, so it stays fixed as the
				// number grows.
				if (AppUtils.isStringNullEmpty(issuer))
					issuer = payuUtils.getIssuer(cardNumber);
				if (!AppUtils.isStringNullEmpty(issuer)) {
					issuerDrawable = PayUCardUtils.getIssuerDrawable(issuer, mActivity);
                    // The length filters and spacing mode must match the issuer before
                    // afterTextChanged formats this text.
                    setCardLength();

                    // At exactly six digits the issuer icon is shown once. After that,
                    // isCardDrawableApplied sends later six-digit passes, such as re-entry after a
                    // space is added, to validation instead.
                    if(cardNumber.length() == 6  && !isCardDrawableApplied) {
                        cardNumberDrawable = PayUCardUtils.getIssuerDrawable(issuer, getActivity());
                        if (cardNumberDrawable != null)  {
                            isCardDrawableApplied = true;
                            cardNumberDrawable.setAlpha(255);
                            cardNoEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, cardNumberDrawable, null);
                        }
                    } else {
                        int maxLength = PayUCardUtils.getMaxCardLength(issuer);

                        doCardNumberProcess(maxLength);

                    }
				}				
			} else {
                // At five digits or fewer, the issuer is forgotten so that the next six digits are
                // looked up afresh, and the dimmed default icon is shown.
                isCardDrawableApplied = false;
                issuer = "";

				issuerDrawable = getResources().getDrawable(
						R.drawable.default_card);
				issuerDrawable.setAlpha(100);
				cardNoEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
						issuerDrawable, null);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			// Any edit of the card number empties the CVV, because CVV validity depends on the
			// card.
			mCvvEdit.getText().clear();
		}

		@Override
		public void afterTextChanged(Editable editable) {

			// Example in groups of four: typing the fifth digit of "41111" turns it into "4111 1".
			if (spacseNthPos == 0) {
				addSpaceForOther(editable);
			} else {
				addSpaceForAmexAndDiner(editable, spacseNthPos);
			}
		}
	};

    /**
     * True once the issuer icon has been shown for the current number. It is cleared when the
     * number drops to five digits or fewer.
     */
    boolean isCardDrawableApplied;

    /**
     * A number that passes PayuUtils.validateCardNumber and whose first six digits map to status
     * code 0 only shows a warning, and the validity flags are left as they were. Every other
     * passing number goes on to subCardNoProcess. A failing number is marked invalid, but the
     * invalid icon appears only once the length reaches maxLength, so partly typed numbers are not
     * flagged.
     */
    private void doCardNumberProcess(int maxLength) {
       if(payuUtils.validateCardNumber(cardNumber)) {
           if (issueingBankStatusList != null) {
                CardStatus cs = issueingBankStatusList.get(cardNumber.substring(0, 6));
               if (cs != null
                       && cs.getStatusCode() == 0) {
                   try {
                       String msgText = "High failure rate for "
                               + cs.getBankName() + " payments at this time. "
                               + "Pay via any other bank.";
                       AppUtils.showSnackbar(cardNoEdit, msgText, Snackbar.LENGTH_SHORT);
                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               } else {
                  subCardNoProcess(maxLength);
               }
            } else {
                subCardNoProcess(maxLength);
           }
         } else {
           isCardNumberValid = false;
           mMaestroDisclaimer.setVisibility(View.GONE);
           if (cardNumber.length() >= maxLength) {
               cardNoEdit.setCompoundDrawablePadding(15);
               cardNumberDrawable = getResources().getDrawable(
                       R.drawable.invalid_field);
               WalletCardsFragment.this.invalid(cardNoEdit, cardNumberDrawable);
           }
       }
    }

    /**
     * Decides the state of a number that has passed validation. A number shorter than the issuer's
     * maximum is not yet complete. An issuer containing "DINR" is refused with a message. Issuers
     * starting with "MAES" or "SMAE" are accepted with expiry and CVV treated as satisfied. Any
     * other issuer marks the number valid and lets isCardNoValid decide the confirm button.
     */
    private void subCardNoProcess(int maxLength) {
        if (cardNumber.length() < maxLength) {
         mMaestroDisclaimer.setVisibility(View.GONE);
         isCardNumberValid = false;
            cardNoEdit.setCompoundDrawablePadding(0);
            cardNumberDrawable = getResources().getDrawable(
                    R.drawable.default_card);
            cardNumberDrawable.setAlpha(100);
         WalletCardsFragment.this.invalid(cardNoEdit, cardNumberDrawable);
        } else if(issuer.contains("DINR")) {
         mMaestroDisclaimer.setVisibility(View.GONE);
         AppUtils.hide_keyboard(getActivity());
         AppUtils.showSnackbar(cardNoEdit, "Sorry! We currently do not support Diner's Card", Snackbar.LENGTH_SHORT);
        } else if(issuer.startsWith("MAES") || issuer.startsWith("SMAE")){
            mMaestroDisclaimer.setVisibility(View.VISIBLE);
            isCardNumberValid = true;
            // Treating expiry and CVV as satisfied here lets the confirm button turn on for these
            // cards without a picked date or a CVV.
            isExpired = false;
            isCvvValid = true;
            isCardNoValid(cardNoEdit, issuerDrawable);
        } else {
         mMaestroDisclaimer.setVisibility(View.GONE);
            isCardNumberValid = true;
            isCardNoValid(cardNoEdit, issuerDrawable);
        }
    }

    /**
     * Groups the digits 4-6-5 when nthPos is 12. Typing "12345" gives "1234 5" and sets action.
     * Typing on to the twelfth character, "1234 5678901" becomes "1234 567890 1". While deleting,
     * a trailing space at a multiple of five or of nthPos is removed, so backspacing over the end
     * of a group also takes its space.
     */
    private void addSpaceForAmexAndDiner(Editable s, int nthPos) {
		// A length that is a multiple of five and ends in a space means the user has deleted back
		// into the first group. The space is dropped and action is cleared so the space can be
		// inserted again.
		if (s.length() > 0 && (s.length() % 5) == 0) {
			final char c = s.charAt(s.length() - 1);
			if (' ' == c) {
				s.delete(s.length() - 1, s.length());
				action = false;
			}
		} else if (s.length() > 0 && (s.length() % nthPos) == 0) {
			final char c = s.charAt(s.length() - 1);
			if (' ' == c) {
				s.delete(s.length() - 1, s.length());
			}
		}
		if (s.length() == 5 && !action) {
			if (Character.isDigit(s.charAt(s.length() - 1))) {
				if (TextUtils.split(s.toString(), String.valueOf(' ')).length <= 3) {
					s.insert(s.length() - 1, String.valueOf(' '));
					action = true;
				}
			}
		} else if (s.length() > 0 && (s.length() % nthPos) == 0) {
			if (Character.isDigit(s.charAt(s.length() - 1))) {
				if (TextUtils.split(s.toString(), String.valueOf(' ')).length <= nthPos - 2) {
					s.insert(s.length() - 1, String.valueOf(' '));
					action = true;
				}
			}
		}
	}

	/**
	 * Handles any spacing state, including pasted text, by first normalising and then
	 * re-inserting. For example, "4111 " loses its trailing space, and "41111111" gains a space at
	 * index 4 to become "4111 1111".
	 */
	private void addSpaceForOther(Editable s) {
		int i = 0;
		// first delete all spaces that are not at every fifth position, or that are trailing
		while (i < s.length()) {
			if (' ' == s.charAt(i) && ((i + 1) % 5 != 0
					|| (i + 1) == s.length())) {
				s.delete(i, i + 1);
			} else {
				i++;
			}
		}

		// then insert a space before every fifth character that is a digit
		for (int j = 4; j < s.length(); j += 5) {
			if ("0123456789".indexOf(s.charAt(j)) >= 0) {
				s.insert(j, " ");
			}
		}
	}

    /**
     * Validates the CVV on each change against the current card number. beforeTextChanged first
     * removes any icon and turns confirm off, so confirm comes back only through isCvvValid's
     * success path.
     */
    TextWatcher onCVVTextChangeListner = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			String cvvNumber = s.toString();
			// When the issuer starts with "AMEX" and three CVV digits are typed, maxAmexCvvLenth
			// becomes 4. isCvvValid then leaves the field unflagged until the fourth digit
			// arrives. Otherwise it stays 0.
			if (cvvNumber.length() == 3 && issuer.startsWith("AMEX")) {
				maxAmexCvvLenth = cvvNumber.length() + 1;
			} else
				maxAmexCvvLenth = 0;

			isCvvValid = WalletCardsFragment.this.isCvvValid(cardNumber, cvvNumber, mCvvEdit);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

			cvvDrawable = null;
			WalletCardsFragment.this.invalid(mCvvEdit, cvvDrawable);	
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Handles the three payment-method tabs. Each switch clears the typed card data, shows one
	 * form and tells the activity whether the saved-card tab is active. On the saved-card tab, the
	 * confirm button follows the validity of the visible stored card.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.saved_card_rb:
				clearChildTextValues();
				setSavedCardsView();
				mActivity.isSavedCardsActive = true;
				if (getVisibleCardValid()) {
					mActivity.setConfirmBtnState(true);
				} else {
					mActivity.setConfirmBtnState(false);
				}
				break;
			case R.id.cc_dc_rb:
				clearChildTextValues();
				mActivity.isSavedCardsActive = false;
				setCcDcView();
				break;
			case R.id.net_bank_rb:
				clearChildTextValues();
				mActivity.isSavedCardsActive = false;
				setNetBankingView();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Does the same switching as onClickListener but for checkable buttons, and acts only when a
	 * button becomes checked.
	 */
	CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.saved_card_rb:
				if (isChecked) {
					clearChildTextValues();
					setSavedCardsView();
					mActivity.isSavedCardsActive = true;
					if (getVisibleCardValid()) {
						mActivity.setConfirmBtnState(true);
					} else {
						mActivity.setConfirmBtnState(false);
					}
				}
				break;
			case R.id.cc_dc_rb:
				if (isChecked) {
					clearChildTextValues();
					mActivity.isSavedCardsActive = false;
					setCcDcView();
				}
				break;
			case R.id.net_bank_rb:
				if (isChecked) {
					clearChildTextValues();
					mActivity.isSavedCardsActive = false;
					setNetBankingView();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Asks the adapter for the fragment on the pager's current page, and returns null when that
	 * page's fragment is not available.
	 */
	public SavedCardDetailsModel getVisibleCardDetails() {

		StoredCardDetailsFragment frag = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
		if (frag!=null) {
			return frag.getCurrentCardDetails();
		}

		return null;
	}

	/**
	 * Returns false when the adapter, the pager or the page fragment is missing, so the confirm
	 * button stays off.
	 */
	public boolean getVisibleCardValid() {

		if (mAdapter != null && mSavedCardPager != null) {
			StoredCardDetailsFragment frag = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
			if (frag != null) {
				return frag.isCurrentCardValid();
			}
		}
		return false;
	}

	/**
	 * Finds and wires every view of the layout. It is called from onCreateView, so fields that
	 * come from the other arguments are still unset here.
	 */
	private void inflateContainerLayout(View containerView) {

		mSavedCardLayout = (LinearLayout)containerView.findViewById(R.id.saved_card_layout);
		mCcDcLayout = (RelativeLayout) containerView.findViewById(R.id.child_view_layout);
		mNetBankingLayout = (LinearLayout) containerView.findViewById(R.id.child_view_nb_layout);
		mSavedCardRb = (TextView) containerView.findViewById(R.id.saved_card_rb);
		mCcDcRb = (TextView) containerView.findViewById(R.id.cc_dc_rb);
		mNetBankRb = (TextView) containerView.findViewById(R.id.net_bank_rb);

		// The saved-card tab starts selected. setUpSavedCards or setLastUsedPaymentMethod later
		// decides which tab is shown.
		mSavedCardRb.setSelected(true);
		setComponentBackground();


		mSavedCardRb.setOnClickListener(onClickListener);
		mCcDcRb.setOnClickListener(onClickListener);
		mNetBankRb.setOnClickListener(onClickListener);
		
		mEnbaleOneTapSwitch = (ToggleButton)containerView.findViewById(R.id.switch_pref);
		mEnbaleOneTapSwitch.setOnClickListener(clickListener);
		oneTapInfo = (ImageView)containerView.findViewById(R.id.one_tap_info_enable);
		oneTapText = (TextView)containerView.findViewById(R.id.one_tap_text);
		oneTapText.setSelected(true);
		oneTapText.setOnClickListener(clickListener);
		oneTapInfo.setOnClickListener(clickListener);
		containerView.findViewById(R.id.one_tap_info).setOnClickListener(clickListener);
		enableLayout = ((RelativeLayout)containerView.findViewById(R.id.enable_layout));
		payAmtText = (TextView) containerView.findViewById(R.id.pay_other_amount_text);
		paymentOptionsText = (TextView) containerView.findViewById(R.id.payment_option_text);
		paymentOptionsText.setText(getString(R.string.payment_options));
		updatePayAmtText(getArguments().getInt(BundleConstants.NET_AMOUNT));
		
		mSavedCardPager = (ViewPager)containerView.findViewById(R.id.saved_card_pager);
		mIndicator = (CirclePageIndicator)containerView.findViewById(R.id.indicator);

		cardNoEdit = ((MaterialEditText)containerView.findViewById(R.id.acc_no));
		expiryDateEdit = (MaterialEditText) containerView.findViewById(R.id.expiry_date_edit);
		mCvvEdit = (MaterialEditText) containerView.findViewById(R.id.cvv_edit);
		cardNoEdit.setFloatingLabelAlwaysShown(false);
		cardNoEdit.setFloatingLabel(0);
		expiryDateEdit.setFloatingLabelAlwaysShown(false);
		mCvvEdit.setFloatingLabelAlwaysShown(false);
		expiryDateEdit.setFloatingLabel(0);
		mCvvEdit.setFloatingLabel(0);
		
		mMaestroDisclaimer = (TextView)containerView.findViewById(R.id.maestro_disclaimer);
		mSaveCcDcCardRadioBtn = (ImageView)containerView.findViewById(R.id.rb_img);
		mSaveCcDcCardRadioBtnLayout  = (RelativeLayout)containerView.findViewById(R.id.save_card_rb_layout);
		 mSaveCcDcCardRadioBtnLayout.setOnClickListener(clickListener);
		// Save-card starts selected, which matches oneTapText starting selected, so one-tap is
		// enabled by default.
		mSaveCcDcCardRadioBtn.setSelected(true);
		mSaveCcDcCardRadioBtnLayout.setSelected(true);
		
		save_card_rb_text = (TextView)containerView.findViewById(R.id.save_card_rb);
		save_card_rb_disclaimer = (TextView)containerView.findViewById(R.id.save_card_rb_disclaimer);
	
		getResources().getColor(R.color.list_divider);

		cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
		cardNumberDrawable.setAlpha(100);
		WalletCardsFragment.this.cardNoEdit.setCompoundDrawablesWithIntrinsicBounds(
				null, null, cardNumberDrawable, null);


		// Opens the month-year picker when the finger lifts. Returning false lets the field go on
		// handling the touch as usual.
		expiryDateEdit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction() == MotionEvent.ACTION_UP)
				{

					mDatePicker = MonthYearPicker.getInstance();
					mDatePicker.buildDialog(getActivity(),
							-1, -1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									int month = mDatePicker
											.getSelectedMonth();
									int year = mDatePicker.getSelectedYear();

									// The picker month is zero-based, so 0 is stored as month 1.
									// setDate receives the raw value because Calendar also counts
									// months from 0.
									expiryMonth = month + 1;
									expiryYear = year;
									setDate(expiryDateEdit, year, month);			

								}
							}, null)
							.show();

				}

				return false;
			}
		});

		// Pressing Next on the card number opens the same picker as touching the expiry field.
		// Returning false keeps the keyboard's default Next handling.
		cardNoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() { 
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
					mDatePicker = MonthYearPicker.getInstance();
					mDatePicker.buildDialog(getActivity(),
							-1, -1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									int month = mDatePicker
											.getSelectedMonth();
									int year = mDatePicker.getSelectedYear();

									expiryMonth = month + 1;
									expiryYear = year;
									setDate(expiryDateEdit, year, month);


								}
							}, null)
							.show();					
				}
				return false;
			}
		});

		cardNoEdit.addTextChangedListener(onCardNoTextChangeListner);
		mCvvEdit.addTextChangedListener(onCVVTextChangeListner);

		mHdfcBtn = (Button) containerView.findViewById(R.id.hdfc_btn);
		mSbiBtn = (Button) containerView.findViewById(R.id.sbi_btn);
		mIciciBtn = (Button) containerView.findViewById(R.id.icici_btn);
		mSelectBankSpinnerText = (TextView) containerView.findViewById(R.id.select_bank_text);

		mSelectBankSpinnerText.setOnClickListener(clickListener);

		mHdfcBtn.setOnClickListener(clickListener);
		mSbiBtn.setOnClickListener(clickListener);
		mIciciBtn.setOnClickListener(clickListener);


		// Moving to another stored card turns the one-tap switch off and resets that card's
		// fragment from its adapter bundle. This way the CVV and state of the previous card are
		// not carried over.
		mSavedCardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			int lastSelectedPage = 0;
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				mAdapter.getFragment(arg0);
			}
			@Override
			public void onPageSelected(int arg0) {
				mEnbaleOneTapSwitch.setChecked(false);
				lastSelectedPage = arg0;
				StoredCardDetailsFragment frag = mAdapter.getFragment(arg0);
				if(frag!=null) {
					lastSelectedPage = -1;
					frag.resetValues(mAdapter.getCurrentBundle(arg0));
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		AppUtils.setFonts(getActivity(), paymentOptionsText, AppUtils.FontFamily.BARIOL_BOLD);
		AppUtils.setFonts(getActivity(), payAmtText, AppUtils.FontFamily.BARIOL_BOLD);
		AppUtils.setFonts(getActivity(), containerView.findViewById(R.id.enable_text), AppUtils.FontFamily.BARIOL_BOLD);
		
		AppUtils.setFonts(getActivity(), save_card_rb_text, AppUtils.FontFamily.BARIOL_BOLD);
		AppUtils.setFonts(getActivity(), save_card_rb_disclaimer, AppUtils.FontFamily.BARIOL_BOLD);
		
	}
	
	/**
	 * Handles the quick-pick bank buttons, the bank list label, the save-card option and the
	 * one-tap controls.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			  // Each quick-pick button follows the same order. resetBankSpinner clears the
			  // previous choice and turns confirm off, and the code is looked up by name in the
			  // available bank list. Only this button is highlighted, and checkNetbAnkingStatus
			  // turns confirm on unless the bank is marked as failing. If no bank matches,
			  // getBankCode returns the bankCode that was just emptied, so no status check runs
			  // and confirm stays off.
			  case R.id.hdfc_btn :	
					Apsalar.event("Top_3_Banks" ,"eventAct" , "Net Banking" , "eventCat" , "Wallet - Payment" ,"eventLbl" ,
							"Top 3 Banks" ,"eventVal" , 1);

				  resetBankSpinner();

					mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
							"Net Banking", "eventCat", "Wallet - Payment",
							"eventLbl", "Top 3 Banks", "eventVal",
							1));
					
				    bankCode = getBankCode("HDFC");
				    String bankName = getBankName(bankCode);
				     if(bankName !=null){
				    	 mSelectBankSpinnerText.setText(bankName);
				     }
				     enableHDFCBtn(true);
				     enableSbiBtn(false);
				     enableICICBtn(false);
				     if(!bankCode.isEmpty())
				     checkNetbAnkingStatus(bankCode, bankName);
				  
				break;
			     case R.id.sbi_btn : 
			    	 resetBankSpinner();
			    	 	
			    	 Apsalar.event("Top_3_Banks" ,"eventAct" , "Net Banking" , "eventCat" , "Wallet - Payment" ,"eventLbl" ,
					    		"Top 3 Banks" ,"eventVal" , 1);
					    
					 mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
								"Net Banking", "eventCat", "Wallet - Payment",
								"eventLbl", "Top 3 Banks", "eventVal",
								1));
					 bankCode = getBankCode("State Bank of India");
					 
					 bankName = getBankName(bankCode);
				     if(bankName !=null){
				    	 mSelectBankSpinnerText.setText(bankName);
				     }
				     
				     enableHDFCBtn(false);
				     enableSbiBtn(true);
				     enableICICBtn(false);
				     if(!bankCode.isEmpty())
				     checkNetbAnkingStatus(bankCode, bankName);
				     
				break;
			     case R.id.icici_btn : 
			    	 resetBankSpinner();
					 Apsalar.event("Top_3_Banks" ,"eventAct" , "Net Banking" , "eventCat" , "Wallet - Payment" ,"eventLbl" ,
					    		"Top 3 Banks" ,"eventVal" , 1);
					    
							mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
								"Net Banking", "eventCat", "Wallet - Payment",
								"eventLbl", "Top 3 Banks", "eventVal",
								1));
					 bankCode = getBankCode("ICICI");
					 bankName = getBankName(bankCode);
				     if(bankName !=null){
				    	 mSelectBankSpinnerText.setText(bankName);
				     }
				     enableHDFCBtn(false);
				     enableSbiBtn(false);
				     enableICICBtn(true);
				     if(!bankCode.isEmpty())
				     checkNetbAnkingStatus(bankCode, bankName);
				     
				 break;
			     case R.id.select_bank_text :
			    	 // The bank sheet opens only when the response supplied at least one net bank.
			    	 if(netBankingAvailableList !=null && netBankingAvailableList.size()>0)
			    	   showMenuSheet(MenuSheetView.MenuType.LIST , netBankingAvailableList);
				   break;
			      
			    case R.id.save_card_rb_layout:
			    	// Turning save-card off also turns one-tap off and greys its icon, and turning
			    	// save-card on enables one-tap again, so this toggle keeps one-tap in step
			    	// with saving the card.
			    	if(mSaveCcDcCardRadioBtn.isSelected()) {
			    		AppUtils.setFonts(getActivity(), save_card_rb_text, AppUtils.FontFamily.BARIOL_REGULAR);
			    		AppUtils.setFonts(getActivity(), save_card_rb_disclaimer, AppUtils.FontFamily.BARIOL_REGULAR);
			        	oneTapText.setSelected(false);
						oneTapText.setText(getString(R.string.disable_onetap));
			        	oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.grey_text_color));
			    		mSaveCcDcCardRadioBtn.setSelected(false);
			    		mSaveCcDcCardRadioBtnLayout.setSelected(false);
			    	} else {
			    		AppUtils.setFonts(getActivity(), save_card_rb_text, AppUtils.FontFamily.BARIOL_BOLD);
			    		AppUtils.setFonts(getActivity(), save_card_rb_disclaimer, AppUtils.FontFamily.BARIOL_BOLD);
			        	oneTapText.setSelected(true);
						oneTapText.setText(getString(R.string.enable_onetap));
			        	oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.text_view_color2));
			    		mSaveCcDcCardRadioBtn.setSelected(true);
			    		mSaveCcDcCardRadioBtnLayout.setSelected(true);
			    	}
			    	break;

			    case R.id.switch_pref:
			    	
			    	// A toggle button has already flipped by the time the click arrives, so
			    	// isChecked gives the new state. Only the analytics event differs between the
			    	// branches.
			    	if(mEnbaleOneTapSwitch.isChecked()) {
			    		mEnbaleOneTapSwitch.setChecked(true);
			    		mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
		    					"1 Tap Payment", "eventCat", "Wallet - Payment",
		    					"eventLbl", "Enable 1 tap payment", "eventVal",
		    					1));
		    			Apsalar.event("Enable_1_tap", "eventAct", "1 Tap Payment", "eventCat", "Wallet -Payment",
		    					"eventLbl", "Enable 1 tap payment", "eventVal", 1);
			    	} else {
			    		mEnbaleOneTapSwitch.setChecked(false);
			    		 mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
							"1 Tap Payment", "eventCat", "Wallet - Payment",
							"eventLbl", "Disable 1 tap payment", "eventVal",
							1));
			    		 Apsalar.event("Disable_1_tap", "eventAct", "1 Tap Payment", "eventCat", "Wallet - Payment",
							"eventLbl", "Disable 1 tap payment", "eventVal", 1);
			    	}
			    
			    	break;
				case R.id.one_tap_info_enable :
					String dialogMessage = getString(R.string.onetap_dialog_msg);
					CustomDialogUtil.showAlertDialog(mActivity, getString(R.string.disable_onetap_title), dialogMessage, null);
					break;
				case R.id.one_tap_info :
					CustomDialogUtil.showAlertDialog(mActivity, getString(R.string.disable_onetap_title), getString(R.string.onetap_dialog_msg), null);
					break;
				// Enabling one-tap needs save-card to be on. Without it, only a message is shown
				// and the text stays deselected.
				case R.id.one_tap_text : 
					if(oneTapText.isSelected()) {
						mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
								"1 Tap Payment", "eventCat", "Wallet - Payment",
								"eventLbl", "Disable 1 tap payment", "eventVal",
								1));
						Apsalar.event("Disable_1_tap", "eventAct", "1 Tap Payment", "eventCat", "Wallet - Payment",
								"eventLbl", "Disable 1 tap payment", "eventVal", 1);
						oneTapText.setSelected(false);
						oneTapText.setText(getString(R.string.disable_onetap));
						oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.grey_text_color));
					}else {
						if(!oneTapText.isSelected() && !mSaveCcDcCardRadioBtn.isSelected()) {
							String oneTapInfoText = getString(R.string.disable_onetap_info);
							Snackbar.make(cardNoEdit, oneTapInfoText, Snackbar.LENGTH_SHORT).show();
						} else {
							mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
									"1 Tap Payment", "eventCat", "Wallet - Payment",
									"eventLbl", "Enable 1 tap payment", "eventVal",
									1));
							Apsalar.event("Enable_1_tap", "eventAct", "1 Tap Payment", "eventCat", "Wallet - Payment",
									"eventLbl", "Enable 1 tap payment", "eventVal", 1);
							oneTapText.setSelected(true);
							oneTapText.setText(getString(R.string.enable_onetap));
							oneTapInfo.setColorFilter(mActivity.getResources().getColor(R.color.text_view_color2));
						}
						
					}
					
					break;

			default:
				break;
			}
		}
	};
	 
	/**
	 * A bank counts as failing only when the map holds 0 for its code. Integer.valueOf(0).equals
	 * avoids unboxing, so a missing key or a null map counts as normal and turns confirm on. A
	 * failing bank only shows a warning and leaves confirm as it was, which is off after
	 * resetBankSpinner.
	 */
	private void checkNetbAnkingStatus(String bankCode, String bankName) {
		int status = 1;
		if (netBankingStatusList !=null) {
			if(Integer.valueOf(0).equals(netBankingStatusList.get(bankCode))) {
				status = 0;
			}
		}
		if (status == 0) {
			String msgText = "High failure rate for "
					+ bankName + " payments at this time. "
					+ "Pay via any other bank.";
			
			Snackbar.make(cardNoEdit, msgText, Snackbar.LENGTH_SHORT).show();
		}else {
			mActivity.setConfirmBtnState(true);
		}
		
	}

	/**
	 * Verifies CVV
	 * @param cardNumber
	 * @param cvv
	 * @param editText
	 */
	private boolean isCvvValid(String cardNumber, String cvv, EditText editText) {

		// Returns the same result it stores in the isCvvValid field. A passing CVV is kept in cvv,
		// and valid re-evaluates the confirm button. A failing CVV turns confirm off through
		// invalid, and its icon depends on length: "12" gets no icon, while a failing "123" gets
		// the invalid icon.
		boolean isCvv =true;
		if (payuUtils.validateCvv(cardNumber, cvv)) {
		// Runs on every change that yields a passing CVV, so this event can be sent more than once
		// per payment.
		mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
						 "Debit Cards/Credit Cards", "eventCat", "Wallet - Payment",
						"eventLbl", "CVV Code", "eventVal",
						1));
		Apsalar.event("NonSavedCards_CVV", "eventAct", "Debit Cards/Credit Cards", "eventCat", "Wallet - Payment",
				"eventLbl", "CVV Code", "eventVal", 1);
		isCvvValid = true;
		valid(editText,null);
		this.cvv = cvv;
		

		} else {
		isCvvValid = false;
		// an Amex CVV still short of its fourth digit is not marked invalid yet
		if (maxAmexCvvLenth > 0
				&& cvv.length() < maxAmexCvvLenth) {
		cvvDrawable = null;

		} else if (cvv.length() > 2) {
		cvvDrawable = getResources().getDrawable(
		R.drawable.invalid_field);
		}else {
		cvvDrawable = null;
		}
		invalid(editText, cvvDrawable);
		isCvv = false;
		}
		
		return isCvv;
	}

	/**
	 * Checks card fields in a fixed order, number then expiry then CVV, and reports only the first
	 * failure. Net banking skips all three checks. For example, a valid number with no picked date
	 * reports "Card has expired".
	 */
	private boolean isCardDetailsValid() {
		boolean valid = true;
		if (!paymentMode.equalsIgnoreCase("NB")) {
			if (!isCardNumberValid) {
				valid = false;
				Snackbar.make(cardNoEdit,
						"Invalid card no",
						Snackbar.LENGTH_SHORT).show();

			} else if (isExpired) {
				valid = false;
				Snackbar.make(cardNoEdit,
						"Card has expired",
						Snackbar.LENGTH_SHORT).show();

			} else if (!isCvvValid) {
				valid = false;

				Snackbar.make(cardNoEdit,
						"Invalid  cvv",
						Snackbar.LENGTH_SHORT).show();
			}
		}
		
		return valid;
	}


	/**
	 * Invalidates card info
	 * @param editText
	 * @param drawable
	 */
	private void invalid(EditText editText, Drawable drawable) {
		// Marking any field invalid turns the confirm button off, whatever state the other fields
		// are in.
		if (drawable != null) {
			editText.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
		} else {
			editText.setCompoundDrawablesWithIntrinsicBounds(
					0, 0, 0, 0);
		}
		mActivity.setConfirmBtnState(false);

	}

	/**
	 * Updates the confirm button from the card validation state
	 * @param editText
	 * @param issuerDrawables
	 */
	private void isCardNoValid(EditText editText,
							   Drawable issuerDrawables) {
		// Confirm is turned on only when the number is valid, the card is not expired and the CVV
		// is valid.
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
	 * Shows the picked month as "MM/yy" and sets isExpired by comparing it with today. A later
	 * year passes, and the current year passes when the month is this month or later. For example,
	 * picking month 0 of this year when today is in March gives expiryMonth 1, and since 0 >= 2
	 * fails, the card counts as expired.
	 */
	private void setDate(EditText editText2, int year, int month) {

		Calendar cal = Calendar.getInstance();
		cal.set(year, month, 1);
		editText2.setText(DateUtil
				.getDateInDersiredFormat("MM/yy", cal.getTime()));
		if (expiryYear > Calendar.getInstance().get(Calendar.YEAR)) {
			isExpired = false;
			valid(editText2, null);
		} else if (expiryYear == Calendar.getInstance().get(Calendar.YEAR)
				&& (expiryMonth - 1) >= Calendar.getInstance().get(
				Calendar.MONTH)) {
			isExpired = false;
			valid(editText2, null);
		} else {
			isExpired = true;
			invalid(editText2, null);
		}
	}

	/**
	 * Notify validation status
	 * @param editText
	 * @param drawable
	 */
	private void valid(EditText editText, Drawable drawable) {
		// Unlike invalid, this re-evaluates all three flags. Clearing one field's icon therefore
		// turns confirm on only when the other fields are already valid.
		try {
			if (drawable != null) {
				drawable.setAlpha(255);
				editText.setCompoundDrawablesWithIntrinsicBounds(null,
						null, drawable, null);

			} else {
				editText.setCompoundDrawablesWithIntrinsicBounds(0,
						0, 0, 0);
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
	 * Shows every net bank in a bottom sheet. Picking a bank clears the quick-pick highlights, and
	 * setFavoriteBanks highlights one again if the code belongs to a quick-pick bank. The status
	 * check follows the same rule as checkNetbAnkingStatus, and the sheet is dismissed whatever
	 * the outcome.
	 */
	private void showMenuSheet(MenuSheetView.MenuType menuType, final ArrayList<PaymentDetails> netBankingAvailableList) {

		MenuSheetView menuSheetView = new MenuSheetView(getActivity(),
				menuType, "",
				new MenuSheetView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(PaymentDetails paymentDetails) {

				enableHDFCBtn(false);
				enableSbiBtn(false);
				enableICICBtn(false);
				
				try {
					String bankCodeSelected = paymentDetails.getBankCode();
					bankCode = bankCodeSelected;					
					String bankName = paymentDetails.getBankName();
					Apsalar.event("NetBanking_Pay", "eventAct", "Net Banking", "eventCat", "Wallet - Payment",
							"eventLbl", "Other Banks", "eventVal", 1);
					
					mSelectBankSpinnerText.setText(bankName);
					setFavoriteBanks(bankCode);
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
							"Net Banking", "eventCat", "Wallet - Payment",
							"eventLbl", "Other Banks", "eventVal",
							1));
					
					int netStatus = 1;
					if (netBankingStatusList !=null) {
						if(Integer.valueOf(0).equals(netBankingStatusList.get(bankCode))) {
							netStatus = 0;
						}
					}
					if (netStatus == 0) {
						String msgText = "High failure rate for "
								+ paymentDetails.getBankName() + " payments at this time. "
								+ "Pay via any other bank.";
						
						AppUtils.showSnackbar(cardNoEdit, msgText, Snackbar.LENGTH_SHORT);
					}else {
						mActivity.setConfirmBtnState(true);
					}
				} catch (Exception e) {

					e.printStackTrace();
				}
				if (mActivity.bottomSheetLayout.isSheetShowing()) {
					mActivity.bottomSheetLayout.dismissSheet();
				}

				return false;
			}
		});

		menuSheetView.inflateMenu(-1, netBankingAvailableList);

		mActivity.bottomSheetLayout.showWithSheetView(menuSheetView, 1f);
	}

	/**
	 * Builds "CC" post data from a stored card's token and details. A card already set up for
	 * one-click sends its merchant CVV token when one is stored, and any other card takes its
	 * one-click setting from the one-tap switch. On success the processing activity starts, and on
	 * failure the library's result text is shown.
	 */
	private void makePaymentThoughSavedCard(StoredCard storedCard){

		PostData postData = new PostData();
        String hash = payuHashes.getPaymentHash();
        mPaymentParams.setHash(hash);
        mPaymentParams.setCardToken(storedCard.getCardToken());
        mPaymentParams.setCvv(storedCard.getCvv());
        mPaymentParams.setNameOnCard(storedCard.getNameOnCard());
        mPaymentParams.setCardName(storedCard.getCardName());
        mPaymentParams.setExpiryMonth(storedCard.getExpiryMonth());
        mPaymentParams.setExpiryYear(storedCard.getExpiryYear());
        if (storedCard.getEnableOneClickPayment() == 1) {
            String merchantCvv = oneClickMerchantCardTokens.get(storedCard.getCardToken());
            if(merchantCvv!=null) {
                mPaymentParams.setCardCvvMerchant(merchantCvv);
            }
        } else {
            if (mEnbaleOneTapSwitch.isChecked()) {

                mPaymentParams.setEnableOneClickPayment(1);
            } else {
                mPaymentParams.setEnableOneClickPayment(0);
            }
        }

        try {
            PaymentPostParams paymentPostParams = new PaymentPostParams(mPaymentParams, "CC");
            postData = paymentPostParams.getPaymentPostParams();

            // Post data counts as usable only when its code is 0 and its status is not "ERROR".
            // Its result string then becomes the config's data for the processing activity.
            if (postData.getCode() == 0 && !postData.getStatus().equalsIgnoreCase("ERROR")) {
                if (mPaymentParams.getEnableOneClickPayment() == 1) {

                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
                            "1 Tap Payment", "eventCat", "Wallet - Payment",
                            "eventLbl", "Using 1 tap payment", "eventVal",
                            1));

                    Apsalar.event("Use_1_tap", "eventAct", "1 Tap Payment", "eventCat", "Wallet - Payment",
                            "eventLbl", "Using 1 tap payment", "eventVal", 1);

                }
                payuConfig.setData(postData.getResult());
                final Intent intent = new Intent(mActivity, ProcessWalletPaymentActivityNew.class);

                intent.putExtra("payuConfig", payuConfig);
                intent.putExtra("oneTapEnabled", mPaymentParams.getEnableOneClickPayment());
                intent.putExtra("transId", transId);

                // The result goes to the host activity and not to this fragment, because the
                // activity is the one that starts the request.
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
	 * Net banking sends the bank code in "NB" mode and never enables one-click, so "oneTapEnabled"
	 * is always 0 here.
	 */
	private void makePaymentThroughNetBanking(String bankCode) {
		PostData postData = new PostData();
        PaymentPostParams paymentPostParams;

        String hash = payuHashes.getPaymentHash();
        mPaymentParams.setHash(hash);
        mPaymentParams.setBankCode(bankCode);
        try {
            paymentPostParams = new PaymentPostParams(mPaymentParams, "NB");
            postData = paymentPostParams.getPaymentPostParams();

            if (postData.getCode() == 0 && !postData.getStatus().equalsIgnoreCase("ERROR")) {
                payuConfig.setData(postData.getResult());

                final Intent intent = new Intent(mActivity, ProcessWalletPaymentActivityNew.class);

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
	 * For a new card, the save-card option sets store-card, the one-tap text's selection sets
	 * one-click, and both name fields use the app name.
	 */
	private void makePaymentThroughCCDC() {
		PostData postData = new PostData();
        PaymentPostParams paymentPostParams;
        String hash = payuHashes.getPaymentHash();
        mPaymentParams.setHash(hash);

       if(mSaveCcDcCardRadioBtn.isSelected()) {
           mPaymentParams.setStoreCard(1);
       } else {
           mPaymentParams.setStoreCard(0);
       }

       if(oneTapText.isSelected()){
            mPaymentParams.setEnableOneClickPayment(1);
        }else{
            mPaymentParams.setEnableOneClickPayment(0);
        }
      
        mPaymentParams.setCardNumber(cardNumber);
        mPaymentParams.setCardName(mActivity.getString(R.string.app_name));
        mPaymentParams.setNameOnCard(mActivity.getString(R.string.app_name));
        // cards without expiry (e.g. Maestro) get a far future placeholder date
        if (expiryMonth <= 0 && expiryYear <= 0) {
        	expiryYear = 2080;
        	expiryMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        mPaymentParams.setExpiryMonth(""+expiryMonth);
        mPaymentParams.setExpiryYear(""+expiryYear);
        mPaymentParams.setCvv(cvv);
        try {
            paymentPostParams = new PaymentPostParams(mPaymentParams, "CC");
            postData = paymentPostParams.getPaymentPostParams();

            if (postData.getCode() == 0 && !postData.getStatus().equalsIgnoreCase("ERROR")) {
                payuConfig.setData(postData.getResult());
                if (mPaymentParams.getEnableOneClickPayment() == 1) {
                	mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
		 					"1 Tap Payment", "eventCat", "Wallet - Payment",
		 					"eventLbl", "Using 1 tap payment", "eventVal",
		 					1));
                	

                	Apsalar.event("Use_1_tap", "eventAct", "1 Tap Payment", "eventCat", "Wallet - Payment",
		 					"eventLbl", "Using 1 tap payment", "eventVal", 1);

                }
                final Intent intent = new Intent(mActivity, ProcessWalletPaymentActivityNew.class);

                intent.putExtra("payuConfig", payuConfig);
                intent.putExtra("oneTapEnabled", mPaymentParams.getEnableOneClickPayment());
                intent.putExtra("transId", transId);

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
	 * Runs before onCreateView, so the data layer exists before any listener logs an event. The
	 * activity's fragment manager is kept for the stored-card adapter.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
		fragManger = getActivity().getSupportFragmentManager();
		
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to the
		// container itself.
		View containerView = inflater.inflate(R.layout.cards_fragment_new, container, false);
		inflateContainerLayout(containerView);

		
		return containerView;
	}
	
	public void setLastUsedPaymentMethod(){
        // A width of 0 with weight 1 splits the row equally between the two remaining tabs, at 50
        // dp high.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, (int) pxFromDp(getActivity(), 50), 1);
        mCcDcRb.setLayoutParams(params);
        mNetBankRb.setLayoutParams(params);

        // "bankcode" is saved by onInitWalletSuccess after a net-banking payment and cleared after
        // card payments.
        String bankcode =  new SharedPrefManager(getActivity()).getStringValue("bankcode");
        if(AppUtils.isStringNullEmpty(bankcode)){
            mNetBankingLayout.setVisibility(View.GONE);
            mCcDcLayout.setVisibility(View.VISIBLE);
            mCcDcRb.setSelected(true);
            mNetBankRb.setSelected(false);

            setCcDcView();
        } else if(!AppUtils.isStringNullEmpty(bankcode)){
            mNetBankingLayout.setVisibility(View.GONE);
            mCcDcLayout.setVisibility(View.VISIBLE);
            mCcDcRb.setSelected(true);
            mNetBankRb.setSelected(false);

            setCcDcView();
        } else {
            mNetBankingLayout.setVisibility(View.VISIBLE);
            mCcDcLayout.setVisibility(View.GONE);
            mCcDcRb.setSelected(false);
            mNetBankRb.setSelected(true);

            setNetBankingView();

            String bankName = getBankName(bankcode);

                if (bankName != null) {
                    if (bankName != null && bankName.startsWith("HDF")) {
                        bankCode = getBankCode("HDFC");
                        enableHDFCBtn(true);
                        enableSbiBtn(false);
                        enableICICBtn(false);
                    } else if (bankName != null && bankName.startsWith("State Bank of India")) {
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
                        bankCode = bankcode;
                    }

                    mSelectBankSpinnerText.setText(bankName);
                    if (!bankCode.isEmpty()) {
                        mActivity.setConfirmBtnState(true);
                    }
                }

        }
	}
	
	/**
	 * Highlights one quick-pick button when the code matches one of three fixed codes, ignoring
	 * case. Other codes change nothing, so callers clear all three buttons first.
	 */
	private void setFavoriteBanks(String bankcode){
		if(!AppUtils.isStringNullEmpty(bankcode)){
			if(bankcode.equalsIgnoreCase("HDFB")){
				enableHDFCBtn(true);
				enableSbiBtn(false);
				enableICICBtn(false);
			}else if(bankcode.equalsIgnoreCase("SBIB")){
				enableSbiBtn(true);
				enableHDFCBtn(false);
				enableICICBtn(false);
			}else if(bankcode.equalsIgnoreCase("ICIB")){
				enableICICBtn(true);
				enableSbiBtn(false);
				enableHDFCBtn(false);
			}
		}
	}

	/**
	 * Returns the code of the first available bank whose upper-cased name starts the same way as
	 * the given name, for three fixed names. An entry that throws, such as one without a name, is
	 * skipped. With no match, the current bankCode field is returned.
	 */
	private String getBankCode(String bankName) {
		if(netBankingAvailableList!=null && netBankingAvailableList.size()>0){
			for(int i=0;i<netBankingAvailableList.size();i++){
				try {
					PaymentDetails pd = netBankingAvailableList.get(i);
					String apiBankName = pd.getBankName().toUpperCase();
					if(apiBankName.startsWith("STATE BANK OF INDIA") && bankName.toUpperCase().startsWith("STATE BANK OF INDIA")){
						return pd.getBankCode();					
					}else if(apiBankName.startsWith("HDFC") && bankName.startsWith("HDFC")){
						return pd.getBankCode();
					}else if(apiBankName.startsWith("ICICI") && bankName.startsWith("ICICI")){
						return pd.getBankCode();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return bankCode;
	}
	
	/**
	 * Returns the name of the first bank whose code starts with the given code, or null when the
	 * list is empty or nothing matches.
	 */
	private String getBankName(String bankCode) {
		if (netBankingAvailableList != null
				&& netBankingAvailableList.size() > 0) {
			for (int i = 0; i < netBankingAvailableList.size(); i++) {
				PaymentDetails pd = netBankingAvailableList
						.get(i);
				try {
					String apiBankCode = pd.getBankCode();
					if (apiBankCode.startsWith(bankCode)) {
						return pd.getBankName();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return null;
	}

	/**
	 * Runs after a pay tap passes its own checks. If validation fails, isPayNowClicked is cleared
	 * so the user can tap again. Otherwise the amount is formatted and InitWalletTask reports back
	 * to onInitWalletFailure or onInitWalletSuccess.
	 */
	public void rechargeMobileNew() {
		
		if ((!isCardDetailsValid()))  {
			mActivity.isPayNowClicked = false;
			
		} else {
			
			double walletamount = getArguments().getDouble("wallet_amount");
			// US symbols keep the decimal separator a dot whatever the device locale; for example,
			// 150.5 becomes "150.50".
			finalAmount = new DecimalFormat("##.00", new DecimalFormatSymbols(Locale.US)).format(walletamount);
			new InitWalletTask(getActivity().getApplicationContext(), this , walletamount).execute();
			
		}
	}


	@Override
	public void onInitWalletFailure(String exception) {
		dismissProgressDialog();
		Snackbar.make(cardNoEdit, exception, Snackbar.LENGTH_SHORT).show();
		
	}
	
	/**
	 * Static, so all instances share it. rechargeMobileNew writes it and onInitWalletSuccess reads
	 * it.
	 */
	private static String finalAmount;
	
	/**
	 * The server's order id becomes both transId and the transaction id, and its payment hash
	 * replaces the old one before any post data is built. The validity flags are reset first, so
	 * the next pay tap must validate again. Stored cards are chosen through mPaymentOption, and
	 * paymentMode then separates net banking from a new card; the "bankcode" preference keeps the
	 * bank only after net banking.
	 */
	@Override
	public void onInitWalletSuccess(InitRechargeModel result) {
				
		InitRechargeModel.BodyEntity body = result.getBody();
		
		String orderId = body.getOrderId()+"";
		transId = orderId;
		String paymentHash = body.getPaymentHash();
		body.getMerchantKey();
		
		payuHashes.setPaymentHash(paymentHash);
		mPaymentParams.setTxnId(""+orderId);
		mPaymentParams.setAmount(finalAmount);
		
		isCardNumberValid = false;
		isExpired = true;
		isCvvValid = false;
		dismissProgressDialog();
    	
		if(mPaymentOption.equalsIgnoreCase("saved_cards")) {
			mSharedPref.setStringValue("bankcode","");
			makePaymentThoughSavedCard(mSelectedStoredCard);
		} else if(paymentMode.equalsIgnoreCase("NB")) {
			mSharedPref.setStringValue("bankcode",bankCode);
			makePaymentThroughNetBanking(bankCode);
		} else {
			mSharedPref.setStringValue("bankcode","");
			makePaymentThroughCCDC();
		}
	}
	
	/**
	 * Stored card built on the last saved-card tap; onInitWalletSuccess pays with it.
	 */
	StoredCard mSelectedStoredCard = null;
	/**
	 * A saved-card tap copies the visible card's details into the shared card fields and flags, so
	 * isCardDetailsValid passes, and builds the StoredCard used later. If the first six characters
	 * of the card number map to a failing issuer, the tap stops with a warning. Every other tap
	 * goes on to paymentViaPG.
	 */
	@Override
	public void onMakePaymentClick(String paymentOption , boolean isHashValid) {
				
		mPaymentOption = paymentOption;
        AppUtils.hide_keyboard(getActivity());

		if(mSelectedStoredCard!=null)
			mSelectedStoredCard = null;
        BranchAndParseUtils.subscribeAndEventTrackForUA(getActivity(),"user_added_money_wallet");

		if(mPaymentOption.equalsIgnoreCase("saved_cards")) {

            Apsalar.event("SavedCards", "eventAct", "Pay", "eventCat", "Wallet - Payment",
                    "eventLbl", "Saved Cards", "eventVal", 1);
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
                    "Pay", "eventCat", "Wallet - Payment",
                    "eventLbl", "Saved Cards", "eventVal",
                    1));
			
			SavedCardDetailsModel scdm = getVisibleCardDetails();
			if(scdm!=null) {
				isCvvValid = true;
				Apsalar.event("SavedCards_CVV", "eventAct", "Saved Cards", "eventCat", "Wallet - Payment",
						"eventLbl", "CVV Code", "eventVal", 1);
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
						"Saved Cards", "eventCat", "Wallet - Payment",
						"eventLbl", "CVV Code", "eventVal",
						1));
				cardNumber = scdm.getCardNumber();
				isCardNumberValid = true;
				expiryMonth = scdm.getExpiryMonth();
				expiryYear = scdm.getExpiryYear();
				isExpired = false;
				cvv = scdm.getCvv();
				// paymentMode comes from the stored card, and isCardDetailsValid reads it to
				// decide whether the card checks apply.
				paymentMode = scdm.getPaymentMode();
				
				mSelectedStoredCard = new StoredCard();
				mSelectedStoredCard.setMaskedCardNumber(scdm.getCardNumber());
				mSelectedStoredCard.setExpiryMonth(""+scdm.getExpiryMonth());
				mSelectedStoredCard.setExpiryYear(""+scdm.getExpiryYear());
				mSelectedStoredCard.setCardToken(scdm.getCardToken());
				mSelectedStoredCard.setCvv(scdm.getCvv());
				mSelectedStoredCard.setNameOnCard(scdm.getCardHolderName());
				mSelectedStoredCard.setCardName(scdm.getCardType());
				mSelectedStoredCard.setEnableOneClickPayment(scdm.getOneTapEnable());

                if (issueingBankStatusList != null) {
                    CardStatus cs = issueingBankStatusList.get(cardNumber
                            .substring(0, 6));
                    if (cs != null
                            && cs.getStatusCode() == 0) {
                        try {
                            String msgText = "High failure rate for "
                                    + cs.getBankName() + " payments at this time. "
                                    + "Pay via any other bank.";
                            AppUtils.showSnackbar(cardNoEdit, msgText, Snackbar.LENGTH_SHORT);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mActivity.isPayNowClicked = false;
                    } else {
                        rechargeMobileNew();
                    }
                }else {
                    rechargeMobileNew();
                }

			}
		} else {
			paymentViaPG();
		}
	
	}

	/**
	 * The mode follows whichever form is visible: the card form means "CC", anything else means
	 * "NB". Issuers starting with "MAES" or "SMAE" skip the completeness check, since they may
	 * have no expiry. Other cards need a number and a non-zero expiry month and year.
	 */
	private void paymentViaPG() {
		if(mCcDcLayout.getVisibility()==View.VISIBLE) {
			Apsalar.event("NonSavedCard_Pay", "eventAct", "Pay", "eventCat", "Wallet - Payment",
                    "eventLbl", "Credit/Debit Cards", "eventVal", 1);
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
					"Pay", "eventCat", "Wallet - Payment",
					"eventLbl", "Credit/Debit Cards", "eventVal",
					1));
			
			paymentMode = "CC";
			isSaveCardChecked = mSaveCcDcCardRadioBtn.isSelected();
		}else {
			paymentMode = "NB";
			Apsalar.event("NetBanking_Pay", "eventAct", "Pay", "eventCat", "Wallet - Payment",
					"eventLbl", getBankName(bankCode), "eventVal", 1);
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
					"Pay", "eventCat", "Wallet - Payment",
					"eventLbl", getBankName(bankCode), "eventVal",
					1));
		}
		
		// Overwriting mPaymentOption keeps onInitWalletSuccess from taking the saved-card branch.
		mPaymentOption = paymentMode;
		if (paymentMode.equalsIgnoreCase("NB")) {
			rechargeMobileNew();
		} else {
			if (issuer.startsWith("MAES") || issuer.startsWith("SMAE")) {
				rechargeMobileNew();
			} else {
				// For example, a number typed without a picked expiry leaves expiryMonth at 0 and
				// stops here with a message.
				if (cardNumber.isEmpty() || (expiryMonth == 0 || expiryYear == 0) ) {
					((LoadMoneyWalletScreen) getActivity()).isPayNowClicked = false;

					Snackbar.make(cardNoEdit, "Please provide all details", Snackbar.LENGTH_SHORT).show();

				} else {
					rechargeMobileNew();
				}
			}
		}
	}
	
	/**
	 * Confirm is turned off only when a bank had been chosen, and the label goes back to the
	 * prompt text.
	 */
	private void resetBankSpinner() {
		if(!bankCode.isEmpty())
			mActivity.setConfirmBtnState(false);		
		bankCode = "";
		mSelectBankSpinnerText.setText(getActivity().getString(R.string.select_bank));
	}
	
	/**
	 * Resets all values
	 */
	public void resetValues() {
		mActivity.setConfirmBtnState(false);
		expiryMonth = 0;
		expiryYear = 0;
		isExpired = true;
		isCvvValid = false;
		isCardNumberValid = false;
		cardNumber = "";
		bankCode = "";
		issuer = "";
		cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
		cardNumberDrawable.setAlpha(100);
		if (issuerDrawable != null)
			issuerDrawable.setAlpha(100);
		enableHDFCBtn(false);
        enableSbiBtn(false);
        enableICICBtn(false);
        mSaveCcDcCardRadioBtnLayout.setSelected(true);
		// bankCode was already emptied above, so resetBankSpinner only resets the label; confirm
		// was turned off at the start.
		resetBankSpinner();
		AppUtils.hide_keyboard(getActivity());
	}
	
	/**
	 * A selected button shows white text on its selected background, and a deselected one goes
	 * back to its own colour.
	 */
	private void enableHDFCBtn(boolean isChecked){
		if(isChecked){
			mHdfcBtn.setSelected(true);
			mHdfcBtn.setTextColor(getResources().getColor(R.color.white));
		}else{
			mHdfcBtn.setSelected(false);
			mHdfcBtn.setTextColor(getResources().getColor(R.color.hdfc_color));
		}
	}
	private void enableSbiBtn(boolean isChecked){
		if(isChecked){
			mSbiBtn.setSelected(true);
			mSbiBtn.setTextColor(getResources().getColor(R.color.white));
		}else{
			mSbiBtn.setSelected(false);
			mSbiBtn.setTextColor(getResources().getColor(R.color.sbi_color));
		}
	}
	private void enableICICBtn(boolean isChecked){
		if(isChecked){
			mIciciBtn.setSelected(true);
			mIciciBtn.setTextColor(getResources().getColor(R.color.white));
		}else{
			mIciciBtn.setSelected(false);
			mIciciBtn.setTextColor(getResources().getColor(R.color.icici_color));
		}
	}


  
	/**
	 * Sets the card field's length limit, which counts the spaces, together with the CVV limit and
	 * the spacing mode for the issuer. A limit of 19 fits 16 digits plus 3 spaces, 17 fits 15
	 * digits in 4-6-5 groups, and 23 fits 19 digits plus 4 spaces. setFilters replaces any earlier
	 * filter, so a new issuer also replaces the limit.
	 */
	private void setCardLength() {
		
		// Applies only while the fragment is attached to an activity.
		if (isAdded()) {



			if (issuer.equalsIgnoreCase("AMEX")) {
				spacseNthPos = 12;
				cardNoEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(17)
											    }); 
				mCvvEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(4)
											    }); 
				
			} else if (issuer.equalsIgnoreCase("DINR")) {
				spacseNthPos = 12;
				cardNoEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(16)
											    }); 
				mCvvEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(3)
											    }); 
				
			} else if(issuer.contentEquals("SMAE") || issuer.contentEquals("SMAE")){
				spacseNthPos = 0;
				cardNoEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(30)
											    }); 
				mCvvEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(3)
											    });
				
			} else if(issuer.equalsIgnoreCase("MAES")){
				spacseNthPos = 0;
				cardNoEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(23)
											    }); 
				mCvvEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(3)
											    }); 
			}
			
			else {
				cardNoEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(19)
											    }); 
				mCvvEdit.setFilters(new InputFilter[] { 
											   new InputFilter.LengthFilter(3)
											    }); 
				spacseNthPos = 0;
			}
		}
	}

	/**
	 * Both maps are taken when either status is available, so one of them may still be null; every
	 * reader checks for null.
	 */
	@Override
	public void onValueAddedServiceApiResponse(PayuResponse payuResponse) {
		if (payuResponse != null) {
			if (payuResponse.isIssuingBankStatusAvailable()
					|| payuResponse.isNetBankingStatusAvailable()) {
				
				issueingBankStatusList = payuResponse.getIssuingBankStatus();
				netBankingStatusList = payuResponse.getNetBankingDownStatus();

			}
		}
	}
	
	/**
	 * Requests bank and issuer status from PayU's value-added-service API, using the hash from
	 * payuHashes. Bad post data shows an error dialog whose OK button finishes the activity.
	 * Otherwise ValueAddedServiceTask runs and answers through onValueAddedServiceApiResponse, and
	 * until then every bank and issuer counts as normal.
	 */
	public void getValueAddedServices() {

		MerchantWebService merchantWebService = new MerchantWebService();
		merchantWebService.setKey(mPaymentParams.getKey());
		merchantWebService.setCommand("vas_for_mobile_sdk");
		merchantWebService.setHash(payuHashes.getVasForMobileSdkHash());
		merchantWebService.setVar1("default");
		merchantWebService.setVar2("default");
		merchantWebService.setVar3("default");
		
		MerchantWebServicePostParams mMerchantWebServicePostParams = new MerchantWebServicePostParams(
				merchantWebService);
		PostData postData = mMerchantWebServicePostParams
				.getMerchantWebServicePostParams();
		// checks for missing or failed post data
		if (postData == null || postData.getCode() != 0) {
				CustomDialogUtil.showAlertDialogCancleOutside(getActivity(),
						getString(R.string.error), getString(R.string.server_error), new DialogOkClickListner() {

					@Override
					public void onOKClick(String message) {
						AppUtils.finishActivity(getActivity());
					}
				});
				return;
		}
		payuConfig.setData(postData.getResult());
        new ValueAddedServiceTask(this).execute(payuConfig);
	}
	
	/**
	 * Skipped when the fragment is detached, since there is then no activity to reset.
	 */
	private void dismissProgressDialog(){
		if (getActivity() != null) {
			((LoadMoneyWalletScreen)getActivity()).isPayNowClicked = false;
			((LoadMoneyWalletScreen)getActivity()).dismissProgressDialog();
		}
	}

	/**
	 * Scales by the display density; for example, 50 dp at density 1.5 gives 75 px.
	 */
	public static float pxFromDp(final Context context, final float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

    /**
     * When there is at least one stored card, the saved-card tab is shown, and the page indicator
     * appears only for more than one card. The adapter is created once and refreshed on later
     * calls. With no stored cards, the saved-card tab is hidden and setLastUsedPaymentMethod
     * chooses the form, and in both cases the activity's main view is then shown.
     */
    public void setUpSavedCards(){
        if(mPayuResponse!= null && mPayuResponse.getStoredCards() != null && mPayuResponse.getStoredCards().size()>=1 ){

            storedCardList = new ArrayList<>();
            storedCardList = mPayuResponse.getStoredCards();
            storedCardList = mActivity.setOneTapInStoresCardList(storedCardList);

            mSavedCardRb.setSelected(true);
            setSavedCardsView();
            mActivity.isSavedCardsActive = true;

            if(storedCardList.size() > 1){
                mIndicator.setVisibility(View.VISIBLE);
            }
            if(mAdapter == null) {
                mAdapter = new StoredCardAdapter2(fragManger, "WalletCardsFragment");
                mAdapter.setStoredCards(storedCardList);

                mSavedCardPager.setAdapter(mAdapter);
                mSavedCardPager.setCurrentItem(0);
                mIndicator.setViewPager(mSavedCardPager);
            } else {
                mAdapter.setStoredCards(storedCardList);
                mSavedCardPager.setCurrentItem(0);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            mSavedCardRb.setVisibility(View.GONE);
            mSavedCardLayout.setVisibility(View.GONE);
            setLastUsedPaymentMethod();
        }
        mActivity.setVisbileMainView();
    }

	/**
	 * Before the card form is shown, the visible stored card's state is reset through
	 * clearCvvValues.
	 */
	private void setCcDcView() {

		clearCvvValues();


		mSavedCardLayout.setVisibility(View.GONE);
		mCcDcLayout.setVisibility(View.VISIBLE);
		mNetBankingLayout.setVisibility(View.GONE);
		enableCC();
	}

	/**
	 * If the visible stored card's issuer is "MAES" or "SMAE", confirm is turned on and only its
	 * Maestro CVV is cleared. For any other issuer, an enabled confirm is turned off and the card
	 * fragment is reset from its bundle. Without an adapter, nothing happens.
	 */
	private void clearCvvValues() {

		if(mAdapter!=null) {
			StoredCardDetailsFragment fr;
			try {
				fr = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
				if(fr != null){
					String issuer = fr.issuer;
					if (issuer.equalsIgnoreCase("MAES")
							|| issuer.equalsIgnoreCase("SMAE")) {
						mActivity.setConfirmBtnState(true);
						clearMaestroCvv();
					} else {
						if(mActivity.confirmPayBtn.isEnabled()){
							mActivity.setConfirmBtnState(false);
                            clearCvv();
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

    /**
     * Restores the visible stored-card fragment from its adapter bundle, which clears its entered
     * CVV.
     */
    private void clearCvv() {
        StoredCardDetailsFragment fr;
        try {
            fr = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
            if(fr != null){
                fr.resetValues(mAdapter.getCurrentBundle(mSavedCardPager.getCurrentItem()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the Maestro CVV of the visible stored-card fragment.
     */
    private void clearMaestroCvv() {
        StoredCardDetailsFragment fr;
        try {
            fr = mAdapter.getFragment(mSavedCardPager.getCurrentItem());
            if(fr != null){
                fr.clearMaestroCVV();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setNetBankingView() {

		clearCvvValues();
		mSavedCardLayout.setVisibility(View.GONE);
		mCcDcLayout.setVisibility(View.GONE);
		mNetBankingLayout.setVisibility(View.VISIBLE);

		enableNb();

	}

	private void setSavedCardsView() {
		mSavedCardLayout.setVisibility(View.VISIBLE);
		mCcDcLayout.setVisibility(View.GONE);
		mNetBankingLayout.setVisibility(View.GONE);
		enableSavedCards();
	}

	/**
	 * Each of these three helpers marks exactly one tab as selected, and the state-list
	 * backgrounds from setComponentBackground show which one.
	 */
	private void enableSavedCards() {

		mSavedCardRb.setSelected(true);
		mCcDcRb.setSelected(false);
		mNetBankRb.setSelected(false);

	}

	private void enableCC() {

		mSavedCardRb.setSelected(false);
		mCcDcRb.setSelected(true);
		mNetBankRb.setSelected(false);

	}

	private void enableNb() {
		mSavedCardRb.setSelected(false);
		mCcDcRb.setSelected(false);
		mNetBankRb.setSelected(true);

	}

	/**
	 * The state-list backgrounds and text colours come from the theme colour array. setBackground
	 * needs API 16, so older devices use setBackgroundDrawable.
	 */
	private void setComponentBackground() {
		int[] themeColor = getActivity().getResources().getIntArray(
				R.array.wallet_pg_rb_colors);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mSavedCardRb.setBackground(AppUtils.setStateListDrawableSavedCardRadioButton(
					getActivity(), themeColor));

			mCcDcRb.setBackground(AppUtils.setStateListDrawableCCDCButton(
					getActivity(), themeColor));

			mNetBankRb.setBackground(AppUtils.setStateListDrawableNetBankRadioButton(
					getActivity(), themeColor));

		} else {
			mSavedCardRb
					.setBackgroundDrawable(AppUtils.setStateListDrawableSavedCardRadioButton(
							getActivity(), themeColor));

			mCcDcRb.setBackgroundDrawable(AppUtils.setStateListDrawableCCDCButton(
					getActivity(), themeColor));

			mNetBankRb
					.setBackgroundDrawable(AppUtils.setStateListDrawableNetBankRadioButton(
							getActivity(), themeColor));

		}

		mSavedCardRb.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(),
				themeColor));

		mCcDcRb.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(),
				themeColor));

		mNetBankRb
				.setTextColor(AppUtils.setRadioButtonTextDrawableWallet(getActivity(),
						themeColor));

	}
    public void showHideEnableLayout(boolean isShow) {
        if (isShow) {
            enableLayout.setVisibility(View.VISIBLE);
        } else {
            enableLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Shows the amount only when the wallet balance is above zero. A positive amt shows the rs
     * string followed by the number, and zero or less clears the text. With no balance, the text
     * is left unchanged.
     */
    public void updatePayAmtText(int amt) {
		if (payAmtText != null && paymentOptionsText != null) {
			if (AppUtils.getWalletAmount(getActivity().getApplicationContext()) > 0) {

				if(amt>0) {
					String text = getString(R.string.rs) + amt;
					payAmtText.setText(text);
				}else {
					payAmtText.setText("");
				}

			}
		}
		
    }


}
