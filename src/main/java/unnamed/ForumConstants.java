package unnamed;

/**
 * Forum settings shared by the community screens.
 */
public class ForumConstants {
    /**
     * Url names of the forums the user shows as tabs; the all-sections list marks these selected.
     * Empty until the forum tabs are loaded.
     */
    public static String[] DEFAULT_URL_NAMES = {};
}
