// Stand-in for the support desk SDK's unread-updates callback: told the status and the unread count.
package com.ralrolor.mobihelp;

public interface UnreadUpdatesCallback {

    void onResult(MobihelpCallbackStatus status, int unreadCount);
}
