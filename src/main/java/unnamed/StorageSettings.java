/*
 * Keeps one shared instance, made on the first getInstance call, and reports the lesson download
 * directory as GlobalPlayerConfig gives it.
 */
package unnamed;

import android.content.Context;
import net.torrilor.csdnplus.module.videodownload.constants.GlobalPlayerConfig;

/**
 * Where lesson downloads are stored.
 */
public class StorageSettings {

    public static StorageSettings instance;

    public final Context context;

    public StorageSettings(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Later calls return the first instance and ignore the context they pass.
     */
    public static synchronized StorageSettings getInstance(Context context) {
        if (instance == null) {
            instance = new StorageSettings(context);
        }
        return instance;
    }

    public String getStoragePath() {
        return GlobalPlayerConfig.getSaveDir();
    }
}
