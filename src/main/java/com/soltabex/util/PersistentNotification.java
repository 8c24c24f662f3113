/*
 * Keeps one ongoing, non-dismissible notification showing today's outgoing call minutes and mobile
 * data use. A single instance registers itself as the data-usage update listener and also listens
 * for the local "update_calls" broadcast; both routes call updateDataNotification. That method
 * picks a layout by platform level, fills it through setDetails from the call and data stores, and
 * posts it under one fixed id so each update replaces the last. It cancels the notification
 * instead when the user preference turns it off. It also reports a screen-view event to Tag
 * Manager, rate-limited through a stored timestamp.
 */
package com.soltabex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.RemoteViews;

import com.soltabex.R;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.reciever.PersistenetNotificationBroadcastReceiver;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;

import java.util.Calendar;

public class PersistentNotification implements InternetDataUsageUtil.UpdateNotificationListener {

    private static final String SCREEN_NAME = "Today's Widget";
    /**
     * Created lazily by getInstance, so the constructor's registrations happen once per process.
     */
    private static PersistentNotification mPersistentNotification;
    /**
     * Shared by both posting paths and the cancel calls, so updates replace one notification and
     * cancel removes it.
     */
    private int notifyID = 27111987;
    private Notification mNotification;
    private int numMessages;

    private SharedPrefManager mSharedPrefManager;
    private DataLayer mDataLayer;

    /**
     * Synchronized so two first callers cannot build two instances and register twice; only the
     * first caller's context is used.
     */
    public static synchronized PersistentNotification getInstance(Context context) {
        if (mPersistentNotification == null) {
            mPersistentNotification = new PersistentNotification(context);
        }
        return mPersistentNotification;
    }

    private PersistentNotification(Context context) {
        mSharedPrefManager = new SharedPrefManager(context);
        InternetDataUsageUtil.getInstance(context).setUpdateNotificationListener(this);

        // Refreshes with the context the broadcast delivers, not the one given to the constructor.
        BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                SmartLog.e("AlexMR", "UPDATING NOTIFICATION FROM BROADCAST");
                updateDataNotification(context);
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("update_calls"));
    }

    /**
     * Uses the same kilobyte thresholds as FormatNumber.convertDataUnits, except that GB starts
     * above 999 MB here. For example, 512 gives "512 KB", 3072 gives "3.0 MB" and 1572864 gives
     * "1.5 GB".
     */
    public static String convertDataUnits(float data) {

        String str, unit;
        String result = "";
        if (data <= 900) {
            str = String.valueOf(Math.round(data));
            unit = "KB";
        } else if (900 < data && (data / 1024) <= 9.9) {
            str = String.format("%.1f", data / 1024);
            unit = "MB";
        } else if (((data) / 1024) > 9.9 && ((data) / 1024) <= 999) {
            str = String.valueOf(Math.round(data / 1024));
            unit = "MB";
        } else if (((data / 1024)) > 999 && (data / 1048576) <= 9.9) {
            str = String.format("%.1f", (data / 1048576));
            unit = "GB";
        } else if (((data) / 1048576) > 9.9) {
            str = String.valueOf(Math.round((data / 1048576)));
            unit = "GB";
        } else {
            str = "";
            unit = "";
        }
        result = str + " " + unit;
        return result;
    }

    private void setDetails(Context context, RemoteViews remoteViews) {
        RealmCallSMSManager realmManager = RealmCallSMSManager.getInstance(context);
        String todayCalls = realmManager.getTotalOutgoingTodayInMins() + " " + context.getString(R.string.minutes);
        String todayData = context.getResources().getString(R.string.data);
        // The Realm comes from the internet manager and is closed right after the one query,
        // before any view is filled.
        Realm realm = RealmInternetManager.getInstance(context).getRealm();
        long data = InternetDataUsageUtil.getInstance(context).getTodaysMobileDataUsed(realm, context);
        realm.close();

        remoteViews.setTextViewText(R.id.todaysText, context.getResources().getString(R.string.option_today));
        remoteViews.setTextViewText(R.id.callDataText, todayCalls);
        remoteViews.setTextViewText(R.id.callDataTitle, context.getResources().getString(R.string.outgoing_call));
        // Divided by 1024 to give the kilobyte input convertDataUnits expects, in float so small
        // amounts keep their fraction.
        remoteViews.setTextViewText(R.id.internetDataText, convertDataUnits(data / 1024.0f));
        remoteViews.setTextViewText(R.id.internetDataType, todayData);
    }

    /**
     * Last millisecond of the current day, 23:59:59.999, in the device's default time zone.
     */
    public long getEndTimeOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 59);
        today.set(Calendar.SECOND, 59);
        today.set(Calendar.MILLISECOND, 999);
        return today.getTimeInMillis();
    }

    /**
     * Midnight at the start of the current day in the device's default time zone.
     */
    public long getStartTimeOfToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTimeInMillis();
    }

    @Override
    public void updateDataNotification(final Context context) {
        // Any exception from building, posting or reporting is logged and swallowed, so neither
        // the listener nor the broadcast receiver sees it.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                updateNotificationLollipop(context);
            } else {
                updateNotification(context);
            }
            // report the widget screen at most once every six hours
            if (Calendar.getInstance().getTimeInMillis() - mSharedPrefManager
                    .getLongValue("last_persistent_event") >= 6 * 60 * 60 * 1000) {
                mDataLayer = TagManager.getInstance(context).getDataLayer();
                mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));
                // The six-hour check measures from this stored time, so it is written only after
                // the push succeeds.
                mSharedPrefManager.setLongValue("last_persistent_event", System.currentTimeMillis());
            }
        } catch (Exception e) {
            SmartLog.e("PersistentNotification", "Failed to update notification: " + e);
        }
    }

    void updateNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is shown unless the preference was explicitly set to false; the default
        // is true.
        if (mSharedPrefManager.getBooleanValue("SHARED_PREFERENCE_SHOW_NOTIFICATION", true)) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout_pre_lollipop);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setPriority(NotificationCompat.PRIORITY_MIN)
                            .setSmallIcon(android.R.color.transparent);
            mNotification = mBuilder.build();
            // Assigning flags after build replaces every flag the builder set with FLAG_NO_CLEAR
            // alone.
            mNotification.flags = Notification.FLAG_NO_CLEAR;
            setDetails(context, remoteViews);
            // The layout is attached straight to contentView, so the builder never sets a title or
            // text.
            mNotification.contentView = remoteViews;
            Intent notifyIntent = new Intent("data.notification");
            notifyIntent.setClass(context, PersistenetNotificationBroadcastReceiver.class);
            // The fixed request code with FLAG_UPDATE_CURRENT reuses one pending broadcast across
            // updates instead of creating a new one each time.
            mNotification.contentIntent = PendingIntent.getBroadcast(context, 11111,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationManager.notify(notifyID, mNotification);
        } else {
            // Cancelled even when mNotification is null, since a notification posted by an earlier
            // process may still be shown.
            mNotificationManager.cancel(notifyID);
        }
    }

    void updateNotificationLollipop(Context context) {
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(context);
        if (mSharedPrefManager.getBooleanValue("SHARED_PREFERENCE_SHOW_NOTIFICATION", true)) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_layout);
            // Same steps as updateNotification, but with the Lollipop layout and the compat
            // manager; setAutoCancel(false) is superseded by the flags assignment below.
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setPriority(NotificationCompat.PRIORITY_MIN)
                            .setSmallIcon(android.R.color.transparent)
                            .setAutoCancel(false);
            mNotification = mBuilder.build();
            mNotification.flags = Notification.FLAG_NO_CLEAR;
            setDetails(context, remoteViews);
            mNotification.contentView = remoteViews;
            Intent notifyIntent = new Intent("data.notification");
            notifyIntent.setClass(context, PersistenetNotificationBroadcastReceiver.class);
            mNotification.contentIntent = PendingIntent.getBroadcast(context, 11111,
                    notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotificationManager.notify(notifyID, mNotification);
        } else {
            mNotificationManager.cancel(notifyID);
        }
    }
}
