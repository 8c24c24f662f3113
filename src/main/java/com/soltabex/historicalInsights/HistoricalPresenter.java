/*
 * Builds the historical usage figures for one history type, mobile and Wi-Fi data or incoming and
 * outgoing calls, and hands them to the activity for display. loadData opens the matching Realm
 * and finds the oldest stored record. It then lays out up to 30 daily, 10 weekly and 6 monthly
 * periods back from now, fills each period by querying the Realm, and closes it. The duration and
 * item click handlers change the selection state, then updateData gives the activity the list for
 * the chosen duration together with the item on/off map. onBarSelected reads back from the same
 * list the view was given.
 */
package com.soltabex.historicalInsights;

import android.content.Context;

import com.soltabex.activity.HistoricalActivity;
import com.soltabex.interfaces.HistoricalContract;
import com.soltabex.lib.managers.RealmCallSMSManager;
import com.soltabex.lib.managers.RealmInternetManager;
import com.soltabex.lib.realmObjects.CallObject;
import com.soltabex.lib.realmObjects.InternetDataObject;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.DateUtil;
import com.soltabex.util.AppUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import io.realm.RealmResults;
import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoricalPresenter implements HistoricalContract.Presenter{

    /**
     * Each list holds its periods newest first, so index 0 is the current day, week or month;
     * loadData clears and rebuilds all three.
     */
    List<HistoricalUsage> dailyUsageList = new ArrayList<>();
    List<HistoricalUsage> weeklyUsageList = new ArrayList<>();
    List<HistoricalUsage> monthlyUsageList = new ArrayList<>();
    /**
     * Maps the two item keys to whether that item is switched on; both start true and the map goes
     * to the view on every updateData.
     */
    Map <String, Boolean> mClickedSelectors = new HashMap<>();
    /**
     * Held weakly so the presenter does not keep the activity alive; every call that reaches the
     * view goes through get().
     */
    WeakReference<HistoricalActivity> activityWeakReference;
    /**
     * Captured once when the presenter is built, so every loadData call measures its periods from
     * this same moment, not from the time of the call.
     */
    private final long CURRENT_SYSTEM_TIME = System.currentTimeMillis();
    private final int SELECT_DAILY = 1;
    private final int SELECT_WEEKLY = 2;
    private final int SELECT_MONTHLY = 3;
    private final String HYPHEN = "-";
    private final String DATE_FORMAT = "dd MMM";
    private final String MONTH_DATE_FORMAT ="MMM yy";
    private String clickedSelector = "historical_daily";
    /**
     * Days in the current month times 86,400,000 ms; for a 30-day month this is 2,592,000,000 ms.
     * It is not used as the monthly step, which follows calendar month starts instead.
     */
    private final long HISTORICAL_MONTH_TIME = DateUtil.getTotalDaysInMonth(CURRENT_SYSTEM_TIME)*86400000L;
    /**
     * Used as the lower bound of the period loops when the Realm holds no records of the chosen
     * type.
     */
    private final long APP_INSTALL_TIME;
    /**
     * Chooses which of the three lists updateData and onBarSelected use; it starts on daily.
     */
    private int durationSelector = 1;
    private int historyType;

    private boolean item1Selected = true;
    private boolean item2Selected = true;
    /**
     * Reads the install time through the activity straight away, so the activity must still be
     * reachable when the presenter is built; mHistoryType picks the Realm and query used by
     * loadData.
     */
    public HistoricalPresenter(HistoricalActivity activity, int mHistoryType){
        activityWeakReference = new WeakReference<>(activity);
        APP_INSTALL_TIME = AppUtils.appInstallTime(activityWeakReference.get().getContext());
        mClickedSelectors.put("historical_item1", true);
        mClickedSelectors.put("historical_item2", true);
        historyType = mHistoryType;
    }

    /**
     * Clearing first means a repeated loadData replaces the periods instead of appending a second
     * copy after them.
     */
    private void refreshList(){
        if(!dailyUsageList.isEmpty()){
            dailyUsageList.clear();
        }
        if(!weeklyUsageList.isEmpty()){
            weeklyUsageList.clear();
        }
        if(!monthlyUsageList.isEmpty()){
            monthlyUsageList.clear();
        }
    }

    /**
     * clickSelector must be one of the two keys put in the constructor, since the Boolean from get
     * is unboxed.
     */
    private boolean isItemClicked(String clickSelector){
        return mClickedSelectors.get(clickSelector);
    }

    /**
     * Flips the stored state of one item key: true becomes false and false becomes true.
     */
    private void setClickSelectorForItem(String clickedSec){
        if(isItemClicked(clickedSec))
            mClickedSelectors.put(clickedSec, false);
        else
            mClickedSelectors.put(clickedSec, true);
    }

    /**
     * Queries each period's stored records and writes the two item values, their marker values and
     * the overall marker into the HistoricalUsage in place.
     */
    private void updateUsageItems(Realm realm, List<HistoricalUsage> usageList, int historyType){
        for(HistoricalUsage historicalUsage : usageList){
            switch (historyType){
                case Constants.HISTORICAL_DATA : {
                    // Both interval ends are inclusive here, and records named temp_object are
                    // left out of the sums.
                    RealmResults internetDataResults = realm
                            .where(InternetDataObject.class)
                            .notEqualTo("file_name", "temp_object")
                            .greaterThanOrEqualTo("date_in_millis", historicalUsage.getIntervalStart())
                            .lessThanOrEqualTo("date_in_millis", historicalUsage.getIntervalEnd())
                            .findAll();
                    // Byte sums become whole megabytes, rounded; for example 3,670,016 bytes /
                    // 1,048,576 = 3.5, which rounds to 4.
                    long mobileData = Math.round((internetDataResults.sum("total_mobile_data").longValue() / (double) (1024 * 1024)));
                    long wifiData = Math.round((internetDataResults.sum("total_wifi_data").longValue() / (double) (1024 * 1024)));
                    // A negative sum is shown as zero rather than as a negative bar.
                    if (mobileData < 0) {
                        mobileData = 0;
                    }
                    if (wifiData < 0) {
                        wifiData = 0;
                    }
                    historicalUsage.setItem1Value(mobileData);
                    historicalUsage.setItem2Value(wifiData);
                    historicalUsage.setItem1MarkerValue(mobileData);
                    historicalUsage.setItem2MarkerValue(wifiData);
                    historicalUsage.setOverallMarkerValue(mobileData + wifiData);
                }break;
                case Constants.HISTORICAL_CALL: {
                    // Unlike the data query, the start bound is exclusive here, so a call logged
                    // exactly at intervalStart falls outside the period.
                    RealmResults callResults = realm.where(CallObject.class)
                            .greaterThan("call_time", historicalUsage.getIntervalStart())
                            .lessThanOrEqualTo("call_time", historicalUsage.getIntervalEnd())
                            .findAll();

                    // Bar values for calls are summed minutes per direction, while the markers set
                    // below are call counts.
                    long incomingCallDuration = callResults
                            .where()
                            .equalTo("call_type", "incoming")
                            .sum("call_duration_in_min")
                            .longValue();

                    long outgoingCallDuration = callResults
                            .where()
                            .equalTo("call_type", "outgoing")
                            .sum("call_duration_in_min")
                            .longValue();
                    historicalUsage.setItem1Value(incomingCallDuration);
                    historicalUsage.setItem2Value(outgoingCallDuration);

                    // The counts come from the already filtered period results, so they cover the
                    // same calls as the minute sums.
                    long incomingCallCount = callResults
                            .where()
                            .equalTo("call_type", "incoming")
                            .count();
                    long outgoingCallCount = callResults
                            .where()
                            .equalTo("call_type", "outgoing")
                            .count();

                    historicalUsage.setItem1MarkerValue(incomingCallCount);
                    historicalUsage.setItem2MarkerValue(outgoingCallCount);
                    historicalUsage.setOverallMarkerValue(incomingCallCount + outgoingCallCount);
                }break;
            }
        }
    }

    /**
     * Rebuilds all three period lists for the current history type and fills them from the Realm;
     * it does not redraw, so updateData must be called afterwards to show the new figures.
     */
    public void loadData(Context context) {
        refreshList();
        long oldestTimeinDb = 0;
        Realm realm = null;
        switch (historyType){
            case Constants.HISTORICAL_DATA:
                realm = RealmInternetManager.getInstance(context).getRealm();
                // The lower bound is the earliest stored timestamp minus 1 ms, or the install time
                // when nothing is stored.
                if(realm.where(InternetDataObject.class).count() > 0)
                    oldestTimeinDb = realm.where(InternetDataObject.class).min("date_in_millis").longValue() - 1;
                else
                    oldestTimeinDb = APP_INSTALL_TIME;
                break;
            case Constants.HISTORICAL_CALL:
                realm = RealmCallSMSManager.getInstance(context).getRealm();
                if(realm.where(CallObject.class).count() > 0)
                    oldestTimeinDb = realm.where(CallObject.class).min("call_time").longValue() - 1;
                else
                    oldestTimeinDb = APP_INSTALL_TIME;
                break;
        }
        long intervalStartTime;
        long intervalEndTime = CURRENT_SYSTEM_TIME;

        /**
         * Daily usage stats insertion to the usage list.
         * The list will give the daily usages for past 30 days including today.
         */
        intervalEndTime = DateUtil.getEndTimeOfDay(intervalEndTime);
        // Starting from the end of today, one period is added per day until a period ends before
        // the lower bound or 30 periods exist; with data only from yesterday, the list holds today
        // and yesterday.
        while(intervalEndTime >= oldestTimeinDb){
            intervalStartTime = DateUtil.getStartTimeOfDay(intervalEndTime);
            HistoricalUsage historicalUsage = new HistoricalUsage(intervalStartTime, DateUtil.getEndTimeOfDay(intervalEndTime));
            historicalUsage.setTime(DateUtil.getDateInDesiredFormatFromMillis(DATE_FORMAT,intervalEndTime));
            dailyUsageList.add(historicalUsage);
            // Steps the end back one day (86,400,000 ms); each new period is re-aligned to its own
            // day start and end.
            intervalEndTime -= 86400000L;
            if(dailyUsageList.size() >= 30)
                break;
        }

        /**
         * Weekly usage stats insertion to the usage list
         * The list will give the weekly usages for past 10 weeks include current week too.
         */
        intervalEndTime = CURRENT_SYSTEM_TIME;
        intervalEndTime = DateUtil.getWeekEndTime(intervalEndTime);
        // Starting from the end of the current week, one period is added per week until a period
        // ends before the lower bound or 10 periods exist; each label is the start and end dates
        // joined by " - ".
        while (intervalEndTime >= oldestTimeinDb){
            intervalStartTime = DateUtil.getWeekStartTime(intervalEndTime);
            HistoricalUsage historicalUsage = new HistoricalUsage(intervalStartTime, DateUtil.getWeekEndTime(intervalEndTime));
            String timeDisplay = DateUtil.getDateInDesiredFormatFromMillis(DATE_FORMAT,historicalUsage.getIntervalStart())+" - "+ DateUtil.getDateInDesiredFormatFromMillis(DATE_FORMAT,historicalUsage.getIntervalEnd());
            historicalUsage.setTime(timeDisplay);
            weeklyUsageList.add(historicalUsage);
            // Steps back one week, 604,800,000 ms, that is 7 × 86,400,000.
            intervalEndTime -= 604800000L;
            if(weeklyUsageList.size() >= 10)
                break;
        }

        /**
         * Monthly usage stats fetched from DB are stored to the monthly
         * usages display list
         * The list will give the usages for past 6 months including current month.
         */
        intervalEndTime = CURRENT_SYSTEM_TIME;
        intervalEndTime = DateUtil.getMonthEndTime(intervalEndTime);
        // Steps back to the last moment before the current month start for at most 6 entries;
        // each interval is then re-aligned to its own month start and end.
        while (intervalEndTime >= oldestTimeinDb){
            intervalStartTime = DateUtil.getMonthStartTime(intervalEndTime);
            HistoricalUsage historicalUsage = new HistoricalUsage(intervalStartTime, DateUtil.getMonthEndTime(intervalEndTime));
            String timeDisplay = DateUtil.getDateInDesiredFormatFromMillis(MONTH_DATE_FORMAT, intervalEndTime);
            historicalUsage.setTime(timeDisplay);
            monthlyUsageList.add(historicalUsage);

            intervalEndTime = intervalStartTime - 1;
            if(monthlyUsageList.size() >= 6)
                break;
        }

        // All three lists are filled from the same open Realm, after every period has been laid
        // out.
        updateUsageItems(realm, dailyUsageList, historyType);
        updateUsageItems(realm, weeklyUsageList, historyType);
        updateUsageItems(realm, monthlyUsageList, historyType);

        // Closed only after all queries have run; the figures have already been copied into the
        // HistoricalUsage objects as longs.
        realm.close();
    }

    /**
     * Each duration handler switches the list shown and redraws at once; the item on/off state
     * carries over.
     */
    @Override
    public void onDailyUsageClicked() {
        clickedSelector = "historical_daily";
        durationSelector = SELECT_DAILY;
        updateData();
    }

    @Override
    public void onWeeklyUsageClicked() {
        clickedSelector = "historical_weekly";
        durationSelector = SELECT_WEEKLY;
        updateData();
    }

    @Override
    public void onMonthlyUsageClicked() {
        clickedSelector = "historical_monthly";
        durationSelector = SELECT_MONTHLY;
        updateData();
    }

    /**
     * An item toggle flips its map entry and redraws the same period list, so the duration does
     * not change.
     */
    @Override
    public void onItem1Clicked() {
        setClickSelectorForItem("historical_item1");
        item1Selected = !item1Selected;
        updateData();
    }

    @Override
    public void onItem2Clicked() {
        setClickSelectorForItem("historical_item2");
        item2Selected = !item2Selected;
        updateData();
    }

    /**
     * Passes the activity the list for the chosen duration along with the shared item map; a
     * durationSelector value outside the three constants sends nothing.
     */
    public void updateData() {
        switch (durationSelector){
            case SELECT_DAILY:
                activityWeakReference.get().setAdapter(dailyUsageList, mClickedSelectors,4);
                break;
            case SELECT_WEEKLY:
                activityWeakReference.get().setAdapter(weeklyUsageList, mClickedSelectors,3);
                break;
            case SELECT_MONTHLY:
                activityWeakReference.get().setAdapter(monthlyUsageList, mClickedSelectors,2);
                break;
        }
    }

    /**
     * Shows on the view the marker value of the tapped bar: item 1's for the first data set, item
     * 2's for the second, in the period list on screen. The padding bar after the last group has
     * no usage and is ignored.
     */
    @Override
    public void onBarSelected(Entry e, int dataSetIndex, Highlight h) {
        List<HistoricalUsage> usageList = durationSelector == SELECT_WEEKLY ? weeklyUsageList
                : durationSelector == SELECT_MONTHLY ? monthlyUsageList : dailyUsageList;
        int index = (int) e.getX();
        if (index >= 0 && index < usageList.size()) {
            HistoricalUsage historicalUsage = usageList.get(index);
            activityWeakReference.get().setBarClickedValue(dataSetIndex == 0
                    ? historicalUsage.getItem1MarkerValue() : historicalUsage.getItem2MarkerValue());
        }
    }
}
