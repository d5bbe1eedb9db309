// Stand-in for the DCloud downloader (com.dcloud.android.downloader.callback.DownloadListener): told of a download's progress,
// one callback per status.
package com.dcloud.android.downloader.callback;

import com.dcloud.android.downloader.domain.DownloadInfo;
import com.dcloud.android.downloader.exception.DownloadException;

public interface DownloadListener {
    void onStart();

    void onDownloading(long progress, long size);

    void onWaited();

    void onPaused();

    void onDownloadSuccess(DownloadInfo downloadInfo);

    void onDownloadFailed(DownloadInfo downloadInfo, DownloadException e);

    void onRemoved();
}
