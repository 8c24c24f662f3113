package com.soltabex.customViews.piechart;

/**
 * One slice of a FitChart: its value, on the chart's scale, and its colour.
 */
public class FitChartValue {
    private final float value;
    private final int color;

    public FitChartValue(float value, int color) {
        this.value = value;
        this.color = color;
    }

    float getValue() {
        return value;
    }

    int getColor() {
        return color;
    }
}
