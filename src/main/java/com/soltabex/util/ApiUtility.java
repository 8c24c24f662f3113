package com.soltabex.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.model.ComboPlan;
import com.soltabex.lib.model.HomeAllInstreamModel;
import com.soltabex.lib.retrofit.RestClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiUtility {

    private ApiCallback mApiCallback;


    /**
     * Does nothing unless circle and operator both pass isValidValue; frag must implement
     * ApiCallback, otherwise the cast throws and is caught and printed.
     */
    public void getPlanApiDetailsWebService(Fragment frag, int networkPreferrence, int amount, String apiKey, int telecomId, String tag, String circle, String operator) {
        if (AppUtils.isValidValue(circle) && AppUtils.isValidValue(operator)) {
            try {
                mApiCallback = (ApiCallback) frag;
                Context context = frag.getActivity();
                if (AppUtils.isConnectingToInternet(context)) {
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
                .postComboAPIDetails(toStringMap(params), getComboCallback());
    }

    /**
     * Same as postCustomComboApiWebService with params sent in the query string.
     */
    public void getCustomComboApiWebService(Activity activity, int requestId, HashMap<String, Object> params) {
        mApiCallback = (ApiCallback) activity;
        new RestClient("https://service.example/recommendation-api-1.4", null, activity).getApiService()
                .getComboAPIDetails(toStringMap(params), getComboCallback());
    }

    private Map<String, String> toStringMap(HashMap<String, Object> params) {
        Map<String, String> stringParams = new HashMap<>();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            stringParams.put(param.getKey(), String.valueOf(param.getValue()));
        }
        return stringParams;
    }

    private Callback<ComboPlan> getComboCallback() {
        return new Callback<ComboPlan>() {
            @Override
            public void success(ComboPlan comboPlan, Response response) {
                mApiCallback.OnSuccess(comboPlan, response);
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
