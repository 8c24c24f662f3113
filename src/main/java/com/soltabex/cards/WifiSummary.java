/*
 * Fills the Wi-Fi insight card and handles its refresh button. inflateWifiData opens the internet
 * Realm and reads the Wi-Fi total plus a list of per-hotspot totals, for either a rolling window
 * or a stored custom range. It lays out up to three name and value rows and the pie slices
 * according to the list's size: none, one network plus Others, two networks, or more with
 * everything past the first two entries lumped into Others. It then shows a refresh prompt or a
 * not-connected notice when a period reaching today has no Wi-Fi data, and closes the Realm.
 * onClick works like the mobile data card's but checks today's Wi-Fi total.
 */
package com.soltabex.cards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.customViews.piechart.FitChart;
import com.soltabex.customViews.piechart.FitChartValue;
import com.soltabex.lib.internetData.InternetDataUsageUtil;
import com.soltabex.lib.managers.RConfig;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.managers.SharedPrefManager;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.realmObjects.WifiHotSpot;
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
import java.util.List;
import java.util.Map;

/**
 * Utility class to build the UI for WiFi Summary.
 */
public class WifiSummary implements View.OnClickListener {

    /**
     * Bound to the constructor's context; resources, strings and preferences in inflateWifiData
     * are read through these fields.
     */
    private final Context mContext;
    private final SharedPrefManager mSharedPrefManager;
    /**
     * Tag Manager data layer; onClick pushes the refresh outcome into it.
     */
    private DataLayer mDataLayer;

    public WifiSummary(Context context) {
        this.mContext = context;
        this.mSharedPrefManager = new SharedPrefManager(mContext);
        this.mDataLayer = TagManager.getInstance(mContext).getDataLayer();
    }

    /**
     * insightsLayout must contain the pie chart, the three value rows, layout_wrapper_mid,
     * center_view, data_show_tv and both empty-state panels; the context argument is only used for
     * the Realm configuration.
     */
    public void inflateWifiData(Context context, View insightsLayout) {
        View pieChartLayout = insightsLayout.findViewById(R.id.piechart_main_layout);
        // Closed as the method's final step, after every hotspot name and total has been read from
        // it.
        Realm realm = Realm.getInstance(RConfig.getConfig(context, RConfig.RConfigs.INTERNET_DB));
        int colorG = mContext.getResources().getColor(R.color.pie_green);
        int colorB = mContext.getResources().getColor(R.color.pie_blue);
        int colorY = mContext.getResources().getColor(R.color.pie_yellow);
        FitChart usagePieChart = (FitChart) pieChartLayout.findViewById(R.id.data_usage_piechart);
        usagePieChart.setMinValue(0f);
        usagePieChart.setMaxValue(100f);
        // 30 is used when nothing is stored.
        int contextualTagWifi = mSharedPrefManager.getIntValue("wifi_usage", 30);
        long total_wifi_data = 0;

        TextView totalUsageType = (TextView) pieChartLayout.findViewById(R.id.usage_type);
        TextView totalUsageTypeValue = (TextView) pieChartLayout.findViewById(R.id.usage_type_value);
        long startDate = 0, endDate = 0;
        boolean isDataUsedInCurrentPeriod = false;
        // A positive preference is a rolling window and always counts as current. Any other value
        // reads the SP_WD custom range, which counts as current only when now lies inside it, ends
        // included.
        if (contextualTagWifi > 0) {
            total_wifi_data = InternetDataUsageUtil.getTotalWifiData(realm, contextualTagWifi);
            isDataUsedInCurrentPeriod = true;
        } else {
            startDate = mSharedPrefManager.getLongValue("SP_WD_CUSTOM_DATE_START");
            endDate = mSharedPrefManager.getLongValue("SP_WD_CUSTOM_DATE_END");
            total_wifi_data = InternetDataUsageUtil.getTotalWifiData(realm, startDate, endDate);
            long millies = Calendar.getInstance().getTimeInMillis();
            isDataUsedInCurrentPeriod = millies >= startDate && millies <= endDate;
        }
        // The headline total is the full Wi-Fi figure, whatever the hotspot breakdown below shows.
        totalUsageTypeValue.setText(InternetDataUsageUtil.humanReadableByteCount(total_wifi_data));
        totalUsageType.setText(mContext.getString(R.string.wifi_data));

        List<Map.Entry<WifiHotSpot, Long>> wifiHotSpotObjects;
        // 0 and -1 mean a custom date range
        if (contextualTagWifi == 0 || contextualTagWifi == -1) {
            // Each entry pairs a hotspot with its byte total; only the first two entries, in the
            // order returned, get rows of their own.
            wifiHotSpotObjects = InternetDataUsageUtil.getWifiHotSpotObjects(realm, startDate, endDate);
        } else {
            wifiHotSpotObjects = InternetDataUsageUtil.getWifiHotSpotObjects(realm, contextualTagWifi);
        }
        View usageLayout = insightsLayout.findViewById(R.id.data_value_main_layout);
        TextView usageName1 = (TextView) usageLayout.findViewById(R.id.data_type1);
        TextView usageValue1 = (TextView) usageLayout.findViewById(R.id.data_value1);

        TextView usageName2 = (TextView) usageLayout.findViewById(R.id.data_type2);
        TextView usageValue2 = (TextView) usageLayout.findViewById(R.id.data_value2);

        TextView usageName3 = (TextView) usageLayout.findViewById(R.id.data_type3);
        TextView usageValue3 = (TextView) usageLayout.findViewById(R.id.data_value3);

        // The middle row is shown only when a second network and an Others remainder each need a
        // row; otherwise rows 1 and 3 carry the data.
        LinearLayout middleLayout = (LinearLayout) usageLayout.findViewById(R.id.layout_wrapper_mid);

        usageValue1.setTextColor(colorG);
        usageValue2.setTextColor(colorB);
        usageValue3.setTextColor(colorY);

        TextView showTextView = (TextView) insightsLayout.findViewById(R.id.data_show_tv);
        InAppContextualUsageUtil.setShowingTvText(mContext, showTextView, contextualTagWifi, startDate, endDate);

        Collection<FitChartValue> graphValues = new ArrayList<FitChartValue>();
        // With no hotspots no slices are added, so the chart gets an empty collection while the
        // total above still shows.
        if (wifiHotSpotObjects.size() == 0) {

            usageName1.setVisibility(View.INVISIBLE);
            usageName3.setVisibility(View.INVISIBLE);
            usageValue1.setVisibility(View.INVISIBLE);
            usageValue3.setVisibility(View.INVISIBLE);
            middleLayout.setVisibility(View.GONE);
        } else if (wifiHotSpotObjects.size() == 1) {//set data for first wifi and others
            usageName1.setVisibility(View.VISIBLE);
            usageName3.setVisibility(View.VISIBLE);
            usageValue1.setVisibility(View.VISIBLE);
            usageValue3.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.GONE);
            View view = insightsLayout.findViewById(R.id.center_view);
            view.setVisibility(View.VISIBLE);

            Map.Entry<WifiHotSpot, Long> wifiObject1 = wifiHotSpotObjects.get(0);

            usageName1.setText(wifiObject1.getKey().getWifi_ssid());
            long hotSpotData = wifiObject1.getValue();
            // A hotspot total larger than the Wi-Fi total is capped at that total so Others is
            // never negative. For example, a 500 total with a 700 hotspot shows 500 and 0, while a
            // 500 total with a 200 hotspot shows 200 and 300, charted as 40 and 60.
            hotSpotData = total_wifi_data < hotSpotData ? total_wifi_data : hotSpotData;
            usageValue1.setText(InternetDataUsageUtil.humanReadableByteCount(hotSpotData));

            usageName3.setText(mContext.getString(R.string.others));
            long other_data = total_wifi_data - hotSpotData;
            usageValue3.setText(InternetDataUsageUtil.humanReadableByteCount(other_data));
            // Math.max(1L, ...) keeps a period with no data from dividing by zero, giving two 0
            // slices.
            graphValues.add(new FitChartValue(hotSpotData * 100f / Math.max(1L, hotSpotData + other_data), colorG));
            graphValues.add(new FitChartValue(other_data * 100f / Math.max(1L, hotSpotData + other_data), colorY));
        } else if (wifiHotSpotObjects.size() == 2) {//set data for two wifi networks
            usageName1.setVisibility(View.VISIBLE);
            usageName3.setVisibility(View.VISIBLE);
            usageValue1.setVisibility(View.VISIBLE);
            usageValue3.setVisibility(View.VISIBLE);
            middleLayout.setVisibility(View.GONE);

            View view = insightsLayout.findViewById(R.id.center_view);
            view.setVisibility(View.VISIBLE);

            Map.Entry<WifiHotSpot, Long> wifiObject1 = wifiHotSpotObjects.get(0);
            Map.Entry<WifiHotSpot, Long> wifiObject2 = wifiHotSpotObjects.get(1);
            // By default the two networks fill rows 1 and 3, with the middle row hidden and the
            // centre view shown.
            usageName1.setText(wifiObject1.getKey().getWifi_ssid());
            usageName3.setText(wifiObject2.getKey().getWifi_ssid());
            long hotspotData1 = wifiObject1.getValue();
            long hotspotData2 = wifiObject2.getValue();
            usageValue1.setText(InternetDataUsageUtil.humanReadableByteCount(hotspotData1));
            usageValue3.setText(InternetDataUsageUtil.humanReadableByteCount(hotspotData2));

            //If more data being used than the data used by these two wifi networks.
            if (total_wifi_data > hotspotData1 + hotspotData2) {
                // The second network moves to the middle row so that row 3 can show Others with
                // the remainder, and the centre view is hidden.
                usageName2.setText(wifiObject2.getKey().getWifi_ssid());
                usageName3.setText(mContext.getString(R.string.others));
                usageValue2.setText(InternetDataUsageUtil.humanReadableByteCount(hotspotData2));
                usageValue3.setText(InternetDataUsageUtil.humanReadableByteCount(total_wifi_data - (hotspotData1 + hotspotData2)));
                middleLayout.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
            // These slices split the total between the two networks and any remainder. For
            // example, a 1000 total with 600 and 300 gives 60, 30 and 10.
            long chartTotal = Math.max(total_wifi_data, hotspotData1 + hotspotData2);
            // Dividing by the larger of the total and the two networks' sum keeps the slices from
            // adding up past 100 when the networks report more than the total. For example, a 600
            // total with 500 and 300 gives 62.5 and 37.5.
            float per1 = hotspotData1 * 100f / chartTotal;
            float per2 = hotspotData2 * 100f / chartTotal;

            graphValues.add(new FitChartValue(per1, colorG));
            // A third, yellow slice is added only when a remainder exists; without one, the second
            // network takes yellow to match row 3, where its name then appears.
            if (chartTotal > hotspotData1 + hotspotData2) {
                graphValues.add(new FitChartValue(per2, colorB));
                graphValues.add(new FitChartValue((chartTotal - hotspotData1 - hotspotData2) * 100f / chartTotal, colorY));
            } else {
                graphValues.add(new FitChartValue(per2, colorY));
            }
        } else {  //Otherwise wifi networks are > 2
            usageName1.setVisibility(View.VISIBLE);
            usageName3.setVisibility(View.VISIBLE);
            // With more than two networks all three rows are used: the first two networks, then
            // Others.
            middleLayout.setVisibility(View.VISIBLE);

            Map.Entry<WifiHotSpot, Long> wifiObject1 = wifiHotSpotObjects.get(0);
            Map.Entry<WifiHotSpot, Long> wifiObject2 = wifiHotSpotObjects.get(1);
            View view = insightsLayout.findViewById(R.id.center_view);
            view.setVisibility(View.GONE);
            usageName1.setText(wifiObject1.getKey().getWifi_ssid());
            usageName2.setText(wifiObject2.getKey().getWifi_ssid());
            usageName3.setText(mContext.getString(R.string.others));
            usageValue1.setVisibility(View.VISIBLE);
            usageValue3.setVisibility(View.VISIBLE);
            long hotspotData1 = wifiObject1.getValue();
            long hotspotData2 = wifiObject2.getValue();

            // Others is the total minus the first two networks, floored at 0 when those two exceed
            // the total.
            long other_data = Math.max(0L, total_wifi_data - hotspotData1 - hotspotData2);
            usageValue1.setText(InternetDataUsageUtil.humanReadableByteCount(hotspotData1));
            usageValue2.setText(InternetDataUsageUtil.humanReadableByteCount(hotspotData2));
            usageValue3.setText(InternetDataUsageUtil.humanReadableByteCount(other_data));
            // The shared denominator equals the larger of the total and the two networks' sum. For
            // example, a 1000 total with 500 and 200 leaves 300 for Others and gives 50, 20 and
            // 30; a 600 total with the same two gives about 71.4, 28.6 and 0.
            graphValues.add(new FitChartValue(hotspotData1 * 100f / (hotspotData1 + hotspotData2 + other_data), colorG));
            graphValues.add(new FitChartValue(hotspotData2 * 100f / (hotspotData1 + hotspotData2 + other_data), colorB));
            graphValues.add(new FitChartValue(other_data * 100f / (hotspotData2 + hotspotData1 + other_data), colorY));
        }

        usagePieChart.setValues(graphValues, true);

        View noInternetConnection = insightsLayout.findViewById(R.id.no_internet_connection);
        ImageView noInternetImage = (ImageView) noInternetConnection.findViewById(R.id.image);
        noInternetImage.setImageResource(R.drawable.no_wifi);
        TextView noInternetText = (TextView) noInternetConnection.findViewById(R.id.no_internet_msg);
        noInternetText.setText(mContext.getString(R.string.not_connected_to_wifi));
        View noDataLayout = insightsLayout.findViewById(R.id.zero_data_layout);

        // Same decision as the mobile data card but on the Wi-Fi connection: a connected Wi-Fi
        // network gets the zero-data panel with refresh, otherwise the not-connected panel shows,
        // and past or non-empty periods hide both.
        if (isDataUsedInCurrentPeriod && total_wifi_data == 0) {
            if (SDKUtils.isWifiNetworkConnected(mContext)) {
                noInternetConnection.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                View refreshButton = noDataLayout.findViewById(R.id.refresh_data_btn);
                // Registers this instance, so its onClick handles the refresh.
                refreshButton.setOnClickListener(WifiSummary.this);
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

    @Override
    public void onClick(View view) {
        // Only refresh_data_btn is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.refresh_data_btn:
                RealmInternetManager mRealmInternetManager = RealmInternetManager.getInstance(mContext);
                Realm realm = mRealmInternetManager.getRealm();
                String date = DateUtil.getDateFromTimeInMillis(Calendar.getInstance().getTimeInMillis());
                RealmResults<InternetDataObject> data = mRealmInternetManager.getInternetDataObject(realm, date);
                // No event is pushed when today has no record; otherwise the label is Fail if
                // today's Wi-Fi total is still 0 and Success if not.
                if (data.size() > 0) {
                    InternetDataObject internetDataObject = data.first();
                    if (internetDataObject.getTotal_wifi_data() == 0) {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                "eventAct", "Refresh",
                                "eventCat", "Insights - Wifi",
                                "eventLbl", "Fail",
                                "eventVal", 1));
                    } else {
                        mDataLayer.push(DataLayer.mapOf("event", "GAEvent",
                                "eventAct", "Refresh",
                                "eventCat", "Insights - Wifi",
                                "eventLbl", "Success",
                                "eventVal", 1));
                    }
                }
                // Uses the same update_calls action as the mobile data card and is sent after
                // every click, whatever the outcome.
                Intent result = new Intent("update_calls");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(result);
                break;
        }
    }
}
