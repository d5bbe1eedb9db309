/*
 * Reports anchor-side live-link events for a live session. Each static method takes the parameter
 * map from the repository and writes an eventType string, the liveId and any event-specific fields
 * into it. It then uploads the map through AnalyticsReporter.uploadEvent under the fixed event
 * name "n_live_link_anchor_info". The live id and anchor id also go as separate arguments, and the
 * activity supplies its current and referer values.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

public class LiveLinkAnalytics {
    public static void trackStopPublication(BaseActivity activity, LivePublishRepository repository) {
        // Fields are put straight into the map that getAliMapParams returns. Each put replaces any
        // value already stored under eventType or liveId.
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stop_publication");
        aliEventParams.put("liveId", repository.getLiveId());
        // The live id reaches uploadEvent twice: once as an argument and once inside the map.
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Same shape as trackStopPublication except for the eventType and the OriginActivity
     * parameter.
     */
    public static void trackCloseLink(OriginActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_close_link");
        aliEventParams.put("liveId", repository.getLiveId());
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    public static void trackOpenLink(int linkType, OriginActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_open_link");
        aliEventParams.put("liveId", repository.getLiveId());
        // The int linkType is the only extra field.
        aliEventParams.put("linkType", linkType);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Shares the key set of trackOpenLink; only the eventType differs.
     */
    public static void trackChangeLinkMode(int linkType, OriginActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_change_link_mode");
        aliEventParams.put("liveId", repository.getLiveId());
        aliEventParams.put("linkType", linkType);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Same fields as trackStopPublication, differing only in the eventType value.
     */
    public static void trackStopLive(BaseActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stop_live");
        aliEventParams.put("liveId", repository.getLiveId());
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    public static void trackStopLinkBySelf(String userId, String userName, int linkType,
                                           OriginActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stop_link_by_self");
        aliEventParams.put("liveId", repository.getLiveId());
        // The arguments land under different key names: userName goes to nickName, userId to
        // userName, and linkType to position.
        aliEventParams.put("nickName", userName);
        aliEventParams.put("userName", userId);
        aliEventParams.put("position", linkType);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Uses the same key mapping as trackStopLinkBySelf, with userId sent under userName and
     * linkType under position.
     */
    public static void trackRequestAgree(String userId, String userName, int linkType,
                                         OriginActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_request_agree");
        aliEventParams.put("liveId", repository.getLiveId());
        aliEventParams.put("nickName", userName);
        aliEventParams.put("userName", userId);
        aliEventParams.put("position", linkType);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Sends the stream id under streamId. Unlike the link-by-self mapping above, nickName and
     * userName are passed through under keys of the same name.
     */
    public static void trackStreamSubscribe(String id, String userName, String nickName, int position, BaseActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stream_subscribe");
        aliEventParams.put("liveId", repository.getLiveId());
        aliEventParams.put("streamId", id);
        aliEventParams.put("nickName", nickName);
        aliEventParams.put("userName", userName);
        aliEventParams.put("position", position);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Carries exactly the same keys as trackStreamSubscribe; only the eventType string tells the
     * two apart.
     */
    public static void trackStreamQuery(String id, String userName, String nickName, int position, BaseActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stream_query");
        aliEventParams.put("liveId", repository.getLiveId());
        aliEventParams.put("streamId", id);
        aliEventParams.put("nickName", nickName);
        aliEventParams.put("userName", userName);
        aliEventParams.put("position", position);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Only the stream id is added here, with no user or position fields.
     */
    public static void trackStreamAdded(String id, BaseActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stream_added");
        aliEventParams.put("liveId", repository.getLiveId());
        aliEventParams.put("streamId", id);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    public static void trackStreamLayout(OwtLayoutRequest request, BaseActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stream_layout");
        aliEventParams.put("liveId", repository.getLiveId());
        // The request is serialized with a new Gson instance. If that throws, the stack trace is
        // printed and the event is still uploaded, just without requestJson.
        try {
            aliEventParams.put("requestJson", new Gson().toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

    /**
     * Mirrors trackStreamSubscribe with the stream_ended eventType, so both records for one stream
     * carry the same streamId, nickName, userName and position keys.
     */
    public static void trackStreamEnded(String id, String userName, String nickName, int position, BaseActivity activity, LivePublishRepository repository) {
        Map<String, Object> aliEventParams = repository.getAliMapParams();
        aliEventParams.put("eventType", "n_live_link_anchor_stream_ended");
        aliEventParams.put("liveId", repository.getLiveId());
        aliEventParams.put("streamId", id);
        aliEventParams.put("nickName", nickName);
        aliEventParams.put("userName", userName);
        aliEventParams.put("position", position);
        AnalyticsReporter.uploadEvent("n_live_link_anchor_info", repository.getLiveId(), repository.getAnchorId(),
                aliEventParams, activity.getCurrent(), activity.getReferer());
    }

}
