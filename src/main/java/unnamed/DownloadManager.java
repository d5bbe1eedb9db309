/*
 * Lazily creates one shared instance, setting up FileDownloader with the app object first. create
 * returns a raw FileDownloader task, and createTask wraps the same kind of task in DownloadEvents.
 */
package unnamed;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;

import net.torrilor.csdnplus.CSDNApp;

/**
 * FileDownloader under the name the e-book detail page calls; its tasks come as DownloadEvents.
 */
public class DownloadManager {
    private static DownloadManager instance;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            // Setup runs only once, before the first task is created, because every later call
            // returns the existing instance.
            FileDownloader.setup(CSDNApp.csdnApp);
            instance = new DownloadManager();
        }
        return instance;
    }

    public BaseDownloadTask create(String url) {
        return FileDownloader.getImpl().create(url);
    }

    public DownloadEvents createTask(String url) {
        return new DownloadEvents(FileDownloader.getImpl().create(url));
    }
}
