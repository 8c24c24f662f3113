/*
 * Runs the wallet screen, where the user sees their balance and adds money either by paying an
 * amount online or by redeeming a gift coupon. onCreate shows a progress dialog and starts a
 * balance fetch; its callbacks dismiss the dialog, refresh the balance text and bank-logo views,
 * and replace the upper load limit. The pay button calls applyAmount or applyCoupon, depending on
 * which input setOnlinePayment or setGiftCoupon left visible. A valid amount goes to the payment
 * screen, or to sign-in first, and the payment result comes back through onActivityResult as JSON
 * that updates the stored balance. Coupons are checked by a background task whose result arrives
 * in onGiftCouponSuccess or onGiftCouponFailure.
 */
package com.soltabex.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.interfaces.WalletBalanceResponseCallback;
import com.soltabex.interfaces.WalletGiftCouponResponseCallback;
import com.soltabex.lib.model.ProxyLoginUser.SoResponseEntity;
import com.soltabex.materialEditText.MaterialEditText;
import com.soltabex.model.GetWalletBalanceModel;
import com.soltabex.screens.LoadMoneyWalletScreen;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.WalletPolicyActivity;
import com.soltabex.screens.WalletStatementActivity;
import com.soltabex.services.GetGiftCouponTask;
import com.soltabex.services.GetWalletBalanceTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, dialog, connectivity, cancel and task-result listener, so all UI events
 * and async results land in this one instance and share its fields.
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener, DialogOkClickListner, InternetConnectionListener,
        OnCancelListener, WalletBalanceResponseCallback, WalletGiftCouponResponseCallback {

    private Button hundredRsBtn, twoHundRsBtn, fiveHundRsBtn, fiftyRsBtn;
    private RadioButton onlinePaymentRb, giftCouponRb;
    private MaterialEditText amountEdit, promoEdit;
    private TextView payNowBtn, remainingBalanceText;
    private LinearLayout rsBtnsLayout;
    private TextView walletStatementText;
    /**
     * Time of the last accepted click, which onClick uses to drop any click that comes within 2000
     * ms of the previous accepted one.
     */
    private long mViewClickedTime;
    private CustomProgressDialog progressDialog;
    private static final String SCREEN_NAME = "Wallet";
    private DataLayer mDataLayer;
    private SoResponseEntity ssouser;
    /**
     * amtToLoad is the running amount that the preset buttons add to and that applyAmount
     * validates. maxWalletAmountLimit is the per-load ceiling, 20000 until updateWalletLimit
     * replaces it with the server's value.
     */
    int amtToLoad = 0, maxWalletAmountLimit = 20000;
    /**
     * True when the last amount change came from a preset button, so applyAmount labels its
     * analytics event with the amount instead of "Manual Entry"; applyAmount resets it after use.
     */
    private Boolean preLoadedAmount = false;
    private TextView issued_by;
    private ImageView rbl_logo;
    private View center_view;
    /**
     * Set when a statement launch starts and cleared in onResume, so a second tap before the user
     * returns cannot open a second statement screen.
     */
    private boolean isButtonClicked = false; // making sure button is single clickable

    /**
     * Watches the amount field so that any edit, typed or set by a preset button, removes the
     * preset-button highlight and keeps the field state in step with amtToLoad.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end. setText from a preset button would otherwise leave it
            // at position 0.
            amountEdit.setSelection(s.length());
            // Once the field is emptied the running total goes back to 0, so the next preset tap
            // starts fresh: clearing "350" and tapping 100 gives 100, not 450.
            if (s.length() <= 0) {
                amtToLoad = 0;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Runs before every change, including the setText done by the preset buttons, so at
            // most the first selected preset button found in disableAllRsBtn's chain loses its
            // highlight.
            disableAllRsBtn();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    };

    /**
     * Handles the keyboard Done action for both input fields. On the coupon field it submits the
     * coupon. On the amount field it only hides the keyboard, so an amount is never paid from the
     * keyboard.
     */
    TextView.OnEditorActionListener editorActionListner = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                AppUtils.hide_keyboard(WalletActivity.this);
                switch (v.getId()) {
                    case R.id.promo_edit:
                        applyCoupon();
                        break;

                    default:
                        break;
                }
                // The action is reported as consumed for either field, which stops the default
                // Done behaviour. Other IME actions return false.
                handled = true;

            }
            return handled;
        }
    };

    /**
     * Binds the views, registers this activity as the click, editor and text listener, records the
     * screen open for analytics, and starts the balance fetch behind a progress dialog. The
     * balance text itself is filled later, by onResume and by the fetch callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wallet_fragment);
        setCustomToolBar();
        // The extra divider view is shown only on KitKat and earlier. Later versions hide it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        amountEdit = (MaterialEditText) findViewById(R.id.et_amount);
        promoEdit = (MaterialEditText) findViewById(R.id.promo_edit);
        promoEdit.setHideUnderline(false);
        remainingBalanceText = (TextView) findViewById(R.id.wallet_balance_text);
        onlinePaymentRb = (RadioButton) findViewById(R.id.online_payment_rb);
        onlinePaymentRb.setOnClickListener(this);
        // The screen opens in online-payment mode; setGiftCoupon and setOnlinePayment switch the
        // selection later.
        onlinePaymentRb.setSelected(true);
        giftCouponRb = (RadioButton) findViewById(R.id.gift_coupon_rb);
        giftCouponRb.setOnClickListener(this);
        hundredRsBtn = (Button) findViewById(R.id.rs_100_btn);
        hundredRsBtn.setOnClickListener(this);
        twoHundRsBtn = (Button) findViewById(R.id.rs_200_btn);
        twoHundRsBtn.setOnClickListener(this);
        fiveHundRsBtn = (Button) findViewById(R.id.rs_500_btn);
        fiveHundRsBtn.setOnClickListener(this);
        fiftyRsBtn = (Button) findViewById(R.id.rs_50_btn);
        fiftyRsBtn.setOnClickListener(this);
        payNowBtn = (TextView) findViewById(R.id.pay_button);
        payNowBtn.setOnClickListener(this);
        rsBtnsLayout = (LinearLayout) findViewById(R.id.rs_btns_layout);
        walletStatementText = (TextView) findViewById(R.id.wallet_statement_text);
        walletStatementText.setOnClickListener(this);
        findViewById(R.id.wallet_balance_layout).setOnClickListener(this);
        TextView termsCondition = (TextView) findViewById(R.id.termsconditions);
        termsCondition.setOnClickListener(this);
        promoEdit.setOnEditorActionListener(editorActionListner);
        amountEdit.setOnEditorActionListener(editorActionListner);
        amountEdit.addTextChangedListener(textWatcher);
        issued_by = (TextView) findViewById(R.id.issued_by);
        rbl_logo = (ImageView) findViewById(R.id.rbl_logo);
        center_view = (View) findViewById(R.id.center_view);

        mDataLayer = TagManager.getInstance(this).getDataLayer();// Google analytics
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));

        // This progress dialog covers only the balance fetch. dismissProgessDialog closes it and
        // sets the field to null when onWalletSuccess or onWalletFailure runs.
        progressDialog = new CustomProgressDialog(this, true);
        progressDialog.showProgress(this, false);
        // Passes this activity as the WalletBalanceResponseCallback, so the result comes back as
        // onWalletSuccess or onWalletFailure.
        new GetWalletBalanceTask(getApplicationContext(), this).execute();
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);

        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            // An intent extra "statement" equal to 1 makes the screen go straight on to the
            // statement screen, following the same online and sign-in checks as the statement link
            // in onClick.
            if (b.containsKey("statement") && b.getInt("statement") == 1) {
                if (!AppUtils.isConnectingToInternet(this)) {
                    CustomDialogUtil.showInternetLostDialog(this, this);
                } else {
                    if (AppUtils.isLoggedIn(this)) {
                        AppUtils.hide_keyboard(this);
                        Intent statementIntent = new Intent(WalletActivity.this, WalletStatementActivity.class);
                        // Request code 2 (also signIn()'s) has no case in onActivityResult; the
                        // balance is refreshed by onResume on return.
                        startActivityForResult(statementIntent, 2);
                        AppUtils.startActivity(this);
                    } else {
                        signIn();
                    }
                }

            }
        }

    }

    /**
     * Validates the typed amount against a fixed minimum of 10, the per-load ceiling, the monthly
     * credit limit and the wallet balance limit, logs analytics, and only then goes on to payment.
     * A logged-in user goes straight to loadWallet; anyone else is sent to sign-in first with
     * request code 1.
     */
    private void applyAmount() {
        String amount = amountEdit.getText().toString();

        if (amount.isEmpty()) {
            String snackBarTxt = getString(R.string.valid_amount);
            AppUtils.showSnackbar(amountEdit, snackBarTxt, Snackbar.LENGTH_SHORT);
        } else {
            // Integer.parseInt throws on text that is not a plain integer, for example "12.5", so
            // this depends on what the field lets the user type.
            amtToLoad = Integer.parseInt(amount);
            // The analytics label tells preset-button totals apart from typed amounts. The flag is
            // cleared here, so a later typed amount is logged as manual entry.
            if (preLoadedAmount) {
                Apsalar.event("PGLoadAmount", "eventAct", "PG Load Amount", "eventCat", "Wallet", "eventLbl",
                        amtToLoad, "eventVal", amtToLoad);
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "PG Load Amount", "eventCat", "Wallet", "eventLbl", amtToLoad, "eventVal", amtToLoad));
                preLoadedAmount = false;
            } else {
                Apsalar.event("PGLoadAmount", "eventAct", "PG Load Amount", "eventCat", "Wallet", "eventLbl",
                        "Manual Entry", "eventVal", amtToLoad);
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "PG Load Amount", "eventCat", "Wallet", "eventLbl", "Manual Entry", "eventVal", amtToLoad));
            }

            // Accepted range is 10 to maxWalletAmountLimit inclusive: with the default 20000, 9
            // and 20001 are both rejected with a snackbar, and 10 and 20000 pass on to the limit
            // checks.
            if (amtToLoad < 10) {
                String message = "Minimum amount for loading into wallet is " + getString(R.string.rs_2) + "10. Please enter a higher amount.";
                AppUtils.showSnackbar(amountEdit, message, Snackbar.LENGTH_SHORT);
            } else if (amtToLoad > maxWalletAmountLimit) {
                String message = "Maximum amount that can be loaded into wallet is " + getString(R.string.rs_2) + maxWalletAmountLimit
                        + ". Please enter a lower amount.";
                AppUtils.showSnackbar(amountEdit, message, Snackbar.LENGTH_SHORT);
            } else {

                int monthlyCreditedAmount = AppUtils.getMonthlyCreditedAmount(getApplicationContext());
                int maxCreditLimitAmountMonthly = AppUtils.getMaxCreditLimitAmountMonthly(getApplicationContext());
                int monthlyCreditedBalance = monthlyCreditedAmount + amtToLoad;
                int currentWalletAmount = AppUtils.getWalletAmount(getApplicationContext());
                int maxWalletBalanceLimit = AppUtils.getMaxWalletBalanceLimit(getApplicationContext());
                int wallet = currentWalletAmount + amtToLoad;
                // The room left is the smaller of the monthly credit headroom and the balance
                // headroom, each reduced by 1. Example: monthly limit 10000 with 9000 already
                // credited gives 999; balance limit 20000 with 5000 held gives 14999; so
                // uploadLimit is 999, 1000 is refused and 999 is allowed.
                int uploadLimit = Math.min(maxCreditLimitAmountMonthly - monthlyCreditedAmount - 1, maxWalletBalanceLimit - currentWalletAmount - 1);
                // A result of 0 or less, for example 9999 already credited against a monthly limit
                // of 10000, means nothing more can be added, whatever amount was entered.
                if (uploadLimit <= 0) {
                    String snackBarTxt = getString(R.string.cannot_add_more_into_wallet);
                    AppUtils.showSnackbar(amountEdit, snackBarTxt, Snackbar.LENGTH_SHORT);
                } else if (amtToLoad > uploadLimit) {
                    String snackBarTxt = getString(R.string.upper_limit_on_wallet_msg, uploadLimit + "");
                    AppUtils.showSnackbar(amountEdit, snackBarTxt, Snackbar.LENGTH_SHORT);
                } else {

                    Apsalar.event("PGPayNow", "eventAct", "PG", "eventCat", "Wallet", "eventLbl", "PayNow",
                            "eventVal", amtToLoad);// Apsalar
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "PG", "eventCat", "Wallet", "eventLbl", "PayNow", "eventVal", amtToLoad));// Google Analytics
                    // The stored signed-in user is read again here. Without one, the sign-in
                    // screen returns under request code 1, and onActivityResult then retries
                    // loadWallet.
                    ssouser = AppUtils.getLoggedInSSODetails(WalletActivity.this);
                    if (ssouser != null) {
                        loadWallet(ssouser);
                    } else {
                        Intent intent = new Intent(WalletActivity.this, LoginSignUpMainActivity.class);
                        intent.putExtra("from", "WalletFragment");
                        startActivityForResult(intent, 1);
                        AppUtils.startActivity(WalletActivity.this);
                    }
                }
            }
        }

    }

    /**
     * Submits the coupon only when the field is non-empty, holds only ASCII letters and digits,
     * and a stored signed-in user parses from its JSON. If no user string is stored, nothing is
     * shown and nothing is sent.
     */
    private void applyCoupon() {

        if (promoEdit.getText().length() > 0) {
            AppUtils.hide_keyboard(WalletActivity.this);
            // The pattern allows only letters and digits: "GIFT50" passes, while "GIFT-50" or
            // "GIFT 50" bring up the invalid-coupon dialog.
            if (!AppUtils.RegExChecker("^[a-zA-Z0-9]*$", promoEdit.getText().toString())) {
                CustomDialogUtil.showAlertDialog(WalletActivity.this, getString(R.string.good_sad_news), getString(R.string.coupon_invalid), null);
            } else {
                String user = AppUtils.getLoggedInUser(WalletActivity.this);
                if (user != null) {
                    Gson gson = new Gson();
                    // The stored user is a JSON string. A value that parses to null gets the
                    // invalid-login dialog rather than a request.
                    SoResponseEntity so = gson.fromJson(user, SoResponseEntity.class);
                    if (so != null) {
                        hitVerifyPromoCode();
                    } else {
                        CustomDialogUtil.showAlertDialog(WalletActivity.this, getString(R.string.error), getString(R.string.login_invalid), null);
                    }
                }
            }
        } else {
            String snackBarTxt = getString(R.string.provide_coupon);
            AppUtils.showSnackbar(promoEdit, snackBarTxt, Snackbar.LENGTH_SHORT);
        }
    }

    /**
     * Clears the highlight and restores the normal text colour of the first preset button found
     * selected, in the order 100, 200, 500, 50. Any later selected buttons keep their state.
     */
    private void disableAllRsBtn() {
        if (hundredRsBtn.isSelected()) {
            hundredRsBtn.setSelected(false);
            hundredRsBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(WalletActivity.this, R.color.text_view_color2));
        } else if (twoHundRsBtn.isSelected()) {
            twoHundRsBtn.setSelected(false);
            twoHundRsBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(WalletActivity.this, R.color.text_view_color2));
        } else if (fiveHundRsBtn.isSelected()) {
            fiveHundRsBtn.setSelected(false);
            fiveHundRsBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(WalletActivity.this, R.color.text_view_color2));
        } else if (fiftyRsBtn.isSelected()) {
            fiftyRsBtn.setSelected(false);
            fiftyRsBtn.setTextColor(android.support.v4.content.ContextCompat.getColor(WalletActivity.this, R.color.text_view_color2));
        }
    }

    /**
     * Central click handler for the toolbar back icon, preset buttons, mode radio buttons, pay
     * button, statement links and policy link.
     */
    @Override
    public void onClick(View v) {
        // Debounce: a click counts only if more than 2000 ms have passed since the last accepted
        // click. Clicks at 1000 ms and 2500 ms leave the second ignored (1500 ms), while a third
        // at 3100 ms is accepted. Math.abs also lets a click through if the clock has gone
        // backwards by more than 2000 ms.
        if (Math.abs(System.currentTimeMillis() - mViewClickedTime) > 2000) {
            mViewClickedTime = System.currentTimeMillis();
            switch (v.getId()) {

                case R.id.left_action_bar:
                    AppUtils.finishActivity(this);
                    break;

                // Each preset button adds its value to what is in the field, not just to
                // amtToLoad: with "150" typed, tapping 100 shows "250". An empty field leaves
                // amtToLoad as the watcher reset it, normally 0.
                case R.id.rs_100_btn:
                    hundredRsBtn.setPressed(true);
                    String amount = amountEdit.getText().toString();
                    if (!amount.isEmpty()) {
                        amtToLoad = Integer.parseInt(amount);
                    }
                    amtToLoad += 100;
                    // setText triggers the text watcher, which clears the preset-button highlight,
                    // moves the cursor to the end, and keeps amtToLoad in step with the text.
                    amountEdit.setText("" + amtToLoad);
                    preLoadedAmount = true;
                    break;
                case R.id.rs_200_btn:
                    twoHundRsBtn.setPressed(true);
                    String amount1 = amountEdit.getText().toString();
                    if (!amount1.isEmpty()) {
                        amtToLoad = Integer.parseInt(amount1);
                    }
                    amtToLoad += 200;
                    amountEdit.setText("" + amtToLoad);
                    preLoadedAmount = true;
                    break;
                case R.id.rs_500_btn:
                    fiveHundRsBtn.setPressed(true);
                    String amount2 = amountEdit.getText().toString();
                    if (!amount2.isEmpty()) {
                        amtToLoad = Integer.parseInt(amount2);
                    }
                    amtToLoad += 500;
                    amountEdit.setText("" + amtToLoad);
                    preLoadedAmount = true;
                    break;
                case R.id.rs_50_btn:
                    fiftyRsBtn.setPressed(true);
                    String amount4 = amountEdit.getText().toString();
                    if (!amount4.isEmpty()) {
                        amtToLoad = Integer.parseInt(amount4);
                    }
                    amtToLoad = amtToLoad + 50;
                    amountEdit.setText("" + amtToLoad);
                    preLoadedAmount = true;
                    break;

                case R.id.online_payment_rb:
                    setOnlinePayment();
                    break;

                case R.id.gift_coupon_rb:
                    setGiftCoupon();
                    break;

                // The mode is taken from which input is visible: setOnlinePayment shows the amount
                // field and setGiftCoupon hides it, so pay runs applyAmount in one mode and
                // applyCoupon in the other.
                case R.id.pay_button:
                    if (amountEdit.getVisibility() == View.VISIBLE) {
                        applyAmount();
                    } else {
                        applyCoupon();
                    }
                    break;
                case R.id.wallet_statement_text:
                    // The flag blocks a second launch until onResume clears it; the offline path
                    // clears it at once.
                    if (!isButtonClicked) {
                        isButtonClicked = true;
                        walletStatementText.setPressed(true);
                        if (!AppUtils.isConnectingToInternet(this)) {
                            CustomDialogUtil.showInternetLostDialog(this, this);
                            isButtonClicked = false;
                        } else {
                            if (AppUtils.isLoggedIn(this)) {
                                AppUtils.hide_keyboard(this);

                                Intent statementIntent = new Intent(WalletActivity.this, WalletStatementActivity.class);
                                startActivityForResult(statementIntent, 2);
                                AppUtils.startActivity(this);
                            } else {
                                signIn();
                            }
                        }
                    }

                    break;
                // Tapping the balance area opens the statement the same way as the statement link,
                // with the same guard flag, offline dialog and sign-in fallback.
                case R.id.wallet_balance_layout:
                    if (!isButtonClicked) {
                        isButtonClicked = true;
                        if (!AppUtils.isConnectingToInternet(this)) {
                            CustomDialogUtil.showInternetLostDialog(this, this);
                            isButtonClicked = false;
                        } else {
                            if (AppUtils.isLoggedIn(this)) {
                                AppUtils.hide_keyboard(this);

                                Intent statementIntent = new Intent(WalletActivity.this, WalletStatementActivity.class);
                                startActivityForResult(statementIntent, 2);
                                AppUtils.startActivity(this);
                            } else {
                                signIn();
                            }
                        }

                    }
                    break;
                case R.id.termsconditions:
                    // Opens the wallet policy screen with plain startActivity, so no result comes
                    // back to onActivityResult.
                    Intent walletPolicyIntent = new Intent(WalletActivity.this, WalletPolicyActivity.class);
                    startActivity(walletPolicyIntent);

                default:
                    break;
            }

        }

    }

    /**
     * Switches to coupon mode: the amount field and preset buttons are hidden, and the coupon
     * field and its label and the "apply code" button text are shown. Text already typed in the
     * amount field is kept but unused while hidden.
     */
    private void setGiftCoupon() {
        // setting radio buttons
        onlinePaymentRb.setSelected(false);
        giftCouponRb.setSelected(true);

        AppUtils.hide_keyboard(WalletActivity.this);
        // Edit Text logics
        amountEdit.setVisibility(View.GONE);
        promoEdit.setVisibility(View.VISIBLE);

        showRsBtnLayout(false);
        promoEdit.setFloatingLabelText(getString(R.string.enter_gift_coupon));
        promoEdit.setHint(getString(R.string.enter_gift_coupon));
        payNowBtn.setText(getString(R.string.apply_code).toUpperCase());
    }

    /**
     * Returns to online-payment mode, the reverse of setGiftCoupon, and drops focus from the
     * amount field so the keyboard stays closed.
     */
    private void setOnlinePayment() {

        onlinePaymentRb.setSelected(true);
        giftCouponRb.setSelected(false);
        amountEdit.setVisibility(View.VISIBLE);
        promoEdit.setVisibility(View.GONE);
        showRsBtnLayout(true);
        amountEdit.setFloatingLabelText(getString(R.string.amount_load));
        amountEdit.setHint(getString(R.string.amount_load));
        payNowBtn.setText(getString(R.string.pay_now).toUpperCase());
        amountEdit.clearFocus();
        AppUtils.hide_keyboard(WalletActivity.this);
    }

    /**
     * Starts the payment screen for the amount in the field, sending the user object and "from" =
     * "Wallet" with request code 100, so the outcome is handled in onActivityResult.
     */
    private void loadWallet(SoResponseEntity ssouser) {
        String amountStr = amountEdit.getText().toString();
        // If the field text holds the currency string, only the part after its first occurrence is
        // kept before parsing. A plain "250" has none and parses to 250.0.
        if (amountStr.contains(getString(R.string.rs))) {
            amountStr = amountStr.split(getString(R.string.rs))[1];
        }
        double amount = Double.parseDouble(amountStr);

        Intent i = new Intent(WalletActivity.this, LoadMoneyWalletScreen.class);
        i.putExtra("user_details", ssouser);
        i.putExtra("wallet_amount", amount);
        i.putExtra("from", "Wallet");
        startActivityForResult(i, 100);
        AppUtils.startActivity(WalletActivity.this);
    }

    private void showRsBtnLayout(boolean flag) {
        if (flag) {
            rsBtnsLayout.setVisibility(View.VISIBLE);
        } else {
            rsBtnsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the user to sign-in with request code 2 and names the statement screen in "from". The
     * result has no case in onActivityResult, and onResume refreshes the balance on return.
     */
    private void signIn() {
        Intent intent = new Intent(this, LoginSignUpMainActivity.class);
        intent.putExtra("from", WalletStatementActivity.class.getName());
        startActivityForResult(intent, 2);
        AppUtils.startActivity(this);
    }

    /**
     * Offline, shows the connection dialog whose retry calls this method again. Online, shows the
     * verify dialog, logs the apply-code event, and starts GetGiftCouponTask with the field's code
     * and this activity as callback.
     */
    private void hitVerifyPromoCode() {
        if (!AppUtils.isConnectingToInternet(WalletActivity.this)) {

            CustomDialogUtil.showInternetLostDialog(WalletActivity.this, new InternetConnectionListener() {

                @Override
                public void onGoToSettingsClick() {

                }

                @Override
                public void onRetryClick() {
                    hitVerifyPromoCode();
                }
            });

        } else {

            try {

                showVerifyProgressDialog(getString(R.string.verify_promo));
                String promoCode = promoEdit.getText().toString();
                Apsalar.event("GCApplyCode", "eventAct", "GC", "eventCat", "Wallet", "eventLbl", "ApplyCode",
                        "eventVal", 1);
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "GC", "eventCat", "Wallet", "eventLbl", "ApplyCode", "eventVal", 1));
                new GetGiftCouponTask(getApplicationContext(), WalletActivity.this, promoCode).execute();
            } catch (Exception e) {
                e.printStackTrace();
                // If anything before the task starts throws, the verify dialog is closed here;
                // otherwise onGiftCouponSuccess or onGCResponseError closes it.
                dismissVerifyProgressDialog();
            }
        }

    }

    @Override
    public void onGoToSettingsClick() {

    }

    @Override
    public void onRetryClick() {

    }

    /**
     * OK on the error dialogs shown by onWalletSuccess and onWalletFailure calls onBackPressed, so
     * a disabled wallet or failed balance fetch backs out of the screen.
     */
    @Override
    public void onOKClick(String code) {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 returns from the Pay-now sign-in, 2 from the statement screen or its
        // sign-in, 100 from the payment screen.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {

                    ssouser = AppUtils.getLoggedInSSODetails(WalletActivity.this);
                    if (ssouser != null) {
                        loadWallet(ssouser);
                    }

                }
                break;

            case 100:
                if (resultCode == RESULT_OK) {

                    // The payment screen returns its server response as the "result" extra, which
                    // is parsed as JSON below.
                    String response = data.getStringExtra("result");
                    parseLoadWalletThroughPgResponse(response);

                } else if (resultCode == RESULT_CANCELED && data != null && AppUtils.isStringNullEmpty(data.getStringExtra("result"))) {
                    String message = getString(R.string.wallet_server_error);
                    AppUtils.showSnackbar(amountEdit, message, Snackbar.LENGTH_LONG);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Reads the payment-gateway response in one of two shapes. A "body" object with status SUCCESS
     * and a "data" object stores the new balance, clears the amount and shows the success dialog.
     * A "header" object with status "0" shows the first error message. Any parsing exception shows
     * the generic server-error snackbar.
     */
    private void parseLoadWalletThroughPgResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("body")) {
                JSONObject jobject = jsonObject.getJSONObject("body");
                if (jobject.has("status")) {
                    if (jobject.getString("status").equalsIgnoreCase("SUCCESS")) {

                        if (jobject.has("data")) {
                            JSONObject jDataObject = jobject.getJSONObject("data");
                            double amount = jDataObject.getDouble("amount");
                            double balanceAmount = jDataObject.getDouble("balanceAmount");

                            // The balance is stored as an int and the fraction is dropped:
                            // balanceAmount 1250.75 is saved as 1250. updateWalletBalance must run
                            // after this store, as it reads the stored value.
                            int walletAmount = (int) balanceAmount;
                            AppUtils.setWalletAmount(walletAmount, getApplicationContext());

                            updateWalletBalance();
                            // Resetting amtToLoad and clearing the field means the next preset tap
                            // starts from 0 rather than from the amount just paid.
                            amtToLoad = 0;
                            amountEdit.setText("");

                            Apsalar.event("PGPayNow_Success", "eventAct", "PG", "eventCat", "Wallet", "eventLbl",
                                    "PayNow-Success", "eventVal", amount);// Apsalar
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "PG", "eventCat", "Wallet", "eventLbl", "PayNow-Success", "eventVal",
                                    amount));// Google Analytics
                            showPgSuccessDialog(amount);

                        }
                    } else if (jobject.getString("status").equalsIgnoreCase("FAILURE")) {
                        String message = getString(R.string.wallet_server_error);
                        AppUtils.showSnackbar(amountEdit, message, Snackbar.LENGTH_LONG);
                    }
                }

            } else if (jsonObject.has("header")) {

                String errorMessage = "";

                JSONObject jobject = jsonObject.getJSONObject("header");
                if (jobject.has("status")) {

                    // Here the header status is compared as the string "0", unlike the body's
                    // SUCCESS and FAILURE words. Other header statuses show nothing.
                    if (jobject.getString("status").equalsIgnoreCase("0")) {

                        JSONObject errorObj = jobject.getJSONObject("errors");

                        if (errorObj.has("errorList")) {

                            JSONArray errorListArray = errorObj.getJSONArray("errorList");
                            if (errorListArray.length() != 0) {
                                JSONObject errorObject = errorListArray.getJSONObject(0);

                                errorMessage = errorObject.getString("message");
                            }
                        }

                        // If there is no errorList, the list is empty, or the first message is
                        // empty, the generic server-error text is used instead.
                        if (errorMessage.isEmpty()) {
                            errorMessage = getString(R.string.wallet_server_error);
                        }
                        String message = errorMessage;
                        AppUtils.showSnackbar(amountEdit, message, Snackbar.LENGTH_LONG);
                    }

                }
            }

        } catch (Exception e) {
            String message = getString(R.string.wallet_server_error);
            AppUtils.showSnackbar(amountEdit, message, Snackbar.LENGTH_LONG);
        }

    }

    /**
     * Runs on every return to this screen, including after the statement, sign-in and payment
     * screens, so it reopens the statement guard and redraws the balance from the stored amount.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isButtonClicked = false;
        updateWalletBalance();
    }

    /**
     * Shows the currency string followed by the stored wallet amount, for example a stored 1250
     * gives the currency string then "1250". Nothing is fetched here.
     */
    private void updateWalletBalance() {
        String walletAmount = getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext());
        remainingBalanceText.setText(walletAmount);
    }

    /**
     * Besides the balance text, decides whether the issuer line, the rbl_logo image and
     * center_view are shown: "Y" in any case shows all three, any other non-empty value hides
     * them, and an empty or missing value leaves them as they were.
     */
    private void updateWalletBalance(GetWalletBalanceModel model) {
        String walletAmount = getString(R.string.rs) + AppUtils.getWalletAmount(this);
        remainingBalanceText.setText(walletAmount);
        if (model != null && model.getBody() != null && model.getBody().getDataEntity() != null) {
            if (!TextUtils.isEmpty(model.getBody().getDataEntity().getShowBankLogo())) {
                if (model.getBody().getDataEntity().getShowBankLogo().equalsIgnoreCase("Y")) {
                    issued_by.setVisibility(View.VISIBLE);
                    rbl_logo.setVisibility(View.VISIBLE);
                    center_view.setVisibility(View.VISIBLE);
                } else {
                    issued_by.setVisibility(View.GONE);
                    rbl_logo.setVisibility(View.GONE);
                    center_view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies the server's maximum wallet balance into maxWalletAmountLimit, the ceiling that
     * applyAmount checks. With no model, body or data, or on an exception, the previous value, at
     * first 20000, stays.
     */
    private void updateWalletLimit(GetWalletBalanceModel model) {
        try {
            if (model != null && model.getBody() != null && model.getBody().getDataEntity() != null) {
                maxWalletAmountLimit = model.getBody().getDataEntity().getMaxWalletBalanceLimit();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sets up the toolbar with the wallet title, hides the right action, and routes the left icon
     * to onClick, where it finishes the activity.
     */
    public void setCustomToolBar() {

        Toolbar toolbarLayout = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbarLayout);
        TextView toolTitle = (TextView) findViewById(R.id.action_bar_title);

        toolbarLayout.setContentInsetsAbsolute(0, 0);

        ImageView leftAction = (ImageView) findViewById(R.id.left_action_bar);
        TextView rightAction = (TextView) findViewById(R.id.right_action_bar);

        toolTitle.setText(getString(R.string.wallet));
        toolTitle.setVisibility(View.VISIBLE);
        rightAction.setVisibility(View.GONE);
        leftAction.setOnClickListener(this);

        AppUtils.setFonts(this, toolbarLayout, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Refreshes the balance text, closes the verify dialog, and builds the congratulation message
     * from the coupon code, the credited amount truncated to an int, and the stored balance.
     */
    @Override
    public void onGiftCouponSuccess(double amount) {
        updateWalletBalance();
        dismissVerifyProgressDialog();
        String gcCode = promoEdit.getText().toString();
        String balance = getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext()) + ".";
        String dailog_msg = gcCode + getString(R.string.wallet_gc_1) + getString(R.string.rs) + (int) amount + getString(R.string.wallet_gc_2) + balance;
        Spannable msg = new SpannableString(dailog_msg);
        // The coupon code at the start is coloured black: for "GIFT50" that is characters 0 to 6.
        // The second span covers the last balance.length() characters, the balance and its full
        // stop.
        msg.setSpan(new ForegroundColorSpan(Color.BLACK), 0, gcCode.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = dailog_msg.length() - balance.length();
        int end = dailog_msg.length();
        msg.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CustomDialogUtil.showLoadMoneyDialog(WalletActivity.this, getString(R.string.congratulations), msg);
        // The coupon field is cleared only after its text has been read into the message above.
        promoEdit.setText("");
        Apsalar.event("GCApplyCode", "eventAct", "GC", "eventCat", "Wallet", "eventLbl", "ApplyCode-Success",
                "eventVal", amount);
        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "GC", "eventCat", "Wallet", "eventLbl", "ApplyCode-Success", "eventVal", amount));

    }

    @Override
    public void onGiftCouponFailure(String message) {
        onGCResponseError(message);
    }

    /**
     * Closes the verify dialog, then clears the coupon field and shows the message on the UI
     * thread, because the callback may arrive off the main thread.
     */
    private void onGCResponseError(final String message) {
        dismissVerifyProgressDialog();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    promoEdit.setText("");
                    AppUtils.showSnackbar(promoEdit, message, Snackbar.LENGTH_LONG);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Closes the fetch progress dialog. The result is applied only when the stored wallet switch
     * equals 1. Otherwise the server description is shown in an error dialog whose OK leaves the
     * screen through onOKClick.
     */
    @Override
    public void onWalletSuccess(final GetWalletBalanceModel model) {
        dismissProgessDialog();
        // checking global wallet ON/OFF value
        if (AppUtils.getWalletON(getApplicationContext()) == 1) {
            // The balance text is drawn before the limit is replaced; neither call depends on the
            // other.
            updateWalletBalance(model);
            updateWalletLimit(model);
        } else {
            String message = model.getBody().getDescription();
            CustomDialogUtil.showAlertDialog(this, getString(R.string.error), message, this, false);
        }
    }

    @Override
    public void onWalletFailure(String message) {
        dismissProgessDialog();
        CustomDialogUtil.showAlertDialog(this, getString(R.string.error), message, this, false);
    }

    /**
     * Builds the payment success message from the credited amount truncated to an int, for example
     * 250.9 shows as 250, and the stored balance. The added amount at the start and a span ending
     * at the end of the message are coloured black.
     */
    private void showPgSuccessDialog(double amount) {
        String success_msg = getString(R.string.congratulations);
        String balance = getString(R.string.rs) + AppUtils.getWalletAmount(getApplicationContext());
        String addedAmount = getString(R.string.rs) + (int) amount;
        String congt_msg = addedAmount + " have been added to your wallet. Your new wallet balance is " + balance + ".";
        Spannable msg = new SpannableString(congt_msg);
        msg.setSpan(new ForegroundColorSpan(Color.BLACK), 0, addedAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = congt_msg.length() - balance.length();
        int end = congt_msg.length();
        msg.setSpan(new ForegroundColorSpan(Color.BLACK), start - 2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CustomDialogUtil.showLoadMoneyDialog(WalletActivity.this, success_msg, msg);
    }

    /**
     * Setting the field to null after dismissing makes a second call a no-op, so both the success
     * and failure callbacks can call it safely.
     */
    private void dismissProgessDialog() {
        if (progressDialog != null) {
            progressDialog.dismissProgressDialog();
            progressDialog = null;
        }
    }

    /**
     * Runs when a progress dialog is cancelled. It closes any open verify dialog and finishes the
     * activity, so cancelling a wait always leaves the screen.
     */
    @Override
    public void OnCancel() {
        if (mVerifyProgressDialog != null) {
            dismissVerifyProgressDialog();
        }
        AppUtils.finishActivity(WalletActivity.this);
    }

    /**
     * Verify dialog used only while a gift coupon is being checked. It is created lazily and set
     * back to null on dismiss, so each check may build a fresh one.
     */
    private CustomProgressDialog mVerifyProgressDialog;


    /**
     * Creates the dialog with this activity as its OnCancelListener when none exists, and reshows
     * an existing one only if it is not already showing, so repeated calls never stack dialogs.
     */
    public void showVerifyProgressDialog(String msg) {

        if (null == mVerifyProgressDialog) {
            mVerifyProgressDialog = new CustomProgressDialog(this, false);
            mVerifyProgressDialog.showProgress(msg, this);
        } else if (!mVerifyProgressDialog.isShowing()) {
            mVerifyProgressDialog.showProgress(msg, this);
        }
    }

    /**
     * Safe to call when no dialog exists. Both the success and error paths of the coupon check
     * call it, and the null reset lets showVerifyProgressDialog build a new dialog next time.
     */
    public void dismissVerifyProgressDialog() {
        if (null != mVerifyProgressDialog) {
            mVerifyProgressDialog.dismissProgressDialog();
            mVerifyProgressDialog = null;

        }
    }
}
