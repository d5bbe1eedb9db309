package unnamed;

/**
 * Told when a page starts a download.
 */
public interface WebDownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
