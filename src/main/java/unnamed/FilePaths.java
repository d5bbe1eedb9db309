package unnamed;

import net.torrilor.csdnplus.CSDNApp;

/**
 * Folders of the app's files.
 */
public class FilePaths {
    public static final String CACHE_DIR = CSDNApp.csdnApp.getCacheDir().getAbsolutePath();
}
