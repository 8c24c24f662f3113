/*
 * Hands out Realm instances for the address book database through a lazily created, synchronized
 * singleton. Each getRealm call opens a new instance into the shared field and returns it, and the
 * caller must close it.
 */
package com.soltabex.lib.managers;

import android.content.Context;

import io.realm.Realm;

public class RealmAddressBookManager {

    private Realm realm;
    private Context mContext;
    private static RealmAddressBookManager realmAddressBookManager;


    private RealmAddressBookManager(Context ctx) {
        mContext = ctx;
        // Opens the realm once and closes it straight away, so the field holds a closed instance
        // until getRealm is called.
        realm = getRealm();
        realm.close();
    }

    public static synchronized RealmAddressBookManager getInstance(Context context) {
        if (realmAddressBookManager == null) {
            realmAddressBookManager = new RealmAddressBookManager(context);
        }
        return realmAddressBookManager;
    }


    public Realm getRealm() {
        realm = Realm.getInstance(RConfig.getConfig(mContext, RConfig.RConfigs.ADDRESS_BOOK_DB));
        return realm;
    }

    /**
     * Same as getRealm, but builds the configuration from the given Context instead of the stored
     * one.
     */
    public Realm getRealm(Context context) {
        realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.ADDRESS_BOOK_DB));
        return realm;
    }

}
