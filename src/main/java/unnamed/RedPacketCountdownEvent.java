package unnamed;

/**
 * Red packet countdown news, by type, for one media message; RedPacketEvent subscribers get it
 * with the type as its action.
 */
public class RedPacketCountdownEvent extends RedPacketEvent {

    public RedPacketCountdownEvent(String type, String messageId) {
        super(type, type, messageId);
    }
}
