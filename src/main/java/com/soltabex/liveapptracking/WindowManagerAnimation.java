/*
 * Animates views that live directly in WindowManager windows. Changing a View property does not
 * move such a window, so each frame writes the new values into the window's LayoutParams and calls
 * updateViewLayout. Every update first checks isAttachedToWindow, so a view that has already been
 * removed is never updated. It is a single eager instance reached through getInstance.
 */
package com.soltabex.liveapptracking;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;

public class WindowManagerAnimation {


    private static WindowManagerAnimation windowManagerAnimation=new WindowManagerAnimation();


    private WindowManagerAnimation(){}

    public static WindowManagerAnimation getInstance() {
        if(windowManagerAnimation==null)
            windowManagerAnimation=new WindowManagerAnimation();
        return windowManagerAnimation;
    }

    /**
     * Runs two alpha animators from 0 to 1 on the view: one for 1000 ms, and one for 700 ms that
     * also pushes params to the window manager on every frame.
     */
    public void showFadeInAnimation(final WindowManager windowManager, final View view, final WindowManager.LayoutParams params) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        ValueAnimator valueAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // updateViewLayout throws for a view that is not attached to the window manager,
                // hence this check.
                if(view.isAttachedToWindow())
                    windowManager.updateViewLayout(view, params);
            }
        });
        valueAnimator.setDuration(700);
        valueAnimator.start();
    }

    /*
         * Update X and Y coordinates in window manager
         */
    public void translateAnimation(final WindowManager windowManager, final View view, int x1, int x2, int y1, int y2, long duration) {
        // "x" and "y" are only keys that getAnimatedValue reads back; ValueAnimator sets no view
        // property on its own.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofInt("x", x1, x2);

        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofInt("y", y1, y2);
        ValueAnimator translateAnim = ValueAnimator.ofPropertyValuesHolder(pvhScaleX,  pvhScaleY);
        // The bounce makes the window overshoot and settle at the end position.
        translateAnim.setInterpolator(new BounceInterpolator());
        translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) view.getLayoutParams();
                mParams.x = (int) a.getAnimatedValue("x");
                mParams.y = (int) a.getAnimatedValue("y");
                if (view.isAttachedToWindow()) {
                    windowManager.updateViewLayout(view, mParams);
                }
            }
        });
        translateAnim.setDuration(duration);
        translateAnim.start();
    }
    /**
     * No interpolator is set, so ValueAnimator keeps its default accelerate-decelerate curve. For
     * example, with x from 0 to 200, x is 100 halfway through the duration.
     */
    public void translateAnimationWithNoInterpolator(final WindowManager windowManager, final View view, int x1, int x2, int y1, int y2, long duration,boolean deleteViewOnEnd) {
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofInt("x", x1, x2);
        // A final copy that the anonymous listener can capture.
        final boolean delete = deleteViewOnEnd;
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofInt("y", y1, y2);
        ValueAnimator translateAnim = ValueAnimator.ofPropertyValuesHolder(pvhScaleX, pvhScaleY);
        translateAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                WindowManager.LayoutParams mParams = (WindowManager.LayoutParams) view.getLayoutParams();
                mParams.x = (int) a.getAnimatedValue("x");
                mParams.y = (int) a.getAnimatedValue("y");
                if (view.isAttachedToWindow()) {
                    windowManager.updateViewLayout(view, mParams);
                }
            }
        });
        translateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The view is removed at the end only when the caller asked for it and the view is
                // still attached.
                if (delete&&view.isAttachedToWindow()) {
                    windowManager.removeView(view);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        translateAnim.setDuration(duration);
        translateAnim.start();
    }
}
