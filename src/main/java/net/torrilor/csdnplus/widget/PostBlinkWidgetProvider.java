/*
 * Home-screen widget provider whose update makes a tap on the widget's content area open
 * WidgetHandleActivity with the post-blink action.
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

public class PostBlinkWidgetProvider extends AppWidgetProvider {

    /**
     * Builds a fresh layout and pushes it for one widget id, replacing that instance's previous
     * views.
     */
    public final void updateBlinkWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_blink_post);
        Intent intent = new Intent();
        intent.setClass(context, WidgetHandleActivity.class);
        intent.setAction("action_widget_post_blink");
        // Request code 0 and an identical intent mean every instance shares one PendingIntent;
        // FLAG_IMMUTABLE keeps the host from altering it.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.rl_post_blink_content, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        ComponentName componentName = new ComponentName(context.getPackageName(),
                PostBlinkWidgetProvider.class.getName());
        // Looks up every placed instance of this provider, so the loop refreshes all of them
        // whenever the broadcast carries any id.
        int[] appIds = appWidgetManager.getAppWidgetIds(componentName);
        if (appWidgetIds.length > 0) {
            for (int appId : appIds) {
                updateBlinkWidget(context, appWidgetManager, appId);
            }
        }

    }
}
