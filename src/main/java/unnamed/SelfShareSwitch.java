package unnamed;

/**
 * Whether authors are kept from sharing their own articles (a stored setting, off unless set).
 */
public class SelfShareSwitch {

    private static final String KEY = "self_share_disabled";

    public static boolean isEnabled() {
        return PrefsStore.getPrefs().getBoolean(KEY, false);
    }
}
