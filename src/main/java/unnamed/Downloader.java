package unnamed;

/**
 * FileDownloader under the name the e-book search page calls (DownloadManager's tasks).
 */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public DownloadEvents create(String url) {
        return DownloadManager.getInstance().createTask(url);
    }
}
