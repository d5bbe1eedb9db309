package unnamed;

/**
 * New live publishing, by type.
 */
public class LivePublishNewEvent {

    public String type;

    public LivePublishNewEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
