/*
 * Runs a feedback prompt as a small state machine stored in currentView. The dialog opens on the
 * like-app step. There, the positive button moves to the rating step and the negative button moves
 * to the feedback step, and both steps reuse the same title, text and buttons. On the rating step,
 * the positive button opens the Play Store listing, or the web listing when no store activity is
 * found. On the feedback step, it opens an email chooser. On either of those steps, the negative
 * button just dismisses. Every button press on a step pushes an analytics Event naming the step
 * and the choice.
 */
package com.soltabex.customViews.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.analytics.Event;
import com.soltabex.util.AppUtils;
import com.soltabex.widgets.CustomRatingBar;

import java.util.List;

public class CustomFeedbackDialog extends Dialog implements View.OnClickListener {

    /**
     * Values for currentView; onClick branches on them.
     */
    public static final int LIKE_APP_VIEW = 1;
    public static final int RATING_VIEW = 2;
    public static final int FEEDBACK_VIEW = 3;
    private Context mContext;
    private View mRootView;
    private TextView title;
    private TextView description;
    private TextView yesAction;
    private TextView noAction;
    private CustomRatingBar ratingBar;

    /**
     * Set only by the three set…View methods, and it decides what each button does.
     */
    private int currentView;

    public CustomFeedbackDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        this.mContext = context;
        initView();
    }

    public CustomFeedbackDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        initView();
    }

    private void initView() {
        mRootView = View.inflate(mContext, R.layout.card_feedback_layout, null);

        setContentView(mRootView);

        title = (TextView) mRootView.findViewById(R.id.title);
        description = (TextView) mRootView.findViewById(R.id.desc);
        yesAction = (TextView) mRootView.findViewById(R.id.okayButton);
        noAction = (TextView) mRootView.findViewById(R.id.dismissButton);
        ratingBar = (CustomRatingBar) mRootView.findViewById(R.id.rating_bar);

        AppUtils.setFonts(mContext, mRootView, AppUtils.FontFamily.BARIOL_REGULAR);
        yesAction.setOnClickListener(this);
        noAction.setOnClickListener(this);

        // The first step keeps the layout's own texts and only hides the rating bar.
        setLikeAppView();
    }

    private void setFeedbackView() {
        this.title.setText(mContext.getResources().getString(R.string.feedback_title));
        this.description.setText(mContext.getResources().getString(R.string.feedback_message));

        this.yesAction.setText(mContext.getResources().getString(R.string.yes_please));
        this.noAction.setText(mContext.getResources().getString(R.string.maybe_later));
        this.noAction.setTextColor(mContext.getResources().getColor(R.color.color_616161));

        this.ratingBar.setVisibility(View.GONE);
        this.currentView = FEEDBACK_VIEW;
    }

    private void setLikeAppView() {
        this.ratingBar.setVisibility(View.GONE);
        this.currentView = LIKE_APP_VIEW;
    }

    private void setRatingView() {
        this.title.setText(mContext.getResources().getString(R.string.rate_title));
        this.description.setText(mContext.getResources().getString(R.string.rate_message));

        this.yesAction.setText(mContext.getResources().getString(R.string.yes_please));
        this.noAction.setText(mContext.getResources().getString(R.string.maybe_later));
        this.noAction.setTextColor(mContext.getResources().getColor(R.color.color_616161));

        // The rating bar is shown and animated only on this step; both other steps hide it.
        this.ratingBar.setVisibility(View.VISIBLE);
        this.ratingBar.startAnimating();
        this.currentView = RATING_VIEW;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okayButton:
                if (currentView == LIKE_APP_VIEW) {
                    setRatingView();
                    Event likeEvent = new Event("Feedback", "Like Dialog", "Liked", "feedback_liked");
                    likeEvent.pushAll(mContext);
                } else if (currentView == RATING_VIEW) {
                    // The dialog is dismissed before the store or browser is launched.
                    this.dismiss();
                    Event confirmativeEvent = new Event("Feedback", "Rating Dialog", "Confirm", "feedback_rating");
                    confirmativeEvent.pushAll(mContext);
                    String appPackageName = mContext.getPackageName();
                    String PACKAGE_NAME_OF_STORE = "com.android.vending";
                    Intent i;
                    boolean marketFound = false;
                    // find Market app by querying package manager
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    final PackageManager pm = mContext.getPackageManager();
                    // Lists every activity that can open the market URI; the first one from the
                    // com.android.vending package is targeted explicitly.
                    final List<ResolveInfo> otherApps = pm.queryIntentActivities(i, 0);
                    for (ResolveInfo otherApp : otherApps) {

                        // look for market package name.
                        if (otherApp.activityInfo.applicationInfo.packageName
                                .equals(PACKAGE_NAME_OF_STORE)) {
                            ActivityInfo otherAppActivity = otherApp.activityInfo;
                            ComponentName componentName = new ComponentName(
                                    otherAppActivity.applicationInfo.packageName,
                                    otherAppActivity.name
                            );
                            // open the store in its own task
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            i.setComponent(componentName);
                            mContext.startActivity(i);
                            // The cast requires mContext to be an Activity; otherwise it throws
                            // ClassCastException.
                            AppUtils.startActivity((Activity) mContext);
                            marketFound = true;
                            break;
                        }
                    }

                    // if Google Market not present on device, open web browser
                    if (!marketFound) {
                        // Used when no installed activity from the store package handles the
                        // market URI.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                        mContext.startActivity(webIntent);
                        AppUtils.startActivity((Activity) mContext);
                    }
                } else {
                    // Reached only on the feedback step.
                    this.dismiss();
                    Event confirmFeedbackEvent = new Event("Feedback", "Feedback Dialog", "Send", "feedback_send");
                    confirmFeedbackEvent.pushAll(mContext);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The mailto URI carries the subject as a query parameter.
                    intent.setData(Uri.parse("mailto:feedback@mail.example?subject=app feedback"));

                    // A chooser lets the user pick which mail app sends the feedback.
                    mContext.startActivity(Intent.createChooser(intent, "Send feedback"));
                }
                break;
            case R.id.dismissButton:
                if (currentView == LIKE_APP_VIEW) {
                    setFeedbackView();
                    Event dislikeEvent = new Event("Feedback", "Like Dialog", "Disliked", "feedback_disliked");
                    dislikeEvent.pushAll(mContext);
                } else if (currentView == RATING_VIEW) {
                    this.dismiss();
                    // Unlike the other events, this one is built with three arguments.
                    Event laterEvent = new Event("Feedback", "Rating Dialog", "Later");
                    laterEvent.pushAll(mContext);
                } else {
                    this.dismiss();

                    Event cancelFeedbackEvent = new Event("Feedback", "Feedback Dialog", "Later");
                    cancelFeedbackEvent.pushAll(mContext);
                }
                break;
            // Only the two buttons register this listener, so this branch is a fallback that just
            // closes the dialog.
            default:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Only delegates; no animation is played, unlike the other dialogs.
        super.show();
    }
}
