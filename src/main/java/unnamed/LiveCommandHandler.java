/*
 * Routes live-room commands by their command id: "902" sets sensor landscape and hands the content
 * to a LivePublishHandler, and "900" opens a content dialog or a web page. "903" and "913" show a
 * red packet dialog to logged-in users, or exit the room toward login otherwise. Any other id is
 * ignored, and stopWatching broadcasts a stop event on the default EventBus.
 */
package unnamed;

import android.app.Activity;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import org.greenrobot.eventbus.EventBus;

public class LiveCommandHandler {

    public static void handleLivePublish(LivePublishRepository repo, OriginActivity a, LiveMediaContent liveMediaContent) {

        //切横屏
        LiveSensorLandscapeUtils.setSensorOrientation(a);

        // Orientation is set before the publish handler runs.
        new LivePublishHandler().dispatch(repo, liveMediaContent, a);
    }


    public static void dispatchCommand(OriginActivity a, LivePublishRepository repository, LiveMediaContent liveMediaContent) {
        // Command ids are matched as strings; a null id makes the String switch throw
        // NullPointerException.
        switch (liveMediaContent.getCmdId()) {
            case "902":
                handleLivePublish(repository, a, liveMediaContent);
                break;
            case "900":
                handleOpenDialog(a, liveMediaContent);
                break;
            // Ids 903 and 913 both fall through to the same red packet handler.
            case "903":
            case "913":
                handleRedPacket(a, repository, liveMediaContent);
                break;
            default:
                break;
        }
    }



    //红包
    public static void handleRedPacket(OriginActivity a, LivePublishRepository repository, LiveMediaContent liveMediaContent) {

        // Only logged-in users get the landscape switch and the dialog; everyone else leaves the
        // room with a login reason tag.
        if (UserSession.isLoggedIn()) {
            //切横屏
            LiveSensorLandscapeUtils.setSensorOrientation(a);

            //登录 显示红包
            new RedPacketDialog().showPacketDialog(liveMediaContent, repository, a);
        } else {
            // Action type 1 selects the FOLLOW_BY_REDPACKET reason and any other value uses
            // COMMON_REDPACKET; the body and its red packet entity must be non-null here.
            if (liveMediaContent.getBody().getRedPacketEntity().getActionType() == 1) {
                //如果为关注+领取红包，则直接跳到登录页面
                LiveRoomExit.exitLiveRoomWithLogin("FOLLOW_BY_REDPACKET", a);

            } else {
                LiveRoomExit.exitLiveRoomWithLogin("COMMON_REDPACKET", a);
            }
        }

    }


    //打开弹框
    public static void handleOpenDialog(Activity a, LiveMediaContent liveMediaContent) {
        // Open type "0" shows the content in a dialog; any other value opens the body's web URL,
        // and the constant-first equals keeps a null open type from throwing.
        if ("0".equals(liveMediaContent.getBody().getOpenType())) {
            LivePopDialog.showContentDialog(a, liveMediaContent);
        } else {
            //重定向
            CsdnWebLauncher.openWebEdu(a, liveMediaContent.getBody().getWebUrl());
        }
    }


    //给外面发消息
    public static void stopWatching() {
        // Posts the "live.stop.watcher" event on the default EventBus.
        EventBus.getDefault().post(new LiveOrientationEvent("live.stop.watcher"));
    }

}
