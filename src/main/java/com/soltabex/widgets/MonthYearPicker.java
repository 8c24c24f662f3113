package com.soltabex.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

/**
 * A dialog to pick a month and a year, such as a card's expiry: the years run from this one on.
 * After the dialog's positive button is tapped, getSelectedMonth and getSelectedYear tell the
 * choice.
 */
public class MonthYearPicker {
    private static final int YEARS_SHOWN = 20;

    private NumberPicker mMonthPicker;
    private NumberPicker mYearPicker;

    /**
     * A fresh picker each call, so no dialog's views outlive their screen.
     */
    public static MonthYearPicker getInstance() {
        return new MonthYearPicker();
    }

    /**
     * Builds the dialog, starting on the given month (0 for January) and year, or on this month
     * and this year for -1. A year before this one starts on this one. Either listener may be
     * null.
     */
    public AlertDialog buildDialog(Context context, int selectedMonth, int selectedYear,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);

        mMonthPicker = new NumberPicker(context);
        mMonthPicker.setMinValue(0);
        mMonthPicker.setMaxValue(11);
        mMonthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        mMonthPicker.setValue(selectedMonth == -1 ? now.get(Calendar.MONTH) : selectedMonth);

        mYearPicker = new NumberPicker(context);
        mYearPicker.setMinValue(currentYear);
        mYearPicker.setMaxValue(currentYear + YEARS_SHOWN - 1);
        mYearPicker.setWrapSelectorWheel(false);
        mYearPicker.setValue(selectedYear == -1 ? currentYear : Math.max(selectedYear, currentYear));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(mMonthPicker);
        layout.addView(mYearPicker);

        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, positiveListener)
                .setNegativeButton(android.R.string.cancel, negativeListener)
                .create();
    }

    /**
     * The month chosen, 0 for January.
     */
    public int getSelectedMonth() {
        return mMonthPicker.getValue();
    }

    public int getSelectedYear() {
        return mYearPicker.getValue();
    }
}
