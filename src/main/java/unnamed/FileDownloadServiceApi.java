package unnamed;

import android.app.Notification;
import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadHeader;

/**
 * Service operations addressed by download id, plus binding, foreground state, thread limits and
 * clearing of stored task data.
 */
public interface FileDownloadServiceApi {

    /**
     * callbackProgressTimes and callbackProgressMinIntervalMillis limit progress callbacks;
     * autoRetryTimes and forceReDownload control retrying and restarting.
     */
    boolean start(String url, String path, boolean pathAsDirectory,
                  int callbackProgressTimes,
                  int callbackProgressMinIntervalMillis, int autoRetryTimes, boolean forceReDownload,
                  final FileDownloadHeader header, boolean isWifiRequired);


    boolean pause(int downloadId);

    void pauseAllTasks();

    byte getStatus(int downloadId);

    // true: 查到某个下载中（或等待下载）的任务与该信息一致
    // false: 并没有查到某个下载中（或等待下载）的任务与该信息一致
    boolean isFileReserved(final String path, final String url);

    long getTotal(int downloadId);

    long getSofar(int downloadId);

    boolean isIdle();

    /**
     * Set the maximum number of threads the service will use for networking tasks
     * @param threadCount the desired thread count
     * @return {@code true} if successfully set, {@code false} otherwise
     */
    boolean setMaxNetworkThreadCount(int threadCount);


    boolean clearTaskData(int id);
    void clearAllTaskData();

    /**
     * A notification is needed to enter the foreground; removeNotification decides whether it
     * stays when stopping.
     */
    void startForeground(int id, Notification notification);


    void stopForeground(boolean removeNotification);


    boolean isForeground();



    boolean isConnected();

    /**
     * The Runnable is passed in with the context when binding.
     */
    void bindService(Context context,Runnable r);

    void unbindService(Context context);

    void startService(Context context);

}
