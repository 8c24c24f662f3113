/*
 * Pairs a fragment with an icon and a title for one bottom bar item. Eight constructors cover each
 * mix of framework or support-library fragment, drawable or drawable resource, and string or
 * string resource. Each constructor fills only one fragment field, one icon field and one title
 * field, and leaves the others at their defaults. The two protected getters return whichever
 * fragment was given, and the other getter returns null.
 */
package com.soltabex.customViews.bottombar;

import android.app.Fragment;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

@Deprecated
public class BottomBarFragment extends BottomBarItem {

    /**
     * Set only by the four constructors that take a framework Fragment; it stays null when a
     * support fragment was given.
     */
    private Fragment fragment;
    /**
     * Set only by the four constructors that take a support-library fragment; it stays null
     * otherwise.
     */
    private android.support.v4.app.Fragment supportFragment;

    public BottomBarFragment(Fragment fragment, @DrawableRes int iconResource, @StringRes int titleResource) {
        this.fragment = fragment;
        this.iconResource = iconResource;
        this.titleResource = titleResource;
    }

    public BottomBarFragment(Fragment fragment, @DrawableRes int iconResource, String title) {
        this.fragment = fragment;
        this.iconResource = iconResource;
        this.title = title;
    }

    public BottomBarFragment(Fragment fragment, Drawable icon, @StringRes int titleResource) {
        this.fragment = fragment;
        this.icon = icon;
        this.titleResource = titleResource;
    }

    public BottomBarFragment(Fragment fragment, Drawable icon, String title) {
        this.fragment = fragment;
        this.icon = icon;
        this.title = title;
    }

    /** v4 */
    public BottomBarFragment(android.support.v4.app.Fragment supportFragment, @DrawableRes int iconResource, @StringRes int titleResource) {
        this.supportFragment = supportFragment;
        this.iconResource = iconResource;
        this.titleResource = titleResource;
    }

    /** v4 */
    public BottomBarFragment(android.support.v4.app.Fragment supportFragment, @DrawableRes int iconResource, String title) {
        this.supportFragment = supportFragment;
        this.iconResource = iconResource;
        this.title = title;
    }

    /** v4 */
    public BottomBarFragment(android.support.v4.app.Fragment supportFragment, Drawable icon, @StringRes int titleResource) {
        this.supportFragment = supportFragment;
        this.icon = icon;
        this.titleResource = titleResource;
    }

    /** v4 */
    public BottomBarFragment(android.support.v4.app.Fragment supportFragment, Drawable icon, String title) {
        this.supportFragment = supportFragment;
        this.icon = icon;
        this.title = title;
    }


    /**
     * Returns null for items built from a support-library fragment.
     */
    protected Fragment getFragment() {
        return fragment;
    }

    protected android.support.v4.app.Fragment getSupportFragment() {
        return supportFragment;
    }
}
