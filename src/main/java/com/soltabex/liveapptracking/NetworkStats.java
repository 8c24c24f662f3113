/*
 * Totals the bytes one app UID has sent and received since local midnight today, on mobile data
 * and on Wi-Fi, using NetworkStatsManager. There are two ways to get the figure: the getApp*
 * methods ask the system for buckets of that UID only, while the getTotalApp* methods ask for a
 * device-wide summary and keep the buckets whose UID matches. The mobile methods repeat the query
 * for each subscriber ID from SDKUtils and add the results together. All four methods read the
 * shared packageUid and catch their own exceptions, so a failed query gives a smaller total or 0
 * rather than an error.
 */
package com.soltabex.liveapptracking;

import android.annotation.TargetApi;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.soltabex.lib.utils.SDKUtils;

import java.util.Calendar;

public class NetworkStats {

    NetworkStatsManager networkStatsManager;
    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays 0, so
     * every query targets UID 0.
     */
    int packageUid;

    public NetworkStats(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    public NetworkStats(NetworkStatsManager networkStatsManager, int packageUid){
        this.networkStatsManager = networkStatsManager;
        this.packageUid = packageUid;
    }

    /**
     * Returns the start of today in the default time zone. For example, a call at 14:30 returns
     * 00:00:00.000 of the same day, so each total covers today so far.
     */
    private long getStartingDateInMills() {
        // Get today's starting point in milliseconds
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Only the mobile type asks TelephonyManager for a subscriber ID; any other network type gets
     * an empty string.
     */
    private String getSubscriberId(Context context, int networkType) {
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        }
        return "";
    }

    @TargetApi(23)
    public long getAppMobileUsage(Context context){

        //RxBytes and TxBytes for mobile data usage.
        android.app.usage.NetworkStats.Bucket bucket;
        // The return sits outside the try block, so if a query throws partway through, the bytes
        // already summed for earlier subscribers are still returned.
        long mobile_usage = 0;
        try {
            for (String strSubscriberId : SDKUtils.getSubscriberIds(context)) {
                // The result holds only the buckets for packageUid, from midnight to the moment of
                // the call.
                android.app.usage.NetworkStats networkStatsMobile = networkStatsManager.queryDetailsForUid(
                        ConnectivityManager.TYPE_MOBILE,
                        strSubscriberId,
                        getStartingDateInMills(),
                        Calendar.getInstance().getTimeInMillis(), packageUid);

                while (networkStatsMobile.hasNextBucket()) {
                    // Each bucket is a fresh object that getNextBucket fills in.
                    bucket = new android.app.usage.NetworkStats.Bucket();
                    networkStatsMobile.getNextBucket(bucket);
                    // Upload and download are counted together.
                    mobile_usage += bucket.getTxBytes() + bucket.getRxBytes();
                }
                // The stats object holds system resources, so it is closed once each subscriber's
                // buckets are read.
                networkStatsMobile.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return  mobile_usage;
    }
    @TargetApi(23)
    public long getAppWifiUsage(){
        try {

            // Wi-Fi is not split by subscriber, so a single query with a fixed subscriber string
            // covers it.
            android.app.usage.NetworkStats networkStatsWifi = networkStatsManager.queryDetailsForUid(
                    ConnectivityManager.TYPE_WIFI,
                    "0",
                    getStartingDateInMills(),
                    Calendar.getInstance().getTimeInMillis(), packageUid);
            android.app.usage.NetworkStats.Bucket bucket;
            long wifiBytes = 0;
            while (networkStatsWifi.hasNextBucket()) {
                bucket = new android.app.usage.NetworkStats.Bucket();
                networkStatsWifi.getNextBucket(bucket);
                wifiBytes += bucket.getTxBytes() + bucket.getRxBytes();
            }
            networkStatsWifi.close();
            return  wifiBytes;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Unlike the mobile method, any exception here yields 0 instead of a partial sum.
        return 0;
    }

    @TargetApi(23)
    public long getTotalAppMobileUsage(Context context){

        long mobile_usage = 0;
        try {

            for (String strSubscriberId : SDKUtils.getSubscriberIds(context)) {
                android.app.usage.NetworkStats.Bucket bucket;
                // querySummary returns buckets for every UID, so the loop below must filter them.
                android.app.usage.NetworkStats networkStatsMobile = networkStatsManager.querySummary(ConnectivityManager.TYPE_MOBILE,
                        strSubscriberId, getStartingDateInMills(), Calendar.getInstance().getTimeInMillis());
                while (networkStatsMobile.hasNextBucket()) {
                    bucket = new android.app.usage.NetworkStats.Bucket();
                    networkStatsMobile.getNextBucket(bucket);
                    int uid = 0;
                    uid = bucket.getUid();
                    // For example, with packageUid 10123, a bucket whose UID is 10123 is added and
                    // a bucket whose UID is 10050 is skipped.
                    if(packageUid == uid) {
                        mobile_usage += bucket.getTxBytes() + bucket.getRxBytes();
                    }
                }
                networkStatsMobile.close();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return  mobile_usage;

    }

    @TargetApi(23)
    public long getTotalAppWifiUsage(){
        try {
            // This is a device-wide summary for Wi-Fi; only buckets that match packageUid are
            // summed below.
            android.app.usage.NetworkStats networkStatsWifi = networkStatsManager.querySummary(ConnectivityManager.TYPE_WIFI,
                    "0", getStartingDateInMills(), Calendar.getInstance().getTimeInMillis());


            android.app.usage.NetworkStats.Bucket bucket;
            long wifiBytes =0;

            while (networkStatsWifi.hasNextBucket()) {
                bucket = new android.app.usage.NetworkStats.Bucket();
                networkStatsWifi.getNextBucket(bucket);
                int uid = bucket.getUid();
                if(packageUid == uid) {
                    wifiBytes += bucket.getTxBytes() + bucket.getRxBytes();
                }
            }
            networkStatsWifi.close();
            return  wifiBytes;
        }catch (Exception e){e.printStackTrace();}
        return  0;
    }
}
