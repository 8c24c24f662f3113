/*
 * Wraps one app-private SharedPreferences file, named by the R.string.preferences resource, with
 * typed getters and setters. Getters return the caller's default, or a fixed one, when prefs is
 * null because the Context was null. Setters first try to open prefs from mContext, and do nothing
 * if that is null too. Every write uses apply(), so it is queued to disk in the background rather
 * than waited for.
 */
package com.soltabex.lib.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltabex.lib.R;

public class SharedPrefManager {
    private SharedPreferences prefs;

    private Context mContext;

    /**
     * With a null context prefs stays null, so every getter falls back to its default and every
     * setter skips its write.
     */
    public SharedPrefManager(Context context) {
        mContext = context;

        if (mContext != null) {
            prefs = context.getSharedPreferences(context.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
        }
    }

    // String
    public void deleteStringKeyVal(String Key) {
        // Removing a key that is absent does no harm; apply() still queues the edit.
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            edit.remove(Key);
            edit.apply();
        }
    }

    public void setStringValue(String Key, String value) {
        // With a null mContext the value is dropped and nothing is reported to the caller.
        if (mContext != null) {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(Key, value);
            edit.apply();
        }
    }

    public String getStringValue(String Key) {
        if (prefs != null) {
            // A missing key reads as "", the same value returned when prefs is null.
            return prefs.getString(Key, "");
        }
        return "";
    }

    public String getStringValue(String Key, String defaultValue) {
        if (prefs != null) {
            return prefs.getString(Key, defaultValue);
        }
        return defaultValue;
    }

    // Float

    public void setFloatValue(String Key, float value) {
        if (mContext != null) {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putFloat(Key, value);
            edit.apply();
        }
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a different type, so each key
     * must be read with the type it was written with.
     */
    public float getFloatValue(String Key, float defaultValue) {
        if (prefs != null) {
            return prefs.getFloat(Key, defaultValue);
        }
        return defaultValue;
    }

    // Boolean

    public void setBooleanValue(String Key, boolean value) {
        if (mContext != null) {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean(Key, value);
            edit.apply();
        }
    }

    public boolean getBooleanValue(String Key, boolean defaultValue) {
        if (prefs != null) {
            return prefs.getBoolean(Key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Unlike the other getters without a default, a missing key here reads as true, not false.
     */
    public boolean getBooleanValue(String Key) {
        if (prefs != null) {
            return prefs.getBoolean(Key, true);
        }
        return true;
    }

    // Integer

    public void setIntValue(String Key, int value) {
        if (mContext != null) {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(Key, value);
            edit.apply();
        }
    }

    /**
     * A missing key, or no prefs, gives 0.
     */
    public int getIntValue(String Key) {
        if (prefs != null) {
            return prefs.getInt(Key, 0);
        }
        return 0;
    }

    public int getIntValue(String Key, int defaultValue) {
        if (prefs != null) {
            return prefs.getInt(Key, defaultValue);
        }
        return defaultValue;
    }

    // Long
    public void setLongValue(String Key, long value) {
        if (mContext != null) {
            if (prefs == null) {
                prefs = mContext.getSharedPreferences(mContext.getResources().getString(R.string.preferences), Context.MODE_PRIVATE);
            }

            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong(Key, value);
            edit.apply();
        }
    }

    public long getLongValue(String Key) {
        if (prefs != null) {
            return prefs.getLong(Key, 0);
        }
        return 0;
    }

    /**
     * defaultValue is an int widened to long; for example, 5 comes back as 5L when the key is
     * absent.
     */
    public long getLongValue(String Key, int defaultValue) {
        if (prefs != null) {
            return prefs.getLong(Key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Reports false when prefs is null, so it cannot tell an absent key from preferences that were
     * never opened.
     */
    public boolean isContain(String Key) {
        if (prefs != null) {
            return prefs.contains(Key);
        }
        return false;
    }

}
