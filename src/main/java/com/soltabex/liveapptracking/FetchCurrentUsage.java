/*
 * Reads the app's total mobile and Wifi byte counts from NetworkStats off the main thread, then
 * writes each into its TextView as a two-decimal KB, MB or GB string. doInBackground appends
 * mobile first and Wifi second, and onPostExecute reads them back by index 0 and 1, so the order
 * must stay the same.
 */
package com.soltabex.liveapptracking;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Fetches the app's consumed mobile and Wifi data on a background thread
 * and shows them in the given text views.
 */

@TargetApi(Build.VERSION_CODES.M)
public class FetchCurrentUsage extends AsyncTask<Void, Void, ArrayList<Long>> {

    NetworkStats networkStats;
    TextView mobileDataUsage, wifiDataUsage;
    Context context;
    long usage;
    ArrayList<Long> usageList;

    public FetchCurrentUsage(Context context, NetworkStats networkStats, TextView mobileDataUsage,
                             TextView wifiDataUsage) {
        this.context = context;
        this.networkStats = networkStats;
        this.mobileDataUsage = mobileDataUsage;
        this.wifiDataUsage = wifiDataUsage;
        usageList = new ArrayList<>();
    }

    @Override
    protected ArrayList<Long> doInBackground(Void... voids) {
        // The usage field only holds each value briefly; the list is what carries both results to
        // onPostExecute.
        usage = networkStats.getTotalAppMobileUsage(context);
        usageList.add(usage);

        usage = networkStats.getTotalAppWifiUsage();
        usageList.add(usage);

        return usageList;
    }

    @Override
    protected void onPostExecute(ArrayList<Long> usageList) {
        super.onPostExecute(usageList);

        cancel(true);

        // show the mobile data usage
        mobileDataUsage.setText(showUsageInUnits(usageList.get(0)));

        // show the wifi data usage
        wifiDataUsage.setText(showUsageInUnits(usageList.get(1)));
    }


    // Convert bytes to KB,MB and GB
    public String showUsageInUnits(long usage) {
        String text;
        // Each unit is used only below 100 of it, so the switch to the next unit comes at 100 KB
        // and 100 MB. For example, 204800 bytes is 200 KB and is shown as 0.20 MB, and 52428800
        // bytes is shown as 50.00 MB.
        float kiloByte = usage / 1024f;

        if (kiloByte < 100) {
            text = String.format("%.02f", kiloByte) + " KB";
        } else {
            float megaByte = kiloByte / 1024f;
            if (megaByte < 100) {
                text = String.format("%.02f", megaByte) + " MB";
            } else {
                float gigaByte = megaByte / 1024f;
                text = String.format("%.02f", gigaByte) + " GB";
            }
        }
        return text;
    }

}
