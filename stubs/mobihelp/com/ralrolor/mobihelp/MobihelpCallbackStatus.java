// Stand-in for the support desk SDK's callback status: how a fetch of unread updates ended.
package com.ralrolor.mobihelp;

public enum MobihelpCallbackStatus {
    STATUS_SUCCESS,
    STATUS_INVALID_APP,
    STATUS_NO_TICKETS_CREATED,
    STATUS_NO_NETWORK_CONNECTION
}
