package com.soltabex.newfragments.insights;

import static org.junit.Assert.assertEquals;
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
import android.telephony.TelephonyManager;
import android.telephony.UssdResponse;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.internal.telephony.ITelephony;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BalanceJobTest {

    private final List<String> dialled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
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
                            ? "Main Bal Rs 83.20, Valid till 30-06-2031. Dial *121# for offers" : "Invalid request"));
                    // The network's reply comes two seconds after the request.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            () -> ((ResultReceiver) args[2]).send(code.equals("*123#") ? 100 : -1, reply), 2000);
                    return null;
                }));
    }

    @Test
    public void pullingMainBalanceShowsTheAmountFromTheUssdReply() throws Exception {
        // Home opens on its speed test tab; the balance page is shown over it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("selected_tab", 1);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(R.id.container, new BalanceFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View main = home.findViewById(R.id.main_balance_layout);
        TextView amount = (TextView) main.findViewById(R.id.balance_type_value);

        // The user pulls the main balance panel down and lets go.
        long now = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 10, 0));
        for (int y = 60; y <= 460; y += 100) {
            main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, y, 0));
        }
        main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 460, 0));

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
}
