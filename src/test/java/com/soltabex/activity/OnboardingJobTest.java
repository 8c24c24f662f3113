package com.soltabex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.backend.Backend;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.screens.SplashActivity;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A new user's onboarding: upgrade screen, operator and circle picked on the welcome screen, progress, home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {

    @Before
    public void freshServer() throws Exception {
        Backend.start().reset();
    }

    @Test
    public void newUserPickingOperatorAndCircleIsOnboardedAndTakenHome() throws Exception {
        // Neither BSNL (id 3) nor Chennai (id 4) is among the screen's fixed entries: they come from the store.
        OnboardingProgressActivity progress = onboard("BSNL", "Chennai");
        // Three progress cards take about 12 s before home opens.
        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        Intent home = shadowOf(progress).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        SharedPrefManager prefs = new SharedPrefManager(progress);
        assertTrue(prefs.getBooleanValue("ONBOARDING_COMPLETED", false));
        assertEquals(3, prefs.getIntValue("onboarding_provider_id"));
        assertEquals(4, prefs.getIntValue("onboarding_circle_id"));
        // The SIM itself is recorded with the picked operator and circle.
        assertEquals("BSNL", DualSimManager.getSIM1_OperatorName(progress));
        assertEquals(4, DualSimManager.getSIM1_CircleId(progress));
    }

    /** A new user's way from the splash screen to the progress screen, picking this operator and circle on the welcome screen. */
    public static OnboardingProgressActivity onboard(String operator, String circle) throws Exception {
        // The splash screen fills the operator and circle lists from the shipped data, then hands over.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        UpgradeScreenActivity upgrade = next(splash, UpgradeScreenActivity.class);
        upgrade.findViewById(R.id.get_started_btn).performClick();
        WelcomeScreenActivity welcome = next(upgrade, WelcomeScreenActivity.class);
        click(welcome.findViewById(R.id.operator_type));
        click(row(welcome, operator));
        click(welcome.findViewById(R.id.operator_circle));
        click(row(welcome, circle));
        click(welcome.findViewById(R.id.continue_sim_setup));
        return next(welcome, OnboardingProgressActivity.class);
    }

    /** Runs the main looper until the activity starts another, then starts that one as Android does. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The welcome screen ignores taps that come within 300 ms of the last one. */
    static void click(View view) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Thread.sleep(350);
        assertTrue(view.performClick());
    }

    /** The row of the open bottom sheet that shows exactly this text. */
    static View row(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.hasOnClickListeners() && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
