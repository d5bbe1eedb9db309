package unnamed;

/**
 * Live publishing news, by type: a live being created or started (title, cover, live id,
 * description), a link position, the publisher's mute state, or a value such as a guest's audio
 * state. LiveReverseEvent subscribers get it.
 */
public class LivePublishEvent extends LiveReverseEvent {

    public String title;
    public String cover;
    public String liveId;
    public String desc;
    public String tag;
    public int position;
    public boolean muted;
    public int value;

    public LivePublishEvent(String type) {
        super(type);
    }

    public LivePublishEvent(String type, String title, String cover, String desc) {
        super(type);
        this.title = title;
        this.cover = cover;
        this.desc = desc;
    }

    public LivePublishEvent(String type, String title, String cover, String liveId, String desc) {
        this(type, title, cover, desc);
        this.liveId = liveId;
    }

    public LivePublishEvent(String type, int position) {
        super(type);
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getDesc() {
        return desc;
    }

    public String getTag() {
        return tag;
    }

    public int getPosition() {
        return position;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean getFlag() {
        return muted;
    }

    public int getValue() {
        return value;
    }
}
