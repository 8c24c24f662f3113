/*
 * Callback contract through which the Google+ sign-in flow reports a connected client, a
 * disconnect, a logout or a failure.
 */
package com.soltabex.googleplus;

public interface GPLUS_Callback {

    public void onLogin(com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient);

    public void ondisconn(boolean isDisconnected);

    public void onLogout(boolean isLogout);

    public void onFailure(boolean isFailure);
}
