/*
 * A WebView subclass that shows article pages and links them to native screens through a
 * JavaScript bridge registered as jsCallBackListener. The constructor casts its context to an
 * Activity, applies settings, binds the bridge and installs both clients, in that order. When a
 * page finishes, scripts are injected that send clicks on pre blocks and images back to the
 * bridge. HTML given to loadData or loadDataWithBaseURL is kept in lastData, so a code click can
 * rebuild that page around the clicked block and open CodeViewActivity. Callers can also hook page
 * load, title errors, scroll deltas and text size.
 */
package net.torrilor.csdnplus.dataviews.csdn.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.analysys.AnalysysAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebChromeClient;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;
import java.util.Map;

import net.torrilor.csdnplus.activity.CodeViewActivity;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.WebRouteBean;
import net.torrilor.csdnplus.bean.event.BlogUpEvent;
import net.torrilor.csdnplus.dataviews.ScrollWebView;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import unnamed.AnalyticsHelper;
import unnamed.BlinkAnalytics;
import unnamed.EventBusHelper;
import unnamed.ImagePicker;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.NetworkUtils;
import unnamed.PostNavigator;

public class CSDNWebView extends ScrollWebView {

    /**
     * Cast from the constructor's context, so the view can only be created with an Activity; used
     * for the database path, starting screens and the bridge's liveness checks.
     */
    private Activity activity;
    /**
     * onClickCode does nothing while this is empty, so pages shown only through loadUrl never open
     * the code viewer.
     */
    private String lastData;
    private WebviewLoadCallback loadCallback;
    private ScrollListener scrollListener;
    /**
     * Read only in onPageFinished, so changing it affects later page loads, not handlers already
     * injected.
     */
    private boolean jsClickEnabled = true;

    private String currentUrl;
    /**
     * The %s slot receives the CSS text, which the script decodes with window.atob, so it must be
     * Base64. The style goes before the title when the element preceding the title has the name
     * referrer; otherwise it replaces that preceding element.
     */
    private String textSizeScriptTemplate = "JavaScript:(function(){var parent = document.getElementsByTagName('head').item(0);\n" +
            "var brother = document.getElementsByTagName('title').item(0);\n" +
            "var style = document.createElement('style');\n" +
            "style.type = 'text/css';\n" +
            "style.innerHTML = window.atob('%s');\n" +
            "if(document.getElementsByTagName('title')[0].previousElementSibling.name == 'referrer'){\n" +
            "parent.insertBefore(style,brother)\n" +
            "}else {\n" +
            "parent.replaceChild(style, document.getElementsByTagName('title')[0].previousElementSibling)\n" +
            "}})()";

    public CSDNWebView(Context context) {
        this(context, null);
    }

    public CSDNWebView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * configureSettings reads activity, so the cast must come before it.
     */
    public CSDNWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        configureSettings();
        bindJsInterface();
        setupClients();
    }

    /**
     * Built-in zoom is on but its on-screen controls are hidden, and text zoom starts at 100 as
     * the baseline that setTextSize later changes. Below API 19 the single-column layout is used;
     * from 19 onward the wide viewport with overview mode is used instead.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void configureSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // Web databases are stored under the app's private cache directory.
        settings.setDatabasePath(activity.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setTextZoom(100);
        if (Build.VERSION.SDK_INT < 19) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        } else {
            settings.setUseWideViewPort(true);
            settings.setSupportZoom(true);
            settings.setLoadWithOverviewMode(true);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        AnalyticsHelper.configureWebSettings(settings);
    }

    private void bindJsInterface() {
        this.requestFocus();
        // The name must match window.jsCallBackListener in the injected scripts and any page
        // script calling csdnapptrack or csdnjumpnewpage.
        this.addJavascriptInterface(new JsCallBackListener(), "jsCallBackListener");
    }

    private void setupClients() {
        this.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The URL is passed to the analytics agent first; the helper's return value then
                // decides whether the WebView loads the URL itself.
                AnalysysAgent.interceptUrl(view.getContext(), url, view);
                return AnalyticsHelper.shouldOverrideUrl((Activity) activity, url, (com.tencent.smtt.sdk.WebView) null, (Map) null);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The load callback fires before the click scripts are injected.
                if (loadCallback != null) {
                    loadCallback.onPageLoaded();
                }
                super.onPageFinished(view, url);
                if (jsClickEnabled) {
                    setWebViewOnCodeClick(view);
                    setWebViewOnImageClick(view);
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error aborts the load.
                handler.cancel();
            }
        });

        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                NBSWebChromeClient.initJSMonitor(webView, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                // From API 23 onward the method returns at once, so onTitleError fires only on
                // older releases, and only for titles containing 404 or Error.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // ignore Error Title
                    return;
                }
                if (title.contains("404") || title.contains("Error")) {
                    if (loadCallback != null) {
                        loadCallback.onTitleError();
                    }
                }

            }
        });
    }

    /**
     * Every pre element gets a handler that sends its outerHTML and the background colour of the
     * first code element. The colour is read once, before the loop. A page without any code
     * element fails before any handler is set.
     */
    private void setWebViewOnCodeClick(WebView view) {
        view.loadUrl(
                "javascript:" +
                        "var codes = document.querySelectorAll(\"pre\");" +
                        "var curCodeDom = document.querySelector(\"code\");" +
                        "var curStyle = document.defaultView.getComputedStyle(curCodeDom, null);" +
                        "var color = curStyle.backgroundColor;" +
                        "for(var i=0;i<codes.length;i++){" +
                        "codes[i].onclick=function(){" +
                        "window.jsCallBackListener.onClickCode(this.outerHTML, color);" +
                        "};}"
        );
    }

    /**
     * Images whose src contains one of the three filter strings, or whose width is 80 or less, are
     * skipped. Each remaining image's handler passes the whole list along with its own src.
     * Example: widths 50, 200 and 300 give a two-entry list, and clicking the 200-wide image sends
     * that list plus its src.
     */
    private void setWebViewOnImageClick(WebView view) {
        view.loadUrl(
                "javascript:" +
                        "(function(){" +
                        "var objs = document.getElementsByTagName(\"img\"); " +
                        "var imgUrls = new Array(); " +
                        "var imgUrl = \"\";" +
                        "var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];" +
                        "var isShow = true;" +
                        "for(var i=0;i<objs.length;i++){" +
                        "isShow = true;" +
                        "for(var j=0;j<filter.length;j++){" +
                        "if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}" +
                        "}" +
                        "if(isShow && objs[i].width>80){" +
                        "imgUrl += objs[i].src + ',';" +
                        "isShow = true;" +
                        "imgUrls.push(objs[i].src);" +
                        "    objs[i].onclick=function()" +
                        "      {  " +
                        "        window.jsCallBackListener.openImage(imgUrls,this.src);" +
                        "    }" +
                        "}" +
                        "}" +
                        "})()"
        );
    }


    @Override
    public void loadUrl(String url) {
        // Every call replaces currentUrl and passes it to handleUrlLoaded. This includes the
        // javascript: scripts from setTextSize and the click injectors, which reach this override
        // through the same view.
        super.loadUrl(url);
        currentUrl = url;
        handleUrlLoaded();
    }


    @Override
    public void loadData(String data, @Nullable String mimeType, @Nullable String encoding) {
        // The data is kept for onClickCode to rebuild the page.
        super.loadData(data, mimeType, encoding);
        lastData = data;
    }

    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl, String data, @Nullable String mimeType, @Nullable String encoding, @Nullable String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        lastData = data;
    }

    /**
     * 监听WebView是否加载完毕
     */
    public void setWebviewLoadCallback(WebviewLoadCallback callback) {
        this.loadCallback = callback;
    }

    /**
     * Hands the current URL to NetworkUtils when one is set and the view has an activity.
     */
    public void handleUrlLoaded() {
        // Prefetching needs a non-empty URL and an activity.
        if (!StringUtils.isEmpty(currentUrl) && activity != null) {
            NetworkUtils.prefetch(currentUrl);
        }
    }

    public void setIsCanJSClick(boolean isCan) {
        this.jsClickEnabled = isCan;
    }

    /**
     * Sizes 75, 100, 150 and 200 load the matching 14, 16, 18 or 20 stylesheet from assets and
     * inject it through the template. Any other value, such as 120, becomes a plain text zoom of
     * 120. An exception is printed and leaves the size unchanged.
     */
    public void setTextSize(int textSize) {
        try {
            String text = "";
            if (textSize == 75) {
                text = JsonUtils.readAssetText("appcss-14.css");
            } else if (textSize == 100) {
                text = JsonUtils.readAssetText("appcss-16.css");
            } else if (textSize == 150) {
                text = JsonUtils.readAssetText("appcss-18.css");
            } else if (textSize == 200) {
                text = JsonUtils.readAssetText("appcss-20.css");
            }

            if(StringUtils.isNotEmpty(text)){
                // 当字体大小为四档字体之一时，就改使用CSS的方式改变字体大小。
                this.loadUrl(String.format(textSizeScriptTemplate, text));
            }else{
                // 默认用WebView自带的调整方式
                this.getSettings().setTextZoom(textSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l - oldl, t - oldt);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    class JsCallBackListener {

        private JsCallBackListener() {
        }

        @JavascriptInterface
        @SingleClick
        public void onClickCode(String code, String color) {
            // The callback needs clicked code, stored page HTML and a live activity.
            if (!StringUtils.isEmpty(code) && !StringUtils.isEmpty(lastData) && activity != null
                    && !activity.isDestroyed()) {
                // strip the copy button from the clicked code block
                String codeHtml = code.contains("<div class=\"hljs-button {2}\" data-title=\"\u590d\u5236\"></div>")
                        ? code.replace("<div class=\"hljs-button {2}\" data-title=\"\u590d\u5236\"></div>", "") : code;
                try {
                    // The event is posted before the page is parsed, so it is sent even if the
                    // rebuild below fails.
                    EventBusHelper.getInstance().post(new BlogUpEvent(true));
                    Document document = Jsoup.parse(lastData);
                    // The stored HTML must contain an element with id content_views. Otherwise
                    // getElementById returns null, and the exception is caught and printed without
                    // opening anything.
                    document.getElementById("content_views").children().remove();
                    document.getElementById("content_views").html(codeHtml);
                    // Pretty printing is off so that the line breaks and spacing inside the code
                    // block survive serialisation.
                    document.outputSettings().prettyPrint(false);
                    String html = document.toString();
                    Intent intent = new Intent(activity, CodeViewActivity.class);
                    intent.putExtra("code", html);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 文章中的图片跳转查看大图
         */
        @JavascriptInterface
        @SingleClick
        public void openImage(String[] imgs, String img) {
            if (activity != null && !activity.isDestroyed()) {
                ArrayList<String> realImgs = new ArrayList<>();
                for (String s : imgs) {
                    if (s.startsWith("https://") || s.startsWith("http://")) {
                        realImgs.add(s);
                    }
                }
                int index = 0;
                for (int i = 0; i < realImgs.size(); i++) {
                    if (img.equals(realImgs.get(i))) {
                        index = i;
                    }
                }
                EventBusHelper.getInstance().post(new BlogUpEvent(true));
                ImagePicker.create()
                        .images(realImgs)
                        .index(index)
                        .downloadEnabled(false)
                        .indicatorEnabled(true)
                        .preview(activity);
            }
        }


        /**
         * js 调用网站统计数据api csdnapptrack
         */
        @JavascriptInterface
        @SingleClick
        public void csdnapptrack(String key, String value) {
            // An empty key is ignored. The value is parsed as JSON into event parameters, and an
            // empty value or a null parse result records the event with no parameters.
            try {
                LogUtils.e("JsCallBackListener", "key:" + key + "  value:" + value);
                if (StringUtils.isEmpty(key)) {
                    return;
                }
                if (StringUtils.isEmpty(value)) {
                    BlinkAnalytics.track(key, (Map) null);
                } else {
                    Map<String, Object> params = JsonUtils.toMap(value);
                    if (params != null) {
                        BlinkAnalytics.track(key, params);
                    } else {
                        BlinkAnalytics.track(key, (Map) null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //js 调用转页面跳转api csdnjumpnewpage
        @JavascriptInterface
        @SingleClick
        public void csdnjumpnewpage(String json) {
            // The JSON is mapped onto WebRouteBean, and its URL is handed to PostNavigator; parse
            // errors are caught and printed.
            try {
                if (StringUtils.isNotEmpty(json)) {
                    WebRouteBean webRouteBean = JSON.parseObject(json, WebRouteBean.class);
                    if (webRouteBean != null)
                        PostNavigator.navigate(activity, webRouteBean.getUrl(), null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Hooks for the page-finished event and, on releases before API 23, error page titles.
     */
    public interface WebviewLoadCallback {
        void onPageLoaded();

        void onTitleError();
    }

    /**
     * dx and dy are the horizontal and vertical scroll deltas computed in onScrollChanged.
     */
    public interface ScrollListener {
        void onScroll(int dx, int dy);
    }
}
