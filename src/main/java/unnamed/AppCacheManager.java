package unnamed;

// PLACEHOLDER-5A
public class AppCacheManager {
    private static final AppCacheManager INSTANCE = new AppCacheManager();

    public static AppCacheManager getInstance() {
        return INSTANCE;
    }
}
