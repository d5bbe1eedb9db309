package unnamed;

// PLACEHOLDER-5A
public class AppImageLoader {
    private static final AppImageLoader INSTANCE = new AppImageLoader();

    public static AppImageLoader getInstance() {
        return INSTANCE;
    }
}
