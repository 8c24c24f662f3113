/*
 * Base activity that other screens extend. It applies the saved language and creates shared
 * helpers before the framework onCreate, and records foreground state on pause and resume. On each
 * resume it shifts stored postpaid bill cycles so they cover the current time. Cycle bounds live
 * in RealmSIMManager keyed by connection id, taken from SharedPrefManager under connection_id_1
 * and connection_id_2 on dual-SIM devices or from SDKUtils otherwise. The two setPostpaid methods
 * derive a calendar-aligned cycle from a chosen start day and store it for the first or second
 * connection, while updateBillCycle moves an existing cycle in 30-day steps.
 */
package com.soltabex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.soltabex.R;
import com.soltabex.RechargerApplication;
import com.soltabex.analytics.Screen;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.localization.LanguagePreference;

import java.util.Calendar;

public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Created in onCreate; onResume and both setPostpaid methods read connection ids through it,
	 * so they must not run before onCreate.
	 */
	private SharedPrefManager mSharedPrefManager;
	public FragmentManager mFragmentManager;
	protected Screen screen;

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
	}

	/**
	 * Opens the preferences file named by the shared_prefs_name string resource with mode 0, the
	 * private mode.
	 */
	public SharedPreferences getSharedPreferences() {
		return getSharedPreferences(getString(R.string.shared_prefs_name), 0);
	}

	/**
	 * Returns true for every subclass that does not override it.
	 */
	public boolean isSmartSaveEnabled() {
		return true;
	}

	public int getBackstackEntryCount() {
		// The manager is fetched lazily here as well as in onCreate, so this works even if called
		// before onCreate has run.
		if (mFragmentManager == null) { mFragmentManager = BaseActivity.this.getSupportFragmentManager();}
		return mFragmentManager.getBackStackEntryCount();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

        // Language and helpers are set up before super.onCreate, so they are in place while the
        // framework restores state.
        LanguagePreference.setLanguage(BaseActivity.this);
        mSharedPrefManager = new SharedPrefManager(BaseActivity.this);
        mFragmentManager = this.getSupportFragmentManager();
        super.onCreate(savedInstanceState);
    }

	@Override
	protected void onPause() {
		// Marks the app as backgrounded on every pause; the matching resume sets it back to true.
		RechargerApplication.getGlobalInstance().setApplicationForegroundState(false);
		super.onPause();

	}

	@Override
	protected void onResume() {
		RechargerApplication.getGlobalInstance().setApplicationForegroundState(true);
		// On dual-SIM devices both stored connection ids are refreshed; otherwise only the active
		// connection is.
		if(DualSimManager.isDualSim(this)){
			updateBillCycle(mSharedPrefManager.getStringValue("connection_id_1"));
			updateBillCycle(mSharedPrefManager.getStringValue("connection_id_2"));
		}
		else {
			updateBillCycle(SDKUtils.getActiveConnectionId(this));
		}
		super.onResume();
	}

    /**
     * Replaces the container's content, tagging the fragment with its full class name; when added
     * to the back stack the entry is named with the simple class name. Returns the commit result,
     * which is the back stack entry id only when addToBackStack is true and negative otherwise.
     */
    public int replaceFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
        int fragmentIndex = -1;
        if (mFragmentManager == null) { mFragmentManager = BaseActivity.this.getSupportFragmentManager();}
        if (addToBackStack) { fragmentIndex = mFragmentManager.beginTransaction().replace(containerViewId, fragment, fragment.getClass().getName()).addToBackStack(fragment.getClass().getSimpleName()).commit(); }
        else { fragmentIndex = mFragmentManager.beginTransaction().replace(containerViewId, fragment, fragment.getClass().getName()).commit(); }
        return fragmentIndex;
    }

	/**
	 * returns the billing start and end dates for sim 1.
	 * @param billStartTime the chosen bill start time
	 * @return the bill start and end times
	 */
	public long[] setPostpaidBillCycleDate(long billStartTime) {
		long billStartDate = 0;
		long billEndDate = 0;
		// Both slots stay 0 if an exception is thrown before they are filled.
		long arr[] = new long[2];

		try {
			Calendar billingStatCal = Calendar.getInstance();
			billingStatCal.setTimeInMillis(billStartTime);
			// Only the day of month of the chosen time is used; the month and year of
			// billStartTime are ignored except in paths where billStartDate or billEndDate keeps
			// the raw input.
			int billingDate = billingStatCal.get(Calendar.DATE);
			billStartDate = billStartTime;

			Calendar calendar = Calendar.getInstance();

			// A cycle starting on day 1 covers the current calendar month: start is day 1 and end
			// is its last day, both at the current time of day.
			if (billingDate == 1) {
				// Read from the current month before any field is changed, e.g. 30 in April or 31
				// in March.
				int maxDate = calendar.getActualMaximum(calendar.DATE);

				calendar.set(Calendar.DATE, billingDate);
				billStartDate = calendar.getTimeInMillis();

				calendar = Calendar.getInstance();
				calendar.set(Calendar.DATE, maxDate);
				billEndDate = calendar.getTimeInMillis();
			} else {
				// For other start days the cycle ends the day before the start day, so maxDate is
				// billingDate minus 1, e.g. 15 gives 14.
				int maxDate = billingDate - 1;
				billEndDate = billStartTime;
				// Today is on or after the start day, e.g. start day 15 and today 20 March: start
				// becomes 15 March and end becomes 14 in the month taken from calendar after
				// adding one month, so 14 April.
				if (Calendar.getInstance().get(Calendar.DATE) >= billingDate) {
					Calendar endDateCal = Calendar.getInstance();
					endDateCal.set(Calendar.DATE, billingDate);
					billStartDate = endDateCal.getTimeInMillis();

					calendar.add(Calendar.MONTH, 1);
					Calendar endDate = Calendar.getInstance();
					endDate.set(Calendar.DATE, maxDate);
					endDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
					billEndDate = endDate.getTimeInMillis();
				}
				// Today is before the start day, e.g. start day 15 and today 10 March: end becomes
				// 14 March in the current month and start becomes 15 February.
				if (Calendar.getInstance().get(Calendar.DATE) < billingDate) {
					Calendar endDate = Calendar.getInstance();
					endDate.set(Calendar.DATE, maxDate);
					endDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
					billEndDate = endDate.getTimeInMillis();

					calendar.add(Calendar.MONTH, -1);
					calendar.set(Calendar.DATE, billingDate);
					billStartDate = calendar.getTimeInMillis();
				}

			}

			// update bill dates
			arr[0] = billStartDate;
			arr[1] = billEndDate;
			// The computed bounds are stored for the connection saved under connection_id_1.
			RealmSIMManager.getInstance().setBillStartTimeInMillis(this, mSharedPrefManager.getStringValue("connection_id_1"),billStartDate);
			RealmSIMManager.getInstance().setBillEndTimeInMillis(this,mSharedPrefManager.getStringValue("connection_id_1"),billEndDate);
		}
		catch (Exception e){
			// The failure is only printed; the caller still gets the array, holding zeros if it
			// failed before the dates were filled.
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * returns the billing start and end dates for sim 2.
	 * @param billStartTime the chosen bill start time
	 * @return the bill start and end times
	 */
	public long[] setPostpaidBillCycleDateForSim2(long billStartTime) {
		// Same calculation as setPostpaidBillCycleDate; the only difference is that results are
		// stored for the connection saved under connection_id_2.
		long billStartDate = 0;
		long billEndDate = 0;
		long arr[] = new long[2];

		try {
			Calendar billingStatCal = Calendar.getInstance();
			billingStatCal.setTimeInMillis(billStartTime);
			int billingDate = billingStatCal.get(Calendar.DATE);
			billStartDate = billStartTime;

			Calendar calendar = Calendar.getInstance();

			if (billingDate == 1) {
				int maxDate = calendar.getActualMaximum(calendar.DATE);

				calendar.set(Calendar.DATE, billingDate);
				billStartDate = calendar.getTimeInMillis();

				calendar = Calendar.getInstance();
				calendar.set(Calendar.DATE, maxDate);
				billEndDate = calendar.getTimeInMillis();
			} else {
				int maxDate = billingDate - 1;
				billEndDate = billStartTime;
				if (Calendar.getInstance().get(Calendar.DATE) >= billingDate) {
					Calendar endDateCal = Calendar.getInstance();
					endDateCal.set(Calendar.DATE, billingDate);
					billStartDate = endDateCal.getTimeInMillis();

					calendar.add(Calendar.MONTH, 1);
					Calendar endDate = Calendar.getInstance();
					endDate.set(Calendar.DATE, maxDate);
					endDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
					billEndDate = endDate.getTimeInMillis();
				}
				if (Calendar.getInstance().get(Calendar.DATE) < billingDate) {
					Calendar endDate = Calendar.getInstance();
					endDate.set(Calendar.DATE, maxDate);
					endDate.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
					billEndDate = endDate.getTimeInMillis();

					calendar.add(Calendar.MONTH, -1);
					calendar.set(Calendar.DATE, billingDate);
					billStartDate = calendar.getTimeInMillis();
				}

			}

			// update bill dates
			arr[0] = billStartDate;
			arr[1] = billEndDate;
			// Stores the bounds for the second connection.
			RealmSIMManager.getInstance().setBillStartTimeInMillis(this, mSharedPrefManager.getStringValue("connection_id_2"),billStartDate);
			RealmSIMManager.getInstance().setBillEndTimeInMillis(this,mSharedPrefManager.getStringValue("connection_id_2"),billEndDate);
		}
		catch (Exception e){
			e.printStackTrace();
		}
		return arr;
	}

	/**
	 * this method rearranges the bill start date and bill end date of a postpaid connection, depending on current date.
	 * @param connectionId the connection whose bill cycle is updated
	 */
	private void updateBillCycle(String connectionId) {

		RealmSIMManager realmSIMManager = RealmSIMManager.getInstance();
		// Only connections whose onboarding SIM type equals Postpaid, ignoring case, have a bill
		// cycle to adjust.
		String simtype = realmSIMManager.getOnboardingSimType(this, connectionId);
		if(simtype.equalsIgnoreCase("Postpaid")) {
			long billStartTimeInMillis = realmSIMManager.getBillStartTimeInMillis(this, connectionId);
			long billEndTimeInMillis = realmSIMManager.getBillEndTimeInMillis(this, connectionId);

			// A stored start of -1 leaves the cycle untouched.
			if(billStartTimeInMillis!=-1) {

				// A start of 0 means no cycle is stored yet: start is set to the current time and
				// end to the same time on the last day of the current month.
				if (billStartTimeInMillis == 0) {
					// if the dates are not yet set.
					Calendar calendar = Calendar.getInstance();
					long startOfYear = calendar.getTimeInMillis();

					calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
					long endOfDate = calendar.getTimeInMillis();

					realmSIMManager.setBillStartTimeInMillis(this, connectionId, startOfYear);
					realmSIMManager.setBillEndTimeInMillis(this, connectionId, endOfDate);
				} else {

					// The cycle is already over, so it is moved forward.
					if (Calendar.getInstance().getTimeInMillis() > billEndTimeInMillis) {
						// if current date > bill end date
						int diff = (int) ((Calendar.getInstance().getTimeInMillis() - billEndTimeInMillis)
								/ 86400000L);
						// The cycle moves in whole 30-day steps, not calendar months, so its day
						// of month can drift. For example, an end 45 days ago gives diff 45,
						// fromDays 2, the end moves forward 60 days and the start is 30 days
						// before the new end.
						int fromDays = (diff / 30) + 1;

						billStartTimeInMillis = billEndTimeInMillis + ((fromDays - 1) * 30
								* 86400000L);
						realmSIMManager.setBillStartTimeInMillis(this, connectionId, billStartTimeInMillis);

						billEndTimeInMillis = billEndTimeInMillis + (fromDays * 30
								* 86400000L);
						realmSIMManager.setBillEndTimeInMillis(this, connectionId, billEndTimeInMillis);

					} else if (Calendar.getInstance().getTimeInMillis() < billStartTimeInMillis) {
						// current date < bill start date

						int diff = (int) ((billStartTimeInMillis - Calendar.getInstance().getTimeInMillis())
								/ 86400000L);
						// The cycle has not begun yet, so both bounds move back together by whole
						// 30-day steps. For example, a start 40 days ahead gives diff 40 and
						// fromDays 2, so start and end each move back 60 days.
						int fromDays = (diff / 30) + 1;

						billStartTimeInMillis = billStartTimeInMillis - (fromDays * 30
								* 86400000L);
						realmSIMManager.setBillStartTimeInMillis(this, connectionId, billStartTimeInMillis);

						billEndTimeInMillis = billEndTimeInMillis - (fromDays * 30
								* 86400000L);
						realmSIMManager.setBillEndTimeInMillis(this, connectionId, billEndTimeInMillis);
					}
				}
			}

		}

	}
}
