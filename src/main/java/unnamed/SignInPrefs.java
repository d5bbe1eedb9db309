package unnamed;

/**
 * When the user last signed in for the day (ms since the epoch; -1 when never).
 */
public class SignInPrefs {

    public static final String LAST_SIGN_TIME_KEY = "last_sign_time";

    public static long getLastSignTime() {
        return PrefsStore.getPrefs().getLong(LAST_SIGN_TIME_KEY, -1L);
    }

    public static void setLastSignTime(long time) {
        PrefsStore.getPrefs().edit().putLong(LAST_SIGN_TIME_KEY, time).apply();
    }

    public static void saveSignInTime(long time) {
        setLastSignTime(time);
    }
}
