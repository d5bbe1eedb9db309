package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Live vote news, by type, with the vote's media content and count; LiveVoteEvent subscribers get it.
 */
public class VoteCountEvent extends LiveVoteEvent {

    public String action;

    public VoteCountEvent(String type, LiveMediaContent content) {
        super(type, content, 0);
    }

    public VoteCountEvent(String type, LiveMediaContent content, int count) {
        super(type, content, count);
    }

    public String getAction() {
        return action;
    }
}
