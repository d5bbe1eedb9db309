// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): axis settings read by LineChart when it draws.
package com.github.mikephil.charting.components;

/**
 * Settings are plain fields, and setLabelCount keeps any count as given, unlike MPAndroidChart,
 * which clamps it to 2 through 25; the force flag is stored, but LineChart never reads it.
 */
public abstract class AxisBase extends ComponentBase {

    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public boolean drawLabels = true;
    public float textSizeDp = 10f;
    public float gridLineWidthDp = 1f;
    public float xOffsetDp = 5f;
    public float yOffsetDp = 5f;
    public int textColor = 0xFF000000;
    public int gridColor = 0xFFC0C0C0;
    public int labelCount = 6;
    public boolean forceLabels;
    public float axisMaximum = Float.NaN;
    public float axisMinimum = Float.NaN;

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void setTextSize(float size) {
        textSizeDp = size;
    }

    public void setGridLineWidth(float width) {
        gridLineWidthDp = width;
    }

    public void setXOffset(float offset) {
        xOffsetDp = offset;
    }

    public void setYOffset(float offset) {
        yOffsetDp = offset;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setLabelCount(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }
}
