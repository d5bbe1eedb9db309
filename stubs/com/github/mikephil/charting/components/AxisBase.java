// Stand-in for MPAndroidChart (com.github.mikephil.charting.components.AxisBase): axis settings read by LineChart when it draws.
// The short names are those of the shrunk build the app calls; each says which setting it is.
package com.github.mikephil.charting.components;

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

    /** setDrawAxisLine */
    public void g0(boolean enabled) {
        drawAxisLine = enabled;
    }

    /** setDrawGridLines */
    public void h0(boolean enabled) {
        drawGridLines = enabled;
    }

    /** setDrawLabels */
    public void j0(boolean enabled) {
        drawLabels = enabled;
    }

    /** setTextSize (dp) */
    public void i(float size) {
        textSizeDp = size;
    }

    /** setGridLineWidth (dp) */
    public void p0(float width) {
        gridLineWidthDp = width;
    }

    /** setXOffset (dp) */
    public void k(float offset) {
        xOffsetDp = offset;
    }

    /** setYOffset (dp) */
    public void l(float offset) {
        yOffsetDp = offset;
    }

    /** setTextColor */
    public void h(int color) {
        textColor = color;
    }

    /** setGridColor */
    public void Y(int color) {
        gridColor = color;
    }

    /** setLabelCount(count, force) */
    public void r0(int count, boolean force) {
        labelCount = count;
        forceLabels = force;
    }

    /** setAxisMaximum */
    public void c0(float max) {
        axisMaximum = max;
    }

    /** setAxisMinimum */
    public void e0(float min) {
        axisMinimum = min;
    }
}
