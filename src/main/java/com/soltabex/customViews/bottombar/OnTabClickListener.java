package com.soltabex.customViews.bottombar;

/**
 * Told by the bottom bar when the user taps one of its tabs.
 */
public interface OnTabClickListener {
    /**
     * A tab other than the current one was tapped and is now the current tab.
     */
    void onTabSelected(int position);

    /**
     * The current tab was tapped again.
     */
    void onTabReSelected(int position);
}
