/*
 * Shows a web page inside an activity: it reads the URL and title from the launching intent and
 * reacts to the page through callbacks. onCreate runs the setup in a fixed order. getInfo reads
 * the extras and the query flags, initStatusBar and hideTopBarIfRequested act on those flags, and
 * init turns off pull-to-refresh. setupWebView then loads the page and registers the page,
 * navigation and load callbacks, and initListener wires the toolbar buttons and the fullscreen
 * view. Back handling walks the web history, steps over payment pages and re-applies the query
 * flags of the page it returns to. The page can ask for sharing, refresh, toolbar styling and a
 * photo, which comes back to it as a base64 data URI.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.NavBean;
import net.torrilor.csdnplus.bean.event.BindSuccRefreshWeb;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.WebCloseEvent;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.davinci.core.entity.DavinciPhoto;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ApolloConfigStore;
import unnamed.AppInfoUtils;
import unnamed.AppPreferences;
import unnamed.CsdnUtils;
import unnamed.DeepLinkRouter;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImagePicker;
import unnamed.ImageUtils;
import unnamed.KeyboardUtils;
import unnamed.Logger5;
import unnamed.PermissionCallback;
import unnamed.PermissionInterceptor;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.Route;
import unnamed.ShareBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;
import unnamed.WebJsCallback;

/**
 * WebView activity for EDU pages. Hosts the X5 WebView and handles the JS callbacks
 * for title, navigation style, share, refresh and image picking.
 */
@Route(path = "/web")
public class WebEduActivity extends BaseActivity {

    /**
     * Request code handed to the image picker; onActivityResult acts only on this code and ignores
     * any other.
     */
    public static final int REQUEST_PICK_PHOTO = 10000;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.fit_top)
    RelativeLayout fit_top;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.webview)
    net.torrilor.csdnplus.dataviews.X5WebView webview;
    @BindView(R.id.pb_web)
    ProgressBar pb_web;
    @BindView(R.id.web_empty_view)
    CSDNWebEmptyView web_empty_view;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    /**
     * Tracks the page being shown. It starts as pageUrl, is replaced in shouldOverrideUrl only by
     * URLs the web view is left to load, and in handleBack by the history entry being returned to.
     */
    public String currentUrl = null;
    public ArrayList<String> selectedPhotos = new ArrayList<>();
    public String pageTitle;
    /**
     * URL from the intent. It is used for the first load, for pull-to-refresh, for onReload and
     * for the relaunch on login; navigation inside the page never changes it.
     */
    public String pageUrl = null;
    /**
     * Title from the intent. While it is non-empty, updateTitle leaves the toolbar text alone and
     * only records page titles in pageTitle.
     */
    public String initialTitle = null;
    /**
     * Starts as pageUrl. It is replaced by a URL that carries isShare=true, or by the page through
     * onShareUrl, and openShareDialog reads it.
     */
    public String shareUrl;
    /**
     * A non-null value means a fullscreen view from the page is attached to rl_content. While it
     * is set, a second show request is refused and back hides it first.
     */
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;
    public boolean isDayMode = true;
    public boolean isJobTestAnswer = false;
    public boolean isHideStatusBar = false;
    public boolean isSecondFloor;
    public boolean onlyInterceptLogin = false;
    public boolean pendingFlag;
    public boolean isJsEnabled = true;
    /**
     * Simulated load progress, not real progress. Every 15 ms it rises by 2 up to 40 (20 ticks,
     * about 300 ms), then by 1 up to 90 (50 more ticks, about 750 ms), and then holds at 90 until
     * onFinish sets 100.
     */
    public int progress;
    public Timer progressTimer = new Timer();

    /**
     * Runs on the Timer's own thread, not the UI thread, and keeps running until progressTimer is
     * cancelled by onFinish, onNetError or onDestroy.
     */
    public TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            if (progress < 40) {
                progress += 2;
                pb_web.setProgress(progress);
            } else {
                if (progress < 90) {
                    progress += 1;
                    pb_web.setProgress(progress);
                }
            }
        }
    };


    @Override
    public int getLayoutId() {
        // Returns 0, and onCreate sets the layout itself with setContentView.
        return 0;
    }



    /**
     * Load-more stays off for the whole life of the screen. Pull-to-refresh can be turned on later
     * only through the page's onRefreshEnabled callback.
     */
    public final void init() {
        refresh_layout.setEnableRefresh(false);//默认关闭下拉刷新，由H5开启
        refresh_layout.setEnableLoadMore(false);
    }

    /**
     * Downloads are not handled in the page: the URL goes to an external viewer through
     * openInBrowser, and the other download details are ignored.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition,
                                 String mimetype, long contentLength) {
        openInBrowser(url);
    }

    /**
     * Handles back in a set order. A shown fullscreen view is hidden first; otherwise the web
     * history is walked; with no history the keyboard is hidden and the activity closes.
     */
    public final void handleBack() {
        if (customView != null && customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        } else {
            if (null != webview && webview.canGoBack()) {
                WebBackForwardList webBackForwardList = webview.copyBackForwardList();
                WebHistoryItem webHistoryItem = null;
                //代表有前一个页面
                if (webBackForwardList.getSize() > 1) {
                    // Index currentIndex - 1 is the entry a plain goBack would show. It is looked
                    // up only when the list holds more than one entry, so webHistoryItem stays
                    // null otherwise.
                    webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex() - 1);
                }
                if (webHistoryItem != null) {
                    // Returning to a course detail page puts the intent title back, and blanks it
                    // again if it contains "fincloud".
                    if (webHistoryItem.getUrl().contains("edu.torrilor.net/huiyiCourse/detail")) {
                        tv_title.setText(initialTitle);
                        String title = tv_title.getText().toString();
                        if (title != null && title.contains("fincloud")) {
                            tv_title.setText(" ");
                        }
                    }
                }
                // Records the target as the current page before the history step runs, so later
                // link handling records this URL as the path.
                if (webHistoryItem != null && StringUtils2.isNotEmpty(webHistoryItem.getUrl())) {
                    currentUrl = webHistoryItem.getUrl();
                }
                // finish is only requested here; the history steps below still run in the same
                // call.
                if (currentUrl.contains("i.torrilor.net")) {
                    finish();
                }

                // When the entry behind the current one is a payment page, the history moves two
                // steps back to pass over it. For example, with history [course, pay, result] and
                // index 2, entry 1 is the pay page, so -2 lands on the course page.
                if (webHistoryItem != null && (webHistoryItem.getUrl().startsWith("https://pay.torrilor.net/") ||
                        webHistoryItem.getUrl().startsWith("https://betapay.torrilor.net/") ||
                        webHistoryItem.getUrl().startsWith("https://wx.tenpay.com/") ||
                        webHistoryItem.getUrl().startsWith("https://mclient.alipay.com/") ||
                        webHistoryItem.getUrl().startsWith("https://mcashier.95516.com/")
                )) {
                    webview.goBackOrForward(-2);
                } else {
                    // Re-applies the share, close and status-bar flags from the query of the page
                    // being returned to.
                    if (webHistoryItem != null) {
                        parseUrlParams(webHistoryItem.getUrl());
                    }
                    webview.goBack();
                }
            } else {
                // No history is left, so the keyboard is hidden before the activity closes.
                KeyboardUtils.hideKeyboard(this);
                finish();
            }
        }
    }


    /**
     * Receives page titles from the chrome client. pageTitle, which the share dialog uses, is
     * updated for any non-empty new title. The toolbar follows page titles only when there is no
     * intent title, and an empty title still clears the toolbar text.
     */
    private void updateTitle(WebView webView, String title) {
        if (StringUtils2.isNotEmpty(title) && !title.equals(pageTitle)) {
            pageTitle = title;
        }
        if (TextUtils.isEmpty(initialTitle)) {
            tv_title.setText(title);
            //某些页面title含有fincloud字段，这种直接不显示
            String title2 = tv_title.getText().toString();
            if (title2 != null && title2.contains("fincloud")) {
                tv_title.setText(" ");
            }
        }

    }


    /**
     * The whole body sits in one try, so null extras make getString throw. The steps after it are
     * then skipped, leaving pageUrl, the titles and shareUrl unset.
     */
    public final void getInfo() {
        try {
            Bundle extras = getIntent().getExtras();
            pageUrl = extras.getString("url");
            // When the audit switch is on, finish is requested if the page host contains any
            // whitelisted host. The loop and the rest of the method still run. A URL with no host
            // throws inside the per-host try, and only that host's check is skipped.
            if (AppPreferences.isAndroidAuditSwitchOpen()) {
                ApolloConfigBean.AndroidAuditSwitch androidAuditSwitch = ApolloConfigStore.getConfig().getAndroidAuditSwitch();
                if (androidAuditSwitch != null && androidAuditSwitch.whiteListHost != null && androidAuditSwitch.whiteListHost.size() > 0) {
                    for (String host : androidAuditSwitch.whiteListHost) {
                        try {
                            if (Uri.parse(pageUrl).getHost().contains(host)) {
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            currentUrl = pageUrl;
            // Both fields start from the same extra; pageTitle may later be replaced by page
            // titles, while initialTitle keeps the intent value.
            initialTitle = pageTitle = extras.getString("title");
            webview.setTitle(pageTitle);
            shareUrl = pageUrl;
            // Must run before initStatusBar and hideTopBarIfRequested in onCreate, because it sets
            // isHideStatusBar and the button visibility they rely on.
            parseUrlParams(pageUrl);
            isSecondFloor = getIntent().getBooleanExtra("is_second_floor", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析url参数：
     * <p>
     * isShare:true 展示分享
     * isClose:false 隐藏关闭按钮
     * isHideStatus:true 隐藏状态栏
     *
     * @param url
     */
    public final void parseUrlParams(String url) {
        // Acts on the query only when the URL has a host and at least one query parameter. Without
        // a query, share and close visibility stay as they were. For example,
        // "?isShare=true&isClose=false" shows share, records the URL as shareUrl and hides close,
        // while a query without isShare hides share.
        if (StringUtils2.isNotEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                if (uri != null && StringUtils2.isNotEmpty(uri.getHost())) {
                    Set<String> set = uri.getQueryParameterNames();
                    if (set != null && set.size() > 0) {
                        String isShare = uri.getQueryParameter("isShare");
                        if ("true".equals(isShare)) {
                            shareUrl = url;
                            imgMore.setVisibility(View.VISIBLE);
                        } else {
                            imgMore.setVisibility(View.GONE);
                        }
                        String isClose = uri.getQueryParameter("isClose");
                        // isClose can only hide the close button; nothing in this method shows it
                        // again.
                        if ("false".equals(isClose)) {
                            iv_close.setVisibility(View.GONE);
                        }
                        // Reset on every URL with a query, so a missing isHideStatus sets it back
                        // to false.
                        isHideStatusBar = "true".equals(uri.getQueryParameter("isHideStatus"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Checked for any non-empty URL, query or not, and decides which script the share
            // button runs.
            if (url.contains("torrilor.net/mobile/AppInterview/jobTestAnswer")) {
                isJobTestAnswer = true;
            } else {
                isJobTestAnswer = false;
            }
        }
    }

    /**
     * 支持导航栏 隐藏逻辑：
     * isHiddenNavigation:true
     */
    public final void hideTopBarIfRequested() {
        // Reads only pageUrl, so only the first page can hide the top bar. If parsing a null URL
        // throws, uri stays null and the bar stays visible.
        Uri uri = null;
        try {
            uri = Uri.parse(pageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            String isHiddenNavigation = uri.getQueryParameter("isHiddenNavigation");
            // Only the literal value "true" hides the bar; nothing here shows it again.
            if (StringUtils.isNotEmpty(isHiddenNavigation) && "true".equals(isHiddenNavigation)) {
                fit_top.setVisibility(View.GONE);
            }
        }
    }


    /**
     * A null task is ignored, and any exception from runOnUiThread is swallowed. Called on the UI
     * thread, the task runs at once inside the try, so its exceptions are swallowed too; called
     * from another thread it is posted, and its later exceptions are not caught here.
     */
    public void runOnUiSafely(final UiRunnable task) {
        if (task == null) return;

        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (task != null) {
                        task.run();
                    }
                }
            });
        } catch (Exception ignored) {

        }
    }

    /**
     * Only clears the title text; false changes nothing.
     */
    public void updateTitleVisibility(boolean isHidden) {

        if (isHidden) {
            tv_title.setText("");

        }
    }

    public final void initListener() {
        // A second show request while one view is up is refused at once through its callback.
        // Otherwise the view is added over the content and the screen is forced to landscape,
        // which onConfigurationChanged turns into fullscreen.
        webview.setOnCustomViewCallback(new X5WebView.CustomViewCallback() {
            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {
                    customView = view;
                    rl_content.addView(customView);
                    customViewCallback = callback;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }

            @Override
            public void onHideCustomView() {
                if (customView == null) {
                    return;
                } else {
                    // Hide the custom view.
                    customView.setVisibility(View.GONE);
                    // Remove the custom view from its container.
                    rl_content.removeView(customView);
                    // Tells the page the view is gone. customView is then cleared so the next show
                    // request is accepted, and the orientation is released.
                    customViewCallback.onCustomViewHidden();
                    customView = null;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            }
        });

        imgMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Job-test answer pages build their share image through a JS object on the page;
                // all other pages run the page's own shareAction function.
                if (isJobTestAnswer) {
                    webview.loadUrl("javascript:window.js_obj.getShareImg(shareimg);");
                } else {
                    webview.loadUrl("javascript:shareAction();");
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleBack();
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
        webview.setOnLongClickSelectionListener(null);
    }

    /**
     * Depends on getInfo having set isHideStatusBar. Pages that ask to hide the status bar get a
     * translucent one; all other pages get one colored with the theme's bgColor.
     */
    public final void initStatusBar() {
        if (isHideStatusBar) {
            StatusBarUtils.setTranslucent(this, CSDNApp.isDayMode);
        } else {
            StatusBarUtils.setColor(this, CSDNUtils.getAttrColor(this, R.attr.bgColor), CSDNApp.isDayMode);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    public final void setupWebView() {

        // Shows the intent title before the page loads, blanked when it contains "fincloud".
        if (!TextUtils.isEmpty(initialTitle)) {
            tv_title.setText(initialTitle);
            //某些页面title含有fincloud字段，这种直接不显示
            String title2 = tv_title.getText().toString();
            if (title2 != null && title2.contains("fincloud")) {
                tv_title.setText(" ");
            }
        }

        isDayMode = UserSession.isDayMode();
        webview.setIsCanJSClick(false);
        // The first load sends the platform and version headers; only onReload repeats them, and
        // pull-to-refresh loads pageUrl without them.
        webview.loadUrl(pageUrl, getRequestHeaders());
        webview.setOnJsBack(() -> closeOnJsBack());
        // Callbacks invoked by the page's scripts. Each one that changes views posts the change to
        // the UI thread.
        webview.setWebJsCallbackClient(new WebJsCallback() {
            @Override
            public void onCloseVisible(boolean isShow) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                iv_close.setVisibility(View.VISIBLE);
                            } else {
                                iv_close.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onShareVisible(boolean isShow) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isShow) {
                                imgMore.setVisibility(View.VISIBLE);
                            } else {
                                imgMore.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTitle(String title) {
                runOnUiSafely(new UiRunnable() {
                    @Override
                    public void run() {
                        tv_title.setText(title);
                    }
                });
            }

            // The JSON is parsed into NavBean, and its colors go through Color.parseColor, for
            // example "#FFFFFF". A bad navigation color throws inside the runnable, so the title
            // color and back icon are not applied either. A false isBlackBack selects
            // ic_home_back_n_b and a true one ic_home_back_n_w.
            @Override
            public void onNavigationStyle(String json) {
                if (StringUtils2.isEmpty(json)) {
                    return;

                }
                try {
                    NavBean navBean = JSON.parseObject(json, NavBean.class);
                    if (navBean != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    fit_top.setBackgroundColor(Color.parseColor(navBean.getNavigationColor()));
                                    tv_title.setTextColor(Color.parseColor(navBean.getTitleColor()));
                                    if (!navBean.isIsBlackBack()) {
                                        ivBack.setImageResource(R.drawable.ic_home_back_n_b);
                                    } else {
                                        ivBack.setImageResource(R.drawable.ic_home_back_n_w);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTitleHidden(boolean isHidden) {
                runOnUiSafely(new UiRunnable() {
                    @Override
                    public void run() {
                        tv_title.setVisibility(isHidden ? View.INVISIBLE : View.VISIBLE);
                    }
                });
            }

            @Override
            public void onShareUrl(String shareUrl) {
                // Stored before the dialog opens, so openShareDialog reads the URL the page just
                // supplied.
                WebEduActivity.this.shareUrl = shareUrl;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openShareDialog();
                    }
                });
            }

            @Override
            public void onShareImageWithText(Bitmap bitmap, String title, String content) {
                shareBitmap(bitmap, title, content);
            }

            @Override
            public void onShareImage(Bitmap bitmap) {
                // The image-only share passes null title and description to shareBitmap.
                shareBitmap(bitmap, null, null);
            }

            // Turning refresh on attaches a listener that reloads pageUrl, the intent URL, not the
            // page shown now. Turning it off only disables the gesture and leaves the listener
            // attached.
            @Override
            public void onRefreshEnabled(boolean isRefresh) {
                try {
                    refresh_layout.setEnableRefresh(isRefresh);
                    if (isRefresh) {
                        refresh_layout.setOnRefreshListener(new RefreshListener3() {
                            @Override
                            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                webview.loadUrl(pageUrl);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public boolean onReload() {
                runOnUiSafely(new UiRunnable() {
                    @Override
                    public void run() {
                        webview.loadUrl(pageUrl, getRequestHeaders());
                    }
                });
                return true;
            }
        });
        webview.setOnWebViewClientCallback(new net.torrilor.csdnplus.dataviews.X5WebView.WebViewClientCallback() {

            // Returning true stops the web view from loading the URL itself. Before each
            // interception the current page is recorded as the trace path.
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                // Links with the app's own deep-link scheme go to DeepLinkRouter instead of the
                // web view.
                if (Uri.parse(url).getScheme().equals("csdnapp")) {
                    current.setPath(currentUrl);
                    DeepLinkRouter.openUrl(WebEduActivity.this, url, null);
                    return true;
                }

                if (Uri.parse(url) != null) {
                    Uri uri = Uri.parse(url);
                    if (StringUtils2.isNotEmpty(uri.getScheme())) {
                        // Schemes for which CsdnUtils.isTrustedReferer returns true are blocked
                        // from loading and not routed anywhere here.
                        if (CsdnUtils.isTrustedReferer(uri.getScheme())) {
                            current.setPath(currentUrl);
                            return true;
                        }
                    }
                }

                boolean retrueen = false;
                // With the onlyInterceptLogin extra, every other URL is decided by
                // handleRefererUrl, and the title and flag handling below is skipped.
                if (onlyInterceptLogin) {
                    retrueen = CSDNUtils.handleRefererUrl(WebEduActivity.this, url, view, getRequestHeaders(), referer);
                } else {
                    // The destination URL sets the toolbar title: the join page gets a fixed
                    // label, and course detail or free-live list pages get the intent title back.
                    // The login-return URL closes the screen and returns false.
                    if (url.contains("edu.torrilor.net/mobile/openCourse/join")) {
                        tv_title.setText("报名");
                    } else if (url.contains("edu.torrilor.net/huiyiCourse/detail") || url.contains("edu.torrilor.net/mobile/openCourse/free_live_list")) {
                        tv_title.setText(initialTitle);
                    } else if (url.contains("passport.torrilor.net/gobackLogin")) {
                        //登录页：直接关闭
                        finish();
                        return false;
                    }
                    // Applies the destination's query flags before it loads, so share, close and
                    // status settings follow the new page.
                    parseUrlParams(url);
                    // For this download-page URL the fixed prefix is cut off, the remaining
                    // callback URL is handed to handleUrl, and the activity closes.
                    if (url.contains("https://www.torrilor.net/apps/download?code=blink_1554686969&callback=csdnapp://web?url=https://app.torrilor.net/blink/detail?id=")) {
                        //去掉下载页前缀，直接打开callback里的地址
                        String uri = url.replace("https://www.torrilor.net/apps/download?code=blink_1554686969&callback=", "");
                        CSDNUtils.handleUrl(WebEduActivity.this, uri, view, getRequestHeaders());
                        finish();
                        return false;
                    }
                    // A page trace is attached only when the screen was opened on the course-list
                    // page; otherwise handleUrlWithTrace gets null.
                    PageTrace trace = null;
                    if (pageUrl != null && pageUrl.contains("pages/my/course-list")) {
                        trace = new PageTrace("me.course");
                    }
                    retrueen = CSDNUtils.handleUrlWithTrace(WebEduActivity.this, url, view, getRequestHeaders(), trace);
                }
                // When another handler took the URL, the path is recorded. If the view has no
                // drawing cache and no title, the activity is closed.
                if (retrueen) {
                    current.setPath(currentUrl);
                    if (view.getDrawingCache() == null) {
                        if (StringUtils2.isEmpty(view.getTitle())) {
                            finish();
                        }
                    }
                    return retrueen;
                }
                // Only URLs left to the web view become currentUrl.
                currentUrl = url;
                return retrueen;
            }

            @Override
            public void onNetError() {
                pb_web.setVisibility(View.GONE);
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
            }
        });
        webview.setWebViewLoadCallback(new net.torrilor.csdnplus.dataviews.X5WebView.WebLoadCallback() {
            @Override
            public void onStart() {
                web_empty_view.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                if (progressTimer != null) {
                    progressTimer.cancel();
                }
                pb_web.setProgress(100);
                pb_web.setVisibility(View.GONE);
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onError() {

            }

            @Override
            public void onProgress(int i) {

            }
        });
        webview.setOnWebChromeClientCallback(new X5WebView.ChromeClientCallback() {
            @Override
            public void onTitleReceived(WebView webView, String title) {

            }
        });
        // updateTitle is passed as the chrome-client title callback.
        webview.setOnWebChromeClientCallback(this::updateTitle);
        // Hands download requests to onDownloadStart, which opens them outside the app.
        webview.setDownloadListener(this::onDownloadStart);
    }

    /**
     * Builds a new map on each call, for example {platform=Android, version=<app version name>}.
     */
    public final Map<String, String> getRequestHeaders() {
        Map<String, String> header = new HashMap<>();
        header.put("platform", "Android");
        header.put("version", AppInfoUtils.getVersionName());
        return header;
    }

    /**
     * Detaches the web view from its parent, stops loading, turns off JavaScript and clears
     * history and children before destroy. Any Throwable from destroy is caught and logged.
     */
    public void destroyWebView() {
        if (webview != null) {
            webview.getSettings().setBuiltInZoomControls(true);
            webview.setVisibility(View.GONE);
            ViewParent parent = webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webview);
            }
            webview.stopLoading();
            webview.getSettings().setJavaScriptEnabled(false);
            webview.clearHistory();
            webview.clearView();
            webview.removeAllViews();
            try {
                webview.destroy();
            } catch (Throwable e) {
                e.printStackTrace();
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the URL with ACTION_VIEW in the browsable category. When no activity can handle it,
     * the exception is caught and only logged.
     */
    public final void openInBrowser(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            Uri parse = Uri.parse(url);
            intent.setData(parse);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeOnJsBack() {
        finish();
    }

    /**
     * Title and description may be null when the image-only callback calls this.
     */
    public void shareBitmap(Bitmap bitmap, String title, String content) {
        String shareTitle = title;
        String shareContent = content;
        ShareBuilder.create(4, this).setTitle(shareTitle).setDescription(shareContent).setBitmap(bitmap).showShareDialog();
    }

    public final void openShareDialog() {
        // Uses the latest pageTitle and shareUrl, so a title received from the page or a URL set
        // through onShareUrl takes effect.
        ShareBuilder.create(1, this).setTitle(pageTitle).setShareType(4).setUrl(shareUrl).show();
    }

    /**
     * 从相册选择一张图片，结果在 onActivityResult 中回传给H5
     */
    public void openImagePicker() {
        // Resets the selection, allows one photo and the camera, and routes permission requests
        // through requestPermissionForType with this screen's tag. The result arrives in
        // onActivityResult under REQUEST_PICK_PHOTO.
        selectedPhotos = new ArrayList<>();
        ImagePicker.getInstance().setMaxCount(1)//确定选择照片数
                .setCameraEnabled(true)
                .setPreviewEnabled(true).setDayMode(CSDNApp.isDayMode)
                .setPermissionInterceptor(new PermissionInterceptor() {
                    @Override
                    public boolean onPermissionCheck(int permissionType, PermissionCallback callback) {
                        return CsdnUtils.requestPermissionForType(WebEduActivity.this, permissionType, "type_web_edu_activity", callback);
                    }
                })
                .start(WebEduActivity.this, REQUEST_PICK_PHOTO);
    }

    /**
     * Reloads the page shown after an account-bind event; it is delivered because onCreate
     * registers this activity on the default EventBus.
     */
    @Subscribe
    public void onAccountBindSuccess(BindSuccRefreshWeb event) {
        if (webview == null) {
            return;
        }
        webview.reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here without touching the page.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_PHOTO: {
                // Rebuilds the path list from the result extra, and only the first path is used
                // below.
                ArrayList<DavinciPhoto> photos = data != null ? data.getParcelableArrayListExtra("SELECTED_PHOTOS") : null;
                selectedPhotos.clear();
                if (photos != null) {
                    for (int i = 0; i < photos.size(); i++) {
                        selectedPhotos.add(photos.get(i).path);
                    }
                }

                if (selectedPhotos.size() > 0) {
                    String picPath = selectedPhotos.get(0);
                    if (StringUtils2.isNotEmpty(picPath)) {
                        // Splits the path into file name and directory, compresses the image into
                        // a file, and sends it to the page's callback function as a data URI named
                        // 'takePhoto'.
                        String fileName = ImageUtils.getFileName(picPath);
                        String mSavePath = ImageUtils.removeSuffix(picPath, fileName);
                        Logger5.log("PostBlinkActivity", "fileName:" + fileName + "  mSavePath:" + mSavePath);
                        try {
                            File file = ImageUtils.compressImageToFit(fileName, mSavePath);
                            if (file != null && file.exists()) {
                                webview.loadJs("javascript:window.csdnCallbackAboutAli({name: 'takePhoto', body: '" + encodeImageToDataUri(file) + "'});");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the screen in order. The intent flags are read before status bar, top bar and
        // web view setup use them, and listeners are wired after the views are bound.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        EventBus.getDefault().register(this);
        setContentView(R.layout.web_edu_layout);
        ButterKnife.bind(this);
        // Read before setupWebView so that shouldOverrideUrl sees the right mode for every
        // navigation.
        onlyInterceptLogin = getIntent().getBooleanExtra("onlyInterceptLogin", false);
        Logger5.debug("ThreadNameTag", "Init:" + Thread.currentThread().getName());
        getInfo();
        initStatusBar();
        hideTopBarIfRequested();
        init();
        setupWebView();
        initListener();
        // The page trace is created after getInfo, so it carries the intent URL.
        current = new PageTrace("wap", currentUrl);
        // Starts the simulated progress at once with a 15 ms period.
        progressTimer.schedule(progressTask, 0, 15);
        pb_web.setVisibility(View.VISIBLE);
    }

    /**
     * Reads available() bytes in one read and encodes only the count actually read. If opening or
     * reading fails, data stays null and the result ends in "null". The prefix always says jpg,
     * whatever the file holds.
     */
    public String encodeImageToDataUri(File file) {
        FileInputStream fis = null;
        String data = null;
        try {
            fis = new FileInputStream(file);
            byte[] bytes = new byte[fis.available()];
            data = Base64.encodeToString(bytes, 0, fis.read(bytes), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger5.log("PostBlinkActivity", "base64:" + data);
        return "data:image" + "/jpg;base64," + data;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape, which the fullscreen view forces, hides the status bar; portrait brings it
        // back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The Timer is cancelled first so its task stops updating the progress bar, then the web
        // view is torn down and the EventBus registration is removed.
        progressTimer.cancel();
        webview.getSettings().setBuiltInZoomControls(true);
        webview.setVisibility(View.GONE);
        destroyWebView();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over only while the web view has history; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && null != webview && webview.canGoBack()) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Relaunches the screen with the same intent URL and title after a login change. Other extras,
     * such as onlyInterceptLogin and is_second_floor, are not passed on.
     */
    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // 登录状态变化后重新打开当前页面
        if (webview == null) {
            return;
        }
        Intent intent = new Intent(this, WebEduActivity.class);
        intent.putExtra("url", pageUrl);
        if (!TextUtils.isEmpty(initialTitle)) {
            intent.putExtra("title", initialTitle);
        }
        this.startActivity(intent);
        finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passes the pause to the web view.
        webview.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume to the web view.
        webview.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void finish() {
        // Every close path goes through here, including back and the close button. When the screen
        // was opened on the live-subscribe page, it first posts a WebCloseEvent.
        if (pageUrl != null && pageUrl.contains("live.torrilor.net/subscribe")) {
            EventBus.getDefault().post(new WebCloseEvent());
        }
        super.finish();
        // Screens opened with is_second_floor close with their own exit animation.
        if(isSecondFloor) {
            overridePendingTransition(R.anim.in_activity, R.anim.activity_top_out);
        }
    }

    /**
     * Task type run by runOnUiSafely.
     */
    public interface UiRunnable {
        void run();
    }

}
