// Stand-in for MPAndroidChart's BarChart: a plain View that keeps its data and axes and draws each bar as a filled rectangle.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    private float visibleXRangeMinimum = 0f;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private OnChartValueSelectedListener selectionListener;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data != null) {
            data.groupBars(fromX, groupSpace, barSpace);
        }
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    // The plain chart has no touch handling, shadows, grid, borders, value texts or animation:
    // these settings are taken and change nothing.
    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void enableScroll() {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void animateY(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            return;
        }
        int sets = data.getDataSets().size();
        // The older form (x labels) groups the sets' bars at each x index itself; the newer form
        // draws each bar centred on its entry's x.
        boolean indexed = data.getXLabels() != null;
        float barWidth = indexed ? 1f / (sets + data.getGroupSpace() / 100f) : data.getBarWidth();
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = 0f, yMax = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getValues()) {
                xMin = Math.min(xMin, e.getX() - (indexed ? 0.5f : barWidth / 2f));
                xMax = Math.max(xMax, e.getX() + (indexed ? 0.5f : barWidth / 2f));
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        if (xAxis.isAxisMinCustom()) {
            xMin = xAxis.getAxisMinimum();
        }
        float range = Math.min(Math.max(xMax - xMin, visibleXRangeMinimum), visibleXRangeMaximum);
        xMax = xMin + range;
        if (axisLeft.isAxisMinCustom()) {
            yMin = axisLeft.getAxisMinimum();
        } else if (!axisLeft.isStartAtZero()) {
            yMin = Float.MAX_VALUE;
            for (BarDataSet set : data.getDataSets()) {
                for (BarEntry e : set.getValues()) {
                    yMin = Math.min(yMin, e.getY());
                }
            }
        }
        if (axisLeft.isAxisMaxCustom()) {
            yMax = axisLeft.getAxisMaximum();
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float base = Math.max(yMin, Math.min(yMax, 0f));
        for (int j = 0; j < sets; j++) {
            BarDataSet set = data.getDataSets().get(j);
            if (!set.isVisible()) {
                continue;
            }
            barPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float left = indexed
                        ? e.getX() - 0.5f + (data.getGroupSpace() / 100f) * barWidth / 2f + j * barWidth
                        : e.getX() - barWidth / 2f;
                float y = Math.max(yMin, Math.min(yMax, e.getY()));
                canvas.drawRect(
                        getPaddingLeft() + (left - xMin) / range * w,
                        getPaddingTop() + (yMax - Math.max(y, base)) / (yMax - yMin) * h,
                        getPaddingLeft() + (left + barWidth - xMin) / range * w,
                        getPaddingTop() + (yMax - Math.min(y, base)) / (yMax - yMin) * h,
                        barPaint);
            }
        }
    }
}
