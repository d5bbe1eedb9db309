package unnamed;

/**
 * Closing of a red packet, by type, for one media message.
 */
public class RedPacketCloseEvent {

    public String type;
    public String messageId;

    public RedPacketCloseEvent(String type, String messageId) {
        this.type = type;
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMediaMessageId() {
        return messageId;
    }
}
