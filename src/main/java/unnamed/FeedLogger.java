package unnamed;

// PLACEHOLDER-5A
public class FeedLogger {
    private static final FeedLogger INSTANCE = new FeedLogger();

    public static FeedLogger getInstance() {
        return INSTANCE;
    }
}
