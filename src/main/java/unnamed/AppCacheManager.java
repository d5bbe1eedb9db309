package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the search screens keep while they are open; cleared when the search page closes.
 */
public class AppCacheManager {
    private static final AppCacheManager INSTANCE = new AppCacheManager();

    private final Map<String, Object> values = new HashMap<>();

    public static AppCacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        values.clear();
    }
}
