package unnamed;

/**
 * Event of the live room posted on the event bus; type names what happened.
 */
public class BusEvent {
    public final String type;

    public BusEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
