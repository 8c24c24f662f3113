package com.soltabex.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.RechargerApplication;
import com.soltabex.activity.HomeActivity;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.BackendUserParser;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.BundleConstants;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.newfragments.items.CallUsageItemView;
import com.soltabex.newfragments.items.DataUsageItemView;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CardRealmUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.Message;
import com.soltabex.widgets.RoundedImageView;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own TextWatcher for the code field and its own click listener for the back
 * arrow, the timer label, the phone text and the edit pen, so onClick tells them apart by view id.
 */
public class OTPwaitScreen extends BaseActivity implements TextWatcher, View.OnClickListener {
    private static final String SCREEN_NAME = "OTP Verification";
    /**
     * The broadcast action listened for in onResume and again after a resend click; the receiver
     * reads the message text from the BundleConstants.SMS_MESSAGE extra.
     */
    private final String ACTION_SMS_RECEIVED = "OTP_RECEIVED";
    /**
     * Assigned in onStart and used by the Done-key handler and by onClick, so analytics pushes
     * rely on onStart having run first.
     */
    private DataLayer mDataLayer;
    /**
     * Holds the last numeric code parsed from an activation response in
     * handleResponserOfActivateUserMobile.
     */
    private int responseCode = 0;
    private ImageView num_edit_pen;
    private TextView dotter_phone_tv;
    private RoundedImageView profileimg;
    private ImageView loadingImg;
    private TextView mHeaderTitleTextView, mHeaderSubTitleTextView;
    private TextView mOTPExpiresTextView;
    /**
     * Counts countdown ticks since the timer was last started, so with a one-second interval it is
     * roughly the number of elapsed seconds; only a successful resend sets it back to 0.
     */
    private int sec = 0;
    private EditText OTPEditText;
    /**
     * The code parsed from the last handled SMS; both activation calls send it instead of the
     * field text while autodetectEnable is true.
     */
    private String smsotp;
    private LinearLayout llmain;
    /**
     * Chooses the source of the submitted code: true sends smsotp, false sends the typed text. It
     * is set to false once the field holds six characters, and set back to true by the Done key
     * when fewer are typed.
     */
    private boolean autodetectEnable = true;
    private Animation mAnimation;
    /**
     * Set to true as soon as an SMS yields a code, and the receiver drops every later broadcast
     * while it stays true; a failed parse and a resend click set it back to false.
     */
    private boolean isAuthenticationStarted = false;
    /**
     * Signup details passed in the "signup_obj" extra; activateUserMobileNumber sends them as JSON
     * and takes the ticket id from them.
     */
    private ProxyLoginUser.SignupEntity signup_obj;
    /**
     * Comes from the USER_SSO extra or, when that is missing, from the "user_data" preference; it
     * supplies the SSO id when no add-mobile response is held.
     */
    private ProxyLoginUser.SoResponseEntity ssouser;
    private SharedPrefManager pref;
    /**
     * Value of the "mobile" extra; addMobileNumberWebService overwrites it with the onboarding
     * number when it is empty.
     */
    private String intentmobile = null;
    /**
     * Value of the "phone" extra, shown only when neither the "mobile" extra nor the onboarding
     * number is set.
     */
    private String phoneNumber = null;
    private boolean mobileActivated = false;
    private Gson gson;
    private CustomProgressDialog progressDialog;
    /**
     * The add-mobile response, taken from the BEAN extra or from a successful resend. When it is
     * non-null, its mobile and SSO id replace the onboarding number and ssouser in both activation
     * requests.
     */
    private ProxyLoginUser.AddMobileApiEntity mUserRegistrationSSO;
    private BranchPrefManager branchPrefManager;
    /**
     * ssoId and updated_phone copy the SSO id and mobile out of mUserRegistrationSSO, so
     * callUpdateActivateNumber can patch the stored user when the server returns an empty body.
     */
    private String ssoId;
    private String updated_phone;

    /**
     * Submits the code for the "update_profile" flow to the SSO activate endpoint and hands the
     * parsed reply to handleResponserOfActivateUserMobile. Unlike activateUserMobileNumber, it
     * cancels the countdown, so the view stops switching and the resend link does not appear while
     * the request runs.
     */
    private void callUpdateActivateNumber() {
        try {
            AppUtils.hide_keyboard(this);
            if (AppUtils.isConnectingToInternet(this)) {
                loadingImg.setVisibility(View.GONE);
                loadingImg.clearAnimation();
                // Cancelling here keeps onTick from bringing the loader or the manual view back,
                // and keeps onFinish from enabling resend during the call.
                countdown_timer.cancel();
                progressDialog.showProgress();
                RestClient client = new RestClient("https://sso.example/sso/app", null, this);
                String mobileotp;
                // When autodetectEnable is false the typed text is used with every whitespace run
                // removed, so "12 34 56" becomes "123456"; otherwise the code parsed from the SMS
                // is sent.
                if (!autodetectEnable) {
                    mobileotp = OTPEditText.getText().toString().trim().replaceAll("\\s+", "");
                } else {
                    mobileotp = smsotp;
                }
                Map<String, String> map = new HashMap<>();
                // With no add-mobile response, the number comes from the "onboarding_number"
                // preference and the SSO id from ssouser, which must then be non-null or the outer
                // catch ends the call.
                if (mUserRegistrationSSO == null) {
                    map.put("mobile", pref.getStringValue("onboarding_number"));
                    map.put("ssoid", ssouser.getUserId());
                } else {
                    map.put("mobile", mUserRegistrationSSO.getMobile());
                    map.put("ssoid", mUserRegistrationSSO.getSsoid());
                    ssoId = mUserRegistrationSSO.getSsoid();
                    updated_phone = mUserRegistrationSSO.getMobile();
                }
                map.put("mobilecode", mobileotp);
                map.put("siteid", getString(R.string.site_id));
                map.put("channel", getString(R.string.channels));
                map.put("force", "true");
                map.put("getticket", "true");
                // The ticket id here comes from the launching intent's "ticketid" extra, not from
                // signup_obj as in activateUserMobileNumber.
                map.put("ticketid", getIntent().getStringExtra("ticketid"));

                client.getApiService().activateMobileNumber(map, new Callback<ProxyLoginUser.SoResponseEntity>() {
                    @Override
                    public void success(ProxyLoginUser.SoResponseEntity soResponseEntity, Response response) {
                        try {
                            // A non-null reply is dispatched by its code. A null reply is rebuilt
                            // from the stored "user_data" JSON with the SSO id and mobile from the
                            // add-mobile response, but only when that response exists.
                            if (soResponseEntity != null) {
                                handleResponserOfActivateUserMobile(soResponseEntity);
                            } else {
                                ProxyLoginUser.SoResponseEntity soObj = new Gson().fromJson(pref.getStringValue("user_data"), ProxyLoginUser.SoResponseEntity.class);
                                if (mUserRegistrationSSO != null) {
                                    soObj.setUserId(ssoId);
                                    soObj.setVerifiedMobile(updated_phone);
                                    handleResponserOfActivateUserMobile(soObj);
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the reply, including a missing stored
                            // user, hides the progress dialog and shows the generic server error.
                            e.printStackTrace();
                            progressDialog.dismissProgressDialog();
                            Message.message(llmain, getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        try {
                            if (retrofitError != null && retrofitError.getCause() != null) {
                                SmartLog.w("RetrofitError: ", retrofitError.getCause().toString());
                            }
                            progressDialog.dismissProgressDialog();
                            Message.message(llmain, getString(R.string.server_error));
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                Message.message(llmain, getString(R.string.no_internet));
                // Offline, a dialog is shown whose retry runs this whole method again, so
                // connectivity is checked once more and the request map is rebuilt from the
                // current field text.
                CustomDialogUtil.showInternetLostDialog(this, new InternetConnectionListener() {
                    @Override
                    public void onGoToSettingsClick() {

                    }

                    @Override
                    public void onRetryClick() {
                        callUpdateActivateNumber();
                    }
                });
            }
        } catch (Exception e) {
            // A failure while building the request, for example a null ssouser, only hides the
            // progress dialog; no message is shown on this path.
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the SMS receiver that onResume and the resend click register, then hides any
        // progress dialog still on screen.
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        progressDialog.dismissProgressDialog();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Turns the timer label into a clickable, blinking "resend" link that onClick handles under
     * R.id.timer_otp. It is called when the countdown finishes and when the server rejects the
     * code (402).
     */
    private void enableResendOTP() {
        mOTPExpiresTextView.setTextColor(ContextCompat.getColor(OTPwaitScreen.this, R.color.signin_button_normal));
        mOTPExpiresTextView.startAnimation(AppUtils.FadeInFadeOutAnimation());
        mOTPExpiresTextView.setText(getString(R.string.resend_otp));
        AppUtils.hide_keyboard(this);
        mOTPExpiresTextView.setEnabled(true);
        mOTPExpiresTextView.setClickable(true);
    }

    /**
     * Binds the views, fills in the header and phone line, wires the listeners, and starts the
     * loader animation and countdown. It reads pref, intentmobile and phoneNumber, so onCreate
     * must set them before calling it.
     */
    private void initView() {
        final ImageView actionBar_back = (ImageView) findViewById(R.id.left_action_bar);
        mHeaderTitleTextView = (TextView) findViewById(R.id.header_title);
        mHeaderSubTitleTextView = (TextView) findViewById(R.id.header_sub_title);
        mOTPExpiresTextView = (TextView) findViewById(R.id.timer_otp);
        OTPEditText = (EditText) findViewById(R.id.char_otp);
        num_edit_pen = (ImageView) findViewById(R.id.edit_pen);
        dotter_phone_tv = (TextView) findViewById(R.id.dotted_phone);
        profileimg = (RoundedImageView) findViewById(R.id.profile_img_round);
        llmain = (LinearLayout) findViewById(R.id.activity_otp_wait);

        actionBar_back.setOnClickListener(this);
        mOTPExpiresTextView.setOnClickListener(this);

        mHeaderTitleTextView.setText(getString(R.string.verifying_your_number));
        mHeaderSubTitleTextView.setText(getString(R.string.otp_sent_on_mobile));

        if (getIntent() != null) {
            // The phone shown is "+91" followed by the "mobile" extra, or else the
            // "onboarding_number" preference, or else the "phone" extra; for example, with no
            // "mobile" extra and a stored "9000000000" it reads "+91 9000000000".
            if (AppUtils.isStringNullEmpty(intentmobile)) {
                if (!TextUtils.isEmpty(pref.getStringValue("onboarding_number")))
                    dotter_phone_tv.setText("+" + 91 + " " + pref.getStringValue("onboarding_number"));
                else
                    dotter_phone_tv.setText("+" + 91 + " " + phoneNumber);
            } else
                dotter_phone_tv.setText("+" + 91 + " " + intentmobile);
            // In the "update_profile" flow the number cannot be changed here: its background is
            // cleared and the pen is hidden. Any other or missing "from" value makes the number
            // and the pen open VerifyMobileNumber.
            if (getIntent().getStringExtra("from") != null) {
                String from = getIntent().getStringExtra("from");
                if (from != null && !from.equalsIgnoreCase("update_profile")) {

                    dotter_phone_tv.setOnClickListener(this);
                    num_edit_pen.setOnClickListener(this);
                } else {
                    // setBackground only exists from API 16, so older devices go through the
                    // deprecated setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        dotter_phone_tv.setBackgroundDrawable(null);
                    } else {
                        dotter_phone_tv.setBackground(null);
                    }
                    num_edit_pen.setVisibility(View.GONE);
                }
            } else {
                dotter_phone_tv.setOnClickListener(this);
                num_edit_pen.setOnClickListener(this);
            }
        }

        OTPEditText.addTextChangedListener(this);

        OTPEditText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done key does not submit by itself. With exactly six characters it switches
                // to typed-code mode, logs the analytics event and consumes the key, and
                // submission comes from onTextChanged when the text reached six. Otherwise it
                // restores SMS mode and prompts for the code.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (OTPEditText.getText().toString().trim().length() == 6) {
                        autodetectEnable = false;
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct",
                                        "OTP", "eventCat", "Signup", "eventLbl", "Confirm your number",
                                        "eventVal",
                                        1
                                )
                        );
                        return true;
                    } else {
                        autodetectEnable = true;
                        Snackbar.make(llmain, getString(R.string.enter_otp), Snackbar.LENGTH_LONG).show();
                    }
                }
                return false;
            }
        });

        // The loader spins from the start; onTick then shows or hides it, and the activation calls
        // clear its animation.
        loadingImg = (ImageView) findViewById(R.id.loader_img);
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation);
        loadingImg.startAnimation(mAnimation);
        // The countdown starts once here and is restarted only by a successful resend in
        // addMobileNumberWebService.
        countdown_timer.start();
    }

    /**
     * Marks authentication as started before anything else, so the receiver ignores further SMS
     * even when this screen is not the resumed activity and the code is dropped.
     */
    private void processSms(String smsotp) {
        isAuthenticationStarted = true;
        // Acts only when the application's getActivityResumed() returns this instance, so a code
        // that arrives while another screen is in front is discarded.
        if (RechargerApplication.getGlobalInstance().getActivityResumed() == OTPwaitScreen.this) {
            this.smsotp = smsotp;
            // In SMS mode the code is submitted at once. In typed mode it is only put into the
            // field, and onTextChanged submits it if it has six characters.
            if (autodetectEnable == true) {
                if (!AppUtils.isStringNullEmpty(getIntent().getStringExtra("from"))
                        && getIntent().getStringExtra("from").equalsIgnoreCase("update_profile"))
                    callUpdateActivateNumber();
                else
                    activateUserMobileNumber();
            } else {
                OTPEditText.setText(smsotp);
            }
        }
    }

    /**
     * Extracts the code as the six characters right after the fixed prefix and removes any spaces
     * from them. For example, a message that is the prefix followed by "48 2913" yields "48 291"
     * and then "48291".
     */
    private void readSms(String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                // the 6-digit code follows this fixed prefix in the SMS text
                String codeWord = "Verification code for your mobile is ";
                // A message shorter than the prefix plus six characters makes substring throw,
                // which lands in the catch below.
                String code = message.substring(codeWord.length(), codeWord.length() + 6);
                if (code.length() != 0) {
                    if (code.contains(" "))
                        code = code.replace(" ", "");
                    processSms(code);
                }
            } catch (Exception e) {
                // Resetting the flag lets the receiver read the next SMS, and the dialog points
                // the user to the resend link.
                isAuthenticationStarted = false;
                e.printStackTrace();
                CustomDialogUtil.showAlertDialog(OTPwaitScreen.this, getString(R.string.error), "Some error occurd, try resending OTP", null);

            }

        }

    }

    /**
     * Ends the screen according to the "from" extra. Callers that started it for a result get
     * RESULT_OK with "from" echoed back, referral and number-verification flows reopen
     * HomeActivity on tab 2, and any other value, or no "from" at all, reopens HomeActivity on tab
     * 1 with a refresh flag.
     */
    private void sendBackResult() {
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from");
            if (from != null) {
                // These callers, and the group in the next branch, only need to know that
                // verification succeeded, so they get RESULT_OK with "from" and the screen closes.
                if (from.equalsIgnoreCase("browse_plan") || from.equalsIgnoreCase(OrderHistoryScreen.class.getName())
                        || from.equalsIgnoreCase(ComboRecommendation.class.getName())
                        || from.equalsIgnoreCase(WalletStatementActivity.class.getName())
                        || from.equalsIgnoreCase("WalletFragment")) {
                    Intent intent = new Intent();
                    intent.putExtra("from", from);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (from.equalsIgnoreCase("CardRechargeFragment") ||
                        from.equalsIgnoreCase("CardRechargeFragment_VSERV") ||
                        from.equalsIgnoreCase("refer_earn") ||
                        from.equalsIgnoreCase("get_referred")) {


                    Intent intent = new Intent();
                    intent.putExtra("from", from);
                    setResult(RESULT_OK, intent);
                    finish();

                } else if (from.equalsIgnoreCase("ReferralFragment")) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), HomeActivity.class);
                    // CLEAR_TOP together with NEW_TASK brings an existing HomeActivity to the
                    // front and removes the screens above it, instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected_pos", 2);
                    intent.putExtra("refreshHomeScreen", true);
                    // Each launch gets an action string made from the current time in
                    // milliseconds, so no two of these intents share an action.
                    intent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                    startActivity(intent);
                    finish();
                } else if (from.equalsIgnoreCase("recent_contact_screen")) {
                    finish();
                    AppUtils.startActivity(OTPwaitScreen.this);
                } else if (from.equalsIgnoreCase("update_profile")) {
                    finish();
                    AppUtils.finishActivity(this);
                } else if (from.equalsIgnoreCase(VerifyMobileNumber.class.getName())) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected_pos", 2);
                    intent.putExtra("refreshHomeScreen", true);
                    startActivity(intent);
                    AppUtils.finishActivity(this);
                } else if (from.equalsIgnoreCase(CallUsageItemView.class.getName()) || from.equalsIgnoreCase(DataUsageItemView.class.getName())) {
                    Intent intent = new Intent();
                    intent.putExtra("from", from);
                    // Usage-item callers get back the SIM slot, defaulting to 1, and the selected
                    // plan they passed in, so they can resume where they left off.
                    intent.putExtra("sim_no", getIntent().getIntExtra("sim_no", 1));
                    intent.putExtra("selectedPlan", getIntent().getStringExtra("selectedPlan"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected_pos", 1);
                    intent.putExtra("refreshHomeScreen", true);
                    startActivity(intent);
                    AppUtils.finishActivity(this);
                }

            } else {
                if ("MyWalletLogin".equalsIgnoreCase(from)) {
                    if (HomeActivity.getInstance() != null)
                        HomeActivity.getInstance().launchWalletScreen();
                    AppUtils.finishActivity(this);
                } else if ("RefferalLogin".equalsIgnoreCase(from)) {
                    if (HomeActivity.getInstance() != null)
                        HomeActivity.getInstance().launchReferralScreen();
                    AppUtils.finishActivity(this);

                } else if (CallUsageItemView.class.getName().equalsIgnoreCase(from) || DataUsageItemView.class.getName().equalsIgnoreCase(from)) {
                    Intent intent = new Intent();
                    intent.putExtra("from", from);
                    intent.putExtra("sim_no", getIntent().getIntExtra("sim_no", 1));
                    intent.putExtra("selectedPlan", getIntent().getStringExtra("selectedPlan"));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected_pos", 1);
                    intent.putExtra("refreshHomeScreen", true);
                    startActivity(intent);
                    AppUtils.finishActivity(this);
                }

            }

        }
    }

    /**
     * Called on every tick before the 40th and after a resend: it hides the entry field and shows
     * the spinning loader under the "verify phone" title.
     */
    private void showAutoDetectView() {
        mHeaderTitleTextView.setText(getString(R.string.verify_phone_txt));
        OTPEditText.setVisibility(View.INVISIBLE);

        mAnimation.start();
        loadingImg.setVisibility(View.VISIBLE);
    }

    /**
     * Called on every tick from the 40th onward and when the code is rejected; it stops the
     * loader, shows the entry field and asks for focus each time.
     */
    private void showManualOTPView() {
        mHeaderTitleTextView.setText(getString(R.string.help_us_out_here));

        mAnimation.cancel();
        loadingImg.setVisibility(View.GONE);
        OTPEditText.setVisibility(View.VISIBLE);
        OTPEditText.requestFocus();
    }

    /**
     * Pushes the verified user's name, mobile, SSO id, e-mail and picture URL to the registration
     * backend. Status "1" stores "user_data" and "backend_mobile" and then calls sendBackResult;
     * any other status clears the field and reports that the profile could not be updated.
     */
    private void updateUserProfileinDb(final ProxyLoginUser.SoResponseEntity soResponse) {
        try {
            RestClient client = new RestClient("https://api.example/registration-api-1.4", null, OTPwaitScreen.this);
            String firstName = soResponse.getFirstName();
            String lastname = soResponse.getLastName();
            String ssourl_id = soResponse.getUserId();
            String emailid = soResponse.getPrimaryEmailId();
            String phone = soResponse.getVerifiedMobile();
            String profileimgstr = AppUtils.getUserProfilePicUrl(this, soResponse);
            client.getApiService().updateUserInSmartAppdb(firstName, lastname, phone, ssourl_id, emailid, profileimgstr, new Callback<BackendUserParser>() {
                @Override
                public void success(BackendUserParser backendUserParser, Response response) {
                    // The status compare assumes the reply and its header are non-null; if they
                    // are not, the exception is thrown inside the Retrofit callback and the outer
                    // try here does not catch it.
                    if (backendUserParser.getHeader().getStatus().equalsIgnoreCase("1")) {
                        pref.setStringValue("user_data", new Gson().toJson(soResponse));
                        pref.setStringValue("backend_mobile", soResponse.getVerifiedMobile());
                        pref.setStringValue("user_data", new Gson().toJson(soResponse));
                        sendBackResult();

                    } else {
                        OTPEditText.setText("");
                        progressDialog.dismissProgressDialog();
                        Message.message(llmain, getString(R.string.couldnt_update_profile));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismissProgressDialog();
                    if (error != null && error.getCause() != null)
                        SmartLog.e("update failure", error.getCause().toString());
                    // The retry dialog appears only when the device is offline, and its retry
                    // reposts the same profile. In every failure case the field is cleared and the
                    // message is shown.
                    if (!AppUtils.isConnectingToInternet(OTPwaitScreen.this)) {
                        AppUtils.hide_keyboard(OTPwaitScreen.this);
                        CustomDialogUtil.showInternetLostDialog(OTPwaitScreen.this, new InternetConnectionListener() {
                            @Override
                            public void onGoToSettingsClick() {

                            }

                            @Override
                            public void onRetryClick() {
                                updateUserProfileinDb(soResponse);
                            }
                        });
                    }
                    OTPEditText.setText("");
                    Message.message(llmain, getString(R.string.couldnt_update_profile));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
        }
    }

    /**
     * Submits the code for every flow except "update_profile". It sends the SSO fields plus the
     * signup JSON and the onboarding number, circle, provider and SIM type, and passes the
     * combined reply to handleResponserOfUserRegistrationOnSmartApp. The countdown keeps running
     * during the call and is cancelled only when registration succeeds.
     */
    public void activateUserMobileNumber() {

        try {
            AppUtils.hide_keyboard(this);
            if (AppUtils.isConnectingToInternet(this)) {
                loadingImg.setVisibility(View.GONE);
                loadingImg.clearAnimation();
                progressDialog.showProgress();
                RestClient client = new RestClient("https://api.example/registration-api-1.4", null, this);
                String mobileotp;
                if (!autodetectEnable) {
                    mobileotp = OTPEditText.getText().toString().trim().replaceAll("\\s+", "");
                } else {
                    mobileotp = smsotp;
                }
                // The request map has the same mobile and SSO id rules as
                // callUpdateActivateNumber, and the same whitespace stripping of a typed code.
                Map map = new HashMap<>();
                if (mUserRegistrationSSO == null) {
                    map.put("mobile", pref.getStringValue("onboarding_number"));
                    map.put("ssoid", ssouser.getUserId());
                } else {
                    map.put("mobile", mUserRegistrationSSO.getMobile());
                    map.put("ssoid", mUserRegistrationSSO.getSsoid());
                    ssoId = mUserRegistrationSSO.getSsoid();
                    updated_phone = mUserRegistrationSSO.getMobile();
                }

                map.put("mobilecode", mobileotp);

                map.put("siteid", getString(R.string.site_id));
                map.put("channel", getString(R.string.channels));
                map.put("force", "true");
                map.put("getticket", "true");
                map.put("signup", gson.toJson(signup_obj, ProxyLoginUser.SignupEntity.class));
                // The ticket id is read in its own try so that a missing signup_obj does not abort
                // the request; the map then simply has no "ticketid" entry.
                try {
                    map.put("ticketid", signup_obj.getTicketId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                map.put("ipAddress", AppUtils.getIPAddress(true));
                map.put("onboardNumber", pref.getStringValue("onboarding_number"));
                // The stored circle and provider ids are ints and are turned into strings by
                // concatenating with "".
                map.put("circleId", "" + pref.getIntValue("onboarding_circle_id"));
                map.put("serviceProviderId", "" + pref.getIntValue("onboarding_provider_id"));
                //checking for postpaid
                if (pref.getStringValue("onboarding_sim_type").equalsIgnoreCase("Postpaid")) {
                    map.put("isPrepaid", "n");
                } else {
                    map.put("isPrepaid", "y");
                }
                client.getApiService().activateMobile(map, new Callback<ProxyLoginUser>() {
                    @Override
                    public void success(ProxyLoginUser proxyLoginUser, Response response) {
                        if (proxyLoginUser != null) {
                            try {
                                // The verified mobile is stored under a key built from the user
                                // id, "<userId>_SHARED_PREFERENCE_SSO_NUMBER", the same key the
                                // 200 case of handleResponserOfActivateUserMobile writes.
                                pref.setStringValue(proxyLoginUser.getSoResponse().getUserId() + "_SHARED_PREFERENCE_SSO_NUMBER", proxyLoginUser.getSoResponse().getVerifiedMobile());
                                handleResponserOfUserRegistrationOnSmartApp(proxyLoginUser.getCompleteRegistrationResponse(), proxyLoginUser.getSoResponse());
                                // "AUTO_OTP" is set only after the registration handler returns
                                // without an exception reaching this catch.
                                pref.setBooleanValue("AUTO_OTP", true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog.dismissProgressDialog();
                                Message.message(llmain, getString(R.string.server_error));
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {
                        if (retrofitError != null && retrofitError.getCause() != null) {
                            SmartLog.w("RetrofitError: ", retrofitError.getCause().toString());
                        }
                        progressDialog.dismissProgressDialog();
                        Message.message(llmain, getString(R.string.server_error));
                    }
                });
            } else {
                CustomDialogUtil.showInternetLostDialog(this, new InternetConnectionListener() {
                    @Override
                    public void onGoToSettingsClick() {

                    }

                    @Override
                    public void onRetryClick() {
                        activateUserMobileNumber();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
        }
    }

    /**
     * Runs for 180000 ms with a tick every 1000 ms, so about 180 ticks. Each tick advances sec,
     * picks the loader or the manual view, and shows the remaining time as mm:ss on a greyed,
     * disabled label.
     */
    CountDownTimer countdown_timer = new CountDownTimer(180000, 1000) {

        public void onTick(long millisUntilFinished) {
            sec += 1;
            // Minutes are taken modulo an hour and seconds modulo a minute; for example, 125000 ms
            // left gives 2 minutes and 125 − 120 = 5 seconds, shown as "02:05".
            String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
            // The keyboard is opened only on the exact 40th tick, when the manual view first
            // appears, and not again on later ticks.
            if (sec == 40) {
                AppUtils.openSoftKeyboard(OTPwaitScreen.this, OTPEditText);
            }
            if (sec >= 40)
                showManualOTPView();
            else
                showAutoDetectView();
            mOTPExpiresTextView.setText(getString(R.string.otp_expires) + " " + hms);
            // Re-disabling the label on every tick keeps it from acting as a resend link until
            // onFinish calls enableResendOTP.
            mOTPExpiresTextView.setTextColor(getResources().getColor(R.color.grey_text_color));
            mOTPExpiresTextView.setEnabled(false);
            mOTPExpiresTextView.setClickable(false);
        }

        public void onFinish() {
            enableResendOTP();
        }
    };

    /**
     * Asks the SSO service to send a new code for the current number. On success it stores the
     * reply in mUserRegistrationSSO, so later activations use its mobile and SSO id, then resets
     * sec and restarts the loader and the countdown. On failure it only hides the progress dialog.
     */
    public void addMobileNumberWebService() {
        try {
            AppUtils.hide_keyboard(this);
            if (AppUtils.isConnectingToInternet(this)) {

                progressDialog.showProgress();
                RestClient client = new RestClient("https://sso.example/sso/app", null, this);
                Map<String, String> map = new HashMap<>();
                    // This local SharedPrefManager hides the field of the same name inside the
                    // block; both are built on the same activity context.
                    SharedPrefManager pref = new SharedPrefManager(this);
                    // Writing the chosen number back to intentmobile makes later resends and the
                    // phone line reuse it.
                    intentmobile = !AppUtils.isStringNullEmpty(intentmobile) ? intentmobile : pref.getStringValue("onboarding_number");
                    map.put("mobile", intentmobile);
                    map.put("ticketid", getIntent().getStringExtra("ticketid"));
                    map.put("channel", getString(R.string.channels));

                client.getApiService().addMobileNumber(map, new Callback<ProxyLoginUser.AddMobileApiEntity>() {
                        @Override
                        public void success(ProxyLoginUser.AddMobileApiEntity addMobileApiEntity, Response response) {
                            mUserRegistrationSSO = addMobileApiEntity;
                            progressDialog.dismissProgressDialog();
                            sec = 0;
                            mAnimation = AnimationUtils.loadAnimation(OTPwaitScreen.this, R.anim.rotate_animation);
                            loadingImg.startAnimation(mAnimation);
                            countdown_timer.start();
                            showAutoDetectView();
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            if (retrofitError != null && retrofitError.getCause() != null)
                                SmartLog.w("RetrofitError: ", retrofitError.getCause().toString());
                            progressDialog.dismissProgressDialog();
                        }
                    });
                }
            else {
                CustomDialogUtil.showInternetLostDialog(this, new InternetConnectionListener() {
                    @Override
                    public void onGoToSettingsClick() {

                    }

                    @Override
                    public void onRetryClick() {
                        addMobileNumberWebService();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
        }
    }

    /**
     * Passes SMS text to readSms only until a code has been taken. An intent without extras would
     * throw inside onReceive, because getExtras() is dereferenced directly.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAuthenticationStarted)
                readSms(intent.getExtras().getString(BundleConstants.SMS_MESSAGE));
        }
    };

    /**
     * Dispatches on the numeric code in an SSO activation reply; a code that is not a number
     * throws, and the catch shows a server error. 200 stores the verified number, fetches the
     * profile picture URL, and then updates the profile or registers the user. 401 also goes to
     * registration, 402 enables resend and shows the manual view, and other codes hide the
     * progress dialog and show a matching message.
     */
    public void handleResponserOfActivateUserMobile(ProxyLoginUser.SoResponseEntity soResponse) {
        try {
            if (soResponse != null) {
                responseCode = Integer.parseInt(soResponse.getCode());
                switch (responseCode) {
                    case 200:

                        pref.setStringValue(soResponse.getUserId() + "_SHARED_PREFERENCE_SSO_NUMBER", soResponse.getVerifiedMobile());
                        AppUtils.getAndStoreProfilePicUrl(OTPwaitScreen.this);
                        // The 200 case acts only when the intent carries extras. "update_profile"
                        // goes to updateUserProfileinDb, while any other or missing "from" value
                        // saves the referral data, subscribes to pushes, fires the sign-up hook
                        // and registers the user.
                        if (getIntent() != null && getIntent().getExtras() != null) {
                            String from = getIntent().getExtras().getString("from");
                            if (from != null) {
                                if (from.equalsIgnoreCase("update_profile")) {
                                    CardRealmUtils.updateCardRank("number_update", 0, 0, OTPwaitScreen.this);
                                    CardRealmUtils.updateCardRank("number_update", 0, 0, OTPwaitScreen.this);
                                    updateUserProfileinDb(soResponse);

                                } else {
                                    BranchAndParseUtils.saveBranchPrefData(getApplicationContext(), soResponse);
                                    BranchAndParseUtils.subscribeToPushChannelOnLogin(getApplicationContext());
                                    BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_registered");
                                    BranchAndParseUtils.initiateSingUpWebHook(getApplicationContext());
                                    userRegistrationOnSmartApp(soResponse);
                                }
                            } else {
                                BranchAndParseUtils.saveBranchPrefData(getApplicationContext(), soResponse);
                                BranchAndParseUtils.subscribeToPushChannelOnLogin(getApplicationContext());
                                BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_registered");
                                BranchAndParseUtils.initiateSingUpWebHook(getApplicationContext());
                                userRegistrationOnSmartApp(soResponse);
                            }
                        }
                        break;
                    // Most error codes below clear the field so that a corrected code reaching six
                    // characters through onTextChanged submits again.
                    case 400:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.invalid_site_id), Snackbar.LENGTH_LONG).show();
                        OTPEditText.setText("");
                        break;
                    case 401:
                        userRegistrationOnSmartApp(soResponse);
                        break;
                    case 402:
                        // The rejected-code case makes resend available at once, even though the
                        // countdown may still be running and will grey the label again on its next
                        // tick.
                        enableResendOTP();
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.invalid_code), Snackbar.LENGTH_LONG).show();
                        showManualOTPView();
                        OTPEditText.setText("");
                        break;
                    case 403:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                        OTPEditText.setText("");
                        break;
                    case 404:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                        OTPEditText.setText("");
                        break;
                    case 405:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.inactive_user), Snackbar.LENGTH_LONG).show();
                        OTPEditText.setText("");
                        break;
                    case 406:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.device_not_found), Snackbar.LENGTH_LONG).show();
                        OTPEditText.setText("");
                        break;
                    case 407:
                        progressDialog.dismissProgressDialog();
                        CustomDialogUtil.showAlertDialog(this, getString(R.string.app_name), getString(R.string.invalid_credentials), null);
                        OTPEditText.setText("");
                        break;
                    case 500:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                        break;
                    default:
                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, R.string.please_try_later, Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(llmain, getString(R.string.no_server_response), Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
            Snackbar.make(llmain, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Applies a registration reply: status 1 stores referral, notification, wallet and
     * payment-hash data, then calls sendBackResult and cancels the countdown. Status 0 shows a
     * message for the first error code. A status that is not a number, or any other failure while
     * reading the body, ends in the catch with a server-error message.
     */
    public void handleResponserOfUserRegistrationOnSmartApp(ProxyLoginUser.CompleteRegistrationResponseEntity completeRegistrationResponse, ProxyLoginUser.SoResponseEntity user) {
        try {
            if (completeRegistrationResponse != null) {
                switch (Integer.parseInt(completeRegistrationResponse.getHeader().getStatus())) {
                    case 1: //success status
                        BranchAndParseUtils.saveBranchPrefData(getApplicationContext(), user);
                        BranchAndParseUtils.subscribeToPushChannelOnLogin(getApplicationContext());
                        BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_registered");
                        BranchAndParseUtils.initiateSingUpWebHook(getApplicationContext());
                        if (completeRegistrationResponse != null && completeRegistrationResponse.getBody() != null) {
                            // The first-transaction and new-device flags arrive as strings and go
                            // through Integer.parseInt, so a non-numeric value jumps to the outer
                            // catch and skips sendBackResult.
                            branchPrefManager.setHasMadeFirstTransaction(Integer.parseInt(completeRegistrationResponse.getBody().getHasDoneFirstTransaction()));
                            branchPrefManager.setCurrentUserReferralCode(completeRegistrationResponse.getBody().getReferralCode());
                            branchPrefManager.setCurrentUserReferralLink(completeRegistrationResponse.getBody().getReferralLink());
                            branchPrefManager.setCurrentUserGCCode(completeRegistrationResponse.getBody().getInviteeGC() == null ? "" : completeRegistrationResponse.getBody().getInviteeGC());
                            // Only the exact string "1" marks the invitee gift code as active;
                            // null or any other value stores false.
                            branchPrefManager.setIsActiveInviteeGC("1".equals(completeRegistrationResponse.getBody().getIsActiveInviteeGC()) ? true : false);
                            if(completeRegistrationResponse.getBody().getPreferences() != null) {
                                // Each notification preference is an int flag, where 1 means on
                                // and any other value means off; they are stored only when the
                                // preferences block is present.
                                branchPrefManager.setTransactionalPushState(completeRegistrationResponse.getBody().getPreferences().getPushTransPref() == 1 ? true : false);
                                branchPrefManager.setPromotionalPushState(completeRegistrationResponse.getBody().getPreferences().getPushPromotionalPref() == 1 ? true : false);
                                branchPrefManager.setEmailNotificationState(completeRegistrationResponse.getBody().getPreferences().getEmailPref() == 1 ? true : false);
                                branchPrefManager.setSMSNotificationState(completeRegistrationResponse.getBody().getPreferences().getSmsPref() == 1 ? true : false);
                            }
                            branchPrefManager.setShowWelcomeMessage(false);
                            branchPrefManager.setIsNewDevice(Integer.parseInt(completeRegistrationResponse.getBody().getIsNewDevice()));
                            branchPrefManager.setIsReferredDevice(completeRegistrationResponse.getBody().getIsReferredDevice());
                            branchPrefManager.setIsReferredNumber(completeRegistrationResponse.getBody().getIsReferredPhNumber());
                            // Without referrer details every referral field is reset to "" and the
                            // user is marked as not referred, so values from an earlier account do
                            // not remain. With details, null fields become "" and the user counts
                            // as referred only when the referrer identity is non-empty.
                            if (completeRegistrationResponse.getBody().getReferrerBranchDetails() != null) {
                                branchPrefManager.setReferralBranchUserIdentity(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity() == null ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity());
                                branchPrefManager.setReferralBranchUserName(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_name() == null ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_name());
                                branchPrefManager.setReferralChannel(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_channel() == null ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_channel());
                                branchPrefManager.setReferralUserImageURL(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_image_url() == null ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_image_url());
                                branchPrefManager.setIsReferredUser(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity() != null && !completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity().isEmpty() ? true : false);
                            } else {
                                branchPrefManager.setReferralBranchUserIdentity("");
                                branchPrefManager.setReferralBranchUserName("");
                                branchPrefManager.setReferralChannel("");
                                branchPrefManager.setReferralUserImageURL("");
                                branchPrefManager.setIsReferredUser(false);
                            }
                            try {
                                // The balance is cast to int before it is stored. If the wallet
                                // block is missing, the exception is caught and a balance of 0 is
                                // stored instead.
                                AppUtils.setWalletAmount((int) completeRegistrationResponse.getBody().getOpenWalletData().getBalanceAmount(), getApplicationContext());
                            } catch (Exception e) {
                                AppUtils.setWalletAmount(0, getApplicationContext());
                            }
                            SharedPrefManager pref = new SharedPrefManager(this);
                            // This local SharedPrefManager hides the field, and from here on it
                            // also receives the hash values.
                            pref.setStringValue("user_data", new Gson().toJson(user));
                            mobileActivated = true;
                            if(completeRegistrationResponse.getBody().getPreferences() != null) {
                                pref.setIntValue("emailPref", completeRegistrationResponse.getBody().getPreferences().getEmailPref());
                                pref.setIntValue("smsPref", completeRegistrationResponse.getBody().getPreferences().getSmsPref());
                            }

                            String wsHash = completeRegistrationResponse.getBody().getWsHash();
                            try {
                                pref.setStringValue(Constants.WS_HASH, wsHash);
                                ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                                Bundle meta = appInfo.metaData;
                                // Stores the merchant id string resource and the user's SSO id
                                // joined by a colon under the "ra:ra" key.
                                pref.setStringValue("ra:ra", getString(R.string.payu_merchant_id) + ":" + user.getUserId());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            String storePaymentHash = completeRegistrationResponse.getBody().getStoredCardsHash();
                            String deleteCardHashString = completeRegistrationResponse.getBody().getDeleteHash();
                            String fetchCardHashString = completeRegistrationResponse.getBody().getFetchCardsHash();
                            String vasCardHashString = completeRegistrationResponse.getBody().getVasCardsHash();
                            String deleteStoreCardCvvHash = completeRegistrationResponse.getBody().getDeleteStoreCardCvvHash();
                            // The five payment hashes from the body are stored under their
                            // Constants keys exactly as received, including null values.
                            pref.setStringValue(Constants.DELETE_STORED_CVV_HASH, deleteStoreCardCvvHash);
                            pref.setStringValue(Constants.DELETE_CARD_HASH, deleteCardHashString);
                            pref.setStringValue(Constants.SAVE_CARD_HASH, storePaymentHash);
                            pref.setStringValue(Constants.FETCH_CARD_HASH, fetchCardHashString);
                            pref.setStringValue(Constants.VAS_CARD_HASH, vasCardHashString);

                        }
                        sendBackResult();
                        countdown_timer.cancel();
                        break;
                    case 0:
                        progressDialog.dismissProgressDialog();
                        // Only the first error in the list is shown; an empty list makes get(0)
                        // throw, and the outer catch then shows a server error.
                        ProxyLoginUser.CompleteRegistrationResponseEntity.HeaderEntity.ErrorsEntity.ErrorListEntity errorObject = completeRegistrationResponse.getHeader().getErrors().getErrorList().get(0);
                        // On any registration error the stored profile picture URL is cleared.
                        pref.setStringValue("gp_profile_url", "");
                        switch (errorObject.getErrorCode()) {
                            case 104:
                                Message.message(llmain, getString(R.string.invalid_sso_id));
                                break;
                            case 105:
                                Message.message(llmain, getString(R.string.invalid_id_mobile));
                                break;
                            case 106:
                                Snackbar.make(llmain, getString(R.string.invalid_first_name), Snackbar.LENGTH_LONG).show();
                                break;
                            case 107:
                                Message.message(llmain, getString(R.string.invalid_length));
                                break;
                            case 108:
                                Message.message(llmain, getString(R.string.invalid_length));
                                break;
                            case 109:
                                Message.message(llmain, getString(R.string.invalid_device_id));
                                break;
                            default:
                                Snackbar.make(llmain, getString(R.string.try_later_account), Snackbar.LENGTH_LONG).show();

                        }
                        break;
                }


            } else {
                // A null registration reply stops the countdown and reports that there was no
                // server response.
                countdown_timer.cancel();
                progressDialog.dismissProgressDialog();
                Snackbar.make(llmain, getString(R.string.no_server_response), Snackbar.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
            Snackbar.make(llmain, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a number verified on the edit screen closes this one; Back there returns here.
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK coming back, regardless of the request code, is passed on to this
            // screen's caller without data.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The resend link clears the field and re-arms SMS reading by resetting the flag and
        // registering the receiver again, then requests a new code. The timer restarts only when
        // that request succeeds.
        if (view.getId() == R.id.timer_otp) {
            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "OTP", "eventCat", "Signup", "eventLbl", "Resend OTP",
                    "eventVal",
                    1
            ));
            Apsalar.event("Signup_ResendOTP", "eventAct", "OTP", "eventCat", "Signup", "eventLbl", "Resend OTP",
                    "eventVal",
                    1 );
            OTPEditText.setText("");
            isAuthenticationStarted = false;
            registerReceiver(broadcastReceiver, new IntentFilter(ACTION_SMS_RECEIVED));
            addMobileNumberWebService();
        } else if (view.getId() == R.id.left_action_bar) {
            AppUtils.finishActivity(this);
        } else if (view.getId() == R.id.dotted_phone || view.getId() == R.id.edit_pen) {
            // Opens the number-editing screen for a result with request code 10, passing on the
            // SSO user, the "from" value and the signup details, so onActivityResult can close
            // this screen once the edited number is verified.
            Intent intent = new Intent(this, VerifyMobileNumber.class);
            intent.putExtra(com.soltabex.constants.BundleConstants.USER_SSO, ssouser);
            intent.putExtra("from", getIntent().getStringExtra("from"));
            intent.putExtra("signup_obj", signup_obj);
            startActivityForResult(intent, 10);
            AppUtils.startActivity(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pref and the two phone extras are set before initView because it reads them. The
        // parcelable extras and the progress dialog are created afterwards, since initView does
        // not use them.
        setContentView(R.layout.otp_wait_layout);
        pref = new SharedPrefManager(this);
        gson = new Gson();
        phoneNumber = getIntent().getStringExtra("phone");
        intentmobile = getIntent().getStringExtra("mobile");
        initView();
        progressDialog = new CustomProgressDialog(this, false);
        branchPrefManager = BranchPrefManager.getInstance(getApplicationContext());
        if (getIntent() != null) {
            this.mUserRegistrationSSO = getIntent().getParcelableExtra(com.soltabex.constants.BundleConstants.BEAN);
            this.ssouser = getIntent().getParcelableExtra(com.soltabex.constants.BundleConstants.USER_SSO);
            signup_obj = getIntent().getParcelableExtra("signup_obj");
        }


        // Without a USER_SSO extra, the user is restored from the "user_data" JSON preference when
        // one is stored; otherwise ssouser stays null.
        if (ssouser == null) {
            if (!AppUtils.isStringNullEmpty(pref.getStringValue("user_data")))
                ssouser = new Gson().fromJson(pref.getStringValue("user_data"), ProxyLoginUser.SoResponseEntity.class);
        }

        // Loads the default avatar when no picture URL can be derived; otherwise it loads the URL
        // and uses the default avatar as placeholder and on error.
        if (AppUtils.isStringNullEmpty(AppUtils.getUserProfilePicUrl(OTPwaitScreen.this, ssouser))) {
            Picasso.with(this).load(R.drawable.account_profile).into(profileimg);
        } else {
            Picasso.with(this).load(AppUtils.getUserProfilePicUrl(OTPwaitScreen.this, ssouser))
                    .placeholder(R.drawable.account_profile).error(R.drawable.account_profile).into(profileimg);
        }


        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);


    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.hide_keyboard(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SMS receiver is registered on every resume, so codes are read only from here on.
        // When offline, a connection dialog without a retry listener is shown.
        registerReceiver(broadcastReceiver, new IntentFilter(ACTION_SMS_RECEIVED));
        if (!AppUtils.isConnectingToInternet(OTPwaitScreen.this))
            CustomDialogUtil.showInternetLostDialog(OTPwaitScreen.this, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The data layer is fetched on every start, so the Done-key and resend handlers always
        // push to a live instance.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }

    /**
     * Submits as soon as the trimmed text is exactly six characters. It switches to typed-code
     * mode first, so the activation call sends the field text, and it routes to the
     * "update_profile" call or the general one. Text that is set by processSms in typed mode comes
     * through here too, and any exception is swallowed.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        try {
            if (OTPEditText.getText().toString().trim().length() == 6) {
                Apsalar.event("OTPVerification", "eventAct", "OTP", "eventCat", "Signup", "eventLbl", "Confirm your number", "eventVal",
                        1
                        );
                autodetectEnable = false;
                if (!AppUtils.isStringNullEmpty(getIntent().getStringExtra("from"))
                        && getIntent().getStringExtra("from").equalsIgnoreCase("update_profile"))
                    callUpdateActivateNumber();
                else
                    activateUserMobileNumber();
                SmartLog.w("Success", "true");
            } else {
                if (OTPEditText != null) {
                    OTPEditText.requestFocus();
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Posts the user, serialised by BranchAndParseUtils.getUserRegistrationData, to the
     * registration backend and passes the reply to handleResponserOfUserRegistrationOnSmartApp. A
     * network failure hides the progress dialog and shows "unable to create profile".
     */
    public void userRegistrationOnSmartApp(final ProxyLoginUser.SoResponseEntity user) {
        try {
            AppUtils.hide_keyboard(this);
            if (AppUtils.isConnectingToInternet(this)) {
                RestClient client = new RestClient("https://api.example/registration-api-1.4", null, this);
                String jsonrequest = BranchAndParseUtils.getUserRegistrationData(getApplicationContext(), user);
                client.getApiService().userRegistrationOnSmartAPP(jsonrequest, new Callback<ProxyLoginUser.CompleteRegistrationResponseEntity>() {
                    @Override
                    public void success(ProxyLoginUser.CompleteRegistrationResponseEntity completeRegistrationResponse, Response response) {

                        handleResponserOfUserRegistrationOnSmartApp(completeRegistrationResponse, user);
                    }

                    @Override
                    public void failure(RetrofitError retrofitError) {

                        progressDialog.dismissProgressDialog();
                        Snackbar.make(llmain, getString(R.string.unable_to_create_profile), Snackbar.LENGTH_LONG).show();

                    }
                });

            } else {
                // Offline, the connection dialog has no retry listener, so the registration is not
                // repeated from here; a new code submission is needed.
                CustomDialogUtil.showInternetLostDialog(this, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (progressDialog != null)
                progressDialog.dismissProgressDialog();
        }
    }
}
