/*
 * Mostly one-line forwards to CSDNUtils methods under other names, often several names per target;
 * handleKickedLogin alone has five. highlightText is the only method with logic of its own: it
 * colours every match of each given word in a text view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;

import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.dataviews.BottomFlowWindow;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.json.JSONObject;

/**
 * The app's utilities of CSDNUtils under the names their callers use, plus the highlighting of words
 * in a text.
 */
public class AnalyticsHelper extends CSDNUtils {

    /**
     * Opens the URL the same way as AnalyticsRouter.route and jump.
     */
    public static boolean shouldOverrideUrl(Activity activity, String url, WebView webView, Map<String, String> map) {
        return openUrl(activity, url, webView, map);
    }

    public static void openBlink(Activity activity, String id, String commentId) {
        openBlinkDetail(activity, id, commentId);
    }

    public static boolean checkClipboardLink(Activity activity, BottomFlowWindow bottomFlowWindow) {
        return showClipboardLink(activity, bottomFlowWindow);
    }

    /**
     * True when the answer reports a signed-out session, which handleKickedLogin deals with.
     */
    public static boolean handleError(Context context, String result, JSONObject json) {
        return handleKickedLogin(context, result, json);
    }

    /**
     * handleApiError, handleErrorResponse, handleResponseError and interceptResponse all answer
     * exactly as handleError does.
     */
    public static boolean handleApiError(Context context, String result, JSONObject json) {
        return handleKickedLogin(context, result, json);
    }

    public static boolean handleErrorResponse(Context context, String result, JSONObject json) {
        return handleKickedLogin(context, result, json);
    }

    public static boolean handleResponseError(Context context, String result, JSONObject json) {
        return handleKickedLogin(context, result, json);
    }

    public static boolean interceptResponse(Context context, String result, JSONObject json) {
        return handleKickedLogin(context, result, json);
    }

    /**
     * setupWebSettings and configureWebSettings both do nothing but append the user agent.
     */
    public static void setupWebSettings(WebSettings settings) {
        appendUserAgent(settings);
    }

    public static void configureWebSettings(WebSettings settings) {
        appendUserAgent(settings);
    }

    public static String parseArticleId(String url) {
        return getArticleId(url);
    }

    public static String extractId(String url) {
        return getArticleId(url);
    }

    /**
     * Takes the last path segment as the id, unlike the two methods above, which use getArticleId.
     */
    public static String extractTopicId(String url) {
        return getLastPathSegment(url);
    }

    public static SpannableString buildTopicTitle(Context context, String title, boolean hasTop, boolean hasBadge) {
        return buildTitleWithBadges(context, title, hasTop, hasBadge);
    }

    public static SpannableString formatTitle(Context context, String title, boolean hasTop, boolean hasBadge) {
        return buildTitleWithBadges(context, title, hasTop, hasBadge);
    }

    /**
     * Colours every occurrence of each word in the text view's text with its link colour.
     */
    public static void highlightText(TextView textView, List<Object> words) {
        String text = textView.getText().toString();
        SpannableString spannable = new SpannableString(text);
        // The view's default link colour, read once and used for every word.
        int color = textView.getLinkTextColors().getDefaultColor();
        for (Object word : words) {
            // A null word becomes the text "null" and is highlighted as such.
            String w = String.valueOf(word);
            // An empty word has to be skipped. indexOf of an empty string returns the same index
            // again, so the loop would never move forward.
            if (w.isEmpty()) {
                continue;
            }
            // Matches of one word never overlap. In the text "aaaa", the word "aa" is coloured at
            // 0 and at 2, but not at 1.
            for (int i = text.indexOf(w); i >= 0; i = text.indexOf(w, i + w.length())) {
                // Each match needs its own span object, because setting an existing span again
                // only moves it.
                spannable.setSpan(new ForegroundColorSpan(color), i, i + w.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The spans are built on a plain-text copy, so any styling the view's text already had is
        // replaced.
        textView.setText(spannable);
    }

    /**
     * Events are sent as they are recorded, so nothing is left to send here.
     */
    public static void flushEvents() {
    }

    /**
     * The class name is written out on purpose. An unqualified call here would resolve to this
     * same hiding method and recurse without end.
     */
    public static int getThemeColor(Context context, int attrId) {
        return CSDNUtils.getThemeColor(context, attrId);
    }
}
