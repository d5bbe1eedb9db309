package unnamed;

// PLACEHOLDER-5A
public class HomeFragmentFactory {
    private static final HomeFragmentFactory INSTANCE = new HomeFragmentFactory();

    public static HomeFragmentFactory getInstance() {
        return INSTANCE;
    }
}
