/*
 * Fills the mobile data insight card and handles its refresh button. inflateDataUsage opens the
 * internet Realm and reads total mobile data and the 2G, 3G and 4G totals for either a rolling
 * window or a stored custom date range. It shows them as text and as a three-slice pie chart, then
 * closes the Realm. When the period reaches today and no mobile data is recorded, it shows a
 * refresh prompt or a not-connected notice, depending on the mobile connection. onClick pushes an
 * analytics event saying whether today's record now has mobile data, then sends a local
 * update_calls broadcast.
 */
package com.soltabex.cards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.piechart.FitChart;
import com.soltabex.customViews.piechart.FitChartValue;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.lib.utils.SDKUtils;
import com.soltabex.util.InAppContextualUsageUtil;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;

import io.realm.RealmResults;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

/**
 * Utility class to build the UI for Mobile Data Summary.
 */
public class DataSummary implements View.OnClickListener {

    private SharedPrefManager mSharedPrefManager;
    private Context mContext;
    /**
     * Tag Manager data layer that onClick pushes refresh outcome events into.
     */
    private DataLayer mDataLayer;


    public DataSummary(Context context) {
        this.mContext = context;
        this.mSharedPrefManager = new SharedPrefManager(mContext);
        this.mDataLayer = TagManager.getInstance(mContext).getDataLayer();

    }

    /**
     * The context argument only selects the Realm configuration; colours, strings and preferences
     * come from the constructor's context and its SharedPrefManager.
     */
    public void inflateDataUsage(Context context, View insightsLayout) {
        View pieChartLayout = insightsLayout.findViewById(R.id.piechart_main_layout);
        // Same encoding as the calls card: 0 or -1 selects the SP_MD custom range, and any other
        // value is the window passed to InternetDataUsageUtil, with 30 when unset.
        int contextualTag = mSharedPrefManager.getIntValue("data_usage", 30);

        int colorG = mContext.getResources().getColor(R.color.pie_green);
        int colorB = mContext.getResources().getColor(R.color.pie_blue);
        int colorY = mContext.getResources().getColor(R.color.pie_yellow);

        FitChart usagePieChart = (FitChart) pieChartLayout.findViewById(R.id.data_usage_piechart);
        usagePieChart.setMinValue(0f);
        usagePieChart.setMaxValue(100f);

        TextView totalUsageType = (TextView) pieChartLayout.findViewById(R.id.usage_type);
        TextView totalUsageTypeValue = (TextView) pieChartLayout.findViewById(R.id.usage_type_value);
        long total_md = 0;

        long startDate = 0, endDate = 0;

        // This Realm stays open for every query below and is closed as the method's last step;
        // only long totals are kept from it.
        Realm realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.INTERNET_DB));
        boolean isDataUsedInCurrentPeriod = false;
        // 0 and -1 mean a custom date range
        if (contextualTag == 0 || contextualTag == -1) {
            startDate = mSharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_START");
            endDate = mSharedPrefManager.getLongValue("SP_MD_CUSTOM_DATE_END");
            total_md = InternetDataUsageUtil.getTotalMobileData(realm, startDate, endDate);
            totalUsageTypeValue.setText(InternetDataUsageUtil.humanReadableByteCount(total_md));

            long millies = Calendar.getInstance().getTimeInMillis();
            // A custom range counts as current only when now lies inside it, both ends included,
            // while a rolling window is always treated as current; the empty-state check further
            // down depends on this flag.
            isDataUsedInCurrentPeriod = millies >= startDate && millies <= endDate;

        } else {
            total_md = InternetDataUsageUtil.getTotalMobileData(realm, contextualTag);
            totalUsageTypeValue.setText(InternetDataUsageUtil.humanReadableByteCount(total_md));
            isDataUsedInCurrentPeriod = true;
        }
        totalUsageType.setText(mContext.getString(R.string.mobile_data));

        View usageLayout = insightsLayout.findViewById(R.id.data_value_main_layout);
        TextView usageName1 = (TextView) usageLayout.findViewById(R.id.data_type1);
        TextView usageValue1 = (TextView) usageLayout.findViewById(R.id.data_value1);

        TextView usageName2 = (TextView) usageLayout.findViewById(R.id.data_type2);
        TextView usageValue2 = (TextView) usageLayout.findViewById(R.id.data_value2);

        TextView usageName3 = (TextView) usageLayout.findViewById(R.id.data_type3);
        TextView usageValue3 = (TextView) usageLayout.findViewById(R.id.data_value3);

        usageValue1.setTextColor(colorG);
        usageValue2.setTextColor(colorB);
        usageValue3.setTextColor(colorY);

        usageName1.setText(mContext.getString(R.string.two_g_data));
        usageName2.setText(mContext.getString(R.string.three_g_data));
        usageName3.setText(mContext.getString(R.string.four_g_data));

        long totalData2g = 0, totalData3g = 0, totalData4g = 0;
        if (contextualTag == 0 || contextualTag == -1) {
            totalData2g = InternetDataUsageUtil.getTotal2GData(realm, startDate, endDate);
            totalData3g = InternetDataUsageUtil.getTotal3GData(realm, startDate, endDate);
            totalData4g = InternetDataUsageUtil.getTotal4GData(realm, startDate, endDate);
        } else {
            totalData2g = InternetDataUsageUtil.getTotal2GData(realm, contextualTag);
            totalData3g = InternetDataUsageUtil.getTotal3GData(realm, contextualTag);
            totalData4g = InternetDataUsageUtil.getTotal4GData(realm, contextualTag);
        }

        usageValue1.setText(InternetDataUsageUtil.humanReadableByteCount(totalData2g));
        usageValue2.setText(InternetDataUsageUtil.humanReadableByteCount(totalData3g));
        usageValue3.setText(InternetDataUsageUtil.humanReadableByteCount(totalData4g));

        Collection<FitChartValue> graphValues = new ArrayList<FitChartValue>();
        long totalGenData = totalData2g + totalData3g + totalData4g;
        // Slices are shares of the 2G + 3G + 4G sum, not of total_md. A base of 1 when that sum is
        // 0 gives three 0 slices instead of NaN. For example, 100, 300 and 600 bytes give 10, 30
        // and 60.
        float percentBase = totalGenData == 0 ? 1f : totalGenData;
        graphValues.add(new FitChartValue(totalData2g * 100f / percentBase, colorG));
        graphValues.add(new FitChartValue(totalData3g * 100f / percentBase, colorB));
        graphValues.add(new FitChartValue(totalData4g * 100f / percentBase, colorY));

        View centerView = insightsLayout.findViewById(R.id.center_view);
        // The centre view is hidden on this card.
        centerView.setVisibility(View.GONE);

        TextView showTextView = (TextView) insightsLayout.findViewById(R.id.data_show_tv);
        InAppContextualUsageUtil.setShowingTvText(mContext, showTextView, contextualTag, startDate, endDate);

        usagePieChart.setValues(graphValues, true);

        View noInternetConnection = insightsLayout.findViewById(R.id.no_internet_connection);
        ImageView noInternetImage = (ImageView) noInternetConnection.findViewById(R.id.image);
        noInternetImage.setImageResource(R.drawable.no_internet);
        TextView noInternetText = (TextView) noInternetConnection.findViewById(R.id.no_internet_msg);
        noInternetText.setText(mContext.getString(R.string.not_connected_on_data));
        View noDataLayout = insightsLayout.findViewById(R.id.zero_data_layout);

        // When a current period has nothing recorded, a connected mobile network gets the
        // zero-data panel with its refresh button and a disconnected one gets the not-connected
        // panel. Past or non-empty periods hide both panels.
        if (isDataUsedInCurrentPeriod && total_md == 0) {

            if (SDKUtils.isMobileNetworkConnected(mContext)) {
                noInternetConnection.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                View refreshButton = noDataLayout.findViewById(R.id.refresh_data_btn);
                // The button is wired to this instance, so onClick runs with this object's context
                // and data layer.
                refreshButton.setOnClickListener(this);

            } else {
                noInternetConnection.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        } else {
            noInternetConnection.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }

        realm.close();
    }


    /**
     * Only refresh_data_btn is handled; any other view id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh_data_btn:
                RealmInternetManager mRealmInternetManager = RealmInternetManager.getInstance(mContext);
                Realm realm = mRealmInternetManager.getRealm();
                // Today's record is looked up by the date string DateUtil builds from the current
                // time.
                String date = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis());
                RealmResults<InternetDataObject> data = mRealmInternetManager.getInternetDataObject(realm, date);
                // No event is pushed when today has no record; otherwise the label is Fail if its
                // mobile total is still 0 and Success if not.
                if (data.size() > 0) {
                    InternetDataObject internetDataObject = data.first();
                    if (internetDataObject.getTotal_mobile_data() == 0) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                "eventAct", "Refresh",
                                "eventCat", "Insights - Data",
                                "eventLbl", "Fail",
                                "eventVal", 1));
                    } else {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                "eventAct", "Refresh",
                                "eventCat", "Insights - Data",
                                "eventLbl", "Success",
                                "eventVal", 1));
                    }
                }
                // Sent after every refresh click whatever the outcome, so receivers registered for
                // update_calls are told even when no event was pushed.
                Intent result = new Intent("update_calls");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(result);
                break;
        }
    }
}
