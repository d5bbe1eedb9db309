package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: every call goes to greenrobot's default EventBus, so all of the app's bus names
 * deliver to the same subscribers.
 */
public class EventBus2 {
    private static final EventBus2 INSTANCE = new EventBus2();

    public static EventBus2 getDefault() {
        return INSTANCE;
    }

    public static EventBus2 getInstance() {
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

    public void postSticky(Object event) {
        bus().postSticky(event);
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
}
