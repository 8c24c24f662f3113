package com.soltabex.lib.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * All output is gated by DEBUG, and null messages are dropped silently.
 */
public class SmartLog {

    /**
     * Off by default. It is public and mutable, so it must be set before logging is expected.
     */
    public static boolean DEBUG = false;
    private static String TAG = "SMARTAPP";

    public static void d(String message) {
        if (DEBUG && message != null) Log.d(TAG, message);
    }

    public static void d(String tag, String message) {
        if (DEBUG && message != null) Log.d(tag, message);
    }

    public static void e(String message) {
        if (DEBUG && message != null) Log.e(TAG, message);
    }

    public static void e(String tag, String message) {
        if (DEBUG && message != null) Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        if (DEBUG && message != null) Log.i(tag, message);
    }

    /**
     * Unlike the log methods, this does not skip a null message.
     */
    public static void showToast(Context context, String message) {
        if (DEBUG)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void v(String tag, String message) {
        if (DEBUG && message != null) Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        if (DEBUG && message != null) Log.w(tag, message);
    }
}
