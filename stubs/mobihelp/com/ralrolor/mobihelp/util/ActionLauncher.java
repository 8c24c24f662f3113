// Stand-in for the support desk SDK's action launcher: tells the app of an event by a broadcast of the action.
package com.ralrolor.mobihelp.util;

import android.content.Context;
import android.content.Intent;

public final class ActionLauncher {

    private ActionLauncher() {
    }

    /** The broadcast stays inside the app and carries the text of messageRes under "message". */
    public static void launch(Context context, String action, int messageRes) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra("message", context.getString(messageRes));
        context.sendBroadcast(intent);
    }
}
