package com.soltabex.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The label shown over a chart's bar: the total count of the bar tapped.
 */
public class XYMarkerView extends TextView {

    public XYMarkerView(Context context) {
        super(context);
    }

    public XYMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalCalls(long total) {
        setText(String.valueOf(total));
    }
}
