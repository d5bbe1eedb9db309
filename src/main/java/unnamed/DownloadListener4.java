package unnamed;

/**
 * Told when a page in the X5 web view starts a download.
 */
public interface DownloadListener4 {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
