/*
 * Classifies a color as light when the square root of weighted squared red, green and blue exceeds
 * 130; alpha is ignored.
 */
package com.soltabex.materialEditText;

import android.graphics.Color;

public class Colors
{

    public static boolean isLight(int color)
    {
        double luminance =
                Math.sqrt(.241 * Color.red(color) * Color.red(color) + .691 * Color.green(color) *
                        Color.green(color) + .068 * Color.blue(color) * Color.blue(color));
        return luminance > 130;
    }

}
