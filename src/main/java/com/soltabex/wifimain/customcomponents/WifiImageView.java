package com.soltabex.wifimain.customcomponents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A network's signal: bars filled up to the image level (0 to 4, as the list sets it), and a
 * small square in the corner while the network is locked (needs a password).
 */
public class WifiImageView extends ImageView {
    private static final int BAR_COUNT = 4;
    private static final int FILLED_COLOR = 0xFF1E88E5;
    private static final int EMPTY_COLOR = 0xFFE0E0E0;
    private static final int LOCK_COLOR = 0xFF424242;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mLocked;
    private int mLevel;

    public WifiImageView(Context context) {
        super(context);
    }

    public WifiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateLocked(boolean locked) {
        mLocked = locked;
        invalidate();
    }

    @Override
    public void setImageLevel(int level) {
        super.setImageLevel(level);
        mLevel = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            float height = getHeight() - getPaddingTop() - getPaddingBottom();
            float barWidth = width / (BAR_COUNT * 2 - 1);
            for (int i = 0; i < BAR_COUNT; i++) {
                mPaint.setColor(i < mLevel ? FILLED_COLOR : EMPTY_COLOR);
                float left = getPaddingLeft() + i * 2 * barWidth;
                float top = getPaddingTop() + height * (BAR_COUNT - 1 - i) / BAR_COUNT;
                canvas.drawRect(left, top, left + barWidth, getPaddingTop() + height, mPaint);
            }
        }
        if (mLocked) {
            float side = Math.min(getWidth(), getHeight()) / 3f;
            mPaint.setColor(LOCK_COLOR);
            canvas.drawRect(getWidth() - side, 0, getWidth(), side, mPaint);
        }
    }
}
