package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus under another name: greenrobot's default EventBus, which all of the app's bus
 * names share.
 */
public class EventBusHelper {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }
}
