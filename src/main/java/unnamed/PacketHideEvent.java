package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Hiding of a live media card (a packet), by type, with its content.
 */
public class PacketHideEvent {

    public String type;
    public LiveMediaContent content;

    public PacketHideEvent(String type, LiveMediaContent content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public LiveMediaContent getContent() {
        return content;
    }
}
