package unnamed;

import java.io.File;

/**
 * Told when a recording has been written to its file.
 */
public interface RecordFileListener {

    void onFileSaved(File file);
}
