package com.soltabex.facebook;

import android.app.Activity;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook sign-in for a screen that implements FB_Callback, through the SDK's login manager: the
 * screen hears onLoginSuccess with the user's id and access token, or onLoginFailure, which it
 * shows as it shows any failed sign-in.
 */
public class FacebookLoginClass {

    private final Activity mActivity;
    private final CallbackManager mCallbackManager;
    private final FB_Callback mCallback;

    /**
     * The activity must implement FB_Callback; results go there.
     */
    public FacebookLoginClass(Activity activity, CallbackManager callbackManager, View view) {
        this.mActivity = activity;
        this.mCallbackManager = callbackManager;
        this.mCallback = (FB_Callback) activity;
    }

    public void facebookLogin() {
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                mCallback.onLoginSuccess(new FBBean(token.getUserId(), token.getToken()));
            }

            @Override
            public void onCancel() {
                mCallback.onLoginFailure("Login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                mCallback.onLoginFailure(error.getMessage());
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("public_profile", "email"));
    }
}
