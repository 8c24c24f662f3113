package ussd.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;

import com.soltabex.lib.managers.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class PhoneStateBroadcastReceiverTest {

    @Test
    public void storedReplyIsParsedForTheSimWhoseCodeWasDialled() {
        Application app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        SharedPrefManager prefs = new SharedPrefManager(app);
        prefs.setStringValue("is_dual_sim", "yes");
        prefs.setStringValue("operator_name_1", "Airtel");
        prefs.setStringValue("operator_name_2", "Vodafone");
        // The reply came in before the dial was attributed to a SIM.
        prefs.setStringValue("last_ussd_fetched", "Your balance is Rs.12.75, validity till 02.03.2031");
        prefs.setStringValue("is_ussd_fetched", "true");

        Intent dial = new Intent("android.intent.action.NEW_OUTGOING_CALL")
                .putExtra("android.intent.extra.PHONE_NUMBER", "*141#");
        new PhoneStateBroadcastReceiver().onReceive(app, dial);

        assertEquals("2", prefs.getStringValue("last_subscription_id"));
        assertEquals("12.75", prefs.getStringValue("main_balance_sim_2"));
        assertEquals("", prefs.getStringValue("main_balance_sim_1"));
        // SIM2Fragment reads slot 2's expiry as a string.
        assertFalse(prefs.getStringValue("main_balance_expiry_sim_2").isEmpty());
    }
}
