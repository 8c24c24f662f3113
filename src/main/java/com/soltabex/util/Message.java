package com.soltabex.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class Message {

    /**
     * Used to show Toast messages
     *
     * @param ctx, the context of the activity
     * @param msg, the message to be displayed
     */
    public static void toastMessage(final Context ctx, String msg) {
        // Shown for the long duration.
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The view must sit in a laid-out hierarchy, because Snackbar.make needs a parent to attach
     * to.
     */
    public static void message(View view, String result) {
        Snackbar.make(view, result, Snackbar.LENGTH_LONG)
                .show();
    }
}
