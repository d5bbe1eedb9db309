/*
 * Holds one live-room socket message as its type, room id and media content, plus a constant event
 * name string. The fields are public and mutable, so the getters are not the only way to read or
 * change them.
 */
package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

public class LiveSocketMessage {
    public static final String LIVE_SOCKET_MESSAGE_EVENT = "live.socket.message";

    public String type;
    public String roomId;
    public LiveMediaContent content;

    public LiveSocketMessage(String type, String roomId, LiveMediaContent content) {
        this.type = type;
        this.roomId = roomId;
        this.content = content;
    }

    public LiveMediaContent getContent() {
        return content;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getType() {
        return type;
    }
}
