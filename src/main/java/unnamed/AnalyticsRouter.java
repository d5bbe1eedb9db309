/*
 * Forwards URL opening, feed-scroll reporting, article-id parsing and insert-tag saving to
 * CSDNUtils under the names its callers use; it has no logic of its own.
 */
package unnamed;

import android.app.Activity;

import com.tencent.smtt.sdk.WebView;

import java.util.Map;

import net.torrilor.csdnplus.bean.InsertTagResp;
import net.torrilor.csdnplus.utils.CSDNUtils;

/**
 * The app's utilities of CSDNUtils under the names their callers use.
 */
public class AnalyticsRouter extends CSDNUtils {

    /**
     * route and jump both open the URL the way AnalyticsHelper.shouldOverrideUrl does.
     */
    public static boolean route(Activity activity, String url, WebView webView, Map<String, String> map) {
        return openUrl(activity, url, webView, map);
    }

    public static boolean jump(Activity activity, String url, WebView webView, Map<String, String> map) {
        return openUrl(activity, url, webView, map);
    }

    /**
     * trackScroll, reportScroll and onScrollDistance all pass on the same scroll offset.
     */
    public static void trackScroll(int scrollY) {
        dispatchFeedScroll(scrollY);
    }

    public static void reportScroll(int scrollY) {
        dispatchFeedScroll(scrollY);
    }

    public static void onScrollDistance(int scrollY) {
        dispatchFeedScroll(scrollY);
    }

    /**
     * parseBlogId and getUrlKey both read the id with getArticleId.
     */
    public static String parseBlogId(String url) {
        return getArticleId(url);
    }

    public static String getUrlKey(String url) {
        return getArticleId(url);
    }

    public static void saveInsertTag(InsertTagResp resp) {
        saveInsertTagResp(resp);
    }
}
