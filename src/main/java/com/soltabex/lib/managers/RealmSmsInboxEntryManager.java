/*
 * Supplies Realm instances for the SMS inbox database. getInstance creates the manager once and
 * keeps the Context from that first call for the no-argument getRealm.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmSmsInboxEntryManager {
    private Realm mRealm;
    private final Context mContext;

    private static RealmSmsInboxEntryManager mRealmManager;


    private RealmSmsInboxEntryManager(Context context) {
        this.mContext = context;
        // Opened here and closed on the next line, so mRealm refers to a closed Realm until a
        // getRealm call replaces it.
        this.mRealm = getRealm();
        mRealm.close();
    }

    public static RealmSmsInboxEntryManager getInstance(Context context) {
        if (mRealmManager == null) {
            mRealmManager = new RealmSmsInboxEntryManager(context);
        }
        return mRealmManager;
    }

    public Realm getRealm() {
        mRealm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.SMS_INBOX_DB));
        return mRealm;
    }

    /**
     * Opens the database with the given Context instead of the one stored at creation.
     */
    public Realm getRealm(Context context) {
        mRealm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.SMS_INBOX_DB));
        return mRealm;
    }

}
