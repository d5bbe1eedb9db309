package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * LiveMediaChecker under the name the lottery card uses.
 */
public class LiveContentPolicy extends LiveMediaChecker {

    public static boolean shouldAutoOpen(LiveMediaContent content) {
        return shouldOpen(content);
    }
}
