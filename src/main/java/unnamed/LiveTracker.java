package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a click on the appointed-live-room list with the status of the tab the user is on.
 */
public class LiveTracker extends LogReportUtils {

    public static void uploadDanmakuClick(String status, Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        uploadClick(params, "danmaku");
    }
}
