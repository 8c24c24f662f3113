package com.soltabex.customViews.bottombar;

import android.graphics.drawable.GradientDrawable;

/**
 * Builds the background of the bar under the current tab.
 */
public class TabIndicator {

    /**
     * A rectangle shading from left to right through the three colours.
     */
    protected static GradientDrawable make(int startColor, int centerColor, int endColor) {
        return new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{startColor, centerColor, endColor});
    }
}
