/*
 * Runs social sign-in for a login screen. The user taps the Facebook or Google button, the
 * provider's SDK returns a token, and that token goes out in one registration proxy request along
 * with device, SIM, onboarding and referral data. The server reply picks one of three paths: ask
 * for a mobile number (request 13), open an OTP screen (request 10), or complete registration by
 * writing referral flags, notification preferences, wallet balance and card hashes to preferences.
 * After a completed login, sendBackResult routes back to whichever caller the "from" extra names,
 * then records an app-open event once an advertising id arrives. onActivityResult joins these
 * steps, and actionId remembers which button started the flow so later results resume with the
 * same provider. onCreate must run first, because it creates the preference managers and the
 * progress dialog that every later step uses.
 */
package com.soltabex.screens;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.facebook.FacebookSdk;
import com.ralrolor.mobihelp.Mobihelp;
import com.soltabex.R;
import com.soltabex.RechargerApplication;
import com.soltabex.activity.HomeActivity;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.facebook.FBBean;
import com.soltabex.facebook.FB_Callback;
import com.soltabex.facebook.FacebookLoginClass;
import com.soltabex.googleplus.GPlusBean;
import com.soltabex.googleplus.GPlusImpl;
import com.soltabex.googleplus.GPlusLoginClass;
import com.soltabex.lib.SmartSDK;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.RealmUTMmanager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.model.ProxyLoginUser.AddMobileApiEntity;
import com.soltabex.lib.model.ProxyLoginUser.CompleteRegistrationResponseEntity;
import com.soltabex.lib.model.ProxyLoginUser.SoResponseEntity;
import com.soltabex.lib.model.UtmEntryData;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.newfragments.BaseAccountFragment;
import com.soltabex.newfragments.items.CallUsageItemView;
import com.soltabex.newfragments.items.DataUsageItemView;
import com.soltabex.tasks.AdvertisingIdTask;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.Message;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import io.branch.referral.Branch;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Listens for clicks on the two provider buttons and the toolbar back arrow, and implements
 * FB_Callback so FacebookLoginClass can hand its sign-in outcome back to this screen.
 */
public class LoginSignUpMainActivity extends BaseActivity implements
        View.OnClickListener, FB_Callback {

    /**
     * Sent as the screenName value with the openScreen event that onStart pushes to the data layer
     * and to Apsalar each time the screen starts.
     */
    private static final String SCREEN_NAME = "Login Screen";
    private FacebookLoginClass mFacebookLoginClass;
    private GPlusLoginClass mGPlusLoginClass;
    /**
     * Cached by onLoginSuccess so that a request 13 result can resend the Facebook login together
     * with the number the user entered.
     */
    private FBBean fbBean;
    /**
     * Set when the Google helper delivers its data. Request 12 reuses it to resend the login
     * without a new sign-in, and request 13 resends it with the entered number.
     */
    GPlusBean gPlusBean;

    /**
     * Null until initGoogleLogin runs. onActivityResult uses it to cancel the Google sign-in or to
     * update its UI, and only the cancel path checks it for null.
     */
    private GPlusImpl mUpdateResult;

    /**
     * Created in onCreate. It holds the provider access tokens and the onboarding circle, provider
     * and SIM-type values that go into the request map.
     */
    private SharedPrefManager sharedPrefManager;

    /**
     * Created in onCreate and shown when a request starts. It is dismissed on failure or redirect
     * paths, and onDestroy dismisses it forcibly and sets it to null.
     */
    private CustomProgressDialog progressDialog;
    /**
     * Root layout that anchors every Snackbar and Message. initView assigns it, so it stays null
     * until onCreate has called initView.
     */
    private LinearLayout llmain;

    private BranchPrefManager branchPrefManager;
    private TextView mToolBarTitle;
    private TextView mRightItemOnToolBar;
    /**
     * Holds 0 until a provider button is tapped, then that button's id. Results 12 and 13 compare
     * it with the two button ids, so with 0 neither of them does anything.
     */
    private int actionId = 0;

    /**
     * Assigned in onStart. The success callbacks push their signup analytics events into it.
     */
    private DataLayer mDataLayer;

    /**
     * Creates a new helper on each tap with the app-wide Facebook callback manager. Results that
     * reach onActivityResult's default branch are forwarded to that same manager, and a successful
     * login comes back through onLoginSuccess.
     */
    private void initFacebookLogin() {
        mFacebookLoginClass = new FacebookLoginClass(this, RechargerApplication.getGlobalInstance()
                .getFacebookCallbackManager(), llmain);
        mFacebookLoginClass.facebookLogin();
    }

    /**
     * The anonymous subclass overrides getGPlusData so that, when Google data arrives, the bean is
     * cached, its token is stored under "gp_access_token", and the login request goes out without
     * an onboard number.
     */
    private void initGoogleLogin() {
        mGPlusLoginClass = new GPlusLoginClass(
                LoginSignUpMainActivity.this,
                llmain) {

            @Override
            public void getGPlusData(GPlusBean gPlusObj) {
                gPlusBean = gPlusObj;
                sharedPrefManager.setStringValue("gp_access_token", gPlusObj.getAccessToken());
                socialLoginUsingGooglePlus(gPlusObj, null);
            }
        };
        // Captured before sign-in starts so that onActivityResult has the handler when Google's
        // activity results come back with codes 9000 or 9001.
        mUpdateResult = mGPlusLoginClass.getGplusImpl();
        mGPlusLoginClass.loginGPlus();
    }

    /**
     * Binds the toolbar texts and header labels and routes both provider buttons to onClick.
     * setCustomToolBar reads mToolBarTitle and mRightItemOnToolBar, so this must run before it.
     */
    private void initView() {
        Button btnFb = (Button) findViewById(R.id.facebook_login);
        Button btnGPlus = (Button) findViewById(R.id.google_plus_login);
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);

        // A resource id of 0 removes the toolbar's background.
        toolBar.setBackgroundResource(0);
        mToolBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mRightItemOnToolBar = (TextView) findViewById(R.id.right_action_bar);
        TextView tvHeaderTittle = (TextView) findViewById(R.id.header_title);
        TextView tvHeaderSubTitle = (TextView) findViewById(R.id.header_sub_title);

        btnFb.setOnClickListener(this);
        btnGPlus.setOnClickListener(this);

        // The header texts are fixed here instead of coming from the intent, so every caller sees
        // the same greeting.
        tvHeaderTittle.setText(getString(R.string.hey_there));
        tvHeaderSubTitle.setText(getString(R.string.sign_in_continue));

        llmain = (LinearLayout) findViewById(R.id.activity_login_signup);
    }

    /**
     * Does nothing when adId is null. Otherwise it builds one "app_open" UTM entry from device
     * ids, app version, SSO id, MAC address and OTP mode, with the captured, last-open and
     * last-update times all set to now, and saves it.
     */
    private void saveAppOpenEvent(String adId) {
        if (adId != null) {
            SharedPrefManager preferences = new SharedPrefManager(LoginSignUpMainActivity.this);
            UtmEntryData utmEntryData = new UtmEntryData();
            WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wInfo = wm.getConnectionInfo();
            // Stays an empty string when the Wi-Fi manager reports no connection info.
            String macAddress = "";
            if (wInfo != null) {
                macAddress = wInfo.getMacAddress();
            }
            utmEntryData.setAndroidId(SDKUtils.getAndroidId(LoginSignUpMainActivity.this))
                    .setAppVersion(AppUtils.getAppVersionName(LoginSignUpMainActivity.this))
                    .setCapturedTime(new Date())
                    .setGoogleAdId(adId)
                    .setLastAppOpenTimestamp(new Date())
                    .setLastUpdateTime(new Date())
                    .setTag("app_open")
                    .setMacAddress(macAddress)
                    .setSsoId(AppUtils.getSSOUserId(LoginSignUpMainActivity.this));
            // The AUTO_OTP flag defaults to false, so with no stored flag the mode is "MANUAL".
            if (preferences.getBooleanValue("AUTO_OTP", false)) {
                utmEntryData.setOtpMode("AUTO");
            } else {
                utmEntryData.setOtpMode("MANUAL");
            }
            // Runs before the save, so whatever SIM data it adds to the entry ends up in the
            // stored record.
            RealmUTMmanager.setSimData(LoginSignUpMainActivity.this, utmEntryData);
            // The key is removed after it is read, so the flag only affects this one app-open
            // event.
            preferences.deleteStringKeyVal("AUTO_OTP");
            RealmUTMmanager.getInstance(LoginSignUpMainActivity.this).saveUTMData(utmEntryData, this);
        }
    }

    /**
     * Called after registration completes or an OTP screen returns OK. It matches the "from" extra
     * case-insensitively to choose an exit: return RESULT_OK with "from" echoed, ask HomeActivity
     * to act, relaunch HomeActivity, or just finish. A null "from" simply finishes.
     */
    private void sendBackResult() {
        if (getIntent() != null) {
            String fromClassName = getIntent().getStringExtra("from");
            if (fromClassName != null) {
                if (fromClassName.equalsIgnoreCase("browse_plan")
                        || fromClassName.equalsIgnoreCase(OrderHistoryScreen.class.getName())
                        || fromClassName.equalsIgnoreCase(ComboRecommendation.class.getName())
                        || fromClassName.equalsIgnoreCase(WalletStatementActivity.class.getName())
                        || fromClassName.equalsIgnoreCase("WalletFragment")) {
                    Intent i = new Intent();
                    i.putExtra("from", fromClassName);
                    setResult(RESULT_OK, i);
                    finish();
                } else if (fromClassName.equalsIgnoreCase("CardRechargeFragment")
                        || fromClassName.equalsIgnoreCase("CardRechargeFragment_VSERV")
                        || fromClassName.equalsIgnoreCase("refer_earn")
                        || fromClassName.equalsIgnoreCase("get_referred")) {
                    // If HomeActivity has no live instance, this branch neither acts nor finishes,
                    // so the login screen stays open.
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().doRechargeAfterLogin(getIntent().getStringExtra("from"));
                        finish();
                    }
                } else if (fromClassName.equalsIgnoreCase("ReferralFragment")) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), HomeActivity.class);
                    // CLEAR_TOP with NEW_TASK brings up HomeActivity with tab position 2 and a
                    // refresh flag. The time-based action gives launches at different moments
                    // different action strings.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("selected_pos", 2);
                    intent.putExtra("refreshHomeScreen", true);
                    intent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));
                    startActivity(intent);
                    LoginSignUpMainActivity.this.finish();
                } else if (fromClassName.equalsIgnoreCase("recent_contact_screen")) {
                    AppUtils.finishActivity(LoginSignUpMainActivity.this);
                } else if (fromClassName.equalsIgnoreCase("MyWalletLogin")) {
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().setAccountsLoggedInData();
                        // A "statement" extra equal to 1 opens the wallet statement screen. Any
                        // other value, or no extra at all, opens the wallet screen.
                        if (getIntent().hasExtra("statement")) {
                            if (getIntent().getExtras().getInt("statement") == 1)
                                HomeActivity.getInstance().launchWalletStatementScreen();
                            else
                                HomeActivity.getInstance().launchWalletScreen();
                        } else {
                            HomeActivity.getInstance().launchWalletScreen();
                        }
                    }
                    AppUtils.finishActivity(LoginSignUpMainActivity.this);
                } else if (fromClassName.equalsIgnoreCase("SavedCardsLogin")) {
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().setAccountsLoggedInData();
                        HomeActivity.getInstance().launchSavedCardsScreen();
                    }
                    AppUtils.finishActivity(LoginSignUpMainActivity.this);
                } else if (fromClassName.equalsIgnoreCase("RefferalLogin")) {
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().setAccountsLoggedInData();
                        HomeActivity.getInstance().launchReferralScreen();
                    }
                    AppUtils.finishActivity(LoginSignUpMainActivity.this);
                } else if (fromClassName.equalsIgnoreCase(BaseAccountFragment.class.getSimpleName())) {
                    if (HomeActivity.getInstance() != null) {
                        HomeActivity.getInstance().setAccountsLoggedInData();
                    }
                    AppUtils.finishActivity(LoginSignUpMainActivity.this);
                } else if (fromClassName.equalsIgnoreCase(CallUsageItemView.class.getName()) || fromClassName.equalsIgnoreCase(DataUsageItemView.class.getName())) {
                    Intent i = new Intent();
                    i.putExtra("from", fromClassName);
                    // The SIM number defaults to 1 when the caller gave none. It is echoed back
                    // with the selected plan so the usage screen can resume the same plan.
                    int simNo = getIntent().getIntExtra("sim_no", 1);
                    i.putExtra("sim_no", simNo);
                    String selectedPlan = getIntent().getStringExtra("selectedPlan");
                    i.putExtra("selectedPlan", selectedPlan);
                    setResult(RESULT_OK, i);
                    finish();

                } else {
                    AppUtils.finishActivity(LoginSignUpMainActivity.this);
                }
            } else {
                AppUtils.finishActivity(LoginSignUpMainActivity.this);
            }
        }
        // Runs after every branch above, because finish() does not return from this method. The
        // app-open event is saved whenever the ad id lookup reports a non-null id.
        AdvertisingIdTask task = new AdvertisingIdTask(this);
        task.getAdvertisingId(new AdvertisingIdTask.AdvertisingIdListener() {
            @Override
            public void advertisingId(String adId) {
                saveAppOpenEvent(adId);
            }
        });
    }

    /**
     * Parses the header status as an int. 0 shows the profile-creation error, 1 stores the account
     * data and routes back, and any other number matches no case and leaves the screen as it is. A
     * non-numeric status throws NumberFormatException, which the callers' catch blocks turn into
     * the login-failed message.
     */
    public void handleResponserOfUserRegistrationOnSmartApp(CompleteRegistrationResponseEntity completeRegistrationResponse, SoResponseEntity entity) {

        if (completeRegistrationResponse != null) {

            int responseStatus = Integer.parseInt(completeRegistrationResponse.getHeader().getStatus());

            switch (responseStatus) {
                case 0:
                    progressDialog.dismissProgressDialog();
                    Snackbar.make(llmain, getString(R.string.unable_to_create_profile), Snackbar.LENGTH_LONG).show();
                    return;
                case 1:
                    // Branch prefs are first filled from the SSO entity. Push-channel
                    // subscription, the "user_registered" event and the signup webhook follow
                    // before the server's body fields are stored.
                    BranchAndParseUtils.saveBranchPrefData(getApplicationContext(), entity);
                    //Register with channel on login for push notification activation
                    BranchAndParseUtils.subscribeToPushChannelOnLogin(getApplicationContext());
                    BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_registered");
                    BranchAndParseUtils.initiateSingUpWebHook(getApplicationContext());

                    //Save this has made first successfull transaction in branch prefs
                    branchPrefManager.setHasMadeFirstTransaction(Integer.parseInt(completeRegistrationResponse.getBody().getHasDoneFirstTransaction()));
                    branchPrefManager.setCurrentUserReferralCode(completeRegistrationResponse.getBody().getReferralCode());
                    branchPrefManager.setCurrentUserReferralLink(completeRegistrationResponse.getBody().getReferralLink());
                    branchPrefManager.setCurrentUserGCCode((completeRegistrationResponse.getBody().getInviteeGC() == null ? "" : completeRegistrationResponse.getBody().getInviteeGC()));
                    // Uses "1".equals so that a null flag gives false instead of throwing. Only
                    // the exact string "1" turns the invitee gift code on.
                    branchPrefManager.setIsActiveInviteeGC("1".equals(completeRegistrationResponse.getBody().getIsActiveInviteeGC()) ? Boolean.TRUE : Boolean.FALSE);
                    // Each preference counts as enabled only when the server sends exactly 1. For
                    // example, 0 or 2 both store false.
                    branchPrefManager.setTransactionalPushState(completeRegistrationResponse.getBody().getPreferences().getPushTransPref() == 1 ? Boolean.TRUE : Boolean.FALSE);
                    branchPrefManager.setPromotionalPushState(completeRegistrationResponse.getBody().getPreferences().getPushPromotionalPref() == 1 ? Boolean.TRUE : Boolean.FALSE);
                    branchPrefManager.setEmailNotificationState(completeRegistrationResponse.getBody().getPreferences().getEmailPref() == 1 ? Boolean.TRUE : Boolean.FALSE);
                    branchPrefManager.setSMSNotificationState(completeRegistrationResponse.getBody().getPreferences().getSmsPref() == 1 ? Boolean.TRUE : Boolean.FALSE);

                    // Cleared on every completed registration, whatever the other flags say.
                    branchPrefManager.setShowWelcomeMessage(Boolean.FALSE);

                    branchPrefManager.setIsNewDevice(Integer.parseInt(completeRegistrationResponse.getBody().getIsNewDevice()));
                    branchPrefManager.setIsReferredDevice(completeRegistrationResponse.getBody().getIsReferredDevice());
                    branchPrefManager.setIsReferredNumber(completeRegistrationResponse.getBody().getIsReferredPhNumber());
                    // With referrer details present, each missing field is stored as "". The user
                    // counts as referred only when the identity is non-null and non-empty, so ""
                    // gives false. Without details, every referral field is reset so nothing from
                    // an earlier login remains.
                    if (completeRegistrationResponse.getBody().getReferrerBranchDetails() != null) {
                        branchPrefManager.setReferralBranchUserIdentity(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity() == null
                                ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity());
                        branchPrefManager.setReferralBranchUserName(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_name() == null
                                ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_name());
                        branchPrefManager.setReferralChannel(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_channel() == null
                                ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_channel());
                        branchPrefManager.setReferralUserImageURL(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_image_url() == null
                                ? "" : completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_user_image_url());

                        branchPrefManager.setIsReferredUser(completeRegistrationResponse.getBody().getReferrerBranchDetails().getCurrent_branch_user_identity() == null ||
                                completeRegistrationResponse.getBody().getReferrerBranchDetails().
                                        getCurrent_branch_user_identity().isEmpty() ? Boolean.FALSE : Boolean.TRUE);
                    } else {
                        branchPrefManager.setReferralBranchUserIdentity("");
                        branchPrefManager.setReferralBranchUserName("");
                        branchPrefManager.setReferralChannel("");
                        branchPrefManager.setReferralUserImageURL("");
                        branchPrefManager.setIsReferredUser(Boolean.FALSE);
                    }

                    // The cast narrows the balance to an int. If the wallet data is missing or any
                    // call in the chain throws, the stored amount falls back to 0 and registration
                    // continues.
                    try {
                        int walletAmount = (int) completeRegistrationResponse.getBody().getOpenWalletData().getBalanceAmount();
                        AppUtils.setWalletAmount(walletAmount, getApplicationContext());
                    } catch (Exception e) {
                        AppUtils.setWalletAmount(0, getApplicationContext());
                    }
                    // The whole SSO entity is serialized with Gson under "user_data".
                    SharedPrefManager spManager = new SharedPrefManager(
                            LoginSignUpMainActivity.this);
                    spManager.setStringValue("user_data",
                            new Gson().toJson(entity));

                    //set default email and sms notification state
                    spManager.setIntValue("emailPref", completeRegistrationResponse.getBody().getPreferences().getEmailPref());
                    spManager.setIntValue("smsPref", completeRegistrationResponse.getBody().getPreferences().getSmsPref());

                    // A missing name part becomes an empty string around the single space. For
                    // example, a null first name and "Doe" give " Doe", and both null give " ".
                    String fullName = (entity.getFirstName() != null ? entity.getFirstName() : "") + " " +
                            (entity.getLastName() != null ? entity.getLastName() : "");
                    String email = entity.getPrimaryEmailId() != null ? entity.getPrimaryEmailId() : "";
                    // Hands the user's name and email to the Mobihelp support SDK.
                    Mobihelp.setUserFullName(LoginSignUpMainActivity.this, fullName);
                    Mobihelp.setUserEmail(LoginSignUpMainActivity.this, email);

                    String wsHash = completeRegistrationResponse.getBody()
                            .getWsHash();

                    // Stores the merchant-id string resource, a colon and the user id. For
                    // example, merchant "M1" and user 42 give "M1:42". A failure here is only
                    // printed, so the card hashes are still saved.
                    try {
                        spManager.setStringValue("ra:ra", getString(R.string.payu_merchant_id)
                                + ":" + entity.getUserId());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    String storedCardsHash = completeRegistrationResponse
                            .getBody()
                            .getStoredCardsHash();
                    String deleteHash = completeRegistrationResponse.getBody()
                            .getDeleteHash();
                    String fetchCardsHash = completeRegistrationResponse
                            .getBody().getFetchCardsHash();
                    String vasHash = completeRegistrationResponse.getBody()
                            .getVasCardsHash();

                    String deleteSavedCardcvv = completeRegistrationResponse
                            .getBody().getDeleteStoreCardCvvHash();

                    // All six card and web-service hashes are written before sendBackResult, so
                    // they are already in preferences when the calling screen resumes.
                    spManager.setStringValue(Constants.WS_HASH, wsHash);
                    spManager.setStringValue(
                            Constants.DELETE_STORED_CVV_HASH, deleteSavedCardcvv);
                    spManager.setStringValue(Constants.DELETE_CARD_HASH,
                            deleteHash);
                    spManager.setStringValue(Constants.SAVE_CARD_HASH,
                            storedCardsHash);
                    spManager.setStringValue(Constants.FETCH_CARD_HASH,
                            fetchCardsHash);
                    spManager.setStringValue(Constants.VAS_CARD_HASH,
                            vasHash);
                    // Routing happens only on status 1, after every preference above has been
                    // written.
                    sendBackResult();
                    break;
            }
        } else {
            // A null registration response still dismisses the dialog, which the status-0 case
            // does as well.
            progressDialog.dismissProgressDialog();
            Snackbar.make(llmain, getString(R.string.no_server_response), Snackbar.LENGTH_LONG).show();
            return;
        }
    }

    /**
     * Any RESULT_CANCELED, whatever the request code, dismisses a showing dialog and cancels a
     * pending Google sign-in. Other results are dispatched by request code, and any exception
     * thrown there is logged and dropped.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int responseCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        if (responseCode == RESULT_CANCELED) {
            if (progressDialog != null && progressDialog.isProgressShowing()) {
                progressDialog.dismissProgressDialog();
            }
            if (mUpdateResult != null) {
                mUpdateResult.cancelSignIn();
            }
        } else {
            try {
                switch (requestCode) {
                    case 9001:
                        // Starts GPlusLoginClass's getGooglePlusData task. If Google login was
                        // never started, mGPlusLoginClass is null and the exception is caught and
                        // logged below.
                        mGPlusLoginClass.new getGooglePlusData().execute();
                        break;
                    case 9000:
                        if (responseCode == RESULT_OK) {
                            // On OK, the Google helper refreshes its state through updateUI.
                            mUpdateResult.updateUI();
                        } else if (responseCode == RESULT_CANCELED) {
                            Snackbar.make(llmain, getString(R.string.facebook_login_server_response), Snackbar.LENGTH_LONG).show();
                            mUpdateResult.cancelSignIn();
                        }
                        break;
                    // The result of the OTP screen. On OK, recharge and referral callers go
                    // straight to HomeActivity and every other caller goes through sendBackResult,
                    // which handles CardRechargeFragment_VSERV the same way. A null "from" does
                    // nothing.
                    case 10:
                        if (responseCode == RESULT_OK) {
                            String classNameString = getIntent().getStringExtra("from");
                            if (classNameString != null) {
                                if (classNameString.equalsIgnoreCase("CardRechargeFragment") ||
                                        classNameString.equalsIgnoreCase("refer_earn")
                                        || classNameString.equalsIgnoreCase("get_referred")) {
                                    if (HomeActivity.getInstance() != null) {
                                        HomeActivity.getInstance().doRechargeAfterLogin(getIntent().getStringExtra("from"));
                                        finish();
                                    }
                                } else {
                                    sendBackResult();
                                }
                            }
                        }

                        break;
                    // Retries the provider named by actionId. For Google, a cached bean sends the
                    // login request again without a new sign-in.
                    case 12:
                        if (actionId == R.id.facebook_login) {
                            initFacebookLogin();
                        } else if (actionId == R.id.google_plus_login) {
                            if (gPlusBean == null) {
                                initGoogleLogin();
                            } else {
                                socialLoginUsingGooglePlus(gPlusBean, null);
                            }
                        }
                        break;
                    // On OK, shows the account name picked through AccountManager in a toast.
                    case 11:
                        if (responseCode == RESULT_OK) {
                            String accountName = data
                                    .getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                            Toast.makeText(LoginSignUpMainActivity.this,
                                    "Account Name=" + accountName,
                                    Toast.LENGTH_LONG).show();

                        }
                        break;
                    // The number comes back from VerifyMobileNumber under "LOGIN_NUMBER_REQUEST"
                    // and the login is resent with the cached bean of the same provider. A null
                    // data intent throws, and the exception is logged.
                    case 13:
                        String onboardNumber = data
                                .getStringExtra("LOGIN_NUMBER_REQUEST");
                        if (actionId == R.id.facebook_login) {
                            socialLoginUsingFacebook(fbBean, onboardNumber);
                        } else if (actionId == R.id.google_plus_login) {
                            socialLoginUsingGooglePlus(gPlusBean, onboardNumber);
                        }
                        break;
                    // Unlisted request codes go to the shared Facebook callback manager, which is
                    // how Facebook SDK results reach FacebookLoginClass.
                    default:
                        RechargerApplication.getGlobalInstance().getFacebookCallbackManager().onActivityResult(requestCode, responseCode, data);
                }
            }catch (Exception e){
                SmartLog.w("Exception: ", e.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then AppUtils.finishActivity, which every other plain
        // exit from this screen also uses.
        super.onBackPressed();
        AppUtils.finishActivity(LoginSignUpMainActivity.this);
    }

    /**
     * actionId is set before the connectivity check, so it names the tapped provider even when the
     * no-internet dialog is shown instead of a login.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.facebook_login) {
            actionId = R.id.facebook_login;
            if (AppUtils.isConnectingToInternet(LoginSignUpMainActivity.this)) {
                initFacebookLogin();
            } else {
                CustomDialogUtil.showInternetLostDialog(LoginSignUpMainActivity.this, null);
            }

        } else if (v.getId() == R.id.google_plus_login) {
            actionId = R.id.google_plus_login;
            if (AppUtils.isConnectingToInternet(LoginSignUpMainActivity.this)) {
                initGoogleLogin();
            } else {
                CustomDialogUtil.showInternetLostDialog(LoginSignUpMainActivity.this, null);
            }
        } else if (v.getId() == R.id.left_action_bar) {
            AppUtils.finishActivity(LoginSignUpMainActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the layout is inflated and before any login
        // helper is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.login_signup_main);
        // initView must come before setCustomToolBar, which uses the toolbar text views initView
        // binds. The managers and dialog are created before any click can start a login.
        initView();
        setCustomToolBar();
        sharedPrefManager = new SharedPrefManager(this);
        progressDialog = new CustomProgressDialog(
                LoginSignUpMainActivity.this, false);
        branchPrefManager = BranchPrefManager.getInstance(getApplicationContext());
        AppUtils.setFonts(LoginSignUpMainActivity.this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * super.onDestroy runs first. The Google helper is then told the activity is gone, and the
     * dialog is force-dismissed and set to null. Any exception during this cleanup is ignored.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {
            if (mGPlusLoginClass != null) {
                mGPlusLoginClass.activityDestroyed();
            }

            if (progressDialog != null) {
                progressDialog.dismissDialogForcibly();
                progressDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The error text is only logged, and the user sees the generic Facebook failure message.
     */
    @Override
    public void onLoginFailure(String errorMessage) {
        SmartLog.w("onLoginFailure", errorMessage);
        Message.message(llmain, getString(R.string.facebook_login_server_response));
    }

    /**
     * The bean is cached first so request 13 can resend it. The request runs asynchronously, and
     * the Facebook token is stored right after the call is queued.
     */
    @Override
    public void onLoginSuccess(FBBean fbBeanObj) {
        fbBean = fbBeanObj;
        socialLoginUsingFacebook(fbBean, null);
        sharedPrefManager.setStringValue("fb_access_token", fbBean.getAccessToken());
    }

    @Override
    public void onLogout() {

    }

    /**
     * Posting callbacks from the Facebook helper are only logged and do not change the screen.
     */
    @Override
    public void onPostFailure(String errorMessage) {
        SmartLog.w("onPostFailure", errorMessage);
    }

    @Override
    public void onPostSuccess(String postId, String content) {
        SmartLog.w("onPostSuccess", content);
    }

    /**
     * Also assigns mDataLayer, which the login success callbacks push to, and sends the openScreen
     * event each time the screen starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Branch.getInstance(getApplicationContext());
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        Apsalar.event(("openScreen"), "screenName", SCREEN_NAME);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the Branch session that onStart's Branch.getInstance opened.
        Branch.getInstance(getApplicationContext()).closeSession();
    }

    /**
     * Depends on initView having bound mToolBarTitle and mRightItemOnToolBar. Both are hidden,
     * insets are zeroed, and the left item becomes a back arrow handled in onClick.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // setElevation only exists from API 21 on, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
        setSupportActionBar(toolbar);
        mToolBarTitle.setVisibility(View.GONE);
        mRightItemOnToolBar.setVisibility(View.GONE);
        toolbar.setContentInsetsAbsolute(0, 0);

        ImageView imageView = (ImageView) findViewById(R.id.left_action_bar);
        imageView.setImageResource(R.drawable.back_selector);
        imageView.setOnClickListener(this);
        AppUtils.setFonts(LoginSignUpMainActivity.this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Shared by the catch blocks of both login flows. It shows the Facebook failure string even
     * for Google.
     */
    public void showLoginFailedMessage() {
        Message.message(llmain,
                LoginSignUpMainActivity.this
                        .getString(R.string.facebook_login_server_response));
    }

    /**
     * Builds the form map from the Facebook id and token, device, IP, onboarding and SIM data, and
     * posts it asynchronously. onboardNumber is null on the first attempt and holds the entered
     * number when request 13 resends. The reply leads to number entry, the OTP screen or completed
     * registration.
     */
    public void socialLoginUsingFacebook(FBBean fbBean, final String onboardNumber) {
        try {
            AppUtils.hide_keyboard(LoginSignUpMainActivity.this);
            if (AppUtils.isConnectingToInternet(LoginSignUpMainActivity.this)) {
                progressDialog.showProgress();
                RestClient restClient = new RestClient(
                        "https://registration.example/registration-api-1.4", null,
                        LoginSignUpMainActivity.this);
                // A raw HashMap keyed by field name, sent whole as the proxy request's form data.
                Map dataMap = new HashMap<>();
                dataMap.put("channel",
                        getString(R.string.channels));
                dataMap.put("siteId", getString(R.string.site_id));
                dataMap.put("oauthId", fbBean.getUserID());
                dataMap.put("accessToken",
                        fbBean.getAccessToken());
                // Both device fields carry the same SSO device id.
                dataMap.put("facebookDeviceId",
                        AppUtils.getDeviceIDForSSO(LoginSignUpMainActivity.this));
                dataMap.put("deviceId",
                        AppUtils.getDeviceIDForSSO(LoginSignUpMainActivity.this));
                // Always empty. A user-entered number travels only as onboardNumber.
                dataMap.put("phoneNumber", "");
                dataMap.put("loginType", "facebook");
                dataMap.put(
                        "ipAddress",
                        AppUtils.getIPAddress(true)
                );

                // Skips the field when onboardNumber is null or "", so the first attempt sends no
                // onboardNumber key.
                if (!TextUtils.isEmpty(onboardNumber)) {
                    dataMap.put("onboardNumber", onboardNumber);
                }
                // The stored ints become strings through concatenation. For example, 5 becomes
                // "5".
                dataMap.put(
                        "circleId",
                        sharedPrefManager.getIntValue("onboarding_circle_id") + ""
                );
                dataMap.put(
                        "serviceProviderId",
                        sharedPrefManager.getIntValue("onboarding_provider_id") + ""
                );
                dataMap.put(
                        "sim_details",
                        SmartSDK.getInstance(LoginSignUpMainActivity.this).getSimInfoForLogin(LoginSignUpMainActivity.this)
                );

                // Only "Postpaid", in any letter case, gives "n". Any other value, such as
                // "Prepaid", gives "y".
                String simType = sharedPrefManager.getStringValue("onboarding_sim_type");
                if (simType.equalsIgnoreCase("Postpaid")) {
                    dataMap.put("isPrepaid", "n");
                } else {
                    dataMap.put("isPrepaid", "y");
                }

                BranchPrefManager branchPrefManager = BranchPrefManager.getInstance(LoginSignUpMainActivity.this);
                // The referral flag is sent as "1" or "0", along with the stored referrer
                // identity.
                dataMap.put("isReferred", branchPrefManager.getIsReferredUser() ? "1" : "0");
                dataMap.put("referrerId", branchPrefManager.getReferralBranchUserIdentity());

                restClient.getApiService().completeRegisterationProxy(dataMap,
                        new Callback<ProxyLoginUser>() {

                            // Logs the cause when there is one, then dismisses the dialog and
                            // shows the generic failure message.
                            @Override
                            public void failure(RetrofitError e) {
                                if (e != null && e.getCause() != null) {
                                    SmartLog.w("RetrofitError: ", e.getCause().toString());
                                }
                                progressDialog.dismissProgressDialog();
                                Message.message(
                                        llmain,
                                        LoginSignUpMainActivity.this
                                                .getString(R.string.facebook_login_server_response)
                                );
                            }

                            @Override
                            public void success(ProxyLoginUser proxyLoginUser,
                                                Response arg1) {
                                // These Facebook signup events are pushed on every non-failed
                                // reply, before the body is examined, including the 111 and
                                // null-body cases.
                                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Facebook", "eventCat", "Signup", "eventLbl", "Continue with Facebook", "eventVal", 1));
                                Apsalar.event("Signup_Facebook", "eventAct", "Facebook", "eventCat", "Signup", "eventLbl", "Continue with Facebook", "eventVal", 1);
                                if (proxyLoginUser != null) {
                                    try {
                                        int i = proxyLoginUser.getResponse();
                                        // 111: the server needs a mobile number for this account
                                        if (i == 111) {
                                            // Opens number entry with request code 13, whose
                                            // result resends this login with the number.
                                            Intent numAvailable = new Intent(LoginSignUpMainActivity.this, VerifyMobileNumber.class);
                                            numAvailable.putExtra("login_number_request_param", true);
                                            // Without a "from" extra these comparisons are false
                                            // and no sim extras are added.
                                            if (CallUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from")) || DataUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                                numAvailable.putExtra("sim_no", getIntent().getExtras().getInt("sim_no"));
                                                numAvailable.putExtra("selectedPlan", getIntent().getExtras().getString("selectedPlan"));
                                            }
                                            startActivityForResult(numAvailable, 13);
                                        } else if (proxyLoginUser.getAddMobileApi() != null) {
                                            // The add-mobile bean, the SSO response, the signup
                                            // object and the caller's "from" are passed on, and
                                            // onboardNumber is sent as both "phone" and "mobile".
                                            AddMobileApiEntity addMobileEntity = proxyLoginUser.getAddMobileApi();
                                            Intent toOTPScreen = new Intent(LoginSignUpMainActivity.this,
                                                    OTPwaitScreen.class);
                                            toOTPScreen.putExtra(
                                                    BundleConstants.BEAN,
                                                    addMobileEntity
                                            );
                                            toOTPScreen.putExtra(
                                                    BundleConstants.USER_SSO,
                                                    proxyLoginUser.getSoResponse()
                                            );
                                            toOTPScreen.putExtra("signup_obj", proxyLoginUser.getSignup());
                                            toOTPScreen.putExtra("from", getIntent().getStringExtra("from"));
                                            toOTPScreen.putExtra("num_changed", true);
                                            toOTPScreen.putExtra("phone", onboardNumber);
                                            toOTPScreen.putExtra("mobile", onboardNumber);
                                            if (CallUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from")) || DataUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                                toOTPScreen.putExtra("sim_no", getIntent().getExtras().getInt("sim_no"));
                                                toOTPScreen.putExtra("selectedPlan", getIntent().getExtras().getString("selectedPlan"));
                                            }

                                            // For the recent-contacts caller, "phone" is replaced
                                            // by that caller's own phone extra, because putExtra
                                            // overwrites the earlier value. The contact name is
                                            // added as well.
                                            if ("recent_contact_screen".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                                toOTPScreen.putExtra("phone", getIntent().getStringExtra("phone"));
                                                toOTPScreen.putExtra(BundleConstants.CONTACT_NAME, getIntent().getStringExtra(BundleConstants.CONTACT_NAME));
                                            }
                                            // Request code 10 brings the OTP outcome back to
                                            // onActivityResult. The dialog is dismissed after the
                                            // next screen is started.
                                            startActivityForResult(toOTPScreen, 10);
                                            AppUtils.startActivity(LoginSignUpMainActivity.this);
                                            progressDialog.dismissProgressDialog();
                                        } else if (proxyLoginUser.getCompleteRegistrationResponse() != null) {
                                            // Registration data and the SSO entity go to the
                                            // shared handler, which stores them and routes back.
                                            handleResponserOfUserRegistrationOnSmartApp(
                                                    proxyLoginUser
                                                            .getCompleteRegistrationResponse(), proxyLoginUser.getSoResponse()
                                            );
                                        }
                                    } catch (Exception e) {
                                        // Any exception while reading the reply, including one
                                        // thrown by the registration handler, ends in the generic
                                        // failure message.
                                        progressDialog.dismissProgressDialog();
                                        showLoginFailedMessage();
                                    }
                                } else {
                                    // A successful call with no body is treated like a failure.
                                    progressDialog.dismissProgressDialog();
                                    Message.message(
                                            llmain,
                                            LoginSignUpMainActivity.this
                                                    .getString(R.string.facebook_login_server_response)
                                    );
                                }
                            }
                        });
            } else {
                // The connectivity check is repeated here because request 12 and request 13 call
                // this method directly.
                CustomDialogUtil.showInternetLostDialog(LoginSignUpMainActivity.this, null);
            }
        } catch (Exception e) {
            // Catches errors thrown before the request is queued, such as a null bean, and shows
            // the failure message.
            showLoginFailedMessage();
            e.printStackTrace();
        }

    }

    /**
     * Mirrors the Facebook flow but sends the Google id as oauthId, with no channel or
     * facebookDeviceId fields. In the non-111 branch it also fetches the profile picture and
     * pushes the signup events. Its outer catch additionally dismisses a showing dialog.
     */
    public void socialLoginUsingGooglePlus(GPlusBean gPlusBean, final String onboardNumber) {
        try {
            AppUtils.hide_keyboard(LoginSignUpMainActivity.this);
            if (AppUtils.isConnectingToInternet(LoginSignUpMainActivity.this)) {
                progressDialog.showProgress();
                RestClient restClient = new RestClient(
                        "https://registration.example/registration-api-1.4", null,
                        LoginSignUpMainActivity.this);

                Map dataMap = new HashMap<>();
                dataMap.put("siteId", getString(R.string.site_id));
                dataMap.put("oauthId", gPlusBean.getgPlusId());
                dataMap.put("accessToken",
                        gPlusBean.getAccessToken());
                // loginType tells the proxy which provider issued the token in accessToken.
                dataMap.put("loginType", "google");
                dataMap.put("phoneNumber", "");
                dataMap.put("deviceId",
                        AppUtils.getDeviceIDForSSO(LoginSignUpMainActivity.this));
                dataMap.put(
                        "ipAddress",
                        AppUtils.getIPAddress(true)
                );

                if (!TextUtils.isEmpty(onboardNumber)) {
                    dataMap.put("onboardNumber", onboardNumber);
                }
                dataMap.put(
                        "circleId",
                        sharedPrefManager.getIntValue("onboarding_circle_id") + ""
                );
                dataMap.put(
                        "serviceProviderId",
                        sharedPrefManager.getIntValue("onboarding_provider_id") + ""
                );
                dataMap.put(
                        "sim_details",
                        SmartSDK.getInstance(LoginSignUpMainActivity.this).getSimInfoForLogin(LoginSignUpMainActivity.this)
                );


                // Same rule as the Facebook flow: only "Postpaid", in any case, sends "n".
                String simType = sharedPrefManager.getStringValue("onboarding_sim_type");
                if (simType.equalsIgnoreCase("Postpaid")) {
                    dataMap.put("isPrepaid", "n");
                } else {
                    dataMap.put("isPrepaid", "y");
                }

                BranchPrefManager branchPrefManager = BranchPrefManager.getInstance(LoginSignUpMainActivity.this);
                dataMap.put("isReferred", branchPrefManager.getIsReferredUser() ? "1" : "0");
                dataMap.put("referrerId", branchPrefManager.getReferralBranchUserIdentity());


                restClient.getApiService().completeRegisterationProxy(dataMap,
                        new Callback<ProxyLoginUser>() {

                            @Override
                            public void failure(RetrofitError e) {
                                // Same failure handling as the Facebook flow, ending in its
                                // failure message.
                                if (e != null && e.getCause() != null) {
                                    SmartLog.w("RetrofitError: ", e.getCause().toString());
                                }
                                progressDialog.dismissProgressDialog();
                                Message
                                        .message(
                                                llmain,
                                                LoginSignUpMainActivity.this
                                                        .getString(R.string.facebook_login_server_response)
                                        );

                            }

                            @Override
                            public void success(ProxyLoginUser proxyLoginUser,
                                                Response arg1) {

                                if (proxyLoginUser != null) {
                                    try {
                                        int i = proxyLoginUser.getResponse();
                                        // 111: the server needs a mobile number for this account
                                        if (i == 111) {
                                            // Opens number entry with request code 13, which
                                            // resends this Google login with the entered number.
                                            Intent numAvailable = new Intent(LoginSignUpMainActivity.this, VerifyMobileNumber.class);
                                            numAvailable.putExtra("login_number_request_param", true);
                                            if (CallUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from")) || DataUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                                numAvailable.putExtra("sim_no", getIntent().getExtras().getInt("sim_no"));
                                                numAvailable.putExtra("selectedPlan", getIntent().getExtras().getString("selectedPlan"));
                                            }
                                            startActivityForResult(numAvailable, 13);
                                        } else {
                                            // Runs for every reply other than 111, before the
                                            // add-mobile and registration checks.
                                            AppUtils.getAndStoreProfilePicUrl(LoginSignUpMainActivity.this);
                                            if (proxyLoginUser.getAddMobileApi() != null) {
                                                AddMobileApiEntity addMobileEntity = proxyLoginUser.getAddMobileApi();
                                                Intent toOTPScreen = new Intent(LoginSignUpMainActivity.this,
                                                        OTPwaitScreen.class);
                                                toOTPScreen.putExtra(
                                                        BundleConstants.BEAN,
                                                        addMobileEntity
                                                );
                                                toOTPScreen
                                                        .putExtra(
                                                                BundleConstants.USER_SSO,
                                                                proxyLoginUser.getSoResponse()
                                                        );
                                                toOTPScreen.putExtra("from", getIntent().getStringExtra("from"));
                                                toOTPScreen.putExtra("num_changed", true);
                                                toOTPScreen.putExtra("signup_obj", proxyLoginUser.getSignup());
                                                toOTPScreen.putExtra("phone", onboardNumber);
                                                toOTPScreen.putExtra("mobile", onboardNumber);
                                                if (CallUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from")) || DataUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                                    toOTPScreen.putExtra("sim_no", getIntent().getExtras().getInt("sim_no"));
                                                    toOTPScreen.putExtra("selectedPlan", getIntent().getExtras().getString("selectedPlan"));
                                                }

                                                // For the recent-contacts caller, the earlier
                                                // "phone" value is overwritten with that caller's
                                                // phone extra.
                                                if ("recent_contact_screen".equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                                                    toOTPScreen.putExtra("phone", getIntent().getStringExtra("phone"));
                                                    toOTPScreen.putExtra(BundleConstants.CONTACT_NAME, getIntent().getStringExtra(BundleConstants.CONTACT_NAME));
                                                }
                                                // The OTP result returns as request 10, and the
                                                // dialog is dismissed after the screen is started.
                                                startActivityForResult(toOTPScreen, 10);
                                                AppUtils.startActivity(LoginSignUpMainActivity.this);
                                                progressDialog.dismissProgressDialog();
                                            } else if (proxyLoginUser.getCompleteRegistrationResponse() != null) {
                                                handleResponserOfUserRegistrationOnSmartApp(
                                                        proxyLoginUser
                                                                .getCompleteRegistrationResponse(), proxyLoginUser.getSoResponse()
                                                );
                                            }

                                            // Pushed after the add-mobile or registration branch,
                                            // so an exception in that branch skips these Google
                                            // events. They are still sent when the reply has
                                            // neither object.
                                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Google", "eventCat", "Signup", "eventLbl", "Continue with Google", "eventVal", 1));
                                            Apsalar.event("Signup_Google", "eventAct", "Google", "eventCat", "Signup", "eventLbl", "Continue with Google", "eventVal", 1);
                                        }
                                    } catch (Exception e) {
                                        progressDialog.dismissProgressDialog();
                                        showLoginFailedMessage();

                                    }
                                } else {
                                    // A null body gets the same message as a network failure.
                                    progressDialog.dismissProgressDialog();
                                    Message
                                            .message(
                                                    llmain,
                                                    LoginSignUpMainActivity.this
                                                            .getString(R.string.facebook_login_server_response)
                                            );
                                }
                            }
                        });
            } else {
                CustomDialogUtil.showInternetLostDialog(LoginSignUpMainActivity.this, null);
            }
        } catch (Exception e) {
            showLoginFailedMessage();
            e.printStackTrace();
            // Unlike the Facebook flow, this catch also dismisses the dialog, and only when it is
            // showing.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismissProgressDialog();
                }
            }
        }
    }

}
