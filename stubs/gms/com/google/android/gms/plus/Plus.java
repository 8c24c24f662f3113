// Stand-in for Play services' Google+ entry point: its account and people APIs need a connected client, and answer from the Google account it connected with, the first the device's AccountManager holds; the account's name is the user's e-mail and display name.
package com.google.android.gms.plus;

import android.accounts.AccountManager;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<Api.ApiOptions.NoOptions>("Plus.API");

    public static final Account AccountApi = new Account() {
        @Override
        public String getAccountName(GoogleApiClient googleApiClient) {
            return accountName(googleApiClient);
        }

        /**
         * The stand-in keeps no default account: each connection takes the device's first.
         */
        @Override
        public void clearDefaultAccount(GoogleApiClient googleApiClient) {
            checkConnected(googleApiClient);
        }
    };

    public static final People PeopleApi = new People() {
        @Override
        public Person getCurrentPerson(GoogleApiClient googleApiClient) {
            final String name = accountName(googleApiClient);
            return new Person() {
                @Override
                public String getDisplayName() {
                    return name;
                }

                @Override
                public String getId() {
                    return name;
                }

                /**
                 * The account has no photo.
                 */
                @Override
                public Image getImage() {
                    return new Image() {
                        @Override
                        public String getUrl() {
                            return null;
                        }
                    };
                }

                @Override
                public String getUrl() {
                    return null;
                }
            };
        }
    };

    private Plus() {
    }

    private static String accountName(GoogleApiClient googleApiClient) {
        checkConnected(googleApiClient);
        return AccountManager.get(googleApiClient.getContext()).getAccountsByType("com.google")[0].name;
    }

    private static void checkConnected(GoogleApiClient googleApiClient) {
        if (!googleApiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient must be connected.");
        }
    }
}
