/*
 * Declares the control calls and the FileDownloader state callbacks that a download task handler
 * implements. Each callback receives the MessageSnapshot the library delivered for that state
 * change, and attachListener binds a task to the listener that should be told about it.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

public interface DownloadTaskListener {

    void startDownload();

    void pauseDownload();

    boolean isWorking();

    void attachListener(DownloadEvents.DownloadTask task, DownloadEvents.DownloadListener downloadListener);

    boolean isRunning();

    boolean isFinished();

    void onPending(MessageSnapshot mo);

    void onStarted(MessageSnapshot mo);
    /**
     * 连接
     */
    void onConnected(MessageSnapshot mo);

    /**
     * 下载进度
     */
    void onProgress(MessageSnapshot mo);

    /**
     * 暂停下载
     */
    void onPaused(MessageSnapshot mo);

    void onRetry(MessageSnapshot snapshot);

    /**
     * @param messageSnapshot a simple info of this task  此任务的简单信息
     */
    void onError(MessageSnapshot messageSnapshot);

    /**
     * 下载完成
     */
    void onCompleted(MessageSnapshot mo);

    void onOverwritten(MessageSnapshot mo);

    void onWarn(MessageSnapshot mo);
}
