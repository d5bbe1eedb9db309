package unnamed;

/**
 * Names of stored preferences.
 */
public class PrefKeys {

    /** The source the app was last opened from. */
    public static final String SAVED_SOURCE = "saved_source";
}
