package unnamed;

/**
 * The signed-in user's cached lists in PrefsStore, cleared on sign-out.
 */
public class LocalCacheStore extends PrefsStore {

    public static void clear() {
        clearCachedData();
    }
}
