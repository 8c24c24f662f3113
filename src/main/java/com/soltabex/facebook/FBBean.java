package com.soltabex.facebook;

/**
 * The Facebook identity handed to FB_Callback.onLoginSuccess: the user's Facebook id and the
 * access token the app's server checks it with.
 */
public class FBBean {

    private String userID;
    private String accessToken;

    public FBBean(String userID, String accessToken) {
        this.userID = userID;
        this.accessToken = accessToken;
    }

    public String getUserID() {
        return userID;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
