/*
 * Wraps one FileDownloader task. The setters forward to the task and return this wrapper so calls
 * chain. setListener installs a FileDownloadListener that turns each library callback into calls
 * on a DownloadListener, passing this wrapper rather than the raw task. Several events call two
 * listener methods in a fixed order, so a screen can override whichever name it uses.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * One download of FileDownloader (its BaseDownloadTask) under the names the e-book screens call.
 * The listener is told of the library's events under either name the screens give them.
 */
public class DownloadEvents {
    /**
     * The library task that every method forwards to.
     */
    public final BaseDownloadTask task;

    public DownloadEvents(BaseDownloadTask task) {
        this.task = task;
    }

    public DownloadEvents setPath(String path) {
        task.setPath(path);
        return this;
    }

    public DownloadEvents setTargetFile(String path) {
        return setPath(path);
    }

    public DownloadEvents setForceReDownload(boolean force) {
        task.setForceReDownload(force);
        return this;
    }

    public DownloadEvents setAllowResume(boolean allow) {
        // The flag is inverted: allowing resume means not forcing a fresh download, so
        // setAllowResume(true) calls setForceReDownload(false).
        return setForceReDownload(!allow);
    }

    public DownloadEvents setListener(final DownloadListener listener) {
        // Replaces any listener set earlier on the task, so only the last setListener call is
        // heard.
        task.setListener(new FileDownloadListener() {
            @Override
            public void pending(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.onPending(DownloadEvents.this, soFarBytes, totalBytes);
                // onStart gets the same numbers as onPending but with the total before the bytes
                // so far: pending(t, 0, 500) calls onPending(w, 0, 500) and then onStart(w, 500,
                // 0).
                listener.onStart(DownloadEvents.this, totalBytes, soFarBytes);
            }

            @Override
            public void progress(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                listener.onProgress(DownloadEvents.this, soFarBytes, totalBytes);
            }

            @Override
            public void completed(BaseDownloadTask t) {
                // onCompleted runs before onComplete, and both get this wrapper.
                listener.onCompleted(DownloadEvents.this);
                listener.onComplete(DownloadEvents.this);
            }

            @Override
            public void paused(BaseDownloadTask t, int soFarBytes, int totalBytes) {
                // onPaused runs before onPause, and both get the arguments in the same order.
                listener.onPaused(DownloadEvents.this, soFarBytes, totalBytes);
                listener.onPause(DownloadEvents.this, soFarBytes, totalBytes);
            }

            @Override
            public void error(BaseDownloadTask t, Throwable e) {
                // An error reaches only onError; there is no second name for it.
                listener.onError(DownloadEvents.this, e);
            }

            @Override
            public void warn(BaseDownloadTask t) {
                // FileDownloader calls warn when an identical task is already pending or running;
                // the event reaches onWarn and then onSameTaskExists.
                listener.onWarn(DownloadEvents.this);
                listener.onSameTaskExists(DownloadEvents.this);
            }
        });
        return this;
    }

    public int start() {
        // Returns the task id that the library assigns.
        return task.start();
    }

    public boolean pause() {
        return task.pause();
    }

    public String getPath() {
        return task.getPath();
    }

    public String getFilename() {
        return task.getFilename();
    }

    public String getTargetFilePath() {
        return task.getTargetFilePath();
    }

    /**
     * FileDownloader's FileDownloadListener as the screens override it: the detail page and the
     * search page name the same events differently, so each event reaches both of its names.
     */
    public abstract static class DownloadListener {
        /**
         * Every method is an empty default, so a subclass overrides only the names it listens for.
         */
        public void onPending(DownloadEvents task, int soFarBytes, int totalBytes) {
        }

        public void onStart(DownloadEvents task, int totalBytes, int soFarBytes) {
        }

        public void onProgress(DownloadEvents task, int soFarBytes, int totalBytes) {
        }

        public void onCompleted(DownloadEvents task) {
        }

        public void onComplete(DownloadEvents task) {
        }

        public void onPaused(DownloadEvents task, int soFarBytes, int totalBytes) {
        }

        public void onPause(DownloadEvents task, int soFarBytes, int totalBytes) {
        }

        public void onError(DownloadEvents task, Throwable e) {
        }

        public void onWarn(DownloadEvents task) {
        }

        public void onSameTaskExists(DownloadEvents task) {
        }
    }
}
