package unnamed;

// PLACEHOLDER-5A
public class ImageUrlLoader {
    private static final ImageUrlLoader INSTANCE = new ImageUrlLoader();

    public static ImageUrlLoader getInstance() {
        return INSTANCE;
    }
}
