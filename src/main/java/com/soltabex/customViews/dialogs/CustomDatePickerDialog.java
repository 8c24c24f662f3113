/*
 * Shows a month-and-year date picker: the class builds a second, inner DatePickerDialog, hides
 * that inner picker's day field, and keeps the inner dialog's title set to the chosen month and
 * year. On Lollipop and later the day view is found through the framework id named "day". On older
 * versions the DatePicker's declared fields named mDayPicker or mDaySpinner are read through
 * reflection. The class registers itself as the inner picker's date-change listener, so every
 * change of year or month goes through onDateChanged into updateTitle. All of these changes apply
 * only to the dialog returned by getPicker, not to this object's own dialog.
 */
package com.soltabex.customViews.dialogs;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CustomDatePickerDialog extends DatePickerDialog implements DatePicker.OnDateChangedListener {

    /**
     * Inner dialog that receives the hidden day field, the listener and the title; callers reach
     * it through getPicker.
     */
    private android.app.DatePickerDialog mDatePicker;

    @SuppressLint("NewApi")
    public CustomDatePickerDialog(Context context, int theme, android.app.DatePickerDialog.OnDateSetListener listener,
                                  int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        mDatePicker = new android.app.DatePickerDialog(context, theme, listener, year, monthOfYear, dayOfMonth);
        mDatePicker.setTitle("");
        // Re-initialising with the same date only registers this class as the change listener, so
        // later scrolling of month or year reaches onDateChanged.
        mDatePicker.getDatePicker().init(year, monthOfYear, dayOfMonth, this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getIdentifier returns 0 when no such id exists, which is why the lookup below is
            // skipped in that case.
            int day = Resources.getSystem().getIdentifier("day", "id", "android");
            if (day != 0) {
                View dayPicker = mDatePicker.getDatePicker().findViewById(day);
                if (dayPicker != null) {
                    dayPicker.setVisibility(View.GONE);
                }
            }

        } else {
            // Pre-Lollipop pickers keep their day spinner in a private field, so each declared
            // field is matched by name, made accessible and hidden; any exception ends the loop
            // and leaves the day field as it was.
            Field[] datePickerDialogFields = mDatePicker.getDatePicker().getClass().getDeclaredFields();
            try {
                for (Field datePickerDialogField : datePickerDialogFields) {
                    if (datePickerDialogField.getName().equals("mDayPicker") || datePickerDialogField.getName().equals("mDaySpinner")) {
                        datePickerDialogField.setAccessible(true);
                        Object dayPicker = new Object();
                        dayPicker = datePickerDialogField.get(mDatePicker.getDatePicker());
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Replaces the empty title set above with the starting month and year.
        updateTitle(year, monthOfYear);
    }

    private void updateTitle(int year, int monthOfYear) {
        // Month is the zero-based Calendar index, so monthOfYear 0 gives January's short name, a
        // comma and the four-digit year, in the default locale.
        Calendar calendar = Calendar.getInstance();
        // avoid rolling over into the next month when today's day does not exist in the chosen month
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        SimpleDateFormat format = getFormat();
        mDatePicker.setTitle(format.format(calendar.getTime()));
    }

    /**
     * A new formatter is built on every call, and the pattern yields an abbreviated month, a comma
     * and a four-digit year.
     */
    public SimpleDateFormat getFormat() {
        return new SimpleDateFormat("MMM, yyyy");
    }

    public android.app.DatePickerDialog getPicker() {
        return mDatePicker;
    }

    /**
     * The day argument is ignored because the title shows only month and year.
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateTitle(year, monthOfYear);
    }
}
