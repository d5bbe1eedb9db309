/*
 * Reports failures in the anchor's live co-hosting link flow as analytics events. Each static
 * method starts from the map returned by the repository's getAliMapParams. It adds an eventType
 * naming the failed step, the live id, the error message and any step-specific fields. It then
 * hands the map to LogReportUtils.uploadEvent under the shared event name
 * n_live_link_anchor_error, together with the live id, the anchor id and the activity's current
 * and referer values. The methods keep no state and need no call order. The repository and
 * activity must be non-null, because every method dereferences both.
 */
package unnamed;

import com.google.gson.Gson;

import java.util.Map;

import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

/**
 * 正在发布的直播链接请求 错误上报
 **/
public class LiveLinkErrorReporter {
    /**
     * 建立推流链接
     * @param msg
     * @param activity
     * @param liveRepo
     */
    public static void reportPublicationError(String msg,
                                              BaseActivity activity,
                                              LivePublishRepository liveRepo) {
        // Entries are added directly into whatever map getAliMapParams returns, because no copy is
        // made here.
        Map<String, Object> params = liveRepo.getAliMapParams();
        // The uploaded event name is the same for every method in this class, so eventType is the
        // only thing in the payload that separates one failed step from another.
        params.put("eventType", "n_live_link_anchor_error_publication");
        // The live id goes both into the payload and into uploadEvent's own argument list.
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 同意请求连麦
     * @param msg
     * @param nickName
     * @param userId
     * @param currentCount
     * @param activity
     * @param liveRepo
     */
    public static void reportRequestAgreeError(String msg, String nickName, String userId, int currentCount,
                                               OriginActivity activity,
                                               LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        params.put("eventType", "n_live_link_anchor_error_request_agree");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        params.put("nickName", nickName);
        // The userId argument is stored under the key userName, and currentCount is stored under
        // position. This reuses the key names of the stream subscribe and user stream reports.
        params.put("userName", userId);
        params.put("position", currentCount);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 推流监听
     * @param msg
     * @param streamId
     * @param activity
     * @param liveRepo
     */
    public static void reportStreamQueryError(String msg, String streamId,
                                              BaseActivity activity,
                                              LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        params.put("eventType", "n_live_link_anchor_error_stream_query");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        // For a stream query failure, streamId is the only field added beyond the three base
        // fields.
        params.put("streamId", streamId);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 打开链接
     * @param type
     * @param msg
     * @param activity
     * @param liveRepo
     */
    public static void reportOpenLinkError(int type, String msg,
                                           OriginActivity activity,
                                           LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        params.put("eventType", "n_live_link_anchor_error_open_link");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        // The integer link type is stored unchanged, so its meaning is defined only by the
        // callers.
        params.put("linkType", type);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 订阅监听
     * @param msg
     *         异常信息
     * @param streamId
     *         流ID
     * @param userName
     *         用户坐标
     * @param nickName
     *         用户坐标
     * @param position
     *         链接马赛克下标位置
     * @param activity
     * @param liveRepo
     */
    public static void reportStreamSubscribeError(String msg, String streamId,
                                                  String userName, String nickName, int position,
                                                  BaseActivity activity,
                                                  LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        params.put("eventType", "n_live_link_anchor_error_stream_subscribe");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        // Here userName receives the userName argument itself, not a user id. Position is the link
        // mosaic index described in the Javadoc.
        params.put("streamId", streamId);
        params.put("nickName", nickName);
        params.put("userName", userName);
        params.put("position", position);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 流布局
     * @param request
     * @param msg
     * @param activity
     * @param liveRepo
     */
    public static void reportStreamLayoutError(OwtLayoutRequest request, String msg,
                                               BaseActivity activity,
                                               LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        params.put("eventType", "n_live_link_anchor_error_stream_layout");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        // Serialisation is guarded so that a Gson failure on the layout request cannot stop the
        // report. The exception is only printed, and the event is still uploaded without
        // requestJson.
        try {
            // A new Gson instance is built on every call. A null request serialises to the JSON
            // text null rather than throwing.
            params.put("requestJson", new Gson().toJson(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 关闭链接
     * @param msg
     * @param activity
     * @param liveRepo
     */
    public static void reportCloseLinkError(String msg,
                                            OriginActivity activity,
                                            LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        // A close-link failure carries only the three base fields, the same as a publication
        // failure.
        params.put("eventType", "n_live_link_anchor_error_close_link");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 停止连麦
     * @param msg
     * @param nickName
     * @param userId
     * @param currentCount
     * @param activity
     * @param liveRepo
     */
    public static void reportStopLinkError(String msg, String nickName, String userId, int currentCount,
                                           OriginActivity activity,
                                           LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        // This report uses the same fields and key mapping as the request-agree report, so only
        // eventType tells the two apart.
        params.put("eventType", "n_live_link_anchor_error_stop_link");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        params.put("nickName", nickName);
        params.put("userName", userId);
        params.put("position", currentCount);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }

    /**
     * 用户链接推流监听
     * @param msg
     * @param streamId
     * @param userName
     * @param nickName
     * @param position
     * @param activity
     * @param liveRepo
     */
    public static void reportUserStreamError(String msg, String streamId,
                                             String userName, String nickName, int position,
                                             BaseActivity activity,
                                             LivePublishRepository liveRepo) {
        Map<String, Object> params = liveRepo.getAliMapParams();
        // This report has the same key set as the stream subscribe report, and only eventType
        // distinguishes them.
        params.put("eventType", "n_live_link_anchor_error_user_stream");
        params.put("liveId", liveRepo.getLiveId());
        params.put("errorMessage", msg);
        params.put("streamId", streamId);
        params.put("nickName", nickName);
        params.put("userName", userName);
        params.put("position", position);
        LogReportUtils.uploadEvent("n_live_link_anchor_error",
                liveRepo.getLiveId(), liveRepo.getAnchorId(), params, activity.getCurrent(), activity.getReferer());
    }
}
