/*
 * Medium creator-statistics widget: for a logged-in user it shows total reads, fans and score,
 * yesterday's read and fan change, and an earnings total; otherwise it shows a login prompt.
 * updateWidget fills one shared RemoteViews from the blog statistics and mall earnings requests
 * and pushes it once both have reported. Before that, it pushes directly with the login state and
 * two tap targets. Both taps, on the earnings area and on the root, broadcast the same action back
 * to onReceive. onReceive reports an analytics event and, when MainActivity is not on the activity
 * stack, forwards the tap's url and source to WidgetHandleActivity.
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
 * 创作中心数据概览（中）
 *
 */
public class CreationTwoWidgetProvider extends AppWidgetProvider {
    public static final String TAG = "CreationTwoWidgetProvider";
    /**
     * Shared with CreationOneWidgetProvider; receiving it rebuilds every instance of this
     * provider.
     */
    public static final String ACTION_DATA_UPDATED = "WIDGET_DATA_UPDATED";
    
    /**
     * 更新小部件
     */
    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int widgetId) {
        // All later changes go into this single RemoteViews, which both request callbacks also
        // modify before their push.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_creation_two);
        if (!UserSession.isLogin()) {
            // 用户未登录，显示未登录状态
            views.setViewVisibility(R.id.tv_no_login, View.VISIBLE);
            views.setViewVisibility(R.id.rl_content, View.GONE);
            // Logged-out taps open WidgetHandleActivity with a bare intent. Every instance builds
            // the same one, so request code 0 is shared.
            Intent sub = new Intent();
            sub.setClass(context, WidgetHandleActivity.class);
            views.setOnClickPendingIntent(R.id.tv_no_login,
                    PendingIntent.getActivity(context, 0, sub,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            appWidgetManager.updateAppWidget(widgetId, views);
            // Because of this early return, no request is sent and no broadcast tap is installed
            // while logged out.
            return;
        } else {
            views.setViewVisibility(R.id.tv_no_login, View.GONE);
            views.setViewVisibility(R.id.rl_content, View.VISIBLE);
        }

        // 请求计数器，两个请求都返回后才刷新Widget
        final int[] completedRequests = {0};

        // Each of the four callbacks adds one on success or on failure, and whichever brings the
        // count to 2 pushes. The array form lets the anonymous classes change a captured value.
        ApiClient.getBlogApi().getBlogStatistics().enqueue(new ApiCallback<ResponseResult<BlogStatisticsBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<BlogStatisticsBean>> call, ApiResponse<ResponseResult<BlogStatisticsBean>> response) {
                if (response.body() != null) {
                    // A body with a non-200 code or null data leaves the layout's values in place,
                    // but the response still counts.
                    if (response.code() == 200 && response.body().data != null) {
                        BlogStatisticsBean data = response.body().data;
                        String readCount = CsdnUtils.formatCount(data.allViewCount);
                        String fansCount = CsdnUtils.formatCount(data.allFansCount);
                        // allScoreCount is the third total. Like reads and fans, it falls back to
                        // 0 when formatting gives an empty string.
                        String cGoldCount = CsdnUtils.formatCount(data.allScoreCount);
                        views.setTextViewText(R.id.tv_read_num, readCount.isEmpty() ? "0" : readCount);
                        views.setTextViewText(R.id.tv_fans_num, fansCount.isEmpty() ? "0" : fansCount);
                        views.setTextViewText(R.id.tv_allScoreCount, cGoldCount.isEmpty() ? "0" : cGoldCount);

                        views.setTextViewText(R.id.tv_read_add, CsdnUtils.formatCount(data.yesterdayViewCount));
                        views.setViewVisibility(R.id.iv_read_add, View.VISIBLE);
                        // Example: yesterdayViewCount 5 shows the up arrow and the formatted 5,
                        // and -3 shows the down arrow. 0 hides the arrow, keeping its space, and
                        // blanks the text.
                        if (data.yesterdayViewCount > 0) {
                            views.setImageViewResource(R.id.iv_read_add, R.drawable.arrow_up_read);
                        } else if (data.yesterdayViewCount < 0) {
                            views.setImageViewResource(R.id.iv_read_add, R.drawable.arrow_down_green);
                        } else {
                            views.setTextViewText(R.id.tv_read_add, "");
                            views.setViewVisibility(R.id.iv_read_add, View.INVISIBLE);
                        }


                        views.setTextViewText(R.id.tv_fans_add, CsdnUtils.formatCount(data.yesterdayFansCount));
                        views.setViewVisibility(R.id.iv_fans_add, View.VISIBLE);
                        // The fan change uses the same sign rule.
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
                completedRequests[0]++;
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<BlogStatisticsBean>> call, Throwable throwable) {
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
                        // The total goes in unformatted, exactly as the response holds it.
                        views.setTextViewText(R.id.tv_earnings_add, data.total);
                    }
                }
                completedRequests[0]++;
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<MallEarningsBean>> call, Throwable throwable) {
                completedRequests[0]++;
                if (completedRequests[0] >= 2) {
                    appWidgetManager.updateAppWidget(widgetId, views);
                }
            }
        });

        // 设置点击事件 - 使用广播机制
        try {
            // 设置收益部分广播点击事件
            Intent incomeIntent = new Intent();
            // Both taps use this action, so the earnings and root PendingIntents are told apart
            // only by request code: for widget 7 they are 71 and 72. The source extra tells
            // onReceive which area was tapped.
            incomeIntent.setAction("WIDGET_CLICK_ACTION_TWO");
            incomeIntent.setPackage(context.getPackageName());
            incomeIntent.putExtra("url", "https://i.portal.example/#/wallet/atWithdrawal/cashout");
            incomeIntent.putExtra("source", "ll_income_cash");
            incomeIntent.putExtra("widget_id", widgetId);

            incomeIntent.setPackage(context.getPackageName());

            PendingIntent incomePendingIntent = PendingIntent.getBroadcast(
                    context,
                    widgetId * 10 + 1, // 确保每个widget有唯一的requestCode
                    incomeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            views.setOnClickPendingIntent(R.id.ll_income_cash, incomePendingIntent);
        } catch (Exception e) {
            // 点击事件设置失败时忽略
        }

        try {
            Intent rootIntent = new Intent();
            rootIntent.setAction("WIDGET_CLICK_ACTION_TWO");
            rootIntent.setPackage(context.getPackageName());
            rootIntent.putExtra("url", "portalapp://app.portal.example/mpTinyApp?id=__UNI__APP_ID&path=pages/blog/index");
            rootIntent.putExtra("source", "rl_one_root");
            rootIntent.putExtra("widget_id", widgetId);

            rootIntent.setPackage(context.getPackageName());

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

        // This push does not depend on the callbacks, so both tap targets work even when both
        // requests fail.
        appWidgetManager.updateAppWidget(widgetId, views);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Standard widget broadcasts reach onUpdate through super; the custom actions are then
        // matched by string.
        super.onReceive(context, intent);

        // 处理数据更新广播
        if (ACTION_DATA_UPDATED.equals(intent.getAction())) {
            // 更新所有小部件
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(
                    new ComponentName(context, CreationTwoWidgetProvider.class));
            // Skipped when no instance is placed. Otherwise list views under ll_th_list are
            // notified, then each instance is rebuilt.
            if (appWidgetIds.length > 0) {
                // 通知列表数据已更改
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.ll_th_list);
                
                for (int appWidgetId : appWidgetIds) {
                    updateWidget(context, appWidgetManager, appWidgetId);
                }
            }
        }
        
        // 处理广播点击事件
        if ("WIDGET_CLICK_ACTION_TWO".equals(intent.getAction())) {

            // Reported for every tap on either area, before deciding whether to launch anything.
            Map<String, Object> params = new HashMap<>();
            params.put("type", "创作中心中");
            LogReportUtils.uploadEvent("n_home_widget_click", params);

            String url = intent.getStringExtra("url");
            String source = intent.getStringExtra("source");
            // widget_id falls back to -1 when the extra is absent.
            int widgetId = intent.getIntExtra("widget_id", -1);

            // Launches only when MainActivity is not on the stack. Both areas launch with the same
            // action, and WidgetHandleActivity receives the tapped area's url and source. NEW_TASK
            // is needed because a receiver's context has no task.
            if (!ActivityStack.getInstance().hasActivity(MainActivity.class)) {
                try {
                    Intent launchIntent = new Intent(context, WidgetHandleActivity.class);
                    launchIntent.setAction("action_widget_income_cash");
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
                getAppWidgetIds(new ComponentName(context.getPackageName(), CreationTwoWidgetProvider.class.getName()));
                
        // The refresh runs only when ids were passed in, then covers every instance this provider
        // has, found by component.
        if (appWidgetIds.length > 0) {
            // 使用统一更新方法
            for(int j:widgetIds){
                updateWidget(context, appWidgetManager, j);
            }
        }
    }

}
