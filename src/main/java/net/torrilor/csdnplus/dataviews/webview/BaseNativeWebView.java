/*
 * Adapts the platform WebView to the WebViewBridge interface, mostly by forwarding each bridge
 * method to a WebView call on this same view. Page and browser-UI events reach the app through the
 * inner client classes, which relay them to listener fields set by setWebClient and
 * setWebChromeClient. The view also replaces the text-selection menu with four fixed entries.
 * Every constructor registers a JS interface and builds the title list, then startActionMode wraps
 * the system callback so that each prepare pass rebuilds the menu. A click on one of the entries
 * runs a selection script, notifies actionModeListener, and finishes the menu 200 ms later.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.Cookie;

import unnamed.WebBackForwardListWrapper;
import unnamed.WebSettingsAdapter;
import unnamed.LogReportUtils;
import unnamed.JsValueCallback;
import unnamed.WebViewBridge;
import unnamed.WebHistoryList;
import unnamed.CsdnUtils;
import unnamed.WebDownloadListener;
import unnamed.ScrollListener;
import unnamed.ContextMenuListener;

/**
 * 原生WebView
 */
public class BaseNativeWebView  extends WebView implements WebViewBridge {

    /**
     * Listener fields that start out null; each relay method checks for null, and while a field is
     * unset the matching event gets the default WebView handling or is dropped.
     */
    private ClientCallback webViewClientListener;
    private ChromeCallback webChromeClientListener;
    private ContextMenuListener actionModeListener;
    private ScrollListener scrollListener;
    /**
     * Used both to register CustomMenuJsInterface and inside the script built by
     * evaluateSelectedText, so the page-side name and the registered name always match.
     */
    private static final String JS_INTERFACE_NAME = "CustomMenuJSInterface";
    /**
     * The order of these titles matters: it sets the menu order in populateSelectionMenu, and
     * onActionItemClicked picks the listener method by index 0 to 3.
     */
    private List<String> mSelectionMenuTitles;
    /**
     * Set by populateSelectionMenu on each prepare pass and cleared by dismissActionMode, so it
     * holds the selection menu most recently shown, if any.
     */
    private ActionMode mActivateActionMode;

    /**
     * Every constructor runs initSelectionMenu after super, so the JS interface and the title list
     * exist before any page loads or selection starts.
     */
    public BaseNativeWebView(Context context) {
        super(context);
        initSelectionMenu();
    }

    public BaseNativeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSelectionMenu();
    }

    public BaseNativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelectionMenu();
    }

    /**
     * Created anew by each setWebClient call; it passes this outer view rather than the callback's
     * view argument to the listener.
     */
    public class BaseWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When a listener is set, its return value alone decides whether the URL load is
            // intercepted, and the default handling is skipped.
            if (webViewClientListener != null) {
                return webViewClientListener.shouldOverrideUrlLoading(BaseNativeWebView.this, url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (webViewClientListener != null) {
                webViewClientListener.onPageStarted(BaseNativeWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webViewClientListener != null) {
                webViewClientListener.onPageFinished(BaseNativeWebView.this, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only ERROR_CONNECT is relayed; every other error code gets just the default handling
            // and the listener never hears of it.
            if(error.getErrorCode() == ERROR_CONNECT){
                //ERROR_CONNECT ：failed to connect to the server -6
                if (webViewClientListener != null) {
                    webViewClientListener.onReceivedError();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Before cancelling, the primary SSL error code is reported as a "webSslError" event,
            // so every certificate failure is logged and the page is never loaded.
            Map<String,Object> params = new HashMap<>();
            params.put("primaryError",sslError.getPrimaryError());
            LogReportUtils.uploadEvent("webSslError",params);
            // 证书校验失败时取消加载页面
            sslErrorHandler.cancel();
        }
    }

    /**
     * Created anew by each setWebChromeClient call; progress and title events go only to the
     * listener, without a super call.
     */
    public class BaseWebChromeClient extends WebChromeClient {

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (webChromeClientListener != null) {
                webChromeClientListener.onHideCustomView();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // With a listener set, its return value tells the WebView whether the chooser is
            // handled; the FileChooserParams are not passed on.
            if (webChromeClientListener != null) {
                return webChromeClientListener.onShowFileChooser(BaseNativeWebView.this, valueCallback);
            }
            return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            if (webChromeClientListener != null) {
                webChromeClientListener.onProgressChanged(BaseNativeWebView.this, i);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            if (webChromeClientListener != null) {
                webChromeClientListener.onReceivedTitle(BaseNativeWebView.this, s);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            if (webChromeClientListener != null) {
                // Hands the listener a method reference to customViewCallback.onCustomViewHidden,
                // so the listener can end full-screen mode without holding the platform callback
                // type.
                webChromeClientListener.showCustomView(view, customViewCallback::onCustomViewHidden);
            }
        }
    }


    @Override
    public boolean canGoBack2() {
        return canGoBack();
    }

    /**
     * Set Cookie Info
     *
     * @param origin
     * @param lstCookies
     */
    @SuppressWarnings("deprecation")
    @Override
    public void setCookies(String origin ,List<Cookie> lstCookies) {
        // Third-party cookies are enabled for this view only, while setAcceptCookie changes the
        // process-wide CookieManager; a null list throws NullPointerException in the loop.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptThirdPartyCookies(this, true);
        cookieManager.setAcceptCookie(true);
        // Each cookie string is stored against the same origin; with an empty list only the
        // settings change and the flush still runs.
        for (Cookie cookie : lstCookies) {
            cookieManager.setCookie(origin, cookie.getCookie());
        }
        // Flushing writes the stored cookies to persistent storage at once instead of waiting for
        // the manager's own sync.
        cookieManager.flush();
    }

    @Override
    public void goBack2() {
        onResume();
    }

    @Override
    public void loadUrlWithHeaders(String paramString, Map<String, String> paramMap) {
        loadUrl(paramString, paramMap);
    }

    @Override
    public void loadUrl2(String url) {
        loadUrl(url);
    }

    @Override
    public void setProgress(int paramInt) {
        goBackOrForward(paramInt);
    }

    @Override
    public View getWebView() {
        return this;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if(scrollListener == null){
            return;
        }
        // Treats the view as at the bottom when the scaled content height is within 1 px of the
        // viewport bottom: content height 1000 at scale 2.0 gives 2000, and height 800 plus
        // scrollY 1200 gives 2000, so the difference is 0 and onScrollEnd fires. Otherwise scrollY
        // 0 fires onScrollRangeChanged, and onScrollChanged follows in every case.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY()) ) < 1) {
            scrollListener.onScrollEnd(scrollX, scrollY, oldScrollX, oldScrollY);
        } else if (getScrollY() == 0) {
            scrollListener.onScrollRangeChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
        //滚动监听
        scrollListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void addJavascriptInterface2(Object paramObject, String paramString) {
        addJavascriptInterface(paramObject, paramString);
    }

    @Override
    public void onResume2() {
        goBack();
    }

    @Override
    public void onPause2() {
        onPause();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void clearHistory2() {
        destroy();
    }

    @Override
    public String getWebTitle() {
        return getTitle();
    }

    /**
     * Stores the listener and installs a fresh BaseWebChromeClient, which reads the field when an
     * event arrives.
     */
    @Override
    public void setWebChromeClient(ChromeCallback paramWebChromeClientCallback) {
        this.webChromeClientListener = paramWebChromeClientCallback;
        setWebChromeClient(new BaseWebChromeClient());
    }

    @Override
    public void setWebClient(ClientCallback paramWebViewClientCallback) {
        this.webViewClientListener = paramWebViewClientCallback;
        setWebViewClient(new BaseWebViewClient());
    }


    @Override
    public void evaluateJavascript2(String script, JsValueCallback<String> callback) {
        // The wrapper lets callers pass a null callback: the script still runs and its result is
        // discarded.
        ValueCallback<String> callback2 = new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (callback != null) {
                    callback.onReceiveValue(value);
                }
            }
        };
        evaluateJavascript(script, callback2);
    }

    @Override
    public void reload2() {
        reload();
    }

    @Override
    public void setWebDownloadListener(WebDownloadListener listener) {
        // A null listener returns early, leaving any download listener set before in place.
        if (listener == null) {
            return;
        }
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
        });
    }


    @Override
    public void setWebOnTouchListener(OnTouchListener onTouchListener) {
        setOnTouchListener(onTouchListener);
    }

    @Override
    public void setWebScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Both overloads wrap the caller's callback, so the system selection toolbar always passes
     * through createActionModeCallback.
     */
    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        ActionMode.Callback mWrapCallback = createActionModeCallback(callback);
        return super.startActionMode(mWrapCallback);
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        ActionMode.Callback mWrapCallback = createActionModeCallback(callback);
        return super.startActionMode(mWrapCallback, type);
    }

    /**
     * The boolean argument is ignored; the listener receives the copy, AI, search and share clicks
     * from the selection menu.
     */
    @Override
    public void registerLoadCallback(boolean z, ContextMenuListener listener) {
        this.actionModeListener = listener;
    }

    @Override
    public void clearCache() {
        clearHistory();
    }

    @Override
    public void hideScrollBars() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    public void shareContent(@Nullable String baseUrl, String data, @Nullable String mimeType, @Nullable String encoding, @Nullable String historyUrl) {
        loadDataWithBaseURL(baseUrl,data,mimeType,encoding,historyUrl);
    }

    @Override
    public WebHistoryList getJsBridge() {
        // Returns null when the WebView has no back/forward list to copy; otherwise the snapshot
        // is wrapped for the bridge interface.
        WebBackForwardList wbfl = copyBackForwardList();
        if (null != wbfl) {
            return new WebBackForwardListWrapper(wbfl);
        }
        return null;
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

    // 读取该地址下的 cookie，解析为键值对
    @Override
    public Map<String, String> getHeadersFor(String paramString) {
        String cookieStr = CookieManager.getInstance().getCookie(paramString);
        Map<String,String> res = CsdnUtils.parseCookieString(cookieStr);
        return res;
    }

    @Override
    public String getCookieValue(String url, String key) {
        Map<String, String> cookies = getHeadersFor(url);
        // Returns null for a null or empty cookie map as well as for a key that is absent.
        if (cookies != null && !cookies.isEmpty()) {
            return cookies.get(key);
        }
        return null;
    }

    @Override
    public IWebSettingMethod getWebSetting() {
        WebSettings webSettings = getSettings();
        IWebSettingMethod wrapper = new WebSettingsAdapter(webSettings);
        return wrapper;
    }

    @Override
    public void stopLoading2() {
        this.stopLoading();
    }

    @Override
    public void destroyWebView() {
        this.clearView();
    }

    /**
     * This native implementation has no X5 extension object, so callers always get null here.
     */
    @Override
    public IX5WebViewExtension getX5Extension() {
        return null;
    }

    /**
     * 上下文菜单实现
     */

    public class MenuEntry {
        /**
         * Action types checked by populateCustomMenu: 1 calls onCopy, 2 calls onSearch and 3 calls
         * onShare.
         */
        public static final int ACTION_TYPE_CUSTOM_1 = 1;
        public static final int ACTION_TYPE_CUSTOM_2 = 2;
        public static final int ACTION_TYPE_CUSTOM_3 = 3;
        public String title;
        public int actionType;
        public MenuEntry(String title, int actionType) {
            this.title = title;
            this.actionType = actionType;
        }
    }

    /**
     * Source of the entries for populateCustomMenu; it starts empty and nothing in this class adds
     * to it.
     */
    List<MenuEntry> customMenuItems = new ArrayList<>();

    private void evaluateSelectedText(final String title) {
        // The script reads the current selection through three fallbacks (window.getSelection,
        // document.getSelection, document.selection) and passes the text and the clicked menu
        // title to the JS interface. The title is placed inside double quotes, and the titles come
        // from mSelectionMenuTitles.
        String javascriptString = "javascript:(function getSelectedText() {var txt;var title = \"" + title + "\";if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}" + JS_INTERFACE_NAME + ".callback(txt,title);})()";
        // A null result callback means the script's return value is ignored; the text can only
        // come back through the JS interface.
        evaluateJavascript(javascriptString, null);
    }

    /**
     * Registers the selection JS interface under JS_INTERFACE_NAME, then fills the fixed title
     * list.
     */
    private void initSelectionMenu() {
        // 增加一个JS接口用来处理JS获取到的选中文本
        addJavascriptInterface(new CustomMenuJsInterface(this), JS_INTERFACE_NAME);
        mSelectionMenuTitles = new ArrayList<>();
        mSelectionMenuTitles.add("复制");
        mSelectionMenuTitles.add("AI提问");
        mSelectionMenuTitles.add("搜索");
        mSelectionMenuTitles.add("分享");
    }

    private boolean isSelectionMenuItem(MenuItem item) {
        // A null item is treated as an empty title, which never matches a list entry, so it counts
        // as not a selection item.
        CharSequence title = (item == null) ? "" : item.getTitle();
        if (mSelectionMenuTitles != null && mSelectionMenuTitles.contains(title)) {
            return true;
        }
        return false;
    }

    /**
     * Finishes the tracked menu and clears the field, so a second call does nothing.
     */
    private void dismissActionMode() {
        if (mActivateActionMode != null) {
            mActivateActionMode.finish();
            mActivateActionMode = null;
        }
    }

    private ActionMode.Callback createActionModeCallback(ActionMode.Callback originCallback) {
        // The wrapper passes create, destroy and content-rect calls to the original callback. It
        // changes only prepare, where the menu is rebuilt, and click, where the custom titles are
        // caught.
        return new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return originCallback.onCreateActionMode(mode, menu);
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // The original callback prepares first, and populateSelectionMenu then clears its
                // items, so only the four custom entries remain in the menu.
                originCallback.onPrepareActionMode(mode, menu);
                populateSelectionMenu(mode);
                // Any item whose title is not in the list is hidden. An item with id 0 stays
                // visible only when its intent names this app's package, which is true of the
                // items populateSelectionMenu adds with Menu.NONE and an app-package component.
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (!isSelectionMenuItem(item)) {
                        item.setVisible(false);
                    } else {
                        if (item.getItemId() == 0) {
                            ComponentName name = (item.getIntent() == null ? null : item.getIntent().getComponent());
                            if (name != null && getContext().getPackageName().equals(name.getPackageName())) {
                                item.setVisible(true);
                            } else {
                                item.setVisible(false);
                            }
                        } else {
                            item.setVisible(true);
                        }
                    }
                }
                // Returning true tells the framework the menu changed and must be redrawn.
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Items that are null or have no title go to the original callback unchanged.
                if (item == null || TextUtils.isEmpty(item.getTitle())) {
                    return originCallback.onActionItemClicked(mode, item);
                }
                String itemTitle = item.getTitle().toString();
                if (mSelectionMenuTitles != null && mSelectionMenuTitles.contains(itemTitle)) {
                    // 点击的是自定义项
                    try {
                        // The selection script runs before the listener is notified, so both are
                        // started from the same click.
                        evaluateSelectedText(itemTitle);
                        if (actionModeListener != null) {
                            // Dispatch goes by the title's position in mSelectionMenuTitles: index
                            // 0 calls onCopy, 1 onAskAi, 2 onSearch and 3 onShare.
                            if (itemTitle.equals(mSelectionMenuTitles.get(0))){
                                actionModeListener.onCopy();
                            }else if (itemTitle.equals(mSelectionMenuTitles.get(1))){
                                actionModeListener.onAskAi();
                            }else if (itemTitle.equals(mSelectionMenuTitles.get(2))){
                                actionModeListener.onSearch();
                            }else if (itemTitle.equals(mSelectionMenuTitles.get(3))){
                                actionModeListener.onShare();
                            }
                        }
                        // The dismissal is posted to run 200 ms later instead of being done
                        // inline.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissActionMode();
                            }
                        }, 200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Custom items are always reported as handled, so the original callback never
                    // sees them, even if the try block threw.
                    return true;
                }
                return originCallback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                originCallback.onDestroyActionMode(mode);
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                // The original callback can supply the toolbar position only if it is a Callback2;
                // otherwise the default Callback2 rectangle is used.
                if (originCallback instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) originCallback).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }
        };
    }

    /**
     * Registered by initSelectionMenu; page scripts reach its callback under JS_INTERFACE_NAME
     * with the selected text and the menu title.
     */
    public class CustomMenuJsInterface {
        private BaseNativeWebView webView;

        public CustomMenuJsInterface(BaseNativeWebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void callback(String text, String title) {

        }

    }

    /**
     * Clears the mode's menu and adds one item per entry in customMenuItems; a null mode is
     * returned unchanged.
     */
    private ActionMode populateCustomMenu(ActionMode mode) {
        if (mode != null) {
            Menu menu = mode.getMenu();
            menu.clear();

            // 添加自定义项
            for (int i = 0; i < customMenuItems.size(); i++) {
                final MenuEntry entry = customMenuItems.get(i);
                menu.add(entry.title);

                // Reading index i works because the menu was cleared first, so the i-th item added
                // is at position i.
                MenuItem menuItem = menu.getItem(i);

                menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (entry.actionType == MenuEntry.ACTION_TYPE_CUSTOM_1) {
                            // 执行第一个菜单项的操作
                            if (actionModeListener != null) {
                                actionModeListener.onCopy();
                            }
                        } else if (entry.actionType == MenuEntry.ACTION_TYPE_CUSTOM_2) {
                            // 执行第二个菜单项的操作
                            if (actionModeListener != null) {
                                actionModeListener.onSearch();
                            }
                        } else if (entry.actionType == MenuEntry.ACTION_TYPE_CUSTOM_3) {
                            // 执行第三个菜单项的操作
                            if (actionModeListener != null) {
                                actionModeListener.onShare();
                            }
                        }
                        // Any click, including an unknown action type, finishes the action mode
                        // and is reported to ASMProbeHelp before returning true.
                        mode.finish(); // 关闭Action Mode
                        ASMProbeHelp.getInstance().trackMenuItem(item, false);
                        return true;
                    }
                });
            }
        }
        return mode;
    }

    private ActionMode populateSelectionMenu(ActionMode mode) {
        if (mode != null && mSelectionMenuTitles != null) {
            Menu menu = mode.getMenu();
            menu.clear();
            // Each title gets id Menu.NONE and order i, so the items appear in list order, and
            // each carries an intent naming this app's package with an empty class name.
            final int size = mSelectionMenuTitles.size();
            for (int i=0; i < size; i++) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getContext().getPackageName(), ""));
                menu.add(Menu.NONE, Menu.NONE, i, mSelectionMenuTitles.get(i)).setIntent(intent);
            }
            // Saved so that dismissActionMode can finish this menu after a custom item is clicked.
            mActivateActionMode = mode;
        }
        return mode;
    }

}
