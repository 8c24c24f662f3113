/*
 * Shows recharge figures for up to two SIM slots and a list of balance rows. onCreate reads each
 * slot's operator id from shared preferences and, for every non-empty id, asks OperatorLoader for
 * the last recharge and two spend totals. onCreateView checks the same preference keys again,
 * fills that slot's text views or removes its layout, and then attaches the balance list. prefs is
 * created in onCreate, so onCreate has to run before onCreateView.
 */
package ussd.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.lib.managers.SharedPrefManager;

import ussd.ui.adapter.BalanceListAdapter;
import ussd.utils.OperatorLoader;

public class RechargesSMSFragment extends Fragment {

    View rootView;

    ListView balanceList;

    BalanceListAdapter balanceAdapter;

    TextView headerSimOne,
            lastRechargeOneText,
            lastMonthOneText,
            lifetimeOneText,
            headerSimTwo,
            lastRechargeTwoText,
            lastMonthTwoText,
            lifetimeTwoText;

    /**
     * Boxed Doubles stay null for a slot whose operator id was empty in onCreate; onCreateView
     * only reads them for slots that pass the same emptiness check.
     */
    Double lastRechargeOne, lastRechargeTwo, lastMonthSpendOne, lastMonthSpendTwo, lifetimeSpendOne, lifetimeSpendTwo;

    private SharedPrefManager prefs;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Shared by both lifecycle methods, so the two slot checks read the same stored values.
        prefs = new SharedPrefManager(getContext());

        if (!TextUtils.isEmpty(prefs.getStringValue("operator_id_1"))) {
            String operatorIdOne = prefs.getStringValue("operator_id_1");
            lastRechargeOne = OperatorLoader.getLastRecharge(this.getContext(), operatorIdOne);
            // Spend over the last 30 days and over 180 days for slot 1; the 180-day total is the
            // figure stored and shown as lifetime spend.
            lastMonthSpendOne = OperatorLoader.getSpend(this.getContext(), 30, operatorIdOne);
            lifetimeSpendOne = OperatorLoader.getSpend(this.getContext(), 180, operatorIdOne);
        }

        if (!TextUtils.isEmpty(prefs.getStringValue("operator_id_2"))) {
            String operatorIdTwo = prefs.getStringValue("operator_id_2");
            lastRechargeTwo = OperatorLoader.getLastRecharge(this.getContext(), operatorIdTwo);
            lastMonthSpendTwo = OperatorLoader.getSpend(this.getContext(), 30, operatorIdTwo);
            lifetimeSpendTwo = OperatorLoader.getSpend(this.getContext(), 180, operatorIdTwo);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.content_main_recharge, container, false);

        balanceList = (ListView) rootView.findViewById(R.id.balance_container);

        if (!TextUtils.isEmpty(prefs.getStringValue("operator_id_1"))) {
            headerSimOne = (TextView) rootView.findViewById(R.id.header_sim_one);
            // The header joins a fixed slot label with the stored operator name, so an empty name
            // leaves only the label.
            headerSimOne.setText("SIM SLOT-1 " + prefs.getStringValue("operator_name_1"));
            lastRechargeOneText = (TextView) rootView.findViewById(R.id.lastRechargeOne);
            lastMonthOneText = (TextView) rootView.findViewById(R.id.lastMonthOne);
            lifetimeOneText = (TextView) rootView.findViewById(R.id.lifetimeOne);

            // Each amount is the rs string resource followed by the Double's toString, so an
            // amount of 150 appears with a trailing .0, as 150.0.
            lastRechargeOneText.setText(getActivity().getString(R.string.rs) + lastRechargeOne);
            lastMonthOneText.setText(getActivity().getString(R.string.rs) + lastMonthSpendOne);
            lifetimeOneText.setText(getActivity().getString(R.string.rs) + lifetimeSpendOne);

        } else {
            // With no operator id the whole slot-1 block is removed from layout, not just left
            // blank, so slot 2 moves up.
            rootView.findViewById(R.id.simLayout1).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(prefs.getStringValue("operator_id_2"))) {
            headerSimTwo = (TextView) rootView.findViewById(R.id.header_sim_two);
            headerSimTwo.setText("SIM SLOT-2 " + prefs.getStringValue("operator_name_2"));

            lastRechargeTwoText = (TextView) rootView.findViewById(R.id.lastRechargeTwo);
            lastMonthTwoText = (TextView) rootView.findViewById(R.id.lastMonthTwo);
            lifetimeTwoText = (TextView) rootView.findViewById(R.id.lifetimeTwo);

            lastRechargeTwoText.setText(getActivity().getString(R.string.rs) + lastRechargeTwo);
            lastMonthTwoText.setText(getActivity().getString(R.string.rs) + lastMonthSpendTwo);
            lifetimeTwoText.setText(getActivity().getString(R.string.rs) + lifetimeSpendTwo);
        } else {
            // Same rule for slot 2: no operator id means its layout takes no space.
            rootView.findViewById(R.id.simLayout2).setVisibility(View.GONE);
        }


        // The list uses the context-only overload of getBalanceRows, not the Realm and slot-number
        // overload used by the per-SIM fragments.
        balanceAdapter = new BalanceListAdapter(getActivity(), OperatorLoader.getBalanceRows(getContext()));
        balanceList.setAdapter(balanceAdapter);

        return rootView;
    }
}
