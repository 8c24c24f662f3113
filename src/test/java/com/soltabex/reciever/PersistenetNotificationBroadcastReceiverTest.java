package com.soltabex.reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.soltabex.screens.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PersistenetNotificationBroadcastReceiverTest {

    @Test
    public void tapOnTheUsageNotificationOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent PersistentNotification puts behind its notification.
        Intent tap = new Intent("data.notification").setClass(app, PersistenetNotificationBroadcastReceiver.class);
        new PersistenetNotificationBroadcastReceiver().onReceive(app, tap);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void otherActionsAreIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        new PersistenetNotificationBroadcastReceiver().onReceive(app, new Intent("something.else"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
