package com.soltabex.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The same dots as customViews.circleindicator.CirclePageIndicator, under the name the card
 * screens use.
 */
public class CirclePageIndicator extends com.soltabex.customViews.circleindicator.CirclePageIndicator {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
