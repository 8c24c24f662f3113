package com.soltabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.model.RecentRechargeItem;

import java.util.List;

/**
 * Rows of the recent recharges list: the number recharged, then its operator and amount.
 */
public class SaveRecentRechargesAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RecentRechargeItem> mItems;

    public SaveRecentRechargesAdapter(Context context, List<RecentRechargeItem> items) {
        this.mContext = context;
        this.mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public RecentRechargeItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        RecentRechargeItem item = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getNumber());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getProvider_name() + "  "
                + mContext.getString(R.string.rs) + item.getRecamount());
        return row;
    }
}
