/*
 * Turns app actions into analytics events. Most methods pass an event name and key-value pairs to
 * track. track builds the parameter map, adds the static referrer, channel and lead source last
 * set through the setters, and sends it through AnalysisTrackingUtils.trackEguan. uploadBlogStay
 * skips track and sends page traces instead of those shared values. The setters only change static
 * state that later events read, so call them before the events they should tag.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

/**
 * The app's usage events (shares, clicks, reads, plays, ...). Each method sends one event, named
 * after it, with its arguments as parameters, through AnalysisTrackingUtils; the referrer and
 * channel set last go with every event (the channel only where the event names none itself).
 */
public class StatisticsUtils {

    /**
     * Static, so shared by all events and threads; null leaves the "referrer" key out of every
     * event.
     */
    public static String referrer;
    /**
     * Default channel, used only when the event's own channel is absent or null.
     */
    public static String channel;
    /**
     * Sent as "lead_source" with every event that goes through track, while it is non-null.
     */
    public static String leadSource;

    /**
     * keyValues alternate key and value. Each key must be a String, or the cast throws
     * ClassCastException. A repeated key keeps its last value.
     */
    public static void track(String event, Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // The i + 1 bound drops a trailing key that has no value: ("a", 1, "b") gives {a=1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The shared values are put after the pairs, so a "referrer" pair from the caller is
        // overwritten whenever the static referrer is set.
        if (referrer != null) {
            params.put("referrer", referrer);
        }
        // This tests the value, not the key. onShareClick(null) leaves "channel" mapped to null,
        // so the static channel fills it; onShareClick("wx") keeps "wx".
        if (channel != null && params.get("channel") == null) {
            params.put("channel", channel);
        }
        if (leadSource != null) {
            params.put("lead_source", leadSource);
        }
        AnalysisTrackingUtils.trackEguan(event, params);
    }

    /**
     * Sends through trackEguanWithTrace with the given page traces, so referrer, channel and lead
     * source are not added to this event.
     */
    public static void uploadBlogStay(String title, String category, String[] tags, int duration, boolean finish,
                                      PageTrace current, PageTrace referer) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("category", category);
        // Arrays.toString gives text such as "[java, android]", or "null" for a null array.
        params.put("tags", java.util.Arrays.toString(tags));
        params.put("duration", duration);
        params.put("finish", finish);
        AnalysisTrackingUtils.trackEguanWithTrace("upload_blog_stay", params, current, referer);
    }

    /** The page name reported for a source; the source is named as it is. */
    public static String getPageName(String from) {
        // Identity mapping: the source string is reported unchanged.
        return from;
    }

    public static void onConversationResume(String toUsername) {
        track("on_conversation_resume", "to_username", toUsername);
    }

    public static void onShareClick(String channel) {
        track("on_share_click", "channel", channel);
    }

    public static void pageResume() {
        track("page_resume");
    }

    public static void recordPraise(String id) {
        track("record_praise", "id", id);
    }

    public static void reportHotlistPage() {
        track("report_hotlist_page");
    }

    public static void reportShareClick(String channel) {
        track("report_share_click", "channel", channel);
    }

    public static void reportStayDuration(String title, long duration) {
        // duration goes into the map as a boxed Long.
        track("report_stay_duration", "title", title, "duration", duration);
    }

    /**
     * Sets both values together; passing null for either removes that key from later events.
     */
    public static void setChannelReferrer(String channel, String referrer) {
        StatisticsUtils.channel = channel;
        StatisticsUtils.referrer = referrer;
    }

    public static void setLeadSource(String source) {
        StatisticsUtils.leadSource = source;
    }

    public static void setReferrer(String referrer) {
        StatisticsUtils.referrer = referrer;
    }

    public static void trackArticleShare(String title, String category, String channel, String url) {
        // The channel passed here wins over the shared channel unless it is null.
        track("track_article_share", "title", title, "category", category, "channel", channel, "url", url);
    }

    public static void trackAttemptRead(String epubId) {
        track("track_attempt_read", "epub_id", epubId);
    }

    public static void trackAttemptReadFinish(String epubId) {
        track("track_attempt_read_finish", "epub_id", epubId);
    }

    public static void trackBlinkShare(String blinkId, String channel) {
        track("track_blink_share", "blink_id", blinkId, "channel", channel);
    }

    public static void trackClick(String page, String action) {
        // Shares the "track_click" event name with the three-argument overload; the two differ
        // only in their parameter keys.
        track("track_click", "page", page, "action", action);
    }

    public static void trackClick(String title, String category, String position) {
        // Same event name as the two-argument trackClick, but with title, category and position
        // keys instead of page and action.
        track("track_click", "title", title, "category", category, "position", position);
    }

    public static void trackCommentSend(String type, String source) {
        track("track_comment_send", "type", type, "source", source);
    }

    public static void trackCourseTypeClick(String type) {
        track("track_course_type_click", "type", type);
    }

    public static void trackEbookBuyClick(String name, String buyType, String page, float price) {
        track("track_ebook_buy_click", "name", name, "buy_type", buyType, "page", page, "price", price);
    }

    public static void trackEbookDetail(String name) {
        track("track_ebook_detail", "name", name);
    }

    /**
     * The caller's name becomes the event name, with no parameters of its own beyond the shared
     * ones.
     */
    public static void trackEvent(String name) {
        track(name);
    }

    public static void trackEvent(String page, String action) {
        track("track_event", "page", page, "action", action);
    }

    /**
     * name is the event name, and value goes under the "value" key.
     */
    public static void trackEventWithValue(String name, String value) {
        track(name, "value", value);
    }

    public static void trackLeadFollow(List<String> usernames, String action) {
        // The list is put into the map as the object itself, not flattened to text like the tag
        // arrays.
        track("track_lead_follow", "usernames", usernames, "action", action);
    }

    public static void trackLeadInterestNext(boolean interest) {
        track("track_lead_interest_next", "interest", interest);
    }

    public static void trackMedalPageView(boolean isSelf, String tab) {
        track("track_medal_page_view", "is_self", isSelf, "tab", tab);
    }

    public static void trackMedalShare(String source) {
        track("track_medal_share", "source", source);
    }

    public static void trackModifyInfo(String item) {
        track("track_modify_info", "item", item);
    }

    public static void trackNegativeFeedback(String type) {
        track("track_negative_feedback", "type", type);
    }

    public static void trackPrivateChat() {
        track("track_private_chat");
    }

    public static void trackResume(String username) {
        track("track_resume", "username", username);
    }

    public static void trackShareChannel(String channel) {
        track("track_share_channel", "channel", channel);
    }

    public static void trackShareClick(String channel) {
        track("track_share_click", "channel", channel);
    }

    public static void trackShopShow(String username) {
        track("track_shop_show", "username", username);
    }

    public static void trackTagSaved(String source) {
        track("track_tag_saved", "source", source);
    }

    public static void trackTeamShare(String channel) {
        track("track_team_share", "channel", channel);
    }

    public static void trackVideoAction(String page, String action) {
        track("track_video_action", "page", page, "action", action);
    }

    public static void trackVideoClick(String page, String action) {
        track("track_video_click", "page", page, "action", action);
    }

    public static void trackVideoEvent(String page, String action) {
        track("track_video_event", "page", page, "action", action);
    }

    public static void trackVideoShow(String groupId, String title, String originTitle) {
        track("track_video_show", "group_id", groupId, "title", title, "origin_title", originTitle);
    }

    public static void trackVipClick(String source) {
        track("track_vip_click", "source", source);
    }

    public static void uploadAutoPlayEnd(boolean finish, long useTime, String rate, String defaultRate, String groupId, String title) {
        // Same parameters as uploadPlayEnd, under a separate event name for autoplay.
        track("upload_auto_play_end", "finish", finish, "use_time", useTime, "rate", rate, "default_rate", defaultRate, "group_id", groupId, "title", title);
    }

    public static void uploadAutoPlayStart(String groupId, String title) {
        track("upload_auto_play_start", "group_id", groupId, "title", title);
    }

    public static void uploadBlogAction(String event, String title, String category) {
        // The caller chooses the event name; only title and category are attached.
        track(event, "title", title, "category", category);
    }

    public static void uploadBlogClick(String action) {
        track("upload_blog_click", "action", action);
    }

    public static void uploadBlogEnter(String title, String category, String[] tags) {
        // Tags are flattened with Arrays.toString, as in uploadBlogStay.
        track("upload_blog_enter", "title", title, "category", category, "tags", java.util.Arrays.toString(tags));
    }

    public static void uploadCollectClick(String id, String type) {
        track("upload_collect_click", "id", id, "type", type);
    }

    public static void uploadComment(String title, String category, String type) {
        track("upload_comment", "title", title, "category", category, "type", type);
    }

    public static void uploadLevitateExposure(String url) {
        track("upload_levitate_exposure", "url", url);
    }

    public static void uploadPlayEnd(boolean finish, long useTime, String rate, String defaultRate, String groupId, String title) {
        track("upload_play_end", "finish", finish, "use_time", useTime, "rate", rate, "default_rate", defaultRate, "group_id", groupId, "title", title);
    }

    public static void uploadPlayStart(String groupId, String title) {
        track("upload_play_start", "group_id", groupId, "title", title);
    }

    public static void uploadRewardClick(String title, String category, String position) {
        track("upload_reward_click", "title", title, "category", category, "position", position);
    }

    public static void uploadSeeLaterAdd(String title) {
        track("upload_see_later_add", "title", title);
    }

    public static void uploadSeeLaterRemove(String title) {
        track("upload_see_later_remove", "title", title);
    }

    public static void uploadShopClick(String username) {
        track("upload_shop_click", "username", username);
    }

    public static void uploadVipClick(String page, String url) {
        track("upload_vip_click", "page", page, "url", url);
    }

    public static void trackLeadTradeSelect(String trade, boolean selected) {
        track("track_lead_trade_select", "trade", trade, "selected", selected);
    }

    public static void reportHotTopic(String topic) {
        track("report_hot_topic", "topic", topic);
    }

    public static void uploadLevitateClick(String url) {
        track("upload_levitate_click", "url", url);
    }
}
