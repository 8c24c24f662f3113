/*
 * Stores and reads string and int values in one app-private SharedPreferences file, which each
 * static method opens again on every call. Writers commit with apply(), so a value is visible to
 * the getters here at once while the disk write finishes in the background. Readers fall back to
 * an empty string, to 0, or to a caller-supplied default when a key is absent.
 */
package com.soltabex.lib.dualSim;

import android.content.Context;
import android.content.SharedPreferences;

public class MeterPreferences {

    private static final String PREFERENCE_NAME = "PREFERENCE_NAME";

    public static void setStringPreference(Context context, String PREFERENCE, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(PREFERENCE, value);
        // apply() returns without waiting for disk, and the in-memory change is already seen by
        // later reads.
        editor.apply();
    }

    public static String getStringPreference(Context context, String PREFERENCE) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // An absent key also yields "", so callers cannot tell a stored empty string from a
        // missing entry.
        return sharedPreferences.getString(PREFERENCE, "");
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        // An absent key returns 0; a key stored as a string makes getInt throw ClassCastException.
        return sharedPreferences.getInt(key, 0);
    }

    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defaultValue);
    }
}
