/*
 * Measures how long a video screen has been entered, minus the time spent in the active state, and
 * reports it as a blink_video_leave event. The event is sent either directly or by saving it
 * through SpUtils under KEY_ALL_TIME for uploadKillEvent to send later. startActive and
 * pauseActive bracket active periods and add their length to activeDuration. pauseActive also
 * starts a play interval, which uploadPlayEvent measures, reports and clears. Times are tracked in
 * milliseconds and reported in whole seconds.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.module.blinkVideo.model.AllTimeKillEventEntity;

/**
 * 视频播放计时器
 */
public class VideoWatchTimer {
    public static final String KEY_ALL_TIME = "blink.video.all.time";

    public long enterTime = 0;
    /**
     * Zero means no active period is open. startActive sets it only when it is zero, so repeated
     * starts keep the first timestamp.
     */
    public long activeStartTime = 0;
    public long activeDuration = 0;
    public boolean active = false;
    public String videoId;
    /**
     * Set by pauseActive when it is zero and reset by uploadPlayEvent. While it is zero,
     * uploadPlayEvent sends nothing.
     */
    public long playStartTime = 0;

    public VideoWatchTimer(String videoId) {
        this.videoId = videoId;
        enterTime = System.currentTimeMillis();
    }

    /**
     * 上传上次保存的离开事件数据
     */
    public static void uploadKillEvent() {
        try {
            //上次存的数据
            final String local = SpUtils.getString(CSDNApp.csdnApp,
                    KEY_ALL_TIME, "");
            if (!StringUtils2.isEmpty(local)) {
                AllTimeKillEventEntity allTimeKillEventEntity = new Gson()
                        .fromJson(local, new TypeToken<AllTimeKillEventEntity>() {
                        }.getType());
                // A value that fails to parse throws into the catch and stays stored. Otherwise
                // the upload helper removes the key right after sending.
                uploadLeaveEvent(allTimeKillEventEntity.getId(), allTimeKillEventEntity.getAllTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActive() {
        active = true;
        if (activeStartTime == 0) {
            activeStartTime = System.currentTimeMillis();
        }
    }

    public void pauseActive() {
        active = false;
        if (activeStartTime != 0) {
            // Closes the open period: started at 5000 ms and paused at 8000 ms adds 3000 to
            // activeDuration.
            activeDuration = activeDuration + System.currentTimeMillis() - activeStartTime;
            activeStartTime = 0;
        }

        if (playStartTime == 0) {
            playStartTime = System.currentTimeMillis();
        }
    }

    public void saveAllTime() {
        // Folds in an open active period so it is not counted as inactive time. active stays true
        // with no start time, so later active time is not counted until startActive runs again.
        // Example: entered at 0, 2000 ms active, saved at 10500 ms gives (10500 - 0 - 2000) / 1000
        // = 8 seconds, truncated.
        if (active && activeStartTime != 0) {
            activeDuration = activeDuration + System.currentTimeMillis() - activeStartTime;
            activeStartTime = 0;
        }
        long allTime = (System.currentTimeMillis() - enterTime - activeDuration) / 1000;

        AllTimeKillEventEntity allTimeKillEventEntity = new AllTimeKillEventEntity();
        allTimeKillEventEntity.setAllTime(allTime);
        allTimeKillEventEntity.setId(videoId);

        // Overwrites any earlier saved value, so only the latest video's entry survives for
        // uploadKillEvent.
        SpUtils.putString(CSDNApp.csdnApp,
                KEY_ALL_TIME, new Gson().toJson(allTimeKillEventEntity));
    }

    public void uploadLeaveEvent() {
        if (active && activeStartTime != 0) {
            activeDuration = activeDuration + System.currentTimeMillis() - activeStartTime;
            activeStartTime = 0;
        }
        long allTime = (System.currentTimeMillis() - enterTime - activeDuration) / 1000;
        // Sends immediately, and the helper then removes any saved KEY_ALL_TIME value, even one
        // saved for another video.
        uploadLeaveEvent(videoId, allTime);
    }

    public void uploadPlayEvent(String videoId, String from, boolean is_over, long video_time, long now_time, Map<String, Object> playData) {
        if (playStartTime == 0) {
            return;
        }

        // When video_time is zero or negative, nothing is sent and playStartTime is kept, so the
        // interval keeps running until a call with a positive video_time.
        if (video_time > 0) {
            Map<String, Object> playParams = new HashMap<>();
            playParams.put("id", videoId);
            if (playData != null) {
                playParams.putAll(playData);
            }
            LogReportUtils.uploadEvent("blink_video_play", videoId, playParams);

            // Measured from the pauseActive that set playStartTime. Resetting it makes the next
            // interval start at the next pauseActive.
            long duration = System.currentTimeMillis() - playStartTime;
            playStartTime = 0;

            // All three values are divided by 1000 with integer truncation, as for millisecond
            // inputs; 2999 ms reports as 2.
            video_time = video_time / 1000;
            now_time = now_time / 1000;
            duration = duration / 1000;

            Map<String, Object> params = new HashMap<>();
            if (playData != null) {
                params.putAll(playData);
            }
            // Written after playData, so these keys win over same-named playData entries. In the
            // earlier play event, playData is added after id and can replace it.
            params.put("id", videoId);
            params.put("is_over", is_over);
            params.put("video_time", video_time);
            params.put("now_time", now_time);
            params.put("name", from);
            params.put("duration", duration);

            LogReportUtils.uploadEvent("blink_video_playback", videoId, params);
        }
    }

    /**
     * Removes the saved KEY_ALL_TIME value after every upload, whether the event came from a saved
     * value or a live timer.
     */
    private static void uploadLeaveEvent(String videoId, long allTime) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", videoId);
        params.put("all_time", allTime);
        LogReportUtils.uploadEvent("blink_video_leave", videoId, params);
        SpUtils.remove(CSDNApp.csdnApp,
                KEY_ALL_TIME);
    }
}
