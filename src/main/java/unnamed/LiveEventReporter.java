/*
 * Gathers live-room context and reports player events. The caller sets the room first; uploadEvent
 * then merges the event fields with the room id, viewer username and live flag, and passes them to
 * LogReportUtils along with the activity's current and referer values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;

public class LiveEventReporter {

    public OriginActivity activity;
    public LiveRoomBean liveRoom;

    public LiveEventReporter(OriginActivity activity) {
        this.activity = activity;

    }

    public void setLiveRoom(LiveRoomBean liveRoom) {
        this.liveRoom = liveRoom;
    }

    /**
     * Requires a non-null room from setLiveRoom; uploadEvent checks this before it reaches here.
     */
    public final Map<String, Object> buildRoomParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("liveId", liveRoom.getLiveId());
        map.put("liveUsername", UserSession.isLoggedIn() ? UserSession.getUsername() : "");
        // True only when status equals 1; any other status gives false.
        map.put("isLive", liveRoom.getStatus() == 1);
        return map;
    }


    public final Map<String, Object> buildEventParams(String event, String message, String ext) {
        Map<String, Object> map = new HashMap<>();
        map.put("event", event);
        map.put("message", message);
        map.put("ext", ext);

        map.putAll(buildRoomParams());
        return map;
    }

    /**
     * 上传事件
     */
    public void uploadEvent(String event, String message, String ext) {
        // Nothing is sent before a room is set, or when event is empty.
        if (liveRoom == null || StringUtils.isEmpty(event)) {
            return;
        }
        String username = UserSession.isLoggedIn() ? UserSession.getUsername() : "";
        LogReportUtils.uploadEvent("n_live_player_loading", liveRoom.getLiveId(), username, buildEventParams(event, message, ext), activity.getCurrent(), activity.getReferer());
    }
}
