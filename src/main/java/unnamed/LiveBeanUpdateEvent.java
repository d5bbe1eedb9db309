package unnamed;

/**
 * Live room data update, by type.
 */
public class LiveBeanUpdateEvent {

    public String type;

    public LiveBeanUpdateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
