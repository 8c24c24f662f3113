/*
 * Opens Realm instances for the balance USSD database through a lazily created singleton that
 * keeps the Context from its first getInstance call. Each getRealm call stores and returns a new
 * Realm.getInstance result, which the caller closes.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmBalUSSDManager {
    private static RealmBalUSSDManager realmBalUSSDManager;
    private Realm realm;
    private Context mContext;

    private RealmBalUSSDManager(Context context) {
        this.mContext = context;
        // Opened and closed at once, so the realm field holds a closed Realm until getRealm is
        // next called.
        this.realm = getRealm();
        this.realm.close();
    }

    public static synchronized RealmBalUSSDManager getInstance(Context context) {
        if (realmBalUSSDManager == null) {
            realmBalUSSDManager = new RealmBalUSSDManager(context);
        }
        return realmBalUSSDManager;
    }

    public Realm getRealm() {
        realm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.BALANCE_USSD_DB));
        return realm;
    }

    public Realm getRealm(Context context) {
        realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.BALANCE_USSD_DB));
        return realm;
    }


}
