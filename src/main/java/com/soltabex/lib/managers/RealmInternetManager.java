/*
 * Records per-day network data usage in a Realm database by turning the cumulative byte counters
 * from TrafficStats into deltas. A single record whose file_name is "temp_object" holds the
 * counter readings from the previous update, both device-wide and per app uid. Each call to
 * updateMainAppsMobileDataTableForTotalData subtracts those readings from the current counters and
 * adds the difference to today's record, split by mobile generation or Wi-Fi hotspot. It then
 * stores the current readings back into the temp record as the next baseline. The day and week
 * time helpers build the millisecond ranges used by the queries, and getRealm opens the database
 * that every caller must close.
 */
package com.soltabex.lib.managers;

import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmInternetManager {

    /**
     * Used by getRealm to build the database configuration and by the app-list builder; it is set
     * once in the constructor and never replaced.
     */
    private Context mContext;

    /**
     * Private, so instances come only from getInstance.
     */
    private RealmInternetManager(Context ctx) {
        mContext = ctx;
    }

    /**
     * Builds one AppObject per launchable package that holds the INTERNET permission, leaving out
     * this app's own package. With isMobileUsage true, each entry stores the uid's current rx+tx
     * counter as the baseline for the temp record. With false, every counter is zero, giving a
     * fresh day record.
     */
    private RealmList<AppObject> getApplicationPackageNameWithLauncher(
            Context ctx, boolean isMobileUsage) {

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Only activities answering MAIN/LAUNCHER are returned, so packages with no launcher entry
        // never appear in either list.
        List<ResolveInfo> pInfos = ctx.getPackageManager()
                .queryIntentActivities(intent, 0);

        RealmList<AppObject> mAppsInstalled = new RealmList<>();
        ArrayList<String> addedPackage = new ArrayList<>();

        // One package can expose several launcher activities, so the same package may come up more
        // than once; the addedPackage check below keeps only the first.
        for (ResolveInfo info : pInfos) {
            ApplicationInfo aInfo = info.activityInfo.applicationInfo;
            AppObject mApp = new AppObject();
            mApp.setApp_package_name(aInfo.packageName);
            mApp.setApp_uid(aInfo.uid);
            // The date string must have the same format that the update method uses when it
            // matches today's record.
            mApp.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
            mApp.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
            mApp.setTempObject(isMobileUsage);
            long appTx = TrafficStats.getUidTxBytes(aInfo.uid);
            long appRx = TrafficStats.getUidRxBytes(aInfo.uid);

            // TrafficStats returns a negative value when per-uid counters are unavailable;
            // clamping to zero keeps later subtractions from adding to usage.
            if (appTx < 0) {
                appTx = 0;
            }
            if (appRx < 0) {
                appRx = 0;
            }

            if (ctx.getPackageManager().checkPermission(
                    "android.permission.INTERNET", aInfo.packageName) == PackageManager.PERMISSION_GRANTED) {
                mApp.setApp_name(aInfo.loadLabel(
                        ctx.getPackageManager()).toString());
                mApp.setInstalled(true);
                if (!isMobileUsage) {
                    mApp.setApp_mobile_data_usage(0);
                    mApp.setApp_total_data_usage(0);
                } else {
                    // For the temp record these fields hold the raw counter reading at capture
                    // time, not usage; later deltas are measured against app_total_data_usage.
                    mApp.setApp_mobile_data_usage(appTx + appRx);
                    mApp.setApp_total_data_usage(appTx + appRx);
                }
                mApp.setApp_wifi_data_usage(0);

                mApp.setApp_2g_usage(0);
                mApp.setApp_3g_usage(0);
                mApp.setApp_4g_usage(0);
                mApp.setApp_5g_usage(0);
                mApp.setApp_6g_usage(0);

                // Dedup runs on package name only. For example, two launcher activities from one
                // package yield one AppObject, and the later duplicate is dropped.
                if (!addedPackage.contains(aInfo.packageName) &&
                        !mApp.getApp_package_name().equalsIgnoreCase(ctx.getPackageName())) {
                    addedPackage.add(aInfo.packageName);
                    mAppsInstalled.add(mApp);
                }

            }
        }
        return mAppsInstalled;

    }


    /**
     * Returns a new instance on every call; nothing is cached, so instances share no state except
     * through the database.
     */
    public static RealmInternetManager getInstance(Context ctx) {
        return new RealmInternetManager(ctx);
    }

    /**
     * Creates and stores today's record, all totals zero and an empty hotspot list. It opens and
     * commits its own transaction, so it must be called while no transaction is open on realmObj.
     * It returns the managed copy, so later edits made inside a transaction are saved.
     */
    public InternetDataObject createNewRealmDayObject(Realm realmObj) {
        InternetDataObject dayObject = new InternetDataObject();

        // The same string goes into date and file_name; the update method finds today's record by
        // comparing file_name with this format.
        String date = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis());

        dayObject.setDate(date);
        dayObject.setFile_name(date);
        dayObject.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
        dayObject.setMobile_data_received(0);
        dayObject.setMobile_data_transferred(0);
        dayObject.setTotal_mobile_data(0);
        dayObject.setWifi_data_received(0);
        dayObject.setWifi_data_transferred(0);
        dayObject.setTotal_wifi_data(0);
        dayObject.setTotal_data(0);
        dayObject.setTotal_data_received(0);
        dayObject.setTotal_data_transferred(0);
        dayObject.setAppObjectRealmList(getApplicationPackageNameWithLauncher(mContext, false));
        dayObject.setWifiHotSpotRealmList(new RealmList<WifiHotSpot>());
        realmObj.beginTransaction();
        dayObject = realmObj.copyToRealm(dayObject);
        realmObj.commitTransaction();

        return dayObject;

    }

    /**
     * Stores a snapshot of the device-wide counters and per-app counters as the baseline record,
     * marked by file_name "temp_object". It commits its own transaction and returns the managed
     * copy, so the update method can move the baseline forward in later transactions.
     */
    public InternetDataObject createTempObject(Context ctx, Realm realmObj) {

        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo();

        InternetDataObject dayObject = new InternetDataObject();

        String date = "temp_object";

        dayObject.setDate(date);
        dayObject.setFile_name(date);
        dayObject.setDate_in_millis(Calendar.getInstance().getTimeInMillis());

        long totalDataTransferred = TrafficStats.getTotalTxBytes();
        long totalDataReceived = TrafficStats.getTotalRxBytes();

        long mobileDataTransferred = TrafficStats.getMobileTxBytes();
        long mobileDataReceived = TrafficStats.getMobileRxBytes();

        // Unavailable counters are negative; each is clamped so a missing value cannot lower the
        // baseline below zero.
        if (totalDataReceived < 0) {
            totalDataReceived = 0;
        }

        if (totalDataTransferred < 0) {
            totalDataTransferred = 0;
        }

        if (mobileDataReceived < 0) {
            mobileDataReceived = 0;
        }

        if (mobileDataTransferred < 0) {
            mobileDataTransferred = 0;
        }

        dayObject.setMobile_data_received(mobileDataReceived);
        dayObject.setMobile_data_transferred(mobileDataTransferred);

        dayObject.setTotal_data_received(totalDataReceived);
        dayObject.setTotal_data_transferred(totalDataTransferred);

        // The totals are stored as raw counter readings; the update method later subtracts
        // total_data from fresh readings to get the bytes used since this snapshot.
        dayObject.setTotal_mobile_data(mobileDataTransferred + mobileDataReceived);
        dayObject.setTotal_data(totalDataReceived + totalDataTransferred);

        dayObject.setAppObjectRealmList(getApplicationPackageNameWithLauncher(mContext, true));

        realmObj.beginTransaction();
        dayObject = realmObj.copyToRealm(dayObject);
        realmObj.commitTransaction();


        return dayObject;
    }

    /**
     * Builds the same baseline record as createTempObject. It returns the object it built, not the
     * copy returned by copyToRealm, so the returned instance is not managed by Realm and edits to
     * it are not stored.
     */
    public InternetDataObject createTempObjectM(Context ctx, Realm realmObj) {

        WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.getConnectionInfo();

        InternetDataObject dayObject = new InternetDataObject();

        String date = "temp_object";

        dayObject.setDate(date);
        dayObject.setFile_name(date);
        dayObject.setDate_in_millis(Calendar.getInstance().getTimeInMillis());

        long totalDataTransferred = TrafficStats.getTotalTxBytes();
        long totalDataReceived = TrafficStats.getTotalRxBytes();

        long mobileDataTransferred = TrafficStats.getMobileTxBytes();
        long mobileDataReceived = TrafficStats.getMobileRxBytes();

        if (totalDataReceived < 0) {
            totalDataReceived = 0;
        }

        if (totalDataTransferred < 0) {
            totalDataTransferred = 0;
        }

        if (mobileDataReceived < 0) {
            mobileDataReceived = 0;
        }

        if (mobileDataTransferred < 0) {
            mobileDataTransferred = 0;
        }

        dayObject.setMobile_data_received(mobileDataReceived);
        dayObject.setMobile_data_transferred(mobileDataTransferred);

        dayObject.setTotal_data_received(totalDataReceived);
        dayObject.setTotal_data_transferred(totalDataTransferred);

        dayObject.setTotal_mobile_data(mobileDataTransferred + mobileDataReceived);
        dayObject.setTotal_data(totalDataReceived + totalDataTransferred);

        dayObject.setAppObjectRealmList(getApplicationPackageNameWithLauncher(mContext, true));

        realmObj.beginTransaction();
        realmObj.copyToRealm(dayObject);
        realmObj.commitTransaction();


        return dayObject;
    }

    /**
     * Returns the lowest date_in_millis among day records, ignoring the temp record. The update
     * method rewrites date_in_millis on each pass, so the value reflects a record's latest update
     * rather than its creation.
     */
    public long getDataCalculationStartDate() {

        Realm realm = getRealm();
        try {
            // On an empty result first() throws, and the catch returns the current time instead;
            // both paths close the realm they opened.
            InternetDataObject mObject = realm.where(InternetDataObject.class).notEqualTo("file_name", "temp_object")
                    .findAllSorted("date_in_millis", Sort.ASCENDING)
                    .first();

            long date = mObject.getDate_in_millis();
            realm.close();
            return date;

        } catch (Exception ex) {
            realm.close();
            return Calendar.getInstance().getTimeInMillis();
        }


    }


    /**
     * Counts every InternetDataObject, including the temp record when it exists.
     */
    public int getDataDayCount() {
        Realm realm = getRealm();
        int count = realm.where(InternetDataObject.class)
                .findAll()
                .size();
        realm.close();
        return count;
    }


    /**
     * Returns 23:59:59.999 of the current day in the default time zone.
     */
    public long getEndTimeOfToday() {

        Calendar c = Calendar.getInstance();

        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);

        return c.getTimeInMillis();

    }

    /**
     * Returns midnight of the day that lies beforeToday-1 days back. For example, 1 gives today's
     * midnight, 3 gives midnight two days ago, and 0 moves forward to tomorrow's midnight.
     */
    public long getStartTimeOfToday(int beforeToday) {
        Calendar c = Calendar.getInstance();
        long millis = c.getTimeInMillis();

        // Days are subtracted as fixed 86,400,000 ms blocks before the clock fields are reset to
        // midnight.
        millis = millis - ((beforeToday - 1) * 24 * 60 * 60 * 1000L);

        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);


        return c.getTimeInMillis();
    }


    /**
     * Start of a rolling seven-day window counted back from today, not a calendar week. With
     * beforeWeek 0, it goes back 6 days; with 1, it goes back 13 days, in each case to midnight.
     */
    public long getStartTimeOfWeek(int beforeWeek) {

        Calendar c = Calendar.getInstance();
        long millis = c.getTimeInMillis();

        millis = millis - (((beforeWeek + 1) * 7 - 1) * 24 * 60 * 60 * 1000L);

        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);

        return c.getTimeInMillis();

    }

    /**
     * End of the same window: beforeWeek 0 gives today at 23:59:59.999 and 1 gives the end of the
     * day seven days ago. Paired with getStartTimeOfWeek, each window covers exactly seven
     * calendar days with no gap or overlap.
     */
    public long getEndTimeOfWeek(int beforeWeek) {

        Calendar c = Calendar.getInstance();
        long millis = c.getTimeInMillis();

        millis = millis - (beforeWeek * 7 * 24 * 60 * 60 * 1000L);

        c.setTimeInMillis(millis);

        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTimeInMillis();
    }

    /**
     * Matches day records by their date string and leaves out the baseline record, which also
     * carries "temp_object" in date.
     */
    public RealmResults<InternetDataObject> getInternetDataObject(Realm realm, String date) {

        return realm.where(InternetDataObject.class)
                .equalTo("date", date)
                .notEqualTo("file_name", "temp_object")
                .findAll();

    }

    /**
     * Both bounds are inclusive. Because date_in_millis is the time of the latest update, a record
     * falls in a window according to when it was last updated.
     */
    public RealmResults<InternetDataObject> getInternetDataObjectsWeekly(Realm realm, int weekDiff) {

        long startTime = getStartTimeOfWeek(weekDiff);

        long endTime = getEndTimeOfWeek(weekDiff);

        return realm.where(InternetDataObject.class)
                .greaterThanOrEqualTo("date_in_millis", startTime)
                .lessThanOrEqualTo("date_in_millis", endTime)
                .notEqualTo("file_name", "temp_object")
                .findAll();
    }

    /**
     * Opens a new Realm instance on the internet database config on each call; the caller owns it
     * and must close it.
     */
    public Realm getRealm() {
        RealmConfiguration configuration = RConfig.getConfig(mContext, RConfig.RConfigs.INTERNET_DB);
        return Realm.getInstance(configuration);
    }

    /**
     * Adds the bytes used since the previous call to today's record and moves the baseline
     * forward. For example, a stored total_data of 1,000,000 and a current rx+tx of 1,500,000 add
     * 500,000 bytes to today. The isMobileUsage flag decides whether the bytes count as mobile or
     * Wi-Fi.
     */
    @SuppressWarnings("deprecation")
    public void updateMainAppsMobileDataTableForTotalData(Context ctx, Realm realmObj,
                                                          final boolean isMobileUsage) {

        // With no connection the method returns before reading counters, and the baselines stay as
        // they are; the bytes in between are counted by the next connected call.
        if (!SDKUtils.isNetworkConnected(ctx.getApplicationContext())) {
            return;
        }

        RealmResults<InternetDataObject> tempObjectModel = realmObj.where(InternetDataObject.class)
                .equalTo("file_name", "temp_object")
                .findAll();
        InternetDataObject mTempObjectModel;

        // Both lookups may create records, and those helpers commit their own transactions, so
        // they must run before the beginTransaction below; Realm rejects a transaction opened
        // inside another.
        if (tempObjectModel.size() == 0) {
            mTempObjectModel = createTempObject(ctx, realmObj);
        } else {
            mTempObjectModel = tempObjectModel.get(0);
        }

        RealmResults<InternetDataObject> allModels = realmObj.where(InternetDataObject.class)
                .equalTo("file_name", DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()))
                .findAll();
        InternetDataObject mCurrentdayModel;

        if (allModels.size() == 0) {
            mCurrentdayModel = createNewRealmDayObject(realmObj);
        } else {
            mCurrentdayModel = allModels.get(0);
        }


        RealmList<AppObject> mAppsInstalled = mCurrentdayModel.getAppObjectRealmList();
        RealmList<AppObject> tempModel = mTempObjectModel.getAppObjectRealmList();

        // Everything from here to the final commit, including the per-app loop, is written as one
        // transaction.
        realmObj.beginTransaction();


        //-------------Update App total data--------------

        long totalDataReceived = TrafficStats.getTotalRxBytes();
        long totalDataTransferred = TrafficStats.getTotalTxBytes();

        if (totalDataReceived < 0) {
            totalDataReceived = 0;
        }

        if (totalDataTransferred < 0) {
            totalDataTransferred = 0;
        }


        //update total data
        long totalData = (totalDataReceived + totalDataTransferred - mTempObjectModel.getTotal_data());
        if (totalData < 0) {
            totalData = 0;
        }

        if (isMobileUsage) {

            SharedPrefManager preference = new SharedPrefManager(ctx);

            //save current network connection
            if (preference.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION").trim().length() == 0) {
                final ConnectivityManager connectivityManager = SDKUtils.getConnectivityManager(ctx);
                if (connectivityManager != null) {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null) {
                        String type = SDKUtils.getNetworkName(activeNetwork.getSubtype());
                        preference.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", type);
                    }
                }
            }

            String prevConnection = preference.getStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION");

            //update total 2g,3g,4g
            if (prevConnection.equalsIgnoreCase("2G")) {
                mCurrentdayModel.setTotal_2g_data(mCurrentdayModel.getTotal_2g_data() + totalData);
            } else if (prevConnection.equalsIgnoreCase("3G")) {
                mCurrentdayModel.setTotal_3g_data(mCurrentdayModel.getTotal_3g_data() + totalData);
            } else if (prevConnection.equalsIgnoreCase("4G")) {
                mCurrentdayModel.setTotal_4g_data(mCurrentdayModel.getTotal_4g_data() + totalData);
            }

            final ConnectivityManager connectivityManager = SDKUtils.getConnectivityManager(ctx);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    String type = SDKUtils.getNetworkName(activeNetwork.getSubtype());

                    // The stored type is switched to the current network only after the delta is
                    // booked, so the next interval goes to the new type.
                    if (!prevConnection.equalsIgnoreCase(type)) {
                        preference.setStringValue("SHARED_PREFERENCE_CURRENT_MOBILE_CONNECTION", type);
                    }
                }
            }


            mCurrentdayModel.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
            mCurrentdayModel.setTotal_mobile_data(mCurrentdayModel.getTotal_mobile_data() + totalData);
            // The mobile baseline field receives the combined rx+tx of all interfaces, not the
            // mobile-only counters.
            mTempObjectModel.setTotal_mobile_data(totalDataTransferred + totalDataReceived);

        } else {

            if (SDKUtils.isWifiNetworkConnected(ctx)) {

                WifiManager wifiManager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                mCurrentdayModel.setTotal_wifi_data(mCurrentdayModel.getTotal_wifi_data() + totalData);

                String hotSpotSsid = wifiInfo.getSSID();
                // getSSID reports the name wrapped in double quotes, which are removed so names
                // match stored hotspot entries.
                hotSpotSsid = hotSpotSsid.replace("\"", "");

                mCurrentdayModel.setDate_in_millis(Calendar.getInstance().getTimeInMillis());

                RealmList<WifiHotSpot> hotSpots = mCurrentdayModel.getWifiHotSpotRealmList();

                // Hotspots are matched by SSID within today's list only. A first sighting creates
                // an entry seeded with this delta; later ones add to wifi_data_consumed.
                RealmQuery<WifiHotSpot> hotSpotQuery = hotSpots.where().equalTo("wifi_ssid", hotSpotSsid);
                if (hotSpotQuery.count() == 0) {
                    WifiHotSpot newHotspot = new WifiHotSpot();
                    newHotspot.setWifi_ssid(hotSpotSsid);
                    newHotspot.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                    newHotspot.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                    newHotspot.setWifi_data_consumed(totalData);
                    newHotspot.setWifi_mac_address(wifiInfo.getMacAddress());
                    hotSpots.add(newHotspot);
                } else {
                    WifiHotSpot spotUpdate = hotSpotQuery.findFirst();
                    spotUpdate.setWifi_data_consumed(spotUpdate.getWifi_data_consumed() + totalData);
                }

            } else {
                /**
                 * no wifi connected now: the data is attributed to the last known wifi hotspot
                 */
                SharedPrefManager preference = new SharedPrefManager(ctx);
                // Without a live Wi-Fi connection, the bytes are booked under the SSID and MAC
                // saved in preferences by code outside this class.
                String lastwifiConnection = preference.getStringValue("SHARED_PREFERENCE_LAST_WIFI_CONNECTION");
                String lastwifiMac = preference.getStringValue("SHARED_PREFERENCE_LAST_WIFI_MAC_ADD");


                mCurrentdayModel.setTotal_wifi_data(mCurrentdayModel.getTotal_wifi_data() + totalData);


                RealmList<WifiHotSpot> hotSpots = mCurrentdayModel.getWifiHotSpotRealmList();

                RealmQuery<WifiHotSpot> hotSpotQuery = hotSpots.where().equalTo("wifi_ssid", lastwifiConnection);
                if (hotSpotQuery.count() == 0) {
                    WifiHotSpot newHotspot = new WifiHotSpot();
                    newHotspot.setWifi_ssid(lastwifiConnection);
                    newHotspot.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                    newHotspot.setDate(DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis()));
                    newHotspot.setWifi_data_consumed(totalData);
                    newHotspot.setWifi_mac_address(lastwifiMac);
                    hotSpots.add(newHotspot);
                } else {
                    WifiHotSpot spotUpdate = hotSpotQuery.findFirst();
                    spotUpdate.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                    spotUpdate.setWifi_data_consumed(spotUpdate.getWifi_data_consumed() + totalData);
                }

            }
        }
        //update total data

        if (totalData >= 0) {
            mCurrentdayModel.setTotal_data(mCurrentdayModel.getTotal_data() + totalData);
            mTempObjectModel.setTotal_data(totalDataTransferred + totalDataReceived);
        }


        //-------------update individual app data model--------


        try {


            // Iterates the baseline app list, not today's list. A package that is in today's
            // record but not in the baseline is never updated, and baseline apps missing from
            // today's record keep their old reading.
            for (AppObject mstrTemp : tempModel) {

                int uid = mstrTemp.getApp_uid();

                long appReceived = TrafficStats.getUidRxBytes(uid);
                long appTransferred = TrafficStats.getUidTxBytes(uid);

                if (appReceived < 0) {
                    appReceived = 0;
                }

                if (appTransferred < 0) {
                    appTransferred = 0;
                }

                // Same delta scheme per uid. For example, a stored reading of 20,000 and a current
                // rx+tx of 26,000 add 6,000 bytes; a lower current reading adds 0.
                long appTotal = ((appReceived + appTransferred) -
                        mstrTemp.getApp_total_data_usage());


                if (appTotal < 0) {
                    appTotal = 0;
                }

                // Today's entry is found by package name, while counters are read by uid.
                AppObject mTempModelObj = mAppsInstalled.where().
                        equalTo("app_package_name", mstrTemp.getApp_package_name()).findFirst();

                if (mTempModelObj != null) {

                    if (isMobileUsage) {

                        mTempModelObj.setApp_mobile_data_usage(mTempModelObj.getApp_mobile_data_usage() + appTotal);

                    } else {
                        mTempModelObj.setApp_wifi_data_usage(mTempModelObj.getApp_wifi_data_usage() + appTotal);
                    }

                    mTempModelObj.setDate_in_millis(Calendar.getInstance().getTimeInMillis());
                    mTempModelObj.setApp_total_data_usage(mTempModelObj.getApp_total_data_usage() + appTotal);
                    // The per-app baseline moves forward only when today's record has a matching
                    // package.
                    mstrTemp.setApp_total_data_usage(appTransferred + appReceived);


                }


            }
        } catch (Exception ex) {


        }

        //-------------update individual app data model--------

        realmObj.commitTransaction();

    }

    /**
     * Walks a NetworkStats query result bucket by bucket and sums rx+tx bytes per package name,
     * plus a grand total across all buckets.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void updateMainAppsMobileDataTableForTotalDataMarshmallow(Context ctx,
                                                                     final boolean isMobileUsage, NetworkStats networkStats) {

        // A single Bucket is reused; getNextBucket overwrites its fields on each loop pass.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();

        final Map<String, Long> networkUsageData = new HashMap<>();

        long totalDataUsage = 0;
        while (networkStats.getNextBucket(bucket)) {

            long receivedBytes = bucket.getRxBytes();

            long totalBytes = bucket.getTxBytes() + receivedBytes;

            // getNameForUid can return null for uids with no package; TextUtils.isEmpty treats
            // null as empty, so those buckets skip the map but still count in totalDataUsage.
            final String packageName = ctx.getPackageManager().getNameForUid(bucket.getUid());

            if (!TextUtils.isEmpty(packageName)) {
                // Several buckets can share a uid, so bytes are accumulated, not replaced. For
                // example, buckets of 300 and 700 for one package give 1,000.
                if (networkUsageData.containsKey(packageName)) {
                    networkUsageData.put(packageName, networkUsageData.get(packageName) + totalBytes);
                } else {
                    networkUsageData.put(packageName, totalBytes);
                }
            }

            totalDataUsage += totalBytes;

        }

    }

}
