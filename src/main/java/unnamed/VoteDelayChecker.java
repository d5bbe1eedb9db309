package unnamed;

import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;

/**
 * Same open-by-itself check as LiveMediaChecker, for votes.
 */
public class VoteDelayChecker extends LiveMediaChecker {

    public static boolean isDelayed(LiveMediaContent content) {
        return shouldOpen(content);
    }
}
