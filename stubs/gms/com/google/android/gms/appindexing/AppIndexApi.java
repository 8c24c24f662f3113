// Stand-in for Play services' AppIndexApi: reports the start and end of a user action.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public interface AppIndexApi {

    void start(GoogleApiClient apiClient, Action action);

    void end(GoogleApiClient apiClient, Action action);
}
