/*
 * Shows Wi-Fi usage in the same layout the call tab uses, with WifiSummary filling it.
 * onCreateView inflates the layout, fills and shows the hourglass placeholder, sets the font and
 * loads the data once. Afterwards, every "update_calls" local broadcast received between onAttach
 * and onDetach reruns WifiSummary on the kept view.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.cards.WifiSummary;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.util.AppUtils;

public class WifiUsageFragment extends BaseFragment{
    private View mView;
    /**
     * Placeholder panel inside mView; it must be found before initializeZeroDataLayout runs.
     */
    private View mZeroDataLayout;


    /**
     * Listens to the same "update_calls" action as the call and data tabs, so one broadcast
     * refreshes all three.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            WifiSummary wifiSummary = new WifiSummary(context);

            // The receiver is registered before the view exists, so a broadcast that arrives
            // before onCreateView finds mView null and is skipped.
            if(mView!=null&&context!=null)
                wifiSummary.inflateWifiData(context,mView);
        }
    };
    /**
     * Uses the same image, message and refresh label as the data tab; getString requires the
     * fragment to be attached.
     */
    private void initializeZeroDataLayout() {
        ((ImageView) mZeroDataLayout.findViewById(R.id.center_image)).setImageResource(R.drawable.hourglass);
        ((TextView)mZeroDataLayout.findViewById(R.id.enable_msg_tv)).setText(getString(R.string.data_calculation_msg));
        ((TextView)mZeroDataLayout.findViewById(R.id.refresh_data_btn)).setText(getString(R.string.refresh));
    }
    /**
     * Public no-argument constructor, used by the framework when it recreates the fragment.
     */
    public WifiUsageFragment(){}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(broadcastReceiver,new IntentFilter("update_calls"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView=inflater.inflate(R.layout.data_usage_layout,container,false);
        mZeroDataLayout = mView.findViewById(R.id.zero_data_layout);
        initializeZeroDataLayout();
        // Shown by default; WifiSummary then fills the rest of the view.
        mZeroDataLayout.setVisibility(View.VISIBLE);
        AppUtils.setFonts(getContext(),mView,AppUtils.FontFamily.BARIOL_REGULAR);

        WifiSummary wifiSummary=new WifiSummary(getActivity());
        wifiSummary.inflateWifiData(getContext(), mView);
        // The tag holds the class's simple name, "WifiUsageFragment".
        mView.setTag(WifiUsageFragment.class.getSimpleName());

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes the onAttach registration.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(broadcastReceiver);
    }
}
