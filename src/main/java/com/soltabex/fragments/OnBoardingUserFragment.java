/*
 * Presents the onboarding form where the user enters a mobile number and confirms its operator,
 * circle and prepaid or postpaid type, then hands the result to the host activity. Initial values
 * come from shared preferences when the launching intent's "from" extra is "settings", and from
 * the intent extras otherwise. As the number is typed, operator and circle are filled from a local
 * Realm lookup on the first five digits, then from a server lookup once ten digits are present.
 * Bottom-sheet pickers let the user override either value, and each change recolours the form
 * through an operator colour array. On an accepted save the values go to the host through
 * OnBoardingInterface, a local broadcast announces the connection type, and quick-help data for
 * the chosen operator is fetched and stored.
 */
package com.soltabex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.bottomsheet.MenuListView;
import com.soltabex.constants.BundleConstants;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.OnBoardingInterface;
import com.soltabex.lib.database.SdkAppDatabaseHelper;
import com.soltabex.lib.managers.RealmRechargerDbManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.Operator;
import com.soltabex.lib.model.SpandCircle;
import com.soltabex.lib.model.USSDDetailModel;
import com.soltabex.lib.model.USSDResponseModel;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.ApiConstants;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CustomDialogUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import ussd.data.model.MessageTemplate;
import ussd.data.model.UssdSessionInfo;

/**
 * Serves as the click listener for the operator picker, the circle picker and the save button;
 * onClick dispatches on the clicked view's id.
 */
public class OnBoardingUserFragment extends Fragment implements View.OnClickListener {

    /**
     * Guards the save button against repeated taps. It is set when a save starts and cleared
     * either when validation fails or when the quick-help request finishes, whether it succeeds or
     * fails.
     */
    boolean isSaveClicked;
    //Screen name used for tracking via google tag manager and Apsalar
    private static final String SCREEN_NAME = "OnBoarding - Circle_Operator";
    /**
     * Host activity cast in onAttach; it receives the postpaid result through onClick(Bundle) and
     * the prepaid result through onSave.
     */
    private OnBoardingInterface mOnBoardingInterface;
    //View for operator_spinner
    private RelativeLayout mOperatorSpinnerRelativeLayout;
    //View for circle_spinner
    private RelativeLayout mCircleSpinnerRelativeLayout;
    //ScrollView for getting background color theme according to operator id
    private ScrollView mScrollView;
    //EditText for phone number
    private EditText mPhoneNumberEditText;
    /**
     * Shows mCircleName; the save check reads this view's text rather than the field, so an empty
     * label blocks the save.
     */
    private TextView mCircleNameTextView;
    /**
     * Shows mOperatorName; like the circle label, its text is what the save validation checks.
     */
    private TextView mProviderNameTextView;
    //RadioButton for Postpaid sim type
    private RadioButton mPostpaidRadioButton;
    //RadioButton for Prepaid sim type
    private RadioButton mPrepaidRadioButton;
    //RadioGroup for prepaid and postpaid radio buttons
    private RadioGroup mRadionNetworkTypeRadioGroup;
    //Button for Save_My_Money button
    private Button mSaveMyMoneyButton;
    //Array holding the theme colors of the operator
    private int[] mOperatorColorArray;
    //Operator Image
    private ImageView mOperatorImageView;
    //Bottom sheet layout
    private BottomSheetLayout mBottomSheetLayout;
    //Provider id
    private int mOperatorId;
    //Circle id
    private int mCircleID;
    //Operator SIM type
    private String mSimType;
    //Operator circle name
    private String mCircleName;
    //Operator name
    private String mOperatorName;
    //Circle bean list
    private ArrayList<Operator> mCircleBeanArrayList;
    //Provider bean list
    private ArrayList<Operator> mOperatorBeanArrayList;
    /**
     * Tag Manager data layer obtained in onActivityCreated; the save path pushes events to it, so
     * it must be set before the first click.
     */
    private DataLayer mDataLayer;

    /**
     * Gates server lookups in fetchSpAndCircleFromServer. It is set in onCreate and whenever the
     * number field gains focus, and cleared after a postpaid save.
     */
    private boolean mFragmentCreated;
    /**
     * Set once a save passes validation; while true, initView no longer reloads values from the
     * intent or preferences, so a recreated view keeps the user's current values.
     */
    private boolean mFragmentLoaded;
    /**
     * Created inside initView only while mFragmentLoaded is false; the settings comparison in the
     * picker and the save path both read it.
     */
    private SharedPrefManager sharedPrefManager;

    /**
     * Starts empty but is overwritten with the intent's "from" extra, which may be null when the
     * extras bundle exists without that key; every use therefore checks for null first.
     */
    private String from = "";

    /**
     * Number stored from the settings flow, kept so a postpaid save can report whether the number
     * changed. It stays null in the other flows, which makes num_changed false.
     */
    private String onboardednum = null;


    //Fetching Circle and provider from local database if seeded
    private void fillCircleAndOperator() {

        Realm realm = RealmRechargerDbManager.getInstance(getActivity()).getRealm();
        // Looks up the first five digits of the typed number, so the field must already hold at
        // least five characters when this runs (the text watcher calls it at exactly five).
        RealmList<RealmObject> databaseResultList = SdkAppDatabaseHelper.getCircleAndOperator(realm, mPhoneNumberEditText.getText().toString().trim().substring(0, 5));

        if (databaseResultList != null && databaseResultList.size() > 0) {

            // The helper's result is read positionally: element 0 is the circle record and element
            // 1 is the operator record.
            MessageTemplate circleInfo = (MessageTemplate) databaseResultList.get(0);

            UssdSessionInfo operatorInfo = (UssdSessionInfo) databaseResultList.get(1);

            mCircleName = circleInfo.getName();
            mOperatorName = operatorInfo.getName();
            mOperatorId = operatorInfo.getId();
            mCircleID = circleInfo.getId();
        }
        // Only strings and ints are copied out of the managed objects before the realm closes, so
        // the fields remain usable afterwards.
        realm.close();
    }

    /**
     * Fetching Circle and Operator Info for this mobile number from server
     */
    private void fetchSpAndCircleFromServer(final String phoneNumber) {
        // Offline, no request is made and the retry dialog is shown instead, even when
        // mFragmentCreated is false.
        if (AppUtils.isConnectingToInternet(getActivity())) {
            // Skipped after a postpaid save until the number field regains focus; no dialog or
            // error is shown in that case.
            if (mFragmentCreated) {
                new RestClient("https://recharger.example/recharger-api-1.4", null, getContext()).getApiService()
                        .fetchCircleOperator(phoneNumber, 0, new Callback<SpandCircle>() {
                    @Override
                    public void success(SpandCircle spandCircle, Response response) {
                        handleCircleResponse(spandCircle, response);
                    }

                    @Override
                    public void failure(RetrofitError error) {

                        // A failed lookup only logs the cause when one exists; the form keeps
                        // whatever values it already had.
                        if (error != null && error.getCause() != null) {
                            SmartLog.e("retrofit failed", error.getCause().toString());
                        }
                    }

                    public void handleCircleResponse(SpandCircle spandCirclefinal, Response response) {

                        // A null HTTP response leaves the form untouched; otherwise the body is
                        // applied by updateProviderCircleValues, which performs its own status
                        // checks.
                        if (response != null) {
                            updateProviderCircleValues(spandCirclefinal);
                        }
                    }

                });
            }
        } else {
            CustomDialogUtil.showInternetLostDialog(getActivity(), new InternetConnectionListener() {
                @Override
                public void onRetryClick() {
                    // Retry calls this method again from the top, so connectivity is re-checked
                    // and the dialog can reappear.
                    fetchSpAndCircleFromServer(phoneNumber);
                }

                @Override
                public void onGoToSettingsClick() {

                }
            });
        }
    }

    /**
     * Fetching Provider list and setting arraylist
     */

    private void getOperatorDataList() {

        Realm realm = RealmRechargerDbManager.getInstance(getActivity()).getRealm();
        RealmResults<UssdSessionInfo> databaseResultList = SdkAppDatabaseHelper.getServiceProviderList(realm);
        // The list is rebuilt from scratch on each call, so repeated calls do not accumulate
        // entries.
        mOperatorBeanArrayList = new ArrayList<>();

        // A fixed first entry with id 1 is always present, even when the table is empty. Database
        // rows are appended without de-duplication, so a row with the same id and name would
        // appear twice.
        mOperatorBeanArrayList.add(new Operator(1, "Airtel"));

        Operator op;
        if (databaseResultList.size() > 0) {
            for (UssdSessionInfo providerBean : databaseResultList) {
                String providerName = providerBean.getName();
                int providerId = providerBean.getId();
                op = new Operator(providerId, providerName);
                mOperatorBeanArrayList.add(op);
            }
        }
        realm.close();
    }

    /**
     * Fetching Circle list and setting arraylist
     */
    private void getCircleDataList() {

        Realm realm = RealmRechargerDbManager.getInstance(getActivity()).getRealm();
        RealmResults<MessageTemplate> databaseResultList = SdkAppDatabaseHelper.getAllCircle(realm);
        // Rebuilt on each call, just as the operator list is.
        mCircleBeanArrayList = new ArrayList<>();

        // A fixed first entry with id 5 heads the circle list whether or not the database has
        // rows.
        mCircleBeanArrayList.add(new Operator(5, "New Delhi"));

        if (databaseResultList.size() > 0) {
            for (MessageTemplate circleBean : databaseResultList) {
                String circleName = circleBean.getName();
                int circleId = circleBean.getId();
                Operator op = new Operator(circleId, circleName);


                mCircleBeanArrayList.add(op);

            }
        }
        realm.close();
    }

    /**
     * Method to initialize views with element id's
     */
    private void initView(View view) {


        //Scroll view initialization for theme transformation
        mScrollView = (ScrollView) view.findViewById(R.id.onboarding_scroll_view);
        //Phone number initialization
        mPhoneNumberEditText = (EditText) view.findViewById(R.id.mobilenumber_et);
        //Operator image initialization
        mOperatorImageView = (ImageView) view.findViewById(R.id.operator_image);

        mBottomSheetLayout = (BottomSheetLayout) view.findViewById(R.id.bottomsheet);

        // Runs only until a save is accepted, which keeps a recreated view from overwriting values
        // the user already confirmed.
        if (!mFragmentLoaded) {
            sharedPrefManager = new SharedPrefManager(getActivity());

            // Reads the hosting activity's intent, not fragment arguments; without extras all
            // fields keep their defaults (ids 0, names null) and from stays empty.
            final Bundle extras = getActivity().getIntent().getExtras();
            if (extras != null) {
                from = extras.getString("from");

                if (from != null && from.equalsIgnoreCase("settings")) {

                    // Getting values from shared prefs .. which we stored in previous flow

                    mOperatorId = sharedPrefManager.getIntValue("onboarding_provider_id");
                    // The settings path also restores the saved SIM type, which setData uses to
                    // pre-check the postpaid button.
                    mCircleName = sharedPrefManager.getStringValue("onboarding_circle");
                    mOperatorName = sharedPrefManager.getStringValue("onboarding_operator_name");
                    mCircleID = sharedPrefManager.getIntValue("onboarding_circle_id");
                    mSimType = sharedPrefManager.getStringValue("onboarding_sim_type");

                    mPhoneNumberEditText.setText(sharedPrefManager.getStringValue("onboarding_number"));

                    onboardednum = sharedPrefManager.getStringValue("onboarding_number");
                } else {
                    // getting from previous flow , if user is previously onboarded
                    String mobileNumber = extras.getString("phone", "");
                    mCircleName = extras.getString(BundleConstants.CIRCLE_NAME, "");
                    mOperatorName = extras.getString(BundleConstants.PROVIDER_NAME, "");
                    // A missing id defaults to -1, which matches no operator image and gives the
                    // neutral theme.
                    mOperatorId = extras.getInt(BundleConstants.PROVIDER_ID, -1);
                    mCircleID = extras.getInt(BundleConstants.CIRCLE_ID, -1);
                    mPhoneNumberEditText.setText(mobileNumber);

                    // The non-settings path never restores mSimType, so setData checks prepaid
                    // unless a later server lookup reports postpaid.
                    onboardednum = null;

                }
            }
        }
        mPhoneNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing the field re-enables server lookups that a postpaid save had
                    // disabled.
                    mFragmentCreated = true;
                    setWhitePhoneNumberBackground();
                }
            }
        });

        mPhoneNumberEditText.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                // Below five characters the selection is cleared to blank names and id -1, and the
                // form returns to the neutral theme with no operator image.
                if (s.toString().length() < 5) {
                    // set blank value untill we received values from local db or from server

                    mCircleName = "";
                    mOperatorName = "";
                    mOperatorId = -1;
                    mCircleID = -1;
                    setData();
                    mOperatorColorArray = AppUtils.getOperatorTheme(-1, getActivity());
                    setComponentBackground();
                    mOperatorImageView.setImageDrawable(null);
                } else if (s.toString().length() == 5) {

                    // Cleared first so a lookup miss does not leave the previous operator's image;
                    // setData then shows the new image if an id was found.
                    mOperatorImageView.setImageDrawable(null);

                    // fetch operator & circle details from local db

                    fillCircleAndOperator();
                    setData();
                    mOperatorColorArray = AppUtils.getOperatorTheme(mOperatorId, getActivity());
                    setComponentBackground();
                } else if (s.toString().length() == 10) {
                    setPhoneNumberBackground();

                    // Only numbers starting with 7, 8 or 9 are sent to the server: "9812345678" is
                    // looked up, while "6812345678" is not.
                    if (s.charAt(0) > '6' && s.charAt(0) <= '9') {


                        // fetch operator and circle details from server api

                        if (from != null) {
                            if (from.equalsIgnoreCase("settings")) {
                                fetchSpAndCircleFromServer(s.toString());
                            } else {
                                fetchSpAndCircleFromServer(s.toString());
                            }
                        } else {
                            fetchSpAndCircleFromServer(s.toString());
                        }

                    }
                }
                // Runs after every branch, so the field keeps the white editing look while typing,
                // including right after the ten-digit branch applied the themed look.
                setWhitePhoneNumberBackground();
            }

        });


        //Operator spinner initialization
        mOperatorSpinnerRelativeLayout = (RelativeLayout) view.findViewById(R.id.operator_spinner);

        //Circle spinner initialization
        mCircleSpinnerRelativeLayout = (RelativeLayout) view.findViewById(R.id.circle_spinner);

        //Circle name initialization
        mCircleNameTextView = (TextView) view.findViewById(R.id.circle_name_text_view);

        //Provider name initialization
        mProviderNameTextView = (TextView) view.findViewById(R.id.operator_name_text_view);

        //Radio Button Network type initialization
        mRadionNetworkTypeRadioGroup = (RadioGroup) view.findViewById(R.id.radio_network_type);

        //Radio Button Prepaid type initialization
        mPrepaidRadioButton = (RadioButton) view.findViewById(R.id.prepaid_radio_button);

        //Radio Button Postpaid type initialization
        mPostpaidRadioButton = (RadioButton) view.findViewById(R.id.postpaid_radio_button);

        //Save Button Initialization
        mSaveMyMoneyButton = (Button) view.findViewById(R.id.save_my_money_button);

        mSaveMyMoneyButton.setOnClickListener(this);

        mOperatorSpinnerRelativeLayout.setOnClickListener(this);

        mCircleSpinnerRelativeLayout.setOnClickListener(this);

        // Must run before setData and the background setters, because those read indices 0 and 2
        // of this array.
        mOperatorColorArray = AppUtils.getOperatorTheme(mOperatorId, getActivity());

        setData();
        setPhoneNumberBackground();
        setComponentBackground();

        // The picker lists are loaded here so they exist before any picker click can reach
        // showMenuSheet.
        getCircleDataList();
        getOperatorDataList();

        // The initial server lookup is skipped only for the settings flow, which already restored
        // saved values. With an empty or too-short number the request is still issued.
        if (from != null) {
            if (!from.equalsIgnoreCase("settings"))
                fetchSpAndCircleFromServer(mPhoneNumberEditText.getText().toString());
        } else
            fetchSpAndCircleFromServer(mPhoneNumberEditText.getText().toString());

    }

    /**
     * Method to set background color , based on operator id
     */
    private void setComponentBackground() {

        // Index 0 colours the whole scroll background and index 2 outlines the pickers, so the
        // theme array needs at least three entries.
        mScrollView.setBackgroundColor(mOperatorColorArray[0]);
        // setBackground requires API 16; older devices use the deprecated setBackgroundDrawable
        // with the same drawables.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {

            mOperatorSpinnerRelativeLayout.setBackground(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mCircleSpinnerRelativeLayout.setBackground(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));

            mPrepaidRadioButton.setBackground(AppUtils.setStateListDrawablePrepaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mPostpaidRadioButton.setBackground(AppUtils.setStateListDrawablePostpaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));

            mSaveMyMoneyButton.setBackground(AppUtils.setStateListButtonDrawable(getActivity(), mOperatorColorArray));

        } else {
            mOperatorSpinnerRelativeLayout.setBackgroundDrawable(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mCircleSpinnerRelativeLayout.setBackgroundDrawable(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mPrepaidRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawablePrepaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mPostpaidRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawablePostpaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mSaveMyMoneyButton.setBackgroundDrawable(AppUtils.setStateListButtonDrawable(getActivity(), mOperatorColorArray));

        }
        mPrepaidRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
        mPostpaidRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
    }

    /**
     * This method sets the default value to  views
     * <p>like provider , name ,  circle name and Postpaid/Prepaid radio button</p>
     */
    private void setData() {
        mCircleNameTextView.setText(mCircleName);
        mProviderNameTextView.setText(mOperatorName);
        // Any saved or fetched type other than "Postpaid" (compared case-insensitively) falls back
        // to prepaid being checked.
        if (mSimType != null && mSimType.equalsIgnoreCase("Postpaid"))
            mPostpaidRadioButton.setChecked(true);
        else
            mPrepaidRadioButton.setChecked(true);
        setOperatorImageView(mOperatorId);
    }

    //Sets the image of operators according to Id
    private void setOperatorImageView(int id) {
        // Ids outside 1 to 24 leave the current image unchanged, and id 19 clears it; some ids
        // share a drawable (4 and 5, 12 and 14, 3 and 24).
        switch (id) {
            case 1:
                mOperatorImageView.setImageResource(R.drawable.airtel_onboarding);
                break;
            case 2:
                mOperatorImageView.setImageResource(R.drawable.vodafone_onboarding);
                break;
            case 3:
                mOperatorImageView.setImageResource(R.drawable.bsnl_onboarding);
                break;
            case 4:
                mOperatorImageView.setImageResource(R.drawable.reliance_onboarding);
                break;
            case 5:
                mOperatorImageView.setImageResource(R.drawable.reliance_onboarding);
                break;
            case 6:
                mOperatorImageView.setImageResource(R.drawable.aircel_onboarding);
                break;
            case 7:
                mOperatorImageView.setImageResource(R.drawable.mtnl_onboarding);
                break;
            case 8:
                mOperatorImageView.setImageResource(R.drawable.idea_onboarding);
                break;
            case 9:
                mOperatorImageView.setImageResource(R.drawable.indicom_onboarding);
                break;
            case 10:
                mOperatorImageView.setImageResource(R.drawable.loop_onboarding);
                break;
            case 11:
                mOperatorImageView.setImageResource(R.drawable.docomo_onboarding);
                break;
            case 12:
                mOperatorImageView.setImageResource(R.drawable.virgin_onboarding);
                break;
            case 13:
                mOperatorImageView.setImageResource(R.drawable.mts_onboarding);
                break;
            case 14:
                mOperatorImageView.setImageResource(R.drawable.virgin_onboarding);
                break;
            case 15:
                mOperatorImageView.setImageResource(R.drawable.stel_onboarding);
                break;
            case 16:
                mOperatorImageView.setImageResource(R.drawable.telenor_onboarding);
                break;
            case 17:
                mOperatorImageView.setImageResource(R.drawable.etisalat_onboarding);
                break;
            case 18:
                mOperatorImageView.setImageResource(R.drawable.datacom_onboarding);
                break;
            case 19:
                mOperatorImageView.setImageDrawable(null);
                break;
            case 20:
                mOperatorImageView.setImageResource(R.drawable.jio_onboarding);
                break;
            case 21:
                mOperatorImageView.setImageResource(R.drawable.spice_onboarding);
                break;
            case 22:
                mOperatorImageView.setImageResource(R.drawable.t24_onboarding);
                break;
            case 23:
                mOperatorImageView.setImageResource(R.drawable.videocon_onboarding);
                break;
            case 24:
                mOperatorImageView.setImageResource(R.drawable.bsnl_onboarding);
                break;
        }
    }


    /**
     * Themed, unfocused look: outlined in theme colour index 2 with white text, which suits the
     * operator-coloured background.
     */
    private void setPhoneNumberBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mPhoneNumberEditText.setBackground(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
        else
            mPhoneNumberEditText.setBackgroundDrawable(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));

        mPhoneNumberEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
    }

    /**
     * Editing look: white outline with black text, applied on focus and after every text change.
     */
    private void setWhitePhoneNumberBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            mPhoneNumberEditText.setBackground(AppUtils.setOnboardingEditText(getActivity(), ContextCompat.getColor(getActivity(), R.color.white)));
        else
            mPhoneNumberEditText.setBackgroundDrawable(AppUtils.setOnboardingEditText(getActivity(), ContextCompat.getColor(getActivity(), R.color.white)));
        mPhoneNumberEditText.setTextColor(ContextCompat.getColor(getActivity(), R.color.black));
    }

    private String getRadiobuttonValue() {
        String radioButtonValue = "";

        // Returns -1 when no button is checked; the lookup then yields no view, and the catch
        // below leaves the empty string.
        int id = mRadionNetworkTypeRadioGroup.getCheckedRadioButtonId();

        try {
            // The returned text is the button's visible label, and the save path compares it with
            // "Postpaid" and "Prepaid", so the layout labels must match those strings exactly.
            radioButtonValue = ((RadioButton) mScrollView.findViewById(id)).getText().toString();

            // Logs an analytics event on each call, so an accepted save, which calls this twice,
            // logs the connection type twice.
            Apsalar.event("Onboarding_ConnType", "eventAct", "Connection Type", "eventCat", "Onboarding", "eventLbl", radioButtonValue, "eventVal", 1);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return radioButtonValue;
    }

    /**
     * Show the menu sheet
     */
    private void showMenuSheet(MenuListView.MenuType type, ArrayList<Operator> beanList, String defaultValue, final int mode) {
        // Builds one JSON item per bean with title, id, and an icon flag that is "1" only for the
        // entry whose name equals defaultValue. For example, a current circle name that matches
        // one entry marks that entry "1" and every other entry "0".
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).getValue().equals(defaultValue)) {
                    jsonArray.put(new JSONObject()
                            .put("title", beanList.get(i).getValue())
                            .put("icon", "1")
                            .put("id", beanList.get(i).getId()));
                } else {
                    jsonArray.put(new JSONObject()
                            .put("title", beanList.get(i).getValue())
                            .put("icon", "0")
                            .put("id", beanList.get(i).getId()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // mode 0 edits the operator and any other value edits the circle; the id arrives as text
        // and is parsed back to an int.
        MenuListView listView = new MenuListView(getActivity(), type, "", new MenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(JSONObject item, int position) {
                try {
                    if (mode == 0) {
                        mOperatorName = item.getString("title");
                        // A non-numeric id throws here; the catch below then skips the rest of the
                        // update but still dismisses the sheet.
                        mOperatorId = Integer.parseInt(item.getString("id"));
                        setOperatorImageView(mOperatorId);
                        setData();

                        mOperatorColorArray = AppUtils.getOperatorTheme(mOperatorId, getActivity());
                        setComponentBackground();
                        setPhoneNumberBackground();

                        Apsalar.event("Onboarding_Operator", "eventAct", "Operator", "eventCat", "Onboarding", "eventLbl", mOperatorName, "eventVal", 1);
                    } else {

                        mCircleID = Integer.parseInt(item.getString("id"));
                        mCircleName = item.getString("title");
                        // Choosing a circle updates only its label, leaving the theme and operator
                        // image unchanged.
                        mCircleNameTextView.setText(mCircleName);

                        Apsalar.event("Onboarding_Circle", "eventAct", "Circle", "eventCat", "Onboarding", "eventLbl", mCircleName, "eventVal", 1);

                    }
                    // Flag a fresh recommendation fetch if circle or provider was changed from the settings section

                    if (from != null && from.equalsIgnoreCase("settings")) {
                        // In the settings flow, a picked id that differs from the saved one sets
                        // fetch_fresh_recommendation to 1. Nothing in this class resets it to 0,
                        // so switching back to the original value leaves it set.
                        if (mCircleID != sharedPrefManager.getIntValue("onboarding_circle_id")) {
                            sharedPrefManager.setIntValue("fetch_fresh_recommendation", 1);
                        }
                        if (mOperatorId != sharedPrefManager.getIntValue("onboarding_provider_id")) {
                            sharedPrefManager.setIntValue("fetch_fresh_recommendation", 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mBottomSheetLayout.isSheetShowing()) {
                    mBottomSheetLayout.dismissSheet();
                }
                // Returns false after handling the click itself.
                return false;
            }
        });
        listView.inflateMenu(-1, jsonArray);

        // The caller checks that no sheet is already showing before this runs, so two sheets are
        // never stacked.
        mBottomSheetLayout.showWithSheetView(listView, 1);
    }

    // Updates values which , we fetched from server using api

    private void updateProviderCircleValues(SpandCircle spandCircle) {
        if (spandCircle != null) {
            // The response is applied only while the fragment is attached and the header status is
            // "1", so a late reply after detaching does not touch views or call getActivity().
            if (isAdded() && spandCircle.getHeader().getStatus().equals("1")) {

                SpandCircle.BodyEntity bodyObject = spandCircle.getBody();

                if (bodyObject != null) {
                    mCircleName = bodyObject.getCircle();
                    mCircleID = bodyObject.getCircleId();
                    mOperatorName = bodyObject.getSpName();
                    mOperatorId = bodyObject.getSpId();

                    // Connection type 2 means postpaid; every other value is treated as prepaid.
                    if (bodyObject.getConType() == 2) {
                        mSimType = "Postpaid";
                    } else
                        mSimType = "Prepaid";

                    setOperatorImageView(mOperatorId);
                    setData();
                    mOperatorColorArray = AppUtils.getOperatorTheme(mOperatorId, getActivity());
                    // Both background setters run after the theme is recomputed, since they read
                    // the new colour array.
                    setPhoneNumberBackground();
                    setComponentBackground();
                }
            } else {

                // Status "0" logs the first server error; other statuses, and status "1" while
                // detached, are ignored silently.
                if (spandCircle.getHeader().getStatus().equals("0")) {

                    SpandCircle.HeaderEntity.ErrorsEntity.ErrorListEntity errorMsg = (SpandCircle.HeaderEntity.ErrorsEntity.ErrorListEntity) spandCircle.getHeader().getErrors().getErrorList().get(0);

                    SmartLog.w("error: ", errorMsg.getMessage());

                }
            }
        }
    }

    /**
     * Getter bottomSheetLayout
     */
    public BottomSheetLayout getmBottomSheetLayout() {
        // Null until onCreateView has run initView.
        return mBottomSheetLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Getting Data Layer from Google Tag Manager
        mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
        // pushing the params map to the data layer to fire the tag

        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
        // The same screen-open event goes to both Tag Manager and Apsalar.
        Apsalar.event("openScreen", "screenName", SCREEN_NAME);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnBoardingInterface; otherwise this cast throws when the
        // fragment attaches.
        mOnBoardingInterface = (OnBoardingInterface) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.operator_spinner:
                AppUtils.hide_keyboard(getActivity());
                // Opening is ignored while a sheet is already showing, which prevents a second
                // picker from opening over the first.
                if (!mBottomSheetLayout.isSheetShowing()) {
                    showMenuSheet(MenuListView.MenuType.LIST, mOperatorBeanArrayList, mOperatorName, 0);
                }
                break;
            case R.id.circle_spinner:
                AppUtils.hide_keyboard(getActivity());
                if (!mBottomSheetLayout.isSheetShowing()) {
                    showMenuSheet(MenuListView.MenuType.LIST, mCircleBeanArrayList, mCircleName, 1);
                }
                break;
            case R.id.save_my_money_button:
                // Set before validation. A rejected save reaches the else branch of the quick-help
                // block below, which clears the flag.
                if (!isSaveClicked) {
                    isSaveClicked = true;
                } else {
                    return;
                }
                // Validation runs in order (empty, length, first digit, operator, circle), and
                // only the first failing check shows its message.
                AppUtils.hide_keyboard(getActivity());
                boolean saveAccepted = false;
                if (mPhoneNumberEditText.getText().toString().trim().isEmpty()) {
                    Snackbar.make(mScrollView, getString(R.string.valid_number), Snackbar.LENGTH_LONG).show();
                } else if (mPhoneNumberEditText.getText().toString().length() != 10) {
                    Snackbar.make(mScrollView, getString(R.string.valid_number), Snackbar.LENGTH_LONG).show();
                } else if (Integer.parseInt(mPhoneNumberEditText.getText().toString().substring(0, 1)) < 7) {
                    Snackbar.make(mScrollView, getString(R.string.valid_number), Snackbar.LENGTH_LONG).show();
                } else if (mProviderNameTextView.getText().toString().trim().isEmpty()) {
                    Snackbar.make(mScrollView, getString(R.string.enter_provider_name), Snackbar.LENGTH_LONG).show();
                } else if (mCircleNameTextView.getText().toString().trim().isEmpty()) {
                    Snackbar.make(mScrollView, getString(R.string.enter_circle_name), Snackbar.LENGTH_LONG).show();
                } else {
                    mFragmentLoaded = true;
                    saveAccepted = true;
                    // The save branches that follow depend on this label; a value other than
                    // "Postpaid" or "Prepaid" skips both branches but still reaches the quick-help
                    // step.
                    mSimType = getRadiobuttonValue();

                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Connection Type", "eventCat", "Onboarding", "eventLbl", mSimType, "eventVal", 1));

                    //If radiobutton value is Postpaid
                    if (mSimType.equals("Postpaid")) {
                        // Moves the user's push tag from prepaid to postpaid.
                        BranchAndParseUtils.subscribeAndEventTrackForUA(getActivity(), "user_postpaid");
                        BranchAndParseUtils.unsubscribeFromPushTag(getActivity(), "user_prepaid");
                        mFragmentCreated = false;
                        // server lookups are skipped until the number field gets focus again
                        String mobile_num = mPhoneNumberEditText.getText().toString();
                        //If sim type is Postpaid then the onboarding interface is called directly with the details

                        Bundle bundle = new Bundle();
                        bundle.putString(BundleConstants.CIRCLE_NAME, mCircleName);
                        bundle.putInt(BundleConstants.PROVIDER_ID, mOperatorId);
                        bundle.putString(BundleConstants.PROVIDER_NAME, mOperatorName);
                        bundle.putString("onboarding_sim_type", mSimType);
                        bundle.putInt(BundleConstants.CIRCLE_ID, mCircleID);
                        bundle.putString("mobile", mobile_num);
                        bundle.putString("from", from);
                        // num_changed is true only in the settings flow, and only when the saved
                        // number differs from the one entered now.
                        if ((onboardednum != null)) {
                            if (!mobile_num.equalsIgnoreCase(onboardednum))
                                bundle.putBoolean("num_changed", true);
                            else
                                bundle.putBoolean("num_changed", false);
                        } else {
                            bundle.putBoolean("num_changed", false);
                        }
                        mOnBoardingInterface.onClick(bundle);

                        // Other components listening locally learn the connection type;
                        // Is_Sim_Prepaid is false for postpaid.
                        Intent monBoardedSimChangedIntent = new Intent("Onboarded_Sim_Changed");
                        monBoardedSimChangedIntent.putExtra("Is_Sim_Prepaid", false);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(monBoardedSimChangedIntent);
                        //If sim type is Prepaid then the values are handed to the onboarding interface to be saved
                    } else if (mSimType.equals("Prepaid")) {
                        BranchAndParseUtils.subscribeAndEventTrackForUA(getActivity(), "user_prepaid");
                        BranchAndParseUtils.unsubscribeFromPushTag(getActivity(), "user_postpaid");
                        String mobile_num = mPhoneNumberEditText.getText().toString();
                        // Unlike the postpaid bundle, ids are passed as strings here and no
                        // num_changed entry is included.
                        HashMap<String, String> storeValuesHashMap = new HashMap<>();
                        storeValuesHashMap.put(BundleConstants.CIRCLE_NAME, mCircleName);
                        storeValuesHashMap.put(BundleConstants.PROVIDER_ID, mOperatorId + "");
                        storeValuesHashMap.put(BundleConstants.PROVIDER_NAME, mOperatorName);
                        storeValuesHashMap.put("onboarding_sim_type", mSimType);
                        storeValuesHashMap.put(BundleConstants.CIRCLE_ID, mCircleID + "");
                        storeValuesHashMap.put("mobile", mobile_num);
                        storeValuesHashMap.put("from", from);
                        // The class name identifies which screen produced the values.
                        mOnBoardingInterface.onSave(storeValuesHashMap, OnBoardingUserFragment.class.getName());

                        Intent monBoardedSimChangedIntent = new Intent("Onboarded_Sim_Changed");
                        monBoardedSimChangedIntent.putExtra("Is_Sim_Prepaid", true);
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(monBoardedSimChangedIntent);
                    }
                    // The change flag is written only when a number was saved before; a first
                    // onboarding leaves on_boarding_number_changed untouched.
                    String onboardedPhone = sharedPrefManager.getStringValue("onboarding_number");
                    if (!AppUtils.isStringNullEmpty(onboardedPhone)) {
                        if (!onboardedPhone.equalsIgnoreCase(mPhoneNumberEditText.getText().toString())) {
                            sharedPrefManager.setStringValue("on_boarding_number_changed", "1");
                        } else {
                            sharedPrefManager.setStringValue("on_boarding_number_changed", "0");
                        }

                    }
                }

                // Runs only when the save passed validation. Otherwise, or if no connection type
                // can be read, the save flag is simply cleared.
                if (saveAccepted && !TextUtils.isEmpty(getRadiobuttonValue())) {

                    // reset flag before fetching

                    sharedPrefManager.setBooleanValue("is_quickhelp_fetched_1", Boolean.FALSE);

                    // Quick-help rows are requested for the chosen operator id. isSaveClicked
                    // stays set until the request completes, so taps made during the request are
                    // ignored.
                    new RestClient("https://recharger.example/recharger-api-1.4", null, getContext()).getApiService()
                            .getQuickHelpData(mOperatorId, new Callback<USSDResponseModel>() {
                        @Override
                        public void success(USSDResponseModel ussdResponseModel, Response response) {
                            handleQuickHelpResponse(ussdResponseModel, response);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // On failure only the save guard is cleared; is_quickhelp_fetched_1
                            // stays false from the reset above.
                            isSaveClicked = false;
                        }

                        public void handleQuickHelpResponse(USSDResponseModel ussdResponseModel, Response response) {


                            List<USSDDetailModel> ussdDetailsList = new LinkedList<>();
                            // Builds one detail per server entry. The type is 1 for slugs in the
                            // USSD key set, 2 for slugs in the service key set, and left unset
                            // otherwise.
                            for (USSDResponseModel.BodyEntity.QuickHelpDetailsEntity quickHelpModel : ussdResponseModel.getBody().getQuickHelpDetails()) {
                                USSDDetailModel quickHelpDetail = new USSDDetailModel();
                                quickHelpDetail.setTitle(quickHelpModel.getTitle());
                                quickHelpDetail.setDescription(quickHelpModel.getDescription());

                                if (ApiConstants.QUICK_HELP_USSD_KEYS.contains(quickHelpModel.getQhRequestSlug()))
                                    quickHelpDetail.setType(1);
                                else if (ApiConstants.QUICK_HELP_SERVICE_KEYS.contains(quickHelpModel.getQhRequestSlug()))
                                    quickHelpDetail.setType(2);

                                // The dial and SMS codes fill both the default and the updated
                                // fields, so both start out equal.
                                quickHelpDetail.setDefaultDialCode(quickHelpModel.getDialCode());
                                quickHelpDetail.setUpdatedDialCode(quickHelpModel.getDialCode());
                                quickHelpDetail.setDialInstruction(quickHelpModel.getDialInstr());
                                quickHelpDetail.setDefaultSMSCode(quickHelpModel.getSmsCode());
                                quickHelpDetail.setUpdatedSMSCode(quickHelpModel.getSmsCode());
                                quickHelpDetail.setSmsMessage(quickHelpModel.getSmsMsg());
                                quickHelpDetail.setSmsInstruction(quickHelpModel.getSmsInstr());
                                ussdDetailsList.add(quickHelpDetail);
                            }
                            AppUtils.insertUSSDDetail(getActivity(), ussdDetailsList);
                            // The flag is set only after the rows are inserted, so a true value
                            // means the rows are stored.
                            sharedPrefManager.setBooleanValue("is_quickhelp_fetched_1", Boolean.TRUE);

                            isSaveClicked = false;
                        }
                    });
                    // Push tags for the circle and operator names currently in preferences are
                    // removed before the new names are added. This runs immediately, without
                    // waiting for the quick-help reply.
                    BranchAndParseUtils.unsubscribeFromPushTag(getActivity(), sharedPrefManager.getStringValue("onboarding_circle"));
                    BranchAndParseUtils.unsubscribeFromPushTag(getActivity(), sharedPrefManager.getStringValue("onboarding_operator_name"));

                    BranchAndParseUtils.subscribeToPushTag(getActivity(), mCircleName);
                    BranchAndParseUtils.subscribeToPushTag(getActivity(), mOperatorName);
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Operator", "eventCat", "Onboarding", "eventLbl", mOperatorName, "eventVal", 1));
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Circle", "eventCat", "Onboarding", "eventLbl", mCircleName, "eventVal", 1));


                } else {
                    isSaveClicked = false;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so this flag is already true when initView makes its
        // first server lookup.
        mFragmentCreated = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_onboarding_user, container, false);
        // The whole form is set up here, including the initial lookups, before the view is
        // returned.
        initView(view);
        return view;
    }


}
