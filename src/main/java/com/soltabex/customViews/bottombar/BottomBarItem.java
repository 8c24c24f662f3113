package com.soltabex.customViews.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * An entry of the bottom bar: an icon, given as a drawable resource or a Drawable, and a title,
 * given as a string resource or a String. Subclasses set one form of each.
 */
public abstract class BottomBarItem {
    protected int iconResource;
    protected Drawable icon;
    protected int titleResource;
    protected String title;

    /**
     * The Drawable when one was given, else the resource.
     */
    Drawable getIcon(Context context) {
        if (icon != null) {
            return icon;
        }
        return ContextCompat.getDrawable(context, iconResource);
    }

    /**
     * The String when one was given, else the resource.
     */
    String getTitle(Context context) {
        if (title != null) {
            return title;
        }
        return context.getString(titleResource);
    }
}
