/*
 * Wraps any caller-supplied view in a shared card layout, which becomes the dialog's content. The
 * supplied view gets the regular font before it is added to the card. Each show plays a bounce
 * animation on the layout's dialog_layout view. The three constructors differ only in how the
 * underlying Dialog is built.
 */
package com.soltabex.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.CardView;
import android.view.View;

import com.soltabex.R;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.util.AppUtils;

public class CustomDialog extends Dialog {

    private Context mContext;
    private View mDialogContainer;

    public CustomDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.mContext = context;
        initView(view);
    }

    public CustomDialog(Context context, View view) {
        super(context);
        this.mContext = context;
        initView(view);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, View view) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        initView(view);
    }

    private void initView(View customView) {
        // The container is inflated with no parent, and the supplied view goes into its card. A
        // view that already has a parent would make addView throw IllegalStateException.
        mDialogContainer = View.inflate(mContext, R.layout.custom_dialog_common_layout, null);
        AppUtils.setFonts(mContext, customView, AppUtils.FontFamily.BARIOL_REGULAR);
        CardView dialogCardLayout = (CardView) mDialogContainer.findViewById(R.id.dialog_card_layout);
        dialogCardLayout.addView(customView);
        setContentView(mDialogContainer);
    }

    @Override
    public void show() {
        super.show();
        // The animation target is looked up after super.show, so it runs once the dialog is on
        // screen.
        View dialogLayout = mDialogContainer.findViewById(R.id.dialog_layout);
        new BounceAnimation(mContext).loadAnimation(dialogLayout);
    }
}
