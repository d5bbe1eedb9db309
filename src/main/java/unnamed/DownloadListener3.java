/*
 * Declares download callbacks: progress, the finished file, or an error.
 */
package unnamed;

import java.io.File;

public interface DownloadListener3 {
    void onProgress(int progress);

    void onDownloaded(File file);

    void onError(Exception e);
}
