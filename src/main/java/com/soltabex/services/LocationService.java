/*
 * Runs as a background started service that listens for network-provider location fixes and saves
 * each non-zero fix to the "Location_Pref" preferences. onStartCommand and the local
 * "update_location" broadcast both register the listener only while the static IS_LOCATION_ENABLED
 * flag is clear and the network provider is on, and they then set the flag; onProviderDisabled and
 * onDestroy clear it. A fix that comes at least ten minutes after the last handled one is passed
 * to TrackLocSingleton, whose last location is cleared unless the time window, push count,
 * preference and two-hour spacing all allow a push. SharedPrefManager's "location_service_running"
 * value is set to 1 on start and to 0 on destroy, both only while location permission is held.
 */
package com.soltabex.services;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.LocationUtils;
import com.soltabex.wifimain.TrackLocSingleton;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import java.util.Calendar;
import java.util.Date;

public class LocationService extends Service {

    private SharedPreferences sharedPreferences;
    /**
     * Static, so it outlives one service instance and keeps the NETWORK listener from being
     * registered twice. It is cleared when the network provider is disabled or the service is destroyed.
     */
    private static boolean IS_LOCATION_ENABLED = false;
    private LocationManager locationManager;
    private LocationUpdateListener listener;
    /**
     * 10 * 60 * 1000 = 600,000 ms (ten minutes); used both as the provider's minimum update
     * interval and as the minimum gap between fixes the listener acts on.
     */
    private final long MINIMUM_TIME_FOR_LOC_UPDATE = 10 * 60 * 1000;
    /**
     * 60 * 60 * 1000 * 2 = 7,200,000 ms; a fix must be at least this long after the
     * notification-received time that TrackLocSingleton reports.
     */
    private final long WIFI_PUSH_RECEIVED_TIME_DIFF = 60 * 60 * 1000 * 2;  //2hrs
    /**
     * Cap on pushes while inside the allowed hours; isUnrestrictedTime resets the count to 0
     * whenever it runs outside those hours.
     */
    private final int WIFI_NUM_OF_PUSHES = 2;
    private SharedPrefManager sharedPrefManager;
    /**
     * Timestamp, from Location.getTime(), of the last fix acted on; it starts at 0, so the first
     * fix always passes the ten-minute check.
     */
    private long mLastUpdateTime ;


    @Override
    public void onCreate() {
        super.onCreate();
        sharedPrefManager = new SharedPrefManager(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(local_broadcast, new IntentFilter("update_location"));
    }

    /**
     * Returns true only when now is strictly after 08:00:00 and before 22:00:00 of the current
     * day; as a side effect any call outside that window resets the push count to 0, for example
     * at 23:15 or 07:30.
     */
    private boolean isUnrestrictedTime() {
        boolean canPush = false;

        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        Date currentTime = c.getTime();
        Calendar ec = Calendar.getInstance();
        ec.set(Calendar.HOUR_OF_DAY, 22);
        ec.set(Calendar.MINUTE, 0);
        ec.set(Calendar.SECOND, 0);
        Date endTime = ec.getTime();
        Calendar sc = Calendar.getInstance();
        sc.set(Calendar.HOUR_OF_DAY, 8);
        sc.set(Calendar.MINUTE, 0);
        sc.set(Calendar.SECOND, 0);
        Date startTime = sc.getTime();

        if (currentTime.after(startTime) && currentTime.before(endTime)) {
            canPush = true;
        } else
            TrackLocSingleton.getInstance().setNumOfPushes(getApplicationContext(),0);

        return canPush;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The listener is created once per service instance so that removeUpdates in onDestroy
        // removes the same object that was registered.
        sharedPreferences = getSharedPreferences("Location_Pref", Context.MODE_PRIVATE);
        sharedPrefManager = new SharedPrefManager(this);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (listener == null)
            listener = new LocationUpdateListener();

        // Before Android M, permissions are granted at install; from M on, either fine or coarse
        // location permission is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (!IS_LOCATION_ENABLED && locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_FOR_LOC_UPDATE, 0, listener);
                IS_LOCATION_ENABLED = true;
            }
            sharedPrefManager.setIntValue("location_service_running", 1);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onStartCommand again and re-registers if the flag is clear.
        return START_STICKY;
    }

    private class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // Pushes an "openScreen" event to the Tag Manager data layer at most once every six
            // hours (6 * 3600 * 1000 = 21,600,000 ms); this runs before the coordinate check, so
            // zero-coordinate fixes can still trigger it.
            if ((Calendar.getInstance().getTimeInMillis() - sharedPrefManager.getLongValue("last_persistent_event")) >= 6 * 3600 * 1000) {
                //Persistent events Code
                TagManager tagManager = TagManager.getInstance(getApplicationContext());
                DataLayer dataLayer = tagManager.getDataLayer();
                dataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", "Today's Widget"));
                sharedPrefManager.setLongValue("last_persistent_event", Calendar.getInstance().getTimeInMillis());
            }

            // A fix with latitude or longitude exactly 0 is dropped before anything is stored.
            if ((TextUtils.isEmpty(latitude + "") || latitude == 0d) || ((TextUtils.isEmpty(longitude + "") || longitude == 0d)))
                return;

            // Coordinates are stored as floats, so precision beyond float range is lost.
            sharedPreferences.edit().putFloat("latitude", (float) latitude).apply();
            sharedPreferences.edit().putFloat("longitude", (float) longitude).apply();

            LocationUtils.getInstance(getApplicationContext()).setAddressComponents();

            // The fix's own timestamp is used, not the wall clock; for example, with the last
            // handled fix at T, a fix at T+9 min is skipped and one at T+10 min is handled and
            // becomes the new mLastUpdateTime.
            long timeDiff = location.getTime() - mLastUpdateTime;

            if (timeDiff >= MINIMUM_TIME_FOR_LOC_UPDATE) {

                TrackLocSingleton trackLocationSingleton = TrackLocSingleton.getInstance();
                trackLocationSingleton.setTimeDifference(location.getTime() - mLastUpdateTime);
                trackLocationSingleton.setCurrentLoc(location);

                mLastUpdateTime = location.getTime();


                boolean isAfterMidNight = isUnrestrictedTime();
                boolean isPushWifi = (sharedPrefManager.getIntValue("pushWifiPref", 1) == 1);

                // The last location is kept only when inside 08:00–22:00, fewer than 2 pushes were
                // made, the tracker reports the Wi-Fi location service should start,
                // "pushWifiPref" is 1 (its default when unset), and at least two hours have passed
                // since the notification time; every other path sets it to null.
                if (isAfterMidNight && trackLocationSingleton.getNumOfPushes(getApplicationContext()) < WIFI_NUM_OF_PUSHES) {
                    if (trackLocationSingleton.getShouldStartWifiLocService(getApplicationContext()) &&
                            isPushWifi &&
                            ((mLastUpdateTime - trackLocationSingleton.getNotificationReceivedTime(getApplicationContext())) >= WIFI_PUSH_RECEIVED_TIME_DIFF)) {
                        // push conditions met: keep the last location
                    } else {
                        trackLocationSingleton.setLastLocation(null);
                    }
                } else {
                    trackLocationSingleton.setLastLocation(null);
                }

            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }


        @Override
        public void onProviderDisabled(String provider) {
            // Only the network provider matters here; clearing the flag lets the next start
            // command or "update_location" broadcast register the listener again.
            if (provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))
                IS_LOCATION_ENABLED = false;

        }
    }


    /**
     * Lets other components in the app ask for re-registration; it does nothing while the flag is
     * set, before onStartCommand has set locationManager, or while the network provider is off.
     */
    private BroadcastReceiver local_broadcast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!IS_LOCATION_ENABLED && locationManager != null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_FOR_LOC_UPDATE, 0, listener);
                IS_LOCATION_ENABLED = true;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(local_broadcast);
        // Updates are removed and the flag cleared only while permission is still held; otherwise
        // the static flag stays set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(listener);
            IS_LOCATION_ENABLED = false;
            sharedPrefManager.setIntValue("location_service_running", 0);
        }

    }
}
