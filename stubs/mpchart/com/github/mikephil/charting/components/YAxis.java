// Stand-in for MPAndroidChart's YAxis: a vertical axis, whose range sets the bars' heights.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean mStartAtZero = true;

    /** With this on (the default), an axis without its own minimum starts at zero. */
    public void setStartAtZero(boolean startAtZero) {
        mStartAtZero = startAtZero;
    }

    public boolean isStartAtZero() {
        return mStartAtZero;
    }
}
