/*
 * Shows forum HTML in a WebView and wires page events back into the app. loadHtml puts the
 * caller's markup into a day or night template whose script adds code highlighting and calls back
 * into native code. Once each page finishes loading, an injected script makes every image open the
 * image viewer. Page links are handed to the app's URL handler instead of being loaded in place.
 * The JavaScript bridge and onTouchEvent share three touch fields: the page turns on horizontal
 * code-block dragging, and native code passes the drag offsets back to the page.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.analysys.AnalysysAgent;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.mvvm.ui.activity.PersonalCenterActivity;

import org.apache.commons.lang3.StringUtils;

import unnamed.ImagePicker;
import unnamed.AnalyticsHelper;
import unnamed.LogUtils;

public class BBSWebView extends WebView {

    private final String tag = BBSWebView.class.getSimpleName();

    /**
     * Night-mode page template. Its body contains the word "replace", which loadHtml swaps for the
     * real content; its script marks each pre element for prettify, sends clicks on it to
     * onClickCode, and forwards profile and reply calls to the "csdnwebview" bridge.
     */
    private static final String NIGHT_HTML = "<html>\n" +
            "  <head>\n" +
            "    <meta charset=\"utf-8\">\n" +
            "    <link href=\"file:///android_asset/prettify/prettify.css\" type=\"text/css\" rel=\"stylesheet\" />\n" +
            "    <script src=\"file:///android_asset/prettify/prettify.js\" type=\"text/javascript\"></script>\n" +
            "    <style>@font-face { font-family: meslolgl; src: url(\"file:///android_asset/fonts/MesloLGL-Regular.ttf\"); } table { width: 90% !important; } td { width: auto !important; } body { width: 100%; margin: 0% !important; font-size: 14px !important; line-height: 1.5 !important; color: #FF3D3D3D; !important; word-wrap: break-word; text-align: justify; overflow-x: auto; maximum-scale=1.0 } dl,dt { width: 90% !important; } dd { width: 90% !important; } a { word-wrap: break-word; text-decoration: none; color: #00A5C6; } h1 { font-size: 24px; } h2 { font-size: 22px; } ul { text-indent: 0px !important; margin-left: 0px; } ul ul { margin-left: 0px; } img { max-width: 100%; max-height: auto; clear: both; margin: auto; } textarea { width: 90% !important; } pre { font-family: meslolgl !important; display: block; font-size: 12px; border: 0.5px solid #DCEFFE !important; background-color: #e1f5fe; padding: 20px 20px 10px !important; word-break:break-all; overflow-x: auto; } pre code{ font-family: meslolgl !important; } blockquote { padding:.5em 0px; font-size: 12px; color:#989DAD; margin: 0; word-break:break-all; overflow-x: auto; } blockquote p { display:inline; } p{ padding: 1px 0px; margin: 0px; } fieldset{ border:solid 0.5px #2A2D33; background-color: #34373D; margin: 0px; padding:5px; word-break:break-all; } legend{ font-size: 12px; color: #999; margin: 0px; padding: 0px; }</style></head>\n" +
            "  <body onload=\"prettyPrint()\">replace</body>\n" +
            "  <script type=\"text/javascript\">var codes = document.getElementsByTagName(\"pre\");\n" +
            "    for (var __i = 0; __i < codes.length; __i++) {\n" +
            "      codes[__i].onclick = function() {\n" +
            "        window.csdnwebview.onClickCode(this.innerHTML);\n" +
            "      }\n" +
            "      codes[__i].setAttribute(\"class\", \"prettyprint\");\n" +
            "    }\n" +
            "    function startHisProfile(username, nickname, avatar) {\n" +
            "      window.csdnwebview.startHisProfile(username, nickname, avatar);\n" +
            "    }\n" +
            "    function showReply(nickname, commentid) {\n" +
            "      window.csdnwebview.showReply(nickname, commentid);\n" +
            "    }</script>\n" +
            "</html>";

    /**
     * Day-mode twin of NIGHT_HTML; the two differ in the body text colour, the blockquote colour
     * and the fieldset border and background.
     */
    private static final String DAY_HTML = "<html>\n" +
            "  <head>\n" +
            "    <meta charset=\"utf-8\">\n" +
            "    <link href=\"file:///android_asset/prettify/prettify.css\" type=\"text/css\" rel=\"stylesheet\" />\n" +
            "    <script src=\"file:///android_asset/prettify/prettify.js\" type=\"text/javascript\"></script>\n" +
            "    <style>@font-face { font-family: meslolgl; src: url(\"file:///android_asset/fonts/MesloLGL-Regular.ttf\"); } table { width: 90% !important; } td { width: auto !important; } body { width: 100%; margin: 0% !important; font-size: 14px !important; line-height: 1.5 !important; color: #3D3D3D; !important; word-wrap: break-word; text-align: justify; overflow-x: auto; maximum-scale=1.0 } dl,dt { width: 90% !important; } dd { width: 90% !important; } a { word-wrap: break-word; text-decoration: none; color: #00A5C6; } h1 { font-size: 24px; } h2 { font-size: 22px; } ul { text-indent: 0px !important; margin-left: 0px; } ul ul { margin-left: 0px; } img { max-width: 100%; max-height: auto; clear: both; margin: auto; } textarea { width: 90% !important; } pre { font-family: meslolgl !important; display: block; font-size: 12px; border: 0.5px solid #DCEFFE !important; background-color: #e1f5fe; padding: 20px 20px 10px !important; word-break:break-all; overflow-x: auto; } pre code{ font-family: meslolgl !important; } blockquote { padding:.5em 0px; font-size: 12px; color:#3D3D3D; margin: 0; word-break:break-all; overflow-x: auto; } blockquote p { display:inline; } p{ padding: 1px 0px; margin: 0px; } fieldset{ border:solid 0.5px #b3e5fc; background-color: #e1f5fe; margin: 0px; padding:5px; word-break:break-all; } legend{ font-size: 12px; color: #999; margin: 0px; padding: 0px; }</style></head>\n" +
            "  <body onload=\"prettyPrint()\">replace</body>\n" +
            "  <script type=\"text/javascript\">var codes = document.getElementsByTagName(\"pre\");\n" +
            "    for (var __i = 0; __i < codes.length; __i++) {\n" +
            "      codes[__i].onclick = function() {\n" +
            "        window.csdnwebview.onClickCode(this.innerHTML);\n" +
            "      }\n" +
            "      codes[__i].setAttribute(\"class\", \"prettyprint\");\n" +
            "    }\n" +
            "    function startHisProfile(username, nickname, avatar) {\n" +
            "      window.csdnwebview.startHisProfile(username, nickname, avatar);\n" +
            "    }\n" +
            "    function showReply(nickname, commentid) {\n" +
            "      window.csdnwebview.showReply(nickname, commentid);\n" +
            "    }</script>\n" +
            "</html>";

    /**
     * Set to true by the page through preventParentTouchEvent; onTouchEvent clears it on ACTION_UP
     * or ACTION_CANCEL.
     */
    private boolean preventParentTouch = false;
    /**
     * Index of the code block under the finger as reported by touchCode; -1 means no block, so no
     * drag is forwarded.
     */
    private int touchCodeIndex = -1;
    /**
     * X of the previous touch event in view pixels; 0 means no gesture is under way yet.
     */
    private float lastTouchX = 0;
    /**
     * Held for starting activities; each constructor casts the given Context, so building this
     * view from a non-Activity context throws ClassCastException.
     */
    private Activity activity;


    public BBSWebView(Context context) {
        super(context);
        this.activity = (Activity) context;
        initWebView();
    }

    public BBSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.activity = (Activity) context;
        initWebView();
    }

    public BBSWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.activity = (Activity) context;
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = this.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Storage, database and app cache stay off and the cache is bypassed, so each load starts
        // with no saved page state.
        webSettings.setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDatabaseEnabled(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The name must match the window.csdnwebview calls in the templates and in
        // setWebImageClick.
        this.addJavascriptInterface(new WebJsBridge(), "csdnwebview");
        this.setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                AnalysysAgent.interceptUrl(webView.getContext(), s, webView);
                AnalyticsHelper.openUrl((Activity) activity, s, (com.tencent.smtt.sdk.WebView) null, (Map) null);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                setWebImageClick(webView);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }
        });
    }

    /**
     * Evaluates a javascript: URL in the current page that gives each img an onclick passing its
     * src to WebJsBridge.onClickImg; images added to the DOM afterwards get no handler.
     */
    private void setWebImageClick(WebView webView) {
        String js = "javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");for(var i=0;i<imgs.length;i++)"
                + "{imgs[i].onclick=function()"
                + "{window.csdnwebview.onClickImg(this.src);}"
                + "}})()";
        loadUrl(js);
    }

    /**
     * Picks the template from the global CSDNApp.isDayMode at call time, so a mode change only
     * shows after the next call.
     */
    public void loadHtml(String html) {
        String htmlStr;
        if (CSDNApp.isDayMode) {
            htmlStr = DAY_HTML;
        } else {
            htmlStr = NIGHT_HTML;
        }
        // Both templates are non-empty, so the template branch is always taken; String.replace
        // swaps every "replace" in the template, and the content is passed in as raw HTML with no
        // escaping. The null base URL and history URL give the page no origin of its own.
        loadDataWithBaseURL(null, !StringUtils.isEmpty(htmlStr) ? htmlStr.replace("replace", html) : html, "text/html", "utf-8", null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The WebView's own handling runs first, so scrolling and clicks keep working, and its
        // result is returned whatever the branch below does.
        boolean onTouchEvent = super.onTouchEvent(event);
        if (preventParentTouch) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // ACTION_DOWN has no break and falls into the ACTION_MOVE branch to block
                    // parent interception right away; there currentX equals lastTouchX, so dx is
                    // 0.
                    lastTouchX = event.getX();
                case MotionEvent.ACTION_MOVE:
                    requestDisallowInterceptTouchEvent(true);
                    // forward the horizontal drag to the touched code block
                    if (touchCodeIndex != -1) {
                        float currentX = event.getX();
                        // Example: lastTouchX 100 and currentX 130 on block 2 give dx 30.0 and run
                        // "javascript:touchmove(2, 30.0);" in the page.
                        if (lastTouchX > 0) {
                            float dx = currentX - lastTouchX;
                            loadUrl("javascript:touchmove(" + touchCodeIndex + ", " + dx + ");");
                        }
                        // Sending only the change since the last event lets the page add offsets
                        // one by one instead of measuring from where the gesture began.
                        lastTouchX = currentX;
                    }
                    break;
                // Ending the gesture gives touch interception back to the parent and resets all
                // three fields, so the next gesture needs a new preventParentTouchEvent call.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    requestDisallowInterceptTouchEvent(false);
                    preventParentTouch = false;
                    lastTouchX = 0;
                    touchCodeIndex = -1;
                    break;
            }
        }
        return onTouchEvent;
    }

    class WebJsBridge {
        @JavascriptInterface
        public void onClickImg(String imageUrl) {
            ArrayList<String> images = new ArrayList<>();
            images.add(imageUrl);
            ImagePicker.getInstance().setImages(images).setCurrentPosition(0).setShowDelete(false).setShowDownload(true).start(activity);
        }

        @JavascriptInterface
        public void toast(String message) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void debug(String message) {
            LogUtils.debug(tag, message);
        }

        @JavascriptInterface
        public void preventParentTouchEvent() {
            preventParentTouch = true;
        }

        @JavascriptInterface
        public void touchCode(int index) {
            touchCodeIndex = index;
        }

        @JavascriptInterface
        public void onClickCode(String code) {

        }

        @JavascriptInterface
        public void startHisProfile(String username, String nickname, String avatar) {
            openPersonalCenter(username, nickname, avatar);
        }
    }

    /**
     * Bundles the three strings under the keys "username", "nickname" and "avatar", then starts
     * PersonalCenterActivity from the host activity.
     */
    private void openPersonalCenter(String username, String nickname, String avatar) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("nickname", nickname);
            bundle.putString("avatar", avatar);
            Intent intent = new Intent(activity, PersonalCenterActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
