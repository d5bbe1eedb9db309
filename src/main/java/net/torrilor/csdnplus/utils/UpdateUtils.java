package net.torrilor.csdnplus.utils;

import android.content.Context;

import unnamed.AppPreferences;
import unnamed.AppUpdater;

/**
 * Manual "check for update" entry used by the settings pages.
 */
public class UpdateUtils {

    /**
     * Checks for a new version and, when one exists, shows the update dialog (not silent).
     * Same behaviour as the version row in SetActivity: before installing, the auth-tips flag is set.
     *
     * @param showLoading whether a loading indicator is shown while the config is fetched
     */
    public static void CheckUpdate(Context context, boolean showLoading) {
        if (context == null) {
            return;
        }
        new AppUpdater().checkUpdateWithOptions(context, showLoading, false, new AppUpdater.UpdateCallback() {
            @Override
            public void onPrepareInstall(boolean needAutoInstallTips) {
                AppPreferences.setAuthTips(true);
            }
        });
    }
}
