package unnamed;

/**
 * The app's event bus under another name: EventBus2's calls, so all of the app's bus names deliver
 * to the same subscribers.
 */
public class xi1 extends EventBus2 {
    private static final xi1 INSTANCE = new xi1();

    public static xi1 f() {
        return INSTANCE;
    }

    public boolean m(Object subscriber) {
        return isRegistered(subscriber);
    }
}
