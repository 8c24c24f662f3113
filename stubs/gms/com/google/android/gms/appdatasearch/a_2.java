// Stand-in for Play services' app data search entry point (short name a_2): the app indexing API that a client is built with.
package com.google.android.gms.appdatasearch;

import com.google.android.gms.common.api.Api;

public final class a_2 {

    public static final Api<Api.ApiOptions.NoOptions> b = new Api<Api.ApiOptions.NoOptions>("AppIndex.API");

    private a_2() {
    }
}
