/*
 * Shows the main (talk-time) and data balance for SIM 1 in two pull-to-refresh cards, first filled
 * from values saved in SharedPrefManager and a Realm message query. Pulling a card dials a USSD
 * code, either through UssdActivity with a request code on API 23+ or straight through UssdDialer
 * on older versions. At the same moment it starts an AsyncTask that runs BalanceFetcher.fetch off
 * the UI thread. A true result re-reads the saved values and redraws that card; any other result
 * only stops the card's spinner. Touching a card turns off HomeActivity's outer nested scroll, and
 * onDestroyView turns it back on.
 */
package com.soltabex.newfragments.insights;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.soltabex.R;
import com.soltabex.activity.HomeActivity;
import com.soltabex.customViews.pulltorefresh.PullToRefreshBase;
import com.soltabex.customViews.pulltorefresh.PullToRefreshScrollView;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.lib.managers.RealmBalUSSDManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.FontUtility;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;

import ussd.model.UssdMessage;
import ussd.service.SmsService;
import ussd.ui.UssdActivity;
import ussd.utils.BalanceFetcher;
import ussd.utils.OperatorLoader;
import ussd.utils.UssdDialer;
import ussd.utils.Utils;

public class BalanceFragment extends BaseFragment {

    /**
     * Request code handed to UssdActivity.requestCallAndDial for the main-balance pull;
     * REQUEST_DATA_BALANCE plays the same role for the data pull.
     */
    private static final int REQUEST_TALKTIME_BALANCE = 100;
    private SharedPrefManager mSharedPrefManager;
    /**
     * Operator name used to choose the USSD code; resolved once per onCreateView and read later by
     * both refresh runnables.
     */
    private String mOperator;
    private PullToRefreshScrollView mMainBalanceLayout;
    private PullToRefreshScrollView mDataBalanceLayout;

    /**
     * Set by initializeBalanceLayouts to the main card's expires_on_value view.
     */
    private TextView mainExpiry;
    private FontUtility mFontUtility;
    private TextView dataLastUpdatedTextView;
    private TextView dataExpiryTextView;
    private TextView mainLastUpdatedTextView;
    private TextView mainBalanceValue;
    private TextView dataBalanceValue;
    private TextView dataLastUpdated;
    private TextView dataExpiry;
    private static final int REQUEST_DATA_BALANCE = 101;
    private TextView mainLastUpdated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mFontUtility = new FontUtility(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_balance_layout, container, false);

        mSharedPrefManager = new SharedPrefManager(getContext());

        // TextUtils.isEmpty is true for both null and "", so a missing or blank saved name falls
        // back to asking UssdDialer for the device's operator.
        if (TextUtils.isEmpty(mSharedPrefManager.getStringValue("operator_name_1"))) {
            mOperator = UssdDialer.getOperator(getActivity());
        } else {
            mOperator = mSharedPrefManager.getStringValue("operator_name_1");
        }

        mMainBalanceLayout = (PullToRefreshScrollView)view.findViewById(R.id.main_balance_layout);
        Drawable enableDrawable = getResources().getDrawable(R.drawable.corner_rect_smartsave_bg);
        // Both cards contain a child with the same id, so each lookup is scoped to one card;
        // searching from the root view would find only the first match.
        mMainBalanceLayout.findViewById(R.id.main_balance_content_layout).setBackgroundDrawable(enableDrawable);
        // Returning false does not consume the touch, so it still reaches the pull-to-refresh
        // view. Turning off the outer scroll keeps the parent from taking the downward drag.
        // Within this class, only onDestroyView turns it back on.
        mMainBalanceLayout.findViewById(R.id.main_balance_content_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((HomeActivity) getActivity()).getNestedScrollView().setEnableScrolling(false);
                return false;
            }
        });

        // The saved main balance is shown after the R.string.rs text. When it is empty, the
        // layout's own placeholder text stays.
        String mainBalance = mSharedPrefManager.getStringValue("main_balance_sim_1");
        mainBalanceValue = (TextView)view.findViewById(R.id.main_balance_layout).findViewById(R.id.balance_type_value);
        if(!TextUtils.isEmpty(mainBalance))
            mainBalanceValue.setText(getActivity().getString(R.string.rs) + mainBalance);
        dataBalanceValue = (TextView)view.findViewById(R.id.data_balance_layout).findViewById(R.id.balance_type_value);

        String dataBalance = mSharedPrefManager.getStringValue("internet_balance_sim_1");
        // The expiry is stored as epoch milliseconds. Only a positive value is formatted, because
        // formatting 0 would print the 1970 epoch instead of leaving the field blank.
        long dataBalanceExpiryInMs = mSharedPrefManager.getLongValue("internet_balance_expiry_sim_1");
        String orgDataPlan = mSharedPrefManager.getStringValue("internet_balance_org_plan_sim_1");
        String dataRechargeDate = mSharedPrefManager.getStringValue("internet_balance_last_recharge_sim_1");
        long dataLastUpdatedOn = mSharedPrefManager.getLongValue("internet_balance_last_update_sim_1");
        dataLastUpdatedTextView = (TextView)view.findViewById(R.id.data_balance_layout).findViewById(R.id.last_updated_value);
        dataExpiryTextView = (TextView)view.findViewById(R.id.data_balance_layout).findViewById(R.id.expires_on_value);

      if(!TextUtils.isEmpty(dataBalance))
          dataBalanceValue.setText(dataBalance + " MB");
        if(dataBalanceExpiryInMs > 0L) {
            // DateFormat.format(Object) accepts a Number and treats it as milliseconds, so the
            // long is passed in directly. The pattern gives a two-digit day, a short month name
            // and a four-digit year.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String setDate = df.format(dataBalanceExpiryInMs);
            dataExpiryTextView.setText(""+setDate);
        }
        mainLastUpdatedTextView = (TextView)view.findViewById(R.id.main_balance_layout).findViewById(R.id.last_updated_value);

        // The first message returned for the query value 1 gives the main card's last-updated
        // date. Which message is first depends on OperatorLoader.queryMessages.
        Realm realm = RealmBalUSSDManager.getInstance(getContext()).getRealm();
        RealmResults<UssdMessage> ussdMessages = OperatorLoader.queryMessages(realm, 1);
        // Reads the message date before realm.close() below, because managed Realm objects cannot
        // be read once their Realm is closed.
        if(ussdMessages.size()>0) {
            UssdMessage ussdMessage = ussdMessages.get(0);
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String setDate = df.format(ussdMessage.getDate());
            mainLastUpdatedTextView.setText(""+setDate);
        }

        if(dataLastUpdatedOn > 0L)
            dataLastUpdatedTextView.setText(""+dataLastUpdatedOn);

        // This formatted date replaces the raw millisecond number set by the statement just above.
        if(dataLastUpdatedOn > 0L) {
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String setDate = df.format(dataLastUpdatedOn);
            dataLastUpdatedTextView.setText(""+setDate);
        }

        realm.close();

        // The data card gets a different background drawable from the main card, even though both
        // use the same inner content id.
        mDataBalanceLayout = (PullToRefreshScrollView)view.findViewById(R.id.data_balance_layout);
        enableDrawable = getResources().getDrawable(R.drawable.corner_rect_enable_smartsave_bg);
        mDataBalanceLayout.findViewById(R.id.main_balance_content_layout).setBackgroundDrawable(enableDrawable);
        // Must run after both card fields are assigned, since both helpers look up children inside
        // mMainBalanceLayout and mDataBalanceLayout.
        initializeFonts(view);
        initializeBalanceLayouts();

        mDataBalanceLayout.findViewById(R.id.main_balance_content_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((HomeActivity) getActivity()).getNestedScrollView().setEnableScrolling(false);
                return false;
            }
        });

        // The work is posted 100 ms later on the UI thread, so the pull gesture returns at once
        // and the spinner starts before dialing.
        mMainBalanceLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                mMainBalanceLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "main balance refreshed  " + mOperator, Toast.LENGTH_SHORT).show();

                        Answers.getInstance().logContentView(new ContentViewEvent().putContentName("Sim 1")
                                .putContentType("Main Balance")
                                .putContentId("11")
                                .putCustomAttribute("Initiated By", "User"));

                        // From API 23 the call permission is granted at runtime, so UssdActivity
                        // handles asking for it before it dials. Older versions dial directly once
                        // a code is found.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            UssdActivity.requestCallAndDial(getActivity(), REQUEST_TALKTIME_BALANCE, mOperator, 0);
                        } else {
                            String ussdCode = UssdActivity.getOperatorDialCode(mOperator);
                            // A null dial code means the operator has no known code: the user sees
                            // a toast and nothing is dialed. The parser task below still starts in
                            // this case.
                            if (ussdCode == null) {
                                Utils.showToast(getActivity(), "Sorry! This operator is not supported");
                            } else {
                                UssdDialer.dial(getActivity(), ussdCode, 0);

                            }
                        }

                        // Both flags are written on every pull, whatever dial path was taken, and
                        // before the parser task is created.
                        mSharedPrefManager.setStringValue("last_subscription_id", String.valueOf(1));
                        mSharedPrefManager.setStringValue("is_subscription_fetched", "true");

                        // Parsing starts at the same time as the dial, not after it. Only a true
                        // result re-renders the balance; either result ends the refresh state.
                        new USSDTalkTimeParserTask(null).execute(getActivity());

                    }
                }, 100);
            }
        });

        mDataBalanceLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                mDataBalanceLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Same dial flow as the main card, except the older-version path looks up
                        // getBalanceDialCode rather than getOperatorDialCode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            UssdActivity.requestCallAndDial(getActivity(), REQUEST_DATA_BALANCE, mOperator, 0);
                        } else {
                            String ussdCode = UssdActivity.getBalanceDialCode(mOperator);
                            if (ussdCode == null) {
                                Utils.showToast(getActivity(), "Sorry! This operator is not supported");
                            } else {
                                UssdDialer.dial(getActivity(), ussdCode, 0);
                            }
                        }

                        mSharedPrefManager.setStringValue("last_subscription_id", String.valueOf(1));
                        mSharedPrefManager.setStringValue("is_subscription_fetched", "true");

                        new USSDInternetDataParserTask(null).execute(getActivity());

                    }
                }, 100);
            }
        });

        // The usage-access settings screen exists only above KITKAT. It opens, with request code
        // 54321, each time the view is created while access is still missing.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // prompt user to grant usage access
            if(!hasPermission()){
                startActivityForResult(
                        new Intent(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS),
                        54321);
            }
        }

        // Starting an already running service only delivers another start command to it, so
        // calling this on every view creation is allowed.
        Intent intent = new Intent(getContext(), SmsService.class);
        getContext().startService(intent);

        return view;
    }

    /**
     * Reports whether this app's uid may read usage stats. checkOpNoThrow returns a mode rather
     * than throwing, and only MODE_ALLOWED counts as granted, so MODE_DEFAULT or MODE_IGNORED give
     * false. On API 19 and below, mode stays 0, which equals MODE_ALLOWED, so the result is true.
     */
    private boolean hasPermission() {
        AppOpsManager appOps = (AppOpsManager)
                getContext().getSystemService(Context.APP_OPS_SERVICE);

        int mode = 0;
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    android.os.Process.myUid(), getContext().getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void onDestroyView() {
        // Undoes the setEnableScrolling(false) applied by the card touch listeners, so the host's
        // nested scroll works again after the fragment's view is gone.
        super.onDestroyView();
        ((HomeActivity) getActivity()).getNestedScrollView().setEnableScrolling(true);
    }


    /**
     * An inner, non-static class, so onPostExecute can call the fragment's methods and read its
     * layouts. doInBackground runs on a worker thread, and onPostExecute runs back on the UI
     * thread.
     */
    public class USSDTalkTimeParserTask extends AsyncTask<Context, Void, Boolean> {

        private View view;
        
        public USSDTalkTimeParserTask(View view) {
            this.view = view;
        }

        @Override
        protected Boolean doInBackground(Context... params) {

            // params[0] is the Activity passed to execute(). Only that first argument is used.
            return BalanceFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            

            // A fragment left before the reply is not redrawn; a failed fetch just ends the refresh.
            if (aBoolean && isAdded()) {
                SmartLog.e("AsyncTask", "Complete");
                // renderTalkTimeBalance stops the spinner itself, so this branch does not call
                // setRefreshing.
                renderTalkTimeBalance();
            } else {
                mMainBalanceLayout.setRefreshing(false);
            }
        }
    }

    public class USSDInternetDataParserTask extends AsyncTask<Context, Void, Boolean> {

        private View view;

        public USSDInternetDataParserTask(View view) {
            this.view = view;
        }

        @Override
        protected Boolean doInBackground(Context... params) {

            // Runs the same fetch as the talk-time task. The two tasks differ only in which card
            // they redraw.
            return BalanceFetcher.fetch(params[0]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {


            // A true result redraws the data card, which also ends its refresh. A false result
            // only stops the spinner.
            if (aBoolean) {
                SmartLog.e("AsyncTask", "Complete");
                renderInternetDataBalance();
            } else {
                mDataBalanceLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Re-reads the saved data balance and, when it is not empty, shows it with an " MB" suffix.
     * The spinner is stopped either way.
     */
    public void renderInternetDataBalance(){
        String dataBalance = mSharedPrefManager.getStringValue("internet_balance_sim_1");
        long dataBalanceExpiryInMs = mSharedPrefManager.getLongValue("internet_balance_expiry_sim_1");
        String orgDataPlan = mSharedPrefManager.getStringValue("internet_balance_org_plan_sim_1");
        long dataRechargeDate = mSharedPrefManager.getLongValue("internet_balance_last_recharge_sim_1");
        long dataLastUpdatedOn = mSharedPrefManager.getLongValue("internet_balance_last_update_sim_1");
        if(!TextUtils.isEmpty(dataBalance))
            dataBalanceValue.setText(dataBalance + " MB");
        mDataBalanceLayout.setRefreshing(false);
    }

    /**
     * Re-reads the saved main balance. The last-updated date changes only when that balance is
     * non-empty; for example, a saved "45" shows as the rs prefix followed by 45, and the
     * last-update milliseconds are formatted as dd-MMM-yyyy.
     */
    public void renderTalkTimeBalance(){
        String mainBalance = mSharedPrefManager.getStringValue("main_balance_sim_1");
        long mainBalanceExpiryInMs = mSharedPrefManager.getLongValue("main_balance_expiry_sim_1");
        long lastUpdatedOn = mSharedPrefManager.getLongValue("main_balance_last_update_sim_1");

        if(!TextUtils.isEmpty(mainBalance)){
            mainBalanceValue.setText(getActivity().getString(R.string.rs) + mainBalance);

            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
            String setDate = df.format(lastUpdatedOn);
            mainLastUpdatedTextView.setText(setDate);
        }
        // Runs even when nothing was saved, so a pull always ends with the spinner stopped.
        mMainBalanceLayout.setRefreshing(false);
    }

    public void onRefresh() {

    }

    /**
     * Applies one typeface to the pull-down hint in the root view and to the same six ids inside
     * each card. The ids are resolved per card because both cards repeat them.
     */
    private void initializeFonts(View view){
        if (mFontUtility == null){
            mFontUtility = new FontUtility(getActivity());
        }
        mFontUtility.setTypeface((TextView)view.findViewById(R.id.pull_down_tv), FontUtility.BARIOL_REGULAR);

        mFontUtility.setTypeface((TextView)mMainBalanceLayout.findViewById(R.id.balance_type), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mMainBalanceLayout.findViewById(R.id.balance_type_value), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mMainBalanceLayout.findViewById(R.id.last_updatedon_tv), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mMainBalanceLayout.findViewById(R.id.last_updated_value), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mMainBalanceLayout.findViewById(R.id.expires_on_tv), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mMainBalanceLayout.findViewById(R.id.expires_on_value), FontUtility.BARIOL_REGULAR);

        mFontUtility.setTypeface((TextView)mDataBalanceLayout.findViewById(R.id.balance_type), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mDataBalanceLayout.findViewById(R.id.balance_type_value), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mDataBalanceLayout.findViewById(R.id.last_updatedon_tv), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mDataBalanceLayout.findViewById(R.id.last_updated_value), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mDataBalanceLayout.findViewById(R.id.expires_on_tv), FontUtility.BARIOL_REGULAR);
        mFontUtility.setTypeface((TextView)mDataBalanceLayout.findViewById(R.id.expires_on_value), FontUtility.BARIOL_REGULAR);


    }

    /**
     * The two cards share a layout, so their titles are set here: the balance_type view with the
     * same id gets a different string in each card.
     */
    private void initializeBalanceLayouts(){
        TextView mainBalanceTv = (TextView)mMainBalanceLayout.findViewById(R.id.balance_type);
        mainBalanceTv.setText(getString(R.string.main_balance));

        TextView dataBalance = (TextView)mDataBalanceLayout.findViewById(R.id.balance_type);
        dataBalance.setText(getString(R.string.data_balance));

        mainExpiry = (TextView)mMainBalanceLayout.findViewById(R.id.expires_on_value);


    }
}
