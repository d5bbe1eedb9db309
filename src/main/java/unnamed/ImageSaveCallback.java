package unnamed;

import java.io.File;

/**
 * Outcome of a download to a file: success and the file (null on failure). a is the name the
 * downloader calls it by.
 */
public interface ImageSaveCallback {
    void onResult(boolean success, File file);

    default void a(boolean success, File file) {
        onResult(success, file);
    }
}
