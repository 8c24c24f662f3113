package com.soltabex.lib.managers;

import android.content.Context;

import com.soltabex.lib.realmObjects.SpeedTestResultObject;

import io.realm.Sort;
import io.realm.ae;
import io.realm.w;

/**
 * Process-wide singleton. The Context passed on the first getInstance call is kept and used by
 * getRealm() from then on. Contexts passed later are ignored.
 */
public class RealmSpeedTestManager {
    private static RealmSpeedTestManager realmSpeedTestManager;
    private Context mContext;

    private RealmSpeedTestManager(Context context) {
        mContext = context;
    }

    public static synchronized RealmSpeedTestManager getInstance(Context context) {
        if (realmSpeedTestManager == null) {
            realmSpeedTestManager = new RealmSpeedTestManager(context);
        }
        return realmSpeedTestManager;
    }

    public w getRealm() {

        return w.b(RConfig.getConfig(mContext, RConfig.RConfigs.SPEEDTEST_DB));
    }

    public w getRealm(Context context) {
        return w.b(RConfig.getConfig(context, RConfig.RConfigs.SPEEDTEST_DB));
    }


    /**
     * Handles its own realm from open to close, so the caller needs no open handle.
     */
    public void insertSpeedTestResult(SpeedTestResultObject simObject) {
        w realm = getRealm();
        realm.b();
        realm.c(simObject);
        realm.c();
        realm.close();
    }

    /**
     * The caller's realm must stay open while these results are read. Results come ordered by
     * dateTime, newest first.
     */
    public ae<SpeedTestResultObject> getAllSpeedTestResult(w realm) {
        return realm.a(SpeedTestResultObject.class).d().a("dateTime", Sort.DESCENDING);
    }

    public Long getLastSpeedTestDate(w realm) {
        SpeedTestResultObject lastResult = realm.a(SpeedTestResultObject.class).d().a("dateTime", Sort.DESCENDING).c();
        return lastResult.getDateTime();

    }

}
