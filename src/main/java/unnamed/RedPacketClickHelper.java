package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * A viewer tapped a red packet: a signed-in viewer gets the packet dialog, anyone else leaves the
 * room to sign in (action type 1 is a follow-and-take packet).
 */
public class RedPacketClickHelper {

    public static void handleClick(OriginActivity activity, LiveDetailRepository repository, LiveMediaContent content) {
        if (UserSession.isLoggedIn()) {
            LiveSensorLandscapeUtils.setSensorOrientation(activity);
            new RedPacketDialog2().show(content, repository, activity);
        } else if (content.getBody().getRedPacketEntity().getActionType() == 1) {
            LiveRoomExit.exitLiveRoomWithLogin("FOLLOW_BY_REDPACKET", activity);
        } else {
            LiveRoomExit.exitLiveRoomWithLogin("COMMON_REDPACKET", activity);
        }
    }
}
