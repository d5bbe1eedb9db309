package unnamed;

import com.fm.openinstall.model.AppData;

/**
 * Told the install parameters the app was installed with.
 */
public interface OpenInstallListener {

    void onInstall(AppData appData);
}
