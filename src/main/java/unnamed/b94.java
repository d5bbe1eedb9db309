package unnamed;

/**
 * The app's event bus under another name: EventBus2's calls, so all of the app's bus names deliver
 * to the same subscribers.
 */
public class b94 extends EventBus2 {
    private static final b94 INSTANCE = new b94();

    public static b94 f() {
        return INSTANCE;
    }

    public boolean m(Object subscriber) {
        return isRegistered(subscriber);
    }
}
