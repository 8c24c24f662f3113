/*
 * Shows the logged-in user's name, email and mobile number for editing, and saves changes through
 * a sign-on service and the app's own user database. The user is parsed once from stored JSON in
 * onCreate and fills the views. Unless the launching intent carries a "from" extra, the backend is
 * asked on view creation whether the number has been taken by another account. Saving runs
 * doValidations, then checkAndSaveDetails, then saveProfile. That either sends a name change
 * through updateProfile and updateProfileOnBackend, or asks the user to confirm a new number,
 * which leads through onOKClick to an OTP request and the OTP wait screen. The fields mobiletaken
 * and showupdatedMsg carry state between these asynchronous callbacks.
 */
package com.soltabex.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.BackendUserParser;
import com.soltabex.lib.model.EmailEntity;
import com.soltabex.lib.model.GenericParserSSO;
import com.soltabex.lib.model.HijeckNumberParser;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.OTPwaitScreen;
import com.soltabex.util.AppUtils;
import com.soltabex.util.CustomDialogUtil;
import com.soltabex.util.Message;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The class is its own click listener for the save button and the OK listener for both of its
 * dialogs; onOKClick tells the dialogs apart by the title string each one passes as its
 * identifier.
 */
public class BasicInfoFragment extends Fragment implements View.OnClickListener, DialogOkClickListner {

    private EditText mFullName;
    private EditText mEmail, mMobileNo;

    private ImageView profile_img;

    private TextView bsave;
    private LinearLayout llmain;
    /**
     * first_name and last_name hold the name as loaded; saveProfile compares the edited field with
     * first_name + " " + last_name to decide whether the name was edited.
     */
    private String primaryEmail, first_name, last_name, user_mobile;
    private Context mContext;
    private String ticket_id;
    private List<EmailEntity> allemailIds;
    private DataLayer mDataLayer;
    private boolean isVarified = false;
    /**
     * Set to 1 when the hijack check reports the number as taken. While it is 1, saveProfile and
     * handleUpdateProfileResponse treat the mobile as changed even if the field matches the stored
     * number, so verification is required.
     */
    private int mobiletaken = 0;
    private SharedPrefManager sharedPrefManager;
    private CustomProgressDialog progressDialog;
    private String ssoid;
    /**
     * Starts true and is set false whenever the verify-phone dialog is shown, so a later backend
     * success does not also show the profile-updated message; nothing in this class sets it back
     * to true.
     */
    private boolean showupdatedMsg = true;
    /**
     * Parsed copy of the stored login. Updates change it in place, and after a successful backend
     * save it is written back as JSON under "user_data".
     */
    private ProxyLoginUser.SoResponseEntity user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefManager = new SharedPrefManager(getActivity());
        mContext = getActivity();
        // Every field below is read from this parsed object, so a stored logged-in user must exist
        // before the fragment is created.
        String userFromPrefs = AppUtils.getLoggedInUser(mContext);
        Gson gson = new Gson();
        user = gson.fromJson(userFromPrefs, ProxyLoginUser.SoResponseEntity.class);
        primaryEmail = user.getPrimaryEmailId();
        ticket_id = user.getTicketId();
        // Empty strings stand in for null or empty names, so the joined name shown and compared
        // later never contains "null".
        first_name = AppUtils.isStringNullEmpty(user.getFirstName()) ? "" : user.getFirstName();
        last_name = AppUtils.isStringNullEmpty(user.getLastName()) ? "" : user.getLastName();
        user_mobile = user.getVerifiedMobile();
        ssoid = user.getUserId();
        progressDialog = new CustomProgressDialog(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_basic_info,
                container, false);
        mFullName = (EditText) rootView.findViewById(R.id.NameEdit);

        mEmail = (EditText) rootView.findViewById(R.id.emailEdit);
        mMobileNo = (EditText) rootView.findViewById(R.id.numberEdit);
        llmain = (LinearLayout) rootView.findViewById(R.id.llmain);
        bsave = (TextView) rootView.findViewById(R.id.save_btn);
        profile_img = (ImageView) rootView
                .findViewById(R.id.profile_img_round);
        mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        // Runs before the bundle check so that a "phone" extra, when present, overwrites the
        // stored number just placed in the field.
        setUserDetailInView();
        Bundle bundle = getActivity().getIntent().getExtras();
        // A "from" extra means the caller supplies the number in "phone", and the hijack check is
        // skipped; without it, the backend is asked whether the stored number was taken.
        if (bundle != null && bundle.getString("from") != null) {
            mMobileNo.setText(bundle.getString("phone"));
        } else {
            checkMobileNumberExistWebService();
        }
        // Drops a whole inserted chunk by returning "" if any character in it is not a letter or
        // digit; returning null keeps the input as typed. Typing "a" passes, while a space, "-" or
        // a pasted "a b" is dropped.
        final InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        mFullName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Once the name holds a space, the filter blocks further spaces and symbols;
                // without one, filters are cleared so the first space can be typed. For example,
                // "John" plus a space gives "John ", after which letters pass but a second space
                // is dropped. Deleting back to "John" lifts the filter again.
                if (s.toString().contains(" ")) {
                    mFullName.setFilters(new InputFilter[]{filter});
                } else {
                    mFullName.setFilters(new InputFilter[]{});
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMobileNo
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // Done on the mobile keyboard runs the same validate-then-save path as the
                        // save button; returning false leaves the event unconsumed, so the editor
                        // still performs its default action.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (doValidations()) {
                                checkAndSaveDetails();
                            }
                        }
                        return false;
                    }
                });
        bsave.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen only re-checks connectivity and shows the lost-internet dialog
        // when offline; the fields are not refreshed.
        if (!AppUtils.isConnectingToInternet(getActivity())) {
            CustomDialogUtil.showInternetLostDialog(getActivity(), null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hide_keyboard(getActivity());
    }

    /**
     * Sets user details into views.
     */
    private void setUserDetailInView() {
        // The first and last names are joined by exactly one space; a user with no last name
        // therefore sees a trailing space, and saveProfile compares against this same joined form.
        mFullName.setText(first_name + " " + last_name);
        mMobileNo.setText(user.getVerifiedMobile());
        mEmail.setText(primaryEmail);
        // When a picture URL exists, Picasso loads it into the round image, using the default
        // profile drawable both while loading and on error.
        if (!AppUtils.isStringNullEmpty(AppUtils.getUserProfilePicUrl(getActivity(), user))) {
            Picasso.with(getActivity()).load(AppUtils.getUserProfilePicUrl(getActivity(), user)).placeholder(R.drawable.account_profile).error(R.drawable.account_profile).into(profile_img);
        } else {
            Picasso.with(getActivity()).load(R.drawable.account_profile);
        }
    }

    /**
     * Saves the profile if online and logged in, otherwise asks to log in.
     */
    private void checkAndSaveDetails() {
        // When offline, only the dialog is shown. When online, the save proceeds only if a stored
        // login string exists; otherwise the login screen opens.
        if (!AppUtils.isConnectingToInternet(getActivity())) {
            CustomDialogUtil.showInternetLostDialog(getActivity(), null);
        } else {
            if (AppUtils.getLoggedInUser(getActivity()) != null) {
                saveProfile();
            } else {
                takeToLogin();
            }
        }
    }

    /**
     * Takes user to login screen.
     */
    private void takeToLogin() {
        Intent intent = new Intent(getActivity(), LoginSignUpMainActivity.class);
        // Uses request code 1; onActivityResult only delegates to the base class.
        startActivityForResult(intent, 1);
        AppUtils.startActivity(getActivity());
    }

    /**
     * Validating user details after fetching from edit text box.
     *
     * @return boolean
     */
    private boolean doValidations() {
        AppUtils.hide_keyboard(getActivity());
        String name = mFullName.getText().toString().trim();
        String email = mEmail.getText().toString().trim();
        String mobile = mMobileNo.getText().toString().trim();
        // The mobile must be exactly ten digits.
        Boolean numberCheck = AppUtils.RegExChecker(
                "^\\d{10}$", mobile); // mobile pattern

        boolean flag = false;
        if (name.isEmpty()) {
            Snackbar.make(llmain, getString(R.string.valid_name), Snackbar.LENGTH_LONG)
                    .show();
            flag = false;
        } else if (!numberCheck || mobile.charAt(0) <= '6') {
            Snackbar.make(llmain, getString(R.string.valid_number), Snackbar.LENGTH_LONG)
                    .show();
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Save entered details.
     */
    private void saveProfile() {

        String mobile = mMobileNo.getText().toString();

        // Three cases are handled. If the mobile is unchanged and not hijacked, only a name edit
        // triggers updateProfile. If the mobile changed or was hijacked but the name is unchanged,
        // the user is asked to verify the number. If both changed, updateProfile runs, and its 200
        // handler asks for verification. When nothing changed, nothing is sent and no message
        // appears.
        if (mobile.equals(user.getVerifiedMobile())
                && mobiletaken != 1) {// mobiletaken is set when mobile is
            // hijacked
            if (!mFullName.getText().toString().equalsIgnoreCase(first_name + " " + last_name)) {
                updateProfile();
                // Analytics events go to the Tag Manager data layer as soon as the request starts,
                // whatever its later outcome.
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Name", "eventCat",
                        "Edit Profile", "eventLbl", "Save Details", "eventVal", 1));
            }
        } else { // mobile number changed
            if (mFullName.getText().toString().equalsIgnoreCase(first_name + " " + last_name)) {
                // The number is compared with a value stored under the user id plus
                // "_SHARED_PREFERENCE_SSO_NUMBER"; a match skips the verify dialog.
                if (!mobile.equalsIgnoreCase(sharedPrefManager.getStringValue(user.getUserId() + "_SHARED_PREFERENCE_SSO_NUMBER"))) {
                    showupdatedMsg = false;
                    showverfiyPhoneDialog();
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Mobile Number", "eventCat",
                            "Edit Profile", "eventLbl", "Save Details", "eventVal", 1));
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Mobile Number", "eventCat",
                            "Edit Profile", "eventLbl", "OTP - Confirm your number", "eventVal", 1));

                } else {
                    // In the matching case, the verified mobile is replaced by the value stored
                    // under the plain user id key and saved straight to the app database, without
                    // a sign-on service request.
                    user.setVerifiedMobile(sharedPrefManager.getStringValue(user.getUserId()));
                    updateProfileOnBackend(user);
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Mobile Number", "eventCat",
                            "Edit Profile", "eventLbl", "Save Details", "eventVal", 1));
                }
            } else { // when both name and mobile is
                // changed
                updateProfile();
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Name", "eventCat",
                        "Edit Profile", "eventLbl", "Save Details", "eventVal", 1));
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Mobile Number", "eventCat",
                        "Edit Profile", "eventLbl", "Save Details", "eventVal", 1));
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Edit Mobile Number", "eventCat",
                        "Edit Profile", "eventLbl", "OTP - Confirm your number", "eventVal", 1));

            }
        }
    }

    /**
     * Updating user profile by api first then in backend db.
     */
    private void updateProfile() {
        // Splits the trimmed name on single spaces and uses only the first two parts. "john smith"
        // yields "John" and "Smith". "john" has one part, so the last name is blank and no request
        // is sent. "john  smith", with two spaces, splits into "john", "" and "smith", so the
        // second part is empty and the last name is also blank.
        String email = mEmail.getText().toString();
        final String fullName = mFullName.getText().toString().trim();
        final String[] fullNameList = fullName.split(" ");
        String myfirst_name = "";
        final String mylast_name;
        if (fullNameList[0] != null && !(fullNameList[0].equalsIgnoreCase(""))) {
            myfirst_name = fullNameList[0];
        }
        // a name with a single part has no last name
        if (!(fullNameList.length > 1)) {
            mylast_name = "";
        } else {
            if (fullNameList[1] != null
                    && !fullNameList[1].equalsIgnoreCase("")) {
                mylast_name = fullNameList[1];
            } else {
                mylast_name = "";
            }
        }

        if (!mylast_name.equalsIgnoreCase("")) {

            // Only the first letter is upper-cased and the rest is kept, so "mcdonald" becomes
            // "Mcdonald". doValidations guarantees a non-empty trimmed name, so the first part has
            // at least one character, and the check above ensures the last part is non-empty.
            final String firstNameCAp = myfirst_name.substring(0, 1).toUpperCase() + myfirst_name.substring(1);
            final String lastNameCAp = mylast_name.substring(0, 1).toUpperCase() + mylast_name.substring(1);
            try {
                AppUtils.hide_keyboard(getActivity());
                if (AppUtils.isConnectingToInternet(mContext)) {
                    progressDialog.showProgress();

                    RestClient restClient = new RestClient("https://sso.example/sso/app", null, getContext());
                    Map<String, String> params = new HashMap<>();
                    params.put("firstname", firstNameCAp);
                    params.put("lastname", lastNameCAp);
                    // The mobile sent is the current field text, which may differ from the user's
                    // verified number.
                    params.put("mobile", mMobileNo.getText().toString());
                    params.put("ticketid", ticket_id);
                    params.put("siteid", getString(R.string.site_id));
                    params.put("channel", getString(R.string.channels));
                    params.put("emailid", email);
                    restClient.getApiService().userRequestUpdateProfile(params, new Callback<GenericParserSSO>() {
                        @Override
                        public void success(GenericParserSSO parser, Response response) {
                            if (response != null) {
                                // Each name is replaced only when the raw split part differs from
                                // the loaded value, but the capitalized form is stored. If "john"
                                // was loaded and "john smith" is typed, the first name stays
                                // "john" and the last name becomes "Smith".
                                if (fullNameList.length > 0 && !first_name.equals(fullNameList[0])) {
                                    user.setFirstName(firstNameCAp);
                                }
                                if (fullNameList.length > 1 && !last_name.equals(fullNameList[1])) {
                                    user.setLastName(lastNameCAp);
                                }
                                // On code 200 the progress dialog stays open until
                                // updateProfileOnBackend dismisses it; every other code dismisses
                                // it in the handler.
                                handleUpdateProfileResponse(parser, user);
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            progressDialog.dismissProgressDialog();
                            Message.message(llmain, getString(R.string.couldnt_update_profile));
                        }
                    });
                } else {
                    CustomDialogUtil.showInternetLostDialog(mContext, null);
                }
            } catch (final Exception e) {
                e.printStackTrace();

            }
        } else {
            Message.message(llmain, getString(R.string.last_name_cannot_be_blank));
        }
    }

    /**
     * Handling update profile response of api and updating profile in backend
     * db in case of success else raise exception snackbar.
     *
     * @param parser
     * @param user
     */
    private void handleUpdateProfileResponse(GenericParserSSO parser, ProxyLoginUser.SoResponseEntity user) {
        if (parser != null) {
            // The response code arrives as a string and is parsed before being matched. Each error
            // case dismisses the progress dialog and shows one message, except 401, which shows
            // the no-ticket message and then the invalid-ticket message.
            switch (Integer.parseInt(parser.getCode())) {
                case 400:
                    progressDialog.dismissProgressDialog();
                    Message.message(llmain, getString(R.string.invalid_site_id));
                    break;
                case 403:
                    progressDialog.dismissProgressDialog();
                    Message.message(llmain, getString(R.string.invalid_first_name));
                    break;
                case 404:
                    progressDialog.dismissProgressDialog();
                    Message.message(llmain, getString(R.string.invalid_last_name));
                    break;
                case 401:
                    progressDialog.dismissProgressDialog();
                    Message.message(llmain, getString(R.string.no_ticket));
                    // falls through to 402
                case 402:
                    progressDialog.dismissProgressDialog();
                    Message.message(llmain, getString(R.string.invalid_ticket_id));
                    break;
                case 200:
                    // On success, the verify dialog opens when the field differs from the user's
                    // verified mobile or the number was hijacked. Either way, the backend save
                    // that follows sends the user's existing verified mobile, because the field
                    // text is not copied into the user object here.
                    if (!mMobileNo.getText().toString().equalsIgnoreCase(user.getVerifiedMobile()) || mobiletaken == 1) { // mobiletaken
                        // is
                        // set
                        // when
                        // mobile
                        // is
                        // hijacked
                        showupdatedMsg = false;
                        showverfiyPhoneDialog();
                    }
                    updateProfileOnBackend(user);
                    break;
                default:
                    progressDialog.dismissProgressDialog();
                    Message.message(llmain, getString(R.string.please_try_later));
                    break;
            }
        }
    }

    /**
     * Updating profile details into backend(DB).
     *
     * @param user
     */
    private void updateProfileOnBackend(final ProxyLoginUser.SoResponseEntity user) {
        try {
            // All values sent come from the user object, not from the views, so name changes must
            // already be applied to user before this call.
            RestClient restClient = new RestClient("https://api.example/registration-api-1.4", null, getContext());
            String firstName = user.getFirstName();
            String lastName = user.getLastName();
            String ssoId = user.getUserId();
            String email = user.getPrimaryEmailId();
            String mobile = user.getVerifiedMobile();
            String profilePicUrl = AppUtils.getUserProfilePicUrl(getActivity(), user);
            restClient.getApiService().updateUserInSmartAppdb(firstName, lastName, mobile, ssoId, email, profilePicUrl, new Callback<BackendUserParser>() {
                @Override
                public void success(BackendUserParser parser, Response response) {
                    // The progress dialog is dismissed first. The stored user JSON is replaced
                    // only when the header status equals "1"; any other status shows the try-later
                    // message.
                    progressDialog.dismissProgressDialog();
                    if (parser.getHeader() != null && parser.getHeader().getStatus().equalsIgnoreCase("1")) {
                        Gson gson = new Gson();
                        String userJson = gson.toJson(user);
                        sharedPrefManager.setStringValue("user_data", userJson);
                        if (showupdatedMsg) {
                            Message.message(llmain, getString(R.string.profile_updated));
                        }
                    } else {
                        Message.message(llmain, getString(R.string.please_try_later));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    progressDialog.dismissProgressDialog();
                    // The cause is logged only when the error carries one; the failure message is
                    // shown either way.
                    if (error != null && error.getCause() != null) {
                        SmartLog.e("update failure", error.getCause().toString());
                    }

                    Message.message(llmain, getString(R.string.couldnt_update_profile));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Sends the verification OTP if the fragment is still attached.
     */
    private void sendVarificationOTp() {
        // getString and getActivity need an attached fragment, and the dialog's OK can arrive
        // after the fragment has been detached.
        if (isAdded()) {
            addMobileNumberWebService();
        }
    }

    /**
     * Send otp to number.
     */
    public void addMobileNumberWebService() {
        try {
            // Save is disabled while the OTP request runs. It is made clickable again in
            // handleRequestAddMobileService for any non-null response, and in failure when the
            // error has a cause.
            bsave.setClickable(false);
            AppUtils.hide_keyboard(getActivity()); // to hide keyboard
            if (AppUtils.isConnectingToInternet(mContext)) {
                RestClient restClient = new RestClient("https://sso.example/sso/app", null, getContext());
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mMobileNo.getText().toString());
                params.put("ticketid", ticket_id);
                params.put("channel", getString(R.string.channels));
                restClient.getApiService().addMobileNumber(params, new Callback<ProxyLoginUser.AddMobileApiEntity>() {
                    @Override
                    public void success(ProxyLoginUser.AddMobileApiEntity addMobilesOtpParser, Response response) {
                        SmartLog.w("Response: ", addMobilesOtpParser
                                .toString() + "");
                        handleRequestAddMobileService(addMobilesOtpParser,
                                ticket_id);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (error.getCause() != null) { // raise problem of
                            // network side
                            AppUtils.hide_keyboard(getActivity());
                            Snackbar.make(llmain, mContext.getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                            SmartLog.w("RetrofitError: ",
                                    error.getCause().toString());
                            bsave.setClickable(true);
                        }
                    }
                });
            } else {
                CustomDialogUtil.showInternetLostDialog(mContext, null);
            }
        } catch (final Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Handling add mobile api send otp response.
     */
    public void handleRequestAddMobileService(
            ProxyLoginUser.AddMobileApiEntity parser, String ticket_id) {
        if (parser != null) {
            // Only 200 opens the OTP screen. Codes 400, 401, 402 and 500 show a message, and any
            // other code shows nothing, but the save button is still re-enabled.
            switch (parser.getCode()) {
                case 400:
                    Snackbar.make(llmain, getString(R.string.no_ticket), Snackbar.LENGTH_LONG).show();
                    break;
                case 401:
                    Snackbar.make(llmain, getString(R.string.invalid_mobile_number), Snackbar.LENGTH_LONG).show();
                    break;
                case 402:
                    Snackbar.make(llmain, getString(R.string.invalid_ticket_id), Snackbar.LENGTH_LONG).show();
                    break;
                case 500:
                    Snackbar.make(llmain, getString(R.string.server_error), Snackbar.LENGTH_LONG).show();
                    break;
                case 200:

                    // The OTP wait screen receives the parsed response, the field's number, the
                    // ticket id and "from" set to "update_profile"; the user's stored mobile is
                    // not changed here.
                    Intent intent = new Intent(mContext, OTPwaitScreen.class);
                    intent.putExtra(BundleConstants.BEAN, parser);
                    intent.putExtra("login_type", "signup");
                    intent.putExtra("mobile", mMobileNo.getText()
                            .toString());
                    intent.putExtra("ticketid", ticket_id);
                    intent.putExtra("from", "update_profile");
                    startActivity(intent);
                    AppUtils.startActivity(getActivity());
                    break;
            }
            bsave.setClickable(true);
        } else {
            Snackbar.make(llmain, getString(R.string.no_server_response), Snackbar.LENGTH_LONG).show();
        }
    }

    /*
     * Checks whether the user's number has been taken by another account.
     */
    public void checkMobileNumberExistWebService() {
        try {
            AppUtils.hide_keyboard(getActivity()); // to hide keyboard
            if (AppUtils.isConnectingToInternet(getActivity())) {
                progressDialog.showProgress();
                RestClient restClient = new RestClient("https://api.example/registration-api-1.4", null, getContext());
                // The check is keyed by the sign-on user id and runs with the progress dialog
                // shown until either callback dismisses it.
                restClient.getApiService().checknumberHijecked(ssoid, new Callback<HijeckNumberParser>() {
                    @Override
                    public void success(HijeckNumberParser parser, Response response) {
                        progressDialog.dismissProgressDialog();
                        if (parser != null) {

                            // Only header status 1 is acted on. With isHijacked equal to 1, the
                            // change-phone dialog opens, the field is cleared, mobiletaken is set,
                            // and the value under the plain user id key is cleared; that is the
                            // key saveProfile copies into the verified mobile.
                            switch (Integer.parseInt(parser.getHeader().getStatus())) {
                                case 1:
                                    if (parser.getBody().getIsHijacked() == 1) {
                                        showChangePhoneDialog();
                                        mMobileNo.setText("");
                                        mobiletaken = 1;
                                        sharedPrefManager.setStringValue(user.getUserId(), null);
                                    }
                                    break;
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        progressDialog.dismissProgressDialog();
                    }
                });
            } else {
                CustomDialogUtil.showInternetLostDialog(getActivity(), null);
            }
        } catch (final Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * The number is shown in black by spanning from the end of the fixed sentence through the
     * number's length; an empty number gives an empty span. The confirmation title is used as the
     * identifier, so OK takes the OTP branch in onOKClick.
     */
    private void showverfiyPhoneDialog() {
        String title = getString(R.string.confirmation);
        String sentenace = "We will be verifying the phone number ";
        String mobileNumber = mMobileNo.getText().toString();

        SpannableString spannable = new SpannableString(sentenace
                + mobileNumber
                + ". Please confirm if the number is correct.");
        try {
            spannable.setSpan(new ForegroundColorSpan(Color.BLACK),
                    sentenace.length(),
                    sentenace.length() + mobileNumber.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {

        }
        CustomDialogUtil.showCustomDialog(getActivity(), title, spannable, this,
                title);
    }

    /**
     * The complete-your-profile title is passed as the identifier, which onOKClick matches to
     * clear the mobile.
     */
    private void showChangePhoneDialog() {
        String title = getString(R.string.complete_your_profile);
        String msg = getString(R.string.your_number_has_been_taken);
        SpannableString spannable = new SpannableString(msg);
        CustomDialogUtil.showCustomDialog(getActivity(), title, spannable, this,
                title);
    }

    @Override
    public void onOKClick(String identifier) {
        // OK on the change-phone dialog clears only the in-memory verified mobile. OK on the
        // confirmation dialog, the only other dialog using this listener here, sends the OTP
        // request.
        if (identifier.equalsIgnoreCase(getString(R.string.complete_your_profile))) {
            user.setVerifiedMobile("");
        } else { // if it is for confirmation then it will go for verification
            // service
            sendVarificationOTp();
        }
    }

    /**
     * Results for request code 1 from takeToLogin arrive here; only the base handling runs, so
     * returning from login does not retry the save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                // The save proceeds only after validation passes; doValidations shows its own
                // snackbar when it fails.
                if (doValidations()) {
                    checkAndSaveDetails();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
