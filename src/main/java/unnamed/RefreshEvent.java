package unnamed;

/**
 * Request to show another short video, by type: its group id, the previous group, its video id and title, or just its id.
 */
public class RefreshEvent {

    public String type;
    public long groupId;
    public long lastGroupId;
    public String videoId;
    public String title;
    public boolean auto;
    public long id;

    public RefreshEvent(String type, long groupId, long lastGroupId, String videoId, String title, boolean auto) {
        this.type = type;
        this.groupId = groupId;
        this.lastGroupId = lastGroupId;
        this.videoId = videoId;
        this.title = title;
        this.auto = auto;
    }

    public RefreshEvent(String type, long id) {
        this.type = type;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getLastGroupId() {
        return lastGroupId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return id;
    }
}
