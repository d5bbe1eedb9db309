package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Whether a media content posted in a live room opens by itself: it is marked to pop up directly
 * and has not ended.
 */
public class LiveMediaChecker {

    public static boolean shouldOpen(LiveMediaContent content) {
        return content != null && content.getBody() != null && content.getBody().isDirectPop() && !content.getBody().isEnd();
    }

    public static boolean isAutoOpen(LiveMediaContent content) {
        return shouldOpen(content);
    }
}
