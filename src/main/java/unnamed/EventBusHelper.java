package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: every call goes to greenrobot's default EventBus, so all of
 * the app's bus names deliver to the same subscribers.
 */
public class EventBusHelper {
    private static final EventBusHelper INSTANCE = new EventBusHelper();

    public static EventBusHelper getDefault() {
        return INSTANCE;
    }

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public static EventBusHelper a() {
        return INSTANCE;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    public void post(Object event) {
        bus().post(event);
    }

    public void register(Object subscriber) {
        bus().register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus().unregister(subscriber);
    }

    public boolean isRegistered(Object subscriber) {
        return bus().isRegistered(subscriber);
    }

    public void a(Object subscriber) {
        bus().register(subscriber);
    }

    public void c(Object subscriber) {
        bus().unregister(subscriber);
    }
}
