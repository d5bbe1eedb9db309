// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.LineChart): draws the data's lines over the left axis' grid
// and labels, scaled to the axes' minimum and maximum (or the data's range where none is set). No touch, zoom or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

import unnamed.ChartDataSource;
import unnamed.ChartEntry;
import unnamed.XAxisConfig;

/**
 * Draws only the left axis' grid and labels, and each set's line, circles and values scaled to
 * that axis, so the right axis, the x-axis labels, the legend and the description are never drawn
 * here, unlike MPAndroidChart, which draws each one that is enabled.
 */
public class LineChart extends View {

    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxisConfig xAxis = new XAxisConfig();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ChartDataSource<? extends ChartEntry> data;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxisConfig getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * These setters are empty, so this view never reacts to touch, drag, scale, highlight or pinch
     * zoom and never fills a grid background, unlike MPAndroidChart, where each setter takes
     * effect.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setData(ChartDataSource<? extends ChartEntry> data) {
        this.data = data;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data set, this stub draws nothing, unlike MPAndroidChart, which draws its
        // no-data text.
        if (data == null) {
            return;
        }
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (ChartEntry set : data.dataSets) {
            for (Entry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        if (!Float.isNaN(xAxis.axisMinimum)) xMin = xAxis.axisMinimum;
        if (!Float.isNaN(xAxis.axisMaximum)) xMax = xAxis.axisMaximum;
        if (!Float.isNaN(axisLeft.axisMinimum)) yMin = axisLeft.axisMinimum;
        if (!Float.isNaN(axisLeft.axisMaximum)) yMax = axisLeft.axisMaximum;
        float left = getPaddingLeft(), top = getPaddingTop();
        float right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        float textSize = dp(axisLeft.textSizeDp);
        top += textSize / 2;
        bottom -= textSize / 2;
        if (axisLeft.isEnabled() && axisLeft.drawLabels) {
            paint.setTextSize(textSize);
            left += paint.measureText(format(yMax)) + Math.max(0, dp(axisLeft.xOffsetDp));
        }
        drawAxis(canvas, axisLeft, yMin, yMax, left, top, right, bottom);
        float xRange = xMax == xMin ? 1 : xMax - xMin;
        float yRange = yMax == yMin ? 1 : yMax - yMin;
        for (ChartEntry set : data.dataSets) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            List<Entry> entries = line.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float px = left + (entries.get(i).getX() - xMin) / xRange * (right - left);
                float py = bottom - (entries.get(i).getY() - yMin) / yRange * (bottom - top);
                if (i == 0) path.moveTo(px, py); else path.lineTo(px, py);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.color);
            paint.setStrokeWidth(dp(line.lineWidthDp));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            for (Entry e : entries) {
                float px = left + (e.getX() - xMin) / xRange * (right - left);
                float py = bottom - (e.getY() - yMin) / yRange * (bottom - top);
                if (line.drawCircles) {
                    paint.setColor(line.circleColor);
                    canvas.drawCircle(px, py, dp(line.circleRadiusDp), paint);
                }
                if (line.drawValues) {
                    paint.setColor(data.valueTextColor);
                    canvas.drawText(format(e.getY()), px, py - dp(line.circleRadiusDp) - 2, paint);
                }
            }
        }
    }

    /** Grid lines and labels at labelCount even steps from min to max. */
    private void drawAxis(Canvas canvas, AxisBase axis, float min, float max, float left, float top, float right, float bottom) {
        if (!axis.isEnabled() || axis.labelCount < 2) {
            return;
        }
        paint.setTextSize(dp(axis.textSizeDp));
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < axis.labelCount; i++) {
            float value = min + (max - min) * i / (axis.labelCount - 1);
            float y = bottom - (bottom - top) * i / (axis.labelCount - 1);
            if (axis.drawGridLines) {
                paint.setColor(axis.gridColor);
                paint.setStrokeWidth(dp(axis.gridLineWidthDp));
                canvas.drawLine(left, y, right, y, paint);
            }
            if (axis.drawLabels) {
                paint.setColor(axis.textColor);
                canvas.drawText(format(value), left - Math.max(0, dp(axis.xOffsetDp)) / 2, y + paint.getTextSize() / 3, paint);
            }
        }
        if (axis.drawAxisLine) {
            paint.setColor(axis.gridColor);
            canvas.drawLine(left, top, left, bottom, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
    }

    private static String format(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.1f", value);
    }
}
