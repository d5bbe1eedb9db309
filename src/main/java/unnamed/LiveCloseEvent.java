package unnamed;

/**
 * Closing in the live room, by type, with the id of the media message it concerns.
 */
public class LiveCloseEvent {

    public String type;
    public String messageId;

    public LiveCloseEvent(String type) {
        this.type = type;
    }

    public LiveCloseEvent(String type, String messageId) {
        this.type = type;
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMediaId() {
        return messageId;
    }
}
