// Stand-in for MPAndroidChart's BarDataSet: one series of bars with its colour and label settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private boolean drawValues = true;
    private boolean visible = true;
    private int heightOffset;
    private boolean dataInGb;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
        this.label = label;
    }

    public List<BarEntry> getValues() {
        return entries;
    }

    public void addEntry(BarEntry entry) {
        entries.add(entry);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Kept as the app's chart build took it (short name, no public name); the plain bars do not use it. */
    public void a(int heightOffset) {
        this.heightOffset = heightOffset;
    }

    /** Kept as the app's chart build took it (short name, no public name); the plain bars do not use it. */
    public void a(boolean dataInGb) {
        this.dataInGb = dataInGb;
    }
}
