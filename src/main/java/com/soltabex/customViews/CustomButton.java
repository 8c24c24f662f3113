/*
 * Button that, when built from layout attributes, reads two focus colours from the TextSelector
 * styleable set.
 */
package com.soltabex.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.soltabex.R;

public class CustomButton extends Button {

    /**
     * Built without attributes, so no styled values are read.
     */
    public CustomButton(Context context) {
        super(context);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyleButton(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyleButton(attrs);
    }


    private void initStyleButton(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextSelector);

        // A colour missing from the layout falls back to -1, and the TypedArray is recycled right
        // after reading, as the Android styled-attribute API requires.
        int focusColorPrimary = a.getColor(R.styleable.TextSelector_focusColorPrimary, -1);

        int focusColorAccent = a.getColor(R.styleable.TextSelector_focusColorAccent, -1);

        a.recycle();
    }

}
