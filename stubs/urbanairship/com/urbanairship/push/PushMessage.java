// Stand-in for Urban Airship's PushMessage: reads a push's fields from the extras it arrived with.
package com.urbanairship.push;

import android.os.Bundle;

public class PushMessage {

    public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
    public static final String EXTRA_LOCAL_ONLY = "com.urbanairship.local_only";
    public static final String EXTRA_PRIORITY = "com.urbanairship.priority";
    public static final String EXTRA_CATEGORY = "com.urbanairship.category";
    public static final String EXTRA_VISIBILITY = "com.urbanairship.visibility";
    public static final String EXTRA_SUMMARY = "com.urbanairship.summary";

    /**
     * Visibility of a push that names none: shown in full on the lock screen.
     */
    private static final int VISIBILITY_PUBLIC = 1;

    private final Bundle pushBundle;

    public PushMessage(Bundle pushBundle) {
        this.pushBundle = pushBundle;
    }

    public String getAlert() {
        return pushBundle.getString(EXTRA_ALERT);
    }

    public boolean isLocalOnly() {
        return Boolean.parseBoolean(pushBundle.getString(EXTRA_LOCAL_ONLY));
    }

    public int getPriority() {
        return parseInt(pushBundle.getString(EXTRA_PRIORITY), 0);
    }

    public String getCategory() {
        return pushBundle.getString(EXTRA_CATEGORY);
    }

    public int getVisibility() {
        return parseInt(pushBundle.getString(EXTRA_VISIBILITY), VISIBILITY_PUBLIC);
    }

    public String getSummary() {
        return pushBundle.getString(EXTRA_SUMMARY);
    }

    private static int parseInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
