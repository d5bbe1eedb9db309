package unnamed;

import net.torrilor.csdnplus.module.follow.FollowHelper;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Asks a viewer leaving the room whether to follow its anchor first. Either choice leaves the
 * room; following leaves once the request has ended.
 */
public class LiveLeaveDialog {

    public void show(LiveDetailRepository repository, LiveDetailActivity activity) {
        CommonDialogs.showCommonDialog(activity, -1, null, "关注主播再离开吧", null, "直接退出", "关注并退出",
                activity::finish,
                () -> FollowHelper.follow(repository.getAnchorId(), "LIVE", "", "", "", new FollowHelper.FollowCallback() {
                    @Override
                    public void success() {
                        activity.finish();
                    }

                    @Override
                    public void failure() {
                        activity.finish();
                    }
                }));
    }
}
