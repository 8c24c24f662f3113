package com.soltabex.handlers;

import android.view.View;

import com.ralrolor.mobihelp.Mobihelp;
import com.soltabex.util.Message;

/**
 * This class handles the different events that occur in the
 * Feedback activity
 */
public class FeedbackHandler {

    /**
     * Called when user feels to submit a feedback.
     * @param view the submit button
     */
    public static void onSubmitFeedback(View view) {
        // Only shows a toast reading "Feedback"; the clicked view supplies the context for it.
        Message.toastMessage(view.getContext(), "Feedback");
    }

    /**
     * Called when a user wants to contact support
     * @param view the clicked view
     */
    public static void onContactSupport(View view) {
        // Opens the support conversations (the ticket list).
        Mobihelp.showConversations(view.getContext());
    }
}
