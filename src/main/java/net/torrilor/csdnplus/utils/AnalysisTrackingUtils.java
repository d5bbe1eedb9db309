/*
 * Turns user actions into analytics events and sends them to up to two sinks. The first is
 * EguanAnalysis, reached through trackEguan, trackEguanWithTrace and trackEguanAction. The second
 * is LogReportUtils, reached through sendGaEvent, sendGaEventWithTrace and sendGaEventName and
 * labelled GA in the comments. Each public track method puts an event name in a local string,
 * builds its parameters with the chainable Param map from createParam, and calls one or both
 * sinks; several send different keys or even different event names to each side. A few methods
 * read the current page from AnalysisConstants to label search events or to fill an empty source,
 * and the static referer string, written by setReferer, is the only non-final static field.
 */
package net.torrilor.csdnplus.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.eguan.EguanAnalysis;

import unnamed.UserSession;
import unnamed.LogReportUtils;
import unnamed.StringUtils2;
import unnamed.Logger5;

/**
 * All members are static, so callers use the class directly and keep no instance of it.
 */
public class AnalysisTrackingUtils {

    public static final String userId = "userid";
    public static final String nickname = "nickname";
    public static final String isVip = "is_vip";
    public static final String isExpert = "is_expert";
    public static final String gender = "gender";
    public static final String userTag = "usertag";
    public static final String deviceId = "deviceId";
    public static final String isLogin = "isLogin";
    public static final String isActivate = "isActivate";
    /**
     * Log tag that trackEguanAction passes to Logger5 together with the "action:" line it writes
     * for each name-only Eguan event.
     */
    public static final String analysisTag = "Analysis_TAG";

    /**
     * 专栏类型点击
     *
     * @param type type
     */
    public static void trackColumnTypeClick(String type) {
        // The same Param content is built twice, so each sink gets its own map instance; the two
        // maps hold the same single key, type.
        String name = "n_column_type_click";
        //易观
        trackEguan(name, createParam().addParam("type", type));
        //GA
        sendGaEvent(name, createParam().addParam("type", type));
    }

    /**
     * 消息-私信点击
     *
     * @param isNotRead   是否有未读消息
     * @param isFold      是否有折叠消息
     * @param isOld       是否为旧消息
     * @param isOfficial  是否有官方消息
     * @param sessionCsdn 聊天 id
     */
    public static void trackMessageImClick(boolean isNotRead, boolean isFold, boolean isOld, boolean isOfficial, String sessionCsdn) {
        // sessionCsdn goes out under the generic key id, and the four flags are autoboxed Booleans
        // under snake_case keys; both sinks get equal but separate maps.
        String name = "n_message_im_click";
        //易观
        trackEguan(name, createParam().addParam("is_not_read", isNotRead).addParam("is_fold", isFold).addParam("is_old", isOld).addParam("is_official", isOfficial).addParam("id", sessionCsdn));
        //GA
        sendGaEvent(name, createParam().addParam("is_not_read", isNotRead).addParam("is_fold", isFold).addParam("is_old", isOld).addParam("is_official", isOfficial).addParam("id", sessionCsdn));
    }

    /**
     * Sends a parameterless event through the single-argument EguanAnalysis.track, then logs
     * "action:" plus the name under analysisTag. For example, config n_ebook_pv is logged as
     * action:n_ebook_pv. This reaches Eguan only, so callers that also want GA pair it with
     * sendGaEventName, as trackEbookPv does.
     */
    public static void trackEguanAction(String config) {
        EguanAnalysis.track(config);
        Logger5.info(analysisTag, "action:" + config);
    }

    /**
     * 评论弹框-点击
     *
     * @param type  类型
     * @param isRed 对应 is_red
     */
    public static void trackCommentClick(String type, boolean isRed) {
        // Reaches Eguan only. trackComment sends the same two keys to both sinks, but under the
        // event name n_comment.
        String name = "n_comment_click";
        //易观
        trackEguan(name, createParam().addParam("type", type).addParam("is_red", isRed));
    }

    /**
     * 消息页-pv
     *
     * @param source
     */
    public static void trackMessagePagePv(String source) {
        // Eguan only, with a single source key.
        String name = "n_message_page_pv";
        //易观
        trackEguan(name, createParam().addParam("source", source));
    }

    /**
     * 私信发送
     *
     * @param id
     * @param type
     * @param relation
     */
    public static void trackMessageSend(String id, String type, String relation) {
        // id, type and relation go out under their own names to both sinks, each of which gets a
        // freshly built map.
        String name = "n_message_send";
        trackEguan(name, createParam().addParam("id", id).addParam("type", type).addParam("relation", relation));
        sendGaEvent(name, createParam().addParam("id", id).addParam("type", type).addParam("relation", relation));
    }

    /**
     * 私信设置
     *
     * @param itemName
     * @param id
     * @param type
     */
    public static void trackMessageSet(String itemName, String id, String type) {
        // itemName is reported under key name, the same key many other events here use for a
        // label.
        String name = "n_message_set";
        trackEguan(name, createParam().addParam("id", id).addParam("type", type).addParam("name", itemName));
        sendGaEvent(name, createParam().addParam("id", id).addParam("type", type).addParam("name", itemName));
    }


    //======================= base =======================

    public static void trackEguan(String actionConfig, Map<String, Object> param) {
        // Pass-through that every Eguan event with a parameter map funnels into, so a change here
        // affects all of them at once; the map object is handed over as it is.
        EguanAnalysis.track(actionConfig, param);
    }

    public static void trackEguanWithTrace(String actionConfig, Map<String, Object> param, PageTrace currentTrace, PageTrace refererTrace) {
        // Same as trackEguan but also forwards the caller's current and referer PageTrace.
        // trackMoreSellExpo, trackUserFollow, trackLoginPv and trackLoginPageExposure reach Eguan
        // through it.
        EguanAnalysis.track(actionConfig, param, currentTrace, refererTrace);
    }

    public static void trackEguanNoSys(String actionConfig, Map param) {
        // The parameter is a raw Map, so any map type is accepted without generic checks before it
        // reaches EguanAnalysis.trackNoSys.
        EguanAnalysis.trackNoSys(actionConfig, param);
    }

    public static void sendGaEvent(String actionConfig, Map<String, Object> param) {
        // GA-side counterpart of trackEguan: the event name and map go straight to
        // LogReportUtils.uploadEvent.
        LogReportUtils.uploadEvent(actionConfig, param);
    }

    public static void sendGaEventWithTrace(String actionConfig, Map<String, Object> param, PageTrace currentTrace, PageTrace refererTrace) {
        // GA-side counterpart of trackEguanWithTrace; the two PageTrace objects are forwarded
        // unchanged.
        LogReportUtils.uploadEvent(actionConfig, param, currentTrace, refererTrace);
    }

    public static void sendGaEventName(String actionConfig) {
        // Passes null as the map, so the GA event carries only its name. The Eguan equivalent is
        // trackEguanAction, and most name-only events call both.
        LogReportUtils.uploadEvent(actionConfig, null);
    }

    public static Param createParam() {
        // Each call returns a new empty map. Parameters never leak between events, or between the
        // two sinks of one event, as long as callers do not reuse the result.
        return new Param();
    }

    /**
     * A HashMap with a fluent put. Keys are unordered, a repeated key keeps only the last value,
     * and null keys and values are stored rather than rejected, so a null argument reaches the
     * sink as a null entry.
     */
    public static class Param extends HashMap<String, Object> {
        /**
         * Returns this so calls chain. For example, createParam().addParam("type",
         * "a").addParam("number", 3) yields a two-entry map of type=a and number=3, with 3
         * autoboxed to Integer.
         */
        public Param addParam(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    /**
     * 内容中心页面点击
     * @param channel
     */
    public static void trackContentCenterClick(String channel) {
        // The channel argument goes out under key type here, while trackContentCenterTab reports
        // the same kind of argument under key channel.
        String name = "n_contentcenter_click";
        trackEguan(name, createParam().addParam("type", channel));
        sendGaEvent(name, createParam().addParam("type", channel));
    }

    /**
     * 内容中心tab点击
     * @param channel
     */
    public static void trackContentCenterTab(String channel) {
        String name = "n_contentcenter_tab";
        trackEguan(name, createParam().addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("channel", channel));
    }

    /**
     * 内容中心其他埋点
     * @param type
     * @param channel
     */
    public static void trackContentCenterOther(String type, String channel) {
        // type and channel go to both sinks under their own names.
        String name = "n_contentcenter_other";
        trackEguan(name, createParam().addParam("type", type).addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("type", type).addParam("channel", channel));
    }

    /**
     * 内容中心页面PV埋点
     */
    public static void trackContentCenterPv() {
        // Name-only event on both sides: Eguan through trackEguanAction, which also writes a log
        // line, and GA through sendGaEventName with a null map.
        String name = "n_contentcenter_pv";
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 更多卖场点击
     * @param type
     * @param number
     */
    public static void trackMoreSellClick(String type,int number) {
        String name = "n_more_sell_click";
        // number is autoboxed to Integer in the map, unlike trackUploadFailed, which turns its int
        // into a String.
        trackEguan(name, createParam().addParam("type", type).addParam("number", number));
        sendGaEvent(name, createParam().addParam("type", type).addParam("number", number));
    }

    /**
     * 更多卖场曝光
     * @param type
     * @param number
     */
    public static void trackMoreSellExpo(String type,int number,PageTrace currentTrace,PageTrace refererTrace) {
        String name = "n_more_sell_expo";
        // Same keys as trackMoreSellClick, but both sinks also receive the caller's PageTrace
        // pair, passed through unchanged.
        trackEguanWithTrace(name, createParam().addParam("type", type).addParam("number", number),currentTrace,refererTrace);
        sendGaEventWithTrace(name, createParam().addParam("type", type).addParam("number", number),currentTrace,refererTrace);
    }

    /**
     * 课程下载点击
     * @param courseName
     * @param courseType
     */
    public static void trackCourseDownload(String courseName, String courseType) {
        String name = "n_course_download";
        // Eguan only; courseName goes under name and courseType under type.
        trackEguan(name, createParam().addParam("name", courseName).addParam("type", courseType));
    }

    /**
     * MS点击
     * @param type
     *        点击目标 type
     * @param isOwn
     *        对应 first
     * @param channel
     *        非空时上报 channel
     */
    public static void trackMsClick(String type, boolean isOwn,String channel) {
        String name = "n_ms_click";
        // Eguan gets only type, while GA also gets first (holding isOwn) and, when channel is
        // non-empty, channel. channel must not be null, because isEmpty is called on it directly
        // and throws NullPointerException for null.
        trackEguan(name, createParam().addParam("type", type));
        Param param = createParam().addParam("type", type)
                .addParam("first", isOwn);
        // A non-empty channel adds the key and an empty one leaves it out. For example, type "x"
        // and channel "home" give GA three keys (type, first, channel), while an empty channel
        // gives two.
        if(!channel.isEmpty()){
            param.addParam("channel",channel);
        }
        sendGaEvent(name, param);
    }

    /**
     * 课程播放页面离开
     * @param courseId
     * @param time
     */
    public static void trackCoursePlayLeave(String courseId, long time) {
        String name = "n_courseplay_leave";
        // The course id is reported under name, and time goes under duration as a Long in whatever
        // unit the caller measured.
        trackEguan(name, createParam().addParam("name", courseId).addParam("duration", time));
        sendGaEvent(name, createParam().addParam("name", courseId).addParam("duration", time));
    }

    /**
     * MS曝光
     *
     * @param isOwn
     *        对应 first
     * @param channel
     *        非空时上报 channel
     */
    public static void trackMsExpo(boolean isOwn,String channel) {
        String name = "n_ms_expo";
        // Eguan gets a bare event through trackEguanAction, so first and channel reach GA only. As
        // in trackMsClick, channel must not be null because isEmpty is called on it.
        trackEguanAction(name);
        Param param = createParam()
                .addParam("first", isOwn);
        if(!channel.isEmpty()){
            param.addParam("channel",channel);
        }
        sendGaEvent(name, param);
    }

    /**
     * 课程播放pv
     * @param courseId
     */
    public static void trackCoursePlayPv(String courseId) {
        String name = "n_courseplay_pv";
        // The course id goes under key name to both sinks.
        trackEguan(name, createParam().addParam("name", courseId));
        sendGaEvent(name, createParam().addParam("name", courseId));
    }

    /**
     * 我的页面点击
     * @param itemName
     */
    public static void trackMyPageClick(String itemName) {
        String name = "n_mypage_click";
        // Shares the event name n_mypage_click with the three-argument overload below; this form
        // sends only the name key.
        trackEguan(name, createParam().addParam("name", itemName));
        sendGaEvent(name, createParam().addParam("name", itemName));
    }

    public static void trackMyPageClick(String tab, String itemName, String username) {
        String name = "n_mypage_click";
        // Same event as the one-argument overload but with tab and username added, so the two
        // forms differ downstream only by which keys are present.
        trackEguan(name, createParam().addParam("tab", tab).addParam("name", itemName).addParam("username", username));
        sendGaEvent(name, createParam().addParam("tab", tab).addParam("name", itemName).addParam("username", username));
    }

    /**
     * csdn私信关闭
     * @param action
     */
    public static void trackCsdnMessageClose(String action) {
        String name = "n_csdn_message_close";
        // Mirrors trackCsdnMessageOpen: the action argument goes under key type to both sinks.
        trackEguan(name, createParam().addParam("type", action));
        sendGaEvent(name, createParam().addParam("type", action));
    }

    /**
     * 页面停留时长
     * @param pageId
     * @param pagePath
     * @param time
     */
    public static void trackPageDuration(String pageId, String pagePath, long time) {
        String name = "n_page_duration";
        // pageId and pagePath keep camelCase keys, unlike the snake_case keys of most events here;
        // time is a Long under duration.
        trackEguan(name, createParam().addParam("pageId", pageId).addParam("pagePath", pagePath).addParam("duration", time));
        sendGaEvent(name, createParam().addParam("pageId", pageId).addParam("pagePath", pagePath).addParam("duration", time));
    }

    /**
     * csdn私信打开
     * @param action
     */
    public static void trackCsdnMessageOpen(String action) {
        String name = "n_csdn_message_open";
        trackEguan(name, createParam().addParam("type", action));
        sendGaEvent(name, createParam().addParam("type", action));
    }

    /**
     * 个人主页点击
     * @param itemName
     */
    public static void trackPersonalHomepageClick(String itemName,String type,String userId) {
        String name = "n_personal_homepage_click";
        // is_own is computed by asking UserSession whether userId is the current user, while
        // trackPersonalHomepageInteractionClick takes the flag from its caller. itemName is
        // reported as channel.
        boolean isOwn = UserSession.isCurrentUser(userId);
        trackEguan(name, createParam().addParam("channel", itemName).addParam("is_own", isOwn).addParam("type",type));
        sendGaEvent(name, createParam().addParam("channel", itemName).addParam("is_own", isOwn).addParam("type",type));
    }

    /**
     * 电子书点击
     * @param itemName
     */
    public static void trackEbookClick(String itemName) {
        String name = "n_ebook_click";
        trackEguan(name, createParam().addParam("type", itemName));
        sendGaEvent(name, createParam().addParam("type", itemName));
    }

    /**
     * 个人主页曝光
     * @param itemName
     */
    public static void trackPersonalHomepageExpo(String itemName,String type) {
        String name = "n_personal_homepage_expo";
        // Unlike the click event above, no is_own key is sent, only channel and type.
        trackEguan(name, createParam().addParam("channel", itemName).addParam("type",type));
        sendGaEvent(name, createParam().addParam("channel", itemName).addParam("type",type));
    }

    /**
     * 电子书详情页点击
     * @param itemName
     */
    public static void trackEbookDetailClick(String itemName) {
        String name = "n_ebook_detail_click";
        trackEguan(name, createParam().addParam("type", itemName));
        sendGaEvent(name, createParam().addParam("type", itemName));
    }

    /**
     * 个人主页交互点击
     * @param itemName
     */
    public static void trackPersonalHomepageInteractionClick(boolean isOwn,String itemName) {
        String name = "n_personal_homepage_interaction_click";
        // The caller supplies isOwn directly, and itemName goes under key name.
        trackEguan(name, createParam().addParam("is_own", isOwn).addParam("name",itemName));
        sendGaEvent(name, createParam().addParam("is_own", isOwn).addParam("name",itemName));
    }

    /**
     * 电子书详情页pv
     * @param itemName
     */
    public static void trackEbookDetailPv(String itemName,boolean isBuy) {
        String name = "n_ebook_detail_pv";
        // The item goes under name and the purchase flag under is_buy, the same keys
        // trackEbookReadPv uses.
        trackEguan(name, createParam().addParam("name", itemName).addParam("is_buy", isBuy));
        sendGaEvent(name, createParam().addParam("name", itemName).addParam("is_buy", isBuy));
    }

    /**
     * 个人主页pv
     * @param isOwn
     * @param name
     */
    public static void trackPersonalHomepagePv(boolean isOwn, String name) {
        // The local is called name2 because the parameter already uses name; that parameter is
        // reported under key source.
        String name2 = "n_personal_homepage_pv";
        trackEguan(name2, createParam().addParam("is_own",isOwn).addParam("source",name));
        sendGaEvent(name2, createParam().addParam("is_own",isOwn).addParam("source",name));
    }

    /**
     * 电子书页面离开
     * @param name
     * @param isBuy
     */
    public static void trackEbookLeave(String name, boolean isBuy,long time) {
        // Same shadowing as above; duration (a Long) and is_buy are sent alongside the name.
        String name2 = "n_ebook_leave";
        trackEguan(name2, createParam().addParam("name", name).addParam("duration", time).addParam("is_buy",isBuy));
        sendGaEvent(name2, createParam().addParam("name", name).addParam("duration", time).addParam("is_buy",isBuy));
    }

    /**
     * 发布闪念点击
     * @param isTalk
     * @param isRed
     * @param isVote
     * @param isPositioning
     */
    public static void trackPublishBlinkClick(boolean isTalk, boolean isRed, boolean isVote, boolean isPositioning) {
        String name = "n_publish_blink_click";
        // Four flags under is_* keys. trackBlinkPost sends four flags under has_* keys as the
        // separate event n_blink_post.
        trackEguan(name, createParam().addParam("is_talk", isTalk).addParam("is_red", isRed).addParam("is_vote", isVote).addParam("is_positioning",isPositioning));
        sendGaEvent(name, createParam().addParam("is_talk", isTalk).addParam("is_red", isRed).addParam("is_vote", isVote).addParam("is_positioning",isPositioning));
    }

    /**
     * 电子书主页pv
     */
    public static void trackEbookPv() {
        String name = "n_ebook_pv";
        // Name-only event sent to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 编辑器页面点击
     * @param editorType
     * @param buttonName
     */
    public static void trackPublishContentClick(String editorType, String buttonName) {
        String name = "n_publishcontent_click";
        // editorType is reported under editor and buttonName under type, matching
        // trackSaveDraftClick.
        trackEguan(name, createParam().addParam("editor", editorType).addParam("type", buttonName));
        sendGaEvent(name, createParam().addParam("editor", editorType).addParam("type", buttonName));
    }

    /**
     * 电子书阅读页点击
     * @param itemName
     */
    public static void trackEbookReadClick(String itemName) {
        String name = "n_ebook_read_click";
        trackEguan(name, createParam().addParam("type", itemName));
        sendGaEvent(name, createParam().addParam("type", itemName));
    }

    /**
     * 编辑器发布成功
     * @param editorType
     * @param bookTitle
     */
    public static void trackPublishContentSuccess(String editorType, String bookTitle) {
        String name = "n_publishcontent_success";
        // Eguan only, and the bookTitle argument is reported under key type next to editor.
        trackEguan(name, createParam().addParam("editor", editorType).addParam("type", bookTitle));
    }

    /**
     * 电子书阅读页pv
     * @param itemName
     * @param isBuy
     */
    public static void trackEbookReadPv(String itemName, boolean isBuy) {
        String name = "n_ebook_read_pv";
        // Same key layout as trackEbookDetailPv, name and is_buy, under its own event name.
        trackEguan(name, createParam().addParam("name", itemName).addParam("is_buy", isBuy));
        sendGaEvent(name, createParam().addParam("name", itemName).addParam("is_buy", isBuy));
    }

    /**
     * 点击推送
     * @param type
     * @param content
     */
    public static void trackPushClick(String type, String content) {
        String name = "n_push_click";
        // Eguan only. The type argument is reported as id and content as name, so the argument
        // names do not match the keys.
        trackEguan(name, createParam().addParam("id", type).addParam("name",content));
    }

    /**
     * 阅读试读结束
     */
    public static void trackEbookTryOver() {
        String name = "n_ebook_try_over";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 注册验证码发送
     */
    public static void trackRegisterSendVerify() {
        String name = "n_register_send_verify";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 电子书库点击
     * @param itemName
     */
    public static void trackEbookshelfClick(String itemName) {
        String name = "n_ebookshelf_click";
        // itemName goes under key name.
        trackEguan(name, createParam().addParam("name", itemName));
        sendGaEvent(name, createParam().addParam("name", itemName));
    }

    /**
     *  发布入口点击
     */
    public static void trackReleaseClick(String method) {
        String name = "n_release_click";
        // The two sinks use different keys for the same value: Eguan gets source and GA gets
        // place. Anything that compares the two sinks must map one key to the other.
        trackEguan(name, createParam().addParam("source", method));
        sendGaEvent(name, createParam().addParam("place", method));
    }

    /**
     * 电子书库pv
     */
    public static void trackEbookshelfPv() {
        String name = "n_ebookshelf_pv";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 发布页点击
     * @param itemName
     */
    public static void trackReleasePageClick(String itemName) {
        String name = "n_releasepage_click";
        // itemName goes under key name to both sinks.
        trackEguan(name, createParam().addParam("name", itemName));
        sendGaEvent(name, createParam().addParam("name", itemName));
    }


    /**
     * 编辑器曝光PV
     * @param editorType
     */
    public static void trackEditPv(String editorType) {
        String name = "n_edit_pv";
        // Produces three events. n_edit_pv goes to both sinks with key editor, then a GA-only
        // n_edit_expo carries the same value under key type.
        trackEguan(name, createParam().addParam("editor", editorType));
        sendGaEvent(name, createParam().addParam("editor", editorType));
        sendGaEvent("n_edit_expo", createParam().addParam("type", editorType));
    }

    /**
     * rena 点击
     * @param channel
     */
    public static void trackRenaClick(String channel) {
        String name = "n_rena_click";
        // channel goes to both sinks under its own name.
        trackEguan(name, createParam().addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("channel", channel));
    }

    /**
     * 编辑器页面跳转
     * @param editorType
     */
    public static void trackErClick(String editorType) {
        String name = "n_er_click";
        // The editorType argument is reported under key type, not editor.
        trackEguan(name, createParam().addParam("type", editorType));
        sendGaEvent(name, createParam().addParam("type", editorType));
    }

    /**
     * 草稿保存点击
     * @param editorType
     * @param buttonName
     */
    public static void trackSaveDraftClick(String editorType, String buttonName) {
        String name = "n_savedraft_click";
        // Carries exactly the keys of trackSaveDraftSuccess, so the click and success events
        // differ only by name.
        trackEguan(name, createParam().addParam("editor", editorType).addParam("type", buttonName));
        sendGaEvent(name, createParam().addParam("editor", editorType).addParam("type", buttonName));
    }

    /**
     * 编辑器跳转PV
     */
    public static void trackErPv() {
        String name = "n_er_pv";
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 草稿保存成功
     * @param editorType
     * @param buttonName
     */
    public static void trackSaveDraftSuccess(String editorType, String buttonName) {
        String name = "n_savedraft_success";
        // Same key layout as the click event above, editor and type.
        trackEguan(name, createParam().addParam("editor", editorType).addParam("type", buttonName));
        sendGaEvent(name, createParam().addParam("editor", editorType).addParam("type", buttonName));
    }

    /**
     * 收藏块点击
     * @param type
     * @param itemName
     */
    public static void trackFavoriteClick(String type, String itemName) {
        String name = "n_favorite_click";
        // type and itemName go to both sinks, the latter under name.
        trackEguan(name, createParam().addParam("type", type).addParam("name", itemName));
        sendGaEvent(name, createParam().addParam("type", type).addParam("name", itemName));
    }

    /**
     * 搜索框点击
     * @param name
     */
    public static void trackSearchBoxClick(String name) {
        String name2 = "n_search_box_click";
        // The local is name2 because the parameter is called name; the parameter is reported under
        // key source.
        trackEguan(name2, createParam().addParam("source", name));
        sendGaEvent(name2, createParam().addParam("source", name));
    }

    /**
     * 新建收藏点击
     * @param itemName
     * @param isOpen
     */
    public static void trackFavoriteNewClick(String itemName, boolean isOpen) {
        String name = "n_favorite_new_click";
        // isOpen is autoboxed and reported as is_open.
        trackEguan(name, createParam().addParam("name", itemName).addParam("is_open", isOpen));
        sendGaEvent(name, createParam().addParam("name", itemName).addParam("is_open", isOpen));
    }

    /**
     * 搜索 C 知道点击
     */
    public static void trackSearchCchatClick() {
        String name = "n_search_cchat_click";
        // Eguan only, with no parameters; trackEguanAction also writes a log line.
        trackEguanAction(name);
    }

    /**
     * C 知道搜索曝光
     */
    public static void trackSearchCchatExpo() {
        String name = "n_search_cchat_expo";
        // Eguan only, with no parameters, plus the log line from trackEguanAction.
        trackEguanAction(name);
    }

    /**
     * 其他收藏夹点击
     * @param itemName
     */
    public static void trackFavoriteOtherClick(String itemName) {
        String name = "n_favorite_other_click";
        // itemName goes under key type, not name.
        trackEguan(name, createParam().addParam("type", itemName));
        sendGaEvent(name, createParam().addParam("type", itemName));
    }

    /**
     * 收藏PV
     * @param type
     */
    public static void trackFavoritePv(String type) {
        String name = "n_favorite_pv";
        // type goes to both sinks under its own name.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    /**
     * 搜索频道pv
     * @param channel
     */
    public static void trackSearchChannelPv(String channel) {
        String name = "n_search_channel_pv";
        // Eguan only, with key channel.
        trackEguan(name, createParam().addParam("channel", channel));
    }

    public static void trackFootprintClick(String type,String name2) {
        // The second argument is called name2 because the local name holds the event name; it is
        // reported under key name.
        String name = "n_footprint_click";
        trackEguan(name, createParam().addParam("type", type).addParam("name", name2));
        sendGaEvent(name, createParam().addParam("type", type).addParam("name", name2));
    }

    /**
     * 搜索点击，channel 非空时才上报
     * @param word
     * @param isHot
     * @param source
     * @param channel
     */
    public static void trackSearchClick(String word, boolean isHot, String source, String channel) {
        String name = "n_search_click";
        // Two maps are built with the same condition, so both sinks always see the same key set.
        // channel is added only when StringUtils2.isNotEmpty accepts it. For example, channel
        // "blog" gives four keys, and a value it rejects gives three: word, is_hot, source.
        Param param = createParam().addParam("word", word).addParam("is_hot", isHot).addParam("source", source);
        if (StringUtils2.isNotEmpty(channel)) {
            param.addParam("channel", channel);
        }
        trackEguan(name, param);
        // Built anew rather than reusing param, so the GA call receives its own map instance.
        Param gaParam = createParam().addParam("word", word).addParam("is_hot", isHot).addParam("source", source);
        if (StringUtils2.isNotEmpty(channel)) {
            gaParam.addParam("channel", channel);
        }
        sendGaEvent(name, gaParam);
    }

    /**
     * 足迹pv
     * @param type 
     */
    public static void trackFootprintPv(String type) {
        String name = "n_footprint_pv";
        // type goes to both sinks.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    /**
     * 搜索页点击
     * @param type
     */
    public static void trackSearchPageClick(String type) {
        String name = "n_search_page_click";
        // type goes to both sinks.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    /**
     * 事件名与参数键均为空串
     * @param key
     */
    public static void trackEmptyEvent(String key) {
        String name = "";
        // The same key is added twice, so the HashMap ends with one entry holding key. The event
        // goes to Eguan only.
        trackEguan(name, createParam().addParam(name,key).addParam(name,key));
    }
    /**
     * 获取手机号一键登录失败
     * @param errorMessage
     * @param source
     */
    public static void trackLoginNumberFailed(String errorMessage,String source) {
        String name = "n_get_login_number_failed";
        // Eguan receives only login_failed_mode, while GA also receives source, so source can be
        // read from GA only.
        trackEguan(name, createParam().addParam("login_failed_mode",errorMessage));
        sendGaEvent(name,createParam().addParam("source",source).addParam("login_failed_mode",errorMessage));
    }


    /**
     * 搜索 PV
     */
    public static void trackSearchPagePv() {
        String name = "n_search_page_pv";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * C知道复制点击
     */
    public static void trackChatGptCopyClick(int index) {
        String name = "n_ChatGPT_copy_click";
        // Eguan only; index is autoboxed and reported as position.
        trackEguan(name, createParam().addParam("position",index));
    }


    /**
     * 首页活动点击
     * @param itemName
     */
    public static void trackHomePageActivityClick(String itemName) {
        String name = "n_home_page_activity_click";
        // itemName is reported under key url on both sinks, the same layout as the exposure event
        // below.
        trackEguan(name, createParam().addParam("url", itemName));
        sendGaEvent(name,createParam().addParam("url",itemName));
    }
    /**
     * C知道放大
     */
    public static void trackChatGptEnlargeClick( ) {
        String name = "n_ChatGPT_enlarge_click";
        // Eguan only, with no parameters.
        trackEguanAction(name);
    }


    /**
     * 首页活动曝光
     *
     * @param itemName
     */
    public static void trackHomePageActivityExpo(String itemName) {
        String name = "n_home_page_activity_expo";
        trackEguan(name, createParam().addParam("url", itemName));
        // Same key layout as trackHomePageActivityClick, url only.
        sendGaEvent(name, createParam().addParam("url", itemName));
    }

    public static void trackSearchResultClick(String word, int num, String currentPageName) {
        String name = "n_search_result_click";
        // Eguan only. currentPageName goes out as channel, word as type and num as number (an
        // Integer).
        trackEguan(name, createParam().addParam("channel", currentPageName).addParam("type", word).addParam("number", num));
    }


    public static void trackSearchResultWithCurrentPage(String word, int num) {
        // Fills channel from getCurrentPageName, so the label depends on which page
        // AnalysisConstants reports as current at call time. For example, with page key
        // search.blog the channel is 博客.
        trackSearchResultClick(word, num, getCurrentPageName());
    }


    /**
     * C知道体验
     */
    public static void trackChatGptExperienceClick(int index) {
        String name = "n_ChatGPT_experience_click";
        // Eguan only; index is reported as position.
        trackEguan(name, createParam().addParam("position",index));
    }

    /**
     * 首页点击
     *
     * @param channel
     */
    public static void trackHomepageClick(String channel, String type) {
        String name = "n_homepage_click";
        // A null type becomes an empty string, so the type key is present in every event this
        // method sends.
        trackEguan(name, createParam().addParam("channel", channel).addParam("type",type == null ? "" : type));
    }

    public static void trackSearchSlide(String type, String soPvId, String channel) {
        String name = "n_search_slide";
        // soPvId is reported as so_pv_id to both sinks, and each sink gets its own map.
        trackEguan(name, createParam().addParam("type", type).addParam("so_pv_id", soPvId).addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("type", type).addParam("so_pv_id", soPvId).addParam("channel", channel));
    }


    public static void trackSearchSlideWithCurrentPage(String type, String soPvId) {
        // Same derivation as trackSearchResultWithCurrentPage: the channel is the label for
        // whichever page is current when this runs.
        trackSearchSlide(type, soPvId, getCurrentPageName());
    }

    public static String getCurrentPageName() {
        // Maps the current page key to a display label. getCurrent() is called twice, once for the
        // null check and once to read pageKey. A missing current page, an empty pageKey and any
        // key outside the list all return 其他. For example, search.epub returns 电子书 and search.home
        // returns 其他.
        if (AnalysisConstants.getCurrent() != null) {
            String pageId = AnalysisConstants.getCurrent().pageKey;
            if (StringUtils2.isNotEmpty(pageId)) {
                // String switch, so matching is exact and case-sensitive; search.ALL, for
                // instance, falls through to default.
                switch (pageId) {
                    case "search.all":
                        return "全部";
                    case "search.bbs":
                        return "帖子";
                    case "search.blog":
                        return "博客";
                    case "search.course":
                        return "课程";
                    case "search.download":
                        return "下载";
                    case "search.epub":
                        return "电子书";
                    case "search.column":
                        return "专栏";
                    case "search.vip":
                        return "商城";
                    case "search.user":
                        return "用户";
                    case "search.answer":
                        return "问答";
                    default:
                        return "其他";
                }
            }
        }
        // Reached when there is no current page or its pageKey is empty.
        return "其他";
    }


    /**
     * C知道曝光
     */
    public static void trackChatGptExpo(String type) {
        String name = "n_ChatGPT_expo";
        // Eguan only, with key type.
        trackEguan(name, createParam().addParam("type", type));
    }

    /**
     * 首页停留时长
     *
     * @param channel
     * @param duration
     */
    public static void trackHomepageDuration(String channel, long duration) {
        String name = "n_homepage_duration";
        // Eguan only; duration is a Long.
        trackEguan(name, createParam().addParam("channel", channel).addParam("duration", duration));
    }

    /**
     * C知道反馈点击
     */
    public static void trackChatGptFeedbackClick(int index, String type,String word,String name) {
        // The local is called event because the parameter is called name. All four arguments go to
        // Eguan only.
        String event = "n_ChatGPT_feedback_click";
        trackEguan(event, createParam().addParam("position",index).addParam("type", type).addParam("word", word).addParam("name", name));
    }

    /**
     * 首页曝光
     *
     * @param channel
     */
    public static void trackHomepageExpo(String channel, String type) {
        String name = "n_homepage_expo";
        // Same null rule as trackHomepageClick: a null type is sent as an empty string, never as a
        // null value.
        trackEguan(name, createParam().addParam("channel", channel).addParam("type",type == null ? "" : type));
    }

    public static void trackSelectLoginCalloff(String type, String source) {
        String name = "n_select_login_calloff";
        // Keys differ by sink: Eguan gets type, while GA gets source plus page_type holding that
        // same type value.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("source", source).addParam("page_type", type));
    }

    /**
     * c知道标签点击
     */
    public static void trackChatGptLabelClick(int index) {
        String name = "n_ChatGPT_label_click";
        // Eguan only; index is reported as position.
        trackEguan(name, createParam().addParam("position",index));
    }

    /**
     * 首页pv
     *
     * @param channel
     */
    public static void trackHomepagePv(String channel) {
        String name = "n_homepage_pv";
        // Eguan only, with key channel.
        trackEguan(name, createParam().addParam("channel", channel));
    }

    /**
     * 选择登录点击
     *
     * @param source
     */
    public static void trackSelectLoginClick(String source) {
        String name = "n_select_login_click";
        // source goes to both sinks under its own name.
        trackEguan(name, createParam().addParam("source", source));
        sendGaEvent(name, createParam().addParam("source", source));
    }


    /**
     * C知道模块点击
     */
    public static void trackChatGptModuleClick() {
        String name = "n_ChatGPT_module_click";
        // Eguan only, with no parameters.
        trackEguanAction(name);
    }


    /**
     * 首页滑动
     *
     * @param channel
     * @param url
     */
    public static void trackHomepageSlide(String channel, String url) {
        String name = "n_homepage_slide";
        // The url argument is reported under key type, not url.
        trackEguan(name, createParam().addParam("channel", channel).addParam("type", url));
        sendGaEvent(name, createParam().addParam("channel", channel).addParam("type", url));
    }

    /**
     * 选择登录成功
     * @param source
     * @param type 为 null 时上报空串
     */
    public static void trackSelectLoginSuccess(String source,String type) {
        String name = "n_select_login_success";
        // Eguan only; a null type is sent as an empty string next to source.
        trackEguan(name, createParam().addParam("type", type == null ? "" : type).addParam("source", source));
    }


    /**
     * AI快报点击
     *
     * @param channel
     */
    public static void trackAiNewsClick(String channel) {
        String name = "n_ainews_click";
        // channel goes to both sinks.
        trackEguan(name, createParam().addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("channel", channel));
    }

    /**
     * 点赞点击
     *
     * @param type
     * @param isCancel
     */
    public static void trackLikeClick(String type, boolean isCancel) {
        String name = "n_like_click";
        // Eguan only; isCancel is reported under is_cancellation.
        trackEguan(name, createParam().addParam("type", type).addParam("is_cancellation", isCancel));
    }

    public static void trackSetupPv() {
        // GA receives two name-only events, n_setup_pv and n_setup_expo, while Eguan receives only
        // n_setup_pv.
        String name = "n_setup_pv";
        trackEguanAction(name);
        sendGaEventName(name);
        sendGaEventName("n_setup_expo");
    }

    /**
     * 修改个人信息
     *
     * @param type
     */
    public static void trackAlterPersonInformation(String type) {
        String name = "n_alter_person_information";
        // type goes to both sinks.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    /**
     * 直播开始
     *
     * @param type
     */
    public static void trackLiveBegin(String type) {
        String name = "n_livebegin";
        // Eguan only, and the type argument is reported under key name.
        trackEguan(name, createParam().addParam("name", type));
    }

    public static void trackShareClick(String channel, String shareType, String shareUrl) {
        // Eguan gets n_share_click with channel as type and shareType as name. GA gets a
        // differently named event, n_app_share, with shareType and shareUrl, so shareUrl never
        // reaches Eguan and channel never reaches GA.
        String name = "n_share_click";
        trackEguan(name, createParam().addParam("type", channel).addParam("name", shareType));

        // A plain HashMap with camelCase keys, sent through LogReportUtils.uploadEvent directly,
        // the same call sendGaEvent makes.
        Map<String, Object> params = new HashMap<>();
        params.put("shareType", shareType);
        params.put("shareUrl", shareUrl);

        LogReportUtils.uploadEvent("n_app_share", params);
    }

    /**
     * 第三方帐号绑定入口pv
     */
    public static void trackBindOnAccountEnter() {
        String name = "n_bind_on_account_enter";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 直播开始点击
     *
     */
    public static void trackLiveBeginClick() {
        String name = "n_livebegin_click";
        // Eguan only, with no parameters.
        trackEguanAction(name);
    }

    /**
     * 滑块注册成功
     *
     */
    public static void trackSliderRegisterSuccess() {
        String name = "n_slider_register_success";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 第三方帐号绑定成功
     */
    public static void trackBindOnAccountSuccess() {
        String name = "n_bind_on_account_success";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    /**
     * 直播列表点击
     *
     */
    public static void trackLiveListClick(String type) {
        String name = "n_livelist_click";
        // Eguan only, and the type argument goes under key name.
        trackEguan(name, createParam().addParam("name", type));
    }

    public static void trackUploadFailed(String type, String reason, int code) {
        String name = "n_upload_failed";
        // code is converted with String.valueOf, so 404 is sent as the string "404" rather than an
        // Integer; reason goes under name.
        trackEguan(name, createParam().addParam("type", type).addParam("name", reason).addParam("code", String.valueOf(code)));
        sendGaEvent(name, createParam().addParam("type", type).addParam("name", reason).addParam("code", String.valueOf(code)));
    }

    /**
     * Blink详情页pv
     *
     */
    public static void trackBlinkDetailPv(String source) {
        String name = "n_blink_detail_pv";

        // source goes to both sinks.
        trackEguan(name, createParam().addParam("source", source));
        sendGaEvent(name, createParam().addParam("source", source));
    }

    /**
     * 直播列表曝光
     *
     */
    public static void trackLiveListExpo(String type) {
        String name = "n_livelist_expo";
        // Eguan only, and the type argument goes under key name.
        trackEguan(name, createParam().addParam("name", type));
    }

    public static void trackUploadImmediatelyClick() {
        String name = "n_upload_immediately_click";

        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackBlogDetailClick(String name) {
        // The local is called event because the parameter is name; that parameter is sent under
        // key name.
        String event = "n_blog_detail_click";
        trackEguan(event, createParam().addParam("name", name));
        sendGaEvent(event, createParam().addParam("name", name));
    }

    /**
     * 直播间离开
     *
     * @param type
     * @param duration
     */
    public static void trackLiveRoomLeave(String type, long duration) {
        String name = "n_liveroom_leave";
        // Eguan only; type goes under name and duration as a Long.
        trackEguan(name, createParam().addParam("name", type).addParam("duration", duration));
    }

    /**
     * 上传提交点击
     *
     */
    public static void trackUploadSubmitClick() {
        String name = "n_upload_submit_click";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackBlogDetailLeave(String name, long duration, boolean isSuccess) {
        String event = "n_blog_detail_leave";
        // duration is a Long and isSuccess is reported as is_success; both sinks get equal maps.
        trackEguan(event, createParam().addParam("name", name).addParam("duration", duration).addParam("is_success", isSuccess));
        sendGaEvent(event, createParam().addParam("name", name).addParam("duration", duration).addParam("is_success", isSuccess));
    }

    /**
     * 直播间pv
     *
     * @param source
     * @param type
     */
    public static void trackLiveRoomPv(String source, String type) {
        String name = "n_liveroom_pv";
        // Eguan only; source is kept as is and type goes under name.
        trackEguan(name, createParam().addParam("source", source).addParam("name", type));
    }

    public static void trackUserFollow(String type, String name, String id, PageTrace currentTrace, PageTrace refererTrace) {
        String eventName = "n_user_follow";
        // With no type from the caller, the current page's path is used as source, provided a
        // current page exists and its path is non-empty; otherwise type stays as passed. For
        // example, an empty type with current path home/feed reports source=home/feed.
        if (StringUtils2.isEmpty(type) && AnalysisConstants.getCurrent() != null && StringUtils2.isNotEmpty(AnalysisConstants.getCurrent().path)) {
            type = AnalysisConstants.getCurrent().path;
        }
        // The name argument goes under key type, and the possibly replaced type goes under source.
        // Both sinks get the caller's traces.
        trackEguanWithTrace(eventName, createParam().addParam("source", type).addParam("type", name).addParam("id", id), currentTrace, refererTrace);
        sendGaEventWithTrace(eventName, createParam().addParam("source", type).addParam("type", name).addParam("id", id), currentTrace, refererTrace);
    }

    public static void trackBlogDetailPv(String blogDetailPv, String name) {
        String event = "n_blog_detail_pv";
        // The first argument goes under source and name under name.
        trackEguan(event, createParam().addParam("source", blogDetailPv).addParam("name", name));
        sendGaEvent(event, createParam().addParam("source", blogDetailPv).addParam("name", name));
    }

    public static void trackLoginPvWithCurrentPage(String source, String pageType,String sourcePage) {
        // Takes the current and referer traces from AnalysisConstants at call time, so calling
        // this after a page change reports the new pages.
        trackLoginPv(source, pageType,sourcePage, AnalysisConstants.getCurrent(), AnalysisConstants.getReferer());
    }

    public static void trackUserIdentity() {
        // Eguan only, with no parameters.
        String name = "n_user_identity";
        trackEguanAction(name);
    }

    public static void trackBlogDetailShareButtonClick(String type) {
        String event = "n_blog_detail_sharebutton_click";
        // type goes to both sinks.
        trackEguan(event, createParam().addParam("type", type));
        sendGaEvent(event, createParam().addParam("type", type));
    }

    public static void trackLoginPv(String source, String type,String sourcePage, PageTrace currentTrace, PageTrace refererTrace) {
        String eventName = "n_login_pv";
        // Eguan gets source and type together with the traces. GA is sent without traces, with
        // sourcePage as source and type as page_type, so the two sinks report different source
        // values when source and sourcePage differ.
        trackEguanWithTrace(eventName, createParam().addParam("source", source).addParam("type", type), currentTrace, refererTrace);
        sendGaEvent(eventName, createParam().addParam("source", sourcePage).addParam("page_type", type ));
    }

    public static void trackUserIdentityClick(String name) {
        String eventName = "n_user_identity_click";
        // Eguan gets n_user_identity_click, and GA gets a separately named event, identity_popup,
        // with the same name value in a plain HashMap.
        trackEguan(eventName, createParam().addParam("name", name));

        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        LogReportUtils.uploadEvent("identity_popup", map);
    }

    public static void trackBlogDetailShareButtonPv(String name) {
        String event = "n_blog_detail_sharebutton_pv";
        // name goes to both sinks.
        trackEguan(event, createParam().addParam("name", name));
        sendGaEvent(event, createParam().addParam("name", name));
    }

    public static void trackMainPageAccess(String channel) {
        String name = "n_mainpage_access";
        // Eguan only, with key channel.
        trackEguan(name, createParam().addParam("channel", channel));
    }

    public static void trackUserInterest() {
        String name = "n_user_interest";
        // Eguan only, with no parameters.
        trackEguanAction(name);
    }

    public static void trackBlogDetailShareSource(String name) {
        String event = "n_blog_detail_sharesource";
        // name goes to both sinks.
        trackEguan(event, createParam().addParam("name", name));
        sendGaEvent(event, createParam().addParam("name", name));
    }


    /**
     * 勋章点击
     *
     * @param isOwn
     * @param type
     * @param isWear
     */
    public static void trackMedalClick(boolean isOwn, String type, boolean isWear) {
        String event = "n_medal_click";
        // type is reported as name and isWear as is_success. trackAchievementMedalClick uses the
        // same event name with different keys.
        trackEguan(event, createParam().addParam("is_own", isOwn).addParam("name", type).addParam("is_success", isWear));
        sendGaEvent(event, createParam().addParam("is_own", isOwn).addParam("name", type).addParam("is_success", isWear));
    }

    public static void trackUserInterestClick(List<String> intarest) {
        String name = "n_user_interest_click";
        // The list object itself is stored as the interest value, and Eguan only receives it.
        trackEguan(name, createParam().addParam("interest", intarest));
    }

    public static void trackBlogRewardClick(String shareType) {
        String event = "n_blog_reward_click";
        // The shareType argument is reported under key name.
        trackEguan(event, createParam().addParam("name", shareType));
        sendGaEvent(event, createParam().addParam("name", shareType));
    }

    public static void trackMedalPv(boolean isOwn, String source) {
        String event = "n_medal_pv";
        // The source argument is reported under key type.
        trackEguan(event, createParam().addParam("is_own", isOwn).addParam("type", source));
        sendGaEvent(event, createParam().addParam("is_own", isOwn).addParam("type", source));
    }

    public static void trackUserSf() {
        String name = "n_user_sf";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackCollectClick(String type, String name, boolean isCancel) {
        String event = "n_collect_click";
        // The arguments cross over: type goes under key name and name under key type. The event
        // goes to Eguan only.
        trackEguan(event, createParam().addParam("name", type).addParam("type", name).addParam("is_cancellation", isCancel));
    }

    /**
     * 消息点击
     *
     * @param type
     */
    public static void trackMessageClick(String type) {
        String name = "n_message_click";
        // type goes to both sinks.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackVipCenterPageClick(String name) {
        String event = "n_vip_center_page_click";
        // name goes to both sinks.
        trackEguan(event, createParam().addParam("name", name));
        sendGaEvent(event, createParam().addParam("name", name));
    }

    public static void trackColumnHotTypeClick(String type) {
        String name = "n_column_hotType_click";
        // The event name keeps a camelCase segment, hotType, unlike its neighbours.
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackMessageFunctionClick(String name) {
        String event = "n_message_function_click";
        // name goes to both sinks.
        trackEguan(event, createParam().addParam("name", name));
        sendGaEvent(event, createParam().addParam("name", name));
    }

    public static void trackVipCenterPagePv() {
        String name = "n_vip_center_page_pv";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }


    /**
     * 唤醒打开
     *
     * @param userAgent
     * @param isInstalled
     */
    public static void trackOpenInstallWakeup(String userAgent, boolean isInstalled) {
        // Eguan only, under an event name with a cn_ prefix instead of n_; the keys are camelCase
        // userAgent and install.
        trackEguan("cn_open_install_wakeup", createParam().addParam("userAgent", userAgent).addParam("install", isInstalled));
    }

    /**
     * Path of the page the current screen was opened from, for the events that report it.
     */
    public static String referer = "";

    public static void setReferer(String path) {
        // Overwrites the static field, so the last call wins for every reader.
        referer = path;
    }

    /**
     * A named event with its parameters (none when map is null), to both sinks.
     */
    public static void track(String key, Map<String, Object> map) {
        // A null map is replaced by a new empty Param for each sink separately. A non-null map is
        // passed to both sinks as the same instance.
        trackEguan(key, map == null ? createParam() : map);
        sendGaEvent(key, map == null ? createParam() : map);
    }

    /**
     * The events below follow the pattern of the ones above: the event name is "n_" plus the
     * snake-case action, and each argument is reported under its snake-case name to both sinks.
     */
    public static void trackShareChannelClick(String source, String channel, String id) {
        String name = "n_share_channel_click";
        // source, channel and id go to both sinks, each in its own map.
        trackEguan(name, createParam().addParam("source", source).addParam("channel", channel).addParam("id", id));
        sendGaEvent(name, createParam().addParam("source", source).addParam("channel", channel).addParam("id", id));
    }

    public static void trackBindMobile() {
        String name = "n_bind_mobile";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackBlinkPost(boolean hasTopic, boolean hasRedPacket, boolean hasVote, boolean hasLocation) {
        String name = "n_blink_post";
        // The four flags are reported under has_* keys, unlike the is_* keys of
        // trackPublishBlinkClick.
        trackEguan(name, createParam().addParam("has_topic", hasTopic).addParam("has_red_packet", hasRedPacket).addParam("has_vote", hasVote).addParam("has_location", hasLocation));
        sendGaEvent(name, createParam().addParam("has_topic", hasTopic).addParam("has_red_packet", hasRedPacket).addParam("has_vote", hasVote).addParam("has_location", hasLocation));
    }

    public static void trackBlogClick(String type) {
        String name = "n_blog_click";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackBlogMenuClick(String source, String channel, String url) {
        String name = "n_blog_menu_click";
        // source, channel and url go to both sinks.
        trackEguan(name, createParam().addParam("source", source).addParam("channel", channel).addParam("url", url));
        sendGaEvent(name, createParam().addParam("source", source).addParam("channel", channel).addParam("url", url));
    }

    public static void trackButtonClick(String type) {
        String name = "n_button_click";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackChannel(String channel) {
        String name = "n_channel";
        trackEguan(name, createParam().addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("channel", channel));
    }

    public static void trackClick(String type) {
        String name = "n_click";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackCollect(String title, String type, boolean isCollect) {
        String name = "n_collect";
        // isCollect is reported as is_collect next to title and type.
        trackEguan(name, createParam().addParam("title", title).addParam("type", type).addParam("is_collect", isCollect));
        sendGaEvent(name, createParam().addParam("title", title).addParam("type", type).addParam("is_collect", isCollect));
    }

    public static void trackCollectMoreClick(String type) {
        String name = "n_collect_more_click";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackColumnCategoryClick(String categoryName) {
        String name = "n_column_category_click";
        // The categoryName argument goes under category_name.
        trackEguan(name, createParam().addParam("category_name", categoryName));
        sendGaEvent(name, createParam().addParam("category_name", categoryName));
    }

    public static void trackColumnHistoryClick(String columnName) {
        String name = "n_column_history_click";
        // The columnName argument goes under column_name.
        trackEguan(name, createParam().addParam("column_name", columnName));
        sendGaEvent(name, createParam().addParam("column_name", columnName));
    }

    public static void trackComment(String type, boolean isRed) {
        String name = "n_comment";
        trackEguan(name, createParam().addParam("type", type).addParam("is_red", isRed));
        sendGaEvent(name, createParam().addParam("type", type).addParam("is_red", isRed));
    }

    public static void trackCommentSubmit(String type, boolean isRed) {
        String name = "n_comment_submit";
        // Same key layout as trackComment (type, is_red), under its own event name.
        trackEguan(name, createParam().addParam("type", type).addParam("is_red", isRed));
        sendGaEvent(name, createParam().addParam("type", type).addParam("is_red", isRed));
    }

    public static void trackDigg(String type, boolean isDigg) {
        String name = "n_digg";
        // isDigg is reported as is_digg.
        trackEguan(name, createParam().addParam("type", type).addParam("is_digg", isDigg));
        sendGaEvent(name, createParam().addParam("type", type).addParam("is_digg", isDigg));
    }

    public static void trackEbookReadEnd(String title, boolean isFree, long duration) {
        String name = "n_ebook_read_end";
        // isFree goes under is_free and duration as a Long; trackEbookReadStart sends the same
        // first two keys.
        trackEguan(name, createParam().addParam("title", title).addParam("is_free", isFree).addParam("duration", duration));
        sendGaEvent(name, createParam().addParam("title", title).addParam("is_free", isFree).addParam("duration", duration));
    }

    public static void trackEbookReadOption(String type) {
        String name = "n_ebook_read_option";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackEbookReadStart(String title, boolean isFree) {
        String name = "n_ebook_read_start";
        // title and is_free go to both sinks.
        trackEguan(name, createParam().addParam("title", title).addParam("is_free", isFree));
        sendGaEvent(name, createParam().addParam("title", title).addParam("is_free", isFree));
    }

    public static void trackEditInfoClick(String type) {
        String name = "n_edit_info_click";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackEditorSettingShow() {
        String name = "n_editor_setting_show";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackFeedTab(String tab, String type) {
        String name = "n_feed_tab";
        // tab and type go to both sinks.
        trackEguan(name, createParam().addParam("tab", tab).addParam("type", type));
        sendGaEvent(name, createParam().addParam("tab", tab).addParam("type", type));
    }

    public static void trackItemClick(String title) {
        String name = "n_item_click";
        trackEguan(name, createParam().addParam("title", title));
        sendGaEvent(name, createParam().addParam("title", title));
    }

    public static void trackListClick(String list, String type, String username) {
        String name = "n_list_click";
        // list, type and username go to both sinks.
        trackEguan(name, createParam().addParam("list", list).addParam("type", type).addParam("username", username));
        sendGaEvent(name, createParam().addParam("list", list).addParam("type", type).addParam("username", username));
    }

    /**
     * 登录页曝光
     */
    public static void trackLoginPageExposure(String refer, String type, String autoLoginRefer, PageTrace currentTrace, PageTrace refererTrace) {
        String name = "n_login_page_exposure";
        // autoLoginRefer keeps its camelCase key, and both sinks receive the caller's trace pair.
        trackEguanWithTrace(name, createParam().addParam("refer", refer).addParam("type", type).addParam("autoLoginRefer", autoLoginRefer), currentTrace, refererTrace);
        sendGaEventWithTrace(name, createParam().addParam("refer", refer).addParam("type", type).addParam("autoLoginRefer", autoLoginRefer), currentTrace, refererTrace);
    }

    public static void trackListExposure(String list, String type) {
        String name = "n_list_exposure";
        // list and type go to both sinks.
        trackEguan(name, createParam().addParam("list", list).addParam("type", type));
        sendGaEvent(name, createParam().addParam("list", list).addParam("type", type));
    }

    public static void trackLivePublish(String title) {
        String name = "n_live_publish";
        trackEguan(name, createParam().addParam("title", title));
        sendGaEvent(name, createParam().addParam("title", title));
    }

    public static void trackLivePublishClick() {
        String name = "n_live_publish_click";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackLiveRoomView(String referer, String liveId) {
        String name = "n_live_room_view";
        // The parameter referer shadows the static field of the same name, so the argument is
        // reported, not the value stored by setReferer.
        trackEguan(name, createParam().addParam("referer", referer).addParam("live_id", liveId));
        sendGaEvent(name, createParam().addParam("referer", referer).addParam("live_id", liveId));
    }

    public static void trackLiveWatchTime(String liveId, long duration) {
        String name = "n_live_watch_time";
        // liveId goes under live_id and duration as a Long.
        trackEguan(name, createParam().addParam("live_id", liveId).addParam("duration", duration));
        sendGaEvent(name, createParam().addParam("live_id", liveId).addParam("duration", duration));
    }

    public static void trackLoginCancel(String page, String refer) {
        String name = "n_login_cancel";
        // page and refer go to both sinks.
        trackEguan(name, createParam().addParam("page", page).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("page", page).addParam("refer", refer));
    }

    public static void trackLoginFail(String message, String refer) {
        String name = "n_login_fail";
        // message and refer go to both sinks.
        trackEguan(name, createParam().addParam("message", message).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("message", message).addParam("refer", refer));
    }

    public static void trackLoginMethod(String method) {
        String name = "n_login_method";
        // method goes to both sinks.
        trackEguan(name, createParam().addParam("method", method));
        sendGaEvent(name, createParam().addParam("method", method));
    }

    public static void trackLoginMethodClick(String method) {
        String name = "n_login_method_click";
        // method goes to both sinks, as in trackLoginMethod, under its own event name.
        trackEguan(name, createParam().addParam("method", method));
        sendGaEvent(name, createParam().addParam("method", method));
    }

    public static void trackLoginPageBack(String page, String refer) {
        String name = "n_login_page_back";
        // page and refer go to both sinks.
        trackEguan(name, createParam().addParam("page", page).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("page", page).addParam("refer", refer));
    }

    public static void trackLoginPopupClose(String page, String refer) {
        String name = "n_login_popup_close";
        // page and refer go to both sinks.
        trackEguan(name, createParam().addParam("page", page).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("page", page).addParam("refer", refer));
    }

    public static void trackLoginPopupShow(String dpmCode, String page, String refer) {
        String name = "n_login_popup_show";
        // dpmCode is reported as dpm_code next to page and refer.
        trackEguan(name, createParam().addParam("dpm_code", dpmCode).addParam("page", page).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("dpm_code", dpmCode).addParam("page", page).addParam("refer", refer));
    }

    public static void trackLoginSuccess(String method, String refer) {
        String name = "n_login_success";
        // method and refer go to both sinks.
        trackEguan(name, createParam().addParam("method", method).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("method", method).addParam("refer", refer));
    }

    public static void trackMedalPageView(boolean isSelf, String name) {
        String eventName = "n_medal_page_view";
        // isSelf goes under is_self, the key the medal events below also use, rather than is_own.
        trackEguan(eventName, createParam().addParam("is_self", isSelf).addParam("name", name));
        sendGaEvent(eventName, createParam().addParam("is_self", isSelf).addParam("name", name));
    }

    public static void trackMineClick(String name) {
        String eventName = "n_mine_click";
        trackEguan(eventName, createParam().addParam("name", name));
        sendGaEvent(eventName, createParam().addParam("name", name));
    }

    public static void trackModule(String module) {
        String name = "n_module";
        // module goes to both sinks.
        trackEguan(name, createParam().addParam("module", module));
        sendGaEvent(name, createParam().addParam("module", module));
    }

    public static void trackModuleClick(String module, String tag) {
        String name = "n_module_click";
        // The click and exposure events carry the same module and tag keys and differ only by
        // name.
        trackEguan(name, createParam().addParam("module", module).addParam("tag", tag));
        sendGaEvent(name, createParam().addParam("module", module).addParam("tag", tag));
    }

    public static void trackModuleExposure(String module, String tag) {
        String name = "n_module_exposure";
        trackEguan(name, createParam().addParam("module", module).addParam("tag", tag));
        sendGaEvent(name, createParam().addParam("module", module).addParam("tag", tag));
    }

    public static void trackMoreItemClick(String name) {
        String eventName = "n_more_item_click";
        trackEguan(eventName, createParam().addParam("name", name));
        sendGaEvent(eventName, createParam().addParam("name", name));
    }

    public static void trackOneKeyLoginFailure(String message, String refer) {
        String name = "n_one_key_login_failure";
        // message and refer go to both sinks.
        trackEguan(name, createParam().addParam("message", message).addParam("refer", refer));
        sendGaEvent(name, createParam().addParam("message", message).addParam("refer", refer));
    }

    public static void trackPageResume() {
        String name = "n_page_resume";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackPublishClick(String type, String editorType) {
        String name = "n_publish_click";
        // editorType goes under editor_type, unlike the editor key of trackPublishContentClick.
        trackEguan(name, createParam().addParam("type", type).addParam("editor_type", editorType));
        sendGaEvent(name, createParam().addParam("type", type).addParam("editor_type", editorType));
    }

    public static void trackPublishSuccess(String type, String editorType) {
        String name = "n_publish_success";
        // Same key layout as trackPublishClick, type and editor_type.
        trackEguan(name, createParam().addParam("type", type).addParam("editor_type", editorType));
        sendGaEvent(name, createParam().addParam("type", type).addParam("editor_type", editorType));
    }

    public static void trackRegister() {
        String name = "n_register";
        // Name-only event to both sinks.
        trackEguanAction(name);
        sendGaEventName(name);
    }

    public static void trackRewardClick(String title) {
        String name = "n_reward_click";
        trackEguan(name, createParam().addParam("title", title));
        sendGaEvent(name, createParam().addParam("title", title));
    }

    public static void trackSearchEntry(String source) {
        String name = "n_search_entry";
        trackEguan(name, createParam().addParam("source", source));
        sendGaEvent(name, createParam().addParam("source", source));
    }

    public static void trackShareChannel(String channel) {
        String name = "n_share_channel";
        trackEguan(name, createParam().addParam("channel", channel));
        sendGaEvent(name, createParam().addParam("channel", channel));
    }

    public static void trackShareFromDetail(String id) {
        String name = "n_share_from_detail";
        // id goes to both sinks.
        trackEguan(name, createParam().addParam("id", id));
        sendGaEvent(name, createParam().addParam("id", id));
    }

    public static void trackTabAction(String tab, String action) {
        String name = "n_tab_action";
        // tab and action go to both sinks.
        trackEguan(name, createParam().addParam("tab", tab).addParam("action", action));
        sendGaEvent(name, createParam().addParam("tab", tab).addParam("action", action));
    }

    public static void trackTabClick(String tab) {
        String name = "n_tab_click";
        trackEguan(name, createParam().addParam("tab", tab));
        sendGaEvent(name, createParam().addParam("tab", tab));
    }

    public static void trackTabRefresh(String tab, String action) {
        String name = "n_tab_refresh";
        // Same key layout as trackTabAction, under its own event name.
        trackEguan(name, createParam().addParam("tab", tab).addParam("action", action));
        sendGaEvent(name, createParam().addParam("tab", tab).addParam("action", action));
    }

    public static void trackTabShow(String tab) {
        String name = "n_tab_show";
        trackEguan(name, createParam().addParam("tab", tab));
        sendGaEvent(name, createParam().addParam("tab", tab));
    }

    public static void trackVideoExposure(String title) {
        String name = "n_video_exposure";
        trackEguan(name, createParam().addParam("title", title));
        sendGaEvent(name, createParam().addParam("title", title));
    }

    public static void trackVipBlogClick(String title) {
        String name = "n_vip_blog_click";
        trackEguan(name, createParam().addParam("title", title));
        sendGaEvent(name, createParam().addParam("title", title));
    }

    public static void trackVipClick(String type) {
        String name = "n_vip_click";
        trackEguan(name, createParam().addParam("type", type));
        sendGaEvent(name, createParam().addParam("type", type));
    }

    public static void trackVipRankPageClick(String title) {
        String name = "n_vip_rank_page_click";
        trackEguan(name, createParam().addParam("title", title));
        sendGaEvent(name, createParam().addParam("title", title));
    }

    public static void trackAchievementMedalClick(boolean isSelf, String medalName, boolean isGet) {
        String name = "n_medal_click";
        // Uses the same event name, n_medal_click, as trackMedalClick but with the keys is_self,
        // medal_name and is_get instead of is_own, name and is_success, so both layouts arrive
        // under one name.
        trackEguan(name, createParam().addParam("is_self", isSelf).addParam("medal_name", medalName).addParam("is_get", isGet));
        sendGaEvent(name, createParam().addParam("is_self", isSelf).addParam("medal_name", medalName).addParam("is_get", isGet));
    }

    public static void trackMedalTabClick(boolean isSelf, String tab) {
        String name = "n_medal_tab_click";
        // isSelf and tab go to both sinks.
        trackEguan(name, createParam().addParam("is_self", isSelf).addParam("tab", tab));
        sendGaEvent(name, createParam().addParam("is_self", isSelf).addParam("tab", tab));
    }
}
