package unnamed;

// PLACEHOLDER-5A
public class FeedFragmentFactory {
    private static final FeedFragmentFactory INSTANCE = new FeedFragmentFactory();

    public static FeedFragmentFactory getInstance() {
        return INSTANCE;
    }
}
