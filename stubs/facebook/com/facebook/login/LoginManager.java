// Stand-in for the Facebook SDK's LoginManager: signs in with the Facebook account that the device's AccountManager holds (its name is the user's id and e-mail), and fails on a device without one.
package com.facebook.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * There is no Facebook screen to start, so the registered callback hears the result at once. The
     * token is new for each sign-in and names the account before its first '.', which is what a
     * server learns when it checks the token.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Account[] accounts = AccountManager.get(activity).getAccountsByType("com.facebook.auth.login");
        if (accounts.length == 0) {
            callback.onError(new FacebookException("No Facebook account on this device"));
            return;
        }
        String name = accounts[0].name;
        String token = Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                + "." + UUID.randomUUID();
        callback.onSuccess(new LoginResult(new AccessToken(token, name)));
    }
}
