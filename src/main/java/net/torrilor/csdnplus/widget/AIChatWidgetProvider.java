/*
 * Builds a static chat-entry widget: for each placed instance it inflates the layout and makes the
 * ask area open WidgetHandleActivity with a fixed chat address, with no network request or stored
 * state.
 */
package net.torrilor.csdnplus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import net.torrilor.csdnplus.R;

public class AIChatWidgetProvider extends AppWidgetProvider {

    public final void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_ai_chat);
        Intent intent = new Intent();
        intent.setClass(context, WidgetHandleActivity.class);
        intent.setAction("widget.c.chat.ai");
        // WidgetHandleActivity reads this url extra. The action gives this intent its own
        // identity, so FLAG_UPDATE_CURRENT does not overwrite the extras of another PendingIntent
        // that also uses request code 0.
        intent.putExtra("url", "https://ai.portal.example/chat?utm_source=cknow_app_module");
        remoteViews.setOnClickPendingIntent(R.id.ll_ai_ask,
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Every instance of this provider, found by component, is refreshed, not just the ids
        // passed in.
        int[] widgetIds = AppWidgetManager.getInstance(context).
                getAppWidgetIds(new ComponentName(context.getPackageName(), AIChatWidgetProvider.class.getName()));

        for (int j : widgetIds) {
            updateWidget(context, appWidgetManager, j);
        }
    }
}
