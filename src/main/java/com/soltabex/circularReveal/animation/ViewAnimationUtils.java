package com.soltabex.circularReveal.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Circular reveals of views.
 */
public class ViewAnimationUtils {
    private static final int HIDE_SHOW_DURATION = 400;

    /**
     * Clips the view to a circle around (centerX, centerY), in the view's own coordinates, whose
     * radius goes from startRadius to endRadius: growing reveals the view, shrinking hides it.
     */
    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(view,
                centerX, centerY, startRadius, endRadius));
    }

    /**
     * Shrinks viewToHide into its centre and then reveals viewToShow from its centre. The hidden
     * view ends INVISIBLE, keeping its space, when keepHiddenSpace is true, else GONE.
     */
    public static void hideShowViewWithAnimation(final View viewToHide, final View viewToShow,
                                                 final boolean keepHiddenSpace) {
        final int hiddenVisibility = keepHiddenSpace ? View.INVISIBLE : View.GONE;
        if (!viewToHide.isAttachedToWindow() || viewToHide.getVisibility() != View.VISIBLE) {
            viewToHide.setVisibility(hiddenVisibility);
            reveal(viewToShow);
            return;
        }
        Animator hide = android.view.ViewAnimationUtils.createCircularReveal(viewToHide,
                viewToHide.getWidth() / 2, viewToHide.getHeight() / 2,
                radiusOf(viewToHide), 0f);
        hide.setDuration(HIDE_SHOW_DURATION / 2);
        hide.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewToHide.setVisibility(hiddenVisibility);
                reveal(viewToShow);
            }
        });
        hide.start();
    }

    private static void reveal(View view) {
        view.setVisibility(View.VISIBLE);
        if (!view.isAttachedToWindow()) {
            return;
        }
        Animator show = android.view.ViewAnimationUtils.createCircularReveal(view,
                view.getWidth() / 2, view.getHeight() / 2, 0f, radiusOf(view));
        show.setDuration(HIDE_SHOW_DURATION / 2);
        show.start();
    }

    private static float radiusOf(View view) {
        return (float) Math.hypot(view.getWidth() / 2.0, view.getHeight() / 2.0);
    }
}
