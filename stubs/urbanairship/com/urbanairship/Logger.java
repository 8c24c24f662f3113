// Stand-in for Urban Airship's Logger: writes to the Android log.
package com.urbanairship;

import android.util.Log;

public final class Logger {

    private static final String TAG = "UALib";

    private Logger() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
