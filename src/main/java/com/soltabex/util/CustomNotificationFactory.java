/*
 * Builds Android notifications for Urban Airship push messages whose alert text is a JSON object
 * with title, body, orderid, gccode and pushtype fields. createNotification reads the push type
 * through getMessageData, prepares a big-text style and delegates to createNotificationBuilder.
 * That method either returns null to suppress the push or returns a builder configured from the
 * payload and from the icon, colour, sound and title settings held in fields. A "silentAlert" push
 * takes its title and body from AppUtils usage workflows instead of the payload, and any push is
 * shown only when the device already carries the matching tag. The body field is shared between
 * the two methods.
 */
package com.soltabex.util;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.soltabex.lib.utils.SmartLog;
import com.soltabex.sharedPreference.PushNotificationPrefManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.urbanairship.Logger;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.notifications.NotificationFactory;
import com.urbanairship.UAirship;
import com.urbanairship.util.NotificationIDGenerator;
import com.urbanairship.util.UAStringUtil;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

public class CustomNotificationFactory extends NotificationFactory {

    private int smallIconId;
    private int largeIcon;
    private int titleId;
    /**
     * Accent colour for the notification; it stays transparent until setColor is called.
     */
    private int accentColor = Color.TRANSPARENT;
    /**
     * Optional custom sound. When set, it replaces the default sound and drops DEFAULT_SOUND from
     * the defaults.
     */
    private Uri sound = null;
    private PushNotificationPrefManager pushNotificationPrefManager;
    /**
     * Body text of the last built notification. createNotificationBuilder writes it, and
     * createNotification reads it for silent alerts.
     */
    String body;
    /**
     * A positive value makes getNextId reuse this id, so each new notification replaces the
     * previous one. The default of -1 gives a fresh id per push.
     */
    private int constantNotificationId = -1;
    private Context mContext;

    public CustomNotificationFactory(Context context) {
        super(context);
        mContext = context;
        // labelRes is 0 when the manifest label is a literal string rather than a resource;
        // getDefaultTitle handles that case by asking the package manager.
        this.titleId = context.getApplicationInfo().labelRes;
        this.smallIconId = context.getApplicationInfo().icon;
    }

    /**
     * Parses mes as a JSON object and returns the field chosen by keyToApp: TITLE gives title,
     * BODY body, ORDERID orderid, COUPON gccode and PUSHTYPE pushtype. Every failure yields "",
     * whether from malformed JSON, a missing title or body (the null lookup throws and is caught),
     * a missing or JSON-null optional field, or an unknown key. Callers therefore treat "" as
     * absent.
     */
    public static String getMessageData(String mes, String keyToApp) {
        JsonParser parser = new JsonParser();
        try {
            JsonObject obj = parser.parse(mes).getAsJsonObject();
            switch (keyToApp) {
                case "TITLE":
                    SmartLog.e("TITLE", obj.get("title").getAsString());
                    return obj.get("title").getAsString();
                case "BODY":
                    SmartLog.e("BODY", obj.get("body").getAsString());
                    return obj.get("body").getAsString();
                case "ORDERID":
                    if (obj.get("orderid") != null && !obj.get("orderid").isJsonNull()) {
                        SmartLog.e("ORDERID", obj.get("orderid").getAsString());
                        return obj.get("orderid").getAsString();
                    } else {
                        return "";
                    }
                case "COUPON":
                    if (obj.get("gccode") != null && !obj.get("gccode").isJsonNull()) {
                        SmartLog.e("COUPON", obj.get("gccode").getAsString());
                        return obj.get("gccode").getAsString();
                    } else {
                        return "";
                    }
                case "PUSHTYPE":
                    if (obj.get("pushtype") != null && !obj.get("pushtype").isJsonNull()) {
                        SmartLog.e("PUSHTYPE", obj.get("pushtype").getAsString());
                        return obj.get("pushtype").getAsString();
                    }
                    // A missing pushtype falls out of the switch to the empty-string return below.
                    break;
            }
        } catch (Exception ignore) {

        }

        return "";
    }

    /**
     * An empty alert yields no notification. For ordinary pushes the style built here holds the
     * payload body. For a silent alert it holds whatever body the field last received (null before
     * the first build), and createNotificationBuilder replaces it once the usage workflow supplies
     * the new body. Only a NullPointerException from the builder is caught here, giving a null
     * notification.
     */
    @Override
    public Notification createNotification(PushMessage message, int notificationId) {

        NotificationCompat.Style style = null;
        if (UAStringUtil.isEmpty(message.getAlert())) {
            return null;
        }
        String pushType = UAStringUtil.isEmpty(CustomNotificationFactory.getMessageData(message.getAlert(), "PUSHTYPE")) ? "" : CustomNotificationFactory.getMessageData(message.getAlert(), "PUSHTYPE");
        if (pushType.equalsIgnoreCase("silentAlert")) {
            style = new NotificationCompat.BigTextStyle()
                    .bigText(body);
        } else {
            String alert = CustomNotificationFactory.getMessageData(message.getAlert(), "BODY");
            style = new NotificationCompat.BigTextStyle()
                    .bigText(alert);
        }
        Notification notification = null;
        try {
            NotificationCompat.Builder builder = createNotificationBuilder(message, notificationId, style);
            if (builder != null) {
                notification = builder.build();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return notification;
    }

    /**
     * Returns null, and so no notification, in four cases: the usage workflow suppresses a silent
     * alert, it returns no data, the device tags lack the push's tag, or any step throws (for
     * example a non-numeric orderid failing Long.parseLong).
     */
    protected NotificationCompat.Builder createNotificationBuilder(PushMessage message, int notificationId, NotificationCompat.Style style) {

        NotificationCompat.Builder builder = null;
        String orderID = "";
        String coupon = "";
        String title = "";
        String tag = "";
        pushNotificationPrefManager = PushNotificationPrefManager.getInstance(getContext());
        Set<String> prevTags = UAirship.shared().getPushManager().getTags();

        try {
            String pushType = UAStringUtil.isEmpty(CustomNotificationFactory.getMessageData(message.getAlert(), "PUSHTYPE")) ? "" : CustomNotificationFactory.getMessageData(message.getAlert(), "PUSHTYPE");
            if (pushType.equalsIgnoreCase("silentAlert")) {
                AppUtils.setUsageUATags(mContext);
                AppUtils.triggerSMSWorkflow(mContext);
                Map<String, String> usagePushData = AppUtils.triggerUsagePushWorkflow(mContext, message);
                // A "return" entry equal to "true", or an empty map, ends processing with no
                // notification; otherwise the title and body come from the map.
                if (usagePushData.containsKey("return") && usagePushData.get("return").equals("true")) return null;
                if (usagePushData.isEmpty()) return null;
                title = usagePushData.get("title");
                body = usagePushData.get("body");
                if (style != null)
                    style = new NotificationCompat.BigTextStyle()
                            .bigText(body);
                // Silent alerts are shown only if the device carries the "pushPromPref" tag.
                tag = "pushPromPref";
            } else {
                // When the payload has no title, the title from getDefaultTitle is used.
                title = UAStringUtil.isEmpty(getMessageData(message.getAlert(), "TITLE")) ? getDefaultTitle() : getMessageData(message.getAlert(), "TITLE");
                body = getMessageData(message.getAlert(), "BODY");
                orderID = UAStringUtil.isEmpty(getMessageData(message.getAlert(), "ORDERID")) ? "" : getMessageData(message.getAlert(), "ORDERID");
                coupon = UAStringUtil.isEmpty(getMessageData(message.getAlert(), "COUPON")) ? "" : getMessageData(message.getAlert(), "COUPON");
                tag = pushType;
            }

            // For an ordinary push the tag is the push type itself, so a push without a pushtype
            // is checked against the empty string.
            if (prevTags.contains(tag)) {
                if (!orderID.isEmpty()) {
                    // orderid must be numeric; otherwise parseLong throws, the outer catch returns
                    // null and the push is not shown.
                    pushNotificationPrefManager.setOrderIDfromPush(Long.parseLong(orderID));
                }
                if (!coupon.isEmpty()) {
                    // The coupon is copied to the clipboard and stored together with the home
                    // snackbar flag.
                    AppUtils.copyToClipboard(mContext, "COUPONCODE", coupon);
                    pushNotificationPrefManager.setSnackBarCoupon(coupon);
                    pushNotificationPrefManager.setShowHomeSnackBar(true);
                }
                builder = new NotificationCompat.Builder(getContext())
                        .setContentTitle(title)
                        .setContentText(body)
                        .setAutoCancel(true)
                        .setSmallIcon(smallIconId)
                        .setColor(accentColor)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setLocalOnly(message.isLocalOnly())
                        .setPriority(message.getPriority())
                        .setCategory(message.getCategory())
                        .setVisibility(message.getVisibility());

                Notification publicNotification = createPublicVersionNotification(message, smallIconId);
                if (publicNotification != null) {
                    builder.setPublicVersion(publicNotification);
                }

                // The default notification sound set above is overridden by a custom sound when
                // one exists. In that case DEFAULT_SOUND is dropped, leaving only vibration as a
                // default.
                int defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                if (sound != null) {
                    builder.setSound(sound);
                    defaults = Notification.DEFAULT_VIBRATE;
                }

                builder.setDefaults(defaults);

                // A largeIcon of 0, the field default, means no large icon is set.
                if (largeIcon > 0) {
                    builder.setLargeIcon(BitmapFactory.decodeResource(getContext().getResources(), largeIcon));
                }

                if (message.getSummary() != null) {
                    builder.setSubText(message.getSummary());
                }

                NotificationCompat.Style notificationStyle = null;

                try {
                    notificationStyle = createNotificationStyle(message);
                } catch (IOException e) {
                    Logger.error("Failed to create notification style.", e);
                }

                // A style defined by the push message takes precedence over the big-text style
                // passed in.
                if (notificationStyle != null) {
                    builder.setStyle(notificationStyle);
                } else if (style != null) {
                    builder.setStyle(style);
                }

                // Wearable extras are added only when the message is not local-only.
                if (!message.isLocalOnly()) {
                    try {
                        builder.extend(createWearableExtender(message, notificationId));
                    } catch (IOException e) {
                        Logger.error("Failed to create wearable extender.", e);
                    }
                }
                builder.extend(createNotificationActionsExtender(message, notificationId));
            }


        } catch (Exception e) {
            e.printStackTrace();
            builder = null;
        }
        return builder;
    }

    @Override
    public int getNextId(PushMessage message) {
        return constantNotificationId > 0 ? constantNotificationId : NotificationIDGenerator.nextID();
    }


    public int getSmallIconId() {
        return smallIconId;
    }

    public void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }

    public int getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getColor() {
        return accentColor;
    }

    public void setColor(int color) {
        accentColor = color;
    }


    public Uri getSound() {
        return sound;
    }

    public void setSound(Uri sound) {
        this.sound = sound;
    }

    public void setConstantNotificationId(int constantNotificationId) {
        this.constantNotificationId = constantNotificationId;
    }

    public int getConstantNotificationId() {
        return this.constantNotificationId;
    }

    /**
     * Resolves the fallback title: a titleId of 0 uses the application label from the package
     * manager, a positive id is loaded as a string resource, and a negative id gives "".
     */
    protected String getDefaultTitle() {
        if (getTitleId() == 0) {
            return getContext().getPackageManager().getApplicationLabel(
                    getContext().getApplicationInfo()).toString();
        }

        if (getTitleId() > 0) {
            return getContext().getString(getTitleId());
        }

        return "";
    }
}
