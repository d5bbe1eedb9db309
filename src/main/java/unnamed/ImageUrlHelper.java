package unnamed;

/**
 * ImageLoader2 (Glide) under another name, with more names for its calls.
 */
public class ImageUrlHelper extends ImageLoader2 {
    private static final ImageUrlHelper INSTANCE = new ImageUrlHelper();

    public static ImageUrlHelper getInstance() {
        return INSTANCE;
    }

    public String handleUrl(String url) {
        return formatUrl(url);
    }
}
