package unnamed;

/**
 * ImageLoader2 (Glide) under another name, with more names for its calls.
 */
public class AppImageLoader extends ImageLoader2 {
    private static final AppImageLoader INSTANCE = new AppImageLoader();

    public static AppImageLoader getInstance() {
        return INSTANCE;
    }

    public String buildLoadUrl(String url) {
        return formatUrl(url);
    }
}
