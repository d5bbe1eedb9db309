package unnamed;

// PLACEHOLDER-5A
public class BlinkNotifyCache {
    private static final BlinkNotifyCache INSTANCE = new BlinkNotifyCache();

    public static BlinkNotifyCache getInstance() {
        return INSTANCE;
    }
}
