// Stand-in for Urban Airship's RichPushManager: holds the rich push inbox.
package com.urbanairship.richpush;

public class RichPushManager {

    private final RichPushInbox inbox = new RichPushInbox();

    public RichPushInbox getRichPushInbox() {
        return inbox;
    }
}
