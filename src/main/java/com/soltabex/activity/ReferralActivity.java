/*
 * Shows the user's referral code and lets them share an invite link through several apps. It also
 * lists earned coupon codes and lets a user who has not yet been referred enter someone else's
 * code. onCreate sets up the toolbar and then initView, which fills the code from
 * BranchPrefManager, asks the server for one when none is stored, and starts ReferralDataLoadTask
 * to fetch earnings and the activity log; errorStr is shared by those two fetches and by the
 * task's onPostExecute. Entering a code runs getReferred, which checks the text and starts
 * GetUserReferredTask to call getUserReferred off the main thread; a success reply marks the user
 * as referred and saves UTM data. Share taps go through onClick, which drops repeats before
 * onShareRadioButtonClick starts the matching share action.
 */
package com.soltabex.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.customViews.TooltipWindow;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.OnCancelListener;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.RealmUTMmanager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.GenerateReferralCode;
import com.soltabex.lib.model.GetReferredDetails;
import com.soltabex.lib.model.ReferralActivityDetails;
import com.soltabex.lib.model.ReferralEvents;
import com.soltabex.lib.model.UtmEntryData;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.ReferralPolicyActivity;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.soltabex.tasks.AdvertisingIdTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.Date;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as the click listener for the toolbar items, share buttons, terms link, tooltip text and
 * get-referred button. It is also the OnCancelListener, so progress dialogs shown with this
 * activity as listener report cancellation to OnCancel.
 */
public class ReferralActivity extends BaseActivity implements View.OnClickListener,
        OnCancelListener {
    private static final String SCREEN_NAME = "Refer & Earn";
    /**
     * Error message collected across fetchReferralData and fetchReferralActivityLog, where empty
     * means no error so far. fetchReferralData resets it to empty before its request, so it has to
     * run first, as ReferralDataLoadTask does.
     */
    private String errorStr;
    private TooltipWindow tipWindow;
    private ShareDialog shareDialog;
    private RadioGroup mCouponCodeRadioGroup;
    RelativeLayout getReferred_upper_layout;
    private TextView mReferralCodeTextView;
    /**
     * mVerifyProgressDialog covers the get-referred request. Each dismiss method nulls its dialog,
     * so the next show call builds a fresh one.
     */
    private CustomProgressDialog mVerifyProgressDialog, mProgressDialog;
    private TextView applyTxt;
    private TextView getReferredBtn;
    private DataLayer mDataLayer;
    /**
     * Latest successful responses, serialized with Gson into extras when the right toolbar item is
     * tapped. Each stays null until its request returns a success status.
     */
    private ReferralActivityDetails mReferralActivityDetails;
    private ReferralEvents mReferralEvents;
    private SharedPrefManager prefManager;
    private ScrollView scrollView;

    /**
     * Notification item on the toolbar. setCustomToolBar hides it, and it is shown only once the
     * activity log returns at least one event.
     */
    private TextView mRightItemOnToolBar;

    /**
     * Elapsed-realtime timestamp of the last accepted share tap, used by onClick to drop taps that
     * follow within five seconds.
     */
    private long mLastClickTime = 0;
    private BranchPrefManager branchPrefManager;

    private EditText mReferralCodeEdit;
    private Button mReferralCancelBtn, mReferralApplyBtn;
    private Dialog mGetReferredDialog;
    private CallbackManager callbackManager;
    /**
     * Code points handed to AppUtils.getEmojiByUnicode when the post text for the third share
     * option is built.
     */
    private int unicodeTADA, unicodeTHUMBSUP;
    /**
     * Written to shared preferences as utm_medium and utm_source after a successful get-referred
     * reply, so saveGetReferred reads these back instead of the organic and direct defaults.
     */
    private String UTM_MEDIUM_VALUE = "referral";
    private String UTM_SOURCE_VALUE = "branch";
    String FROM;

    /**
     * True while the get-referred button may open the dialog. It is cleared when the button opens
     * the dialog and set back in dismissGetReferredDialog, so repeated taps don't stack dialogs.
     */
    private Boolean showGetReferred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referral_main);

        // The launching intent must carry extras, since getExtras is used without a check. The
        // "from" value decides, at the end of initView, whether the get-referred dialog opens
        // right away.
        FROM = getIntent().getExtras().getString("from");
        showGetReferred = true;
        prefManager = new SharedPrefManager(this);
        // setCustomToolBar must run before initView, because the activity-log callback and
        // onResume use mRightItemOnToolBar, which it assigns.
        setCustomToolBar();
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
        initView();
        // The regular font goes on the whole content first and the bold font on the coupons label
        // second, so the label ends up bold.
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(this, findViewById(R.id.lblReferralCoupons), AppUtils.FontFamily.BARIOL_BOLD);
    }

    /**
     * Attached to the code field in showGetReferredDialog, it keeps the apply button's state and
     * the prompt text in step with what is typed.
     */
    TextWatcher onReferralCodeTextChangeListener = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            // An emptied field brings back the prompt, which getReferred or a server error may
            // have replaced with an error message.
            if (s.length() == 0) {
                applyTxt.setText(getString(R.string.type_referral_code));
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whitespace alone doesn't count. For example, "  " trims to length 0 and leaves the
            // apply button disabled, while " A" enables it.
            if (s.toString().trim().length() >= 1) {
                setApplyTextForSelected(true);
            } else {
                setApplyTextForSelected(false);
            }
        }

    };

    /**
     * Sets up analytics and share tooling, binds views and listeners, then shows the referral
     * code, starts the background load, checks login, schedules the tooltip and, when asked for,
     * opens the get-referred dialog.
     */
    private void initView() {
        branchPrefManager = BranchPrefManager.getInstance(this);
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        // The SDK is initialized before the callback manager and share dialog are created.
        FacebookSdk.sdkInitialize(this);
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(this);
        tipWindow = new TooltipWindow(this);

        getReferredBtn = (TextView) findViewById(R.id.getReferredBtn);
        // The get-referred entry is offered only when there is no first transaction and none of
        // the three referred flags is set; any one of the four being true hides it.
        if (!branchPrefManager.getHasMadeFirstTransaction() && !branchPrefManager.getIsReferredUser() && !branchPrefManager.getIsReferredDevice() && !branchPrefManager.getIsReferredNumber()) {
            getReferredBtn.setVisibility(View.VISIBLE);
        } else {
            getReferredBtn.setVisibility(View.GONE);
        }
        mCouponCodeRadioGroup = (RadioGroup) findViewById(R.id.radio_group_coupon_codes);
        mReferralCodeTextView = (TextView) findViewById(R.id.referral_code);
        RadioButton fbShare = (RadioButton) findViewById(R.id.invite_facebook);
        RadioButton waShare = (RadioButton) findViewById(R.id.invite_whatsapp);
        RadioButton twitterShare = (RadioButton) findViewById(R.id.invite_twitter);
        RadioButton othersShare = (RadioButton) findViewById(R.id.invite_others);
        TextView TermsandCondition = (TextView) findViewById(R.id.termsconditions);
        TextView tooltipText = (TextView) findViewById(R.id.tooltipText);

        // The percentage is read from preferences once here, so a later change shows only when the
        // screen is built again.
        tooltipText.setText("Share this code and earn " + branchPrefManager.getInviteeReferralPercentage() + "% of your friends' recharge amounts.");

        scrollView = (ScrollView) findViewById(R.id.referralScrollView);
        getReferredBtn.setOnClickListener(this);
        fbShare.setOnClickListener(this);
        waShare.setOnClickListener(this);
        twitterShare.setOnClickListener(this);
        othersShare.setOnClickListener(this);
        TermsandCondition.setOnClickListener(this);
        tooltipText.setOnClickListener(this);

        unicodeTADA = 0x1F389;
        unicodeTHUMBSUP = 0x1F44D;

        // Shows any stored code at once; IsReferralDataPresent below either repeats this or
        // fetches a code when none is stored.
        mReferralCodeTextView.setText(branchPrefManager.getCurrentUserReferralCode());
        // Starts both server fetches on a background thread; their results fill the coupon list
        // and the toolbar item when they arrive.
        new ReferralDataLoadTask().execute();

        // With no logged-in user, the login screen is opened and this activity is finished. The
        // requests started above are not cancelled.
        if (AppUtils.getLoggedInUser(ReferralActivity.this) == null || AppUtils.getLoggedInUser(ReferralActivity.this).isEmpty()) {
            Intent intent = new Intent(ReferralActivity.this, LoginSignUpMainActivity.class);
            startActivityForResult(intent, 2);
            AppUtils.finishActivity(ReferralActivity.this);
        }
        PushNotificationPrefManager.getInstance(this);

        IsReferralDataPresent();

        try {
            // The tooltip is shown after a one-second delay posted to the tooltipText view. Any
            // exception while posting is printed and otherwise ignored.
            findViewById(R.id.tooltipText).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTooltip();
                }
            }, 1000L);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A "from" extra equal to get_referred, in any letter case, opens the code-entry dialog as
        // soon as the screen is built.
        if (!TextUtils.isEmpty(FROM) && FROM.equalsIgnoreCase("get_referred")) {
            showGetReferredDialog();
        }

    }

    /**
     * Asks the server for a referral code only when none is stored. A success status saves the
     * code, link and user identity in BranchPrefManager and shows the code; a failure or any other
     * status leaves the screen unchanged.
     */
    private void IsReferralDataPresent() {
        if (branchPrefManager.getCurrentUserReferralCode() == null || branchPrefManager.getCurrentUserReferralCode().isEmpty()) {
            RestClient restClient = new RestClient("https://app.example/registration-api-1.4", null, this);
            restClient.getApiService().generateReferralCode(branchPrefManager.getCurrentBranchUserIdentity(), branchPrefManager.getCurrentDeviceID(), branchPrefManager.getCurrentBranchUserName(), branchPrefManager.getCurrentUserImageURL(), new Callback<GenerateReferralCode>() {
                public void handleResponse(GenerateReferralCode generateReferralCodeObject, Response response) {
                    // Only a header status of "1" is treated as success; any other status is
                    // ignored without a message.
                    if ("1".equals(generateReferralCodeObject.getHeader().getStatus())) {
                        branchPrefManager.setCurrentUserReferralCode(generateReferralCodeObject.getBody().getReferralCode());
                        branchPrefManager.setCurrentUserReferralLink(generateReferralCodeObject.getBody().getReferralLink());
                        branchPrefManager.setCurrentBranchUserIdentity(generateReferralCodeObject.getBody().getSsoId());
                        mReferralCodeTextView.setText(generateReferralCodeObject.getBody().getReferralCode());
                    }
                }

                @Override
                public void failure(RetrofitError error) {

                }

                @Override
                public void success(GenerateReferralCode generateReferralCodeObject, Response response) {
                    handleResponse(generateReferralCodeObject, response);

                }

            });
        } else {
            mReferralCodeTextView.setText(branchPrefManager.getCurrentUserReferralCode());
        }
    }

    /**
     * isTooltipShown stops a tap and the delayed call from showing the tooltip twice.
     */
    private void showTooltip() {
        if (tipWindow != null && !tipWindow.isTooltipShown()) {
            tipWindow.showTooltip(findViewById(R.id.tooltipText));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks by view id; ids not listed fall through and are ignored.
        switch (view.getId()) {
            case R.id.tooltipText:
                showTooltip();
                break;
            case R.id.left_action_bar:
                AppUtils.finishActivity(ReferralActivity.this);
                break;
            case R.id.right_action_bar:
                Intent intent = new Intent(ReferralActivity.this, ReferralNotificationActivity.class);
                // Both objects travel as JSON strings, and a field whose fetch hasn't succeeded
                // yet is serialized as null.
                intent.putExtra("ActiveReferralData", new Gson().toJson(mReferralActivityDetails));
                intent.putExtra("ActivityLogData", new Gson().toJson(mReferralEvents));
                ReferralActivity.this.startActivity(intent);
                AppUtils.startActivity(ReferralActivity.this);
                break;
            case R.id.invite_whatsapp:
            case R.id.invite_facebook:
            case R.id.invite_twitter:
            case R.id.invite_others:
                // ignore repeated share taps within five seconds
                if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                onShareRadioButtonClick(view);
                // Runs after the share action has been started, whichever of the four buttons was
                // tapped.
                BranchAndParseUtils.processPushBeforeReferral(this);
                break;
            case R.id.getReferredBtn:
                // Guards against opening a second dialog while one is shown;
                // dismissGetReferredDialog sets the flag back.
                if (showGetReferred) {
                    showGetReferred = false;
                    showGetReferredDialog();
                }
                break;
            case R.id.termsconditions:
                // The policy screen opens only when a network connection is reported; otherwise a
                // connection-lost dialog is shown.
                if (AppUtils.isConnectingToInternet(this)) {
                    Intent intent2 = new Intent(ReferralActivity.this, ReferralPolicyActivity.class);
                    startActivityForResult(intent2, 2);
                    AppUtils.startActivity(ReferralActivity.this);
                } else {
                    CustomDialogUtil.showInternetLostDialog(this, null);
                }

                break;
        }
    }

    /**
     * Builds a fresh dialog on each call and rebinds the edit field, prompt text and buttons.
     * getReferred, showReferralError and the text watcher use those fields, so none of them may
     * run before this has been called once.
     */
    private void showGetReferredDialog() {
        mGetReferredDialog = new Dialog(this, R.style.PromoCustomDialog);
        mGetReferredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mGetReferredDialog.setContentView(R.layout.promo_dialog);
        getReferred_upper_layout = (RelativeLayout) mGetReferredDialog.findViewById(R.id.promo_upper_layout);
        BounceAnimation bounceAnimation = new BounceAnimation(this);
        bounceAnimation.loadAnimation(getReferred_upper_layout);
        TextView title = (TextView) mGetReferredDialog.findViewById(R.id.title);
        title.setText(getString(R.string.get_referred));
        AppUtils.setFonts(this, getReferred_upper_layout, AppUtils.FontFamily.BARIOL_REGULAR);
        AppUtils.setFonts(this, mGetReferredDialog.findViewById(R.id.btn_layout), AppUtils.FontFamily.BARIOL_BOLD);
        mGetReferredDialog.setCanceledOnTouchOutside(false);
        mReferralCodeEdit = (EditText) mGetReferredDialog.findViewById(R.id.promo_edit);
        // Input is capped at 15 characters and upper-cased as it is typed, which lets normal
        // typing pass the upper-case check in getReferred.
        mReferralCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15), new InputFilter.AllCaps()});
        mReferralCodeEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        mReferralCodeEdit.setEnabled(true);
        mReferralCodeEdit.setPressed(true);
        mReferralCodeEdit.setHint(getString(R.string.get_referral_code));

        applyTxt = (TextView) mGetReferredDialog.findViewById(R.id.apply_txt);
        applyTxt.setText(getString(R.string.type_referral_code));
        mReferralCancelBtn = (Button) mGetReferredDialog.findViewById(R.id.cancel_button);
        mReferralApplyBtn = (Button) mGetReferredDialog.findViewById(R.id.apply_button);
        mReferralApplyBtn.setText(getString(R.string.apply_code));
        // The apply button starts disabled, and the text watcher enables it once non-blank text is
        // entered.
        mReferralApplyBtn.setEnabled(false);
        setApplyTextForSelected(false);
        mReferralCodeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The done action submits only non-empty text but returns true either way, so the
                // default done handling never runs for it.
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (mReferralCodeEdit.getText().length() >= 1) {
                        getReferred();
                    }
                    return true;
                }
                return false;
            }
        });

        mReferralCodeEdit.addTextChangedListener(onReferralCodeTextChangeListener);
        // Returning false lets touches reach the field's normal handling.
        mReferralCodeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mReferralCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissGetReferredDialog();
            }
        });

        mReferralApplyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReferred();
            }
        });
        mGetReferredDialog.show();

        // The keyboard is requested 200 ms after the dialog is shown.
        AppUtils.showKeyboardAfterDelay(ReferralActivity.this, 200);

    }

    /**
     * Hides the keyboard, re-arms the get-referred button and closes the dialog. Both the cancel
     * button and setGetReferredSuccess use it.
     */
    private void dismissGetReferredDialog() {
        AppUtils.hide_keyboard(this);
        showGetReferred = true;
        mGetReferredDialog.dismiss();
    }

    /**
     * Sets the apply button's enabled and selected states to the flag. The edit field is always
     * left enabled and unselected, which clears the error look set by showReferralError.
     */
    private void setApplyTextForSelected(boolean flag) {
        mReferralCodeEdit.setEnabled(true);
        mReferralCodeEdit.setSelected(false);
        if (flag) {
            mReferralApplyBtn.setEnabled(true);
            mReferralApplyBtn.setSelected(true);
        } else {
            mReferralApplyBtn.setEnabled(false);
            mReferralApplyBtn.setSelected(false);
        }
    }

    /**
     * Logs the chosen option to the data layer, Apsalar and BranchAndParseUtils, then builds and
     * starts the share action for the tapped button. The button is unchecked at the end, so the
     * group holds no selection.
     */
    private void onShareRadioButtonClick(View view) {
        int checkedId = view.getId();
        // findViewById with a view's own id returns that view, so this is the tapped button
        // itself.
        RadioButton radioButton = (RadioButton) view.findViewById(view.getId());

        // Used by the first and the generic share paths; it embeds the stored referral link and
        // the maximum discount.
        String shareText = "Hey, check out smartapp on Android! It recommends the cheapest plan for me based on my mobile usage. Install via " + branchPrefManager.getCurrentUserReferralLink() + " to get upto " + getString(R.string.rs) + branchPrefManager.getReferralMaxDiscount() + " cashback on your first recharge.";

        switch (checkedId) {
            case R.id.invite_whatsapp:
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using WhatsApp", "eventVal", 1));
                Apsalar.event("InviteMedium", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using WhatsApp", "eventVal", 1);
                BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_shared_referrallink");
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // The image URI from AppUtils goes along with the text. If no activity in the
                    // set package takes the intent, the exception path shows a snackbar.
                    intent.putExtra(Intent.EXTRA_STREAM, AppUtils.getReferralImageURI(this));
                    intent.setType("image/jpeg");
                    intent.setPackage("com.whatsapp");
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                    Snackbar.make(view.findViewById(R.id.invite_whatsapp), getString(R.string.whatsapp_unavailable), Snackbar.LENGTH_SHORT).show();
                }
                break;

            case R.id.invite_facebook:

                try {

                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using Facebook", "eventVal", 1));
                    Apsalar.event("InviteMedium", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using Facebook", "eventVal", 1);
                    BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_shared_referrallink");
                    // The link preview uses the referral link as its URL, and its description
                    // leaves the link out because the post already carries it.
                    ShareLinkContent content = new ShareLinkContent.Builder()
                            .setContentTitle("smartapp")
                            .setImageUrl(Uri.parse("https://app.example/images/fb-image-2.jpg"))
                            .setContentDescription("Hey, check out smartapp on Android! It recommends the cheapest plan for me based on my mobile usage. Install via this link to get upto " + getString(R.string.rs) + branchPrefManager.getReferralMaxDiscount() + " cashback on your first recharge.")
                            .setContentUrl(Uri.parse(branchPrefManager.getCurrentUserReferralLink()))
                            .build();
                    shareDialog.show(content);

                } catch (Exception e) {
                }
                break;
            case R.id.invite_twitter:
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using Twitter", "eventVal", 1));
                Apsalar.event("InviteMedium", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using Twitter", "eventVal", 1);
                BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_shared_referrallink");
                try {
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_SEND);
                    intent1.setType("text/plain");
                    // The post text joins the promotion, both emoji and the referral link. The
                    // image is addressed as a drawable resource URI inside this package.
                    intent1.putExtra(Intent.EXTRA_TEXT, "Get cheapest plans based on your mobile usage with @exampleapp!" + AppUtils.getEmojiByUnicode(unicodeTADA) + " Enjoy upto " + getString(R.string.rs) + branchPrefManager.getReferralMaxDiscount() + " cashback via " + branchPrefManager.getCurrentUserReferralLink() + AppUtils.getEmojiByUnicode(unicodeTHUMBSUP));
                    intent1.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + getPackageName() + "/drawable/" + "referral_image"));
                    intent1.setPackage("com.twitter.android");
                    startActivityForResult(intent1, 2);
                } catch (Exception e) {
                    Snackbar.make(view.findViewById(R.id.invite_twitter), getString(R.string.twitter_unavailable), Snackbar.LENGTH_SHORT).show();
                }
                break;
            // No package is set on this path, so any app accepting the type can take it; errors
            // here are swallowed without a message.
            case R.id.invite_others:
                try {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using Others", "eventVal", 1));
                    Apsalar.event("InviteMedium", "eventAct", "Refer and Earn", "eventCat", "Referral", "eventLbl", "Invite using Others", "eventVal", 1);
                    BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_shared_referrallink");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("image/jpg");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "smartapp");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + getPackageName() + "/drawable/" + "referral_image"));
                    startActivityForResult(intent, 2);
                } catch (Exception e) {
                }
                break;
        }
        // Clearing the check lets the same button be tapped again and leaves no share option
        // highlighted.
        radioButton.setChecked(false);
    }


    @Override
    protected void onDestroy() {
        // A visible tooltip is closed before the activity goes away.
        if (tipWindow != null && tipWindow.isTooltipShown())
            tipWindow.dismissTooltip();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Drawable referralNotificationIcon;
        // When the newest event time equals the stored last_referral_log_tx value, the plain icon
        // replaces the active one set by fetchReferralActivityLog, and the item is shown and made
        // clickable. A different stored value leaves the icon as it was.
        if (mReferralEvents != null && mReferralEvents.getBody().getReferralList().size() > 0
                && prefManager.getStringValue("last_referral_log_tx", "").equalsIgnoreCase(mReferralEvents.getBody().getReferralList().get(0).getEventTime())) {
            referralNotificationIcon = ContextCompat.getDrawable(this, R.drawable.referral_notif_btn_selector);

            mRightItemOnToolBar.setCompoundDrawablesWithIntrinsicBounds(referralNotificationIcon, null, null, null);
            mRightItemOnToolBar.setVisibility(View.VISIBLE);
            mRightItemOnToolBar.setOnClickListener(this);
        }
        super.onResume();
    }

    /**
     * Binds the toolbar, sets the title and the left item's click, and gives the right item the
     * plain icon while keeping it hidden until the activity log has events.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView leftItemOnToolBar = (ImageView) findViewById(R.id.left_action_bar);
        mRightItemOnToolBar = (TextView) findViewById(R.id.right_action_bar);
        mRightItemOnToolBar.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this, R.drawable.referral_notif_btn_selector), null, null, null);
        mRightItemOnToolBar.setText("");

        title.setText(getString(R.string.refer_earn));
        title.setVisibility(View.VISIBLE);
        mRightItemOnToolBar.setVisibility(View.GONE);

        leftItemOnToolBar.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Selects the edit field for its error look and shakes the dialog's upper layout; both views
     * belong to the most recently built dialog.
     */
    private void showReferralError() {
        mReferralCodeEdit.setSelected(true);

        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
        getReferred_upper_layout.startAnimation(shakeAnim);
    }

    /**
     * Adds one tappable row per referral coupon, plus one for the invitee coupon when it is
     * active. It then hides the coupon group and its label if the group has no rows. Rows are
     * appended to whatever the group already holds.
     */
    private void setReferralData(ReferralActivityDetails referralActivityDetails) {
        // The stored redeemable amount is replaced by the string form of the response value, and
        // kept as it was when that string is empty.
        branchPrefManager.setReferralRedeemableAmount(String.valueOf(referralActivityDetails.getBody().getRedeemableEarnings()) != null && !String.valueOf(referralActivityDetails.getBody().getRedeemableEarnings()).isEmpty() ? String.valueOf(referralActivityDetails.getBody().getRedeemableEarnings()) : branchPrefManager.getReferralRedeemableAmount());

        for (final ReferralActivityDetails.BodyEntity.ReferralListEntity referral : referralActivityDetails.getBody().getReferralList()) {
            // Each row is inflated with no parent. Its click copies that coupon's code to the
            // clipboard and confirms with a snackbar only when the copy reports success.
            final View radioButton = getLayoutInflater().inflate(R.layout.referral_single_item, null);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Redeemable Earnings", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1));
                    Apsalar.event("CopyCouponCode", "eventAct", "Redeemable Earnings", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1);
                    Boolean copied = AppUtils.copyToClipboard(ReferralActivity.this, "GC Code", referral.getReferrerGcCode());
                    if (copied) {
                        Snackbar.make(scrollView, referral.getReferrerGcCode() + " has been copied!", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            TextView couponCode = (TextView) radioButton.findViewById(R.id.coupon_code);
            TextView couponExpiry = (TextView) radioButton.findViewById(R.id.coupon_expiry);
            TextView couponAmount = (TextView) radioButton.findViewById(R.id.coupon_amount);
            couponCode.setText(referral.getReferrerGcCode());
            // Expiry date and amount are shown as received, with "Expires on " and the currency
            // symbol in front.
            couponExpiry.setText("Expires on " + referral.getCouponExpiryDate());
            couponAmount.setText(getString(R.string.rs) + referral.getReferrerGcAmount());
            AppUtils.setFonts(this, radioButton, AppUtils.FontFamily.BARIOL_REGULAR);
            mCouponCodeRadioGroup.addView(radioButton);
        }

        // Adding Invitee Coupon
        if (branchPrefManager.getIsActiveInviteeGC()) {
            // This row shows the user's own coupon code from preferences, no expiry text, and the
            // invitee percentage as its amount; for example, a stored 10 shows "10% CASHBACK".
            final View radioButton = getLayoutInflater().inflate(R.layout.referral_single_item, null);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Redeemable Earnings", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1));
                    Apsalar.event("CopyCouponCode", "eventAct", "Redeemable Earnings", "eventCat", "Referral", "eventLbl", "Tap to copy", "eventVal", 1);
                    Boolean copied = AppUtils.copyToClipboard(ReferralActivity.this, "GC Code", branchPrefManager.getCurrentUserGCCode());
                    if (copied) {
                        Snackbar.make(scrollView, branchPrefManager.getCurrentUserGCCode() + " has been copied!", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            TextView couponCode = (TextView) radioButton.findViewById(R.id.coupon_code);
            TextView couponExpiry = (TextView) radioButton.findViewById(R.id.coupon_expiry);
            TextView couponAmount = (TextView) radioButton.findViewById(R.id.coupon_amount);
            couponCode.setText(branchPrefManager.getCurrentUserGCCode());
            couponExpiry.setText("");
            couponAmount.setText(branchPrefManager.getInviteeReferralPercentage() + "% CASHBACK");
            AppUtils.setFonts(this, radioButton, AppUtils.FontFamily.BARIOL_REGULAR);
            mCouponCodeRadioGroup.addView(radioButton);
        }

        // The section is shown only when at least one row exists.
        if (mCouponCodeRadioGroup.getChildCount() == 0) {
            mCouponCodeRadioGroup.setVisibility(View.GONE);
            findViewById(R.id.lblReferralCoupons).setVisibility(View.GONE);
        } else {
            mCouponCodeRadioGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.lblReferralCoupons).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the earnings summary and coupon list. A non-empty Source shows errors at once as a
     * snackbar, while an empty Source, as ReferralDataLoadTask passes, only records them in
     * errorStr.
     */
    private void fetchReferralData(final String Source) {
        // Reset before the request so that fetchReferralActivityLog can tell whether this fetch
        // has failed.
        this.errorStr = "";

        RestClient restClient = new RestClient("https://app.example/registration-api-1.4", null, this);
        // The user identity and the values 0 and 10 are passed unchanged to the API call.
        restClient.getApiService().getReferralActivityDetails(branchPrefManager.getCurrentBranchUserIdentity(), 0, 10, new Callback<ReferralActivityDetails>() {
            public void handleResponse(ReferralActivityDetails referralActivityObject, Response response) {
                // On a success status, both totals are saved, the response is kept for the
                // notification screen and the rows are built; any other status records the
                // referral-data error.
                if ("1".equals(referralActivityObject.getHeader().getStatus())) {
                    branchPrefManager.setReferralRedeemableAmount(String.valueOf(referralActivityObject.getBody().getRedeemableEarnings()));
                    branchPrefManager.setReferralEarningAmount(String.valueOf(referralActivityObject.getBody().getTotalEarnings()));
                    mReferralActivityDetails = referralActivityObject;
                    setReferralData(referralActivityObject);
                } else {
                    errorStr = getString(R.string.err_referral_data);
                }

                if (!AppUtils.isStringNullEmpty(Source) && !errorStr.isEmpty()) {
                    Snackbar.make(scrollView, errorStr, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                errorStr = getString(R.string.err_referral_data);
                if (!AppUtils.isStringNullEmpty(Source)) {
                    Snackbar.make(scrollView, errorStr, Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void success(ReferralActivityDetails referralActivityObject, Response response) {
                handleResponse(referralActivityObject, response);
            }
        });
    }

    /**
     * Fetches the activity log. On success it keeps the events and shows the toolbar item when
     * there are any, using the active icon when the newest event time differs from
     * last_referral_log_tx.
     */
    private void fetchReferralActivityLog() {
        RestClient restClient = new RestClient("https://app.example/registration-api-1.4", null, this);
        restClient.getApiService().getReferralActivityLog(branchPrefManager.getCurrentBranchUserIdentity(), 0, 10, new Callback<ReferralEvents>() {

            @Override
            public void failure(RetrofitError error) {
                // If the referral-data fetch already recorded an error, the message becomes the
                // combined one; otherwise it is the log-only message.
                if (!errorStr.isEmpty()) {
                    errorStr = getString(R.string.err_referral_combine);
                } else {
                    errorStr = getString(R.string.err_activity_log);
                }
            }

            @Override
            public void success(ReferralEvents referralEvents, Response response) {
                handleResponse(referralEvents, response);
            }

            public void handleResponse(ReferralEvents referralEvents, Response response) {
                if ("1".equals(referralEvents.getHeader().getStatus())) {
                    mReferralEvents = referralEvents;
                    // For example, an empty list hides the item. A list whose first event time is
                    // "X" while the stored value is "Y" shows the item with the active icon.
                    if (mReferralEvents != null && mReferralEvents.getBody().getReferralList().size() != 0) {
                        mRightItemOnToolBar.setVisibility(View.VISIBLE);
                        mRightItemOnToolBar.setOnClickListener(ReferralActivity.this);
                        if (!prefManager.getStringValue("last_referral_log_tx", "").equalsIgnoreCase(referralEvents.getBody().getReferralList().get(0).getEventTime())) {
                            Drawable referralNotificationIcon;
                            referralNotificationIcon = ContextCompat.getDrawable(ReferralActivity.this, R.drawable.referral_notif_active_btn_selector);
                            mRightItemOnToolBar.setCompoundDrawablesWithIntrinsicBounds(referralNotificationIcon, null, null, null);
                        }
                    } else {
                        mRightItemOnToolBar.setVisibility(View.GONE);
                    }
                } else {
                    if (!errorStr.isEmpty()) {
                        errorStr = getString(R.string.err_referral_combine);
                    } else {
                        errorStr = getString(R.string.err_activity_log);
                    }
                }
            }
        });
    }

    /**
     * Cancellation from a progress dialog shown with this activity as listener arrives here and
     * closes mProgressDialog only.
     */
    @Override
    public void OnCancel() {
        dismissProgressDialog();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismissProgressDialog();
            mProgressDialog = null;
        }
    }

    /**
     * Creates the dialog on first use. An existing dialog that isn't showing is shown again with
     * the new message, and one already showing is left as it is.
     */
    public void showVerifyProgressDialog(String Message) {
        if (mVerifyProgressDialog == null) {
            mVerifyProgressDialog = new CustomProgressDialog(this, false);
            mVerifyProgressDialog.showProgress(Message, this);
        } else if (mVerifyProgressDialog != null && !mVerifyProgressDialog.isShowing()) {
            mVerifyProgressDialog.showProgress(Message, ReferralActivity.this);
        }
    }

    public void dismissVerifyProgressDialog() {
        if (mVerifyProgressDialog != null) {
            mVerifyProgressDialog.dismissProgressDialog();
            mVerifyProgressDialog = null;
        }
    }

    /**
     * Hides the keyboard, then submits the code when it is non-empty and already upper case,
     * showing the verify dialog and starting GetUserReferredTask. Otherwise it shows the
     * invalid-code text and the error animation.
     */
    private void getReferred() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mReferralCodeEdit.getWindowToken(), 0);
        String referralCode = String.valueOf(mReferralCodeEdit.getText());

        // For example, "AB12" equals its upper-case form and passes, while "ab12" becomes "AB12",
        // differs and is rejected.
        boolean isUpperCaseVariable = referralCode.equals(referralCode.toUpperCase());

        if (mReferralCodeEdit.getText() != null && mReferralCodeEdit.getText().length() >= 1 && isUpperCaseVariable) {
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Get Referred", "eventCat", "Referral", "eventLbl", "Apply Code", "eventVal", 1));

            showVerifyProgressDialog(getString(R.string.verify_referral_code));
            GetUserReferredTask getUserReferredTask = new GetUserReferredTask();
            getUserReferredTask.execute(referralCode);
        } else {
            applyTxt.setText(getString(R.string.invalid_ref_code));
            showReferralError();
        }
    }

    /**
     * Runs on the GetUserReferredTask background thread, which is why the error path below posts
     * to the UI thread.
     */
    private void getUserReferred(String referralCode) {
        RestClient restClient = new RestClient("https://app.example/registration-api-1.4", null, this);
        // The typed code goes out with the signed-in user's details. A null or empty result (no
        // one signed in) shows the error on the main thread, and no request is made.
        String emailId = BranchAndParseUtils.getReferredData(this, referralCode);
        if (emailId == null || emailId.isEmpty()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissVerifyProgressDialog();
                    showReferralError();
                }
            });
        } else {
            // On a success status, records the referrer details and referred flags, closes the
            // dialogs, refreshes earnings and referrer details, hides the get-referred button and
            // saves UTM data once the advertising id arrives.
            restClient.getApiService().getReferred(emailId, new Callback<GetReferredDetails>() {
                public void handleResponse(GetReferredDetails getReferredDetails, Response response) {
                    if ("1".equals(getReferredDetails.getHeader().getStatus())) {
                        branchPrefManager.setReferralBranchUserName(getReferredDetails.getBody().getReferredBy());
                        branchPrefManager.setReferralBranchUserIdentity(getReferredDetails.getBody().getReferrerId());
                        // Only the exact string "1" turns the invitee coupon flag on.
                        branchPrefManager.setIsActiveInviteeGC(getReferredDetails.getBody().getIsActiveInviteeGC().equals("1") ? true : false);
                        branchPrefManager.setCurrentUserGCCode(getReferredDetails.getBody().getInviteeGC());
                        branchPrefManager.setIsReferredUser(true);
                        branchPrefManager.setIsReferredDevice(1);
                        branchPrefManager.setIsReferredNumber(1);
                        BranchAndParseUtils.subscribeAndEventTrackForUA(ReferralActivity.this, "user_getreferred");
                        dismissVerifyProgressDialog();
                        setGetReferredSuccess();
                        BranchAndParseUtils.fetchReferralEarnings(ReferralActivity.this);
                        BranchAndParseUtils.fetchReferrerBranchDetails(ReferralActivity.this);
                        getReferredBtn.setVisibility(View.GONE);
                        AdvertisingIdTask advertisingIdTask = new AdvertisingIdTask(ReferralActivity.this);
                        SharedPrefManager sharedPrefManager = new SharedPrefManager(ReferralActivity.this);
                        // These preference writes must come before saveGetReferred, which reads
                        // them back when it builds the UTM record.
                        sharedPrefManager.setStringValue("utm_medium", UTM_MEDIUM_VALUE);
                        sharedPrefManager.setStringValue("utm_source", UTM_SOURCE_VALUE);
                        advertisingIdTask.getAdvertisingId(new AdvertisingIdTask.AdvertisingIdListener() {
                            @Override
                            public void advertisingId(String GoogleId) {
                                saveGetReferred(GoogleId);
                            }
                        });
                    } else {
                        dismissVerifyProgressDialog();
                        // When the server sent error messages, the first one replaces the prompt
                        // text before the error animation runs.
                        if (!getReferredDetails.getHeader().getErrors().getErrorList().isEmpty()) {
                            applyTxt.setText(getReferredDetails.getHeader().getErrors().getErrorList().get(0).getMessage());
                        }
                        showReferralError();
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    dismissVerifyProgressDialog();
                    // A transport failure shows a generic server-error dialog whose OK does
                    // nothing further.
                    CustomDialogUtil.showAlertDialogCancleOutside(ReferralActivity.this, getString(R.string.error), getString(R.string.server_error), new DialogOkClickListner() {
                        @Override
                        public void onOKClick(String message) {

                        }
                    });
                }

                @Override
                public void success(GetReferredDetails getReferredDetails, Response response) {
                    handleResponse(getReferredDetails, response);

                }
            });
        }
    }

    /**
     * Builds a UTM record from device ids, app version, timestamps, the user id and the stored utm
     * values, then saves it through RealmUTMmanager. A null advertising id skips saving.
     */
    private void saveGetReferred(String GoogleId) {
        SharedPrefManager sharedPrefManager = new SharedPrefManager(ReferralActivity.this);
        if (GoogleId != null) {
            UtmEntryData fcmData = new UtmEntryData();
            WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifi.getConnectionInfo();
            String macAddress;
            // Missing Wi-Fi connection info gives an empty MAC address string.
            if (null != wifiInfo) {
                macAddress = wifiInfo.getMacAddress();
            } else {
                macAddress = "";
            }

            // The captured, last-open and last-update times are each set to the current time, and
            // the tag is fixed to app_open.
            fcmData.setAndroidId(SDKUtils.getAndroidId(ReferralActivity.this))
                    .setAppVersion(AppUtils.getAppVersionName(ReferralActivity.this))
                    .setCapturedTime(new Date())
                    .setGoogleAdId(GoogleId)
                    .setLastAppOpenTimestamp(new Date())
                    .setLastUpdateTime(new Date())
                    .setTag("app_open")
                    .setSsoId(AppUtils.getSSOUserId(ReferralActivity.this))
                    .setUtmMedium(sharedPrefManager.getStringValue("utm_medium", "organic"))
                    .setUtmSource(sharedPrefManager.getStringValue("utm_source", "direct"))
                    .setMacAddress(macAddress);
            // setSimData receives the record before saveUTMData persists it.
            RealmUTMmanager.setSimData(ReferralActivity.this, fcmData);

            RealmUTMmanager.getInstance(ReferralActivity.this).saveUTMData(fcmData, ReferralActivity.this);

        }
    }

    /**
     * Composes the congratulation text from the referrer name, invitee percentage and maximum
     * discount, closes the code dialog and shows the text in an alert.
     */
    private void setGetReferredSuccess() {
        String message = "Your cashback from " + branchPrefManager.getReferralBranchUserName() + " is here! Automatically enjoy a " + branchPrefManager.getInviteeReferralPercentage() + "% cashback upto a maximum of " + getString(R.string.rs) + branchPrefManager.getReferralMaxDiscount() + " on your first recharge.";
        String text = getString(R.string.congrats);
        dismissGetReferredDialog();
        CustomDialogUtil.showAlertDialog(this, text, message, null);
    }

    /**
     * Moves getUserReferred off the main thread, taking the code as its only parameter.
     */
    private class GetUserReferredTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            getUserReferred(params[0]);
            return null;
        }
    }

    /**
     * Runs both fetches in order on a background thread, so fetchReferralData resets errorStr
     * before fetchReferralActivityLog reads it.
     */
    private class ReferralDataLoadTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            fetchReferralData("");
            fetchReferralActivityLog();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Shows whatever error text errorStr holds when the background work returns; text that
            // callbacks set after that point is not shown here.
            if (!errorStr.isEmpty()) {
                Snackbar.make(scrollView, errorStr, Snackbar.LENGTH_SHORT).show();
            }
        }
    }
}
