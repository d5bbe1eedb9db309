package unnamed;

/**
 * Live room message, by type, with its text, live id and room id.
 */
public class LiveMessageEvent {

    public String type;
    public String content;
    public String liveId;
    public String roomId;

    public LiveMessageEvent(String type, String content, String liveId, String roomId) {
        this.type = type;
        this.content = content;
        this.liveId = liveId;
        this.roomId = roomId;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getRoomId() {
        return roomId;
    }
}
