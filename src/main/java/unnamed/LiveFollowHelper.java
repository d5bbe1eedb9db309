/*
 * Follows and unfollows the host of a live room for the LiveDetailRepository's current room. Both
 * methods first check login; when the user is not logged in, LiveRoomExit starts login and posts a
 * room-close event. The room's follow flag is flipped before the request and set back in the
 * failure callback. A successful follow is reported, broadcast to the room through
 * sendRoomEventMessage, and then the caller's callback runs.
 */
package unnamed;

import androidx.annotation.NonNull;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;

public class LiveFollowHelper {

    /**
     * Values passed as followSource; followLiveRoom passes followSource to
     * ReportUtil.uploadFollowClick once the follow succeeds.
     */
    public static final String FOLLOW_SOURCE_BUTTON      = "follow_by_button";
    public static final String FOLLOW_SOURCE_CARD        = "follow_by_card";
    public static final String FOLLOW_SOURCE_REDPACKET   = "follow_by_redpacket";
    public static final String FOLLOW_SOURCE_LUCKDRAW    = "follow_by_luckdraw";

    public static final String ROOM_SOURCE_REDPACKET     = "liveroom_redpacket";
    public static final String ROOM_SOURCE_FOLLOWCARD    = "liveroom_followcard";
    public static final String ROOM_SOURCE_LUCKDRAW      = "liveroom_luckdraw";

    public interface FollowCallback {
        void onSuccess();
    }

    public static void followLiveRoom(String loginSource, final String followSource,
                                      final OriginActivity activity,
                                      final LiveDetailRepository repo,
                                      final FollowCallback callback) {
        // When the user is not logged in, the follow flag is left unchanged and no follow request
        // is sent.
        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoomWithLogin(loginSource, activity);
            return;
        }
        // The flag is flipped before the request. If the room was already followed, the flip makes
        // it false, nothing is sent and the callback never runs.
        repo.getLiveRoomBean().setIsFollow(!repo.getLiveRoomBean().isIsFollow());
        if (repo.getLiveRoomBean().isIsFollow()) {
            // A live status of 1 sends type "LIVE"; any other status sends "VIDEO".
            String type = repo.getLiveStatus() == 1 ? "LIVE" : "VIDEO";
            net.torrilor.csdnplus.module.follow.FollowHelper.follow(repo.getLiveRoomBean().getUserName(), type, "", "", "", new net.torrilor.csdnplus.module.follow.FollowHelper.FollowCallback() {
                @Override
                public void failure() {
                    // Restore the local flag, the follow did not happen
                    repo.getLiveRoomBean().setIsFollow(false);
                }

                @Override
                public void success() {
                    // Order on success: report the click, broadcast the room event, then call the
                    // caller's callback. callback must be non-null or this step throws after the
                    // broadcast is queued.
                    ReportUtil.uploadFollowClick(followSource, activity, repo);
                    broadcastRoomEvent(repo);
                    callback.onSuccess();
                }
            });
        }
    }

    public static void unfollowLiveRoom(OriginActivity activity,
                                        final LiveDetailRepository repo) {
        if (!UserSession.isLoggedIn()) {
            LiveRoomExit.exitLiveRoom(activity);
            return;
        }
        String type = repo.getLiveStatus() == 1 ? "LIVE" : "VIDEO";
        // Mirrors followLiveRoom: the flag is flipped first, and a request is sent only if the
        // flip made it false, meaning the room was followed before.
        repo.getLiveRoomBean().setIsFollow(!repo.getLiveRoomBean().isIsFollow());
        if (!repo.getLiveRoomBean().isIsFollow()) {
            // The true argument is passed through to FollowHelper.unfollow; the success callback
            // does nothing, so the flipped flag is left as it is.
            net.torrilor.csdnplus.module.follow.FollowHelper.unfollow(repo.getLiveRoomBean().getUserName(), type, "", "", "", true, new net.torrilor.csdnplus.module.follow.FollowHelper.FollowCallback() {
                @Override
                public void failure() {
                    // Restore the local flag, the unfollow did not happen
                    repo.getLiveRoomBean().setIsFollow(true);
                }

                @Override
                public void success() {
                    // No-op
                }
            });
        }
    }

    /**
     * Currently only delegates to sendRoomEventMessage.
     */
    public static void broadcastRoomEvent(LiveDetailRepository repo) {
        sendRoomEventMessage(repo);
    }

    public static void sendRoomEventMessage(LiveDetailRepository repo) {
        SendMessageRequest request = new SendMessageRequest();

        request.setEvent(10);
        request.setAppId("CSDN-APP");
        request.setiM_APP_id("CSDN-APP-Android");
        request.setCmdId(909);
        request.setUsername(UserSession.getUserName());
        // The live id is used both as the message group id and as the live id.
        request.setGroupId(repo.getLiveId());
        request.setLiveId(repo.getLiveId());

        // Sent without waiting for a result; success and failure are both ignored, so a failed
        // broadcast does not undo the follow.
        ApiClient.getService().sendMessage(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                // Event broadcast failed, ignore
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                // Event broadcast sent, ignore response
            }
        });
    }
}
