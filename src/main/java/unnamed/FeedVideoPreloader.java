package unnamed;

// PLACEHOLDER-5A
public class FeedVideoPreloader {
    private static final FeedVideoPreloader INSTANCE = new FeedVideoPreloader();

    public static FeedVideoPreloader getInstance() {
        return INSTANCE;
    }
}
