// Stand-in for the support desk SDK's ticket adapter: one row per stored ticket, its description and date.
package com.ralrolor.mobihelp.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.ralrolor.mobihelp.R;

import java.util.List;

public class TicketCursorAdapter extends CursorAdapter {

    private List<ContentValues> tickets;

    public TicketCursorAdapter(Context context, Cursor cursor, int flags,
            List<ContentValues> tickets) {
        super(context, cursor, flags);
        this.tickets = tickets;
    }

    public void setTickets(List<ContentValues> tickets) {
        this.tickets = tickets;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.mobihelp_list_item_ticket, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView desc = (TextView) view.findViewById(R.id.list_item_ticket_desc);
        TextView date = (TextView) view.findViewById(R.id.list_item_ticket_date);
        desc.setText(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        long createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"));
        date.setText(DateUtils.formatDateTime(context, createdAt,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
    }
}
