/*
 * Routes download lifecycle callbacks into a SparseTaskStore of TaskModel entries. A pending event
 * builds a model through the subclass's createModel, stores it and syncs its status; started and
 * retry only sync status; progress refreshes byte counts; paused, completed and error all go
 * through onError, which records the status, fetches the model with take and cancels it unless
 * isHandled claims it. Each store update is skipped when isIgnored returns true for the task.
 */
package unnamed;

public abstract class DownloadListenerHelper extends DownloadListener {
    public final SparseTaskStore helper;//处理TaskModel数据

    /**
     * The store is required because the sync methods write to it without a null check.
     */
    public DownloadListenerHelper(SparseTaskStore helpModel) {
        if (helpModel == null) {
            throw new IllegalArgumentException("helper must not be null!");
        }

        this.helper = helpModel;
    }

    @Override
    public void blockComplete(DownloadEvent task) {
    }

    @Override
    public void progress(DownloadEvent task, int soFarBytes, int totalBytes) {
        onProgressSync(task, soFarBytes, totalBytes);
    }

    @Override
    public void started(DownloadEvent task) {
        super.started(task);

        onSyncStatus(task);
    }

    @Override
    public void retry(DownloadEvent task, Throwable e, int soFarBytes, int totalBytes) {
        super.retry(task, e, soFarBytes, totalBytes);

        onSyncStatus(task);
    }

    @Override
    public void paused(DownloadEvent task, int soFarBytes, int totalBytes) {
        onError(task);
    }

    @Override
    public void completed(DownloadEvent task) {
        onError(task);
    }

    @Override
    public void error(DownloadEvent task, Throwable e) {
        onError(task);
    }

    @Override
    public void pending(DownloadEvent task, int soFarBytes, int totalBytes) {
        insert(task);
        onSyncStatus(task);
    }

    @Override
    public void warn(DownloadEvent task) {
    }

    public void onPendingForce(int id) {
        // An id of 0 returns before any lookup, and a task the download manager no longer finds is
        // not inserted; unlike pending, no status sync follows.
        if (id == 0) {
            return;
        }

        final DownloadEvent.DownloadTask rawTask = DownloadManager2.getInstance().findTask(id);
        if (rawTask != null) {
            final DownloadEvent task = rawTask.getOrigin();
            insert(task);
        }
    }

    public void insert(DownloadEvent task) {

        if (isIgnored(task)) return;
        // A null model from createModel leaves the store untouched.
        final TaskModel model = createModel(task);
        if (model != null) {
            helper.addOrReplace(model);
        }
    }

    public abstract TaskModel createModel(DownloadEvent task);

    public void onError(DownloadEvent task) {
        if (isIgnored(task)) return;

        // Status is written before take, so the store already holds the final state when the model
        // is fetched.
        helper.updateState(task.getId(), task.getStatus());
        final TaskModel model = helper.take(task.getId());
        final boolean isHandled = isHandled(task, model);

        if (!isHandled) {
            if (model != null) {
                model.cancel();
            }
        }
    }

    public boolean isIgnored(DownloadEvent task) {
        return false;
    }

    public SparseTaskStore getHelper() {
        return helper;
    }

    public boolean isHandled(DownloadEvent task, TaskModel model) {
        return false;
    }

    public void onSyncStatus(DownloadEvent task) {
        if (isIgnored(task)) return;

        helper.updateState(task.getId(), task.getStatus());
    }

    public void onProgressSync(DownloadEvent task, int soFarBytes, int totalBytes) {
        if (isIgnored(task)) return;
        // The size arguments are not read here; the byte counts come from the task's small-file
        // getters.
        helper.refreshItem(task.getId(), task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
    }

}
