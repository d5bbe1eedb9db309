package unnamed;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the danmaku switch of a short video: whether danmaku are now on, and the video.
 */
public class DanmakuTracker extends LogReportUtils {

    public static void uploadDanmakuClick(boolean on, Activity activity, VideoCommentState state) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", on ? "open" : "close");
        if (state != null && state.getVideo() != null) {
            params.put("videoId", state.getVideo().getId());
        }
        uploadClick(params, "danmaku");
    }
}
