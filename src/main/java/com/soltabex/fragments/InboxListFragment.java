package com.soltabex.fragments;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apsalar.sdk.Apsalar;
import com.soltabex.R;
import com.soltabex.adapter.InboxListAdapter;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;

/**
 * Fragment that displays the inbox messages.
 */
public class InboxListFragment extends Fragment implements RichPushInbox.Listener {

    private static final String SCREEN_NAME = "Message Inbox";


    /**
     * Created in onCreate, which runs before onCreateView and onResume; refreshMessages needs it
     * to be non-null.
     */
    private InboxListAdapter adapter;
    private DataLayer mDataLayer;

    /**
     * Returns the inbox instance.
     */
    private RichPushInbox getInbox() {
        return UAirship.shared().getRichPushManager().getRichPushInbox();
    }

    /**
     * Reloads the messages in the inbox.
     */
    private void refreshMessages() {
        adapter.set(getInbox().getMessages());
        boolean empty = getInbox().getCount() == 0;
        getView().findViewById(R.id.inboxList).setVisibility(empty ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.no_message_layout).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set our custom design theme
        getActivity().setTheme(R.style.MessageInboxTheme);

        adapter = new InboxListAdapter(getActivity());

        mDataLayer = TagManager.getInstance(getActivity())
                .getDataLayer();

        //push open screen event
        mDataLayer.push(DataLayer.mapOf("event", "openScreen",
                "screenName", SCREEN_NAME));

        Apsalar.event("openScreen",
                "screenName", SCREEN_NAME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView =  inflater.inflate(R.layout.fragment_inbox, container, false);
        // API 20 and above hide the divider. KITKAT (API 19) and below show it.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
            rootView.findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        }else {
            rootView.findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);
        }
        ListView list = (ListView) rootView.findViewById(R.id.inboxList);
        // This is decided when the view is created. Later refreshes from onResume or
        // onUpdateInbox refill the adapter and switch between the list and the empty layout again.
        if(getInbox().getCount() == 0) {
            //show empty inbox message
            list.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_message_layout).setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.no_message_layout).setVisibility(View.GONE);
        }
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items must be com.urbanairship.richpush.RichPushMessage, or this cast throws.
                // The tap only pushes an analytics event.
                String eventLabel = ((com.urbanairship.richpush.RichPushMessage) adapter.getItem(position)).isRead() ? "Tapped Read" : "Tapped Unread";
                mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                        "eventAct", "Message Inbox",
                        "eventCat", "Message Tap",
                        "eventLbl", eventLabel,
                        "eventVal", 1));
            }
        });
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Counterpart of getInbox().addListener(this) in onResume. Keep the two calls in matching lifecycle
        // callbacks.
        getInbox().removeListener(this);
    }

    /**
     * Refresh the messages and register the inbox listener on resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume picks up changes made while the fragment was paused, so the
        // list is current without waiting for onUpdateInbox.
        refreshMessages();
        getInbox().addListener(this);
    }

    @Override
    public void onUpdateInbox() {
        // Refresh the messages when we receive a callback to update the inbox.
        refreshMessages();
    }
}
