package com.soltabex.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.soltabex.R;
import com.soltabex.StartApp;
import com.soltabex.activity.DataSaverActivity;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.UpgradeScreenActivity;
import com.soltabex.newfragments.BaseInsightsFragment;
import com.soltabex.speedtest.SpeedTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newUserIsTakenToOnboarding() throws Exception {
        assertEquals(UpgradeScreenActivity.class, StartApp.launch(false).getClass());
    }

    @Test
    public void returningUserIsTakenHomeToTheInsightsPage() throws Exception {
        HomeActivity home = (HomeActivity) StartApp.launch(true);
        assertTrue(page(home) instanceof BaseInsightsFragment);
        ImageView indicator = (ImageView) home.findViewById(R.id.right_image);
        assertNotNull(indicator.getDrawable());
        indicator.performClick();
        assertEquals(DataSaverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        tab(home, "Speed Test").performClick();
        assertTrue(page(home) instanceof SpeedTestFragment);
        tab(home, "Insights").performClick();
        assertTrue(page(home) instanceof BaseInsightsFragment);

        home.findViewById(R.id.right_image).performClick();
        assertEquals(DataSaverActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    private static Fragment page(HomeActivity home) {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The bottom bar's tab whose title reads the given text. */
    private static View tab(HomeActivity home, String title) {
        ArrayList<View> found = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(found.size() - 1).getParent();
    }
}
