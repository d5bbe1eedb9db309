/*
 * Sends usage events through StatisticsUtils. Most methods send a fixed event name with their
 * arguments as alternating key and value parameters. track flattens a map into that same key-value
 * array. startSession and trackPage measure a duration on the elapsed-realtime clock. report,
 * reportBlinkAction and trackFollow only forward to another method here.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;

/**
 * Usage events of blinks, teams, topics and the e-book pages. Each method sends one event, named
 * after it, with its arguments as parameters, through StatisticsUtils.
 */
public class BlinkAnalytics {
    /**
     * Elapsed-realtime millis at the last startSession call. It is 0 until that first call, so a
     * trackPage before it reports the whole time since boot. It is static, so there is one session
     * for the whole process.
     */
    private static long sessionStart;

    public static void track(String event, Map<String, Object> params) {
        // A null map sends the bare event with no parameters, whereas an empty map reaches the
        // second call with a zero-length array.
        if (params == null) {
            StatisticsUtils.track(event);
            return;
        }
        // Two slots per entry, key then value: {id=7, action=like} becomes [id, 7, action, like].
        // The pairs follow the map's own iteration order, which a HashMap does not fix.
        Object[] keyValues = new Object[params.size() * 2];
        int i = 0;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            keyValues[i++] = entry.getKey();
            keyValues[i++] = entry.getValue();
        }
        StatisticsUtils.track(event, keyValues);
    }

    public static void report(String event, Map<String, Object> params) {
        track(event, params);
    }

    /**
     * Starts timing a reading session; trackPage reports the time since.
     */
    public static void startSession() {
        // Overwrites any earlier start; nothing else in this class writes the field.
        sessionStart = SystemClock.elapsedRealtime();
    }

    public static void trackPage(String page) {
        // The duration is the millis since startSession: a start at 10000 and a call at 13500
        // gives 3500. The start is not reset here, so each later call measures from the same
        // start.
        StatisticsUtils.track("blink_page", "page", page, "duration", SystemClock.elapsedRealtime() - sessionStart);
    }

    public static void trackPageResume() {
        StatisticsUtils.track("blink_page_resume");
    }

    public static void trackShare(String blinkId, String channel) {
        StatisticsUtils.track("blink_share", "id", blinkId, "channel", channel);
    }

    public static void trackPublish(String contentType, boolean hasAt, boolean hasTopic, String source) {
        StatisticsUtils.track("blink_publish", "type", contentType, "has_at", hasAt, "has_topic", hasTopic, "source", source);
    }

    public static void trackPublishClick() {
        StatisticsUtils.track("blink_publish_click");
    }

    public static void trackGroupPublish() {
        StatisticsUtils.track("blink_group_publish");
    }

    public static void trackComment(String blinkId, String action) {
        StatisticsUtils.track("blink_comment", "id", blinkId, "action", action);
    }

    public static void trackBlinAction(String blinkId, String action) {
        StatisticsUtils.track("blink_action", "id", blinkId, "action", action);
    }

    /**
     * Same event as trackBlinAction; both names send blink_action.
     */
    public static void reportBlinkAction(String blinkId, String action) {
        trackBlinAction(blinkId, action);
    }

    public static void trackDig(String blinkId) {
        StatisticsUtils.track("blink_dig", "id", blinkId);
    }

    public static void trackTeamDig() {
        StatisticsUtils.track("blink_team_dig");
    }

    public static void trackTeamComment() {
        StatisticsUtils.track("blink_team_comment");
    }

    public static void trackTeamExit() {
        StatisticsUtils.track("blink_team_exit");
    }

    public static void trackCreateTeam(String userName) {
        StatisticsUtils.track("blink_team_create_click", "username", userName);
    }

    public static void trackTeamCreate(String teamId, String userId, String teamName, float price) {
        StatisticsUtils.track("blink_team_create", "id", teamId, "user_id", userId, "name", teamName, "price", price);
    }

    public static void trackJoinClick(String teamId, float price) {
        StatisticsUtils.track("blink_team_join_click", "id", teamId, "price", price);
    }

    /**
     * The outcome goes as a parameter of one event here, while trackJoinFailed is a separate event
     * that carries only the price.
     */
    public static void trackJoin(String teamId, boolean success, float price) {
        StatisticsUtils.track("blink_team_join", "id", teamId, "success", success, "price", price);
    }

    public static void trackJoinFailed(float price) {
        StatisticsUtils.track("blink_team_join_failed", "price", price);
    }

    public static void trackRemarkSaved() {
        StatisticsUtils.track("blink_team_remark_saved");
    }

    public static void reportTopicFollow(String topic) {
        StatisticsUtils.track("blink_topic_follow", "topic", topic);
    }

    /**
     * Same event as reportTopicFollow.
     */
    public static void trackFollow(String topic) {
        reportTopicFollow(topic);
    }

    public static void reportTopicDetail(String topic, String count) {
        StatisticsUtils.track("blink_topic_detail", "topic", topic, "count", count);
    }

    public static void trackTitle(String title) {
        StatisticsUtils.track("blink_title", "title", title);
    }

    public static void trackHomeMoreClick(String title) {
        StatisticsUtils.track("blink_home_more_click", "title", title);
    }

    public static void reportProductType(String productType) {
        StatisticsUtils.track("blink_product_type", "product_type", productType);
    }

    /**
     * A click on a user of the week's ranking.
     */
    public static void Q() {
        StatisticsUtils.track("blink_week_rank_user_click");
    }
}
