package unnamed;

/**
 * Whether install attribution is still to be asked for; it is asked once, until an answer
 * arrives.
 */
public class OpenInstallConfig {

    public static final String OPEN_INSTALL_KEY = "open_install_enabled";

    public static boolean isOpenInstallEnabled() {
        return PrefsStore.getPrefs().getBoolean(OPEN_INSTALL_KEY, true);
    }

    public static void setOpenInstallEnabled(boolean enabled) {
        PrefsStore.getPrefs().edit().putBoolean(OPEN_INSTALL_KEY, enabled).apply();
    }
}
