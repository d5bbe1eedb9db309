package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: every call goes to greenrobot's default EventBus, so all of
 * the app's bus names deliver to the same subscribers.
 */
public class i21 {
    private static final i21 INSTANCE = new i21();

    public static i21 f() {
        return INSTANCE;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    public void s(Object subscriber) {
        bus().register(subscriber);
    }

    public void v(Object subscriber) {
        bus().unregister(subscriber);
    }
}
