package com.soltabex.facebook;

import android.app.Activity;
import android.view.View;

import com.facebook.CallbackManager;

/**
 * Facebook sign-in for a screen that implements FB_Callback. Facebook's sign-in service is not
 * available to this build, so a sign-in attempt is reported to the screen as a failure, which
 * the screen shows as it shows any failed sign-in.
 */
public class FacebookLoginClass {

    static final String LOGIN_NOT_AVAILABLE = "Facebook sign-in is not available";

    private final FB_Callback mCallback;

    /**
     * The activity must implement FB_Callback; results go there.
     */
    public FacebookLoginClass(Activity activity, CallbackManager callbackManager, View view) {
        this.mCallback = (FB_Callback) activity;
    }

    public void facebookLogin() {
        mCallback.onLoginFailure(LOGIN_NOT_AVAILABLE);
    }
}
