package unnamed;

/**
 * Live room update, by type; LiveBeanEvent subscribers get it.
 */
public class LiveUpdateEvent extends LiveBeanEvent {

    public LiveUpdateEvent(String type) {
        super(type);
    }
}
