/*
 * Every map getter delegates to build, which asks LogReportUtils for the blink's report data, so
 * they all return the same value, null included. The feedback path reports a "negative_feedback"
 * event of kind "blink".
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.bean.BlinkBean;

/**
 * The report parameters of a blink (its report data, or null without any), and its feedback report.
 */
public class BlinkTrackParams {

    public static Map<String, Object> build(BlinkBean blink) {
        return LogReportUtils.getBlinkReportData(blink);
    }

    public static Map<String, Object> getParams(BlinkBean blink) {
        return build(blink);
    }

    public static Map<String, Object> toMap(BlinkBean blink) {
        return build(blink);
    }

    public static Map<String, Object> getTrackParams(BlinkBean blink) {
        return build(blink);
    }

    public static Map<String, Object> create(BlinkBean blink) {
        return build(blink);
    }

    public static Map<String, Object> buildFromBlink(BlinkBean blink) {
        return build(blink);
    }

    public static Map<String, Object> buildParams(BlinkBean blink) {
        return build(blink);
    }

    /**
     * Reports the user's negative feedback on the blink.
     */
    public static void onNegativeFeedback(BlinkBean blink) {
        Map<String, Object> params = build(blink);
        // A null result becomes an empty map, so the event is still uploaded, just without
        // parameters.
        LogReportUtils.uploadEvent("negative_feedback", "blink", params == null ? new HashMap<>() : params);
    }

    /**
     * Same event as onNegativeFeedback.
     */
    public static void onFeedback(BlinkBean blink) {
        onNegativeFeedback(blink);
    }
}
