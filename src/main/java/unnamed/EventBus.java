package unnamed;

import androidx.lifecycle.MutableLiveData;

/**
 * The app's event bus under another name. Posts and registrations go to greenrobot's default EventBus,
 * which all of the app's bus names share. with(key, type) gives the live-data channel of a key: every
 * caller of the same key gets the same channel, LiveDataBus's.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();

    public static EventBus getDefault() {
        return INSTANCE;
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public static EventBus get() {
        return INSTANCE;
    }

    public static EventBus getBus() {
        return INSTANCE;
    }

    private static org.greenrobot.eventbus.EventBus bus() {
        return org.greenrobot.eventbus.EventBus.getDefault();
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

    public <T> MutableLiveData<T> with(String key, Class<T> type) {
        return LiveDataBus.getInstance().with(key, type);
    }
}
