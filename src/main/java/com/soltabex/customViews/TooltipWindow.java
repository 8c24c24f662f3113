package com.soltabex.customViews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.soltabex.customViews.bottombar.MiscUtils;

/**
 * A bubble under an anchor view repeating the anchor's text. A tap outside it closes it.
 */
public class TooltipWindow {
    private PopupWindow mTipWindow;
    private TextView mTipText;

    public TooltipWindow(Context context) {
        int padding = MiscUtils.dpToPixel(context, 10);
        mTipText = new TextView(context);
        mTipText.setPadding(padding, padding, padding, padding);
        mTipText.setTextColor(Color.WHITE);
        mTipText.setBackgroundColor(0xEE424242);

        mTipWindow = new PopupWindow(mTipText, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mTipWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mTipWindow.setOutsideTouchable(true);
        mTipWindow.setFocusable(true);
    }

    public void showTooltip(View anchor) {
        if (anchor instanceof TextView) {
            mTipText.setText(((TextView) anchor).getText());
        }
        mTipWindow.showAsDropDown(anchor);
    }

    public boolean isTooltipShown() {
        return mTipWindow.isShowing();
    }

    public void dismissTooltip() {
        mTipWindow.dismiss();
    }
}
