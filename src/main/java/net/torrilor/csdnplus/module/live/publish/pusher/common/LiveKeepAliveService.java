/*
 * Keeps a live broadcast running as a foreground service with a persistent notification.
 * startService and stopService are the static entry points. The Intent used to start the service
 * is kept in a static field, so stopService can stop that same service and then forget it.
 * onCreate sets up the notification channel where one is required, builds the notification and
 * calls startForeground, and onDestroy removes that notification by its id.
 */
package net.torrilor.csdnplus.module.live.publish.pusher.common;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import net.torrilor.csdnplus.R;

public class LiveKeepAliveService extends Service {

    /**
     * Null until startService runs and again after stopService, so calling stopService before any
     * start does nothing.
     */
    public static Intent serviceIntent;
    public static final int NOTIFICATION_ID = 100;
    public static final String TAG = "KeepAliveService";

    public static void startService(Activity activity){
        if (activity != null) {
            serviceIntent = new Intent(activity, LiveKeepAliveService.class);
            activity.startService(serviceIntent);
        }
    }

    public static void stopService(Activity activity){
        if (activity != null && serviceIntent != null) {
            activity.stopService(serviceIntent);
            serviceIntent = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if its process is killed. That
        // reruns onCreate and restores the foreground notification.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, a notification needs a channel, and the builder below is set to the
        // same channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.torrilor.kaitan", "Kaitan",
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        Notification.Builder builder = new Notification.Builder(this); //获取一个Notification构造器

        builder.setSmallIcon(R.drawable.plus_launcher);  // 设置图标

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("com.torrilor.kaitan");
        }

        builder.setContentTitle("CSDN直播中。。。");  //设置标题
        Notification notification = builder.build();  // 获取构建好的Notification

        // 常驻通知，不可清除
        notification.flags = Notification.FLAG_NO_CLEAR;
        // On API 30 and up, the service declares camera and microphone foreground types so capture
        // can keep running in the background. The else branch uses the same id, 100.
        if (Build.VERSION.SDK_INT >= 30) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA | ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
        } else {
            startForeground(100, notification);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //删除通知栏图标
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mManager.cancel(NOTIFICATION_ID);
    }
}
