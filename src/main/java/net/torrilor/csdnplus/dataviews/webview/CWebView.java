/*
 * Hosts a native web view inside a FrameLayout that can clip its children to rounded corners, and
 * links page JavaScript to app features. The constructor reads corner radii and flags from XML
 * attributes; initView then creates the web view, applies settings, installs the page client,
 * chrome client, selection menu and two JavaScript bridge objects, and finally adds the content
 * view. Each navigation passes through loadUrlWithCookies, which writes cookies built from the
 * referer path. Bridge calls either act at once or post a Message to messageHandler, whose cases
 * run sharing, catalogue, permission and toast work on that handler's looper. Answers go back to
 * the page as javascript: URLs, and to the host through jsCallbackClient, webClientCallback and
 * EventBus events.
 */
package net.torrilor.csdnplus.dataviews.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.AnalysisConstants;
import net.torrilor.analysis.PageTrace;
import net.torrilor.analysis.utils.AnalysisNetUtils;
import net.torrilor.analysis.utils.mmkv.BILocalKV;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.activity.CodeViewActivity;
import net.torrilor.csdnplus.activity.WebEduActivity;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.BlogCatalogueBean;
import net.torrilor.csdnplus.bean.Cookie;
import net.torrilor.csdnplus.bean.Download;
import net.torrilor.csdnplus.bean.JSPermissionBean;
import net.torrilor.csdnplus.bean.JsImagesPreview;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.RefUtmBean;
import net.torrilor.csdnplus.bean.TinyAPP;
import net.torrilor.csdnplus.bean.WebDownload;
import net.torrilor.csdnplus.bean.WebJsUpDataBean;
import net.torrilor.csdnplus.bean.WebPerformanceTiming;
import net.torrilor.csdnplus.bean.WebRouteBean;
import net.torrilor.csdnplus.bean.WebShareJsBean;
import net.torrilor.csdnplus.bean.event.BlogRewardListEvent;
import net.torrilor.csdnplus.bean.event.CodeImageScanClick;
import net.torrilor.csdnplus.bean.event.PopBlogRewardEvent;
import net.torrilor.csdnplus.bean.event.PreCodeEvent;
import net.torrilor.csdnplus.dataviews.ImageOptionDialog;
import net.torrilor.csdnplus.module.js.Device;
import net.torrilor.csdnplus.module.js.Network;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.AppInfoUtils;
import unnamed.ArrayUtils;
import unnamed.BitmapUtils;
import unnamed.CarrierUtils;
import unnamed.DialogCallback;
import unnamed.ContextMenuListener;
import unnamed.CsdnUtils;
import unnamed.DeepLinkRouter;
import unnamed.DeviceIdentifier;
import unnamed.DownloadListener4;
import unnamed.DownloadManager5;
import org.greenrobot.eventbus.EventBus;
import unnamed.FullscreenCallback;
import unnamed.GsonUtils;
import unnamed.ImagePicker;
import unnamed.JsBridge;
import unnamed.JsInjector;
import unnamed.JsValueCallback;
import unnamed.JsonUtils;
import unnamed.LiveCloseEvent;
import unnamed.LiveMediaRefreshEvent;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.LoginNavigator;
import unnamed.LongClickListener2;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.PrefsStore;
import unnamed.ScrollListener;
import unnamed.ShareBuilder;
import unnamed.SimpleLoadListener;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.ToastHelper;
import unnamed.ToastUtils;
import unnamed.WebHistoryList;
import unnamed.WebJsCallback;
import unnamed.WebViewBridge;

/**
 * Most state is public and mutable. The bridge classes below read url, pageUrl, referer and the
 * share fields, and they write shareBean, shareUrl and catalogueJson, so both the host screen and
 * the page shape what later calls do.
 */
public class CWebView extends FrameLayout {

    /**
     * Passed to startActivityForResult in startFileChooser; the host activity receives the chosen
     * file in its result under this code.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 5796;

    public static final String LOG_TAG = "CWEB_TAG";

    /**
     * 成功结果
     */
    public static final int MSG_BITMAP = 0;
    /**
     * Paired with a ShareImageData obj, which carries the downloaded bitmap together with its
     * image URL and page URL.
     */
    public static final int MSG_BITMAP_INFO = 1;

    /**
     * 错误结果
     */
    public static final int MSG_TOAST = -1;

    /**
     * The two _ALT codes hold the same values as MSG_BITMAP and MSG_BITMAP_INFO, so messages sent
     * under either name land in the same switch cases.
     */
    public static final int MSG_BITMAP_ALT = 0;
    public static final int MSG_BITMAP_INFO_ALT = 1;
    /**
     * With a WebShareJsBean as obj the handler shares that bean's fields; with no obj it falls
     * back to shareCurrentPage.
     */
    public static final int MSG_SHARE = 2;
    /**
     * obj is the raw catalogue JSON string, which the handler passes to updateCatalogue.
     */
    public static final int MSG_CATALOGUE = 3;
    /**
     * obj is a parsed JSPermissionBean, which the handler passes to handlePermissionRequest.
     */
    public static final int MSG_PERMISSION = 4;
    /**
     * Sent by csdnshowbubble; obj is the text the handler shows through ToastHelper.
     */
    public static final int MSG_IMAGE_PREVIEW = 5;

    /**
     * Share fields the page supplies through csdnShareUserInfo. Once set, shareCurrentPage uses
     * them instead of shareUrl and shareTitle.
     */
    public WebShareJsBean shareBean;

    /**
     * Created once in initView; nearly every public web method in this class only delegates to it.
     */
    public WebViewBridge nativeWebView;

    /**
     * The last list built by loadUrlWithCookies and written for the URL being loaded; it is
     * replaced on each navigation.
     */
    public List<Cookie> cookies;

    /**
     * Allocated in initView and rebuilt by updateRoundPath on size changes. dispatchDraw applies
     * it only when some corner radius is positive.
     */
    public Path clipPath;

    /**
     * Passed to the tracking reports and the selection-exposure report as the current page trace.
     */
    public PageTrace currentTrace;

    /**
     * Also passed to the tracking reports. When its path is non-empty, it takes priority over the
     * global referer in loadUrlWithCookies.
     */
    public PageTrace referer;

    /**
     * Set from loadUrl's pcUrl argument. onClickCode opens the code viewer only when this is
     * non-empty, and sends it in the sticky PreCodeEvent.
     */
    public String pageUrl;

    /**
     * The current address, set by loadUrl, reloadUrl, loadUrlWithHeaders and loadContent. It is
     * read for the uuid cookie lookup, page refresh, timing uploads and the course-list referer
     * check.
     */
    public String url;

    // 跳转新页面时是否只拦截登录
    public boolean onlyInterceptLogin;

    /**
     * Receives page-driven UI events. Every use checks it for null, except removeActivityView,
     * whose only caller checks before scheduling it.
     */
    public WebJsCallback jsCallbackClient;

    /**
     * Receives page load events from the web client and chrome client; each forwarding site skips
     * it when it is null.
     */
    public SimpleLoadListener webClientCallback;

    /**
     * Receives the selected text from the selection menu's search, copy, share and comment
     * actions.
     */
    public LongClickListener2 longClickListener;

    /**
     * Told when the page enters or leaves a custom view, and handed the view and its callback.
     */
    public FullscreenCallback customViewCallback;

    /**
     * Set by the page through shareWeb. shareCurrentPage uses it when no shareBean exists, and
     * shareContent uses it when its url argument is empty.
     */
    public String shareUrl;

    /**
     * Preferred over the web view's own title when sharing the current page.
     */
    public String shareTitle;

    /**
     * Overwritten by onReceivedTitle with each title the page reports.
     */
    public String pageTitle;

    public int loadProgress;

    //布局模式，为0时才允许网页选择文件
    public int layoutMode = 0;

    /**
     * True only until the first non-empty loadUrlWithCookies call, which passes it to buildCookies
     * and then clears it.
     */
    public boolean firstLoad = true;

    //页面加载完成后是否注入代码块和图片的点击
    public boolean touchWebClick = true;

    /**
     * 接收消息
     */
    public final Handler messageHandler = new Handler(Looper.myLooper()) {
        // messageHandler is bound to the looper of the thread that constructs the view. Worker
        // threads and bridge callbacks post here so that sharing, dialogs and toasts run on that
        // looper. Each case casts msg.obj to the type its sender put there.
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // obj is the toast text. Remote image saving, share-image fetching and base64
                // decoding send it, the last two only on failure.
                case MSG_TOAST:
                    String tip = (String) msg.obj;
                    ToastUtils.showLong(tip);
                    break;
                // A null bitmap is ignored; otherwise the bitmap is shared with no image URL and
                // no page URL.
                case MSG_BITMAP:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null){
                        CWebView.this.shareBitmap(bitmap, null, null);
                    }
                    break;
                // The image URL and page URL from fetchImageInfo go to the share dialog together
                // with the bitmap.
                case MSG_BITMAP_INFO:
                    ShareImageData image = (ShareImageData) msg.obj;
                    if (image != null) {
                        CWebView.this.shareBitmap(image.bitmap, image.imageUrl, image.activityUrl);
                    }
                    break;
                // shareWebInfo sends this with a parsed bean, and shareWeb sends it with none. The
                // latter reaches shareCurrentPage, which still prefers a stored shareBean.
                case MSG_SHARE:
                    WebShareJsBean bean =(WebShareJsBean) msg.obj;
                    if (bean != null){
                        shareContent(bean.getShareUrl(),bean.getShareTitle(),bean.getShareDesc(),bean.getShareThumImage());
                    } else {
                        shareCurrentPage();
                    }
                    break;
                case MSG_CATALOGUE:
                    String json = (String)msg.obj;
                    updateCatalogue(json);
                    break;
                case MSG_PERMISSION:
                    JSPermissionBean jsPermissionBean = (JSPermissionBean) msg.obj;
                    handlePermissionRequest(jsPermissionBean);
                    break;
                case MSG_IMAGE_PREVIEW:
                    String toastContent = (String)msg.obj;
                    new ToastHelper(context).show(toastContent);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //设置文字大小的JS脚本
    public String fontStyleScript = "JavaScript:(function(){var appblogfontStyle = document.getElementById('appblogfont');\n" +
            "appblogfontStyle && appblogfontStyle.parentNode.removeChild(appblogfontStyle);\n" +
            "var style = document.createElement('style');\n" +
            "style.id = 'appblogfont';\n" +
            "style.type = 'text/css';\n" +
            "style.innerHTML = window.atob('%s');\n" +
            "document.head.appendChild(style);\n" +
            "})()";

    /**
     * The constructor's context, also used to reach BaseActivity fields, look up system services
     * and launch screens.
     */
    public Context context;

    /**
     * Null when the view is built with a non-Activity context, which is why many bridge methods
     * test it before use.
     */
    public Activity activity;

    /**
     * Read from XML and passed, together with the selection-menu listener, to
     * registerLoadCallback.
     */
    public boolean showMenu;

    // 四个角的圆角半径
    public float radiusTopRight;
    /**
     * Together with radiusTopRight, these are the four corner radii in pixels resolved by the
     * constructor. All four at zero means no clipping.
     */
    public float radiusTopLeft;
    public float radiusBottomRight;
    public float radiusBottomLeft;

    public CWebView(@NonNull Context context) {
        this(context, null);
    }

    public CWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute precedence works as follows: round overrides everything; otherwise round_top and
     * round_bottom override their corner pairs; otherwise the four per-corner values stand. For
     * example, round=0, round_top=6 and round_topLeft=2 give top-left 6 and top-right 6, and the
     * bottom corners keep their own attributes. initView runs last, after every field it reads has
     * been set.
     */
    public CWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof Activity) this.activity = (Activity) context;
        TypedArray mAttr = context.obtainStyledAttributes(attrs, R.styleable.cWebview);
        this.layoutMode = mAttr.getInt(R.styleable.cWebview_layout_mode, 0);
        this.showMenu = mAttr.getBoolean(R.styleable.cWebview_show_menu, false);
        float radius_topRight = mAttr.getDimension(R.styleable.cWebview_round_topRight, 0);
        float radius_topLeft = mAttr.getDimension(R.styleable.cWebview_round_topLeft, 0);
        float radius_bottomRight = mAttr.getDimension(R.styleable.cWebview_round_bottomRight, 0);
        float radius_bottomLeft = mAttr.getDimension(R.styleable.cWebview_round_bottomLeft, 0);
        float radius_top = mAttr.getDimension(R.styleable.cWebview_round_top, 0);
        float radius_bottom = mAttr.getDimension(R.styleable.cWebview_round_bottom, 0);
        float radius = mAttr.getDimension(R.styleable.cWebview_round, 0);
        // The TypedArray is recycled once every value is read; nothing is read from it afterwards.
        mAttr.recycle();
        // Only positive values count, so an explicit 0 for round or round_top never overrides the
        // per-corner values.
        if (radius > 0) {
            radius_topRight = radius_topLeft = radius_bottomRight = radius_bottomLeft = radius;
        } else {
            if (radius_top > 0) {
                radius_topRight = radius_topLeft = radius_top;
            }
            if (radius_bottom > 0) {
                radius_bottomRight = radius_bottomLeft = radius_bottom;
            }
        }
        this.radiusTopRight = radius_topRight;
        this.radiusTopLeft = radius_topLeft;
        this.radiusBottomRight = radius_bottomRight;
        this.radiusBottomLeft = radius_bottomLeft;
        initView();
    }

    /**
     * Runs on the worker thread started by saveImage, because Glide's submit().get() blocks until
     * the image is loaded. The outcome text goes back through messageHandler as MSG_TOAST, so the
     * toast shows on that handler's looper.
     */
    private void saveRemoteImage(String url) {
        String format = "jpeg";
        try {
            Uri uri = Uri.parse(url);
            String path;
            if (uri != null && StringUtils2.isNotEmpty(path = uri.getLastPathSegment()) && path.endsWith("png")) {
                format = "png";
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Bitmap bitmap = Glide.with(CSDNApp.csdnApp)
                    .asBitmap().load(url).submit().get();
            // The file name is "web_" plus the current time in milliseconds; saveBitmap adds the
            // extension.
            Uri savedUri = saveBitmap(activity, bitmap, "web_" + System.currentTimeMillis(), format);
            // A null Uri from saveBitmap means no row was inserted, so the failure text is sent.
            String msg = (null==savedUri) ? "保存失败" : "保存成功";
            Message message = messageHandler.obtainMessage();
            message.what = MSG_TOAST;
            message.obj = msg;
            messageHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while loading or saving ends in the failure toast.
            Message message = messageHandler.obtainMessage();
            message.what = MSG_TOAST;
            message.obj = "保存失败";
            messageHandler.sendMessage(message);
        }
    }

    // base64 格式的图片直接解码保存，http 链接的图片下载后保存
    public final void saveImage(String data) {
        // Accepts two kinds of input. Data URIs starting with "data:image/" are decoded and saved
        // on the calling thread. Anything starting with "http", which also covers https, is
        // downloaded on a new thread. Any other string is ignored.
        if(data.startsWith("data:image/")) {
            Bitmap bitmap = BitmapUtils.base64ToBitmap(data);
            // A failed decode shows the failure toast; a save that returns a Uri shows the success
            // toast.
            if(null != bitmap) {
                String finalName = "web_" + System.currentTimeMillis();
                Uri uri = BitmapUtils.saveToGallery(activity, bitmap, finalName);
                if(null != uri) {
                    ToastUtils.show("保存成功");
                }
            } else {
                ToastUtils.show("保存失败");
            }
        } else if(data.startsWith("http")) {
            // Starts a new thread per request; saveRemoteImage posts its result back to
            // messageHandler.
            new Thread(()-> saveRemoteImage(data)).start();
        }
    }

    /**
     * Inserts an image row into MediaStore, writes the compressed bitmap into it, and returns the
     * row's Uri or null. For name "web_100" and format "png", the display name is "web_100.png"
     * and the MIME type "image/png". For format "jpeg", they are "web_100.jpg" and "image/jpeg".
     */
    public static Uri saveBitmap(Activity activity, Bitmap bitmap, String name, String format) {
        Uri result = null;
        try {
            // Any format other than "png" gets the jpg extension, while MIME_TYPE below uses the
            // format string as given.
            String displayName = name + "." + ("png".equals(format) ? "png" : "jpg");
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            values.put(MediaStore.Images.Media.TITLE,  displayName);
            values.put(MediaStore.Images.Media.MIME_TYPE,  "image/"+format);
            // API 29 and above place the file through RELATIVE_PATH under DCIM/Camera. Older
            // releases need an absolute path in the DATA column, here directly under the DCIM
            // directory.
            if (Build.VERSION.SDK_INT >= 29) {
                values.put(MediaStore.Images.Media.RELATIVE_PATH,  "DCIM/Camera");
            } else {
                String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                        "/" + Environment.DIRECTORY_DCIM + "/" + displayName;
                values.put(MediaStore.Images.Media.DATA,  imagePath);
            }

            ContentResolver resolver =activity.getContentResolver();
            Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert may return null; in that case nothing is written and null is returned.
            Uri insertUri = resolver.insert(external, values);
            if (insertUri != null) {
                OutputStream os = activity.getContentResolver().openOutputStream(insertUri);
                // The quality is 100. JPEG uses it, while PNG is lossless and ignores it.
                bitmap.compress("png".equals(format) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, os);
                os.close();
            }
            // Reached only when no IOException was thrown, so an exception anywhere above yields
            // null.
            result = insertUri;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Installs the page client and the chrome client on nativeWebView. The page client forwards
     * events to webClientCallback, removes any empty-state view when a page starts, refreshes
     * cookies before in-page navigations, and injects page scripts after each page finishes. The
     * chrome client handles titles, progress, custom views and file choosing.
     */
    public final void setWebClients() {
        nativeWebView.setWebClient(new ClientCallback() {
            @Override
            public void onReceivedError() {

            }

            @Override
            public void onPageStarted(WebViewBridge view, String url, Bitmap favicon) {

                if (webClientCallback != null){
                    // Page-start events reach webClientCallback through onBitmapLoaded, together
                    // with the favicon.
                    webClientCallback.onBitmapLoaded(view, url, favicon);
                }
                // A child carrying the empty-view tag is removed from this layout as soon as a new
                // page starts loading.
                View emptyView = CWebView.this.findViewWithTag("CSDNWebEmptyView");
                if (emptyView != null){
                    CWebView.this.removeView(emptyView);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebViewBridge view, String url) {
                // If webClientCallback claims the URL, true is returned and this view does not
                // load it. Otherwise cookies are written for the URL, and returning false lets the
                // web view load it as usual.
                boolean shouldOverride = false;
                if (webClientCallback != null){
                    shouldOverride = webClientCallback.shouldInterceptLoad(view, url);
                }
                if (!shouldOverride) {
                    loadUrlWithCookies(url);
                }
                return shouldOverride;
            }

            @Override
            public void onReceivedSslError(WebUtils.ProceedHandler handler) {
                // SSL error decisions are delegated to WebUtils.handleSslError with this view's
                // context.
                WebUtils.handleSslError(context, handler);
            }

            @Override
            public void onPageFinished(WebViewBridge view, String url) {
                if (webClientCallback != null){
                    // Page-finished events reach webClientCallback through onLoadStart.
                    webClientCallback.onLoadStart(view, url);
                }
                // The injections run 300 ms later on messageHandler, after the finish callback has
                // returned.
                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Code-block and image click handlers are injected only while
                        // touchWebClick is true. The page and bridge scripts are injected for
                        // every finished page.
                        if (touchWebClick) {
                            JsInjector.injectCodeClick(CWebView.this);
                            JsInjector.injectImageClick(CWebView.this);
                        }
                        JsInjector.injectPageScript(CWebView.this);
                        JsInjector.injectBridgeScript(CWebView.this);
                    }
                }, 300);
            }
        });
        nativeWebView.setWebChromeClient(new ChromeCallback() {

            @Override
            public void showCustomView(View view, WebUtils.CustomViewCallback callback) {
                if (customViewCallback != null){
                    customViewCallback.onShowCustomView(view, callback);
                }
            }

            @Override
            public boolean onShowFileChooser(WebViewBridge webView, ValueCallback<Uri[]> filePathCallback) {
                // Returning false when layoutMode is not 0 tells the web view this code will not
                // handle the request, so file choosing works only in layout mode 0.
                if (layoutMode != 0) {
                    return false;
                }
                // The callback is stored on BaseActivity so the host can deliver the chosen file
                // when the chooser's result comes back. A context that is not a BaseActivity keeps
                // no callback.
                if (context instanceof BaseActivity){
                    ((BaseActivity) context).mUploadCallbackAboveL = filePathCallback;
                }
                // The chooser opens only when every file permission is granted; otherwise
                // requestPermissions shows its own toast.
                requestPermissions(ArrayUtils.FILE_PERMISSIONS, null, new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent result) {
                        if (result.isAllGranted) {
                            startFileChooser();
                        }
                    }
                });
                // Returning true tells the web view that this code now owns filePathCallback.
                return true;
            }

            @Override
            public void onReceivedTitle(WebViewBridge webView, String title) {
                if (webClientCallback != null){
                    // The title is forwarded through webClientCallback.onLoadFailed and kept in
                    // pageTitle.
                    webClientCallback.onLoadFailed(webView, title);
                }
                pageTitle = title;

            }

            @Override
            public void onProgressChanged(WebViewBridge webView, int loadProgress) {
                if (webClientCallback != null){
                    webClientCallback.onLoadProgress(webView, loadProgress);
                }
            }

            @Override
            public void onHideCustomView() {
                if (customViewCallback != null){
                    customViewCallback.onHideCustomView();
                }

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String captureType) {
                // Older single-file chooser entry. It follows the same layoutMode 0 rule and
                // permission flow, but stores the callback in BaseActivity.mUploadMessage.
                if (layoutMode == 0){
                    if (context instanceof BaseActivity){
                        ((BaseActivity) context).mUploadMessage = uploadMsg;
                    }
                    requestPermissions(ArrayUtils.FILE_PERMISSIONS, null, new PermissionResultListener() {
                        @Override
                        public void onResult(PermissionResultEvent result) {
                            if (result.isAllGranted) {
                                startFileChooser();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Registers the text-selection menu, shown or hidden according to showMenu. Each text action
     * first reads the current selection through getSelectedText, which answers asynchronously, and
     * then passes the text to longClickListener when one is set.
     */
    public final void setContextMenuListener() {
        this.nativeWebView.registerLoadCallback(showMenu, new ContextMenuListener() {
            @Override
            public void onSearchMenuClick() {
                getSelectedText(new JsValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (longClickListener != null) {
                            longClickListener.onSearchText(value);
                        }
                        Logger5.debug(LOG_TAG, "menu: " + value);
                    }
                });
            }

            @Override
            public void onCopyMenuClick() {//复制
                // The toast shows before the asynchronous selection read finishes. The text is
                // then placed on the clipboard under the label "Label".
                ToastUtils.show("复制成功！");
                getSelectedText(new JsValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String text) {
                        if(context != null){
                            Logger5.debug(LOG_TAG,text);
                            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("Label", text);
                            clipboard.setPrimaryClip(clip);
                            if (longClickListener != null) {
                                longClickListener.onCopyText(text);
                            }
                        }
                    }
                });
            }

            @Override
            public void onShareMenuClick() {
                getSelectedText(new JsValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String text) {
                        if (longClickListener != null) {
                            longClickListener.onShareText(text);
                        }
                        Logger5.debug(LOG_TAG, "menu: " + text);
                    }
                });
            }

            @Override
            public void onMenuShown() {
                // When the menu appears, the selection is read and reported as a word-selection
                // exposure with currentTrace and referer.
                getSelectedText(new JsValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String text) {
                        if(context != null){
                            getSelectedText(new JsValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    LogReportUtils.exposeSelectWord(s, currentTrace, referer);
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onImageMenuClick(String imgUrl) {
                // Long-pressing an image opens an option dialog. Its save option goes through
                // requestSaveImage, so permissions are checked before anything is saved.
                ImageOptionDialog dialog = new ImageOptionDialog(activity);
                dialog.setOnOptionClickListener(new ImageOptionDialog.OptionClickListener() {
                    @Override
                    public void onSaveImageClick() {
                        requestSaveImage(imgUrl);
                    }
                });

                dialog.show();
            }

            @Override
            public void onCommentMenuClick() {
                getSelectedText(new JsValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if(null != longClickListener) {
                            longClickListener.onCommentText(value);
                        }
                        Logger5.debug(LOG_TAG, "menu: " + value);
                    }
                });
            }
        });
    }

    /**
     * The order matters. nativeWebView must exist before settings, clients, the menu and bridge
     * objects are attached to it, and clipPath must exist before onSizeChanged can rebuild it. The
     * content view is added last.
     */
    public final void initView(){
        nativeWebView = new BaseNativeWebView(context);
        clipPath = new Path();
        initWebSettings();
        setWebClients();
        setContextMenuListener();
        addJsInterfaces();


        // Match-parent in both directions, so the rounded clip in dispatchDraw trims the web
        // content at this layout's edges.
        this.addView(nativeWebView.getContentView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }


    /**
     * Maps a text-zoom step to CSS cached in PrefsStore: 75 reads "appcss-14.css", 150 reads
     * "appcss-18.css" and 200 reads "appcss-20.css". 100, any other step, and an empty or null
     * stored value all yield an empty string. setTextSize passes the result through window.atob,
     * so stored values must be base64 text.
     */
    public String getFontCss(int progress) {
        String css = "";
        String body = "";
        switch (progress) {
            case 75:
                body = PrefsStore.getPrefStringValue("appcss-14.css");
                break;
            case 100:
                break;
            case 150:
                body = PrefsStore.getPrefStringValue("appcss-18.css");
                break;
            case 200:
                body = PrefsStore.getPrefStringValue("appcss-20.css");
                break;
        }
        if (!TextUtils.isEmpty(body)){
            css = body;
        }
        return css;
    }

    /**
     * Reads the page selection with a script that tries window.getSelection, then
     * document.getSelection, then document.selection. The web view returns the value JSON-encoded,
     * so the surrounding quotes are stripped: "\"hello\"" becomes "hello". Escapes inside the
     * string are left as they are. If an exception occurs, the callback receives an empty string.
     */
    public final void getSelectedText(final JsValueCallback<String> g) {
        this.nativeWebView.evaluateJavascript2("javascript:(function getSelectedText() {var txt;if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}return txt;})()", new JsValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                try {
                    if(StringUtils2.isNotEmpty(value) && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    value = "";
                }
                g.onReceiveValue(value);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebSettings() {
        IWebSettingMethod webSettings = nativeWebView.getWebSetting();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true); // 开启 Application Caches 功能
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage 功能
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);//不记住密码
        webSettings.setDatabasePath(context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(-1);
        webSettings.setDisplayZoomControls(false); // 隐藏缩放控件
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLayoutAlgorithm(IWebSettingMethod.LayoutAlgorithm.SINGLE_COLUMN); // 支持单列显示
        // Text zoom stays at 100; setTextSize changes fonts by injecting CSS.
        webSettings.setTextZoom(100);
        // Universal access from file URLs is turned off explicitly only when the host is
        // BlogDetailActivity; other hosts keep the engine's default.
        if (activity instanceof BlogDetailActivity) {
            webSettings.setAllowUniversalAccessFromFileURLs(false); // 文件页面的脚本不可读其他来源
        }
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕大小
        webSettings.setMixedContentMode(0);
        WebUtils.appendUserAgent(webSettings); //添加ua
    }

    // 把页面 cookie 中的 uuid_tt_dd 带入埋点参数
    public final Map<String, Object> appendWebUuid(Map<String, Object> map) {
        // The cookie is looked up for the url field. With a cookie value "u1" and a null map, a
        // new map {"app_web_uuid": "u1"} is returned. With no cookie, the input map comes back
        // unchanged, even if it is null.
        String uuid = nativeWebView.getCookieValue(url, "uuid_tt_dd");
        if (StringUtils2.isNotEmpty(uuid)) {
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("app_web_uuid", uuid);
        }
        return map;
    }

    /**
     * Records url and pageUrl and writes cookies for url. It then passes the referer, the page URL
     * and the share title, text and image to nativeWebView.shareContent.
     */
    public void loadUrl(String url,@Nullable String refererH5,String pcUrl,@Nullable String atitle,@Nullable String acontent,@Nullable String apic) {
        this.url = url;
        this.pageUrl = pcUrl;
        loadUrlWithCookies(url);
        nativeWebView.shareContent(refererH5,pcUrl,atitle,acontent,apic);
    }

    // 加载前为url写入cookies
    public final void loadUrlWithCookies(String url){

        // An empty URL returns before any cookie work, so firstLoad stays set.
        if (StringUtils2.isEmpty(url)){
            return;
        }


        // The referer path is chosen in this order: this view's referer when its path is
        // non-empty, else the global referer from AnalysisConstants, else "". For example, an
        // empty local path with a global path "home" uses "home".
        String refererPath = "";
        if (null != referer && StringUtils2.isNotEmpty(referer.path)){
            refererPath = referer.path;
        } else if (null != AnalysisConstants.getReferer()){
            refererPath = AnalysisConstants.getReferer().path;
        }

        // Cookies are rebuilt on every call, so a referer change shows up on the next navigation.
        cookies = CsdnUtils.buildCookies(firstLoad, refererPath);

        // The URL is trimmed before the cookies are written for it.
        nativeWebView.setCookies(url.trim(), this.cookies);

        // In-page navigations also pass through here via shouldOverrideUrlLoading, so only the
        // very first load builds cookies with true.
        firstLoad = false;

    }

    /**
     * Requests focus on the content view, then exposes two bridge objects to page scripts:
     * JsCallBackListener as "jsCallBackListener" and JsObject as "js_obj".
     */
    public final void addJsInterfaces(){
        nativeWebView.getContentView().requestFocus();
        addJavascriptInterface(new JsCallBackListener(), "jsCallBackListener");
        addJavascriptInterface(new JsObject(), "js_obj");
    }

    public void addJavascriptInterface(Object object, String name) {
        this.nativeWebView.addJavascriptInterface2(object, name);
    }

    /**
     * Wraps the caller's listener so that it runs first, then adds a toast when not every
     * permission is granted. Either array may be null; handlePermissionRequest always passes at
     * least one of them as null.
     */
    public final void requestPermissions(String[] permission, String[] functionId, final PermissionResultListener listener) {
        PermissionPicker.builder(context).setCallback(new PermissionResultListener() {

            @Override
            public void onResult(PermissionResultEvent result) {
                if (null != listener) {
                    listener.onResult(result);
                }
                if (!result.isAllGranted) {
                    ToastUtils.showLong("需要开启相关权限");

                }
            }
        }).setTypes(permission).setPermissions(functionId).request();
    }

    public boolean canGoBack() {
        return this.nativeWebView.canGoBack2();
    }

    public final void requestSaveImage(String imgUrl) {
        // An empty URL shows an error toast and requests no permission.
        if (StringUtils2.isEmpty(imgUrl)) {
            ToastUtils.show("图片信息异常");
            return;
        }
        // The permission function id depends on whether the host is BlogDetailActivity.
        String functionId = activity instanceof BlogDetailActivity ? "1004102" : "2000105";
        PermissionPicker.builder(context).functionId(functionId).setCallback(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent result) {
                // The image is saved only when every requested permission is granted; a denial
                // just ends here.
                if (result.isAllGranted) {
                    saveImage(imgUrl);
                }
            }
        }).request();
    }

    public void stopLoading() {
        this.nativeWebView.stopLoading2();
    }

    public void onResumeWeb() {
        nativeWebView.onResume2();
    }

    public WebHistoryList getWebInfo(){
        return nativeWebView.getJsBridge();
    }

    public void onPauseWeb() {
        nativeWebView.onPause2();
    }

    /**
     * 打开下载中心
     * @param download 下载信息json
     */
    public final void openDownloadRoute(String download){
        try{
            // After the permission check, the download JSON is passed to the download deep link
            // under the key "json". A denial or an empty string opens nothing, and exceptions
            // while building the request are printed.
            PermissionPicker.builder(context).functionId("1001101").setCallback(new PermissionResultListener() {
                @Override
                public void onResult(PermissionResultEvent result) {
                    if(result.isAllGranted && StringUtils2.isNotEmpty(download)) {
                        Map jsons = new HashMap<>();
                        jsons.put("json", download);
                        DeepLinkRouter.openUrl(activity, "csdnapp://app.torrilor.net/download", jsons);
                    }
                }
            }).request();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unlike runJavascript, this variant delivers the script's result to the callback.
     */
    public void evaluateJavascript(String param, JsValueCallback<String> ag) {
        this.nativeWebView.evaluateJavascript2(param, ag);
    }

    public void clearWebCache() {
        this.nativeWebView.clearCache2();
    }

    public void applyTextZoom(int zoom) {
        this.nativeWebView.setProgress(zoom);
    }

    public void destroyWebView() {
        this.nativeWebView.destroy2();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The clip is set before super.dispatchDraw so that the children draw inside the rounded
        // path. It is skipped when no radius is positive.
        if (clipPath != null && hasRoundCorner()) {
            canvas.clipPath(clipPath);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Lets a worker thread hand a bitmap and both URLs to messageHandler as a single Message obj.
     */
    public class ShareImageData{

        public String imageUrl;

        public String activityUrl;

        public Bitmap bitmap;

        public ShareImageData(String imageUrl, String activityUrl, Bitmap bitmap) {
            this.imageUrl = imageUrl;
            this.activityUrl = activityUrl;
            this.bitmap = bitmap;
        }
    }

    /**
     * Downloads shareUrl on a new thread, decodes it into a Bitmap, and posts MSG_BITMAP_INFO_ALT
     * with a ShareImageData; the handler then shares it with activityUrl as the copy link. A
     * decode that yields null posts an error toast instead.
     */
    public void fetchImageInfo(String shareUrl, String activityUrl){

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A malformed URL leaves url null, so the thread ends without posting anything.
                URL url = null;

                try {
                    url = new URL(shareUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                try {
                    if (url != null){
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        try {
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap;
                        try {
                            // The stream is closed in finally whether decoding succeeds or throws,
                            // and the connection is disconnected in the outer finally.
                            bitmap = BitmapFactory.decodeStream(is);
                        } finally {
                            is.close();
                        }
                        if (bitmap != null) {
                            Message message = messageHandler.obtainMessage();
                            message.what = MSG_BITMAP_INFO_ALT;
                            message.obj = new ShareImageData(shareUrl, activityUrl, bitmap);
                            messageHandler.sendMessage(message);
                        } else {
                            Message message = messageHandler.obtainMessage();
                            message.what = MSG_TOAST;
                            message.obj = "无法获取图片信息";
                            messageHandler.sendMessage(message);
                        }
                        } finally {
                            conn.disconnect();
                        }
                    }
                } catch (IOException e) {
                    // An IOException from connecting or reading is printed, and nothing is posted.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    public void shareBitmap(Bitmap bitmap, String imgUrl, String actUrl){
        // Does nothing without a host activity or while it is finishing, since the share dialog
        // needs a live activity.
        if (activity == null || activity.isFinishing()) return;
        ShareBuilder.create(4, activity)
                .setImagePath(imgUrl)
                .setCopyUrl(actUrl)
                .setBitmap(bitmap)
                .showShareDialog();
    }

    public final void shareCurrentPage(){
        // Only an Activity context can show the dialog; any other context shares nothing.
        if (context instanceof Activity){
            // The page-supplied shareBean wins. Otherwise shareUrl is shared with a fixed
            // description and with shareTitle, or with the web view's title when shareTitle is
            // empty.
            if (shareBean != null){
                shareContent(shareBean.getShareUrl(),shareBean.getShareTitle(),shareBean.getShareDesc(),shareBean.getShareThumImage());
            } else {
                shareContent(shareUrl, StringUtils2.isNotEmpty(this.shareTitle) ? shareTitle : nativeWebView.getWebTitle(), "来自CSDN的分享" , null);
            }
        }
    }

    /**
     * Builds the link-share dialog. An empty url argument falls back to the shareUrl field, and
     * the thumbnail URL goes through setShareTextFloat.
     */
    public final void shareContent(String url, String shareTitle, String desc, String shareImg){
        if (context instanceof Activity){
            ShareBuilder.create(1, (Activity) context)
                    .setTitle(shareTitle)
                    .setShareIndex(4)
                    .setShareUrl(StringUtils2.isNotEmpty(url) ? url : shareUrl)
                    .setShareTextFloat(shareImg)
                    .setDescription(desc)
                    .showShareDialog();
        }
    }

    public void setCurrent(PageTrace trace) {
        this.currentTrace = trace;
    }

    public void setMinHeight(int minHeight) {
        if (nativeWebView.getContentView() != null){
            nativeWebView.getContentView().setMinimumHeight(minHeight);
        }

    }

    public void setOnCustomViewCallback(FullscreenCallback listener) {
        this.customViewCallback = listener;
    }

    public void setOnDownloadListener(DownloadListener4 listener) {
        this.nativeWebView.setWebDownloadListener(listener);
    }

    public void setOnLongClickSelectionListener(LongClickListener2 listener) {
        this.longClickListener = listener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        this.nativeWebView.setWebOnTouchListener(listener);
    }

    public void setOnWebScrollListener(ScrollListener listener) {
        nativeWebView.setWebScrollListener(listener);
    }

    public void setOnlyInterceptLogin(boolean onlyInterceptLogin) {
        this.onlyInterceptLogin = onlyInterceptLogin;
    }

    public void setReferer(PageTrace referer) {
        this.referer = referer;
    }


    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    /**
     * Replaces the injected font style. The formatted script first removes any element with id
     * appblogfont, so repeated calls leave a single style. Exceptions from formatting or loading
     * are printed.
     */
    public void setTextSize(int size) {
        try{
            this.runJavascript(String.format(fontStyleScript, this.getFontCss(size)));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void setTouchWebClick(boolean touchWebClick) {
        this.touchWebClick = touchWebClick;
    }

    public void setWebClientCallback(SimpleLoadListener webClientCallback) {
        this.webClientCallback = webClientCallback;
    }

    public void setWebJsCallbackClient(WebJsCallback jsCallbackClient) {
        this.jsCallbackClient = jsCallbackClient;
    }

    /**
     * Updates url and rewrites cookies before loading, so the reload carries cookies built from
     * the current referer.
     */
    public void reloadUrl(String url) {
        this.url = url;
        loadUrlWithCookies(url);
        this.nativeWebView.loadUrl2(url);
    }

    /**
     * Loads the string as a URL, which is how javascript: snippets run here; no result comes back.
     */
    public void runJavascript(String scripts){
        this.nativeWebView.loadUrl2(scripts);
    }

    /**
     * Performs the same cookie step as reloadUrl, then loads with the extra request headers.
     */
    public void loadUrlWithHeaders(String url, Map<String, String> headers) {
        this.url = url;
        loadUrlWithCookies(url);
        this.nativeWebView.loadUrlWithHeaders(url, headers);
    }

    public void goBack() {
        this.nativeWebView.goBack2();
    }

    public int getContentHeight() {
        return this.nativeWebView.getWebContentHeight();
    }

    public IWebSettingMethod getSettings() {
        return nativeWebView.getWebSetting();
    }

    public View getView() {
        return this.nativeWebView.getWebView();
    }

    public IX5WebViewExtension getX5Extension() {
        return this.nativeWebView.getX5Extension();
    }

    public void clearHistory() {
        this.nativeWebView.clearHistory2();
    }

    public void scrollToTop() {
        // Calls a scroll function that the loaded page must define.
        this.runJavascript("javascript:window.apptocScrollTop()");
    }

    /**
     * Shows HTML the app already holds. url is the article's own address, kept as the page url.
     */
    public void loadContent(String url, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Unlike the URL loaders, this writes no cookies. url still changes, so refresh and timing
        // reports use the article's address.
        this.url = url;
        this.nativeWebView.loadDataWithBaseUrl2(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /**
     * Opens the catalogue the page reported last through csdncatelogueinfo.
     */
    public void openCatalogue() {
        // Replays the last reported catalogue. Before any report, catalogueJson is null and the
        // callback receives a null list.
        updateCatalogue(catalogueJson);
    }

    /**
     * The last catalogue JSON the page sent, kept even when it fails to parse.
     */
    public String catalogueJson;

    /**
     * Parses a JSON array into BlogCatalogueBean objects with Gson and hands the list to
     * jsCallbackClient.onCatalogue. Empty input or a parse error passes null to the callback.
     */
    public final void updateCatalogue(String json) {
        catalogueJson = json;
        List<BlogCatalogueBean> blogCatalogueBeans = null;
        if (!StringUtils2.isEmpty(json)){
            try{
                Type listType = new TypeToken<List<BlogCatalogueBean>>(){}.getType();
                blogCatalogueBeans = new Gson().fromJson(json, listType);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if (jsCallbackClient != null){
            jsCallbackClient.onCatalogue(blogCatalogueBeans);
        }
    }

    /**
     * Requests the permissions the page listed and reports the combined result back to the page.
     * Function ids take priority: when functionIds is non-empty, the permission list is ignored.
     * When both are empty, both arrays stay null.
     */
    public final void handlePermissionRequest(JSPermissionBean permission) {

        String[] permissionArray = null;
        String[] functionIdArray = null;

        if (null != permission.functionIds && permission.functionIds.size() > 0){
            functionIdArray = permission.functionIds.toArray(new String[0]);
        } else if (null != permission.permission && permission.permission.size() > 0){
            permissionArray = permission.permission.toArray(new String[0]);
        }

        requestPermissions(permissionArray, functionIdArray, new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent result) {
                // The boolean is spliced into the script, for example
                // "javascript:window.csdnPermissionCallback(true);".
                runJavascript("javascript:window.csdnPermissionCallback(" + result.isAllGranted + ");");
            }
        });
    }

    /**
     * Opens the system chooser for any openable file type; the result arrives in the host activity
     * under FILE_CHOOSER_REQUEST_CODE.
     */
    public final void startFileChooser(){
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, "文件选择"), FILE_CHOOSER_REQUEST_CODE);
    }

    public void reload() {
        this.nativeWebView.reload2();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds the clip path only when rounding is in use; otherwise clipPath stays empty and
        // dispatchDraw ignores it.
        if (hasRoundCorner()) {
            updateRoundPath(w, h);
        }
    }

    public void clearFormData() {
        this.nativeWebView.clearFormData2();
    }

    /**
     * Builds a rounded rectangle from 0,0 to w,h. addRoundRect takes eight values, an x and a y
     * radius per corner, clockwise from top-left, so each radius appears twice. A 200x100 view
     * with every radius at 16 gets four 16-pixel corner arcs. invalidate then redraws with the new
     * clip.
     */
    public final void updateRoundPath(int w, int h) { //当View宽或高有改变时，更新圆角裁剪路径

        RectF rectF = new RectF(0, 0, w, h);
        // 左上，右上，右下，左下  设置顺时针裁剪
        float[] radius = {radiusTopLeft, radiusTopLeft
                , radiusTopRight, radiusTopRight
                , radiusBottomRight, radiusBottomRight
                , radiusBottomLeft, radiusBottomLeft};
        // Clearing the old outline first leaves only the shape for the current size.
        clipPath.reset();
        clipPath.addRoundRect(rectF, radius, Path.Direction.CW);
        clipPath.close();
        invalidate();

    }

    /**
     * True as soon as any single corner has a positive radius.
     */
    public final boolean hasRoundCorner() {
        return radiusTopRight > 0
                || radiusTopLeft > 0
                || radiusBottomLeft > 0
                || radiusBottomRight > 0;
    }

    /**
     * Page-callable methods exposed as "jsCallBackListener". Many of them return early when the
     * host activity is missing or destroyed, and work that touches views is handed to post(),
     * runOnUiThread or messageHandler.
     */
    public class JsCallBackListener implements JsBridge {

        public JsCallBackListener() {}

        /**
         * Calls jsCallbackClient without a null check; its only caller checks before scheduling
         * it.
         */
        private void removeActivityView() {
            jsCallbackClient.onRemoveActivityView();
        }

        private void closeLiveDialog() {
            // The dialog instance is obtained with the current orientation as its landscape flag
            // and then closed. A close event is also posted for other listeners.
            LivePopDialog.obtainInstance(activity, activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, true).closeDialog();
            EventBus.getDefault().post(new LiveCloseEvent("live.close.dialog"));
        }

        /**
         * Posts the media refresh event only when json is non-empty, is not the literal
         * "undefined", and parses to a WebRouteBean with a non-empty action type. Parse errors are
         * caught and printed.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void actionFinish(String json) {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (StringUtils2.isNotEmpty(json) && !"undefined".equals(json)
                        && !TextUtils.isEmpty(JSON.parseObject(json, WebRouteBean.class).getActionType())) {
                    EventBus.getDefault().post(new LiveMediaRefreshEvent("live.publish.media.refresh"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * An empty order number does nothing; otherwise login starts with the order number
         * attached to the request.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void bindaccountfromorder(String mOrder){
            if(TextUtils.isEmpty(mOrder)){
                return;
            }
            LoginRequestModule requestModule = new LoginRequestModule ();
            requestModule.setOrderNumber(mOrder);
            LoginNavigator.startLoginWithType(context,90003,requestModule);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void changenavigationcolor(String json) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onChangeNavigationColor(json);
            }
        }

        /**
         * Opens the URL from the app's top activity rather than this view's host, and only when
         * the URL is valid and that activity is still alive.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnActivityOpenUrl(String url) {

            Activity topActivity = CSDNApp.csdnApp.topActivity;

            if (URLUtil.isValidUrl(url) && topActivity != null
                    && !topActivity.isDestroyed() && !topActivity.isFinishing()) {

                DeepLinkRouter.openUrl(topActivity, url, new HashMap<>());
            }
        }

        @Override
        @JavascriptInterface
        public void csdnChangeNaviTitle(String title) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onChangeNaviTitle(title);
            }
        }

        @Override
        @JavascriptInterface
        public void csdnHiddenNaviTitle(boolean hidden) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onHideNaviTitle(hidden);
            }
        }

        /**
         * Shows a gallery of the page's images starting at currentIndex, and posts any scan result
         * from the viewer as CodeImageScanClick. Empty json, a null parse or an empty list does
         * nothing. An index outside the list throws inside the try and is printed.
         */
        @Override
        @JavascriptInterface
        public void csdnImagesPreview(String json) {
            if (StringUtils2.isEmpty(json)) {
                return;
            }
            JsImagesPreview preview = GsonUtils.fromJson(json, JsImagesPreview.class);
            if (preview != null) {
                ArrayList<String> images = preview.images;
                if (images != null && !images.isEmpty()) {
                    try {
                        ImagePicker.getInstance().images(preview.images).scanCallback(new ImagePicker.ScanCallback() {
                            @Override
                            public void onResult(String result) {
                                EventBus.getDefault().post(new CodeImageScanClick(result));
                            }
                        }).show(activity, new DavinciPhoto(preview.images.get(preview.currentIndex)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Logs out first, then notifies the client.
         */
        @Override
        @JavascriptInterface
        public void csdnLogOut() {
            LoginNavigator.logout(context);
            if (jsCallbackClient != null) {
                jsCallbackClient.onLogOut();
            }
        }

        /**
         * Parses the request here but defers the prompt to messageHandler, which calls
         * handlePermissionRequest on its looper.
         */
        @Override
        @JavascriptInterface
        public void csdnPermissionApply(String json) {
            if (StringUtils2.isEmpty(json)) {
                return;
            }
            JSPermissionBean permissionBean = JsonUtils.fromJson(json, JSPermissionBean.class);
            if (permissionBean == null) {
                return;
            }
            Message message = messageHandler.obtainMessage();
            message.what = MSG_PERMISSION;
            message.obj = permissionBean;
            messageHandler.sendMessage(message);
        }

        /**
         * Lets the client handle the refresh. When it returns false, or when there is no client,
         * the current url is reloaded with fresh cookies.
         */
        @Override
        @JavascriptInterface
        public void csdnRefreshPage() {
            if (jsCallbackClient != null) {
                if (!jsCallbackClient.onRefreshPage()) {
                    reloadUrl(url);
                }
            } else {
                reloadUrl(url);
            }
        }

        /**
         * The removal runs 100 ms later on the view's thread.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnRemoActivityView() {
            if (jsCallbackClient != null) {
                CWebView.this.postDelayed(() -> removeActivityView(), 100L);
            }
        }

        /**
         * Empty json keeps the previous shareBean.
         */
        @Override
        @JavascriptInterface
        public void csdnShareUserInfo(String json) {
            if (StringUtils2.isNotEmpty(json)) {
                shareBean = GsonUtils.fromJson(json, WebShareJsBean.class);
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnWebBack() {
            if (jsCallbackClient != null) {
                jsCallbackClient.onWebBack();
            }
        }

        /**
         * The route URL and its parameters come straight from the parsed TinyAPP.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnappStartTinyapp(String json){
            if(TextUtils.isEmpty(json)){
                return;
            }
            TinyAPP tinyAPP = JSON.parseObject(json, TinyAPP.class);
            DeepLinkRouter.openUrl(activity,tinyAPP.getRouteUrl(),tinyAPP.getParams());
        }

        /**
         * Closes the host activity only while it is still alive.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnapppop(){

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                activity.finish();
            }
        }

        /**
         * An empty key is ignored. A non-empty value is parsed into a parameter map; an empty
         * value, or one that does not parse to a map, is tracked with null parameters. Exceptions
         * are printed.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnapptrack(String key, String value) {
            try {
                Logger5.error("JsCallBackListener", "key:" + key + "  value:" + value);

                if (!StringUtils2.isEmpty(key)) {
                    if (StringUtils2.isEmpty(value)) {
                        AnalysisTrackingUtils.trackEguanNoSys(key, null);
                    } else {
                        Map<String, Object> params = JsonUtils.toMap(value);
                        if (null != params) {
                            AnalysisTrackingUtils.trackEguanNoSys(key, params);
                        }else {
                            AnalysisTrackingUtils.trackEguanNoSys(key, null);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Updates the catalogue on the calling thread, whereas csdnopencatelogue routes the same
         * update through messageHandler.
         */
        @Override
        @JavascriptInterface
        public void csdncatelogueinfo(String json) {
            updateCatalogue(json);
        }

        /**
         * c_ref is stored when it is non-empty, and the utm map replaces the global utm source
         * when it is non-empty. Unparsable json changes nothing.
         */
        @Override
        @JavascriptInterface
        public void csdnchangeref(String json) {
            RefUtmBean refUtmBean = JsonUtils.fromJson(json, RefUtmBean.class);
            if (refUtmBean != null) {
                if (StringUtils2.isNotEmpty(refUtmBean.c_ref)) {
                    BILocalKV.saveCRef(refUtmBean.c_ref);
                }
                if (refUtmBean.getUtm() != null && !refUtmBean.getUtm().isEmpty()) {
                    AnalysisConstants.setUtmSource(refUtmBean.getUtm());
                }
            }
        }

        /**
         * The dialog work is posted to the view's thread after the activity check.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnclosedialog(){
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                CWebView.this.post(() -> closeLiveDialog());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Allows only one resource to download at a time. If DownloadManager5 reports a current
         * download and the request's id is empty or different, a dialog explains this, and its
         * second button opens the download screen for the running download. If the ids match, or
         * nothing is running, the request's json opens the route. For example, current id "a" with
         * request id "a" goes straight to the route, while request id "b" shows the dialog.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdndownloadfile(String json) {
            if (activity != null && !activity.isDestroyed() && !StringUtils2.isEmpty(json)) {
                WebDownload download;
                try {
                    // Unparsable json becomes null and does nothing.
                    download = JSON.parseObject(json, WebDownload.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    download = null;
                }
                if (download != null && !StringUtils2.isEmpty(download.getDownloadurl())) {
                    Download current = DownloadManager5.getInstance().getCurrentDownload();
                    if (current != null && (StringUtils2.isEmpty(download.getId()) || !download.getId().equals(current.getId()))) {
                        // The dialog uses the app's top activity, not this view's host.
                        DialogHelper.create(CSDNApp.csdnApp.topActivity, "",
                                "\u5f53\u524d\u6709\u8d44\u6e90\u6b63\u5728\u4e0b\u8f7d\u4e2d\uff0c\u6682\u4e0d\u652f\u6301\u540c\u65f6\u4e0b\u8f7d\u591a\u4e2a\u8d44\u6e90",
                                new DialogCallback() {
                                    @Override
                                    public void onFirst() {
                                    }

                                    @Override
                                    public void onSecond() {
                                        openDownloadRoute(new Gson().toJson(current));
                                    }
                                })
                                .setButtonText("\u6211\u77e5\u9053\u4e86", "\u67e5\u770b\u8fdb\u5ea6").show();
                    } else {
                        openDownloadRoute(json);
                    }
                }
            }
        }

        /**
         * Posts the reward event only while the host activity is alive.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdngivereward() {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                EventBus.getDefault().post(new PopBlogRewardEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts the reward-list event only while the host activity is alive.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdngrlist() {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                EventBus.getDefault().post(new BlogRewardListEvent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Notifies the client on the view's thread.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdngrsuccess() {
            try {
                CWebView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (jsCallbackClient != null) {
                            jsCallbackClient.onRewardSuccess();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Parsing and routing happen in the posted runnable, after the empty and "undefined"
         * checks pass. When a query is present, its values set the report utm source and are
         * passed to the route as "utm_params".
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnjumpnewdialog(String json) {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (StringUtils2.isNotEmpty(json) && !"undefined".equals(json)) {
                    CWebView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            WebRouteBean routeBean = JsonUtils.fromJson(json, WebRouteBean.class);
                            if (routeBean != null) {
                                Map param = null;
                                if (routeBean.getQuery() != null) {
                                    LogReportUtils.setReportUtmSource(routeBean.getQuery());
                                    param = new HashMap<>();
                                    param.put("utm_params", routeBean.getQuery().getUrlParamJson());
                                }
                                DeepLinkRouter.openUrl(activity, routeBean.getUrl().trim(), param);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens the route the page asks for. When onlyInterceptLogin is set, the URL opens through
         * openWebUrl with platform and version data; otherwise it opens through DeepLinkRouter
         * with the utm params. In both branches, a WebEduActivity host first has its current trace
         * path set to this page's url.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnjumpnewpage(String json) {
            try {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (StringUtils2.isNotEmpty(json)) {
                    WebRouteBean routeBean = JsonUtils.fromJson(json, WebRouteBean.class);
                    if (routeBean != null) {
                        Map param = null;
                        if (routeBean.getQuery() != null) {
                            LogReportUtils.setReportUtmSource(routeBean.getQuery());
                            param = new HashMap<>();
                            param.put("utm_params", routeBean.getQuery().getUrlParamJson());
                        }

                        if (onlyInterceptLogin) {
                            PageTrace routeReferer = null;
                            // Pages whose url contains "pages/my/course-list" pass a "me.course"
                            // trace as the referer; other pages pass null.
                            if (url != null && url.contains("pages/my/course-list")) {
                                routeReferer = new PageTrace("me.course");
                            }
                            Map<String, String> otherData = new HashMap<>();
                            otherData.put("platform", "Android");
                            otherData.put("version", AppInfoUtils.getVersionName());

                            if (activity instanceof WebEduActivity && ((WebEduActivity) activity).current != null) {
                                ((WebEduActivity) activity).current.setPath(url);
                            }

                            CSDNUtils.openWebUrl(activity, routeBean.getUrl(), null, otherData, routeReferer);
                        } else {
                            if (activity instanceof WebEduActivity && ((WebEduActivity) activity).current != null) {
                                ((WebEduActivity) activity).current.setPath(url);
                            }
                            DeepLinkRouter.openUrl(activity, routeBean.getUrl().trim(), param);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Sends the raw json to messageHandler, which stores and parses it in updateCatalogue.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnopencatelogue(String json) {
            Logger5.debug(LOG_TAG, "打开目录");
            if (activity != null && !activity.isDestroyed()) {
                try {
                    Message message = messageHandler.obtainMessage();
                    message.what = MSG_CATALOGUE;
                    message.obj = json;
                    messageHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Only a non-empty parsed list reaches the client; parse errors are printed.
         */
        @Override
        @JavascriptInterface
        public void csdnrecommendpos(String json) {
            if (StringUtils2.isNotEmpty(json) && jsCallbackClient != null) {
                try {
                    List<WebJsUpDataBean> list = new Gson().fromJson(json, new TypeToken<List<WebJsUpDataBean>>() {}.getType());
                    if (list != null && list.size() > 0) {
                        jsCallbackClient.onRecommendPositions(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnrefreshurl(boolean refresh) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onRefreshUrl(refresh);
            }
        }

        /**
         * Empty content or a dead host shows nothing; otherwise the toast runs on the UI thread.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowToast(String content) {
            if (TextUtils.isEmpty(content)) return;
            try {
                if (activity == null || activity.isDestroyed()) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(content);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shown through messageHandler with ToastHelper rather than ToastUtils.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowbubble(String content){
            if (TextUtils.isEmpty(content)) return;
            try {
                if (activity == null || activity.isDestroyed()) return;
                Message message = messageHandler.obtainMessage();
                message.what = MSG_IMAGE_PREVIEW;
                message.obj = content;
                messageHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowclose(boolean i) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onShowClose(i);
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowshare(boolean i) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onShowShare(i);
            }
        }

        /**
         * Adds the page's uuid cookie to the tracking info, then uploads a click with the
         * destination, the tracking code, currentTrace and referer. csdntrackevent and
         * csdntrackexpo follow the same steps for events and exposures.
         */
        @Override
        @JavascriptInterface
        public void csdntrackclick(String json) {
            if (StringUtils2.isNotEmpty(json)) {
                WebJsUpDataBean bean = JsonUtils.fromJson(json, WebJsUpDataBean.class);
                if (bean != null) {
                    Map map = appendWebUuid(bean.getTrackingInfo());
                    LogReportUtils.uploadClick(bean.destPageUrl, bean.trackingCode, map, currentTrace, referer);
                }
            }
        }

        @Override
        @JavascriptInterface
        public void csdntrackevent(String json) {
            if (StringUtils2.isNotEmpty(json)) {
                WebJsUpDataBean bean = JsonUtils.fromJson(json, WebJsUpDataBean.class);
                if (bean != null) {
                    Map map = appendWebUuid(bean.getTrackingInfo());
                    LogReportUtils.uploadEvent(bean.action, bean.actionObject, map, currentTrace, referer);
                }
            }
        }

        @Override
        @JavascriptInterface
        public void csdntrackexpo(String json) {
            if (StringUtils2.isNotEmpty(json)) {
                WebJsUpDataBean bean = JsonUtils.fromJson(json, WebJsUpDataBean.class);
                if (bean != null) {
                    Map map = appendWebUuid(bean.getTrackingInfo());
                    LogReportUtils.exposeEvent(bean.destPageUrl, bean.trackingCode, map, currentTrace, referer);
                }
            }
        }

        /**
         * A height that fails to parse is reported to the client as 0; the raw value is logged
         * either way.
         */
        @Override
        @JavascriptInterface
        public void csdnwebheight(String height) {
            if (StringUtils2.isNotEmpty(height) && jsCallbackClient != null) {
                try {
                    float webHeight = Float.parseFloat(height);
                    jsCallbackClient.onWebHeight(webHeight);
                } catch (Exception e) {
                    jsCallbackClient.onWebHeight(0.0F);
                }
            }
            Logger5.info("X5WebView", "csdnwebheight: " + height);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnwebscrollto(String distance) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onScrollTo(Float.parseFloat(distance));
            }
        }

        /**
         * Answers through window.csdnCallbackAboutAli with the name "getAppVersion" and the
         * version name as the body, for example {name: 'getAppVersion', body: '1.2.3'}. A failed
         * lookup is printed and sends no answer.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void getAppVersion(){
            try {
                String pkName = activity.getPackageName();
                String versionName = activity.getPackageManager().getPackageInfo(pkName, 0).versionName;
                runJavascript("javascript:window.csdnCallbackAboutAli({name: 'getAppVersion', body: '"+versionName+"'});");
                new StringBuilder().append("getAppVersion:").append(versionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The Device object is serialized with Gson and wrapped in single quotes as the body, so
         * the page receives it as a JSON string.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void getDevice() {
            Device device = new Device(DeviceIdentifier.getDeviceId(context), Build.MODEL, Build.VERSION.RELEASE, Build.MANUFACTURER);

            new StringBuilder().append("getDevice: ").append(new Gson().toJson(device));
            runJavascript("javascript:window.csdnCallbackAboutAli({name: 'getDevice', body: '"+new Gson().toJson(device)+"'});");
        }

        /**
         * Reads the network type and carrier from the application context and answers in the same
         * shape as getDevice.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void getNetwork(){
            String type = AnalysisNetUtils.getNetworkState(CSDNApp.csdnApp);
            String operator = CarrierUtils.getCarrier(CSDNApp.csdnApp);
            Network network = new Network(operator,type);

            new StringBuilder().append("getNetwork: ").append(new Gson().toJson(network));
            runJavascript("javascript:window.csdnCallbackAboutAli({name: 'getNetwork', body: '"+new Gson().toJson(network)+"'});");
        }

        @Override
        @JavascriptInterface
        public void getSlideData(String json) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onSlideData(json);
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void isIos(){
            // Always answers with the Gson form of Boolean.FALSE.
            runJavascript("javascript:window.csdnCallbackAboutAli({name: 'isIos', body: '"+new Gson().toJson(Boolean.FALSE)+"'});");
        }

        /**
         * Requires code, pageUrl and a live activity. pageUrl is posted as a sticky event before
         * the activity starts, so the code screen can read it when it is created.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void onClickCode(String code, String color) {
            if (!StringUtils2.isEmpty(code) && !StringUtils2.isEmpty(pageUrl) && activity != null && !activity.isDestroyed()) {
                // Keeps single quotes escaped exactly once. A placeholder protects existing \'
                // sequences, bare quotes become \', and the placeholder then turns back into \'.
                // Line breaks become <br>. For example, a'b\'c followed by a newline and d becomes
                // a\'b\'c<br>d.
                code = code.replace("\\'", "t&e*m@p");
                code = code.replace("'", "\\'");
                code = code.replace("t&e*m@p", "\\'");
                code = code.replace("\n", "<br>");
                code = code.replace("\r", "<br>");
                Intent intent = new Intent(context, CodeViewActivity.class);
                EventBus.getDefault().postSticky(new PreCodeEvent(pageUrl));
                intent.putExtra("code", code);
                intent.putExtra("color", color);
                context.startActivity(intent);
            }
        }

        /**
         * Uploads the page timing against the current url. Empty json, a null parse or an empty
         * url uploads nothing.
         */
        @Override
        @JavascriptInterface
        public void onPerformanceLoadFinish(String json) {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                WebPerformanceTiming timing = JSON.parseObject(json, WebPerformanceTiming.class);
                if (timing != null) {
                    if (StringUtils2.isEmpty(url)) {
                        return;
                    }
                    LogReportUtils.uploadWebTiming(url, timing);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void openImage(String[] imgs, String img) {

            if (activity == null || activity.isDestroyed()) return;

            // The clicked URL gets the same fragment removal so that it can match the list
            // entries.
            if (img.contains(".gif#")) {
                img = img.split("#")[0];
            }
            ArrayList<String> imgList = new ArrayList<>();

            for(String imgUrl: imgs) {
                if (imgUrl.startsWith("https://") || imgUrl.startsWith("http://")) {
                    if (imgUrl.contains(".gif#")) {
                        imgUrl = imgUrl.split("#")[0];
                    }
                    imgList.add(imgUrl);
                }
            }
            if (imgList.isEmpty()) return;
            int index = 0;

            for(int i = 0; i < imgList.size(); ++i) {
                if (img.equals(imgList.get(i))) {
                    index = i;
                }
            }
            ImagePicker.getInstance().images(imgList).scanCallback(new ImagePicker.ScanCallback() {
                @Override
                public void onResult(String result) {
                    EventBus.getDefault().post(new CodeImageScanClick(result));
                }
            }).show(activity,new DavinciPhoto(imgList.get(index)));

        }

        @Override
        @JavascriptInterface
        public void pageScroll(int scrollY, int scrollX) {
            if (jsCallbackClient != null) {
                jsCallbackClient.onPageScroll(scrollY, scrollX);
            }
            Logger5.debug(LOG_TAG, "scrollY:" + scrollY + "   scrollX:" + scrollX);
        }

        /**
         * On the view's thread, measures with unspecified width and height and pins the layout
         * height to the measured height. It then sets the height to -2, which
         * ViewGroup.LayoutParams defines as WRAP_CONTENT, so later layout passes size to content.
         */
        @Override
        @JavascriptInterface
        public void resize() {
            CWebView.this.post(new Runnable() {
                @Override
                public void run() {
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    CWebView.this.measure(widthSpec, heightSpec);
                    ViewGroup.LayoutParams layoutParams = CWebView.this.getLayoutParams();
                    layoutParams.height = CWebView.this.getMeasuredHeight();
                    CWebView.this.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams wrapParams = CWebView.this.getLayoutParams();
                    wrapParams.height = -2;
                    CWebView.this.setLayoutParams(wrapParams);
                }
            });
        }

        /**
         * Only a WebEduActivity host reacts.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void setNaviBarHidden(boolean mBoolean){
            if(activity instanceof WebEduActivity){
                ((WebEduActivity)activity).updateTitleVisibility(mBoolean);
            }
        }

        /**
         * Stores the link and sends MSG_SHARE with no bean, so the handler goes to
         * shareCurrentPage. A shareBean set earlier still wins over this link.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void shareWeb(String url) {
            shareUrl = url;
            messageHandler.sendEmptyMessage(MSG_SHARE);
        }

        /**
         * A parsed bean is shared directly with its own fields; empty json or a failed parse does
         * nothing.
         */
        @Override
        @JavascriptInterface
        public void shareWebInfo(String json) {
            if (StringUtils2.isNotEmpty(json)) {
                WebShareJsBean bean = GsonUtils.fromJson(json, WebShareJsBean.class);
                if (bean != null) {
                    Message message = messageHandler.obtainMessage();
                    message.obj = bean;
                    message.what = MSG_SHARE;
                    messageHandler.sendMessage(message);
                }
            }
        }

        /**
         * Uses getContext() rather than the stored context; only a WebEduActivity opens its image
         * picker.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void takePhoto() {
            Context context = CWebView.this.getContext();
            if(context instanceof WebEduActivity){
                WebEduActivity webEduActivity  = ((WebEduActivity)context);
                webEduActivity.openImagePicker();
            }
        }

        /**
         * Copies the pressed text to the clipboard under the label "Label".
         */
        @Override
        @JavascriptInterface
        public void webViewLongPress(String text, String type) {
            if (context != null) {
                Logger5.debug(LOG_TAG, text);
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", text));
            }
        }
    }

    /**
     * Second bridge object, exposed as "js_obj", for share images and for closing the page.
     */
    public final class JsObject {

        /**
         * 解析base64分享图片
         * @param s 图片数据
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImg(String s) {
            // A decoded bitmap is sent as MSG_BITMAP_ALT, which the handler treats as MSG_BITMAP
            // and shares without URLs. A failed decode sends an error toast instead.
            Bitmap bitmap = BitmapUtils.base64ToBitmap(s);
            Message message = messageHandler.obtainMessage();
            if (bitmap != null) {
                message.what = MSG_BITMAP_ALT;
                message.obj = bitmap;
            } else {
                message.what = MSG_TOAST;
                message.obj = "无法获取图片信息";
            }
            messageHandler.sendMessage(message);
        }

        /**
         * 获取分享图片  回调+页面URL
         * @param shareImgUrl
         * @param activityUrl
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImgFromUrl(String shareImgUrl, final String activityUrl) {
            // Empty image URLs are ignored; any other URL starts a background download in
            // fetchImageInfo.
            if (StringUtils2.isNotEmpty(shareImgUrl)){
                fetchImageInfo(shareImgUrl, activityUrl);
            }
        }

        /**
         * 获取分享图片回调
         * @param shareImgUrl
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImgFromUrl(String shareImgUrl) {
            // The image URL fills both arguments, so it also serves as the copy link.
            getShareImgFromUrl(shareImgUrl, shareImgUrl);
        }

        /**
         * Finishes the host activity unless it is missing or destroyed.
         */
        @JavascriptInterface
        public void closeWebView() {
            if(activity != null && !activity.isDestroyed()){
                activity.finish();
            }
        }
    }
}
