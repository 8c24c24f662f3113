package com.soltabex.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Holds the screen's content and, on demand, a sheet over it: the sheet slides up from the bottom
 * over a dimmed content, and a tap on the dimmed part closes it. Only one sheet shows at a time.
 */
public class BottomSheetLayout extends FrameLayout {
    private static final int DIM_COLOR = 0x99000000;
    private static final long SLIDE_DURATION = 200;

    private View mDimView;
    private View mSheetView;
    private float mMaxHeightRatio = 1f;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSheetShowing() {
        return mSheetView != null;
    }

    /**
     * Shows sheetView at the bottom, at most maxHeightRatio of this layout's height tall (1 for
     * all of it), in place of any sheet already showing.
     */
    public void showWithSheetView(View sheetView, float maxHeightRatio) {
        dismissSheet();
        mMaxHeightRatio = maxHeightRatio;

        mDimView = new View(getContext());
        mDimView.setBackgroundColor(DIM_COLOR);
        mDimView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSheet();
            }
        });
        addView(mDimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSheetView = sheetView;
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideUp.setDuration(SLIDE_DURATION);
        sheetView.startAnimation(slideUp);
    }

    /**
     * Takes the sheet and the dimming away; does nothing when no sheet shows.
     */
    public void dismissSheet() {
        if (mSheetView == null) {
            return;
        }
        removeView(mSheetView);
        removeView(mDimView);
        mSheetView = null;
        mDimView = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mSheetView != null) {
            int maxHeight = (int) (getMeasuredHeight() * mMaxHeightRatio);
            if (mSheetView.getMeasuredHeight() > maxHeight) {
                mSheetView.measure(MeasureSpec.makeMeasureSpec(mSheetView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        }
    }
}
