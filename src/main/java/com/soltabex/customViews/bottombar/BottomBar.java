package com.soltabex.customViews.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs under a content view. A tap on a tab, or selecting it from code, makes it the
 * current one and tells the listener.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    private static final String STATE_CURRENT_SELECTED_TAB = "STATE_CURRENT_SELECTED_TAB";
    private static final int INACTIVE_TAB_COLOR = 0xFF757575;

    private LinearLayout mTabContainer;
    private OnTabClickListener mListener;
    private int mCurrentTabPosition;
    private int mActiveTabColor = Color.BLACK;
    private Typeface mTypeface;
    private boolean mResizeGoodness = true;
    private boolean mScalingGoodness = true;

    public BottomBar(Context context) {
        super(context);
        init(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(HORIZONTAL);
        mTabContainer.setBackgroundColor(Color.WHITE);
        addView(mTabContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts a bottom bar in the place of the given view, with the view above the tabs. The current
     * tab saved by onSaveInstanceState, if any, is taken back from savedInstanceState.
     */
    public static BottomBar attach(View view, Bundle savedInstanceState) {
        BottomBar bottomBar = new BottomBar(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(bottomBar, index, params);
        }
        bottomBar.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        if (savedInstanceState != null) {
            bottomBar.mCurrentTabPosition = savedInstanceState.getInt(STATE_CURRENT_SELECTED_TAB, 0);
        }
        return bottomBar;
    }

    /**
     * Replaces the tabs with one per item, in order.
     */
    public void setItems(BottomBarItem... items) {
        mTabContainer.removeAllViews();
        int padding = MiscUtils.dpToPixel(getContext(), 6);
        for (int i = 0; i < items.length; i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setTag(i);
            tab.setOnClickListener(this);

            ImageView iconView = new ImageView(getContext());
            Drawable icon = items[i].getIcon(getContext());
            iconView.setImageDrawable(icon == null ? null : icon.mutate());
            tab.addView(iconView, new LayoutParams(MiscUtils.dpToPixel(getContext(), 24), MiscUtils.dpToPixel(getContext(), 24)));

            TextView titleView = new TextView(getContext());
            titleView.setText(items[i].getTitle(getContext()));
            titleView.setGravity(Gravity.CENTER);
            if (mTypeface != null) {
                titleView.setTypeface(mTypeface);
            }
            tab.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            mTabContainer.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (mCurrentTabPosition >= items.length) {
            mCurrentTabPosition = 0;
        }
        updateTabs();
    }

    /**
     * The row holding one child view per tab.
     */
    public View getTabContainer() {
        return mTabContainer;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mListener = listener;
    }

    /**
     * Makes the tab at position the current one and tells the listener as a tap does. A position
     * outside the tabs is ignored.
     */
    public void selectTabAtPosition(int position, boolean animate) {
        if (position < 0 || position >= mTabContainer.getChildCount()) {
            return;
        }
        onClick(mTabContainer.getChildAt(position));
    }

    public int getCurrentTabPosition() {
        return mCurrentTabPosition;
    }

    public void setActiveTabColor(int color) {
        mActiveTabColor = color;
        updateTabs();
    }

    /**
     * Sets the font of the tab titles from a file under assets.
     */
    public void setTypeFace(String typeFacePath) {
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), typeFacePath);
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            getTitleView(i).setTypeface(mTypeface);
        }
    }

    /**
     * Keeps the current tab as wide as the others.
     */
    public void noResizeGoodness() {
        mResizeGoodness = false;
        updateTabs();
    }

    /**
     * Keeps the current tab's title at the size of the others.
     */
    public void noScalingGoodness() {
        mScalingGoodness = false;
        updateTabs();
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_CURRENT_SELECTED_TAB, mCurrentTabPosition);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (position == mCurrentTabPosition) {
            if (mListener != null) {
                mListener.onTabReSelected(position);
            }
            return;
        }
        mCurrentTabPosition = position;
        updateTabs();
        if (mListener != null) {
            mListener.onTabSelected(position);
        }
    }

    private TextView getTitleView(int position) {
        return (TextView) ((ViewGroup) mTabContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabs() {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            boolean current = i == mCurrentTabPosition;
            int color = current ? mActiveTabColor : INACTIVE_TAB_COLOR;
            ViewGroup tab = (ViewGroup) mTabContainer.getChildAt(i);
            ImageView iconView = (ImageView) tab.getChildAt(0);
            if (iconView.getDrawable() != null) {
                iconView.getDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            TextView titleView = (TextView) tab.getChildAt(1);
            titleView.setTextColor(color);
            float scale = current && mScalingGoodness ? 1.1f : 1f;
            titleView.setScaleX(scale);
            titleView.setScaleY(scale);
            ((LayoutParams) tab.getLayoutParams()).weight = current && mResizeGoodness ? 1.5f : 1f;
            tab.setSelected(current);
        }
        mTabContainer.requestLayout();
    }
}
