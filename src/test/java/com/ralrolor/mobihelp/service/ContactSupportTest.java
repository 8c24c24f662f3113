package com.ralrolor.mobihelp.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrolor.mobihelp.Mobihelp;
import com.ralrolor.mobihelp.R;
import com.ralrolor.mobihelp.activity.TicketListActivity;
import com.ralrolor.mobihelp.service.message.ServiceMessage;
import com.ralrolor.mobihelp.service.serialization.MessageSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactSupportTest {

    @Test
    public void contactSupportOpensTheTicketListWithTheStoredTicket() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        Mobihelp.setUserFullName(app, "Asha Rao");
        Mobihelp.setUserEmail(app, "asha@example.com");

        // A ticket filed through the service, as its worker thread handles the request.
        Intent request = new Intent(app, MobihelpService.class).putExtra("MobihelpServiceRequest",
                MessageSerializer.serialize(new ServiceMessage("Recharge not credited")));
        MobihelpService service = Robolectric.buildService(MobihelpService.class, request).create().get();
        service.onHandleIntent(request);

        // What the contact-us deep link does.
        Mobihelp.clearCustomData(app);
        Mobihelp.showConversations(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TicketListActivity.class.getName(), opened.getComponent().getClassName());

        TicketListActivity tickets = Robolectric.buildActivity(TicketListActivity.class, opened).setup().get();
        ListView list = (ListView) tickets.findViewById(R.id.list);
        // The loader reads the store on a background thread and delivers on the main thread.
        for (int i = 0; i < 200 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, tickets.findViewById(R.id.empty).getVisibility());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Recharge not credited",
                ((TextView) row.findViewById(R.id.list_item_ticket_desc)).getText().toString());
        // With a ticket on file, the feedback form is not opened on top of the list.
        assertNull(shadowOf(tickets).getNextStartedActivity());
    }
}
