package com.soltabex.customViews.bottombar;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomBarTest {

    @Test
    public void tapsAndSelectingFromCodeBothReportTheTab() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.addView(container);
        BottomBar bar = BottomBar.attach(container, null);
        bar.setItems(new BottomBarTab(new ColorDrawable(Color.RED), "Insights"),
                new BottomBarTab(new ColorDrawable(Color.BLUE), "Speed test"));
        final List<String> heard = new ArrayList<>();
        bar.setOnTabClickListener(new OnTabClickListener() {
            @Override
            public void onTabSelected(int position) {
                heard.add("selected " + position);
            }

            @Override
            public void onTabReSelected(int position) {
                heard.add("reselected " + position);
            }
        });

        bar.selectTabAtPosition(1, false);
        ViewGroup tabs = (ViewGroup) bar.getTabContainer();
        tabs.getChildAt(1).performClick();
        bar.selectTabAtPosition(5, false);

        assertEquals(2, heard.size());
        assertEquals("selected 1", heard.get(0));
        assertEquals("reselected 1", heard.get(1));
        assertEquals(1, bar.getCurrentTabPosition());
        // The bar takes the content's place in its parent.
        assertEquals(bar, parent.getChildAt(0));

        // HomeActivity reads the current tab back from this key after a restart.
        Bundle state = new Bundle();
        bar.onSaveInstanceState(state);
        assertEquals(1, state.getInt("STATE_CURRENT_SELECTED_TAB"));
    }
}
