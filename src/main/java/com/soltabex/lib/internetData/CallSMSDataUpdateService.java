package com.soltabex.lib.internetData;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.SMSObject;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;

/**
 * Rebuilds the call and SMS databases from scratch, then sends "update_calls".
 */
public class CallSMSDataUpdateService extends IntentService {

    /**
     * Construct a new IntentService with the default name.
     * Also provides a worker thread for the service into the system.
     */
    public CallSMSDataUpdateService() {
        super("CallSMSDataUpdateService");
    }

    /**
     * Construct a new IntentService with a custom name.
     * Also provides a worker thread for the service into the system.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public CallSMSDataUpdateService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        intent.getExtras();
        RealmCallSMSManager realmCallSMSManager;
        new SharedPrefManager(this);

        SmartLog.e("RealmCallSMSManager", "Updating Call SMS Database");

        realmCallSMSManager = RealmCallSMSManager.getInstance(this);
        Realm realm = realmCallSMSManager.getRealm();
        // Both counts are taken first so each class is touched below only when it holds rows.
        long callCount = realm.where(CallObject.class).count();
        long smsCount = realm.where(SMSObject.class).count();
        realm.beginTransaction();
        if (callCount > 0) {
            realm.delete(CallObject.class);
        }
        if (smsCount > 0) {
            realm.delete(SMSObject.class);
        }
        realm.commitTransaction();


        // The Realm is closed before the create calls, which work through the manager.
        realm.close();

        realmCallSMSManager.createCallDB(this);
        realmCallSMSManager.createSmsDB(this);

        // Sent only after both create calls return, so listeners run after the rebuild.
        Intent updateIntent = new Intent("update_calls");
        LocalBroadcastManager.getInstance(CallSMSDataUpdateService.this).sendBroadcast(updateIntent);

    }
}
