/*
 * Opens Realm instances for the data-sync-to-server database through a singleton that keeps the
 * first caller's Context. Each getRealm call overwrites the stored field with a new Realm, and
 * callers close what they receive.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmSendToServerManager {
    private Realm mRealm;
    private final Context mContext;

    private static RealmSendToServerManager mRealmManager;


    private RealmSendToServerManager(Context context) {
        this.mContext = context;
        // Opens one Realm and closes it on the next line, leaving mRealm pointing at a closed
        // Realm until getRealm runs again.
        this.mRealm = getRealm();
        this.mRealm.close();
    }

    public static RealmSendToServerManager getInstance(Context context) {
        if (mRealmManager == null) {
            mRealmManager = new RealmSendToServerManager(context);
        }
        return mRealmManager;
    }

    public Realm getRealm() {
        mRealm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.DATA_SYNC_TO_SERVER_DB));
        return mRealm;
    }

    public Realm getRealm(Context context) {
        mRealm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.DATA_SYNC_TO_SERVER_DB));
        return mRealm;
    }

}
