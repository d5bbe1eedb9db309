package unnamed;

/**
 * A click in the live room, by type.
 */
public class LiveClickEvent {

    public String type;

    public LiveClickEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
