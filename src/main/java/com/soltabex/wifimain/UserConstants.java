/*
 * Shared string keys and integer codes for preferences, intent extras and push tags. As interface
 * fields they are all implicitly public, static and final.
 */
package com.soltabex.wifimain;

public interface UserConstants {

    //Tags for User Preferences
    String USER_RATED_HOTSPOT = "user_rated_hotspot";
    String USER_TRIED_CONNECT_WIFI = "user_tried_connect_hotspot";
    String HOTSPOT_OFF_TAG = "Hotspot_Off";
    String USER_FOUND_HOTSPOT = "user_found_hotspot";
    String USER_ON_WIFI = "user_currently_on_hotspot";
    String USER_CONNECTED_TO_HOTSPOT = "user_connected_hotspot";


    /**
     * WIFI_LAST_CONNECTED holds a comma-separated list whose first entry NetworkChangeReceiver
     * compares with the current SSID. WIFI_CONNECT_TAPPED is the flag that gates that comparison.
     */
    String WIFI_LAST_CONNECTED = "WifiLastConnected";
    /**
     * Keys for the push received time and the push count, both stored through TrackLocSingleton;
     * DateChangeReceiver resets the count to zero.
     */
    String WIFI_PUSH_RECEIVED_TIME = "WifiPushReceived";
    String NUM_OF_HOTSPOT_PUSH = "NumOfWifiPushreceived";
    String WIFI_CONNECT_TAPPED = "ConnectBtnTapped";
    String EXTRA_MODE_DIRECTIONS = "mode";
    String EXTRA_LATITUDE = "Latitude";
    String EXTRA_LONGITUDE = "Longitude";
    String EXTRA_TIME_DIFF = "TimeDiffBtLocs";
    String EXTRA_LATITUDE_ORIGIN = "DirectionsApiOriginLat";
    String EXTRA_LATITUDE_DESTINATION = "DirectionsApiDestLat";
    String EXTRA_LONGITUDE_ORIGIN = "DirectionsApiOriginLong";
    String EXTRA_LONGITUDE_DESTINATION = "DirectionsApiDestLong";
    /**
     * Read with a default of true, so location tracking for Wi-Fi starts enabled.
     */
    String START_LOC_SERVICE_FOR_WIFI = "WifiLocService";
    String EXTRA_PLACE_TYPE = "PlaceType";
    String EXTRA_RADIUS = "PlaceRadius";
    /**
     * Connection result codes; the values 1 to 4 are distinct and are best compared through these
     * names.
     */
    int CONNECTION_REQUESTED = 2;
    int ALREADY_CONNECTED = 1;
    int UNABLE_TO_FIND_SECURITY_TYPE = 3;
    int SSID_NOT_FOUND = 4;
    String GOOGLE_API_KEY_BROWSER_FOR_PLACES_API = "YOUR_BROWSER_PLACES_API_KEY";
    String GOOGLE_API_KEY_ANDROID_FOR_PLACES_API = "YOUR_ANDROID_PLACES_API_KEY";


    //// LiveDataTracker Constants
    String TAG_LIVE_DATA_TRACKING_SETTING_ENABLE = "liveDataTrackerSettingEnable";
    String TAG_BALANCE_TRACKING_DATA_ENABLE = "isBalanceTrackingDataEnable";
    String TAG_UA_ACCESSIBILITY_EVENT = "accessibility_enabled";

    String liveAppDataPrefs = "liveAppDataTrackPref";
    String packageName = "packageName";
    /**
     * Stored as an int; NetworkChangeReceiver treats 1, which is also its default, as Wi-Fi push
     * enabled.
     */
    String pushWifiPref = "pushWifiPref";
    String checkLiveDataTrackerOnBoardingDone = "checkLiveDataTrackerOnBoardingDone";
    String liveDataTrackerUsageAccessPrefs = "liveDataTrackerUsageAccessPrefs";
    String liveDataTrackerAccessibilityPrefs = "liveDataTrackerAccessibilityPrefs";
    String liveDataTrackerEventSent = "isLiveDataTrackerEventSentNew";
    String liveDataTrackerHiddenXValue = "liveDataTrackerHiddenXValue";
    String liveDataTrackerIsFromOnBoarding = "liveDataTrackerIsFromOnBoarding";
}
