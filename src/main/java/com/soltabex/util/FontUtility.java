/*
 * Applies one of four font families to a TextView by mapping an int constant to an
 * AppUtils.FontFamily and passing it to AppUtils.setFonts with the context given at construction.
 */
package com.soltabex.util;

import android.content.Context;
import android.widget.TextView;

public class FontUtility {

    public static final int BARIOL_LIGHT = 2363;
    public static final int BARIOL_THIN = 3647;
    public static final int BARIOL_REGULAR = 8263;
    public static final int BARIOL_BOLD = 5434;
    private Context mContext;

    public FontUtility(Context context){
        mContext = context;
    }

    /**
     * A type that matches none of the four constants leaves the TextView's typeface unchanged.
     */
    public void setTypeface(TextView text, int type){
        switch (type) {
            case BARIOL_LIGHT:
                AppUtils.setFonts(mContext, text, AppUtils.FontFamily.BARIOL_LIGHT);
                break;
            case BARIOL_THIN:
                AppUtils.setFonts(mContext, text, AppUtils.FontFamily.BARIOL_THIN);
                break;
            case BARIOL_REGULAR:
                AppUtils.setFonts(mContext, text, AppUtils.FontFamily.BARIOL_REGULAR);
                break;
            case BARIOL_BOLD:
                AppUtils.setFonts(mContext, text, AppUtils.FontFamily.BARIOL_BOLD);
                break;

        }
    }
}
