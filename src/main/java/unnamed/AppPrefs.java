/*
 * The three flags of its own are read and written in AppPreferences.store under string keys, and
 * an unset key reads as the default given to decodeBool. The other methods hand straight on to
 * AppPreferences.
 */
package unnamed;

/**
 * The app's option flags, as AppPreferences keeps them, plus three of its own in the same store.
 */
public class AppPrefs {
    /**
     * These keys share the store with AppPreferences' own entries, so they must not collide with
     * its key names.
     */
    private static final String NEXT_BLOG_POP = "next_blog_pop";
    private static final String CKNOW_HIDDEN = "cknow_hidden";
    private static final String UPDATE_CHECKED = "update_checked";

    /**
     * Defaults to true: enabled until false is stored.
     */
    public static boolean isNextBlogPopEnabled() {
        return AppPreferences.store.decodeBool(NEXT_BLOG_POP, true);
    }

    /**
     * Defaults to false: shown until true is stored.
     */
    public static boolean isCknowHidden() {
        return AppPreferences.store.decodeBool(CKNOW_HIDDEN, false);
    }

    public static void setUpdateChecked(boolean checked) {
        AppPreferences.store.encode(UPDATE_CHECKED, checked);
    }

    public static boolean isContinueReadEnabled() {
        return AppPreferences.isBlogContinueReading();
    }

    public static boolean shouldShowContinueReadHint() {
        return AppPreferences.isBlogFirstShowContinueReading();
    }

    public static void setShowContinueReadHint(boolean show) {
        AppPreferences.setBlogFirstShowContinueReading(show);
    }

    public static boolean isAndroidAuditSwitchOpen() {
        return AppPreferences.isAndroidAuditSwitchOpen();
    }

    public static String getSearchWidgetProductId() {
        return AppPreferences.getSearchWidgetProductId();
    }
}
