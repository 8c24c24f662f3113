/*
 * Shows the user's support tickets in a list fed by a cursor loader, and sends the user on to the
 * feedback screen or to a ticket's conversation. onCreate checks the stored preferences, builds an
 * adapter with no cursor, and wires up the list and empty views. Each onResume restarts loader 1.
 * Its result comes back through onLoadFinished into onTicketsLoaded, which shows either the list
 * or the empty view and swaps the cursor into the adapter. The list and empty views are looked up
 * lazily and cached in fields.
 */
package com.ralrolor.mobihelp.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrolor.mobihelp.R;
import com.ralrolor.mobihelp.adapter.TicketCursorAdapter;
import com.ralrolor.mobihelp.loader.TicketListLoader;
import com.ralrolor.mobihelp.util.MobihelpPreferences;
import com.ralrolor.mobihelp.util.MobihelpUtils;

public class TicketListActivity extends BaseActionBarActivity implements LoaderManager.LoaderCallbacks {

    private MobihelpPreferences preferences;

    private View emptyView;

    private ListView listView;

    private TicketCursorAdapter ticketAdapter;

    /**
     * Takes the description and date from the tapped row's own text views rather than from the
     * cursor. The row id from the adapter is used as the ticket id.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            TextView tDesc = (TextView) view.findViewById(R.id.list_item_ticket_desc);
            TextView tDate = (TextView) view.findViewById(R.id.list_item_ticket_date);
            openConversation(id, tDesc.getText().toString(), tDate.getText().toString());
        }
    };

    View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openFeedback();
        }
    };

    /**
     * Called from the empty-view click, from the contact-us menu item, and from onCreate when no
     * tickets have been created yet.
     */
    final void openFeedback() {
        startActivity(new Intent(TicketListActivity.this, FeedbackActivity.class));
    }

    private void setListVisibility(int visibility) {
        if (getListView() != null) {
            getListView().setVisibility(visibility);
        }
    }

    private void setEmptyVisibility(int visibility) {
        if (getEmptyView() != null) {
            getEmptyView().setVisibility(visibility);
        }
    }

    /**
     * Keeps one of the two views visible. True shows the list and removes the empty view from
     * layout (GONE); false does the reverse.
     */
    private void setListShown(boolean isListShown) {
        if (isListShown) {
            setListVisibility(View.VISIBLE);
            setEmptyVisibility(View.GONE);
        } else {
            setListVisibility(View.GONE);
            setEmptyVisibility(View.VISIBLE);
        }
    }

    public void openConversation(long ticketId, String ticketDesc, String ticketDate) {
        Intent intent = new Intent(this, ConversationActivity.class);
        // The id goes out as a decimal string (42 becomes "42"), so the receiving screen must read
        // a String extra. The keys are used exactly as written, including "tickt_time".
        intent.putExtra("ticket_id", Long.toString(ticketId));
        intent.putExtra("ticket_desc", ticketDesc);
        intent.putExtra("tickt_time", ticketDate);
        startActivity(intent);
    }

    /**
     * Reached from onLoadFinished. A null cursor leaves visibility as it was, a count of 0 shows
     * the empty view, and any other count shows the list. When the loader is a TicketListLoader,
     * its tickets are handed to the adapter before the cursor is swapped in, so the adapter has
     * both when it rebinds.
     */
    public void onTicketsLoaded(Loader<Cursor> loader,
            Cursor data) {
        if (data != null) {
            int cursorCount = data.getCount();
            if (cursorCount == 0) {
                setListShown(false);
            } else {
                setListShown(true);
            }
        }
        if (ticketAdapter != null
                && ticketAdapter instanceof TicketCursorAdapter
                && loader instanceof TicketListLoader) {
            TicketListLoader tLoader = (TicketListLoader) loader;
            ticketAdapter.setTickets(tLoader.getTickets());
        }
        ticketAdapter.swapCursor(data);
    }

    /**
     * Looks the view up once and caches it. If the lookup returns null, for example before
     * setContentView, nothing is cached and the next call searches again.
     */
    protected View getEmptyView() {
        if (emptyView == null) {
            emptyView = findViewById(R.id.empty);
        }
        return emptyView;
    }

    protected ListView getListView() {
        if (listView == null) {
            listView = (ListView) findViewById(R.id.list);
        }
        return listView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new MobihelpPreferences(this);
        // For an invalid app the activity is handled and finished before any layout is set, and
        // none of the later setup steps run.
        if (preferences.isAppInvalid()) {
            MobihelpUtils.handleInvalidApp(this);
            finish();
            return;
        }
        // The feedback screen opens on top, but setup here continues, so this list is underneath
        // when the user comes back.
        if (!preferences.hasCreatedTickets()) {
            openFeedback();
        }
        setContentView(R.layout.mobihelp_activity_ticket_list);
        MobihelpUtils.setActionBarTitle(this, R.string.mobihelp_activity_title_tickets_list);
        MobihelpUtils.applyTheme(this);

        // Starts with no cursor; rows appear only once the loader delivers data.
        ticketAdapter = new TicketCursorAdapter(this, null, 0, null);
        if (getListView() != null) {
            getListView().setAdapter(ticketAdapter);
            getListView().setOnItemClickListener(itemClickListener);
        }
        if (getEmptyView() != null) {
            // Hidden until the first load result decides which of the two views to show.
            getEmptyView().setVisibility(View.GONE);
            getEmptyView().setOnClickListener(emptyClickListener);
        }
        MobihelpUtils.trackScreen(this);
        MobihelpUtils.startSync(getApplicationContext());
    }

    @Override
    public android.support.v4.content.Loader onCreateLoader(int loaderId,
            Bundle args) {
        return new TicketListLoader(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.mobihelp_ticket_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader,
            Object data) {
        // The raw loader callback hands over an Object, which is cast to Cursor here.
        onTicketsLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
        // Drops the adapter's cursor when the loader resets, so rows are no longer bound to a
        // cursor the loader is releasing.
        if (ticketAdapter != null) {
            ticketAdapter.swapCursor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue = false;
        int id = item.getItemId();
        if (id == R.id.mobihelp_menu_item_contact_us) {
            openFeedback();
            retValue = true;
        } else {
            // Items other than contact-us go to the superclass, whose result reports whether the
            // item was handled.
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // restartLoader with id 1 discards any earlier loader of that id and queries again. The
        // list is therefore reloaded every time the screen comes back to the front, for example
        // after returning from the feedback screen.
        getSupportLoaderManager().restartLoader(1, null, this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
