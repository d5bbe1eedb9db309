package unnamed;

/**
 * Event of the live room's dialogs; type names it, messageId (when given) the media message.
 */
public class DialogEvent {
    public final String type;
    public final String messageId;

    public DialogEvent(String type) {
        this.type = type;
        this.messageId = null;
    }

    public DialogEvent(String type, String messageId) {
        this.type = type;
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }
}
