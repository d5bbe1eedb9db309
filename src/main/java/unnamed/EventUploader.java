package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the steps of a live room's long connection ("live_socket_event"): the step, a detail,
 * the room and the extra parameters the connection was made with.
 */
public class EventUploader {
    private final String groupId;
    private final Map<String, Object> extras;

    public EventUploader(Activity activity, String groupId, Map<String, Object> extras) {
        this.groupId = groupId;
        this.extras = extras;
    }

    public void uploadEvent(String step, String detail) {
        Map<String, Object> params = extras == null ? new HashMap<>() : new HashMap<>(extras);
        params.put("groupId", groupId);
        params.put("step", step);
        params.put("detail", detail);
        LogReportUtils.uploadEvent("live_socket_event", params);
    }
}
