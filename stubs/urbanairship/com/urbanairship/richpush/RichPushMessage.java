// Stand-in for Urban Airship's RichPushMessage: one inbox message with its id, title, extras and read state.
package com.urbanairship.richpush;

import android.os.Bundle;

public class RichPushMessage {

    private final String messageId;
    private final String title;
    private final Bundle extras;
    private boolean read;

    public RichPushMessage(String messageId, String title, Bundle extras) {
        this.messageId = messageId;
        this.title = title;
        this.extras = extras == null ? new Bundle() : new Bundle(extras);
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTitle() {
        return title;
    }

    public Bundle getExtras() {
        return new Bundle(extras);
    }

    public synchronized boolean isRead() {
        return read;
    }

    public synchronized void markRead() {
        read = true;
    }
}
