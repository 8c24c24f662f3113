/*
 * Lists rich push inbox messages from the shared airship instance in a ListView, and shows a
 * no-message layout when the inbox is empty. onCreate builds the toolbar, the adapter and the data
 * layer, reports the screen open, and calls initView to set the initial empty state and the tap
 * handler. While resumed, the activity is registered as an inbox listener, so each inbox update
 * reruns refreshMessages; onResume also refreshes once on its own. A tap pushes an analytics event
 * with the message's read state and opens MessageActivity.
 */
package com.soltabex.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.adapter.InboxListAdapter;
import com.soltabex.screens.MessageActivity;
import com.soltabex.util.AppUtils;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

/**
 * Activity to display Inbox.
 */
public class MessageInboxActivity extends BaseActivity implements View.OnClickListener, RichPushInbox.Listener {


    private static final String SCREEN_NAME = "Message Inbox";
    private InboxListAdapter adapter;
    /**
     * Kept in a field so the item-click handler can push tap events into the same data layer used
     * for the screen-open event.
     */
    private DataLayer mDataLayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_inbox);
        setCustomToolBar();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        } else {
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        // Starts empty; it gets messages only in refreshMessages, which first runs from onResume.
        this.adapter = new InboxListAdapter(this);
        mDataLayer = TagManager
				.getInstance(this).getDataLayer();
		mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName",
				SCREEN_NAME));
		Apsalar.event("openScreen","screenName",SCREEN_NAME);

        initView();
        AppUtils.setFonts(this, findViewById(android.R.id.content), AppUtils.FontFamily.BARIOL_REGULAR);
    }
    /**
     * Fetched again from the shared airship singleton on every call instead of being cached.
     */
    private RichPushInbox getInbox() {
        return UAirship.shared().getRichPushManager().getRichPushInbox();
    }

    private void initView() {
        ListView listView = (ListView) findViewById(R.id.inboxList);
        // The initial empty state is chosen here. Later inbox updates refresh the adapter and
        // toggle these views in refreshMessages.
        if(getInbox().getCount() == 0){
            listView.setVisibility(View.GONE);
            findViewById(R.id.no_message_layout).setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            findViewById(R.id.no_message_layout).setVisibility(View.GONE);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter holding the RichPushMessage list passed to
                // adapter.set in refreshMessages.
                RichPushMessage item = (RichPushMessage) adapter.getItem(position);
                // The label is "Tapped Read" when item.isRead() is true and "Tapped Unread" otherwise.
                // The event value is always 1.
                String label = item.isRead() ? "Tapped Read" : "Tapped Unread";
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", SCREEN_NAME,
                		"eventCat", "Message Tap", "eventLbl",label, "eventVal", 1));
                // Opens in a new task, passing item.getMessageId() under "MessageKey".
                Intent intent = new Intent(MessageInboxActivity.this, MessageActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("MessageKey", item.getMessageId());
                startActivity(intent);
            }
        });
    }

    /**
     * Refresh the inbox messages.
     */
    private void refreshMessages() {
        adapter.set(getInbox().getMessages());
        // Emptiness is taken from the inbox's own count, not from the list just handed to the
        // adapter.
        boolean empty = getInbox().getCount() == 0;
        findViewById(R.id.inboxList).setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.no_message_layout).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar's back control is registered with this listener; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.left_action_bar:
                finish();
                break;

        }
    }

    /**
     * Sets up the same toolbar as the about screen, titled with the inbox string, and makes the
     * left image the back control.
     */
    public void setCustomToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView title = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView left = (ImageView) findViewById(R.id.left_action_bar);
        TextView right = (TextView) findViewById(R.id.right_action_bar);
        title.setText(getString(R.string.msg_inbox));
        title.setVisibility(View.VISIBLE);
        right.setVisibility(View.GONE);
        left.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }
    @Override
    public void onPause(){
        super.onPause();
        // Paired with getInbox().addListener(this) in onResume; both pass this activity as the inbox
        // listener.
        getInbox().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs before the listener is added, so the list is up to date even if no
        // update arrives while the screen is visible.
        refreshMessages();
        getInbox().addListener(this);
    }

    @Override
    public void onUpdateInbox() {
        refreshMessages();
    }
}
