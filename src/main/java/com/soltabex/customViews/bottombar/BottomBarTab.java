/*
 * Describes one bottom bar tab by an icon and a title. The icon is a drawable or a drawable
 * resource, and the title is a string or a string resource; each constructor sets one field of
 * each pair.
 */
package com.soltabex.customViews.bottombar;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

/**
 * A tab of the bottom bar, given by its icon and title.
 */
public class BottomBarTab extends BottomBarItem {
    /**
     * Starts at -1 because no constructor assigns it.
     */
    protected int id = -1;

    public BottomBarTab(@DrawableRes int iconResource, @StringRes int titleResource) {
        this.iconResource = iconResource;
        this.titleResource = titleResource;
    }

    public BottomBarTab(@DrawableRes int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomBarTab(Drawable icon, int titleResource) {
        this.icon = icon;
        this.titleResource = titleResource;
    }

    public BottomBarTab(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
