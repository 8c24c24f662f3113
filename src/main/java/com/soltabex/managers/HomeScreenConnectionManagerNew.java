/*
 * Process-wide singleton that fetches data for the recharge home screen and hands results to
 * whichever BaseRechargeFragment is attached. The plan recommendation request builds its
 * parameters from stored SIM and onboarding preferences. It caches the response statically and as
 * JSON in preferences, then reports to the fragment if one is set. Because a response can arrive
 * before a fragment attaches, setHomeScreen replays the cached model or a recorded failure. Other
 * calls ask which contact numbers are registered with the service, singly or in batches of 40, and
 * refresh referral earnings.
 */
package com.soltabex.managers;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import com.soltabex.lib.managers.BranchPrefManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.ReferralActivityDetails;
import com.soltabex.lib.model.RegisteredContactListmodel;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.retrofit.RestClient;
import com.soltabex.lib.utils.PreferenceHelper;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.newfragments.BaseRechargeFragment;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * This class controlling all data for HomeScreen.
 */
public class HomeScreenConnectionManagerNew {

    /**
     * Created by the first getInstance call and keeps the Context from that call for its lifetime.
     */
    private static HomeScreenConnectionManagerNew mHomeScreenConnectionManager;

    /**
     * Last successful recommendation response, static so it is visible through
     * getHomeAllInstreamModel; null until a request succeeds.
     */
    private static HomeAllInstreamModel sHomeAllInstreamModel = null;

    private Context mContext;

    /**
     * Receives OnSuccess/OnFailure; when null at response time, the result is only cached or
     * flagged.
     */
    private BaseRechargeFragment mHomeScreen;

    private SharedPrefManager sharedPrefManager;

    private BranchPrefManager branchPrefManager;

    /**
     * Set on request failure and cleared when a new request starts. setHomeScreen also sets it
     * when no model is cached, and uses it to decide whether to replay OnFailure.
     */
    private boolean IS_CALL_FAILED = false;

    /**
     * True when the last request used slot 1 onboarding values, including the fallback when the
     * data-usage id matches neither slot.
     */
    private boolean recommendationCalledForSim1;

    /**
     * Set once any plan request has started and never cleared here; enables the estimating-data
     * checks in setHomeScreen.
     */
    private boolean IS_CALLED_VIA_POST;

    private HomeScreenConnectionManagerNew(Context context) {
        mContext = context;

        sharedPrefManager = new SharedPrefManager(mContext);
        branchPrefManager = BranchPrefManager.getInstance(mContext);
    }

    /**
     * Requests referral activity for the current Branch user. On a "1" header status it stores
     * redeemable and total earnings as strings in BranchPrefManager; failures are ignored.
     */
    private void fetchReferralData() {
        String userId = branchPrefManager.getCurrentBranchUserIdentity();
        RestClient restClient;
        restClient = new RestClient("https://service.example/registration-api-1.4", null, mContext);
        restClient.getApiService().getReferralActivityDetails(userId, 0, 10, new Callback<ReferralActivityDetails>() {
            @Override
            public void success(ReferralActivityDetails referralActivityDetails, Response response) {
                handleReferralResponse(referralActivityDetails, response);
            }

            @Override
            public void failure(RetrofitError error) {

            }

            private void handleReferralResponse(ReferralActivityDetails referralActivityDetails, Response response) {
                // The literal is on the left, so a null status counts as failure rather than
                // throwing.
                if ("1".equals(referralActivityDetails.getHeader().getStatus())) {
                    branchPrefManager.setReferralRedeemableAmount(String.valueOf(referralActivityDetails.getBody().getRedeemableEarnings()));
                    branchPrefManager.setReferralEarningAmount(String.valueOf(referralActivityDetails.getBody().getTotalEarnings()));
                }
            }
        });
    }


    public static HomeAllInstreamModel getHomeAllInstreamModel() {
        return sHomeAllInstreamModel;
    }


    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static HomeScreenConnectionManagerNew getInstance(Context context) {
        if (null == mHomeScreenConnectionManager)
            mHomeScreenConnectionManager = new HomeScreenConnectionManagerNew(context);
        return mHomeScreenConnectionManager;
    }


    /**
     * Sends one batch of comma-separated numbers and puts true into the caller's map for each
     * number the server reports present; failures leave the map unchanged.
     */
    private void restClientForGetRegisteredNumbers(String commaSeparatedNumbers, final HashMap<String, Boolean> presence) {
        RestClient client = new RestClient("https://service.example/recharger-api-1.4", null, mContext);
        client.getApiService().getRegisteredContactList(commaSeparatedNumbers, new Callback<RegisteredContactListmodel>() {
            @Override
            public void success(RegisteredContactListmodel registeredContactListmodel, Response response) {
                handleRegisteredResponse(registeredContactListmodel, response);
            }

            @Override
            public void failure(RetrofitError error) {

            }

            private void handleRegisteredResponse(RegisteredContactListmodel registeredContactListmodel, Response response) {
                List<String> presentNumbers = registeredContactListmodel.getPresentNumbers();
                // Runs in the callback, after getRegisteredContactsStatus has returned. A returned
                // number that differs in form from the original map key is added as a new entry
                // instead of updating that key.
                for (String number : presentNumbers) {
                    presence.put(number, true);
                }
            }
        });
    }

    /**
     * Collects the 10-digit forms of the non-landline numbers in the given calls into one request.
     * The listener receives the registered numbers on success, or an empty list on failure.
     */
    public void checkForRegisteredContactsInTheList(List<Map.Entry<CallObject, Integer>> top10Calls, final RegisteredNumbersListener onRegisteredNumberListener) {
        final List<String> presentNumbers = new ArrayList<String>();
        StringBuilder tenDigitNumbersList = new StringBuilder();
        for (Map.Entry<CallObject, Integer> call : top10Calls) {
            String value = call.getKey().getContact_number();
            if (!TextUtils.isEmpty(value) && AppUtils.isNumberNotLandline(value)) {
                // A comma is added only once the builder has content, so numbers A and B give
                // "A,B" with no leading separator.
                if (!TextUtils.isEmpty(tenDigitNumbersList.toString())) {
                    tenDigitNumbersList.append(",");
                }
                tenDigitNumbersList.append(AppUtils.get10DigitNumber(value));
            }
        }

        RestClient client = new RestClient("https://service.example/recharger-api-1.4", null, mContext);
        // The request is sent even when no number qualified, in which case the list is an empty
        // string.
        client.getApiService().getRegisteredContactList(tenDigitNumbersList.toString(), new Callback<RegisteredContactListmodel>() {
            @Override
            public void success(RegisteredContactListmodel registeredContactListmodel, Response response) {
                handleRegisteredResponse(registeredContactListmodel, response);
            }

            @Override
            public void failure(RetrofitError error) {
                if (onRegisteredNumberListener != null) {
                    onRegisteredNumberListener.onNumbersListUpdated(presentNumbers);
                }
            }

            private void handleRegisteredResponse(RegisteredContactListmodel registeredContactListmodel, Response response) {
                presentNumbers.addAll(registeredContactListmodel.getPresentNumbers());
                if (onRegisteredNumberListener != null) {
                    onRegisteredNumberListener.onNumbersListUpdated(presentNumbers);
                }
            }
        });
    }



    /**
     * The argument context serves preferences and hashing, while the RestClient uses the
     * singleton's stored context. The outcome reaches the attached fragment, and successes are
     * cached for later attaches.
     */
    public void getPlanApiDetailsWebService(final Context context) {

        Map<String, String> plan_api_params = new HashMap<>();

        // Set before the try, so setHomeScreen treats data as pending even if building the request
        // throws.
        IS_CALLED_VIA_POST = true;
        try {

            // Cleared so an earlier failure is not replayed after this request succeeds.
            IS_CALL_FAILED = false;
            final SharedPrefManager prefManager = new SharedPrefManager(context);

            int days = prefManager.getIntValue("number_of_days");

            String connectionIdForDataUsage = prefManager.getStringValue("get_sim_details_for_data_usage");

            String connectionId = prefManager.getStringValue(PreferenceHelper.PreferenceKeys.CONNECTION_ID_1);
            String connectionIdSim2 = prefManager.getStringValue(PreferenceHelper.PreferenceKeys.CONNECTION_ID_2);

            // Falls back to the slot 1 id when no data-usage connection is stored; this id is
            // hashed into the connectionId parameter.
            String selectedConnectionId = TextUtils.isEmpty(connectionIdForDataUsage) ? connectionId : connectionIdForDataUsage;


            // The slot is chosen by which stored connection id equals the data-usage id; matching
            // neither also uses slot 1 values.
            if (connectionIdForDataUsage.equals(connectionId)) {
                recommendationCalledForSim1 = true;

                plan_api_params.put("circleId", prefManager.getIntValue("onboarding_circle_id") + "");
                plan_api_params.put("spId", prefManager.getIntValue("onboarding_provider_id") + "");
                // Lower-cased before sending, so a stored "Data" goes out as "data".
                plan_api_params.put("dataPreference", prefManager.getStringValue("onboarding_preferred_type").toLowerCase());

            } else if (connectionIdForDataUsage.equals(connectionIdSim2)) {
                recommendationCalledForSim1 = false;
                plan_api_params.put("circleId", prefManager.getIntValue("onboarding_circle_id_2") + "");
                plan_api_params.put("spId", prefManager.getIntValue("onboarding_provider_id_2") + "");
                plan_api_params.put("dataPreference", prefManager.getStringValue("onboarding_preferred_type_2").toLowerCase());

            } else {
                recommendationCalledForSim1 = true;
                plan_api_params.put("circleId", prefManager.getIntValue("onboarding_circle_id") + "");
                plan_api_params.put("spId", prefManager.getIntValue("onboarding_provider_id") + "");
                plan_api_params.put("dataPreference", prefManager.getStringValue("onboarding_preferred_type").toLowerCase());

            }

            plan_api_params.put("categoryIds", "0");
            plan_api_params.put("recCount", "2");
            // A stored day count of 0 is sent as "28"; any other value, e.g. 30, is sent as "30".
            plan_api_params.put("numDays", days == 0 ? "28" : days + "");
            // The raw connection id is not sent; SDKUtils.getHashForConnectionId converts it
            // first.
            plan_api_params.put("connectionId", SDKUtils.getHashForConnectionId(context, selectedConnectionId));

            String deviceId = prefManager.getStringValue("device_id");
            plan_api_params.put("hostId", deviceId);

            RestClient restClient = new RestClient("https://service.example/recommendation-api-1.4", null, mContext);
            restClient.getApiService().getRecommendedPlanAPIDetails(plan_api_params, new Callback<HomeAllInstreamModel>() {

                @Override
                public void success(HomeAllInstreamModel model, Response response) {
                    handlePlanResponse(model, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    // Recorded so a fragment that attaches later still receives OnFailure from
                    // setHomeScreen.
                    IS_CALL_FAILED = true;
                    if (mHomeScreen != null)
                        mHomeScreen.OnFailure(null);
                }

                private void handlePlanResponse(HomeAllInstreamModel model, Response response) {
                    // Kept statically so a fragment attaching after this response gets it through
                    // setHomeScreen.
                    sHomeAllInstreamModel = model;

                    // Persists the model as JSON with the current timestamp and resets
                    // fetch_fresh_recommendation to 0.
                    prefManager.setStringValue("get_plan_api_details", new Gson().toJson(sHomeAllInstreamModel));
                    prefManager.setLongValue("last_reco_call_timestamp", System.currentTimeMillis());
                    prefManager.setIntValue("fetch_fresh_recommendation", 0);


                    if (mHomeScreen != null)
                        mHomeScreen.OnSuccess(sHomeAllInstreamModel, null);
                }
            });


        } catch (Exception e) {
            // An exception while building the request is printed and swallowed; no callback runs,
            // so the fragment gets no result for this call.
            e.printStackTrace();
        }
    }


    /**
     * Logged-in users refresh referrals through both fetchReferralData and BranchAndParseUtils;
     * logged-out users take only the logout earnings path.
     */
    public void getReferralDetails(Context context) {
        if (AppUtils.isLoggedIn(context)) {
            fetchReferralData();
            BranchAndParseUtils.fetchReferralEarnings(context);
        } else {
            BranchAndParseUtils.fetchLogoutReferralEarnings(context);
        }
    }


    /**
     * Splits the map's non-landline numbers into comma-separated batches of at most 40 and sends
     * one request per batch. Results are written back into the same map asynchronously.
     */
    public void getRegisteredContactsStatus(HashMap<String, Boolean> value) {

        StringBuilder tenDigitNumbersList = new StringBuilder();
        // Starts at -1 so the first accepted number gets count 0, and a new batch begins at counts
        // 40, 80 and so on. For example, 85 numbers give batches of 40, 40 and 5, while exactly 40
        // give one batch.
        int count = -1;
        List<StringBuilder> entries = new ArrayList<>();
        for (Map.Entry<String, Boolean> call : value.entrySet()) {
            String number = call.getKey();
            if (!TextUtils.isEmpty(number) && AppUtils.isNumberNotLandline(number)) {
                count++;
                // Numbers are sent in batches of 40
                if (count != 0 && count % 40 == 0) {
                    entries.add(tenDigitNumbersList);
                    tenDigitNumbersList = new StringBuilder();
                }
                if (!TextUtils.isEmpty(tenDigitNumbersList.toString())) {
                    tenDigitNumbersList.append(",");
                }
                tenDigitNumbersList.append(AppUtils.get10DigitNumber(number));
            }
        }

        if (!TextUtils.isEmpty(tenDigitNumbersList.toString())) {
            // Adds the last, possibly partial, batch; with no qualifying numbers, no request is
            // sent.
            entries.add(tenDigitNumbersList);
        }

        for (int i = 0; i < entries.size(); i++) {
            restClientForGetRegisteredNumbers(entries.get(i).toString(), value);
        }
    }

    public boolean isRecommendationCalledForSim1() {
        return recommendationCalledForSim1;
    }


    public void postPlanApiDetailsWebService(Context mContext) {
        // The parameter shadows the mContext field, so the passed context, not the stored one, is
        // used for preferences and hashing.
        getPlanApiDetailsWebService(mContext);
    }


    /**
     * Attaches the fragment and replays state. It first sets the estimating-data flag if a plan
     * request was started, then delivers the cached model via OnSuccess. It calls OnFailure when
     * nothing is cached or the last request failed.
     */
    public void setHomeScreen(BaseRechargeFragment homeScreen) {
        mHomeScreen = homeScreen;
        if (IS_CALLED_VIA_POST) {
            // Device up for more than three days and mobile data received
            if (SystemClock.elapsedRealtime() > 3 * 24 * 60 * 60 * 1000 && TrafficStats.getMobileRxBytes() > 1000) {
                String applicationUsageSinceInstallation = sharedPrefManager.getStringValue("previous_data_exists");
                // Estimating is shown when no marker is stored or the marker is anything other
                // than "data_not_available", ignoring case.
                if (AppUtils.isStringNullEmpty(applicationUsageSinceInstallation) || !applicationUsageSinceInstallation.equalsIgnoreCase("data_not_available")) {
                    mHomeScreen.setEstimatingData(true);
                }
            } else {
                // Short uptime or little mobile traffic always shows estimating.
                mHomeScreen.setEstimatingData(true);
            }
        }

        if (sHomeAllInstreamModel != null) {
            mHomeScreen.OnSuccess(sHomeAllInstreamModel, null);
        } else {
            // With no cached model the fragment gets OnFailure at once, even while a request is in
            // flight; a later success then calls OnSuccess.
            IS_CALL_FAILED = true;
        }

        // A cached model followed by a failed request makes the fragment receive both OnSuccess
        // and OnFailure.
        if (IS_CALL_FAILED) {
            mHomeScreen.OnFailure(null);
        }
    }


}
