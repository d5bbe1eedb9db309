package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * A tap on the avatar of a live room's author opens the author's card.
 */
public class AvatarClickHandler {

    public static void onAvatarClick(OriginActivity activity, LiveDetailRepository repository) {
        LiveRoomBean room = repository.getLiveRoomBean();
        new LiveAuthorDialog().show(UserSession.isCurrentUser(room.getAnchorName()), room.getAnchorName(),
                room.getNickName(), room.getAvatarUrl(), activity, repository);
    }
}
