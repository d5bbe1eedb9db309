package unnamed;

/**
 * Asks the edit panel of the screen named by sourceId to edit a live room ("user.live.edit"):
 * its current cover, title, start time and description, and whom to tell the edited values.
 */
public class LiveEditEvent {

    public String type;
    public String sourceId;
    public String liveId;
    public String coverUrl;
    public String title;
    public long startTime;
    public String description;
    public EventCallback editCallback;

    public LiveEditEvent(String type, String sourceId, String liveId, String coverUrl, String title, long startTime, String description, EventCallback editCallback) {
        this.type = type;
        this.sourceId = sourceId;
        this.liveId = liveId;
        this.coverUrl = coverUrl;
        this.title = title;
        this.startTime = startTime;
        this.description = description;
        this.editCallback = editCallback;
    }

    public String getType() {
        return type;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getDescription() {
        return description;
    }

    public EventCallback getEditCallback() {
        return editCallback;
    }
}
