package unnamed;

/**
 * Outcome of saving or downloading a file.
 */
public interface DownloadCallback {
    void onSuccess();

    void onFailure();
}
