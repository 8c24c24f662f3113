/*
 * Fills the calls insight card. It reads the chosen period from shared preferences and asks
 * RealmCallSMSManager for the call count and for incoming, outgoing and STD outgoing minutes. It
 * writes these into the card's total field, two labelled rows and a three-slice pie chart. The
 * period is either a rolling window held in the preference or, when the preference is 0 or -1, a
 * stored custom start and end. Build it with a context, then call inflateCallsData with a layout
 * that holds the pie chart and value-row views it looks up by id.
 */
package com.soltabex.cards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.piechart.FitChart;
import com.soltabex.customViews.piechart.FitChartValue;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.util.InAppContextualUsageUtil;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility class to build the UI for Calling Summary.
 */
public class CallingSummary {

    /**
     * Built once in the constructor from that context; inflateCallsData reads its preferences
     * through this manager even when it is handed a different context.
     */
    private SharedPrefManager mSharedPrefManager;
    private Context mContext;


    public CallingSummary(Context context) {
        this.mContext = context;
        this.mSharedPrefManager = new SharedPrefManager(mContext);
    }

    /**
     * Every view is found under insightsLayout, so that layout must hold the pie chart, the three
     * value rows and data_show_tv; tag is passed unchanged to every count and minutes query.
     */
    public void inflateCallsData(Context context, View insightsLayout, String tag) {
        View pieChartLayout = insightsLayout.findViewById(R.id.piechart_main_layout);
        long startDate = 0, endDate = 0;
        this.mContext = context;
        // 30 is used when nothing is stored; any value other than 0 or -1 goes to the manager as
        // the rolling-window argument.
        int contextualTagCalls = mSharedPrefManager.getIntValue("calling_usage", 30);

        int colorG = mContext.getResources().getColor(R.color.pie_green);
        int colorB = mContext.getResources().getColor(R.color.pie_blue);
        int colorY = mContext.getResources().getColor(R.color.pie_yellow);
        RealmCallSMSManager callsManager = RealmCallSMSManager.getInstance(context);
        FitChart usagePieChart = (FitChart) pieChartLayout.findViewById(R.id.data_usage_piechart);
        usagePieChart.setMinValue(0f);
        usagePieChart.setMaxValue(100f);

        TextView totalUsageType = (TextView) pieChartLayout.findViewById(R.id.usage_type);
        TextView totalUsageTypeValue = (TextView) pieChartLayout.findViewById(R.id.usage_type_value);
        // 0 and -1 mean a custom date range
        if (contextualTagCalls == 0 || contextualTagCalls == -1) {
            startDate = mSharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_START");
            endDate = mSharedPrefManager.getLongValue("SP_CD_CUSTOM_DATE_END");
            long totalCalls = callsManager.getTotalCallsCount(tag, startDate, endDate);
            totalUsageTypeValue.setText("" + totalCalls);
        } else {
            // Here startDate and endDate stay 0, and they are still passed to setShowingTvText
            // below along with the preference value.
            long totalCalls = callsManager.getTotalCallsCount(tag, contextualTagCalls);
            totalUsageTypeValue.setText("" + totalCalls);

        }
        totalUsageType.setText(mContext.getString(R.string.total_calls));

        View usageLayout = insightsLayout.findViewById(R.id.data_value_main_layout);
        TextView usageName1 = (TextView) usageLayout.findViewById(R.id.data_type1);
        TextView usageValue1 = (TextView) usageLayout.findViewById(R.id.data_value1);

        TextView usageName2 = (TextView) usageLayout.findViewById(R.id.data_type2);
        TextView usageValue2 = (TextView) usageLayout.findViewById(R.id.data_value2);

        TextView usageName3 = (TextView) usageLayout.findViewById(R.id.data_type3);
        TextView usageValue3 = (TextView) usageLayout.findViewById(R.id.data_value3);

        usageValue1.setTextColor(colorG);
        usageValue2.setTextColor(colorB);

        usageName1.setText(mContext.getString(R.string.incoming));
        usageName2.setText(mContext.getString(R.string.outgoing));

        TextView showTextView = (TextView) insightsLayout.findViewById(R.id.data_show_tv);

        InAppContextualUsageUtil.setShowingTvText(mContext, showTextView, contextualTagCalls, startDate, endDate);

        //Calculating total incoming and outgoing calls
        int total_incoming_calls = 0;
        int total_outgoing_std_calls = 0;
        int total_outgoing_local_calls = 0;
        // The three minute queries branch on a positive preference: above 0 uses the rolling
        // window, anything else uses the stored custom dates.
        if (contextualTagCalls > 0) {
            total_incoming_calls = callsManager.getTotalIncomingMins(contextualTagCalls, tag);
        } else {
            total_incoming_calls = callsManager.getTotalIncomingMins(tag, startDate, endDate);
        }
        int total_outgoing_calls = 0;
        if (contextualTagCalls > 0) {
            total_outgoing_calls = callsManager.getTotalOutgoingMins(contextualTagCalls, tag);
        } else {
            total_outgoing_calls = callsManager.getTotalOutgoingMins(tag, startDate, endDate);
        }

        if (contextualTagCalls > 0) {
            total_outgoing_std_calls = callsManager.getTotalSTDOutgoingMins(contextualTagCalls, tag);
        } else {
            total_outgoing_std_calls = callsManager.getTotalSTDOutgoingMins(tag, startDate, endDate);
        }
        // Local outgoing is the outgoing time that is not STD. For example, 40 incoming and 60
        // outgoing minutes with 15 STD give 45 local, and total_call_mins is 40 + 45 + 15 = 100,
        // which is just incoming plus outgoing.
        total_outgoing_local_calls = total_outgoing_calls - total_outgoing_std_calls;
        int total_call_mins = total_incoming_calls + total_outgoing_local_calls + total_outgoing_std_calls;

        usageValue1.setText(total_incoming_calls + " min");   //set incoming text value
        usageValue2.setText(total_outgoing_calls + " min");     //set outgoing text value

        // Each share is a percentage of total_call_mins, so the three add up to 100 on the chart's
        // 0 to 100 scale; with no minutes at all each share is 0 instead of a division by zero.
        float incoming_calls_per = total_call_mins > 0 ? total_incoming_calls * 100f / total_call_mins : 0f;
        float outgoing_std_calls_per = total_call_mins > 0 ? total_outgoing_std_calls * 100f / total_call_mins : 0f;
        float outgoing_local_calls_per = total_call_mins > 0 ? total_outgoing_local_calls * 100f / total_call_mins : 0f;

        Collection<FitChartValue> graphValues = new ArrayList<FitChartValue>();
        // With the numbers above, the green incoming slice is 40, and the blue local and STD
        // slices, 45 and 15, make up the outgoing 60.
        graphValues.add(new FitChartValue(incoming_calls_per, colorG));
        // Both outgoing slices take blue, the outgoing row's text colour, so local and STD stay
        // separate values under the same colour as their row.
        graphValues.add(new FitChartValue(outgoing_local_calls_per, colorB));
        graphValues.add(new FitChartValue(outgoing_std_calls_per, colorB));

        // The calls card uses only two rows; INVISIBLE hides the third while keeping its space in
        // the layout.
        usageName3.setVisibility(View.INVISIBLE);
        usageValue3.setVisibility(View.INVISIBLE);
        usagePieChart.setValues(graphValues, true);

    }  // set calls data end
}
