/*
 * Hosts app web pages on the X5 engine's WebView. The constructor resolves the host activity,
 * applies fixed settings, registers the jsCallBackListener, js_obj and JSInterface script bridges,
 * and installs its own page and chrome clients. Real page loads go through loadUrl or
 * loadDataWithBaseURL, which record url, shareUrl or loadedData and push cookies first. loadJs
 * runs scripts through the same engine call but leaves that page state alone. When a page
 * finishes, injected scripts wire code blocks, images and load timing back to the bridges, which
 * act on the host through listener fields, the shared activity reference and a handler whose
 * message codes drive toasts and share dialogs. Long-press selection shows a floating
 * copy/search/share bubble, and a selection script sends the chosen text back into selectedText
 * and the clipboard.
 */
package net.torrilor.csdnplus.dataviews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.ISelectionInterface;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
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
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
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
import net.torrilor.csdnplus.module.js.Device;
import net.torrilor.csdnplus.module.js.Network;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.mvvm.ui.activity.BlogDetailActivity;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.lib_dialog.TipDialog;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import unnamed.CarrierUtils;
import unnamed.PermissionResultListener;
import unnamed.ArrayUtils;
import unnamed.PermissionPicker;
import unnamed.ProceedingJoinPoint;
import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.BaseUrlPrefs;
import unnamed.WebJsCallback;
import unnamed.StringUtils2;
import unnamed.LiveCloseEvent;
import unnamed.DeviceIdentifier;
import unnamed.PrefsStore;
import unnamed.JoinPoint;
import unnamed.Logger5;
import unnamed.DisplayUtils;
import unnamed.LoginNavigator;
import unnamed.LiveMediaRefreshEvent;
import unnamed.CsdnUtils;
import unnamed.JoinPointFactory;
import unnamed.DensityUtils2;
import unnamed.ToastUtils;
import unnamed.JsBridge;
import unnamed.AppInfoUtils;
import unnamed.BitmapUtils;
import unnamed.JsonUtils;
import unnamed.SingleClickAspect;
import unnamed.DeepLinkRouter;
import unnamed.ImagePicker;
import unnamed.ShareBuilder;
import unnamed.BoolStringUtils;
import unnamed.DownloadManager5;
import org.greenrobot.eventbus.EventBus;
import unnamed.GsonUtils;

/**
 * Hosts configure the view through the setters and listener fields, ideally before the first load.
 * Many paths read activity without a null check (file chooser, clipboard copy, closeWebView,
 * csdnPermissionApply), so an Activity context or a setActivity call is a precondition for those
 * features.
 */
public class X5WebView extends WebView {
    /**
     * Script-visible name under which addCustomMenuInterface registers a second JSInterface
     * instance, so page scripts can call CustomMenuJSInterface.callback(text, extra) as well as
     * JSInterface.callback.
     */
    public static final String CUSTOM_MENU_JS_INTERFACE = "CustomMenuJSInterface";
    public static final int REQUEST_CODE_EXTRA = 21105;
    /**
     * Request code sent with the chooser intent in startFileChooser; the host activity's result
     * handling must use the same value to hand the picked file to the stored upload callback.
     */
    public static final int REQUEST_FILE_CHOOSER = 5796;
    public static final String LOG_TAG = "X5WebView_TAG";
    /**
     * Address of the current page. loadUrl always sets it, and loadDataWithBaseURL sets it only
     * for a non-empty base URL. It feeds cookie setup, the network-error filter, the uuid cookie
     * lookup, timing reports, the course-list trace check and csdnRefreshPage reloads.
     */
    public String url;
    /**
     * Host activity, taken from the context in initContext or given later through setActivity or
     * setmActivity. Most bridge handlers check that it is non-null and not destroyed before
     * acting.
     */
    public Activity activity;
    /**
     * Same object as activity when it is a BaseActivity; upload callbacks from the chooser are
     * stored on it. If the cast fails, the exception is caught and the field keeps its earlier
     * value, usually null.
     */
    public BaseActivity baseActivity;
    /**
     * Page trace attached to click, exposure and selection reports. csdntrackevent falls back to
     * the global current trace when this is null; the other reports pass it as it stands.
     */
    public PageTrace currentTrace;
    /**
     * Referring page trace, with the same fallback rule as currentTrace: only csdntrackevent
     * substitutes the global referer for null.
     */
    public PageTrace referer;
    /**
     * Selection bubble currently attached inside this view, or null. showSelectionPopup replaces
     * it on every selection update, and hideSelectionView detaches it and clears the field.
     */
    public View longPressView;
    /**
     * Base context after unwrapping a MutableContextWrapper. Share dialogs open only when it is an
     * Activity, and permission requests and device lookups use it.
     */
    public Context context;
    /**
     * Title for the next image share through handler code 1. handleShareImgFromUrlPair fills it
     * with the image URL just before the download starts.
     */
    public String shareTitle;
    /**
     * Second text for the next code-1 image share; it is passed as the share description.
     * handleShareImgFromUrlPair fills it with the source URL.
     */
    public String shareThumbUrl;
    /**
     * Fallback share address. loadUrl overwrites it on each page load, and handleShareWeb sets it
     * from the page. shareToPlatform uses it whenever its own URL argument is empty.
     */
    public String shareUrl;
    /**
     * Bound to the looper of the thread that built the view, normally the main one, so background
     * downloads and bridge calls report here. Codes: -1 shows msg.obj as a long toast; 0 shares a
     * Bitmap with no title; 1 shares a Bitmap using shareTitle and shareThumbUrl; 2 shares the
     * page. Any other code is ignored.
     */
    public Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int i2 = msg.what;
            if (i2 == -1) {
                ToastUtils.showLong((String) msg.obj);
            } else if (i2 != 0) {
                if (i2 != 1) {
                    if (i2 == 2) {
                        WebShareJsBean bean = (WebShareJsBean) msg.obj;
                        // A null bean comes from handleShareWeb's empty message and leads to
                        // shareWebPage, which still prefers shareInfo. A bean from shareWebInfo is
                        // shared with its own four fields.
                        if (bean != null) {
                            X5WebView.this.shareToPlatform(bean.getShareUrl(), bean.getShareTitle(), bean.getShareDesc(), bean.getShareThumImage());
                        } else {
                            X5WebView.this.shareWebPage();
                        }
                    }
                } else {
                    // Code 1 comes from loadBitmapAsync after a successful download. The title and
                    // description are whatever shareTitle and shareThumbUrl hold when the message
                    // is handled, not when the download began.
                    Bitmap b2 = (Bitmap) msg.obj;
                    X5WebView.this.shareImage(b2, X5WebView.this.shareTitle, X5WebView.this.shareThumbUrl);
                }
            } else {
                // Code 0 comes from handleShareImg after a Base64 image decoded, and that share
                // carries no title or description.
                Bitmap b3 = (Bitmap) msg.obj;
                X5WebView.this.shareImage(b3, null, null);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * While true, every finished page gets the code-block click hook and, unless notBigImage is
     * set, the image click hook. While false, the page keeps only its own handlers.
     */
    public boolean canJsClick = true;
    /**
     * Switches handleJumpNewPage from deep-link routing to opening a web screen with platform and
     * version headers.
     */
    public boolean onlyInterceptLogin = false;
    /**
     * When true, onPageFinished skips the image click script, so tapping images never opens the
     * native preview.
     */
    public boolean notBigImage = false;
    /**
     * Starts true and becomes false after the first loadUrl, loadData, loadDataWithBaseURL or
     * loadJs call. The load methods call setCookie before clearing it, so only the first page's
     * cookie setup sees true.
     */
    public boolean isFreshPage = true;
    /**
     * Passed unchanged to CsdnUtils.setCookies on every cookie update.
     */
    public String referApp;
    /**
     * Share title override. setTitle ignores empty text, and shareWebPage uses the page's own
     * title while this is empty.
     */
    public String title;
    /**
     * Description for the default page share; while empty, shareWebPage substitutes a fixed
     * description.
     */
    public String shareDesc;
    /**
     * Template for setTextSize. The script removes any earlier style element with id appblogfont,
     * then appends a new one whose CSS is window.atob of the %s argument, so the argument must be
     * Base64 text. An empty argument yields an empty style, which only clears the previous font
     * CSS.
     */
    public String fontStyleScript = "JavaScript:(function(){var appblogfontStyle = document.getElementById('appblogfont');\nappblogfontStyle && appblogfontStyle.parentNode.removeChild(appblogfontStyle);\nvar style = document.createElement('style');\nstyle.id = 'appblogfont';\nstyle.type = 'text/css';\nstyle.innerHTML = window.atob('%s');\ndocument.head.appendChild(style);\n})()";
    /**
     * Last text the selection script reported through webViewLongPress. The bubble's search and
     * share actions read it after a delay.
     */
    public String selectedText = "";
    /**
     * Preferred address for performance timing reports; url is used while this is empty.
     */
    public String blogDetailUrl;
    /**
     * Host callbacks for navigation title, close and share buttons, refresh, logout, slide data
     * and height reports. Most uses check it for null, but csdnRefreshPage calls it directly, so
     * hosts whose pages call that method must set it.
     */
    public WebJsCallback jsCallback;
    /**
     * Share data pushed by the page through csdnShareUserInfo. Once set, shareWebPage uses its
     * URL, title, description and image instead of the view's own fields.
     */
    public WebShareJsBean shareInfo;
    /**
     * Action mode currently shown; dismissActionMode finishes it and clears the field so it is not
     * finished twice.
     */
    public ActionMode actionMode;
    public List<String> actionItems = new ArrayList<>();
    /**
     * Receives JSInterface.callback(text, extra) from the page; calls are dropped while it is
     * null.
     */
    public ActionSelectListener actionSelectListener;
    /**
     * Up to three non-empty labels set through setActionItems, kept in the order given.
     */
    public List<String> actionList = new ArrayList<>();
    /**
     * Height in dp of the selection bubble; showSelectionPopup converts it with dp2px.
     */
    public int bubbleHeight = 45;
    /**
     * Distance in dp between the selection start and the bubble's top. A selection that starts
     * closer than this to the top of the view gets the bubble below it instead.
     */
    public int bubbleOffset = 50;
    /**
     * Gates both resizeByJs and csdnwebheight. While false, the page cannot trigger a remeasure
     * and its height reports are logged but ignored.
     */
    public boolean reSizeHeight;
    /**
     * Always this view, set in initSettings. Bubble views are added to it, and hit tests and
     * selection mode run on it.
     */
    public WebView innerWebView;
    /**
     * Optional host listeners, each null until the host sets it through the matching setter.
     */
    public CustomViewCallback customViewCallback;
    public JsBackListener jsBackListener;
    public JsRemoListener jsRemoListener;
    public LongClickSelectionListener selectionListener;
    public ChromeClientCallback chromeClientCallback;
    public WebViewClientCallback webViewClientCallback;
    public WebHeightListener scrollToListener;
    public WebDataClickListener dataClickListener;
    public WebScrollJsListener scrollJsListener;
    public WebScrollChangeListener scrollChangeListener;
    /**
     * Cached result of getSettings, stored by initSettings. setUseWideViewPort writes through it
     * and does nothing while it is null.
     */
    public WebSettings settings;
    /**
     * Receives start, progress and finish events from the page and chrome clients below.
     */
    public WebLoadCallback loadCallback;
    /**
     * HTML last given to loadData or loadDataWithBaseURL. onClickCode does nothing while it is
     * empty, and otherwise forwards it in a sticky PreCodeEvent to the code viewer.
     */
    public String loadedData;
    /**
     * Installed by the constructor. It forwards progress, titles and full-screen custom views to
     * host callbacks, logs console output, and routes file uploads through the permission flow.
     */
    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            // newProgress is the engine's 0 to 100 load progress; every update is forwarded.
            if (X5WebView.this.loadCallback != null) {
                X5WebView.this.loadCallback.onProgress(newProgress);
            }
            Logger5.info("X5WEB_LOG", "newProgress:" + newProgress);
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (!title.startsWith("http://") && !title.startsWith("https://") && X5WebView.this.chromeClientCallback != null) {
                X5WebView.this.chromeClientCallback.onTitleReceived(webView, title);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            // A null message is logged as an empty string; the default handling still runs
            // afterwards.
            Logger5.debug(X5WebView.LOG_TAG, consoleMessage != null ? consoleMessage.message() : "");
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams filechooserparams) {
            // The upload callback is stored on the BaseActivity so the chooser result can be
            // delivered to it. With no BaseActivity it is stored nowhere, but the permission flow
            // still starts.
            if (X5WebView.this.baseActivity != null) {
                X5WebView.this.baseActivity.mUploadCallbackAboveL = filePathCallback;
            }
            X5WebView.this.showFileChooser();
            // Returning true tells the engine the chooser request is being handled here.
            return true;
        }

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (X5WebView.this.baseActivity != null) {
                X5WebView.this.baseActivity.mUploadMessage = uploadMsg;
            }
            X5WebView.this.showFileChooser();
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
            // The engine's default handling runs first; then the host receives the full-screen
            // view together with the engine's callback, which it needs to leave full screen later.
            super.onShowCustomView(view, customViewCallback);
            if (X5WebView.this.customViewCallback != null) {
                X5WebView.this.customViewCallback.onShowCustomView(view, customViewCallback);
            }
        }

        @Override
        public void onHideCustomView() {
            // The host is told first so it can take down its full-screen container before the
            // default hide runs.
            if (X5WebView.this.customViewCallback != null) {
                X5WebView.this.customViewCallback.onHideCustomView();
            }
            super.onHideCustomView();
        }
    };
    /**
     * Installed by the constructor. It reports load start and finish, injects the click and timing
     * scripts, lets the host veto navigations, and cancels SSL errors.
     */
    public WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView webView, String s2, Bitmap bitmap) {
            super.onPageStarted(webView, s2, bitmap);
            // Called after the engine default, once for each page start, including redirects the
            // engine reports.
            if (X5WebView.this.loadCallback != null) {
                X5WebView.this.loadCallback.onStart();
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(webView, request, error);
            // Code -6 is the engine's connect error. Only that code, on a non-empty url that does
            // not contain the excluded host string, with a callback present, is reported as a
            // network error; every other failure is left to the engine.
            if (error.getErrorCode() == -6 && StringUtils2.isNotEmpty(X5WebView.this.url) && !X5WebView.this.url.contains("app.example") && X5WebView.this.webViewClientCallback != null) {
                X5WebView.this.webViewClientCallback.onNetError();
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Cookies the engine holds for the finished URL are logged for diagnosis only; nothing
            // depends on the value.
            String cookieStr = CookieManager.getInstance().getCookie(url);
            Logger5.info("CookieManager_Info", "加载完成：--> " + cookieStr);
            // The host hears about the finish before the injected scripts below are queued.
            if (X5WebView.this.loadCallback != null) {
                X5WebView.this.loadCallback.onFinish();
            }
            // The hooks are injected on every finished page, so each navigation inside the view
            // gets fresh handlers bound to the new document.
            if (X5WebView.this.canJsClick) {
                X5WebView.this.setWebViewOnCodeClick(webView);
                if (!X5WebView.this.notBigImage) {
                    X5WebView.this.setWebViewOnImageClick(webView);
                }
            }
            // Asks the page to send window.performance.timing back to onPerformanceLoadFinish.
            X5WebView.this.onPerformanceFinish(webView);
            // With web debugging enabled in local prefs, injects a script that loads the eruda
            // console. It does so when the page URL has debug=true, or when a cookie left by an
            // earlier debug=true visit says so; debug=false writes the cookie off. A second
            // injection into the same page only logs a warning.
            if (BaseUrlPrefs.isWebDebug()) {
                X5WebView.this.loadJs("javascript:!function(){var e,t,n,i;if(e={KEY_URL:\"debug\",KEY_COOKIE:\"isWebDebug\",SCRIPT_VCONSOLE:\"https://static.app.example/lib/eruda/1.10.3/eruda.js\"},i=(new Date).getTime(),n={loadScript:function(e,t){var n=document.createElement(\"script\");n.type=\"text/javascript\",n.readyState?n.onreadystatechange=function(){\"loaded\"!=n.readyState&&\"complete\"!=n.readyState||(n.onreadystatechange=null,t())}:n.onload=function(){t()},n.src=e,document.getElementsByTagName(\"head\")[0].appendChild(n)},getCookie:function(e){var t,n=new RegExp(\"(^| )\"+e+\"=([^;]*)(;|$)\");return(t=document.cookie.match(n))?unescape(t[2]):\"\"},setCookie:function(e,t){var n=new Date;n.setTime(n.getTime()+2592e6),document.cookie=e+\"=\"+escape(t)+\";expires=\"+n.toGMTString()+\";path=/ ; domain=.\"+this.topDomain(window.location.host)},topDomain:function(e){return/\\.?([a-z0-9\\-]+\\.[a-z0-9\\-]+)(:\\d+)?$/.exec(e)[1]},getRequest:function(){var e=window.location.href.split(\"?\")[1]||\"\";e=e.split(\"#\")[0];var t=new Object;if(!e)return t;for(var n=e.split(\"&\"),i=0;i<n.length;i++)t[n[i].split(\"=\")[0]]=unescape(n[i].split(\"=\")[1]);return t},initConsole:function(t){this.loadScript(e.SCRIPT_VCONSOLE,function(){eruda.init(),t&&t()})},getDebugMode:function(){var t=this.getRequest()[e.KEY_URL];return\"true\"===t?(this.setCookie(e.KEY_COOKIE,\"true\"),!0):\"false\"===t?(this.setCookie(e.KEY_COOKIE,\"false\"),!1):\"true\"===this.getCookie(e.KEY_COOKIE)},init:function(){this.getDebugMode()&&this.initConsole(function(){var e=(new Date).getTime()-i;console.log(\"debug init success,loadTime:\",e,\"ms\")})}},t={version:\"1.0.0-beta3\"},void 0===window.csdn&&(window.csdn={}),csdn.debug)return void console.warn(\"debug.js 重复引用，请检查！\");n.init(),window.csdn.debug=t}();");
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s2) {
            // The host decides first. When it declines, cookies are set for the target, and
            // returning false lets the engine load it. An intercepted URL gets no cookie update.
            boolean intercept = false;
            if (X5WebView.this.webViewClientCallback != null) {
                intercept = X5WebView.this.webViewClientCallback.shouldOverrideUrl(webView, s2);
            }
            if (!intercept) {
                X5WebView.this.setCookie(s2);
            }
            return intercept;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error is cancelled rather than allowed to proceed, so that load stops.
            // Only the primary error code is uploaded, under the event name webSslError.
            handler.cancel();
            Map<String, Object> newDic = new HashMap<>();
            newDic.put("primaryError", error.getPrimaryError());
            LogReportUtils.uploadEvent("webSslError", newDic);
        }
    };

    /**
     * Receives a label and an extra string; from JSInterface.callback both come straight from the
     * page script.
     */
    public interface ActionSelectListener {
        void onClick(String str, String str2);
    }

    /**
     * Receives page titles that passed the address filter in onReceivedTitle.
     */
    public interface ChromeClientCallback {
        void onTitleReceived(WebView webView, String str);
    }

    /**
     * Lets the host show and hide full-screen content, such as video, that the page requests.
     */
    public interface CustomViewCallback {
        void onHideCustomView();

        void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback);
    }

    /**
     * Called when the page asks to go back through csdnWebBack.
     */
    public interface JsBackListener {
        void onBack();
    }

    /**
     * Called 100 ms after the page calls csdnRemoActivityView.
     */
    public interface JsRemoListener {
        void onRemo();
    }

    /**
     * Default no-op hooks for the selection bubble. The search button ends in onSearch and the
     * share button in onShare, each given selectedText after a delay.
     */
    public static class LongClickSelectionListener {
        public void onSearch(String selectedText) {
        }

        public void onShare(String selectedText) {
        }
    }

    /**
     * Default no-op hook; csdnrecommendpos calls it only with a non-empty parsed list.
     */
    public static class WebDataClickListener {
        public void onRecommendPosition(List<WebJsUpDataBean> list) {
        }
    }

    /**
     * Receives the distance parsed from csdnwebscrollto as a float.
     */
    public interface WebHeightListener {
        void onHeightChange(float f2);
    }

    /**
     * Load lifecycle hooks. onStart and onFinish come from the page client and onProgress from the
     * chrome client.
     */
    public interface WebLoadCallback {
        void onError();

        void onFinish();

        void onProgress(int i2);

        void onStart();
    }

    /**
     * On each scroll, onScrollBottom or onScrollTop fires first when it applies, then
     * onScrollChanged always fires; all four get the raw scroll positions.
     */
    public interface WebScrollChangeListener {
        void onScrollBottom(int i2, int i3, int i4, int i5);

        void onScrollChanged(int i2, int i3, int i4, int i5);

        void onScrollTop(int i2, int i3, int i4, int i5);
    }

    /**
     * Receives the page-reported position from pageScroll in the order (scrollY, scrollX).
     */
    public interface WebScrollJsListener {
        void onPageScroll(int i2, int i3);
    }

    /**
     * shouldOverrideUrl returning true stops the navigation and skips cookie setup. onNetError is
     * only called for connect errors, under the conditions in onReceivedError.
     */
    public interface WebViewClientCallback {
        void onNetError();

        boolean shouldOverrideUrl(WebView webView, String str);
    }

    /** A screen that only decides which addresses it handles itself. */
    public interface UrlLoadCallback {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    /**
     * Adds no methods to WebLoadCallback; it exists as a second name for the same contract.
     */
    public interface LoadCallback extends WebLoadCallback {
    }

    /**
     * Same as the two-argument form with no XML attributes.
     */
    public X5WebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        // unwrapContext returns its argument, so the engine receives the caller's context
        // unchanged. initContext then derives the base context and activity from getContext.
        super(unwrapContext(context), attributeSet);
        // Must run before initSettings, which reads context for the database path and activity for
        // the BlogDetailActivity check.
        initContext();
        initSettings();
        // Bridges are registered before any page loads, so scripts on the first page can already
        // call them.
        addJsInterfaces();
        setWebViewClient(this.webClient);
        setWebChromeClient(this.chromeClient);
    }

    /**
     * Returns the given context unchanged; it is the single place where the constructor chooses
     * the engine's context.
     */
    public static Context unwrapContext(Context context) {
        return context;
    }

    @Override
    public void onScrollChanged(int l2, int t2, int oldl, int oldt) {
        super.onScrollChanged(l2, t2, oldl, oldt);
        if (this.scrollChangeListener == null) {
            return;
        }
        // Bottom means the scaled content height and the viewport's bottom edge are within one
        // pixel. Example: contentHeight 2000 at scale 1.5 gives 3000; a view height of 1000 at
        // scrollY 2000 also gives 3000, so onScrollBottom fires.
        if (Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY())) < 1.0f) {
            this.scrollChangeListener.onScrollBottom(l2, t2, oldl, oldt);
        } else if (getScrollY() == 0) {
            this.scrollChangeListener.onScrollTop(l2, t2, oldl, oldt);
        }
        // Fires on every scroll after the edge checks, so hosts always receive the raw change.
        this.scrollChangeListener.onScrollChanged(l2, t2, oldl, oldt);
    }

    public void setUseWideViewPort(boolean useWideViewPort) {
        // Before initSettings has run, settings is null and the call is ignored.
        WebSettings webSettings = this.settings;
        if (webSettings != null) {
            webSettings.setUseWideViewPort(useWideViewPort);
        }
    }

    public void setOnWebScrollChangeListener(WebScrollChangeListener listener) {
        this.scrollChangeListener = listener;
    }

    public void setOnWebDataClickListener(WebDataClickListener listener) {
        this.dataClickListener = listener;
    }

    public void setOnWebScrollJSListener(WebScrollJsListener listener) {
        this.scrollJsListener = listener;
    }

    public void setOnWebViewClickScrollToListener(WebHeightListener listener) {
        this.scrollToListener = listener;
    }

    public void setTitle(String content) {
        // Empty text is ignored, so the last non-empty title stays in use for sharing.
        if (!StringUtils2.isNotEmpty(content)) {
            return;
        }
        this.title = content;
    }

    public void setOnCustomViewCallback(CustomViewCallback callback) {
        this.customViewCallback = callback;
    }

    public void setOnJsBack(JsBackListener listener) {
        this.jsBackListener = listener;
    }

    public void setOnJsRemo(JsRemoListener listener) {
        this.jsRemoListener = listener;
    }

    public void setOnLongClickSelectionListener(LongClickSelectionListener listener) {
        // The field alone is enough for the bubble actions; the calls below decide whether
        // selection is available at all.
        this.selectionListener = listener;
        // When the engine offers no extension, only the field is stored and long press keeps the
        // engine's default behaviour.
        IX5WebViewExtension helper = getX5WebViewExtension();
        if (helper != null) {
            // The client extension decides on long press between offering an image save and
            // starting selection, and the select listener positions the bubble.
            helper.setWebViewClientExtension(new LongClickWebViewClientExtension());
            helper.setSelectListener(new SelectionViewHelper());
        }
    }

    public void setOnWebChromeClientCallback(ChromeClientCallback callback) {
        this.chromeClientCallback = callback;
    }

    public void setOnWebViewClientCallback(WebViewClientCallback callback) {
        this.webViewClientCallback = callback;
    }

    /**
     * Adapts a URL-only callback into a WebViewClientCallback. It replaces any callback set
     * earlier, and network errors are ignored by the adapter.
     */
    public void setOnWebLoadUrlCallback(final UrlLoadCallback callback) {
        setOnWebViewClientCallback(new WebViewClientCallback() {
            @Override
            public void onNetError() {
            }

            @Override
            public boolean shouldOverrideUrl(WebView webView, String url) {
                return callback.shouldOverrideUrlLoading(webView, url);
            }
        });
    }

    public void setNotBigImage(boolean notBigImage) {
        this.notBigImage = notBigImage;
    }

    public void setReferApp(String refer) {
        this.referApp = refer;
    }

    /**
     * Rebuilds actionList from the three labels, skipping empty ones. Example: ("Copy", "",
     * "Share") gives ["Copy", "Share"].
     */
    public void setActionItems(String itemOne, String itemTwo, String itemThree) {
        this.actionList.clear();
        if (!TextUtils.isEmpty(itemOne)) {
            this.actionList.add(itemOne);
        }
        if (!TextUtils.isEmpty(itemTwo)) {
            this.actionList.add(itemTwo);
        }
        if (!TextUtils.isEmpty(itemThree)) {
            this.actionList.add(itemThree);
        }
    }

    public void setReferer(PageTrace referer) {
        this.referer = referer;
    }

    /**
     * Stored for later reports; it does not send a page view by itself.
     */
    public void setCurrent(PageTrace tracePoint) {
        this.currentTrace = tracePoint;
    }

    /**
     * Enables the page-driven height flow used by resizeByJs and csdnwebheight.
     */
    public void setReSizeHeight(boolean value) {
        this.reSizeHeight = value;
    }

    /**
     * Read only when the next page finishes, so changing it does not affect hooks already injected
     * into the current page.
     */
    public void setIsCanJSClick(boolean canJsClick) {
        this.canJsClick = canJsClick;
    }

    public void setOnlyInterceptLogin(boolean onlyInterceptLogin) {
        this.onlyInterceptLogin = onlyInterceptLogin;
    }

    /**
     * Takes priority over url in timing reports.
     */
    public void setBlogDetailUrl(String url) {
        this.blogDetailUrl = url;
    }

    /**
     * Only replaces the fallback share address; the next loadUrl overwrites it again.
     */
    public void setmShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Unlike setActivity, leaves baseActivity unchanged, so the file chooser keeps using any
     * earlier BaseActivity.
     */
    public void setmActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * When activity is not a BaseActivity, the cast fails before the assignment, so baseActivity
     * keeps its previous value and the exception is only printed.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        try {
            this.baseActivity = (BaseActivity) activity;
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void setWebViewLoadCallback(WebLoadCallback callback) {
        this.loadCallback = callback;
    }

    public void setWebJsCallbackClient(WebJsCallback jsCallbackClient) {
        this.jsCallback = jsCallbackClient;
    }

    /**
     * Takes a zoom percentage in the form getFontCss accepts. The style is injected into the
     * current document only, so it has to be applied again after the next page loads.
     */
    public void setTextSize(int textSize) {
        try {
            String fontCss = getFontCss(textSize);
            loadJs(String.format(this.fontStyleScript, fontCss));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Maps a zoom percentage to a stored CSS string: 75 reads appcss-14.css, 150 reads
     * appcss-18.css, 200 reads appcss-20.css, and 100 or any other value gives "". Example: 150
     * returns the stored appcss-18.css text, or "" when that pref is empty or null.
     */
    public String getFontCss(int textZoom) {
        String css = "";
        if (textZoom != 75) {
            if (textZoom == 100) {
                css = "";
            } else if (textZoom != 150) {
                if (textZoom == 200) {
                    css = PrefsStore.getPrefStringValue("appcss-20.css");
                }
            } else {
                css = PrefsStore.getPrefStringValue("appcss-18.css");
            }
        } else {
            css = PrefsStore.getPrefStringValue("appcss-14.css");
        }
        return !TextUtils.isEmpty(css) ? css : "";
    }

    public void performClickEvent() {
        // Action 0 is ACTION_DOWN at (0, 0) with zero event times, delivered through the normal
        // touch path before the selection script runs.
        dispatchTouchEvent(MotionEvent.obtain(0L, 0L, 0, 0.0f, 0.0f, 0));
        // Runs the selection script with the page title; its webViewLongPress callback stores the
        // selection and copies it to the clipboard.
        runLongPressScript(getTitle());
    }

    public void clearActionMode() {
        // Public entry point for hosts; it finishes the current action mode if one is shown.
        dismissActionMode();
    }

    /**
     * A MutableContextWrapper is unwrapped to its base context, so an Activity hidden inside the
     * wrapper is still found. Only an Activity context sets activity and baseActivity; otherwise
     * both keep their previous values.
     */
    public void initContext() {
        Context ctx = getContext();
        if (ctx instanceof MutableContextWrapper) {
            this.context = ((MutableContextWrapper) ctx).getBaseContext();
        } else {
            this.context = ctx;
        }
        Context context = this.context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
            try {
                // For an Activity that is not a BaseActivity the cast throws and is caught,
                // leaving baseActivity unset.
                this.baseActivity = (BaseActivity) context;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public final void initSettings() {
        // Later code uses innerWebView for bubbles, hit tests and selection mode; it always refers
        // to this view.
        this.innerWebView = this;
        WebSettings webSetting = getSettings();
        this.settings = webSetting;
        // Media does not autoplay; playback needs a user gesture.
        webSetting.setMediaPlaybackRequiresUserGesture(true);
        this.settings.setJavaScriptEnabled(true);
        // Scripts can open windows without a user gesture.
        this.settings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.settings.setBuiltInZoomControls(true);
        this.settings.setAppCacheEnabled(true);
        this.settings.setDomStorageEnabled(true);
        this.settings.setPluginState(WebSettings.PluginState.ON);
        // Form data and passwords are not saved by the engine.
        this.settings.setSaveFormData(false);
        this.settings.setSavePassword(false);
        // The database path is the app-private cache directory obtained through the application
        // context, so it does not depend on the activity.
        String cacheDirPath = this.context.getApplicationContext().getDir("cache", 0).getPath();
        this.settings.setDatabasePath(cacheDirPath);
        // -1 is LOAD_DEFAULT, so the engine uses its normal cache rules.
        this.settings.setCacheMode(-1);
        // Pinch zoom stays enabled through built-in zoom controls, but the on-screen zoom buttons
        // are hidden.
        this.settings.setDisplayZoomControls(false);
        this.settings.setLoadsImagesAutomatically(true);
        this.settings.setDatabaseEnabled(true);
        this.settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Text zoom stays at 100; font size changes go through setTextSize's injected CSS instead.
        this.settings.setTextZoom(100);
        Activity activity = this.activity;
        // Relies on activity having been set by initContext during construction; a later
        // setActivity call does not change this setting.
        if (activity instanceof BlogDetailActivity) {
            this.settings.setAllowUniversalAccessFromFileURLs(true);
        }
        this.settings.setSupportZoom(true);
        this.settings.setUseWideViewPort(true);
        // Together with the wide viewport, pages start zoomed out to fit their width.
        this.settings.setLoadWithOverviewMode(true);
        // 0 is MIXED_CONTENT_ALWAYS_ALLOW, so https pages may load http resources.
        this.settings.setMixedContentMode(0);
        // Appends the app's engine-related marker to the user agent through a helper.
        CSDNUtils.appendUserAgentTbs(this.settings);
    }

    /**
     * Adds a second JSInterface instance under the custom-menu name; its calls go to the same
     * actionSelectListener.
     */
    public final void addCustomMenuInterface() {
        addJavascriptInterface(new JSInterface(this), CUSTOM_MENU_JS_INTERFACE);
    }

    private ActionMode.Callback wrapActionCallback(ActionMode.Callback callback) {
        return new ActionMode.Callback2() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return callback.onCreateActionMode(mode, menu);
            }

            @Override
            public void onGetContentRect(ActionMode mode, View view, Rect outRect) {
                ActionMode.Callback callback2 = callback;
                if (callback2 instanceof ActionMode.Callback2) {
                    ((ActionMode.Callback2) callback2).onGetContentRect(mode, view, outRect);
                } else {
                    super.onGetContentRect(mode, view, outRect);
                }
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                callback.onPrepareActionMode(mode, menu);
                X5WebView.this.addCustomMenu(mode);
                new StringBuilder().append("addCustomMenu after : menu size is:").append(menu.size());
                for (int i2 = 0; i2 < menu.size(); i2++) {
                    new StringBuilder().append("addCustomMenu after : menuItem getItem(").append(i2).append(")").append(menu.getItem(i2));
                    new StringBuilder().append("addCustomMenu after : menuItem getItem(").append(i2).append(") itemId is").append(menu.getItem(i2).getItemId());
                }
                for (int i3 = 0; i3 < menu.size(); i3++) {
                    MenuItem item = menu.getItem(i3);
                    if (i3 == 5) {
                        new StringBuilder().append("menuItem.setVisible(false) addCustomMenu after : menuItem getItem(").append(i3).append(")").append(menu.getItem(i3));
                        new StringBuilder().append("menuItem.setVisible(false) addCustomMenu after : menuItem getItem(").append(i3).append(") itemId is").append(menu.getItem(i3).getItemId());
                        item.setVisible(false);
                    } else if (item.getItemId() == 0) {
                        Intent intent = item.getIntent();
                        ComponentName componentName = intent == null ? null : intent.getComponent();
                        if (componentName == null || !X5WebView.this.getContext().getPackageName().equals(componentName.getPackageName())) {
                            new StringBuilder().append("menuItem.getItemId() == 0 menuItem.setVisible(false) addCustomMenu after : menuItem getItem(").append(i3).append(")").append(menu.getItem(i3));
                            new StringBuilder().append("menuItem.getItemId() == 0 menuItem.setVisible(false) addCustomMenu after : menuItem getItem(").append(i3).append(") itemId is").append(menu.getItem(i3).getItemId());
                            item.setVisible(false);
                        } else {
                            new StringBuilder().append("menuItem.getItemId() == 0 menuItem.setVisible(true) addCustomMenu after : menuItem getItem(").append(i3).append(")").append(menu.getItem(i3));
                            new StringBuilder().append("menuItem.getItemId() == 0 menuItem.setVisible(true) addCustomMenu after : menuItem getItem(").append(i3).append(") itemId is").append(menu.getItem(i3).getItemId());
                            item.setVisible(true);
                        }
                    } else {
                        new StringBuilder().append("else menuItem.setVisible(true) addCustomMenu after : menuItem getItem(").append(i3).append(")").append(menu.getItem(i3));
                        new StringBuilder().append("else menuItem.setVisible(true) addCustomMenu after : menuItem getItem(").append(i3).append(") itemId is").append(menu.getItem(i3).getItemId());
                        item.setVisible(true);
                    }
                }
                return true;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (item != null && !TextUtils.isEmpty(item.getTitle())) {
                    String clickTitle = item.getTitle().toString();
                    if (X5WebView.this.actionList != null && X5WebView.this.actionList.contains(clickTitle)) {
                        try {
                            X5WebView.this.runLongPressScript(clickTitle);
                            X5WebView.this.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    X5WebView.this.dismissActionMode();
                                }
                            }, 200L);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        return true;
                    }
                    if (X5WebView.this.actionSelectListener != null) {
                        X5WebView.this.actionSelectListener.onClick(clickTitle, "");
                    }
                    return callback.onActionItemClicked(mode, item);
                }
                return callback.onActionItemClicked(mode, item);
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                callback.onDestroyActionMode(mode);
            }
        };
    }

    /**
     * Registers three script names: jsCallBackListener (JsCallBackListener), js_obj (JsObject) and
     * JSInterface (JSInterface). Every script injected by this class calls back through
     * jsCallBackListener.
     */
    public final void addJsInterfaces() {
        requestFocus();
        addJavascriptInterface(new JsCallBackListener(), "jsCallBackListener");
        addJavascriptInterface(new JsObject(), "js_obj");
        addJavascriptInterface(new JSInterface(this), "JSInterface");
    }

    public void setActionSelectListener(ActionSelectListener listener) {
        this.actionSelectListener = listener;
    }

    public void setActionList(List<String> actionList) {
        this.actionItems = actionList;
    }

    private ActionMode setupActionMode(ActionMode actionMode) {
        if (actionMode != null) {
            Menu menu = actionMode.getMenu();
            this.actionMode = actionMode;
            menu.clear();
            for (int i2 = 0; i2 < this.actionItems.size(); i2++) {
                menu.add(this.actionItems.get(i2));
            }
            for (int i3 = 0; i3 < menu.size(); i3++) {
                menu.getItem(i3).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        X5WebView.this.runLongPressScript((String) item.getTitle());
                        X5WebView.this.dismissActionMode();
                        ASMProbeHelp.getInstance().trackMenuItem(item, false);
                        return true;
                    }
                });
            }
        }
        this.actionMode = actionMode;
        return actionMode;
    }

    /** Bridge object used for both the custom menu and the generic JSInterface name. */
    public class JSInterface {
        public WebView webView;

        public JSInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void callback(String text, String extra) {
            ActionSelectListener listener = X5WebView.this.actionSelectListener;
            if (listener != null) {
                listener.onClick(text, extra);
            }
        }
    }

    /**
     * Safe to call repeatedly: the field is cleared after finish, so a second call does nothing.
     */
    private void dismissActionMode() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
            this.actionMode = null;
        }
    }

    /**
     * Builds a request for function id 1008100 and makes the page call
     * jsCallBackListener.csdnPermissionApply with it, which re-enters the bridge below. The grant
     * result returns to the page through window.csdnPermissionCallback.
     */
    public void requestPermissionByJs() {
        JSPermissionBean permissionBean = new JSPermissionBean();
        List<String> ids = new ArrayList<>();
        ids.add("1008100");
        permissionBean.functionIds = ids;
        // Gson output uses double quotes, so it fits inside the single-quoted script literal.
        loadJs("javascript:jsCallBackListener.csdnPermissionApply('" + GsonUtils.toJson(permissionBean) + "');");
    }

    /**
     * The chooser opens only when every requested permission was granted. On denial,
     * requestPermissions has already shown its toast.
     */
    private void onPermissionResult(PermissionResultEvent richEvent) {
        if (richEvent.isAllGranted) {
            openFileChooser();
        }
    }

    public final void openFileChooser() {
        // Kept as a separate step so the permission callback has a single entry into the chooser.
        startFileChooser();
    }

    /**
     * Precondition: activity is non-null. The picked file arrives in the activity's result
     * handling under REQUEST_FILE_CHOOSER.
     */
    public final void startFileChooser() {
        Intent i2 = new Intent("android.intent.action.GET_CONTENT");
        i2.addCategory("android.intent.category.OPENABLE");
        // Any MIME type is accepted; OPENABLE limits results to items that can be opened as
        // streams.
        i2.setType("*/*");
        this.activity.startActivityForResult(Intent.createChooser(i2, "文件选择"), REQUEST_FILE_CHOOSER);
    }

    public final void showFileChooser() {
        // Requests the file permission group under function id 2000105, and opens the chooser only
        // on a full grant.
        requestPermissions(ArrayUtils.FILE_PERMISSIONS, new String[]{"2000105"}, richEvent -> onPermissionResult(richEvent));
    }

    /**
     * The listener runs first for every result, then a denial also shows a long toast. Either
     * array may be null, which csdnPermissionApply relies on when the page sends only one kind.
     */
    public final void requestPermissions(String[] permissions, String[] functionIds, PermissionResultListener listener) {
        PermissionPicker.with(this.context).callback(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent richEvent) {
                PermissionResultListener permissionResultListener = listener;
                if (permissionResultListener != null) {
                    permissionResultListener.onResult(richEvent);
                }
                if (!richEvent.isAllGranted) {
                    ToastUtils.showLong("需要开启相关权限");
                }
            }
        }).setTypes(permissions).setPermissions(functionIds).request();
    }

    private ActionMode addCustomMenu(ActionMode mode) {
        if (mode != null && this.actionList != null) {
            Menu menu = mode.getMenu();
            new StringBuilder().append("addCustomMenu: menu size is:").append(menu.size());
            int groupId = 0;
            for (int i2 = 0; i2 < menu.size(); i2++) {
                MenuItem menuItem = menu.getItem(i2);
                new StringBuilder().append("addCustomMenu: menuItem getItem(").append(i2).append(")").append(menu.getItem(i2));
                new StringBuilder().append("addCustomMenu: menuItem getItem(").append(i2).append(") itemId is").append(menu.getItem(i2).getItemId());
                if ("复制".equals(menuItem.getTitle())) {
                    groupId = menuItem.getGroupId();
                }
            }
            int size = this.actionList.size();
            new StringBuilder().append("size is ").append(size);
            for (int i3 = 0; i3 < size; i3++) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(getContext().getPackageName(), ""));
                menu.add(groupId, 0, 0, this.actionList.get(i3)).setIntent(intent);
            }
            this.actionMode = mode;
        }
        return mode;
    }

    /**
     * While reSizeHeight is true, asks the page to call jsCallBackListener.resize, which
     * remeasures this view to its content. Otherwise it does nothing.
     */
    public void resizeByJs() {
        try {
            if (this.reSizeHeight) {
                loadJs("javascript:jsCallBackListener.resize()");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void setCookie(String url) {
        // Third-party cookies are enabled for this view on every call, even when the URL is empty.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        if (!StringUtils2.isEmpty(url)) {
            Activity activity = this.activity;
            // Cookies are only pushed while a live activity is attached. A null or destroyed
            // activity skips CsdnUtils.setCookies but keeps the third-party setting.
            if (activity != null && !activity.isDestroyed()) {
                CsdnUtils.setCookies(url, this.referApp, this.isFreshPage);
            }
        }
    }

    @Override
    public void loadDataWithBaseURL(@Nullable String baseUrl, String data, @Nullable String mimeType, @Nullable String encoding, @Nullable String historyUrl) {
        // An empty baseUrl keeps the previous url, so cookies and later reports still refer to the
        // last real address.
        if (!TextUtils.isEmpty(baseUrl)) {
            this.url = baseUrl;
        }
        // Stored before loading so a code click on this content can forward the HTML to the code
        // viewer.
        this.loadedData = data;
        // Cookies are set for url rather than baseUrl. With an empty base they go to the
        // previously remembered address.
        setCookie(this.url);
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        // Cleared only after the load call, so the setCookie above still sees the first-load flag.
        this.isFreshPage = false;
    }

    @Override
    public void loadData(String data, @Nullable String mimeType, @Nullable String encoding) {
        // Unlike the base-URL variant, this sets no cookies and leaves url unchanged.
        super.loadData(data, mimeType, encoding);
        this.loadedData = data;
        this.isFreshPage = false;
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        // shareUrl follows each real page load, replacing any address set earlier through
        // shareWeb.
        this.shareUrl = url;
        // Cookies are pushed before the engine starts the request, so the first request to the new
        // page can carry them.
        setCookie(url);
        super.loadUrl(this.url);
        this.isFreshPage = false;
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same steps as the single-argument form, with extra request headers passed to the engine.
        this.url = url;
        this.shareUrl = url;
        setCookie(url);
        super.loadUrl(this.url, additionalHttpHeaders);
        this.isFreshPage = false;
    }

    /**
     * Scripts go through the engine's loadUrl directly, so url, shareUrl and cookies stay those of
     * the current page. Only isFreshPage is cleared.
     */
    public void loadJs(String url) {
        super.loadUrl(url);
        this.isFreshPage = false;
    }

    /**
     * Downloads a fixed image in the background. On success, handler code 1 opens an image share
     * using shareTitle and shareThumbUrl; a decode failure shows the error toast.
     */
    public void loadVipImage() {
        loadBitmapAsync("https://app.example/tab_vip_select@3x.png", this.handler);
    }

    private Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("platform", "Android");
        map.put("version", AppInfoUtils.getVersionName());
        return map;
    }

    /**
     * Inflates a fresh bubble for each selection update; the caller attaches it and removes the
     * previous one.
     */
    public final View createLongPressView(boolean isUp) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_longpress_copywindow, (ViewGroup) null);
        ImageView upArrow = (ImageView) view.findViewById(R.id.img_up_arrow);
        ImageView downArrow = (ImageView) view.findViewById(R.id.img_down_arrow);
        TextView copy = (TextView) view.findViewById(R.id.tv_copy);
        TextView search = (TextView) view.findViewById(R.id.tv_search);
        TextView share = (TextView) view.findViewById(R.id.tv_share);
        // isUp means the bubble sits above the selection, so the downward arrow is shown to point
        // at the text.
        if (isUp) {
            upArrow.setVisibility(View.GONE);
            downArrow.setVisibility(View.VISIBLE);
        } else {
            upArrow.setVisibility(View.VISIBLE);
            downArrow.setVisibility(View.GONE);
        }
        // The copy button only needs the synthetic click: the selection script it runs copies the
        // text to the clipboard in webViewLongPress. The toast appears before that callback
        // arrives.
        copy.setOnClickListener(v2 -> {
            ToastUtils.show("复制成功！");
            performClickEvent();
            ASMProbeHelp.getInstance().trackViewOnClick(v2, false);
        });
        // Starts the selection script, then 300 ms later onCopyClick hands whatever selectedText
        // holds at that moment to the listener's onSearch. selectedText changes only when
        // webViewLongPress is called back.
        search.setOnClickListener(v2 -> {
            performClickEvent();
            innerWebView.postDelayed(() -> onCopyClick(), 300L);
            ASMProbeHelp.getInstance().trackViewOnClick(v2, false);
        });
        // Same pattern with a 500 ms delay: onSearchClick then passes selectedText to the
        // listener's onShare.
        share.setOnClickListener(v2 -> {
            performClickEvent();
            innerWebView.postDelayed(() -> onSearchClick(), 500L);
            ASMProbeHelp.getInstance().trackViewOnClick(v2, false);
        });
        return view;
    }

    /**
     * Used by the bubble's search button; it forwards selectedText to onSearch when a listener is
     * set.
     */
    private void onCopyClick() {
        LongClickSelectionListener longClickSelectionListener = this.selectionListener;
        if (longClickSelectionListener != null) {
            longClickSelectionListener.onSearch(this.selectedText);
        }
    }

    /**
     * Used by the bubble's share button; it forwards selectedText to onShare when a listener is
     * set.
     */
    private void onSearchClick() {
        LongClickSelectionListener longClickSelectionListener = this.selectionListener;
        if (longClickSelectionListener != null) {
            longClickSelectionListener.onShare(this.selectedText);
        }
    }

    /** Reads the current selection in the page and hands it back through jsCallBackListener.webViewLongPress. */
    private void runLongPressScript(String title) {
        // Tries window.getSelection, then document.getSelection, then the older document.selection
        // range. When none exists, txt stays undefined. The result and title are sent to
        // webViewLongPress, which stores the text and copies it to the clipboard.
        String script = "(function getSelectedText() {var txt;var title = \"" + title
                + "\";if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}jsCallBackListener.webViewLongPress (txt,title);})()";
        // The script's return value is not needed, so the result callback is null; the selection
        // arrives through the bridge instead.
        evaluateJavascript("javascript:" + script, null);
    }

    private void setWebViewOnCodeClick(WebView webView) {
        // Binds a click handler to every pre block. Only clicks whose target has the
        // code-full-screen class are forwarded, with the block's outerHTML and the computed
        // background colour of its code element, to onClickCode. The class test uses the page's $
        // function.
        loadJs("javascript:(function(){var codes = document.querySelectorAll(\"pre\");var length = codes.length;for (var i = 0; i < length; i++) {codeStr = codes[i];codeStr.onclick = function(e) {if ($(e.target).is(\".code-full-screen\")) {var curCodeDom = this.querySelector('code');var curStyle = document.defaultView.getComputedStyle(curCodeDom, null);window.jsCallBackListener.onClickCode(this.outerHTML, curStyle.backgroundColor);}}}})()");
    }

    private void setWebViewOnImageClick(WebView view) {
        // Collects img elements under the element with id content_views. Images whose src contains
        // one of three filter paths, or whose width is 80 or less, are skipped. Each kept image
        // opens the preview through openImage with the full kept list, unless the clicked element
        // has the no-enlarge-img class. Pages without content_views stop the script with an error,
        // so no images are bound.
        loadJs("javascript:(function(){var objs = document.getElementById('content_views').getElementsByTagName(\"img\"); var imgUrls = new Array(); var imgUrl = \"\";var filter = [\"img//EventHead.png\",\"img//kong.png\",\"hdtz//button.png\"];var isShow = true;for(var i=0;i<objs.length;i++){isShow = true;for(var j=0;j<filter.length;j++){if(objs[i].src.indexOf(filter[j])>=0) {isShow = false; break;}}if(isShow && objs[i].width>80){imgUrl += objs[i].src + ',';isShow = true;imgUrls.push(objs[i].src);    objs[i].onclick=function(e)      {          if(!$(e.target).is(\".no-enlarge-img\")){           window.jsCallBackListener.openImage(imgUrls,this.src);        }    }}}})()");
    }

    public final void onPerformanceFinish(WebView view) {
        // The page serialises performance.timing to JSON and hands it to onPerformanceLoadFinish,
        // which uploads it.
        loadJs("javascript:jsCallBackListener.onPerformanceLoadFinish(JSON.stringify(window.performance.timing.toJSON()));");
    }

    /**
     * Routes the JSON through the deep-link router to the download screen as the json parameter;
     * empty input is ignored.
     */
    public final void openDownload(String json) {
        if (StringUtils2.isNotEmpty(json)) {
            Map map = new HashMap<>();
            map.put("json", json);
            DeepLinkRouter.openUrl(this.activity, "exampleapp://app.example/download", map);
        }
    }

    /**
     * Adds the uuid_tt_dd cookie of url to the tracking map as app_web_uuid. A null map is only
     * replaced when a uuid exists, so null input with no cookie returns null. Example: a cookie
     * value abc and a null map give {app_web_uuid=abc}.
     */
    public final Map<String, Object> addUuidToTrackingInfo(Map<String, Object> map) {
        String uuid = CsdnUtils.getCookie(this.url, "uuid_tt_dd");
        if (StringUtils2.isNotEmpty(uuid)) {
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("app_web_uuid", uuid);
        }
        return map;
    }

    /** Offers to save the image under the long-press point; returns false when the hit is not an image. */
    public final boolean onLongClickImage() {
        WebView.HitTestResult result = this.innerWebView.getHitTestResult();
        // Types 5 and 8 are the image and image-in-link hit results. Anything else returns false,
        // so the caller can fall back to text selection.
        if (result.getType() != 5 && result.getType() != 8) {
            return false;
        }
        ImageLongPressDialog dialog = new ImageLongPressDialog(this.activity);
        dialog.setOnOptionClickListener(new ImageLongPressDialog.OnOptionClickListener() {
            @Override
            public void onOptionClick() {
                // For these hit types, the extra holds the image's address, which can be an http
                // URL or a data URI.
                String extra = result.getExtra();
                X5WebView.this.requestSaveImage(extra);
            }
        });
        dialog.show();
        return true;
    }

    /**
     * An empty address only shows the error toast. Otherwise the save waits for permission, using
     * function id 1004102 for BlogDetailActivity hosts and 2000105 for all others. Nothing is
     * saved when permission is denied.
     */
    public final void requestSaveImage(String imageUrl) {
        if (StringUtils2.isEmpty(imageUrl)) {
            ToastUtils.show("图片信息异常");
            return;
        }
        String functionId = this.activity instanceof BlogDetailActivity ? "1004102" : "2000105";
        PermissionPicker.with(this.context).functionId(functionId).callback(new PermissionResultListener() {
            @Override
            public void onResult(PermissionResultEvent event) {
                if (event.isAllGranted) {
                    X5WebView.this.saveImageFromUrl(imageUrl);
                }
            }
        }).request();
    }

    public final void saveImageFromUrl(String imageUrl) {
        // data:image/ URIs are decoded on the calling thread. A decode failure shows the failure
        // toast, while a decoded image whose album save returns null shows no toast.
        if (imageUrl.startsWith("data:image/")) {
            Bitmap bitmap = BitmapUtils.base64ToBitmap(imageUrl);
            if (bitmap != null) {
                // The file name is web_ followed by the current milliseconds, so repeated saves do
                // not collide.
                String fileName = "web_" + System.currentTimeMillis();
                if (BitmapUtils.saveToAlbum(this.activity, bitmap, fileName) != null) {
                    ToastUtils.show("保存成功");
                }
            } else {
                ToastUtils.show("保存失败");
            }
        } else if (imageUrl.startsWith("http")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The load uses the application context, so it is not tied to the host
                        // activity's lifecycle.
                        Bitmap bitmap2 = Glide.with(CSDNApp.csdnApp).asBitmap().load(imageUrl).submit().get();
                        if (BitmapUtils.saveToAlbum(X5WebView.this.activity, bitmap2, "web_" + System.currentTimeMillis()) != null) {
                            // Results go back through handler code -1, so the toast is shown on
                            // the handler's thread rather than this worker thread.
                            Message msg = X5WebView.this.handler.obtainMessage();
                            msg.what = -1;
                            msg.obj = "保存成功";
                            X5WebView.this.handler.sendMessage(msg);
                        } else {
                            Message msg2 = X5WebView.this.handler.obtainMessage();
                            msg2.what = -1;
                            msg2.obj = "保存失败";
                            X5WebView.this.handler.sendMessage(msg2);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        Message msg3 = X5WebView.this.handler.obtainMessage();
                        msg3.what = -1;
                        msg3.obj = "保存失败";
                        X5WebView.this.handler.sendMessage(msg3);
                    }
                }
            }).start();
        }
    }

    /**
     * Downloads and decodes one image on a new thread, then reports through the given handler:
     * code 1 with the Bitmap on success, or code -1 with an error text when decoding yields null.
     */
    public static void loadBitmapAsync(String imageUrl, Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(imageUrl);
                } catch (MalformedURLException e2) {
                    e2.printStackTrace();
                    // A malformed address ends the thread with no message, so the caller receives
                    // nothing.
                    url = null;
                }
                if (url != null) {
                    try {
                        URLConnection connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        InputStream inputStream = connection.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                        inputStream.close();
                        if (bitmap != null) {
                            Message message = handler.obtainMessage();
                            message.what = 1;
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        } else {
                            Message message = handler.obtainMessage();
                            message.what = -1;
                            message.obj = "无法获取图片信息";
                            handler.sendMessage(message);
                        }
                    } catch (IOException e3) {
                        // Network failures are only printed; no message is sent, so no share
                        // dialog or toast follows.
                        e3.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Only acts when context is an Activity. Page-supplied shareInfo wins. Example: with shareInfo
     * null, title empty and shareDesc empty, the share uses shareUrl, the document title and the
     * fixed description.
     */
    public void shareWebPage() {
        if (this.context instanceof Activity) {
            WebShareJsBean webShareJsBean = this.shareInfo;
            if (webShareJsBean != null) {
                shareToPlatform(webShareJsBean.getShareUrl(), this.shareInfo.getShareTitle(), this.shareInfo.getShareDesc(), this.shareInfo.getShareThumImage());
            } else {
                // Without shareInfo, no image is passed, and title falls back to getTitle before
                // shareDesc falls back to the fixed text.
                shareToPlatform(this.shareUrl, StringUtils2.isNotEmpty(this.title) ? this.title : getTitle(), StringUtils2.isNotEmpty(this.shareDesc) ? this.shareDesc : "来自Example的分享", null);
            }
        }
    }

    public final void shareToPlatform(String shareUrl, String shareTitle, String shareDesc, String shareImg) {
        Context context = this.context;
        if (context instanceof Activity) {
            // Share type 1 with index 4. An empty shareUrl argument is replaced by the field, and
            // the image address goes through setShareTextFloat.
            ShareBuilder.create(1, (Activity) context).setTitle(shareTitle).setShareIndex(4).setShareUrl(!StringUtils2.isNotEmpty(shareUrl) ? this.shareUrl : shareUrl).setShareTextFloat(shareImg).setDescription(shareDesc).showShareDialog();
        }
    }

    public void shareImage(Bitmap bitmap, String shareTitle, String shareDesc) {
        Context context = this.context;
        if (context instanceof Activity) {
            // Share type 4 carries the bitmap itself. Title and description may be null, as they
            // are for handler code 0.
            ShareBuilder.create(4, (Activity) context).setTitle(shareTitle).setDescription(shareDesc).setBitmap(bitmap).showShareDialog();
        }
    }

    /**
     * Script bridge registered as "jsCallBackListener". Methods marked with {@link SingleClick} are routed
     * through the click-throttling aspect: the handleXxx methods hold the bodies, the aroundXxx methods the advice.
     */
    public class JsCallBackListener implements JsBridge {
        /**
         * One static join-point descriptor for each throttled bridge method. All of them are
         * filled by ajc$preClinit in the static initializer, and each bridge method builds its
         * runtime join point from its own descriptor.
         */
        public static JoinPoint.StaticPart remoActivityViewPoint;
        public static JoinPoint.StaticPart webBackPoint;
        public static JoinPoint.StaticPart activityOpenUrlPoint;
        public static JoinPoint.StaticPart startTinyappPoint;
        public static JoinPoint.StaticPart clickCodePoint;
        public static JoinPoint.StaticPart openImagePoint;
        public static JoinPoint.StaticPart jumpNewPagePoint;
        public static JoinPoint.StaticPart webScrollToPoint;
        public static JoinPoint.StaticPart jumpNewDialogPoint;
        public static JoinPoint.StaticPart actionFinishPoint;
        public static JoinPoint.StaticPart closeDialogPoint;
        public static JoinPoint.StaticPart grListPoint;
        public static JoinPoint.StaticPart grSuccessPoint;
        public static JoinPoint.StaticPart giveRewardPoint;
        public static JoinPoint.StaticPart appTrackPoint;
        public static JoinPoint.StaticPart shareWebPoint;
        public static JoinPoint.StaticPart navColorPoint;
        public static JoinPoint.StaticPart showClosePoint;
        public static JoinPoint.StaticPart showSharePoint;
        public static JoinPoint.StaticPart showToastPoint;
        public static JoinPoint.StaticPart showBubblePoint;
        public static JoinPoint.StaticPart refreshUrlPoint;
        public static JoinPoint.StaticPart bindAccountPoint;
        public static JoinPoint.StaticPart downloadFilePoint;
        public static JoinPoint.StaticPart isIosPoint;
        public static JoinPoint.StaticPart appPopPoint;
        public static JoinPoint.StaticPart takePhotoPoint;
        public static JoinPoint.StaticPart getDevicePoint;
        public static JoinPoint.StaticPart getAppVersionPoint;
        public static JoinPoint.StaticPart getNetworkPoint;
        public static JoinPoint.StaticPart naviBarHiddenPoint;

        static {
            // Runs once when the class initialises, so every descriptor is set before the first
            // bridge call can reach an around method.
            ajc$preClinit();
        }

        public JsCallBackListener() {
        }

        /**
         * Gives the static handle and around methods access to the enclosing view through a
         * listener reference.
         */
        X5WebView outerWebView() {
            return X5WebView.this;
        }

        public static void ajc$preClinit() {
            // Each descriptor records the method's kind, modifiers, name, declaring class,
            // parameter types and names. The names must match the bridge methods below for the
            // signature keys to tell them apart.
            JoinPointFactory factory = new JoinPointFactory("X5WebView.java", JsCallBackListener.class);
            remoActivityViewPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnRemoActivityView", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1362);
            webBackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnWebBack", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1371);
            closeDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnclosedialog", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1647);
            grListPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdngrlist", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1668);
            grSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdngrsuccess", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1683);
            giveRewardPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdngivereward", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1705);
            appTrackPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnapptrack", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String:java.lang.String", "key:value", "", "void"), 1720);
            shareWebPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shareWeb", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "url", "", "void"), 1749);
            navColorPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "changenavigationcolor", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "json", "", "void"), 1758);
            showClosePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnshowclose", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "boolean", "i", "", "void"), 1767);
            showSharePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnshowshare", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "boolean", "i", "", "void"), 1776);
            showToastPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnshowToast", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "content", "", "void"), 1785);
            activityOpenUrlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnActivityOpenUrl", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "url", "", "void"), 1380);
            showBubblePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnshowbubble", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "content", "", "void"), 1809);
            refreshUrlPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnrefreshurl", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "boolean", "refresh", "", "void"), 1832);
            bindAccountPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bindaccountfromorder", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "order", "", "void"), 1841);
            downloadFilePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdndownloadfile", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "json", "", "void"), 1853);
            isIosPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isIos", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1965);
            appPopPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnapppop", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1974);
            takePhotoPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "takePhoto", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 1989);
            getDevicePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDevice", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 2004);
            getAppVersionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getAppVersion", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 2022);
            getNetworkPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getNetwork", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "", "", "", "void"), 2039);
            startTinyappPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnappStartTinyapp", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "json", "", "void"), 1459);
            naviBarHiddenPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setNaviBarHidden", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "boolean", "mBoolean", "", "void"), 2059);
            clickCodePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickCode", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String:java.lang.String", "code:color", "", "void"), 1479);
            openImagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "openImage", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "[Ljava.lang.String;:java.lang.String", "imgs:img", "", "void"), 1499);
            jumpNewPagePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnjumpnewpage", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "json", "", "void"), 1538);
            webScrollToPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnwebscrollto", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "distance", "", "void"), 1581);
            jumpNewDialogPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "csdnjumpnewdialog", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "json", "", "void"), 1592);
            actionFinishPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "actionFinish", "net.torrilor.csdnplus.dataviews.X5WebView$JsCallBackListener", "java.lang.String", "json", "", "void"), 1624);
        }

        // Each aroundXxx runs its body only if the same join point was not hit within the last 500 ms.
        public static final void aroundGiveReward(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            // The signature key indexes the aspect's shared map of last-call times. A missing key
            // counts as time 0, so the first call through any method always runs.
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            // Example: a last call at 10000 ms and a new call at 10400 ms gives a gap of 400,
            // which is not above 500, so the body is skipped; a call at 10501 ms would run.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    // Any Throwable from the body is printed and swallowed, so the page never sees
                    // a failure and the timestamp is still recorded.
                    handleGiveReward(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            // The time is stored even for skipped calls. Calls arriving every 400 ms therefore
            // keep being skipped after the first, until a gap over 500 ms occurs.
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        /**
         * Posts BlogRewardListEvent on the default bus only while the host activity exists and is
         * not destroyed; the subscriber decides what to show.
         */
        public static final void handleGrList(JsCallBackListener listener, JoinPoint joinPoint) {
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                EventBus.getDefault().post(new BlogRewardListEvent());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundGrList(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleGrList(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleGrSuccess(JsCallBackListener listener, JoinPoint joinPoint) {
            try {
                // The work goes to a task posted on this view's queue, so it runs on the main
                // thread after the bridge call returns.
                listener.outerWebView().post(new X5WebView$JsCallBackListener$GrSuccessTask(listener));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundGrSuccess(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleGrSuccess(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleJumpNewDialog(JsCallBackListener listener, String json, JoinPoint joinPoint) {
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                // Empty input and the literal text undefined are both treated as no request;
                // anything else is posted to the view's queue as a dialog task.
                if (StringUtils2.isNotEmpty(json) && !"undefined".equals(json)) {
                    listener.outerWebView().post(new X5WebView$JsCallBackListener$JumpDialogTask(listener, json));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundJumpNewDialog(JsCallBackListener listener, String json, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleJumpNewDialog(listener, json, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        /**
         * Parses a WebRouteBean from the JSON and leaves for its url. A live activity is required,
         * and parse failures or a missing url end in the catch below.
         */
        public static final void handleJumpNewPage(JsCallBackListener listener, String json, JoinPoint joinPoint) {
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                if (StringUtils2.isNotEmpty(json)) {
                    WebRouteBean bean = JsonUtils.fromJson(json, WebRouteBean.class);
                    if (bean != null) {
                        Map map;
                        // When the route carries a query, it becomes the report UTM source, and
                        // its parameter JSON is forwarded to the deep link as utm_params.
                        if (bean.getQuery() != null) {
                            LogReportUtils.setReportUtmSource(bean.getQuery());
                            map = new HashMap<>();
                            map.put("utm_params", bean.getQuery().getUrlParamJson());
                        } else {
                            map = null;
                        }
                        // Login-intercept mode opens a plain web screen with platform and version
                        // headers instead of deep-link routing, and the UTM map is not passed.
                        if (listener.outerWebView().onlyInterceptLogin) {
                            // Example: a current url containing pages/my/course-list gives the new
                            // screen the trace me.course; any other url passes a null trace.
                            PageTrace trace = listener.outerWebView().url != null
                                    && listener.outerWebView().url.contains("pages/my/course-list")
                                    ? new PageTrace("me.course") : null;
                            Map<String, String> headers = new HashMap<>();
                            headers.put("platform", "Android");
                            headers.put("version", AppInfoUtils.getVersionName());
                            // A WebEduActivity host with a current trace records this page's url
                            // as that trace's path before the new screen opens.
                            if (listener.outerWebView().activity instanceof WebEduActivity
                                    && ((WebEduActivity) listener.outerWebView().activity).current != null) {
                                ((WebEduActivity) listener.outerWebView().activity).current.setPath(listener.outerWebView().url);
                            }
                            CSDNUtils.openWebActivity(listener.outerWebView().activity, bean.getUrl(), null, headers, trace);
                        } else {
                            if (listener.outerWebView().activity instanceof WebEduActivity
                                    && ((WebEduActivity) listener.outerWebView().activity).current != null) {
                                ((WebEduActivity) listener.outerWebView().activity).current.setPath(listener.outerWebView().url);
                            }
                            // The route URL is trimmed, so surrounding whitespace sent by the page
                            // does not break routing.
                            DeepLinkRouter.openUrl(listener.outerWebView().activity, bean.getUrl().trim(), map);
                        }
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundJumpNewPage(JsCallBackListener listener, String json, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleJumpNewPage(listener, json, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleRefreshUrl(JsCallBackListener listener, boolean refresh, JoinPoint joinPoint) {
            // Forwards the flag to the host, which decides what refreshing means; nothing happens
            // without jsCallback.
            if (listener.outerWebView().jsCallback != null) {
                listener.outerWebView().jsCallback.onRefreshUrl(refresh);
            }
        }

        public static final void aroundRefreshUrl(JsCallBackListener listener, boolean refresh, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleRefreshUrl(listener, refresh, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleShowToast(JsCallBackListener listener, String content, JoinPoint joinPoint) {
            // Empty content and a missing or destroyed activity both skip the toast. The task is
            // queued with runOnUiThread so it runs on the main thread.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                listener.outerWebView().activity.runOnUiThread(new X5WebView$JsCallBackListener$ShowToastTask(listener, content));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundShowToast(JsCallBackListener listener, String content, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShowToast(listener, content, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleShowBubble(JsCallBackListener listener, String content, JoinPoint joinPoint) {
            // Same guards as handleShowToast; the bubble task runs on the main thread through
            // runOnUiThread.
            if (TextUtils.isEmpty(content)) {
                return;
            }
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                listener.outerWebView().activity.runOnUiThread(new X5WebView$JsCallBackListener$ShowBubbleTask(listener, content));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundShowBubble(JsCallBackListener listener, String content, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShowBubble(listener, content, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleShowClose(JsCallBackListener listener, boolean show, JoinPoint joinPoint) {
            // Forwards visibility of the host's close button; ignored without jsCallback.
            if (listener.outerWebView().jsCallback != null) {
                listener.outerWebView().jsCallback.onShowClose(show);
            }
        }

        public static final void aroundShowClose(JsCallBackListener listener, boolean show, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShowClose(listener, show, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleShowShare(JsCallBackListener listener, boolean show, JoinPoint joinPoint) {
            // Forwards visibility of the host's share button; ignored without jsCallback.
            if (listener.outerWebView().jsCallback != null) {
                listener.outerWebView().jsCallback.onShowShare(show);
            }
        }

        public static final void aroundShowShare(JsCallBackListener listener, boolean show, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShowShare(listener, show, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleWebScrollTo(JsCallBackListener listener, String distance, JoinPoint joinPoint) {
            if (listener.outerWebView().scrollToListener != null) {
                // Example: "120.5" becomes 120.5f. Text that is not a number, or null, throws, and
                // the around wrapper catches it, so the listener is not called.
                listener.outerWebView().scrollToListener.onHeightChange(Float.parseFloat(distance));
            }
        }

        public static final void aroundWebScrollTo(JsCallBackListener listener, String distance, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleWebScrollTo(listener, distance, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleGetAppVersion(JsCallBackListener listener, JoinPoint joinPoint) {
            // Reads the host package's versionName and replies through window.csdnCallbackAboutAli
            // with name getAppVersion and the version as the body string. A null activity throws
            // here and is caught by the around wrapper.
            String packageName = listener.outerWebView().activity.getPackageName();
            try {
                String versionName = listener.outerWebView().activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
                listener.outerWebView().loadJs("javascript:window.csdnCallbackAboutAli({name: 'getAppVersion', body: '" + versionName + "'});");
                new StringBuilder().append("getAppVersion:").append(versionName);
            } catch (PackageManager.NameNotFoundException e2) {
                // A missing package is rethrown unchecked, then printed by the around wrapper, so
                // the page gets no reply.
                throw new RuntimeException(e2);
            }
        }

        public static final void aroundGetAppVersion(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleGetAppVersion(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleGetDevice(JsCallBackListener listener, JoinPoint joinPoint) {
            // Replies with a JSON Device built from the device id, model, OS release and
            // manufacturer, placed inside a single-quoted script string for the page to parse.
            String deviceId = DeviceIdentifier.getDeviceId(listener.outerWebView().context);
            String deviceName = Build.MODEL;
            String systemVersion = Build.VERSION.RELEASE;
            String brand = Build.MANUFACTURER;
            Device device = new Device(deviceId, deviceName, systemVersion, brand);
            new StringBuilder().append("getDevice: ").append(new Gson().toJson(device));
            listener.outerWebView().loadJs("javascript:window.csdnCallbackAboutAli({name: 'getDevice', body: '" + new Gson().toJson(device) + "'});");
        }

        public static final void aroundGetDevice(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleGetDevice(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleGetNetwork(JsCallBackListener listener, JoinPoint joinPoint) {
            // Replies with a JSON Network built from the carrier name and connection state, both
            // read through the application context.
            String network = AnalysisNetUtils.getNetworkState(CSDNApp.csdnApp);
            String operator = CarrierUtils.getOperator(CSDNApp.csdnApp);
            Network networkJson = new Network(operator, network);
            new StringBuilder().append("getNetwork: ").append(new Gson().toJson(networkJson));
            listener.outerWebView().loadJs("javascript:window.csdnCallbackAboutAli({name: 'getNetwork', body: '" + new Gson().toJson(networkJson) + "'});");
        }

        public static final void aroundGetNetwork(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleGetNetwork(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleIsIos(JsCallBackListener listener, JoinPoint joinPoint) {
            // Gson serialises Boolean.FALSE as false, so the reply body is always the string
            // 'false'.
            listener.outerWebView().loadJs("javascript:window.csdnCallbackAboutAli({name: 'isIos', body: '" + new Gson().toJson(Boolean.FALSE) + "'});");
        }

        public static final void aroundIsIos(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleIsIos(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleActionFinish(JsCallBackListener listener, String json, JoinPoint joinPoint) {
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                // A refresh event is posted only when the JSON is neither empty nor undefined and
                // the parsed actionType is non-empty. Parse errors are caught below.
                if (StringUtils2.isNotEmpty(json) && !"undefined".equals(json)
                        && !TextUtils.isEmpty(JSON.parseObject(json, WebRouteBean.class).getActionType())) {
                    EventBus.getDefault().post(new LiveMediaRefreshEvent("live.publish.media.refresh"));
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundActionFinish(JsCallBackListener listener, String json, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleActionFinish(listener, json, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        private void dismissLivePopup() {
            // Runs 100 ms after handleRemoActivityView found jsRemoListener set; it calls the
            // listener without checking again.
            X5WebView.this.jsRemoListener.onRemo();
        }

        private void closeLiveDialog() {
            // Orientation 2 is landscape. The dialog instance is obtained with that flag and
            // closed, then a close event is posted for other listeners.
            LivePopDialog.obtainInstance(X5WebView.this.activity,
                    X5WebView.this.activity.getResources().getConfiguration().orientation == 2, true).closeDialog();
            EventBus.getDefault().post(new LiveCloseEvent("live.close.dialog"));
        }

        public static final void handleBindAccount(JsCallBackListener listener, String order, JoinPoint joinPoint) {
            // An empty order number does nothing. Otherwise login starts with request code 90003
            // and the order number in the request module.
            if (TextUtils.isEmpty(order)) {
                return;
            }
            LoginRequestModule module = new LoginRequestModule();
            module.setOrderNumber(order);
            LoginNavigator.startLogin(listener.outerWebView().context, 90003, module);
        }

        public static final void aroundBindAccount(JsCallBackListener listener, String order, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleBindAccount(listener, order, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleOpenImage(JsCallBackListener listener, String[] imgs, String img, JoinPoint joinPoint) {
            if (listener.outerWebView().activity != null && !listener.outerWebView().activity.isDestroyed()) {
                // A .gif# marker means the address carries a fragment. It is cut at the first #,
                // so the clicked address matches the cleaned list entries.
                boolean contains = img.contains(".gif#");
                int i1 = 0;
                if (contains) {
                    img = img.split("#")[0];
                }
                ArrayList<String> list = new ArrayList<>();
                for (String s2 : imgs) {
                    // Only http and https addresses are kept, so data URIs and relative sources
                    // drop out of the preview list.
                    if (s2.startsWith("https://") || s2.startsWith("http://")) {
                        if (s2.contains(".gif#")) {
                            s2 = s2.split("#")[0];
                        }
                        list.add(s2);
                    }
                }
                int index = 0;
                for (; i1 < list.size(); i1++) {
                    if (img.equals(list.get(i1))) {
                        index = i1;
                    }
                }
                // With no http or https images the list is empty and list.get throws; the around
                // wrapper catches it and no preview opens. The result listener receives the
                // picker's outcome.
                ImagePicker.getInstance().setImages(list).setOnResultListener(new X5WebView$JsCallBackListener$ImageScanListener(listener))
                        .show(listener.outerWebView().activity, new DavinciPhoto(list.get(index)));
            }
        }

        public static final void aroundOpenImage(JsCallBackListener listener, String[] imgs, String img, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleOpenImage(listener, imgs, img, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleNavColor(JsCallBackListener listener, String json, JoinPoint joinPoint) {
            // Passes the page's colour JSON to the host unparsed; ignored without jsCallback.
            if (listener.outerWebView().jsCallback != null) {
                listener.outerWebView().jsCallback.onChangeNavigationColor(json);
            }
        }

        public static final void handleSetNaviBarHidden(JsCallBackListener listener, boolean hidden, JoinPoint joinPoint) {
            // Only WebEduActivity hosts can hide their title bar; other hosts ignore the call.
            if (listener.outerWebView().activity instanceof WebEduActivity) {
                ((WebEduActivity) listener.outerWebView().activity).updateTitleVisibility(hidden);
            }
        }

        public static final void aroundNavColor(JsCallBackListener listener, String json, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleNavColor(listener, json, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void aroundSetNaviBarHidden(JsCallBackListener listener, boolean hidden, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleSetNaviBarHidden(listener, hidden, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleActivityOpenUrl(JsCallBackListener listener, String url, JoinPoint joinPoint) {
            // Opens the URL from the app's top activity rather than this view's host, and only
            // when the URL is not blank and that activity is alive and not finishing.
            Activity topActivity = CSDNApp.csdnApp.topActivity;
            if (StringUtils2.isNotBlank(url) && topActivity != null && !topActivity.isDestroyed() && !topActivity.isFinishing()) {
                DeepLinkRouter.openUrl(topActivity, url, new HashMap<>());
            }
        }

        public static final void handleShareWeb(JsCallBackListener listener, String url, JoinPoint joinPoint) {
            // Stores the address, then handler code 2 with a null obj shares through shareWebPage.
            // There shareInfo still wins when set, and this address is used otherwise.
            listener.outerWebView().shareUrl = url;
            listener.outerWebView().handler.sendEmptyMessage(2);
        }

        public static final void aroundActivityOpenUrl(JsCallBackListener listener, String url, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleActivityOpenUrl(listener, url, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void aroundShareWeb(JsCallBackListener listener, String url, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShareWeb(listener, url, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleRemoActivityView(JsCallBackListener listener, JoinPoint joinPoint) {
            // Waits 100 ms before calling the host's listener on the main thread; nothing is
            // scheduled while the listener is null.
            if (listener.outerWebView().jsRemoListener != null) {
                listener.outerWebView().postDelayed(() -> listener.dismissLivePopup(), 100L);
            }
        }

        public static final void handleTakePhoto(JsCallBackListener listener, JoinPoint joinPoint) {
            // Any Activity context is cast to WebEduActivity. For other activity types the cast
            // throws and the around wrapper catches it, so no picker opens.
            Context context = listener.outerWebView().getContext();
            if (context instanceof Activity) {
                ((WebEduActivity) context).openImagePicker();
            }
        }

        public static final void aroundRemoActivityView(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleRemoActivityView(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void aroundTakePhoto(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleTakePhoto(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleWebBack(JsCallBackListener listener, JoinPoint joinPoint) {
            // Forwards the page's back request to the host; ignored without a listener.
            if (listener.outerWebView().jsBackListener != null) {
                listener.outerWebView().jsBackListener.onBack();
            }
        }

        public static final void aroundWebBack(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleWebBack(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        private static final void onClickCode_aroundBody8(JsCallBackListener listener, String code, String color, JoinPoint joinPoint) {
            // Requires non-empty code, non-empty loadedData and a live activity. Pages loaded only
            // through loadUrl never set loadedData, so their code clicks do nothing.
            if (!StringUtils2.isEmpty(code) && !StringUtils2.isEmpty(listener.outerWebView().loadedData) && listener.outerWebView().activity != null
                    && !listener.outerWebView().activity.isDestroyed()) {
                // Existing \' pairs are parked under a placeholder, bare quotes are escaped, the
                // placeholder is restored, and CR and LF each become <br>. Example: a'b\'c becomes
                // a\'b\'c, and a two-line block becomes line1<br>line2.
                String tranStr = code.replace("\\'", "t&e*m@p").replace("'", "\\'").replace("t&e*m@p", "\\'")
                        .replace("\n", "<br>").replace("\r", "<br>");
                Intent intent = new Intent(listener.outerWebView().context, CodeViewActivity.class);
                // The page HTML is posted sticky, so the code viewer can receive it after it
                // starts, even though the event is posted first.
                EventBus.getDefault().postSticky(new PreCodeEvent(listener.outerWebView().loadedData));
                intent.putExtra("code", tranStr);
                intent.putExtra("color", color);
                // Started with the view's context, which is the host activity when construction
                // found one.
                listener.outerWebView().context.startActivity(intent);
            }
        }

        private static final void onClickCode_aroundBody9$advice(JsCallBackListener listener, String code, String color,
                JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    onClickCode_aroundBody8(listener, code, color, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleStartTinyapp(JsCallBackListener listener, String json, JoinPoint joinPoint) {
            // Empty JSON is ignored. Otherwise the route URL and parameters from the parsed
            // TinyAPP go to the deep-link router; unparsable JSON throws into the around wrapper.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            TinyAPP app = JSON.parseObject(json, TinyAPP.class);
            DeepLinkRouter.openUrl(listener.outerWebView().activity, app.getRouteUrl(), app.getParams());
        }

        public static final void aroundStartTinyapp(JsCallBackListener listener, String json, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleStartTinyapp(listener, json, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleAppPop(JsCallBackListener listener, JoinPoint joinPoint) {
            // Finishes the host activity only when it exists and is neither finishing nor
            // destroyed, so repeated calls are harmless.
            if (listener.outerWebView().activity != null && !listener.outerWebView().activity.isFinishing()
                    && !listener.outerWebView().activity.isDestroyed()) {
                listener.outerWebView().activity.finish();
            }
        }

        public static final void aroundAppPop(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleAppPop(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleAppTrack(JsCallBackListener listener, String key, String value, JoinPoint joinPoint) {
            try {
                // Every call is logged, even one that is then rejected for an empty key.
                Logger5.info("JsCallBackListener", "key:" + key + "  value:" + value);
                if (StringUtils2.isEmpty(key)) {
                    return;
                }
                // Empty value tracks the key alone. Otherwise the value must be a JSON object:
                // '{"a":1}' becomes {a=1}, while text that does not parse to a map also tracks
                // with null.
                if (StringUtils2.isEmpty(value)) {
                    AnalysisTrackingUtils.track(key, null);
                } else {
                    Map<String, Object> map = JsonUtils.toMap(value);
                    if (map != null) {
                        AnalysisTrackingUtils.track(key, map);
                    } else {
                        AnalysisTrackingUtils.track(key, null);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundAppTrack(JsCallBackListener listener, String trackKey, String value, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleAppTrack(listener, trackKey, value, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleCloseDialog(JsCallBackListener listener, JoinPoint joinPoint) {
            try {
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                // The dialog is closed from the view's queue, so it runs on the main thread after
                // the bridge call returns.
                listener.outerWebView().post(() -> listener.closeLiveDialog());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public static final void aroundCloseDialog(JsCallBackListener listener, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleCloseDialog(listener, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleDownloadFile(JsCallBackListener listener, String json, JoinPoint joinPoint) {
            // Needs a live activity and non-empty JSON. Unparsable JSON is caught below and leaves
            // download null, so nothing happens.
            if (listener.outerWebView().activity != null && !listener.outerWebView().activity.isDestroyed() && !StringUtils2.isEmpty(json)) {
                WebDownload download;
                try {
                    download = JSON.parseObject(json, WebDownload.class);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    download = null;
                }
                if (download != null && !StringUtils2.isEmpty(download.getDownloadurl())) {
                    Download currentDownload = DownloadManager5.getInstance().getCurrentDownload();
                    // A tip dialog is shown when another download is running and the new request
                    // has no id or a different one. Example: current id 7 and new id 8, or no new
                    // id, shows it; the same id 7 does not.
                    if (currentDownload != null && (StringUtils2.isEmpty(download.getId()) || !download.getId().equals(currentDownload.getId()))) {
                        TipDialog.create(CSDNApp.csdnApp.topActivity, "",
                                "当前有资源正在下载中，暂不支持同时下载多个资源",
                                new X5WebView$JsCallBackListener$DownloadTipListener(listener, currentDownload))
                                .setButtonText("我知道了", "查看进度").show();
                    }
                    // The permission request runs whether or not the tip dialog was shown. Its
                    // listener receives the original JSON to start the download.
                    try {
                        PermissionPicker.with(listener.outerWebView().context).functionId("1001101")
                                .callback(new X5WebView$JsCallBackListener$DownloadPermissionListener(listener, json)).request();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        public static final void aroundDownloadFile(JsCallBackListener listener, String json, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleDownloadFile(listener, json, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleGiveReward(JsCallBackListener listener, JoinPoint joinPoint) {
            try {
                // Posts PopBlogRewardEvent only while the host activity exists and is not
                // destroyed.
                if (listener.outerWebView().activity == null || listener.outerWebView().activity.isDestroyed()) {
                    return;
                }
                EventBus.getDefault().post(new PopBlogRewardEvent());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Each throttled bridge method below builds a join point from its static descriptor and
         * its own arguments, then hands it to the matching around method with the shared aspect.
         */
        @Override
        @JavascriptInterface
        @SingleClick
        public void actionFinish(String json) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(actionFinishPoint, this, this, json);
            aroundActionFinish(this, json, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void bindaccountfromorder(String order) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(bindAccountPoint, this, this, order);
            aroundBindAccount(this, order, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void changenavigationcolor(String json) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(navColorPoint, this, this, json);
            aroundNavColor(this, json, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnActivityOpenUrl(String url) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(activityOpenUrlPoint, this, this, url);
            aroundActivityOpenUrl(this, url, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        /**
         * Not throttled: every title change from the page is forwarded while jsCallback is set.
         */
        @Override
        @JavascriptInterface
        public void csdnChangeNaviTitle(String title) {
            if (X5WebView.this.jsCallback != null) {
                X5WebView.this.jsCallback.onChangeNaviTitle(title);
            }
        }

        /**
         * Not throttled; forwards hide or show of the navigation title while jsCallback is set.
         */
        @Override
        @JavascriptInterface
        public void csdnHiddenNaviTitle(boolean hidden) {
            if (X5WebView.this.jsCallback != null) {
                X5WebView.this.jsCallback.onHiddenNaviTitle(hidden);
            }
        }

        @Override
        @JavascriptInterface
        public void csdnImagesPreview(String json) {
            // Parses the preview list with Gson. Empty JSON, a null result or an empty image list
            // do nothing.
            if (StringUtils2.isEmpty(json)) {
                return;
            }
            JsImagesPreview preview = GsonUtils.fromJson(json, JsImagesPreview.class);
            if (preview != null) {
                ArrayList<String> images = preview.images;
                if (images != null && !images.isEmpty()) {
                    try {
                        // The preview starts at currentIndex; an index outside the list throws
                        // inside the try and is only printed. A chosen result is posted on the bus
                        // as CodeImageScanClick.
                        ImagePicker.getInstance().setImages(preview.images).setOnResultListener(new ImagePicker.OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                EventBus.getDefault().post(new CodeImageScanClick(result));
                            }
                        }).show(X5WebView.this.activity, new DavinciPhoto(preview.images.get(preview.currentIndex)));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }

        @Override
        @JavascriptInterface
        public void csdnLogOut() {
            // The app logs out first, then the host is told, so the host's handler already sees
            // the signed-out state.
            LoginNavigator.logout(X5WebView.this.context);
            if (X5WebView.this.jsCallback != null) {
                X5WebView.this.jsCallback.onLogOut();
            }
        }

        @Override
        @JavascriptInterface
        public void csdnPermissionApply(String json) {
            // Empty JSON or an unparsable request is ignored, and the page then gets no callback.
            if (StringUtils2.isEmpty(json)) {
                return;
            }
            JSPermissionBean permissionBean = JsonUtils.fromJson(json, JSPermissionBean.class);
            if (permissionBean == null) {
                return;
            }
            // Runs on the host activity's UI thread, so activity must be non-null when the page
            // calls this.
            X5WebView.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> functionIds = permissionBean.functionIds;
                    String[] permissions = null;
                    String[] ids;
                    // Function ids take priority, and the raw permission list is used only when no
                    // ids were sent. With neither, both arrays stay null.
                    if (functionIds != null && functionIds.size() > 0) {
                        ids = permissionBean.functionIds.toArray(new String[0]);
                    } else {
                        List<String> permission = permissionBean.permission;
                        if (permission != null && permission.size() > 0) {
                            permissions = permissionBean.permission.toArray(new String[0]);
                            ids = null;
                        } else {
                            ids = null;
                        }
                    }
                    X5WebView.this.requestPermissions(permissions, ids, new PermissionResultListener() {
                        @Override
                        public void onResult(PermissionResultEvent event) {
                            // Reports true only when all requested permissions were granted; the
                            // page reads the result in window.csdnPermissionCallback.
                            X5WebView.this.loadJs("javascript:window.csdnPermissionCallback(" + event.isAllGranted + ");");
                        }
                    });
                }
            });
        }

        @Override
        @JavascriptInterface
        public void csdnRefreshPage() {
            // Precondition: jsCallback is set. When the host returns false, the current url is
            // loaded again, which also pushes cookies again.
            if (!X5WebView.this.jsCallback.onRefreshPage()) {
                X5WebView view = X5WebView.this;
                view.loadUrl(view.url);
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnRemoActivityView() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(remoActivityViewPoint, this, this);
            aroundRemoActivityView(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void csdnShareUserInfo(String json) {
            // Stores share data for later page shares; empty JSON keeps the previous value.
            if (StringUtils2.isNotEmpty(json)) {
                X5WebView.this.shareInfo = GsonUtils.fromJson(json, WebShareJsBean.class);
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnWebBack() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(webBackPoint, this, this);
            aroundWebBack(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnappStartTinyapp(String json) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(startTinyappPoint, this, this, json);
            aroundStartTinyapp(this, json, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnapppop() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(appPopPoint, this, this);
            aroundAppPop(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnapptrack(String key, String value) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(appTrackPoint, this, this, key, value);
            aroundAppTrack(this, key, value, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void csdncatelogueinfo(String json) {
        }

        @Override
        @JavascriptInterface
        public void csdnchangeref(String json) {
            // A non-empty c_ref is saved to local storage, and a non-empty UTM value becomes the
            // analytics UTM source. Each field is applied on its own.
            RefUtmBean bean = JsonUtils.fromJson(json, RefUtmBean.class);
            if (bean != null) {
                if (StringUtils2.isNotEmpty(bean.c_ref)) {
                    BILocalKV.saveCRef(bean.c_ref);
                }
                if (bean.getUtm() != null && !bean.getUtm().isEmpty()) {
                    AnalysisConstants.setUtmSource(bean.getUtm());
                }
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnclosedialog() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(closeDialogPoint, this, this);
            aroundCloseDialog(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdndownloadfile(String json) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(downloadFilePoint, this, this, json);
            aroundDownloadFile(this, json, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdngivereward() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(giveRewardPoint, this, this);
            aroundGiveReward(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdngrlist() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(grListPoint, this, this);
            aroundGrList(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdngrsuccess() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(grSuccessPoint, this, this);
            aroundGrSuccess(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnjumpnewdialog(String json) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(jumpNewDialogPoint, this, this, json);
            aroundJumpNewDialog(this, json, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnjumpnewpage(String json) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(jumpNewPagePoint, this, this, json);
            aroundJumpNewPage(this, json, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void csdnopencatelogue(String json) {
        }

        @Override
        @JavascriptInterface
        public void csdnrecommendpos(String json) {
            // Parses a JSON array of WebJsUpDataBean with Gson. Parse errors are printed, and the
            // listener is called only with a non-empty list.
            if (StringUtils2.isNotEmpty(json) && X5WebView.this.dataClickListener != null) {
                try {
                    List<WebJsUpDataBean> list = new Gson().fromJson(json, new TypeToken<List<WebJsUpDataBean>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        X5WebView.this.dataClickListener.onRecommendPosition(list);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnrefreshurl(boolean refresh) {
            // The boolean is boxed so it can be stored in the join point's argument array.
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(refreshUrlPoint, this, this, BoolStringUtils.booleanObject(refresh));
            aroundRefreshUrl(this, refresh, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowToast(String content) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(showToastPoint, this, this, content);
            aroundShowToast(this, content, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowbubble(String content) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(showBubblePoint, this, this, content);
            aroundShowBubble(this, content, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowclose(boolean show) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(showClosePoint, this, this, BoolStringUtils.booleanObject(show));
            aroundShowClose(this, show, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnshowshare(boolean show) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(showSharePoint, this, this, BoolStringUtils.booleanObject(show));
            aroundShowShare(this, show, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void csdntrackclick(String json) {
            // Reports a click with the bean's destination URL and tracking code plus the uuid
            // cookie, using this view's trace pair as it stands.
            if (StringUtils2.isNotEmpty(json)) {
                WebJsUpDataBean bean = JsonUtils.fromJson(json, WebJsUpDataBean.class);
                if (bean != null) {
                    Map map = X5WebView.this.addUuidToTrackingInfo(bean.getTrackingInfo());
                    LogReportUtils.uploadClick(bean.destPageUrl, bean.trackingCode, map, X5WebView.this.currentTrace,
                            X5WebView.this.referer);
                }
            }
        }

        @Override
        @JavascriptInterface
        public void csdntrackevent(String json) {
            // Reports an action event; null traces on the view are replaced by the global current
            // and referer.
            if (StringUtils2.isNotEmpty(json)) {
                WebJsUpDataBean bean = JsonUtils.fromJson(json, WebJsUpDataBean.class);
                if (bean != null) {
                    Map map = X5WebView.this.addUuidToTrackingInfo(bean.getTrackingInfo());
                    LogReportUtils.uploadEvent(bean.action, bean.actionObject, map,
                            X5WebView.this.currentTrace == null ? AnalysisConstants.getCurrent() : X5WebView.this.currentTrace,
                            X5WebView.this.referer == null ? AnalysisConstants.getReferer() : X5WebView.this.referer);
                }
            }
        }

        @Override
        @JavascriptInterface
        public void csdntrackexpo(String json) {
            // Reports an exposure the same way as csdntrackclick.
            if (StringUtils2.isNotEmpty(json)) {
                WebJsUpDataBean bean = JsonUtils.fromJson(json, WebJsUpDataBean.class);
                if (bean != null) {
                    Map map = X5WebView.this.addUuidToTrackingInfo(bean.getTrackingInfo());
                    LogReportUtils.exposeEvent(bean.destPageUrl, bean.trackingCode, map, X5WebView.this.currentTrace,
                            X5WebView.this.referer);
                }
            }
        }

        @Override
        @JavascriptInterface
        public void csdnwebheight(String height) {
            // Only acts while reSizeHeight is on and jsCallback is set. Example: "1234.5" reports
            // 1234.5f, while "abc" fails parsing and reports 0.0f.
            if (StringUtils2.isNotEmpty(height) && X5WebView.this.jsCallback != null && X5WebView.this.reSizeHeight) {
                try {
                    float parseFloat = Float.parseFloat(height);
                    X5WebView.this.jsCallback.onWebHeight(parseFloat);
                } catch (Exception e2) {
                    X5WebView.this.jsCallback.onWebHeight(0.0F);
                }
            }
            // Logged for every call, including ones ignored above.
            Logger5.error("X5WebView", "csdnwebheight: " + height);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void csdnwebscrollto(String distance) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(webScrollToPoint, this, this, distance);
            aroundWebScrollTo(this, distance, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void getAppVersion() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(getAppVersionPoint, this, this);
            aroundGetAppVersion(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void getDevice() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(getDevicePoint, this, this);
            aroundGetDevice(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void getNetwork() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(getNetworkPoint, this, this);
            aroundGetNetwork(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void getSlideData(String json) {
            if (X5WebView.this.jsCallback != null) {
                X5WebView.this.jsCallback.onSlideData(json);
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void isIos() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(isIosPoint, this, this);
            aroundIsIos(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void onClickCode(String code, String color) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(clickCodePoint, this, this, code, color);
            onClickCode_aroundBody9$advice(this, code, color, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void onPerformanceLoadFinish(String json) {
            // Empty JSON is ignored. The timing upload uses blogDetailUrl first, then url, and
            // finally an empty address.
            if (TextUtils.isEmpty(json)) {
                return;
            }
            try {
                WebPerformanceTiming timing = JSON.parseObject(json, WebPerformanceTiming.class);
                if (timing != null) {
                    String pageUrl = "";
                    if (!TextUtils.isEmpty(X5WebView.this.blogDetailUrl)) {
                        pageUrl = X5WebView.this.blogDetailUrl;
                    } else if (!TextUtils.isEmpty(X5WebView.this.url)) {
                        pageUrl = X5WebView.this.url;
                    }
                    LogReportUtils.uploadWebTiming(pageUrl, timing);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void openImage(String[] imgs, String img) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(openImagePoint, this, this, imgs, img);
            aroundOpenImage(this, imgs, img, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void pageScroll(int scrollY, int scrollX) {
            // Forwards the page-reported offsets, in the order (scrollY, scrollX).
            if (X5WebView.this.scrollJsListener != null) {
                X5WebView.this.scrollJsListener.onPageScroll(scrollY, scrollX);
            }
            Logger5.debug(X5WebView.LOG_TAG, "scrollY:" + scrollY + "   scrollX:" + scrollX);
        }

        @Override
        @JavascriptInterface
        public void resize() {
            // Runs on the view's queue, so layout changes happen on the main thread.
            X5WebView.this.post(new Runnable() {
                @Override
                public void run() {
                    // makeMeasureSpec(0, 0) is an UNSPECIFIED spec, so the view measures to its
                    // full content size.
                    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                    X5WebView.this.measure(widthMeasureSpec, heightMeasureSpec);
                    ViewGroup.LayoutParams layoutParams = X5WebView.this.getLayoutParams();
                    // The measured height is applied as a fixed height first, so layout takes on
                    // the full content size.
                    layoutParams.height = X5WebView.this.getMeasuredHeight();
                    X5WebView.this.setLayoutParams(layoutParams);
                    ViewGroup.LayoutParams layoutParams1 = X5WebView.this.getLayoutParams();
                    // -2 is WRAP_CONTENT, restored right after so later layout passes size the
                    // view to its content again.
                    layoutParams1.height = -2;
                    X5WebView.this.setLayoutParams(layoutParams1);
                }
            });
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void setNaviBarHidden(boolean hidden) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(naviBarHiddenPoint, this, this, BoolStringUtils.booleanObject(hidden));
            aroundSetNaviBarHidden(this, hidden, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void shareWeb(String url) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(shareWebPoint, this, this, url);
            aroundShareWeb(this, url, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void shareWebInfo(String json) {
            // A parsed bean goes to handler code 2 and is shared with its own URL, title,
            // description and image; empty JSON or a null parse does nothing.
            if (StringUtils2.isNotEmpty(json)) {
                WebShareJsBean bean = GsonUtils.fromJson(json, WebShareJsBean.class);
                if (bean != null) {
                    Message message = X5WebView.this.handler.obtainMessage();
                    message.obj = bean;
                    message.what = 2;
                    X5WebView.this.handler.sendMessage(message);
                }
            }
        }

        @Override
        @JavascriptInterface
        @SingleClick
        public void takePhoto() {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(takePhotoPoint, this, this);
            aroundTakePhoto(this, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @Override
        @JavascriptInterface
        public void webViewLongPress(String text, String title) {
            // Stores the selection for the bubble actions, reports it as a selected-word exposure,
            // and copies it to the clipboard. Every selection script run copies, including those
            // from bubble buttons and selection updates. Needs a non-null activity.
            Logger5.debug("x5Webview", text);
            X5WebView.this.selectedText = text;
            LogReportUtils.exposeSelectWord(X5WebView.this.selectedText, X5WebView.this.currentTrace, X5WebView.this.referer);
            ((ClipboardManager) X5WebView.this.activity.getSystemService("clipboard"))
                    .setPrimaryClip(ClipData.newPlainText("Label", text));
        }
    }

    /**
     * Receives selection callbacks from the engine. updateHelperWidget places the floating bubble,
     * and hideSelectionView removes it.
     */
    private class SelectionViewHelper implements ISelectionInterface {
        public SelectionViewHelper() {
        }

        /**
         * Only BaseActivity hosts get a bubble. The previous bubble is detached first, so only one
         * is ever attached.
         */
        private void showSelectionPopup(Rect startRect, Rect endRect) {
            if (X5WebView.this.activity instanceof BaseActivity) {
                if (X5WebView.this.longPressView != null) {
                    X5WebView.this.innerWebView.removeViewInLayout(X5WebView.this.longPressView);
                }
                // The bubble is 182 dp wide and bubbleHeight dp tall, with both converted to
                // pixels.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtils2.dp2px(182.0f), DensityUtils2.dp2px(X5WebView.this.bubbleHeight));
                params.leftMargin = startRect.left;
                params.rightMargin = endRect.right;
                // When either end of the selection reaches past the screen's middle, the bubble
                // moves to a quarter of the screen width. Example: screen 1080 px and
                // startRect.right 600, which is above 540, give leftMargin 270.
                if (startRect.right > DisplayUtils.getScreenWidth(X5WebView.this.context) / 2 || endRect.right > DisplayUtils.getScreenWidth(X5WebView.this.context) / 2) {
                    params.leftMargin = DisplayUtils.getScreenWidth(X5WebView.this.context) / 4;
                }
                boolean showTop;
                // Example at density 3: bubbleOffset 50 dp is 150 px. A selection starting at top
                // 100 places the bubble 60 px below endRect.bottom with the up arrow, while top
                // 400 places it at 250 with the down arrow.
                if (startRect.top < DensityUtils2.dp2px(X5WebView.this.bubbleOffset)) {
                    params.topMargin = endRect.bottom + DensityUtils2.dp2px(20.0f);
                    showTop = false;
                } else {
                    params.topMargin = startRect.top - DensityUtils2.dp2px(X5WebView.this.bubbleOffset);
                    showTop = true;
                }
                X5WebView x5WebView = X5WebView.this;
                x5WebView.longPressView = x5WebView.createLongPressView(showTop);
                X5WebView.this.innerWebView.addView(X5WebView.this.longPressView, params);
                X5WebView x5WebView2 = X5WebView.this;
                // The script runs on every selection update, so selectedText and the clipboard
                // follow the selection as it changes.
                x5WebView2.runLongPressScript(x5WebView2.getTitle());
            }
        }

        @Override
        public void hideSelectionView() {
            System.out.println();
            View view = X5WebView.this.longPressView;
            // The bubble is hidden, detached and forgotten, so the next update builds a new one.
            if (view != null) {
                view.setVisibility(View.GONE);
                X5WebView.this.innerWebView.removeViewInLayout(X5WebView.this.longPressView);
                X5WebView.this.longPressView = null;
            }
        }

        @Override
        public void updateHelperWidget(Rect startRect, Rect endRect) {
            // Posted to the view's queue, so the bubble is built and attached on the main thread.
            X5WebView.this.post(() -> showSelectionPopup(startRect, endRect));
        }

        @Override
        public void onSelectionChange(Rect startHandleRect, Rect endHandleRect, int mStartCaretIndex, int mEndCaretIndex, short startHandleType) {
            System.out.println();
        }

        @Override
        public void onSelectionDone(Rect rect, boolean isSelectionEditable) {
            System.out.println();
        }

        @Override
        public void onSelectionBegin(Rect startHandleRect, Rect endHandleRect, int mStartCaretIndex, int mEndCaretIndex, short startHandleType) {
            System.out.println();
        }

        @Override
        public void onSelectCancel() {
        }

        @Override
        public void onSelectionBeginFailed(int first_start, int last_end) {
            System.out.println();
        }

        @Override
        public String getText() {
            // The helper keeps no text of its own; the selection is read through the script
            // instead.
            return null;
        }

        @Override
        public void setText(String text, boolean isSelectionEditable) {
        }

        @Override
        public void onRetrieveFingerSearchContextResponse(String text, String selectedText, int searchButLocalPoint) {
        }
    }

    /**
     * Replaces the engine's long-press menu with the image-save dialog or text selection.
     */
    public class LongClickWebViewClientExtension extends ProxyWebViewClientExtension {
        public LongClickWebViewClientExtension() {
        }

        @Override
        public boolean onShowLongClickPopupMenu() {
            // After 30 ms, an image under the press opens the save dialog. Otherwise, when a
            // selection listener is set, selection mode starts.
            X5WebView.this.postDelayed(() -> {
                if (!X5WebView.this.onLongClickImage() && X5WebView.this.selectionListener != null) {
                    X5WebView.this.innerWebView.getX5WebViewExtension().enterSelectionMode(false);
                }
            }, 30L);
            // Returns true to suppress the engine's own popup whenever a selection listener is
            // set; otherwise the engine's default decides.
            return X5WebView.this.selectionListener != null || super.onShowLongClickPopupMenu();
        }
    }

    /**
     * Bridge registered as js_obj for image sharing and closing the screen. Three of its methods
     * go through the same 500 ms per-method throttle as JsCallBackListener.
     */
    public final class JsObject {
        /**
         * Static join-point descriptors for the two getShareImgFromUrl overloads and getShareImg,
         * filled once in the static initializer below.
         */
        public static JoinPoint.StaticPart ajc$tjp_0;
        public static JoinPoint.StaticPart ajc$tjp_1;
        public static JoinPoint.StaticPart ajc$tjp_2;

        static {
            ajc$preClinit();
        }

        /**
         * Gives the static handlers access to the enclosing view.
         */
        private X5WebView outerWebView() {
            return X5WebView.this;
        }

        /**
         * Throttled; builds a join point with both addresses and hands it to
         * aroundShareImgFromUrlPair.
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImgFromUrl(String shareImgUrl, String srcUrl) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(ajc$tjp_0, this, this, shareImgUrl, srcUrl);
            aroundShareImgFromUrlPair(this, shareImgUrl, srcUrl, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        /**
         * Throttled; handled by aroundShareImgFromUrl, which re-enters the two-argument overload
         * above.
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImgFromUrl(String shareImgUrl) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(ajc$tjp_1, this, this, shareImgUrl);
            aroundShareImgFromUrl(this, shareImgUrl, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        @JavascriptInterface
        public void closeWebView() {
            // Precondition: activity is non-null. The screen finishes unless it is already
            // destroyed.
            if (!X5WebView.this.activity.isDestroyed()) {
                X5WebView.this.activity.finish();
            }
        }

        @JavascriptInterface
        public void changeNavColor(int color) {
        }

        /**
         * Throttled; the Base64 image goes to aroundShareImg for decoding and sharing.
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImg(String shareimg) {
            JoinPoint makeJP = JoinPointFactory.makeJoinPoint(ajc$tjp_2, this, this, shareimg);
            aroundShareImg(this, shareimg, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
        }

        public static void ajc$preClinit() {
            // Records each method's name, declaring class, parameter types and names, one
            // descriptor per throttled method.
            JoinPointFactory factory = new JoinPointFactory("X5WebView.java", JsObject.class);
            ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getShareImg", "net.torrilor.csdnplus.dataviews.X5WebView$JsObject", "java.lang.String", "shareimg", "", "void"), 1171);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getShareImgFromUrl", "net.torrilor.csdnplus.dataviews.X5WebView$JsObject", "java.lang.String:java.lang.String", "shareimgurl:mActivityurl", "", "void"), 1186);
            ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getShareImgFromUrl", "net.torrilor.csdnplus.dataviews.X5WebView$JsObject", "java.lang.String", "shareimgurl", "", "void"), 1197);
        }

        public static final void handleShareImgFromUrlPair(JsObject jsObject, String shareImgUrl, String srcUrl, JoinPoint joinPoint) {
            // Stores the image address as the share title and the second address as the
            // description, then downloads the image. Handler code 1 shares it with those two
            // values; empty input does nothing.
            if (StringUtils2.isNotEmpty(shareImgUrl)) {
                jsObject.outerWebView().shareTitle = shareImgUrl;
                jsObject.outerWebView().shareThumbUrl = srcUrl;
                X5WebView.loadBitmapAsync(shareImgUrl, jsObject.outerWebView().handler);
            }
        }

        public static final void aroundShareImgFromUrlPair(JsObject jsObject, String shareImgUrl, String srcUrl, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShareImgFromUrlPair(jsObject, shareImgUrl, srcUrl, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleShareImgFromUrl(JsObject jsObject, String shareimgurl, JoinPoint joinPoint) {
            // Calls the public two-argument overload with the same address twice, so that call
            // passes through the throttle under its own join point.
            jsObject.getShareImgFromUrl(shareimgurl, shareimgurl);
        }

        public static final void aroundShareImgFromUrl(JsObject jsObject, String shareimgurl, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShareImgFromUrl(jsObject, shareimgurl, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }

        public static final void handleShareImg(JsObject jsObject, String shareimg, JoinPoint joinPoint) {
            // A decoded Base64 image becomes handler code 0, an untitled image share. A decode
            // failure becomes code -1, which shows the error toast.
            Bitmap bitmap = BitmapUtils.base64ToBitmap(shareimg);
            Message msg = jsObject.outerWebView().handler.obtainMessage();
            if (bitmap != null) {
                msg.what = 0;
                msg.obj = bitmap;
            } else {
                msg.what = -1;
                msg.obj = "无法获取图片信息";
            }
            jsObject.outerWebView().handler.sendMessage(msg);
        }

        public static final void aroundShareImg(JsObject jsObject, String shareimg, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint invocation) {
            String key = invocation.getSignatureKey();
            long lastClickTime = SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).containsKey(key)
                    ? ((Long) SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).get(key)).longValue() : 0L;
            if (System.currentTimeMillis() - lastClickTime > 500L) {
                try {
                    handleShareImg(jsObject, shareimg, invocation);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                System.out.println("SingleClickAspect!");
            }
            SingleClickAspect.ajc$inlineAccessFieldGet$net_torrilor_csdnplus_aspect_SingleClickAspect$net_torrilor_csdnplus_aspect_SingleClickAspect$map(aspect).put(key, System.currentTimeMillis());
        }
    }
}
