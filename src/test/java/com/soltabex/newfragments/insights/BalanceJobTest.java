package com.soltabex.newfragments.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.telephony.UssdResponse;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.backend.Backend;
import com.soltabex.lib.managers.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ussd.ui.SIM1Fragment;
import ussd.ui.SIM2Fragment;
import ussd.ui.UssdActivity;

@RunWith(RobolectricTestRunner.class)
public class BalanceJobTest {

    /** Static, as the phone service's first answerer is kept across tests. */
    private static final List<String> dialled = new ArrayList<>();
    private static String mainBalanceReply;

    @Before
    public void setUp() throws Exception {
        dialled.clear();
        mainBalanceReply = "Main Bal Rs 83.20, Valid till 30-06-2031. Dial *121# for offers";
        Backend.start().reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("airtel IN");
        // The phone service answers the operator's balance code as the network does.
        final ITelephony phone = ReflectionHelpers.createDeepProxy(ITelephony.class);
        ShadowServiceManager.addBinderService(Context.TELEPHONY_SERVICE, ITelephony.class, (ITelephony) Proxy.newProxyInstance(
                ITelephony.class.getClassLoader(), new Class<?>[]{ITelephony.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("handleUssdRequest")) {
                        return method.invoke(phone, args);
                    }
                    String code = (String) args[1];
                    dialled.add(code);
                    Bundle reply = new Bundle();
                    reply.putParcelable("USSD_RESPONSE", new UssdResponse(code, code.equals("*123#")
                            ? mainBalanceReply : "Invalid request"));
                    // The network's reply comes two seconds after the request.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> ((ResultReceiver) args[2]).send(code.equals("*123#") ? 100 : -1, reply), 2000);
                    return null;
                }));
    }

    /** Home opens on its speed test tab; the balance page is shown over it. */
    private static HomeActivity balancePage(BalanceFragment balance) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("selected_tab", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, balance).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The user pulls the panel down and lets go. */
    private static void pull(View panel) {
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        for (int y = 60; y <= 460; y += 100) {
            panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 460, 0));
    }

    @Test
    public void pullingMainBalanceShowsTheAmountFromTheUssdReply() throws Exception {
        HomeActivity home = balancePage(new BalanceFragment());
        View main = home.findViewById(R.id.main_balance_layout);
        TextView amount = (TextView) main.findViewById(R.id.balance_type_value);
        pull(main);

        // The reply is parsed on a worker thread; the screen is redrawn through the main looper.
        for (int i = 0; i < 200 && !amount.getText().toString().endsWith("83.20"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }

        assertEquals(1, dialled.size());
        assertEquals("*123#", dialled.get(0));
        assertEquals(home.getString(R.string.rs) + "83.20", amount.getText().toString());
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()),
                ((TextView) main.findViewById(R.id.last_updated_value)).getText().toString());
    }

    @Test
    public void leavingThePageBeforeTheReplyKeepsHomeRunning() throws Exception {
        BalanceFragment balance = new BalanceFragment();
        HomeActivity home = balancePage(balance);
        pull(home.findViewById(R.id.main_balance_layout));
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        home.getSupportFragmentManager().beginTransaction().remove(balance).commitNow();
        // The reply is read after the page has gone.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals("83.20", new SharedPrefManager(home).getStringValue("main_balance_sim_1"));
    }

    @Test
    public void leavingTheSimBalanceScreenBeforeTheReplyKeepsTheAppRunning() throws Exception {
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        for (String slot : new String[]{"1", "2"}) {
            prefs.setStringValue("is_sim_" + slot + "_available", "true");
            prefs.setStringValue("operator_name_" + slot, "Airtel");
        }
        // Each SIM's tab in turn: its main balance is asked for, then the screen is closed.
        for (Class<?> tab : new Class<?>[]{SIM1Fragment.class, SIM2Fragment.class}) {
            ActivityController<UssdActivity> screen = Robolectric.buildActivity(UssdActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
                if (tab.isInstance(page)) {
                    page.getView().findViewById(R.id.refresh_talktime_bal).performClick();
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            screen.pause().stop().destroy();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
        }
        assertEquals("83.20", prefs.getStringValue("main_balance_sim_1"));
        assertEquals("83.20", prefs.getStringValue("main_balance_sim_2"));
    }

    @Test
    public void unreadableRepliesEndTheSpinnersOfBothPanels() throws Exception {
        mainBalanceReply = "Service unavailable";
        BalanceFragment balance = new BalanceFragment();
        balancePage(balance);
        ViewGroup main = balance.getView().findViewById(R.id.main_balance_layout);
        ViewGroup data = balance.getView().findViewById(R.id.data_balance_layout);
        pull(main);
        pull(data);
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(spinning(main) && spinning(data));
        // Each reader gives up 20 seconds after an answer it cannot read, one after the other.
        for (int i = 0; i < 600 && (spinning(main) || spinning(data)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertFalse(spinning(main));
        assertFalse(spinning(data));
        assertEquals(Arrays.asList("*123#", "*123*11#"), dialled);
    }

    /** The panel's header spinner is open while it refreshes. */
    private static boolean spinning(ViewGroup panel) {
        return panel.getChildAt(0).getLayoutParams().height > 0;
    }
}
