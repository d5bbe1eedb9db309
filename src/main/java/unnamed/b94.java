package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: every call goes to greenrobot's default EventBus, so all of
 * the app's bus names deliver to the same subscribers.
 */
public class b94 {
    private static final b94 INSTANCE = new b94();

    public static b94 f() {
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
