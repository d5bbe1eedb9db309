/*
 * A started, unbindable service whose start command does nothing but return a restart policy.
 */
package net.torrilor.csdnplus.module.live.common.owt.utils.linkaudio;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

/**
 * 连麦期间保持运行的服务，连麦开始时启动，结束时停止
 */
public class LinkAudioService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind to this service; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_NOT_STICKY, the system does not recreate the service after killing its
        // process until something starts it again.
        return START_NOT_STICKY;
    }
}
