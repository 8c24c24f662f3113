/*
 * Hands out Realm instances for the recharger JSON database, holding only a Context and no Realm
 * state of its own.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmRechargerDbManager {

    private final Context mContext;

    private RealmRechargerDbManager(Context context) {
        this.mContext = context;
    }

    /**
     * Builds a new manager on every call; nothing is cached between calls.
     */
    public static RealmRechargerDbManager getInstance(Context context) {
        return new RealmRechargerDbManager(context);
    }

    public Realm getRealm() {
        return Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.RECHARGER_JSON_DB));
    }

    /**
     * Opens the database with the given Context rather than the stored one.
     */
    public Realm getRealm(Context context) {
        return Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.RECHARGER_JSON_DB));
    }

}
