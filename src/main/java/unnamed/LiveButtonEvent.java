package unnamed;

/**
 * A live room button, by type.
 */
public class LiveButtonEvent {

    public String type;

    public LiveButtonEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
