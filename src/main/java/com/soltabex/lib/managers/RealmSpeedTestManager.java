/*
 * Stores speed test results in the Realm database opened with the SPEEDTEST_DB config, behind a
 * process-wide singleton that keeps the first Context it is given. insertSpeedTestResult opens,
 * writes and closes its own handle. The readers take the caller's Realm and return results tied to
 * it, with the newest dateTime first.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import com.soltabex.lib.realmObjects.SpeedTestResultObject;

import io.realm.Sort;
import io.realm.RealmResults;
import io.realm.Realm;

public class RealmSpeedTestManager {
    private static RealmSpeedTestManager realmSpeedTestManager;
    private Context mContext;

    private RealmSpeedTestManager(Context context) {
        mContext = context;
    }

    /**
     * Later calls ignore their context argument and reuse the instance built with the first one;
     * synchronized stops two threads from each building an instance.
     */
    public static synchronized RealmSpeedTestManager getInstance(Context context) {
        if (realmSpeedTestManager == null) {
            realmSpeedTestManager = new RealmSpeedTestManager(context);
        }
        return realmSpeedTestManager;
    }

    public Realm getRealm() {

        return Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.SPEEDTEST_DB));
    }

    public Realm getRealm(Context context) {
        return Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.SPEEDTEST_DB));
    }


    public void insertSpeedTestResult(SpeedTestResultObject speedTestResult) {
        Realm realm = getRealm();
        realm.beginTransaction();
        realm.insert(speedTestResult);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * The results stay bound to the caller's realm, so the caller must keep it open while reading
     * them.
     */
    public RealmResults<SpeedTestResultObject> getAllSpeedTestResult(Realm realm) {
        return realm.where(SpeedTestResultObject.class).findAll().sort("dateTime", Sort.DESCENDING);
    }

    /**
     * Returns null when nothing is stored; otherwise the first row after the descending sort,
     * which holds the largest dateTime.
     */
    public Long getLastSpeedTestDate(Realm realm) {
        RealmResults<SpeedTestResultObject> results = realm.where(SpeedTestResultObject.class).findAll().sort("dateTime", Sort.DESCENDING);
        if (results.isEmpty()) {
            return null;
        }
        SpeedTestResultObject lastResult = results.first();
        return lastResult.getDateTime();

    }

}
