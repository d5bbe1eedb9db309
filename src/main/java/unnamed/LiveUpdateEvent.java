package unnamed;

/**
 * Live room update, by type.
 */
public class LiveUpdateEvent {

    public String type;

    public LiveUpdateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
