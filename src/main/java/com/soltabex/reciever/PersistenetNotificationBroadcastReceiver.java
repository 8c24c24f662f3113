package com.soltabex.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltabex.screens.SplashActivity;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

/**
 * Receives the tap on the persistent "today's usage" notification ("data.notification") and opens
 * the app through its usual start screen.
 */
public class PersistenetNotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_NOTIFICATION_TAP = "data.notification";
    private static final String SCREEN_NAME = "Today's Widget";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_NOTIFICATION_TAP.equals(intent.getAction())) {
            return;
        }
        TagManager.getInstance(context).getDataLayer().push(DataLayer.mapOf("event", "GAEvent",
                "eventAct", "Notification Tap", "eventCat", SCREEN_NAME, "eventLbl", "Open App", "eventVal", 1));

        Intent openApp = new Intent(context, SplashActivity.class);
        openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(openApp);
    }
}
