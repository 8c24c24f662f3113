// Stand-in for Play services' Google+ Account API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {

    String getAccountName(GoogleApiClient googleApiClient);

    void clearDefaultAccount(GoogleApiClient googleApiClient);
}
