/*
 * Manages the signed-in user's stored payment cards through the PayU Android SDK: it lists them,
 * adds one through a dialog, deletes one, and removes a card's 1-tap setting. onCreate builds the
 * payment parameters, config and hashes from shared preferences and then calls fetchStoredCards,
 * so those fields must exist before any other request runs. Each request starts a PayU task that
 * reports back to one of the listener callbacks here. A successful save or CVV removal fetches the
 * list again. progressDialog, pendingPayuRequest, mDialogNo and delPos are shared between a
 * request, its callback and the cancel handler. In the add-card dialog, the card-number watcher
 * groups digits, detects the issuer and checks the number, then reveals the expiry picker, which
 * decides whether Save is enabled.
 */
package com.soltabex.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.adapter.ManageCardsAdapterNew;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.constants.Constants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DeleteCardDialogListener;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.MerchantHashModel;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.SavedCardDetailsModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.PayUCardUtils;
import com.soltabex.widgets.MonthYearPicker;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.payu.india.Interfaces.DeleteCardApiListener;
import com.payu.india.Interfaces.DeleteCvvApiListener;
import com.payu.india.Interfaces.GetStoredCardApiListener;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Interfaces.SaveCardApiListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.PayuUtils;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.DeleteCardTask;
import com.payu.india.Tasks.DeleteCvvTask;
import com.payu.india.Tasks.GetStoredCardTask;
import com.payu.india.Tasks.SaveCardTask;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the listener for its own toolbar and dialog clicks, the internet-lost and cancel
 * dialogs, and every PayU task it starts, so all results return on this activity and share its
 * fields.
 */
@SuppressWarnings("deprecation")
public class ManageCardsActivityNew extends BaseActivity implements View.OnClickListener, DeleteCardDialogListener, DialogOkClickListner,
        InternetConnectionListener, OnCancelListener, DeleteCardApiListener, DeleteCvvApiListener, GetStoredCardApiListener, PaymentRelatedDetailsListener, SaveCardApiListener {
    private static final String SCREEN_NAME = "Manage Cards";

    RecyclerView recyclerView;
    private ManageCardsAdapterNew adapter;

    public PaymentParams mPaymentParams;
    private CustomProgressDialog progressDialog;
    private PayuConfig payuConfig;
    /**
     * Backing list owned by the adapter built in init. setUpSavedCards clears and refills it in
     * place so the adapter keeps the same reference.
     */
    private ArrayList<SavedCardDetailsModel> manage_cards_list = new ArrayList<>();
    private LinearLayout date_ll;
    private EditText acc_no_sm;
    private View center_line;
    /**
     * Issuer artwork chosen in onTextChanged once an issuer is known; valid shows it when the
     * number checks out, and it is reset to null when five or fewer digits remain.
     */
    Drawable issuerDrawable = null;
    private MonthYearPicker myDatePicker;
    private TextView mMaestroDisclaimer;
    private Button mSaveCardBtn;
    private Dialog addCardDialog;
    private ImageView mCardImageView;
    private EditText mCardNoEditText, mExpiryDateEditText;
    private Drawable cardNumberDrawable;
    private PayuHashes mPayUHashes;
    /**
     * Expiry picked in the picker, with the month counted from 1. Both start at 0, and
     * saveCardWithPayu treats 0 for both as "never picked".
     */
    private int expiryMonth, expiryYear;
    private String cardNumber = "", issuer = "";
    /**
     * Drive the Save button: valid enables it only when the number is valid and the card is either
     * Maestro or not expired, and setDate and doCardNumberProcess update these flags.
     */
    private Boolean isCardNumberValid = false, isExpired = true;
    private final long animTime = 300L;
    private PayuUtils payuUtils;
    private PayuResponse mPayuResponse;
    /**
     * Grouping mode for the number field: 0 means groups of four, handled by addSpaceForOther; 12
     * means the Amex/Diners layout, handled by addSpaceForAmexAndDiner. setCardLength sets it from
     * the issuer.
     */
    private int spacseNthPos = 0;
    private DataLayer mDataLayer;
    /**
     * Time of the last accepted click in onClick; clicks within 2000 ms of it are ignored.
     */
    private long mViewClickedTime;
    ProxyLoginUser.SoResponseEntity loggedInUser;
    String deleteCardToken;
    /**
     * Code of the PayU request in flight: 1 save, 2 delete, 3 remove 1-tap, 0 none. OnCancel reads
     * it to pick a message, and dismissProgessDialog resets it.
     */
    int pendingPayuRequest = 0;
    int oneTapEnable;
    /**
     * Remembers that the first separator after four digits is in place, so the length-5 insert in
     * addSpaceForAmexAndDiner does not repeat.
     */
    boolean firstSpaceInserted = false;

    /**
     * Formats Amex and Diners numbers as 4-6-5 or 4-6-4 groups when seperatorPosition is 12. For
     * example, "12345" becomes "1234 5" through the length-5 insert, and "1234 5678901" (length
     * 12) becomes "1234 567890 1". That makes a 15-digit Amex 17 characters and a 14-digit Diners
     * 16 characters, which match the length filters in setCardLength. Edits made here fire the
     * watcher again, and each pass settles once no rule applies.
     */
    private void addSpaceForAmexAndDiner(Editable s, int seperatorPosition) {
        // At lengths 5, 10 and 15 a trailing space is dropped. Clearing firstSpaceInserted lets
        // the first space be inserted again the next time the text reaches five characters.
        if (s.length() > 0 && (s.length() % (4 + 1)) == 0) {
            final char c = s.charAt(s.length() - 1);
            // Remove a trailing space at a group boundary
            if (' ' == c) {
                s.delete(s.length() - 1, s.length());
                firstSpaceInserted = false;
            }
        } else if (s.length() > 0 && (s.length() % seperatorPosition) == 0) {
            final char c = s.charAt(s.length() - 1);
            // Remove a trailing space at a group boundary
            if (' ' == c) {
                s.delete(s.length() - 1, s.length());
            }
        }
        // firstSpaceInserted records that the first space is already in place. The length-5
        // insert happens only while firstSpaceInserted is false, and only if the text holds at
        // most two spaces.
        if (s.length() == 5 && firstSpaceInserted == false) {
            final char c = s.charAt(s.length() - 1);
            //Only if its a digit where there should be a space we insert a space
            if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(' ')).length <= 3) {
                s.insert(s.length() - 1, String.valueOf(' '));
                firstSpaceInserted = true;
            }
        } else if (s.length() > 0 && (s.length() % seperatorPosition) == 0) {
            final char c = s.charAt(s.length() - 1);
            //Only if its a digit where there should be a space we insert a space
            if (Character.isDigit(c) && TextUtils.split(s.toString(), String.valueOf(' ')).length <= seperatorPosition - 2) {
                s.insert(s.length() - 1, String.valueOf(' '));
                firstSpaceInserted = true;
            }
        }
    }

    /**
     * Watches the full card-number field. onTextChanged works on the digits only, to find the
     * issuer and validate; afterTextChanged reformats the spacing.
     */
    TextWatcher onCardNoTextChangeListner = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Spaces are stripped so that issuer lookup, validation and the later save_user_card
            // request all see bare digits.
            cardNumber = s.toString().replace(" ", "");

            // Detection starts only at six or more digits, since the issuer is read from the
            // number's leading digits.
            if (cardNumber.length() > 5) {
                // The issuer is looked up only while it is null, so the first issuer found stays
                // until the digit count falls to five or fewer, which resets it below.
                if (issuer == null) {
                    issuer = payuUtils.getIssuer(cardNumber);
                }
                if (issuer != null && !issuer.isEmpty()) {

                    issuerDrawable = PayUCardUtils.getIssuerDrawable(issuer, ManageCardsActivityNew.this);
                    setCardLength();

                    // SMAE numbers count as complete at 20 digits; every other issuer uses the
                    // maximum length from PayUCardUtils.
                    if (issuer.contentEquals("SMAE")) {
                        doCardNumberProcess(20);

                    } else {
                        doCardNumberProcess(PayUCardUtils.getMaxCardLength(issuer));
                    }

                }
            } else {
                // Clearing both values here lets the next longer input run issuer detection again
                // from scratch.
                issuer = null;
                issuerDrawable = null;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // setCardLength sets spacseNthPos before this runs, so the grouping follows the issuer
            // found in onTextChanged for the same edit.
            if (spacseNthPos == 0) {
                addSpaceForOther(s);
            } else {
                addSpaceForAmexAndDiner(s, spacseNthPos);
            }
        }
    };

    /**
     * Formats the number in groups of four in two passes. The first pass deletes any space that is
     * not at a group boundary (an index i where i+1 is a multiple of 5), and any space at the very
     * end. The second pass inserts the R.string.space separator before a digit at index 4, 9, 14
     * and so on. For example, "12345" gets the separator before the 5 at index 4, giving "1234"
     * plus the separator and "5".
     */
    private void addSpaceForOther(Editable s) {
        int hyphenPosition, n;
        boolean found;
        // Remove spacing char
        if (s.length() > 0) {
            // The scan restarts from the same index after each deletion because the later
            // characters shift left by one.
            hyphenPosition = 0;
            do {
                found = false;
                while (hyphenPosition < s.length()) {
                    final char c = s.charAt(hyphenPosition);
                    // A space at index 4 of "1234 5" is kept because 5 % 5 == 0 and it is not
                    // last; the same space in "1234 " is deleted because it ends the text.
                    if (' ' == c && (((hyphenPosition + 1) % (4 + 1)) != 0 || (hyphenPosition + 1) == s.length())) {
                        s.delete(hyphenPosition, hyphenPosition + 1);
                        found = true;
                        break;
                    }
                    hyphenPosition++;
                }
            } while (found);
        }
        // Insert char where needed.
        if (s.length() > 0) {
            // Boundaries are at every fifth index, starting at 4; after an insert, the loop
            // re-reads the same index, which now holds the separator, and moves on by 5.
            hyphenPosition = 4;
            do {
                found = false;
                while (hyphenPosition < s.length()) {
                    // Only a digit at a boundary gets a separator, so a boundary that already
                    // holds one is left alone.
                    n = "0123456789".indexOf(s.charAt(hyphenPosition));
                    if (n >= 0) {
                        s.insert(hyphenPosition, getString(R.string.space));
                        found = true;
                        break;
                    }
                    hyphenPosition += 5;
                }
            } while (found);
        }
    }

    /**
     * Handles an incomplete or rejected number or expiry. With a non-null drawable it resets the
     * card image to the default, shows the full number field and hides the expiry row. With null,
     * as setDate passes, only Save is disabled.
     */
    private void invalid(EditText editText, Drawable drawable, int alpha) {
        if (drawable != null) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
            } else {
                cardNumberDrawable = getResources().getDrawable(R.drawable.default_card, null);
            }
            mCardImageView.setImageDrawable(cardNumberDrawable);

            mCardNoEditText.setVisibility(View.VISIBLE);
            center_line.setVisibility(View.GONE);
            date_ll.setVisibility(View.GONE);
        }

        mSaveCardBtn.setEnabled(false);

    }

    /**
     * Handles an accepted number or expiry. After a 500 ms delay, if the number is still valid, it
     * swaps the full number field for a short field holding the last four characters and slides in
     * the expiry row. It then decides whether Save is enabled.
     */
    private void valid(final EditText editText, Drawable drawable) {

        // setDate passes a null drawable, so choosing an expiry leaves the issuer image as it is.
        if (isCardNumberValid && drawable != null) {
            mCardImageView.setImageDrawable(issuerDrawable);
        }

        // isCardNumberValid is read again when the delayed runnable runs, so an edit made during
        // the 500 ms delay that makes the number invalid cancels the swap.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (isCardNumberValid) {
                    mCardNoEditText.setVisibility(View.GONE);
                    Animation slideInRight = AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.slide_in_right);
                    slideInRight.setDuration(animTime);
                    date_ll.setVisibility(View.VISIBLE);
                    date_ll.startAnimation(slideInRight);
                    // The expiry field is hidden while the row slides in and fades in only after
                    // the slide ends, so the two animations run one after the other.
                    final View expiryDateView = date_ll.findViewById(R.id.expiry_date_edit);
                    slideInRight.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                            expiryDateView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            Animation fadeInFromBottom = AnimationUtils.loadAnimation(getApplicationContext(),
                                    R.anim.fade_in_from_bottom);
                            fadeInFromBottom.setDuration(animTime);
                            expiryDateView.setVisibility(View.VISIBLE);
                            expiryDateView.startAnimation(fadeInFromBottom);
                        }
                    });

                    center_line.setVisibility(View.VISIBLE);

                    // These are the last four characters of the formatted text, spaces included.
                    // The number is complete here, so they come from the final group.
                    String cardNumberEntered = mCardNoEditText.getText().toString();
                    String lastFourDigits = cardNumberEntered.substring(cardNumberEntered.length() - 4,
                            cardNumberEntered.length());
                    // The listener is detached while the text is set, so that this programmatic
                    // change does not start the slide back to the full field. It is re-attached
                    // afterwards, so that a user edit in the short field does start it.
                    acc_no_sm.removeTextChangedListener(smallCardNo);
                    acc_no_sm.setText(lastFourDigits);

                    acc_no_sm.addTextChangedListener(smallCardNo);
                    // Maestro numbers may be saved without a valid expiry; any other card needs
                    // isExpired to be false, which only setDate clears.
                    if (issuer.equalsIgnoreCase("MAES") || issuer.equalsIgnoreCase("SMAE") || !isExpired) {
                        mSaveCardBtn.setEnabled(true);
                        mSaveCardBtn.setSelected(true);
                    } else {
                        mSaveCardBtn.setEnabled(false);
                        mSaveCardBtn.setSelected(false);
                    }
                }
            }
        }, 500);

        // The keyboard is hidden at once, before the delayed swap, when the number is accepted.
        if (isCardNumberValid) {
            AppUtils.hide_keyboard(this);
        }
        if (!isCardNumberValid) {
            mSaveCardBtn.setSelected(false);
            mSaveCardBtn.setEnabled(false);
        }
    }

    /**
     * Sets up the screen. With no connection it only shows the internet-lost dialog. Otherwise it
     * needs the stored hash value to continue: it builds PaymentParams, PayuConfig and PayuHashes
     * from shared preferences and the logged-in user, then starts the stored-card fetch behind a
     * progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_manage_cards);
        setCustomToolBar();
        // The divider view is shown only on KitKat and older.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        init();
        progressDialog = new CustomProgressDialog(this, true);
        cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
        assert cardNumberDrawable != null;
        // The logged-in user is read before the network branch because the PaymentParams names and
        // the 1-tap server calls use it.
        loggedInUser = AppUtils.getLoggedInSSODetails(this);

        if (!AppUtils.isConnectingToInternet(this)) {
            CustomDialogUtil.showInternetLostDialog(ManageCardsActivityNew.this, ManageCardsActivityNew.this);
        } else {
            progressDialog.showProgress(this, false);
            findViewById(R.id.no_cards_layout).setVisibility(View.GONE);
            SharedPrefManager sharedPrefManager = new SharedPrefManager(this);
            // Without this hash no request can be signed, so an empty value ends setup with a
            // server-error dialog instead of a fetch.
            String hashvalue = sharedPrefManager.getStringValue(Constants.WS_HASH);

            if (!AppUtils.isStringNullEmpty(hashvalue)) {
                payuUtils = new PayuUtils();
                // The user-credentials value from preferences becomes var1 of every card command,
                // identifying whose cards are listed, saved or deleted.
                String userCredentials = sharedPrefManager.getStringValue("ra:ra");
                String merchantKey = AppUtils.getMerchantKey(this);
                mPaymentParams = new PaymentParams();
                mPaymentParams.setKey(merchantKey);

                mPaymentParams.setProductInfo("RECHARGER");

                // A missing first name or email is replaced with a fixed placeholder so the params
                // are never built with null in those fields.
                if (loggedInUser.getFirstName() != null) {
                    mPaymentParams.setFirstName(loggedInUser.getFirstName());
                } else {
                    mPaymentParams.setFirstName("SMARTAPP_USER");
                }

                if (loggedInUser.getPrimaryEmailId() != null) {
                    mPaymentParams.setEmail(loggedInUser.getPrimaryEmailId());
                } else {
                    mPaymentParams.setEmail("team@mail.example");
                }

                mPaymentParams.setSurl("https://api.example/recharger-api-1.4/recharge/payUSuccess");

                mPaymentParams.setFurl("https://api.example/recharger-api-1.4/recharge/payUFailure");

                mPaymentParams.setUserCredentials(userCredentials);
                mPaymentParams.setUdf1("");
                mPaymentParams.setUdf2("");
                mPaymentParams.setUdf3("");
                mPaymentParams.setUdf4("");
                mPaymentParams.setUdf5("");

                payuConfig = new PayuConfig();

                // The PayU environment value depends on whether the running package name matches
                // the one in this check.
                if (getApplicationContext().getPackageName().equalsIgnoreCase("com.soltabex")) {
                    payuConfig.setEnvironment(0);
                } else {

                    payuConfig.setEnvironment(2);

                }
                // Each card command carries its own stored hash; the same base hash also fills the
                // payment-details, merchant-codes and edit-card slots.
                String deleteCardHash = sharedPrefManager.getStringValue(Constants.DELETE_CARD_HASH);
                String saveCardHash = sharedPrefManager.getStringValue(Constants.SAVE_CARD_HASH);
                String storedCardHash = sharedPrefManager.getStringValue(Constants.FETCH_CARD_HASH);
                String vasHash = sharedPrefManager.getStringValue(com.soltabex.lib.sdkconst.Constants.VAS_CARD_HASH);
                String deleteCvvHash = sharedPrefManager.getStringValue(com.soltabex.lib.sdkconst.Constants.DELETE_STORED_CVV_HASH);

                mPayUHashes = new PayuHashes();
                mPayUHashes.setPaymentRelatedDetailsForMobileSdkHash(hashvalue);
                mPayUHashes.setVasForMobileSdkHash(vasHash);
                mPayUHashes.setMerchantIbiboCodesHash(hashvalue);
                mPayUHashes.setStoredCardsHash(storedCardHash);
                mPayUHashes.setSaveCardHash(saveCardHash);
                mPayUHashes.setDeleteCardHash(deleteCardHash);
                mPayUHashes.setEditCardHash(hashvalue);
                mPayUHashes.setDeleteStoreCardCvv(deleteCvvHash);

                // The progress dialog shown above stays up until setUpSavedCards or an error path
                // dismisses it.
                fetchStoredCards();


            } else {
                dismissProgessDialog();
                CustomDialogUtil.showAlertDialog(this, getString(R.string.error), getString(R.string.server_error), ManageCardsActivityNew.this);
            }
            AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The data layer is created here and used by later click handlers, so analytics pushes
        // rely on onStart having run.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }


    /**
     * Sends get_user_cards for the stored credentials with the stored-cards hash. The result
     * arrives in onGetStoredCardApiResponse. Save and 1-tap removal also call this to refresh the
     * list.
     */
    private void fetchStoredCards() {

        if (!AppUtils.isConnectingToInternet(this)) {
            dismissProgessDialog();
            CustomDialogUtil.showInternetLostDialog(ManageCardsActivityNew.this, ManageCardsActivityNew.this);
            return;
        }
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());
        merchantWebService.setCommand("get_user_cards");
        merchantWebService.setVar1(mPaymentParams.getUserCredentials());
        merchantWebService.setHash(mPayUHashes.getStoredCardsHash());
        MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
        PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();
        // A non-zero code from MerchantWebServicePostParams means the post body could not be
        // built; its result text is shown as the error and no task starts.
        if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            new GetStoredCardTask(ManageCardsActivityNew.this).execute(payuConfig);
        } else {
            dismissProgessDialog();
            CustomDialogUtil.showAlertDialog(this, getString(R.string.error), postData.getResult(), null);
        }

    }

    /**
     * Binds the list to the adapter once; later refreshes only notify the adapter or remove rows.
     */
    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new ManageCardsAdapterNew(this, manage_cards_list);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The right toolbar button opens the add-card dialog and the left one goes back; onClick tells
     * them apart by id.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView leftImgBtn = (ImageView) findViewById(R.id.left_action_bar);
        TextView rightBtn = (TextView) findViewById(R.id.right_action_bar);
        rightBtn.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.add_card_btn_selector), null, null, null);
        rightBtn.setText("");

        title.setText(getString(R.string.manage_cards));
        title.setVisibility(View.VISIBLE);
        rightBtn.setVisibility(View.VISIBLE);

        leftImgBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * On success the response is kept in mPayuResponse for setUpSavedCards. On failure the
     * progress dialog is closed and a snackbar reports a server error.
     */
    @Override
    public void onGetStoredCardApiResponse(PayuResponse payuResponse) {
        if (payuResponse.getResponseStatus().getCode() == 0) {
            mPayuResponse = payuResponse;
            setUpSavedCards();
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.server_error), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebuilds manage_cards_list from the stored cards in mPayuResponse and shows the list, or
     * shows the no-cards layout when there are none. The progress dialog is dismissed in every
     * case, including after a caught exception.
     */
    public void setUpSavedCards() {
        try {
            if (mPayuResponse != null && mPayuResponse.getStoredCards() != null && mPayuResponse.getStoredCards().size() >= 1) {
                ArrayList<StoredCard> cardList = mPayuResponse.getStoredCards();
                manage_cards_list.clear();

                for (int i = 0; i < cardList.size(); i++) {
                    StoredCard card = cardList.get(i);
                    String cardToken = card.getCardToken();
                    String cardName = card.getCardName();
                    String cardNo = card.getMaskedCardNumber();
                    boolean expired = card.getIsExpired();
                    // Expiry month and year come back as strings. A value that does not parse
                    // throws, the catch below stops the loop, and the adapter is not notified.
                    int expMonth = Integer.parseInt(card.getExpiryMonth());
                    int expYear = Integer.parseInt(card.getExpiryYear());
                    String cardHolderName = card.getNameOnCard();
                    String mode = card.getCardMode();
                    String cardBin = card.getCardBin();
                    int multiOneClick = card.getEnableOneClickPayment();


                    String cardIssuer;
                    // The issuer is derived from the card BIN when one is given, so it matches the
                    // codes the add-card flow uses; the card brand is used only when the BIN is
                    // empty.
                    if (!AppUtils.isStringNullEmpty(cardBin)) {
                        PayuUtils payuUtils = new PayuUtils();
                        cardIssuer = payuUtils.getIssuer(cardBin);
                    } else {
                        cardIssuer = card.getCardBrand();
                    }

                    SavedCardDetailsModel savedCardDetailsModel = new SavedCardDetailsModel();
                    savedCardDetailsModel.setCardType(cardName);
                    savedCardDetailsModel.setCardNumber(cardNo);
                    // The bank-name field is also filled with the masked card number.
                    savedCardDetailsModel.setBankName(cardNo);
                    savedCardDetailsModel.setExpiryMonth(expMonth);
                    savedCardDetailsModel.setExpiryYear(expYear);
                    savedCardDetailsModel.setCardHolderName(cardHolderName);
                    savedCardDetailsModel.setPaymentMode(mode);
                    savedCardDetailsModel.setIssuer(cardIssuer);
                    savedCardDetailsModel.setIsExpired(expired);
                    savedCardDetailsModel.setCardToken(cardToken);
                    savedCardDetailsModel.setCardBin(cardBin);
                    savedCardDetailsModel.setOneTapEnable(multiOneClick);

                    manage_cards_list.add(savedCardDetailsModel);
                }
                // The adapter shares this list, so notifying it is enough to show the new rows.
                if (adapter != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_cards_layout).setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                findViewById(R.id.no_cards_layout).setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This runs after the try block, so the dismissal happens whether or not building the list
        // succeeded.
        dismissProgessDialog();
    }

    /**
     * Opens the remove-1-tap confirmation for the card at position. mDialogNo is set to 2 first so
     * that onOKClick knows to disable 1-tap.
     */
    public void showDisbaleOneTapDialog(int position) {
        mDialogNo = 2;
        if (!AppUtils.isConnectingToInternet(this)) {
            CustomDialogUtil.showInternetLostDialog(ManageCardsActivityNew.this, ManageCardsActivityNew.this);
            return;
        }
        String cardNumber = manage_cards_list.get(position).getCardNumber();
        String issuer = manage_cards_list.get(position).getIssuer();
        String lastFourDegits = "";
        String cardNameIssuer = manage_cards_list.get(position).getIssuer();
        String cardName = PayUCardUtils.getCardTypeText(cardNameIssuer);
        // For Maestro the last three characters of the masked number are shown; for other issuers,
        // the last four. Numbers of four characters or fewer show nothing.
        if (issuer.equalsIgnoreCase("MAES") || issuer.equalsIgnoreCase("SMAE")) {
            if (!AppUtils.isStringNullEmpty(cardNumber) && cardNumber.length() > 4) {
                lastFourDegits = cardNumber.substring(cardNumber.length() - 3, cardNumber.length());
            }
        } else {
            if (!AppUtils.isStringNullEmpty(cardNumber) && cardNumber.length() > 4) {
                lastFourDegits = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
            }
        }
        String title = getString(R.string.remove_onetap);
        String str = "Do you wish to remove 1-tap for the " + cardName + " ending in " + lastFourDegits + "? This operation can't be undone.";
        Spannable spannable = new SpannableString(str);
        // The bold span runs from index 36, the length of "Do you wish to remove 1-tap for the ",
        // to length minus 33, the length of the closing sentence, so it covers exactly the card
        // name and its digits. If setting the span fails, the text is left unstyled.
        try {
            // Highlight the card name and its ending digits
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 36, spannable.length() - 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }

        // The card token travels with the dialog and comes back in onOKClick.
        CustomDialogUtil.showCustomDialog(this, title, spannable, this, manage_cards_list.get(position).getCardToken());

    }

    /**
     * Builds a new dialog on each call and clears it before showing it; onClick has already
     * disabled delete clicks in the list.
     */
    public void showAddCardDialog() {
        // A null listener is passed; the dialog's own buttons call back into this activity
        // directly.
        addCardDialog = addCreditDebitCardDialog(this, null);
        if (addCardDialog != null && !addCardDialog.isShowing()) {
            showKeyboard();
            clearCardDetails();
            addCardDialog.show();
        }
    }

    /**
     * Builds the add-card dialog and stores its views in activity fields, so the watcher, valid,
     * invalid and setDate always act on the most recent dialog. Cancel, the outer-area touch and
     * Save all close it, and its dismiss listener turns delete clicks back on.
     */
    public Dialog addCreditDebitCardDialog(Context context, final DialogOkClickListner listener) {
        final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
        dialog.setContentView(R.layout.add_card);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Delete clicks are disabled while the dialog is open; this puts them back however the
        // dialog closes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (adapter != null) {
                    adapter.enableDeleteClick(true);
                }
            }
        });

        mMaestroDisclaimer = (TextView) dialog.findViewById(R.id.maestro_disclaimer);
        RelativeLayout upperLayout = (RelativeLayout) dialog.findViewById(R.id.upper_layout);
        AppUtils.setFonts(context, upperLayout, AppUtils.FontFamily.BARIOL_REGULAR);
        final BounceAnimation bounceAnimation = new BounceAnimation(context);
        bounceAnimation.loadAnimation(upperLayout);
        // Any touch on the outer layout closes the dialog. Returning false lets the touch continue
        // to its normal handling.
        upperLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (adapter != null) {
                    adapter.enableDeleteClick(true);
                }
                hideAddCardDialog();

                return false;
            }
        });

        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Save starts disabled; only valid can enable it.
        mSaveCardBtn = (Button) dialog.findViewById(R.id.save_card_btn);
        AppUtils.setFonts(context, cancelButton, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(context, mSaveCardBtn, AppUtils.FontFamily.BARIOL_BOLD);
        mSaveCardBtn.setEnabled(false);
        // This listener is replaced by the one set further down, so Save clicks reach that
        // listener and not onClick.
        mSaveCardBtn.setOnClickListener(this);

        mCardNoEditText = (EditText) dialog.findViewById(R.id.acc_no);
        mCardNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        date_ll = (LinearLayout) dialog.findViewById(R.id.date_ll);
        acc_no_sm = (EditText) dialog.findViewById(R.id.acc_no_sm);
        mCardNoEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        acc_no_sm.setInputType(InputType.TYPE_CLASS_NUMBER);
        center_line = dialog.findViewById(R.id.center_line);
        mExpiryDateEditText = (EditText) dialog.findViewById(R.id.expiry_date_edit);


        // The watcher is an activity field shared across dialogs, so each new dialog attaches the
        // same instance to its new number field.
        mCardNoEditText.addTextChangedListener(onCardNoTextChangeListner);
        mCardImageView = (ImageView) dialog.findViewById(R.id.card_img);
        mExpiryDateEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The picker opens on finger-up; the field itself takes no typed expiry.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    myDatePicker = MonthYearPicker.getInstance();
                    myDatePicker.buildDialog(ManageCardsActivityNew.this, -1, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            int month = myDatePicker.getSelectedMonth();

                            int year = myDatePicker.getSelectedYear();
                            // The picker month is counted from 0, so one is added for the stored
                            // value; setDate gets the month counted from 0.
                            expiryMonth = month + 1;
                            expiryYear = year;
                            setDate(mExpiryDateEditText, year, month);

                        }
                    }, null).show();
                }
                return false;
            }
        });
        mCardNoEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Next action on the number field opens the same picker as tapping
                // the expiry field.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {

                    myDatePicker = MonthYearPicker.getInstance();
                    myDatePicker.buildDialog(ManageCardsActivityNew.this, -1, -1, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            int month = myDatePicker.getSelectedMonth();

                            int year = myDatePicker.getSelectedYear();
                            expiryMonth = month + 1;
                            expiryYear = year;
                            setDate(mExpiryDateEditText, year, month);

                        }
                    }, null).show();
                }
                return false;
            }
        });
        // Saves the card: it logs analytics, closes the dialog, rejects Diners numbers, needs a
        // connection, and then calls saveCardWithPayu.
        mSaveCardBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Add Card", "eventCat", "My Account", "eventLbl", "Save Card Details", "eventVal", 1));
                BranchAndParseUtils.subscribeAndEventTrackForUA(ManageCardsActivityNew.this, "user_saved_card");


                if (adapter != null) {
                    adapter.enableDeleteClick(true);
                }
                hideAddCardDialog();
                dialog.dismiss();
                AppUtils.hide_keyboard(ManageCardsActivityNew.this);
                // issuer here is the last value the watcher set; DINR numbers are refused before
                // any request is sent.
                if (issuer.equalsIgnoreCase("DINR")) {
                    Snackbar.make(recyclerView,"Sorry! We currently do not support Diner's Card",Snackbar.LENGTH_SHORT).show();

                } else if (!AppUtils.isConnectingToInternet(ManageCardsActivityNew.this)) {
                    CustomDialogUtil.showInternetLostDialog(ManageCardsActivityNew.this, ManageCardsActivityNew.this);
                } else {
                    saveCardWithPayu();
                }
            }
        });

        return dialog;
    }

    /**
     * Records which confirmation dialog is open: 1 for delete, set in showDeleteDialog; 2 for
     * remove 1-tap, set in showDisbaleOneTapDialog; 0 is set on back.
     */
    int mDialogNo = 0;

    /**
     * Removes 1-tap for a card with two requests: a call to the registration API through
     * deleteOneTapFromServer, and a PayU delete_store_card_cvv task. Only the PayU result, handled
     * in onDeleteCvvApiResponse, affects the screen.
     */
    private void disableOneTapPayment(String cardToken) {
        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Delete 1 Tap", "eventCat", "My Account", "eventLbl", "Delete 1 tap payment", "eventVal", 1));
        Apsalar.event("Delete_1_tap", "eventAct", "Delete 1 Tap", "eventCat", "My Account", "eventLbl", "Delete 1 tap payment", "eventVal", 1);
        progressDialog = new CustomProgressDialog(this, true);
        progressDialog.showProgress(ManageCardsActivityNew.this, false);
        // Code 3 makes OnCancel report that disabling 1-tap will finish soon, rather than closing
        // the screen.
        pendingPayuRequest = 3;
        deleteOneTapFromServer(cardToken);
        String deleteCvvHash = mPayUHashes.getDeleteStoreCardCvv();
        // This post body is built by hand, not through MerchantWebServicePostParams, using the
        // stored delete-CVV hash with the card token as var2.
        String postData = "key=" + mPaymentParams.getKey() + "&command=delete_store_card_cvv&hash=" + deleteCvvHash + "&var1=" + mPaymentParams.getUserCredentials() + "&var2=" + cardToken;
        if (!TextUtils.isEmpty(postData)) {
            payuConfig.setData(postData);
            new DeleteCvvTask(ManageCardsActivityNew.this).execute(payuConfig);
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.disable_onetap_error), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Closes the progress dialog and clears the pending-request code. When progressDialog is
     * already null nothing is reset, so a second call does nothing.
     */
    private void dismissProgessDialog() {
        if (progressDialog != null) {
            progressDialog.dismissProgressDialog();
            // The code is cleared together with the dialog, so after a request finishes,
            // cancelling leads to the finish branch of OnCancel.
            pendingPayuRequest = 0;
            progressDialog = null;
        }
    }

    /**
     * Resets the dialog fields and the validity flags before the dialog is shown. The expiry month
     * and year fields and issuer are left as they were.
     */
    private void clearCardDetails() {

        mCardNoEditText.getText().clear();
        mExpiryDateEditText.getText().clear();
        mSaveCardBtn.setEnabled(false);
        isCardNumberValid = false;
        isExpired = true;
    }

    /**
     * Shows the picked month as MM/yy and decides expiry by comparing the picked month and year
     * with today. For example, if today is in month index 2 of year Y, picking index 2 of Y counts
     * as valid and index 1 of Y as expired.
     */
    private void setDate(EditText edt, int year, int month) {

        Calendar calendar = Calendar.getInstance();
        // Day 1 is used because only the month and year are shown.
        calendar.set(year, month, 1);
        edt.setText(DateUtil.getDateInDersiredFormat("MM/yy", calendar.getTime()));
        // The comparison uses the fields expiryYear and expiryMonth, which the picker callback
        // sets before calling this method, and not the year and month arguments.
        if (expiryYear > Calendar.getInstance().get(Calendar.YEAR)) {
            isExpired = false;
            valid(edt, null);
        } else if (expiryYear == Calendar.getInstance().get(Calendar.YEAR)) {
            // expiryMonth is counted from 1 and Calendar.MONTH from 0, so subtracting one puts
            // both on the same scale.
            if (expiryMonth - 1 >= Calendar.getInstance().get(Calendar.MONTH)) {
                isExpired = false;
                valid(edt, null);
            } else {
                isExpired = true;
                invalid(edt, null, 0);
            }
        } else {
            isExpired = true;
            invalid(edt, null, 0);
        }
    }

    /**
     * Sends save_user_card with cardNumber, which holds digits only. Setting pendingPayuRequest
     * to 1 means cancelling the progress dialog shows a "saved soon" message instead of closing
     * the screen.
     */
    private void saveCardWithPayu() {
        progressDialog = new CustomProgressDialog(ManageCardsActivityNew.this, true);
        progressDialog.showProgress(ManageCardsActivityNew.this, false);
        pendingPayuRequest = 1;
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());
        merchantWebService.setCommand("save_user_card");
        merchantWebService.setHash(mPayUHashes.getSaveCardHash());
        merchantWebService.setVar1(mPaymentParams.getUserCredentials());
        merchantWebService.setVar2("SmartAppUser");
        merchantWebService.setVar3("CC");
        merchantWebService.setVar4("CC");
        merchantWebService.setVar5("SmartAppUser");
        // cardNumber holds the digits as the watcher last stripped them.
        merchantWebService.setVar6(cardNumber);
        // When no expiry was ever picked (both values still 0), year 2080 and the current
        // month, counted from 1, are sent.
        if (expiryMonth <= 0 && expiryYear <= 0) {
            expiryYear = 2080;
            expiryMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        // The month is sent without a leading zero, for example "7" for July.
        merchantWebService.setVar7(expiryMonth + "");
        merchantWebService.setVar8(expiryYear + "");
        MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
        PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();
        // The request starts only if the post body was built; otherwise the dialog is closed and a
        // save error is shown.
        if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            new SaveCardTask(ManageCardsActivityNew.this).execute(payuConfig);
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.save_card_error),Snackbar.LENGTH_SHORT).show();
        }

    }

    /**
     * A successful save leaves the progress dialog open and fetches the list again, so the new
     * card appears before the dialog closes. Any other status closes it with an error.
     */
    @Override
    public void onSaveCardResponse(PayuResponse payuResponse) {
        if (payuResponse.getResponseStatus().getCode() == 0) {
            if (payuResponse.getResponseStatus().getStatus() != null) {
                if (payuResponse.getResponseStatus().getStatus().equalsIgnoreCase("SUCCESS")) {
                    fetchStoredCards();
                } else {
                    dismissProgessDialog();
                    Snackbar.make(recyclerView, getString(R.string.save_card_error), Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.server_error), Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * Going back returns RESULT_OK with an empty intent in every case.
     */
    @Override
    public void onBackPressed() {
        mDialogNo = 0;
        setResult(Activity.RESULT_OK, new Intent());
        AppUtils.finishActivity(this);
    }

    /**
     * Handles the toolbar buttons. A click counts only if more than 2000 ms have passed since the
     * last accepted one; the first click passes because the stored time starts at 0.
     */
    @Override
    public void onClick(View v) {
        // Math.abs also lets a click through if the system clock has moved backwards.
        if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 2000) {
            mViewClickedTime = System.currentTimeMillis();
            switch (v.getId()) {
                case R.id.right_action_bar:
                    if (!AppUtils.isConnectingToInternet(ManageCardsActivityNew.this)) {
                        CustomDialogUtil.showInternetLostDialog(ManageCardsActivityNew.this, ManageCardsActivityNew.this);
                        return;
                    }
                    // Delete clicks in the list stay off while the add-card dialog is open; the
                    // dialog's dismiss listener turns them back on.
                    if (adapter != null) {
                        adapter.enableDeleteClick(false);
                    }
                    showAddCardDialog();
                    break;
                case R.id.left_action_bar:

                    this.onBackPressed();
                    break;
            }

        }

    }

    @Override
    public void onRetryClick() {

    }

    @Override
    public void onGoToSettingsClick() {

    }

    /**
     * Acts only when the open confirmation is the remove-1-tap one; delete confirmations arrive
     * through onDeleteCardOKClick.
     */
    @Override
    public void onOKClick(String cardToken) {
        if (mDialogNo == 2) {
            disableOneTapPayment(cardToken);
        }
    }

    /**
     * Opens the delete confirmation for the card at position. It stores delPos so that
     * onDeleteCardApiResponse removes the right row, and passes the card's 1-tap flag through the
     * dialog.
     */
    public void showDeleteDialog(int position)
    {
        // The analytics event below is pushed before the connection check, so it is sent even when
        // no dialog opens.
        delPos = position;
        mDialogNo = 1;
        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Delete Card", "eventCat", "My Account", "eventLbl", "Delete",
                "eventVal", 1));
        if (!AppUtils.isConnectingToInternet(ManageCardsActivityNew.this)) {
            CustomDialogUtil.showInternetLostDialog(ManageCardsActivityNew.this, ManageCardsActivityNew.this);
        } else {

            String cardNumber = manage_cards_list.get(position).getCardNumber();
            String issuer = manage_cards_list.get(position).getIssuer();
            int oneTapEnable = manage_cards_list.get(position).getOneTapEnable();
            String cardNameIssuer = manage_cards_list.get(position).getIssuer();
            String cardName = PayUCardUtils.getCardTypeText(cardNameIssuer);
            String lastFourDegits = "";
            // Same digit rule as the 1-tap dialog: three characters for Maestro, four for other
            // issuers.
            if (issuer.equalsIgnoreCase("MAES") || issuer.equalsIgnoreCase("SMAE")) {
                if (!AppUtils.isStringNullEmpty(cardNumber) && cardNumber.length() > 4) {
                    lastFourDegits = cardNumber.substring(cardNumber.length() - 3, cardNumber.length());
                }
            } else {
                if (!AppUtils.isStringNullEmpty(cardNumber) && cardNumber.length() > 4) {
                    lastFourDegits = cardNumber.substring(cardNumber.length() - 4, cardNumber.length());
                }
            }
            String title = getString(R.string.delete_card_title);
            String str = "This will remove " + cardName + " ending in " + lastFourDegits + ". Are you sure? You cannot undo this operation.";
            Spannable spannable = new SpannableString(str);
            try {
                // Index 17 is the length of "This will remove ", and 47 is the length of the
                // closing sentences, so the span covers the card name and its digits.
                spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 17, spannable.length() - 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }
            // The token and 1-tap flag come back in onDeleteCardOKClick.
            CustomDialogUtil.showDeleteCardDialog(ManageCardsActivityNew.this, title, spannable, this, manage_cards_list.get(position).getCardToken(), oneTapEnable);

        }
    }

    /**
     * Row index from the last delete dialog; a later dialog overwrites it before the earlier
     * delete finishes.
     */
    int delPos = 0;

    /**
     * Runs the delete with the token and 1-tap flag that the dialog carried.
     */
    @Override
    public void onDeleteCardOKClick(String cardToken, int oneTap) {
        deleteCardNumber(cardToken, oneTap);
    }

    /**
     * Asks the registration API to drop the stored merchant hash for this user and card. The call
     * runs asynchronously, and neither its success nor its failure changes the screen.
     */
    private void deleteOneTapFromServer(String cardToken) {

        RestClient client = new RestClient("https://api.example/registration-api-1.4", null, ManageCardsActivityNew.this);
        // The user id comes from the logged-in user read in onCreate.
        client.getApiService().deleteMerchantHashTokens(loggedInUser.getUserId(), cardToken, new Callback<MerchantHashModel>() {
            @Override
            public void success(MerchantHashModel responseString, Response response) {
                handleResponse(responseString, response);
            }

            @Override
            public void failure(RetrofitError error) {

            }

            public void handleResponse(MerchantHashModel responseString, Response response) {
            }
        });

    }

    /**
     * Runs when the progress or internet-lost dialog is cancelled. If a PayU request is pending,
     * it only tells the user the action will finish soon and clears the code. Otherwise it closes
     * the screen with RESULT_OK.
     */
    @Override
    public void OnCancel() {

        // Cases 1, 2 and 3 match the codes set by saveCardWithPayu, deleteCardNumber and
        // disableOneTapPayment.
        if (pendingPayuRequest > 0) {
            switch (pendingPayuRequest) {
                case 1:
                    Snackbar.make(recyclerView, getString(R.string.card_save_soon), Snackbar.LENGTH_SHORT).show();
                    break;
                case 2:
                    Snackbar.make(recyclerView, getString(R.string.card_delete_soon), Snackbar.LENGTH_SHORT).show();
                    break;
                case 3:
                    Snackbar.make(recyclerView, getString(R.string.disable_onetap_soon), Snackbar.LENGTH_SHORT).show();
                    break;
            }
            pendingPayuRequest = 0;
        } else {
            // With nothing pending, for example when cancelling the internet-lost dialog at
            // start-up, the screen itself is closed.
            dismissProgessDialog();
            setResult(Activity.RESULT_OK, new Intent());
            AppUtils.finishActivity(this);
        }

    }

    /**
     * Safe to call when no add-card dialog has been built yet, because of the null check.
     */
    public void hideAddCardDialog() {
        if (addCardDialog != null && addCardDialog.isShowing()) {
            addCardDialog.dismiss();
        }
    }

    /**
     * SHOW_IMPLICIT is a request that the system may ignore; it runs before the dialog is shown.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mCardNoEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Handles the PayU result of removing 1-tap. On success it logs analytics and refetches, which
     * keeps the progress dialog until the list is rebuilt; on failure it closes the dialog with an
     * error.
     */
    @Override
    public void onDeleteCvvApiResponse(PayuResponse payuResponse) {
        if (payuResponse.getResponseStatus().getCode() == 0) {
            if (payuResponse.getResponseStatus().getStatus() != null) {
                if (payuResponse.getResponseStatus().getStatus().equalsIgnoreCase("SUCCESS")) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Manage Cards", "eventCat", "My Account", "eventLbl", "Disable 1 tap payment", "eventVal", 1));
                    Apsalar.event("Disable_1_tap", "eventAct", "Manage Cards", "eventCat", "My Account", "eventLbl", "Disable 1 tap payment", "eventVal", 1);
                    // Refetching updates the 1-tap flag of each row from the server rather than
                    // editing the list locally.
                    fetchStoredCards();
                } else {
                    dismissProgessDialog();
                    Snackbar.make(recyclerView, getString(R.string.disable_onetap_error),Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.server_error),Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Loader id 1 is destroyed after the base class's cleanup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(1);
    }

    /**
     * Sends delete_user_card for the token. The token and 1-tap flag are saved in fields because
     * onDeleteCardApiResponse needs them when the task returns.
     */
    private void deleteCardNumber(String cardToken, int oneTap) {
        deleteCardToken = cardToken;
        oneTapEnable = oneTap;
        progressDialog = new CustomProgressDialog(this, true);
        progressDialog.showProgress(ManageCardsActivityNew.this, false);
        // Code 2 makes OnCancel report that the delete will finish soon.
        pendingPayuRequest = 2;
        MerchantWebService merchantWebService = new MerchantWebService();
        merchantWebService.setKey(mPaymentParams.getKey());
        merchantWebService.setCommand("delete_user_card");
        merchantWebService.setVar1(mPaymentParams.getUserCredentials());
        merchantWebService.setVar2(deleteCardToken);
        merchantWebService.setHash(mPayUHashes.getDeleteCardHash());
        MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
        PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();
        // A non-zero code means the post body could not be built; no task is started and a delete
        // error is shown.
        if (postData.getCode() == 0) {
            payuConfig.setData(postData.getResult());
            new DeleteCardTask(ManageCardsActivityNew.this).execute(payuConfig);
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.delete_card_error),Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * On a SUCCESS status, removes the row at delPos locally without refetching, and also asks the
     * registration API to clear 1-tap when the card had it. When the last row goes, the empty
     * layout is shown.
     */
    @Override
    public void onDeleteCardApiResponse(PayuResponse payuResponse) {
        if (payuResponse.getResponseStatus().getCode() == 0) {
            if (payuResponse.getResponseStatus().getStatus() != null) {
                if (payuResponse.getResponseStatus().getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The 1-tap cleanup runs only after PayU confirms the delete, using the token
                    // saved in deleteCardNumber.
                    if (oneTapEnable == 1) {
                        deleteOneTapFromServer(deleteCardToken);
                    }
                    dismissProgessDialog();
                    // The row is removed through the adapter, which holds the same list as
                    // manage_cards_list.
                    adapter.remove(delPos);

                    if (adapter.getItemCount() == 0) {
                        recyclerView.setVisibility(View.GONE);
                        findViewById(R.id.no_cards_layout).setVisibility(View.VISIBLE);
                    }
                } else {
                    dismissProgessDialog();
                    Snackbar.make(recyclerView, getString(R.string.delete_card_error),Snackbar.LENGTH_SHORT).show();
                }
            }
        } else {
            dismissProgessDialog();
            Snackbar.make(recyclerView, getString(R.string.server_error),Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the payment-details response. When it reports stored cards, the list is rebuilt; any
     * failure shows an error dialog whose OK closes the screen.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        mPayuResponse = payuResponse;
        if (payuResponse.isResponseAvailable() && payuResponse.getResponseStatus().getCode() == 0) {
            if (payuResponse.isStoredCardsAvailable()) {
                setUpSavedCards();
            }
        } else {
            CustomDialogUtil.showAlertDialogCancleOutside(ManageCardsActivityNew.this, getString(R.string.error),
                    getString(R.string.server_error), new DialogOkClickListner() {
                        @Override
                        public void onOKClick(String string) {
                            AppUtils.finishActivity(ManageCardsActivityNew.this);
                        }
                    });
        }
    }

    /**
     * Sets the grouping mode and the maximum length of the number field from the issuer. The
     * limits count separators too; for example, a 19-digit Maestro in groups of four needs 19 + 4
     * = 23 characters.
     */
    private void setCardLength() {
        if (issuer.equalsIgnoreCase("AMEX")) {
            // Amex and Diners share the 4-6 grouping; the limits of 17 and 16 fit 15 and 14 digits
            // plus two spaces.
            spacseNthPos = 12;
            mCardNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        } else if (issuer.equalsIgnoreCase("DINR")) {
            spacseNthPos = 12;
            mCardNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
        } else if (issuer.equalsIgnoreCase("RUPAY")) {
            spacseNthPos = 0;
            mCardNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        } else if (issuer.contentEquals("SMAE") || issuer.contentEquals("SMAE")) {
            spacseNthPos = 0;
            mCardNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        } else if (issuer.equalsIgnoreCase("MAES")) {
            spacseNthPos = 0;
            mCardNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)});
        } else {
            // Any other issuer uses groups of four with a limit of 20 characters.
            mCardNoEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            spacseNthPos = 0;
        }

    }

    /**
     * Classifies the digits in cardNumber against the completion length for the issuer. A number
     * that passes PayU validation but is still short stays pending. At full length, Diners is
     * refused, Maestro is accepted with expiry treated as met, and any other issuer is accepted. A
     * number that fails validation gets the default image while short and the invalid image at
     * full length.
     */
    private void doCardNumberProcess(int length) {
        if (payuUtils.validateCardNumber(cardNumber)) {

            // Checking the length first keeps Save disabled for a number that happens to validate
            // before the user has finished typing it.
            if (cardNumber.length() < length) {
                mMaestroDisclaimer.setVisibility(View.GONE);
                isCardNumberValid = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
                } else {
                    cardNumberDrawable = getResources().getDrawable(R.drawable.default_card, null);
                }
                invalid(mCardNoEditText, cardNumberDrawable, 100);
            } else {
                // At full length the keyboard is hidden, since no more digits fit.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mCardNoEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Diners only shows a message here; isCardNumberValid is not changed, and the Save
                // handler refuses DINR anyway.
                if (issuer.contains("DINR")) {
                    mMaestroDisclaimer.setVisibility(View.GONE);
                    AppUtils.hide_keyboard(this);
                    AppUtils.showSnackbar(mCardNoEditText, "Sorry! We currently do not support Diner's Card", Snackbar.LENGTH_SHORT);
                } else if (issuer.startsWith("MAES") || issuer.startsWith("SMAE")) {
                    mMaestroDisclaimer.setVisibility(View.VISIBLE);
                    isCardNumberValid = true;
                    isExpired = false;
                    valid(mCardNoEditText, issuerDrawable);
                } else {
                    mMaestroDisclaimer.setVisibility(View.GONE);
                    isCardNumberValid = true;
                    valid(mCardNoEditText, issuerDrawable);
                }
            }
        } else {

            isCardNumberValid = false;
            mMaestroDisclaimer.setVisibility(View.GONE);
            // A failing number that is still short gets the plain default image; only a
            // full-length failure gets the invalid-field image.
            if (cardNumber.length() < length) {
                isCardNumberValid = false;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    cardNumberDrawable = getResources().getDrawable(R.drawable.default_card);
                } else {
                    cardNumberDrawable = getResources().getDrawable(R.drawable.default_card, null);
                }
                assert cardNumberDrawable != null;
                invalid(mCardNoEditText, cardNumberDrawable, 100);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    cardNumberDrawable = getResources().getDrawable(R.drawable.invalid_field);
                } else {
                    cardNumberDrawable = getResources().getDrawable(R.drawable.invalid_field, null);
                }
                invalid(mCardNoEditText, cardNumberDrawable, 255);
            }
        }
    }

    /**
     * Attached to the short last-four field only after a number is accepted. Any edit there slides
     * the full number field back in and hides the expiry row, so the user can correct the number.
     */
    private TextWatcher smallCardNo = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            Animation slide_in_left = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.slide_in_left);

            slide_in_left.setDuration(animTime);
            // The expiry row and divider hide at once, while the full field animates in from the
            // left.
            date_ll.setVisibility(View.GONE);
            center_line.setVisibility(View.GONE);
            mCardNoEditText.startAnimation(slide_in_left);
            slide_in_left.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    mCardNoEditText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mCardNoEditText.clearAnimation();
                    // The watcher removes itself after one run; valid attaches it again the next
                    // time a number is accepted.
                    acc_no_sm.removeTextChangedListener(smallCardNo);

                }
            });
        }


    };
}
