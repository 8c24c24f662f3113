// Stand-in for the support desk SDK's retry queue: serialized messages kept in the local store for a later send.
package com.ralrolor.mobihelp.data;

import android.content.ContentValues;
import android.content.Context;

public class RetryQueue {

    private final Context context;

    public RetryQueue(Context context) {
        this.context = context;
    }

    /** Returns whether the message was queued. */
    public boolean add(String message, String type) {
        TicketStore store = new TicketStore(context);
        try {
            ContentValues values = new ContentValues();
            values.put("type", type);
            values.put("message", message);
            return store.getWritableDatabase().insert(TicketStore.RETRY_QUEUE, null, values) != -1;
        } finally {
            store.close();
        }
    }
}
