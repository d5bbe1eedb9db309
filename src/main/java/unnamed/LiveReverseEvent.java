package unnamed;

/**
 * Live publisher camera and screen news, by type.
 */
public class LiveReverseEvent {

    public String type;

    public LiveReverseEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
