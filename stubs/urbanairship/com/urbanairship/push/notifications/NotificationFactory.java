// Stand-in for Urban Airship's NotificationFactory: base of a factory that turns a push into a notification; a push here carries no style, wearable or button extras.
package com.urbanairship.push.notifications;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.urbanairship.push.PushMessage;

import java.io.IOException;

public abstract class NotificationFactory {

    private final Context context;

    public NotificationFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public abstract Notification createNotification(PushMessage message, int notificationId);

    public abstract int getNextId(PushMessage message);

    /**
     * The push names no public version, so none is made.
     */
    protected Notification createPublicVersionNotification(PushMessage message, int notificationIcon) {
        return null;
    }

    /**
     * The push names no style, so none is made.
     */
    protected NotificationCompat.Style createNotificationStyle(PushMessage message) throws IOException {
        return null;
    }

    protected NotificationCompat.WearableExtender createWearableExtender(PushMessage message, int notificationId) throws IOException {
        return new NotificationCompat.WearableExtender();
    }

    /**
     * The push names no action buttons, so the builder is left as it is.
     */
    protected NotificationCompat.Extender createNotificationActionsExtender(PushMessage message, int notificationId) {
        return new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                return builder;
            }
        };
    }
}
