package com.soltabex.googleplus;

import android.content.Context;

import com.soltabex.screens.LoginSignUpMainActivity;

/**
 * Google sign-in for GPlusLoginClass. Google's sign-in service is not available to this build, so
 * every attempt ends as a failed sign-in: the callback hears onFailure, and the sign-in screen
 * shows its login-failed message, as it does when a Google sign-in fails there.
 */
public class GPlusImpl {

    private final Context mContext;
    private final GPLUS_Callback mCallback;

    public GPlusImpl(Context context, GPLUS_Callback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    public void initGPlusImpl() {
        reportFailure();
    }

    /**
     * Called to carry on after the user resolved a sign-in problem; the sign-in still cannot be
     * done.
     */
    public void updateUI() {
        reportFailure();
    }

    /**
     * No sign-in is ever left pending, so there is nothing to cancel.
     */
    public void cancelSignIn() {
    }

    /**
     * No connection is ever opened, so there is nothing to close.
     */
    public void activityDestroyed() {
    }

    private void reportFailure() {
        mCallback.onFailure(true);
        if (mContext instanceof LoginSignUpMainActivity) {
            ((LoginSignUpMainActivity) mContext).showLoginFailedMessage();
        }
    }
}
