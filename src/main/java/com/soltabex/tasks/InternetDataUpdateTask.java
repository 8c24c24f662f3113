/*
 * Imports daily internet-usage records, read as a JSON array from InternetDataUsageUtil, into the
 * Realm store and skips any day whose date string already has a stored record. Callers can first
 * ask needsToUpdate, which only compares the count of source entries with the count of stored
 * records. They then call updateData, which keeps the listener and starts the background run.
 * doInBackground writes each new day in its own transaction, and onPostExecute calls the listener
 * when the run ends. Each day's JSON object supplies the totals and an app-wise array, and its
 * date string also selects that day's Wi-Fi hotspot entries.
 */
package com.soltabex.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.realmObjects.AppObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Copies every day entry from getAllData not yet stored into Realm as an InternetDataObject with its per-app and
 * per-hotspot lists, then notifies the listener on the UI thread.
 */
public class InternetDataUpdateTask extends AsyncTask {


    private static int MAX_RETRY = 3;
    private Context mContext;
    /**
     * Holds the last result of getAllData; doInBackground and needsToUpdate both overwrite it, so
     * it reflects only the most recent read.
     */
    private JSONArray jsonArray;
    /**
     * Assigned only by updateData before execute, so the task must be started through updateData
     * for onPostExecute to have a listener to call.
     */
    private InternetDataUpdateListener mInternetDataUpdateListener;

    public InternetDataUpdateTask(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // A null result skips the whole import, but the Realm opened next is still closed after
        // the loop.
        jsonArray = InternetDataUsageUtil.getInstance(mContext).getAllData();
        // This one Realm serves every query and transaction in the loop and is closed once at the
        // end, on the same worker thread that opened it.
        Realm realm = RealmInternetManager.getInstance(mContext).getRealm();
        if (jsonArray != null) {

            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    SmartLog.e("MorganT", "jsonObject: " + jsonObject);
                    // Days are matched by the exact date string: a day already stored is skipped
                    // before any transaction opens, so existing records are never overwritten. A
                    // repeated date later in the same array is also skipped, because each day is
                    // committed before the next one is checked.
                    if (realm.where(InternetDataObject.class).equalTo("date", jsonObject.getString("date")).count() > 0) {
                        continue;
                    }
                    // Each day gets its own transaction, so a parse failure discards only that day
                    // and leaves the days already committed in place.
                    realm.beginTransaction();

                    InternetDataObject internetDataObject = new InternetDataObject();
                    internetDataObject.setDate(jsonObject.getString("date"));
                    SmartLog.e("MorganT", "jsonObj: 01");
                    // The file name is the date string itself, the same key that
                    // readWifiDataFromFileName receives below.
                    internetDataObject.setFile_name(jsonObject.getString("date"));
                    SmartLog.e("MorganT", "jsonObj: 02");
                    internetDataObject.setDate_in_millis(jsonObject.getLong("dateInMillis"));
                    SmartLog.e("MorganT", "jsonObj: 1");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    SmartLog.e("MorganT", "jsonObj: 2");
                    internetDataObject.setTotal_mobile_data(dataObject.getLong("totalMobileData"));
                    internetDataObject.setMobile_data_received(dataObject.getLong("rMobileData"));
                    internetDataObject.setMobile_data_transferred(dataObject.getLong("tMobileData"));
                    SmartLog.e("MorganT", "jsonObj: 3");
                    // The Wi-Fi total is derived, not read: for example, totalOverallData 500 and
                    // totalMobileData 120 store 380.
                    internetDataObject.setTotal_wifi_data(dataObject.getLong("totalOverallData")-dataObject.getLong("totalMobileData"));
                    internetDataObject.setTotal_data_received(dataObject.getLong("rTotalData"));
                    internetDataObject.setTotal_data_transferred(dataObject.getLong("tTotalData"));
                    internetDataObject.setTotal_data(dataObject.getLong("totalOverallData"));
                    SmartLog.e("MorganT", "jsonObj: 4");
                    JSONArray appJsonArray = jsonObject.getJSONArray("appWiseData");
                    SmartLog.e("MorganT", "jsonObj: 5");
                    RealmList<AppObject> appObjectRealmList = new RealmList<>();
                    for (int j = 0; j < appJsonArray.length(); j++) {
                        JSONObject appJsonObject = appJsonArray.getJSONObject(j);
                        AppObject appObject = new AppObject();
                        appObject.setApp_package_name(appJsonObject.getString("appPackageName"));
                        // Every app record takes the day's millisecond timestamp from the outer
                        // entry, along with a date string that DateUtil formats from it, rather
                        // than the entry's own date field.
                        appObject.setDate_in_millis(jsonObject.getLong("dateInMillis"));
                        appObject.setDate(DateUtil.getDateFromTimeInMillis(jsonObject.getLong("dateInMillis")));
                        appObject.setApp_uid(appJsonObject.getInt("appUid"));
                        appObject.setApp_name(appJsonObject.getString("appName"));
                        appObject.setInstalled(appJsonObject.getBoolean("appInstalledState"));
                        appObject.setApp_mobile_data_usage(appJsonObject.getLong("appMobileDataUsage"));
                        appObject.setApp_total_data_usage(appJsonObject.getLong("appOverallDataUsage"));
                        // The same derivation is applied per app: appOverallDataUsage 90 with
                        // appMobileDataUsage 30 stores 60 as Wi-Fi usage.
                        appObject.setApp_wifi_data_usage(appJsonObject.getLong("appOverallDataUsage")-appJsonObject.getLong("appMobileDataUsage"));
                        appObject.setTempObject(false);
                        appObjectRealmList.add(appObject);
                    }


                    internetDataObject.setAppObjectRealmList(appObjectRealmList);
                    // Hotspot entries come from a separate per-day source keyed by the date
                    // string, not from the entry's JSON.
                    JSONArray wifiFileJsonArray = InternetDataUsageUtil.getInstance(mContext).readWifiDataFromFileName(mContext, jsonObject.getString("date"));
                    RealmList<WifiHotSpot> wifiHotSpotRealmList = new RealmList<>();
                    for (int k = 0; k < wifiFileJsonArray.length(); k++) {
                        WifiHotSpot wifiHotSpot = new WifiHotSpot();
                        JSONObject jsonObject1 = wifiFileJsonArray.getJSONObject(k);
                        // Both date fields come from the outer day entry; only the SSID, bytes,
                        // location and connected time come from the hotspot record.
                        wifiHotSpot.setDate(jsonObject.getString("date"));
                        wifiHotSpot.setDate_in_millis(jsonObject.getLong("dateInMillis"));
                        wifiHotSpot.setWifi_ssid(jsonObject1.getString("wifiSSID"));
                        wifiHotSpot.setWifi_data_consumed(jsonObject1.getLong("WifiDataConsumed"));
                        wifiHotSpot.setWifi_locations(jsonObject1.getString("WifiLocation"));
                        wifiHotSpot.setWifi_connected_time(jsonObject1.getLong("WifiConnectedTime"));
                        wifiHotSpotRealmList.add(wifiHotSpot);

                    }
                    internetDataObject.setWifiHotSpotRealmList(wifiHotSpotRealmList);
                    // copyToRealm persists the unmanaged object together with both of its lists,
                    // and the commit that follows makes the day visible to the date check in later
                    // iterations.
                    realm.copyToRealm(internetDataObject);


                    realm.commitTransaction();
                } catch (JSONException e) {
                    SmartLog.e("MorganT", "JSONException");
                    // Roll back the partial write so the next entry can open its own transaction
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        }

        realm.close();

        return null;
    }

    /**
     * Compares counts only, so it returns true when, for example, there are 10 source entries and
     * 8 stored records, without checking which dates are missing. It opens its own Realm on the
     * calling thread, closes it on both paths, and also replaces jsonArray.
     */
    public boolean needsToUpdate() {
        Realm realm = RealmInternetManager.getInstance(mContext).getRealm();
        RealmResults<InternetDataObject> realmResults = realm.where(InternetDataObject.class).findAll();
        jsonArray = InternetDataUsageUtil.getInstance(mContext).getAllData();
        if (jsonArray != null && jsonArray.length() > realmResults.size()) {
            realm.close();
            return true;
        }
        realm.close();
        return false;

    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs after doInBackground returns, even when some entries failed to parse, so the
        // listener learns that the run finished, not that every day was imported.
        mInternetDataUpdateListener.onDataUpdateSuccessful();
        super.onPostExecute(o);
    }

    /**
     * Call this at most once per instance, because AsyncTask.execute throws if the task has
     * already been started.
     */
    public void updateData(InternetDataUpdateListener mInternetDataUpdateListener) {
        this.mInternetDataUpdateListener = mInternetDataUpdateListener;
        execute();
    }

    public interface InternetDataUpdateListener {
        void onDataUpdateSuccessful();
    }
}
