/*
 * Shows the balances saved for SIM slot 2 and its Realm balance rows, and lets the user refresh
 * the main or data balance by USSD. A click dials through UssdActivity on API 23 and later or
 * directly before that, stores slot 2 as the last subscription and runs BalanceUpdateTask, which
 * redraws on success. A receiver for the simfragment2 action, registered in onCreate and
 * unregistered in onDestroy, also triggers a redraw. It differs from the slot-1 fragment in
 * reading several slot-2 fields as strings and in keeping two more static flags.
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

public class SIM2Fragment extends Fragment {

    View rootView;

    ListView balanceList;

    BalanceListAdapter balanceAdapter;

    /**
     * Static and shared by every instance; a click sets it and refreshBalances clears it once a
     * non-empty main balance is drawn.
     */
    public static boolean refreshPending;

    /**
     * Both flags are set only on the pre-API-23 dial path, data for the data button and main for
     * the main button; nothing in this class clears them.
     */
    public static boolean dataRefreshPending;
    public static boolean mainRefreshPending;

    private String operatorName;

    private SharedPrefManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        prefs = new SharedPrefManager(getContext());
        // Receives the simfragment2 action until onDestroy unregisters it from the same activity.
        getActivity().registerReceiver(balanceReceiver, new IntentFilter("simfragment2"));
        SmartLog.e("broadCastNewMessage", ": Register");

        // A saved slot-2 name is used when present; an empty preference falls back to
        // UssdDialer.getOperatorName.
        if(prefs.getStringValue("operator_name_2").isEmpty())
            operatorName = UssdDialer.getOperatorName(getActivity());
        else
            operatorName = prefs.getStringValue("operator_name_2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.content_main, container, false);

        balanceList = (ListView) rootView.findViewById(R.id.balance_container);

        // balanceList is looked up before this call because refreshBalances sets its adapter.
        refreshBalances(rootView);
        
        // The Realm stays open until the end of onCreateView, after the adapter is built from
        // slot-2 rows.
        Realm realm = RealmBalUSSDManager.getInstance(getContext()).getRealm();
        balanceAdapter = new BalanceListAdapter(getActivity(), OperatorLoader.getBalanceRows(realm, 2));
        balanceList.setAdapter(balanceAdapter);

        rootView.findViewById(R.id.refresh_talktime_bal).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                com.crashlytics.android.answers.Answers.getInstance()
                        .logContentView(new ContentViewEvent().putContentName("Sim 2").putContentType("Main Balance").putContentId("21").putCustomAttribute("Initiated By", "User"));

                refreshPending = true;

                // Request code 100 with SIM index 1 marks a slot-2 main balance request; before
                // API 23 the operator dial code is dialed here instead.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    UssdActivity.requestCallAndDial(getActivity(), 100, operatorName, 1);
                } else {
                    mainRefreshPending = true;

                    String dialCode = UssdActivity.getOperatorDialCode(operatorName);

                    // A null code means the operator has no known dial code: a toast is shown, but
                    // the preference writes and the fetch below still run.
                    if(dialCode == null)
                        Utils.showToast(getActivity(), "Sorry! This operator is not supported");
                    else {
                        UssdDialer.dial(getActivity(), dialCode, 1);
                    }
                }


                // Stores the 1-based slot number "2", while the dial calls pass the 0-based SIM
                // index 1.
                prefs.setStringValue("last_subscription_id", String.valueOf(2));
                prefs.setStringValue("is_subscription_fetched", "true");
                // An explicit Context[] makes the raw-typed params arrive as that array, so the
                // cast in doInBackground does not throw.
                new BalanceUpdateTask(rootView).execute(new Context[]{getActivity()});


            }
        });

        rootView.findViewById(R.id.refresh_data_bal).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                com.crashlytics.android.answers.Answers.getInstance()
                        .logContentView(new ContentViewEvent().putContentName("Sim 2").putContentType("Data Balance").putContentId("22").putCustomAttribute("Initiated By", "User"));

                Bundle simInfo = new Bundle();
                refreshPending = true;

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Request code 101 with SIM index 1 marks a slot-2 data balance request; older
                    // versions dial the balance code instead.
                    UssdActivity.requestCallAndDial(getActivity(), 101, operatorName, 1);
                } else {
                    dataRefreshPending = true;

                    String dialCode = UssdActivity.getBalanceDialCode(operatorName);

                    if(dialCode == null)
                        Utils.showToast(getActivity(), "Sorry! This operator is not supported");
                    else {
                        UssdDialer.dial(getActivity(), dialCode, 1);
                    }
                }

                prefs.setStringValue("last_subscription_id", String.valueOf(2));
                prefs.setStringValue("is_subscription_fetched", "true");
                new BalanceUpdateTask(rootView).execute(new Context[]{getActivity()});

            }

        });

        // Closed only after the adapter has been set and the click handlers attached.
        realm.close();
        return rootView;
    }

    /**
     * Raw AsyncTask: params and result are Objects, cast here to Context[] and Boolean.
     */
    private class BalanceUpdateTask extends AsyncTask {

        private View view;

        public BalanceUpdateTask(View view) {
            this.view = view;
        }

        @Override
        protected Boolean doInBackground(Object[] params) {
            return fetchBalance((Context[]) params);
        }

        protected Boolean fetchBalance(Context... context) {
            // Only the first Context is passed to BalanceFetcher.fetchAll.
            return BalanceFetcher.fetchAll(context[0]);
        }

        protected void onPostExecute(Object results) {
            onBalanceFetched((Boolean) results);
        }

        protected void onBalanceFetched(Boolean result) {
            // A false result leaves the screen unchanged, and isAdded skips the redraw once the
            // fragment is no longer attached, because refreshBalances needs getActivity and
            // getContext.
            if (result && isAdded()) {
                SmartLog.e("AsyncTask", "Complete");
                refreshBalances(view);
            }
        }
    }

    /**
     * Redraws the saved rootView with the current slot-2 preferences whenever the simfragment2
     * broadcast arrives.
     */
    BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            SmartLog.e("broadCastNewMessage", ": Received");

            refreshBalances(rootView);
        }
    };

    /**
     * Redraws the slot-2 fields of the given view and rebuilds the list; it relies on prefs and
     * balanceList, which onCreate and onCreateView set.
     */
    private void refreshBalances(View view) {

        String balance = prefs.getStringValue("main_balance_sim_2");
        // Unlike slot 1, main expiry and last update are read as strings, shown as stored and
        // hidden when empty rather than when zero.
        String balanceExpiry = prefs.getStringValue("main_balance_expiry_sim_2");
        String mainLastUpdate = prefs.getStringValue("main_balance_last_update_sim_2");

        // An empty main balance leaves talktime_bal as it was; the detail fields below are hidden
        // instead when empty.
        if (!TextUtils.isEmpty(balance)) {
            ((TextView) view.findViewById(R.id.talktime_bal)).setText(getActivity().getString(R.string.rs) + balance);
            view.findViewById(R.id.talktime_bal).setVisibility(View.VISIBLE);

            if (refreshPending)
                refreshPending = false;
        }

        if (TextUtils.isEmpty(balanceExpiry)) {
            view.findViewById(R.id.mainExpiry).setVisibility(View.GONE);
            view.findViewById(R.id.lblMainExpiry).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.mainExpiry)).setText(balanceExpiry);
            view.findViewById(R.id.mainExpiry).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblMainExpiry).setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mainLastUpdate)) {
            view.findViewById(R.id.mainLastUpdated).setVisibility(View.GONE);
            view.findViewById(R.id.lblMainLastUpdated).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.mainLastUpdated)).setText(mainLastUpdate);
            view.findViewById(R.id.mainLastUpdated).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblMainLastUpdated).setVisibility(View.VISIBLE);
        }

        String dataBal = prefs.getStringValue("internet_balance_sim_2");
        // Data expiry and last update stay longs, hidden at zero and otherwise shown as digits, so
        // a stored 1500 reads 1500.
        long dataExpiry = prefs.getLongValue("internet_balance_expiry_sim_2");
        String dataOrgPlan = prefs.getStringValue("internet_balance_org_plan_sim_2");
        // The last recharge is a string here, so it is hidden when empty and otherwise shown
        // exactly as stored.
        String dataLstRe = prefs.getStringValue("internet_balance_last_recharge_sim_2");
        long dataLstUp = prefs.getLongValue("internet_balance_last_update_sim_2");

        // The balance gets an MB suffix, so a stored 250 reads 250 MB; an empty value leaves the
        // view untouched.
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

        if (TextUtils.isEmpty(dataLstRe)) {
            view.findViewById(R.id.dataRechargedOn).setVisibility(View.GONE);
            view.findViewById(R.id.lblRechargedOn).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.dataRechargedOn)).setText(dataLstRe);
            view.findViewById(R.id.dataRechargedOn).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblRechargedOn).setVisibility(View.VISIBLE);
        }

        if(dataLstUp == 0){
            view.findViewById(R.id.lastDataUpdated).setVisibility(View.GONE);
            view.findViewById(R.id.lblDataLastUpdated).setVisibility(View.GONE);
        }
        else{
            ((TextView) view.findViewById(R.id.lastDataUpdated)).setText(dataLstUp + "");
            view.findViewById(R.id.lastDataUpdated).setVisibility(View.VISIBLE);
            view.findViewById(R.id.lblDataLastUpdated).setVisibility(View.VISIBLE);
        }

        // Each redraw opens a Realm, builds a new adapter from the slot-2 rows and closes it, so
        // newly stored rows appear.
        balanceAdapter = null;
        Realm realm = RealmBalUSSDManager.getInstance(getContext()).getRealm();
        balanceAdapter = new BalanceListAdapter(getActivity(), OperatorLoader.getBalanceRows(realm, 2));
        balanceList.setAdapter(balanceAdapter);
        realm.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SmartLog.e("broadCastNewMessage", ": Destroy");
        // Must use the same activity as the registerReceiver call in onCreate.
        getActivity().unregisterReceiver(balanceReceiver);
    }
}
