package com.soltabex.customViews.dialogs;

/**
 * Picking the day a postpaid bill cycle starts.
 */
public class CustomSetBillCycleDialog {

    /**
     * Told the start of the bill cycle chosen, in epoch milliseconds.
     */
    public interface StartDateSelectListener {
        void getSelectDate(long billCycleDate);
    }
}
