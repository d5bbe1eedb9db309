/*
 * Reaches every placed instance of the SeventThWidgetProvider home-screen widget through
 * AppWidgetManager. Each method first looks up the instance ids and does nothing further when none
 * exist.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.widget.seven.SeventThWidgetProvider;

public class SeventhWidgetUtils {

    /**
     * True when at least one instance of the widget is placed.
     */
    public static boolean hasWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SeventThWidgetProvider.class));
        return appWidgetIds.length > 0;
    }

    public static void refreshWidgets(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SeventThWidgetProvider.class));
        if (appWidgetIds.length > 0) {
            // Tells the collection view ll_th_list that its data changed, so its RemoteViews
            // factory reloads, then sends an explicit update broadcast so the provider's onUpdate
            // runs.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds, R.id.ll_th_list);

            Intent seventhWidgetIntent = new Intent(context, SeventThWidgetProvider.class);
            seventhWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // AppWidgetProvider only calls onUpdate when this extra carries the ids.
            seventhWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            context.sendBroadcast(seventhWidgetIntent);
        }
    }

    public static void updateStats(Context context, String totalRead, String totalFans, String totalComment) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SeventThWidgetProvider.class));
        if (appWidgetIds.length > 0) {
            // One RemoteViews holding the three totals is applied to every instance;
            // updateAppWidget treats it as the full layout, not a partial update.
            RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.widget_seven_th);
            rv.setTextViewText(R.id.tv_th_total_read_num, totalRead);
            rv.setTextViewText(R.id.tv_th_total_fans_num, totalFans);
            rv.setTextViewText(R.id.tv_th_total_comment_num, totalComment);
            for (int appWidgetId : appWidgetIds) {
                appWidgetManager.updateAppWidget(appWidgetId, rv);
            }
        }

    }
}
