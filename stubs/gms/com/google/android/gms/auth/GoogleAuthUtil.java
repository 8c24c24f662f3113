// Stand-in for Play services' GoogleAuthUtil: gives an OAuth token for a Google account that the device's AccountManager holds.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleAuthUtil {

    private GoogleAuthUtil() {
    }

    /**
     * A new token each call. It names the account before its first '.', which is what a server
     * learns when it checks the token.
     */
    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        for (Account account : AccountManager.get(context).getAccountsByType("com.google")) {
            if (account.name.equals(accountName)) {
                return Base64.encodeToString(accountName.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)
                        + "." + UUID.randomUUID();
            }
        }
        throw new GoogleAuthException("No Google account " + accountName + " on this device, no token for " + scope);
    }
}
