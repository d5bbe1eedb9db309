package unnamed;

/**
 * Start of a video's playing, by type, with its group id.
 */
public class PlayStartEvent {

    public String type;
    public long groupId;

    public PlayStartEvent(String type, long groupId) {
        this.type = type;
        this.groupId = groupId;
    }

    public String getType() {
        return type;
    }

    public long getGroupId() {
        return groupId;
    }
}
