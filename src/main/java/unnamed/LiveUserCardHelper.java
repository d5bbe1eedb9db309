package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * LiveInviteHelper's card for a guest's own linked seat, under the name the link user view uses.
 */
public class LiveUserCardHelper extends LiveInviteHelper {

    public static void showUserCard(OriginActivity activity, boolean isPublisher, LiveDetailRepository repository,
                                    String userName, String nickName, String avatarUrl) {
        inviteFromViewer(activity, isPublisher, repository, userName, nickName, avatarUrl);
    }
}
