package com.soltabex.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc. It spins whenever it is shown, until stopSpinning; showing it again starts it
 * again.
 */
public class ProgressWheel extends View {
    private static final float DEGREES_PER_FRAME = 12f;
    private static final float ARC_LENGTH = 90f;

    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private boolean mSpinning = true;
    private float mAngle;

    public ProgressWheel(Context context) {
        super(context);
        init();
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setColor(0xFF1E88E5);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void stopSpinning() {
        mSpinning = false;
        mAngle = 0;
        invalidate();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE && !mSpinning) {
            mSpinning = true;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 10f);
        mBarPaint.setStrokeWidth(stroke);
        mBounds.set(getPaddingLeft() + stroke, getPaddingTop() + stroke,
                getWidth() - getPaddingRight() - stroke, getHeight() - getPaddingBottom() - stroke);
        if (mSpinning) {
            canvas.drawArc(mBounds, mAngle - 90f, ARC_LENGTH, false, mBarPaint);
            mAngle = (mAngle + DEGREES_PER_FRAME) % 360f;
            postInvalidateOnAnimation();
        }
    }
}
