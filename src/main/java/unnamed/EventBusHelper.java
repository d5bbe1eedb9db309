package unnamed;

/**
 * The app's event bus under another name: EventBus2's calls, so all of the app's bus names deliver
 * to the same subscribers.
 */
public class EventBusHelper extends EventBus2 {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper a() {
        return INSTANCE;
    }

    public void a(Object subscriber) {
        register(subscriber);
    }

    public void c(Object subscriber) {
        unregister(subscriber);
    }
}
