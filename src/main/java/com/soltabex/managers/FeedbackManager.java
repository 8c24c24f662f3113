/*
 * Wires two text views found in the given view to feedback actions. One logs an analytics event
 * and opens a feedback dialog; the other logs an event and offers an email chooser for support.
 */
package com.soltabex.managers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.analytics.Event;
import com.soltabex.customViews.dialogs.CustomFeedbackDialog;

public class FeedbackManager {

    /**
     * Method for adding listener to give feedback and contact support
     *
     * @param context
     * @param view
     */
    public static void bindFeedbackListener(final Context context, View view) {

        // Both views must exist in the given layout; findViewById returns null otherwise, and
        // setting the listener would then throw.
        TextView feedbackReview = (TextView) view.findViewById(R.id.give_feedback);
        TextView feedbackHelp = (TextView) view.findViewById(R.id.contact_support);

        feedbackReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is pushed on every tap, before the dialog is created and shown.
                new Event("Feedback", "Request", "Review", "feedback_review").pushAll(context);
                new CustomFeedbackDialog(context).show();
            }
        });
        feedbackHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Event("Feedback", "Request", "Help", "feedback_help").pushAll(context);
                // ACTION_VIEW with a mailto URI makes the chooser list apps that handle that
                // scheme, with the subject already filled in.
                Intent feedbackHelpEmail = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse("mailto:help@support.example?subject=smartapp help");
                feedbackHelpEmail.setData(data);
                context.startActivity(Intent.createChooser(feedbackHelpEmail, "Request support"));
            }
        });
    }
}
