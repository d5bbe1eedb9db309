/*
 * Download listener that ignores completion, for preloads whose results need no handling.
 */
package com.pelmelio.internal;

import com.pelmelio.base.dev.download.DownloadItem;

import unnamed.DownloadListener;
import unnamed.Downloader;

public final class NoOpDownloadListener implements DownloadListener {
    @Override
    public final void onDownloaded(Downloader downloader, DownloadItem item) {
    }
}
