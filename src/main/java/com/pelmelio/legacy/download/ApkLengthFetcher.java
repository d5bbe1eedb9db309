package com.pelmelio.legacy.download;

import java.net.URLConnection;

import unnamed.DownloadTask;
import unnamed.HttpDownloader;
import unnamed.Logger;

public final class ApkLengthFetcher  implements Runnable{
    public ApkLengthFetcher(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            URLConnection connection = HttpDownloader.openConnection(task.url);
            task.contentLength = connection.getContentLength();
            task.lastModified = connection.getLastModified();
            Logger.info("DMI", "l="+ task.contentLength +",m="+ task.lastModified);
        } catch (Throwable tr) {
            Logger.warn("DMI", "getHttpURLConnection:e="+tr.getMessage());
            tr.printStackTrace();
        }
    }
    public final DownloadTask task;
}
