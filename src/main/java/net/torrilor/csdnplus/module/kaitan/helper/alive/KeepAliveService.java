/*
 * Runs a started foreground service that shows an ongoing notification for as long as it lives.
 * The start and stop methods are called from an activity and share the static serviceIntent, so
 * stop does nothing unless start ran since the last stop. onCreate creates a notification channel
 * on API 26 and later, builds the notification and calls startForeground, and onDestroy cancels
 * that notification. Binding is refused, because onBind returns null.
 */
package net.torrilor.csdnplus.module.kaitan.helper.alive;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class KeepAliveService extends Service {

    private static final String TAG = "KeepAliveService";
    /**
     * startForeground and the cancel in onDestroy must use this same id, or the notification
     * outlives the service.
     */
    private static final int NOTIFICATION_ID = 100;
    private static Intent serviceIntent;

    public static void start(Activity activity) {
        if (activity != null) {
            serviceIntent = new Intent(activity, KeepAliveService.class);
            activity.startService(serviceIntent);
        }
    }

    public static void stop(Activity activity) {
        if (activity != null && null != serviceIntent) {
            activity.stopService(serviceIntent);
            serviceIntent = null;
        }
    }

    public KeepAliveService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels exist only from API 26, and the builder below must set the same id string, or
        // the notification has no channel on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel localNotificationChannel = new NotificationChannel("com.torrilor.kaitan", "Kaitan", NotificationManager.IMPORTANCE_HIGH);
            localNotificationChannel.enableLights(true);
            localNotificationChannel.setLightColor(Color.RED);
            localNotificationChannel.setShowBadge(true);
            localNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager localNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            localNotificationManager.createNotificationChannel(localNotificationChannel);
        }

        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("com.torrilor.kaitan");
        }

        builder.setSmallIcon(R.drawable.plus_launcher);
        builder.setContentTitle("CSDN开谈进行中");

        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps clear-all from removing the notification; plain assignment drops any
        // other flags build() set.
        notification.flags = Notification.FLAG_NO_CLEAR;
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, and it may pass a
        // null intent, which this method never reads.
        return START_STICKY;
    }

}
