// Stand-in for the support desk SDK's entry class: user details go to the local store, conversations open the ticket list.
package com.ralrolor.mobihelp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralrolor.mobihelp.activity.TicketListActivity;
import com.ralrolor.mobihelp.util.MobihelpPreferences;

public final class Mobihelp {

    private Mobihelp() {
    }

    /** Kept for the tickets the user files from now on. */
    public static void setUserFullName(Context context, String fullName) {
        new MobihelpPreferences(context).setUserFullName(fullName);
    }

    public static void setUserEmail(Context context, String email) {
        new MobihelpPreferences(context).setUserEmail(email);
    }

    public static void clearCustomData(Context context) {
        new MobihelpPreferences(context).clearCustomData();
    }

    public static void showConversations(Context context) {
        Intent intent = new Intent(context, TicketListActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
