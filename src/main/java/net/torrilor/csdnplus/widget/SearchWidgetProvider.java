/*
 * Drives a search widget with four tap areas, each opening WidgetHandleActivity under its own
 * action, and a text field showing one randomly chosen hot word. onUpdate binds the click intents
 * for every instance with a full update, then calls refreshHotWord. refreshHotWord fetches hot
 * words from the search service, picks one at random, stores it in AppPreferences and writes it
 * into the search text of all instances with a partial update. The other lifecycle overrides only
 * defer to the superclass.
 */
package net.torrilor.csdnplus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import java.util.List;
import java.util.Random;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;

/**
 * 类描述：桌面小组件
 */
public class SearchWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        AppWidgetManager awm = AppWidgetManager.getInstance(context);
        ComponentName cn = new ComponentName(context.getPackageName(), SearchWidgetProvider.class.getName());
        int[] ids = awm.getAppWidgetIds(cn);

        // Iterates over all ids the manager holds for this provider, not only the ids in the
        // broadcast.
        for (int widgetId : ids) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_search);

            // The four intents differ only by action. Since all PendingIntents use request code 0
            // with FLAG_UPDATE_CURRENT, the distinct actions keep them from being merged into one.
            Intent clicki = new Intent();
            clicki.setClass(context, WidgetHandleActivity.class);
            clicki.setAction("widget.search.CLICK");

            Intent clickhotrank = new Intent();
            clickhotrank.setClass(context, WidgetHandleActivity.class);
            clickhotrank.setAction("widget.hotrank.CLICK");

            Intent clickrecord = new Intent();
            clickrecord.setClass(context, WidgetHandleActivity.class);
            clickrecord.setAction("widget.record.CLICK");

            Intent clickcollec = new Intent();
            clickcollec.setClass(context, WidgetHandleActivity.class);
            clickcollec.setAction("widget.collection.CLICK");

            // Passing null leaves the root container without a click PendingIntent, so only the
            // four inner areas respond to taps.
            views.setOnClickPendingIntent(R.id.fr_widget_icon_seach_root,null);
            views.setOnClickPendingIntent(R.id.ll_widget_icon_hotrank, PendingIntent.getActivity(context, 0, clickhotrank, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            views.setOnClickPendingIntent(R.id.ll_widget_icon_record, PendingIntent.getActivity(context, 0, clickrecord, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            views.setOnClickPendingIntent(R.id.ll_widget_icon_collection, PendingIntent.getActivity(context, 0, clickcollec, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            views.setOnClickPendingIntent(R.id.ll_widget_search, PendingIntent.getActivity(context, 0, clicki, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            // A full update replaces the whole layout of this instance, which is why the later
            // hot-word text must use a partial update to avoid discarding these bindings.
            awm.updateAppWidget(widgetId, views);

            // Called once per instance, so N widgets trigger N requests. Each response updates
            // every instance with its own random pick, and the last response to arrive decides the
            // text shown.
            refreshHotWord(context);

        }
    }

    public final void refreshHotWord(Context context) {
        ApiCall<ResponseResult<HotWordResponse>> call = ApiClient.getSearchService().getHotWords("app_search_hot_word", "app", 8);
        call.enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<HotWordResponse>> call, ApiResponse<ResponseResult<HotWordResponse>> response) {
                // A missing response, body, data or item list, or an empty list, ends the callback
                // silently, and the current text stays.
                if (response == null || response.body() == null || response.body().getData() == null || response.body().data.getItems() == null || response.body().data.getItems().size() <= 0) {
                    return;
                }
                List<HotWordResponse.ItemsBean> list = response.body().getData().getItems();

                if (list != null && list.size() > 0) {

                    // The index is uniform in [0, size); with 8 items any of indexes 0 to 7 can be
                    // shown.
                    HotWordResponse.ItemsBean item = list.get(new Random().nextInt(list.size()));

                    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_widget_search);

                    Intent clicki = new Intent();
                    clicki.setClass(context, MainActivity.class);
                    views.setTextViewText(R.id.tv_widget_search, item.getProduct_id());
                    // The chosen product id is persisted as well as displayed, so other code can
                    // read which word the widget shows.
                    AppPreferences.setSearchWidgetProductId(item.getProduct_id());
                    // Partially updating the ids found by ComponentName applies this text to all
                    // instances of this provider and keeps their click bindings.
                    AppWidgetManager awm = AppWidgetManager.getInstance(context);
                    awm.partiallyUpdateAppWidget(awm.getAppWidgetIds(new ComponentName(context, SearchWidgetProvider.class)), views);
                }

            }

            // Failures are ignored; the widget keeps whatever text it had.
            @Override
            public void onFailure(ApiCall<ResponseResult<HotWordResponse>> call, Throwable throwable) {

            }
        });
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    /**
     * Delegating to the superclass keeps the standard dispatch of widget broadcasts to onUpdate,
     * onDeleted and the other callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

}
