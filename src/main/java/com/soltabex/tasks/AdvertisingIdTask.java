/*
 * Gets the Google advertising ID, caching it in shared preferences under "google_ad_id".
 * getAdvertisingId hands a cached non-empty value to the listener at once. Otherwise it starts the
 * task: doInBackground looks the ID up off the main thread, and onPostExecute stores it and
 * delivers it on the main thread.
 */
package com.soltabex.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.soltabex.lib.managers.SharedPrefManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {

    Context mContext;
    SharedPrefManager sharedPrefManager;
    private static final int MAX_RETEY = 3;
    private static final int MAX_RETRY = 2;
    AdvertisingIdListener mAdvertisingIdListener;


    public interface AdvertisingIdListener {
        void advertisingId(String adId);
    }

    public AdvertisingIdTask(Context context) {
        mContext = context;
        sharedPrefManager = new SharedPrefManager(context);
    }


    /**
     * Retries recursively with no delay. Starting from 0 it makes up to four attempts (counts 0 to
     * 3) before returning null. A missing adInfo surfaces as the caught NullPointerException and
     * counts as a failed attempt.
     */
    private String getGoogleAdId(int retryCount) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        String id = null;
        try {
            id = adInfo.getId();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (id == null) {
            if (retryCount < MAX_RETEY) {
                id = getGoogleAdId(retryCount + 1);
            }
        }
        return id;
    }

    @Override
    protected String doInBackground(Void... params) {
        return getGoogleAdId(0);
    }

    public void getAdvertisingId(AdvertisingIdListener advertisingId) {
        mAdvertisingIdListener = advertisingId;
        String googleAdId = sharedPrefManager.getStringValue("google_ad_id");
        if (TextUtils.isEmpty(googleAdId)) {
            // Runs the lookup in the background; the listener is called later from onPostExecute.
            execute();
        } else {
            mAdvertisingIdListener.advertisingId(googleAdId);
        }
    }

    @Override
    protected void onPostExecute(String adId) {
        // The result is stored even when null or empty. In that case the next getAdvertisingId
        // call finds it empty and fetches again, and the listener may receive null.
        sharedPrefManager.setStringValue("google_ad_id", adId);

        if (!TextUtils.isEmpty(adId)) {
            sharedPrefManager.setStringValue("google_ad_id", adId);
        }

        mAdvertisingIdListener.advertisingId(adId);

        super.onPostExecute(adId);
    }
}
