package unnamed;

import net.torrilor.csdnplus.CSDNApp;

import java.io.File;

/**
 * Where the hot-fix patches are kept: the "patch" folder in the app's private files.
 */
public class PatchConfig {

    private static final PatchConfig INSTANCE = new PatchConfig();

    public static PatchConfig getInstance() {
        return INSTANCE;
    }

    public String getPatchDir() {
        return new File(CSDNApp.csdnApp.getFilesDir(), "patch").getPath();
    }
}
