package unnamed;

/**
 * When the VIP ad on articles was last shown (ms since the epoch; 0 when never).
 */
public class VipAdRecorder {

    public static final String LAST_SHOW_KEY = "vip_blog_ad_last_show";

    public static long getLastShowTime() {
        return PrefsStore.getPrefs().getLong(LAST_SHOW_KEY, 0L);
    }

    public static void recordShowTime() {
        PrefsStore.getPrefs().edit().putLong(LAST_SHOW_KEY, System.currentTimeMillis()).apply();
    }
}
