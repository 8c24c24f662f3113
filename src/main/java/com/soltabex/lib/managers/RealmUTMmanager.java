/*
 * Stores UTM event entries in a Realm database and uploads them to a server as one JSON batch.
 * setSimData fills an entry's SIM ids and IMEIs, and saveUTMData adds one entry per transaction.
 * sendDataToServer reads every stored entry, serializes them and posts them asynchronously. The
 * Retrofit callback then opens its own Realm and deletes the entries captured up to the moment
 * sending began, on success or on an HTTP 400 reply.
 */
package com.soltabex.lib.managers;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.model.UtmEntryData;
import com.soltabex.lib.retrofit.RestClient;
import com.urbanairship.util.UAStringUtil;

import io.realm.Realm;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class RealmUTMmanager {

    private static RealmUTMmanager mRealmManager;
    private final Context mContext;

    private RealmUTMmanager(Context context) {
        this.mContext = context;
    }

    public static RealmUTMmanager getInstance(Context context) {
        if (mRealmManager == null) {
            mRealmManager = new RealmUTMmanager(context);
        }
        return mRealmManager;
    }

    /**
     * Slot 0's SIM id is read on every API level and slot 1's only from Lollipop MR1 up, while
     * IMEIs are read for both slots. Non-null values are joined with commas, so ids a and b give
     * "a,b", and a lone id gives just that id.
     */
    public static void setSimData(Context context, UtmEntryData utmEntryData) {
        DualSimManager dualSimManager = new DualSimManager(context);
        List<String> simIds = new ArrayList<>();
        if (DualSimManager.getSimId(context, 0) != null) {
            simIds.add(DualSimManager.getSimId(context, 0));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && DualSimManager.getSimId(context, 1) != null) {
            simIds.add(DualSimManager.getSimId(context, 1));
        }

        List<String> imeiList = new ArrayList<>();
        if (dualSimManager.getIMEI(0) != null) {
            imeiList.add(dualSimManager.getIMEI(0));
        }
        if (dualSimManager.getIMEI(1) != null) {
            imeiList.add(dualSimManager.getIMEI(1));
        }

        // With nothing found, the entry's existing SIM and IMEI fields are left as they were.
        if (simIds.size() > 0) {
            utmEntryData.setSimNo(UAStringUtil.join(simIds, ","));
        }
        if (imeiList.size() > 0) {
            utmEntryData.setImei(UAStringUtil.join(imeiList, ","));
        }
    }

    /**
     * The list holds the query's managed objects, so they can only be read while the given realm
     * stays open.
     */
    public List<UtmEntryData> getUTMData(Context context, Realm realm) {
        return new ArrayList<>(realm.where(UtmEntryData.class).findAll());
    }

    public Realm realmInstance(Context context) {
        return Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.UTM_EVENT_DB));
    }

    /**
     * Writes one entry in its own transaction on a freshly opened Realm and closes it afterwards;
     * copyToRealm stores a managed copy.
     */
    public void saveUTMData(UtmEntryData utmEntryData, Context context) {
        Realm realm = realmInstance(context);
        realm.beginTransaction();
        realm.copyToRealm(utmEntryData);
        realm.commitTransaction();
        realm.close();
    }

    public void sendDataToServer(final Context context) {
        // Entries captured up to now are the ones sent; only they are deleted once delivered.
        final Date sentUpTo = new Date();
        Realm realm = realmInstance(context);
        List<UtmEntryData> utmEventsList = getUTMData(context, realm);
        if (utmEventsList != null && utmEventsList.size() > 0) {
            RestClient restClient = new RestClient("https://events.example/events/", null, context);
            // Serialized now, before the realm is closed below, because the request completes
            // later.
            JSONArray jsonArray = UtmEntryData.toList(utmEventsList);
            final JSONObject jsonObject = new JSONObject();
            try {
                // The body has the form {"utmList": [...]}; if put fails, the empty object is
                // still sent.
                jsonObject.put("utmList", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String jsonValue = jsonObject.toString();
            TypedByteArray body = null;
            try {
                // On UnsupportedEncodingException the request is skipped and the entries stay
                // stored.
                body = new TypedByteArray("application/json", jsonValue.getBytes("UTF-8"));
                Log.w("UTM-DATA", jsonValue);
                restClient.getApiService().utmEvents(body, new Callback<String>() {
                    @Override
                    public void success(String resp, Response response) {
                        handleResponse(resp, response);
                    }

                    public void handleResponse(String resp, Response response) {
                        Log.d("UTM", response.getStatus() + "");
                        // The outer realm is already closed by now, so the callback opens and
                        // closes its own.
                        Realm realm = realmInstance(context);
                        realm.beginTransaction();
                        // Deletes only entries whose capturedTime is at or before sentUpTo, so an
                        // entry captured after sending began survives for the next call.
                        realm.where(UtmEntryData.class).lessThanOrEqualTo("capturedTime", sentUpTo).findAll().deleteAllFromRealm();
                        realm.commitTransaction();
                        realm.close();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        try {
                            // Only a 400 reply drops the batch; network errors and other statuses
                            // keep the entries so that a later call resends them.
                            if (error != null && error.getResponse() != null && error.getResponse().getStatus() == 400) {
                                Realm realm = realmInstance(context);
                                realm.beginTransaction();
                                realm.where(UtmEntryData.class).lessThanOrEqualTo("capturedTime", sentUpTo).findAll().deleteAllFromRealm();
                                realm.commitTransaction();
                                realm.close();
                                Log.e("UTM", error.getMessage(), error.getCause());
                            }
                        } catch (Exception e) {
                            // Errors raised during this cleanup are logged and swallowed.
                            Log.d("RealmUTMmanager", "failure: " + e.getMessage(), e);
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                Log.e("UTM", e.getMessage(), e.getCause());
            }
        }
        // Runs whether or not anything was sent; the pending request no longer needs this realm.
        realm.close();
    }

}
