package com.soltabex.activity;

import static com.soltabex.activity.DataPagesJobTest.home;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soltabex.R;
import com.soltabex.backend.Backend;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** Refreshing one Insights page leaves the pages beside it as they were. */
@RunWith(RobolectricTestRunner.class)
public class DataPagesRefreshJobTest {

    @Before
    public void setUp() throws Exception {
        Backend.start().reset();
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void refreshingTheEmptyMobileDataPageLeavesTheCallsPageDateSelectorShown() throws Exception {
        HomeActivity home = home(RuntimeEnvironment.getApplication());
        ViewPager pages = (ViewPager) home.findViewById(R.id.insights_view_pager);
        // Over to Wi-Fi and back: the calls page is made again, after the other two, and the mobile
        // data page is refreshed with no usage to show.
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, pages.findViewWithTag(1).findViewById(R.id.date_range_selector_layout).getVisibility());
        assertEquals(View.VISIBLE, pages.findViewWithTag(0).findViewById(R.id.date_range_selector_layout).getVisibility());
    }
}
