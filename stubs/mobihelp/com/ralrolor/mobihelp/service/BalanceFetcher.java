// Stand-in for the support desk SDK's callback task (named BalanceFetcher in the service): hands one result to the callback.
package com.ralrolor.mobihelp.service;

import com.ralrolor.mobihelp.MobihelpCallbackStatus;
import com.ralrolor.mobihelp.UnreadUpdatesCallback;

public class BalanceFetcher implements Runnable {

    private final UnreadUpdatesCallback callback;
    private final MobihelpCallbackStatus status;
    private final int unreadCount;

    public BalanceFetcher(UnreadUpdatesCallback callback, MobihelpCallbackStatus status,
            int unreadCount) {
        this.callback = callback;
        this.status = status;
        this.unreadCount = unreadCount;
    }

    @Override
    public void run() {
        callback.onResult(status, unreadCount);
    }
}
