// Stand-in for the support desk SDK's conversation screen: shows the ticket the list handed over.
package com.ralrolor.mobihelp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrolor.mobihelp.R;

public class ConversationActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TicketListActivity puts the ticket under "ticket_desc" and "tickt_time".
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView desc = new TextView(this);
        desc.setId(R.id.list_item_ticket_desc);
        desc.setText(intent.getStringExtra("ticket_desc"));
        TextView date = new TextView(this);
        date.setId(R.id.list_item_ticket_date);
        date.setText(intent.getStringExtra("tickt_time"));
        root.addView(desc);
        root.addView(date);
        setContentView(root);
    }
}
