// Stand-in for Play services' GoogleApiClient: it connects with the Google account that the device's AccountManager holds, and stays disconnected on a device without one.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final Context context;
    private final List<Api<?>> apis;
    private boolean connected;

    private GoogleApiClient(Context context, List<Api<?>> apis) {
        this.context = context;
        this.apis = apis;
    }

    /**
     * Connects at once when the device holds a Google account; without one the client stays
     * disconnected.
     */
    public void connect() {
        connected = AccountManager.get(context).getAccountsByType("com.google").length > 0;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {

        private final Context context;
        private final List<Api<?>> apis = new ArrayList<Api<?>>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api<? extends Api.ApiOptions> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, new ArrayList<Api<?>>(apis));
        }
    }
}
