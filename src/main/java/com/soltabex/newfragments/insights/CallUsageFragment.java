/*
 * Shows call usage for the connection picked by the parent insights fragment by letting
 * CallingSummary fill a usage layout. The view is built once in onCreateView and kept in mView,
 * and each "update_calls" local broadcast refills that same view. The receiver is registered in
 * onAttach and removed in onDetach, so refreshes only arrive while the fragment is attached.
 */
package com.soltabex.newfragments.insights;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltabex.R;
import com.soltabex.cards.CallingSummary;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.newfragments.BaseInsightsFragment;
import com.soltabex.util.AppUtils;

public class CallUsageFragment extends BaseFragment {

    /**
     * Root of the inflated layout; the receiver writes fresh call data into it, so onCreateView
     * has to set it before a broadcast is handled.
     */
    private View mView;

    private void initializeFonts(View view) {
        AppUtils.setFonts(getContext(), view, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Each broadcast makes a new CallingSummary and refills the kept view; the parent cast to
     * BaseInsightsFragment supplies the connection id, so this fragment must sit inside one.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            CallingSummary callsSummary = new CallingSummary(context);
            callsSummary.inflateCallsData(context, mView, ((BaseInsightsFragment)getParentFragment()).getConnection_id());
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Local broadcasts only reach receivers in this app's process.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver, new IntentFilter("update_calls"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.data_usage_layout, container, false);
        initializeFonts(mView);
        CallingSummary callsSummary = new CallingSummary(getActivity());
        callsSummary.inflateCallsData(getContext(), mView, ((BaseInsightsFragment)getParentFragment()).getConnection_id());
        // The tag holds the class's simple name, "CallUsageFragment".
        mView.setTag(CallUsageFragment.class.getSimpleName());
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the registration in onAttach, so a detached fragment gets no further
        // refreshes.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
