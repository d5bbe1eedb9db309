/*
 * Lets CWebView drive the system web view or the X5 one through a single interface. The abstract
 * methods cover navigation, cookies, settings, scripts and callbacks, and the default methods pair
 * alternative names for the same call. The two defaults in a pair call each other, so if an
 * implementation overrides neither, a call to either recurses until a StackOverflowError.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import java.util.List;
import java.util.Map;
import net.torrilor.csdnplus.bean.Cookie;
import net.torrilor.csdnplus.dataviews.webview.ChromeCallback;
import net.torrilor.csdnplus.dataviews.webview.ClientCallback;
import net.torrilor.csdnplus.dataviews.webview.IWebSettingMethod;

/**
 * What CWebView asks of the web view it wraps, the system one or the X5 one. Where the two
 * implementations name the same call differently, each name hands on to the other and every
 * implementation defines one of them.
 */
public interface WebViewBridge {

    boolean canGoBack2();

    void goBack2();

    void setCookies(String url, List<Cookie> cookies);

    void loadUrl2(String url);

    void loadUrlWithHeaders(String url, Map<String, String> headers);

    View getWebView();

    View getContentView();

    void addJavascriptInterface2(Object object, String name);

    void onResume2();

    void onPause2();

    void clearHistory2();

    void reload2();

    void stopLoading2();

    void hideScrollBars();

    String getWebTitle();

    Bitmap getWebDrawingCache();

    int getWebContentHeight();

    Map<String, String> getHeadersFor(String url);

    String getCookieValue(String url, String key);

    IWebSettingMethod getWebSetting();

    IX5WebViewExtension getX5Extension();

    void setWebChromeClient(ChromeCallback callback);

    void setWebClient(ClientCallback callback);

    void setWebOnTouchListener(View.OnTouchListener listener);

    void setWebScrollListener(ScrollListener listener);

    void registerLoadCallback(boolean enableSelection, ContextMenuListener listener);

    default void setWebDownloadListener(DownloadListener4 listener) {
        // Wraps the listener in the other listener type by method reference, so an implementation
        // that overrides either overload still receives it. A null listener stays null instead of
        // becoming a wrapper.
        setWebDownloadListener(listener == null ? null : (WebDownloadListener) listener::onDownloadStart);
    }

    default void setWebDownloadListener(WebDownloadListener listener) {
        setWebDownloadListener(listener == null ? null : (DownloadListener4) listener::onDownloadStart);
    }

    default void evaluateJavascript2(String script, JsValueCallback<String> callback) {
        evaluateScript(script, callback);
    }

    default void evaluateScript(String script, JsValueCallback<String> callback) {
        evaluateJavascript2(script, callback);
    }

    /** Loads data with a base URL: baseUrl, data, mimeType, encoding, historyUrl. */
    default void shareContent(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadDataWithBaseUrl2(baseUrl, data, mimeType, encoding, historyUrl);
    }

    default void loadDataWithBaseUrl2(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        shareContent(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** The back-forward list, or null when the view has none. */
    default WebHistoryList getJsBridge() {
        return copyBackForwardList2();
    }

    default WebHistoryList copyBackForwardList2() {
        return getJsBridge();
    }

    /**
     * Here steps moves through history rather than setting a progress bar; for example, -1 goes
     * back one page, as with goBackOrForward.
     */
    default void setProgress(int steps) {
        goBackOrForward2(steps);
    }

    default void goBackOrForward2(int steps) {
        setProgress(steps);
    }

    default void destroy2() {
        destroyWebView();
    }

    default void destroyWebView() {
        destroy2();
    }

    /**
     * clearCache2 hands on to the clearCache and clearView2 pair, so an implementation that
     * defines either of those also serves clearCache2.
     */
    default void clearCache2() {
        clearCache();
    }

    default void clearCache() {
        clearView2();
    }

    default void clearView2() {
        clearCache();
    }

    default void clearFormData2() {
        // Form data is cleared only when the wrapped view is an android.webkit.WebView; any other
        // view type is skipped.
        View view = getWebView();
        if (view instanceof android.webkit.WebView) {
            ((android.webkit.WebView) view).clearFormData();
        }
    }
}
