package com.soltabex.lib.services;

import android.app.IntentService;
import android.content.Intent;
import android.database.sqlite.SQLiteException;

import com.soltabex.lib.constants.ApiEndpoints;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.CallClassificationMNP;
import com.soltabex.lib.model.MNPRequest;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.sdkconst.DataStorageConstants;
import com.soltabex.lib.utils.SDKUtils;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateMNPCallLog extends IntentService {
     private SharedPrefManager sharedPrefManager;
     /*1 day in mill sec*/
     private long ONE_DAY_INTERVAL = 1 * 24 * 60 * 60 * 1000;

    public UpdateMNPCallLog() {
        super("UpdateMNPCallLog");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        sharedPrefManager = new SharedPrefManager(UpdateMNPCallLog.this);
        if (SDKUtils.isNetworkConnected(UpdateMNPCallLog.this)) {
            // A default of 0 makes the first run always pass the one-day check.
            long lastHitTimeStamp = sharedPrefManager.getLongValue("update_mnp_call_log_timestamp", 0);
            long currentTimeStamp = Calendar.getInstance().getTimeInMillis();

            long diff = currentTimeStamp - lastHitTimeStamp;

            // The stored time only advances when at least a full day has passed, so runs within
            // the same day leave it unchanged.
            if (diff >= ONE_DAY_INTERVAL) {
                sharedPrefManager.setLongValue("update_mnp_call_log_timestamp", Calendar.getInstance().getTimeInMillis());
                // The server names each stored number's current operator and circle.
                Set<String> numbers = new LinkedHashSet<>();
                Realm realm = RealmCallSMSManager.getInstance(getApplicationContext()).getRealm();
                for (CallObject call : realm.where(CallObject.class).findAll()) {
                    numbers.add(call.getContact_number());
                }
                realm.close();
                new RestClient(ApiEndpoints.BASE_RECHARGER_ADDRESS, null, this).getApiService().getMNPCircleOperatorForNumber(
                        new MNPRequest(new ArrayList<>(numbers)), new Callback<CallClassificationMNP>() {
                            @Override
                            public void success(CallClassificationMNP callClassification, Response response) {
                                if (callClassification.getBody() != null) {
                                    updateCallDB(callClassification);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                            }
                        });
            }
        }
    }


    private void updateCallDB(CallClassificationMNP circleSPDataObject) {

        // A manager and realm are fetched for each phone entry, and that realm is closed after the
        // entry's calls are updated.
        for (CallClassificationMNP.BodyEntity.PhoneDataEntity phoneDataEntity : circleSPDataObject.getBody().getPhoneData()) {
            String mobileNo = phoneDataEntity.getPhone();
            RealmCallSMSManager realmCallSMSManager = RealmCallSMSManager.getInstance(getApplicationContext());
            String simNumType, simNetworkType;


            Realm realm = realmCallSMSManager.getRealm();
            try {
                RealmResults<CallObject> callList = realmCallSMSManager.getAllCallsByNumber(mobileNo);
                if (callList != null && callList.size() > 0) {
                    for (CallObject callObject : callList) {
                        String targetCircle = phoneDataEntity.getCircleName();
                        String targetNtw = phoneDataEntity.getSpName();

                        String simNetwork;
                        String simCircle;
                        // On dual SIM devices only slot 0 is compared, whichever SIM handled the
                        // call.
                        if (DualSimManager.isDualSim(getApplicationContext())) {
                            simNetwork = DualSimManager.getSimOperatorName(getApplicationContext(), 0);
                            simCircle = DualSimManager.getSimCircleName(getApplicationContext(), 0);
                        } else {
                            simNetwork = DualSimManager.getSingleSimOperatorName(getApplicationContext());
                            simCircle = DualSimManager.getSingleSIMCircleName(getApplicationContext());
                        }

                        // The defaults are local and other network. A circle mismatch switches the
                        // number to STD, and a provider name match switches the network to same.
                        // Both comparisons ignore case.
                        simNumType = DataStorageConstants.LOCAL_NUMBER;
                        simNetworkType = DataStorageConstants.OTHER_CALLNETWORK;
                        if (!targetCircle.equalsIgnoreCase(simCircle)) {
                            simNumType = DataStorageConstants.STD_NUMBER;
                        }
                        if (targetNtw.equalsIgnoreCase(simNetwork)) {
                            simNetworkType = DataStorageConstants.SAME_CALLNETWORK;
                        }
                        realm.beginTransaction();
                        callObject.setNetwork_type(simNetworkType);
                        callObject.setNumber_type(simNumType);
                        realm.commitTransaction();
                    }

                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            realm.close();
        }
    }


}
