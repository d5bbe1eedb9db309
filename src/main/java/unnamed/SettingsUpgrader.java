package unnamed;

import android.content.Context;

/**
 * settings upgrader
 *
 */
public class SettingsUpgrader implements VersionUpgradeListener {

    /**
     * Equal or lower versions log an error and skip migration. Otherwise migrateSettings runs with
     * the old version.
     */
    @Override
    public void onUpgrade(Context context, int oldVersion, int newVersion) {
        // ignore settings upgrade if old version >= new version, run nothing
        if (oldVersion >= newVersion) {
            LogUtils.error("PropertiesGrade", "newVersion is less then oldVersion, onUpgrade error", true);
            return;
        }
        // app has been updated, dosth on upgrading
        LogUtils.info("PropertiesGrade", "update settings.properties when version update", true);

        // yah, migrate settings
        migrateSettings(context, oldVersion);
    }

    public final void migrateSettings(Context context, int oldVersion) {
    }
}
