package unnamed;

/**
 * Event of the live author's fans; type names it.
 */
public class FansEvent {
    public final String type;

    public FansEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
