/*
 * Nested scroll view that turns off touch scrolling and reports when its content is scrolled to
 * the bottom. Touch handling is gated by isEnableScrolling, which returns false, so the view
 * neither intercepts nor consumes touches. Each intercept check also lets a HomeActivity host
 * handle its down-time snackbar. Scroll changes still reach onScrollChanged, which calls the
 * registered listener when the last child's bottom lines up with the visible bottom.
 */
package com.soltabex.customViews;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltabex.activity.HomeActivity;

public class CustomNestedScrollView extends NestedScrollView {
    private boolean enableScrolling = true;
    private Context mContext;
    private OnBottomReachedListenerForScrollView mOnBottomReachedListener;

    public CustomNestedScrollView(Context context) {
        super(context);
        mContext = context;
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    // Scrolling is always disabled for this view
    public boolean isEnableScrolling() {
        return false;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Runs on every touch that passes through, before the scrolling check, and only when the
        // view sits in a HomeActivity.
        if (mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).handleDownTimeSnackbar();
        }
        return isEnableScrolling() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnableScrolling() && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Needs at least one child. For example, a child bottom of 2000, a height of 800 and a
        // scrollY of 1200 give a diff of 0, which fires the listener; any other diff does not.
        View view = this.getChildAt(this.getChildCount() - 1);
        int diff = (view.getBottom() - (this.getHeight() + this.getScrollY()));
        if (diff == 0) {
            if (mOnBottomReachedListener != null)
                mOnBottomReachedListener.onBottomReached();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setOnBottomReachedListener(OnBottomReachedListenerForScrollView onBottomReachedListener) {
        this.mOnBottomReachedListener = onBottomReachedListener;
    }

    public interface OnBottomReachedListenerForScrollView {
        void onBottomReached();
    }

}
