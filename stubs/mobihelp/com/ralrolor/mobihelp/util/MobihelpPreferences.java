// Stand-in for the support desk SDK's preferences: the user's details and the desk's state, kept in SharedPreferences.
package com.ralrolor.mobihelp.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MobihelpPreferences {

    private final Context context;
    private final SharedPreferences prefs;

    public MobihelpPreferences(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("mobihelp_preferences", Context.MODE_PRIVATE);
    }

    /** A suspended account or a deleted app leaves the support section unusable. */
    public boolean isAppInvalid() {
        return prefs.getBoolean("account_suspended", false) || isAppDeleted();
    }

    public boolean isAppDeleted() {
        return prefs.getBoolean("app_deleted", false);
    }

    public void setAccountSuspended(boolean suspended) {
        prefs.edit().putBoolean("account_suspended", suspended).apply();
    }

    public void setAppDeleted(boolean deleted) {
        prefs.edit().putBoolean("app_deleted", deleted).apply();
    }

    public boolean hasCreatedTickets() {
        return prefs.getBoolean("tickets_created", false);
    }

    public void setHasCreatedTickets(boolean created) {
        prefs.edit().putBoolean("tickets_created", created).apply();
    }

    public int getUnreadCount() {
        return prefs.getInt("unread_count", 0);
    }

    public void setUnreadCount(int unreadCount) {
        prefs.edit().putInt("unread_count", unreadCount).apply();
    }

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    public String getAppSecret() {
        return prefs.getString("app_secret", "");
    }

    public String getDomain() {
        return prefs.getString("domain", "");
    }

    public String getSubDomain() {
        return prefs.getString("sub_domain", "");
    }

    public String getUserFullName() {
        return prefs.getString("user_full_name", "");
    }

    public void setUserFullName(String fullName) {
        prefs.edit().putString("user_full_name", fullName).apply();
    }

    public String getUserEmail() {
        return prefs.getString("user_email", "");
    }

    public void setUserEmail(String email) {
        prefs.edit().putString("user_email", email).apply();
    }

    /** Custom data (key/value pairs sent with tickets) has its own preferences file; this empties it. */
    public void clearCustomData() {
        context.getSharedPreferences("mobihelp_custom_data", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
