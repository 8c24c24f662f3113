package com.soltabex.util;

import android.content.Context;
import android.support.v4.app.Fragment;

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

    public interface ApiCallback {

    }

}
