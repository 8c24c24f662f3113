// Stand-in for MPAndroidChart's Highlight: which bar (x value and data set) a touch selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;
    private final int dataSetIndex;

    public Highlight(float x, int dataSetIndex) {
        this.x = x;
        this.dataSetIndex = dataSetIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", dataSetIndex: " + dataSetIndex;
    }
}
