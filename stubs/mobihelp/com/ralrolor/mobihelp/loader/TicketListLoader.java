// Stand-in for the support desk SDK's ticket list loader: reads the tickets from the local store, newest first.
package com.ralrolor.mobihelp.loader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.support.v4.content.AsyncTaskLoader;

import com.ralrolor.mobihelp.data.TicketStore;

import java.util.ArrayList;
import java.util.List;

public class TicketListLoader extends AsyncTaskLoader<Cursor> {

    private final TicketStore store;
    private final ForceLoadContentObserver observer = new ForceLoadContentObserver();
    private List<ContentValues> tickets;
    private Cursor cursor;

    public TicketListLoader(Context context) {
        super(context);
        store = new TicketStore(getContext());
        // A ticket stored by the service while the list is open loads again.
        getContext().getContentResolver().registerContentObserver(TicketStore.TICKETS_URI, false, observer);
    }

    /** The tickets of the last load, one row each, in the cursor's order. */
    public List<ContentValues> getTickets() {
        return tickets;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = store.getReadableDatabase().query(TicketStore.TICKETS, null, null, null,
                null, null, "created_at DESC, _id DESC");
        List<ContentValues> rows = new ArrayList<ContentValues>();
        while (result.moveToNext()) {
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(result, row);
            rows.add(row);
        }
        result.moveToPosition(-1);
        tickets = rows;
        return result;
    }

    @Override
    public void deliverResult(Cursor data) {
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        if (old != null && old != data && !old.isClosed()) {
            old.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();
        getContext().getContentResolver().unregisterContentObserver(observer);
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
        store.close();
    }
}
