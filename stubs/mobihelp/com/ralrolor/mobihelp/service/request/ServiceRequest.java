// Stand-in for the support desk SDK's service request: carries out a message against the local ticket store.
package com.ralrolor.mobihelp.service.request;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralrolor.mobihelp.data.TicketStore;
import com.ralrolor.mobihelp.exception.ServerErrorException;
import com.ralrolor.mobihelp.service.RetryableException;
import com.ralrolor.mobihelp.service.message.RetryConfig;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.util.ErrorType;
import com.ralrolor.mobihelp.util.MobihelpPreferences;

public class ServiceRequest {

    private final Context context;
    private final MobihelpPreferences preferences;
    private final TicketStore store;
    private SQLiteDatabase database;

    public ServiceRequest(Context context, MobihelpPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        this.store = new TicketStore(context);
    }

    /** The desk refuses every request of a suspended account or a deleted app. */
    public void prepare() throws ServerErrorException {
        if (preferences.isAppInvalid()) {
            throw new ServerErrorException(preferences.isAppDeleted()
                    ? ErrorType.APP_DELETED : ErrorType.ACCOUNT_SUSPENDED);
        }
        database = store.getWritableDatabase();
    }

    /**
     * A RetryConfig stores the count of tickets with unread updates; any other message is filed as
     * a ticket in the user's name. A store that cannot be written makes the message retryable.
     */
    public void send(ServiceMessage message) throws RetryableException {
        try {
            if (message instanceof RetryConfig) {
                long unread = DatabaseUtils.queryNumEntries(database, TicketStore.TICKETS,
                        "unread = ?", new String[] {"1"});
                preferences.setUnreadCount((int) unread);
            } else {
                ContentValues values = new ContentValues();
                values.put("description", message.getDescription());
                values.put("user_name", preferences.getUserFullName());
                values.put("user_email", preferences.getUserEmail());
                values.put("created_at", message.getCreatedAt());
                database.insertOrThrow(TicketStore.TICKETS, null, values);
                preferences.setHasCreatedTickets(true);
                context.getContentResolver().notifyChange(TicketStore.TICKETS_URI, null);
            }
        } catch (SQLiteException e) {
            throw new RetryableException(e);
        } finally {
            store.close();
        }
    }
}
