package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmCardManager {

    private Realm mRealm;

    private Thread mRealmThread;

    private Context mContext;

    private RealmCardManager(Context context) {
        this.mContext = context;
        this.mRealm = getRealm();
    }

    /**
     * Returns a new manager on every call despite the getInstance name, and each one calls Realm.getInstance
     * in its constructor.
     */
    public synchronized static RealmCardManager getInstance(Context context) {
        return new RealmCardManager(context);
    }

    public synchronized Realm getRealm() {
        if (mRealm != null && mRealmThread == Thread.currentThread() && !mRealm.isClosed()) {
            return mRealm;
        }
        mRealm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.CARD_RANKING_DB));
        mRealmThread = Thread.currentThread();
        return mRealm;
    }

}
