// Stand-in for Play services' app indexing client (short name dv): without Play services no action is indexed.
package com.google.android.gms.internal;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndexApi;
import com.google.android.gms.common.api.GoogleApiClient;

public final class dv implements AppIndexApi {

    @Override
    public void start(GoogleApiClient apiClient, Action action) {
    }

    @Override
    public void end(GoogleApiClient apiClient, Action action) {
    }
}
