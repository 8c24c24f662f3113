package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmQHelpUSSDManager {

    private Realm mRealm;
    private Context mContext;

    private RealmQHelpUSSDManager(Context context) {
        this.mContext = context;
        this.mRealm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.QHELP_USSD_DB));
    }

    /**
     * Every call builds a new manager, and its constructor already calls Realm.getInstance. A later
     * getRealm() call reuses that Realm while it is open, and only then makes another Realm.getInstance call.
     */
    public synchronized static RealmQHelpUSSDManager getInstance(Context context) {
        return new RealmQHelpUSSDManager(context);
    }

    public synchronized Realm getRealm() {
        if (mRealm == null || mRealm.isClosed()) {
            mRealm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.QHELP_USSD_DB));
        }
        return mRealm;
    }

}
