package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import org.greenrobot.eventbus.EventBus;

/**
 * What a tap on a linked seat offers, in the app's common dialog: the anchor can end the guest's
 * link at that seat (or the single-link guest's link), a guest can end their own link.
 */
public class LiveInviteHelper {

    public static void inviteFromPublisher(OriginActivity activity, boolean isPublisher, int position,
                                           LivePublishRepository repository, String userName, String nickName,
                                           String avatarUrl, int audio) {
        // false: the single-link guest, whose link the link holder ends after its own confirm.
        if (!isPublisher) {
            EventBus.getDefault().post(new LivePublishEvent("live.publish.dialog.stop.link"));
            return;
        }
        CommonDialogs.showCommonDialog(activity, -1, avatarUrl, "结束与" + nickName + "的连线？", null, "取消", "结束连线",
                null, () -> EventBus.getDefault().post(new LivePublishEvent("live.publish.stop.position.link", position)));
    }

    public static void inviteFromViewer(OriginActivity activity, boolean isPublisher, BaseLiveRepository repository,
                                        String userName, String nickName, String avatarUrl) {
        CommonDialogs.showCommonDialog(activity, -1, avatarUrl, "结束连线？", null, "取消", "结束连线",
                null, () -> EventBus.getDefault().post(new LiveEvent("live.link.cancel")));
    }
}
