/*
 * Keeps at most one receiver for the close-system-dialogs broadcast registered on the application
 * context, tracked by static fields so register and unregister can be called from anywhere.
 */
package net.torrilor.csdnplus.utils.homelistener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeWatcherReceiver extends BroadcastReceiver {

    public static final String TAG = "HomeReceiver";
    public static final String REASON_KEY = "reason";
    public static final String REASON_RECENT_APPS = "recentapps";
    public static final String REASON_HOME_KEY = "homekey";
    public static final String REASON_LOCK = "lock";
    public static final String REASON_ASSIST = "assist";

    public static HomeWatcherReceiver instance = null;
    public static boolean isRegistered = false;

    // 注册广播
    public static void register(Context context) {
        // The flag stops a second registration; the application context keeps the receiver
        // registered apart from the calling component's lifetime.
        if (!isRegistered) {
            instance = new HomeWatcherReceiver();
            IntentFilter recevierFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.getApplicationContext().registerReceiver(instance, recevierFilter);
            isRegistered = true;
        }
    }

    // 解除注册
    public static void unregister(Context context) {
        try {
            // Unregistering clears the flag so a later register creates a fresh instance; failures
            // are printed and swallowed, leaving the flag set.
            if (isRegistered && instance != null) {
                context.getApplicationContext().unregisterReceiver(instance);
                isRegistered = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeWatcherReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
