/*
 * Manages downloads as a process-wide singleton, with an in-memory task list seeded from the store
 * and a map of running tasks keyed by download id. startDownload either marks a download as
 * waiting (status 3) when the running map has reached config.getMaxRetryCount(), or creates a
 * DownloadTask, records it, marks it running (status 1) and starts it. Pausing and a successful
 * finish drop the task from the running map and call startNextWaiting, which promotes the first
 * waiting entry in list order. Each status change is passed to a notifier built on the same store.
 */
package unnamed;

import android.content.Context;

import com.dcloud.android.downloader.domain.DownloadInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载的管理器
 */
public final class DownloadManagerImpl implements DownloadManager3, DownloadTask.DownloadCallback {

    public static DownloadManagerImpl instance;
    public final Context context;
    public final DownloadConfig config;
    public final DownloadDao database;
    public final List<DownloadInfo> tasks;
    public final ConcurrentHashMap<Integer, Startable> runningTasks;
    public final ExecutorService executor;
    public final DownloadNotifier notifier;
    public static final int CLICK_INTERVAL_MS = 500;
    public long lastActionTime;

    public DownloadManagerImpl(Context context, DownloadConfig config) {
        this.context = context;
        this.config = config == null ? new DownloadConfig() : config;
        // A store supplied through the config's listener takes precedence over the built-in
        // database.
        this.database = this.config.getListener() == null ? new DownloadDatabaseImpl(context, this.config) : this.config.getListener();
        this.tasks = database.queryAll() == null ? new ArrayList<>() : database.queryAll();
        this.runningTasks = new ConcurrentHashMap<>();
        database.clearAll();
        // The pool has as many threads as the running limit checked in startDownload.
        executor = Executors.newFixedThreadPool(this.config.getMaxRetryCount());
        notifier = new DownloadResponder(database);
    }

    /**
     * Only the first call's context and config are used; later arguments are ignored once the
     * instance exists.
     */
    public static DownloadManager3 getInstance(Context context, DownloadConfig config) {
        synchronized (DownloadManagerImpl.class) {
            if (instance == null) {
                instance = new DownloadManagerImpl(context, config);
            }
        }
        return instance;
    }

    @Override
    public List<DownloadInfo> getTasks() {
        return tasks;
    }

    @Override
    public List<DownloadInfo> getAllDownloads() {
        return database.queryUnfinished();
    }

    @Override
    public void restartDownload(DownloadInfo info) {
        if (!allowAction()) return;
        // Dropping the old entry first keeps it from counting against the limit checked in
        // startDownload.
        runningTasks.remove(info.getId());
        startDownload(info);
    }

    @Override
    public DownloadDao getDatabase() {
        return this.database;
    }

    @Override
    public void addDownload(DownloadInfo info) {
        tasks.add(info);
        startDownload(info);
    }

    @Override
    public DownloadInfo getDownload(int id) {
        DownloadInfo inMemory = null;
        for (DownloadInfo t : tasks) {
            if (t.getId() == id) {
                inMemory = t;
                break;
            }
        }
        // The in-memory list wins; the store is only asked when no task with that id is held.
        return inMemory != null ? inMemory : database.findById(id);
    }

    @Override
    public void deleteDownload(DownloadInfo info) {
        info.setStatus(7);
        runningTasks.remove(info.getId());
        tasks.remove(info);
        database.delete(info);
        notifier.onStatusChanged(info);
    }

    @Override
    public void pauseDownload(DownloadInfo info) {
        if (!allowAction()) return;
        info.setStatus(4);
        runningTasks.remove(info.getId());
        notifier.onStatusChanged(info);
        // The freed slot goes to the next waiting download.
        startNextWaiting();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onDownloadSuccess(DownloadInfo info) {
        runningTasks.remove(info.getId());
        tasks.remove(info);
        startNextWaiting();
    }

    /**
     * 防止快速点击
     */
    public boolean allowAction() {
        // Accepts an action only when more than 500 ms passed since the last accepted one, and
        // then records the time: with the last at 1,000, a call at 1,400 is refused and leaves the
        // time as is, while one at 1,600 passes and records 1,600.
        return System.currentTimeMillis() - lastActionTime > CLICK_INTERVAL_MS ? (lastActionTime = System.currentTimeMillis()) > 0 : false;
    }

    public final void startDownload(DownloadInfo info) {
        if (runningTasks.size() >= config.getMaxRetryCount()) {
            info.setStatus(3);
            notifier.onStatusChanged(info);
        } else {
            Startable task = new DownloadTask(executor, notifier, info, config, DownloadManagerImpl.this);
            // Registered before start so the running count already includes it when later calls
            // check the limit.
            runningTasks.put(info.getId(), task);
            info.setStatus(1);
            notifier.onStatusChanged(info);
            task.start();
        }
    }

    public final void startNextWaiting() {
        // Only the first waiting entry found is started per call.
        for (DownloadInfo t : tasks) {
            if (t.getStatus() == 3) {
                startDownload(t);
                break;
            }
        }
    }
}
