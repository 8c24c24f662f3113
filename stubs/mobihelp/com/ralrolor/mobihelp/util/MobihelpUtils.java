// Stand-in for the support desk SDK's helpers used by its screens and service.
package com.ralrolor.mobihelp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralrolor.mobihelp.R;
import com.ralrolor.mobihelp.data.ConnectivityChecker;
import com.ralrolor.mobihelp.service.MobihelpService;
import com.ralrolor.mobihelp.service.message.RetryConfig;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.service.serialization.MessageSerializer;

public final class MobihelpUtils {

    private MobihelpUtils() {
    }

    public static void handleInvalidApp(Activity activity) {
        Toast.makeText(activity, R.string.mobihelp_error_support_section_disabled, Toast.LENGTH_LONG).show();
    }

    public static void setActionBarTitle(Activity activity, int titleRes) {
        activity.setTitle(titleRes);
    }

    /** The stand-in has no theme of its own; the app's theme stays. */
    public static void applyTheme(Activity activity) {
    }

    /** The desk's screen tracking reports to its server, which is not here. */
    public static void trackScreen(Activity activity) {
    }

    /** Asks the service for the unread updates. */
    public static void startSync(Context context) {
        sendToService(context, new RetryConfig());
    }

    /** Hands a message to MobihelpService, serialized under "MobihelpServiceRequest". */
    public static void sendToService(Context context, ServiceMessage message) {
        Intent intent = new Intent(context, MobihelpService.class);
        intent.putExtra("MobihelpServiceRequest", MessageSerializer.serialize(message));
        context.startService(intent);
    }

    /** The unread count the last fetch stored. */
    public static int countPending(ConnectivityChecker checker, MobihelpPreferences preferences) {
        return preferences.getUnreadCount();
    }

    public static boolean isConnected(Context context, boolean wifiOnly) {
        return new ConnectivityChecker(context).isConnected(wifiOnly);
    }
}
