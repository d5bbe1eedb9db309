package unnamed;

import android.content.Intent;

/**
 * Install and wake-up attribution. No attribution service is reachable here, so the registered
 * install listener is kept but never told, and a wake-up intent is answered with no data.
 */
public class OpenInstallManager {

    public static OpenInstallListener installListener;

    public static void registerInstallListener(OpenInstallListener listener) {
        installListener = listener;
    }

    public static void handleIntentWakeup(Intent intent, WakeUpListener listener) {
        listener.onWakeUp(null, null);
    }
}
