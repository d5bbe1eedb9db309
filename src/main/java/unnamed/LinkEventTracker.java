/*
 * Reports link-mic session steps. Each public method names one step and passes it, with any
 * stream, user, layout or message detail, to track. track merges the step into the room parameters
 * from LiveDetailRepository and uploads them through AnalyticsReporter, along with the activity's
 * current page and referer.
 */
package unnamed;

import java.util.Map;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Reports the steps of a viewer's link-mic session under "n_live_link_audience_info": the room's
 * parameters, the step (eventType) and, where given, the stream, user, layout or message.
 */
public class LinkEventTracker {

    /**
     * Puts the fields into the map that getAliMapParams returns, then adds extra last. An extra
     * key equal to eventType or liveId would therefore win, though none of the callers here uses
     * those names. For example, step "join_success" becomes eventType
     * "n_live_link_audience_join_success". A null extra adds nothing.
     */
    public static void track(String step, OriginActivity activity, LiveDetailRepository repository, Map<String, Object> extra) {
        Map<String, Object> params = repository.getAliMapParams();
        params.put("eventType", "n_live_link_audience_" + step);
        params.put("liveId", repository.getLiveId());
        if (extra != null) {
            params.putAll(extra);
        }
        // The live id and anchor id go both as separate arguments and, for the live id, inside
        // params.
        AnalyticsReporter.uploadEvent("n_live_link_audience_info", repository.getLiveId(), repository.getAnchorId(),
                params, activity.getCurrent(), activity.getReferer());
    }

    public static void onPublishEnded(OriginActivity activity, LiveDetailRepository repository) {
        track("publish_ended", activity, repository, null);
    }

    public static void onPublishSuccess(OriginActivity activity, LiveDetailRepository repository) {
        track("publish_success", activity, repository, null);
    }

    public static void onStreamInfoSuccess(OriginActivity activity, LiveDetailRepository repository) {
        track("stream_info_success", activity, repository, null);
    }

    public static void onAnchorStreamEnded(OriginActivity activity, LiveDetailRepository repository) {
        track("anchor_stream_ended", activity, repository, null);
    }

    public static void onLinkDisconnected(OriginActivity activity, LiveDetailRepository repository) {
        track("link_disconnected", activity, repository, null);
    }

    public static void onAnchorSubscribed(OriginActivity activity, LiveDetailRepository repository) {
        track("anchor_subscribed", activity, repository, null);
    }

    public static void onLinkStopped(OriginActivity activity, LiveDetailRepository repository) {
        track("link_stopped", activity, repository, null);
    }

    public static void onJoinSuccess(OriginActivity activity, LiveDetailRepository repository) {
        track("join_success", activity, repository, null);
    }

    public static void onCancelLink(OriginActivity activity, LiveDetailRepository repository) {
        track("cancel_link", activity, repository, null);
    }

    public static void onApplySuccess(OriginActivity activity, LiveDetailRepository repository) {
        track("apply_success", activity, repository, null);
    }

    public static void onTokenFetched(OriginActivity activity, LiveDetailRepository repository) {
        track("token_fetched", activity, repository, null);
    }

    public static void onMultiLinkHide(OriginActivity activity, LiveDetailRepository repository) {
        track("multi_link_hide", activity, repository, null);
    }

    public static void onRemoteEnded(String streamId, OriginActivity activity, LiveDetailRepository repository) {
        // singletonMap gives a one-entry map that track only reads through putAll; a null streamId
        // is still sent, as a key with a null value.
        track("remote_ended", activity, repository, java.util.Collections.singletonMap("streamId", streamId));
    }

    public static void onLinkDismissed(String message, OriginActivity activity, LiveDetailRepository repository) {
        track("link_dismissed", activity, repository, java.util.Collections.singletonMap("message", message));
    }

    public static void onLayoutChanged(int layout, OriginActivity activity, LiveDetailRepository repository) {
        // The int layout is boxed to an Integer to fit the Object values of the map.
        track("layout_changed", activity, repository, java.util.Collections.singletonMap("layout", layout));
    }

    public static void onRemoteSubscribed(OwtInfoResponse user, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        // A mutable map is built here because two entries are needed.
        Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("streamId", streamId);
        // A null user still sends a userName key with a null value rather than leaving it out.
        extra.put("userName", user == null ? null : user.getUser());
        track("remote_subscribed", activity, repository, extra);
    }

    /**
     * Same fields as onRemoteSubscribed; only the step name "remote_alt_subscribed" tells them
     * apart.
     */
    public static void onRemoteAltSubscribed(OwtInfoResponse user, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("streamId", streamId);
        extra.put("userName", user == null ? null : user.getUser());
        track("remote_alt_subscribed", activity, repository, extra);
    }

    /**
     * Same fields again, under the step "remote_stream_ready".
     */
    public static void onRemoteStreamReady(OwtInfoResponse user, String streamId, OriginActivity activity, LiveDetailRepository repository) {
        Map<String, Object> extra = new java.util.HashMap<>();
        extra.put("streamId", streamId);
        extra.put("userName", user == null ? null : user.getUser());
        track("remote_stream_ready", activity, repository, extra);
    }
}
