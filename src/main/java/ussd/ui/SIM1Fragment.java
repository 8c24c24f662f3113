/*
 * Shows the main and data balances saved for SIM slot 1, plus Realm balance rows for slot 1, and
 * lets the user refresh either balance. A refresh click dials a USSD code, records slot 1 as the
 * last subscription and starts BalanceUpdateTask, whose successful result redraws the view through
 * refreshBalances. A receiver registered in onCreate for the simfragment1 action also triggers a
 * redraw, and onDestroy unregisters it, so those two calls must stay paired.
 */
package ussd.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.answers.ContentViewEvent;
import com.soltabex.R;
import com.soltabex.lib.managers.RealmBalUSSDManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.utils.SmartLog;

import io.realm.Realm;

import ussd.ui.adapter.BalanceListAdapter;
import ussd.utils.BalanceFetcher;
import ussd.utils.OperatorLoader;
import ussd.utils.UssdDialer;
import ussd.utils.Utils;

public class SIM1Fragment extends Fragment {

    View rootView;

    ListView balanceList;

    BalanceListAdapter balanceAdapter;

    /**
     * Static, so one flag is shared by every instance and outlives the fragment; a refresh click
     * sets it and refreshBalances clears it once it draws a non-empty main balance.
     */
    public static boolean refreshPending;

    private String operatorName;

    private SharedPrefManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        prefs = new SharedPrefManager(getContext());

        // Registered on the activity, not the fragment view, so it keeps receiving from onCreate
        // until onDestroy, including while the fragment has no view.
        getActivity().registerReceiver(balanceReceiver, new IntentFilter("simfragment1"));
        SmartLog.e("broadCastNewMessage", ": Register");

        // A saved slot-1 operator name wins; only an empty preference falls back to
        // UssdDialer.getOperatorName.
        if(prefs.getStringValue("operator_name_1").isEmpty())
            operatorName = UssdDialer.getOperatorName(getActivity());
        else
            operatorName = prefs.getStringValue("operator_name_1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        prefs = new SharedPrefManager(getContext());
        rootView = inflater.inflate(R.layout.content_main, container, false);

        balanceList = (ListView) rootView.findViewById(R.id.balance_container);

        // balanceList must be looked up first, because refreshBalances also sets its adapter.
        refreshBalances(rootView);

        // The Realm stays open until the end of onCreateView, after the adapter has been built
        // from its slot-1 rows.
        Realm realm = RealmBalUSSDManager.getInstance(getContext()).getRealm();
        balanceAdapter = new BalanceListAdapter(getActivity(), OperatorLoader.getBalanceRows(realm, 1));
        balanceList.setAdapter(balanceAdapter);

        rootView.findViewById(R.id.refresh_talktime_bal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                com.crashlytics.android.answers.Answers.getInstance()
                        .logContentView(new ContentViewEvent().putContentName("Sim 1").putContentType("Main Balance").putContentId("11").putCustomAttribute("Initiated By", "User"));

                refreshPending = true;

                // On API 23 and later the dial goes through UssdActivity.requestCallAndDial with
                // request code 100 and SIM index 0; earlier versions look up the dial code and
                // dial here.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    UssdActivity.requestCallAndDial(getActivity(), 100, operatorName, 0);
                } else {
                    String dialCode = UssdActivity.getOperatorDialCode(operatorName);

                    // A null code means the operator name has no known dial code, so a toast is
                    // shown and nothing is dialed, yet the preference writes and the fetch below
                    // still run.
                    if(dialCode == null)
                        Utils.showToast(getActivity(), "Sorry! This operator is not supported");
                    else {
                        UssdDialer.dial(getActivity(), dialCode, 0);
                    }
                }

                // Stores the 1-based slot number "1", while the dial calls above pass the 0-based
                // SIM index 0 for the same SIM.
                prefs.setStringValue("last_subscription_id", String.valueOf(1));
                prefs.setStringValue("is_subscription_fetched", "true");
                // The Context is wrapped in an explicit Context[] so doInBackground receives that
                // array and its cast succeeds; passing a bare Context to this raw AsyncTask would
                // build an Object[] and the cast would throw ClassCastException.
                new BalanceUpdateTask(rootView).execute(new Context[]{getActivity()});
            }
        });

        rootView.findViewById(R.id.refresh_data_bal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                com.crashlytics.android.answers.Answers.getInstance()
                        .logContentView(new ContentViewEvent().putContentName("Sim 1").putContentType("Data Balance").putContentId("12").putCustomAttribute("Initiated By", "User"));

                refreshPending = true;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Same flow as the main-balance button, but with request code 101 and, before
                    // API 23, the balance dial code instead of the operator dial code.
                    UssdActivity.requestCallAndDial(getActivity(), 101, operatorName, 0);
                } else {
                    String dialCode = UssdActivity.getBalanceDialCode(operatorName);

                    if(dialCode == null)
                        Utils.showToast(getActivity(), "Sorry! This operator is not supported");
                    else {
                        UssdDialer.dial(getActivity(), dialCode, 0);
                    }
                }

                prefs.setStringValue("last_subscription_id", String.valueOf(1));
                prefs.setStringValue("is_subscription_fetched", "true");
                new BalanceUpdateTask(rootView).execute(new Context[]{getActivity()});
            }
        });

        // Closes the Realm opened above only after the adapter has been set.
        realm.close();
        return rootView;
    }

    /**
     * Redraws every balance field of the given view from the slot-1 preference keys and rebuilds
     * the list. It reads prefs and balanceList, so onCreate and onCreateView must already have
     * run.
     */
    public void refreshBalances(View view) {

        String balance = prefs.getStringValue("main_balance_sim_1");
        long balanceExpiry = prefs.getLongValue("main_balance_expiry_sim_1");
        long mainLastUpdate = prefs.getLongValue("main_balance_last_update_sim_1");

        // An empty main balance leaves talktime_bal with its current text and visibility, whereas
        // the detail fields below are hidden when they have no value.
        if (!TextUtils.isEmpty(balance)) {
            ((TextView) view.findViewById(R.id.talktime_bal)).setText(getContext().getString(R.string.rs) + balance);
            view.findViewById(R.id.talktime_bal).setVisibility(View.VISIBLE);

            if (refreshPending)
                refreshPending = false;
        }

        // A stored zero means no value, so the field and its label are both hidden; otherwise the
        // raw long is shown as plain digits without date formatting, so a stored 1500 reads 1500.
        if (balanceExpiry == 0) {
            view.findViewById(R.id.mainExpiry).setVisibility(View.GONE);
            view.findViewById(R.id.lblMainExpiry).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.mainExpiry)).setText(balanceExpiry + "");
            view.findViewById(R.id.mainExpiry).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblMainExpiry).setVisibility(View.VISIBLE);
        }

        if (mainLastUpdate == 0) {
            view.findViewById(R.id.mainLastUpdated).setVisibility(View.GONE);
            view.findViewById(R.id.lblMainLastUpdated).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.mainLastUpdated)).setText(mainLastUpdate + "");
            view.findViewById(R.id.mainLastUpdated).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblMainLastUpdated).setVisibility(View.VISIBLE);
        }

        // Data fields follow the same rules: longs are hidden at zero, strings are hidden when
        // empty, and the balance gets an MB suffix, so a stored 250 reads 250 MB.
        String dataBal = prefs.getStringValue("internet_balance_sim_1");
        long dataExpiry = prefs.getLongValue("internet_balance_expiry_sim_1");
        String dataOrgPlan = prefs.getStringValue("internet_balance_org_plan_sim_1");
        long dataLstRe = prefs.getLongValue("internet_balance_last_recharge_sim_1");
        long dataLstUp = prefs.getLongValue("internet_balance_last_update_sim_1");

        if (!TextUtils.isEmpty(dataBal)) {
            ((TextView) view.findViewById(R.id.data_bal)).setText(dataBal + " MB");
            view.findViewById(R.id.data_bal).setVisibility(View.VISIBLE);
        }

        if (dataExpiry == 0) {
            view.findViewById(R.id.dataExpiry).setVisibility(View.GONE);
            view.findViewById(R.id.lblDataExpiry).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.dataExpiry)).setText(dataExpiry + "");
            view.findViewById(R.id.dataExpiry).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblDataExpiry).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(dataOrgPlan)) {
            view.findViewById(R.id.dataOriginalPlan).setVisibility(View.GONE);
            view.findViewById(R.id.lblOriginalPlan).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.dataOriginalPlan)).setText(dataOrgPlan);
            view.findViewById(R.id.dataOriginalPlan).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblOriginalPlan).setVisibility(View.VISIBLE);
        }

        if (dataLstRe == 0) {
            view.findViewById(R.id.dataRechargedOn).setVisibility(View.GONE);
            view.findViewById(R.id.lblRechargedOn).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.dataRechargedOn)).setText(dataLstRe + "");
            view.findViewById(R.id.dataRechargedOn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblRechargedOn).setVisibility(View.VISIBLE);
        }

        if(dataLstUp == 0) {
            view.findViewById(R.id.lastDataUpdated).setVisibility(View.GONE);
            view.findViewById(R.id.lblDataLastUpdated).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.lastDataUpdated)).setText(dataLstUp + "");
            view.findViewById(R.id.lastDataUpdated).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblDataLastUpdated).setVisibility(View.VISIBLE);
        }

        // Each redraw opens a Realm, builds a new adapter from the slot-1 rows and closes the
        // Realm again, so the list shows rows stored since the last draw.
        balanceAdapter = null;
        Realm realm = RealmBalUSSDManager.getInstance(getContext()).getRealm();
        balanceAdapter = new BalanceListAdapter(getActivity(), OperatorLoader.getBalanceRows(realm, 1));
        balanceList.setAdapter(balanceAdapter);
        realm.close();
    }

    /**
     * Raw AsyncTask: parameters and result are plain Objects, so each step below casts to the type
     * it needs.
     */
    public class BalanceUpdateTask extends AsyncTask {

        private View view;

        public BalanceUpdateTask(View view) {
            this.view = view;
        }

        @Override
        protected Boolean doInBackground(Object[] params) {
            return fetchBalance((Context[]) params);
        }

        protected Boolean fetchBalance(Context... context) {
            // Only the first Context is used; the Boolean from BalanceFetcher.fetchAll decides
            // whether the view is redrawn.
            return BalanceFetcher.fetchAll(context[0]);
        }

        /**
         * Runs on the main thread. refreshBalances needs getContext() and getActivity(), so a
         * fragment left before the fetch finishes is not redrawn.
         */
        protected void onPostExecute(Object results) {
            onBalanceFetched((Boolean) results);
        }

        protected void onBalanceFetched(Boolean result) {
            // A false result leaves the view as it was; only a successful fetch redraws it.
            if (result && isAdded()) {
                SmartLog.e("AsyncTask", "Complete");
                refreshBalances(view);

            }
        }

    }

    /**
     * On a simfragment1 broadcast, redraws the view saved in rootView from the preference values
     * at that moment.
     */
    BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            SmartLog.e("broadCastNewMessage", ": Received");

            refreshBalances(rootView);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmartLog.e("broadCastNewMessage", ": Destroy");
        // Unregisters the receiver from onCreate on the same activity; otherwise the activity
        // would keep delivering broadcasts to a destroyed fragment.
        getActivity().unregisterReceiver(balanceReceiver);
    }
}
