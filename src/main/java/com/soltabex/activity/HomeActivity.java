/*
 * HomeActivity is the main screen. It hosts a bottom bar with an insights tab and a speed-test
 * tab, and a toolbar whose spinner, title and right icon change with the tab. onCreate reads the
 * SIM connection ids, builds the toolbar and tabs, registers a local receiver, schedules a
 * repeating aggregation alarm and then picks the first tab from intent extras. Tab clicks go
 * through onTabSelected to updateToolbar and replaceFragmentAtTab, which keeps the shown fragment
 * in fragmentToReplace. Date ranges chosen in the calendar popup, the custom date dialog or the
 * bill-cycle dialog are written to SharedPrefManager keys for the current insights page (data,
 * calls or wifi), then announced with an "update_calls" local broadcast.
 */
package com.soltabex.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.soltabex.R;
import com.soltabex.analytics.Screen;
import com.soltabex.bottomsheet.BottomSheetLayout;
import com.soltabex.customViews.CustomNestedScrollView;
import com.soltabex.customViews.CustomProgressDialog;
import com.soltabex.customViews.bottombar.BottomBar;
import com.soltabex.customViews.bottombar.BottomBarTab;
import com.soltabex.customViews.bottombar.OnTabClickListener;
import com.soltabex.customViews.dialogs.CustomDateRangeSelectorDialog;
import com.soltabex.customViews.dialogs.CustomSetBillCycleDialog;
import com.soltabex.fragments.DateRangeSelectorDialogFragment;
import com.soltabex.interfaces.DataSaverCircleIndicatorListener;
import com.soltabex.interfaces.HistoricalIconListener;
import com.soltabex.lib.dualSim.DualSimManager;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmSIMManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.reciever.AggregateDataReciever;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.liveapptracking.Utils;
import com.soltabex.managers.HomeScreenConnectionManagerNew;
import com.soltabex.newfragments.BaseAccountFragment;
import com.soltabex.newfragments.BaseFragment;
import com.soltabex.newfragments.BaseInsightsFragment;
import com.soltabex.newfragments.BaseRechargeFragment;
import com.soltabex.screens.ManageCardsActivityNew;
import com.soltabex.speedtest.SpeedTestFragment;
import com.soltabex.speedtest.SpeedTestHistory;
import com.soltabex.util.AppUtils;
import com.soltabex.util.BranchAndParseUtils;
import com.soltabex.util.CardRealmUtils;
import com.soltabex.util.FontUtility;
import com.soltabex.util.TopContactsStatusUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * The activity implements the spinner, bottom bar, dialog and insights-fragment callbacks itself,
 * so all of them land here. Most of them check fragmentToReplace to learn which page is current
 * before they act.
 */
public class HomeActivity extends BaseActivity
        implements AdapterView.OnItemSelectedListener, OnTabClickListener,
        CustomDateRangeSelectorDialog.TimeChangeListener, CustomSetBillCycleDialog.StartDateSelectListener,
        DataSaverCircleIndicatorListener, HistoricalIconListener, BaseFragment.OnFragmentInteractionListener {

    /**
     * These are the vector values that CustomListAdapter.onDateSelector switches on. 0 sets today,
     * 1 the last 30 days and 2 the last 7 days; 3 opens the custom date dialog, whose result
     * returns through getTimes.
     */
    public static final int DUR_TODAY = 0;
    public static final int DUR_LAST_30_DAYS = 1;
    public static final int DUR_LAST_7_DAYS = 2;
    public static final int DUR_CUSTOM = 3;
    /**
     * Fixed copies of the starting values of the mutable *_FRAG_POS fields below: ussd 0, call 1,
     * data 2, wifi 3.
     */
    public static final int TAG_USSD_USAGE_FRAG_POS = 0;
    public static final int TAG_DATA_USAGE_FRAG_POS = 2;
    public static final int TAG_CALL_USAGE_FRAG_POS = 1;
    public static final int TAG_WIFI_USAGE_FRAG_POS = 3;
    private static final String SCREEN_NAME = "Home Screen";
    /**
     * Set in onCreate and handed out by getInstance, so other classes reach the most recently
     * created HomeActivity. It is null until the first onCreate runs.
     */
    private static HomeActivity sInstance;
    /**
     * Static, so a number stored with setRechargeNumber is seen by every HomeActivity instance in
     * the process.
     */
    private static String mNumber;
    private DataLayer mDataLayer;
    /**
     * Page positions inside BaseInsightsFragment, compared with its getCurrentFragmentPosition()
     * to decide which preference keys a range change writes. They are static and mutable because
     * updateBaseInsightFragmentPosition shifts them to calls 0, data 1, wifi 2. That call writes
     * fixed values, so running it again gives the same result.
     */
    public static int DATA_USAGE_FRAG_POS = 2;
    public static int CALL_USAGE_FRAG_POS = 1;
    public static int WIFI_USAGE_FRAG_POS = 3;
    public static int USSD_USAGE_FRAG_POS = 0;
    public static int ussdSpinnerValue = 0;
    public static int callSpinnerValue = 0;
    /**
     * The fragment currently shown in the container. replaceFragmentAtTab sets it, and
     * onRestoreInstanceState brings it back from saved state. Every range handler, the spinner
     * callback and onActivityResult test it with instanceof BaseInsightsFragment, so those
     * handlers do nothing page-specific while the speed test is shown.
     */
    Fragment fragmentToReplace;
    /**
     * Registered through setUpdateFragment. onItemSelected calls it while insights is shown, so it
     * must be set before a spinner selection arrives on that tab.
     */
    UpdateFragment updateFragment;
    /**
     * Computed once in onCreate and handed out unchanged by getRegisteredContactsMap.
     */
    private HashMap<String, Boolean> mRegisteredContactsMap;
    private BottomBar mBottomBar;
    public FrameLayout mFragmentContainer;
    private FontUtility mFontUtility;
    private RealmSIMManager mRealmSimManager;
    private SharedPrefManager mSharedPrefManager;
    private String[] tabTitles;
    private Toolbar mToolbar;
    /**
     * Repeat interval for the aggregation alarm: 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six
     * hours.
     */
    private long SYNC_TIME_INTERVAL = 6 * 60 * 60 * 1000;
    /**
     * Icons by tab index. initializeTabLayout reads entries 0 and 1.
     */
    private int[] imageSelectedResId = {R.drawable.tab_insights, R.drawable.tab_speed,
            R.drawable.tab_speed, R.drawable.tab_account};

    /**
     * The spinner index (0 is SIM 1, 1 is SIM 2) last picked while the calls page was shown.
     * CustomListAdapter uses it to choose the postpaid options and the bill start of that SIM. It
     * starts at 0.
     */
    private int spinnerCallingSimSelectedPos;
    private Intent mRechargeData;
    /**
     * The starting tab read from the "selected_pos" extra in initializeTabLayout; 0 when it is
     * absent or reading it fails.
     */
    private int selectedTabPos = 0;
    private ImageView mDataCircleIndicator, mDataCircleIndicatorBack;
    /**
     * The pulse animation last started by startFadeInOutAnimation. Its listener is cleared to stop
     * the restart loop when the indicator is hidden.
     */
    private AnimationSet indicatorAnimation;
    /**
     * The last range chosen, in epoch milliseconds. getTimes and onDateSelector write it before
     * they store or compare it.
     */
    private long mEndDateTimeSelected;
    private long mStartDateTimeSelected;

    /**
     * Registered for "Onboarded_Sim_Changed" in onCreate. An intent with the "update_toolbar"
     * extra only refreshes the insights toolbar, and only when that extra is true. An intent
     * without the extra resets all three pages to the last-30-days range and asks listeners to
     * reload.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("update_toolbar")) {
                boolean refresh = intent.getBooleanExtra("update_toolbar", false);
                if (refresh) {
                    updateToolbarTitleForInsights();
                }
            } else {
                // Creates the preference manager here if it is still null, so the writes below
                // never run on a null reference.
                if (mSharedPrefManager == null) {
                    mSharedPrefManager = new SharedPrefManager(HomeActivity.this);
                }
                // Each "_pos" key goes back to highlighted row 1, and each usage key goes back to
                // 30, the same value the last-30-days choice writes in onDateSelector.
                mSharedPrefManager.setIntValue("data_usage_pos", 1);
                mSharedPrefManager.setIntValue("call_usage_pos", 1);
                mSharedPrefManager.setIntValue("wifi_usage_pos", 1);
                mSharedPrefManager.setIntValue("calling_usage", 30);
                mSharedPrefManager.setIntValue("data_usage", 30);
                mSharedPrefManager.setIntValue("wifi_usage", 30);

                // Every range change in this class ends with this broadcast, so receivers of
                // "update_calls" reload with the new keys.
                Intent refreshIntent = new Intent("update_calls");
                LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(refreshIntent);
            }


        }
    };
    private String mSim1ConnId;
    private String mSim2ConnId;
    private Boolean isDeeplink = false;
    private int subTab = Integer.MAX_VALUE;
    private int walletdeeplink = Integer.MAX_VALUE;
    private Boolean recentContactDeeplink = false;
    private boolean doubleBackToExitPressedOnce = false;
    private long mDataSaverIconClickDelay = 0L;
    CustomProgressDialog progressDialog;

    /**
     * Returns the instance stored by the latest onCreate, or null before any.
     */
    public static HomeActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the keyboard opens instead of panning it, so the
        // container and bottom bar stay above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The Tag Manager data layer that receives the screen-open event and the GA events pushed
        // by the spinner, tab and date handlers.
        mDataLayer = TagManager.getInstance(this).getDataLayer();


        mSharedPrefManager = new SharedPrefManager(this);
        // The ids are cached here once. isSim1Postpaid, isSim2Postpaid, setUATags and
        // CustomListAdapter use these cached copies, while arePlansForSim2 reads the preferences
        // again on each call.
        mSim1ConnId = mSharedPrefManager.getStringValue("connection_id_1");
        mSim2ConnId = mSharedPrefManager.getStringValue("connection_id_2");

        mRealmSimManager = RealmSIMManager.getInstance();

        // checkForBalanceTrackingFragment returns false, so the page positions are always shifted
        // down before any fragment or toolbar code compares them.
        boolean isSimUssdEnabled = checkForBalanceTrackingFragment();
        SmartLog.e(getClass().getCanonicalName(), "is_sim_ussd_enabled: " + isSimUssdEnabled);
        if (!isSimUssdEnabled) {
            updateBaseInsightFragmentPosition();
        }
        setContentView(R.layout.activity_home_base);

        mFontUtility = new FontUtility(this);
        progressDialog = new CustomProgressDialog(this);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mDataCircleIndicator = (ImageView) findViewById(R.id.data_saver_indicator_circle);
        mDataCircleIndicatorBack = (ImageView) findViewById(R.id.data_saver_indicator_circle_back);

        // The divider under the action bar is shown on KitKat and below and hidden on later
        // versions.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
            findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.GONE);
        else findViewById(R.id.actionbar_divider_kitkat).setVisibility(View.VISIBLE);

        setSupportActionBar(mToolbar);
        // Clearing the content insets lets the custom toolbar layout use the full width.
        mToolbar.setContentInsetsAbsolute(0, 0);
        mFragmentContainer = (FrameLayout) findViewById(R.id.container);
        // The bar is attached to the container view and restores its own state from
        // savedInstanceState. It must exist before initializeTabLayout and the tab selection below
        // run.
        mBottomBar = BottomBar.attach(findViewById(R.id.container), savedInstanceState);
        mBottomBar.setTypeFace("fonts/Bariol_Regular.otf");
        mBottomBar.noResizeGoodness();
        mBottomBar.noScalingGoodness();
        // The static instance is published only after the toolbar and bar exist.
        sInstance = this;

        // Tab titles by index, paired with imageSelectedResId in initializeTabLayout.
        tabTitles = new String[]{getString(R.string.insights),
                getString(R.string.speed_test)};

        mDataLayer = TagManager.getInstance(this).getDataLayer();
        // Records the screen opening under SCREEN_NAME.
        mDataLayer.push(DataLayer.mapOf("event", "openScreen", "screenName", SCREEN_NAME));

        // Subscribe to the push notification channel
        BranchAndParseUtils.subscribeToDevicePushChannel(this);
        // Subscribes push tags from the onboarding SIM types and numbers of the cached connection
        // ids.
        setUATags();

        initializeToolbar();


        SmartLog.e("FULLTALKTIME", "onCreate: " + savedInstanceState);
        // Tabs, their SmartSave touch gate and the "selected_pos" selection are set up only when
        // AppUtils.isUserIndian is true; initializeToolbar uses the same check to decide whether
        // the SIM spinner appears.
        if (AppUtils.isUserIndian(this)) {
            initializeTabLayout();
        }
        // Paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, new IntentFilter("Onboarded_Sim_Changed"));

        // Top contacts paired with a Boolean flag from TopContactsStatusUtil.
        mRegisteredContactsMap = TopContactsStatusUtil.getTopContactsWithSmartAppStatus(this);

        //Aggregate data
        startDataAggregationService();

        // The starting tab comes from the "selected_tab" extra. Tabs 0 and 2 count as deep links
        // and carry "sub_tab". Tab 2 with sub_tab 2 also reads "statement", and tab 0 with sub_tab
        // 0 reads "recent". When extras exist but lack "selected_tab", no tab is chosen here.
        if (getIntent().getExtras() != null) {
            try {
                SmartLog.e("FULLTALKTIME", "onCreate 11: " + savedInstanceState);
                Bundle parentBundle = getIntent().getExtras();
                if (parentBundle.containsKey("selected_tab")) {
                    int selectedTab = parentBundle.getInt("selected_tab");

                    // For example, selected_tab 0 with sub_tab 1 sets isDeeplink and subTab 1.
                    // replaceFragmentAtTab(0) then hands the insights fragment the argument
                    // sub_tab=1 and clears isDeeplink, so later tab switches do not reapply it.
                    if (selectedTab == 0 || selectedTab == 2) {
                        isDeeplink = true;
                        subTab = parentBundle.getInt("sub_tab");
                        if (selectedTab == 2 && subTab == 2) {
                            walletdeeplink = parentBundle.getInt("statement");
                        }
                        if (selectedTab == 0 && subTab == 0) {
                            if (parentBundle.containsKey("recent")) {
                                recentContactDeeplink = parentBundle.getBoolean("recent");
                            }
                        }

                    }


                    SmartLog.e("FULLTALKTIME", "onCreate 33: " + savedInstanceState);
                    // The fragment is chosen before the toolbar and the bar selection, so
                    // updateToolbar and the bar see the new page.
                    replaceFragmentAtTab(selectedTab);
                    updateToolbar(selectedTab);
                    mBottomBar.selectTabAtPosition(selectedTab, false);
                }
            } catch (Exception e) {
                replaceFragmentAtTab(0);
                SmartLog.e("FULLTALKTIME", "onCreate Exception: " + savedInstanceState);
                updateToolbar(0);
                mBottomBar.selectTabAtPosition(0, false);
            }
        } else {
            // With no extras, insights (tab 0) is shown without deep-link arguments.
            SmartLog.e("FULLTALKTIME", "onCreate 22: " + savedInstanceState);
            isDeeplink = false;
            replaceFragmentAtTab(0);
            updateToolbar(0);
            mBottomBar.selectTabAtPosition(0, false);
        }

        // Runs last, after the first page is shown.
        Utils.getInstance().checkAndShowLiveDataTrackingPermission(this, mSharedPrefManager);
    }

    /**
     * Schedules AggregateDataReciever every SYNC_TIME_INTERVAL. The PendingIntent uses request
     * code 0 and the same intent each time, so a later onCreate replaces the earlier alarm instead
     * of adding a second one.
     */
    private void startDataAggregationService() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AggregateDataReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();

        // The first trigger is the current time, so the receiver runs soon after launch. The
        // inexact repeat lets the system batch it with other alarms, and RTC_WAKEUP wakes the
        // device for it.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                SYNC_TIME_INTERVAL, pendingIntent);
    }

    /**
     * Runs from onCreate and again from every updateToolbar, so the settings click listener and
     * the spinner adapter are rebuilt on each tab change. For dual-SIM users who pass
     * isUserIndian, the spinner lists both operators and preselects the SIM with more calls in the
     * last 30 days. Everyone else gets a plain title.
     */
    private void initializeToolbar() {
        Spinner spinner = (Spinner) mToolbar.findViewById(R.id.actionbar_spinner);
        final TextView tv = (TextView) mToolbar.findViewById(R.id.actionbar_title);
        mFontUtility.setTypeface(tv, FontUtility.BARIOL_REGULAR);
        mToolbar.findViewById(R.id.settings_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        if (AppUtils.isUserIndian(this)) {

            ArrayList<String> headerArray = new ArrayList<>();
            if (DualSimManager.isDualSim(this)) {
                String serviceProviderName = DualSimManager.getSIM1_OperatorName(getApplicationContext());
                // When the SIM 1 operator name is empty, the slot-0 name from getSimOperatorName
                // is used instead.
                serviceProviderName = TextUtils.isEmpty(serviceProviderName) ? DualSimManager.getSimOperatorName(getApplicationContext(), 0) : serviceProviderName;
                // Each entry is the ellipsized operator name, the mid_dot string and the SIM
                // label, such as "<operator> <mid_dot> SIM 1".
                headerArray.add(AppUtils.getEllipsizedString(this,
                        serviceProviderName) + " " + getString(R.string.mid_dot) + " SIM 1");
                serviceProviderName = DualSimManager.getSimOperatorName(getApplicationContext(), 1);
                serviceProviderName = TextUtils.isEmpty(serviceProviderName) ? DualSimManager.getSimOperatorName(getApplicationContext(), 1) : serviceProviderName;
                headerArray.add(AppUtils.getEllipsizedString(this,
                        serviceProviderName) + " " + getString(R.string.mid_dot) + " SIM 2");
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                        R.layout.text_view_spinner, headerArray) {
                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        View view = super.getDropDownView(position, convertView, parent);
                        if (position == spinner.getSelectedItemPosition()
                                && view instanceof TextView) {
                            ((TextView) view).setTextColor
                                    (getResources().getColor(R.color.text_view_color2));
                        }
                        AppUtils.setFonts(HomeActivity.this, view, AppUtils.FontFamily.BARIOL_REGULAR);

                        return view;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        AppUtils.setFonts(HomeActivity.this, view, AppUtils.FontFamily.BARIOL_REGULAR);
                        return view;
                    }
                };

                adapter.setDropDownViewResource(R.layout.popup_tv_layout);
                spinner.setAdapter(adapter);
                // The activity receives selections through onItemSelected, which forwards them to
                // the insights page.
                spinner.setOnItemSelectedListener(this);

                RealmCallSMSManager smsManager = RealmCallSMSManager.getInstance(this);
                // Call counts over 30 days per connection id. For example, 12 on SIM 1 and 20 on
                // SIM 2 selects index 1. A tie, including 0 and 0, selects SIM 1.
                long sim1CallsCount = smsManager.getTotalCallsCount(mRealmSimManager.getConnectionId(this, 0), 30);
                long sim2CallsCount = smsManager.getTotalCallsCount(mRealmSimManager.getConnectionId(this, 1), 30);
                if (sim2CallsCount > sim1CallsCount)
                    spinner.setSelection(1);
                else spinner.setSelection(0);
            } else {
                // INVISIBLE keeps the spinner's space in the layout while the title text shows
                // instead.
                spinner.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.VISIBLE);
            }
        } else {
            spinner.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (fragmentToReplace instanceof BaseInsightsFragment) {
            updateFragment.updateFragment(((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition(), position);
            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {

                spinnerCallingSimSelectedPos = position;

                if (position == 0)
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Connection Selector", "eventCat", "Insights - Calling", "eventLbl", "SIM - 1", "eventVal", 1));
                else
                    mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Connection Selector", "eventCat", "Insights - Calling", "eventLbl", "SIM - 2", "eventVal", 1));

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Adds the two tabs and gates every tab view behind SmartSave. While isSmartSaveEnabled is
     * false, a touch shows a snackbar and is consumed, so the tab does not change. Once it is
     * true, the first touch removes every gate and returns false, so that touch proceeds as a
     * normal tab click.
     */
    private void initializeTabLayout() {
        mBottomBar.setItems(new BottomBarTab(imageSelectedResId[0], tabTitles[0]),
                new BottomBarTab(imageSelectedResId[1], tabTitles[1]));


        mBottomBar.setActiveTabColor(getResources().getColor(R.color.tv_color_selected));

        int childCount = 0;
        // When the container is null, childCount stays 0 and no gate is installed.
        ViewGroup bottomBar = (ViewGroup) mBottomBar.getTabContainer();
        if (bottomBar != null) {
            childCount = bottomBar.getChildCount();
        }

        for (int i = 0; i < childCount; i++) {
            bottomBar.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the bar handle the touch; returning true in the other
                    // branch swallows it.
                    if (isSmartSaveEnabled()) {
                        removeAllTouchListeners();
                        return false;
                    } else {
                        Snackbar.make(findViewById(R.id.container), "Please enable Smartsave", Snackbar.LENGTH_SHORT).show();
                        return true;
                    }
                }
            });
        }


        mBottomBar.setOnTabClickListener(this);
        // This reads "selected_pos", a different extra from the "selected_tab" used in onCreate.
        // Any failure reading it selects tab 0. The toolbar is set up for that tab, as a tab
        // selection does, since selecting the tab that is already current only replaces its page.
        try{
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("selected_pos") != null)
            selectedTabPos = getIntent().getExtras().getInt("selected_pos");
        }catch (Exception e){
            selectedTabPos=0;
        }

        updateToolbar(selectedTabPos);
        mBottomBar.selectTabAtPosition(selectedTabPos, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragmentManager.putFragment(outState, "UPDATE", fragmentToReplace);
        mBottomBar.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        fragmentToReplace = mFragmentManager.getFragment(savedInstanceState, "UPDATE");
        if (mFragmentContainer != null)
            replaceFragment(mFragmentContainer.getId(), fragmentToReplace, true);
        if (savedInstanceState != null && savedInstanceState.containsKey("STATE_CURRENT_SELECTED_TAB")) {
            int tabPosition = savedInstanceState.getInt("STATE_CURRENT_SELECTED_TAB");
            mBottomBar.selectTabAtPosition(tabPosition, false);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Drops the tabs' touch gates set in initializeTabLayout once SmartSave is on.
     */
    private void removeAllTouchListeners() {
        ViewGroup bottomBar = (ViewGroup) mBottomBar.getTabContainer();
        for (int i = 0; bottomBar != null && i < bottomBar.getChildCount(); i++) {
            bottomBar.getChildAt(i).setOnTouchListener(null);
        }
    }

    /**
     * Shows the page for a tab index and records it in fragmentToReplace, reusing a fragment
     * already tagged with its class name when the manager holds one. Index 0 and any index other
     * than 1 show insights, with pending deep-link arguments applied once. Index 1 shows the speed
     * test, with its arguments taken from the launch intent.
     */
    private void replaceFragmentAtTab(int tabPosition) {
        SmartLog.e("FULLTALKTIME", "replaceFragmentAtTab: " + tabPosition);
        // Cleared first, so fragmentToReplace never keeps pointing at the previous tab's fragment.
        fragmentToReplace = null;
        switch (tabPosition) {
            case 0:

                BaseInsightsFragment insightsFragment = (BaseInsightsFragment) mFragmentManager.findFragmentByTag(BaseInsightsFragment.class.getName());
                if (insightsFragment != null) {
                    this.fragmentToReplace = insightsFragment;
                    // A pending deep link becomes the fragment's arguments (sub_tab, plus "recent"
                    // when true). isDeeplink is then cleared so only the first show uses it.
                    if (isDeeplink) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sub_tab", subTab);
                        if (recentContactDeeplink) {
                            bundle.putBoolean("recent", recentContactDeeplink);
                        }
                        isDeeplink = false;
                        fragmentToReplace.setArguments(bundle);
                    }
                    replaceFragment(mFragmentContainer.getId(), insightsFragment, true);
                    // The activity registers itself for the data-saver circle and the historical
                    // icon, which arrive at setCircleVisibility and setIconVisibility.
                    insightsFragment.setDataSaverCircleIndicatorListener(this);
                    ((BaseInsightsFragment) fragmentToReplace).setHistoricalIconListener(this);
                } else {
                    fragmentToReplace = Fragment.instantiate(this, BaseInsightsFragment.class.getName());
                    if (isDeeplink) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sub_tab", subTab);
                        if (recentContactDeeplink) {
                            bundle.putBoolean("recent", recentContactDeeplink);
                        }
                        isDeeplink = false;
                        fragmentToReplace.setArguments(bundle);
                    }
                    replaceFragment(mFragmentContainer.getId(), fragmentToReplace, true);
                    ((BaseInsightsFragment) fragmentToReplace).setDataSaverCircleIndicatorListener(this);
                    ((BaseInsightsFragment) fragmentToReplace).setHistoricalIconListener(this);
                }
                break;
            case 1:
                SpeedTestFragment speedTestFragment = (SpeedTestFragment) mFragmentManager.findFragmentByTag(SpeedTestFragment.class.getName());
                if (speedTestFragment != null) {
                    fragmentToReplace = speedTestFragment;
                    replaceFragment(mFragmentContainer.getId(), speedTestFragment, true);

                } else {
                    // Arguments are built only for a new instance. A reused speed-test fragment
                    // keeps the ones it already has.
                    fragmentToReplace = Fragment.instantiate(this, SpeedTestFragment.class.getName());

                    if (getIntent() != null && getIntent().getExtras() != null) {
                        // "refreshHomeScreen" defaults to false and is always passed on when
                        // extras exist, while "vserv" is copied only when it equals 1.
                        boolean refreshHomeScreen = getIntent().getExtras().getBoolean("refreshHomeScreen", false);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("refreshHomeScreen", refreshHomeScreen);

                        if (getIntent().getExtras().containsKey("vserv") && getIntent().getExtras().getInt("vserv") == 1) {
                            bundle.putInt("vserv", 1);
                        }

                        fragmentToReplace.setArguments(bundle);
                    }

                    replaceFragment(mFragmentContainer.getId(), fragmentToReplace, true);
                }

                // A Speed Test screen event is pushed on every show of this tab, including a
                // reselect.
                Screen screen = new Screen("Speed Test", "speed_test");
                screen.pushAll(HomeActivity.this);

                break;
            default:
                // Tab indices other than 0 and 1, such as deep-link tab 2, also land on insights.
                // This branch registers only the data-saver circle listener.
                BaseInsightsFragment homeFragment = (BaseInsightsFragment) mFragmentManager.findFragmentByTag(BaseInsightsFragment.class.getName());
                if (homeFragment != null) {
                    this.fragmentToReplace = homeFragment;
                    if (isDeeplink) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sub_tab", subTab);
                        if (recentContactDeeplink) {
                            bundle.putBoolean("recent", recentContactDeeplink);
                        }
                        isDeeplink = false;
                        fragmentToReplace.setArguments(bundle);
                    }
                    replaceFragment(mFragmentContainer.getId(), homeFragment, true);
                    homeFragment.setDataSaverCircleIndicatorListener(this);
                } else {
                    fragmentToReplace = Fragment.instantiate(this, BaseInsightsFragment.class.getName());
                    if (isDeeplink) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("sub_tab", subTab);
                        if (recentContactDeeplink) {
                            bundle.putBoolean("recent", recentContactDeeplink);
                        }
                        isDeeplink = false;
                        fragmentToReplace.setArguments(bundle);
                    }
                    replaceFragment(mFragmentContainer.getId(), fragmentToReplace, true);
                    ((BaseInsightsFragment) fragmentToReplace).setDataSaverCircleIndicatorListener(this);
                }
                break;
        }
    }

    /**
     * A connection id counts as postpaid when its stored onboarding SIM type equals "Postpaid",
     * ignoring case.
     */
    private boolean isSim1Postpaid() {
        return mRealmSimManager.getOnboardingSimType(this, mSim1ConnId).equalsIgnoreCase("Postpaid");
    }

    private boolean isSim2Postpaid() {
        return mRealmSimManager.getOnboardingSimType(this, mSim2ConnId).equalsIgnoreCase("Postpaid");
    }

    /**
     * Takes slot 1 or 2, unlike the 0/1 spinner index that CustomListAdapter uses. Any other value
     * returns false.
     */
    private boolean isSimPostpaid(int simSlot) {
        if (simSlot == 1) {
            return mRealmSimManager.getOnboardingSimType(this, mSim1ConnId).equalsIgnoreCase("Postpaid");
        } else if (simSlot == 2) {
            return mRealmSimManager.getOnboardingSimType(this, mSim2ConnId).equalsIgnoreCase("Postpaid");
        } else {
            return false;
        }
    }

    /**
     * Subscribes "user_onboarded" and then one push tag per SIM type, formed as "user_" plus the
     * lower-cased type; for example, the type "Prepaid" gives "user_prepaid". A single-SIM device
     * tags only SIM 1's type. The number events are checked for each cached connection id
     * separately and fire only when that SIM has a stored number.
     */
    private void setUATags() {
        BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_onboarded");
        if (DualSimManager.isDualSim(this)) {
            BranchAndParseUtils.subscribeToPushTag(this,
                    "user_" + mRealmSimManager.getOnboardingSimType(this, mSim1ConnId).toLowerCase());
            BranchAndParseUtils.subscribeToPushTag(this,
                    "user_" + mRealmSimManager.getOnboardingSimType(this, mSim2ConnId).toLowerCase());
        } else {
            BranchAndParseUtils.subscribeToPushTag(this,
                    "user_" + mRealmSimManager.getOnboardingSimType(this, mSim1ConnId).toLowerCase());
        }
        if (!TextUtils.isEmpty(mRealmSimManager.getOnboardingMobileNumber(this, mSim1ConnId))) {
            BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_onboarded_number_SIM1");
        }
        if (!TextUtils.isEmpty(mRealmSimManager.getOnboardingMobileNumber(this, mSim2ConnId))) {
            BranchAndParseUtils.subscribeAndEventTrackForUA(this, "user_onboarded_number_SIM2");
        }
    }

    /**
     * Only the insights fragment owns the insights toolbar refresh. On other tabs, or before the
     * toolbar exists, nothing happens.
     */
    private void updateToolbarTitleForInsights() {
        if (mToolbar != null && fragmentToReplace instanceof BaseInsightsFragment) {
            ((BaseInsightsFragment) fragmentToReplace).updateInsightsToolbar();
        }
    }

    /**
     * Opens the date-range popup for the current insights page. currentPos is -1 when insights is
     * not shown. The dialog is retained across configuration changes and shown under the tag
     * "date_selector_dialog_fragment".
     */
    public void initializeCalendarPopup() {
        int currentPos = -1;
        if (fragmentToReplace instanceof BaseInsightsFragment)
            currentPos = ((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition();

        CustomListAdapter mCustomListAdapter = new CustomListAdapter(this, currentPos);
        // Create an instance of the dialog fragment and show it
        DateRangeSelectorDialogFragment dialog = new DateRangeSelectorDialogFragment();
        dialog.setRetainInstance(true);
        dialog.setmCustomListAdapter(mCustomListAdapter);
        dialog.show(getSupportFragmentManager(), "date_selector_dialog_fragment");
    }

    @Override
    public void onBackPressed() {
        if (getRechargeBottomSheet() != null && getRechargeBottomSheet().isSheetShowing()) {
            getRechargeBottomSheet().dismissSheet();
        } else {
            if (doubleBackToExitPressedOnce) {
                finish();
            } else {
                doubleBackToExitPressedOnce = true;
                Toast.makeText(this, getString(R.string.double_back_home), Toast.LENGTH_SHORT).show();

                // Created on the UI thread, so this Handler runs the reset on the main looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onTabSelected(int tabNo) {
        AppUtils.hide_keyboard(this);
        updateToolbar(tabNo);
        replaceFragmentAtTab(tabNo);
    }

    @Override
    public void onTabReSelected(int tabNo) {
        if (getBackstackEntryCount() == 0)
            replaceFragmentAtTab(tabNo);
    }

    /**
     * Rebuilds the toolbar through initializeToolbar and then sets the tab's own state, so the
     * spinner set up there ends up INVISIBLE for tabs 0, 1 and the default case. Tab 0 arms the
     * data-saver icon but leaves it invisible, tab 1 shows the history clock, and index 3 changes
     * nothing further.
     */
    private void updateToolbar(int tabNo) {
        initializeToolbar();
        if (mToolbar != null) {
            Spinner spinner = (Spinner) mToolbar.findViewById(R.id.actionbar_spinner);
            TextView tv = (TextView) mToolbar.findViewById(R.id.actionbar_title);
            final ImageView rightImage = (ImageView) mToolbar.findViewById(R.id.right_image);
            RelativeLayout layout = (RelativeLayout) mToolbar.findViewById(R.id.layout_top_bar_ll);
            // Enlarge the touch area of the right toolbar icon
            layout.post(new Runnable() {
                public void run() {
                    Rect rect = new Rect();
                    rightImage.getHitRect(rect);
                    rect.right += getResources().getDimensionPixelOffset(R.dimen.margin_24);
                    rect.bottom += getResources().getDimensionPixelOffset(R.dimen.margin_24);
                    TouchDelegate touchDelegate = new TouchDelegate(rect, rightImage);
                    if (View.class.isInstance(rightImage.getParent())) {
                        ((View) rightImage.getParent()).setTouchDelegate(touchDelegate);
                    }
                }
            });

            View settingsIcon = mToolbar.findViewById(R.id.settings_icon);
            switch (tabNo) {
                // Tab 0: the data-saver icon is prepared but left INVISIBLE, and the title text is
                // not set here.
                case 0:
                    settingsIcon.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.INVISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    rightImage.setVisibility(View.INVISIBLE);
                    rightImage.setImageResource(R.drawable.data_saver);
                    rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Ignores a click within 1000 ms of the last accepted one. For
                            // example, clicks at elapsed 5000, 5600 and 6100 ms open
                            // DataSaverActivity at 5000 and 6100, because 5600 - 5000 = 600 is
                            // under 1000.
                            if (SystemClock.elapsedRealtime() - mDataSaverIconClickDelay < 1 * 1000) {
                                return;
                            }
                            mDataSaverIconClickDelay = SystemClock.elapsedRealtime();
                            Intent i = new Intent(getBaseContext(), DataSaverActivity.class);
                            startActivity(i);
                            // The GA category comes from the current title text. A data or wifi
                            // title records an event, and any other title records nothing.
                            if (getString(R.string.data_usage).equals(tv.getText().toString())) {
                                AppUtils.recordGAevent(mDataLayer, "Data Saver", "Insights - Data", "icon", "1");
                            } else if (getString(R.string.wifi_usage).equals(tv.getText().toString())) {
                                AppUtils.recordGAevent(mDataLayer, "Data Saver", "Insights - Wifi", "icon", "1");
                            }
                        }
                    });
                    break;
                // Tab 1: the title becomes speed test and the pulsing indicator is stopped and
                // hidden. The listener is cleared before the image changes to the clock, whose
                // click opens SpeedTestHistory.
                case 1:
                    settingsIcon.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.INVISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(getString(R.string.speed_test));
                    rightImage.setVisibility(View.VISIBLE);
                    mDataCircleIndicatorBack.clearAnimation();
                    mDataCircleIndicator.setVisibility(View.GONE);
                    mDataCircleIndicatorBack.setVisibility(View.GONE);
                    // Clearing the listener stops onAnimationEnd from starting the pulse again.
                    if (indicatorAnimation != null)
                        indicatorAnimation.setAnimationListener(null);
                    rightImage.setImageResource(R.drawable.clock);

                    rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(HomeActivity.this, SpeedTestHistory.class));
                        }
                    });
                    break;
                // Index 3 leaves the toolbar as initializeToolbar left it.
                case 3:
                    break;
                default:
                    // Any other index hides the right icon and the indicator pair entirely.
                    settingsIcon.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.INVISIBLE);
                    tv.setVisibility(View.VISIBLE);
                    rightImage.setVisibility(View.GONE);
                    rightImage.setImageResource(R.drawable.data_saver);
                    mDataCircleIndicatorBack.clearAnimation();
                    mDataCircleIndicatorBack.setVisibility(View.GONE);
                    mDataCircleIndicator.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Moves the insights pages down one slot: calls 1 to 0, data 2 to 1, wifi 3 to 2. onCreate
     * calls it when checkForBalanceTrackingFragment is false.
     */
    public void updateBaseInsightFragmentPosition() {
        WIFI_USAGE_FRAG_POS = 2;
        CALL_USAGE_FRAG_POS = 0;
        DATA_USAGE_FRAG_POS = 1;

    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void getTimes(long startTime, long endTime) {
        mEndDateTimeSelected = endTime;
        mStartDateTimeSelected = startTime;
        Realm mRealm = Realm.getInstance(RConfig.getConfig(this, RConfig.RConfigs.INTERNET_DB));
        // sortedDate is the date of the first record of getSortedInternetDataObjects(mRealm, 30).
        // With no records it stays 0, so no start time triggers the snackbar.
        RealmResults<InternetDataObject> internetDataObjectList = InternetDataUsageUtil.getSortedInternetDataObjects(mRealm, 30);
        long sortedDate = 0;
        if (internetDataObjectList.size() > 0)
            sortedDate = internetDataObjectList.first().getDate_in_millis();


        if (fragmentToReplace instanceof BaseInsightsFragment) {
            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS ||
                    ((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                if (mStartDateTimeSelected < sortedDate)
                    showSnackBar();
            }

            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                // Each page keeps a marker and a start and end. The data page uses the MD keys,
                // the calls page CD and the wifi page WD.
                mSharedPrefManager.setIntValue("data_usage", 0);
                mSharedPrefManager.setLongValue("SP_MD_CUSTOM_DATE_START", mStartDateTimeSelected);
                mSharedPrefManager.setLongValue("SP_MD_CUSTOM_DATE_END", mEndDateTimeSelected);
            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                mSharedPrefManager.setIntValue("calling_usage", 0);
                mSharedPrefManager.setLongValue("SP_CD_CUSTOM_DATE_START", mStartDateTimeSelected);
                mSharedPrefManager.setLongValue("SP_CD_CUSTOM_DATE_END", mEndDateTimeSelected);
            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                mSharedPrefManager.setIntValue("wifi_usage", 0);
                mSharedPrefManager.setLongValue("SP_WD_CUSTOM_DATE_START", mStartDateTimeSelected);
                mSharedPrefManager.setLongValue("SP_WD_CUSTOM_DATE_END", mEndDateTimeSelected);
            }
        }

        mRealm.close();

        Intent intent = new Intent("update_calls");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void getSelectDate(long billCycleDate) {
        long durations[] = setPostpaidBillCycleDate(billCycleDate);
        setPostpaidBillCycleData(durations[0], durations[1]);
        Intent refreshIntent = new Intent("update_calls");
        LocalBroadcastManager.getInstance(this).sendBroadcast(refreshIntent);
    }


    /**
     * Stores a bill-cycle range for the current page with usage marker -1. The custom range uses 0
     * and the fixed choices use 1, 7 or 30. Nothing is written when insights is not shown.
     */
    private void setPostpaidBillCycleData(long currentBillCycleStartTime, long currentBillCycleEndTime){
        if (fragmentToReplace instanceof BaseInsightsFragment) {
            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                mSharedPrefManager.setIntValue("data_usage", -1);
                mSharedPrefManager.setLongValue("SP_MD_CUSTOM_DATE_START", currentBillCycleStartTime);
                mSharedPrefManager.setLongValue("SP_MD_CUSTOM_DATE_END", currentBillCycleEndTime);
            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                mSharedPrefManager.setIntValue("calling_usage", -1);
                mSharedPrefManager.setLongValue("SP_CD_CUSTOM_DATE_START", currentBillCycleStartTime);
                mSharedPrefManager.setLongValue("SP_CD_CUSTOM_DATE_END", currentBillCycleEndTime);
            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                mSharedPrefManager.setIntValue("wifi_usage", -1);
                mSharedPrefManager.setLongValue("SP_WD_CUSTOM_DATE_START", currentBillCycleStartTime);
                mSharedPrefManager.setLongValue("SP_WD_CUSTOM_DATE_END", currentBillCycleEndTime);
            }
        }
    }


    public void handleDownTimeSnackbar() {

    }

    /**
     * Always returns false here, so onCreate always runs updateBaseInsightFragmentPosition.
     */
    public boolean checkForBalanceTrackingFragment() {
        return false;
    }

    public Toolbar getToolbar() {
        return this.mToolbar;
    }

    /**
     * Registers the receiver of spinner changes that onItemSelected calls.
     */
    public void setUpdateFragment(UpdateFragment updateFragment) {
        this.updateFragment = updateFragment;
    }

    @Override
    public void setCircleVisibility(int visibility) {
        mDataCircleIndicator.setVisibility(visibility);
        if (mDataCircleIndicator.getVisibility() == View.VISIBLE && fragmentToReplace instanceof BaseInsightsFragment) {
            mDataCircleIndicatorBack.setVisibility(View.VISIBLE);
            startFadeInOutAnimation();

        } else {
            if (indicatorAnimation != null)
                indicatorAnimation.setAnimationListener(null);
            mDataCircleIndicatorBack.clearAnimation();
            mDataCircleIndicator.setVisibility(View.GONE);
            mDataCircleIndicatorBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void setIconVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            findViewById(R.id.insight_historical_btn).setVisibility(View.GONE);
        } else {
            findViewById(R.id.insight_historical_btn).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a 1400 ms pulse: a 700 ms fade in, then a fade out that starts at 700 ms and also
     * lasts 700 ms. AnimationSet(false) keeps each child's own interpolator. The end listener
     * starts the same set again, so the pulse repeats until the listener is cleared.
     */
    private void startFadeInOutAnimation() {

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
        fadeInAnimation.setInterpolator(new DecelerateInterpolator());
        fadeInAnimation.setDuration(700);

        AlphaAnimation fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        fadeOutAnimation.setStartOffset(700);
        fadeOutAnimation.setDuration(700);

        indicatorAnimation = new AnimationSet(false);
        indicatorAnimation.addAnimation(fadeInAnimation);
        indicatorAnimation.addAnimation(fadeOutAnimation);
        mDataCircleIndicatorBack.startAnimation(indicatorAnimation);
        // Restart the fade in/out when it ends so the indicator keeps pulsing
        indicatorAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {

            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                mDataCircleIndicatorBack.startAnimation(animation);

            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {

            }
        });
    }

    /**
     * onActivityResult stores the whole result intent here whenever it carries extras.
     */
    public void setRechargeData(Intent rechargeData) {
        mRechargeData = rechargeData;
    }

    public Intent getRechargeData() {
        return mRechargeData;
    }

    /**
     * Hides the keyboard first so the toast is not covered by it.
     */
    public void showError(String message) {
        AppUtils.hide_keyboard(this);
        Toast.makeText(HomeActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    public Snackbar getSnackbar(String mesage, int lenght) {
        return Snackbar.make(findViewById(R.id.container), mesage, lenght);
    }

    /**
     * Looked up on each call. onBackPressed checks for null before it uses the sheet.
     */
    public BottomSheetLayout getRechargeBottomSheet() {
        return (BottomSheetLayout) findViewById(R.id.bottomsheet);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mBottomBar != null && mBottomBar.getCurrentTabPosition() != 0) {
            updateToolbar(mBottomBar.getCurrentTabPosition());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so "Onboarded_Sim_Changed" no longer reaches
        // this instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    /**
     * fragPos is the insights page position and simPos the spinner index (0 for SIM 1, 1 for SIM
     * 2).
     */
    public interface UpdateFragment {
        public void updateFragment(int fragPos, int simPos);
    }

    /**
     * Writes the static field, so every instance returns this number from getRechargeNumber.
     */
    public void setRechargeNumber(String rechargeNumber) {
        mNumber = rechargeNumber;
    }

    public String getRechargeNumber() {
        return mNumber;
    }

    public CustomNestedScrollView getNestedScrollView() {
        return (CustomNestedScrollView) findViewById(R.id.nested_scroll_container);
    }

    /**
     * Scrolls the home content so that the given y position (in the content) is at the top.
     */
    public void scrollTo(float position) {
        // The float is cast to int, which drops the fraction; 120.7 scrolls to 120.
        getNestedScrollView().smoothScrollTo(0, (int) position);
    }

    /**
     * Jumps to the top immediately, without the smooth scroll that scrollTo uses.
     */
    public void expandAppBar() {
        View v = findViewById(R.id.nested_scroll_container);
        v.scrollTo(0, 0);
    }

    public HashMap<String, Boolean> getRegisteredContactsMap() {
        return mRegisteredContactsMap;
    }

    /**
     * Only the row of tabs is shown or hidden; GONE lets the content above take its space while
     * the keyboard is up.
     */
    public void showBottomBar() {
        if (mBottomBar != null)
            mBottomBar.getTabContainer().setVisibility(View.VISIBLE);
    }

    public void hideBottombar() {
        if (mBottomBar != null)
            mBottomBar.getTabContainer().setVisibility(View.GONE);
    }

    public boolean isBottomBarShown() {
        // False when the bar is null or its tab row is GONE or INVISIBLE.
        return mBottomBar != null && mBottomBar.getTabContainer().getVisibility() == View.VISIBLE;
    }

    /**
     * The recharge and account fragments are tagged with their class names by replaceFragment;
     * each is null while the fragment manager holds none.
     */
    private BaseRechargeFragment getRechargeFragment() {
        return (BaseRechargeFragment) mFragmentManager.findFragmentByTag(BaseRechargeFragment.class.getName());
    }

    private BaseAccountFragment getAccountFragment() {
        return (BaseAccountFragment) mFragmentManager.findFragmentByTag(BaseAccountFragment.class.getName());
    }

    /**
     * Takes a dismissed card off the recharge cards. A negative score, as every dismiss passes,
     * also hides the card in the card store, so it stays gone when the cards are loaded again.
     */
    public void removeCards(String cardName, double score) {
        if (score < 0)
            CardRealmUtils.hideShowCard(cardName, 0, this);
        // The stored card is hidden even when no recharge fragment exists; only the on-screen list
        // update needs the fragment.
        BaseRechargeFragment rechargeFragment = getRechargeFragment();
        if (rechargeFragment != null)
            rechargeFragment.removeItemFromList(cardName);
    }

    /**
     * The stored recommended plans belong to the data-usage SIM: SIM 2 only when
     * "get_sim_details_for_data_usage" holds SIM 2's connection id and not SIM 1's, as the plan
     * request decides. Plans of the other SIM are kept.
     */
    public void removePlansForSim1() {
        if (!arePlansForSim2())
            removeStoredPlans();
    }

    public void removePlansForSim2() {
        if (arePlansForSim2())
            removeStoredPlans();
    }

    private boolean arePlansForSim2() {
        String dataUsageConnId = mSharedPrefManager.getStringValue("get_sim_details_for_data_usage");
        // For example, with a data-usage id of "B", SIM 1 "A" and SIM 2 "B", the result is true.
        // When the id matches both SIMs, or is empty, the result is false and the plans count as
        // SIM 1's.
        return !TextUtils.isEmpty(dataUsageConnId)
                && !dataUsageConnId.equals(mSharedPrefManager.getStringValue("connection_id_1"))
                && dataUsageConnId.equals(mSharedPrefManager.getStringValue("connection_id_2"));
    }

    /**
     * Drops the stored plans and flags a fresh recommendation for the next load.
     */
    private void removeStoredPlans() {
        mSharedPrefManager.deleteStringKeyVal("get_plan_api_details");
        mSharedPrefManager.setIntValue("fetch_fresh_recommendation", 1);
    }

    /**
     * Rebuilds the recharge cards with a fresh combo card; does nothing while no recharge
     * fragment exists, since the next card load reads the fresh recommendation flag.
     */
    public void reloadBatmanComboCard() {
        BaseRechargeFragment rechargeFragment = getRechargeFragment();
        if (rechargeFragment != null) {
            // The flag is set before loadHomeScreenCards so that load rebuilds the combo card.
            rechargeFragment.refreshRecComboCard = true;
            rechargeFragment.loadHomeScreenCards();
        }
    }

    /**
     * Asks again for the data plans of the data-usage connection, but only when the stored plans
     * were dropped or a fresh recommendation is flagged, so unchanged SIM settings send nothing.
     */
    public void getDataPlans(String connectionId, int simNo) {
        SmartLog.e("FULLTALKTIME", "getDataPlans: " + connectionId + ", SIM " + simNo);
        // For example, an empty connectionId does nothing. Stored plans with the flag not 1 also
        // do nothing, while either an empty plan store or a flag of 1 triggers a load. simNo only
        // appears in the log.
        if (!TextUtils.isEmpty(connectionId)
                && (TextUtils.isEmpty(mSharedPrefManager.getStringValue("get_plan_api_details"))
                || mSharedPrefManager.getIntValue("fetch_fresh_recommendation") == 1)) {
            loadRecommendedPlans();
        }
    }

    /**
     * Runs after a SIM's operator, circle or preferred connection changed.
     */
    public void getCallAndDataPlansForSims() {
        // The flag is set first, so whichever path loadRecommendedPlans takes fetches fresh plans.
        mSharedPrefManager.setIntValue("fetch_fresh_recommendation", 1);
        loadRecommendedPlans();
    }

    /**
     * With a recharge fragment, rebuilding its cards requests the plans and gives them to the
     * combo card; without one, the plans are requested and stored for the next card load.
     */
    private void loadRecommendedPlans() {
        // With no recharge fragment and no connection nothing is requested, and the flag stays set
        // so a later load fetches the plans.
        if (getRechargeFragment() != null) {
            reloadBatmanComboCard();
        } else if (AppUtils.isConnectingToInternet(this)) {
            HomeScreenConnectionManagerNew.getInstance(getApplicationContext()).getPlanApiDetailsWebService(this);
        }
    }

    /**
     * Hands the task that waited for the login to the recharge cards.
     */
    public void doRechargeAfterLogin(String afterLoginTask) {
        BaseRechargeFragment rechargeFragment = getRechargeFragment();
        if (rechargeFragment != null)
            rechargeFragment.doRechargeAfterLogin(afterLoginTask);
    }

    /**
     * Refreshes the account tab's signed-in details, once its view exists.
     */
    public void updateProfile() {
        // getView() is null before the fragment's view is created or after it is destroyed, so the
        // update waits for a live view.
        BaseAccountFragment accountFragment = getAccountFragment();
        if (accountFragment != null && accountFragment.getView() != null)
            accountFragment.updateProfile();
    }

    /**
     * Same effect as updateProfile.
     */
    public void setAccountsLoggedInData() {
        updateProfile();
    }

    public void launchWalletScreen() {
        startActivity(new Intent(this, WalletActivity.class));
        AppUtils.startActivity(this);
    }

    /**
     * WalletActivity opens the statement itself when "statement" is 1, so back leads to the wallet.
     */
    public void launchWalletStatementScreen() {
        Intent intent = new Intent(this, WalletActivity.class);
        intent.putExtra("statement", 1);
        startActivity(intent);
        AppUtils.startActivity(this);
    }

    public void launchSavedCardsScreen() {
        startActivity(new Intent(this, ManageCardsActivityNew.class));
        AppUtils.startActivity(this);
    }

    /**
     * ReferralActivity needs an extras bundle, so "from" is always set.
     */
    public void launchReferralScreen() {
        Intent intent = new Intent(this, ReferralActivity.class);
        intent.putExtra("from", "RefferalLogin");
        startActivity(intent);
        AppUtils.startActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        SmartLog.e("FULLTALKTIME", "Home_Activity 1: " + fragmentToReplace);
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Object recahrgeObject = bundle.get("RECHARGE_OBJECT");
                SmartLog.e("FULLTALKTIME", data.getStringExtra("RECHARGE_OBJECT") + " :Home_Activity 10: " + recahrgeObject);
                setRechargeData(data);
            } else {
                SmartLog.e("FULLTALKTIME", "Home_Activity 11: ");
            }
        }
        if (fragmentToReplace instanceof BaseInsightsFragment) {
            SmartLog.e("FULLTALKTIME", "Home_Activity 4: " + data);
            fragmentToReplace.onActivityResult(requestCode, resultCode, data);
            SmartLog.e("FULLTALKTIME", "Home_Activity 5: " + data);
        } else
            SmartLog.e("FULLTALKTIME", "Home_Activity 6: " + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rows of the date-range popup for one insights page. The option set is chosen once at
     * construction from the postpaid status of the spinner SIM and the page. The highlighted row
     * comes from that page's saved "_pos" key. onDateSelector then applies a click to preferences
     * and broadcasts the change.
     */
    public class CustomListAdapter extends BaseAdapter implements DateRangeSelectorDialogFragment.DateSelectorListener {

        String[] calendarOptions;
        private Context mCtx;
        int selectedPosition;
        int mInsightsFragmentPosition;

        CustomListAdapter(Context mCtx, int insightsFragmentPosition) {
            this.mCtx = mCtx;
            mInsightsFragmentPosition = insightsFragmentPosition;
            // Postpaid options apply only to a postpaid SIM on the data or calls page. The wifi
            // page always uses the plain list.
            if (isSelectedSimPostpaid() && insightsFragmentPosition != WIFI_USAGE_FRAG_POS) {
                calendarOptions = mCtx.getResources().getStringArray(R.array.calendar_options_postpaid);
            } else {
                calendarOptions = mCtx.getResources().getStringArray(R.array.calendar_options);
            }

            if (fragmentToReplace instanceof BaseInsightsFragment) {
                if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                    // A missing key defaults to row 1. When insights is not shown,
                    // selectedPosition stays 0.
                    selectedPosition = mSharedPrefManager.getIntValue("data_usage_pos", 1);
                } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                    selectedPosition = mSharedPrefManager.getIntValue("call_usage_pos", 1);
                } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                    selectedPosition = mSharedPrefManager.getIntValue("wifi_usage_pos", 1);
                }
            }

            // A saved row past the end of the current list falls back to 1. For example, a 4-entry
            // list with a saved 4 resets to 1.
            if (selectedPosition >= calendarOptions.length) {
                selectedPosition = 1;
            }
        }

        private boolean isSelectedSimPostpaid() {
            // Uses spinner indices 0 and 1; any other value counts as not postpaid.
            if (spinnerCallingSimSelectedPos == 0) {
                return isSim1Postpaid();
            } else if (spinnerCallingSimSelectedPos == 1) {
                return isSim2Postpaid();
            } else {
                return false;
            }
        }

        @Override
        public int getCount() {
            return calendarOptions.length;
        }

        @Override
        public Object getItem(int position) {
            return calendarOptions[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View parent, ViewGroup container) {
            View textView = View.inflate(mCtx, R.layout.popup_tv_layout, null);
            TextView calendarPopupItemTV = (TextView) textView.findViewById(R.id.calendar_popup_item_tv);
            AppUtils.setFonts(mCtx, calendarPopupItemTV, AppUtils.FontFamily.BARIOL_REGULAR);
            if (position == 3 && isSelectedSimPostpaid() && mInsightsFragmentPosition != WIFI_USAGE_FRAG_POS) {
                // Spinner index 1 picks SIM 2's cached connection id; anything else picks SIM 1.
                if (mRealmSimManager.getBillStartTimeInMillis(HomeActivity.this, spinnerCallingSimSelectedPos == 1 ? mSim2ConnId : mSim1ConnId) == 0L) {
                    calendarPopupItemTV.setText(getString(R.string.option_set_bill_cycle));
                } else {
                    calendarPopupItemTV.setText(calendarOptions[position]);
                }
            } else {
                calendarPopupItemTV.setText(calendarOptions[position]);
            }

            if (position == selectedPosition) {
                calendarPopupItemTV.setTextColor
                        (mCtx.getResources().getColor(R.color.text_view_color2));
            }
            calendarPopupItemTV.setTag(position);

            return calendarPopupItemTV;
        }

        @Override
        public void onDateSelector(View tag, int vector, long currentTimeMillis) {
            // The Integer tag is the position that getView stored on the row.
            final int tagInteger = (Integer) tag.getTag();

            Realm mRealm = Realm.getInstance(RConfig.getConfig(mCtx, RConfig.RConfigs.INTERNET_DB));
            // As in getTimes, sortedDate is the first sorted record's date, or 0 when there are
            // none.
            RealmResults<InternetDataObject> internetDataObjectList = InternetDataUsageUtil.getSortedInternetDataObjects(mRealm, 30);
            SmartLog.i("robin", "setDateRange internetDataObjects size = " + internetDataObjectList.size());
            long sortedDate = 0;
            if (internetDataObjectList.size() > 0)
                sortedDate = internetDataObjectList.first().getDate_in_millis();

            if (tag instanceof TextView) {
                String filterTitle = ((TextView) tag).getText().toString().trim();
                Calendar setCalendar = Calendar.getInstance();
                Intent refreshIntent = new Intent("update_calls");


                if ((tagInteger != calendarOptions.length) && fragmentToReplace instanceof BaseInsightsFragment) {
                    if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Duration Selector", "eventCat", "Insights - Data", "eventLbl", filterTitle, "eventVal", 1));
                    } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Duration Selector", "eventCat", "Insights - Calling", "eventLbl", filterTitle, "eventVal", 1));
                    } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent", "eventAct", "Duration Selector", "eventCat", "Insights - Wifi", "eventLbl", filterTitle, "eventVal", 1));
                    }
                }

                // The last row and the set-bill-cycle row are not saved as the highlight, so the
                // next popup keeps the earlier choice. For example, in a 4-entry list, row 3 is
                // never stored.
                if (tagInteger != calendarOptions.length - 1 && !filterTitle.equalsIgnoreCase(getString(R.string.option_set_bill_cycle)) && fragmentToReplace instanceof BaseInsightsFragment) {
                    if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                        mSharedPrefManager.setIntValue("data_usage_pos", tagInteger);
                    } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                        mSharedPrefManager.setIntValue("call_usage_pos", tagInteger);
                    } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                        mSharedPrefManager.setIntValue("wifi_usage_pos", tagInteger);
                    }

                }

                switch (vector) {
                    case DUR_TODAY:

                        // Today stores the current time as both start and end, with marker 1.
                        mStartDateTimeSelected = setCalendar.getTimeInMillis();
                        mEndDateTimeSelected = setCalendar.getTimeInMillis();

                        if (fragmentToReplace instanceof BaseInsightsFragment) {
                            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("data_usage", 1);
                            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("calling_usage", 1);
                            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("wifi_usage", 1);
                            }
                        }
                        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(refreshIntent);

                        break;

                    case DUR_LAST_30_DAYS:
                        mEndDateTimeSelected = setCalendar.getTimeInMillis();
                        Calendar last30Days = Calendar.getInstance();
                        // Calendar.add on DATE keeps the clock time, so the start is 30 calendar
                        // days before now. The install-date snackbar is compared only on the data
                        // and wifi pages, and the marker stored is 30.
                        last30Days.add(Calendar.DATE, -30);
                        mStartDateTimeSelected = last30Days.getTimeInMillis();

                        if (fragmentToReplace instanceof BaseInsightsFragment) {
                            if ((((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS ||
                                    ((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS)) {
                                if (last30Days.getTimeInMillis() < sortedDate) {
                                    SmartLog.d("robin", "onDateSelected = " + last30Days.getTimeInMillis());
                                    showSnackBar();
                                }
                            }
                        }

                        if (fragmentToReplace instanceof BaseInsightsFragment) {
                            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("data_usage", 30);
                            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("calling_usage", 30);
                            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("wifi_usage", 30);
                            }
                        }
                        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(refreshIntent);
                        break;
                    case DUR_LAST_7_DAYS:
                        mEndDateTimeSelected = setCalendar.getTimeInMillis();
                        Calendar last7Days = Calendar.getInstance();
                        SmartLog.d("robin", "current time = " + last7Days.getTimeInMillis());
                        // Same steps as the 30-day case with 7 days back and marker 7.
                        last7Days.add(Calendar.DATE, -7);
                        mStartDateTimeSelected = last7Days.getTimeInMillis();
                        if (fragmentToReplace instanceof BaseInsightsFragment) {
                            if ((((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS ||
                                    ((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS)) {
                                if (last7Days.getTimeInMillis() < sortedDate) {
                                    SmartLog.d("robin", "onDateSelected = " + last7Days.getTimeInMillis());
                                    showSnackBar();
                                }
                            }
                        }

                        if (fragmentToReplace instanceof BaseInsightsFragment) {
                            if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == DATA_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("data_usage", 7);
                            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == CALL_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("calling_usage", 7);
                            } else if (((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition() == WIFI_USAGE_FRAG_POS) {
                                mSharedPrefManager.setIntValue("wifi_usage", 7);
                            }
                        }
                        LocalBroadcastManager.getInstance(HomeActivity.this).sendBroadcast(refreshIntent);
                        break;
                    case DUR_CUSTOM:
                        // The custom dialog gets the page position (-1 off insights) and the
                        // clicked row. Its listener is the activity, so the chosen range comes
                        // back through getTimes, which also sends the broadcast.
                        int currentPos = -1;
                        if (fragmentToReplace instanceof BaseInsightsFragment)
                            currentPos = ((BaseInsightsFragment) fragmentToReplace).getCurrentFragmentPosition();

                        CustomDateRangeSelectorDialog customDateDialog = new CustomDateRangeSelectorDialog(mCtx, R.style.PromoCustomDialog, currentPos, tagInteger);
                        customDateDialog.setTimeChangeListener(HomeActivity.this);
                        customDateDialog.show();
                        break;

                    default:
                }
                // The Realm opened at the start of onDateSelector is closed after the case has
                // run.
                mRealm.close();
            }
        }

    }

    /**
     * Shows show_data_from_install_date whenever a chosen start is earlier than the first stored
     * internet-data record.
     */
    private void showSnackBar() {

        Snackbar snackbar = Snackbar.make(findViewById(R.id.container), R.string.show_data_from_install_date, Snackbar.LENGTH_SHORT);

        snackbar.show();
    }


}
