package unnamed;

/**
 * End of live publishing, by type.
 */
public class LivePublishFinishEvent {

    public String type;

    public LivePublishFinishEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
