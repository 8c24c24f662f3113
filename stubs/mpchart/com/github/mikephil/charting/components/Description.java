// Stand-in for MPAndroidChart's Description: the text shown in a corner of the chart.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
