/*
 * Lets the user choose a start date and an end date, each shown as a tappable text label in the
 * "dd MMMM yyyy" format. The labels hold the current selection: each time a picker opens, and on
 * confirm, the dates are parsed back from the label text. The initial range is read from shared
 * preferences under keys chosen by the fragment position. If no start is stored, it falls back to
 * the data calculation start date and the current time. Tapping a label sets isStartDate and opens
 * a DatePickerDialog; its onDateSet callback writes the chosen date into the matching label.
 * Confirm sends both dates as milliseconds to the TimeChangeListener, stores the label position
 * for the fragment, and dismisses.
 */
package com.soltabex.customViews.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.AppUtils;
import com.soltabex.util.FontUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dialog for selecting a custom date range.
 */
public class CustomDateRangeSelectorDialog extends Dialog implements DatePickerDialog.OnDateSetListener, View.OnClickListener {

    /**
     * Shared by display and parsing, so the labels must keep exactly this format for getTime to
     * read them back.
     */
    private final String mDateFormat = "dd MMMM yyyy";
    /**
     * Scratch calendar that seeds a picker with the date currently shown in a label.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private TextView startDatePicker;
    private TextView endDatePicker;
    private Context mContext;
    private TimeChangeListener mTimeChangeListener;
    /**
     * Tells onDateSet which label to write; onClick sets it just before opening the matching
     * picker.
     */
    private boolean isStartDate = true;
    private View mRootView;
    private FontUtility mFontUtility;
    /**
     * Stays -1 with the constructors that take no position, so initView and confirm then use the
     * shared-preference keys only if a HomeActivity position constant equals -1.
     */
    private int mFragmentPosition = -1;
    /**
     * Saved to shared preferences on confirm, under a key chosen by the fragment position.
     */
    private int mLabelPosition;

    public CustomDateRangeSelectorDialog(Context context) {
        super(context);
        this.mContext = context;
        mFontUtility = new FontUtility(mContext);
        initView();
    }

    public CustomDateRangeSelectorDialog(Context context, int themeResId, int fragmentPosition, int labelPosition) {
        super(context, themeResId);
        this.mContext = context;
        this.mFontUtility = new FontUtility(mContext);
        // Both positions must be assigned before initView, because initView reads
        // mFragmentPosition to pick the stored range.
        this.mFragmentPosition = fragmentPosition;
        this.mLabelPosition = labelPosition;
        initView();

    }

    protected CustomDateRangeSelectorDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        // This constructor creates no FontUtility, so initializeFonts creates one lazily.
        initView();
    }

    /**
     * Get time in milliseconds from date in string format.
     *
     * @param timeString date in string format.
     * @return time in milliseconds.
     */
    private long getTime(String timeString) {
        // Falls back to the current time when parsing fails, so a label in an unreadable format
        // counts as now.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat format = new SimpleDateFormat(mDateFormat);
        try {
            date = format.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.select_date_range_layout, null);
        startDatePicker = (TextView) mRootView.findViewById(R.id.start_date_picker);
        endDatePicker = (TextView) mRootView.findViewById(R.id.end_date_picker);
        initializeFonts(mRootView);

        startDatePicker.setOnClickListener(this);
        endDatePicker.setOnClickListener(this);

        // get start time and end time from shared pref
        long startTime = 0;
        long endTime = 0;
        SharedPrefManager sharedPrefManager = new SharedPrefManager(mContext);
        if (mFragmentPosition == HomeActivity.DATA_USAGE_FRAG_POS) {
            startTime = sharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_START");
            endTime = sharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_END");
        } else if (mFragmentPosition == HomeActivity.CALL_USAGE_FRAG_POS) {
            startTime = sharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_START");
            endTime = sharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_END");
        } else if (mFragmentPosition == HomeActivity.WIFI_USAGE_FRAG_POS) {
            startTime = sharedPrefManager.getLongValue("SP_WD_CUSTOM_DATE_START");
            endTime = sharedPrefManager.getLongValue("SP_WD_CUSTOM_DATE_END");
        }

        // Only a stored start of 0 triggers the defaults, and the end is then replaced as well,
        // even if one was stored.
        if (startTime == 0) { // default dates
            startTime = RealmInternetManager.getInstance(mContext).getDataCalculationStartDate();
            endTime = Calendar.getInstance().getTimeInMillis();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat(mDateFormat);
        // DateFormat.format accepts the long boxed as a Number and treats it as epoch
        // milliseconds.
        startDatePicker.setText(dateFormat.format(startTime));
        endDatePicker.setText(dateFormat.format(endTime));

        mRootView.findViewById(R.id.confirm_btn).setSelected(true);
        mRootView.findViewById(R.id.cancel_btn).setOnClickListener(this);
        mRootView.findViewById(R.id.confirm_btn).setOnClickListener(this);
        setContentView(mRootView);
    }

    /**
     * Initializing all the fonts used in this screen.
     *
     * @param rootView root view of dialog
     */
    private void initializeFonts(View rootView) {
        AppUtils.setFonts(mContext, rootView, AppUtils.FontFamily.BARIOL_REGULAR);

        TextView cancelButton = (TextView) rootView.findViewById(R.id.cancel_btn);
        TextView okButton = (TextView) rootView.findViewById(R.id.confirm_btn);

        // Needed for the three-argument constructor, which leaves mFontUtility unset.
        if (mFontUtility == null) {
            mFontUtility = new FontUtility(mContext);
        }
        mFontUtility.setTypeface(cancelButton, FontUtility.BARIOL_BOLD);
        mFontUtility.setTypeface(okButton, FontUtility.BARIOL_BOLD);
    }

    /**
     * Update the value for start or end date picker
     *
     * @param v date picker view
     */
    private void updateLabel(View v) {
        // Formats mCalendar and writes it to whichever label has the given view's id; any other id
        // changes nothing.
        SimpleDateFormat sdf = new SimpleDateFormat(mDateFormat);
        String dateString = sdf.format(mCalendar.getTime());

        if (v.getId() == R.id.start_date_picker) {
            startDatePicker.setText(dateString);
        } else if (v.getId() == R.id.end_date_picker) {
            endDatePicker.setText(dateString);
        }
    }

    /**
     * Update the value for start or end date picker
     *
     * @param calendar selected date
     */
    private void updateLabel(Calendar calendar) {
        // When the new start is later than the end, the end label is raised to the start. For
        // example, with the end on the 5th and a new start on the 9th of the same month, both
        // labels show the 9th. The same day does not trigger this, because both labels parse to
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat(mDateFormat);
        String dateString = sdf.format(calendar.getTime());

        if (isStartDate) {
            startDatePicker.setText(dateString);
            // The comparison runs after the start text is written, because both sides are
            // re-parsed from the labels.
            if (getTime(endDatePicker.getText().toString()) < getTime(startDatePicker.getText().toString())) {
                endDatePicker.setText(dateString);
            }
        } else {
            endDatePicker.setText(dateString);
        }
    }


    /**
     * @param v clicked view: a date picker, the cancel button or the confirm button
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_date_picker:
                isStartDate = true;
                // The picker opens on the date currently shown in the start label.
                mCalendar.setTimeInMillis(getTime(startDatePicker.getText().toString()));
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                        R.style.CustomDatePickerTheme,
                        this,
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.getDatePicker().setTag(v.getId());
                datePickerDialog.setTitle("");
                datePickerDialog.show();
                break;

            case R.id.end_date_picker:
                isStartDate = false;
                mCalendar.setTimeInMillis(getTime(endDatePicker.getText().toString()));
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(mContext,
                        R.style.CustomDatePickerTheme,
                        this,
                        mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

                // The end picker cannot go below the start date. The start picker has no upper
                // limit, so a start later than the end is handled in updateLabel.
                datePickerDialog2.getDatePicker().setMinDate(getTime(startDatePicker.getText().toString()));
                datePickerDialog2.getDatePicker().setTag(v.getId());
                datePickerDialog2.setTitle("");
                datePickerDialog2.show();
                break;

            case R.id.cancel_btn:
                this.dismiss();
                break;

            case R.id.confirm_btn:
                String startTime = startDatePicker.getText().toString().trim();
                String endTime = endDatePicker.getText().toString().trim();

                // notify the listener of the selected range
                SimpleDateFormat formatInString = new SimpleDateFormat(mDateFormat);
                // The listener is called only when the dialog was created with a HomeActivity
                // context. A parse failure skips the callback, but the position is still saved and
                // the dialog still closes.
                if (mContext instanceof HomeActivity) {
                    try {
                        if (mTimeChangeListener != null) {
                            mTimeChangeListener.getTimes(formatInString.parse(startTime).getTime(), formatInString.parse(endTime).getTime());
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                SharedPrefManager sharedPrefManager = new SharedPrefManager(mContext);
                // Each usage fragment keeps its own label position; for other positions nothing is
                // stored.
                if (mFragmentPosition == HomeActivity.DATA_USAGE_FRAG_POS) {
                    sharedPrefManager.setIntValue("data_usage_pos", mLabelPosition);
                } else if (mFragmentPosition == HomeActivity.CALL_USAGE_FRAG_POS) {
                    sharedPrefManager.setIntValue("call_usage_pos", mLabelPosition);
                } else if (mFragmentPosition == HomeActivity.WIFI_USAGE_FRAG_POS) {
                    sharedPrefManager.setIntValue("wifi_usage_pos", mLabelPosition);
                }

                this.dismiss();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        // The current time of day is kept here, but formatting the label drops it.
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(Calendar.YEAR, year);
        localCalendar.set(Calendar.MONTH, monthOfYear);
        localCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        updateLabel(localCalendar);

    }

    public void setTimeChangeListener(TimeChangeListener timeChangeListener) {
        this.mTimeChangeListener = timeChangeListener;
    }

    @Override
    public void show() {
        super.show();
        // The bounce runs on the root view once the dialog is showing.
        new BounceAnimation(mContext).loadAnimation(mRootView);
    }

    /**
     * interface used for getting date picker updates.
     */
    public interface TimeChangeListener {
        /**
         * Both values are local midnights parsed from the labels, with the start never after the
         * end.
         */
        void getTimes(long startTimeInMillis, long endTimeInMillis);
    }
}
