package unnamed;

import java.io.File;

/**
 * Outcome of a download to a file: success and the file (null on failure).
 */
public interface ImageSaveCallback {
    void onResult(boolean success, File file);
}
