package com.soltabex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.urbanairship.richpush.RichPushMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the message inbox: each message's title, unread messages in bold.
 */
public class InboxListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RichPushMessage> mMessages = new ArrayList<RichPushMessage>();

    public InboxListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces the rows with the given messages.
     */
    public void set(List<RichPushMessage> messages) {
        mMessages.clear();
        if (messages != null) {
            mMessages.addAll(messages);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        RichPushMessage message = mMessages.get(position);
        TextView title = (TextView) row.findViewById(android.R.id.text1);
        title.setText(message.getTitle());
        title.setTypeface(null, message.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        return row;
    }
}
