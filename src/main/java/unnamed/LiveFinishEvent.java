package unnamed;

/**
 * End of a live, by type.
 */
public class LiveFinishEvent {

    public String type;

    public LiveFinishEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
