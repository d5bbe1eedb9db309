package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Live vote news, by type, with the vote's media content and count.
 */
public class VoteCountEvent {

    public String type;
    public LiveMediaContent content;
    public int count;
    public String action;

    public VoteCountEvent(String type, LiveMediaContent content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public LiveMediaContent getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public String getAction() {
        return action;
    }
}
