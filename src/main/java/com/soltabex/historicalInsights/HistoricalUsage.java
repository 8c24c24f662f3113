/*
 * Holds one reporting period: its start and end in milliseconds, a display label, two item values
 * for the bars, and the marker counts shown when a bar is tapped. The presenter fills it in after
 * construction through the setters. Comparison uses only the larger of the two item values.
 */
package com.soltabex.historicalInsights;

public class HistoricalUsage implements Comparable<HistoricalUsage>{

    /**
     * Set only through setItemValue, which the presenter never calls, so this stays 0 unless other
     * code sets it.
     */
    long itemValue;
    long intervalStart;
    long intervalEnd;
    long item1MarkerValue;
    long item2MarkerValue;
    long overallMarkerValue;
    long item1Value;
    long item2Value;
    String time;

    public HistoricalUsage(long intervalStart, long intervalEnd){
        this.intervalStart = intervalStart;
        this.intervalEnd = intervalEnd;
    }

    public long getItemValue() {
        return itemValue;
    }

    public void setItemValue(long itemValue) {
        this.itemValue = itemValue;
    }

    public long getIntervalEnd() {
        return intervalEnd;
    }

    public long getIntervalStart() {
        return intervalStart;
    }

    public long getItem1MarkerValue() {
        return item1MarkerValue;
    }

    public void setItem1MarkerValue(long item1MarkerValue) {
        this.item1MarkerValue = item1MarkerValue;
    }

    public long getItem2MarkerValue() {
        return item2MarkerValue;
    }

    public void setItem2MarkerValue(long item2MarkerValue) {
        this.item2MarkerValue = item2MarkerValue;
    }

    public long getItem1Value() {
        return item1Value;
    }

    public void setItem1Value(long item1Value) {
        this.item1Value = item1Value;
    }

    public long getItem2Value() {
        return item2Value;
    }

    public void setItem2Value(long item2Value) {
        this.item2Value = item2Value;
    }

    public long getOverallMarkerValue() {
        return overallMarkerValue;
    }

    public String getTime() {
        return time;
    }

    public void setOverallMarkerValue(long overallMarkerValue) {
        this.overallMarkerValue = overallMarkerValue;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Orders by the larger of the two item values; for example (5, 9) against (8, 3) compares 9
     * with 8 and returns 1, and equal maxima return 0.
     */
    @Override
    public int compareTo(HistoricalUsage o) {
        return Math.max(item1Value, item2Value) > Math.max(o.item1Value,o.item2Value) ? 1 : Math.max(item1Value, item2Value) < Math.max(o.item1Value,o.item2Value) ? -1 : 0;
    }

    /**
     * Leaves out the interval bounds, the per-item values and the per-item markers.
     */
    @Override
    public String toString() {
        return "HistoricalUsage{" +
                "itemValue=" + itemValue +
                ", overallMarkerValue=" + overallMarkerValue +
                ", time=" + time +
                '}';
    }
}
