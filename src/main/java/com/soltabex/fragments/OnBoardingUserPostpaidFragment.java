/*
 * Collects a postpaid user's onboarding choices: the day the bill cycle starts, a monthly data
 * limit in MB or GB, and a preferred network type. It fills these in from shared preferences and
 * hands them to the host activity on save. onCreateView inflates the layout and creates the
 * SharedPrefManager. initView then reads the arguments, binds the views and restores the saved
 * limit, network type and bill dates, after which setComponentBackground tints the views with the
 * operator's palette. Tapping the bill-cycle text opens a bottom sheet listing days 1 to 28, and
 * picking a day recomputes the start and end millis that the save handler later stores. Saving
 * writes the cycle to preferences, pushes analytics events for changed values and passes a map of
 * every field to OnBoardingInterface.onSave.
 */
package com.soltabex.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.soltabex.interfaces.OnBoardingInterface;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnBoardingUserPostpaidFragment extends Fragment implements View.OnClickListener {

    private TextView mDataLimitLabelTextView;
    private RadioButton mThreegRadioButton;
    private SharedPrefManager mSharedPrefManager;
    private OnBoardingInterface mOnBoardingInterface;
    /**
     * Copied from the fragment arguments in initView and sent back unchanged in the save map.
     */
    private String mSimType, mPhoneNumber, mCircleName, mOperatorName;
    /**
     * Both are -1 when the matching argument is absent.
     */
    private int mOperatorId, mCircleID;
    /**
     * Root view from onCreateView; the two radio helpers look up the checked button inside it.
     */
    private View view;
    private RadioGroup mRadionNetworkTypeRadioGroup, mDataLimitUnitRadioGroup;
    /**
     * Operator palette from AppUtils.getOperatorTheme. Index 0 colours the scroll view and index 2
     * the two spinner boxes, so the array must hold at least three entries.
     */
    private int[] mOperatorColorArray;
    private Button mSaveMyMoneyButton;
    private EditText mDataLimitValueTextView;
    private RelativeLayout mBillCycleSpinnerRelativeLayout, mDataLimitSpinnerRelativeLayout;
    private ScrollView mScrollView;
    private RadioButton mGBRadioButton, mMBRadioButton, mTwogRadioButton, mFourgRadioButton;
    /**
     * Day of the month the bill cycle begins on, 1 to 28 when picked from the sheet. It holds 1
     * only until setOnBoardingBillDate replaces it with the restored start date.
     */
    private int mSelectedDayOfMonth = 1;
    /**
     * Assigned in onActivityCreated; the save handler pushes change events to it, so saving
     * depends on that callback having run.
     */
    private DataLayer mDataLayer;
    private TextView mBillCycleValueTextView;
    /**
     * Epoch millis bounding the bill cycle. A start of 0 makes setOnBoardingBillDate fall back to
     * the current calendar month.
     */
    private long bill_cycle_start_time_in_millis, bill_cycle_end_time_in_millis;

    /**
     * Hosts the day-picker sheet and is also exposed to callers through getmBottomSheetLayout.
     */
    private BottomSheetLayout mBottomSheetLayout;
    /**
     * Screen name attached to the openScreen events in onActivityCreated.
     */
    private static final String SCREEN_NAME = "OnBoarding - Postpaid";

    /**
     * All inputs arrive through getArguments, which initView reads, so the constructor takes
     * nothing.
     */
    public OnBoardingUserPostpaidFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the text of the checked network-type button, e.g. "3G". With nothing checked the id
     * is -1, findViewById returns null, the exception is caught and null is returned.
     * setOnBoardingDataType always checks one button, though.
     */
    private String getRadiobuttonValue() {
        String text = null;
        int radioButtonID = mRadionNetworkTypeRadioGroup.getCheckedRadioButtonId();

        try {
            RadioButton radioButton = (RadioButton) view.findViewById(radioButtonID);
            text = radioButton.getText().toString();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return text;
    }

    /**
     * Same lookup for the unit group: returns the checked MB or GB button's text, or null when no
     * unit is checked.
     */
    private String getDataLimitUnit() {
        String unit = null;
        int radioButtonID = mDataLimitUnitRadioGroup.getCheckedRadioButtonId();

        try {
            RadioButton radioButton = (RadioButton) view.findViewById(radioButtonID);
            unit = radioButton.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unit;
    }

    /**
     * English ordinal suffix for a day number. 1, 21 and 31 give "st"; 2 and 22 give "nd"; 3 and
     * 23 give "rd". Every other day, including 11 to 13, gives "th", so 12 renders as "12th".
     */
    private String getSubScriptTitle(int day) {
        switch (day) {
            case 1:
            case 21:
            case 31:
                return "st";
            case 2:
            case 22:
                return "nd";
            case 3:
            case 23:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Reads the arguments with defaults: empty strings, "Prepaid" for the SIM type and -1 for the
     * ids. It then binds views and listeners and restores the saved state. getArguments must be
     * non-null, and mSharedPrefManager must already exist because the restore calls read
     * preferences.
     */
    private void initView(View view) {

        mPhoneNumber = getArguments().getString("mobile", "");
        mCircleName = getArguments().getString(BundleConstants.CIRCLE_NAME, "");
        mOperatorName = getArguments().getString(BundleConstants.PROVIDER_NAME, "");
        mSimType = getArguments().getString("onboarding_sim_type", "Prepaid");
        mOperatorId = getArguments().getInt(BundleConstants.PROVIDER_ID, -1);
        mCircleID = getArguments().getInt(BundleConstants.CIRCLE_ID, -1);

        mScrollView = (ScrollView) view.findViewById(R.id.onboarding_scroll_view);

        mRadionNetworkTypeRadioGroup = (RadioGroup) view.findViewById(R.id.radio_network_type);
        mDataLimitUnitRadioGroup = (RadioGroup) view.findViewById(R.id.radio_data_unit_menu);
        mBillCycleSpinnerRelativeLayout = (RelativeLayout) view.findViewById(R.id.billcycle_spinner);

        mDataLimitSpinnerRelativeLayout = (RelativeLayout) view.findViewById(R.id.data_limit_spinner);
        mBillCycleValueTextView = (TextView) view.findViewById(R.id.bill_cycle_time_text_view);

        mGBRadioButton = (RadioButton) view.findViewById(R.id.gb_radio_button);
        mMBRadioButton = (RadioButton) view.findViewById(R.id.mb_radio_button);
        mThreegRadioButton = (RadioButton) view.findViewById(R.id.threeg_radio_button);
        mTwogRadioButton = (RadioButton) view.findViewById(R.id.twog_radio_button);
        mFourgRadioButton = (RadioButton) view.findViewById(R.id.fourg_radio_button);
        mSaveMyMoneyButton = (Button) view.findViewById(R.id.save_my_money_button);
        mDataLimitValueTextView = (EditText) view.findViewById(R.id.data_limit_value);
        mDataLimitLabelTextView = (TextView) view.findViewById(R.id.data_limit_label);
        mBottomSheetLayout = (BottomSheetLayout) view.findViewById(R.id.bottomsheet);

        // Must run after mOperatorId is read, and before setComponentBackground indexes the array.
        mOperatorColorArray = AppUtils.getOperatorTheme(mOperatorId, getActivity());

        mBillCycleSpinnerRelativeLayout.setOnClickListener(this);
        mDataLimitSpinnerRelativeLayout.setOnClickListener(this);
        mSaveMyMoneyButton.setOnClickListener(this);
        mBillCycleValueTextView.setOnClickListener(this);

        // Switching between MB and GB clears the typed number, so a value entered for one unit is
        // never kept under the other.
        mDataLimitUnitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                mDataLimitValueTextView.setText("");
            }
        });

        Calendar calendar = Calendar.getInstance();
        String month;
        if (mSelectedDayOfMonth == 1) {
            int lastDay = calendar.getActualMaximum(Calendar.DATE);
            month = new SimpleDateFormat("MMM").format(calendar.getTime());
        } else {
            calendar.add(Calendar.MONTH, 1);
            int lastDay = mSelectedDayOfMonth - 1;
            month = new SimpleDateFormat("MMM").format(calendar.getTime());
        }

        // Stored cycle bounds; setOnBoardingBillDate treats a start of 0 as nothing saved.
        bill_cycle_start_time_in_millis = mSharedPrefManager.getLongValue("onboarding_bill_start_date_time_millis");
        bill_cycle_end_time_in_millis = mSharedPrefManager.getLongValue("onboarding_bill_end_date_time_millis");
        // Restores the data limit, the network type and then the bill date. The last also sets
        // mSelectedDayOfMonth, which the picker and the save handler both read.
        setOnBoardingDataLimit();
        setOnBoardingDataType();
        setOnBoardingBillDate();
    }

    /**
     * Applies the operator palette to the scroll view, spinner boxes, radio buttons and save
     * button. API 16 and above use setBackground and older versions use setBackgroundDrawable. The
     * two branches give the 2G and 4G buttons different drawables: end-style on newer versions,
     * mid-style on older ones.
     */
    private void setComponentBackground() {

        mScrollView.setBackgroundColor(mOperatorColorArray[0]);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mBillCycleSpinnerRelativeLayout.setBackground(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mDataLimitSpinnerRelativeLayout.setBackground(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mGBRadioButton.setBackground(AppUtils.setStateListDrawablePrepaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mMBRadioButton.setBackground(AppUtils.setStateListDrawablePostpaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mTwogRadioButton.setBackground(AppUtils.setStateListDrawablePrepaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mThreegRadioButton.setBackground(AppUtils.setStateListDrawableMidButton(getActivity(), mOperatorColorArray));
            mFourgRadioButton.setBackground(AppUtils.setStateListDrawablePostpaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mSaveMyMoneyButton.setBackground(AppUtils.setStateListButtonDrawable(getActivity(), mOperatorColorArray));
        } else {
            mBillCycleSpinnerRelativeLayout.setBackgroundDrawable(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mDataLimitSpinnerRelativeLayout.setBackgroundDrawable(AppUtils.setOnboardingEditText(getActivity(), mOperatorColorArray[2]));
            mGBRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawablePrepaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mMBRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawablePostpaidRadioButton(getActivity(), mOperatorColorArray, getActivity().getResources().getColor(R.color.white)));
            mSaveMyMoneyButton.setBackgroundDrawable(AppUtils.setStateListButtonDrawable(getActivity(), mOperatorColorArray));
            mTwogRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawableMidButton(getActivity(), mOperatorColorArray));
            mThreegRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawableMidButton(getActivity(), mOperatorColorArray));
            mFourgRadioButton.setBackgroundDrawable(AppUtils.setStateListDrawableMidButton(getActivity(), mOperatorColorArray));
        }

        // Text colour state lists are set outside the version branch, so they apply on every API
        // level.
        mGBRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
        mMBRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
        mTwogRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
        mThreegRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
        mFourgRadioButton.setTextColor(AppUtils.setRadioButtonTextDrawable(getActivity(), mOperatorColorArray));
    }

    /**
     * With no stored start time, the cycle defaults to the 1st through the last day of the current
     * month, e.g. 1st to 30th in a 30-day month, keeping the current time of day. It then syncs
     * mSelectedDayOfMonth to the start day, writes both bounds to preferences and renders the
     * range with raised ordinal suffixes.
     */
    private void setOnBoardingBillDate() {
        if (bill_cycle_start_time_in_millis == 0) {
            Calendar mCalendar = Calendar.getInstance();
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DATE, 1);
            bill_cycle_start_time_in_millis = calendar.getTimeInMillis();
            mCalendar.set(Calendar.DATE, mCalendar.getActualMaximum(Calendar.DATE));
            bill_cycle_end_time_in_millis = mCalendar.getTimeInMillis();
        }

        Calendar mCalStart = Calendar.getInstance(); // creates calendar
        mCalStart.setTimeInMillis(bill_cycle_start_time_in_millis);
        int dayStart = mCalStart.get(Calendar.DATE);
        // Keeps the picker's highlighted row and the saved "bill_cycle" value matched to the
        // restored start date.
        mSelectedDayOfMonth = dayStart;
        // Writing the bounds here stores the default month range even if the user never presses
        // save.
        mSharedPrefManager.setLongValue("onboarding_bill_start_date_time_millis", bill_cycle_start_time_in_millis);
        mSharedPrefManager.setLongValue("onboarding_bill_end_date_time_millis", bill_cycle_end_time_in_millis);

        Calendar mCalStartTime = Calendar.getInstance(); // creates calendar
        mCalStartTime.setTimeInMillis(bill_cycle_start_time_in_millis);

        Calendar mCalEndTime = Calendar.getInstance(); // creates calendar
        mCalEndTime.setTimeInMillis(bill_cycle_end_time_in_millis);

        String dayNumberStart = mCalStartTime.get(Calendar.DATE) + "";
        String monthNameStart = new SimpleDateFormat("MMM").format(mCalStartTime.getTime());

        int dayNumberEnd = mCalEndTime.get(Calendar.DATE);
        String monthNameEnd = new SimpleDateFormat("MMM").format(mCalEndTime.getTime());
        // Html.fromHtml turns the sup and small tags into spans, so the suffix renders smaller and
        // raised, as in "1st Jun".
        Spanned startDate = Html.fromHtml(dayNumberStart + "<sup><small>" + getSubScriptTitle(Integer.valueOf(dayNumberStart)) + "</small></sup> " + monthNameStart);
        Spanned endDate = Html.fromHtml(dayNumberEnd + "<sup><small>" + getSubScriptTitle(dayNumberEnd) + "</small></sup> " + monthNameEnd);

        mBillCycleValueTextView.setText(TextUtils.concat(startDate, " - ", endDate));
    }

    /**
     * Expects the stored limit as "<number> <unit>", the same format the save handler builds. For
     * example, "2 GB" splits into "2" and "GB"; any unit other than MB selects GB. strings[1] is
     * read whenever the value is non-empty, so a stored value needs its unit part.
     */
    private void setOnBoardingDataLimit() {
        String dataLimit = mSharedPrefManager.getStringValue("onboarding_data_limit");
        if (!AppUtils.isStringNullEmpty(dataLimit)) {
            String[] strings = dataLimit.split(" ");
            if (strings[1].equalsIgnoreCase("MB")) {
                mMBRadioButton.setChecked(true);
            } else {
                mGBRadioButton.setChecked(true);
            }
            // Set after the unit button is checked, because checking it fires the unit listener,
            // which clears this field.
            mDataLimitValueTextView.setText(strings[0]);
        }
    }

    /**
     * "2G" and "3G" are matched case-insensitively; any other stored value, including an empty
     * one, selects 4G.
     */
    private void setOnBoardingDataType() {
        String prefferedType = mSharedPrefManager.getStringValue("onboarding_preferred_type");
        if (prefferedType.equalsIgnoreCase("2G")) {

            mTwogRadioButton.setChecked(true);
        } else if (prefferedType.equalsIgnoreCase("3G")) {
            mThreegRadioButton.setChecked(true);
        } else {
            mFourgRadioButton.setChecked(true);
        }
    }

    /**
     * Gives the host access to the sheet, for example to check whether it is showing.
     */
    public BottomSheetLayout getmBottomSheetLayout() {
        return mBottomSheetLayout;
    }

    /**
     * Hides the keyboard, then posts the sheet build 1 ms later on the current thread's looper, so
     * it runs after the current click has finished.
     */
    private void showMenuSheet(final MenuListView.MenuType type) {
        AppUtils.hide_keyboard(getActivity());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Rows are a header entry with code "default_card" followed by days 1 to 28, which
                // exist in every month. Each day row has icon "1" if it is the current selection
                // and "0" otherwise.
                JSONArray listData = new JSONArray();
                try {
                    JSONObject dataObj = new JSONObject();
                    dataObj.put("title", "Day of each month");
                    dataObj.put("code", "default_card");
                    listData.put(dataObj);
                    for (int day = 1; day < 29; day++) {
                        if (day == mSelectedDayOfMonth) {
                            JSONObject dataSelected = new JSONObject();
                            dataSelected.put("title", day);
                            dataSelected.put("icon", "1");
                            listData.put(dataSelected);
                        } else {
                            JSONObject data = new JSONObject();
                            data.put("title", day);
                            data.put("icon", "0");
                            listData.put(data);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final MenuListView view = new MenuListView(getActivity(), type, "", new MenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(JSONObject jsonObject, int position) {
                        try {
                            String endMonth;
                            // Position p maps to day p + 1, so position 4 selects day 5 and endDay
                            // becomes 4.
                            mSelectedDayOfMonth = position + 1;
                            // the cycle ends the day before the selected day
                            int endDay = position;
                            Calendar calendar = Calendar.getInstance();
                            String startMonth = new SimpleDateFormat("MMM").format(Calendar.getInstance().getTime());
                            // Day 1 spans the whole current month, from the 1st to its last day,
                            // e.g. 1st to 31st. Both labels use the current month's name.
                            if (mSelectedDayOfMonth == 1) {
                                endDay = calendar.getActualMaximum(Calendar.DATE);
                                endMonth = new SimpleDateFormat("MMM").format(calendar.getTime());
                                calendar.set(Calendar.DATE, mSelectedDayOfMonth);
                                bill_cycle_start_time_in_millis = calendar.getTimeInMillis();
                                Calendar mCalndr = Calendar.getInstance();
                                mCalndr.set(Calendar.DATE, endDay);
                                bill_cycle_end_time_in_millis = mCalndr.getTimeInMillis();
                            } else {
                                // Today is on or after the chosen day, so the cycle started this
                                // month and ends on endDay of next month. For example, if today is
                                // the 20th and the user picks 15, the cycle runs from the 15th of
                                // this month to the 14th of next month. calendar is moved forward
                                // a month for the end label.
                                if (Calendar.getInstance().get(Calendar.DATE) >= mSelectedDayOfMonth) {
                                    Calendar mCalndr = Calendar.getInstance();
                                    mCalndr.set(Calendar.DATE, mSelectedDayOfMonth);
                                    bill_cycle_start_time_in_millis = mCalndr.getTimeInMillis();
                                    calendar.add(Calendar.MONTH, 1);

                                    Calendar mCal = Calendar.getInstance();
                                    mCal.set(Calendar.DATE, endDay);
                                    mCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                                    mCal.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
                                    bill_cycle_end_time_in_millis = mCal.getTimeInMillis();
                                }
                                // calendar is a month ahead only if the block above ran; otherwise
                                // this label is the current month.
                                endMonth = new SimpleDateFormat("MMM").format(calendar.getTime());

                                int currentDate = Calendar.getInstance().get(Calendar.DATE);
                                // Today is before the chosen day, so the cycle began last month.
                                // For example, if today is the 10th and the user picks 15, the end
                                // is the 14th of this month and calendar is stepped back a month
                                // to give a start on the 15th of last month.
                                if (currentDate < mSelectedDayOfMonth) {
                                    Calendar mCal = Calendar.getInstance();
                                    mCal.set(Calendar.DATE, endDay);
                                    mCal.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                                    bill_cycle_end_time_in_millis = mCal.getTimeInMillis();

                                    calendar.add(Calendar.MONTH, -1);
                                    startMonth = new SimpleDateFormat("MMM").format(calendar.getTime());
                                    calendar.set(Calendar.DATE, mSelectedDayOfMonth);
                                    bill_cycle_start_time_in_millis = calendar.getTimeInMillis();
                                }
                            }

                            // The label is built from mSelectedDayOfMonth, endDay and the month
                            // strings rather than from the stored millis.
                            Spanned startDate = Html.fromHtml(mSelectedDayOfMonth + "<sup><small>" + getSubScriptTitle(mSelectedDayOfMonth) + "</small></sup> " + startMonth);
                            Spanned endDate = Html.fromHtml(endDay + "<sup><small>" + getSubScriptTitle(endDay) + "</small></sup> " + endMonth);

                            mBillCycleValueTextView.setText(TextUtils.concat(startDate, " - ", endDate));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Closes the sheet once a day has been handled, whether or not the date
                        // update threw.
                        if (mBottomSheetLayout.isSheetShowing()) {
                            mBottomSheetLayout.dismissSheet();
                        }
                        return false;
                    }
                });
                view.inflateMenu(-1, listData);

                // Show the sheet
                if (!mBottomSheetLayout.isSheetShowing()) {
                    // The guard keeps a second sheet from being shown over one that is already
                    // open.
                    mBottomSheetLayout.showWithSheetView(view, 1f);
                }
            }
        }, 1);
    }

    /**
     * Records the screen view with both the tag manager data layer and an Apsalar event, and keeps
     * the data layer for the save-time change events.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        {
            mDataLayer = TagManager.getInstance(getActivity()).getDataLayer();
            mDataLayer.push(DataLayer.mapOf("event", "openScreen","screenName",SCREEN_NAME));
            Apsalar.event("openScreen","screenName",SCREEN_NAME);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host context implements OnBoardingInterface; onSave
        // is called through this reference.
        mOnBoardingInterface = (OnBoardingInterface) context;
    }

    /**
     * Always returns false, leaving back handling to the caller.
     */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bill_cycle_time_text_view:
                showMenuSheet(MenuListView.MenuType.LIST);
                break;
            case R.id.data_limit_value:
                mDataLimitLabelTextView.setVisibility(View.GONE);
                break;
            case R.id.save_my_money_button:

                // Counts whole days since the cycle start by integer division, which truncates.
                // For example, 2.5 days of millis gives 2, stored as 3 through days + 1, so the
                // start day itself counts. 86,400,000 ms per day fits in an int.
                long currentTimeInMilliseconds = Calendar.getInstance().getTimeInMillis();
                long difference = currentTimeInMilliseconds - bill_cycle_start_time_in_millis;
                long days = difference / (1000 * 60 * 60 * 24);

                // The bounds and day count are stored before the empty-limit check, so they
                // persist even when the save is rejected.
                mSharedPrefManager.setLongValue("onboarding_bill_start_date_time_millis", bill_cycle_start_time_in_millis);
                mSharedPrefManager.setLongValue("onboarding_bill_end_date_time_millis", bill_cycle_end_time_in_millis);
                mSharedPrefManager.setLongValue("onboarding_bill_days", days + 1);
                // Only an empty field is rejected: a snackbar asks for a limit and nothing is sent
                // to the host.
                if (mDataLimitValueTextView.getText().toString().equals("")) {
                    AppUtils.hide_keyboard(getActivity());
                    Snackbar.make(mScrollView, getString(R.string.enter_your_data_limit), Snackbar.LENGTH_LONG).show();
                } else {
                    BranchAndParseUtils.subscribeAndEventTrackForUA(getActivity(), "user_onboarded");
                    String networkTypeData = getRadiobuttonValue();
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put(BundleConstants.CIRCLE_ID, mCircleID + "");
                    hashMap.put(BundleConstants.CIRCLE_NAME, mCircleName);
                    hashMap.put(BundleConstants.PROVIDER_ID, mOperatorId + "");
                    hashMap.put(BundleConstants.PROVIDER_NAME, mOperatorName);
                    hashMap.put("onboarding_sim_type", mSimType);
                    hashMap.put(BundleConstants.CIRCLE_ID, mCircleID + "");
                    hashMap.put("mobile", mPhoneNumber);
                    // Builds the "<number> <unit>" format that setOnBoardingDataLimit parses, e.g.
                    // "500 MB".
                    String dataLimit = mDataLimitValueTextView.getText().toString() + " " + getDataLimitUnit();
                    hashMap.put("data_limit", dataLimit);
                    String dataLimitOfOnbordingScreen = mDataLimitValueTextView.getText().toString() + " " + getDataLimitUnit();


                    // Change events compare against the previously stored values; this handler
                    // does not rewrite "onboarding_data_limit" itself.
                    if (!dataLimitOfOnbordingScreen.equalsIgnoreCase(mSharedPrefManager.getStringValue("onboarding_data_limit"))) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Postpaid Setup", "eventCat", "Onboarding", "eventLbl", "Data limit change", "eventVal", 1));
                    }
                    String storedDataLimit = mSharedPrefManager.getStringValue("onboarding_data_limit");
                    // The stored unit is the text after the last space, e.g. "MB" from "500 MB".
                    // It is empty when nothing is stored, so a first save always reports a unit
                    // change.
                    String storedUnit = AppUtils.isStringNullEmpty(storedDataLimit) ? "" : storedDataLimit.substring(storedDataLimit.lastIndexOf(' ') + 1);
                    if (!storedUnit.equalsIgnoreCase(getDataLimitUnit())) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Postpaid Setup", "eventCat", "Onboarding", "eventLbl", "Data limit type change", "eventVal", 1));
                    }


                    hashMap.put("bill_cycle", mSelectedDayOfMonth + "");
                    int selectedDay = 1;
                    // The previous bill day comes from "onboarding_bill_date" and defaults to 1;
                    // parseInt throws if that value is not numeric.
                    if (!mSharedPrefManager.getStringValue("onboarding_bill_date").equals("")) {
                        selectedDay = Integer.parseInt(mSharedPrefManager.getStringValue("onboarding_bill_date"));
                    }

                    if (mSelectedDayOfMonth != selectedDay) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Postpaid Setup", "eventCat", "Onboarding", "eventLbl", "Billing cycle change", "eventVal", 1));
                    }

                    hashMap.put("network_type", networkTypeData);
                    // Writes "1" when a stored number differs from the current one, ignoring case,
                    // and "0" when they match. Nothing is written if no number was stored.
                    String onBoardingNumber = mSharedPrefManager.getStringValue("onboarding_number");
                    if (!AppUtils.isStringNullEmpty(onBoardingNumber)) {
                        if (!onBoardingNumber.equalsIgnoreCase(mPhoneNumber)) {
                            mSharedPrefManager.setStringValue("on_boarding_number_changed", "1");
                        } else {
                            mSharedPrefManager.setStringValue("on_boarding_number_changed", "0");
                        }
                    }

                    // These three usage keys are set to -1 on every save that passes the
                    // empty-limit check.
                    mSharedPrefManager.setIntValue("std_usage", -1);
                    mSharedPrefManager.setIntValue("calling_usage", -1);
                    mSharedPrefManager.setIntValue("data_usage", -1);

                    // The class name tells the host which onboarding screen produced the map.
                    mOnBoardingInterface.onSave(hashMap, OnBoardingUserPostpaidFragment.class.getName());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in the view field because the radio helpers search it later for the checked
        // buttons.
        view = inflater.inflate(R.layout.activity_onboarding_user_postpaid, container, false);
        // Must be created before initView, whose restore calls read preferences through it.
        mSharedPrefManager = new SharedPrefManager(getActivity());
        initView(view);
        setComponentBackground();
        return view;
    }
}
