package unnamed;

/**
 * Flags of the collection screens, kept in AppPreferences' store.
 */
public class PrefUtil {

    public static final String SHOW_FIRST_TIP = "collect_folder_show_first_tip";

    public static boolean isShowFirstTip() {
        return AppPreferences.store.decodeBool(SHOW_FIRST_TIP, true);
    }

    public static void setShowFirstTip(boolean show) {
        AppPreferences.store.encode(SHOW_FIRST_TIP, show);
    }
}
