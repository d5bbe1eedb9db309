package unnamed;

/**
 * Loads ahead what the home pages read: the app config, taken from the cache when there is one.
 */
public class HomeDataPreloader {

    public static void preload() {
        HomeTabConfigUtil.fetchAppConfig(null);
    }
}
