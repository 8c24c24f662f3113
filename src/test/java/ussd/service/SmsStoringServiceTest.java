package ussd.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.soltabex.lib.managers.RealmCallSMSManagerTest.TableProvider;
import com.soltabex.lib.managers.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ussd.utils.OperatorLoader;
import ussd.utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class SmsStoringServiceTest {

    private static final long DAY = 86400000L;

    /**
     * The phone's SMS inbox.
     */
    public static class InboxProvider extends TableProvider {
        public InboxProvider() {
            super("sms", "_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, type INTEGER, "
                    + Utils.getSimIdExtraKey(Utils.detectPhoneModal(), 2) + " INTEGER");
        }
    }

    private static void receive(InboxProvider inbox, int id, String address, String body, long daysAgo) {
        ContentValues sms = new ContentValues();
        sms.put("_id", id);
        sms.put("address", address);
        sms.put("body", body);
        sms.put("date", System.currentTimeMillis() - daysAgo * DAY);
        sms.put("type", 1);
        inbox.insert(Uri.parse("content://sms/inbox"), sms);
    }

    @Test
    public void operatorRechargeSmsIsMatchedAndStored() {
        Application app = RuntimeEnvironment.getApplication();
        InboxProvider inbox = Robolectric.buildContentProvider(InboxProvider.class).create("sms").get();
        receive(inbox, 1, "AD-AIRTEL", "Recharge of Rs 149 is successful. Talktime Rs 120", 3);
        receive(inbox, 2, "+919812345678", "Recharge successful, Rs 500 sent", 4);
        receive(inbox, 3, "VM-IDEA", "Recharge of Rs 99 is successful", 5);
        receive(inbox, 4, "AD-AIRTEL", "Your bill is ready", 6);
        receive(inbox, 5, "DM-AIRTEL", "Recharge of Rs 99 is successful", 40);
        // The user's SIM is Airtel's (id 1 in res/raw/ussd_operators.json).
        new SharedPrefManager(app).setStringValue("operator_id_1", "1");

        SmsStoringService service = Robolectric.buildService(SmsStoringService.class).create().get();
        service.onHandleIntent(new Intent());
        // A later run reads the newest message again; it is stored once.
        service.onHandleIntent(new Intent());

        assertEquals(149.0, OperatorLoader.getLastRecharge(app, "1"), 0.001);
        assertEquals(149.0, OperatorLoader.getSpend(app, 30, "1"), 0.001);
        assertEquals(248.0, OperatorLoader.getSpend(app, 180, "1"), 0.001);
        // Idea's SMS matches an operator, but not the user's: it is not stored.
        assertEquals(0.0, OperatorLoader.getLastRecharge(app, "5"), 0.001);
    }
}
