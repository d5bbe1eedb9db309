package unnamed;

/**
 * Counts the activities created since the app started.
 */
public class ActivityCreateHook {
    public static int createdCount;

    public static void onCreate() {
        createdCount++;
    }
}
