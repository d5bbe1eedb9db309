/*
 * Shows a short Toast when a broadcast arrives whose action is exactly "ACTION_WIDGET_PINNED"; a
 * null intent or any other action is ignored.
 */
package net.torrilor.csdnplus.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

/**
 * @ClassName WidgetPinnedReceiver
 * @Description 小工具固定监听
 */
public class WidgetPinnedReceiver extends BroadcastReceiver {
    
    public static final String TAG = "WidgetPinnedReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // This is a plain string comparison, so the sender must set this exact action text.
        if (intent != null && "ACTION_WIDGET_PINNED".equals(intent.getAction())) {
            String widgetClass = intent.getStringExtra("widget_class");
            new StringBuilder().append("Widget 已添加: ").append(widgetClass);
            
            // 显示添加成功提示
            Toast.makeText(context, "Widget添加成功", Toast.LENGTH_SHORT).show();
        }
    }
}
