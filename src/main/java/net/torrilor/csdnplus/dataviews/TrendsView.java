/*
 * Shows a line chart with a rounded y range and three date labels under it. The caller sets y
 * bounds with setMax/setMin and x bounds with setXMax/setXMin, then passes entries to setData.
 * setData fills the date labels from the first, middle and last x values, takes the axis bounds
 * from getMinAxis and getMaxAxis, and hands a styled data set to the chart. getMaxAxis takes a
 * power-of-ten step from stepFor and widens it through fitAxisRange until the axis starting at
 * getMinAxis covers max. X values are read as epoch milliseconds and shown as month and day.
 */
package net.torrilor.csdnplus.dataviews;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.torrilor.csdnplus.R;

import unnamed.AxisFormatterBase;
import unnamed.ChartDataSource;
import unnamed.ChartEntry;
import unnamed.LineChartDataSource;
import unnamed.DisplayUtils;
import unnamed.XAxisConfig;

public class TrendsView extends LinearLayout {

    private float max;
    private float min;

    private float xMax;
    private float xMin;

    /**
     * Multiplied together in order these give 1, 1.5, 2, 3, 4, 6, 8 and 10 times the starting
     * step, the span sizes fitAxisRange tries.
     */
    private float[] axisSteps = new float[]{1f, 1.5f, 4f / 3, 3f / 2, 4f / 3, 3f / 2, 4f / 3, 5f / 4};

    private LineChart chart;
    private TextView leftTimeText;
    private TextView middleTimeText;
    private TextView rightTimeText;

    private Context context;

    public TrendsView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public TrendsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TrendsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Pattern for month and day, used by formatMillis with the default locale and time zone.
     */
    private String dateFormat = "M月d日";

    private float fitAxisRange(float subFloat) {
        float sub = max - min;
        float scale = subFloat;
        // Returns the first span that both holds max minus min and reaches past max from
        // getMinAxis. For min 23 and max 87 the start is 10 and the axis starts at 20; 10 to 60
        // fail, and 80 gives 20 + 80 = 100 > 87. If no span fits, 10 times the step is returned.
        for (int i = 0; i < axisSteps.length; i++) {
            scale *= axisSteps[i];
            if (sub <= scale) {
                // 已经够了
                if (getMinAxis() + scale > max) {
                    // 最大值也满足了
                    return scale;
                }
            }
        }
        return scale;
    }

    private void initViews() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_trend, this);
        chart = rootView.findViewById(R.id.lc_chart);
        leftTimeText = rootView.findViewById(R.id.tv_time_1);
        middleTimeText = rootView.findViewById(R.id.tv_time_2);
        rightTimeText = rootView.findViewById(R.id.tv_time_3);
        initChart();
    }

    private void initChart() {
        chart.getDescription().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setHighlightPerDragEnabled(false);
        chart.setPinchZoom(true);
        chart.getLegend().setEnabled(false);
        // The chart's own x axis is hidden; dates are shown by the three text views instead.
        chart.getXAxis().setEnabled(false);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawGridLines(true);
        yAxis.setDrawLabels(true);
        yAxis.setTextSize(11f);
        yAxis.setGridLineWidth(0.5f); // 线宽
        yAxis.setXOffset(-16f);
        yAxis.setYOffset(-10f);
        yAxis.setTextColor(Color.parseColor("#FF888E99")); // 字体颜色
        yAxis.setGridColor(Color.parseColor("#E8E8ED")); // 设置网格颜色
        yAxis.setLabelCount(6, true); // 设置Y刻度值，6个
        yAxis.setDrawZeroLine(false);
        // 关闭右侧Y轴
        YAxis rightYAxis = chart.getAxisRight();
        rightYAxis.setEnabled(false);
        rightYAxis.setDrawZeroLine(false);
    }

    public class AxisLabelFormatter extends AxisFormatterBase {

        @Override
        public String h(float value) {
            // Reads the axis value as milliseconds and formats it as a date.
            return formatMillis(String.valueOf((long) value));
        }
    }

    private void setTimeLabels(ArrayList<Entry> trends) {
        if (trends.get(0) != null) {
            leftTimeText.setText(formatTime(trends.get(0).getX()));
        }
        if (trends.get(trends.size() - 1) != null) {
            rightTimeText.setText(formatTime(trends.get(trends.size() - 1).getX()));
        }
        int middleIndex = 0;
        // Only one entry gives 0. Otherwise, when size divides evenly by size/2 the index is
        // size/2, else size/2 + 1: size 4 gives 2, size 5 gives 3, size 7 gives 4.
        if (trends.size() / 2 == 0) {
            middleIndex = 0;
        } else if (trends.size() % (trends.size() / 2) == 0) {
            middleIndex = trends.size() / 2;
        } else {
            middleIndex = trends.size() / 2 + 1;
        }
        middleTimeText.setText(formatTime(trends.get(middleIndex).getX()));
    }

    public int measureTextWidth(float size, String text) {
        Paint paint = new Paint();
        paint.setTextSize(size);
        // 使用默认字体的常规样式
        paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
        // 这里是测量出paint字体的宽度
        int iRet = (int) paint.measureText(text, 0, text.length());
        return iRet;
    }

    public String formatTime(float originalTime) {
        return formatMillis("" + (long) originalTime);
    }

    private int stepFor(float sub) {
        // Picks the step by size of range: under 100 gives 10, under 1,000 gives 100, and so on up
        // to 10,000; ranges of 100,000 or more jump to 1,000,000.
        if (sub >= 0 && sub < 100) {
            return 10;
        } else if (sub < 1_000) {
            return 100;
        } else if (sub < 10_000) {
            return 1_000;
        } else if (sub < 100_000) {
            return 10_000;
        } else {
            return 1_000_000;
        }
    }

    public float getMaxAxis() {
        float step = stepFor(max - min);
        step = fitAxisRange(step);
        float fullRange = getMinAxis() + step;
        return fullRange;
    }

    public float getMinAxis() {
        float step = stepFor(max - min);
        // A min already on a step boundary gets half a step (integer division, 5 for step 10) of
        // space below it, if that stays above 0: min 30 and max 90 give 25. Otherwise min is cut
        // back to the step, so 23 gives 20.
        if (min % step == 0 && min - (min % step) - stepFor(max - min) / 2 > 0) {
            return min - (min % step) - stepFor(max - min) / 2;
        }
        return min - (min % step);
    }


    public String formatMillis(String originalTime) {
        String formPre = originalTime;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
            Long times = Long.parseLong(originalTime);
            String dat = formatter.format(new Date(times));
            return dat;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formPre;
    }

    public void setData(ArrayList<Entry> trends) {
        // An empty list changes nothing; the max, min, xMax and xMin fields must be set before
        // this call because the axes are computed from them.
        if (trends.size() <= 0) {
            return;
        }
        setTimeLabels(trends);
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setAxisMaximum(getMaxAxis());
        // Shifts the labels left by the width of the max label text, measured at 11 dp converted
        // to pixels and then back to dp.
        yAxis.setXOffset(-DisplayUtils.px2dp(context, measureTextWidth(DisplayUtils.dp2px(context, 11f), "" + getMaxAxis())));
        yAxis.setAxisMinimum(getMinAxis());
        XAxisConfig xAxis = chart.getXAxis();
        xAxis.setAxisMaximum(xMax);
        xAxis.setAxisMinimum(xMin);
        LineDataSet dataSet = new LineDataSet(trends, "");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setDrawCircles(true);
        dataSet.setColor(Color.parseColor("#FFFC5531")); // 颜色
        dataSet.setLineWidth(1.5f); //粗细
        dataSet.setCircleColor(Color.parseColor("#FFFC5531")); //外圈颜色
        dataSet.setCircleRadius(3f); //圆点半径
        dataSet.setDrawValues(false); // 是否在点上绘制Value
        ChartDataSource<ChartEntry> dataSources = new LineChartDataSource(dataSet);
        dataSources.O(0);
        chart.setData(dataSources);
        chart.invalidate();
    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setXMax(float max) {
        this.xMax = max;
    }

    public void setXMin(float min) {
        this.xMin = min;
    }
}
