// Stand-in for the support desk's server side: the tickets and the retry queue, in a local SQLite database.
package com.ralrolor.mobihelp.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class TicketStore extends SQLiteOpenHelper {

    public static final String TICKETS = "tickets";

    public static final String RETRY_QUEUE = "retry_queue";

    /** A change to the tickets is announced at this address, so an open ticket list reloads. */
    public static final Uri TICKETS_URI = Uri.parse("content://com.ralrolor.mobihelp/tickets");

    public TicketStore(Context context) {
        super(context, "mobihelp.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // unread is 1 while a ticket has an update the user has not opened.
        db.execSQL("CREATE TABLE " + TICKETS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " description TEXT NOT NULL, user_name TEXT, user_email TEXT,"
                + " created_at INTEGER NOT NULL, unread INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE " + RETRY_QUEUE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " type TEXT NOT NULL, message TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
