package unnamed;

// PLACEHOLDER-5A
public class ImageUrlHelper {
    private static final ImageUrlHelper INSTANCE = new ImageUrlHelper();

    public static ImageUrlHelper getInstance() {
        return INSTANCE;
    }
}
