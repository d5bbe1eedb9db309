package unnamed;

/**
 * Live authorisation news, by type.
 */
public class LiveAuthEvent {

    public String type;

    public LiveAuthEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
