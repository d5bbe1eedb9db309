package unnamed;

import com.dcloud.android.downloader.domain.DownloadInfo;
import com.dcloud.android.downloader.exception.DownloadException;

/**
 * Told of each change of a download's state, and of errors (the DCloud downloader's response
 * interface).
 */
public interface DownloadNotifier {
    void onDownloadChanged(DownloadInfo downloadInfo);

    void onDownloadError(DownloadException downloadException);
}
