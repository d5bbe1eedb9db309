/*
 * A WebView that renders HTML fragments inside a fixed page template and routes page events back
 * to native code. Callers pass a fragment to loadDataWithWrap, which splices it into the
 * template's body and loads the result. Scripts in the template and scripts injected after each
 * load call the JsObject bridge, registered as "csdnwebview". Link clicks go to the app router,
 * and image taps open a full-screen viewer. Two bridge calls set the touch fields that
 * onTouchEvent reads, so a script can claim a horizontal drag and receive the drag's horizontal
 * distance.
 */
package com.torrilor.bbscomponent.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.torrilor.bbscomponent.utils.CsdnLog;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.util.ArrayList;

import unnamed.ImagePicker;
import unnamed.RouteManager;
import unnamed.StringUtils2;

public class BBSWebView extends WebView {
    private final String TAG = BBSWebView.class.getSimpleName();

    /**
     * Page template whose single literal "replace" in the body is swapped for content. On load,
     * prettyPrint runs. Each pre block gets the "prettyprint" class and a click handler that sends
     * its innerHTML to the bridge. startHisProfile and showReply forward their arguments to the
     * bridge under the same names.
     */
    private static final String COMMENT_HTMLWRAP = "<html>\n" +
            "  <head>\n" +
            "    <meta charset=\"utf-8\">\n" +
            "    <link href=\"file:///android_asset/prettify/prettify.css\" type=\"text/css\" rel=\"stylesheet\" />\n" +
            "    <script src=\"file:///android_asset/prettify/prettify.js\" type=\"text/javascript\"></script>\n" +
            "    <style>" +
            "@font-face { font-family: meslolgl; src: url(\"file:///android_asset/fonts/MesloLGL-Regular.ttf\"); } " +
            "table { width: 90% !important; } " +
            "td { width: auto !important; } " +
            "body { width: 100%; margin: 0% !important; font-size: 14px !important; line-height: 1.5 !important; color: #3D3D3D; !important; word-wrap: break-word; text-align: justify; overflow-x: auto; maximum-scale=1.0 } " +
            "dl,dt { width: 90% !important; } " +
            "dd { width: 90% !important; } " +
            "a { word-wrap: break-word; text-decoration: none; color: #00A5C6; } " +
            "h1 { font-size: 24px; } " +
            "h2 { font-size: 22px; } " +
            "ul { text-indent: 0px !important; margin-left: 0px; } " +
            "ul ul { margin-left: 0px; } " +
            "img { max-width: 100%; max-height: auto; clear: both; margin: auto; } " +
            "textarea { width: 90% !important; } " +
            "pre { font-family: meslolgl !important; display: block; font-size: 12px; border: 0.5px solid #DCEFFE !important; background-color: #e1f5fe; padding: 20px 20px 10px !important; word-break:break-all; overflow-x: auto; } " +
            "pre code{ font-family: meslolgl !important; } " +
            "blockquote { padding:.5em 0px; font-size: 12px; color:#3D3D3D; margin: 0; word-break:break-all; overflow-x: auto; } " +
            "blockquote p { display:inline; } " +
            "p{ padding: 1px 0px; margin: 0px; } " +
            "fieldset{ border:solid 0.5px #b3e5fc; background-color: #e1f5fe; margin: 0px; padding:5px; word-break:break-all; } " +
            "legend{ font-size: 12px; color: #999; margin: 0px; padding: 0px; }</style>" +
            "</head>\n" +
            "  <body onload=\"prettyPrint()\">replace</body>\n" +
            "  <script type=\"text/javascript\">" +
            "var codes = document.getElementsByTagName(\"pre\");\n" +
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
            "    }" +
            "</script>\n" +
            "</html>";

    /**
     * Dark variant of the template above, differing in the body text colour, the blockquote colour
     * and the fieldset border and background.
     */
    private static final String COMMENT_HTMLWRAP_NIGHT = "<html>\n" +
            "  <head>\n" +
            "    <meta charset=\"utf-8\">\n" +
            "    <link href=\"file:///android_asset/prettify/prettify.css\" type=\"text/css\" rel=\"stylesheet\" />\n" +
            "    <script src=\"file:///android_asset/prettify/prettify.js\" type=\"text/javascript\"></script>\n" +
            "    <style>" +
            "@font-face { font-family: meslolgl; src: url(\"file:///android_asset/fonts/MesloLGL-Regular.ttf\"); } " +
            "table { width: 90% !important; } " +
            "td { width: auto !important; } " +
            "body { width: 100%; margin: 0% !important; font-size: 14px !important; line-height: 1.5 !important; color: #FF3D3D3D; !important; word-wrap: break-word; text-align: justify; overflow-x: auto; maximum-scale=1.0 } " +
            "dl,dt { width: 90% !important; } " +
            "dd { width: 90% !important; } " +
            "a { word-wrap: break-word; text-decoration: none; color: #00A5C6; } " +
            "h1 { font-size: 24px; } " +
            "h2 { font-size: 22px; } " +
            "ul { text-indent: 0px !important; margin-left: 0px; } " +
            "ul ul { margin-left: 0px; } " +
            "img { max-width: 100%; max-height: auto; clear: both; margin: auto; } " +
            "textarea { width: 90% !important; } " +
            "pre { font-family: meslolgl !important; display: block; font-size: 12px; border: 0.5px solid #DCEFFE !important; background-color: #e1f5fe; padding: 20px 20px 10px !important; word-break:break-all; overflow-x: auto; } " +
            "pre code{ font-family: meslolgl !important; } " +
            "blockquote { padding:.5em 0px; font-size: 12px; color:#989DAD; margin: 0; word-break:break-all; overflow-x: auto; } " +
            "blockquote p { display:inline; } " +
            "p{ padding: 1px 0px; margin: 0px; } " +
            "fieldset{ border:solid 0.5px #2A2D33; background-color: #34373D; margin: 0px; padding:5px; word-break:break-all; } " +
            "legend{ font-size: 12px; color: #999; margin: 0px; padding: 0px; }" +
            "</style>" +
            "</head>\n" +
            "  <body onload=\"prettyPrint()\">replace</body>\n" +
            "  <script type=\"text/javascript\">" +
            "var codes = document.getElementsByTagName(\"pre\");\n" +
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
            "    }" +
            "</script>\n" +
            "</html>";

    /**
     * Host activity, used as the source for router jumps and for starting the image viewer.
     */
    private Activity mActivity;

    public BBSWebView(Context context) {
        super(context);
        // The context must be an Activity, or this cast throws ClassCastException. The same holds
        // for the other two constructors.
        mActivity = (Activity) context;
        init();
    }

    public BBSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        init();
    }

    public BBSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActivity = (Activity) context;
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings ws = getSettings();
        // JavaScript is required by the template scripts, the injected image script, the touch
        // scripts and the bridge.
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(false);
        // Nothing is cached or stored, so every load renders only the data passed in.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 自动加载图片
        ws.setLoadsImagesAutomatically(true);
        ws.setDatabaseEnabled(false);
        ws.setAppCacheEnabled(false);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The name must match the window.csdnwebview references in both templates and in the
        // injected image script. Only JsObject methods marked @JavascriptInterface are reachable
        // from the page.
        addJavascriptInterface(new JsObject(), "csdnwebview");
        // 链接交给路由处理
        setWebViewClient(new NBSWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handed to the router. Returning true stops the WebView from
                // loading the URL itself, so the page never navigates away.
                RouteManager.getInstance().getRouter().jump(mActivity, url, null);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Handlers are attached only to images that exist when loading finishes. Images
                // added later by script get no click handler.
                setWebImageClick(view);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时不继续加载
                handler.cancel();
            }
        });
    }

    private void setWebImageClick(WebView webView) {
        // The function runs immediately and gives each img an onclick that passes its src to the
        // bridge.
        String setImgClick = "javascript:(function(){"
                + "var imgs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.csdnwebview.onClickImg(this.src);}}" +
                "})()";

        // A javascript: URL runs the script in the current page instead of navigating.
        loadUrl(setImgClick);
    }

    public void loadDataWithWrap(String data) {
        // Only the day template is used here.
        String htmlWrap = COMMENT_HTMLWRAP;

        if (StringUtils2.isEmpty(htmlWrap)) {
            String html = data;
            loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        } else {
            // String.replace changes every "replace" in the template, which has one, in the body.
            // The data goes in unescaped, so it is parsed as HTML, and any "replace" inside the
            // data is left as it is.
            String html = htmlWrap.replace("replace", data);

            loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    /**
     * Methods called by page script through the "csdnwebview" bridge. The WebView calls them on
     * its own background thread, not the UI thread.
     */
    class JsObject {
        @JavascriptInterface
        public void onClickImg(String imageUrl) {
            // The viewer gets a one-item list, so position 0 is the tapped image. Saving is turned
            // off.
            ArrayList<String> mUrlList = new ArrayList<>();
            mUrlList.add(imageUrl);
            ImagePicker.create()
                    .setUrls(mUrlList)
                    .setPosition(0)
                    .setShowSave(false)
                    .setFullScreen(true)
                    .start(mActivity);
        }

        @JavascriptInterface
        public void onClickCode(String text) {
        }

        @JavascriptInterface
        public void toast(String text) {
            Toast.makeText(BBSWebView.this.getContext(), text, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void debug(String text) {
            CsdnLog.d(TAG, text);
        }

        @JavascriptInterface
        public void preventParentTouchEvent() {
            // Set by page script when a touch begins on content that should own the gesture.
            // onTouchEvent clears it when the gesture ends.
            mPreventParentTouch = true;
        }

        @JavascriptInterface
        public void touchCode(int index) {
            // Index of the code block being dragged. -1 means none, and no touchmove call is sent.
            codeIndex = index;
        }

        @JavascriptInterface
        public void startHisProfile(String username, String nickname, String avatar) {
            BBSWebView.this.startHisProfile(username, nickname, avatar);
        }
    }

    /**
     * These fields hold the touch state for one gesture, shared by the bridge methods and
     * onTouchEvent.
     */
    private boolean mPreventParentTouch = false;
    private int codeIndex = -1;
    /**
     * Last horizontal touch position. 0 means no position has been recorded since the last reset.
     */
    private float lastX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The WebView handles the event first. The parent-intercept logic below only adds to that
        // and returns the same result.
        boolean result = super.onTouchEvent(event);
        if (mPreventParentTouch) {
            switch(event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // On release or cancel, the parent may intercept again and all touch state is
                    // reset for the next gesture.
                    requestDisallowInterceptTouchEvent(false);
                    mPreventParentTouch = false;
                    lastX = 0;
                    codeIndex = -1;
                    break;
                // There is no break here, so ACTION_DOWN records its x and then runs the
                // ACTION_MOVE steps as well.
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                case MotionEvent.ACTION_MOVE:
                    // Stops ancestors such as scrolling containers from taking the gesture while
                    // the page owns it.
                    requestDisallowInterceptTouchEvent(true);
                    // js scroll code
                    if (codeIndex != -1) {
                        float currX = event.getX();
                        // The guard skips sending a delta when lastX is 0, as on the first move
                        // after a reset. A press exactly at x = 0 also counts as unset.
                        if (lastX > 0) {
                            // Sends the horizontal distance since the last event. For example,
                            // codeIndex 2, lastX 100 and currX 130 give "javascript:touchmove(2,
                            // 30.0);". On ACTION_DOWN, currX equals lastX, so the delta is 0.0.
                            loadUrl("javascript:touchmove(" + codeIndex + ", " + (currX - lastX) +  ");");
                        }
                        // Moving lastX forward makes each call send only the distance since the
                        // previous event, not since the press.
                        lastX = currX;
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    private void startHisProfile(String username, String nickname, String img) {
        try {
            // Only the username goes into the route URL, and it is added without encoding.
            // Nickname and img are accepted but not used.
            String url = "csdnapp://app.torrilor.net/me?username=" + username;
            RouteManager.getInstance().getRouter().jump(mActivity, url, null);
        } catch (Exception e) {
            // Any exception from the router is caught and printed, so a failed jump does not reach
            // the bridge caller.
            e.printStackTrace();
        }
    }
}
