/*
 * Keeps location state and a few hotspot-push preferences for the whole process. Other code stores
 * the current and previous fixes and a time difference through the setters and reads them back.
 * These values live only in memory and are null or zero until set. The preference accessors share
 * one SharedPreferences instance, opened lazily from the first context given. getAddFromLoc turns
 * a location into its first geocoder address.
 */
package com.soltabex.wifimain;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.soltabex.R;

import java.util.List;

public class TrackLocSingleton {


    private static TrackLocSingleton mInstance;

    private SharedPreferences prefs;
    private Location mCurrentLoc,mLastLocation;
    private long mTimeDifference;

    public static TrackLocSingleton getInstance() {
        if (mInstance == null) {
            mInstance = new TrackLocSingleton();
        }
        return mInstance;
    }



    /**
     * Asks the geocoder for at most one match and returns it. It returns null when there is no
     * match or when anything throws, including for a null loc, and the lookup blocks the calling
     * thread.
     */
    public Address getAddFromLoc(Context context, Location loc) {
        Geocoder geocoder = new Geocoder(context.getApplicationContext());
        Address address = null;
        try {
            List<Address> listAddresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
            if (null != listAddresses && listAddresses.size() > 0) {
                address = listAddresses.get(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Cached after the first call, so later contexts are ignored. The file name comes from
     * R.string.preferences, the same file NetworkChangeReceiver opens directly.
     */
    public SharedPreferences getSharedPreferences(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(
                    context.getApplicationContext().getResources()
                            .getString(R.string.preferences), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public void setNumOfPushes(Context context, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(UserConstants.NUM_OF_HOTSPOT_PUSH, count);
        // apply updates the in-memory values at once and writes to disk asynchronously, so a read
        // right after sees the new count.
        editor.apply();
    }

    public int getNumOfPushes(Context context) {
        // Returns 0 until a count has been stored.
        return getSharedPreferences(context).getInt(UserConstants.NUM_OF_HOTSPOT_PUSH, 0);
    }

    public void setNotificationReceivedTime(Context context, long millis) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(UserConstants.WIFI_PUSH_RECEIVED_TIME, millis);
        editor.apply();
    }

    public long getNotificationReceivedTime(Context context) {
        return getSharedPreferences(context).getLong(UserConstants.WIFI_PUSH_RECEIVED_TIME, 0);
    }

    public void setShouldStartWifiLocService(Context context, boolean shouldStart) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(UserConstants.START_LOC_SERVICE_FOR_WIFI, shouldStart);
        editor.apply();
    }

    public boolean getShouldStartWifiLocService(Context context) {
        // Defaults to true, so the flag counts as on until something stores false.
        return getSharedPreferences(context).getBoolean(UserConstants.START_LOC_SERVICE_FOR_WIFI, true);
    }

    public Location getCurrentLoc() {
        return mCurrentLoc;
    }

    public void setCurrentLoc(Location currentLoc) {
        mCurrentLoc = currentLoc;
    }

    public Location getLastLocation() {
        return mLastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        mLastLocation = lastLocation;
    }

    public long getTimeDifference() {
        return mTimeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        mTimeDifference = timeDifference;
    }
}
