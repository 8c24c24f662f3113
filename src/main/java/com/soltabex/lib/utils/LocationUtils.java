/*
 * Holds the last known address parts in one shared instance whose setters and getters only store
 * and return strings. setAddressComponents gates a location lookup on the shared
 * Constants.findlocation flag. The flag is raised again once more than 20 minutes pass since the
 * last run. A run clears the flag, records its time in the static initTime, reads the latitude and
 * longitude stored under Location_Pref and checks connectivity through SDKUtils.
 */
package com.soltabex.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.sdkconst.Constants;

import java.util.Calendar;

public class LocationUtils {

    private static LocationUtils mLocationUtils;
    private Context context;
    /**
     * Static, so the last run time is shared; zero means no run has happened yet.
     */
    private static long initTime;
    private String state;
    private String country;
    private String locality;
    private String feature;
    private SharedPrefManager mSharedPrefManager;

    private LocationUtils(Context context) {
        this.context = context;
        mSharedPrefManager = new SharedPrefManager(context);
    }

    /**
     * The first Context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static LocationUtils getInstance(Context context) {
        if (mLocationUtils == null) {
            mLocationUtils = new LocationUtils(context);
        }
        return mLocationUtils;
    }

    public String getCountry() {
        return country;
    }

    public String getFeature() {
        return feature;
    }

    public String getLocality() {
        return locality;
    }

    public String getState() {
        return state;
    }

    public void setAddressComponents() {
        // Request a new lookup once the last one is older than 20 minutes.
        if (initTime != 0 && (Calendar.getInstance().getTimeInMillis() - initTime) > 1200000L) {
            Constants.findlocation = true;
        }

        if (Constants.findlocation) {

            // Reset the flag and remember when this lookup ran.
            Constants.findlocation = false;
            // Recording the time here starts the window for the next automatic run: after a run at
            // minute 0, a call at minute 25 runs again, while one at minute 10 runs only if the
            // flag was raised elsewhere.
            initTime = Calendar.getInstance().getTimeInMillis();

            // Read the last stored coordinates.
                SharedPreferences prefs = context.getSharedPreferences("Location_Pref", Context.MODE_PRIVATE);
                prefs.getFloat("latitude", 0.0f);
                prefs.getFloat("longitude", 0.0f);
                if (SDKUtils.isNetworkConnected(context)) {


                }

        }
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setState(String state) {
        this.state = state;
    }

}
