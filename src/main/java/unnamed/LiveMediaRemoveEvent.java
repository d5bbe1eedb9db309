package unnamed;

/**
 * Removal of a live media message, by type, with its id.
 */
public class LiveMediaRemoveEvent {

    public String type;
    public String mediaMessageId;

    public LiveMediaRemoveEvent(String type, String mediaMessageId) {
        this.type = type;
        this.mediaMessageId = mediaMessageId;
    }

    public String getType() {
        return type;
    }

    public String getMediaMessageId() {
        return mediaMessageId;
    }
}
