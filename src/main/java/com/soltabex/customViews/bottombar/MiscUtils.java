package com.soltabex.customViews.bottombar;

import android.content.Context;

public class MiscUtils {

    /**
     * Converts density-independent pixels to whole pixels for this screen, rounding to the
     * nearest. At density 1.5, 40dp gives 60.
     */
    public static int dpToPixel(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
}
