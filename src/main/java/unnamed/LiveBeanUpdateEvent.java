package unnamed;

/**
 * Live room data update, by type; LiveUpdateEvent subscribers get it.
 */
public class LiveBeanUpdateEvent extends LiveUpdateEvent {

    public LiveBeanUpdateEvent(String type) {
        super(type);
    }
}
