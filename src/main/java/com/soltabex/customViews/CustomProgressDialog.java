package com.soltabex.customViews;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.util.AppUtils;

/**
 * Class to show custom loader dialog.
 */
public class CustomProgressDialog extends ProgressDialog {
    /**
     * The inner dialog, styled with R.style.ProgressDialog, is the one every showProgress
     * displays. This object itself is never shown.
     */
    private ProgressDialog progDialog = null;
    private Context mContext;
    /**
     * This flag controls back-key cancelling in every showProgress. It also controls touch-outside
     * cancelling, except in the overload that takes its own cancelable argument.
     */
    private boolean isCancelable = true;

    public CustomProgressDialog(Context context) {
        super(context);
        this.mContext = context;
        progDialog = new ProgressDialog(mContext, R.style.ProgressDialog);
    }

    public CustomProgressDialog(Context context, boolean isCancelable) {
        super(context);
        this.mContext = context;
        this.isCancelable = isCancelable;
        progDialog = new ProgressDialog(mContext, R.style.ProgressDialog);
    }

    /*
    Forcibly dismiss ProgressDialog
     */
    public void dismissDialogForcibly() {
        // After this the inner dialog is null, so every showProgress returns null and shows
        // nothing on this instance.
        if (progDialog != null) {
            progDialog.dismiss();
            progDialog = null;
        }
    }

    /**
     * Keeps the inner dialog so it can be shown again. Any exception from dismissing is logged and
     * swallowed.
     */
    public void dismissProgressDialog() {
        try {
            if (progDialog != null && progDialog.isShowing())
                progDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception from isShowing counts as not showing.
     */
    public boolean isProgressShowing() {
        try {
            if (progDialog != null && progDialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }


    /**
     * Method showProgress. Shows only rotating gear.
     *
     * @return ProgressDialog.
     */
    public ProgressDialog showProgress() {
        // Inflated without a parent; the view gets its place when it becomes the dialog's content.
        View view = getLayoutInflater().inflate(R.layout.custom_prog_wheel, null);
        AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);

        // Loading Animation (around gear)
        ImageView loader = (ImageView) view.findViewById(R.id.loader_img);
        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        loader.startAnimation(startAnimation);

        // show() comes first because the dialog builds its own content when first shown, and that
        // would replace a view set earlier.
        if (progDialog != null) {
            try {
                progDialog.show();
                progDialog.setContentView(view);
                // Can cancel the progress dialog by clicking outside or pressing
                // back key
                progDialog.setCancelable(isCancelable);
                progDialog.setCanceledOnTouchOutside(isCancelable);

                // The inner dialog is reused, so this empty listener replaces any cancel listener
                // left by an earlier showProgress call.
                progDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Do nothing
                    }
                });
                return progDialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null when dismissDialogForcibly ran before, or when showing threw.
        return null;
    }

    /**
     * Method for showing ProgressDialog with CancelListener instance.
     *
     * @param cancelListener - The instance of OnCancelListener interface to perform tasks on CancelListener or tap.
     * @param cancelable     - Boolean value to check if Can cancel the progress dialog by clicking outside.
     * @return the Dialog instance to be shown.
     */
    public ProgressDialog showProgress(final com.soltabex.interfaces.OnCancelListener cancelListener, boolean cancelable) {
        // In this overload the back key follows the constructor flag, while touch outside follows
        // the cancelable argument.
        View view = getLayoutInflater().inflate(R.layout.custom_prog_wheel, null);
        AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);

        // Loading Animation (around gear)
        ImageView loader = (ImageView) view.findViewById(R.id.loader_img);
        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        loader.startAnimation(startAnimation);

        if (progDialog != null) {
            try {
                progDialog.show();
                progDialog.setContentView(view);
                // Can cancel the progress dialog by pressing back key
                progDialog.setCancelable(isCancelable);
                progDialog.setCanceledOnTouchOutside(cancelable);

                // Runs only when the dialog is cancelled (back key or touch outside), not on
                // dismissProgressDialog.
                progDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.OnCancel();
                        }
                    }
                });
                return progDialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Method for showing ProgressDialog with Message.
     *
     * @param msg            - The message to be shown in loading dialog.
     * @param cancelListener - The instance of OnCancelListener interface to perform tasks on CancelListener or tap.
     * @return the Dialog instance to be shown.
     */
    public ProgressDialog showProgress(String msg, final com.soltabex.interfaces.OnCancelListener cancelListener) {
        // Same as the plain loader, but the layout has a message line under the gear.
        View view = getLayoutInflater().inflate(R.layout.custom_prog_wheel_text, null);
        AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);

        // Loading Animation (around gear)
        ImageView loader = (ImageView) view.findViewById(R.id.loader_img);
        Animation startAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        loader.startAnimation(startAnimation);

        // Message text under gear
        TextView message = (TextView) view.findViewById(R.id.message);
        AppUtils.setFonts(mContext, message, AppUtils.FontFamily.BARIOL_REGULAR);
        message.setText(msg);

        if (progDialog != null) {
            try {
                progDialog.show();
                progDialog.setContentView(view);
                // Can cancel the progress dialog by clicking outside or pressing
                // back key
                progDialog.setCancelable(isCancelable);
                progDialog.setCanceledOnTouchOutside(isCancelable);

                progDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancelListener != null) {
                            cancelListener.OnCancel();
                        }
                    }
                });
                return progDialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
