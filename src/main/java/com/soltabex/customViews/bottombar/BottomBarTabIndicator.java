/*
 * Draws a 100dp by 2dp colored bar under a bottom bar tab and slides it between tabs. The
 * protected constructor moves the target tab view: it removes the view from its parent and wraps
 * it in a new FrameLayout that takes over the view's layout params and tag. It then stacks the
 * indicator on top and inserts the frame at tabIndex. After the first layout pass, a one-shot
 * global layout listener places the bar near the tab's bottom edge through adjustPosition.
 * translateTo then animates only the horizontal offset toward another view.
 */
package com.soltabex.customViews.bottombar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class BottomBarTabIndicator extends View {
    /**
     * Duration in milliseconds of the slide in translateTo.
     */
    private long animationDuration = 150;
    /**
     * Set only in the protected constructor; adjustPosition uses it to convert dp to pixels.
     */
    private Context mContext;


    public BottomBarTabIndicator(Context context) {
        super(context);
    }


    protected BottomBarTabIndicator(Context context, int tabIndex, View targetView, int color) {
        super(context);

        mContext = context;

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(MiscUtils.dpToPixel(context, 100), MiscUtils.dpToPixel(context, 2));
        this.setLayoutParams(params);
        this.setBackgroundCompat(TabIndicator.make(Color.WHITE, Color.WHITE, color));


        FrameLayout drawerFrame=new FrameLayout(context);
        drawerFrame.setLayoutParams(targetView.getLayoutParams());

        // The tab is removed first because a view can have only one parent when it is added to the
        // frame; the parent must be a ViewGroup for this cast.
        ViewGroup targetResource = (ViewGroup) targetView.getParent();
        targetResource.removeView(targetView);

        drawerFrame.setTag(targetView.getTag());
        targetView.setTag(null);


        drawerFrame.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        drawerFrame.addView(this);

        // tabIndex should be the tab's former position so the frame takes the same slot in the
        // parent.
        targetResource.addView(drawerFrame, tabIndex);

        final View finalTargetView=targetView;
        final FrameLayout finalDrawerFrame=drawerFrame;
        // Child positions are only known after layout, so placement waits for the first global
        // layout, and the listener removes itself so it runs once.
        drawerFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {// we don't need it anymore
                finalDrawerFrame.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                adjustPosition(finalTargetView);
            }
        });

    }


    public BottomBarTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public BottomBarTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomBarTabIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private void adjustPositionAndSize(View targetView) {
        adjustPosition(targetView);
        int size = Math.max(getWidth(),getHeight());
    }


    @SuppressWarnings("deprecation")
    private void setBackgroundCompat(Drawable drawable) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(drawable);
        } else {
            setBackgroundDrawable(drawable);
        }
    }


    protected void adjustPosition(View targetView) {
        setX(targetView.getX());
        // Example: a tab at y=0 with height 56px, on a screen where 5dp is 10px, puts the bar's
        // top at y=46.
        setY(targetView.getY()+ targetView.getHeight()- MiscUtils.dpToPixel(mContext ,5));

    }


    public void translateTo(View targetView) {
        // Only X is animated, so Y keeps the value set by adjustPosition.
        ViewCompat.animate(BottomBarTabIndicator.this).setDuration(animationDuration).translationX(targetView.getX()).start();
    }
}
