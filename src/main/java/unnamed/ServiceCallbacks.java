package unnamed;

import android.content.Intent;
import android.os.IBinder;

/**
 * Mirrors a Service's onBind, onStartCommand and onDestroy, but onStartCommand here returns
 * nothing.
 */
public interface ServiceCallbacks {
    /**
     * 绑定时回调，返回用于通信的 IBinder。
     *
     * @param intent 绑定时传入的 Intent
     * @return IBinder 通信接口
     */
    IBinder onBind(Intent intent);

    /**
     * 销毁时回调。
     */
    void onDestroy();

    /**
     * 启动时回调。
     *
     * @param intent  当前启动时传递的 Intent
     * @param flags   启动请求的附加标志
     * @param startId 当前启动请求的 ID
     */
    void onStartCommand(Intent intent, int flags, int startId);
}
