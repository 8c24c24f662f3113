/*
 * Posts a local notification that shows a message and opens HomeActivity when tapped. Before
 * building it, the method marks the push preference as a deeplink push. The notification plays the
 * default notification sound, expands to the full text and is dismissed on tap.
 */
package com.soltabex.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.sharedPreference.PushNotificationPrefManager;

import java.util.Calendar;
import java.util.Random;

public class InternalNotificationUtil {
    /**
     * This id is never changed in this class, so each call replaces the notification posted by the
     * previous one.
     */
    private static Integer mNotificationId = 1;
    public static PushNotificationPrefManager pushNotificationPrefManager;


    public static void initiateNotification(final Context mContext, String msg) {
        pushNotificationPrefManager = PushNotificationPrefManager.getInstance(mContext);
        pushNotificationPrefManager.setIsDeeplinkPush(true);

        Intent notificationIntent = new Intent();
        notificationIntent.setClass(mContext, HomeActivity.class);
        // CLEAR_TOP brings an existing HomeActivity to the front instead of stacking another;
        // NEW_TASK lets a non-activity context start it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtra("selected_pos", 0);
        // A timestamp action makes each intent differ from earlier ones. Together with the random
        // request code below, this keeps FLAG_UPDATE_CURRENT from rewriting an older pending
        // intent.
        notificationIntent.setAction(Long.toString(Calendar.getInstance().getTimeInMillis()));

        final NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.drawable.notification)
                        .setColor(mContext.getResources().getColor(R.color.notification_bg))
                        .setContentTitle("smartapp")
                        .setContentText(msg)
                        .setTicker("New Message from smartapp..")
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle();
        bigStyle.setBigContentTitle("smartapp");
        bigStyle.bigText(msg);
        mBuilder.setStyle(bigStyle);
        //redirect user
        mBuilder.setContentIntent(PendingIntent.getActivity(mContext, (new Random()).nextInt(), notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManager mNotifyMgr =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }

}
