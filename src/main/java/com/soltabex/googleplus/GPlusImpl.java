package com.soltabex.googleplus;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.soltabex.screens.LoginSignUpMainActivity;

/**
 * Google sign-in for GPlusLoginClass: connects a GoogleApiClient with the Plus API and hands it to
 * the callback's onLogin. When it cannot connect, the callback hears onFailure and the sign-in
 * screen shows its login-failed message, as it does when a Google sign-in fails there.
 */
public class GPlusImpl {

    private final Context mContext;
    private final GPLUS_Callback mCallback;
    private GoogleApiClient mGoogleApiClient;

    public GPlusImpl(Context context, GPLUS_Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public void initGPlusImpl() {
        mGoogleApiClient = new GoogleApiClient.Builder(mContext).addApi(Plus.API).build();
        updateUI();
    }

    /**
     * Connects the client and signs in through it. Also called when a sign-in came back without a
     * profile or token, or after the user resolved a sign-in problem: a client still connected
     * from that attempt is not signed in through again, so the attempt ends as a failure.
     */
    public void updateUI() {
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
            if (mGoogleApiClient.isConnected()) {
                mCallback.onLogin(mGoogleApiClient);
                return;
            }
        }
        reportFailure();
    }

    /**
     * A cancelled sign-in closes the client, so a later one connects afresh.
     */
    public void cancelSignIn() {
        activityDestroyed();
    }

    public void activityDestroyed() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    private void reportFailure() {
        mCallback.onFailure(true);
        if (mContext instanceof LoginSignUpMainActivity) {
            ((LoginSignUpMainActivity) mContext).showLoginFailedMessage();
        }
    }
}
