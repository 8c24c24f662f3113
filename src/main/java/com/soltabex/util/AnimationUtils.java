/*
 * Slides a shared indicator view from one tab's x position to another's and, when the slide ends,
 * moves the selected state from the old tab to the new one. One overload also switches the labels'
 * selected state and font between regular and bold; the other handles only the tabs. In both, the
 * indicator is visible only during the slide and hidden at its end, so afterwards the selected tab
 * alone shows the selection.
 */
package com.soltabex.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public class AnimationUtils {


    public static void startTranslateAnim(final Context context, final View oldTab, final View newTab, final View oldTextview,final View newTextview, final View indicatorview, long mAnimationDuration) {
        // The indicator is placed at the old tab first so it does not flash at a stale position
        // before the animator, which also starts from oldTab's x, takes over.
        indicatorview.setX(oldTab.getX());
        // The old tab and its label drop their selected look before the slide, so during the
        // animation only the moving indicator looks selected.
        oldTab.setSelected(false);
        oldTextview.setSelected(false);
        AppUtils.setFonts(context,oldTextview,AppUtils.FontFamily.BARIOL_REGULAR);
        indicatorview.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(indicatorview, "x", oldTab.getX(), newTab.getX());
        animation.setDuration(mAnimationDuration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                oldTab.setSelected(false);
                oldTextview.setSelected(false);
                AppUtils.setFonts(context,oldTextview,AppUtils.FontFamily.BARIOL_REGULAR);
                newTab.setSelected(true);
                newTextview.setSelected(true);
                AppUtils.setFonts(context,newTextview,AppUtils.FontFamily.BARIOL_BOLD);
                indicatorview.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {

            }
        });
        animation.start();
    }

    /**
     * The same slide without labels or fonts, for tabs whose own selected state is enough to show
     * the choice.
     */
    public static void startTranslateAnim(final View oldTab, final View newTab, final View indicatorview, long mAnimationDuration) {
        indicatorview.setX(oldTab.getX());
        oldTab.setSelected(false);
        indicatorview.setVisibility(View.VISIBLE);
        ObjectAnimator animation = ObjectAnimator.ofFloat(indicatorview, "x", oldTab.getX(), newTab.getX());
        animation.setDuration(mAnimationDuration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                oldTab.setSelected(false);
                newTab.setSelected(true);
                indicatorview.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationStart(Animator arg0) {

            }
        });
        animation.start();
    }

}
