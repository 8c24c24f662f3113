/*
 * Shows one saved payment card (masked number, issuer name and logo, expiry) with a CVV field
 * whose state decides whether the host activity's confirm button is enabled. resetValues loads the
 * card from an argument bundle and picks one of three modes: expiry year 2080 shows N/A and
 * disables the field, one-tap cards hide CVV entry, and all other cards attach a TextWatcher that
 * validates each edit. The host must be PayUPaymentActivity or LoadMoneyWalletScreen. Fields such
 * as from and issuer stay null until resetValues runs, so it must come before any validation.
 * Hosts read the result through getCurrentCardDetails and isCurrentCardValid.
 */
package com.soltabex.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.model.SavedCardDetailsModel;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.screens.LoadMoneyWalletScreen;
import com.soltabex.screens.PayUPaymentActivity;
import com.soltabex.util.AppUtils;
import com.soltabex.util.PayUCardUtils;
import com.payu.india.Payu.PayuUtils;

import java.util.Calendar;

public class StoredCardDetailsFragment extends Fragment {

	private TextView acc_no, bank_name, validTime, cvvTextView,mOneTapEnabledText;
	private EditText save_cvv_edit;
	private ImageView card_img;
	private PayuUtils payUUtils;
	private String card_no_str, cvv_str;
	private String from,payment_mode, cardToken, cardBin,date;
	public String issuer ;
	/**
	 * Value returned by isCurrentCardValid; it is set true for Maestro/SMAE, one-tap, N/A and
	 * correctly entered CVVs, and false only through setInvalidState.
	 */
	boolean isSavedCardCvvValid = false;
	private boolean isExpired;
	private int expiryMonth,expiryYear;
	/**
	 * A value of 1 marks a one-tap card, which needs no CVV; any other value, including the bundle
	 * default 0, requires one.
	 */
	int oneTapEnable = 0;
	boolean isCalledFirstTime = true;

	
	
	/**
	 * Reads the stored card details from the given bundle.
	 * 
	 * @param bundle
	 */
	private void getDetailsFromBundle(Bundle bundle) {
		// Missing keys come back as null for strings and 0 for ints, so a bundle without "issuer"
		// or "from" fails later when those strings are compared.
		from = bundle.getString("from");	
		card_no_str = bundle.getString("card_no");
		expiryMonth= bundle.getInt("expiry_month");
		expiryYear= bundle.getInt("expiry_year");
		payment_mode= bundle.getString("payment_mode");
		issuer = bundle.getString("issuer");
		// Calendar months are zero-based, hence the minus one; expiry_month 7 becomes index 6 and
		// then formats back as 07/<year> for the "Expires on" label.
		Calendar calendar = Calendar.getInstance();
		calendar.set(expiryYear, expiryMonth - 1, 1);
		isExpired = bundle.getBoolean("is_expired");
		cardToken = bundle.getString("card_token");
		cardBin = bundle.getString("card_bin");
		date = DateUtil.getDateInDersiredFormat("MM/yyyy", calendar.getTime());
		oneTapEnable = bundle.getInt("oneTapEnable");
	}

	/**
	 * The bundle is kept as the fragment's arguments so onActivityCreated can read "position" and
	 * hand the same bundle to resetValues.
	 */
	public static StoredCardDetailsFragment newInstance(Bundle args) {
		StoredCardDetailsFragment fragment = new StoredCardDetailsFragment();
		fragment.setArguments(args);
		return fragment;
	}


	private void setConfirmBtnState(boolean state)
	{
		// Routes by the from string, not by instanceof: "Payment Options" (any case) casts to
		// PayUPaymentActivity, and every other value casts to LoadMoneyWalletScreen.
		if(from.equalsIgnoreCase("Payment Options"))
		{
			((PayUPaymentActivity) getActivity()).setConfirmBtnState(state);
		}
		else
		{
			((LoadMoneyWalletScreen) getActivity()).setConfirmBtnState(state);
		}
	}

	
	/**
	 * cvv validations
	 */
	TextWatcher onCCCVVTextChangeListner = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // cvv_str is updated before any check, so getCurrentCardDetails returns the typed text
            // even when it is not yet a valid CVV.
            String input = s.toString();

            cvv_str = input;

            // Maestro/SMAE cards are accepted with any input, including an empty field.
            if (issuer.equalsIgnoreCase("MAESTRO") || issuer.equalsIgnoreCase("SMAE"))
            {
                isSavedCardCvvValid = true;
                setConfirmBtnState(true);
            }
            else if(oneTapEnable == 1)
            {
                // One-tap cards pass without a CVV, and the host's enable layout is hidden rather
                // than shown.
                isSavedCardCvvValid = true;

                if(getActivity() instanceof PayUPaymentActivity)
                {
                    ((PayUPaymentActivity)getActivity()).isPayBtnActive = true;
                    ((PayUPaymentActivity)getActivity()).showHideEnableLayout(false);
                }
                else if(getActivity() instanceof LoadMoneyWalletScreen)
                {
                    ((LoadMoneyWalletScreen)getActivity()).showHideEnableLayout(false);
                }
                setConfirmBtnState(true);
            }
            else if (issuer.startsWith("AMEX"))
            {
                // AMEX needs exactly four characters: three typed digits leave the button
                // disabled, and the fourth enables it.
                if (input.length() == 4)
                {
                    setValidState();
                    return;
                }
                else
                {
                    setInvalidState();
                    return;
                }
            }
            else
            {
                // Every other issuer is checked by the PayU library against the stored card
                // number.
                if(payUUtils.validateCvv(card_no_str, input))
                {
                    setValidState();
                    return;
                }
                else
                {
                    setInvalidState();
                    return;
                }
            }


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

	/**
	 * Unlike setValidState, this leaves showHideEnableLayout as it was and only drops the flags
	 * and the confirm button.
	 */
	private void setInvalidState(){
        isSavedCardCvvValid = false;
        if(getActivity() instanceof PayUPaymentActivity) {
            ((PayUPaymentActivity)getActivity()).isPayBtnActive = false;
        }
		setConfirmBtnState(false);
	}

    /**
     * Used for cards whose expiry year is 2080.
     */
    private void setNAValues() {

        AppUtils.hide_keyboard(getActivity());
        // The watcher is removed first because setText fires onTextChanged, which would otherwise
        // validate "N/A" as a CVV.
        save_cvv_edit.removeTextChangedListener(onCCCVVTextChangeListner);
        save_cvv_edit.setInputType(InputType.TYPE_CLASS_TEXT);
        save_cvv_edit.setText("N/A");
        save_cvv_edit.setEnabled(false);
        save_cvv_edit.setTextColor(Color.BLACK);
        isSavedCardCvvValid = true;
        setConfirmBtnState(true);

    }

	/**
	 * Reached once a typed CVV passes its check: it closes the keyboard and, unlike the one-tap
	 * path, shows the host's enable layout.
	 */
	private void setValidState(){

        AppUtils.hide_keyboard(getActivity());
        isSavedCardCvvValid = true;

        if(getActivity() instanceof PayUPaymentActivity)
        {
            ((PayUPaymentActivity)getActivity()).isPayBtnActive = true;
            ((PayUPaymentActivity)getActivity()).showHideEnableLayout(true);
        }
        else if(getActivity() instanceof LoadMoneyWalletScreen) {
            ((LoadMoneyWalletScreen)getActivity()).showHideEnableLayout(true);
        }

        setConfirmBtnState(true);
	}

	
	public void clearMaestroCVV()
	{

        // The N/A marker of a disabled field is kept. Otherwise clearing the text fires the
        // watcher with empty input, which re-evaluates the button.
        if(!save_cvv_edit.getText().toString().equalsIgnoreCase("N/A"))
        {
		    save_cvv_edit.getText().clear();
            cvv_str = "";
        }
	}
	
	/**
	 * Builds a fresh model from the fields set by resetValues and the latest typed CVV; before
	 * resetValues runs, all values are null or zero.
	 */
	public SavedCardDetailsModel getCurrentCardDetails()
	{   SavedCardDetailsModel model = new SavedCardDetailsModel();
		model.setCardNumber(card_no_str);
		model.setCvv(cvv_str);
		model.setExpiryMonth(expiryMonth);
		model.setExpiryYear(expiryYear);
		model.setPaymentMode(payment_mode);
		model.setIssuer(issuer);
		model.setIsExpired(isExpired);
		model.setCardToken(cardToken);
		model.setCardBin(cardBin);
		model.setOneTapEnable(oneTapEnable);
		return model;
	}
	
	public boolean isCurrentCardValid()
	{
		return isSavedCardCvvValid;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the page at position 0 is filled here, and only once per host, because the host's
		// isStoredCardDataSet flag is set before resetValues runs.
		int currentIndex = getArguments().getInt("position");
        if(getActivity() instanceof PayUPaymentActivity) {
            if(currentIndex == 0 && !((PayUPaymentActivity)getActivity()).isStoredCardDataSet) {
                ((PayUPaymentActivity)getActivity()).isStoredCardDataSet = true;

                resetValues(getArguments());
            }
        }
        else if(getActivity() instanceof LoadMoneyWalletScreen)
        {
            if(currentIndex == 0 && !((LoadMoneyWalletScreen)getActivity()).isStoredCardDataSet) {
                ((LoadMoneyWalletScreen)getActivity()).isStoredCardDataSet = true;

                resetValues(getArguments());
            }
        }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so it exists before the CVV watcher can run.
		payUUtils = new PayuUtils();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views found here are used by resetValues, which is why it runs from
		// onActivityCreated, a callback that comes after onCreateView.
		View view = inflater.inflate(R.layout.saved_card_view, container, false);
		AppUtils.setFonts(getActivity(), view.findViewById(R.id.main_layout),AppUtils.FontFamily.BARIOL_REGULAR);
		acc_no = (TextView) view.findViewById(R.id.acc_no);
		AppUtils.setFonts(getActivity(), acc_no,AppUtils.FontFamily.OCRA_STD);
		bank_name = (TextView) view.findViewById(R.id.bank_name);
		validTime = (TextView) view.findViewById(R.id.valid_time);
		card_img = (ImageView) view.findViewById(R.id.card_imgview);
		save_cvv_edit = (EditText) view.findViewById(R.id.save_cvv_edit);
		mOneTapEnabledText = (TextView) view.findViewById(R.id.one_tap_text);
        cvvTextView = (TextView) view.findViewById(R.id.cvv_edit_text);
		return view;
	}
	
	public void resetValues(Bundle args)
	{   isCalledFirstTime = false;
		getDetailsFromBundle(args);
		// Clears any CVV left from a previously shown card so the model never carries it over.
		cvv_str = "";
        if (issuer.equalsIgnoreCase("AMEX"))
        {
            // Caps entry at four digits when the issuer is exactly "AMEX" and at three for all
            // others.
            save_cvv_edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
        }
        else
        {
            save_cvv_edit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(3)});
        }

        if (issuer.equalsIgnoreCase("AMEX") || issuer.equalsIgnoreCase("DINR")) {
            String cardNumber = PayUCardUtils.getSpacedCardNoForAmexDiner(card_no_str);
            acc_no.setText(cardNumber);
        }
        else if (issuer.startsWith("MAES") || issuer.startsWith("SMAE"))
        {
            // A spaced number of up to 19 characters hides its middle two groups. A longer one,
            // such as "1111 2222 3333 4444 555", has substring(5, 19) = "2222 3333 4444" replaced,
            // giving "1111 **** **** **** 555".
            String cardNumber = PayUCardUtils.getSpacedCardNo(card_no_str);
            if ((cardNumber.length()) <= 19) {
                String maskedDigits = cardNumber.substring(5, 14);// shows last 4 digits
                String replacedCard = cardNumber.replace(maskedDigits, "**** ****");
                acc_no.setText(replacedCard);
            } else {
                String maskedDigits = cardNumber.substring(5, 4 + 15);
                String replacedCard = cardNumber.replace(maskedDigits, "**** **** ****");
                acc_no.setText(replacedCard);
            }
        }
        else {
            String cardNumber = PayUCardUtils.getSpacedCardNo(card_no_str);
            // For "1111 2222 3333 4444", substring(5, 14) is "2222 3333", so the label reads "1111
            // **** **** 4444".
            String maskedDigits = cardNumber.substring(5, 14); // shows last 4 digits
            String replacedCard = cardNumber.replace(maskedDigits, "**** ****");
            acc_no.setText(replacedCard);
        }


        // A card with expiry year 2080 is shown as N/A and counts as valid without a CVV.
        if (expiryYear == 2080){
            validTime.setText(" N/A") ;
            setNAValues();
        }
        else if(oneTapEnable == 1)
        {
            // The CVV input and its label are removed, and the one-tap text is shown instead. The
            // card is valid at once, and the button is enabled without waiting for input.
            isSavedCardCvvValid = true;
            save_cvv_edit.setVisibility(View.GONE);
            cvvTextView.setVisibility(View.GONE);
            mOneTapEnabledText.setVisibility(View.VISIBLE);
            validTime.setText(" Expires on " + date) ;
            setConfirmBtnState(true);
            if(getActivity() instanceof PayUPaymentActivity)
            {
                ((PayUPaymentActivity)getActivity()).showHideEnableLayout(false);
            }
            else if(getActivity() instanceof LoadMoneyWalletScreen)
            {
                ((LoadMoneyWalletScreen)getActivity()).showHideEnableLayout(false);
            }
        }
        else {
            validTime.setText(" Expires on " + date) ;
            // The watcher is attached before the text is cleared, so setText("") runs validation
            // on empty input and sets the button state for this card straight away.
            save_cvv_edit.addTextChangedListener(onCCCVVTextChangeListner);
            save_cvv_edit.setText("");
            // Numeric password input, together with the transformation method, shows dots instead
            // of the CVV digits.
            save_cvv_edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            save_cvv_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            save_cvv_edit.setTextColor(Color.BLACK);
            save_cvv_edit.setEnabled(true);
            if (issuer.equalsIgnoreCase("MAESTRO") || issuer.equalsIgnoreCase("SMAE")) {
                isSavedCardCvvValid = true;
            } else if (oneTapEnable == 1) {
                isSavedCardCvvValid = true;
            }
        }

		card_img.setImageResource(PayUCardUtils.getCardTypeImage(issuer));
		
		// When no display name is known for the issuer, the code name itself is title-cased, so a
		// code "RUPAY" with no mapping shows as "Rupay". A space is added after it in both cases.
		if(!AppUtils.isStringNullEmpty(issuer)) {
			if(!PayUCardUtils.getCardTypeText(issuer).isEmpty())
			{
				bank_name.setText(PayUCardUtils.getCardTypeText(issuer).concat(" "));
			}
			else
			{
				String first_char = String.valueOf(issuer.charAt(0));// for capitalising first char
				String remaining_chars = issuer.substring(1, issuer.length()).toLowerCase(); // lowe case for remaining chars
				String name = first_char+remaining_chars;// for everything the concatenation
				bank_name.setText(name.concat(" "));
			}

		}
	}
}
