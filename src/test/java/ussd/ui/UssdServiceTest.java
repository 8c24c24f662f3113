package ussd.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import com.soltabex.lib.managers.RealmBalUSSDManager;
import com.soltabex.lib.managers.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Calendar;
import java.util.List;

import io.realm.Realm;
import ussd.service.FloatingBalanceService;
import ussd.utils.OperatorLoader;

@RunWith(RobolectricTestRunner.class)
public class UssdServiceTest {

    private Application app;
    private SharedPrefManager prefs;
    private UssdService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Realm.init(app);
        prefs = new SharedPrefManager(app);
        service = Robolectric.buildService(UssdService.class).create().get();
        // The user has just asked for SIM 1's balance.
        prefs.setStringValue("last_subscription_id", "1");
        prefs.setStringValue("is_subscription_fetched", "true");
    }

    private void showReplyDialog(String text) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName("android.app.AlertDialog");
        event.getText().add(text);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void balanceReplyIsParsedIntoAmounts() {
        String reply = "Main Bal Rs 45.50 Val 31-12-2030. Data Bal: 1.5GB Val 15/01/2031";
        showReplyDialog(reply);

        assertEquals("45.50", prefs.getStringValue("main_balance_sim_1"));
        assertEquals("1536", prefs.getStringValue("internet_balance_sim_1"));
        Calendar expiry = Calendar.getInstance();
        expiry.setTimeInMillis(prefs.getLongValue("main_balance_expiry_sim_1"));
        assertEquals(2030, expiry.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, expiry.get(Calendar.MONTH));
        assertEquals(31, expiry.get(Calendar.DAY_OF_MONTH));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("simfragment1", sent.get(sent.size() - 1).getAction());

        Realm realm = RealmBalUSSDManager.getInstance(app).getRealm();
        assertEquals(reply, OperatorLoader.getBalanceRows(realm, 1).get(0).getMessage());
        realm.close();
    }

    @Test
    public void menuReplyStoresNoBalance() {
        showReplyDialog("1. Offers 2. Recharge 3. Exit");

        assertEquals("", prefs.getStringValue("main_balance_sim_1"));
        assertEquals("", prefs.getStringValue("internet_balance_sim_1"));
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            assertTrue(!sent.getAction().startsWith("simfragment"));
        }
    }

    @Test
    public void replyInTwoPartsIsClosedWithOneBack() {
        prefs.setStringValue("is_close_ussd_enabled", "1");
        showReplyDialog("Main Bal Rs 45.50 Val 31-12-2030.\n--------\nRecharge with 199 for 2GB");

        assertEquals(1, shadowOf(service).getGlobalActionsPerformed().size());
        assertEquals("45.50", prefs.getStringValue("main_balance_sim_1"));
    }

    @Test
    public void draggingTheBalanceBubbleOpensNoPopupButATapDoes() {
        FloatingBalanceService balance = Robolectric.buildService(FloatingBalanceService.class).create().get();
        ShadowWindowManagerImpl windows = Shadow.extract(balance.getSystemService(WindowManager.class));
        View bubble = windows.getViews().get(windows.getViews().size() - 1);

        touch(bubble, MotionEvent.ACTION_DOWN, 10);
        touch(bubble, MotionEvent.ACTION_MOVE, 200);
        touch(bubble, MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowListPopupWindow.getLatestListPopupWindow());

        touch(bubble, MotionEvent.ACTION_DOWN, 200);
        touch(bubble, MotionEvent.ACTION_UP, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow() != null);
    }

    /** A finger at a screen point, on the bubble's own point 10,10: the bubble moves with the finger. */
    private static void touch(View view, int action, float at) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at, at, 0);
        event.offsetLocation(10 - at, 10 - at);
        view.dispatchTouchEvent(event);
    }
}
