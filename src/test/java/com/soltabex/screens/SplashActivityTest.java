package com.soltabex.screens;

import static org.junit.Assert.assertEquals;

import com.soltabex.StartApp;
import com.soltabex.activity.HomeActivity;
import com.soltabex.activity.UpgradeScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newUserIsTakenToOnboarding() throws Exception {
        assertEquals(UpgradeScreenActivity.class, StartApp.launch(false).getClass());
    }

    @Test
    public void returningUserIsTakenHome() throws Exception {
        assertEquals(HomeActivity.class, StartApp.launch(true).getClass());
    }
}
