/*
 * Holds one red packet message, set once by the constructor; getMediaMessageId returns the same
 * messageId as getMessageId.
 */
package unnamed;

/**
 * Red packet news, by type and action, for one media message.
 */
public class RedPacketEvent {

    public String type;
    public String action;
    public String messageId;

    /**
     * RedPacketCountdownEvent passes its type as both type and action.
     */
    public RedPacketEvent(String type, String action, String messageId) {
        this.type = type;
        this.action = action;
        this.messageId = messageId;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMediaMessageId() {
        return messageId;
    }
}
