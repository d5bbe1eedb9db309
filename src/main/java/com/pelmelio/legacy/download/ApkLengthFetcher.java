/*
 * Runs on its own thread to open a connection to a download task's URL and store the reported
 * content length and last-modified time on that shared task object. Any failure is logged and
 * swallowed, and HTTP connections are disconnected afterwards.
 */
package com.pelmelio.legacy.download;

import java.net.HttpURLConnection;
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
        URLConnection connection = null;
        try {
            connection = HttpDownloader.openConnection(task.url);
            // URLConnection.getContentLength returns -1 when the server reports no length, so
            // contentLength can hold -1.
            task.contentLength = connection.getContentLength();
            task.lastModified = connection.getLastModified();
            Logger.info("DMI", "l="+ task.contentLength +",m="+ task.lastModified);
        } catch (Throwable tr) {
            Logger.warn("DMI", "getHttpURLConnection:e="+tr.getMessage());
            tr.printStackTrace();
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
    public final DownloadTask task;
}
