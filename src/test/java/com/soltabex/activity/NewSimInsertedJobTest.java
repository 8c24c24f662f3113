package com.soltabex.activity;

import static com.soltabex.activity.OnboardingJobTest.click;
import static com.soltabex.activity.OnboardingJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.soltabex.R;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.reciever.SimChangedReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A SIM found in slot 1 of a dual-SIM phone is set up on the new-SIM screen. */
@RunWith(RobolectricTestRunner.class)
public class NewSimInsertedJobTest {

    @Test
    public void newSimInSlotOneIsSavedWithThePickedOperatorAndCircleThenHomeOpens() throws Exception {
        SharedPrefManager prefs = new SharedPrefManager(RuntimeEnvironment.getApplication());
        prefs.setStringValue("is_dual_sim", "yes");
        prefs.setBooleanValue("sim1_onboarded", true);
        prefs.setStringValue("connection_id_1", "c-1");
        prefs.setStringValue("operator_name_1", "Vodafone");
        prefs.setStringValue("operator_id_1", "9");
        prefs.setStringValue("circle_name_1", "Mumbai");
        prefs.setStringValue("circle_id_1", "7");
        NewSimInsertedActivity screen = Robolectric.buildActivity(NewSimInsertedActivity.class).setup().get();

        click(screen.findViewById(R.id.operator_type));
        click(row(screen, "Airtel"));
        click(screen.findViewById(R.id.operator_circle));
        click(row(screen, "New Delhi"));
        click(screen.findViewById(R.id.continue_sim_setup));   // to the data-type step
        click(screen.findViewById(R.id.continue_sim_setup));

        Intent home = shadowOf(screen).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Airtel", DualSimManager.getSIM1_OperatorName(screen));
        assertEquals(1, DualSimManager.getSIM1_OperatorId(screen));
        assertEquals(5, DualSimManager.getSIM1_CircleId(screen));
    }

    @Test
    public void simLoadedInEachSlotIsRecordedAsThatSlot() {
        Context app = RuntimeEnvironment.getApplication();
        SharedPrefManager prefs = new SharedPrefManager(app);
        new SimChangedReceiver().onReceive(app, new Intent(Intent.ACTION_SIM_STATE_CHANGED).putExtra("slot", 0).putExtra("ss", "LOADED"));
        assertEquals(1, prefs.getIntValue("sim_inserted_slot"));
        new SimChangedReceiver().onReceive(app, new Intent(Intent.ACTION_SIM_STATE_CHANGED).putExtra("slot", 1).putExtra("ss", "LOADED"));
        assertEquals(2, prefs.getIntValue("sim_inserted_slot"));
    }
}
