package ussd.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import ussd.model.UssdMessage;

/**
 * Lists balance replies: the reply text, then its SIM slot and the time it was read.
 */
public class BalanceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<UssdMessage> rows;

    public BalanceListAdapter(Context context, List<UssdMessage> rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public UssdMessage getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        UssdMessage row = rows.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(row.getMessage());
        ((TextView) view.findViewById(android.R.id.text2)).setText("SIM " + row.getSlot() + ", "
                + new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(row.getDate()));
        return view;
    }
}
