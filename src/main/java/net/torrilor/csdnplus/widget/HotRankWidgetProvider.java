/*
 * Fills a home-screen widget with up to three hot-rank entries that are fetched asynchronously
 * from the rank service. onUpdate asks the manager for every widget id of this provider and calls
 * updateRankWidget for each one. updateRankWidget builds a fresh RemoteViews, requests the list
 * through loadHotRank, and in the callback writes titles, heat counts and click intents into three
 * fixed slots before pushing the views. The three id arrays are parallel: index i names the row,
 * title and heat views of slot i, so they must keep the same length and order. A failed or
 * unusable response reaches the callback as null, and the freshly inflated layout is then pushed
 * without rank data.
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

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HotRankBean;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.Logger5;
import unnamed.StringUtils2;

public class HotRankWidgetProvider extends AppWidgetProvider {

    /**
     * Row containers of the three slots; each one receives the click PendingIntent of its entry.
     */
    public int[] rankLayoutIds = {
            R.id.ll_hot_rank_1,
            R.id.ll_hot_rank_2,
            R.id.ll_hot_rank_3
    };
    public int[] titleViewIds = {
            R.id.tv_hot_rank_title_1,
            R.id.tv_hot_rank_title_2,
            R.id.tv_hot_rank_title_3
    };
    public int[] heatViewIds = {
            R.id.tv_hot_rank_heat_1,
            R.id.tv_hot_rank_heat_2,
            R.id.tv_hot_rank_heat_3
    };

    /**
     * Passes the list to the callback only when the response has a body, HTTP code 200 and
     * non-null data. Any other response, or a transport failure, passes null, so callers treat
     * null as nothing to show. A null callback simply drops the result.
     */
    public final void loadHotRank(HotRankCallback callback) {
        ApiCall<ResponseResult<List<HotRankBean>>> call = ApiClient.getRankService().getHotRankList("", 0, 3);

        call.enqueue(new ApiCallback<ResponseResult<List<HotRankBean>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<HotRankBean>>> call, ApiResponse<ResponseResult<List<HotRankBean>>> response) {
                if (response.body() != null && response.code() == 200 && response.body().data != null) {
                    List<HotRankBean> beans = response.body().data;

                    if (callback != null) {
                        callback.onHotRankLoaded(beans);
                    }
                } else {
                    if (callback != null) {
                        callback.onHotRankLoaded(null);
                    }

                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<HotRankBean>>> call, Throwable throwable) {
                if (callback != null) {
                    callback.onHotRankLoaded(null);
                }
            }
        });

    }

    public final void updateRankWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_hot_rank);
        Logger5.info("HotRankWidgetProvider", "请求数据");
        loadHotRank(new HotRankCallback() {
            @Override
            public void onHotRankLoaded(List<HotRankBean> list) {
                Logger5.info("HotRankWidgetProvider", "请求完成");
                if (list != null && list.size() > 0) {
                    // Only three slots exist, so the count is capped. Five items fill slots 0 to
                    // 2; two items fill slots 0 and 1, and slot 2 keeps the layout's defaults.
                    int total = Math.min(list.size(), 3);

                    for (int i = 0; i < total; i++) {
                        HotRankBean item = list.get(i);

                        // A null entry leaves its slot with the default text and no click handler,
                        // while the following slots are still filled.
                        if (item == null) {
                            continue;
                        }

                        views.setTextViewText(titleViewIds[i], item.getTitle());

                        // An empty heat value is shown as "0" so the slot never keeps stale or
                        // blank text.
                        if (StringUtils2.isNotEmpty(item.getNum())) {
                            views.setTextViewText(heatViewIds[i], item.getNum());
                        } else {
                            views.setTextViewText(heatViewIds[i], "0");
                        }
                        Intent openDetailPageIntent = new Intent();
                        openDetailPageIntent.setClass(context, WidgetHandleActivity.class);
                        // Extras are ignored when PendingIntents are matched, so with request code
                        // 0 and FLAG_UPDATE_CURRENT the per-slot action suffix is what keeps the
                        // three intents apart. Without it, every row would open the last URL. The
                        // "action_widget_open_blog" prefix is also what WidgetHandleActivity looks
                        // for.
                        openDetailPageIntent.setAction("action_widget_open_blog_" + i);
                        openDetailPageIntent.putExtra("url", item.getUrl());
                        PendingIntent activity = PendingIntent.getActivity(context, 0, openDetailPageIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        views.setOnClickPendingIntent(rankLayoutIds[i], activity);
                    }

                    // The placeholder image is hidden only when real data arrived; on null or
                    // empty lists it stays visible.
                    views.setViewVisibility(R.id.img_hot_rank_framework, View.GONE);
                }
                // Runs on both the data and the no-data paths, so the widget is always given a
                // layout after each request.
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        });
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context.getPackageName(), HotRankWidgetProvider.class.getName());
        // These ids come from the manager rather than from the broadcast, so every instance of
        // this provider is refreshed, not only the ones named in appWidgetIds.
        int[] widgetIds = awm.getAppWidgetIds(cn);

        Logger5.info("HotRankWidgetProvider", "更新了" + widgetIds.length);

        if (appWidgetIds.length > 0) {

            for (int id : widgetIds) {
                updateRankWidget(context,appWidgetManager,id);
            }

        }
    }

    /**
     * The list passed in is null when loading failed or the response was unusable.
     */
    public interface HotRankCallback {
        /**
         * 获取到热榜之后的回调
         */
        void onHotRankLoaded(List<HotRankBean> list);
    }
}
