/*
 * Shows a fans trend chart for the user named in the launching intent, with a week (7 days) and a
 * month (30 days) range. onCreate reads the intent extras first, because initViews fills the name,
 * avatar and share button from them and requestTrends sends the username. Each tab tap stores its
 * range in days and starts a new request. The response callback turns the returned TrendBean list
 * into chart entries and bounds for trendsView, and keeps the list in trends, which the share
 * button later passes on.
 */
package net.torrilor.csdnplus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.torrilor.roundview.CircleImageView;
import com.github.mikephil.charting.data.Entry;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.TrendBean;
import net.torrilor.csdnplus.dataviews.TrendsView;

import unnamed.AccountUtils;
import unnamed.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import unnamed.ImageLoader;

@NBSInstrumented
public class FansTrendsActivity extends BaseActivity {
    @ViewInject(R.id.trends)
    private TrendsView trendsView;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.tv_week_chart)
    private TextView weekButton;

    @ViewInject(R.id.tv_month_chart)
    private TextView monthButton;

    @ViewInject(R.id.img_avatar)
    private CircleImageView avatarView;

    @ViewInject(R.id.img_more)
    private ImageView moreButton;

    @ViewInject(R.id.tv_name)
    private TextView nameView;

    @ViewInject(R.id.layout_back)
    private RelativeLayout backLayout;

    /**
     * Pattern used by formatTime: month and day without zero padding, so March 5 becomes 3月5日.
     */
    private String datePattern = "M月d日";

    /**
     * Range sent with each request, 7 for the week tab and 30 for the month tab; requestTrends
     * reads it when a request is built and again when its response arrives.
     */
    private int days = 7;

    private String username;
    private String nickname;
    private String avatar;
    private String desc;
    /**
     * Last accepted response list; null until a response is accepted, and it is what moreButton
     * hands to the share screen.
     */
    private ArrayList<TrendBean> trends;

    public NBSTraceUnit traceUnit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fans_trends;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);

        // Must run before initViews and requestTrends, which read the fields it sets.
        readIntentExtras();
        initViews();
        // The first request uses the default 7-day range.
        requestTrends();
        bindClickListeners();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 选中tab
     *
     * @param position tab位置
     */
    private void selectTab(int position) {
        // Only positions 0 and 1 change anything. The selected button gets a solid dark background
        // and white text; the other gets a background with alpha 00, which is fully transparent,
        // and dark text.
        if (position == 0) {
            weekButton.setBackgroundColor(Color.parseColor("#FF484B54"));
            weekButton.setTextColor(Color.parseColor("#FFFFFF"));

            monthButton.setBackgroundColor(Color.parseColor("#00484B54"));
            monthButton.setTextColor(Color.parseColor("#FF484B54"));
        } else if (position == 1) {
            monthButton.setBackgroundColor(Color.parseColor("#FF484B54"));
            monthButton.setTextColor(Color.parseColor("#FFFFFF"));

            weekButton.setBackgroundColor(Color.parseColor("#00484B54"));
            weekButton.setTextColor(Color.parseColor("#FF484B54"));
        }
    }

    /**
     * 获取参数
     */
    private void readIntentExtras() {
        // Each field is null if the launching intent did not set that extra.
        username = getIntent().getStringExtra("username");
        nickname = getIntent().getStringExtra("nickname");
        avatar = getIntent().getStringExtra("avatar");
        desc = getIntent().getStringExtra("desc");
    }

    /**
     * 监听器绑定
     */
    private void bindClickListeners() {
        weekButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectTab(0);

                // Set before requestTrends, because the request reads days when it is built. Only
                // a response for the currently selected range updates trends and the chart.
                days = 7;
                requestTrends();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        monthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                selectTab(1);

                // Same steps as the week tab, with a 30-day range.
                days = 30;
                requestTrends();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Forwards the same profile extras plus the current trends list, which is still
                // null if no response has been accepted yet.
                Intent intent = new Intent(FansTrendsActivity.this, ImageShareActivity.class);
                intent.putExtra("username", username);
                intent.putExtra("nickname", nickname);
                intent.putExtra("avatar", avatar);
                intent.putExtra("desc", desc);
                intent.putExtra("trends", trends);
                startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable e) {}
            }
        });
    }

    /**
     * 初始化页面数据
     */
    private void initViews() {
        titleView.setText("粉丝趋势图");
        nameView.setText(nickname);

        ImageLoader.getInstance().loadAvatar(this, avatarView, avatar);

        // The share button is shown only when someone is logged in, user info is loaded and the
        // viewed username is the logged-in user's own; every other case hides it.
        if (AccountUtils.isLogin() && AccountUtils.getUserInfo() != null) {
            //登录后看自己
            if (AccountUtils.isSelf(username)) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        } else {
            //没登录
            moreButton.setVisibility(View.GONE);
        }

    }

    /**
     * 请求粉丝趋势数据
     */
    private void requestTrends() {
        // Captured when the request is sent so the callback can compare it with days. For example,
        // tapping week and then month quickly leaves a 7-day request in flight; its response sees
        // days == 30 and is dropped.
        final int requestDays = days;
        ApiClient.getService().getFansTrends(username, requestDays).enqueue(new Callback<ResponseResult<ArrayList<TrendBean>>>() {
            @Override
            public void onResponse(Call<ResponseResult<ArrayList<TrendBean>>> call, Response<ResponseResult<ArrayList<TrendBean>>> response) {
                // Missing bodies, null data and empty lists are ignored, so the chart keeps
                // showing whatever it showed before.
                if (requestDays == days && response != null && response.body() != null && response.body().data != null && response.body().data.size() > 0) {
                    trends = response.body().data;

                    // max starts at 0, so the result is never below 0; min starts at the first
                    // item's y and can only go down. For example, y values 5, 3 and 8 give max 8
                    // and min 3.
                    float max = 0;
                    float min = trends.get(0).getY();

                    //处理趋势数据
                    ArrayList<Entry> values = new ArrayList<>();
                    for (int i = 0; i < trends.size(); i++) {
                        TrendBean trend = trends.get(i);
                        // Null items are skipped for both the bounds and the entries.
                        if (trend != null) {
                            if (trend.getY() > max) {
                                max = trend.getY();
                            }

                            if (trend.getY() < min) {
                                min = trend.getY();
                            }

                            // An item whose x text does not parse as a float is left out of the
                            // chart but still counts toward max and min.
                            try {
                                values.add(new Entry(Float.parseFloat(trend.getX()), trend.getY()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // If either end's x fails to parse, nothing is pushed to the chart, although
                    // trends already holds the new list.
                    try {
                        // The x range comes from the first and last items, so it spans the data
                        // only when items arrive in ascending x order.
                        float xMax = Float.parseFloat(trends.get(trends.size() - 1).getX());
                        float xMin = Float.parseFloat(trends.get(0).getX());

                        trendsView.setXMax(xMax);
                        trendsView.setXMin(xMin);
                        trendsView.setMax(max);
                        trendsView.setMin(min);
                        trendsView.setData(values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<ArrayList<TrendBean>>> call, Throwable t) {

            }
        });
    }

    /**
     * 格式化日期数据
     *
     * @param raw 粉丝趋势数据原始数据
     * @return 格式后的时间数据
     */
    public String formatTime(String raw) {
        try {
            // The parsed number is taken as milliseconds since the epoch and formatted in the
            // device's default time zone and locale.
            long timestamp = Long.parseLong(raw);

            SimpleDateFormat format = new SimpleDateFormat(datePattern);
            return format.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any parse failure, including a null raw, falls through to here and returns the input
        // unchanged; for example, "abc" comes back as "abc".
        return raw;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pure delegation; this screen handles no keys itself.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Each lifecycle override wraps its super call in the monitoring agent's begin and end
        // hooks, passing this class name.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
