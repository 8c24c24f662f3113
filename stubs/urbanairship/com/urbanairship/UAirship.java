// Stand-in for Urban Airship's UAirship: the push and rich-push managers of the running app, kept in memory.
package com.urbanairship;

import com.urbanairship.push.PushManager;
import com.urbanairship.richpush.RichPushManager;

public class UAirship {

    private static UAirship sharedAirship;

    private final Object application;
    private final PushManager pushManager = new PushManager();
    private final RichPushManager richPushManager = new RichPushManager();

    private UAirship(Object application) {
        this.application = application;
    }

    /**
     * One instance per application object, so each app run starts with no tags and an empty inbox.
     */
    public static synchronized UAirship shared() {
        Object current = currentApplication();
        if (sharedAirship == null || sharedAirship.application != current) {
            sharedAirship = new UAirship(current);
        }
        return sharedAirship;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public RichPushManager getRichPushManager() {
        return richPushManager;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
