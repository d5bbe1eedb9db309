package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: every call goes to greenrobot's default EventBus, so all of
 * the app's bus names deliver to the same subscribers.
 */
public class av4 {
    private static final av4 INSTANCE = new av4();

    public static av4 f() {
        return INSTANCE;
    }

    private static EventBus bus() {
        return EventBus.getDefault();
    }

    public void o(Object event) {
        bus().post(event);
    }
}
