/*
 * Three static calls that share no state. fetchLinkReports sends the viewer's current link state
 * from the repository and passes the server's list to a callback. syncStatus only posts an
 * EventBus LiveEvent. sendVolumnEvent packs a volume into a JSON socket message. Both requests are
 * enqueued, so each method returns before the server answers.
 */
package unnamed;

import com.google.gson.Gson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkReportResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkRequest;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import org.greenrobot.eventbus.EventBus;

/**
 * Keeps a viewer's link-mic state in step with the room: reports the connection (with the mic
 * and camera state) and hands back the room's connections, tells the screen to redraw its link
 * buttons, and sends the speaker's volume to the room as a socket message (cmd 8011, event 80171).
 */
public class LinkStatusSync {

    /**
     * Receives the server's list as returned. It is never called when the request fails or the
     * answer has no body or no data, so a caller must not rely on it arriving.
     */
    public interface ReportsCallback {
        void onReports(List<LiveLinkReportResponse> reports);
    }

    public static void fetchLinkReports(LiveDetailRepository repository, ReportsCallback callback) {
        LiveLinkRequest request = new LiveLinkRequest();
        request.setLiveId(repository.getLiveId());
        request.setAnchorName(repository.getLiveRoomBean().getAnchorName());
        request.setUserName(UserSession.getUsername());
        // The mic and camera flags are read when the call is made, so a report holds the state at
        // sending time, not any later toggle.
        request.setAudio(repository.getAudioEnable());
        request.setVideo(repository.getVideoEnable());
        ApiClient.getVideoService().reportRoomConnects(request).enqueue(new ApiCallback<ResponseResult<List<LiveLinkReportResponse>>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<List<LiveLinkReportResponse>>> call, ApiResponse<ResponseResult<List<LiveLinkReportResponse>>> response) {
                if (response.body() != null && response.body().getData() != null) {
                    callback.onReports(response.body().getData());
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<List<LiveLinkReportResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * The repository argument is not read; every call posts the same event.
     */
    public static void syncStatus(LiveDetailRepository repository) {
        EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
    }

    public static void sendVolumnEvent(int canCall, double volume, String username, String liveId, String anchorId) {
        Map<String, Object> contentEntity = new HashMap<>();
        contentEntity.put("volumn", volume);
        Map<String, Object> body = new HashMap<>();
        body.put("eventId", "80171");
        body.put("username", username);
        body.put("anchorId", anchorId);
        body.put("canCall", canCall);
        // With canCall 1 and volume 0.5 the content becomes the Gson JSON of this map, e.g.
        // {"eventId":"80171","username":"u","anchorId":"a","canCall":1,"contentEntity":{"volumn":0.5}}.
        // HashMap gives no fixed key order.
        body.put("contentEntity", contentEntity);
        SendMessageRequest message = new SendMessageRequest();
        message.setCmdId(8011);
        message.setUsername(username);
        // The live id serves as both the group id and the live id of the message.
        message.setGroupId(liveId);
        message.setLiveId(liveId);
        message.setContent(new Gson().toJson(body));
        // Both outcomes are ignored, so a lost volume update is neither retried nor reported.
        ApiClient.getVideoService().sendMessageEvent(message).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {
            }
        });
    }
}
