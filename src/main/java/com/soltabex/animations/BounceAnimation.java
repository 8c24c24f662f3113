package com.soltabex.animations;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.soltabex.customViews.BounceInterpolator;

/**
 * Pops a view in from its centre with a spring, or shrinks it away again.
 */
public class BounceAnimation {
    private static final long DURATION = 600;
    private static final long REVERSE_DURATION = 250;

    /**
     * The animations need nothing from the context.
     */
    public BounceAnimation(Context context) {
    }

    /**
     * Told when a reverse animation has run to its end.
     */
    public interface BounceAnimationEndListner {
        void onAnimationEnd();
    }

    /**
     * Grows the view from half size to full size, overshooting and settling.
     */
    public void loadAnimation(View view) {
        ScaleAnimation animation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setInterpolator(new BounceInterpolator(0.15, 15));
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to nothing, then dismisses the dialog, if any, and tells the listener, if
     * any. With no view there is nothing to run: nothing is dismissed and the listener is not
     * told.
     */
    public void reverseAnimation(final View view, final Dialog dialog, final BounceAnimationEndListner listener) {
        if (view == null) {
            return;
        }
        ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(REVERSE_DURATION);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
