package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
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
    public void withoutAMessageIdTheScreenCloses() {
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).create().get();
        assertTrue(message.isFinishing());
    }
}
