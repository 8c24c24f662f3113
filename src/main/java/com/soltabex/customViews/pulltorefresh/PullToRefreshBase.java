package com.soltabex.customViews.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soltabex.customViews.bottombar.MiscUtils;

/**
 * Wraps a scrolling view under a header. Pulling down while the view is at its top opens the
 * header; letting go once it is fully open starts a refresh and tells the listener, and the header
 * stays open until setRefreshing(false). Child views given in XML go inside the scrolling view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float PULL_RESISTANCE = 2f;

    private final ProgressBar mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBeingDragged;
    private float mInitialY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = MiscUtils.dpToPixel(context, 48);

        mHeader = new ProgressBar(context);
        mHeader.setIndeterminate(true);
        int padding = MiscUtils.dpToPixel(context, 8);
        mHeader.setPadding(padding, padding, padding, padding);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerParams.gravity = Gravity.CENTER_HORIZONTAL;
        super.addView(mHeader, -1, headerParams);

        mRefreshableView = createRefreshableView(context, attrs);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Builds the scrolling view that this layout wraps.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected T getRefreshableView() {
        return mRefreshableView;
    }

    /**
     * Whether the scrolling view shows its top, so a pull down opens the header.
     */
    protected abstract boolean isReadyForPull();

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /**
     * Opens the header as refreshing, or closes it; the listener is not told.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        setHeaderHeight(refreshing ? mHeaderHeight : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mBeingDragged && ev.getY() - mInitialY > mTouchSlop && isReadyForPull()) {
                    mBeingDragged = true;
                }
                break;
            default:
                mBeingDragged = false;
                break;
        }
        return mBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (mBeingDragged || isReadyForPull()) {
                    mBeingDragged = true;
                    float pulled = Math.max(0f, ev.getY() - mInitialY) / PULL_RESISTANCE;
                    setHeaderHeight((int) Math.min(pulled, mHeaderHeight));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mBeingDragged) {
                    mBeingDragged = false;
                    boolean release = ev.getAction() == MotionEvent.ACTION_UP
                            && (ev.getY() - mInitialY) / PULL_RESISTANCE >= mHeaderHeight;
                    if (release) {
                        setRefreshing(true);
                        if (mOnRefreshListener != null) {
                            mOnRefreshListener.onRefresh(this);
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        params.height = height;
        mHeader.setLayoutParams(params);
    }
}
