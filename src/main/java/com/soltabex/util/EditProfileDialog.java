/*
 * Shows a dialog where the logged-in user edits their full name and mobile number. The values are
 * loaded from the stored user JSON in onCreate and written back to shared preferences after a
 * successful save. Save, from the button or the keyboard's Done action, runs doValidations and
 * then checkAndSaveDetails, and saveProfile picks a path. A name change goes through updateProfile
 * to the sign-on service and then to updateProfileOnBackend. A new number opens a confirmation
 * dialog whose OK sends an add-mobile request that leads to the OTP screen. The showupdatedMsg
 * flag, cleared while a number change is pending, stops the backend success handler from closing
 * the dialog so the confirmation can follow.
 */
package com.soltabex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.constants.BundleConstants;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.BackendUserParser;
import com.soltabex.lib.model.EmailEntity;
import com.soltabex.lib.model.GenericParserSSO;
import com.soltabex.lib.model.ProxyLoginUser;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.screens.OTPwaitScreen;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class EditProfileDialog extends Dialog
		implements
			android.view.View.OnClickListener,
			BounceAnimation.BounceAnimationEndListner,DialogOkClickListner {

    /**
     * Screen name pushed to both analytics trackers when init runs.
     */
    private static final String SCREEN_NAME = "Edit Profile";


    private EditText mFullName;
	private EditText mMobileNo;
	private Button bsave;
	private ProxyLoginUser.SoResponseEntity user;
	private RelativeLayout llmain;
	private Button bCancel;
	private Activity mContext;
	/**
	 * Number supplied through setVerifiedNo; when it is empty, init clears the user's verified
	 * mobile, so the number field starts blank and any entry counts as a change.
	 */
	private String mVerifiedNo;
	private CustomProgressDialog progressDialog;
	/**
	 * first_name and last_name hold the names as loaded, with missing values replaced by empty
	 * strings; "first last" is compared with the name field to detect a name change.
	 */
	private String first_name;
	private String last_name;
	private String user_mobile;
	private String primaryEmail;
	/**
	 * Sign-on ticket sent with every request to the sign-on service.
	 */
	private String ticket_id;
	private boolean isVarified = false;
	private List<EmailEntity> allemailIds;
	private String ssoid;
	private SharedPrefManager sharedPrefManager;
	private DataLayer mDataLayer;
	/**
	 * True when a successful backend save should close the dialog and show the updated message; it
	 * is set to false once a number change needs OTP confirmation.
	 */
	private boolean showupdatedMsg = true;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException; error paths further
	 * cast it to HomeActivity.
	 */
	public EditProfileDialog(Context context) {
		super(context);
		mContext = (Activity) context;
	}

	public EditProfileDialog(Context context, int theme) {
		super(context, theme);
		mContext = (Activity) context;
	}

	/**
	 * Only saves when a connection exists and a logged-in user is stored; otherwise it shows the
	 * no-internet dialog or opens the login screen.
	 */
	private void checkAndSaveDetails() {
		if (!AppUtils.isConnectingToInternet(mContext))
			CustomDialogUtil.showInternetLostDialog(mContext, null);
		else if (AppUtils.getLoggedInUser(mContext) != null)
			saveProfile();
		else
			takeToLogin();

	}

	private boolean doValidations() {
		String fullName = mFullName.getText().toString().trim();
		String mobileNo = mMobileNo.getText().toString().trim();
		// The number must be exactly ten digits, with nothing before or after.
		final Boolean MOBILE_NO_PATTERN = AppUtils.RegExChecker(
				"^\\d{10}$", mobileNo);
		// An all-blank name fails here after trimming; for example, a field holding just " " (two
		// empty names) is rejected.
		if (fullName.isEmpty()) {
			((HomeActivity) mContext).showError(mContext.getString(R.string.valid_name));
			return false;
		}  if (!MOBILE_NO_PATTERN || mobileNo.charAt(0) < '6') {
			((HomeActivity) mContext).showError(mContext
					.getString(R.string.valid_number));
			return false;
		}
		return true;
	}
	/**
	 * Handle Update Profile Response
	 * @param loginUser
	 * @param user
	 */
	private void handleUpdateProfileResponse(GenericParserSSO loginUser, ProxyLoginUser.SoResponseEntity user) {
		if(loginUser != null) {
			// The code arrives as a string; a non-numeric value makes parseInt throw
			// NumberFormatException.
			int responseCode = Integer.parseInt(loginUser.getCode());

			switch (responseCode) {
			case 200:
				// On success, if the typed number differs from the verified one, the confirmation
				// dialog is shown and the close-on-save message is suppressed so the dialog stays
				// open for the OTP step.
				if(!(mMobileNo.getText().toString()).equalsIgnoreCase(user.getVerifiedMobile())){
					showupdatedMsg = false;
					onAnimationEnd();
				}
				// The name change is still pushed to the backend; its success handler saves the
				// user JSON.
				updateProfileOnBackend(user);
				break;

			case 401:
				progressDialog.dismissProgressDialog();
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.no_ticket));
				break;

			case 402:
				progressDialog.dismissProgressDialog();
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.invalid_ticket_id));
				break;

				case 403:
				progressDialog.dismissProgressDialog();
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.invalid_first_name));
				break;

				case 404:
				progressDialog.dismissProgressDialog();
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.invalid_last_name));
				break;

				case 400:
				progressDialog.dismissProgressDialog();
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.invalid_site_id));
				break;


			default:
				progressDialog.dismissProgressDialog();
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.please_try_later));
				break;
			}
		}
	}
	/**
	 * Initialize views and set required data.
	 */
	private void init() {
		mFullName = (EditText) findViewById(R.id.NameEdit);
		mFullName.setOnClickListener(this);
		mMobileNo = (EditText) findViewById(R.id.numberEdit);
		// Caps input at ten characters, the same length that doValidations requires.
		mMobileNo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		llmain = (RelativeLayout) findViewById(R.id.dialog_layout);
		AppUtils.setFonts(mContext, llmain, AppUtils.FontFamily.BARIOL_REGULAR);
		bsave = (Button) findViewById(R.id.save_btn);
		bsave.setSelected(true);
		bCancel = (Button) findViewById(R.id.cancel_button);
        mDataLayer = TagManager.getInstance(mContext).getDataLayer();
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName",SCREEN_NAME));
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
		// setVerifiedNo must be called before the first show, because onCreate (and therefore
		// init) runs then.
		if (TextUtils.isEmpty(mVerifiedNo)) {
			user.setVerifiedMobile("");
		}
		AppUtils.setFonts(mContext, bsave, AppUtils.FontFamily.BARIOL_BOLD);
		AppUtils.setFonts(mContext, bCancel,
				AppUtils.FontFamily.BARIOL_BOLD);
		// This runs after the verified mobile may have been cleared, so the field reflects that
		// change.
		setUserDetailInView();
		// Rejects any inserted chunk that contains a character other than a letter or digit,
		// returning "" to drop it, and returns null to accept input unchanged.
		final InputFilter filter = new InputFilter() {
			public CharSequence filter(CharSequence source, int start,
					int end, Spanned dest, int dstart, int dend) {
				for (int i=start; i < end; i++) { 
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
				// Once the name contains a space, the filter blocks further spaces and
				// punctuation, which keeps the name to at most two words; removing the space lifts
				// the filter.
				if (s.toString().contains(" ")) {
					mFullName.setFilters(new InputFilter[] { filter });
				} else {
					mFullName.setFilters(new InputFilter[] {});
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
			public boolean onEditorAction(TextView textv, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					AppUtils.hide_keyboard(mContext);
					if (doValidations()) {
						checkAndSaveDetails();
					}
				}
				return false;
			}
		});
		bsave.setOnClickListener(this);
		bCancel.setOnClickListener(this);
		// Places the cursor after the prefilled name.
		mFullName.setSelection(mFullName.getText().length());
	}

	private void saveProfile() {
		String number = mMobileNo.getText().toString();

		// The branch depends on whether the typed number differs from the verified number and
		// whether the name differs from the loaded "first last".
		if (!number.equals(user.getVerifiedMobile())) {// edit existing number
			if(mFullName.getText().toString().equalsIgnoreCase(first_name + " " + last_name)){
				// Compares against the number stored under the user id plus
				// "_SHARED_PREFERENCE_SSO_NUMBER"; a different number needs OTP confirmation, so
				// the confirmation dialog is shown.
				if(!number.equalsIgnoreCase(sharedPrefManager.getStringValue(user.getUserId()+ "_SHARED_PREFERENCE_SSO_NUMBER"))){
					showupdatedMsg = false;
					new BounceAnimation(mContext).reverseAnimation(null, this,this);
					onAnimationEnd();
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Mobile Number","eventCat", "Edit Profile","eventLbl", "Save Details","eventVal", 1));
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Mobile Number","eventCat", "Edit Profile","eventLbl", "OTP - Confirm your number","eventVal", 1));
				} else {
					// The typed number matches the stored one, so the verified mobile is restored
					// from the preference keyed by the user id and only the backend record is
					// updated.
					user.setVerifiedMobile(sharedPrefManager.getStringValue(user.getUserId()));
					updateProfileOnBackend(user);
					mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Mobile Number","eventCat", "Edit Profile","eventLbl", "Save Details","eventVal", 1));
				}
			} else {
				// Name and number both changed: updateProfile saves the name, and its 200 handling
				// then starts number confirmation because the number still differs.
				updateProfile();
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Name","eventCat", "Edit Profile","eventLbl", "Save Details","eventVal", 1));
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Mobile Number","eventCat", "Edit Profile","eventLbl", "Save Details","eventVal", 1));
				mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Mobile Number","eventCat", "Edit Profile","eventLbl", "OTP - Confirm your number","eventVal", 1));
			}
		} else if(!(mFullName.getText().toString()).equalsIgnoreCase(first_name + " " + last_name)) {
			updateProfile();
			mDataLayer.push(DataLayer.mapOf("event", "GAEvent","eventAct", "Edit Name","eventCat", "Edit Profile","eventLbl", "Save Details","eventVal", 1));
		} else {
			// Nothing changed, so the dialog simply closes.
			dismiss();
		}
	}

	private void sendVarificationOTp() {
		addMobileNumberWebService();
	}

	/**
	 * Set User Name and Mobile Number in view
	 */
	private void setUserDetailInView() {
		// With both names missing, the field shows a single space, which validation trims to
		// empty.
		mFullName.setText(first_name+" "+last_name);
		mMobileNo.setText(user.getVerifiedMobile());
	}

	private void showverfiyPhoneDialog() {
		String confirmTitle = mContext.getString(R.string.confirmation);
		String mobileNo = mMobileNo.getText().toString();
		String messageString = "We will be verifying the phone number "
				+ mobileNo + ". Please confirm if the number is correct.";
		Spannable message = new SpannableString(messageString);
		try {
			// Colors only the number: the span starts at the prefix length and ends that plus the
			// number length, so a ten-digit number covers exactly ten characters after the prefix.
			message.setSpan(new ForegroundColorSpan(Color.BLACK),
					"We will be verifying the phone number ".length(),
					"We will be verifying the phone number ".length()
					+ mobileNo.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}
		CustomDialogUtil.showCustomDialog(mContext, confirmTitle, message, this,
				confirmTitle);
	}

	private void takeToLogin() {
		Intent loginIntent = new Intent(mContext,
				LoginSignUpMainActivity.class);
		// Opens login and expects a result with request code 1.
		mContext.startActivityForResult(loginIntent, 1);
		AppUtils.startActivity(mContext);
	}

	/**
	 * Update Full Name
	 */
	private void updateProfile() {
		String emailid = user.getPrimaryEmailId();
		String string = mFullName.getText().toString().trim();
		// The name is trimmed before splitting on single spaces; for example, "john smith" gives
		// ["john", "smith"], and only the first two parts are used.
		final String[] parts = string.split(" ");
		if (!(parts[0] != null && !parts[0].equalsIgnoreCase(""))){ 
			parts[0] = "";
		}
		String lname = "";
		if(parts.length > 1){ 
			if (!(parts[1] != null && !parts[1].equalsIgnoreCase(""))){
				parts[1] = "";
			} else {
				lname = parts[1];
			}
		}
		// A name without a non-empty second word, such as "john", is rejected with the last-name
		// error, and no request is made.
		if (!lname.equalsIgnoreCase("")) {
			final String fname = parts[0];
			      final String lastname = parts[1];
					// Upper-cases only the first letter of each part, so "john" and "smith" are
					// sent as "John" and "Smith".
					final String capital = fname.substring(0, 1).toUpperCase()
							+ fname.substring(1);
					final String lastcapital = lastname.substring(0, 1).toUpperCase()
							+ lastname.substring(1);
					try {

						AppUtils.hide_keyboard(mContext);
						if (AppUtils.isConnectingToInternet(mContext)) {
							progressDialog.showProgress();
							RestClient restClient = new RestClient(
									"https://sso.example/sso/app", null, mContext);
							Map<String, String> updateParam = new HashMap();
							updateParam.put("firstname", capital);
							updateParam.put("lastname", lastcapital);
							updateParam.put("mobile", mMobileNo.getText().toString());
							updateParam.put("ticketid", ticket_id);
							updateParam.put("siteid", mContext.getString(R.string.site_id));
							updateParam.put("channel", mContext.getString(R.string.channels));
							updateParam.put("emailid", emailid);
							restClient.getApiService().userRequestUpdateProfile(updateParam, new Callback<GenericParserSSO>() {

								@Override
								public void success(GenericParserSSO loginUser, Response response) {
									if(response != null) {
										// The user object is updated only for parts that differ
										// from the loaded names; the comparison uses the raw typed
										// part, and the stored value is the capitalized one.
										if((parts.length > 0) && (!first_name.equals(parts[0]))) {
											user.setFirstName(capital);
										}
										if((parts.length > 1) && (!last_name.equals(parts[1]))) {
											user.setLastName(lastcapital);
										}
										// The response code decides whether the backend is updated
										// or an error is shown.
										handleUpdateProfileResponse(loginUser, user);
									}
								}

								@Override
								public void failure(RetrofitError error) {
									progressDialog.dismissProgressDialog();
									dismiss();
									((HomeActivity) mContext).showError(mContext
											.getString(R.string.couldnt_update_profile));
								}

							});
						} else {
							CustomDialogUtil.showInternetLostDialog(mContext, null);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
		} else {
			((HomeActivity) mContext).showError(mContext
					.getString(R.string.last_name_cannot_be_blank));
		}

	}
	/**
	 * Sends the given user's name, id, email, verified mobile and picture URL to the registration
	 * API. Callers pass this dialog's user field, which is what gets saved on success.
	 */
	private void updateProfileOnBackend(ProxyLoginUser.SoResponseEntity user) {
		try {

			RestClient restClient = new RestClient(
					"https://api.example/registration-api-1.4", null,
					mContext);

			String firstname = user.getFirstName();
			String lastname = user.getLastName();
			String ssoid = user.getUserId();
			String emailid = user.getPrimaryEmailId();
			String mobileno = user.getVerifiedMobile();
			String profileimg = AppUtils.getUserProfilePicUrl(mContext, user);
			restClient.getApiService().updateUserInSmartAppdb(firstname,
					lastname, mobileno,
					ssoid, emailid,profileimg,
					new Callback<BackendUserParser>() {
						@Override
						public void success(BackendUserParser loginUser,
								Response response) {
							// The progress dialog is dismissed on every outcome of this request.
							progressDialog.dismissProgressDialog();
							// Receive backend response
							if (loginUser.getHeader() != null
									&& loginUser.getHeader().getStatus()
										.equalsIgnoreCase("1")) {
									// Save Updated user
									Gson gson = new Gson();
									// The dialog's user field is serialized and stored as
									// "user_data", the same data onCreate reads the next time it
									// opens.
									String jsonData = gson.toJson(EditProfileDialog.this.user);
									sharedPrefManager.setStringValue(
											"user_data",
											jsonData);
									// When a number change is pending, the dialog stays open so
									// the confirmation dialog can lead to the OTP request.
									if(showupdatedMsg) {
										dismiss();
										((HomeActivity) mContext).updateProfile();
										((HomeActivity) mContext)
										.showError(mContext
												.getString(R.string.profile_updated));
									}
								} else {
									dismiss();
									((HomeActivity) mContext)
											.showError(mContext
													.getString(R.string.please_try_later));
								}
						}

						@Override
						public void failure(RetrofitError error) {
							progressDialog.dismissProgressDialog();
							if (error != null && error.getCause() != null)
								SmartLog.e("update failure", error.getCause()
										.toString());

							dismiss();
							((HomeActivity) mContext).showError(mContext
									.getString(R.string.couldnt_update_profile));
						}
					});

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	/**
	 * Add mobile No
	 */
	public void addMobileNumberWebService() {
		try {
			// Save stays disabled while the add-mobile request runs. It is re-enabled in
			// handleRequestAddMobileService, or on failure.
			bsave.setClickable(false);
			AppUtils.hide_keyboard(mContext);
			if (AppUtils.isConnectingToInternet(mContext)) {
				RestClient restClient = new RestClient(
						"https://sso.example/sso/app", null, mContext);
				Map<String, String> paramsMap = new HashMap<String, String>();
				paramsMap.put("mobile", mMobileNo.getText().toString());
				paramsMap.put("ticketid", ticket_id);
				paramsMap.put("channel",
						mContext.getString(R.string.channels));
				restClient.getApiService().addMobileNumber(paramsMap,
						new Callback<ProxyLoginUser.AddMobileApiEntity>() {

							@Override
							public void success(
									ProxyLoginUser.AddMobileApiEntity addMobileEntity,
									Response response) {
								SmartLog.w("Response: ",
										addMobileEntity.toString());
								handleRequestAddMobileService(addMobileEntity,
										ticket_id);
							}

							@Override
							public void failure(RetrofitError error) {
								progressDialog.dismissProgressDialog();
								((HomeActivity) mContext).showError(mContext
												.getString(R.string.server_error));
								SmartLog.w("RetrofitError: ", String.valueOf(error
										.getCause()));
								bsave.setClickable(true);
							}
						});

			} else {
				progressDialog.dismissProgressDialog();
				CustomDialogUtil.showInternetLostDialog(mContext, null);
			}
		} catch (Exception e) {
			progressDialog.dismissProgressDialog();
			e.printStackTrace();
		}
	}

	/**
	 * Dismisses progress and then routes on the add-mobile result code. Code 200 opens the OTP
	 * screen with the entity, the number, the ticket and an "update_profile" origin. Codes 400,
	 * 401, 402 and 500 close the dialog with a matching error.
	 */
	public void handleRequestAddMobileService(
			ProxyLoginUser.AddMobileApiEntity addMobileEntity, String ticket) {
		progressDialog.dismissProgressDialog();
		if (addMobileEntity != null) {

			int responseCode = addMobileEntity.getCode();
			switch (responseCode) {
			case 200:
				Intent intent = new Intent(mContext, OTPwaitScreen.class);
				intent.putExtra(BundleConstants.BEAN, addMobileEntity);
				intent.putExtra("login_type", "signup");
				intent.putExtra("mobile", mMobileNo.getText()
						.toString());
				intent.putExtra("ticketid", ticket);
				intent.putExtra("from", "update_profile");
				mContext.startActivity(intent);
				dismiss();
				AppUtils.startActivity(mContext);
				break;

			case 401:
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.invalid_mobile_number));
				break;
			case 402:
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.invalid_ticket_id));
				break;

			case 400:
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.no_ticket));
				break;

			case 500:
				dismiss();
				((HomeActivity) mContext).showError(mContext
						.getString(R.string.server_error));
				break;

			// An unlisted code leaves the dialog open with no message, and save is re-enabled
			// below.
			default:
				break;
			}
			bsave.setClickable(true);
		} else {
			// A null body closes the dialog; save is not re-enabled on this path.
			dismiss();
			((HomeActivity) mContext).showError(mContext
					.getString(R.string.no_server_response));
		}
	}

	@Override
	public void show() {
		super.show();
		// The bounce animation starts after super.show(), once the layout exists.
		new BounceAnimation(mContext).loadAnimation(llmain);
	}

	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden on every click before the click is handled.
		imm.hideSoftInputFromWindow(bsave.getWindowToken(), 0);
		switch (v.getId()) {
			case R.id.save_btn:
				if (doValidations()) {
					checkAndSaveDetails();
				}
				break;

			case R.id.NameEdit:
				mFullName.setCursorVisible(true);
				AppUtils.openSoftKeyboard(mContext, mFullName);
				break;

			// Any other clicked view, such as the cancel button, closes the dialog.
			default:
				dismiss();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_profile_dialog);
		sharedPrefManager = new SharedPrefManager(mContext);
		String userData = AppUtils.getLoggedInUser(mContext);
		Gson gson = new Gson();
		// A stored logged-in user is required here; every field below reads from this object.
		user = gson.fromJson(userData, ProxyLoginUser.SoResponseEntity.class);

		primaryEmail = user.getPrimaryEmailId();
		ticket_id = user.getTicketId();
		first_name = AppUtils.isStringNullEmpty(user.getFirstName())?"":user
				.getFirstName();
		last_name = AppUtils.isStringNullEmpty(user.getLastName())?"":user.getLastName();
		user_mobile = user.getVerifiedMobile();
		ssoid = user.getUserId();
		progressDialog = new CustomProgressDialog(mContext);
		// init runs last because it reads user, first_name, last_name and mVerifiedNo.
		init();
	}
	@Override
	public void onAnimationEnd() {
		// Called both by the bounce animation listener and directly from the save paths to show
		// the number confirmation.
		showverfiyPhoneDialog();
	}
	@Override
	public void onOKClick(String message) {
			// Confirming the number shows progress, which handleRequestAddMobileService or the
			// request's failure and no-connection paths dismiss.
			progressDialog.showProgress();
			sendVarificationOTp();
	}

	/**
	 * Must be called before the dialog is first shown for the value to affect init.
	 */
	public void setVerifiedNo(String mVerifiedNo) {
		this.mVerifiedNo = mVerifiedNo;
	}

}
