/*
 * Shows up to six trending queries in a widget; tapping one opens the AI chat with that query
 * submitted, and a fixed ask button is also provided. onUpdate finds every instance of this
 * provider and calls updateHotWords for each. That method prepares a RemoteViews, installs the ask
 * click, then requests six hot words. The widget is pushed only from the response callback, which
 * fills the title slots from the returned items in order.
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

import java.net.URLEncoder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.HotWordResponse;
import net.torrilor.csdnplus.bean.ResponseResult;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import androidx.annotation.NonNull;

/**
 * C-知问热门列表，知问AI聊天是由logo、文字和背景按钮构成
 *
 * Implementation of App Widget functionality.
 */
public class ChatCHotWidgetProvider extends AppWidgetProvider {


    /**
     * Title view ids in display order; slot i receives the i-th returned item, and the six entries
     * bound the loop in onResponse, matching the page size of six requested.
     */
    public int[] titleViewIds = {
            R.id.tv_c_chat_hot_title_1,
            R.id.tv_c_chat_hot_title_2,
            R.id.tv_c_chat_hot_title_3,
            R.id.tv_c_chat_hot_title_4,
            R.id.tv_c_chat_hot_title_5,
            R.id.tv_c_chat_hot_title_6
    };

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        int[] widgetIds = AppWidgetManager.getInstance(context).
                getAppWidgetIds(new ComponentName(context.getPackageName(), ChatCHotWidgetProvider.class.getName()));

        // The incoming array only decides whether to refresh; the ids actually updated are all
        // instances of this provider.
        if (appWidgetIds.length > 0) {
            for (int j : widgetIds) {
                updateHotWords(context, appWidgetManager, j);
            }
        }
    }

    /**
     * 数据更新
     */
    public final void updateHotWords(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_chat_c_hot);
        Intent sub = new Intent();
        sub.setClass(context, WidgetHandleActivity.class);
        // Intents that differ only in extras would share one PendingIntent, and
        // FLAG_UPDATE_CURRENT would overwrite its url. This distinct action keeps it apart from
        // the title intents, which also use request code 0.
        sub.setAction("widget.c.chat.ask");
        sub.putExtra("url", "https://ai.portal.example/chat?utm_source=cknow_app_module");
        remoteViews.setOnClickPendingIntent(R.id.ll_c_chat_ask,
                PendingIntent.getActivity(context, 0, sub,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        //处理热榜数据
        ApiClient.getHotWordApi().getHotWords("app_hot_word", "app", 6, 1)
                .enqueue(new ApiCallback<ResponseResult<HotWordResponse>>() {

                    // Nothing is pushed before this callback, so the ask click and the titles
                    // reach the widget only when a response with data arrives. onFailure leaves
                    // the current views in place.
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull ApiResponse<ResponseResult<HotWordResponse>> response) {
                        try {
                            if (response.body() != null && response.body().getData() != null) {
                                if (response.body() != null && response.body().data != null) {
                                    for (int i = 0; i < titleViewIds.length; i++) {
                                        Intent intent = null;
                                        // Slots past the returned item count are blanked and get a
                                        // null click. With three items, rows 4 to 6 show nothing
                                        // and ignore taps.
                                        if (i < response.body().data.getItems().size()) {

                                            HotWordResponse.ItemsBean item = response.body().data.getItems().get(i);
                                            String titleText = item.getProduct_id();
                                            remoteViews.setTextViewText(titleViewIds[i], titleText);
                                            // URLEncoder.encode with a charset name declares a
                                            // checked UnsupportedEncodingException, hence the try.
                                            try {
                                                intent = new Intent();
                                                intent.setClass(context, WidgetHandleActivity.class);
                                                // The row index in the action (hot_0 to hot_5) makes
                                                // each row's PendingIntent distinct despite the
                                                // shared request code, so every row keeps its own
                                                // query.
                                                intent.setAction("widget.c.chat.hot_" + i);
                                                intent.putExtra("url", "https://ai.portal.example/chat?utm_source=cknow_app_module&submit=1&query=" + URLEncoder.encode(item.getProduct_id(), "UTF-8"));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            remoteViews.setTextViewText(titleViewIds[i], "");
                                        }
                                        remoteViews.setOnClickPendingIntent(titleViewIds[i],
                                                intent != null ? PendingIntent.getActivity(context, 0, intent,
                                                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : null);
                                        // The empty-state image is hidden once data arrives. The
                                        // widget is pushed on every pass, and the last pass
                                        // carries all six rows.
                                        remoteViews.setViewVisibility(R.id.iv_chat_hot_not_data, View.GONE);
                                        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<HotWordResponse>> call, @NonNull Throwable throwable) {
                    }
                });

    }

}
