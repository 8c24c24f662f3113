/*
 * Collects a ten-digit mobile number and either returns it to the caller or registers it with the
 * sign-on service and moves on to an OTP screen. In login_number_request mode the verify button
 * checks the number with checkNumberValidity and finishes with result code 13. Otherwise a valid
 * entry opens a confirmation dialog whose Yes button calls addMobileNumberWebService, and
 * handleRequestAddMobileService starts OTPwaitScreen with request code 9 on response code 200.
 * onActivityResult passes on a RESULT_OK from that screen and then finishes. mUserLoginSSO, taken
 * from the intent or from stored JSON, supplies the ticket id and the already verified number.
 */
package com.soltabex.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.newfragments.items.CallUsageItemView;
import com.soltabex.newfragments.items.DataUsageItemView;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.widgets.RoundedImageView;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.branch.referral.Branch;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerifyMobileNumber extends BaseActivity implements View.OnClickListener {
    private TextView mToolBarTitle;
    private ImageView mLeftItemOnToolBar;
    private TextView mRightItemOnToolBar;
    private EditText mValidateMobile;
    /**
     * Source of the ticket id and the verified number. It can stay null when neither the intent
     * nor the stored user data yields a record, and addMobileNumberWebService and the same-number
     * checks test for that.
     */
    private ProxyLoginUser.SoResponseEntity mUserLoginSSO;
    private LinearLayout llmain;
    private CustomProgressDialog progressDialog;
    /**
     * Read in onCreate before initView, because initView uses it to pick the header texts. It also
     * switches both the verify button and the Done key to the return-the-number path.
     */
    private boolean login_number_request=false;
     private static final String SCREEN_NAME="Verify Mobile Number";
    private DataLayer mDataLayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_verify_mobile);


        Bundle b = getIntent().getExtras();
        if (b != null) {
            login_number_request = b.getBoolean("login_number_request_param", false);
        }
        
        initView();
        // mDataLayer must be assigned here, before any click, because onClick pushes events to it.
        mDataLayer = TagManager.getInstance(this).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        setCustomToolBar();

        // The Done key checks length 10, a first digit of 6 or more, and a number different from
        // the verified one. In login_number_request mode it follows the verify button instead.
        mValidateMobile.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AppUtils.hide_keyboard(VerifyMobileNumber.this);
                    if (login_number_request) {
                        onClick(findViewById(R.id.btn_verify_mobile));
                    } else if (mValidateMobile.getText().toString().length() == 10) {

                        // Example: 9876543210 has first digit 9, which passes; 5123456789 has
                        // first digit 5 and is rejected.
                        if (Integer.parseInt(mValidateMobile.getText().toString().substring(0, 1)) >= 6) {

                            // When the screen was opened from this same class, initView has
                            // cleared the verified number to an empty string, so a ten-digit entry
                            // never matches it here.
                            if (mUserLoginSSO != null && mValidateMobile.getText().toString().equalsIgnoreCase(mUserLoginSSO.getVerifiedMobile())) {
                                Snackbar.make(llmain, getString(R.string.enter_different_mobile), Snackbar.LENGTH_LONG).show();
                            } else {
                                    showverfiyPhoneDialog();
                            }
                        } else {

                            AppUtils.hide_keyboard(VerifyMobileNumber.this);
                            Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        AppUtils.hide_keyboard(VerifyMobileNumber.this);
                        Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                    }


                } else {
                    return false;
                }

                // Returning true marks the Done action as handled; other editor actions return
                // false above and keep their default handling.
                return true;
            }
        });


        // Only addMobileNumberWebService needs this, and it runs after a dialog tap, so creating
        // it at the end of onCreate is early enough.
        progressDialog = new CustomProgressDialog(this);

        AppUtils.setFonts(this,findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }



    /**
     * Caller tag from the intent. It is compared with this class's name, with update_profile and
     * with the usage item view class names to choose texts, checks and extras.
     */
    String from;

    private void initView() {
        Button verifybtn = (Button) findViewById(R.id.btn_verify_mobile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundResource(0);
        mToolBarTitle = (TextView) findViewById(R.id.action_bar_title);
        mLeftItemOnToolBar = (ImageView) findViewById(R.id.left_action_bar);
        mRightItemOnToolBar = (TextView) findViewById(R.id.right_action_bar);
        TextView headertitle = (TextView) findViewById(R.id.header_title);
        TextView subtitle = (TextView) findViewById(R.id.header_sub_title);
        mValidateMobile = (EditText) findViewById(R.id.mobile_et);
        llmain = (LinearLayout) findViewById(R.id.activity_verify_mobile);
        RoundedImageView profile_img_rounded = (RoundedImageView) findViewById(R.id.profile_img_round);
        ImageView profile_img=(ImageView) findViewById( R.id.profile_img );
        verifybtn.setOnClickListener(this);
        mLeftItemOnToolBar.setOnClickListener(this);
        from = getIntent().getStringExtra("from");
        mUserLoginSSO = getIntent().getParcelableExtra(BundleConstants.USER_SSO);

        profile_img.setVisibility( View.GONE );
        profile_img_rounded.setVisibility(View.VISIBLE );
        // With no record in the intent, the stored user_data JSON is parsed with Gson; the field
        // may still end up null.
        if (mUserLoginSSO == null) {
            Gson gson = new Gson();
            SharedPrefManager mSharedPrefManager = new SharedPrefManager(this);
            String loginRes = mSharedPrefManager.getStringValue("user_data");
            mUserLoginSSO = gson.fromJson(loginRes, ProxyLoginUser.SoResponseEntity.class);
        }
        String picUrl = AppUtils.getUserProfilePicUrl(this,mUserLoginSSO);

        // Re-entry from this class with a known user clears the verified number, so entering that
        // same number again is not refused.
        if (mUserLoginSSO != null && from != null && from.equalsIgnoreCase(VerifyMobileNumber.class.getName())) {
            headertitle.setText(getString(R.string.meet_again));
            subtitle.setText(getString(R.string.input_number_to_complete_profile));
            mValidateMobile.setHint(getString(R.string.enter_ten_digit_mobile));
            mValidateMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            mValidateMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            verifybtn.setText(getString(R.string.verify_your_number));
            mUserLoginSSO.setVerifiedMobile("");
        } else {
            // The Apsalar event is logged on every creation that takes this branch, whether or not
            // the user later verifies.
            Apsalar.event("VerifyNumber", "eventAct", "Complete profile", "eventCat", "Signup", "eventLbl", "Verify your number", "eventVal", 1);
            headertitle.setText(getString(R.string.use_a_different_number));
            subtitle.setText(getString(R.string.simply_enter_it_below));
            mValidateMobile.setHint(getString(R.string.enter_ten_digit_mobile));
            mValidateMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            mValidateMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            verifybtn.setText(getString(R.string.verify_your_number));
        }


        // Placed after the if/else so its header texts override whichever branch ran above.
        if (login_number_request) {
            headertitle.setText(getString(R.string.thats_great));
            subtitle.setText(getString(R.string.get_started_by_entering_number));
            mValidateMobile.setHint(getString(R.string.enter_ten_digit_mobile));
            mValidateMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            mValidateMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            verifybtn.setText(getString(R.string.verify_your_number));
        }

        // A null or empty picture URL loads the default drawable directly; otherwise the same
        // drawable serves as the placeholder and the error image.
        if(AppUtils.isStringNullEmpty(picUrl)){
            Picasso.with(this).load(R.drawable.account_profile).into(profile_img_rounded);
        }else{
            Picasso.with(this).load(picUrl).placeholder(R.drawable.account_profile).error(R.drawable.account_profile).into(profile_img_rounded);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppUtils.finishActivity(this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_verify_mobile) {
            // Return path: the trimmed text must be ten characters and pass checkNumberValidity,
            // and the caller receives it under LOGIN_NUMBER_REQUEST with result code 13.
            if (login_number_request) {
                if (mValidateMobile.getText().toString().trim().length() == 10) {
                    if (checkNumberValidity(mValidateMobile.getText().toString())) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("LOGIN_NUMBER_REQUEST", mValidateMobile.getText().toString());
                        setResult(13, returnIntent);
                        finish();
                    } else {
                        Toast.makeText(this, "Enter valid 10-digit mobile number", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "" + getString(R.string.enter_your_number_here), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Default path: the length must be exactly ten and the first digit at least 6
                // before the same-number check runs.
                if (mValidateMobile.getText().toString().length() == 10) {

                    if (Integer.parseInt(mValidateMobile.getText().toString().substring(0, 1)) >= 6) {

                        AppUtils.hide_keyboard(this);
                        // A caller tagged update_profile skips the same-number check and goes
                        // straight to the confirmation dialog.
                        if (!TextUtils.isEmpty(from) && from.equalsIgnoreCase("update_profile")) {

                            showverfiyPhoneDialog();
                            // The analytics event is pushed when the dialog opens, before the user
                            // confirms or cancels it.
                            mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Complete Profile", "eventCat", "Signup", "eventLbl", "Verify your number", "eventVal", 1));

                        } else {

                            if (mUserLoginSSO != null && mValidateMobile.getText().toString().equalsIgnoreCase(mUserLoginSSO.getVerifiedMobile())) {
                                Snackbar.make(llmain, getString(R.string.enter_different_mobile), Snackbar.LENGTH_LONG).show();
                            } else {
                                showverfiyPhoneDialog();
                                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Complete Profile", "eventCat", "Signup", "eventLbl", "Verify your number", "eventVal", 1));

                            }
                        }
                    } else {

                        AppUtils.hide_keyboard(VerifyMobileNumber.this);
                        Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                    }
                } else {

                    AppUtils.hide_keyboard(VerifyMobileNumber.this);
                    Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.left_action_bar) {
            // The left toolbar image leaves the screen, and no result is set on this path.
            AppUtils.finishActivity(this);
        }
    }

    /**
     * Accepts exactly ten digits by the regex, then compares the first character as a char against
     * '6'. For example, 6000000000 passes, while 5999999999 and the nine-digit 987654321 fail. On
     * failure it also hides the keyboard and shows its own toast before returning false.
     */
    private boolean checkNumberValidity(String number) {
        if (AppUtils.RegExChecker("^\\d{10}$", number) && number.charAt(0) >= '6') {
            return true;
        } else {
            AppUtils.hide_keyboard(this);
            Toast.makeText(this, getString(R.string.valid_number), Toast.LENGTH_SHORT).show();
            return false;
        }
    }


    /**
     * Rechecks the trimmed length and that a user record exists before sending anything. When
     * offline it shows the internet-lost dialog with a null listener, so no retry comes back here.
     * Any exception thrown while preparing the call is caught and printed.
     */
    public void addMobileNumberWebService() {
        try {
            AppUtils.hide_keyboard(VerifyMobileNumber.this);
            if (AppUtils.isConnectingToInternet(this)) {
                if (mValidateMobile.getText().toString().trim().length() != 10) {

                    Snackbar.make(llmain, getString(R.string.mobile_number_validate), Snackbar.LENGTH_LONG).show();
                } else if (mUserLoginSSO == null) {
                    Snackbar.make(llmain, getString(R.string.no_ticket), Snackbar.LENGTH_LONG).show();
                } else {


                    // Shown only once a request will actually be sent. On success
                    // handleRequestAddMobileService dismisses it; on failure the callback below
                    // dismisses it after logging.
                    progressDialog.showProgress();
                    // A new RestClient is built for each call and pointed at the sign-on service
                    // base address.
                    RestClient restClient = new RestClient("https://sso.example/sso/app", null, this);
                    Map<String, String> mapQuery = new HashMap<String, String>();
                    mapQuery.put("mobile", mValidateMobile.getText().toString());
                    mapQuery.put("ticketid", mUserLoginSSO.getTicketId());
                    mapQuery.put("channel", getString(R.string.channels));

                    restClient.getApiService().addMobileNumber(mapQuery, new Callback<ProxyLoginUser.AddMobileApiEntity>() {
                        @Override
                        public void success(ProxyLoginUser.AddMobileApiEntity addMobileApiEntity, Response response) {
                            handleRequestAddMobileService(addMobileApiEntity);

                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The cause is logged only when one is present; the progress dialog is
                            // dismissed either way, and no message is shown.
                            if (error != null && error.getCause() != null) {
                                SmartLog.w("RetrofitError: ", error.getCause().toString());
                            }
                            progressDialog.dismissProgressDialog();
                        }
                    });

                }
            } else {
                CustomDialogUtil.showInternetLostDialog(this, null);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Every branch, including a null entity, dismisses the progress dialog first, so the spinner
     * from addMobileNumberWebService does not outlive the response. Code 200 continues to the OTP
     * screen; 400, 401, 402 and 500 show specific messages; any other code shows a generic
     * try-later message.
     */
    public void handleRequestAddMobileService(ProxyLoginUser.AddMobileApiEntity addMobileApiEntity) {
        if (addMobileApiEntity != null) {
            switch (addMobileApiEntity.getCode()) {
                case 200:
                    progressDialog.dismissProgressDialog();

                    // The OTP screen receives the response bean, the user record, the login type
                    // signup, the number, the ticket id, and the caller's from and signup_obj
                    // extras.
                    Intent intent = new Intent(this, OTPwaitScreen.class);
                    intent.putExtra(BundleConstants.BEAN, addMobileApiEntity);
                    intent.putExtra(BundleConstants.USER_SSO, mUserLoginSSO);
                    intent.putExtra("login_type", "signup");
                    intent.putExtra("mobile", mValidateMobile.getText().toString());
                    intent.putExtra("ticketid", mUserLoginSSO.getTicketId());
                    intent.putExtra("from", getIntent().getStringExtra("from"));
                    intent.putExtra("signup_obj", (Parcelable) getIntent().getParcelableExtra("signup_obj"));
                    // sim_no and selectedPlan are forwarded only for callers tagged with a usage
                    // item view class name; getExtras is non-null here because the from extra
                    // matched.
                    if (CallUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from")) || DataUsageItemView.class.getName().equalsIgnoreCase(getIntent().getStringExtra("from"))) {
                        intent.putExtra("sim_no", getIntent().getExtras().getInt("sim_no"));
                        intent.putExtra("selectedPlan", getIntent().getExtras().getString("selectedPlan"));
                    }
                    // onActivityResult checks for request code 9.
                    startActivityForResult(intent,9);
                    AppUtils.startActivity(this);
                    break;
                case 401:
                    progressDialog.dismissProgressDialog();
                    Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                    break;

                case 500:
                    progressDialog.dismissProgressDialog();
                    Snackbar.make(llmain, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                    break;
                case 400:
                    progressDialog.dismissProgressDialog();
                    Snackbar.make(llmain, getString(R.string.no_ticket), Snackbar.LENGTH_LONG).show();
                    break;
                case 402:
                    progressDialog.dismissProgressDialog();
                    Snackbar.make(llmain, getString(R.string.invalid_ticket_id), Snackbar.LENGTH_LONG).show();
                    break;
                default:

                    progressDialog.dismissProgressDialog();
                    Snackbar.make(llmain, getString(R.string.please_try_later), Snackbar.LENGTH_LONG).show();
                    break;
            }

        } else {

            progressDialog.dismissProgressDialog();
            Snackbar.make(llmain, getString(R.string.no_server_response), Snackbar.LENGTH_LONG).show();

        }
    }


    /**
     * Must run after initView, because it uses the toolbar title and item fields that initView
     * assigns.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);

        }

        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        mToolBarTitle.setVisibility(View.GONE);
        mRightItemOnToolBar.setVisibility(View.GONE);
        mLeftItemOnToolBar.setImageResource(R.drawable.back_selector);

    }

    /**
     * Builds a confirmation dialog from a custom layout that shows the entered number in bold
     * after +91. Yes calls addMobileNumberWebService and then dismisses; No only dismisses. The
     * button listeners are set on views inside the inflated layout, so attaching the No listener
     * after show still takes effect.
     */
    public void showverfiyPhoneDialog()
        {

            AlertDialog.Builder builder=new AlertDialog.Builder(VerifyMobileNumber.this);
            LayoutInflater inflater=(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_title,null);
            AppUtils.setFonts(this,layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView msg=(TextView) layout.findViewById(R.id.message);
            msg.setText(Html.fromHtml("We will be verifying the mobile number <b>+91 "+mValidateMobile.getText().toString()+"</b>. Please confirm if number is correct."));
            TextView btn_yes=(TextView) layout.findViewById(R.id.yes_btn);
            btn_yes.setText(getString(android.R.string.yes));

            TextView btn_no=(TextView) layout.findViewById(R.id.no_btn);
            btn_no.setText(getString(android.R.string.no).toUpperCase());

            builder.setView(layout);

        final AlertDialog dialog=builder.create();

        btn_yes.setOnClickListener(new View.OnClickListener()
        {
        @Override
        public void onClick( View v )
        {

        addMobileNumberWebService();
        dialog.dismiss();
        }});
        dialog.show();

        btn_no.setOnClickListener( new View.OnClickListener()
        {
        @Override
        public void onClick( View v )
        {
        dialog.dismiss();
        }
        } );


        }
    /**
     * A RESULT_OK from the OTP screen is relayed to this screen's own caller and the screen
     * closes; any other result leaves the screen open for another attempt.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 9 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
    
     /**
      * Obtains the Branch instance when the screen becomes visible; onStop closes its session when
      * the screen leaves view.
      */
     @Override
    protected void onStart() {
         super.onStart();
         Branch.getInstance(getApplicationContext());
     }

    @Override
    protected void onStop() {
        super.onStop();
        Branch.getInstance(getApplicationContext()).closeSession();
    }
}
