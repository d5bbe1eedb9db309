package unnamed;

/**
 * Event of the live author verification; type names it.
 */
public class AuthEvent {
    public final String type;

    public AuthEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
