// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): the points of one line and how LineChart draws it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

import unnamed.ChartEntry;

/**
 * axisDependency is stored, but LineChart scales every set to the left axis, unlike
 * MPAndroidChart, which scales a RIGHT set to the right axis.
 */
public class LineDataSet implements ChartEntry {

    public final List<Entry> entries;
    public final String label;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    public boolean drawCircles = true;
    public int color = 0xFF8CEAFF;
    public float lineWidthDp = 1f;
    public int circleColor = 0xFF8CEAFF;
    public float circleRadiusDp = 4f;
    public boolean drawValues = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidthDp = width;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadiusDp = radius;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }
}
