// Stand-in for MPAndroidChart (com.github.mikephil.charting.data.LineDataSet): the points of one line and how LineChart draws it.
// The short names are those of the shrunk build the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

import unnamed.ChartEntry;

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

    /** setDrawCircles */
    public void w2(boolean enabled) {
        drawCircles = enabled;
    }

    /** setColor */
    public void m2(int color) {
        this.color = color;
    }

    /** setLineWidth (dp) */
    public void s2(float width) {
        lineWidthDp = width;
    }

    /** setCircleColor */
    public void x1(int color) {
        circleColor = color;
    }

    /** setCircleRadius (dp) */
    public void f2(float radius) {
        circleRadiusDp = radius;
    }

    /** setDrawValues */
    public void v2(boolean enabled) {
        drawValues = enabled;
    }

    @Override
    public List<Entry> getEntries() {
        return entries;
    }
}
