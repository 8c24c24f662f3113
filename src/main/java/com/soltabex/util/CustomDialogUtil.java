/*
 * Builds and shows the app's modal pop-ups: plain alerts, yes/no confirmations, card deletion,
 * sign-out, update prompts, a recent-recharge picker, a no-internet retry prompt and an offer
 * confirmation. Nearly every method follows one recipe. It rejects a null or finishing Activity,
 * puts a layout into a Dialog styled PromoCustomDialog, and starts a BounceAnimation on the root
 * RelativeLayout. It then applies fonts through AppUtils, fills the title and message, wires the
 * yes and no buttons to a caller listener plus dismiss, and shows the dialog. Most methods reuse
 * card_deletion_layout, hiding or relabelling its no button to get a single-button alert. The only
 * shared state is the static SharedPrefManager that the update prompt sets and its later click
 * uses.
 */
package com.soltabex.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.adapter.SaveRecentRechargesAdapter;
import com.soltabex.animations.BounceAnimation;
import com.soltabex.interfaces.DeleteCardDialogListener;
import com.soltabex.interfaces.DialogOkClickListner;
import com.soltabex.interfaces.InternetConnectionListener;
import com.soltabex.interfaces.RecentRechargeListener;
import com.soltabex.interfaces.UpdateRequestText;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.RecentRechargeItem;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Calendar;
import java.util.List;

/**
 * This class is used to common dialog creation.
 */
public class CustomDialogUtil {
    /**
     * Assigned only inside the update prompt, before that prompt's button listeners exist. Because
     * it is static, each new update prompt replaces it, so a later click writes through the
     * manager that the most recent prompt created.
     */
    private static SharedPrefManager mSharedPref;

    /**
     * Show alert dialog.
     *
     * @param context the context
     * @param title   the title
     * @param message the message
     */
    public static Dialog showAlertDialog(final Context context, String title, String message, final DialogOkClickListner listener) {
        // Stays null when the context is null or finishing, so callers get null instead of a
        // dialog and must check before dismissing it.
        Dialog alerDialog = null;
        // The context is cast to Activity, so callers must pass an Activity or the cast throws.
        // The isFinishing check keeps a window from being attached to an Activity that is being
        // torn down.
        if (context != null && !((Activity) context).isFinishing()) {

            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.setContentView(R.layout.card_deletion_layout);
            // Outside touches don't close it, but the back key still cancels it. The cancel
            // listener below then reports the same empty string as the OK button, so the caller
            // hears about the close either way.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onOKClick("");
                    }

                }
            });

            // Root of the content view; it carries the bounce animation and is handed to
            // AppUtils.setFonts with the regular face.
            final RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            // Titles are upper-cased here, so callers pass normal case: "Delete card" is shown as
            // "DELETE CARD". A null title throws a NullPointerException at this call.
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);
            yesButton.setBackgroundResource(R.drawable.blue_round_btn_2);
            // GONE removes the no button from the layout entirely, turning the two-button deletion
            // layout into a single OK alert.
            noButton.setVisibility(View.GONE);
            yesButton.setText(context.getString(R.string.okay));
            yesButton.setSelected(true);

            AppUtils.setFonts(context, noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(context, yesButton, AppUtils.FontFamily.BARIOL_BOLD);

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOKClick("");
                    }
                    // The bounce animation is cleared before dismissing, so it does not keep
                    // running on a view that is leaving the screen.
                    layout.clearAnimation();
                    dialog.dismiss();

                }
            });
            dialog.show();
            // Handed back already showing, so the caller can dismiss it from code later.
            alerDialog = dialog;

        }
        return alerDialog;
    }

    /**
     * Show alert dialog.
     *
     * @param context the context
     * @param title   the title
     * @param message the message
     */
    public static void showAlertDialog(Context context, String title, String message, final DialogOkClickListner listner, boolean isCancleCancelable) {

        // Same single-button alert, but the flag controls both back-key cancel and outside-touch
        // cancel, and no callback runs on a cancel. Only the OK button reaches the listener.
        if (context != null && !((Activity) context).isFinishing()) {

            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.setContentView(R.layout.card_deletion_layout);
            dialog.setCanceledOnTouchOutside(isCancleCancelable);
            dialog.setCancelable(isCancleCancelable);

            final RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            // When cancelable, a touch that reaches the root layout also dismisses. Returning
            // false leaves the event unconsumed by this listener, so the layout's own touch
            // handling still runs.
            if (isCancleCancelable) {
                layout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        dialog.dismiss();
                        return false;
                    }
                });
            } else {
                // The non-cancelable case installs no touch-to-dismiss, matching the flags set
                // above.
                layout.setOnTouchListener(null);
            }


            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);

            noButton.setVisibility(View.GONE);

            yesButton.setBackgroundResource(R.drawable.blue_round_btn_2);
            // A fixed "OK" label here, while the first overload takes its label from the okay
            // string resource.
            yesButton.setText("OK");
            yesButton.setSelected(true);
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listner != null) {
                        listner.onOKClick("");

                    }

                    dialog.dismiss();
                }
            });
            dialog.show();

        }

    }

    /**
     * Single-button alert like the first overload, without a title bar. On a back-key cancel the
     * listener gets an empty string and the dialog is dismissed, so OK and back both end with one
     * onOKClick("").
     */
    public static void showAlertDialogCancleOutside(Context context, String title, String message, final DialogOkClickListner listener) {

        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            // requestWindowFeature must come before setContentView, because Android refuses window
            // features once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.card_deletion_layout);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (listener != null) {
                        listener.onOKClick("");
                    }
                    dialogInterface.dismiss();
                }
            });
            final RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);
            yesButton.setSelected(true);
            noButton.setVisibility(View.GONE);

            yesButton.setBackgroundResource(R.drawable.blue_round_btn_2);
            yesButton.setText("OK");

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onOKClick("");
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

    }

    /**
     * Show custom dialog.
     *
     * @param context the context
     * @param title   the title
     * @param message the message
     * @param listner the listner
     */
    public static void showCustomDialog(final Context context, String title, Spannable message, final DialogOkClickListner listner, final String value) {

        // Two-button confirmation. The no button only closes it. The yes button passes the
        // caller's value through to onOKClick before closing, so one listener can serve several
        // confirmations and tell them apart by value.
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.card_deletion_layout);

            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);
            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);
            yesButton.setSelected(true);

            // Refusing never notifies the listener; a caller learns of a "no" only because no
            // callback arrives.
            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listner != null) {
                        listner.onOKClick(value);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

    }

    /**
     * Show custom dialog.
     *
     * @param context the context
     * @param title   the title
     * @param message the message
     * @param listner the listner
     */
    public static void showCustomDialog(final Context context, String title, Spannable message, final DialogOkClickListner listner, String yesText, String noText, final String value, final ViewGroup viewGroup) {

        // Same as the overload above, plus caller-chosen button labels and a ViewGroup that either
        // button re-enables when it closes the dialog. A back-key close runs neither button
        // listener, so the view group stays as the caller left it. viewGroup must be non-null,
        // because both handlers call it unchecked.
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.card_deletion_layout);

            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);
            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);
            noButton.setText(noText);
            yesButton.setText(yesText);
            yesButton.setSelected(true);

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Re-enabled after dismiss on both paths, so a caller that disabled the group
                    // while the dialog was up gets it back whichever answer is chosen.
                    viewGroup.setEnabled(true);
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listner != null) {
                        listner.onOKClick(value);
                    }
                    dialog.dismiss();
                    viewGroup.setEnabled(true);
                }
            });
            dialog.show();

        }

    }


    /**
     * Show card deletion alert
     *
     * @param context
     * @param message
     * @param title
     * @param listener
     */
    public static void showDeleteCardDialog(Context context, String title, Spannable message, final DeleteCardDialogListener listener, final String value, final int cardPosition) {


        // Card deletion confirmation. Yes hands both the caller's value and the card's position to
        // onDeleteCardOKClick, so the listener knows which row to remove without keeping its own
        // state. No only clears the animation and closes.
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.card_deletion_layout);

            final RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);

            yesButton.setSelected(true);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.clearAnimation();
                    dialog.dismiss();
                }
            });

            yesButton.setSelected(true);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // cardPosition is captured when the dialog is built; if the caller's list
                        // changes while the dialog is open, the position still refers to the old
                        // index.
                        listener.onDeleteCardOKClick(value, cardPosition);
                    }
                    layout.clearAnimation();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Builds a single OK button dialog whose message text is filled in by the given listener.
     * The dialog is returned without being shown.
     *
     * @param context The context application context
     * @param title   The title of the dialog
     * @param message The message of the dialog
     */
    public static Dialog showRequestSupportDialog(Context context, String title, String message, UpdateRequestText listener, long validTime) {
        Dialog dialog = null;
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog contactUsDialog = new Dialog(context, R.style.PromoCustomDialog);
            contactUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            contactUsDialog.setContentView(R.layout.card_deletion_layout);

            final RelativeLayout layout = (RelativeLayout) contactUsDialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) contactUsDialog.findViewById(R.id.title);
            TextView noButton = (TextView) contactUsDialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) contactUsDialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);

            TextView messageView = (TextView) contactUsDialog.findViewById(R.id.message);
            titleView.setText(title.toUpperCase());
            // INVISIBLE keeps the hidden no button's space, unlike the GONE used elsewhere, so the
            // OK button stays where it sits in the two-button arrangement.
            noButton.setVisibility(View.INVISIBLE);
            yesButton.setText(context.getString(R.string.ok));
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    contactUsDialog.dismiss();
                }
            });
            yesButton.setSelected(true);
            // The listener receives the message view, the raw message and validTime, and sets the
            // text itself. With a null listener the message view keeps the layout's default text
            // and the message argument goes unused.
            if (listener != null) {
                listener.updateRequestText(messageView, message, validTime);
            }

            // Null is returned when the context is unusable, as in the other builders that return
            // a dialog.
            dialog = contactUsDialog;
        }
        return dialog;
    }

    /*
    * This method is used to showVservPlanConfirmationDialog Dialog
    */
    public static void showVservPlanConfirmationDialog(Context context, String message,
                                                       final View.OnClickListener listener) {

        // track the screen view
        Activity activity = ((Activity) context);

        // Records a screen view in the Tag Manager data layer as an openScreen event for the named
        // screen. This runs before the finishing check, so the event is pushed even when no dialog
        // appears.
        TagManager.getInstance(activity).getDataLayer().push(
                DataLayer.mapOf("event", "openScreen", "screenName", "Affiliate - View Plans"));

        if (activity != null && !activity.isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.card_vserv_confirmation);
            RelativeLayout vservlayout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);
            // init animation
            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(vservlayout);
            AppUtils.setFonts(activity, vservlayout, AppUtils.FontFamily.BARIOL_REGULAR);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            // The title is fixed, not taken from a parameter. The same code point is turned into a
            // string by AppUtils.getEmojiByUnicode and placed on both sides of the text.
            titleView.setText(AppUtils.getEmojiByUnicode(0x1F389) + " SPECIAL PLANS " + AppUtils.getEmojiByUnicode(0x1F389));
            messageView.setText(message);
            // This layout has its own Button ids, unlike the shared deletion layout used by the
            // other methods here.
            Button noButton = (Button) dialog.findViewById(R.id.vserv_no_btn);
            Button yesButton = (Button) dialog.findViewById(R.id.vserv_yes_btn);
            yesButton.setEnabled(Boolean.TRUE);
            yesButton.setSelected(Boolean.TRUE);
            AppUtils.setFonts(activity, noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(activity, yesButton, AppUtils.FontFamily.BARIOL_BOLD);
            // Both buttons call the same listener with the clicked view. The caller must inspect
            // that view, for example by its id, to tell yes from no, and the dialog is closed
            // after either one.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        }

    }

    public static void showVservRetryDialog(Context context, String title, Spannable message, final DialogOkClickListner retryListener, final DialogOkClickListner closeListener, String retryText, String closeText) {

        if (context != null && !((Activity) context).isFinishing()) {
            // Built without the PromoCustomDialog style and without the bounce animation, so this
            // dialog takes the default dialog theme.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.card_deletion_layout);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);
            // The yes slot is the close action, which reports "close" to closeListener, and the no
            // slot is the retry action, which reports "retry" to retryListener. The fixed strings
            // let a single listener object serve both roles.
            yesButton.setText(closeText);
            noButton.setText(retryText);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onOKClick("close");
                    }
                    dialog.dismiss();
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (retryListener != null) {
                        retryListener.onOKClick("retry");
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Update prompt that cannot be cancelled with the back key. A hard update hides the later
     * button and uses the hard-update strings; a soft update shows both buttons. listener must be
     * non-null, because both buttons call it unchecked.
     */
    public static void showCustomDialog(Context context, String title, final View.OnClickListener listener, boolean isHardUpdate) {


        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.card_deletion_layout);

            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);
            // Created on each call and stored in the static field, which the later click below
            // reads.
            mSharedPref = new SharedPrefManager(context);
            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);

            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);

            if (isHardUpdate) {
                titleView.setText(((Activity) context).getResources().getString(R.string.hard_update_title).toUpperCase());
                messageView.setText(((Activity) context).getResources().getString(R.string.hard_update_body));
                noButton.setVisibility(View.GONE);
                yesButton.setBackgroundResource(R.drawable.blue_round_btn_2);
            } else {

                titleView.setText(((Activity) context).getResources().getString(R.string.soft_update_title).toUpperCase());
                messageView.setText(((Activity) context).getResources().getString(R.string.soft_update_body));
            }

            // Both labels are set in both branches; in the hard case the no button is GONE, so its
            // label never shows.
            noButton.setText("Update Later!");
            yesButton.setSelected(true);
            yesButton.setText("Update Now!");
            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Saves the time of this deferral in epoch milliseconds under a fixed key,
                    // after dismissing and before notifying the listener.
                    mSharedPref.setLongValue("APP_UPDATE_SOFT_UPDATE_DIALOG_SHOWN_LAST_TIME", Calendar.getInstance().getTimeInMillis());
                    listener.onClick(v);
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Update Now does not dismiss, so the prompt stays on screen after the
                    // caller's handler runs; it closes only when the caller dismisses it or the
                    // Activity goes away.
                    listener.onClick(v);
                }
            });
            dialog.show();

        }

    }


    /**
     * Single OK alert like the first overload, but OK reports "signout" while a back-key cancel
     * reports "". The listener can therefore tell an explicit confirmation from a back press by
     * the value.
     */
    public static Dialog showSignOutDialog(Context context, String title, String message, final DialogOkClickListner listener) {

        Dialog dialog = null;
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog retryDialog = new Dialog(context, R.style.PromoCustomDialog);
            retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            retryDialog.setContentView(R.layout.card_deletion_layout);

            // Outside touches are ignored; the back key still reaches the cancel listener below.
            retryDialog.setCanceledOnTouchOutside(false);
            retryDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onOKClick("");
                    }

                }
            });

            final RelativeLayout layout = (RelativeLayout) retryDialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) retryDialog.findViewById(R.id.title);
            TextView noButton = (TextView) retryDialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) retryDialog.findViewById(R.id.yes_btn);
            yesButton.setBackgroundResource(R.drawable.blue_round_btn_2);
            noButton.setVisibility(View.GONE);


            TextView messageView = (TextView) retryDialog.findViewById(R.id.message);
            titleView.setText(title.toUpperCase());

            messageView.setText(message);
            yesButton.setText(context.getString(R.string.okay));
            yesButton.setSelected(true);
            AppUtils.setFonts(context, noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(context, yesButton, AppUtils.FontFamily.BARIOL_BOLD);

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onOKClick("signout");
                    }
                    layout.clearAnimation();
                    retryDialog.dismiss();
                }
            });
            retryDialog.show();
            dialog = retryDialog;
        }

        return dialog;
    }

    /**
     * Builds the list of recent recharges; unlike the other dialogs here it is returned unshown,
     * for the caller to show. Tapping a row hands its position to the listener and closes the
     * list; a tap anywhere else closes it too.
     */
    public static Dialog showRecentRechargeDialog(Context context, final RecentRechargeListener listener, List<RecentRechargeItem> rrList) {
        // Unlike the other builders there is no context check here, so a null or non-Activity
        // context is passed straight to the Dialog constructor.
        final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.recent_recharge);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);
        // Returning false leaves the touch unconsumed after the dismiss is requested.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return false;
            }
        });
        BounceAnimation animation = new BounceAnimation(context);
        animation.loadAnimation(layout);
        AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

        ListView recentList = (ListView) dialog.findViewById(R.id.lvrecentRecharge);
        // The adapter gets the caller's list, so each position reported below is an index into
        // rrList as the caller passed it.
        recentList.setAdapter(new SaveRecentRechargesAdapter(context, rrList));
        recentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // Only the row position is passed; the listener must map it back to its own
                    // rrList entry.
                    listener.onRecentRechargeItemClick(position);
                }
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Offline prompt with a retry button and a second button, and each of them closes the dialog
     * first. Retry checks connectivity again: if still offline it opens a fresh copy of this
     * dialog with the same listener, and if online it calls onRetryClick. The second button and a
     * back-key cancel both call onGoToSettingsClick.
     */
    public static Dialog showInternetLostDialog(final Context context, final InternetConnectionListener listener) {
        Dialog dialog = null;
        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog retryDialog = new Dialog(context, R.style.PromoCustomDialog);
            retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            retryDialog.setContentView(R.layout.card_deletion_layout);

            RelativeLayout layout = (RelativeLayout) retryDialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) retryDialog.findViewById(R.id.title);
            // The no button keeps the label and visibility the layout gives it; only its font and
            // click handler are set here.
            TextView noButton = (TextView) retryDialog.findViewById(R.id.no_btn);
            TextView yesButton = (TextView) retryDialog.findViewById(R.id.yes_btn);

            TextView messageView = (TextView) retryDialog.findViewById(R.id.message);
            titleView.setText(context.getString(R.string.no_internet_title));

            messageView.setText(context.getString(R.string.no_internet));


            yesButton.setText(context.getString(R.string.retry_net));
            yesButton.setSelected(true);
            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    retryDialog.dismiss();
                    if (listener != null) {
                        listener.onGoToSettingsClick();
                    }
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing first keeps a reopened dialog from stacking on this one. Each
                    // failed retry replaces the dialog, and the replacement is not returned to the
                    // original caller, whose reference then points to a closed dialog.
                    retryDialog.dismiss();
                    if (!AppUtils.isConnectingToInternet(context)) {
                        showInternetLostDialog(context, listener);
                    } else {
                        if (listener != null) {
                            listener.onRetryClick();
                        }
                    }
                }
            });

            // A back-key cancel is handled like the settings button. An answer therefore always
            // ends in a callback or, while still offline, a reopened prompt.
            retryDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onGoToSettingsClick();
                    }
                }
            });
            retryDialog.show();
            dialog = retryDialog;
        }

        return dialog;

    }


    /**
     * Informational alert with a single OK button that only dismisses it. There is no listener, so
     * the caller is not told when it closes.
     */
    public static void showLoadMoneyDialog(final Context context, String title, Spannable message) {


        if (context != null && !((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.PromoCustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.card_deletion_layout);

            RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.dialog_layout);

            BounceAnimation animation = new BounceAnimation(context);
            animation.loadAnimation(layout);

            AppUtils.setFonts(context, layout, AppUtils.FontFamily.BARIOL_REGULAR);

            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            titleView.setText(title.toUpperCase());

            TextView messageView = (TextView) dialog.findViewById(R.id.message);
            messageView.setText(message);

            TextView noButton = (TextView) dialog.findViewById(R.id.no_btn);
            noButton.setVisibility(View.GONE);
            TextView yesButton = (TextView) dialog.findViewById(R.id.yes_btn);
            yesButton.setBackgroundResource(R.drawable.blue_round_btn_2);

            yesButton.setText(context.getString(R.string.ok));
            yesButton.setSelected(true);
            AppUtils.setFonts(((Activity) context), noButton, AppUtils.FontFamily.BARIOL_BOLD);
            AppUtils.setFonts(((Activity) context), yesButton, AppUtils.FontFamily.BARIOL_BOLD);
            yesButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();

        }

    }

}
