/*
 * Loads a payment page by posting the form data from the incoming PayuConfig to a gateway endpoint
 * in a WebView. It places the custom browser fragment (PaymentBank) over the page and adds a
 * MagicRetry fragment that starts hidden. onCreate reads the extras, chooses the endpoint from the
 * environment code, fills the fragment arguments, attaches both fragments, sets the WebView
 * clients and then posts. If that setup throws, a fallback posts the data with whatever was set up
 * before the failure. Back presses from the toolbar or the device go through a confirm dialog,
 * whose Yes re-enters onBackPressed to return RESULT_CANCELED. PaymentBank uses the activity's
 * views and stores the receiver it registers in the activity.
 */
package com.soltabex.screens;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.util.AppUtils;
import com.payu.custombrowser.Bank;
import com.payu.custombrowser.PayUWebChromeClient;
import com.payu.custombrowser.PayUWebViewClient;
import com.payu.india.Extras.PayUSdkDetails;
import com.payu.india.Model.PayuConfig;
import com.payu.magicretry.MagicRetryFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * Hosts the PayU wallet payment WebView together with the custom browser (Bank) and MagicRetry fragments.
 */

public class ProcessWalletPaymentActivityNew extends BaseActivity implements
        View.OnClickListener, MagicRetryFragment.ActivityCallback {

    /**
     * Endpoint chosen from the environment code in onCreate; also the key under which MagicRetry
     * stores the post data for replay.
     */
    String url;
    Bundle bundle;
    private WebView mWebView;
    /**
     * Filled from the "transId" extra; when that is missing it stays null and Bank receives a
     * timestamp in its place.
     */
    String txnId = null;
    String merchantKey;
    PayuConfig payuConfig;
    private int storeOneClickHash;
    private String UTF = "UTF-8";
    /**
     * From the "oneTapEnabled" extra; only 1 enables OTP auto-select and auto-approve, and an
     * absent extra reads as 0.
     */
    int isOneTapEnabled;
    MagicRetryFragment magicRetryFragment;
    /**
     * Turned on only by the dialog's Yes button, so that the following onBackPressed call exits
     * instead of asking again.
     */
    boolean cancelTransaction = false;

    /**
     * Receiver that PaymentBank registered, held here so unregisterBroadcast can remove it; null
     * while none is registered.
     */
    private BroadcastReceiver mReceiver = null;
    /**
     * Passed to Bank as "viewPortWide" and not changed anywhere here.
     */
    private boolean viewPortWide = false;

    /**
     * Starting zoom percentage for setInitialScale, equal to a quarter of the display width in
     * pixels, truncated. A 720-pixel-wide display gives 720 / 4.0 = 180.0, so 180 percent.
     */
    private int getScale() {
        Point point = new Point();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(point);
        int screenWidth = point.x;
        double val = new Double(screenWidth) / 4.0;
        return (int) val;
    }

    /**
     * Creates the MagicRetry fragment with the transaction id and a single url-to-post-data entry,
     * so it can resend that exact POST, then adds it to its container. It depends on url, txnId
     * and payuConfig being set first. PayUWebViewClient needs this fragment, so it must run before
     * the client is built.
     */
    private void initMagicRetry() {
        FragmentManager fm = getSupportFragmentManager();
        magicRetryFragment = new MagicRetryFragment();

        // you need to set one mandatory parameter (String: transactionId)
        Bundle b = new Bundle();
        b.putString("transaction_id", txnId);
        magicRetryFragment.setArguments(b);

        Map<String, String> postDataMR = new HashMap<>();
        postDataMR.put(url, payuConfig.getData());
        magicRetryFragment.setUrlListWithPostData(postDataMR);

        fm.beginTransaction().
                add(R.id.magic_retry_container, magicRetryFragment, "magicRetry").
                commit();
        // Hidden immediately in its own transaction; it appears only when the library calls
        // showMagicRetry.
        toggleFragmentVisibility(0);

        magicRetryFragment.isWhiteListingEnabled(true);
    }

    @SuppressLint("ValidFragment")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A restored instance gives super null, so saved fragments are not restored, and calls
        // finish. Setup still continues below in this call, and toggleFragmentVisibility commits
        // nothing once isFinishing is true.
        if (savedInstanceState != null) {
            super.onCreate(null);
            finish();
        } else {
            super.onCreate(savedInstanceState);
        }
        setContentView(R.layout.payment_process_payment);
        setCustomToolBar();

        // The divider shows only on KitKat and older.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }


        mWebView = (WebView) findViewById(R.id.webview);
        mWebView.setInitialScale(getScale());

        // The extras must contain "payuConfig", which is used below with no null check.
        bundle = getIntent().getExtras();

        // recover these data from bundle.
        isOneTapEnabled = bundle.getInt("oneTapEnabled");
        payuConfig = bundle.getParcelable("payuConfig");

        storeOneClickHash = 1; // set this to 0 if you don't want to store user card.

        // Codes 0, 1 and 2 select their own endpoints; every other code gets the same URL as 0.
        switch (payuConfig.getEnvironment()) {
            case 0: // production
                url = "https://secure.payu.in/_payment";
                break;
            case 1: // mobile test
                url = "https://mobiletest.payu.in/_payment";
                break;
            case 2: // test
                url = "https://test.payu.in/_payment";
                break;
            default:
                url = "https://secure.payu.in/_payment";

        }
        txnId = getIntent().getStringExtra("transId");

        // Read the merchant key from the string resources.
        try {
            Bundle dataBundle = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            merchantKey = getString(R.string.payu_merchant_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebView.getSettings().setDomStorageEnabled(true);

        // Class.forName throws when the custom browser library is absent. The catch below then
        // skips Bank and MagicRetry, and posts the form without them.
        try {

            // Bank fragment drives the PayU custom browser over the payment WebView
            Class.forName("com.payu.custombrowser.Bank");
            // Bank's arguments name views from payment_process_payment, so the layout has to be
            // set before this fragment is added.
            Bank bank = new PaymentBank();

            // Create a bundle
            Bundle bundle = new Bundle();

            // Pass webview id to fragment
            bundle.putInt("webView", R.id.webview);
            // Pass the transaction overlay view id to fragment
            bundle.putInt("tranLayout", R.id.trans_overlay);
            // Pass the Main screen overlay view id to fragment
            bundle.putInt("mainLayout", R.id.r_layout);
            // Pass whether the webpage uses a wide viewport
            bundle.putBoolean("viewPortWide", viewPortWide);
            // If you checked sms permission
            bundle.putBoolean("smsPermission", true);
            if (isOneTapEnabled == 1) {
                bundle.putBoolean("auto_select_otp", true);  // automatically select otp from sms
                bundle.putBoolean("auto_approve", true);  // auto approve otp. (applicable only when you are using otp flow).
            } else {
                bundle.putBoolean("auto_select_otp", false);
                bundle.putBoolean("auto_approve", false);
            }
            // With txnId null, the current time in milliseconds is sent as the transaction id.
            bundle.putString("txnid", txnId == null ? String.valueOf(Calendar.getInstance().getTimeInMillis()) : txnId);
            // When the resource read above threw, merchantKey is null and the literal "could not
            // find" is sent in its place.
            bundle.putString("merchantid", merchantKey == null ? "could not find" : merchantKey);
            bundle.putString("sdkname", new PayUSdkDetails().getSdkVersionName());
            bundle.putInt("store_one_click_hash", storeOneClickHash);

            // check if the user has opted for custom experience
            if (this.getIntent().getExtras().containsKey("showCustom")) {
                bundle.putBoolean("showCustom", this.getIntent().getBooleanExtra("showCustom", false));
            }
            bundle.putBoolean("showCustom", true); // always load custom experience

            bank.setArguments(bundle);
            // Puts the Bank container above its sibling views so the fragment is drawn over the
            // WebView.
            findViewById(R.id.parent).bringToFront();
            // A throw here finishes the activity, yet the MagicRetry and client setup below still
            // runs during this call.
            try {
                getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.cb_face_out)
                        .add(R.id.parent, bank)
                        .commit();
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }

            // Initialize MagicRetry
            initMagicRetry();

            // For auto approve otp, pass "auto_approve" bundle extra with true.
            // For auto select otp, pass "auto_select_otp" bundle extra with true.

            // Set WebChromeClient and WebViewClient
            mWebView.setWebChromeClient(new PayUWebChromeClient(bank));
            // The WebView client is built from both fragments and the merchant key, so
            // initMagicRetry has to come first.
            mWebView.setWebViewClient(new PayUWebViewClient(bank, magicRetryFragment, merchantKey));
            // Call SDK encapsulated method to make payment

            magicRetryFragment.setWebView(mWebView);
            // MagicRetry gets the WebView to watch and reads its saved settings before any request
            // is made.
            magicRetryFragment.initMRSettingsFromSharedPreference(this);
            // Posts the config's data, encoded with the platform default charset, to url; it is
            // the same data MagicRetry holds for replay.
            byte[] bytes = payuConfig.getData().getBytes();
            mWebView.postUrl(url, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback builds the body with EncodingUtils.getBytes and the charset name
            // "base64", unlike the default-charset bytes above. It posts to the same url with only
            // the WebView clients that were set before the failure.
            byte[] bytes = EncodingUtils.getBytes(payuConfig.getData(), "base64");
            mWebView.postUrl(url, bytes);
        }

        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes cached files and history before destroying the WebView, so payment pages are not
        // kept once the screen closes.
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.destroy();
    }

    /**
     * Sets the toolbar title, hides the right-hand text and sends left-icon clicks to onClick,
     * which calls onBackPressed and so opens the cancel dialog.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView mToolBarTitle = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView backBtn = (ImageView) findViewById(R.id.left_action_bar);
        TextView mSkipTxt = (TextView) findViewById(R.id.right_action_bar);

        mToolBarTitle.setText(getString(R.string.complete_payment));
        mToolBarTitle.setVisibility(View.VISIBLE);
        mSkipTxt.setVisibility(View.GONE);
        backBtn.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Invoked by MagicRetryFragment through ActivityCallback to reveal its retry view;
     * hideMagicRetry hides it again.
     */
    @Override
    public void showMagicRetry() {
        toggleFragmentVisibility(1);
    }

    @Override
    public void hideMagicRetry() {
        toggleFragmentVisibility(0);
    }

    /**
     * Confirms leaving the payment: No just dismisses, while Yes sets cancelTransaction and calls
     * onBackPressed so that it takes the exit branch.
     */
    private void showCancelTransactionDialog() {

        final Dialog dialog = new Dialog(this, R.style.PromoCustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.card_deletion_layout);

        RelativeLayout bounceLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);
        BounceAnimation bounceAnimation = new BounceAnimation(this);
        bounceAnimation.loadAnimation(bounceLayout);

        AppUtils.setFonts(this, bounceLayout, AppUtils.FontFamily.BARIOL_REGULAR);

        TextView headerTxt = (TextView) dialog.findViewById(R.id.title);
        headerTxt.setText(getString(R.string.cancel_trans));
        TextView contentTxt = (TextView) dialog.findViewById(R.id.message);
        contentTxt.setText(getString(R.string.cancel_trans_message));
        final TextView txtNo = (TextView) dialog.findViewById(R.id.no_btn);
        TextView txtYes = (TextView) dialog.findViewById(R.id.yes_btn);

        txtYes.setSelected(true);

        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before onBackPressed is called; otherwise that call would reopen
                // this dialog.
                cancelTransaction = true;
                dialog.dismiss();
                onBackPressed();
            }
        });
        dialog.show();
    }



    /**
     * Without the flag, this only shows the confirm dialog. With the flag, it resets the flag,
     * empties the stored recharge card fields, and returns RESULT_CANCELED with an empty "result"
     * and the incoming "transId".
     */
    @Override
    public void onBackPressed() {
        if (cancelTransaction) {
            cancelTransaction = false;
            AppUtils.setRechargeCardNumber("");
            AppUtils.setRechargeCardAmount("");
            AppUtils.setRechargeCardCircle("");
            AppUtils.setRechargeCardProvider("");
            Intent mIntent = new Intent();
            mIntent.putExtra("result", "");
            mIntent.putExtra("transId", getIntent().getStringExtra("transId"));
            // The result is set before finish so the caller receives it.
            setResult(RESULT_CANCELED, mIntent);
            finish();
            super.onBackPressed();
        } else {
            showCancelTransactionDialog();
        }
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    // 1 shows the MagicRetry fragment, 0 hides it
    public void toggleFragmentVisibility(int visibility) {
        // Values other than 0 and 1 leave the fragment unchanged, and nothing is committed once
        // the activity is finishing. commitAllowingStateLoss allows the library's callbacks to
        // toggle it after state has been saved.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!isFinishing()) {
            if (visibility == 1)
                ft.show(magicRetryFragment).commitAllowingStateLoss();
            else if (visibility == 0) {
                ft.hide(magicRetryFragment).commitAllowingStateLoss();
            }
        }
    }

    /** The custom browser fragment; it reaches this screen's views through its activity. */
    public static class PaymentBank extends Bank {

        /**
         * Casts the host activity, so PaymentBank may only be attached to
         * ProcessWalletPaymentActivityNew or the cast throws.
         */
        private ProcessWalletPaymentActivityNew screen() {
            return (ProcessWalletPaymentActivityNew) getActivity();
        }

        /**
         * onBankError and onHelpUnavailable hide both the Bank container and the transaction
         * overlay so the page shows through. onHelpAvailable makes the container visible again but
         * leaves the overlay alone.
         */
        @Override
        public void onBankError() {
            getActivity().findViewById(R.id.parent).setVisibility(View.GONE);
            getActivity().findViewById(R.id.trans_overlay).setVisibility(View.GONE);
        }

        @Override
        public void onHelpAvailable() {
            getActivity().findViewById(R.id.parent).setVisibility(View.VISIBLE);
        }

        @Override
        public void onHelpUnavailable() {
            getActivity().findViewById(R.id.parent).setVisibility(View.GONE);
            getActivity().findViewById(R.id.trans_overlay).setVisibility(View.GONE);
        }

        @Override
        public void registerBroadcast(BroadcastReceiver receiver, IntentFilter intentFilter) {
            // Kept on the activity before registering, so a later unregisterBroadcast can find it.
            screen().mReceiver = receiver;
            getActivity().registerReceiver(receiver, intentFilter);
        }

        /**
         * Unregisters the receiver stored on the activity rather than the one passed in, then
         * clears it; when none is stored nothing happens, so calling it twice is harmless.
         */
        @Override
        public void unregisterBroadcast(BroadcastReceiver receiver) {
            if (screen().mReceiver != null) {
                getActivity().unregisterReceiver(screen().mReceiver);
                screen().mReceiver = null;
            }
        }
    }
}
