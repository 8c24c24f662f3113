package com.soltabex.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ComboPlan;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.model.PlanDetailModel;
import com.soltabex.lib.retrofit.RestClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiUtility {

    private ApiCallback mApiCallback;


    /**
     * Does nothing unless providerId and circleId both pass isValidValue; frag must implement
     * ApiCallback, otherwise the cast throws and is caught and printed. The plan lists call it
     * with, in order: the paging start index, the plan category, the comma-ended plan ids already
     * shown, the recommendation flag, the mobile number, the operator id and the circle id; the
     * PlanDetailModel page reaches the fragment's OnSuccess, a failure its OnFailure.
     */
    public void getPlanApiDetailsWebService(Fragment frag, int startIndex, int categoryId, String excludeIds, int isRecommended, String mobileNumber, String providerId, String circleId) {
        if (AppUtils.isValidValue(providerId) && AppUtils.isValidValue(circleId)) {
            try {
                mApiCallback = (ApiCallback) frag;
                Context context = frag.getActivity();
                if (AppUtils.isConnectingToInternet(context)) {
                    Map<String, String> params = new HashMap<>();
                    params.put("startIndex", String.valueOf(startIndex));
                    params.put("categoryId", String.valueOf(categoryId));
                    params.put("excludeIds", excludeIds);
                    params.put("isRecommended", String.valueOf(isRecommended));
                    params.put("mobileNumber", mobileNumber);
                    params.put("spId", providerId);
                    params.put("circleId", circleId);
                    new RestClient("https://service.example/recommendation-api-1.4", null, context).getApiService()
                            .getPlanAPIDetails(params, this.<PlanDetailModel>getCallback());
                } else {
                    // Offline shows the lost-connection dialog instead.
                    CustomDialogUtil.showInternetLostDialog(frag.getActivity(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hands the last plan recommendations saved in preferences ("get_plan_api_details") to the
     * fragment's OnSuccess, as if they had just arrived; nothing happens when none are saved. The
     * fragment must implement ApiCallback.
     */
    public void getPlanApiDetailsSharedPrefs(Fragment frag) {
        String planDetails = new SharedPrefManager(frag.getActivity()).getStringValue("get_plan_api_details");
        if (!AppUtils.isStringNullEmpty(planDetails)) {
            mApiCallback = (ApiCallback) frag;
            mApiCallback.OnSuccess(new Gson().fromJson(planDetails, HomeAllInstreamModel.class), null);
        }
    }

    /**
     * Asks the recommendation server for the combo matching the usage in params, sent as a form;
     * the ComboPlan reaches the activity's OnSuccess, a failure its OnFailure. The activity must
     * implement ApiCallback. requestId is not sent.
     */
    public void postCustomComboApiWebService(Activity activity, int requestId, HashMap<String, Object> params) {
        mApiCallback = (ApiCallback) activity;
        new RestClient("https://service.example/recommendation-api-1.4", null, activity).getApiService()
                .postComboAPIDetails(toStringMap(params), this.<ComboPlan>getCallback());
    }

    /**
     * Same as postCustomComboApiWebService with params sent in the query string.
     */
    public void getCustomComboApiWebService(Activity activity, int requestId, HashMap<String, Object> params) {
        mApiCallback = (ApiCallback) activity;
        new RestClient("https://service.example/recommendation-api-1.4", null, activity).getApiService()
                .getComboAPIDetails(toStringMap(params), this.<ComboPlan>getCallback());
    }

    private Map<String, String> toStringMap(HashMap<String, Object> params) {
        Map<String, String> stringParams = new HashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            stringParams.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return stringParams;
    }

    private <T> Callback<T> getCallback() {
        return new Callback<T>() {
            @Override
            public void success(T result, Response response) {
                mApiCallback.OnSuccess(result, response);
            }

            @Override
            public void failure(RetrofitError error) {
                mApiCallback.OnFailure(error);
            }
        };
    }

    /**
     * Results of the requests above: the parsed reply, or the failed request's error.
     */
    public interface ApiCallback {
        void OnSuccess(Object object, Response response);

        void OnFailure(RetrofitError error);
    }

}
