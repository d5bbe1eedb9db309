/*
 * Small creator-statistics widget: for a logged-in user it shows total reads and fans with
 * yesterday's change plus an earnings total; otherwise it shows a login prompt. updateWidget fills
 * one shared RemoteViews from two requests, blog statistics and mall earnings. It pushes that view
 * when both requests have reported, and also pushes it directly with the login state and a root
 * tap target. Taps come back as a broadcast to onReceive, which reports an analytics event and
 * opens WidgetHandleActivity if MainActivity is not on the activity stack. onUpdate and the
 * WIDGET_DATA_UPDATED broadcast both refresh every instance.
 */
package net.torrilor.csdnplus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.bean.BlogStatisticsBean;
import net.torrilor.csdnplus.bean.MallEarningsBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ActivityStack;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CsdnUtils;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.UserSession;

/**
 * 创作中心数据概览（小）
 */
public class CreationOneWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "CreationOneWidgetProvider";
    /**
     * Custom broadcast action that rebuilds all instances; CreationTwoWidgetProvider declares the
     * same string.
     */
    public static final String ACTION_DATA_UPDATED = "WIDGET_DATA_UPDATED";

    /**
     * 更新小部件
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_creation_one);

        // 检查用户登录状态
        if (!UserSession.isLogin()) {
            // 用户未登录，显示未登录状态
            views.setViewVisibility(R.id.tv_no_login, View.VISIBLE);
            views.setViewVisibility(R.id.rl_content, View.GONE);
            // The login tap opens WidgetHandleActivity with no action or extras. Every instance
            // builds this same intent, so sharing request code 0 is harmless.
            Intent sub = new Intent();
            sub.setClass(context, WidgetHandleActivity.class);
            views.setOnClickPendingIntent(R.id.tv_no_login,
                    PendingIntent.getActivity(context, 0, sub,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(widgetId, views);
            // Returning here skips both requests and the broadcast tap, so a logged-out widget
            // shows only the prompt.
            return;
        } else {
            // 用户已登录，显示正常内容
            views.setViewVisibility(R.id.tv_no_login, View.GONE);
            views.setViewVisibility(R.id.rl_content, View.VISIBLE);
        }

        // 请求计数器，用于追踪两个API是否都已返回
        final int[] completedRequests = {0};
        // The count sits in a one-element array because anonymous callbacks can only capture
        // effectively final locals. Each of the four callbacks adds one whether it succeeds or
        // fails, and the second to finish pushes. Example: statistics succeeds (count 1), then
        // earnings fails (count 2); the push carries the new statistics, with the earnings text
        // left as the layout had it.
        ApiClient.getBlogApi().getBlogStatistics().enqueue(new ApiCallback<ResponseResult<BlogStatisticsBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<BlogStatisticsBean>> call, ApiResponse<ResponseResult<BlogStatisticsBean>> response) {
                if (response.body() != null) {
                    // Only a 200 code with non-null data changes the views; any other response
                    // still counts toward completion.
                    if (response.code() == 200 && response.body().data != null) {
                        BlogStatisticsBean data = response.body().data;
                        String readCount = CsdnUtils.formatCount(data.allViewCount);
                        String fansCount = CsdnUtils.formatCount(data.allFansCount);

                        // An empty formatted total is shown as 0.
                        views.setTextViewText(R.id.tv_read_num, readCount.isEmpty() ? "0" : readCount);
                        views.setTextViewText(R.id.tv_fans_num, fansCount.isEmpty() ? "0" : fansCount);

                        views.setViewVisibility(R.id.iv_read_add, View.VISIBLE);
                        views.setTextViewText(R.id.tv_read_add, CsdnUtils.formatCount(data.yesterdayViewCount));
                        // The sign of yesterday's change picks the arrow: 5 shows the up arrow, -3
                        // the down arrow. Zero hides the arrow (INVISIBLE keeps its space) and
                        // clears the text, so the slot is blank rather than showing 0.
                        if (data.yesterdayViewCount > 0) {
                            views.setImageViewResource(R.id.iv_read_add, R.drawable.arrow_up_read);
                        } else if (data.yesterdayViewCount < 0) {
                            views.setImageViewResource(R.id.iv_read_add, R.drawable.arrow_down_green);
                        } else {
                            views.setViewVisibility(R.id.iv_read_add, View.INVISIBLE);
                            views.setTextViewText(R.id.tv_read_add, "");
                        }
                        views.setTextViewText(R.id.tv_fans_add, CsdnUtils.formatCount(data.yesterdayFansCount));

                        // The fan change follows the same sign rule as the read change.
                        views.setViewVisibility(R.id.iv_fans_add, View.VISIBLE);
                        if (data.yesterdayFansCount > 0) {
                            views.setImageViewResource(R.id.iv_fans_add, R.drawable.arrow_up_read);
                        } else if (data.yesterdayFansCount < 0) {
                            views.setImageViewResource(R.id.iv_fans_add, R.drawable.arrow_down_green);
                        } else {
                            views.setTextViewText(R.id.tv_fans_add, "");
                            views.setViewVisibility(R.id.iv_fans_add, View.INVISIBLE);
                        }

                        Logger5.log("requestBlogStatistics", "请求完成");
                    }
                }
                // 不论成功还是失败，都视为该请求已完成
                completedRequests[0]++;
                // 只有两个都弄完了，才刷新Widget
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<BlogStatisticsBean>> call, Throwable throwable) {
                // 失败也要计入完成数
                completedRequests[0]++;
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }
        });

        ApiClient.getMallApi().getMallEarnings().enqueue(new ApiCallback<ResponseResult<MallEarningsBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<MallEarningsBean>> call, ApiResponse<ResponseResult<MallEarningsBean>> response) {
                if (response.body() != null) {
                    if (response.code() == 200 && response.body().data != null) {
                        MallEarningsBean data = response.body().data;
                        // The earnings total is shown exactly as returned, with no formatCount.
                        views.setTextViewText(R.id.tv_earnings_add, data.total);
                    }
                }
                // 不论成功还是失败，都视为该请求已完成
                completedRequests[0]++;
                // 只有两个都弄完了，才刷新Widget
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<MallEarningsBean>> call, Throwable throwable) {
                // 失败也要计入完成数
                completedRequests[0]++;
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }
        });

        // 设置点击事件
        try {
            Intent rootIntent = new Intent();
            // The tap is sent as a broadcast limited to this package and handled in onReceive. It
            // carries the target url, the tapped view name and the widget id.
            rootIntent.setAction("WIDGET_CLICK_ACTION_ONE");
            rootIntent.setPackage(context.getPackageName());
            rootIntent.putExtra("url", "portalapp://app.portal.example/mpTinyApp?id=__UNI__APP_ID&path=pages/blog/index");
            rootIntent.putExtra("source", "rl_one_root");
            rootIntent.putExtra("widget_id", widgetId);

            rootIntent.setPackage(context.getPackageName());

            // Intents differing only in extras would share one PendingIntent, and
            // FLAG_UPDATE_CURRENT would overwrite the widget_id. The per-instance code prevents
            // this: widget 7 gets request code 72.
            PendingIntent rootPendingIntent = PendingIntent.getBroadcast(
                    context,
                    widgetId * 10 + 2, // 确保每个widget有唯一的requestCode
                    rootIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            views.setOnClickPendingIntent(R.id.rl_one_root, rootPendingIntent);

        } catch (Exception e) {
            // 点击事件设置失败时忽略
        }

        // This push does not depend on the callbacks, so the login state and root tap work even if
        // both requests fail. The callbacks' push adds the data once both report.
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive dispatches the standard widget broadcasts, such as the one that calls
        // onUpdate; the custom actions are matched afterwards.
        super.onReceive(context, intent);

        // 处理数据更新广播
        if (ACTION_DATA_UPDATED.equals(intent.getAction())) {
            // 更新所有小部件
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, CreationOneWidgetProvider.class));
            // With no instances placed, nothing is notified or rebuilt. Otherwise collection views
            // under ll_th_list are told to reload, and each instance is rebuilt.
            if (appWidgetIds.length > 0) {
                // 通知列表数据已更改
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.ll_th_list);
                
                for (int appWidgetId : appWidgetIds) {
                    updateWidget(context, appWidgetManager, appWidgetId);
                }
            }
        }
        
        // 处理广播点击事件
        if ("WIDGET_CLICK_ACTION_ONE".equals(intent.getAction())) {

            // Every tap is reported as a click event before any navigation.
            Map<String, Object> params = new HashMap<>();
            params.put("type", "创作中心小");
            LogReportUtils.uploadEvent("n_home_widget_click", params);

            String url = intent.getStringExtra("url");
            String source = intent.getStringExtra("source");
            // -1 is the fallback when the extra is missing.
            int widgetId = intent.getIntExtra("widget_id", -1);

            // WidgetHandleActivity is started only when MainActivity is absent from the stack;
            // when it is present, the tap only reports the event. NEW_TASK is required to start an
            // activity from a receiver's context.
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                try {
                    Intent launchIntent = new Intent(context, WidgetHandleActivity.class);
                    launchIntent.setAction("action_widget_seven_th");
                    launchIntent.putExtra("url", url);
                    launchIntent.putExtra("source", source);
                    launchIntent.putExtra("widget_id", widgetId);
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launchIntent);
                } catch (Exception e) {
                    // 启动失败时忽略
                }
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        int[] widgetIds = AppWidgetManager.getInstance(context).
                getAppWidgetIds(new ComponentName(context.getPackageName(), CreationOneWidgetProvider.class.getName()));

        // The passed ids only decide whether to refresh; every instance of this provider, found by
        // component, is rebuilt.
        if (appWidgetIds.length > 0) {
            for (int j : widgetIds) {
                updateWidget(context, appWidgetManager, j);
            }
        }
    }
}
