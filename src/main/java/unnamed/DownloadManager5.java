package unnamed;

import net.torrilor.csdnplus.bean.Download;

/**
 * ImageSaver (the app's download manager) under another name.
 */
public class DownloadManager5 extends ImageSaver {
    private static final DownloadManager5 INSTANCE = new DownloadManager5();

    public static DownloadManager5 getInstance() {
        return INSTANCE;
    }

    public Download getCurrentDownload() {
        return getFirstActiveDownload();
    }
}
