package com.soltabex.customViews.piechart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A ring chart. Each value is an arc of the ring, the arcs following each other clockwise from
 * the top; a value spans (value - min) / (max - min) of the full circle. The part no value covers
 * shows the grey track. A value that is not a number counts as min.
 */
public class FitChart extends View {
    private static final int TRACK_COLOR = 0xFFE0E0E0;
    private static final long ANIMATION_DURATION = 1000;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final List<FitChartValue> mValues = new ArrayList<>();
    private float mMinValue = 0f;
    private float mMaxValue = 100f;
    private float mAnimationProgress = 1f;
    private ValueAnimator mAnimator;

    public FitChart(Context context) {
        super(context);
        init();
    }

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setColor(TRACK_COLOR);
        mValuePaint.setStyle(Paint.Style.STROKE);
    }

    public void setMinValue(float minValue) {
        mMinValue = minValue;
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
        invalidate();
    }

    /**
     * Shows these values in place of the earlier ones; with animate the arcs grow from nothing.
     */
    public void setValues(Collection<FitChartValue> values, boolean animate) {
        mValues.clear();
        mValues.addAll(values);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (animate) {
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator = animator;
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mAnimationProgress = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            mAnimationProgress = 1f;
            invalidate();
        }
    }

    /**
     * The degrees of the circle a value spans.
     */
    float sweepOf(FitChartValue value) {
        float range = mMaxValue - mMinValue;
        if (range <= 0f || Float.isNaN(value.getValue())) {
            return 0f;
        }
        return (value.getValue() - mMinValue) / range * 360f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 10f;
        mTrackPaint.setStrokeWidth(stroke);
        mValuePaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mBounds.set(left + stroke / 2f, top + stroke / 2f, left + size - stroke / 2f, top + size - stroke / 2f);

        canvas.drawArc(mBounds, 0f, 360f, false, mTrackPaint);
        float start = -90f;
        for (FitChartValue value : mValues) {
            float sweep = sweepOf(value) * mAnimationProgress;
            mValuePaint.setColor(value.getColor());
            canvas.drawArc(mBounds, start, sweep, false, mValuePaint);
            start += sweep;
        }
    }
}
