package unnamed;

/**
 * Red packet countdown news, by type, for one media message.
 */
public class RedPacketCountdownEvent {

    public String type;
    public String messageId;

    public RedPacketCountdownEvent(String type, String messageId) {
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
