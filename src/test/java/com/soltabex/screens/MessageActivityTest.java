package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.activity.MessageInboxActivity;
import com.urbanairship.UAirship;
import com.urbanairship.richpush.RichPushInbox;
import com.urbanairship.richpush.RichPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void tappedInboxMessageOpensAndIsMarkedRead() {
        Bundle extras = new Bundle();
        extras.putString("body", "Get 1GB free this week");
        extras.putString("msg_title_color", "#000000");
        extras.putString("button_color", "none");
        extras.putString("button_text", "none");
        extras.putString("button_action_type", "none");
        RichPushInbox inbox = UAirship.shared().getRichPushManager().getRichPushInbox();
        inbox.deliver(new RichPushMessage("m1", "Data offer", extras));

        MessageInboxActivity inboxScreen = Robolectric.buildActivity(MessageInboxActivity.class).create().get();
        inboxScreen.onUpdateInbox();
        ListView list = (ListView) inboxScreen.findViewById(R.id.inboxList);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        Intent opened = shadowOf(inboxScreen).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, opened).create().start().get();
        message.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Data offer", ((TextView) message.findViewById(R.id.msg_title)).getText().toString());
        assertEquals("Get 1GB free this week", ((TextView) message.findViewById(R.id.msg_body)).getText().toString());
        assertTrue(inbox.getMessage("m1").isRead());
    }

    @Test
    public void messageArrivingWhileInboxIsOpenShowsTheList() {
        MessageInboxActivity inboxScreen = Robolectric.buildActivity(MessageInboxActivity.class)
                .create().start().resume().get();
        assertEquals(View.VISIBLE, inboxScreen.findViewById(R.id.no_message_layout).getVisibility());

        Bundle extras = new Bundle();
        extras.putString("body", "Get 1GB free this week");
        UAirship.shared().getRichPushManager().getRichPushInbox()
                .deliver(new RichPushMessage("m1", "Data offer", extras));

        assertEquals(View.VISIBLE, inboxScreen.findViewById(R.id.inboxList).getVisibility());
        assertEquals(View.GONE, inboxScreen.findViewById(R.id.no_message_layout).getVisibility());
    }

    @Test
    public void messageWithoutTitleColourStillOpensWithItsTitle() {
        Bundle extras = new Bundle();
        extras.putString("body", "Get 1GB free this week");
        extras.putString("button_color", "none");
        extras.putString("button_text", "none");
        extras.putString("button_action_type", "none");
        UAirship.shared().getRichPushManager().getRichPushInbox()
                .deliver(new RichPushMessage("m1", "Data offer", extras));

        MessageActivity message = Robolectric.buildActivity(MessageActivity.class,
                new Intent().putExtra("MessageKey", "m1")).create().start().get();
        message.getSupportFragmentManager().executePendingTransactions();
        assertEquals("Data offer", ((TextView) message.findViewById(R.id.msg_title)).getText().toString());
        assertEquals("Get 1GB free this week", ((TextView) message.findViewById(R.id.msg_body)).getText().toString());
    }

    @Test
    public void withoutAMessageIdTheScreenCloses() {
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).create().get();
        assertTrue(message.isFinishing());
    }
}
