/*
 * Shows a grouped bar chart of call or data usage history, chosen by the HISTORY_TYPE intent
 * extra, and acts as the view for HistoricalPresenter. Clicks on the period tabs (daily, weekly,
 * monthly), toggles for the two series and taps on bars all go to the presenter. The presenter
 * passes rows back through setAdapter, which rebuilds both data sets, the axis labels and the
 * visible range on every call. The shouldAnimate flag is shared between click handling and
 * setAdapter, so only the first redraw after creation or after a period change is animated.
 */
package com.soltabex.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltabex.R;
import com.soltabex.analytics.Event;
import com.soltabex.analytics.Screen;
import com.soltabex.customViews.XYMarkerView;
import com.soltabex.historicalInsights.HistoricalPresenter;
import com.soltabex.historicalInsights.HistoricalUsage;
import com.soltabex.interfaces.HistoricalContract;
import com.soltabex.lib.sdkconst.Constants;
import com.soltabex.lib.utils.SmartLog;
import com.soltabex.util.AppUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoricalActivity extends BaseActivity implements View.OnClickListener, HistoricalContract.View, OnChartValueSelectedListener {

    /**
     * Added to every bar height and subtracted again in the value label, so a raw value of 0 is
     * drawn as a bar of height 1 while its label still reads 0; for example a raw 5 becomes an
     * entry of 6 and is labelled "5".
     */
    private static final float VALUE_OFFSET = 1;
    private BarChart mBarChart;
    private TextView mDailySelector;
    private TextView mWeeklySelector;
    private TextView mMonthlySelector;
    private TextView mItem1Selector, mItem2Selector;
    private HistoricalPresenter mHistoricalPresenter;
    private XYMarkerView xyMarkerView;
    /**
     * Set true on creation and on each period tab click, and reset by setAdapter after one
     * animateY run, so series toggles redraw without animation.
     */
    private boolean shouldAnimate = true;
    /**
     * Defaults to call history when the launching intent carries no HISTORY_TYPE extra.
     */
    private int mHistoryType = Constants.HISTORICAL_CALL;
    /**
     * Analytics category chosen in initViews from the history type; it stays null for a type
     * outside the two handled cases.
     */
    private String mEventCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insights_historical_usage);
        // Any exception while reading the extra is swallowed and the call-history default is kept.
        try {
            mHistoryType = getIntent().getIntExtra("HISTORY_TYPE", mHistoryType);
        } catch (Exception e) {
            //do nothing
        }
        // The presenter is created and loaded before initViews, but updateData runs only after the
        // views exist, because any setAdapter callback it makes dereferences mBarChart and the
        // selector views.
        mHistoricalPresenter = new HistoricalPresenter(this, mHistoryType);
        mHistoricalPresenter.loadData(this);
        shouldAnimate = true;
        initViews();
        mHistoricalPresenter.updateData();
        // screen is reassigned in initViews for the two known history types, so the analytics push
        // has to come after it.
        screen.pushAll(this);
    }

    /**
     * Binds the chart and selector views and starts with the daily tab highlighted and both series
     * toggles selected, then sets labels, analytics screen, event category and toolbar title for
     * the history type.
     */
    private void initViews() {
        mBarChart = (BarChart) findViewById(R.id.historical_barchart);
        mDailySelector = (TextView) findViewById(R.id.historical_daily);
        mDailySelector.setSelected(true);
        mDailySelector.setTextColor(getResources().getColor(R.color.color_323232));
        mWeeklySelector = (TextView) findViewById(R.id.historical_weekly);
        mMonthlySelector = (TextView) findViewById(R.id.historical_monthly);
        mItem1Selector = (TextView) findViewById(R.id.historical_item1);
        mItem2Selector = (TextView) findViewById(R.id.historical_item2);
        mItem1Selector.setSelected(true);
        mItem2Selector.setSelected(true);

        TextView unitView = (TextView) findViewById(R.id.chart_unit);
        // Any other history type leaves the series labels, unit text, toolbar title, screen and
        // event category untouched.
        switch (mHistoryType) {
            case Constants.HISTORICAL_CALL:
                screen = new Screen("Call History", "insights_call_history");
                mEventCategory = "Insights - Call History";
                mItem1Selector.setText(getString(R.string.incoming));
                mItem2Selector.setText(getString(R.string.outgoing));
                unitView.setText(getString(R.string.graph_unit_call));
                setCustomToolbar(getString(R.string.call_history));
                break;
            case Constants.HISTORICAL_DATA:
                screen = new Screen("Data History", "insights_data_history");
                mEventCategory = "Insights - Data History";
                mItem1Selector.setText(getString(R.string.mobile_data));
                mItem2Selector.setText(getString(R.string.wifi_data));
                unitView.setText(getString(R.string.graph_unit_data, "MB"));
                setCustomToolbar(getString(R.string.data_history));
                break;
        }

        AppUtils.setFonts(this, findViewById(R.id.insight_historical_sv), AppUtils.FontFamily.BARIOL_REGULAR);
        initializeBarChart();
        initializeClickListeners();
    }

    /**
     * Hides both Y axes, the legend, the description text and the grid, and keeps touch enabled so
     * bar taps reach onValueSelected.
     */
    private void initializeBarChart() {
        mBarChart.setDrawBarShadow(false);
        Description description = new Description();
        description.setText("");
        mBarChart.setDescription(description);
        mBarChart.setDrawValueAboveBar(true);
        mBarChart.setTouchEnabled(true);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.enableScroll();
        // Value labels are drawn only while fewer than 60 entries are visible.
        mBarChart.setMaxVisibleValueCount(60);
        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.getLegend().setEnabled(false);
        mBarChart.setOnChartValueSelectedListener(this);
    }

    private void initializeClickListeners() {
        findViewById(R.id.historical_daily).setOnClickListener(this);
        findViewById(R.id.historical_weekly).setOnClickListener(this);
        findViewById(R.id.historical_monthly).setOnClickListener(this);
        findViewById(R.id.historical_item1).setOnClickListener(this);
        findViewById(R.id.historical_item2).setOnClickListener(this);
    }

    private void setCustomToolbar(String toolbarTitle) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        toolbar.setContentInsetsAbsolute(0, 0);
        ImageView leftActionBar = (ImageView) findViewById(R.id.left_action_bar);
        TextView rightActionBar = (TextView) findViewById(R.id.right_action_bar);
        actionBarTitle.setText(toolbarTitle);
        actionBarTitle.setVisibility(View.VISIBLE);
        rightActionBar.setVisibility(View.GONE);
        leftActionBar.setOnClickListener(this);
        AppUtils.setFonts(this, toolbar, AppUtils.FontFamily.BARIOL_REGULAR);
    }

    /**
     * Maps each x position to a label by truncating the float to an index; positions outside the
     * list, such as the padding entry at index list size added in setAdapter, get an empty label.
     */
    private void setXAxis(final List<String> xValues) {
        XAxis xLabels = mBarChart.getXAxis();
        xLabels.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return (int) value >= 0 && ((int) value < xValues.size()) ? xValues.get((int) value) : "";
            }
        });
        xLabels.setDrawAxisLine(false);
        xLabels.setDrawGridLines(false);
        xLabels.setTextColor(Color.WHITE);
        xLabels.setGranularity(1f);
        // Granularity 1 keeps one label per group, and centring puts it under the middle of the
        // two grouped bars.
        xLabels.setCenterAxisLabels(true);
        xLabels.setAxisMinimum(0);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
    }

    /**
     * The axis top is fixed at 100 only when no raw value is above zero (or the list is empty), so
     * the offset bars of height 1 stay short instead of filling the chart; otherwise the chart
     * scales to the data.
     */
    private void setYAxis(final long maxSum) {
        YAxis axisRight = mBarChart.getAxisRight();
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawLabels(false);
        YAxis axisLeft = mBarChart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLabels(false);
        if (maxSum == 0) {
            axisRight.setAxisMaximum(100f);
            axisLeft.setAxisMaximum(100f);
        } else {
            axisRight.resetAxisMaximum();
            axisLeft.resetAxisMaximum();
        }
    }


    /**
     * Changes only the visual state: the three period tabs act as a single choice, with the chosen
     * tab in the dark colour, while each series toggle flips its own selected flag independently.
     */
    private void updateSelectorUI(int id) {
        switch (id) {
            case R.id.left_action_bar:
                finish();
                break;
            case R.id.historical_daily:
                mDailySelector.setSelected(true);
                mWeeklySelector.setSelected(false);
                mMonthlySelector.setSelected(false);
                mDailySelector.setTextColor(getResources().getColor(R.color.color_323232));
                mWeeklySelector.setTextColor(getResources().getColor(R.color.unselectedTab));
                mMonthlySelector.setTextColor(getResources().getColor(R.color.unselectedTab));
                break;
            case R.id.historical_weekly:
                mDailySelector.setSelected(false);
                mWeeklySelector.setSelected(true);
                mMonthlySelector.setSelected(false);
                mDailySelector.setTextColor(getResources().getColor(R.color.unselectedTab));
                mWeeklySelector.setTextColor(getResources().getColor(R.color.color_323232));
                mMonthlySelector.setTextColor(getResources().getColor(R.color.unselectedTab));
                break;
            case R.id.historical_monthly:
                mDailySelector.setSelected(false);
                mWeeklySelector.setSelected(false);
                mMonthlySelector.setSelected(true);
                mDailySelector.setTextColor(getResources().getColor(R.color.unselectedTab));
                mWeeklySelector.setTextColor(getResources().getColor(R.color.unselectedTab));
                mMonthlySelector.setTextColor(getResources().getColor(R.color.color_323232));
                break;
            case R.id.historical_item1:
                mItem1Selector.setSelected(!mItem1Selector.isSelected());
                break;
            case R.id.historical_item2:
                mItem2Selector.setSelected(!mItem2Selector.isSelected());
                break;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Each click updates the selector visuals first, then notifies the presenter, which decides
     * what to pass back to setAdapter; period clicks also re-arm the animation and log an
     * analytics event under the category set in initViews.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_action_bar:
                finish();
                break;
            case R.id.historical_daily:

                updateSelectorUI(R.id.historical_daily);
                shouldAnimate = true;
                mHistoricalPresenter.onDailyUsageClicked();
                new Event(mEventCategory, "Duration", "Daily").pushGA(this);
                break;
            case R.id.historical_weekly:
                updateSelectorUI(R.id.historical_weekly);
                shouldAnimate = true;
                mHistoricalPresenter.onWeeklyUsageClicked();
                new Event(mEventCategory, "Duration", "Weekly").pushGA(this);
                break;
            case R.id.historical_monthly:
                updateSelectorUI(R.id.historical_monthly);
                shouldAnimate = true;
                mHistoricalPresenter.onMonthlyUsageClicked();
                new Event(mEventCategory, "Duration", "Monthly").pushGA(this);
                break;
            case R.id.historical_item1:
                updateSelectorUI(R.id.historical_item1);
                mHistoricalPresenter.onItem1Clicked();
                break;
            case R.id.historical_item2:
                updateSelectorUI(R.id.historical_item2);
                mHistoricalPresenter.onItem2Clicked();
                break;

        }
    }


    /**
     * Passes the tapped entry and its data set index to the presenter: 0 for the first series and
     * 1 for the second, following their order in BarData.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        SmartLog.d("Jordan", "entry = " + e + "dataSetIndex  highlight = " + h);
        mHistoricalPresenter.onBarSelected(e, h.getDataSetIndex(), h);
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Rebuilds the whole chart on each call: one entry per usage row in each series at x = row
     * index, plus one zero-height padding entry at x = row count in both sets. With three rows the
     * series hold x 0..3, labels come only from 0..2, and the value formatter blanks the padding
     * bar.
     */
    @Override
    public void setAdapter(List<HistoricalUsage> list, Map<String, Boolean> itemSelectionState, int visibleRangeMax) {
        // Old data is cleared only while the chart is on screen; setData below replaces it in
        // either case.
        if (mBarChart.isShown()) {
            mBarChart.clearAnimation();
            mBarChart.clear();
        }

        ArrayList<BarEntry> item1List = new ArrayList<>();
        ArrayList<BarEntry> item2List = new ArrayList<>();
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<String> markerYValues = new ArrayList<>();
        int count = 0;
        long maxSum = 0;
        for (HistoricalUsage historicalUsage : list) {
            item1List.add(new BarEntry(count, historicalUsage.getItem1Value() + VALUE_OFFSET));
            item2List.add(new BarEntry(count, historicalUsage.getItem2Value() + VALUE_OFFSET));
            xValues.add(historicalUsage.getTime());
            markerYValues.add(historicalUsage.getOverallMarkerValue() + "");
            count++;
            // maxSum tracks the largest raw value of either series, before the offset, and only
            // feeds the zero check in setYAxis.
            long max = Math.max(historicalUsage.getItem1Value(), historicalUsage.getItem2Value());
            maxSum = maxSum < max ? max : maxSum;
        }

        BarDataSet set1 = new BarDataSet(item1List, "Item 1");
        set1.setValueTextColor(Color.WHITE);
        // itemSelectionState must hold both the historical_item1 and historical_item2 keys. A
        // hidden series stays in the data, so grouping keeps both bar slots, but it is neither
        // drawn nor labelled.
        if (!itemSelectionState.get("historical_item1")) {
            set1.setDrawValues(false);
            set1.setVisible(false);
        } else {
            set1.setDrawValues(true);
            set1.setVisible(true);
        }
        set1.setValueTextSize(12f);
        set1.setColor(getResources().getColor(R.color.color_08ffaf));
        BarDataSet set2 = new BarDataSet(item2List, "Item 2");
        set2.setValueTextColor(Color.WHITE);
        if (!itemSelectionState.get("historical_item2")) {
            set2.setDrawValues(false);
            set2.setVisible(false);
        } else {
            set2.setDrawValues(true);
            set2.setVisible(true);
        }
        set2.setValueTextSize(12f);
        set2.setColor(getResources().getColor(R.color.color_2e95f1));
        // Adds one group slot past the last row, which widens the grouped x range by one unit.
        BarEntry barEntry1 = new BarEntry(count, 0);
        BarEntry barEntry2 = new BarEntry(count, 0);
        set1.addEntry(barEntry1);
        set2.addEntry(barEntry2);
        BarData data = new BarData(set1, set2);
        data.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                // Labels show the raw value by subtracting VALUE_OFFSET and truncating, so an
                // entry of 13.0 shows "12"; entries at x >= list size are padding and show
                // nothing.
                return entry.getX() >= list.size() ? "" : ((int) (value - VALUE_OFFSET)) + "";
            }
        });
        data.setBarWidth(0.45f);
        mBarChart.setData(data);
        // Bar width 0.45 with group space 0.08 and bar space 0.01 gives (0.45 + 0.01) × 2 + 0.08 =
        // 1.0, so each group fills exactly one x unit and lines up with the integer label
        // positions.
        mBarChart.groupBars(0f, 0.08f, 0.01f);

        // Setting the minimum and maximum to the same value fixes the window at visibleRangeMax x
        // units, so further groups are reached by scrolling.
        mBarChart.setVisibleXRangeMinimum(visibleRangeMax);
        mBarChart.setVisibleXRangeMaximum(visibleRangeMax);

        setXAxis(xValues);
        setYAxis(maxSum);
        mBarChart.notifyDataSetChanged();
        mBarChart.invalidate();
        mBarChart.setScrollX(0);
        // The animation runs once and the flag is cleared, so later redraws without a period click
        // appear immediately.
        if (shouldAnimate) {
            mBarChart.animateY(1000);
            shouldAnimate = false;
        }
    }

    /**
     * Forwards the total for a tapped bar to the marker view; nothing happens while xyMarkerView
     * is null.
     */
    @Override
    public void setBarClickedValue(long total) {
        if (xyMarkerView != null)
            xyMarkerView.setTotalCalls(total);
    }
}
