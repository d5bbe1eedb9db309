package unnamed;

/**
 * Releases the players prepared ahead that nobody took.
 */
public class PlayerReleaser {

    public static void releaseAll() {
        PlayerCache.releaseAll();
    }
}
