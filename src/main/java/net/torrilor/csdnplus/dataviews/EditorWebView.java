package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import net.torrilor.csdnplus.bean.EditorContentBean;
import net.torrilor.csdnplus.bean.EditorDataBean;
import net.torrilor.csdnplus.bean.EditorJsBean;
import net.torrilor.csdnplus.bean.EditorQueryBean;

import unnamed.StringUtils;
import unnamed.Logger;
import unnamed.JsonUtils;

/**
 * Field initializers such as handler and webViewClient run after the super constructor and before
 * the rest of each constructor body, so both exist by the time initialize() registers them.
 */
public class EditorWebView extends WebView {
    public static final String LOG_TAG = "_EditorWebView";
    public Context context;
    public WebSettings settings;
    /**
     * Selects the target editor object: 0 for htmlEditor, 1 for mdEditor. It must be set before
     * the calls below, because each call reads it at call time.
     */
    public int editType = 0;
    /**
     * Message.what codes that tell handler which bridge method sent the JSON. RICH_TEXT_WHAT is
     * routed to handleStateEvent and MD_TEXT_WHAT to handleQueryEvent.
     */
    public static final int RICH_TEXT_WHAT = 20200;
    public static final int MD_TEXT_WHAT = 20201;

    public EditorWebView(Context context) {
        super(context, null);
        this.context = context;
        this.initialize();
    }

    public EditorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initialize();
    }


    /**
     * Receives the title and body parsed from the page's getData result.
     */
    public interface ContentCallback {
        void onContent(String title, String content);
    }

    /**
     * Page-to-Java events. Apart from onPageFinished, which comes from the WebViewClient, each one
     * runs on handler's looper thread after a bridge message has been parsed.
     */
    public interface EditorListener {
        void init();

        void onPageFinished();

        void onRenewal(boolean enabled);

        void onRecall(boolean enabled);

        void onTitleList(List<String> list);

        void onContentFocus(boolean enabled);

        void onTitleFocus(boolean enabled);

        void onSetData(EditorDataBean data);
    }

    /**
     * Only one listener is kept; setting another replaces it. While it is null, every incoming
     * event is dropped.
     */
    public EditorListener listener;

    public void setOnEditorCallback(EditorListener listener) {
        this.listener = listener;
    }

    public void setEditType(int type) {
        this.editType = type;
    }

    /**
     * Bound to the looper of the thread that builds the view. Bridge methods run on a WebView
     * background thread, and this handler moves their payloads onto that looper before any
     * listener is called.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            String content = (String) msg.obj;
            Logger.debug(LOG_TAG, content);
            // Empty payloads, JSON that fails to parse into a bean, and unknown what codes are all
            // ignored without calling the listener.
            if (StringUtils.isNotEmpty(content)) {
                EditorJsBean eb = JsonUtils.fromJson(content, EditorJsBean.class);
                if (null != eb) {
                    switch (msg.what) {
                        case RICH_TEXT_WHAT:
                            handleStateEvent(eb);
                            break;
                        case MD_TEXT_WHAT:
                            handleQueryEvent(eb);
                            break;
                        default:
                            return;
                    }
                }
            }
        }
    };

    /**
     * Action names compared against EditorJsBean.action. The bean's action must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    public static final String KEY_INIT_CALLBACK = "initCallback";
    public static final String KEY_RECALL = "recall";
    public static final String KEY_RENEWAL = "renewal";
    public static final String KEY_EDITOR_STYLE_STATE = "editorStyleState";
    public static final String KEY_CONTENT_FOCUS = "contentFocus";
    public static final String KEY_TITLE_FOCUS = "titleFocus";
    public static final String KEY_SET_DATA = "setData";

    /**
     * Handles the markdown channel. It has no case for editorStyleState but adds setData, which
     * fires only when both query and query.data are present. For example, the action "recall" with
     * query.enabled true calls onRecall(true).
     */
    public final void handleQueryEvent(EditorJsBean rejb) {
        if (null != rejb && null != listener) {
            switch (rejb.action) {
                case KEY_INIT_CALLBACK:
                    listener.init();
                    break;
                case KEY_RECALL:
                    // Actions that carry an enabled flag are skipped when query is missing, so the
                    // listener never gets a default value.
                    if (null != rejb.query) {
                        listener.onRecall(rejb.query.enabled);
                    }
                    break;
                case KEY_RENEWAL:
                    if (null != rejb.query) {
                        listener.onRenewal(rejb.query.enabled);
                    }
                    break;
                case KEY_CONTENT_FOCUS:
                    if (null != rejb.query) {
                        listener.onContentFocus(rejb.query.enabled);
                    }
                    break;
                case KEY_TITLE_FOCUS:
                    if (null != rejb.query) {
                        listener.onTitleFocus(rejb.query.enabled);
                    }
                    break;
                case KEY_SET_DATA:
                    if (null != rejb.query && null != rejb.query.data) {
                        listener.onSetData(rejb.query.data);
                    }
                    break;
            }
        }
    }

    /**
     * Handles the rich-text channel. It has no case for setData, and editorStyleState hands
     * query.state to onTitleList, which may be null when the page omits it. Actions that match no
     * case are ignored.
     */
    public final void handleStateEvent(EditorJsBean rejb) {
        if (null != rejb && null != listener) {
            switch (rejb.action) {
                case KEY_INIT_CALLBACK:
                    listener.init();
                    break;
                case KEY_RECALL:
                    if (null != rejb.query) {
                        listener.onRecall(rejb.query.enabled);
                    }
                    break;
                case KEY_RENEWAL:
                    if (null != rejb.query) {
                        listener.onRenewal(rejb.query.enabled);
                    }
                    break;
                case KEY_EDITOR_STYLE_STATE:
                    if (null != rejb.query) {
                        listener.onTitleList(rejb.query.state);
                    }
                    break;
                case KEY_CONTENT_FOCUS:
                    if (null != rejb.query) {
                        listener.onContentFocus(rejb.query.enabled);
                    }
                    break;
                case KEY_TITLE_FOCUS:
                    if (null != rejb.query) {
                        listener.onTitleFocus(rejb.query.enabled);
                    }
                    break;
            }
        }
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    /**
     * Each of the three steps assumes a fresh view. Calling this again would register a second
     * bridge under the same name.
     */
    @SuppressLint("JavascriptInterface")
    public final void initialize() {
        this.configureSettings();
        this.setWebViewClient(webViewClient);
        // The page reaches Java as window.jsCallBackListener.richTextJs(json) or mdTextJs(json).
        this.addJavascriptInterface(new JsBridge(), "jsCallBackListener");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureSettings() {
        settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDisplayZoomControls(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

    }

    // URI加载
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (null != listener) {
                listener.onPageFinished();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            Uri uri = request.getUrl();
            String originalUrl = uri.toString();

            if (originalUrl.startsWith("content://")) {
                String newUrl = originalUrl;
                try {
                    if (originalUrl.contains("/fileprovider/fileprovider/")) {
                        newUrl = originalUrl.replace("/fileprovider/fileprovider/", "/editor/");
                    }
                    if (newUrl.contains("/static/css/static/")) {
                        newUrl = newUrl.replace("/static/css/static/", "/static/");
                    }

                    // Whichever branch runs, the result comes from loadContentUri. That result may
                    // be null, and returning null lets the WebView fetch the resource itself.
                    if (!newUrl.equals(uri.toString())) {
                        return loadContentUri(Uri.parse(newUrl));
                    } else {
                        return loadContentUri(uri);
                    }
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "Error intercepting request: " + newUrl);
                }
            }

            return super.shouldInterceptRequest(view, request);
        }

        // Older string-based variant with the same rewrite rules. Here the second contains test
        // reads the incoming url rather than the already rewritten newUrl.
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url != null && url.startsWith("content://")) {
                try {
                    String newUrl = url;
                    if (url.contains("/fileprovider/fileprovider/")) {
                        newUrl = url.replace("/fileprovider/fileprovider/", "/editor/");
                    }
                    if (url.contains("/static/css/static/")) {
                        newUrl = newUrl.replace("/static/css/static/", "/static/");
                    }

                    if (!newUrl.equals(url)) {
                        return loadContentUri(Uri.parse(newUrl));
                    } else {
                        return loadContentUri(Uri.parse(url));
                    }
                } catch (Exception e) {
                    Logger.error(LOG_TAG, "Error intercepting request: " + url);
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        // The MIME type comes from the ContentResolver when it knows one, and otherwise from the
        // file extension. The AutoCloseInputStream closes the descriptor once the WebView finishes
        // reading. A missing provider file is retried from external storage, while any other
        // failure, or a null descriptor, yields null.
        public final WebResourceResponse loadContentUri(Uri uri) {
            try {
                ContentResolver resolver = context.getContentResolver();
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r");

                if (pfd != null) {
                    String mimeType = resolver.getType(uri);
                    if (mimeType == null) {
                        mimeType = getMimeType(uri.getPath());
                    }

                    return new WebResourceResponse(
                            mimeType,
                            "utf-8",
                            new ParcelFileDescriptor.AutoCloseInputStream(pfd)
                    );
                }
            } catch (FileNotFoundException e) {
                Logger.error(LOG_TAG, "File not found: " + uri.toString());
                return loadFileFromExternal(uri);
            } catch (Exception e) {
                Logger.error(LOG_TAG, "Error loading resource: " + uri.toString());
            }

            return null;
        }

        // Keeps the part of the path from "/.editor/" onward and resolves it under the external
        // storage root. For example, the path /x/.editor/img/a.png maps to
        // <external>/.editor/img/a.png. A path that starts with "/.editor/" (index 0), or one that
        // does not contain it, returns null, as does a file that does not exist.
        public final WebResourceResponse loadFileFromExternal(Uri uri) {
            try {
                String path = uri.getPath();
                if (path != null) {
                    int editorIndex = path.indexOf("/.editor/");
                    if (editorIndex > 0) {
                        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                                path.substring(editorIndex);

                        File file = new File(externalPath);
                        if (file.exists()) {
                            FileInputStream fis = new FileInputStream(file);
                            String mimeType = getMimeType(externalPath);

                            return new WebResourceResponse(mimeType, "utf-8", fis);
                        }
                    }
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "Error loading from file: " + uri.toString());
            }

            return null;
        }

        // The suffix check is case-sensitive, so ".PNG" falls through to application/octet-stream.
        // Both .woff and .woff2 map to font/woff.
        public final String getMimeType(String path) {
            if (path == null) return "application/octet-stream";

            if (path.endsWith(".png")) return "image/png";
            if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
            if (path.endsWith(".css")) return "text/css";
            if (path.endsWith(".js")) return "application/javascript";
            if (path.endsWith(".woff") || path.endsWith(".woff2")) return "font/woff";
            return "application/octet-stream";
        }
    };

    /**
     * Methods exposed to page JavaScript. They only enqueue the JSON string; parsing and dispatch
     * wait until handler runs.
     */
    public class JsBridge {
        @JavascriptInterface
        public void richTextJs(String content) {
            Message message = handler.obtainMessage();
            message.what = RICH_TEXT_WHAT;
            message.obj = content;
            handler.sendMessage(message);
        }

        @JavascriptInterface
        public void mdTextJs(String content) {
            Message msg = handler.obtainMessage();
            msg.what = MD_TEXT_WHAT;
            msg.obj = content;
            handler.sendMessage(msg);
        }
    }

    public static String escapeUnicode(String input) {
        if (null == input) input = "";
        StringBuilder b = new StringBuilder(1000);
        b.setLength(0);
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            b.append("\\u");
            String hex = Integer.toHexString(c >>> 8);
            if (hex.length() == 1) b.append("0");
            b.append(hex);

            hex = Integer.toHexString(c & 0xFF);
            if (hex.length() == 1) b.append("0");
            b.append(hex);
        }
        return new String(b);
    }

    // 获取标题
    public void getTitle(ValueCallback<String> callback) {
        // With any editType other than 0 or 1, no script runs and the callback is never invoked.
        if (this.editType == 0) {
            this.evaluate("javascript:window.htmlEditor.getTitle();", callback);
        } else if (this.editType == 1) {
            this.evaluate("javascript:window.mdEditor.getTitle();", callback);
        }
    }

    public void evaluate(String url, ValueCallback<String> callback) {
        this.evaluateJavascript(url, callback);
    }

    /**
     * Passes the text into the page's getContent function. Nothing comes back to Java here,
     * because loadUrl has no result.
     */
    public void getMdContent(String content) {
        this.loadUrl("javascript:window.mdEditor.getContent('" + escapeUnicode(content) + "');");
    }

    /**
     * Always reads from htmlEditor, whatever editType is. The callback receives the script's
     * JSON-encoded return value, which is parsed into a title and a body. Nothing happens when the
     * result is empty, fails to parse, or the callback is null.
     */
    public void getData(ContentCallback callback) {
        this.evaluateJavascript("javascript:window.htmlEditor.getData();", content -> {
            if (StringUtils.isNotEmpty(content)) {
                EditorContentBean contentBean = JsonUtils.fromJson(content, EditorContentBean.class);
                if (null != contentBean && null != callback) {
                    callback.onContent(contentBean.title, contentBean.content);
                }
            }
        });
    }

    // 获取版本
    public void getVersion(ValueCallback<String> callback) {
        if (this.editType == 0) {
            this.evaluate("javascript:window.htmlEditor.getVersion();", callback);
        } else if (this.editType == 1) {
            this.evaluate("javascript:window.mdEditor.getVersion();", callback);
        }
    }

    // 主题切换
    public void setTheme(String theme) {
        // In rich-text mode only "dark" has an effect, switching to the night theme, and any other
        // theme string is ignored. Markdown mode forwards the theme string as it is.
        if (this.editType == 0) {
            if ("dark".equals(theme)) {
                this.loadUrl("javascript:window.htmlEditor.setNightTheme();");
            }
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.setTheme('" + escapeUnicode(theme) + "');");
        }
    }

    // 设置内容
    public void setContent(String content) {
        // Null is treated as empty, and empty text is sent without escaping, so the page receives
        // setContent(``) and the editor is cleared.
        if (null == content) content = "";
        if (StringUtils.isNotEmpty(content)) {
            content = this.escapeUnicode(content);
        }

        if (this.editType == 0) {
            this.loadUrl("javascript:window.htmlEditor.setContent(`" + content + "`);");
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.setContent(`" + content + "`);");
        }
    }

    // 设置标题
    public void setTitle(String title) {
        if (this.editType == 0) {
            this.loadUrl("javascript:window.htmlEditor.setTitle('" + escapeUnicode(title) + "');");
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.setTitle('" + escapeUnicode(title) + "');");
        }
    }

    // 撤销
    public void undo() {
        if (this.editType == 0) {
            this.loadUrl("javascript:window.htmlEditor.undo();");
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.undo();");
        }
    }

    // 重做
    public void redo() {
        if (this.editType == 0) {
            this.loadUrl("javascript:window.htmlEditor.redo();");
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.redo();");
        }
    }

    // 文字样式
    public void setTextStyle(String key) {
        // The three style methods below always target htmlEditor and ignore editType.
        this.loadUrl("javascript:window.htmlEditor.setTextStyle('" + escapeUnicode(key) + "');");
    }

    // 段落样式
    public void setContentStyle(String style) {
        this.loadUrl("javascript:window.htmlEditor.setContentStyle('" + escapeUnicode(style) + "');");
    }

    // 对齐
    public void setAlign(String position) {
        this.loadUrl("javascript:window.htmlEditor.setAlign('" + escapeUnicode(position) + "');");
    }

    // 添加图片
    public void insertImg(String url) {
        if (this.editType == 0) {
            this.loadUrl("javascript:window.htmlEditor.insertImg('" + escapeUnicode(url) + "');");
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.insertImg('" + escapeUnicode(url) + "');");
        }
    }

    // 外链
    public void insertLink(String title, String href, String password) {
        if (this.editType == 0) {
            // Only rich-text mode sends the password argument; the markdown call takes just a
            // title and a link.
            this.loadUrl("javascript:window.htmlEditor.insertLink('" + escapeUnicode(title) + "','" + escapeUnicode(href) + "','" + escapeUnicode(password) + "');");
        } else if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.insertLink('" + escapeUnicode(title) + "','" + escapeUnicode(href) + "');");
        }
    }

    // 切换编辑
    public void toggleEditor(boolean isPreview) {
        // Always targets mdEditor and sends the inverse of the flag, so toggleEditor(true) runs
        // toggleEditor(false) in the page.
        this.loadUrl("javascript:window.mdEditor.toggleEditor(" + !isPreview + ");");
    }

    public void insertInput(String text) {
        // Runs only in markdown mode. Unlike the other calls, it wraps the escaped text in double
        // quotes.
        if (this.editType == 1) {
            this.loadUrl("javascript:window.mdEditor.insertInput(\"" + escapeUnicode(text) + "\");");
        }
    }
}
