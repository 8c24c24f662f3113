/*
 * Sends app events through Lotame's CrowdControl client and keeps the user's audience
 * abbreviations cached in private shared preferences. Callers get the shared instance from
 * getInstance, call an onCreate overload to build two clients, then call onStart to open their
 * sessions. One client, built with the caller's client id or the base id, carries events; the
 * other, always built with the base id, serves audience lookups. Each sendLotameEvents call adds
 * its value under the "int" key and sends it at once. getAudienceInfoArray returns the cached
 * abbreviations split on "#", and when the cache is empty, has no timestamp or is older than 24
 * hours, it starts a background fetch that rewrites the preferences but not the array it has
 * already returned.
 */
package com.soltabex.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lotame.android.CrowdControl;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lotame Manager can be used to pass analytics data from the app and get the profile information for the user
 */
public class LotameManager {
    /**
     * Lifetime in hours of the cached audience value; hasSessionExpired compares elapsed time
     * against 24 × 3600 = 86400 seconds.
     */
    public static final int COUNTRY_SESSION_TIME_HRS = 24;
    /**
     * Name of the private preferences file that holds the audience value and its timestamp.
     */
    private static final String SHARED_PREFERENCES_LOTAME_APP_MANAGE = "SHARED_PREFERENCES_LOTAME_APP_MANAGE";
    /**
     * Preference key for the "#"-joined audience abbreviations; every reader here falls back to
     * "all" when the key is absent.
     */
    private static final String LOTAME_AUDIENCE_ABBR_KEY = "LOTAME_AUDIENCE_ABBR_KEY";
    /**
     * Preference key for the time the audience value last changed, stored as a decimal string of
     * epoch milliseconds.
     */
    private static final String LOTAME_UPDATED_TIME = "LOTAME_UPDATED_TIME";


    private final boolean DBG_MODE = true;
    private final String LOG_TAG = "LotameManager";

    /**
     * Client id for the audience client in every onCreate overload, and for the event client too
     * when no id is passed.
     */
    private static final int LOTAME_BASE_CLIENT_ID = 7633;
    /**
     * Timeout passed to getAudienceJSON: 5 × 1000 = 5000 ms.
     */
    private final int LOTAME_TIMEOUT_MILLIS = 5 * 1000;


    private static LotameManager mLotameManager = null;
    /**
     * Static event counter; it is reset to zero as soon as it reaches one, so each added event
     * triggers a send.
     */
    private static int mCounter = 0;

    /**
     * Static cache of the split audience value, shared by every instance; it is assigned only in
     * getAudienceInfoArray and nothing in this class clears it.
     */
    private static String[] mAudienceInfoArray = null;


    /**
     * Event client, built by the first onCreate call with the caller's client id or the base id.
     */
    private CrowdControl mCrowdControlHttp = null;
    /**
     * Audience client, used only by getAudienceInfo and always built with the base client id.
     */
    private CrowdControl mCrowdControlHttpBase = null;
    /**
     * Reassigned on every preference read or write instead of being set up once.
     */
    private SharedPreferences mAppPreference;
    private SharedPreferences.Editor mEditor;

    private PackageManager mPackageManager = null;


    /**
     * Leaves both clients null, so event and audience calls do nothing until an onCreate overload
     * runs; an instance made here instead of through getInstance still shares the static counter
     * and audience cache.
     */
    public LotameManager() {
        mCrowdControlHttp = null;
        mCrowdControlHttpBase = null;
        mPackageManager = null;
        mEditor = null;
    }

    /**
     * Adds the value under the "int" key and flushes it through sendLotameEventsTask; without an
     * earlier onCreate call the event client is null and the value is dropped.
     */
    private void collectAndSendSomethingInteresting(String interestingModule) {
        if (mCrowdControlHttp != null) {
            mCrowdControlHttp.add("int",
                    interestingModule);
            // For events A then B the counter goes 0→1→0 on each call, so both calls send.
            mCounter++;
            if (mCounter == 1) {
                mCounter = 0;
                sendLotameEventsTask();
            }
        }
    }

    /**
     * @param context
     *            getAudienceInfo is to get the audience info from Lotame when
     *            we get audienceInfo which will be saved onto the
     *            sharedpreferences
     */
    private void getAudienceInfo(final Context context) {
        // Runs on a new thread because getAudienceJSON blocks for up to 5000 ms; the caller gets
        // no result, and the data reaches only the preferences.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Null when no onCreate has run; the thread then exits without touching the
                // preferences.
                if (mCrowdControlHttpBase != null) {
                    try {
                        String profileInfo = mCrowdControlHttpBase
                                .getAudienceJSON(LOTAME_TIMEOUT_MILLIS,
                                        TimeUnit.MILLISECONDS);
                        if (!TextUtils.isEmpty(profileInfo)) {
                            // Expects the path Profile → Audiences → Audience; a missing level
                            // throws JSONException, which is caught below, so nothing is saved.
                            JSONObject json = new JSONObject(
                                    profileInfo).getJSONObject("Profile")
                                    .getJSONObject("Audiences");
                            JSONArray seriesJSONArray = json
                                    .getJSONArray("Audience");
                            if (seriesJSONArray != null
                                    && seriesJSONArray.length() > 0) {
                                String value = "";

                                // Joins each entry's "abbr" with "#" and skips entries that have
                                // none; for abbrs "a1" and "b2" the value becomes "a1#b2".
                                for (int iCount = 0; iCount < seriesJSONArray
                                        .length(); iCount++) {
                                    if (seriesJSONArray.getJSONObject(iCount) != null
                                            && seriesJSONArray.getJSONObject(iCount).has("abbr")) {
                                        if (TextUtils.isEmpty(value)) {
                                            value = seriesJSONArray.getJSONObject(iCount).getString("abbr");
                                        } else {
                                            value = value
                                                    + "#"
                                                    + seriesJSONArray
                                                    .getJSONObject(
                                                            iCount).getString(
                                                            "abbr");
                                        }
                                    }
                                }
                                mAppPreference = context
                                        .getSharedPreferences(
                                                SHARED_PREFERENCES_LOTAME_APP_MANAGE,
                                                Context.MODE_PRIVATE);
                                mEditor = mAppPreference.edit();
                                // Defaults to "all", the same fallback getAudienceInfoArray uses.
                                String sharedPreferencesValue = mAppPreference.getString(LOTAME_AUDIENCE_ABBR_KEY, "all");
                                // Writes only a non-empty value that differs, ignoring case, from
                                // the stored one, and refreshes the timestamp only then; an
                                // unchanged response keeps the old time, so later reads still find
                                // the cache expired.
                                if ((!TextUtils.isEmpty(value)) && (!value.equalsIgnoreCase(sharedPreferencesValue))) {
                                    mEditor.putString(LOTAME_AUDIENCE_ABBR_KEY, value);
                                    mEditor.putString(LOTAME_UPDATED_TIME, String.valueOf(Calendar.getInstance().getTimeInMillis()));
                                }
                                // Runs even when nothing was put, which then writes no change.
                                mEditor.commit();
                            }
                        }
                    } catch (IOException e) {
                        // Network and parse failures are only printed; the preferences keep their
                        // previous contents.
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }


    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static LotameManager getInstance() {
        if (mLotameManager == null) {
            mLotameManager = new LotameManager();
        }
        return mLotameManager;
    }

    /**
     * Takes epoch milliseconds as a decimal string, as stored under LOTAME_UPDATED_TIME, and
     * reports whether more than 24 hours have passed; a value 25 hours old gives 90000 s > 86400 →
     * true, while exactly 24 hours gives 86400, which is not greater → false.
     */
    private Boolean hasSessionExpired(String referenceTimeInMillis) {
        long countryCheckStartTimeInMillis = Long.parseLong(referenceTimeInMillis);
        int elapsedTimeInSecond;
        // Elapsed milliseconds are divided by 1000 before the int cast, so whole seconds are
        // compared.
        elapsedTimeInSecond = (int) ((new Date().getTime() - countryCheckStartTimeInMillis) / (1000));
        if (elapsedTimeInSecond > (COUNTRY_SESSION_TIME_HRS * 3600)) {
            return true;
        }
        return false;
    }

    /**
     * Flushes queued data with bcp only after the event client reports it is initialized; any
     * exception is printed and swallowed, and the only caller has already checked that the client
     * is non-null.
     */
    private void sendLotameEventsTask() {
        if (mCrowdControlHttp.isInitialized()) {
            try {
                mCrowdControlHttp.bcp();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**getAudienceInfoArray is to get the audience info from shared preference or by making a api call
     * @param context
     * @return
     */
    public String[] getAudienceInfoArray(Context context) {
        // Once the array is set, later calls return it directly without reading the preferences.
        if (mAudienceInfoArray == null) {
            mAppPreference = context
                    .getSharedPreferences(SHARED_PREFERENCES_LOTAME_APP_MANAGE,
                            Context.MODE_PRIVATE);
            //reading the locally cached audience info, falling back to the "all" keyword
            String sharedPreferenceValueForAllAudienceKeyword = mAppPreference.getString(LOTAME_AUDIENCE_ABBR_KEY, "all");
            // An empty stored string starts a fetch but leaves the array null, so this call
            // returns null and the next one reads the preferences again.
            if (TextUtils.isEmpty(sharedPreferenceValueForAllAudienceKeyword)) {
                getAudienceInfo(context);

            } else {
                // A missing timestamp means getAudienceInfo never stored a value, so the "all"
                // fallback is in use.
                String previousTimeInMillis = mAppPreference.getString(LOTAME_UPDATED_TIME, null);
                //checking if value of the time is null meaning there is no local values exists in the sharedpreference
                if (TextUtils.isEmpty(previousTimeInMillis)) {
                    //fetching the audienceinfo from internet and caching it into the sharedpreference
                    getAudienceInfo(context);
                } else {
                    //refreshing the cached value when it has expired
                    Boolean expired = hasSessionExpired(previousTimeInMillis);
                    if (expired) {
                        getAudienceInfo(context);
                    }
                }
                //An array of string is the final String from the sharedpreference
                mAudienceInfoArray = sharedPreferenceValueForAllAudienceKeyword.split("#");

            }

        }
        return mAudienceInfoArray;
    }


    /**
     * Builds both clients with the base client id; a client built by an earlier onCreate call is
     * kept, so only the first call's arguments take effect.
     */
    public void onCreate(Context mContext) {
        if (mCrowdControlHttp == null) {
            mCrowdControlHttp = new CrowdControl(
                    mContext, LOTAME_BASE_CLIENT_ID);
        }
        if (mCrowdControlHttpBase == null) {
            mCrowdControlHttpBase = new CrowdControl(
                    mContext, LOTAME_BASE_CLIENT_ID);
        }
    }

    /**
     * Uses nClientId for the event client only; the audience client still gets the base id.
     */
    public void onCreate(Context mContext, int nClientId) {
        if (mCrowdControlHttp == null) {
            mCrowdControlHttp = new CrowdControl(mContext, nClientId);
        }
        if (mCrowdControlHttpBase == null) {
            mCrowdControlHttpBase = new CrowdControl(
                    mContext, LOTAME_BASE_CLIENT_ID);
        }
    }

    /**
     * Like the two-argument overload, but builds both clients for the given protocol.
     */
    public void onCreate(Context mContext, int nClientId,
                         CrowdControl.Protocol protocol) {
        if (mCrowdControlHttp == null) {
            mCrowdControlHttp = new CrowdControl(mContext, nClientId, protocol);
        }
        if (mCrowdControlHttpBase == null) {
            mCrowdControlHttpBase = new CrowdControl(mContext,
                    LOTAME_BASE_CLIENT_ID, protocol);
        }
    }

    /**
     * Starts a session on each client that onCreate has built; before onCreate it does nothing.
     */
    public void onStart() {
        if (mCrowdControlHttp != null) {
            mCrowdControlHttp.startSession();
        }
        if (mCrowdControlHttpBase != null) {
            mCrowdControlHttpBase.startSession();
        }
    }

    public void sendLotameEvents(String eventName) {
        collectAndSendSomethingInteresting(eventName);
    }

    /**
     * Concatenates without a separator, so type "page" and name "home" send "pagehome".
     */
    public void sendLotameEvents(String eventType, String eventName) {
        collectAndSendSomethingInteresting(eventType + eventName);
    }


}
