/*
 * Keeps JSON snapshots of network traffic counters in the app-private "internetdata" directory,
 * each file holding one Java-serialized String of JSON text. A single shared instance writes a
 * baseline file named by listFileName on first creation, holding device-wide TrafficStats totals
 * and one entry per launchable app that holds the INTERNET permission. Other methods read snapshot
 * files by name or in bulk, zero the baseline totals, or set an app's installed state in both the
 * baseline and the snapshot file named after today's date. Read failures of every kind come back
 * as an empty JSONObject or JSONArray rather than as exceptions, so callers must check for missing
 * keys.
 */
package com.soltabex.lib.internetData;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.TrafficStats;

import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.lib.utils.SmartLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package-private, so it is reached only through getInstance from within this package.
 */
class AppDataUsageCache {
    /**
     * Set by the first getInstance call; the Context passed then is the one kept for every later
     * file and PackageManager access.
     */
    private static AppDataUsageCache instance;
    /**
     * Name of the baseline snapshot file inside the "internetdata" directory; loadInstalledApps
     * and saveUsageData both use it.
     */
    private final String listFileName = "InstalledAppsList";
    HashMap<String, JSONArray> appWiseCache = new HashMap<>();
    private Context context;
    private SharedPrefManager prefManager;

    /**
     * The baseline is written only when its file is absent, so an existing baseline and any resets
     * or install-state changes in it survive process restarts.
     */
    private AppDataUsageCache(Context context) {
        this.context = context;
        prefManager = new SharedPrefManager(context);

        File installedAppsFile = new File(this.context.getDir("internetdata", Context.MODE_PRIVATE), listFileName);
        // create installed apps list
        if (!installedAppsFile.exists()) {
            saveUsageData(createUsageSnapshot());
        }
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static AppDataUsageCache getInstance(Context context) {
        if (instance == null)
            instance = new AppDataUsageCache(context);

        return instance;
    }

    /**
     * Lists activities that answer MAIN/LAUNCHER and builds one JSON entry per app that holds
     * INTERNET. With currentFlag true, both usage fields get the uid's current cumulative bytes;
     * with false they are zero. The Wi-Fi, 2G/3G/4G and foreground/background fields are always
     * zero here.
     */
    private JSONArray getInstalledApps(Context context, boolean currentFlag) {
        Intent main = new Intent(Intent.ACTION_MAIN, null);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager pm = context.getPackageManager();

        List<ResolveInfo> appList = pm.queryIntentActivities(main, 0);

        JSONArray array = new JSONArray();
        List<String> installedApps = new ArrayList<>();

        for (ResolveInfo info : appList) {
            final ApplicationInfo ai = info.activityInfo.applicationInfo;
            JSONObject obj = new JSONObject();
            String package_name = ai.packageName;

            try {
                obj.put("appPackageName", ai.packageName);
                obj.put("appUid", ai.uid);

                long sent = TrafficStats.getUidTxBytes(ai.uid);
                long received = TrafficStats.getUidRxBytes(ai.uid);

                // TrafficStats returns a negative value when counters are unsupported; clamping
                // keeps sums non-negative, e.g. tx -1 and rx 1500 store 1500.
                sent = sent < 0 ? 0 : sent;
                received = received < 0 ? 0 : received;

                // Apps without the INTERNET permission get no entry at all, not an entry with zero
                // usage.
                if (pm.checkPermission(android.Manifest.permission.INTERNET, ai.packageName) == PackageManager.PERMISSION_GRANTED) {
                    obj.put("appName", ai.loadLabel(pm));
                    obj.put("appInstalledState", true);
                    if (!currentFlag) {
                        obj.put("appMobileDataUsage", 0);
                        obj.put("appOverallDataUsage", 0);
                    } else {
                        obj.put("appMobileDataUsage", (sent + received));
                        obj.put("appOverallDataUsage", (received + sent));
                    }
                    obj.put("appNetworkWifiUsage", 0);
                    obj.put("appNetwork3gUsage", 0);
                    obj.put("appNetwork4gUsage", 0);
                    obj.put("appNetwork2gUsage", 0);
                    obj.put("appNetworkForegroundUsage", 0);
                    obj.put("appNetworkBackgroundUsage", 0);
                    // Records whether a mobile network is connected at snapshot time; it is
                    // rewritten for each qualifying app, with the same result each time.
                    prefManager.setBooleanValue("LAST_SAVED_CONNECTION_IS_MOBILE", SDKUtils.isMobileNetworkConnected(context));
                    // An app with several launcher activities appears several times in appList;
                    // the package list keeps only its first entry, and this app's own package is
                    // left out.
                    if (!installedApps.contains(ai.packageName) && !package_name.equalsIgnoreCase(context.getPackageName())) {
                        installedApps.add(ai.packageName);
                        array.put(obj);
                    }
                }
            } catch (JSONException e) {
            }
        }
        return array;
    }

    /**
     * Always overwrites the baseline file, never a dated snapshot.
     */
    private void saveUsageData(JSONObject usageObject) {
        writeJsonToFile(usageObject, listFileName);
    }

    /**
     * Stores the JSON text as a single serialized String, overwriting any previous content; every
     * reader casts readObject() to String, so this format must stay in step with them. An
     * IOException is only logged, leaving the caller unaware the write failed.
     */
    private void writeJsonToFile(JSONObject jsonObject, String fileName) {
        try {
            File snapshotFile = new File(context.getDir("internetdata", Context.MODE_PRIVATE), fileName);
            try (FileOutputStream fos = new FileOutputStream(snapshotFile);
                 ObjectOutputStream out = new ObjectOutputStream(fos)) {
                out.writeObject(jsonObject.toString());
                out.close();
            }
        } catch (IOException e) {
            SmartLog.e("InternetDataM", "IOException: writeJsonToFile " + fileName + ": " + e);
        }
    }

    /**
     * Builds a snapshot from the device-wide cumulative counters at this moment. Example: tMobile
     * 100 and rMobile 300 give totalMobileData 400. A JSONException anywhere makes the whole
     * result an empty object.
     */
    private JSONObject createUsageSnapshot() {
        JSONObject usageObject;
        try {
            usageObject = new JSONObject();
            usageObject.put("date", "");
            usageObject.put("dateInMillis", Calendar.getInstance().getTimeInMillis());

            JSONObject dataObject = new JSONObject();

            long tTotal = TrafficStats.getTotalTxBytes();
            long rTotal = TrafficStats.getTotalRxBytes();
            long tMobile = TrafficStats.getMobileTxBytes();
            long rMobile = TrafficStats.getMobileRxBytes();

            // Same negative-to-zero clamping as the per-app counters, so unsupported mobile
            // counters read as 0 instead of -1.
            rMobile = rMobile < 0 ? 0 : rMobile;
            tMobile = tMobile < 0 ? 0 : tMobile;
            rTotal = rTotal < 0 ? 0 : rTotal;
            tTotal = tTotal < 0 ? 0 : tTotal;

            dataObject.put("rMobileData", rMobile);
            dataObject.put("tMobileData", tMobile);
            dataObject.put("rTotalData", rTotal);
            dataObject.put("tTotalData", tTotal);

            dataObject.put("totalMobileData", tMobile + rMobile);
            dataObject.put("totalOverallData", rTotal + tTotal);

            dataObject.put("totalMobile2GData", 0);
            dataObject.put("totalMobile3GData", 0);
            dataObject.put("totalMobile4GData", 0);
            dataObject.put("totalOverallDataBackground", 0);
            dataObject.put("totalOverallDataForeground", 0);
            dataObject.put("totalMobileDataBackground", 0);
            dataObject.put("totalMobileDataForeground", 0);

            usageObject.put("data", dataObject);
            // Per-app entries use currentFlag true, so each holds that uid's cumulative bytes at
            // snapshot time.
            usageObject.put("appWiseData", getInstalledApps(context, true));
        } catch (JSONException e) {
            return new JSONObject();
        }
        return usageObject;
    }

    /**
     * Reads from a separate "internetdata_wifi" directory where each file, named
     * "<switchedDate>_wifi", holds a JSON array rather than an object; any failure yields an empty
     * array.
     */
    JSONArray loadWifiData(String switchedDate) {
        JSONArray loaddedJsonObject = new JSONArray();
        File snapshotFile = new File(context.getDir("internetdata_wifi", Context.MODE_PRIVATE), switchedDate + "_wifi");
        try (FileInputStream fis = new FileInputStream(snapshotFile);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            String readFileDataToString = (String) ois.readObject();
            loaddedJsonObject = new JSONArray(readFileDataToString);
        } catch (FileNotFoundException e) {
        } catch (ClassNotFoundException e) {
        } catch (OptionalDataException e) {
        } catch (StreamCorruptedException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        return loaddedJsonObject;
    }

    /**
     * Reads any file written in the same serialized-String format, given its full File; any
     * failure yields an empty object.
     */
    public JSONObject readJsonFile(File file) {
        JSONObject loaddedJsonObject = new JSONObject();
        try (FileInputStream fis = new FileInputStream(file);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            String readFileDataToString = (String) ois.readObject();
            loaddedJsonObject = new JSONObject(readFileDataToString);

        } catch (FileNotFoundException e) {
        } catch (ClassNotFoundException e) {
        } catch (OptionalDataException e) {
        } catch (StreamCorruptedException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        return loaddedJsonObject;
    }

    /**
     * Zeroes totalMobileData, totalOverallData and each app's appOverallDataUsage in the baseline,
     * leaving the raw tx/rx counters and appMobileDataUsage unchanged. A missing key stops the
     * loop part-way, yet the object is still saved. If the baseline could not be read, an empty
     * object is written over it.
     */
    public void resetTotals() {
        JSONObject installedAppsObject = loadInstalledApps();

        try {
            JSONObject dataObject = installedAppsObject.getJSONObject("data");
            dataObject.put("totalMobileData", 0);
            dataObject.put("totalOverallData", 0);

            JSONArray appWiseDataArray = installedAppsObject.getJSONArray("appWiseData");
            for (int i = 0; i < appWiseDataArray.length(); i++) {
                JSONObject dataApp = appWiseDataArray.getJSONObject(i);
                dataApp.put("appOverallDataUsage", 0);
            }
        } catch (JSONException e) {
        }

        saveUsageData(installedAppsObject);
    }

    /**
     * With status true, the app identified by appUid is added or refreshed in both the baseline
     * and today's snapshot. With false, matching entries are only flagged as not installed. Both
     * files are rewritten in either case.
     */
    public void updateAppInstallState(boolean status, int appUid, Context context) {
        String currDate = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis());
        // Today's snapshot is the file named by the formatted current date; an absent or
        // unreadable one loads as an empty object.
        JSONObject todayObject = loadSnapshot(currDate);

        JSONObject installedAppsObject = loadInstalledApps();

        if (status) {
            try {

                JSONArray array = installedAppsObject.getJSONArray("appWiseData");
                // A NameNotFoundException from the lookup skips every update below, but both files
                // are still rewritten after the catch.
                String appPackageName = context.getPackageManager().getNameForUid(appUid);
                String applicationName = (String) context.getPackageManager().getApplicationLabel(context.getPackageManager()
                        .getApplicationInfo(appPackageName, PackageManager.GET_META_DATA));

                if (context.getPackageManager().checkPermission(android.Manifest.permission.INTERNET, appPackageName) == PackageManager.PERMISSION_GRANTED) {
                    boolean appFound = false;
                    // The baseline entry takes the app's current cumulative bytes, e.g. tx 200 and
                    // rx 800 put 1000 into both usage fields.
                    long tx = TrafficStats.getUidTxBytes(appUid);
                    long rx = TrafficStats.getUidRxBytes(appUid);

                    tx = tx < 0 ? 0 : tx;
                    rx = rx < 0 ? 0 : rx;

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.getJSONObject(i);
                        if (jsonObj.getString("appPackageName").equalsIgnoreCase(appPackageName)) {
                            jsonObj.put("appInstalledState", status);
                            jsonObj.put("appMobileDataUsage", (tx + rx));
                            jsonObj.put("appOverallDataUsage", (tx + rx));
                            jsonObj.put("appUid", appUid);

                            appFound = true;
                            break;
                        }
                    }
                    // Entries added here lack the network breakdown fields that getInstalledApps
                    // sets, so readers must tolerate their absence.
                    if (!appFound) {
                        JSONObject obj = new JSONObject();
                        obj.put("appPackageName", appPackageName);
                        obj.put("appUid", appUid);
                        obj.put("appName", applicationName);
                        obj.put("appInstalledState", status);
                        obj.put("appMobileDataUsage", (tx + rx));
                        obj.put("appOverallDataUsage", (rx + tx));
                        array.put(obj);
                    }
                }


                // If today's snapshot was empty, this throws and today's list is left unchanged;
                // the empty object is then written to the dated file.
                JSONArray todayArray = todayObject.getJSONArray("appWiseData");

                if (context.getPackageManager().checkPermission(android.Manifest.permission.INTERNET, appPackageName) == PackageManager.PERMISSION_GRANTED) {
                    boolean appFound = false;
                    // Today's entry only gets its installed flag, and a new one starts at zero
                    // usage, unlike the baseline entry above.
                    for (int i = 0; i < todayArray.length(); i++) {
                        JSONObject jsonObj = todayArray.getJSONObject(i);
                        if (jsonObj.getString("appPackageName").equalsIgnoreCase(appPackageName)) {
                            jsonObj.put("appInstalledState", status);
                            appFound = true;
                            break;
                        }
                    }
                    if (!appFound) {
                        JSONObject obj = new JSONObject();
                        obj.put("appPackageName", appPackageName);
                        obj.put("appUid", appUid);
                        obj.put("appName", applicationName);
                        obj.put("appInstalledState", status);
                        obj.put("appMobileDataUsage", 0);
                        obj.put("appOverallDataUsage", 0);
                        todayArray.put(obj);
                    }
                }
            } catch (JSONException
                    | PackageManager.NameNotFoundException e) {
            }

            writeJsonToFile(todayObject, currDate);
            saveUsageData(installedAppsObject);
        } else {
            // Removal matches by uid rather than package name and flags every entry with that uid,
            // not only the first.
            try {
                JSONArray array = installedAppsObject.getJSONArray("appWiseData");
                for (int i = 0; i < array.length(); i++) {
                    // The per-entry try lets one malformed baseline entry be skipped without
                    // stopping the loop; the loop over today's entries has no such guard, so a bad
                    // entry there ends it.
                    try {
                        JSONObject appObj = array.getJSONObject(i);
                        if (appObj.getInt("appUid") == appUid) {
                            appObj.put("appInstalledState", status);
                        }
                    } catch (JSONException e) {
                    }
                }

                array = todayObject.getJSONArray("appWiseData");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject appObj = array.getJSONObject(i);
                    if (appObj.getInt("appUid") == appUid) {
                        appObj.put("appInstalledState", status);
                    }
                }
            } catch (JSONException e) {
            }
            writeJsonToFile(todayObject, currDate);
            saveUsageData(installedAppsObject);
        }
    }

    /**
     * Returns the baseline snapshot, or an empty object when the file is absent or unreadable.
     */
    public JSONObject loadInstalledApps() {
        return loadSnapshot(listFileName);
    }

    /**
     * Checks only the "internetdata" directory, so Wi-Fi files in "internetdata_wifi" never count.
     */
    boolean fileExists(String fname) {
        File dir = new File(context.getDir("internetdata", Context.MODE_PRIVATE), fname);
        return dir.exists();
    }

    /**
     * Reads every file in the directory, the baseline included, and keeps only objects whose
     * "date" value is non-blank after trimming.
     */
    JSONArray readAllSnapshots() {
        JSONArray array = new JSONArray();
        File dir = new File(context.getDir("internetdata", Context.MODE_PRIVATE), "");
        File[] list = dir.listFiles();
        for (int i = 0; i < list.length; i++) {
            JSONObject obj = readJsonFile(list[i]);

            try {
                if (obj.length() > 0 && obj.getString("date").trim().length() > 0) {
                    array.put(obj);
                }
            } catch (JSONException e) {
            }
        }
        return array;
    }

    /**
     * A missing file is checked before opening, so the common absent case returns an empty object
     * without going through an exception.
     */
    JSONObject loadSnapshot(String fileName) {
        JSONObject loaddedJsonObject = new JSONObject();
        File snapshotFile = new File(context.getDir("internetdata", Context.MODE_PRIVATE), fileName);
        try {
            if (snapshotFile.exists()) {
                try (FileInputStream fis = new FileInputStream(snapshotFile);
                     ObjectInputStream ois = new ObjectInputStream(fis)) {
                    String readFileDataToString = (String) ois.readObject();
                    loaddedJsonObject = new JSONObject(readFileDataToString);
                }
            }
        } catch (FileNotFoundException e) {
        } catch (ClassNotFoundException e) {
        } catch (OptionalDataException e) {
        } catch (StreamCorruptedException e) {
        } catch (IOException e) {
        } catch (JSONException e) {
        }
        return loaddedJsonObject;
    }

}
