/*
 * Wraps the X5 WebView behind the WebViewBridge interface, so callers can drive it without X5
 * types. Most bridge methods pass straight to the matching X5 call, while cookies, script results,
 * history and settings are adapted to app types. Page and chrome events reach the app through the
 * ClientCallback and ChromeCallback stored by setWebClient and setWebChromeClient. The inner
 * clients read those fields at each event, so a null callback just skips forwarding. Long press
 * and text selection are wired up by registerLoadCallback: ExtensionClient and SelectionListener
 * share menuListener and selectionView with createCopyLayout and triggerLongPressHit to show a
 * copy/search/share/ask popup or report an image.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.ISelectionInterface;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Cookie;

import unnamed.ContextMenuListener;
import unnamed.CsdnUtils;
import unnamed.DensityUtils2;
import unnamed.DensityUtils4;
import unnamed.DownloadListener4;
import unnamed.JsValueCallback;
import unnamed.LogReportUtils;
import unnamed.ScrollListener;
import unnamed.WebHistoryList;
import unnamed.WebViewBridge;
import unnamed.X5BackForwardList;
import unnamed.X5WebSettings;

/**
 * 基于 X5 内核的 WebView 封装
 */
public class BaseX5WebView extends com.tencent.smtt.sdk.WebView implements WebViewBridge {
    /**
     * Receives chrome events from ChromeClient; set by setWebChromeClient and checked for null at
     * each event.
     */
    public ChromeCallback chromeCallback;
    /**
     * Receives page events from PageClient; set by setWebClient and checked for null at each
     * event.
     */
    public ClientCallback clientCallback;
    /**
     * Popup height in dp, converted with dp2px when showSelectionPopup lays the popup out.
     */
    public int popupHeight = 45;
    /**
     * Space in dp the popup needs above the selection; if the selection's top is closer than this
     * to the view's top, the popup goes below the selection instead.
     */
    public int popupOffset = 50;
    /**
     * The popup currently attached, or null; showSelectionPopup removes the old one before adding
     * a new one, so at most one is attached at a time.
     */
    public View selectionView;
    /**
     * Only read in onScrollChanged; while null, no scroll events are reported.
     */
    public ScrollListener scrollListener;
    /**
     * Receives popup actions and image long presses; stored by registerLoadCallback and read when
     * each event happens.
     */
    public ContextMenuListener menuListener;

    public BaseX5WebView(Context context) {
        super(context);
        init();
    }

    public BaseX5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public BaseX5WebView(Context context, boolean b) {
        super(context, b);
        init();
    }

    public final void init() {
    }

    @Override
    public View getWebView() {
        // Returns X5's inner view from getView, which can differ from this wrapper; getContentView
        // returns the wrapper itself.
        return getView();
    }

    @Override
    public void setCookies(String url, List<Cookie> cookies) {
        // Enables first- and third-party cookies for this view and writes each cookie string under
        // the same url. It then flushes the store before returning. An empty list still enables
        // cookies and flushes.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(this, true);
        cookieManager.setAcceptCookie(true);
        for (Cookie c : cookies) {
            cookieManager.setCookie(url, c.getCookie());
        }
        cookieManager.flush();
    }

    @Override
    public Map<String, String> getHeadersFor(String s) {
        // Parses the cookie string stored for the url with CsdnUtils.parseCookieString;
        // getCookieValue looks up single names in the result.
        return CsdnUtils.parseCookieString(CookieManager.getInstance().getCookie(s));
    }

    @Override
    public void evaluateScript(String s, JsValueCallback<String> callback) {
        // Runs the script through X5 and hands the result on; a null callback is allowed, and the
        // result is then dropped.
        evaluateJavascript(s, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (null != callback) {
                    callback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public String getCookieValue(String s, String s1) {
        Map<String, String> m = getHeadersFor(s);
        // Returns null when the parsed map is null, empty or lacks the name, so callers need only
        // one null check.
        if (null == m || m.isEmpty() || !m.containsKey(s1)) {
            return null;
        }
        return m.get(s1);
    }

    @Override
    public void clearHistory2() {
        clearHistory();
    }

    @Override
    public void hideScrollBars() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void loadUrl2(String s) {
        loadUrl(s);
    }

    @Override
    public void loadUrlWithHeaders(String s, Map<String, String> map) {
        loadUrl(s, map);
    }

    @Override
    public void reload2() {
        reload();
    }

    @Override
    public void stopLoading2() {
        stopLoading();
    }

    @Override
    public void loadDataWithBaseUrl2(@Nullable String s, String s1, @Nullable String s2, @Nullable String s3, @Nullable String s4) {
        loadDataWithBaseURL(s, s1, s2, s3, s4);
    }

    @Override
    public void clearView2() {
        clearView();
    }

    @Override
    public String getWebTitle() {
        return getTitle();
    }

    @Override
    public Bitmap getWebDrawingCache() {
        return getDrawingCache();
    }

    @Override
    public int getWebContentHeight() {
        return getContentHeight();
    }

    @Override
    public View getContentView() {
        return this;
    }

    @Override
    public void addJavascriptInterface2(Object o, String s) {
        addJavascriptInterface(o, s);
    }

    @Override
    public WebHistoryList copyBackForwardList2() {
        // Wraps X5's list in X5BackForwardList so callers see the WebHistoryList type; returns
        // null when X5 gives no list.
        WebBackForwardList backForwardList = copyBackForwardList();
        if (null != backForwardList) {
            return new X5BackForwardList(backForwardList);
        }
        return null;
    }

    @Override
    public void goBackOrForward2(int i) {
        goBackOrForward(i);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first so its scroll state is current. The bottom and top checks
        // below are exclusive, and onScrollChanged is reported on every call after either of them.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null == scrollListener) {
            return;
        }
        float contentHeight = getContentHeight();
        float scale = getScale();
        // Content height is scaled to view pixels and compared with the visible bottom edge. For
        // example, with contentHeight 2000, scale 1.5, height 1000 and scrollY 2000, 3000 equals
        // 1000 + 2000, so onScrollEnd fires. A gap under one pixel still counts as the bottom.
        if (Math.abs(contentHeight * scale - (getHeight() + getScrollY())) < 1) {
            scrollListener.onScrollEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            scrollListener.onScrollRangeChanged(l, t, oldl, oldt);
        }
        scrollListener.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public IWebSettingMethod getWebSetting() {
        // Builds a new X5WebSettings wrapper around the view's settings on each call.
        return new X5WebSettings(getSettings());
    }

    @Override
    public void onResume2() {
        onResume();
    }

    @Override
    public void onPause2() {
        onPause();
    }

    @Override
    public boolean canGoBack2() {
        return canGoBack();
    }

    @Override
    public void goBack2() {
        goBack();
    }

    @Override
    public void destroy2() {
        destroy();
    }

    @Override
    public IX5WebViewExtension getX5Extension() {
        return getX5WebViewExtension();
    }

    @Override
    public void setWebChromeClient(ChromeCallback chromeCallback) {
        // The field is set before the new ChromeClient is installed, so the first event already
        // finds the callback.
        this.chromeCallback = chromeCallback;
        setWebChromeClient(new ChromeClient());
    }

    @Override
    public void setWebClient(ClientCallback clientCallback) {
        // The field is set before the new PageClient is installed, so the first event already
        // finds the callback.
        this.clientCallback = clientCallback;
        setWebViewClient(new PageClient());
    }

    @Override
    public void setWebDownloadListener(DownloadListener4 listener) {
        // A null listener is ignored, so it does not clear an earlier one; otherwise X5 download
        // events go to listener.onDownloadStart.
        if (null == listener) {
            return;
        }
        setDownloadListener(listener::onDownloadStart);
    }

    @Override
    public void setWebOnTouchListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    @Override
    public void setWebScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void registerLoadCallback(boolean enableSelection, ContextMenuListener listener) {
        // menuListener is always stored. The hooks are installed only when getX5WebViewExtension
        // returns an extension, and the selection listener only when enableSelection is true.
        this.menuListener = listener;
        IX5WebViewExtension x5Extension = getX5WebViewExtension();
        if (null != x5Extension) {
            x5Extension.setWebViewClientExtension(new ExtensionClient());
            if (enableSelection) {
                x5Extension.setSelectListener(new SelectionListener());
            }
        }
    }

    /**
     * Forwards X5 page events to clientCallback, passing this wrapper as the WebViewBridge instead
     * of the X5 view.
     */
    public class PageClient extends com.tencent.smtt.sdk.WebViewClient {
        @Override
        public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            if (null != clientCallback) {
                clientCallback.onPageStarted(BaseX5WebView.this, s, bitmap);
            }
        }

        @Override
        public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
            super.onPageFinished(webView, s);
            if (null != clientCallback) {
                clientCallback.onPageFinished(BaseX5WebView.this, s);
            }
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Logs the primary SSL error code as a webSslError event and cancels the load each
            // time; clientCallback is not consulted here.
            HashMap<String, Object> map = new HashMap<>();
            map.put("primaryError", sslError.getPrimaryError());
            LogReportUtils.uploadEvent("webSslError", map);
            sslErrorHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String s) {
            // With a callback set, its answer decides whether the load is taken over; without one,
            // X5's default decides.
            if (null != clientCallback) {
                return clientCallback.shouldOverrideUrlLoading(BaseX5WebView.this, s);
            }
            return super.shouldOverrideUrlLoading(view, s);
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only error code -6 is forwarded, and the callback gets no details; other codes stop
            // at the superclass.
            if (error.getErrorCode() == -6 && null != clientCallback) {
                clientCallback.onReceivedError();
            }
        }
    }


    /**
     * Forwards X5 chrome events to chromeCallback. Progress and title are not passed to the
     * superclass, while showing and hiding a custom view are.
     */
    public class ChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int i) {
            if (null != chromeCallback) {
                chromeCallback.onProgressChanged(BaseX5WebView.this, i);
            }
        }

        @Override
        public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String s) {
            if (null != chromeCallback) {
                chromeCallback.onReceivedTitle(BaseX5WebView.this, s);
            }
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            if (null != chromeCallback) {
                // The method reference adapts X5's CustomViewCallback to
                // WebUtils.CustomViewCallback, so calling onCustomViewHidden on it reaches X5.
                chromeCallback.showCustomView(view, customViewCallback::onCustomViewHidden);
            }
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (null != chromeCallback) {
                chromeCallback.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // With a callback set, its return value goes back to X5 and fileChooserParams is not
            // passed on; without one, X5's default handles the chooser.
            if (null != chromeCallback) {
                return chromeCallback.onShowFileChooser(BaseX5WebView.this, valueCallback);
            }
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String s, String s1) {
            if (null != chromeCallback) {
                chromeCallback.openFileChooser(valueCallback, s, s1);
            }
        }
    }

    /**
     * Handles X5's long-press menu hook by returning true at once. After 30 ms it checks the hit
     * target: an image is reported through triggerLongPressHit, and anything else puts X5 into
     * text selection mode.
     */
    public class ExtensionClient extends ProxyWebViewClientExtension {
        @Override
        public boolean onShowLongClickPopupMenu() {
            postDelayed(() -> {
                if (!triggerLongPressHit()) {
                    getX5WebViewExtension().enterSelectionMode(false);
                }
            }, 30);
            return true;
        }
    }

    /**
     * Receives X5 selection events; only updateHelperWidget and hideSelectionView act, drawing and
     * removing the popup.
     */
    public class SelectionListener implements ISelectionInterface {

        @Override
        public void onSelectionChange(Rect rect, Rect rect1, int i, int i1, short i2) {
        }

        @Override
        public void onSelectionBegin(Rect rect, Rect rect1, int i, int i1, short i2) {
        }

        @Override
        public void onRetrieveFingerSearchContextResponse(String s, String s1, int i) {
        }

        @Override
        public void onSelectionDone(Rect rect, boolean b) {
        }

        @Override
        public void onSelectionBeginFailed(int i, int i1) {
        }

        @Override
        public void onSelectCancel() {
        }

        @Override
        public String getText() {
            return null;
        }

        @Override
        public void setText(String s, boolean b) {
        }

        @Override
        public void updateHelperWidget(Rect rect, Rect rect1) {
            // Posts to the view's message queue so the popup is built on the UI thread from the
            // selection's start and end rectangles.
            post(() -> showSelectionPopup(rect, rect1));
        }

        /**
         * Places a 182 dp wide popup near the selection as a child view of this web view, then
         * notifies menuListener.
         */
        private void showSelectionPopup(Rect startRect, Rect endRect) {
            if (null != selectionView) {
                removeViewInLayout(selectionView);
            }


            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils2.dp2px(182), DensityUtils2.dp2px(popupHeight));
            params.leftMargin = startRect.left;
            params.rightMargin = endRect.right;

            // If either rectangle's right edge passes mid-screen, the popup moves to a quarter of
            // the screen width. For example, on a 1080 px screen a selection ending at x=700
            // exceeds 540, so leftMargin becomes 270.
            if (startRect.right > DensityUtils4.getScreenWidth(CSDNApp.csdnApp) / 2 || endRect.right > DensityUtils4.getScreenWidth(CSDNApp.csdnApp) / 2) {
                params.leftMargin = DensityUtils4.getScreenWidth(CSDNApp.csdnApp) / 4;
            }

            boolean reverse = false;
            // With popupOffset 50 at density 2 the threshold is 100 px. A top at 80 px puts the
            // popup 20 dp below the end rectangle with the up arrow. A top at 300 px puts it at
            // 200 px, above the selection, and sets reverse so the down arrow shows.
            if (startRect.top < DensityUtils2.dp2px(popupOffset)) {
                //选中区域上方空间不足时，弹窗显示在选中区域下方
                params.topMargin = endRect.bottom + DensityUtils2.dp2px(20);
            } else {
                params.topMargin = startRect.top - DensityUtils2.dp2px(popupOffset);
                reverse = true;
            }
            // A fresh layout is built for each update, since any earlier popup was removed above.
            selectionView = createCopyLayout(reverse);
            addView(selectionView, params);

            if (null != menuListener) {
                menuListener.onMenuShow();
            }

        }

        @Override
        public void hideSelectionView() {
            System.out.println();
            if (null != selectionView) {
                selectionView.setVisibility(GONE);
                removeViewInLayout(selectionView);
                selectionView = null;
            }
        }
    }

    /**
     * Inflates the popup without a parent, so the LayoutParams from showSelectionPopup apply when
     * it is added. reverse picks the arrow: true shows the down arrow for a popup above the
     * selection, false the up arrow. Each of the four buttons calls its menuListener action if a
     * listener is set, then records the click through ASMProbeHelp.
     */
    public final View createCopyLayout(boolean reverse) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_longpress_copywindow, null);

        ImageView imgUpArrow = (ImageView) view.findViewById(R.id.img_up_arrow);
        ImageView imgDownArrow = (ImageView) view.findViewById(R.id.img_down_arrow);

        TextView tvCopy = (TextView) view.findViewById(R.id.tv_copy);
        TextView tvSearch = (TextView) view.findViewById(R.id.tv_search);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        TextView tvCAsk = (TextView) view.findViewById(R.id.tv_cAsk);

        imgUpArrow.setVisibility(reverse ? View.GONE : View.VISIBLE);
        imgDownArrow.setVisibility(reverse ? View.VISIBLE : View.GONE);

        tvCopy.setOnClickListener(v -> {
            if (null != menuListener) {
                menuListener.onCopy();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvSearch.setOnClickListener(v -> {
            if (null != menuListener) {
                menuListener.onSearch();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvShare.setOnClickListener(v -> {
            if (null != menuListener) {
                menuListener.onShare();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        tvCAsk.setOnClickListener(v -> {
            if (null != menuListener) {
                menuListener.onAsk();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        return view;
    }

    /**
     * 长按的是图片时，回调图片地址并拦截文本选择。
     *
     * @return 是否为图片
     */
    public final boolean triggerLongPressHit() {
        HitTestResult hitTestResult = getHitTestResult();
        // Plain images and images inside links both count as image hits.
        if ((hitTestResult.getType() == HitTestResult.IMAGE_TYPE || hitTestResult.getType() == HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
            if (null != menuListener) {
                menuListener.onImageLongPress(hitTestResult.getExtra());
            }
            // Returns true even without a menuListener, so text selection is still skipped for
            // images.
            return true;
        }
        return false;
    }
}
