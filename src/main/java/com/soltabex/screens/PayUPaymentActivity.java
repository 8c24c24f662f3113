/*
 * Runs the payment-options screen for a recharge order. It totals the ordered items, lets the user
 * apply a promo or gift code and their wallet balance, and then hands card and net-banking payment
 * to PayUPaymentCardsFragment. Setup is a chain: onCreate starts a wallet balance task, and both
 * its success and failure lead to saveMerchantHash. That method either re-saves a locally cached
 * card token and merchant hash or fetches the stored ones, then calls makePayUApiCalls, whose PayU
 * response loads the cards fragment. The shared fields orgAmt, gcAmt, netPayAbleAmt and
 * walletAmtUsed are read and rewritten by the promo, wallet and button methods, and makePayment
 * picks the payment route from them. A gift code is accepted only when a SHA hash rebuilt from the
 * server's validation fields matches the hash the server sent.
 */
package com.soltabex.screens;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.constants.Constants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.fragments.PayUPaymentCardsFragment;
import com.soltabex.interfaces.ApplyGcCallBack;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.MakePaymentBtnClickListner;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.interfaces.WalletBalanceResponseCallback;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.MerchantHashModel;
import com.soltabex.lib.model.PromoCodeModel1;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.RechargeDetails;
import com.soltabex.lib.model.SaveMerchantHashModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.model.GetWalletBalanceModel;
import com.soltabex.services.ApplyGCTask;
import com.soltabex.services.GetWalletBalanceTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.payu.india.Interfaces.PaymentRelatedDetailsListener;
import com.payu.india.Model.MerchantWebService;
import com.payu.india.Model.PaymentParams;
import com.payu.india.Model.PayuConfig;
import com.payu.india.Model.PayuHashes;
import com.payu.india.Model.PayuResponse;
import com.payu.india.Model.PostData;
import com.payu.india.Model.StoredCard;
import com.payu.india.Payu.Payu;
import com.payu.india.PostParams.MerchantWebServicePostParams;
import com.payu.india.Tasks.GetPaymentRelatedDetailsTask;
import com.urbanairship.UAirship;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implements the click, gift-code, dialog-cancel, wallet-balance and PayU payment-details listener
 * interfaces itself. Every asynchronous step therefore calls back into this one object and the
 * amount fields it shares.
 */
public class PayUPaymentActivity extends BaseActivity implements View.OnClickListener, ApplyGcCallBack, OnCancelListener, WalletBalanceResponseCallback,PaymentRelatedDetailsListener {

    public static PayUPaymentActivity instance;
    private EditText mPromoEdit;
    private TextView applyTxt;
    private Button mPromoCancelBtn;
    private Button mPromoApplyBtn;
    private Button mPromoRemoveBtn;
    public BottomSheetLayout bottomSheetLayout;
    private TextView planCategoryTxt;
    private Dialog mPromoDialog;
    private CustomProgressDialog mProgressDialog;
    private CustomProgressDialog mVerifyProgressDialog;
    private Bundle extras;
    private TextView walletAmtText;
    private TextView walletBalncePayText;
    private TextView walletBalncePayTextLabel;
    private ImageView walletRbImg;
    private RelativeLayout walletLayout;
    private TextView mRightItemOnToolBar;
    public Button confirmPayBtn;
    private TextView mPromoOffText;
    /**
     * Sum of all recharge item amounts, set in setPlanCategoryDetails. The other amounts are
     * derived from it; for example, items of 149 and 50 give 199.
     */
    private double orgAmt = 0.0d;
    /**
     * Rupee value of the applied gift code. setNetPayableAmount resets it to 0 for a cashback
     * code, so only instant discounts lower the amount paid here.
     */
    public double gcAmt = 0;
    public String gcCode = "";
    public String gcReason = "";
    /**
     * Mirrors whether the confirm button is enabled. setConfirmBtnState keeps it in step, and
     * setUseWalletDetails also clears it directly.
     */
    public boolean isPayBtnActive;
    public MakePaymentBtnClickListner mMakePaymentBtnClickListner;
    public boolean isSavedCardsActive = false;
    /**
     * Guards makePayment against a second tap. It is public and is not cleared anywhere in this
     * class.
     */
    public boolean isPayNowClicked = false;
    boolean isPromoApplied;
    /**
     * True only when onCreate fills in the invitee code itself. It hides the remove button,
     * suppresses the verify dialog and skips the wallet recalculation in setNetPayableAmount.
     */
    boolean isGCAutoApplied;
    boolean isStoredCardsAvailable;
    boolean isNetBanksAvailable;
    boolean isCCDCAvailable;
    /**
     * While true, setConfirmBtnState enables the button whatever card state it is given. It
     * becomes true only when the wallet covers the whole remaining amount.
     */
    private boolean useWalletByDefault = false;
    /**
     * Amount still owed after the code and the wallet. The wallet methods subtract from it in
     * place, so each caller sets it from orgAmt and gcAmt before they run.
     */
    public Double netPayAbleAmt = 0d;
    private ProxyLoginUser.SoResponseEntity loggedInUser;
    private ArrayList<RechargeDetails> rechargeItems;
    /**
     * Whole rupees taken from the wallet, or 0 when the wallet is unused. makePayment compares it
     * with orgAmt - gcAmt to choose the route.
     */
    public int walletAmtUsed = 0;
    RelativeLayout promo_upper_layout;
    /**
     * Time of the last accepted click. onClick ignores clicks that come within 2000 ms of it.
     */
    private long mViewClickedTime;

    public static final String SCREEN_NAME = "Payment Options";
    private DataLayer mDataLayer;
    private BranchPrefManager branchPrefManager;

    String EXCEPTION_TAG = "PayUPaymentActivity ***";
    /**
     * Maps each card token to its merchant hash. It is filled by storeMerchantHash or
     * fetchMerchantHashes, passed to the fragment, and read by setOneTapInStoresCardList.
     */
    HashMap<String, String> oneClickMerchantCardTokens = new HashMap<>();
    /**
     * Optional bundle from the launching intent. It is not read here, only forwarded unchanged in
     * the fragment arguments.
     */
    private Bundle mBundleExtraParamsForRecharge;
    /**
     * Payment and payu data declaration
     */
    public PaymentParams mPaymentParams;
    private PayuConfig payuConfig;
    private PayuResponse mPayuResponse;
    public boolean isStoredCardDataSet = false;
    private PayuHashes mPayUHashes;
    /**
     * Stays null until loadCardFragment runs. The amount and wallet methods check for null, so
     * updates made before the PayU details arrive change only this activity's views.
     */
    private PayUPaymentCardsFragment cardsFragment;


    /**
     * Returns the stored instance of this activity
     */
    public static PayUPaymentActivity getInstance() {
        return instance;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payu_payment_screen);
        SmartLog.w(EXCEPTION_TAG, "153");
        branchPrefManager = BranchPrefManager.getInstance(getApplicationContext());
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        // Records the screen opening with both the Tag Manager data layer and Apsalar, using the
        // same event and screen name.
        mDataLayer.push(DataLayer.mapOf("event", "openScreen",
                "screenName", SCREEN_NAME));
        Apsalar.event("openScreen",
                "screenName", SCREEN_NAME);

        if (getIntent() != null) {
            extras = getIntent().getExtras();
            if (getIntent().hasExtra("ExtraParamsForRecharge")) {
                mBundleExtraParamsForRecharge = getIntent().getBundleExtra("ExtraParamsForRecharge");
            }

        }

        AppUtils.hide_keyboard(this);
        // The toolbar and init must come before the auto-apply below. The gift-code path writes to
        // mRightItemOnToolBar and mPromoEdit, which these two calls create.
        setCustomToolBar();
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        init();

        // Registers this activity with the PayU SDK before any PayU task is started from it.
        Payu.setInstance(this);
        SmartLog.w(EXCEPTION_TAG, "164");
        // The main progress dialog shown here stays up through the wallet, merchant-hash and PayU
        // steps until one of the later handlers dismisses it.
        showProgressDialog();
        setPlanCategoryDetails();
        // loggedInUser must be read before applyCoupon below, because applyCoupon refuses every
        // code when there is no logged-in user.
        loggedInUser = AppUtils.getLoggedInSSODetails(this);
        // call gc verify api if user has gc code in case of active invitee link
        if (branchPrefManager.getIsActiveInviteeGC()) {

            String mGcCode = branchPrefManager.getCurrentUserGCCode();
            mPromoEdit.setText(mGcCode);
            SmartLog.w(EXCEPTION_TAG, "171");
            // The flag must be set before applyCoupon. hitVerifyPromoCode reads it to skip the
            // verify dialog and to tell ApplyGCTask that the code was applied automatically.
            isGCAutoApplied = true;
            applyCoupon();

        }

        // The wallet, merchant-hash and PayU chain starts here whatever the promo outcome. For an
        // auto-applied code, onGCSuccess starts it a second time after a successful verification.
        makeWalletAndPayUCalls();

    }

    /**
     * Reads the serialized recharge items from the intent extras. It shows the number and total
     * from the first item and joins the resolvable category names into one line.
     */
    private void setPlanCategoryDetails() {
        SmartLog.w(EXCEPTION_TAG, "231");
        rechargeItems = (ArrayList<RechargeDetails>) extras.getSerializable("rechargeItems");
        if (rechargeItems != null) {
            StringBuilder planCategories = new StringBuilder(rechargeItems.size());

            for (int i = 0; i < rechargeItems.size(); i++) {

                if (rechargeItems.get(i) == null) {
                    continue;
                }
                // The number and total are filled in only while handling index 0. If that entry is
                // null, the continue above skips this step and orgAmt stays 0.
                if (i == 0) {
                    TextView rechargeNum = (TextView) findViewById(R.id.rechrge_no_text_view);
                    rechargeNum.setText(rechargeItems.get(0).getRechargeToNo());
                    orgAmt = getSumOfAmount(rechargeItems);
                    TextView rechargeAmt = (TextView) findViewById(R.id.rechrge_amount_text);
                    rechargeAmt.setText(getString(R.string.rs) + (int) orgAmt + "");
                }
                // An item with SType 2 hides the category line and ends the loop. setText below is
                // then never reached, so any names already collected are dropped.
                if (rechargeItems.get(i).getSType() == 2) {
                    planCategoryTxt.setVisibility(View.GONE);
                    return;
                }
                String categoryName = AppUtils.getCategoryName(rechargeItems.get(i).getCategoryId());
                if (AppUtils.isStringNullEmpty(categoryName)) {
                    continue;
                }

                // A separator is added only once something has been appended. Names "A" then "B"
                // give "A", the dot string padded with spaces, then "B". Names AppUtils cannot
                // resolve are skipped without leaving a separator.
                if (!AppUtils.isStringNullEmpty(planCategories.toString().trim())) {
                    planCategories.append(" " + getString(R.string.dot) + " ");
                }
                planCategories.append(categoryName);
            }

            planCategoryTxt.setText(planCategories);
        }
    }

    /**
     * Adds up getItemAmount across every item. This total becomes orgAmt and is shown truncated to
     * whole rupees, so 199.5 displays as 199.
     */
    private double getSumOfAmount(ArrayList<RechargeDetails> rechargeItems) {
        double sum = 0;
        for (RechargeDetails rechargeItem : rechargeItems) {
            sum += rechargeItem.getItemAmount();
        }
        return sum;
    }

    /**
     * Binds the main views and builds the promo dialog once in its editable mode. Calling
     * getApplyPromoDialog(false) here is what creates mPromoEdit, applyTxt and the promo buttons
     * used later by onCreate and the gift-code callbacks.
     */
    private void init() {
        bottomSheetLayout = (BottomSheetLayout) findViewById(R.id.bottomsheet);
        confirmPayBtn = (Button) findViewById(R.id.confirm_payment_btn);
        confirmPayBtn.setOnClickListener(this);
        planCategoryTxt = (TextView) findViewById(R.id.plan_details_txt);
        mPromoOffText = (TextView) findViewById(R.id.promo_off_txt);
        walletLayout = (RelativeLayout) findViewById(R.id.wallet_layout);
        TextView title = (TextView) walletLayout.findViewById(R.id.title);
        walletAmtText = (TextView) findViewById(R.id.wallet_amount);
        walletBalncePayTextLabel = (TextView) findViewById(R.id.wallet_rb_text);
        walletBalncePayText = (TextView) findViewById(R.id.wallet_rb_details);
        findViewById(R.id.wallet_rb_layout).setOnClickListener(this);
        walletRbImg = (ImageView) findViewById(R.id.wallet_rb_img);
        walletRbImg.setSelected(true);
        getApplyPromoDialog(false);
        AppUtils.setFonts(this, findViewById(R.id.bottomsheet), AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(this, confirmPayBtn, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, title, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, walletBalncePayTextLabel, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, walletBalncePayText, AppUtils.FontFamily.BARIOL_BOLD);
        AppUtils.setFonts(this, walletAmtText, AppUtils.FontFamily.BARIOL_BOLD);
    }

    /**
     * With isApplied false, it creates a fresh dialog and rebinds every promo widget field to it,
     * dropping the state of any earlier dialog. With true, it reuses the current dialog and
     * switches it to the applied look: the field is locked, apply is hidden, and remove is shown
     * only for a code the user typed. The listeners below are attached on every call, to whichever
     * widgets the fields hold at that moment.
     */
    public Dialog getApplyPromoDialog(boolean isApplied) {
        if (!isApplied) {
            SmartLog.w(EXCEPTION_TAG, "274");
            mPromoDialog = new Dialog(this, R.style.PromoCustomDialog);
            mPromoDialog.setContentView(R.layout.promo_dialog);
            promo_upper_layout = (RelativeLayout) mPromoDialog.findViewById(R.id.promo_upper_layout);
            new BounceAnimation(this).loadAnimation(promo_upper_layout);
            TextView title = (TextView) mPromoDialog.findViewById(R.id.title);
            title.setText(getString(R.string.apply_promo));
            AppUtils.setFonts(this, promo_upper_layout, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(this, mPromoDialog.findViewById(R.id.btn_layout), AppUtils.FontFamily.BARIOL_BOLD);
            mPromoDialog.setCanceledOnTouchOutside(false);
            mPromoEdit = (EditText) mPromoDialog.findViewById(R.id.promo_edit);
            // Limits codes to 15 characters and upper-cases them as they are typed. applyCoupon
            // also rejects anything that is not letters and digits.
            mPromoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new InputFilter.AllCaps()});
            mPromoEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            mPromoEdit.setEnabled(true);
            mPromoEdit.setPressed(true);
            applyTxt = (TextView) mPromoDialog.findViewById(R.id.apply_txt);
            mPromoCancelBtn = (Button) mPromoDialog.findViewById(R.id.cancel_button);
            mPromoApplyBtn = (Button) mPromoDialog.findViewById(R.id.apply_button);
            mPromoRemoveBtn = (Button) mPromoDialog.findViewById(R.id.remove_button);
            // Apply starts disabled. The text watcher enables it once the trimmed code reaches 5
            // characters.
            mPromoApplyBtn.setEnabled(false);
        } else {
            SmartLog.w(EXCEPTION_TAG, "291");
            TextView title = (TextView) mPromoDialog.findViewById(R.id.title);
            title.setText(getString(R.string.applied_promo));
            mPromoEdit.setEnabled(false);
            mPromoApplyBtn.setVisibility(View.GONE);
            if (isGCAutoApplied) {
                mPromoRemoveBtn.setVisibility(View.GONE);
            } else {
                mPromoRemoveBtn.setSelected(true);
                mPromoRemoveBtn.setVisibility(View.VISIBLE);
            }

        }
        mPromoEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // The keyboard Done action applies only codes longer than 4 characters, counting
                // untrimmed text, unlike the watcher. It still returns true, so the action counts
                // as handled even when nothing is sent.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // hit if text edit length is greater than 4
                    if (mPromoEdit.getText().length() > 4) {
                        applyCoupon();
                    }
                    handled = true;
                }
                return handled;
            }
        });

        mPromoEdit.addTextChangedListener(onPromoCodeTextChangeListener);

        mPromoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus opens the keyboard after a 200 ms delay, and losing focus
                    // hides it.
                    AppUtils.showKeyboardAfterDelay(PayUPaymentActivity.this, 200L);
                } else {
                    AppUtils.hide_keyboard(PayUPaymentActivity.this);
                }

            }
        });

        mPromoCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPromoDialog();
            }
        });

        mPromoApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCoupon();

            }
        });

        mPromoRemoveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag and toolbar label first. clearPromoCoupon then restores the full
                // amount, re-runs the wallet split and shows the payment options again.
                isPromoApplied = false;
                mRightItemOnToolBar.setText(getString(R.string.apply_promo));
                if (mDataLayer != null) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                            "eventAct", "Coupon Code", "eventCat", "Payment", "eventLbl", "Remove Promo Code", "eventVal", 1));
                    Apsalar.event("GAEvent",
                            "eventAct", "Coupon Code", "eventCat", "Payment", "eventLbl", "Remove Promo Code", "eventVal", 1);

                }
                clearPromoCoupon();
                dismissPromoDialog();
            }
        });

        // Hides the keyboard however the dialog closes: cancel, remove, success, or failure.
        mPromoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppUtils.hide_keyboard(PayUPaymentActivity.this);
            }
        });

        return mPromoDialog;
    }

    /**
     * Keeps the apply button in step with the text. A trimmed length of 5 or more enables it, so
     * "ABCD" leaves it disabled and "ABCDE" enables it. Every keystroke also re-enables the field
     * and clears its error look through setApplyTextForSelected.
     */
    TextWatcher onPromoCodeTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence contraintValue, int start, int before, int count) {

            if (contraintValue.toString().trim().length() > 4) {
                setApplyTextForSelected(true);
            } else {
                setApplyTextForSelected(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editableValue) {
            // When the field is emptied, the hint text goes back into applyTxt. Otherwise it would
            // keep showing the last error or discount message.
            if (editableValue.length() == 0) {
                applyTxt.setText(getString(R.string.type_promo));
            }
        }
    };

    /**
     * this method is for making wallet and PayU calls.
     * These calls are made in 2 steps.
     * Step 1 :- calling wallet api call.
     * Step 2 :- calling payu api call(if and only if wallet api is in success or failure state)
     *           showing pay u card list
     */

    private void makeWalletAndPayUCalls() {
        // The task reports back to this activity through onWalletSuccess or onWalletFailure, so
        // the rest of setup continues only after it answers.
        SmartLog.w(EXCEPTION_TAG, "1027");
        new GetWalletBalanceTask(getApplicationContext(),this).execute();
    }

    /**
     * Success and failure take the same next step, so a wallet error never blocks the card
     * options. The returned model is not read here; wallet figures elsewhere come from
     * AppUtils.getWalletAmount and getWalletON.
     */
    @Override
    public void onWalletSuccess(GetWalletBalanceModel result) {
        SmartLog.w(EXCEPTION_TAG, "621");
        saveMerchantHash();
    }

    @Override
    public void onWalletFailure(String error) {
        SmartLog.w(EXCEPTION_TAG, "627");
        saveMerchantHash();
    }

    /**
     * Handles the verification reply in three stages: an integrity check, then the SUCCESS or
     * rejection branch, then a tail that runs in every case, including when the validation
     * response is missing.
     */
    @Override
    public void onGCSuccess(PromoCodeModel1 result) {
        PromoCodeModel1.BodyEntity.ValidationResponseEntity vr = result.getBody().getValidationResponse();
        if (vr != null && !AppUtils.isStringNullEmpty(vr.getStatus())) {

            String status = vr.getStatus();
            // verify response hash

            StringBuilder data = new StringBuilder();
            // Rebuilds the string the server signed: seventeen response fields in a fixed order,
            // each followed by "|", then the app salt. The order and separators must match the
            // server's exactly, or every genuine code fails the check below.
            data.append(vr.getUserId()).append("|")
                    .append(vr.getMerchant()).append("|")
                    .append(vr.getOrderAmount()).append("|");
            data.append(vr.getTotalAmount()).append("|")
                    .append(vr.getAmount()).append("|")
                    .append(vr.getStatus()).append("|");
            data.append(vr.getGcMergable()).append("|")
                    .append(vr.getGcPartialRedeem()).append("|")
                    .append(vr.getError()).append("|");
            data.append(vr.getErrorCode()).append("|")
                    .append(vr.getOffer()).append("|")
                    .append(vr.getUserLock()).append("|");
            data.append(vr.getCategory()).append("|")
                    .append(vr.getType()).append("|")
                    .append(vr.getPaid()).append("|");
            data.append(vr.getFirstUse()).append("|")
                    .append(vr.getReason()).append("|")
                    .append(com.soltabex.lib.sdkconst.Constants.encyptionSalt);

            String calculatedSHAHAsh = AppUtils.getShaEncryptedData(data.toString());
            String csHash = vr.getCsHash();
            // The hex digests are compared ignoring case. On a mismatch the reply is handled like
            // a network failure through onGCFailure, and nothing below runs.
            if (!calculatedSHAHAsh.equalsIgnoreCase(csHash)) {
                SmartLog.w(EXCEPTION_TAG, "943");
                onGCFailure("");
                return;
            }

            // GC is valid
            if (status.equalsIgnoreCase("SUCCESS")) {
                SmartLog.w(EXCEPTION_TAG, "950");
                // A first-use code is refused once the reply says the user has already made a
                // first transaction. The button stays disabled and both progress dialogs are
                // closed.
                if (vr.getFirstUse() && result.getBody().isHasMadeFirstTxn()) {
                    setConfirmBtnState(false);
                    applyTxt.setText(getString(R.string.coupon_invalid));
                    showPromoError();
                    setConfirmBtnState(false);
                    dismissProgressDialog();
                    dismissVerifyProgressDialog();
                } else {
                    isPromoApplied = true;

                    gcCode = vr.getGcId();
                    gcReason = vr.getReason();
                    // Converts the amount through its string form so that Double.parseDouble can
                    // read it. setNetPayableAmount must run next, because it reads gcAmt and
                    // gcReason.
                    gcAmt = Double.parseDouble("" + vr.getAmount());
                    setNetPayableAmount(gcReason);

                    mRightItemOnToolBar.setText(getString(R.string.applied_promo));
                    // Must follow setNetPayableAmount. For cashback, setPromoSuccess copies the
                    // lower-cased applyTxt text, and that text is written only by
                    // setNetPayableAmount.
                    setPromoSuccess(gcReason);

                    mPromoEdit.setEnabled(false);
                    mPromoEdit.setSelected(false);
                    //if gc code is auto applied then making wallet call
                    if (isGCAutoApplied) {
                        SmartLog.w(EXCEPTION_TAG, "970");
                        makeWalletAndPayUCalls();
                    }
                }

            } else {

                // Error code 5 shows the expired message and 6 the already-used message. Any other
                // failure or unknown status shows the generic invalid text.
                if (status.equalsIgnoreCase("FAILURE") && vr.getErrorCode() == 5) {
                    applyTxt.setText(getString(R.string.coupon_expired));
                } else if (status.equalsIgnoreCase("FAILURE") && vr.getErrorCode() == 6) {
                    applyTxt.setText(getString(R.string.coupon_used));
                } else {
                    applyTxt.setText(getString(R.string.coupon_invalid));
                }
                showPromoError();
                setConfirmBtnState(false);
                dismissProgressDialog();
                dismissVerifyProgressDialog();
            }

        }
        // Apart from the auto-applied case, only the verify dialog needs closing here. For an
        // auto-applied code, a body flagged as consumed records the first transaction in
        // branchPrefManager once and drops the "signNotTransacted" push tag. Any error from the
        // push manager is only logged.
        if (!isGCAutoApplied) {
            SmartLog.w(EXCEPTION_TAG, "993");
            dismissVerifyProgressDialog();

        } else {
            if (result.getBody().isGCConsumed() && !branchPrefManager.getHasMadeFirstTransaction()) {
                branchPrefManager.setHasMadeFirstTransaction(1);

                try {
                    Set<String> userTags = UAirship.shared().getPushManager().getTags();
                    userTags.remove("signNotTransacted");
                    UAirship.shared().getPushManager().setTags(userTags);

                } catch (Exception e) {
                    SmartLog.w(EXCEPTION_TAG, "1006");
                }
            }
        }

    }

    @Override
    public void onGCFailure(String error) {
        // Serves both network errors and a failed hash check. It closes the promo and verify
        // dialogs, shows a generic server error and empties the field; the text watcher then
        // disables apply and restores the hint.
        SmartLog.w(EXCEPTION_TAG, "1016");
        AppUtils.hide_keyboard(this);
        dismissPromoDialog();
        dismissVerifyProgressDialog();
        AppUtils.showSnackbar(confirmPayBtn, getString(R.string.server_error), Snackbar.LENGTH_LONG);
        mPromoEdit.setText("");
        mPromoEdit.setSelected(false);
        setApplyTextForSelected(false);

    }

    /**
     * Checks the code locally before any network call, and only letters and digits pass. The
     * smart10 resource code goes to the server only for a user who is not referred and has not
     * transacted; other codes go whenever someone is logged in. A local rejection writes the
     * invalid text and leaves the dialog open, while a missing login closes it with an alert.
     */
    private void applyCoupon() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard by the promo field's window token, so the verify dialog or error
        // text is not covered.
        imm.hideSoftInputFromWindow(mPromoEdit.getWindowToken(), 0);
        if (AppUtils.RegExChecker("^[a-zA-Z0-9]*$", mPromoEdit.getText().toString())) {
            if (loggedInUser != null) {
                if (mPromoEdit.getText().toString().equalsIgnoreCase(getString(R.string.smart10))) {
                    if (!branchPrefManager.getIsReferredUser()) {
                        if (!branchPrefManager.getHasMadeFirstTransaction()) {
                            SmartLog.w(EXCEPTION_TAG, "422");
                            hitVerifyPromoCode(loggedInUser);
                        } else {
                            SmartLog.w(EXCEPTION_TAG, "425");
                            applyTxt.setText(getString(R.string.coupon_invalid));
                        }

                    } else {
                        applyTxt.setText(getString(R.string.coupon_invalid));
                    }
                } else {
                    SmartLog.w(EXCEPTION_TAG, "437");
                    hitVerifyPromoCode(loggedInUser);
                }
            } else {
                SmartLog.w(EXCEPTION_TAG, "441");
                dismissPromoDialog();
                CustomDialogUtil.showAlertDialog(PayUPaymentActivity.this, getString(R.string.error), getString(R.string.login_invalid), null);
            }
        } else {
            applyTxt.setText(getString(R.string.coupon_invalid));
        }


    }

    /**
     * Without connectivity it shows the lost-internet dialog, whose retry calls this method again
     * for the same user; the settings choice does nothing here. Otherwise it sends the code and
     * recharge items through ApplyGCTask with this activity as callback, so the reply arrives in
     * onGCSuccess or onGCFailure.
     */
    private void hitVerifyPromoCode(final ProxyLoginUser.SoResponseEntity user) {
        boolean isAutoApplied = false;
        if (!AppUtils.isConnectingToInternet(this)) {
            CustomDialogUtil.showInternetLostDialog(PayUPaymentActivity.this, new InternetConnectionListener() {
                @Override
                public void onRetryClick() {
                    hitVerifyPromoCode(user);
                }

                @Override
                public void onGoToSettingsClick() {

                }
            });
        } else {
            try {
                // no verify progress is shown for an auto applied gc code
                if (!isGCAutoApplied) {
                    SmartLog.w(EXCEPTION_TAG, "648");
                    showVerifyProgressDialog(getString(R.string.verify_promo));
                } else {
                    // This local copy of the auto-apply state is what reaches ApplyGCTask. The
                    // verify dialog is shown only for a code the user typed.
                    isAutoApplied = true;
                }
                if (mDataLayer != null) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                            "eventAct", "Coupon Code", "eventCat", "Payment", "eventLbl", "Apply Promo Code", "eventVal", 1));
                    Apsalar.event("ApplyPromoCode",
                            "eventAct", "Coupon Code", "eventCat", "Payment", "eventLbl", "Apply Promo Code", "eventVal", 1);
                }
                SmartLog.w(EXCEPTION_TAG, "658");
                ApplyGCTask applyGCTask = new ApplyGCTask(this, mPromoEdit.getText().toString(), rechargeItems, isAutoApplied);
                applyGCTask.setAppLyGcCallback(this);
                applyGCTask.getURLForGC();
            } catch (Exception e) {
                e.printStackTrace();
                SmartLog.w(EXCEPTION_TAG, "665");
                dismissVerifyProgressDialog();
                dismissProgressDialog();
                CustomDialogUtil.showAlertDialogCancleOutside(PayUPaymentActivity.this, getString(R.string.error), getString(R.string.server_error), new DialogOkClickListner() {
                    @Override
                    public void onOKClick(String message) {
                        AppUtils.finishActivity(PayUPaymentActivity.this);
                    }
                });
            }
        }
    }

    /**
     * Always re-enables the field and clears its error selection, then enables and highlights
     * apply only when asked. Removing a code or a failure resets the dialog through the false
     * case.
     */
    private void setApplyTextForSelected(boolean isSelected) {
        mPromoEdit.setEnabled(true);
        mPromoEdit.setSelected(false);
        if (isSelected) {
            mPromoApplyBtn.setEnabled(true);
            mPromoApplyBtn.setSelected(true);

        } else {
            mPromoApplyBtn.setEnabled(false);
            mPromoApplyBtn.setSelected(false);
        }
    }

    /**
     * The right-hand toolbar item doubles as the promo entry point. Its label switches between
     * apply_promo and applied_promo, and clicking it opens the dialog in the mode given by
     * isPromoApplied.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView toolbarTitle = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView back = (ImageView) findViewById(R.id.left_action_bar);
        mRightItemOnToolBar = (TextView) findViewById(R.id.right_action_bar);
        toolbarTitle.setText(getString(R.string.payment));
        toolbarTitle.setVisibility(View.VISIBLE);
        mRightItemOnToolBar.setVisibility(View.VISIBLE);
        Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.promo_selector);
        mRightItemOnToolBar.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mRightItemOnToolBar.setText(getString(R.string.apply_promo));
        back.setOnClickListener(this);
        mRightItemOnToolBar.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Nulls the field after dismissing, so the next showProgressDialog builds a new dialog. A
     * second call does nothing.
     */
    public void dismissProgressDialog() {
        SmartLog.w(EXCEPTION_TAG, "512");
        if (mProgressDialog != null) {
            SmartLog.w(EXCEPTION_TAG, "514");
            mProgressDialog.dismissProgressDialog();
            mProgressDialog = null;
        }
    }

    public void dismissVerifyProgressDialog() {
        SmartLog.w(EXCEPTION_TAG, "522");
        if (mVerifyProgressDialog != null) {
            SmartLog.w(EXCEPTION_TAG, "524");
            mVerifyProgressDialog.dismissProgressDialog();
            mVerifyProgressDialog = null;
        }

    }

    /**
     * Shows the main dialog without text, reusing an existing instance that is hidden. This
     * matters after setVisbileMainView, which dismisses it without clearing the field.
     */
    public void showProgressDialog() {

        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this, true);
            mProgressDialog.showProgress(this, false);
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.showProgress(this, false);
        }
    }

    public void showProgressDialog(String text) {

        if (mProgressDialog == null) {
            mProgressDialog = new CustomProgressDialog(this, true);
            mProgressDialog.showProgress(text, null);
        } else if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.showProgress(text, null);
        }
    }

    /**
     * Passes this activity to the dialog; the activity implements OnCancelListener. OnCancel below
     * then decides what cancelling does.
     */
    public void showVerifyProgressDialog(String text) {
        if (mVerifyProgressDialog == null) {
            mVerifyProgressDialog = new CustomProgressDialog(this, false);
            mVerifyProgressDialog.showProgress(text, PayUPaymentActivity.this);
        } else if (!mVerifyProgressDialog.isShowing()) {
            mVerifyProgressDialog.showProgress(text, PayUPaymentActivity.this);
        }
    }

    /**
     * Cancelling leaves the payment screen altogether rather than returning to the options.
     */
    @Override
    public void OnCancel() {
        SmartLog.w(EXCEPTION_TAG, "533");
        dismissProgressDialog();
        finish();

    }

    /**
     * Undoes a code: the amount goes back to orgAmt, the code fields are emptied, the
     * strike-through and discount labels are removed, and setWalletDetails re-splits the restored
     * amount. Any exception is only printed, which can leave the screen partly reset.
     */
    private void clearPromoCoupon() {
        try {
            int orgAmtInt = (int) orgAmt;
            int gcAmtInt = (int) gcAmt;
            netPayAbleAmt = orgAmt;
            setConfirmBtnText(netPayAbleAmt);
            gcAmt = 0;
            gcCode = "";
            gcReason = "";

            // The comparison uses values captured before the reset. If the code covered the whole
            // order, e.g. 199 against 199, the button is disabled until the wallet or a card
            // enables it again.
            if (gcAmtInt == orgAmtInt) {
                setConfirmBtnState(false);
            }
            mPromoEdit.setText("");
            applyTxt.setText(getString(R.string.type_promo));
            setApplyTextForSelected(false);
            TextView rechargeAmt = (TextView) findViewById(R.id.rechrge_amount_text);
            rechargeAmt.setPaintFlags(rechargeAmt.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            rechargeAmt.setText(getString(R.string.rs) + (int) orgAmt + "");
            rechargeAmt.setTextColor(getResources().getColor(R.color.green_amt));
            findViewById(R.id.promo_applied_amt).setVisibility(View.GONE);
            mPromoOffText.setVisibility(View.GONE);
            mPromoOffText.setText("");
            // netPayAbleAmt was reset to orgAmt just above, which setWalletDetails needs because
            // it subtracts the wallet from that field in place.
            setWalletDetails();// calling wallet details
            findViewById(R.id.payment_options_view).setVisibility(View.VISIBLE);
            findViewById(R.id.disabled_view).setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks the field as in error through its selected state and shakes the dialog's upper layout.
     */
    private void showPromoError() {
        mPromoEdit.setSelected(true);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        promo_upper_layout.startAnimation(shake);
    }

    /**
     * Builds the confirmation text. A cashback code reads "<code> successfully applied on your
     * order for a <applyTxt lower-cased>." Any other code joins promo_success_1, the rs string,
     * the whole-rupee gcAmt, " OFF", promo_success_2, the code and "!"; a gcAmt of 50.7 shows as
     * 50.
     */
    private void setPromoSuccess(String gcReason) {
        StringBuilder sb = new StringBuilder();
        if (gcReason.equalsIgnoreCase("CashBack")) {
            sb.append(gcCode).append(" ")
                    .append("successfully applied on your order for a ")
                    .append(applyTxt.getText().toString().toLowerCase())
                    .append(".");
        } else {
            sb.append(getString(R.string.promo_success_1)).append(" ")
                    .append(getString(R.string.rs))
                    .append(String.valueOf((int) gcAmt))
                    .append(" OFF")
                    .append(getString(R.string.promo_success_2))
                    .append(gcCode)
                    .append("!");
        }

        String title = getString(R.string.applied_promo);
        // The promo dialog is closed before the alert opens, so only one dialog is on screen.
        dismissPromoDialog();
        CustomDialogUtil.showAlertDialog(this, title, sb.toString(), null);

    }

    /**
     * Hides the keyboard first, then dismisses the dialog if one has been built.
     */
    private void dismissPromoDialog() {
        AppUtils.hide_keyboard(this);
        if (mPromoDialog != null) {
            mPromoDialog.dismiss();
        }

    }

    /**
     * A cashback code leaves the price unchanged. It shows "<rs><amount> CASHBACK", zeroes gcAmt
     * and keeps netPayAbleAmt at orgAmt; every other reason, including an empty one, lowers the
     * price through setWebPromotionalDiscount. For a typed code, a positive remainder is re-split
     * against the wallet and a zero remainder hides the other payment options.
     */
    private void setNetPayableAmount(String gcReason) {

        if (!AppUtils.isStringNullEmpty(gcReason)) {
            if (gcReason.equalsIgnoreCase("CashBack")) {
                mPromoOffText.setVisibility(View.VISIBLE);
                mPromoOffText.setText(getString(R.string.rs) + (int) gcAmt + " CASHBACK");
                applyTxt.setText(getString(R.string.rs) + (int) gcAmt + " CASHBACK");
                gcAmt = 0;
                netPayAbleAmt = orgAmt;

            } else {
                setWebPromotionalDiscount();
            }
        } else {
            setWebPromotionalDiscount();

        }

        // An auto-applied code skips this step. setFinalPayableAmount works out the split from
        // orgAmt and gcAmt whenever setVisbileMainView runs.
        if (!isGCAutoApplied) {
            if (netPayAbleAmt > 0) {
                if (!isGCAutoApplied) {
                    setWalletDetails();
                }
            } else {
                hideOtherPaymentOptions();
            }
        }


    }

    /**
     * Used when nothing is left to pay. It does anything only after the cards fragment exists; it
     * then drops the wallet amount, swaps the options for the disabled view and enables the button
     * with the complete-payment label.
     */
    public void hideOtherPaymentOptions() {
        if (cardsFragment != null) {
            walletAmtUsed = 0;
            walletLayout.setVisibility(View.GONE);
            findViewById(R.id.payment_options_view).setVisibility(View.GONE);
            findViewById(R.id.disabled_view).setVisibility(View.VISIBLE);
            confirmPayBtn.setText(getString(R.string.complete_payment_btn));
            setConfirmBtnState(true);
        }

    }

    private void setWebPromotionalDiscount() {
        // Clamps the remainder at zero: orgAmt 199 and gcAmt 50 give 149, while a 250 code gives
        // 0.
        if (Double.compare(orgAmt, gcAmt) > 0) {
            netPayAbleAmt = orgAmt - gcAmt;
        } else {
            netPayAbleAmt = 0d;
        }

        // Strikes through and greys the original total, then shows the discount in two labels and
        // the new amount beside it, truncated to whole rupees.
        TextView rechargeAmt = (TextView) findViewById(R.id.rechrge_amount_text);
        rechargeAmt.setPaintFlags(rechargeAmt.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        rechargeAmt.setTextColor(getResources().getColor(R.color.grey_text_color));


        mPromoOffText.setVisibility(View.VISIBLE);
        String promoText = getString(R.string.rs) + (int) gcAmt + " OFF";
        applyTxt.setText(promoText);
        mPromoOffText.setText(promoText);
        ((TextView) findViewById(R.id.promo_applied_amt)).setText(getString(R.string.rs) + netPayAbleAmt.intValue() + "");
        findViewById(R.id.promo_applied_amt).setVisibility(View.VISIBLE);


    }


    /**
     * Splits netPayAbleAmt between the wallet and a card when the wallet is on (flag 1) and holds
     * more than 0. Otherwise it hides the wallet row and only updates the button text. It reduces
     * netPayAbleAmt in place, so callers set that field first.
     */
    private void setWalletDetails() {
        if ((AppUtils.getWalletON(getApplicationContext()) == 1) && AppUtils.getWalletAmount(getApplicationContext()) > 0) {
            walletLayout.setVisibility(View.VISIBLE);
            walletRbImg.setSelected(true);
            AppUtils.setFonts(this, walletBalncePayTextLabel, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(this, walletBalncePayText, AppUtils.FontFamily.BARIOL_BOLD);
            walletAmtText.setVisibility(View.VISIBLE);
            // A wallet that covers everything pays it all: a wallet of 200 against 149 gives
            // walletAmtUsed 149 and a remainder of 0. useWalletByDefault then keeps the button
            // enabled without a card, and the fragment is told the amount is 0.
            if (AppUtils.getWalletAmount(getApplicationContext()) >= netPayAbleAmt) {
                setConfirmBtnText(0d);
                setConfirmBtnState(true);
                walletAmtText.setText(getString(R.string.rs) + netPayAbleAmt.intValue() + "");
                walletAmtUsed = netPayAbleAmt.intValue();
                netPayAbleAmt = 0d;
                useWalletByDefault = true;
                if (cardsFragment != null) {
                    cardsFragment.restOnPay0();
                    if (netPayAbleAmt.doubleValue() == 0d) {
                        cardsFragment.hideCardsView(true);
                    }
                }

            } else {
                // A smaller wallet is used in full: 100 against 149 leaves 49. The button stays
                // disabled and useWalletByDefault false, so a valid card must enable it.
                walletAmtUsed = AppUtils.getWalletAmount(getApplicationContext());
                netPayAbleAmt = netPayAbleAmt - AppUtils.getWalletAmount(getApplicationContext());

                if (cardsFragment != null && netPayAbleAmt <= 0) {
                    useWalletByDefault = false;
                    cardsFragment.hideCardsView(false);
                    if (cardsFragment != null && cardsFragment.getVisibleCardValid()) {
                        setConfirmBtnState(true);
                    } else {
                        setConfirmBtnState(false);
                    }
                } else if (netPayAbleAmt > 0) {
                    if (cardsFragment != null) {
                        useWalletByDefault = false;
                        cardsFragment.hideCardsView(true);
                        setConfirmBtnState(false);
                    }

                }
                setConfirmBtnText(netPayAbleAmt);
                walletAmtText.setText(getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext()));
            }
            walletBalncePayTextLabel.setText("Use wallet balance");
            // The colour span starts at offset 30, the space after "is" in the fixed prefix, so
            // the currency sign and balance are highlighted. A failure while setting the span is
            // ignored and the plain text is shown.
            Spannable spanTxt = new SpannableString("Your current wallet balance is " + getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext()));
            try {
                spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.edit_bg_tint_active)), 30, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }

            walletBalncePayText.setText(spanTxt);
        } else {
            walletLayout.setVisibility(View.GONE);
            setConfirmBtnText(netPayAbleAmt);
        }

    }

    /**
     * Shows proceed_pay for a zero amount. Otherwise it shows confirm_payment followed by the
     * amount truncated to whole rupees, so 49.6 shows as 49, and passes the same whole number to
     * the fragment.
     */
    private void setConfirmBtnText(Double amt) {
        if (amt.doubleValue() == 0) {
            confirmPayBtn.setText(getString(R.string.proceed_pay));
        } else {
            confirmPayBtn.setText(getString(R.string.confirm_payment) + " " + amt.intValue());
        }

        if (cardsFragment != null) {
            cardsFragment.updatePayAmtText(amt.intValue());
        }
    }

    /**
     * useWalletByDefault takes priority over the argument, so a card check can never disable the
     * button while the wallet pays everything. isPayBtnActive always ends equal to the button's
     * enabled state.
     */
    public void setConfirmBtnState(boolean isCardValid) {
        if (useWalletByDefault) {
            isPayBtnActive = true;
            confirmPayBtn.setEnabled(true);
            confirmPayBtn.setSelected(true);
        } else {
            if (isCardValid) {
                isPayBtnActive = true;
                confirmPayBtn.setEnabled(true);
                confirmPayBtn.setSelected(true);
            } else {
                isPayBtnActive = false;
                confirmPayBtn.setEnabled(false);
                confirmPayBtn.setSelected(false);
            }
        }

    }

    /**
     * Forwards results to the cards fragment, so results of activities launched from this screen
     * reach it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SmartLog.w(EXCEPTION_TAG, "1322");
        if (cardsFragment != null) {
            cardsFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Back closes an open bottom sheet first, and only leaves the screen when no sheet is showing.
     */
    @Override
    public void onBackPressed() {
        if (bottomSheetLayout != null && bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Debounces all clicks for 2000 ms. A click at 10 000 ms followed by one at 11 500 ms
        // drops the second, and one at 12 100 ms is accepted. The absolute value also lets clicks
        // through if the clock moves backwards.
        if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 2000L) {
            mViewClickedTime = System.currentTimeMillis();
            switch (v.getId()) {
                case R.id.left_action_bar:

                    onBackPressed();
                    break;
                case R.id.right_action_bar:
                    // A false argument builds a new, editable dialog. True reuses the existing one
                    // in its read-only applied mode.
                    getApplyPromoDialog(isPromoApplied).show();
                    break;
                case R.id.wallet_rb_layout:
                    // The wallet row toggles its own radio state. setWalletRbState then recomputes
                    // the split from scratch.
                    if (walletRbImg.isSelected()) {
                        setWalletRbState(false);
                    } else {
                        setWalletRbState(true);
                    }
                    break;
                case R.id.confirm_payment_btn:
                    // With no connectivity, the lost-internet dialog's retry calls makePayment
                    // directly, without checking again.
                    if (AppUtils.isConnectingToInternet(this)) {
                        makePayment();
                    } else {
                        CustomDialogUtil.showInternetLostDialog(PayUPaymentActivity.this, new InternetConnectionListener() {
                            @Override
                            public void onRetryClick() {
                                makePayment();
                            }

                            @Override
                            public void onGoToSettingsClick() {

                            }
                        });
                    }

                    break;
            }
        }

    }

    /**
     * Runs once per flag. It logs wallet analytics, sends any pending plan suggestion, then hands
     * a route tag to mMakePaymentBtnClickListner; the listener does the actual payment.
     */
    private void makePayment() {
        if (!isPayNowClicked) {
            isPayNowClicked = true;
            SmartLog.w(EXCEPTION_TAG, "579");
            showProgressDialog();
            // Counts an unused wallet only when none of it was applied and the whole-rupee balance
            // is positive.
            if (walletAmtUsed == 0 && (int) AppUtils.getWalletAmount(getApplicationContext()) > 0) {
                Apsalar.event("WalletUnused",
                        "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Wallet - Unused", "eventVal", AppUtils.getWalletAmount(getApplicationContext()));
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                        "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Wallet - Unused", "eventVal", AppUtils.getWalletAmount(getApplicationContext())));
            }
            Apsalar.event("Wallet",
                    "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Wallet", "eventVal", walletAmtUsed);
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                    "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Wallet", "eventVal", walletAmtUsed));

            SharedPrefManager mSharedPrefManager = new SharedPrefManager(this);
            // A pending plan suggestion stored in preferences is reported once and then cleared,
            // so later payments do not send it again.
            if (mSharedPrefManager.getStringValue("planSuggestion") != null && !mSharedPrefManager.getStringValue("planSuggestion").equals("")) {
                BranchAndParseUtils.subscribeAndEventTrackForUA(this, mSharedPrefManager.getStringValue("planSuggestion"));
                mSharedPrefManager.setStringValue("planSuggestion", "");
            }

            String payTag;
            // Routes, for example with orgAmt 199: a code of 199 or more gives "only_gc"; a code
            // of 50 with walletAmtUsed 149 gives "only_wallet"; a smaller wallet gives
            // "saved_cards" or "pg". Only the last route passes false as the listener's second
            // argument.
            if (Double.compare(gcAmt, orgAmt) >= 0) {
                payTag = "only_gc";
                if (mMakePaymentBtnClickListner != null) {
                    mMakePaymentBtnClickListner.onMakePaymentClick(payTag, true);
                }
            } else if (walletAmtUsed >= (orgAmt - gcAmt)) {
                payTag = "only_wallet";
                if (mMakePaymentBtnClickListner != null) {
                    mMakePaymentBtnClickListner.onMakePaymentClick(payTag, true);
                }
            } else {
                payTag = "pg";
                if (isSavedCardsActive) {
                    payTag = "saved_cards";
                    Apsalar.event("SavedCard_Pay",
                            "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Saved Cards", "eventVal", 1);

                } else {
                    Apsalar.event("NonSavedCard_Pay",
                            "eventAct", "Pay", "eventCat", "Payment", "eventLbl", "Credit/Debit Cards", "eventVal", 1);
                }
                if (mMakePaymentBtnClickListner != null) {
                    mMakePaymentBtnClickListner.onMakePaymentClick(payTag, false);
                }

            }

        }

    }

    /**
     * Sets the row's font weight and selection, then recomputes. Unchecking also clears
     * useWalletByDefault so the button again depends on a card.
     */
    public void setWalletRbState(boolean isSelected) {

        if (isSelected) {
            AppUtils.setFonts(this, walletBalncePayTextLabel, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(this, walletBalncePayText, AppUtils.FontFamily.BARIOL_BOLD);
            walletRbImg.setSelected(true);
            setUseWalletDetails(true);

        } else {
            AppUtils.setFonts(this, walletBalncePayTextLabel, AppUtils.FontFamily.BARIOL_REGULAR);
            AppUtils.setFonts(this, walletBalncePayText, AppUtils.FontFamily.BARIOL_REGULAR);
            useWalletByDefault = false;
            walletRbImg.setSelected(false);
            setUseWalletDetails(false);

        }

    }

    /**
     * Recomputes from orgAmt - gcAmt rather than the current remainder, so toggling repeatedly
     * gives the same figures. With the wallet flag off, nothing changes.
     */
    private void setUseWalletDetails(boolean isWalletRbChecked) {
        if ((AppUtils.getWalletON(getApplicationContext()) == 1)) {
            if (isWalletRbChecked) {
                //if wallet amount is greater or equal
                if (AppUtils.getWalletAmount(getApplicationContext()) >= (int) (orgAmt - gcAmt)) {
                    walletAmtUsed = Double.valueOf(orgAmt - gcAmt).intValue();
                    netPayAbleAmt = 0d;
                    setConfirmBtnState(true);
                    if (cardsFragment != null && netPayAbleAmt <= 0) {
                        cardsFragment.hideCardsView(true);
                    }
                } else {
                    walletAmtUsed = AppUtils.getWalletAmount(getApplicationContext());
                    netPayAbleAmt = orgAmt - gcAmt - AppUtils.getWalletAmount(getApplicationContext());
                    isPayBtnActive = false;
                    setConfirmBtnState(false);
                    if (cardsFragment != null) {
                        cardsFragment.hideCardsView(false);
                    }
                }
                walletAmtText.setText(getString(R.string.rs) + walletAmtUsed + "");
                walletAmtText.setVisibility(View.VISIBLE);
                setConfirmBtnText(netPayAbleAmt);
            } else {
                // Unchecked means the wallet pays nothing. The full post-code amount is shown and
                // the button waits for a valid card.
                walletAmtUsed = 0;
                netPayAbleAmt = orgAmt - gcAmt;
                setConfirmBtnText(netPayAbleAmt);
                walletAmtText.setVisibility(View.GONE);
                setConfirmBtnState(false);
                if (cardsFragment != null) {
                    cardsFragment.hideCardsView(false);
                }
            }
        }
    }

    /**
     * The only place in this class that sets the listener. Until it is set, makePayment shows
     * progress and logs but starts no payment.
     */
    public void setMakePaymentListner(MakePaymentBtnClickListner makePaymentListner) {
        this.mMakePaymentBtnClickListner = makePaymentListner;
    }

    /**
     * Stores the PayU response for loadCardFragment and closes the main progress dialog. A
     * response code of 0 counts as success; anything else shows an error whose OK finishes the
     * screen.
     */
    @Override
    public void onPaymentRelatedDetailsResponse(PayuResponse payuResponse) {
        mPayuResponse = payuResponse;
        SmartLog.w(EXCEPTION_TAG, "892");
        dismissProgressDialog();
        // The availability flags are only ever set to true here, never reset.
        if (payuResponse.isResponseAvailable() && payuResponse.getResponseStatus().getCode() == 0) {
            if (payuResponse.isStoredCardsAvailable()) {
                isStoredCardsAvailable = true;
            }
            if (payuResponse.isNetBanksAvailable()) {
                isNetBanksAvailable = true;
            }
            if (payuResponse.isCreditCardAvailable() || payuResponse.isDebitCardAvailable()) {
                isCCDCAvailable = true;
            }

            // The cards fragment loads only when net banking or credit or debit cards are offered.
            // A response with stored cards alone loads nothing, after the progress dialog has
            // already closed.
            if (isNetBanksAvailable || isCCDCAvailable) {
                SmartLog.w(EXCEPTION_TAG, "906");
                loadCardFragment();
            }
        } else {
            SmartLog.w(EXCEPTION_TAG, "911");
            CustomDialogUtil.showAlertDialogCancleOutside(this, getString(R.string.error), getString(R.string.server_error), new DialogOkClickListner() {
                @Override
                public void onOKClick(String message) {
                    AppUtils.finishActivity(PayUPaymentActivity.this);
                }
            });

        }

    }

    /**
     * A cached JSON map under the user id, holding card_token and merchant_hash, is re-sent
     * through storeMerchantHash. Without a cache, the stored hashes are fetched from the server. A
     * cache that fails to parse skips both and goes straight to the PayU call. With no logged-in
     * user, nothing further runs.
     */
    private void saveMerchantHash() {
        SmartLog.w(EXCEPTION_TAG, "770");
        if (loggedInUser != null) {
            SmartLog.w(EXCEPTION_TAG, "773");
            String user_id = loggedInUser.getUserId();
            String hash = new SharedPrefManager(this).getStringValue(user_id, "");
            try {
                if (!AppUtils.isStringNullEmpty(hash)) {
                    Type stringStringMap = new TypeToken<HashMap<String, String>>() {
                    }.getType();
                    HashMap<String, String> cardNHash = new Gson().fromJson(hash, stringStringMap);
                    String cardToken = cardNHash.get("card_token");
                    String merchantHash = cardNHash.get("merchant_hash");
                    SmartLog.w(EXCEPTION_TAG, "786");
                    storeMerchantHash(user_id, cardToken, merchantHash);

                } else {
                    SmartLog.w(EXCEPTION_TAG, "789");
                    fetchMerchantHashes();
                }
            } catch (Exception e) {
                SmartLog.w(EXCEPTION_TAG, "794");
                makePayUApiCalls(null);
            }
        }
    }

    /**
     * Saves the token and hash on the server through Retrofit. Status "0" keeps them locally and
     * in the map before the PayU call. Any other status deletes the local copy and fetches the
     * server list instead. A null body or header runs neither branch.
     */
    private void storeMerchantHash(final String user_id, final String cardToken, final String merchantHash) {
        SmartLog.w(EXCEPTION_TAG, "801");
        if (loggedInUser != null) {

            // call api to store merchant hash
            try {
                SmartLog.w(EXCEPTION_TAG, "805");
                new RestClient("https://api.example/recharge-api", null, this).getApiService().saveMerchantHashTokens(user_id, "payu", cardToken, merchantHash, new Callback<SaveMerchantHashModel>() {

                    @Override
                    public void success(SaveMerchantHashModel saveMerchantHashModel, Response response) {
                        if (saveMerchantHashModel != null && saveMerchantHashModel.getHeader() != null) {
                            SmartLog.w(EXCEPTION_TAG, "814");
                            if (saveMerchantHashModel.getHeader().getStatus().equalsIgnoreCase("0")) {
                                SmartLog.w(EXCEPTION_TAG, "816");
                                AppUtils.setCardTokenNMerchantHash(PayUPaymentActivity.this, cardToken, merchantHash, user_id);
                                oneClickMerchantCardTokens.put(cardToken, merchantHash);
                                SmartLog.w(EXCEPTION_TAG, "819");
                                makePayUApiCalls(oneClickMerchantCardTokens);
                            } else {
                                SmartLog.w(EXCEPTION_TAG, "823");
                                AppUtils.removeCardTokenNMerchantHash(PayUPaymentActivity.this, user_id);
                                fetchMerchantHashes();
                            }
                        }
                    }

                    // A network failure still proceeds to the PayU call with the current map, and
                    // writes the pair back into local storage.
                    @Override
                    public void failure(RetrofitError error) {
                        SmartLog.w(EXCEPTION_TAG, "832");
                        makePayUApiCalls(oneClickMerchantCardTokens);
                        AppUtils.setCardTokenNMerchantHash(PayUPaymentActivity.this, cardToken, merchantHash, user_id);
                    }
                });
            } catch (Exception e) {
                SmartLog.w(EXCEPTION_TAG, "839");
                e.printStackTrace();
            }
        }
    }

    /**
     * Here status "1" means success, unlike the "0" used by the save call. Each returned token and
     * hash pair is added to the map, and the PayU call follows on success and on failure alike.
     */
    private void fetchMerchantHashes() {
        SmartLog.w(EXCEPTION_TAG, "845");
        if (loggedInUser != null) {
            SmartLog.w(EXCEPTION_TAG, "849");
            String user_id = loggedInUser.getUserId();
            new RestClient("https://api.example/recharge-api", null, this).getApiService().getMerchantHashTokens(user_id, new Callback<MerchantHashModel>() {
                @Override
                public void success(MerchantHashModel merchantHashModel, Response response) {

                    SmartLog.w(EXCEPTION_TAG, "856");
                    if (merchantHashModel != null && merchantHashModel.getHeader().getStatus().equalsIgnoreCase("1") && merchantHashModel.getBody() != null) {
                        SmartLog.w(EXCEPTION_TAG, "860");
                        MerchantHashModel.BodyEntity body = merchantHashModel.getBody();
                        if (body.getDataEntity() != null) {
                            List<MerchantHashModel.BodyEntity.DataEntity> cardNHash = body.getDataEntity();
                            if (cardNHash.size() > 0) {
                                for (int i = 0; i < cardNHash.size(); i++) {
                                    MerchantHashModel.BodyEntity.DataEntity mCardNHash = cardNHash.get(i);
                                    oneClickMerchantCardTokens.put(mCardNHash.getCard_token(), mCardNHash.getMerchant_hash());
                                }
                            }
                        }

                    }
                    SmartLog.w(EXCEPTION_TAG, "875");
                    makePayUApiCalls(oneClickMerchantCardTokens);

                }

                @Override
                public void failure(RetrofitError error) {
                    SmartLog.w(EXCEPTION_TAG, "881");
                    makePayUApiCalls(oneClickMerchantCardTokens);
                }
            });
        }

    }

    /**
     * Needs the web-service hash saved in preferences. Without it, the screen shows a server error
     * whose OK finishes it. With it, the method builds the PayU hashes and payment parameters and
     * starts GetPaymentRelatedDetailsTask, whose answer comes to onPaymentRelatedDetailsResponse.
     */
    private void makePayUApiCalls(HashMap<String, String> oneClickCardsToken) {
        SmartLog.w(EXCEPTION_TAG, "680");
        SharedPrefManager prefManager = new SharedPrefManager(this);
        // PayU Hashes param
        String wsHash = prefManager.getStringValue(Constants.WS_HASH);
        if (!AppUtils.isStringNullEmpty(wsHash)) {
            String deleteCardHash = prefManager.getStringValue(Constants.DELETE_CARD_HASH);
            String saveCardHash = prefManager.getStringValue(Constants.SAVE_CARD_HASH);
            String fetchCardHash = prefManager.getStringValue(Constants.FETCH_CARD_HASH);
            String vasCardHash = prefManager.getStringValue(com.soltabex.lib.sdkconst.Constants.VAS_CARD_HASH);
            String deleteStoredCvvHash = prefManager.getStringValue(com.soltabex.lib.sdkconst.Constants.DELETE_STORED_CVV_HASH);
            mPayUHashes = new PayuHashes();
            // The same web-service hash is used for the payment-details, merchant-codes and
            // edit-card entries. The other entries each come from their own preference key.
            mPayUHashes.setPaymentRelatedDetailsForMobileSdkHash(wsHash);
            mPayUHashes.setVasForMobileSdkHash(vasCardHash);
            mPayUHashes.setMerchantIbiboCodesHash(wsHash);// for ws call
            //fetching saved cards hash
            mPayUHashes.setStoredCardsHash(fetchCardHash);
            mPayUHashes.setSaveCardHash(saveCardHash);
            mPayUHashes.setDeleteCardHash(deleteCardHash);
            mPayUHashes.setEditCardHash(wsHash);
            mPayUHashes.setDeleteStoreCardCvv(deleteStoredCvvHash);

// User credentials param
            String userCredentials = prefManager.getStringValue("ra:ra");
            String merchantKey = AppUtils.getMerchantKey(this);

// Create payment params
            mPaymentParams = new PaymentParams();
            mPaymentParams.setKey(merchantKey);
            mPaymentParams.setProductInfo("RECHARGER");
            // Missing profile fields fall back to fixed placeholder values, so the parameters
            // always carry a name and an email.
            if (loggedInUser.getFirstName() != null) {
                mPaymentParams.setFirstName(loggedInUser.getFirstName());
            } else {
                mPaymentParams.setFirstName("APP_USER");

            }

            if (loggedInUser.getPrimaryEmailId() != null) {
                mPaymentParams.setEmail(loggedInUser.getPrimaryEmailId());
            } else {
                mPaymentParams.setEmail("support@mail.example");
            }

            mPaymentParams.setSurl("https://api.example/recharge-api/recharge/payUSuccess");
            mPaymentParams.setFurl("https://api.example/recharge-api/recharge/payUFailure");
            mPaymentParams.setUserCredentials(userCredentials);
            mPaymentParams.setUdf1("");
            mPaymentParams.setUdf2("");
            mPaymentParams.setUdf3("");
            mPaymentParams.setUdf4("");
            mPaymentParams.setUdf5("");


            payuConfig = new PayuConfig();
            // Environment 0 is used only when the package name equals com.soltabex; every other
            // build id uses 2.
            if (getApplicationContext().getPackageName().equalsIgnoreCase("com.soltabex")) {
                payuConfig.setEnvironment(0);
            } else {
                payuConfig.setEnvironment(2);
            }
// get payment related option
            MerchantWebService merchantWebService = new MerchantWebService();
            merchantWebService.setKey(mPaymentParams.getKey());
            merchantWebService.setCommand("payment_related_details_for_mobile_sdk");
            merchantWebService.setVar1(userCredentials);
            merchantWebService.setHash(mPayUHashes.getPaymentRelatedDetailsForMobileSdkHash());

            MerchantWebServicePostParams merchantWebServicePostParams = new MerchantWebServicePostParams(merchantWebService);
            PostData postData = merchantWebServicePostParams.getMerchantWebServicePostParams();

            // A post-data code of 0 means the request body was built. Otherwise its result text is
            // shown as the error, and the screen stays open.
            if (postData.getCode() == 0) {
                SmartLog.w(EXCEPTION_TAG, "739");
// ok we got the post params, let make an api call to payu to fetch the payment related details
                payuConfig.setData(postData.getResult());

                new GetPaymentRelatedDetailsTask(this).execute(payuConfig);

            } else {
                SmartLog.w(EXCEPTION_TAG, "744");
                dismissProgressDialog();
                CustomDialogUtil.showAlertDialog(PayUPaymentActivity.this, getString(R.string.error), postData.getResult(), null);
            }


        } else {

            SmartLog.w(EXCEPTION_TAG, "753");
            dismissProgressDialog();
            CustomDialogUtil.showAlertDialogCancleOutside(PayUPaymentActivity.this, getString(R.string.error), getString(R.string.server_error), new DialogOkClickListner() {
                @Override
                public void onOKClick(String message) {
                    AppUtils.finishActivity(PayUPaymentActivity.this);
                }
            });


        }
    }

    /**
     * Packs the items, user, PayU response, token map, hashes, payment parameters and any extra
     * recharge bundle into the fragment arguments. It then puts the fragment into
     * fragmentContainer, tagged with SCREEN_NAME.
     */
    private void loadCardFragment() {
        SmartLog.w(EXCEPTION_TAG, "1156");
        cardsFragment = new PayUPaymentCardsFragment();

        Bundle mBundle = new Bundle();
        mBundle.putSerializable("rechargeItems", rechargeItems);
        mBundle.putParcelable("user_details", loggedInUser);
        mBundle.putParcelable("mPayuResponse", mPayuResponse);
        mBundle.putSerializable("oneClickMerchantCardTokens", oneClickMerchantCardTokens);
        mBundle.putParcelable("payu_hashes",mPayUHashes);
        mBundle.putParcelable("payment_params",mPaymentParams);
        if (mBundleExtraParamsForRecharge != null) {
            mBundle.putBundle("ExtraParamsForRecharge", mBundleExtraParamsForRecharge);
        }

        // Clears the request body from the config before it is parcelled, so the fragment receives
        // the environment but not the earlier payment-details request.
        payuConfig.setData(null);
        mBundle.putParcelable("payuConfig",payuConfig);
        cardsFragment.setArguments(mBundle);
        try {
            SmartLog.w(EXCEPTION_TAG, "1170");
            // A commit after the activity has saved its state throws. The catch only logs it, and
            // the fragment is then not shown.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, cardsFragment, SCREEN_NAME).commit();
        } catch (Exception ex) {
            SmartLog.w(EXCEPTION_TAG, "1175");
            ex.printStackTrace();
        }

    }

    /**
     * Reveals the amount area and button and computes the final split. It dismisses the main
     * dialog without nulling the field, so showProgressDialog later reuses that instance.
     */
    public void setVisbileMainView() {
        findViewById(R.id.final_view).setVisibility(View.VISIBLE);
        confirmPayBtn.setVisibility(View.VISIBLE);
        setFinalPayableAmount();
        SmartLog.w(EXCEPTION_TAG, "1185");
        if (mProgressDialog != null) {
            mProgressDialog.dismissProgressDialog();
        }
        SmartLog.w(EXCEPTION_TAG, "1187");
    }


    /**
     * Computes the split from orgAmt and gcAmt directly. This is what makes it correct after an
     * auto-applied code, where setNetPayableAmount skipped the wallet step.
     */
    private void setFinalPayableAmount() {
        netPayAbleAmt = orgAmt - gcAmt;

        // Only an exact match counts as fully covered. For example, 199 against 199 enables the
        // button at 0 and hides the other options.
        if (Double.compare(gcAmt, orgAmt) == 0) {
            setConfirmBtnState(true);
            setConfirmBtnText(0d);
            hideOtherPaymentOptions();
// calling wallet detils
        } else if ((AppUtils.getWalletON(getApplicationContext()) == 1) && AppUtils.getWalletAmount(getApplicationContext()) > 0) {// enabling wallet functionlity.

            walletLayout.setVisibility(View.VISIBLE);
            walletRbImg.setSelected(true);
            AppUtils.setFonts(this, walletBalncePayTextLabel, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(this, walletBalncePayText, AppUtils.FontFamily.BARIOL_BOLD);
            walletAmtText.setVisibility(View.VISIBLE);
            walletBalncePayTextLabel.setText("Use wallet balance");
            // Same split as setWalletDetails. A wallet of 200 against 149 pays everything and sets
            // useWalletByDefault. A wallet of 100 leaves 49, and the button waits for a card.
            if (AppUtils.getWalletAmount(getApplicationContext()) >= netPayAbleAmt) {
                setConfirmBtnText(0d);
                setConfirmBtnState(true);
                walletAmtText.setText(getString(R.string.rs) + netPayAbleAmt.intValue() + "");
                walletAmtUsed = netPayAbleAmt.intValue();
                netPayAbleAmt = 0d;
                useWalletByDefault = true;

            } else {
                walletAmtUsed = AppUtils.getWalletAmount(getApplicationContext());
                netPayAbleAmt = netPayAbleAmt - AppUtils.getWalletAmount(getApplicationContext());
                useWalletByDefault = false;
                setConfirmBtnText(netPayAbleAmt);
                setConfirmBtnState(false);
                walletAmtText.setText(getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext()));
            }

            if (cardsFragment != null && netPayAbleAmt <= 0) {
                cardsFragment.hideCardsView(true);
            }

            // The highlight again starts at offset 30, just before the currency sign, and a span
            // error is ignored.
            Spannable spanTxt = new SpannableString("Your current wallet balance is " + getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext()));
            try {
                spanTxt.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.edit_bg_tint_active)), 30, spanTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {

            }
            walletBalncePayText.setText(spanTxt);
        } else {
            useWalletByDefault = false;
            walletLayout.setVisibility(View.GONE);
            setConfirmBtnText(netPayAbleAmt);
        }
    }

    /**
     * Passes the grey enable-layout request through to the cards fragment, and does nothing before
     * that fragment exists.
     */
    public void showHideEnableLayout(boolean show) {
        // show enable layout means a gray layout on wallet enabling.
        SmartLog.w(EXCEPTION_TAG, "1340");
        if (cardsFragment != null) {
            cardsFragment.showHideEnableLayout(show);
        }
    }

    /**
     *this  method is used to convert  normal card list to one tap card list.
     * @param storedCard  normal card list with flag enableOneClickPayment
     * @return oneClick Card List .
     */

     public ArrayList<StoredCard> setOneTapInStoresCardList(ArrayList<StoredCard> storedCard){
        // Sets the one-click flag to 1 on each card whose token has a merchant hash in the map,
        // changing the given list itself. Cards without a match keep their current flag.
        for (int i = 0; i < storedCard.size(); i++) {
            StoredCard card = storedCard.get(i);
            if (oneClickMerchantCardTokens.containsKey(card.getCardToken())) {
               storedCard.get(i).setEnableOneClickPayment(1);
            }
        }
        return storedCard;
    }
}
