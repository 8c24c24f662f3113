// Stand-in for Play services' GoogleApiClient on a device without Play services: it never connects.
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    private final List<Api<?>> apis;

    private GoogleApiClient(List<Api<?>> apis) {
        this.apis = apis;
    }

    /**
     * There is no Play services app to bind to, so the client stays disconnected.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public static final class Builder {

        private final List<Api<?>> apis = new ArrayList<Api<?>>();

        public Builder(Context context) {
        }

        public Builder addApi(Api<? extends Api.ApiOptions> api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(new ArrayList<Api<?>>(apis));
        }
    }
}
