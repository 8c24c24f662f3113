/*
 * Samples the device's mobile and Wi-Fi byte counts from the platform network statistics service
 * and folds them into today's Realm usage record, split by mobile generation, by Wi-Fi SSID and by
 * app UID. Callers get one process-wide instance through getInstance, and updateDataMarshmallow
 * does all the work, but only while a network is connected. That method makes sure today's record
 * exists, reads the last update time from shared preferences and queries byte totals counted from
 * local midnight. In one Realm transaction it then adds deltas to the per-generation or
 * per-hotspot counters and overwrites the per-app counters with fresh sums. Afterwards it closes
 * the Realm and sends a local "update_calls" broadcast, while shared preference keys carry the
 * last update time and the last seen mobile generation from one call to the next.
 */
package com.soltabex.lib.internetData;

import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Util Method class for updating Real Time Data and Data Usage for Marshmallow and Above
 */
public class InternetDataUsageUtilMarshmallow {

    /**
     * Preferences store holding the last update timestamp, the attempt time and the last seen
     * mobile generation label; it is built from the context given to the first getInstance call.
     */
    private SharedPrefManager mSharedPrefManager;
    /**
     * The single shared instance; once it exists, contexts passed to later getInstance calls are
     * ignored.
     */
    private static InternetDataUsageUtilMarshmallow mInternetDataUsageUtilM;

    //constructor
    private InternetDataUsageUtilMarshmallow(Context context) {
        mSharedPrefManager = new SharedPrefManager(context);
    }

    //get object
    public static synchronized InternetDataUsageUtilMarshmallow getInstance(Context context) {
        // The method is synchronized, so two threads cannot both see null here and build two
        // instances with separate preference managers.
        if (mInternetDataUsageUtilM == null) {
            mInternetDataUsageUtilM = new InternetDataUsageUtilMarshmallow(context);
        }
        return mInternetDataUsageUtilM;
    }

    /**
     * Returns local midnight, in the default time zone, of the day containing date. For example,
     * 14:37:12.500 on some day becomes 00:00:00.000 of that same day. HOUR_OF_DAY is set after
     * HOUR, so the 24-hour field decides the hour and afternoon times do not resolve to noon.
     */
    private static long startTimeOfDay(long date) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(date);
        cal.set(Calendar.HOUR, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    //update the data
    @TargetApi(Build.VERSION_CODES.M)
    public void updateDataMarshmallow(Context context) {
        // When offline the whole update is skipped, including the Realm work and the closing
        // broadcast.
        if (SDKUtils.isNetworkConnected(context)) {
            RealmInternetManager realmInternetManager = RealmInternetManager.getInstance(context);
            Realm realm = realmInternetManager.getRealm();
            // Records are keyed by the date string from DateUtil in file_name. Today's record is
            // created here when missing, so the lookups further down can find it.
            if (realm.where(InternetDataObject.class).equalTo("file_name", DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findAll().size() == 0) {
                realmInternetManager.createNewRealmDayObject(realm);
            }

            //get last updated date
            long oldTimeInMillis = mSharedPrefManager.getLongValue("SP_LAST_DATA_UPDATE_TIME");
            // A stored zero means the key was never written. The first run then treats the current
            // time as the last update, which sends it into the same-day branch below.
            if (mSharedPrefManager.getLongValue("SP_LAST_DATA_UPDATE_TIME") == 0) {
                //if date is '0' or not found in sp then set current date
                oldTimeInMillis = Calendar.getInstance().getTimeInMillis();
                // This method writes this key only here, so later runs compare today's date with
                // the timestamp stored on that first run.
                mSharedPrefManager.setLongValue("SP_LAST_DATA_UPDATE_TIME", oldTimeInMillis);
            }
            // The network statistics service exists from API 23, which is why the method is marked
            // with TargetApi M.
            NetworkStatsManager networkStatsManager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // This subscriber id is used only for the Wi-Fi summary and detail queries; mobile
            // queries use the per-slot ids gathered below.
            String subscriberID = tm.getSubscriberId();
            // Records when each update attempt starts, separately from the last-update key read
            // above.
            mSharedPrefManager.setLongValue("UPDATE_TIME", Calendar.getInstance().getTimeInMillis());
            // Compares calendar-day strings. If the stored time falls on today, this branch counts
            // from that day's midnight; otherwise the else branch counts from today's midnight.
            // Either way the query window starts at today's midnight.
            if (DateUtil.getDateFromTimeInMillis(oldTimeInMillis).equalsIgnoreCase(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()))) {
                try {
                    // Because the stored time is on today's date, this equals today's local
                    // midnight.
                    long startTime = startTimeOfDay(oldTimeInMillis);
                    // One subscriber id per SIM slot; mobile usage is summed over all of them.
                    ArrayList<String> subIds = SDKUtils.getSubscriberIds(context);
                    long mobileData = 0;
                    for (String subId : subIds) {
                        long mobileBytes = 0;
                        // A device summary returns one bucket totalling the whole window. For
                        // example, a slot with 30 MB received and 5 MB sent adds 35 MB, and a
                        // second slot with 10 MB brings mobileData to 45 MB.
                        NetworkStats.Bucket mobileBucket =
                                networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, subId, startTime, Calendar.getInstance().getTimeInMillis());
                        long rxBytes = mobileBucket.getRxBytes();
                        long txBytes = mobileBucket.getTxBytes();
                        mobileBytes = mobileBytes + rxBytes + txBytes;
                        mobileData += mobileBytes;
                        SmartLog.e("Hello", "SUBIDS: " + subId + " -- " + InternetDataUsageUtil.humanReadableByteCount(mobileBytes));
                    }
                    // Cumulative Wi-Fi traffic for the whole device since midnight, not a change
                    // since the last call.
                    NetworkStats.Bucket wifiBucket =
                            networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, subscriberID, startTime, Calendar.getInstance().getTimeInMillis());
                    // Looks up today's record again by its date key; it should normally exist
                    // because of the creation step above.
                    RealmResults<InternetDataObject> objectList = realm.where(InternetDataObject.class).equalTo("file_name", DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findAll();
                    //check if today's object exists
                    if (objectList.size() != 0) {
                        // When no record matches, nothing is written and no transaction is opened.
                        InternetDataObject mObj = objectList.first();
                        // Every write up to the commit happens inside this transaction; the catch
                        // blocks cancel it if any step throws.
                        realm.beginTransaction();
                        mObj.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                        // Received plus sent Wi-Fi bytes since midnight, the same kind of
                        // cumulative figure as mobileData.
                        long wifiData = wifiBucket.getRxBytes() + wifiBucket.getTxBytes();
                        SmartLog.e("InternetData", "1 Marshmallow Wifi Data: " + InternetDataUsageUtil.humanReadableByteCount(wifiData));
                        SmartLog.e("InternetData", "1 Marshmallow Mobile Data: " + InternetDataUsageUtil.humanReadableByteCount(mobileData));
                        // Handles a mobile connection here; any other connected state is handled
                        // as Wi-Fi in the else branch.
                        if (SDKUtils.isMobileNetworkConnected(context)) {
                            SmartLog.e("InternetData", "Marshmallow MOBILE  + ");
                            //if connected to mobile Network
                            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
                            // The generation label is filled only when blank. A label kept from
                            // the previous call stays, so this call's delta is credited to the
                            // generation seen last time.
                            if (sharedPrefManager.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION").trim().length() == 0) {
                                //if connection type is not saved in sharedpref
                                ConnectivityManager cm = SDKUtils.getConnectivityManager(context);
                                if (cm != null) {
                                    //not null
                                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                    if (activeNetwork != null) {
                                        sharedPrefManager.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", SDKUtils.getNetworkName(activeNetwork.getSubtype()));
                                    }
                                }
                            }
                            String connectionType = sharedPrefManager.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION");
                            // New mobile bytes since the last run are today's cumulative total
                            // minus the total stored on the record. For example, stored 40 MB and
                            // a reading of 45 MB gives 5 MB, and a reading below the stored total
                            // is clamped to 0.
                            long mobileDataDelta = mobileData - mObj.getTotal_mobile_data();
                            if (mobileDataDelta < 0) {
                                mobileDataDelta = 0;
                            }
                            // Only the labels 2G, 3G and 4G get per-generation credit; any other
                            // label leaves all three counters unchanged, although the mobile total
                            // is still updated further down.
                            if (connectionType.equalsIgnoreCase("2G")) {
                                // A negative stored counter is reset to 0 instead of having the
                                // delta added to it.
                                if (mObj.getTotal_2g_data() >= 0) {
                                    mObj.setTotal_2g_data(mobileDataDelta + mObj.getTotal_2g_data());
                                } else {
                                    mObj.setTotal_2g_data(0);
                                }
                            } else if (connectionType.equalsIgnoreCase("3G")) {
                                if (mObj.getTotal_3g_data() >= 0) {
                                    mObj.setTotal_3g_data(mobileDataDelta + mObj.getTotal_3g_data());
                                } else {
                                    mObj.setTotal_3g_data(0);
                                }
                            } else if (connectionType.equalsIgnoreCase("4G")) {
                                if (mObj.getTotal_4g_data() >= 0) {
                                    mObj.setTotal_4g_data(mobileDataDelta + mObj.getTotal_4g_data());
                                } else {
                                    mObj.setTotal_4g_data(0);
                                }
                            }
                            // When the record has mobile usage but no generation holds any of it,
                            // the whole mobile total goes to the current generation. For example,
                            // a total of 12 MB, all three counters at 0 and a 3G link set the 3G
                            // counter to 12 MB.
                            if (mObj.getTotal_mobile_data() > 0 && mObj.getTotal_2g_data() + mObj.getTotal_3g_data() + mObj.getTotal_4g_data() == 0) {
                                ConnectivityManager mConMan = SDKUtils.getConnectivityManager(context);
                                // The mobile connection is checked again before the active
                                // network's subtype is read.
                                if (SDKUtils.isMobileNetworkConnected(context)) {
                                    //is connected to mobile network
                                    if (mConMan != null) {
                                        NetworkInfo activeNetwork = mConMan.getActiveNetworkInfo();
                                        if (activeNetwork != null) {
                                            final String networkName = SDKUtils.getNetworkName(activeNetwork.getSubtype());
                                            if (networkName.equalsIgnoreCase("4G")) {
                                                /**
                                                 *if network type is 4G then add to total 4g data
                                                 */
                                                mObj.setTotal_4g_data(mObj.getTotal_mobile_data());
                                            }
                                            if (networkName.equalsIgnoreCase("3G")) {
                                                /**
                                                 *if network type is 3G then add to total 3g data
                                                 */
                                                mObj.setTotal_3g_data(mObj.getTotal_mobile_data());
                                            }
                                            if (networkName.equalsIgnoreCase("2G")) {
                                                /**
                                                 *if network type is 2G then add to total 2g data
                                                 */
                                                mObj.setTotal_2g_data(mObj.getTotal_mobile_data());
                                            }
                                            //set current network connection type to sp
                                            sharedPrefManager.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", networkName);
                                        }
                                    }
                                }
                            }
                            // Stores the current generation, so the next call credits its delta to
                            // the network in use now.
                            if (SDKUtils.isMobileNetworkConnected(context)) {
                                ConnectivityManager mConMan = SDKUtils.getConnectivityManager(context);
                                if (mConMan != null) {
                                    NetworkInfo activeNetwork = mConMan.getActiveNetworkInfo();
                                    if (activeNetwork != null) {
                                        //set current connection type in SP
                                        sharedPrefManager.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", SDKUtils.getNetworkName(activeNetwork.getSubtype()));
                                    }
                                }
                            }
                            // Only apps already in today's record are updated; UIDs without an
                            // AppObject are skipped and no entries are added.
                            RealmList<AppObject> mappList = mObj.getAppObjectRealmList();
                            // put check for each subslot
                            ArrayList<Integer> uidList = new ArrayList<>();
                            // Per-app mobile figures are rebuilt from midnight on every call, so
                            // they replace earlier values instead of accumulating across calls.
                            for (int m = 0; m < subIds.size(); m++) {
                                /**
                                 *get total mobile data used by each app
                                 */
                                NetworkStats stats =
                                        networkStatsManager.queryDetails(ConnectivityManager.TYPE_MOBILE, subIds.get(m), startTime,
                                                Calendar.getInstance().getTimeInMillis());
                                // Detail queries can return several buckets per UID, split by time
                                // and state, so each app's bytes are summed across them.
                                while (stats.hasNextBucket()) {
                                    //each app query here
                                    NetworkStats.Bucket bucket1 = new NetworkStats.Bucket();
                                    stats.getNextBucket(bucket1);
                                    int uid = bucket1.getUid();
                                    AppObject mmObj = mappList.where().equalTo("app_uid", uid).findFirst();
                                    if (mmObj != null) {

                                        // uidList marks the first bucket seen for each UID in this
                                        // call, and that is when the app's counter is reset to 0.
                                        // The list is shared across the SIM loop, so the sum spans
                                        // all slots. For example, buckets of 2 MB and 3 MB on one
                                        // slot and 1 MB on another give the app 6 MB.
                                        if (!uidList.contains(uid)) {
                                            uidList.add(uid);
                                            mmObj.setApp_mobile_data_usage(0);
                                        }

                                        mmObj.setApp_mobile_data_usage(mmObj.getApp_mobile_data_usage() + bucket1.getTxBytes() + bucket1.getRxBytes());
                                        // The app total combines the freshly summed mobile bytes
                                        // with the Wi-Fi bytes already stored for that app.
                                        mmObj.setApp_total_data_usage(mmObj.getApp_mobile_data_usage() + mmObj.getApp_wifi_data_usage());
                                    }

                                }
                                // Each slot's stats object is closed before the next slot is
                                // queried.
                                stats.close();

                            }

                            // Logs the window and how many tracked apps got mobile figures; the
                            // list is then cleared.
                            SmartLog.e("InternetData", new Date(startTime) + " Mobile Marshmallow total apps: " + uidList.size() + " -- " + new Date(Calendar.getInstance().getTimeInMillis()));
                            uidList.clear();

                        } else {
                            //connected to wifi
                            WifiManager wManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            // Details of the Wi-Fi network currently connected.
                            WifiInfo info = wManager.getConnectionInfo();
                            // process wifi data here
                            /**
                             *get wifi ssid and add data to it
                             */
                            String wifiName = info.getSSID().replace("\"", "");
                            // Hotspots on today's record are matched by SSID, with the surrounding
                            // quotes returned by getSSID removed.
                            RealmList<WifiHotSpot> wifiHotSpots = mObj.getWifiHotSpotRealmList();
                            RealmQuery<WifiHotSpot> query = wifiHotSpots.where().equalTo("wifi_ssid", wifiName);

                            // New Wi-Fi bytes since the last run are the cumulative reading minus
                            // the stored Wi-Fi total. For example, stored 100 MB and a reading of
                            // 130 MB credit 30 MB to this SSID, and a lower reading is clamped to
                            // 0.
                            long wifiDataDelta = wifiData - mObj.getTotal_wifi_data();
                            if (wifiDataDelta < 0) {
                                wifiDataDelta = 0;
                            }
                            // An SSID not yet seen today gets a new entry that starts with this
                            // delta and records the access point MAC from WifiInfo.
                            if (query.count() == 0) {
                                //if does not have data
                                // create new object
                                WifiHotSpot wifiObj = new WifiHotSpot();
                                wifiObj.setWifi_ssid(wifiName);
                                wifiObj.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                                wifiObj.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                                wifiObj.setWifi_data_consumed(wifiDataDelta);
                                wifiObj.setWifi_mac_address(info.getMacAddress());
                                // The new hotspot is added while the transaction is open, so it is
                                // written to the day record together with the other changes.
                                wifiHotSpots.add(wifiObj);

                            } else {
                                //update the data
                                WifiHotSpot wHotspot = query.findFirst();
                                // A known SSID accumulates the delta and gets its timestamp and
                                // date refreshed.
                                wHotspot.setWifi_data_consumed(wifiDataDelta + wHotspot.getWifi_data_consumed());
                                wHotspot.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                                wHotspot.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                            }

                            // As in the mobile path, only apps already on the record get their
                            // Wi-Fi figures rebuilt.
                            RealmList<AppObject> mappList = mObj.getAppObjectRealmList();
                            // Per-app Wi-Fi usage is queried from midnight with the device
                            // subscriber id and summed from the detail buckets.
                            NetworkStats stats =
                                    networkStatsManager.queryDetails(ConnectivityManager.TYPE_WIFI, subscriberID, startTime,
                                            Calendar.getInstance().getTimeInMillis());
                            ArrayList<Integer> uidList = new ArrayList<>();
                            while (stats.hasNextBucket()) {
                                //each app query here
                                NetworkStats.Bucket bucket1 = new NetworkStats.Bucket();
                                stats.getNextBucket(bucket1);
                                int uid = bucket1.getUid();
                                AppObject mmObj = mappList.where().equalTo("app_uid", uid).findFirst();
                                if (mmObj != null) {

                                    // Same reset-on-first-bucket scheme as the mobile loop: each
                                    // tracked app's Wi-Fi counter is rebuilt from zero in every
                                    // call.
                                    if (!uidList.contains(uid)) {
                                        uidList.add(uid);
                                        mmObj.setApp_wifi_data_usage(0);
                                    }

                                    /**
                                     *update for wifi data
                                     */
                                    mmObj.setApp_wifi_data_usage(mmObj.getApp_wifi_data_usage() + bucket1.getTxBytes() + bucket1.getRxBytes());
                                    // The total uses the stored mobile figure plus the new Wi-Fi
                                    // sum.
                                    mmObj.setApp_total_data_usage(mmObj.getApp_mobile_data_usage() + mmObj.getApp_wifi_data_usage());
                                }

                            }

                            // Releases the detail stats once every bucket has been read.
                            stats.close();
                            SmartLog.e("InternetData", new Date(startTime) + " Marshmallow total apps: " + uidList.size() + " -- " + new Date(Calendar.getInstance().getTimeInMillis()));
                            uidList.clear();

                        }

                        // Totals are replaced rather than added because the readings are
                        // cumulative since midnight. A zero reading keeps the stored value, which
                        // then remains the base for the next delta. This must run after the deltas
                        // above, because they read the old totals.
                        if (wifiData > 0) {
                            mObj.setTotal_wifi_data(wifiData);
                        }

                        if (mobileData > 0) {
                            mObj.setTotal_mobile_data(mobileData);
                        }

                        /**
                         *set total day data
                         */
                        mObj.setTotal_data(mObj.getTotal_mobile_data() + mObj.getTotal_wifi_data());
                        // Makes all of this run's changes to the day record visible together.
                        realm.commitTransaction();

                    }

                } catch (RemoteException e) {
                    // On failure the open transaction is cancelled, so the record keeps the values
                    // it had before this call.
                    e.printStackTrace();
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }

            } else {
                //Not same day now
                //if not same day then query data from start time of day
                try {
                    // Today's midnight, because the stored last-update time falls on an earlier
                    // day.
                    long startTime = startTimeOfDay(Calendar.getInstance().getTimeInMillis());
                    ArrayList<String> subIds = SDKUtils.getSubscriberIds(context);
                    long mobileData = 0;
                    for (String subId : subIds) {
                        long mobileBytes = 0;
                        NetworkStats.Bucket mobileBucket =
                                networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, subId, startTime, Calendar.getInstance().getTimeInMillis());
                        long rxBytes = mobileBucket.getRxBytes();
                        long txBytes = mobileBucket.getTxBytes();
                        mobileBytes = mobileBytes + rxBytes + txBytes;
                        mobileData += mobileBytes;
                    }
                    // Cumulative Wi-Fi bytes from today's midnight, queried like the same-day
                    // branch does.
                    NetworkStats.Bucket wifiBucket =
                            networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, subscriberID, startTime, Calendar.getInstance().getTimeInMillis());

                    // Today's record, created at the start of the method when it was missing.
                    RealmResults<InternetDataObject> objectList = realm.where(InternetDataObject.class).equalTo("file_name", DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis())).findAll();
                    //check if today's object exists
                    if (objectList.size() != 0) {
                        InternetDataObject mObj = objectList.first();
                        realm.beginTransaction();
                        mObj.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                        long wifiData = wifiBucket.getRxBytes() + wifiBucket.getTxBytes();
                        SmartLog.e("InternetData", "2 Marshmallow Wifi Data: " + InternetDataUsageUtil.humanReadableByteCount(wifiData));
                        SmartLog.e("InternetData", "2 Marshmallow Mobile Data: " + InternetDataUsageUtil.humanReadableByteCount(mobileData));
                        // Mobile path for the new-day case; it has no backfill step for a record
                        // with no generation credit.
                        if (SDKUtils.isMobileNetworkConnected(context)) {
                            //if connected to mobile Network
                            SharedPrefManager sharedPrefManager = new SharedPrefManager(context);
                            if (sharedPrefManager.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION").trim().length() == 0) {
                                //if connection type is not saved in sharedpref
                                ConnectivityManager cm = SDKUtils.getConnectivityManager(context);
                                if (cm != null) {
                                    //not null
                                    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                    if (activeNetwork != null) {
                                        sharedPrefManager.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", SDKUtils.getNetworkName(activeNetwork.getSubtype()));
                                    }
                                }
                            }
                            String connectionType = sharedPrefManager.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION");
                            // Delta against today's stored mobile total. For example, a record
                            // with 0 stored and a reading of 8 MB credits the whole 8 MB to the
                            // remembered generation.
                            long mobileDataDelta = mobileData - mObj.getTotal_mobile_data();
                            if (mobileDataDelta < 0) {
                                mobileDataDelta = 0;
                            }
                            if (connectionType.equalsIgnoreCase("2G")) {
                                if (mObj.getTotal_2g_data() >= 0) {
                                    mObj.setTotal_2g_data(mobileDataDelta + mObj.getTotal_2g_data());
                                } else {
                                    mObj.setTotal_2g_data(0);
                                }
                            } else if (connectionType.equalsIgnoreCase("3G")) {
                                if (mObj.getTotal_3g_data() >= 0) {
                                    mObj.setTotal_3g_data(mobileDataDelta + mObj.getTotal_3g_data());
                                } else {
                                    mObj.setTotal_3g_data(0);
                                }
                            } else if (connectionType.equalsIgnoreCase("4G")) {
                                if (mObj.getTotal_4g_data() >= 0) {
                                    mObj.setTotal_4g_data(mobileDataDelta + mObj.getTotal_4g_data());
                                } else {
                                    mObj.setTotal_4g_data(0);
                                }
                            }

                            // Unlike the same-day branch, the stored label is refreshed here
                            // without a second check of the mobile connection.
                            ConnectivityManager cm = SDKUtils.getConnectivityManager(context);
                            if (cm != null) {
                                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                                if (activeNetwork != null) {
                                    //set current connection type in SP
                                    sharedPrefManager.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", SDKUtils.getNetworkName(activeNetwork.getSubtype()));
                                }
                            }
                            RealmList<AppObject> mappList = mObj.getAppObjectRealmList();
                            // put check for each subslot
                            ArrayList<Integer> uidList = new ArrayList<>();
                            // Per-app mobile usage is rebuilt from today's midnight across every
                            // SIM slot.
                            for (int m = 0; m < subIds.size(); m++) {
                                /**
                                 *get total mobile data used by each app
                                 */
                                NetworkStats stats =
                                        networkStatsManager.queryDetails(ConnectivityManager.TYPE_MOBILE, subIds.get(m), startTime,
                                                Calendar.getInstance().getTimeInMillis());
                                while (stats.hasNextBucket()) {
                                    //each app query here
                                    NetworkStats.Bucket bucket1 = new NetworkStats.Bucket();
                                    stats.getNextBucket(bucket1);
                                    int uid = bucket1.getUid();
                                    AppObject mmObj = mappList.where().equalTo("app_uid", uid).findFirst();
                                    if (mmObj != null) {

                                        // The counter is reset on the first bucket of each UID, so
                                        // sums from earlier calls are replaced.
                                        if (!uidList.contains(uid)) {
                                            uidList.add(uid);
                                            mmObj.setApp_mobile_data_usage(0);
                                        }

                                        mmObj.setApp_mobile_data_usage(mmObj.getApp_mobile_data_usage() + bucket1.getTxBytes() + bucket1.getRxBytes());
                                        // The app total combines the new mobile sum with the
                                        // stored Wi-Fi figure.
                                        mmObj.setApp_total_data_usage(mmObj.getApp_mobile_data_usage() + mmObj.getApp_wifi_data_usage());
                                    }

                                }
                                stats.close();

                            }
                            uidList.clear();

                        } else {
                            //connected to wifi
                            WifiManager wManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            // Connection info supplies both the SSID and the MAC recorded for a
                            // new hotspot.
                            WifiInfo info = wManager.getConnectionInfo();
                            // process wifi data here
                            /**
                             *get wifi ssid and add data to it
                             */
                            String wifiName = info.getSSID().replace("\"", "");
                            RealmList<WifiHotSpot> wifiHotSpots = mObj.getWifiHotSpotRealmList();
                            RealmQuery<WifiHotSpot> query = wifiHotSpots.where().equalTo("wifi_ssid", wifiName);

                            // Wi-Fi bytes since the last run, measured against the stored total.
                            // For example, stored 20 MB and a reading of 25 MB add 5 MB to this
                            // SSID.
                            long wifiDataDelta = wifiData - mObj.getTotal_wifi_data();
                            if (query.count() == 0) {
                                //if does not have data
                                // create new object
                                WifiHotSpot wifiObj = new WifiHotSpot();
                                wifiObj.setWifi_ssid(wifiName);
                                wifiObj.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                                wifiObj.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                                wifiObj.setWifi_data_consumed(wifiDataDelta);
                                wifiObj.setWifi_mac_address(info.getMacAddress());
                                // The new hotspot entry is added to today's record inside the open
                                // transaction.
                                wifiHotSpots.add(wifiObj);
                            } else {
                                //update the data
                                WifiHotSpot wHotspot = query.findFirst();
                                // The existing hotspot's consumption grows by the delta, and its
                                // timestamp and date are refreshed.
                                wHotspot.setWifi_data_consumed(wHotspot.getWifi_data_consumed() + wifiDataDelta);
                                wHotspot.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                                wHotspot.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                            }

                            RealmList<AppObject> mappList = mObj.getAppObjectRealmList();

                            // Per-app Wi-Fi usage from today's midnight, queried with the device
                            // subscriber id.
                            NetworkStats stats =
                                    networkStatsManager.queryDetails(ConnectivityManager.TYPE_WIFI, subscriberID, startTime,
                                            Calendar.getInstance().getTimeInMillis());
                            ArrayList<Integer> uidList = new ArrayList<>();
                            while (stats.hasNextBucket()) {
                                //each app query here
                                NetworkStats.Bucket bucket1 = new NetworkStats.Bucket();
                                stats.getNextBucket(bucket1);
                                int uid = bucket1.getUid();
                                AppObject mmObj = mappList.where().equalTo("app_uid", uid).findFirst();
                                if (mmObj != null) {

                                    // The first bucket per UID resets that app's Wi-Fi counter
                                    // before summing.
                                    if (!uidList.contains(uid)) {
                                        uidList.add(uid);
                                        mmObj.setApp_wifi_data_usage(0);
                                    }

                                    /**
                                     *update for wifi data
                                     */
                                    mmObj.setApp_wifi_data_usage(mmObj.getApp_wifi_data_usage() + bucket1.getTxBytes() + bucket1.getRxBytes());
                                    // Recomputes the app total from the stored mobile figure and
                                    // the new Wi-Fi sum.
                                    mmObj.setApp_total_data_usage(mmObj.getApp_mobile_data_usage() + mmObj.getApp_wifi_data_usage());
                                }

                            }
                            // Closes the detail stats after the last bucket.
                            stats.close();
                            uidList.clear();
                        }

                        // Stored totals are replaced only by positive readings, after the deltas
                        // have been taken from the old values.
                        if (wifiData > 0) {
                            mObj.setTotal_wifi_data(wifiData);
                        }

                        if (mobileData > 0) {
                            mObj.setTotal_mobile_data(mobileData);
                        }


                        /**
                         *set total day data
                         */
                        mObj.setTotal_data(mObj.getTotal_mobile_data() + mObj.getTotal_wifi_data());
                        // Commits all changes to today's record made in this branch.
                        realm.commitTransaction();
                    }

                } catch (RemoteException e) {
                    // Cancels any open transaction so a failed query leaves the record unchanged.
                    e.printStackTrace();
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }

            }

            /**
             *close realm instance
             */
            if (!realm.isClosed()) {
                // Closes the Realm obtained from RealmInternetManager after either branch,
                // including after a failure.
                realm.close();
            }

            // Tells local listeners that usage figures may have changed; it is sent on every
            // connected run, even when an update failed or no record was found.
            Intent intent = new Intent("update_calls");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        }

    }

}
