/*
 * Posts a message notification: setNotification registers a high-importance channel named after
 * the app package on Android O and later, builds a notification whose tap restarts MainActivity in
 * a fresh task, and posts it under one fixed id. The constructor only stores the context that each
 * call then uses.
 */
package net.torrilor.csdnplus.module.im.socket;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.MainActivity;

/**
 * 消息通知栏
 */
public class Notify {
    /**
     * Static patch hook checked at the start of setNotification; while null, the method runs its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String TAG = "notify";
    private Context context;
    private Notification notification;
    private NotificationManager manager;
    private Notification.Builder builder;

    public Notify(Context context) {
        this.context = context;
    }

    /**
     * 展示消息通知
     */
    @SuppressLint("WrongConstant")
    @TargetApi(Build.VERSION_CODES.O)
    public void setNotification(String title, String desc) {
        // When a loaded patch reports it handles this method, its body replaces the code below.
        if (PatchProxy.proxy(new Object[]{title, desc}, this, changeQuickRedirect, false, 12447, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = CSDNApp.csdnApp.getPackageName();//通知渠道的id
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "Channel One";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, name, importance);
            // This local manager shadows the field; registering the same channel id again does not
            // create a second channel.
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(mChannel);
        }
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TASK discards any existing activity stack, so a tap always lands on a new
        // MainActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        // The vibration pattern waits 0 ms, vibrates 1000 ms, pauses 1000 ms, then vibrates 1000
        // ms; the light is on 1000 ms and off 2000 ms.
        builder = new Notification.Builder(context).setContentTitle(title).setContentText(desc).setContentIntent(pi)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setPriority(Notification.PRIORITY_DEFAULT)
                .setVibrate(new long[]{0, 1000, 1000, 1000}).setLights(Color.GREEN, 1000, 2000)
                .setDefaults(Notification.DEFAULT_ALL).setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        //发送通知
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        // Because the id is always 1, each new message replaces the previous notification.
        managerCompat.notify(1, builder.build());
    }
}
