/*
 * Drives a home-screen widget that shows blog totals and a list to a logged-in user, or a login
 * prompt otherwise. refreshWidget rebuilds one instance's RemoteViews, points its click areas at
 * broadcasts back to this provider, binds the list to SeventThWidgetService and starts an
 * asynchronous fetch of the totals. The views are pushed once right away and again when the
 * request ends. onReceive lets the superclass handle the standard widget broadcasts and adds two
 * actions: a data-updated broadcast that refreshes every instance, and a click broadcast that logs
 * an event and, when MainActivity is not on ActivityStack, opens WidgetHandleActivity. onUpdate
 * refreshes all instances of this provider.
 */
package net.torrilor.csdnplus.widget.seven;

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
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.widget.WidgetHandleActivity;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ActivityStack;
import unnamed.CsdnUtils;
import unnamed.LogReportUtils;
import unnamed.UserSession;
import unnamed.WidgetItemStore;

/**
 * @Description: 七号创作中心小组件提供者类
 */
public class SeventThWidgetProvider extends AppWidgetProvider {

    public static final String LOG_TAG = "SeventThWidgetProvider";

    // 广播action常量（用于数据更新）
    public static final String ACTION_DATA_UPDATED = "WIDGET_DATA_UPDATED";

    // Widget广播action
    public static final String ACTION_CLICK = "WIDGET_CLICK_ACTION";

    /**
     * 刷新单个widget的所有状态（登录/未登录、数据等）
     */
    public final void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // Final copy of the id, used inside the fetch callbacks below.
        final int widgetId = appWidgetId;
        // A fresh RemoteViews is built on every call, so each visibility, click target and adapter
        // must be set again here. The same object is later filled by the fetch callback and pushed
        // a second time.
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_seven_th);

        // 检查用户登录状态
        if (!UserSession.isLogin()) {
            // 未登录状态
            views.setViewVisibility(R.id.tv_no_login, View.VISIBLE);
            // Logged out: only the prompt is visible, and the content area with its list and
            // totals is hidden.
            views.setViewVisibility(R.id.rl_content, View.GONE);

            // 设置点击事件，点击后跳转到WidgetHandleActivity
            Intent intent = new Intent();
            intent.setClass(context, WidgetHandleActivity.class);
            // Request code 0 with an identical intent means every logged-out instance shares one
            // PendingIntent. FLAG_IMMUTABLE satisfies the explicit-mutability requirement on
            // Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            views.setOnClickPendingIntent(R.id.tv_no_login, pendingIntent);

            // Pushing and returning here skips the click wiring, list adapter and network fetch,
            // none of which the prompt needs.
            appWidgetManager.updateAppWidget(appWidgetId, views);
            return;
        }

        // 已登录状态，显示正常内容
        views.setViewVisibility(R.id.tv_no_login, View.GONE);
        // Logged in: the reverse of the branch above, showing the content and hiding the prompt.
        views.setViewVisibility(R.id.rl_content, View.VISIBLE);

        // 设置根布局点击事件，使整个区域可以点击跳转
        try {
            Intent rootIntent = new Intent();
            // The "_TH" suffix gives the action string that onReceive's click branch matches.
            // setPackage keeps the broadcast inside this app.
            rootIntent.setAction(ACTION_CLICK + "_TH");
            rootIntent.setPackage(context.getPackageName());
            rootIntent.putExtra("url", "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__AF26CAA&path=pages/blog/index");
            rootIntent.putExtra("source", "root_layout");
            rootIntent.putExtra("widget_id", appWidgetId);

            // Extras do not count toward PendingIntent identity, so a distinct request code per
            // instance and per target keeps FLAG_UPDATE_CURRENT from overwriting another target's
            // extras. For example, widget id 7 gets 71 here and 72 for the overlay.
            PendingIntent rootPendingIntent = PendingIntent.getBroadcast(
                context, appWidgetId * 10 + 1, rootIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            views.setOnClickPendingIntent(R.id.rl_content, rootPendingIntent);
            
        } catch (Exception rootClickError) {
        }
        
        // 设置覆盖层的点击事件，让空白区域可以跳转
        try {
            Intent overlayIntent = new Intent();
            overlayIntent.setAction(ACTION_CLICK + "_TH");
            overlayIntent.setPackage(context.getPackageName());
            overlayIntent.putExtra("url", "csdnapp://app.torrilor.net/mpTinyApp?id=__UNI__AF26CAA&path=pages/blog/index");
            overlayIntent.putExtra("source", "list_overlay");
            overlayIntent.putExtra("widget_id", appWidgetId);

            // Request code appWidgetId * 10 + 2, which for widget id 7 is 72, is separate from the
            // root layout's 71.
            PendingIntent overlayPendingIntent = PendingIntent.getBroadcast(
                context, appWidgetId * 10 + 2, overlayIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
            // The overlay sits over the list and sends the same URL as the root layout. Only its
            // "source" extra tells the two apart.
            views.setOnClickPendingIntent(R.id.list_overlay, overlayPendingIntent);
            
        } catch (Exception overlayError) {
        }

        // 控制列表覆盖层的显示/隐藏
        if (WidgetItemStore.getItems().isEmpty()) {
            // 没有数据时隐藏覆盖层，让空状态布局显示
            views.setViewVisibility(R.id.list_overlay, View.GONE);
        } else {
            // 有数据时显示覆盖层，覆盖在列表上方
            views.setViewVisibility(R.id.list_overlay, View.VISIBLE);
        }

        // 重新设置列表适配器，确保数据同步
        Intent serviceIntent = new Intent(context, SeventThWidgetService.class);
        // The list's rows come from the factory that SeventThWidgetService returns. The
        // notifyAppWidgetViewDataChanged call at the end of this method makes that factory reload.
        views.setRemoteAdapter(R.id.ll_th_list, serviceIntent);

        // 获取数据
        ApiClient.getInstance().getBlogApi().enqueue(new ApiCallback<ResponseResult<BlogStatisticsBean>>() {
            // Runs when the request ends, after this method has already pushed the views without
            // totals. It fills in the three counters on the same RemoteViews and pushes again.
            @Override
            public void onResponse(ApiCall<ResponseResult<BlogStatisticsBean>> call, ApiResponse<ResponseResult<BlogStatisticsBean>> response) {
                // Totals are written only for an HTTP 200 with a body and non-null data. In every
                // other case the views are still pushed unchanged, so the counters keep their
                // layout defaults.
                if (response.body() != null && response.code() == 200 && response.body().data != null) {
                    BlogStatisticsBean blogStatisticsBean = response.body().data;
                    // formatCount turns each raw count into display text. An empty result is shown
                    // as "0" instead of a blank field.
                    String readNum = CsdnUtils.formatCount(blogStatisticsBean.allViewCount);
                    String fansNum = CsdnUtils.formatCount(blogStatisticsBean.allFansCount);
                    String commentNum = CsdnUtils.formatCount(blogStatisticsBean.allFavoriteCount);
                    
                    // 数据为空时显示0
                    views.setTextViewText(R.id.tv_th_total_read_num, readNum.isEmpty() ? "0" : readNum);
                    views.setTextViewText(R.id.tv_th_total_fans_num, fansNum.isEmpty() ? "0" : fansNum);
                    views.setTextViewText(R.id.tv_th_total_comment_num, commentNum.isEmpty() ? "0" : commentNum);
                    
                }
                // 更新视图
                appWidgetManager.updateAppWidget(widgetId, views);
            }

            // A network or parsing failure still pushes the views, so the click targets and list
            // set above reach the widget.
            @Override
            public void onFailure(ApiCall<ResponseResult<BlogStatisticsBean>> call, Throwable t) {
                // 即使失败也要更新视图
                appWidgetManager.updateAppWidget(widgetId, views);
            }
        });

        // 完成视图更新
        appWidgetManager.updateAppWidget(appWidgetId, views);
        
        // 刷新ListView显示
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.ll_th_list);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass dispatches the standard widget broadcasts, such as update, to onUpdate
        // and the other callbacks. The custom actions below are checked on every broadcast as
        // well.
        super.onReceive(context, intent);
        
        
        // 处理数据更新广播
        if (ACTION_DATA_UPDATED.equals(intent.getAction())) {
            // 获取所有七号创作中心Widget的ID
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            ComponentName thisWidget = new ComponentName(context, SeventThWidgetProvider.class);
            // Every placed instance of this provider, not only the one that sent anything.
            int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);

            // With no instances placed, both the list notification and the refresh are skipped.
            if (appWidgetIds.length > 0) {

                // 首先通知ListView数据变化，确保ListView重新绑定service
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.ll_th_list);

                // 然后更新所有Widget的视图
                for (int appWidgetId : appWidgetIds) {
                    // Each refresh also notifies its own list again and starts its own fetch, one
                    // request per instance.
                    refreshWidget(context, appWidgetManager, appWidgetId);
                }
            }
        }

        // 处理小组件点击广播
        if ((ACTION_CLICK + "_TH").equals(intent.getAction())) {
            Map<String, Object> params = new HashMap<>();
            params.put("type", "创作中心大");
            // The click is logged before any launch, so it is recorded even when no activity is
            // started.
            LogReportUtils.uploadEvent("n_home_widget_click", params);
            
            String url = intent.getStringExtra("url");
            String source = intent.getStringExtra("source");
            // -1 stands for a missing widget id and is passed along unchanged.
            int widgetId = intent.getIntExtra("widget_id", -1);

            // 检测是否为冷启动
            if (ActivityStack.getInstance().containsActivity(MainActivity.class)) {
            } else {
                // 冷启动方案：直接启动WidgetHandleActivity，让其处理跳转逻辑
                try {
                    // Reached only when MainActivity is not on ActivityStack. In that case this
                    // activity receives the URL and source and handles navigation itself.
                    Intent handleIntent = new Intent(context, WidgetHandleActivity.class);
                    handleIntent.setAction("action_widget_seven_th");
                    handleIntent.putExtra("url", url);
                    handleIntent.putExtra("source", source);
                    handleIntent.putExtra("widget_id", widgetId);
                    // Starting an activity from a broadcast receiver's context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    handleIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                    context.startActivity(handleIntent);

                } catch (Exception e) {
                }
            }
        }

        // 处理Widget点击事件
        if ("action_widget_seven_th".equals(intent.getAction())) {
            String url = intent.getStringExtra("url");
            String source = intent.getStringExtra("source");
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Builds the component for this provider from the package name and class name.
        ComponentName cn = new ComponentName(context.getPackageName(), SeventThWidgetProvider.class.getName());
        // 获取提供者对象
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        // 获取所有创建的小部件ID数组
        int[] allWidgetIds = widgetManager.getAppWidgetIds(cn);
        // The passed array only gates the loop. The loop refreshes every instance found for the
        // provider, not just the ids the system passed in.
        if (appWidgetIds.length > 0) {
            for (int appWidgetId : allWidgetIds) {
                // 刷新每个Widget（包含登录状态检查和数据更新）
                refreshWidget(context, appWidgetManager, appWidgetId);
            }
        }
    }
}
