package com.soltabex.facebook;

/**
 * Results of a Facebook sign-in or post, reported by FacebookLoginClass.
 */
public interface FB_Callback {

    void onLoginSuccess(FBBean fbBean);

    void onLoginFailure(String errorMessage);

    void onLogout();

    void onPostSuccess(String postId, String content);

    void onPostFailure(String errorMessage);
}
