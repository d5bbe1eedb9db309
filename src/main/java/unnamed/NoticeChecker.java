package unnamed;

import androidx.core.app.NotificationManagerCompat;
import net.torrilor.csdnplus.CSDNApp;

/**
 * Whether to remind the user that notifications are off: they are off, and the reminder was not
 * shown in the last seven days.
 */
public class NoticeChecker {

    public static final String LAST_SHOWN_KEY = "notice_last_shown";
    public static final long INTERVAL = 7L * 24 * 60 * 60 * 1000;

    public static boolean shouldShow() {
        if (NotificationManagerCompat.from(CSDNApp.csdnApp).areNotificationsEnabled()) {
            return false;
        }
        return System.currentTimeMillis() - PrefsStore.getPrefs().getLong(LAST_SHOWN_KEY, 0L) > INTERVAL;
    }

    public static void markShown() {
        PrefsStore.getPrefs().edit().putLong(LAST_SHOWN_KEY, System.currentTimeMillis()).apply();
    }
}
