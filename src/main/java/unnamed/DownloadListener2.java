package unnamed;

import net.torrilor.csdnplus.bean.Download;
import net.torrilor.csdnplus.bean.DownloadInfo;

/**
 * Told how a file download goes. The download manager calls onStart, onProgress, onComplete and
 * onError; the download screen names what it does on each: started shows the progress so far,
 * progress shows the percentage, complete marks the file done, a failure shows the error.
 */
public interface DownloadListener2 {

    void onDownloadPaused(Download download);

    void onDownloadCompleted(Download download);

    void onDownloadStarted(Download download);

    void onDownloadInfoUpdated(DownloadInfo downloadInfo);

    default void onStart(Download download) {
        onDownloadPaused(download);
    }

    default void onProgress(Download download) {
        onDownloadCompleted(download);
    }

    default void onComplete(Download download) {
        onDownloadStarted(download);
    }

    default void onError(DownloadInfo downloadInfo) {
        onDownloadInfoUpdated(downloadInfo);
    }
}
