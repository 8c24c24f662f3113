// Stand-in for Play services' Google+ entry point: its account and people APIs need a connected client, which a device without Play services never has.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient googleApiClient) {
            checkConnected(googleApiClient);
            return null;
        }

        @Override
        public void clearDefaultAccount(GoogleApiClient googleApiClient) {
            checkConnected(googleApiClient);
        }
    };

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            checkConnected(googleApiClient);
            return null;
        }
    };

    private Plus() {
    }

    private static void checkConnected(GoogleApiClient googleApiClient) {
        if (!googleApiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
    }
}
