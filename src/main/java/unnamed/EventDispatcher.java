package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: greenrobot's default EventBus, which all of the app's bus
 * names share.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
