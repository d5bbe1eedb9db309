package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Counts taps on the avatar of a live room's author, with the room's live id.
 */
public class AvatarClickTracker {

    public static void trackAuthorClick(OriginActivity activity, LiveDetailRepository repository) {
        ReportUtil.track("author_avatar_click", activity, repository, "live_id", repository.getLiveId());
    }
}
