/*
 * Builds an oval ShapeDrawable whose intrinsic width and height both equal size, so it draws as a
 * circle filled with the given color.
 */
package com.soltabex.customViews.bottombar;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public class BadgeCircle {

    protected static ShapeDrawable make(int size, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicWidth(size);
        shapeDrawable.setIntrinsicHeight(size);
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }
}
