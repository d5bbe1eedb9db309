/*
 * Sends live room tracking events. Every public method funnels into track, which builds a
 * parameter map from key-value pairs, adds the anchor id and the page name, and hands the map to
 * AnalysisTrackingUtils.trackEguan. Media-card methods go through trackMedia, which adds the entry
 * flag and cmd_id. Several methods send the same event name: uploadMediaShow, reportMediaShow and
 * reportShow all send media_show, and the three close methods all send media_close.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.model.BaseLiveRepository;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

/**
 * Live room events (media cards shown, clicked and closed, follow, danmaku, ...). Each method
 * sends one event, named after it, with the room's anchor, the page and the media card's command
 * id, through AnalysisTrackingUtils.
 */
public class ReportUtil {

    /**
     * keyValues alternates a key and its value, so each key must be a String or the cast throws
     * ClassCastException.
     */
    public static void track(String event, OriginActivity activity, BaseLiveRepository repository,
                             Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // The loop stops when no value follows a key, so an odd trailing key is dropped. For
        // example, ("a", 1, "b") yields only a=1. A repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The anchor id and the page are put after the caller's pairs, so they overwrite any
        // caller key named anchor_id or page. A null repository or activity leaves its key out of
        // the map.
        if (repository != null) {
            params.put("anchor_id", repository.getAnchorId());
        }
        if (activity != null) {
            params.put("page", activity.getClass().getSimpleName());
        }
        // For example, track("tab_selected", act, repo, "tab", "hot") sends tab=hot,
        // anchor_id=<the repository's anchor id> and page=<the activity's simple class name>.
        AnalysisTrackingUtils.trackEguan(event, params);
    }

    public static void trackMedia(String event, boolean entry, LiveMediaContent content, OriginActivity activity,
                                  BaseLiveRepository repository) {
        // A null content still sends a cmd_id key, with a null value, which HashMap accepts.
        track(event, activity, repository, "entry", entry, "cmd_id", content == null ? null : content.getCmdId());
    }

    public static void report(String event, OriginActivity activity, BaseLiveRepository repository) {
        // Sends only anchor_id and page, and only when the activity and repository are not null.
        track(event, activity, repository);
    }

    public static void reportQuestionShow(OriginActivity activity, BaseLiveRepository repository) {
        track("question_show", activity, repository);
    }

    public static void uploadAvatarClick(OriginActivity activity, BaseLiveRepository repository) {
        track("avatar_click", activity, repository);
    }

    public static void uploadVideoEntryClick(OriginActivity activity, BaseLiveRepository repository) {
        track("video_entry_click", activity, repository);
    }

    public static void reportTabSelected(String tab, OriginActivity activity, BaseLiveRepository repository) {
        track("tab_selected", activity, repository, "tab", tab);
    }

    public static void uploadDanmakuClick(boolean on, OriginActivity activity, BaseLiveRepository repository) {
        track("danmaku_click", activity, repository, "on", on);
    }

    public static void uploadFollowClick(String source, OriginActivity activity, BaseLiveRepository repository) {
        track("follow_click", activity, repository, "source", source);
    }

    public static void uploadMediaShow(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_show", entry, content, activity, repository);
    }

    public static void reportMediaShow(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_show", entry, content, activity, repository);
    }

    public static void reportShow(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_show", entry, content, activity, repository);
    }

    public static void uploadMediaExposure(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_exposure", entry, content, activity, repository);
    }

    public static void reportMediaExposure(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_exposure", entry, content, activity, repository);
    }

    public static void uploadMediaClick(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_click", entry, content, activity, repository);
    }

    public static void uploadMediaClose(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_close", entry, content, activity, repository);
    }

    public static void reportMediaClose(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_close", entry, content, activity, repository);
    }

    public static void reportClose(boolean entry, LiveMediaContent content, OriginActivity activity, BaseLiveRepository repository) {
        trackMedia("media_close", entry, content, activity, repository);
    }

    /**
     * The video id is boxed as a Long into the map.
     */
    public static void uploadVideoItemClick(long videoId, OriginActivity activity, BaseLiveRepository repository) {
        track("video_item_click", activity, repository, "video_id", videoId);
    }

    public static void reportExposure(long videoId, OriginActivity activity, BaseLiveRepository repository) {
        track("video_exposure", activity, repository, "video_id", videoId);
    }
}
