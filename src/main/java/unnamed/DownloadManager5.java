package unnamed;

// PLACEHOLDER-5A
public class DownloadManager5 {
    private static final DownloadManager5 INSTANCE = new DownloadManager5();

    public static DownloadManager5 getInstance() {
        return INSTANCE;
    }
}
