package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Live vote count update, by type, with the vote's media content and total count.
 */
public class LiveVoteEvent {

    public String type;
    public LiveMediaContent content;
    public int count;

    public LiveVoteEvent(String type, LiveMediaContent content, int count) {
        this.type = type;
        this.content = content;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public LiveMediaContent getContent() {
        return content;
    }

    public LiveMediaContent getMediaContent() {
        return content;
    }

    public int getCount() {
        return count;
    }
}
