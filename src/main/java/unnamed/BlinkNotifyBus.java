package unnamed;

// PLACEHOLDER-5A
public class BlinkNotifyBus {
    private static final BlinkNotifyBus INSTANCE = new BlinkNotifyBus();

    public static BlinkNotifyBus getInstance() {
        return INSTANCE;
    }
}
