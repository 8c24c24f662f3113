/*
 * Runs Google+ sign-in and passes the result to a subclass. loginGPlus starts GPlusImpl, and
 * onLogin receives the connected client and starts a background task. The task fetches an OAuth
 * token and the current person, then builds a GPlusBean on the UI thread and hands it to
 * getGPlusData. The context must be an Activity, and for the failure paths a
 * LoginSignUpMainActivity. The disconnect, logout and failure callbacks do nothing here.
 */
package com.soltabex.googleplus;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.soltabex.screens.LoginSignUpMainActivity;
import com.soltabex.util.AppUtils;
import com.google.android.gms.auth.UserRecoverableAuthException;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

/**
 * Class to handle Google plus login
 */
public abstract class
        GPlusLoginClass implements GPLUS_Callback {

    /**
     * This value is cached across tasks and fetched only while it is null, so a later sign-in
     * reuses the person from the first one.
     */
    private com.google.android.gms.plus.model.people.Person currentPerson;
    private Activity mActivity;

    private Context context;
    protected String email = "";
    private com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient;
    private static final int MY_ACTIVITYS_AUTH_REQUEST_CODE = 9001;

    public Fragment fragment;
    private GPlusImpl gplusImpl;

    public GPlusLoginClass(Context context, View view) {

        this.context = context;
        // Throws ClassCastException if the context is not an Activity.
        this.mActivity = (Activity) context;
        // Hands this object to GPlusImpl as its callback argument.
        gplusImpl = new GPlusImpl(this.context, this);
    }

    @Override
    public void onLogin(com.google.android.gms.common.api.GoogleApiClient mGoogleApiClient) {
        /**
         * 1.get google api client object
         * 2. get AccessToken
         * 3.Get currentPerson
         */
        this.mGoogleApiClient = mGoogleApiClient;
        // The token and profile calls block, so they run on a background thread;
        // GoogleAuthUtil.getToken rejects calls from the main thread.
        new getGooglePlusData().execute();
    }

    /**
     * call activityDestroyed
     */
    public void activityDestroyed() {
        gplusImpl.activityDestroyed();
    }

    @Override
    public void ondisconn(boolean disconn) {

    }

    @Override
    public void onLogout(boolean isLogout) {

    }

    @Override
    public void onFailure(boolean isFailure) {

    }

    /**
     * This task extends Fabric's concurrency AsyncTask, not android.os.AsyncTask.
     */
    public class getGooglePlusData extends AsyncTask {
        /**
         * The token stays empty if getToken throws, and onPostExecute then skips building the
         * bean.
         */
        String accessToken = "";

        @Override
        protected Object doInBackground(Object[] params) {
            try {

                // Requests the Google+ login, profile and email scopes for the account the client
                // is signed in with.
                accessToken = com.google.android.gms.auth.GoogleAuthUtil.getToken(context, com.google.android.gms.plus.Plus.AccountApi.getAccountName(mGoogleApiClient),
                        "oauth2:https://www.googleapis.com/auth/plus.login profile https://www.googleapis.com/auth/userinfo.email");
                if (currentPerson == null || currentPerson.equals("")) {
                    currentPerson = com.google.android.gms.plus.Plus.PeopleApi
                            .getCurrentPerson(mGoogleApiClient);
                }
            } catch (UserRecoverableAuthException e) {
                ((LoginSignUpMainActivity) mActivity).showLoginFailedMessage();
                // The exception's intent asks the user for consent, and the result comes back to
                // the activity with request code 9001.
                mActivity.startActivityForResult(e.getIntent(), MY_ACTIVITYS_AUTH_REQUEST_CODE);
                AppUtils.startActivity(mActivity);
            } catch (Exception e) {
                ((LoginSignUpMainActivity) mActivity).showLoginFailedMessage();
                e.printStackTrace();
            }

            // The return value is unused; the results reach onPostExecute through the token field
            // and the outer class's currentPerson.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // If the client disconnected in the meantime, nothing happens, not even updateUI.
            if (mGoogleApiClient.isConnected()) {

                try {

                    // A missing person or a null token sends control to updateUI instead.
                    if (currentPerson != null && accessToken != null) {

                        // An empty token skips the bean but still falls through to the account
                        // check below.
                        if (!accessToken.equals("")) {
                            String personName = currentPerson.getDisplayName();
                            String personPhoto = currentPerson.getImage().getUrl();
                            String personGooglePlusProfile = currentPerson.getUrl();

                            email = com.google.android.gms.plus.Plus.AccountApi
                                    .getAccountName(mGoogleApiClient);

                            GPlusBean bean = new GPlusBean();

                            bean.setEmail(email);
                            bean.setgPlusId(currentPerson.getId());
                            bean.setPersonGooglePlusProfile(personGooglePlusProfile);
                            bean.setPersonName(personName);
                            bean.setPersonPhoto(personPhoto);
                            bean.setAccessToken(accessToken);

                            // Exceptions thrown by the subclass handler are only logged, so they
                            // don't escape onPostExecute.
                            try {
                                getGPlusData(bean);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // more than one Google account on the device
                        if (AccountManager.get(mActivity).getAccountsByType("com.google").length > 1) {
                            com.google.android.gms.plus.Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
                        }
                    } else {
                        gplusImpl.updateUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    public GPlusImpl getGplusImpl() {
        return gplusImpl;
    }

    /**
     * Entry point: construct the object, call this method, and call activityDestroyed when the
     * activity goes away.
     */
    public void loginGPlus() {
        gplusImpl.initGPlusImpl();
    }

    /**
     * Called on the UI thread, only with a non-empty token and a non-null person.
     */
    public abstract void getGPlusData(GPlusBean gplusUserObject);
}
