/*
 * Starts a DownloadTask on a batch of DownloadItems when run, so the start can be posted with a
 * delay.
 */
package com.pelmelio.internal;

import com.pelmelio.base.dev.download.DownloadItem;

import java.util.ArrayList;

import unnamed.DownloadTask;

public final class DownloadStartTask implements Runnable {
    public final DownloadTask task;
    public final ArrayList items;

    public DownloadStartTask(DownloadTask task, ArrayList items) {
        this.task = task;
        this.items = items;
    }

    @Override
    public final void run() {
        this.task.start((DownloadItem[]) this.items.toArray(new DownloadItem[0]));
    }
}
