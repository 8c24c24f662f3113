// Stand-in for MPAndroidChart's BarData: the bar series a chart shows, with the bar width and grouping.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;
    private final List<String> xLabels;
    private float barWidth = 0.85f;
    private float groupSpace = 80f;
    private IValueFormatter valueFormatter;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
        this.xLabels = null;
    }

    /**
     * The older form: one label per x index, and each entry made as (value, x index). The entries
     * are turned round here, so that every entry holds its x index as x and its value as y.
     */
    public BarData(List<String> xLabels, List<BarDataSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        this.xLabels = xLabels;
        for (BarDataSet set : this.dataSets) {
            for (BarEntry entry : set.getValues()) {
                float value = entry.getX();
                entry.setX(entry.getY());
                entry.setY(value);
            }
        }
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** The older form's x labels, or null. */
    public List<String> getXLabels() {
        return xLabels;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Older form: the gap between groups, in percent of one bar's width. */
    public void setGroupSpace(float percent) {
        groupSpace = percent;
    }

    public float getGroupSpace() {
        return groupSpace;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /**
     * Places the i-th bar of every set side by side in group i: a group starts at fromX + i times
     * the group width, and is groupSpace plus one bar width and barSpace per set wide.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = groupSpace + dataSets.size() * (barWidth + barSpace);
        for (int j = 0; j < dataSets.size(); j++) {
            List<BarEntry> entries = dataSets.get(j).getValues();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).setX(fromX + i * groupWidth + groupSpace / 2f
                        + j * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }
}
