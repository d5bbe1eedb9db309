package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: every call goes to greenrobot's default EventBus, so all of
 * the app's bus names deliver to the same subscribers.
 */
public class xi1 {
    private static final xi1 INSTANCE = new xi1();

    public static xi1 f() {
        return INSTANCE;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    public void o(Object event) {
        bus().post(event);
    }

    public void s(Object subscriber) {
        bus().register(subscriber);
    }

    public void v(Object subscriber) {
        bus().unregister(subscriber);
    }

    public boolean m(Object subscriber) {
        return bus().isRegistered(subscriber);
    }
}
