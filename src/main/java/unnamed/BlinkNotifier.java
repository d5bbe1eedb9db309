package unnamed;

// PLACEHOLDER-5A
public class BlinkNotifier {
    private static final BlinkNotifier INSTANCE = new BlinkNotifier();

    public static BlinkNotifier getInstance() {
        return INSTANCE;
    }
}
