package com.soltabex.customViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltabex.animations.BounceAnimation;
import com.soltabex.customViews.bottombar.MiscUtils;

import java.util.List;

/**
 * Lists the apps the given share intents go to, each with its icon and name, under the percent
 * saved. Tapping an app starts its intent and closes the dialog.
 */
public class CustomShareDialog extends Dialog {

    private Context mContext;
    private LinearLayout mDialogLayout;

    public CustomShareDialog(Context context, List<Intent> shareIntents, double savingsPercent) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = MiscUtils.dpToPixel(context, 12);
        mDialogLayout = new LinearLayout(context);
        mDialogLayout.setOrientation(LinearLayout.VERTICAL);
        mDialogLayout.setPadding(padding, padding, padding, padding);

        TextView header = new TextView(context);
        header.setText(Math.round(savingsPercent) + "%");
        header.setTextSize(20);
        header.setGravity(Gravity.CENTER);
        header.setPadding(padding, padding, padding, padding);
        mDialogLayout.addView(header);

        PackageManager pm = context.getPackageManager();
        for (final Intent intent : shareIntents) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);

            ImageView icon = new ImageView(context);
            TextView label = new TextView(context);
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info != null) {
                icon.setImageDrawable(info.loadIcon(pm));
                label.setText(info.loadLabel(pm));
            } else if (intent.getComponent() != null) {
                label.setText(intent.getComponent().getPackageName());
            }
            int iconSize = MiscUtils.dpToPixel(context, 40);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            label.setPadding(padding, 0, 0, 0);
            row.addView(label);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(intent);
                    dismiss();
                }
            });
            mDialogLayout.addView(row);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mDialogLayout);
        setContentView(scrollView);
    }

    @Override
    public void show() {
        super.show();
        new BounceAnimation(mContext).loadAnimation(mDialogLayout);
    }
}
