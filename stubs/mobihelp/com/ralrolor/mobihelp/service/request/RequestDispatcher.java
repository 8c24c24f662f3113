// Stand-in for the support desk SDK's request dispatcher: picks the request for a message.
package com.ralrolor.mobihelp.service.request;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrolor.mobihelp.service.message.RetryConfig;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.util.MobihelpPreferences;

public final class RequestDispatcher {

    private RequestDispatcher() {
    }

    /** A ticket without a description has nothing to send and gets no request (null). */
    public static ServiceRequest dispatch(Context context, Intent intent, ServiceMessage message,
            MobihelpPreferences preferences) {
        if (!(message instanceof RetryConfig) && TextUtils.isEmpty(message.getDescription())) {
            return null;
        }
        return new ServiceRequest(context, preferences);
    }
}
