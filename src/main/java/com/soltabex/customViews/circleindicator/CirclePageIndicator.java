package com.soltabex.customViews.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a pager, centred; the dot of the current page is filled.
 */
public class CirclePageIndicator extends View {
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(0xFF1E88E5);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(0xFF9E9E9E);
        mStrokePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /**
     * Follows the given pager from now on: its page count and its current page.
     */
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.max(1f, Math.min(height / 2f - mStrokePaint.getStrokeWidth(),
                4f * getResources().getDisplayMetrics().density));
        float step = radius * 4f;
        float startX = (getWidth() - step * (count - 1)) / 2f;
        float centerY = getPaddingTop() + height / 2f;
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            float x = startX + step * i;
            canvas.drawCircle(x, centerY, radius, i == current ? mFillPaint : mStrokePaint);
        }
    }
}
