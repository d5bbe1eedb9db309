package unnamed;

/**
 * Closing of a live media message, by type, with its id.
 */
public class LiveMediaCloseEvent {

    public String type;
    public String mediaMessageId;

    public LiveMediaCloseEvent(String type, String mediaMessageId) {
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
