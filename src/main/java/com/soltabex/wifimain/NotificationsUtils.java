package com.soltabex.wifimain;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.soltabex.R;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import java.util.Set;

/**
 * The Wi-Fi hotspot feature's notification and its Urban Airship push tags.
 */
public class NotificationsUtils {

    /**
     * The one id of the hotspot notification, so a new one replaces the last and a scheduled
     * cancel removes it.
     */
    public static int mNotificationId = 2;

    /**
     * Adds the tag to the device's push tags, so pushes sent to that tag reach this device.
     */
    public static void subscribeAndEventTrackForUA(String tag) {
        PushManager pushManager = UAirship.shared().getPushManager();
        Set<String> tags = pushManager.getTags();
        if (tags.add(tag)) {
            pushManager.setTags(tags);
        }
    }

    public static void unsubscribeFromPushTag(String tag) {
        PushManager pushManager = UAirship.shared().getPushManager();
        Set<String> tags = pushManager.getTags();
        if (tags.remove(tag)) {
            pushManager.setTags(tags);
        }
    }

    /**
     * False when the user has turned off this app's notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Shows the hotspot notification; a tap opens the given activity.
     */
    public static void sendNotification(Context context, String title, String message, Class<?> activityClass) {
        Intent intent = new Intent(context, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, mNotificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.notification)
                .setColor(context.getResources().getColor(R.color.notification_bg))
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(mNotificationId, builder.build());
    }
}
