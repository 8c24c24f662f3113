/*
 * Computes and reports a device's internet data usage. Static helpers query a Realm store of
 * per-day totals (InternetDataObject), per-app rows (AppObject) and Wi-Fi hotspot rows
 * (WifiHotSpot) over whole-day windows built by startTime and endTime, then sum, group by package
 * or SSID, sort largest first and format byte counts as text. The single instance from getInstance
 * drives collection: handleBroadCastAction receives system broadcasts, boot schedules a repeating
 * alarm for InternetDataCollectionService, and updateData or updateDataMarshmallow, when
 * connected, ensure today's day row exists and hand the accounting to RealmInternetManager.
 * Instance methods share the static mContext, which each update call replaces, and
 * SharedPreferences keys for the connection type and daily totals. After each updateData run, a
 * local "update_calls" broadcast is sent and the registered UpdateNotificationListener is called.
 */
package com.soltabex.lib.internetData;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;

import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.App;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class InternetDataUsageUtil {
    /**
     * Public key strings; none of APP_UID through APP_WISE_DATA is read within this class.
     */
    public final static String APP_UID = "appUid";
    public final static String APP_PACKAGE_NAME = "appPackageName";
    public final static String APP_NAME = "appName";
    public final static String TOTAL_DATA_TRANSFERRED = "tTotalData";
    public final static String TOTAL_DATA_RECEIVED = "rTotalData";
    public final static String MOBILE_DATA_TRANSFERRED = "tMobileData";
    public final static String MOBILE_DATA_RECEIVED = "rMobileData";
    public final static String DATA = "data";
    public static final String DATE = "date";
    public static final String APP_NETWORK_2G_USAGE = "appNetwork2gUsage";
    public static final String APP_NETWORK_3G_USAGE = "appNetwork3gUsage";
    public static final String APP_NETWORK_4G_USAGE = "appNetwork4gUsage";
    public static final String APP_NETWORK_WIFI_USAGE = "appNetworkWifiUsage";
    public static final String APP_INSTALLED_STATE = "appInstalledState";
    public static final String APP_NETWORK_BACKGROUND_USAGE = "appNetworkBackgroundUsage";
    public static final String APP_NETWORK_FOREGROUND_USAGE = "appNetworkForegroundUsage";
    public static final String TOTAL_OVERALL_DATA_BACKGROUND = "totalOverallDataBackground";
    public static final String TOTAL_OVERALL_DATA_FOREGROUND = "totalOverallDataForeground";
    public static final String TOTAL_MOBILE_DATA_FOREGROUND = "totalMobileDataForeground";
    public static final String TOTAL_MOBILE_DATA_BACKGROUND = "totalMobileDataBackground";
    public static final String TOTAL_OVERALL_DATA = "totalOverallData";
    public static final String TOTAL_MOBILE_DATA = "totalMobileData";
    public static final String APP_OVERALL_DATA_USAGE = "appOverallDataUsage";
    public static final String TOTAL_MOBILE_4G_DATA = "totalMobile4GData";
    public static final String APP_MOBILE_DATA_USAGE = "appMobileDataUsage";
    public static final String TOTAL_MOBILE_3G_DATA = "totalMobile3GData";
    public static final String TOTAL_MOBILE_2G_DATA = "totalMobile2GData";
    public static final String APP_WIFI_DATA_USAGE = "appWifiDataUsage";
    public static final String APP_WISE_DATA = "appWiseData";
    /**
     * Preference keys: the offline branch of updateData zeroes the two TODAY totals and fills the
     * two LAST_DAY totals, and it compares CURRENT_CONNECTION_TYPE, read with a default of -1, to
     * a NETWORK_CONNECTION ordinal.
     */
    public final static String SHARED_PREFERENCE_TODAY_MOBILE_DATA_USED = "SHARED_PREFERENCE_TODAY_MOBILE_DATA_USED";
    public final static String SHARED_PREFERENCE_TODAY_TOTAL_DATA_USED = "SHARED_PREFERENCE_TODAY_TOTAL_DATA_USED";
    public final static String SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE = "SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE";
    public final static String SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION = "SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION";
    public final static String SHARED_PREFERENCE_CURRENT_CONNECTION_DATA = "SHARED_PREFERENCE_CURRENT_CONNECTION_DATA";
    /**
     * Static and overwritten by the constructor, updateData, updateDataMarshmallow and both
     * updateMainAppsMobileDataTableForTotalData variants. The most recent context passed to any of
     * them is what getAllData, setAppName and the private Marshmallow helper then use.
     */
    private static Context mContext;
    // SharedPreference
    public final static String SHARED_PREFERENCE_LAST_DAY_MOBILE_DATA_USED = "SHARED_PREFERENCE_LAST_DAY_MOBILE_DATA_USED";
    public final static String SHARED_PREFERENCE_LAST_DAY_TOTAL_DATA_USED = "SHARED_PREFERENCE_LAST_DAY_TOTAL_DATA_USED";
    public final static String SHARED_PREFERENCE_LAST_DAY_DATE = "SHARED_PREFERENCE_LAST_DAY_DATE";

    public static final String SHARED_PREFERENCE_LAST_WIFI_CONNECTED_TIME = "SHARED_PREFERENCE_LAST_WIFI_CONNECTED_TIME";

    /**
     * Private key holding the time updateDataMarshmallow first ran while connected; it is written
     * only while the stored value is 0, so it keeps that first timestamp afterward.
     */
    private static final String SHARED_PREFERENCE_INTERNET_CALCULATION_START_TIME = "SHARED_PREFERENCE_INTERNET_CALCULATION_START_TIME";
    public static final String SHARED_PREFERENCE_LAST_WIFI_MAC_ADD = "SHARED_PREFERENCE_LAST_WIFI_MAC_ADD";
    public static final String SHARED_PREFERENCE_LAST_WIFI_CONNECTION = "SHARED_PREFERENCE_LAST_WIFI_CONNECTION";
    public static final String SHARED_PREFERENCE_SEVEN_DAYS_TOTAL_DATA_USED = "SHARED_PREFERENCE_SEVEN_DAYS_TOTAL_DATA_USED";
    public final static String SHARED_PREFERENCE_SEVEN_DAYS_MOBILE_DATA_USED = "SHARED_PREFERENCE_SEVEN_DAYS_MOBILE_DATA_USED";
    public static final String SHARED_PREFERENCE_FOURTEEN_DAYS_TOTAL_DATA_USED = "SHARED_PREFERENCE_FOURTEEN_DAYS_TOTAL_DATA_USED";
    public static final String SHARED_PREFERENCE_FOURTEEN_DAYS_MOBILE_DATA_USED = "SHARED_PREFERENCE_FOURTEEN_DAYS_MOBILE_DATA_USED";
    public static final String SHARED_PREFERENCE_TWENTY_EIGHT_DAYS_TOTAL_DATA_USED = "SHARED_PREFERENCE_TWENTY_EIGHT_DAYS_TOTAL_DATA_USED";
    public static final String SHARED_PREFERENCE_TWENTY_EIGHT_DAYS_MOBILE_DATA_USED = "SHARED_PREFERENCE_TWENTY_EIGHT_DAYS_MOBILE_DATA_USED";

    public static final String SHARED_PREFERENCE_APP_DATA_DAY = "SHARED_PREFERENCE_APP_DATA_DAY";

    /**
     * Lazily created singleton, shared by all callers of getInstance.
     */
    private static InternetDataUsageUtil mInternetDataUsageUtil;
    /**
     * One-shot guard for the offline day rollover in updateData. It starts true, is cleared when
     * the offline branch resets today's totals, and is set again by every connected updateData
     * call.
     */
    boolean needUpdateOfflineNewDateData = true;

    public static final String WIFI_SSID = "wifiSSID";
    public final static String DATE_IN_MILLIS = "dateInMillis";
    public static final String WIFI_DATE = "WifiDate";
    public static final String WIFI_CONNECTED_TIME = "WifiConnectedTime";
    public static final String WIFI_MAC_ADDRESS = "WifiMacAddress";
    public static final String WIFI_DATA_LOCATION = "WifiLocation";
    public static final String WIFI_DATA_CONSUMED = "WifiDataConsumed";
    /**
     * Bound to the context given at construction; unlike mContext it is never replaced.
     */
    private SharedPrefManager mSharedPrefManager;

    /**
     * Called at the end of each updateData and by notifyNotification; null means no callback.
     */
    private UpdateNotificationListener updateNotificationListener;


    /**
     * Private, so instances come only from getInstance; the context is stored in the static field,
     * not only on this instance.
     */
    private InternetDataUsageUtil(Context ctx) {
        mContext = ctx;
        mSharedPrefManager = new SharedPrefManager(ctx);
    }

    /**
     * Formats a byte count as gibibytes with at most one decimal digit: 1610612736 gives "1.5" and
     * 0 gives "0". DecimalFormat rounds half-even by default.
     */
    public static String convertToGB(long byteCount) {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(byteCount * 1.0 / (1024 * 1024 * 1024));
    }

    /**
     * Same for kibibytes: 1536 gives "1.5", and 1000 gives "1" because 0.977 rounds to 1.0 and
     * "#.#" drops the trailing zero.
     */
    public static String convertToKB(long byteCount) {
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(byteCount * 1.0 / (1024));
    }

    // Last millisecond of the day containing the given time
    private static long endTime(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // HOUR_OF_DAY is set after HOUR, so Calendar resolves the hour from the 24-hour field and
        // the result is 23:59:59.999 in the default time zone whatever the AM/PM state.
        calendar.set(Calendar.HOUR, 23);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * Sums per-app usage over whole days, from the start of stimeInMillis's day to the end of
     * etimeInMillis's day. Returns one new AppObject per package, sorted by mobile usage, largest
     * first. The returned objects are built with new rather than read from the store, so they
     * carry only package name, app name, uid and the three sums.
     */
    public static RealmList<AppObject> getAppWiseTotalDataUsage(Realm realm, long stimeInMillis, long etimeInMillis) {

        long stime = startTime(stimeInMillis);
        long etime = endTime(etimeInMillis);

        // Only non-temporary rows with mobile usage above 0 enter the sums, so all three totals
        // cover those rows alone. For example, day rows (mobile 10, wifi 5) and (mobile 0, wifi
        // 100) for one package yield mobile 10 and wifi 5, and the total comes from the first row
        // only.
        RealmResults<AppObject> list = realm.where(AppObject.class).equalTo("is_temp_object", false).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .greaterThan("app_mobile_data_usage", 0).findAll();


        // One row per package name, used only to supply the package name, app name and uid; the
        // sums come from list.
        RealmResults<AppObject> appObjectList = realm.where(AppObject.class).equalTo("is_temp_object", false)
                .greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .greaterThan("app_mobile_data_usage", 0).distinct("app_package_name");
        RealmList<AppObject> finalObjectList = new RealmList<AppObject>();
        for (int i = 0; i < appObjectList.size(); i++) {

            AppObject appObject = appObjectList.get(i);
            AppObject appObj = new AppObject();
            appObj.setApp_package_name(appObject.getApp_package_name());
            appObj.setApp_name(appObject.getApp_name());
            appObj.setApp_uid(appObject.getApp_uid());

            // Each sum re-filters list by this package, so a package with a single matching row
            // simply returns that row's values.
            long mobileDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_mobile_data_usage").longValue();
            long totalDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_total_data_usage").longValue();
            long wifiDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_wifi_data_usage").longValue();

            appObj.setApp_mobile_data_usage(mobileDataUsage);
            appObj.setApp_total_data_usage(totalDataUsage);
            appObj.setApp_wifi_data_usage(wifiDataUsage);
            finalObjectList.add(appObj);
        }

        // true selects mobile usage as the sort key.
        sort(finalObjectList, true);

        return finalObjectList;
    }

    /**
     * Same grouping and filter as getAppWiseTotalDataUsage, over the last numberOfDays calendar
     * days including today.
     */
    public static RealmList<AppObject> getAppWiseTotalDataUsageForLastNumberOfDays(Realm realm, int numberOfDays) {

        // Subtracting numberOfDays - 1 days and snapping to midnight gives an inclusive day count.
        // A value of 7 covers midnight six days ago through the end of today, and 1 covers today
        // only. A value of 0 puts the start at tomorrow's midnight, after the end, so nothing
        // matches.
        long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
        long etime = endTime(Calendar.getInstance().getTimeInMillis());

        RealmResults<AppObject> list = realm.where(AppObject.class).equalTo("is_temp_object", false).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .greaterThan("app_mobile_data_usage", 0).findAll();


        RealmResults<AppObject> appObjectList = realm.where(AppObject.class).equalTo("is_temp_object", false).
                greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .greaterThan("app_mobile_data_usage", 0).distinct("app_package_name");
        RealmList<AppObject> finalObjectList = new RealmList<AppObject>();
        for (int i = 0; i < appObjectList.size(); i++) {

            AppObject appObject = appObjectList.get(i);
            AppObject appObj = new AppObject();
            appObj.setApp_package_name(appObject.getApp_package_name());
            appObj.setApp_name(appObject.getApp_name());
            appObj.setApp_uid(appObject.getApp_uid());

            long mobileDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_mobile_data_usage").longValue();
            long totalDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_total_data_usage").longValue();
            long wifiDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_wifi_data_usage").longValue();

            appObj.setApp_mobile_data_usage(mobileDataUsage);
            appObj.setApp_total_data_usage(totalDataUsage);
            appObj.setApp_wifi_data_usage(wifiDataUsage);
            finalObjectList.add(appObj);
        }

        sort(finalObjectList, true);

        return finalObjectList;
    }

    /**
     * Groups per-package usage over the last numberOfDays days, counting only rows whose Wi-Fi
     * usage is above 0. The mobile and total sums therefore also cover just those rows, and the
     * result is ordered by Wi-Fi usage, largest first.
     */
    public static RealmList<AppObject> getAppWiseWifiData(Realm realm, int numberOfDays) {

        long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
        long etime = endTime(Calendar.getInstance().getTimeInMillis());

        RealmResults<AppObject> list = realm.where(AppObject.class).equalTo("is_temp_object", false).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).
                greaterThan("app_wifi_data_usage", 0).findAll();
        RealmResults<AppObject> appObjectList = realm.where(AppObject.class).equalTo("is_temp_object", false).
                greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .greaterThan("app_wifi_data_usage", 0).distinct("app_package_name");

        RealmList<AppObject> finalObjectList = new RealmList<AppObject>();
        for (int i = 0; i < appObjectList.size(); i++) {

            AppObject appObject = appObjectList.get(i);
            AppObject appObj = new AppObject();
            appObj.setApp_package_name(appObject.getApp_package_name());
            appObj.setApp_name(appObject.getApp_name());
            appObj.setApp_uid(appObject.getApp_uid());

            long mobileDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_mobile_data_usage").longValue();
            long totalDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_total_data_usage").longValue();
            long wifiDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_wifi_data_usage").longValue();

            appObj.setApp_mobile_data_usage(mobileDataUsage);
            appObj.setApp_total_data_usage(totalDataUsage);
            appObj.setApp_wifi_data_usage(wifiDataUsage);

            finalObjectList.add(appObj);
        }

        sortByWifiData(finalObjectList);

        return finalObjectList;
    }

    /**
     * Range form of the Wi-Fi grouping: whole days from stimeInMillis's day to etimeInMillis's
     * day, rows with Wi-Fi usage above 0, sorted by Wi-Fi usage, largest first.
     */
    public static RealmList<AppObject> getAppWiseWifiData(Realm realm, long stimeInMillis, long etimeInMillis) {
        long stime = startTime(stimeInMillis);
        long etime = endTime(etimeInMillis);

        RealmResults<AppObject> list = realm.where(AppObject.class).equalTo("is_temp_object", false).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).
                greaterThan("app_wifi_data_usage", 0).findAll();
        RealmResults<AppObject> appObjectList = realm.where(AppObject.class).equalTo("is_temp_object", false).
                greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .greaterThan("app_wifi_data_usage", 0).distinct("app_package_name");

        RealmList<AppObject> finalObjectList = new RealmList<AppObject>();
        for (int i = 0; i < appObjectList.size(); i++) {
            AppObject appObject = appObjectList.get(i);
            AppObject appObj = new AppObject();
            appObj.setApp_package_name(appObject.getApp_package_name());
            appObj.setApp_name(appObject.getApp_name());
            appObj.setApp_uid(appObject.getApp_uid());

            long mobileDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_mobile_data_usage").longValue();
            long totalDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_total_data_usage").longValue();
            long wifiDataUsage = list.where().equalTo("app_package_name", appObject.getApp_package_name()).sum("app_wifi_data_usage").longValue();

            appObj.setApp_mobile_data_usage(mobileDataUsage);
            appObj.setApp_total_data_usage(totalDataUsage);
            appObj.setApp_wifi_data_usage(wifiDataUsage);
            finalObjectList.add(appObj);
        }
        sortByWifiData(finalObjectList);
        return finalObjectList;
    }

    /**
     * Synchronized lazy singleton. Only the first call's context reaches the constructor, so
     * mSharedPrefManager stays bound to it; later contexts passed here are ignored.
     */
    public static synchronized InternetDataUsageUtil getInstance(Context ctx) {
        if (mInternetDataUsageUtil == null) {
            mInternetDataUsageUtil = new InternetDataUsageUtil(ctx);
        }
        return mInternetDataUsageUtil;
    }

    /**
     * Day rows within the last numberOfDays days, excluding the row whose file_name is
     * "temp_object". The result is unsorted and is a live Realm result, so the caller's Realm must
     * stay open while it is read.
     */
    public static RealmResults<InternetDataObject> getInternetDataObjects(Realm realm, int numberOfDays) {
        long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
        long etime = endTime(Calendar.getInstance().getTimeInMillis());
        RealmResults<InternetDataObject> internetDataObject = realm.where(InternetDataObject.class)
                .notEqualTo("file_name", "temp_object").greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).findAll();
        return internetDataObject;
    }

    /**
     * Same exclusion over whole days, from the start of stimeInMillis's day to the end of
     * etimeInMillis's day.
     */
    public static RealmResults<InternetDataObject> getInternetDataObjects(Realm realm, long stimeInMillis, long etimeInMillis) {
        long stime = startTime(stimeInMillis);
        long etime = endTime(etimeInMillis);
        RealmResults<InternetDataObject> internetDataObject = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object")
                .greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).findAll();

        return internetDataObject;
    }

    /**
     * Same rows as getInternetDataObjects, ordered oldest day first by date_in_millis.
     */
    public static RealmResults<InternetDataObject> getSortedInternetDataObjects(Realm realm, int numberOfDays) {
        long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
        long etime = endTime(Calendar.getInstance().getTimeInMillis());
        RealmResults<InternetDataObject> internetDataObject = realm.where(InternetDataObject.class)
                .notEqualTo("file_name", "temp_object").greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).findAllSorted("date_in_millis", Sort.ASCENDING);
        return internetDataObject;
    }

    /**
     * Sums total_2g_data over the window. Any exception during the query is swallowed and 0 is
     * returned, and the 3G, 4G and mobile totals below follow the same pattern.
     */
    public static long getTotal2GData(Realm realm, int numberOfDays) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, numberOfDays).where().sum("total_2g_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    public static long getTotal2GData(Realm realm, long stimeInMillis, long etimeInMillis) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, stimeInMillis, etimeInMillis).where().sum("total_2g_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    public static long getTotal3GData(Realm realm, int numberOfDays) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, numberOfDays).where().sum("total_3g_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    public static long getTotal3GData(Realm realm, long stimeInMillis, long etimeInMillis) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, stimeInMillis, etimeInMillis).where().sum("total_3g_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    public static long getTotal4GData(Realm realm, int numberOfDays) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, numberOfDays).where().sum("total_4g_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    public static long getTotal4GData(Realm realm, long stimeInMillis, long etimeInMillis) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, stimeInMillis, etimeInMillis).where().sum("total_4g_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * Unlike the neighbouring totals, exceptions from this sum reach the caller.
     */
    public static long getTotalData(Realm realm, int numberOfDays) {
        return getInternetDataObjects(realm, numberOfDays).where().sum("total_data").longValue();
    }

    public static long getTotalMobileData(Realm realm, int numberOfDays) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, numberOfDays).where().sum("total_mobile_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    public static long getTotalMobileData(Realm realm, long stimeInMillis, long etimeInMillis) {
        long data = 0;
        try {
            data = getInternetDataObjects(realm, stimeInMillis, etimeInMillis).where().sum("total_mobile_data").longValue();
        } catch (Exception e) {

        }
        return data;
    }

    /**
     * A negative sum is reported as 0; exceptions from the query reach the caller.
     */
    public static long getTotalWifiData(Realm realm, int numberOfDays) {
        long wifiData = getInternetDataObjects(realm, numberOfDays).where().sum("total_wifi_data").longValue();
        if (wifiData < 0) {
            return 0;
        }
        return wifiData;
    }

    /**
     * Range form, with the same clamping of negative sums to 0.
     */
    public static long getTotalWifiData(Realm realm, long stimeInMillis, long etimeInMillis) {
        long wifiData = getInternetDataObjects(realm, stimeInMillis, etimeInMillis).where().sum("total_wifi_data").longValue();
        if (wifiData < 0) {
            return 0;
        }
        return wifiData;
    }

    /**
     * Ranks SSIDs seen in the last numberOfDays days by data consumed. One WifiHotSpot per SSID
     * becomes a map key, valued at getWifiHotspotData over the same window, and the entries come
     * back as a list sorted largest first. Rows sharing an SSID are merged into one figure because
     * the sum filters by SSID alone.
     */
    public static List<Map.Entry<WifiHotSpot, Long>> getWifiHotSpotObjects(Realm realm, int numberOfDays) {
        long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
        long etime = endTime(Calendar.getInstance().getTimeInMillis());
        RealmResults<WifiHotSpot> wifiHotSpot = realm.where(WifiHotSpot.class).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .distinct("wifi_ssid");
        Map<WifiHotSpot, Long> unsortMap = new HashMap<WifiHotSpot, Long>();
        for (int i = 0; i < wifiHotSpot.size(); i++) {
            WifiHotSpot wifiHotSpotObject = wifiHotSpot.get(i);
            unsortMap.put(wifiHotSpotObject, getWifiHotspotData(realm, wifiHotSpotObject.getWifi_ssid(), numberOfDays));
        }

        Set<Map.Entry<WifiHotSpot, Long>> set = unsortMap.entrySet();
        List<Map.Entry<WifiHotSpot, Long>> list = new ArrayList<Map.Entry<WifiHotSpot, Long>>(set);
        // Largest data consumption first
        Collections.sort(list, new Comparator<Map.Entry<WifiHotSpot, Long>>() {
            @Override
            public int compare(Map.Entry<WifiHotSpot, Long> o1,
                               Map.Entry<WifiHotSpot, Long> o2) {
                // Reversed arguments give descending order. Equal values keep the map's iteration
                // order, which HashMap does not define.
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        return list;
    }

    /**
     * Range form. The raw stimeInMillis and etimeInMillis go to getWifiHotspotData, which snaps
     * them to the same whole-day window used here.
     */
    public static List<Map.Entry<WifiHotSpot, Long>> getWifiHotSpotObjects(Realm realm, long stimeInMillis, long etimeInMillis) {
        long stime = startTime(stimeInMillis);
        long etime = endTime(etimeInMillis);

        RealmResults<WifiHotSpot> wifiHotSpot = realm.where(WifiHotSpot.class).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                .distinct("wifi_ssid");
        Map<WifiHotSpot, Long> unsortMap = new HashMap<WifiHotSpot, Long>();
        for (int i = 0; i < wifiHotSpot.size(); i++) {
            WifiHotSpot wifiHotSpotObject = wifiHotSpot.get(i);
            unsortMap.put(wifiHotSpotObject, getWifiHotspotData(realm, wifiHotSpotObject.getWifi_ssid(), stimeInMillis, etimeInMillis));
        }

        Set<Map.Entry<WifiHotSpot, Long>> set = unsortMap.entrySet();
        List<Map.Entry<WifiHotSpot, Long>> list = new ArrayList<Map.Entry<WifiHotSpot, Long>>(set);
        // Largest data consumption first
        Collections.sort(list, new Comparator<Map.Entry<WifiHotSpot, Long>>() {
            @Override
            public int compare(Map.Entry<WifiHotSpot, Long> o1,
                               Map.Entry<WifiHotSpot, Long> o2) {
                return o2.getValue().compareTo(o1.getValue());
            }
        });

        return list;
    }

    /**
     * Sums wifi_data_consumed for one SSID over the last numberOfDays calendar days; any exception
     * gives 0.
     */
    public static long getWifiHotspotData(Realm realm, String ssid, int numberOfDays) {
        long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
        long etime = endTime(Calendar.getInstance().getTimeInMillis());
        long data = 0;
        try {
            data = realm.where(WifiHotSpot.class).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).equalTo("wifi_ssid", ssid).sum("wifi_data_consumed").longValue();
        } catch (Exception e) {

        }
        return data;

    }

    /**
     * Range form; both bounds are snapped to whole days before querying, and any exception gives
     * 0.
     */
    public static long getWifiHotspotData(Realm realm, String ssid, long stimeInMillis, long etimeInMillis) {
        long stime = startTime(stimeInMillis);
        long etime = endTime(etimeInMillis);
        long data = 0;
        try {
            data = realm.where(WifiHotSpot.class).greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime).equalTo("wifi_ssid", ssid).sum("wifi_data_consumed").longValue();
        } catch (Exception e) {

        }
        return data;

    }

    /**
     * Formats bytes with binary units and range-specific precision. Up to 900 KiB it uses integer
     * division, so 500000 gives "488 KB" and 1023 gives "0 KB". Up to 9.9 MiB it keeps one decimal
     * (5000000 gives "4.8 MB"), up to 999 MiB a rounded whole number (50000000 gives "48 MB"), and
     * up to 9.9 GiB one decimal (2000000000 gives "1.9 GB"). Above that it prints whole GB.
     * Negative input fails every range test and lands in the last branch, so -5 prints "0 GB".
     */
    public static String humanReadableByteCount(long bytes) {
        String result = "";
        if (bytes >= 0 && bytes <= 900 * Math.pow(1024, 1)) {
            result = bytes / 1024 + " KB";

        } else if (bytes > 900 * Math.pow(1024, 1) && bytes <= 9.9 * Math.pow(1024, 2)) {
            int N = (int) Math.pow(10, 1);
            // Multiplying by 10, rounding and dividing by 10.0 keeps exactly one decimal: 5000000
            // * 10 / 1048576 is 47.68, which rounds to 48 and prints as 4.8.
            result = Math.round(bytes * N / Math.pow(1024, 2)) / ((double) N) + " MB";
        } else if (bytes > 9.9 * Math.pow(1024, 2) && bytes <= 999 * Math.pow(1024, 2)) {
            result = Math.round(bytes / Math.pow(1024, 2)) + " MB";
        } else if (bytes > 999 * Math.pow(1024, 2) && bytes <= 9.9 * Math.pow(1024, 3)) {
            int N = (int) Math.pow(10, 1);
            result = Math.round(bytes * N / Math.pow(1024, 3)) / ((double) N) + " GB";
        } else {
            result = Math.round(bytes / Math.pow(1024, 3)) + " GB";
        }
        return result;
    }

    /**
     * Picks the largest power-of-1024 unit not above the value and rounds to a whole number. For
     * example, 1023 gives "1023 B", 1500000 gives "1 MB" (1.43 rounded), and 1572864 gives "2 MB"
     * (1.5 rounds up). Negative values take the byte branch, so -5 gives "-5 B".
     */
    public static String humanReadableDecimalByteCount(long bytes) {
        String result = "";
        if (bytes < 1024) {
            result = bytes + " B";
        } else {
            // The floor of the base-1024 logarithm selects the unit letter: 1500 gives exp 1 and
            // 'K', and exp reaches 6 ('E') only for values of 2^60 and above.
            int exp = (int) (Math.log(bytes) / Math.log(1024));
            char prefix = "KMGTPE".charAt(exp - 1);
            double scaledValue = Math.round(bytes / Math.pow(1024, exp));
            result = String.format("%d %sB", (int) scaledValue, prefix);
        }

        return result;
    }

    // Sorts descending by mobile data usage, or by total data usage
    private static void sort(RealmList<AppObject> appDataObjects, boolean sortByMobileUsage) {

        Collections.sort(appDataObjects, new Comparator<AppObject>() {
            // Fields of this comparator instance, overwritten on each compare call; the instance
            // is created per sort call.
            Long d1 = 0l;
            Long d2 = 0l;

            @Override
            public int compare(AppObject o1, AppObject o2) {
                if (sortByMobileUsage) {
                    d1 = o1.getApp_mobile_data_usage();
                    d2 = o2.getApp_mobile_data_usage();
                } else {
                    d1 = o1.getApp_total_data_usage();
                    d2 = o2.getApp_total_data_usage();
                }

                // Negating compareTo puts larger values first. Collections.sort is stable, so
                // packages with equal usage keep the order in which they were added.
                return -d1.compareTo(d2);
            }
        });
    }

    /**
     * Orders by Wi-Fi usage, largest first, with ties keeping insertion order.
     */
    private static void sortByWifiData(RealmList<AppObject> appDataObjects) {

        Collections.sort(appDataObjects, new Comparator<AppObject>() {
            Long d1 = 0l;
            Long d2 = 0l;

            @Override
            public int compare(AppObject o1, AppObject o2) {

                d1 = o1.getApp_wifi_data_usage();
                d2 = o2.getApp_wifi_data_usage();
                return -d1.compareTo(d2);
            }
        });
    }

    // Midnight at the start of the day containing the given time
    private static long startTime(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date);
        // As in endTime, HOUR_OF_DAY is set last, so the result is midnight whatever the AM/PM
        // state.
        calendar.set(Calendar.HOUR, 00);
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 000);
        return calendar.getTimeInMillis();
    }

    /**
     * Makes sure a day row keyed by today's date string exists, then passes the NetworkStats to
     * the Marshmallow update in RealmInternetManager. The Realm opened here serves only that
     * existence check and is closed afterward. isMobileData tells the update which network the
     * stats came from.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void updateDataMarshMallow(NetworkStats sub, boolean isMobileData) {
        RealmInternetManager realmInternetManager = RealmInternetManager.getInstance(mContext);
        Realm realm = realmInternetManager.getRealm();

        RealmResults<InternetDataObject> dataObjects = realm.where(InternetDataObject.class).
                equalTo("file_name", DateUtil.
                        getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findAll();
        if (dataObjects.size() == 0) {
            realmInternetManager.createNewRealmDayObject(realm);
        }
        getInstance(mContext).updateMainAppsMobileDataTableForTotalDataMarshmallow(mContext, isMobileData, sub);
        realm.close();
    }

    /**
     * Returns whatever AppDataUsageCache.readAllSnapshots gives for the current mContext.
     */
    public JSONArray getAllData() {
        return AppDataUsageCache.getInstance(mContext).readAllSnapshots();
    }

    /**
     * Stored per-app rows for one date string, excluding temporary rows, largest total usage
     * first. Unlike the grouping helpers, it returns the rows themselves rather than new summed
     * objects.
     */
    public RealmResults<AppObject> getAppWiseTotalDataUsageDateWise(Realm realm, String date) {
        return realm.where(AppObject.class).equalTo("is_temp_object", false).equalTo("date", date).findAllSorted("app_total_data_usage", Sort.DESCENDING);

    }

    /**
     * Rows whose file_name equals fileName, newest first; passing "temp_object" returns nothing
     * because of the exclusion.
     */
    public RealmResults<InternetDataObject> getDataUsageForSpecificDate(final Realm realm, String fileName) {
        return realm.where(InternetDataObject.class).equalTo("file_name", fileName)
                .notEqualTo("file_name", "temp_object").findAllSorted("date_in_millis", Sort.DESCENDING);
    }

    /**
     * Yesterday's mobile total, taken from the row whose file_name is the date string of now minus
     * 24 hours. It returns 0 when the store is empty, and any exception during the lookup is
     * swallowed and also gives 0.
     */
    public long getPreviousDayMobileDataUsed(Realm realm, Context ctx) {
        long prevDayMobileData = 0;
        try {
            RealmResults<InternetDataObject> realmResults = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object").
                    findAllSorted("date_in_millis", Sort.DESCENDING);
            if (realmResults.size() > 0) {
                InternetDataObject internetDataObject = realmResults.where().equalTo("file_name", DateUtil.
                        getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis() - 1000 * 60 * 60 * 24)).findFirst();
                prevDayMobileData = internetDataObject.getTotal_mobile_data();
            }
        } catch (Exception e) {

        }
        return prevDayMobileData;
    }

    /**
     * Same lookup as getPreviousDayMobileDataUsed, returning yesterday's total_data instead.
     */
    public long getPreviousDayTotalDataUsed(Realm realm, Context ctx) {
        long prevDayTotalData = 0;
        try {
            RealmResults<InternetDataObject> realmResults = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object").
                    findAllSorted("date_in_millis", Sort.DESCENDING);
            if (realmResults.size() > 0) {
                InternetDataObject internetDataObject = realmResults.where().equalTo("file_name", DateUtil.
                        getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis() - 1000 * 60 * 60 * 24)).findFirst();
                prevDayTotalData = internetDataObject.getTotal_data();
            }
        } catch (Exception e) {

        }
        return prevDayTotalData;
    }

    /**
     * Today's mobile total, matched on the date field rather than file_name. Returns 0 when the
     * store is empty or has no row for today; exceptions are not caught here.
     */
    public long getTodaysMobileDataUsed(Realm realm, Context ctx) {
        long todaysMobileData = 0;
        RealmResults<InternetDataObject> realmResults = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object").findAllSorted("date_in_millis", Sort.DESCENDING);
        if (realmResults.size() > 0) {
            InternetDataObject internetDataObject = realmResults.where().equalTo("date", DateUtil.
                    getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findFirst();
            if (internetDataObject != null) {
                todaysMobileData = internetDataObject.getTotal_mobile_data();
            } else {
                todaysMobileData = 0;
            }
        }
        return todaysMobileData;
    }

    /**
     * Same as getTodaysMobileDataUsed, returning today's total_data.
     */
    public long getTodaysTotalDataUsed(Realm realm, Context ctx) {
        long todaysTotalData = 0;
        RealmResults<InternetDataObject> realmResults = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object").findAllSorted("date_in_millis", Sort.DESCENDING);
        if (realmResults.size() > 0) {
            InternetDataObject internetDataObject = realmResults.where().equalTo("date", DateUtil.
                    getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findFirst();
            if (internetDataObject != null) {
                todaysTotalData = internetDataObject.getTotal_data();
            } else {
                todaysTotalData = 0;
            }
        }
        return todaysTotalData;
    }

    /**
     * Opens its own Realm from the INTERNET_DB configuration and sums total_mobile_data over the
     * last numberOfDays calendar days, excluding the temporary row. The Realm is closed before
     * returning, and errors leave the result at 0. The sort before the sum does not change the
     * total.
     */
    public long getTotalMobileDataUsageForLastNumberOfDays(Context ctx, int numberOfDays) {
        Realm realm = Realm.getInstance(RConfig.getConfig(ctx, RConfig.RConfigs.INTERNET_DB));
        long appMobileData = 0;
        try {
            long stime = startTime(Calendar.getInstance().getTimeInMillis() - (numberOfDays - 1) * 24 * 60 * 60 * 1000L);
            long etime = endTime(Calendar.getInstance().getTimeInMillis());
            appMobileData = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object")
                    .greaterThanOrEqualTo("date_in_millis", stime).lessThanOrEqualTo("date_in_millis", etime)
                    .findAllSorted("date_in_millis", Sort.DESCENDING).where()
                    .sum("total_mobile_data").longValue();

        } catch (Exception e) {

        }
        realm.close();
        return appMobileData;
    }

    /**
     * Routes system broadcasts. Package install and full removal update the install state for the
     * uid in AppDataUsageCache, boot schedules collection, and shutdown resets the totals there;
     * other actions are ignored. A null action throws NullPointerException, since a switch on a
     * String dereferences it.
     */
    public void handleBroadCastAction(Context context, android.content.Intent intent) {
        String action = intent.getAction();

        switch (action) {
            case Intent.ACTION_PACKAGE_ADDED:
                // Bundle.getInt returns 0 when EXTRA_UID is absent, so a missing uid is passed on
                // as 0.
                Bundle extras = intent.getExtras();
                AppDataUsageCache.getInstance(context).updateAppInstallState(true, extras.getInt(Intent.EXTRA_UID), context);
                break;
            case Intent.ACTION_PACKAGE_FULLY_REMOVED:
                Bundle removeExtras = intent.getExtras();
                AppDataUsageCache.getInstance(context).updateAppInstallState(false, removeExtras.getInt(Intent.EXTRA_UID), context);
                break;
            case Intent.ACTION_BOOT_COMPLETED:
                initialiseDataCapture(context);
                break;
            case Intent.ACTION_SHUTDOWN:
                AppDataUsageCache.getInstance(context).resetTotals();
                break;
        }
    }

    /**
     * Schedules InternetDataCollectionService to start now and every minute after on the RTC
     * clock, which does not wake a sleeping device. A later call builds a matching PendingIntent
     * (same service intent, request code 0), so it replaces the existing alarm rather than adding
     * a second one.
     */
    public void initialiseDataCapture(Context context) {
        Calendar updateTime = Calendar.getInstance();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intentService = new Intent(context, InternetDataCollectionService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intentService, 0);
        alarmManager.setRepeating(AlarmManager.RTC, updateTime.getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS, pendingIntent);
    }


    /**
     * Lets callers run the listener without an update; does nothing when no listener is set.
     */
    public void notifyNotification(Context context) {
        if (updateNotificationListener != null) {
            updateNotificationListener.updateDataNotification(context);
        }
    }

    /**
     * Delegates to AppDataUsageCache.loadWifiData for the named file.
     */
    public JSONArray readWifiDataFromFileName(Context ctx, String fileName) {
        return AppDataUsageCache.getInstance(ctx).loadWifiData(fileName);
    }

    private ArrayList<App> readArrayList(String filename) {
        ArrayList<App> list = new ArrayList<>();
        try {
            FileInputStream fis = mContext.openFileInput(filename);
            ObjectInputStream ois = new ObjectInputStream(fis);
            list = (ArrayList<App>) ois.readObject();
        } catch (FileNotFoundException e) {
            return new ArrayList<App>();
        } catch (StreamCorruptedException e) {
            return new ArrayList<App>();
        } catch (OptionalDataException e) {
            return new ArrayList<App>();
        } catch (IOException e) {
            return new ArrayList<App>();
        } catch (ClassNotFoundException e) {
            return new ArrayList<App>();
        }
        return list;
    }

    /**
     * Saves the name under "OUR_APP_NAME" through a fresh SharedPrefManager on mContext.
     */
    public void setAppName(String appName) {
        new SharedPrefManager(mContext).setStringValue("OUR_APP_NAME", appName);
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setUpdateNotificationListener(UpdateNotificationListener notificationListener) {
        this.updateNotificationListener = notificationListener;
    }

    /**
     * One collection tick for the pre-Marshmallow path, doing nothing when ctx is null. When
     * connected, it ensures today's day row and the temporary row exist, then hands accounting to
     * RealmInternetManager only if the stored connection type matches the live one. When offline,
     * it performs a one-time day rollover of the preferences. In both cases it closes the Realm,
     * sends the local "update_calls" broadcast and calls the listener.
     */
    public void updateData(Context ctx) {
        mContext = ctx;
        RealmInternetManager realmInternetManager;
        Realm realm;
        if (mContext != null) {
            realmInternetManager = RealmInternetManager.getInstance(mContext);
            realm = realmInternetManager.getRealm();
            if (SDKUtils.isNetworkConnected(mContext)) {
                RealmResults<InternetDataObject> dataObjects = realm.where(InternetDataObject.class).
                        equalTo("file_name", DateUtil.
                                getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findAll();
                // The temporary row is the one every query above excludes by file_name
                // "temp_object"; it is created here if missing.
                RealmResults<InternetDataObject> tempObject = realm.where(InternetDataObject.class).equalTo("file_name", "temp_object").findAll();
                if (dataObjects.size() == 0) {
                    realmInternetManager.createNewRealmDayObject(realm);
                }

                if (tempObject.size() == 0) {
                    realmInternetManager.createTempObject(mContext, realm);
                }
                // Re-arms the offline rollover so the next offline stretch can run it again.
                needUpdateOfflineNewDateData = true;
                // Any connection not reported as mobile takes the Wi-Fi branch. The stored type
                // defaults to -1, which matches neither ordinal, so no update runs until that
                // preference has been written.
                if (SDKUtils.isMobileNetworkConnected(mContext)) {
                    int mobileNetworkType = NETWORK_CONNECTION.MOBILE_NETWORK.ordinal();
                    if (mSharedPrefManager.getIntValue(SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE, -1) == mobileNetworkType) {
                        getInstance(mContext).updateMainAppsMobileDataTableForTotalData(mContext, true);
                    }
                } else {
                    int wifiNetworkType = NETWORK_CONNECTION.WIFI_NETWORK.ordinal();
                    if (mSharedPrefManager.getIntValue(SHARED_PREFERENCE_CURRENT_CONNECTION_TYPE, -1) == wifiNetworkType) {
                        try {
                            getInstance(mContext).updateMainAppsMobileDataTableForTotalData(mContext, false);
                        } catch (OutOfMemoryError e) {
                        }
                    }
                }
            } else {
                // Today's date string, used as the cache file name to look for.
                String currentDayInMillis = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis());
                if (!AppDataUsageCache.getInstance(mContext).fileExists(currentDayInMillis)) {
                    // Runs once per offline stretch: zeroes today's totals and copies yesterday's
                    // totals from its day row into the LAST_DAY preferences. For example, when the
                    // device is offline at a date change and no cache file exists yet for the new
                    // date, the first call resets and copies. Later offline calls skip the
                    // rollover until a connected call sets the flag again.
                    if (needUpdateOfflineNewDateData) {
                        needUpdateOfflineNewDateData = false;
                        mSharedPrefManager.setLongValue(InternetDataUsageUtil.SHARED_PREFERENCE_TODAY_MOBILE_DATA_USED, 0);
                        mSharedPrefManager.setLongValue(InternetDataUsageUtil.SHARED_PREFERENCE_TODAY_TOTAL_DATA_USED, 0);
                        String stringMillis = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis() - 1000 * 60 * 60 * 24);
                        try {
                            // Yesterday's row is found by its date field and then narrowed by
                            // file_name to the same date string. If no such row exists, nothing is
                            // written; if the lookup throws, both LAST_DAY values are set to 0.
                            RealmResults<InternetDataObject> realmResults = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object").
                                    equalTo("date", stringMillis).findAllSorted("date_in_millis", Sort.DESCENDING);
                            if (realmResults.size() > 0) {
                                InternetDataObject internetDataObject = realmResults.where().equalTo("file_name", DateUtil.
                                        getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis() - 1000 * 60 * 60 * 24)).findFirst();
                                mSharedPrefManager.setLongValue(SHARED_PREFERENCE_LAST_DAY_MOBILE_DATA_USED, internetDataObject.getTotal_mobile_data());
                                mSharedPrefManager.setLongValue(SHARED_PREFERENCE_LAST_DAY_TOTAL_DATA_USED, internetDataObject.getTotal_data());
                            }
                        } catch (Exception e) {
                            mSharedPrefManager.setLongValue(SHARED_PREFERENCE_LAST_DAY_MOBILE_DATA_USED, 0);
                            mSharedPrefManager.setLongValue(SHARED_PREFERENCE_LAST_DAY_TOTAL_DATA_USED, 0);
                        }
                    }
                }
            }
            SmartLog.e("JordanLT", "InternetUtil Sending Broadcast to update Notification and Home Screen");
            realm.close();
            // Sent through LocalBroadcastManager, so only receivers registered inside this app
            // process get it.
            Intent internetUpdateBroadCastIntent = new Intent("update_calls");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(internetUpdateBroadCastIntent);
            if (updateNotificationListener != null) {
                updateNotificationListener.updateDataNotification(mContext);
            }
        }
    }

    /**
     * Tick for Marshmallow and later. When connected, it queries per-uid NetworkStats for the
     * current network, mobile or Wi-Fi, from a start time through now and hands them to
     * updateDataMarshMallow. Nothing happens when offline, and a RemoteException from the query is
     * printed and ignored.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void updateDataMarshmallow(Context ctx) {
        mContext = ctx;
        if (SDKUtils.isNetworkConnected(mContext)) {
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) mContext.getSystemService(
                    Context.NETWORK_STATS_SERVICE);

            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String subscriberId = telephonyManager.getSubscriberId();
            // The start is today's midnight unless the stored first-run time falls on today, in
            // which case counting starts from that time. For example, a first run at 14:00 makes
            // today's queries begin at 14:00, and from the next day on they begin at midnight.
            long startTime = startTime(Calendar.getInstance().getTimeInMillis());
            if (mSharedPrefManager.getLongValue(SHARED_PREFERENCE_INTERNET_CALCULATION_START_TIME) == 0) {
                mSharedPrefManager.setLongValue(SHARED_PREFERENCE_INTERNET_CALCULATION_START_TIME, Calendar.getInstance().getTimeInMillis());
            }
            if (DateUtil.getDateFromTimeInMillis(mSharedPrefManager.getLongValue(SHARED_PREFERENCE_INTERNET_CALCULATION_START_TIME))
                    .equalsIgnoreCase(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()))) {
                startTime = mSharedPrefManager.getLongValue(SHARED_PREFERENCE_INTERNET_CALCULATION_START_TIME);
            }
            try {
                if (SDKUtils.isMobileNetworkConnected(mContext)) {
                    NetworkStats networkStats = networkStatsManager.queryDetails(ConnectivityManager.TYPE_MOBILE, subscriberId, startTime, Calendar.getInstance().getTimeInMillis());
                    updateDataMarshMallow(networkStats, true);
                } else {
                    NetworkStats networkStats = networkStatsManager.queryDetails(ConnectivityManager.TYPE_WIFI, subscriberId, startTime, Calendar.getInstance().getTimeInMillis());
                    updateDataMarshMallow(networkStats, false);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a Realm from RealmInternetManager, lets it update the app tables for the given network
     * (true for mobile, false for Wi-Fi), and closes it.
     */
    public void updateMainAppsMobileDataTableForTotalData(Context context, boolean isMobileDataOn) {
        mContext = context;
        RealmInternetManager realmInternetManager = RealmInternetManager.getInstance(mContext);
        Realm realm = realmInternetManager.getRealm();
        realmInternetManager.updateMainAppsMobileDataTableForTotalData(mContext, realm, isMobileDataOn);
        realm.close();
    }

    /**
     * Unlike the method above, opens no Realm here; RealmInternetManager receives the context, the
     * network flag and the stats directly.
     */
    public void updateMainAppsMobileDataTableForTotalDataMarshmallow(Context context, boolean isMobileDataOn, NetworkStats networkStats) {
        mContext = context;
        RealmInternetManager realmInternetManager = RealmInternetManager.getInstance(mContext);
        realmInternetManager.updateMainAppsMobileDataTableForTotalDataMarshmallow(mContext, isMobileDataOn, networkStats);
    }

    /**
     * Chart values for mobile data. For numberOfDays up to 7 it always returns seven daily totals,
     * index 0 today and index 6 six days ago, with 0 for days without a row. Above 7 it returns
     * four sums from getInternetDataObjectsWeekly for indices 0 to 3. So numberOfDays 3 still
     * yields seven values and 30 yields four.
     */
    public ArrayList<Long> updateMapData(Context context, int numberOfDays) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        RealmInternetManager realmInternetManager = RealmInternetManager.getInstance(context);
        Realm realm = realmInternetManager.getRealm();
        ArrayList<Long> arrayList = new ArrayList<Long>();
        if (numberOfDays <= 7) {
            for (int i = 0; i < 7; i++) {
                String currentDay = DateUtil.getDateFromTimeInMillis(currentTime);
                // Steps back a fixed 24 hours per iteration; the date string is taken before the
                // step, so the first lookup is today.
                currentTime -= 24 * 60 * 60 * 1000;
                RealmResults<InternetDataObject> internetDataObjectRealmResults = realmInternetManager.getInternetDataObject(realm, currentDay);
                if (internetDataObjectRealmResults.size() > 0) {
                    // When a date has several rows, only the first one's mobile total is used.
                    InternetDataObject internetDataObject = internetDataObjectRealmResults.first();
                    arrayList.add(internetDataObject.getTotal_mobile_data());
                } else {
                    arrayList.add(0l);
                }

            }
        } else {
            for (int i = 0; i < 4; i++) {
                RealmResults<InternetDataObject> internetDataObjectRealmResults = realmInternetManager.getInternetDataObjectsWeekly(realm, i);
                if (internetDataObjectRealmResults.size() > 0) {
                    long total_weekly_data = internetDataObjectRealmResults.where().sum("total_mobile_data").longValue();
                    arrayList.add(total_weekly_data);
                } else {
                    arrayList.add(0l);
                }

            }
        }
        realm.close();
        return arrayList;
    }

    /**
     * updateData compares a stored preference with ordinal(), so reordering or inserting constants
     * changes which stored values match; currently MOBILE_NETWORK is 0 and WIFI_NETWORK is 1.
     */
    public enum NETWORK_CONNECTION {

        MOBILE_NETWORK, WIFI_NETWORK
    }

    /**
     * Callback run at the end of updateData and from notifyNotification, on whichever thread
     * called them, with the context they hold.
     */
    public interface UpdateNotificationListener {
        void updateDataNotification(Context context);
    }
}
