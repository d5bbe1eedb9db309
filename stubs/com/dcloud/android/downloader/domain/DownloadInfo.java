// Stand-in for the DCloud downloader (com.dcloud.android.downloader.domain.DownloadInfo): one download's id, status (1 started,
// 2 downloading, 3 waiting, 4 paused, 5 done, 6 failed, 7 removed), progress and size, failure, listener and thread parts. The
// downloader engine that fills them is not brought in.
package com.dcloud.android.downloader.domain;

import com.dcloud.android.downloader.callback.DownloadListener;
import com.dcloud.android.downloader.exception.DownloadException;

import java.util.List;

public class DownloadInfo {

    private int id;
    private int status;
    private long progress;
    private long size;
    private DownloadException exception;
    private DownloadListener downloadListener;
    private List<DownloadThreadInfo> downloadThreadInfos;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public long getSize() {
        return size;
    }

    public DownloadException getException() {
        return exception;
    }

    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    public List<DownloadThreadInfo> getDownloadThreadInfos() {
        return downloadThreadInfos;
    }
}
