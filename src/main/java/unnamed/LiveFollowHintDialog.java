package unnamed;

import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Suggests following the room's anchor, in the app's common dialog. FollowHelper tells the room
 * when the follow succeeds.
 */
public class LiveFollowHintDialog {

    public void show(LiveDetailRepository repository, LiveDetailActivity activity) {
        CommonDialogs.showCommonDialog(activity, -1, null, "关注主播，不错过下次直播", null, "取消", "关注",
                null, () -> FollowHelper.follow(repository.getAnchorId(), "LIVE", "", "", "", new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void failure() {
                    }
                }));
    }
}
