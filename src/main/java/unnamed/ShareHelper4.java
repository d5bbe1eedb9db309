package unnamed;

import android.app.Activity;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Shares a live room through the live share popup (share type 9): its title, description, cover
 * and the room's share address, which names the sharing user.
 */
public class ShareHelper4 {

    public static final int LIVE_SHARE_TYPE = 9;

    public static String buildShareUrl(String userId, String liveId) {
        return "https://app.torrilor.net/live/room?id=" + liveId + "&from=" + userId;
    }

    public static void share(Activity activity, LiveDetailRepository repository) {
        LiveRoomBean room = repository.getLiveRoomBean();
        if (room == null) {
            return;
        }
        share(activity, room.getLiveId(), room.getHeadImg(), room.getTitle(), room.getLiveDesc(),
                buildShareUrl(UserSession.getUserId(), repository.getLiveId()), null);
    }

    /** onFinished, when given, runs once the popup closes. */
    public static void share(Activity activity, String liveId, String coverUrl, String title, String desc, String shareUrl, Runnable onFinished) {
        ShareDialogHelper helper = ShareBuilder.create(LIVE_SHARE_TYPE, activity)
                .setTitle(title)
                .setSummary(desc)
                .setCoverUrl(coverUrl)
                .setCopyUrl(shareUrl);
        helper.shareUrl = shareUrl;
        if (onFinished != null) {
            helper.setDismissListener(dismissed -> onFinished.run());
        }
        helper.showShareDialog();
    }
}
