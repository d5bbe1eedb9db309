/*
 * Reports link-mic failures. Each public method names the failing step and passes it to report
 * with the error message and any stream, user or detail field. report merges these into the room
 * parameters from LiveDetailRepository and uploads them through AnalyticsReporter, along with the
 * activity's current page and referer.
 */
package unnamed;

import java.util.Map;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Reports a viewer's link-mic failures under "n_live_link_audience_error": the room's parameters,
 * the step that failed (eventType), the error message and, where given, the stream or user.
 */
public class LinkStatusReporter {

    /**
     * eventType is the error prefix plus the step; for example, "publish" gives
     * "n_live_link_audience_error_publish". errorMessage is stored even when null. extra is added
     * last, so one of its keys with the same name would replace these fields.
     */
    public static void report(String step, String msg, OriginActivity activity, LiveDetailRepository repository, Map<String, Object> extra) {
        Map<String, Object> params = repository.getAliMapParams();
        params.put("eventType", "n_live_link_audience_error_" + step);
        params.put("liveId", repository.getLiveId());
        params.put("errorMessage", msg);
        if (extra != null) {
            params.putAll(extra);
        }
        // The live id goes both as an argument and inside params.
        AnalyticsReporter.uploadEvent("n_live_link_audience_error", repository.getLiveId(), repository.getAnchorId(),
                params, activity.getCurrent(), activity.getReferer());
    }

    public static void reportPublishError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        // Step "publish", kept apart from reportPublishFailure's "publish_failure", so the two
        // appear as different events.
        report("publish", msg, activity, repository, null);
    }

    public static void reportAnchorSubscribeError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("anchor_subscribe", msg, activity, repository, null);
    }

    public static void reportSubscribeFailure(String msg, OriginActivity activity, LiveDetailRepository repository) {
        // Step "subscribe", kept apart from reportSubscribeError's "user_subscribe", which also
        // sends the stream and user.
        report("subscribe", msg, activity, repository, null);
    }

    public static void reportStreamInfoError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("stream_info", msg, activity, repository, null);
    }

    public static void reportPublishFailure(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("publish_failure", msg, activity, repository, null);
    }

    public static void reportJoinError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("join", msg, activity, repository, null);
    }

    public static void reportCancelError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("cancel", msg, activity, repository, null);
    }

    public static void reportApplyError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("apply", msg, activity, repository, null);
    }

    public static void reportTokenError(String msg, OriginActivity activity, LiveDetailRepository repository) {
        report("token", msg, activity, repository, null);
    }

    public static void reportRemoteAudioError(String msg, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        // The stream id travels as its own field, beside the message.
        report("remote_audio", msg, activity, repository, java.util.Collections.singletonMap("streamId", streamId));
    }

    public static void reportStreamError(String msg, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        report("stream", msg, activity, repository, java.util.Collections.singletonMap("streamId", streamId));
    }

    public static void reportStepDownError(String msg, String detail, OriginActivity activity, LiveDetailRepository repository) {
        // detail is sent under its own key, separately from errorMessage.
        report("step_down", msg, activity, repository, java.util.Collections.singletonMap("detail", detail));
    }

    public static void reportSubscribeError(OwtInfoResponse user, String msg, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        // A mutable map is built here because two entries are needed.
        Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("streamId", streamId);
        // A null user still sends a userName key with a null value.
        extra.put("userName", user == null ? null : user.getUser());
        report("user_subscribe", msg, activity, repository, extra);
    }

    public static void reportAltSubscribeError(OwtInfoResponse user, String msg, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        // Same fields as reportSubscribeError; only the step "user_alt_subscribe" tells the
        // reports apart.
        Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("streamId", streamId);
        extra.put("userName", user == null ? null : user.getUser());
        report("user_alt_subscribe", msg, activity, repository, extra);
    }
}
