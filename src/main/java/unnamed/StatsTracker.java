package unnamed;

import android.os.SystemClock;
import java.util.HashMap;
import java.util.Map;
import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.bi.LogAnalysis;

/**
 * Times one play of a video and reports it when it stops ("video_stop"): how long it played, the
 * video's length and position (ms), and whether it played to the end.
 */
public class StatsTracker {

    public long startTime = -1L;

    public void startTracking() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void uploadPlayEvent(String videoId, String title, boolean completed, int duration, int position) {
        if (startTime < 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("video_id", videoId);
        params.put("video_title", title);
        params.put("video_play_length", (SystemClock.elapsedRealtime() - startTime) / 1000);
        params.put("video_duration", duration);
        params.put("video_position", position);
        params.put("completed", completed);
        LogAnalysis.upEvent("video_stop", "", params, AnalysisConstants.current, AnalysisConstants.referer);
        startTime = -1L;
    }
}
