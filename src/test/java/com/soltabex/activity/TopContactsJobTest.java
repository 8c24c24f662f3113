package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.internetData.CallSMSDataUpdateService;
import com.soltabex.lib.managers.RealmCallSMSManagerTest.CallLogProvider;
import com.soltabex.lib.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TopContactsJobTest {

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
        // Frames are drawn only as the clock moves on, so Home's endless data-saver pulse runs frame by frame.
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void topContactsListEachNumberOnceWithItsTotalMinutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallLogProvider log = Robolectric.buildContentProvider(CallLogProvider.class).create(CallLog.AUTHORITY).get();
        long today = DateUtil.getStartTimeOfDay(System.currentTimeMillis());
        // 12 calls to 9 numbers: 98123456n0 talks n + 1 minutes, and two numbers are called again.
        for (int n = 0; n < 9; n++) {
            InsightsJobTest.call(log, "98123456" + n + "0", CallLog.Calls.OUTGOING_TYPE, today + 1000 * n, 60 * (n + 1));
        }
        InsightsJobTest.call(log, "9812345600", CallLog.Calls.INCOMING_TYPE, today + 20000, 600);
        InsightsJobTest.call(log, "9812345600", CallLog.Calls.OUTGOING_TYPE, today + 21000, 600);
        InsightsJobTest.call(log, "9812345610", CallLog.Calls.INCOMING_TYPE, today + 22000, 900);
        InsightsJobTest.runUpdate(app, CallSMSDataUpdateService.class);

        // Home opens on the calls page, whose Top contacts show the first five, largest first.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        ViewGroup rows = (ViewGroup) home.findViewById(R.id.details_layout);
        String[] names = {"Friend 00", "Friend 10", "Friend 80", "Friend 70", "Friend 60"};
        int[] minutes = {1 + 10 + 10, 2 + 15, 9, 8, 7};
        for (int i = 0; i < 5; i++) {
            assertEquals(names[i], ((TextView) rows.getChildAt(i).findViewById(R.id.name)).getText().toString());
            assertEquals(minutes[i] + " mins", ((TextView) rows.getChildAt(i).findViewById(R.id.text_view_duration)).getText().toString());
        }

        // Tapping a row opens the contact cards, one for each of the 9 numbers.
        rows.getChildAt(0).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        CallDetailsActivity cards = Robolectric.buildActivity(CallDetailsActivity.class, details).setup().get();
        assertEquals(9, ((RecyclerView) cards.findViewById(R.id.swipe_recycler_view)).getAdapter().getItemCount());
    }
}
