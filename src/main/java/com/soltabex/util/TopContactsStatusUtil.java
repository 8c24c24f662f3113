/*
 * Builds a map from string keys to booleans by asking the call store to fill one shared map for
 * each SIM's connection id. It uses two SIMs on dual-SIM devices and one otherwise.
 */
package com.soltabex.util;

import android.content.Context;

import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmSIMManager;

import io.realm.Realm;

import java.util.HashMap;

public class TopContactsStatusUtil {
    public static HashMap<String, Boolean> getTopContactsWithSmartAppStatus(Context context) {
        RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager.getInstance(context);
        Realm realm = realmCallSMSManager.getRealm();

        int simCount = 1;
        if (DualSimManager.isDualSim(context)) {
            simCount = 2;
        }

        final HashMap<String, Boolean> topAppFriends = new HashMap<>();
        for (int i = 0; i < simCount; i++) {
            String connectionID = RealmSIMManager.getInstance().getConnectionId(context, i);
            // Three calls per SIM, passing 30, 7 and then 1, all write into the same map, which is
            // returned after the Realm is closed.
            realmCallSMSManager.updateTopCallsNumber(realm, connectionID, 30, topAppFriends);
            realmCallSMSManager.updateTopCallsNumber(realm, connectionID, 7, topAppFriends);
            realmCallSMSManager.updateTopCallsNumber(realm, connectionID, 1, topAppFriends);
        }
        realm.close();
        return topAppFriends;
    }
}
