package unnamed;

/**
 * Live activity panel news, by type.
 */
public class LiveActivityEvent {

    public String type;

    public LiveActivityEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
