/*
 * Shows mobile data usage. onCreateView inflates the layout, fills and shows a zero-data
 * placeholder with an hourglass image and a refresh label, sets the font and lets DataSummary fill
 * the view. A receiver registered in onAttach for "update_calls" local broadcasts reruns
 * DataSummary on the kept view, and onDetach removes it. No connection id from the parent fragment
 * is used here.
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
import com.soltabex.cards.DataSummary;
import com.soltabex.fragments.BaseFragment;
import com.soltabex.util.AppUtils;

public class DataUsageFragment extends BaseFragment{

    private View mView;
    /**
     * Placeholder panel found inside mView; initializeZeroDataLayout needs it set first.
     */
    private View mZeroDataLayout;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            DataSummary dataSummary = new DataSummary(context);

            // onAttach registers the receiver before onCreateView runs, so a broadcast can arrive
            // while mView is still null; the refresh is skipped then.
            if(mView!=null&&context!=null)
                dataSummary.inflateDataUsage(context,mView);
        }
    };

    /**
     * Sets the placeholder's image and two texts from resources; it needs mZeroDataLayout set and
     * the fragment attached, since getString reads the fragment's resources.
     */
    private void initializeZeroDataLayout() {
        ((ImageView) mZeroDataLayout.findViewById(R.id.center_image)).setImageResource(R.drawable.hourglass);
        ((TextView)mZeroDataLayout.findViewById(R.id.enable_msg_tv)).setText(getString(R.string.data_calculation_msg));
        ((TextView)mZeroDataLayout.findViewById(R.id.refresh_data_btn)).setText(getString(R.string.refresh));
    }

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public DataUsageFragment(){}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(broadcastReceiver,new IntentFilter("update_calls"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView=inflater.inflate(R.layout.fragment_data_usage,container,false);

        mZeroDataLayout = mView.findViewById(R.id.zero_data_layout);
        initializeZeroDataLayout();
        // The placeholder starts visible before DataSummary fills the rest of the view.
        mZeroDataLayout.setVisibility(View.VISIBLE);

        // Fonts are set before DataSummary runs, on the whole inflated tree.
        AppUtils.setFonts(getActivity(),mView,AppUtils.FontFamily.BARIOL_REGULAR);

        DataSummary dataSummary=new DataSummary(getActivity());
        dataSummary.inflateDataUsage(getActivity(), mView);
        mView.setTag(DataUsageFragment.class.getSimpleName());

        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Undoes the onAttach registration so no refresh reaches the view after detach.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(broadcastReceiver);
    }
}
