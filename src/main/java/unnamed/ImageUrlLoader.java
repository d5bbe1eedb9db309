package unnamed;

/**
 * ImageLoader2 (Glide) under another name.
 */
public class ImageUrlLoader extends ImageLoader2 {
    private static final ImageUrlLoader INSTANCE = new ImageUrlLoader();

    public static ImageUrlLoader getInstance() {
        return INSTANCE;
    }
}
