/*
 * Builds a body map for each link-state notice, turns it into JSON with Gson and posts it through
 * the video service as a SendMessageRequest addressed by live id. reportStat and sendCloseEvent
 * differ only in the event id and their extra field. The shared envelope is set in send, so the
 * cmd id and group addressing live in one place.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.model.entity.SendMessageRequest;

/**
 * Tells the room's viewers of the anchor's link state, as socket messages of cmd 8011: the link
 * layout now in force (event 80181, layout 0 closed, 1 single, 2 multi) and the link being closed
 * (event 80161).
 */
public class LiveStatsReporter {

    /**
     * The event id is whatever the caller passes. The layout is nested in a contentEntity map,
     * giving JSON such as {"eventId":…,"contentEntity":{"layout":1}}.
     */
    public static void reportStat(String liveId, String eventId, int layout) {
        Map<String, Object> contentEntity = new HashMap<>();
        contentEntity.put("layout", layout);
        Map<String, Object> body = new HashMap<>();
        body.put("eventId", eventId);
        // The signed-in user's name fills both username and anchorId, so the message names the
        // sender as the anchor.
        body.put("username", UserSession.getUserName());
        body.put("anchorId", UserSession.getUserName());
        body.put("contentEntity", contentEntity);
        send(liveId, body);
    }

    public static void sendCloseEvent(int linkMode, String liveId) {
        Map<String, Object> body = new HashMap<>();
        body.put("eventId", "80161");
        body.put("username", UserSession.getUserName());
        body.put("anchorId", UserSession.getUserName());
        // canCall carries linkMode at the top level of the body, unlike layout, which is nested.
        body.put("canCall", linkMode);
        send(liveId, body);
    }

    private static void send(String liveId, Map<String, Object> body) {
        SendMessageRequest message = new SendMessageRequest();
        message.setCmdId(8011);
        message.setUsername(UserSession.getUserName());
        // The live id is also the group id, so the message goes to that room's group.
        message.setGroupId(liveId);
        message.setLiveId(liveId);
        message.setContent(new Gson().toJson(body));
        // Both callbacks ignore the outcome, so callers learn nothing of success or failure.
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
