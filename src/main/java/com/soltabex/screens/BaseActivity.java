/*
 * Base activity that marks the application as foreground on resume and as background on pause, and
 * on each resume brings the stored postpaid bill cycle in line with the current time. It wraps its
 * context with Calligraphy and creates a SharedPrefManager in onCreate, which onResume later
 * reads. On dual-SIM devices onResume updates the cycles for both connection ids kept in
 * preferences, and otherwise only for the single active connection id. Bill cycle times are read
 * and written through the RealmSIMManager singleton.
 */
package com.soltabex.screens;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soltabex.RechargerApplication;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;

import java.util.Calendar;

public abstract class BaseActivity extends AppCompatActivity {

    private SharedPrefManager mSharedPrefManager;

    /**
     * For a postpaid connection, creates a bill cycle if none is stored, or moves the stored one
     * by whole 30-day steps until it contains the current time; other SIM types are left
     * unchanged.
     */
    private void updateBillCycle(String activeConnectionId) {
        RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
        String activeSimType = realmSIMManager.getOnboardingSimType(this, activeConnectionId);
        if (activeSimType.equalsIgnoreCase("Postpaid")) {
            long startTime = realmSIMManager.getBillStartTimeInMillis(this, activeConnectionId);
            long endTime = realmSIMManager.getBillEndTimeInMillis(this, activeConnectionId);
            if (startTime == 0L) {
                // No bill cycle yet: run from now until the end of the current month
                Calendar calendar = Calendar.getInstance();
                startTime = calendar.getTimeInMillis();
                // The end time is the last day of this month at the current time of day.
                calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                endTime = calendar.getTimeInMillis();
                realmSIMManager.setBillStartTimeInMillis(this, activeConnectionId, startTime);
                realmSIMManager.setBillEndTimeInMillis(this, activeConnectionId, endTime);
            } else {
                // Shift the stored cycle by whole 30-day periods so that it covers the current time
                if (Calendar.getInstance().getTimeInMillis() > endTime) {
                    // Example: the end was 45 days ago, so diffDays is 45 and 45/30+1 gives 2
                    // cycles; the new cycle runs from end+30 to end+60 days, which contains today.
                    int diffDays = (int) ((Calendar.getInstance().getTimeInMillis() - endTime) / (1000 * 60 * 60 * 24));

                    int numberOfBillCyclesPassed = (diffDays / 30) + 1;

                    // 1000L keeps the shift in long arithmetic, because one cycle is 2,592,000,000
                    // ms, beyond int range.
                    // The new start is 30 days before the new end, so every later cycle spans 30 days.
                    realmSIMManager.setBillStartTimeInMillis(this, activeConnectionId,
                            endTime + (numberOfBillCyclesPassed - 1) * 30 * (1000L * 60 * 60 * 24));
                    realmSIMManager.setBillEndTimeInMillis(this, activeConnectionId,
                            endTime + numberOfBillCyclesPassed * 30 * (1000L * 60 * 60 * 24));
                } else if (Calendar.getInstance().getTimeInMillis() < startTime) {
                    // Example: the start is 10 days ahead, so 10/30+1 gives 1 cycle and both
                    // bounds move back 30 days, which keeps the original cycle length.
                    int diffDays = (int) ((startTime - Calendar.getInstance().getTimeInMillis()) / (1000 * 60 * 60 * 24));

                    int numberOfBillCyclesPassed = (diffDays / 30) + 1;

                    realmSIMManager.setBillStartTimeInMillis(this, activeConnectionId,
                            startTime - numberOfBillCyclesPassed * 30 * (1000L * 60 * 60 * 24));
                    realmSIMManager.setBillEndTimeInMillis(this, activeConnectionId,
                            endTime - numberOfBillCyclesPassed * 30 * (1000L * 60 * 60 * 24));
                }
            }

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set here so the field exists by the time onResume reads the connection ids from it.
        mSharedPrefManager = new SharedPrefManager(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        RechargerApplication.getGlobalInstance().setApplicationForegroundState(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        RechargerApplication.getGlobalInstance().setApplicationForegroundState(true);

        // On dual-SIM devices each of the two stored connection ids is updated in turn.
        if (DualSimManager.isDualSim(this)) {
            updateBillCycle(mSharedPrefManager.getStringValue("connection_id_1"));
            updateBillCycle(mSharedPrefManager.getStringValue("connection_id_2"));
        } else {
            String activeConnectionId = SDKUtils.getActiveConnectionId(this);
            updateBillCycle(activeConnectionId);
        }
        super.onResume();
    }
}
