// Stand-in for the support desk SDK's update fetch message: asks for the unread updates, within a time-out.
package com.ralrolor.mobihelp.service.message;

public class RetryConfig extends ServiceMessage {

    /** Milliseconds the fetch may take; the local store answers at once, so nothing waits on it. */
    private long timeout;

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
