// Stand-in for Urban Airship's RichPushInbox: the rich push messages delivered to this device, kept in memory.
package com.urbanairship.richpush;

import java.util.ArrayList;
import java.util.List;

public class RichPushInbox {

    private final List<RichPushMessage> messages = new ArrayList<RichPushMessage>();
    private final List<Listener> listeners = new ArrayList<Listener>();

    RichPushInbox() {
    }

    public synchronized int getCount() {
        return messages.size();
    }

    public synchronized List<RichPushMessage> getMessages() {
        return new ArrayList<RichPushMessage>(messages);
    }

    public synchronized RichPushMessage getMessage(String messageId) {
        for (RichPushMessage message : messages) {
            if (message.getMessageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    public synchronized void addListener(Listener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * Puts a message into the inbox, as Urban Airship's server would, and tells the listeners
     * (how tests fill the inbox).
     */
    public void deliver(RichPushMessage message) {
        List<Listener> toNotify;
        synchronized (this) {
            messages.add(message);
            toNotify = new ArrayList<Listener>(listeners);
        }
        for (Listener listener : toNotify) {
            listener.onUpdateInbox();
        }
    }

    public interface Listener {
        void onUpdateInbox();
    }
}
