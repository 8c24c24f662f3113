package com.soltabex.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A row of stars that, while animating, fill one after another and start over, inviting a
 * rating.
 */
public class CustomRatingBar extends RatingBar {
    private static final long FILL_DURATION = 1500;

    private ValueAnimator mStarAnimator;

    public CustomRatingBar(Context context) {
        super(context);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts filling the stars over and over; does nothing while they already are.
     */
    public void startAnimating() {
        if (mStarAnimator != null && mStarAnimator.isRunning()) {
            return;
        }
        mStarAnimator = ValueAnimator.ofFloat(0f, getNumStars());
        mStarAnimator.setDuration(FILL_DURATION);
        mStarAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mStarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setRating((float) Math.floor((Float) animation.getAnimatedValue() + 1f));
            }
        });
        mStarAnimator.start();
    }

    /**
     * Stops the filling and shows the stars empty.
     */
    public void stopStarAnimations() {
        if (mStarAnimator != null) {
            mStarAnimator.cancel();
            mStarAnimator = null;
        }
        setRating(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopStarAnimations();
        super.onDetachedFromWindow();
    }
}
