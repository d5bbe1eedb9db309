/*
 * Shows one web address inside a screen with its own top bar, and lets the loaded page's script
 * drive that bar through callbacks. onCreate reads the launch extras, disables pull-to-refresh,
 * starts the load with extra headers and wires the callbacks, then the click handlers, in that
 * order. Two addresses are kept: url stays the launch address, while currentUrl follows navigation
 * and feeds the page trace. Back navigation walks the web history and steps over payment pages. A
 * photo picked through another screen is sent back to the page as a base64 data URI through a
 * javascript: call.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.NavBean;
import net.torrilor.csdnplus.bean.event.BindSuccRefreshWeb;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.event.WebCloseEvent;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.utils.ShareUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.apache.commons.lang3.StringUtils;

import unnamed.AccountUtils;
import unnamed.DeviceUtils;
import unnamed.NetworkUtils;
import unnamed.EventBus;
import unnamed.KeyboardUtils;
import unnamed.WebJsCallback;
import unnamed.LoginUtils;
import unnamed.Logger;
import unnamed.OnRefreshListener;
import unnamed.OrientationHelper;
import unnamed.PhotoFileUtils;
import unnamed.RefreshLayout;
import unnamed.Route;
import unnamed.DeepLinkRouter;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CsdnUtils;

@NBSInstrumented
@Route(path = "/aliyunFinancialPath")
public class WebFaceActivity extends BaseActivity {

    /**
     * Launch address from the intent; it is never updated by navigation, so refresh, relaunch
     * after login, the document check and the close event in finish all use the first page, not
     * the one showing.
     */
    private String url = null;
    /**
     * Address of the page the user is on, moved by goBackInWebView and by URL interception; it
     * starts equal to url.
     */
    private String currentUrl = null;
    /**
     * Mode recorded by switchOrientation after it requests the opposite orientation.
     */
    private ScreenMode screenMode = ScreenMode.Port;
    /**
     * Reused buffer for picker results; onActivityResult clears it before every fill, so only the
     * latest pick is kept.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();

    /**
     * 是否是wap外链
     */
    private boolean exteriorWap;

    /**
     * 以浏览器的方式打开页面
     */
    private void openInBrowser(String downloadUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(downloadUrl));
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts true and is overwritten with the real login state in setupWebView; onResume compares
     * it with the current state to catch a login that happened while away.
     */
    private boolean wasLoggedIn = true;
    /**
     * Set by handleUrl for every handled address; when true, the more button asks the page for a
     * share image instead of opening the link share dialog.
     */
    private boolean isJobTestAnswer = false;
    private boolean hideTitleClose = false;

    /**
     * 是否只拦截登录
     */
    private boolean onlyInterceptLogin = false;

    /**
     * Starts as the launch address; handleUrl replaces it with any page carrying isShare=true, and
     * onShareUrl replaces it with an address sent by the page.
     */
    private String shareUrl;

    /**
     * Reset to an empty string in readIntentExtras and not changed later in this class, so share
     * dialogs get an empty title.
     */
    private String shareTitle;

    /**
     * Created only for document addresses, on the first onResume that sees one; onStop is
     * forwarded to it only when it exists.
     */
    private OrientationHelper orientationHelper;

    /**
     * onCreate touches topBar right after super.onCreate, so these injected views must already be
     * bound by then.
     */
    @ViewInject(R.id.webview)
    private X5WebView webView;
    @ViewInject(R.id.fit_top)
    private RelativeLayout topBar;
    @ViewInject(R.id.tv_title)
    private TextView titleView;
    @ViewInject(R.id.refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.iv_back)
    private ImageView backImage;
    @ViewInject(R.id.iv_close)
    private ImageView closeImage;
    @ViewInject(R.id.layout_back)
    private RelativeLayout backLayout;
    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;
    @ViewInject(R.id.img_more)
    private ImageView moreImage;

    /**
     * Builds a new map on each call; the same two headers go with the first load and with every
     * load passed to the interceptors.
     */
    private Map<String, String> buildExtraHeaders() {
        Map<String, String> extra_headers = new HashMap<String, String>();
        extra_headers.put("platform", "Android");
        extra_headers.put("version", NetworkUtils.getVersionName());
        return extra_headers;
    }

    /**
     * Any failure, such as an intent without extras, is caught and leaves url and currentUrl null,
     * so the page load starts with a null address.
     */
    private void readIntentExtras() {
        try {
            Bundle bundle = getIntent().getExtras();
            url = currentUrl = bundle.getString("url");
            exteriorWap = bundle.getBoolean("exterior_wap");
            hideTitleClose = bundle.getBoolean("hide.title.close", false);
            shareTitle = "";
            shareUrl = url;
            // For outside links the close button starts visible; handleUrl leaves it alone when
            // exteriorWap is set, so it stays visible.
            if (exteriorWap) {
                closeImage.setVisibility(View.VISIBLE);
            } else {
                closeImage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers check canGoBack first. The target is the entry one step before the current index:
     * with three entries and index 2, entry 1 is examined.
     */
    private void goBackInWebView() {
        WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
        WebHistoryItem webHistoryItem = null;
        if (mWebBackForwardList.getSize() > 1) {
            webHistoryItem = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex() - 1);
        }
        if (webHistoryItem != null && webHistoryItem.getUrl().contains("edu.torrilor.net/huiyiCourse/detail")) {
        }
        // currentUrl moves to the target before navigating, so the page trace sees the page being
        // returned to.
        if (webHistoryItem != null && StringUtils.isNotEmpty(webHistoryItem.getUrl())) {
            currentUrl = webHistoryItem.getUrl();
        }
        // Only the entry just behind is tested against these payment hosts; a match means
        // returning would land on a checkout page.
        if (webHistoryItem != null
                && (webHistoryItem.getUrl().startsWith("https://pay.torrilor.net/")
                || webHistoryItem.getUrl().startsWith("https://betapay.torrilor.net/")
                || webHistoryItem.getUrl().startsWith("https://wx.tenpay.com/")
                || webHistoryItem.getUrl().startsWith("https://mclient.alipay.com/")
                || webHistoryItem.getUrl().startsWith("https://mcashier.95516.com/")
        )) {
            // Steps back two entries at once: from index 2 this lands on index 0, past the payment
            // page at index 1.
            webView.goBackOrForward(-2);// 跳过支付页面
        } else {
            // The toolbar state is updated from the target address before goBack, so the buttons
            // match the page the user returns to.
            handleUrl(webHistoryItem.getUrl());
            webView.goBack();
        }
    }

    private void setupClickListeners() {
        // Every handler is wrapped in the tracing enter/exit calls, then reports the click to two
        // analytics probes; the second is wrapped so a failure there cannot break the click.
        moreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isJobTestAnswer) {
                    // On the job test answer page the page's script is asked to produce the share
                    // image, instead of the link share dialog opening.
                    webView.loadUrl("javascript:window.js_obj.getShareImg(shareimg);");
                } else {
                    share();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });
        // Tapping the title closes the screen the same way the close button does.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // With no web history left, or no web view, the keyboard is hidden and the screen
                // closes; otherwise one page of history is undone.
                if (webView == null || !webView.canGoBack()) {
                    KeyboardUtils.dismiss(WebFaceActivity.this);
                    finish();
                } else {
                    goBackInWebView();
                }
                NBSActionInstrumentation.onClickEventExit();
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                try {
                    com.analysys.allgro.plugin.ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                } catch (Throwable ignored) {
                }
            }
        });
    }

    /**
     * Lazy one-time setup; later calls reuse the helper so only one listener is ever registered.
     */
    private void initOrientationHelper() {
        if (orientationHelper == null) {
            orientationHelper = new OrientationHelper(this);
            orientationHelper.setListener(new OrientationHelper.Listener() {
                @Override
                public void onOrientationChanged(ScreenMode mode) {
                    // The reported mode is passed on; switchOrientation then requests the opposite
                    // orientation.
                    switchOrientation(mode);
                }
            });
        }
    }

    /**
     * Looks at the launch address only, and matches just when the text ends with one of these
     * extensions, so an address followed by a query string does not count.
     */
    private boolean isDocumentUrl() {
        return StringUtils.isNotEmpty(url)
                    && (url.endsWith(".doc")
                    || url.endsWith(".docx")
                    || url.endsWith(".ppt")
                    || url.endsWith(".pptx")
                    || url.endsWith(".pps")
                    || url.endsWith(".pdf"));
    }

    /**
     * Every download the page starts is handed to an external browser with its address; the other
     * download details are not used.
     */
    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        openInBrowser(url);
    }

    private void handleUrl(String url) {
        if (StringUtils.isNotEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A parse failure leaves uri null, so the button updates are skipped while the job
            // test flag below is still set.
            if (uri != null) {
                if ("true".equals(uri.getQueryParameter("isShare"))) {
                    shareUrl = url;
                    moreImage.setVisibility(View.VISIBLE);
                } else {
                    moreImage.setVisibility(View.GONE);
                }
                Logger.d("URI_INFO", "host:" + uri.getHost() + "  path:" + uri.getPath());
                // The AppInterview check only runs for in-app pages, because outside links keep
                // the close button readIntentExtras made visible.
                if (!exteriorWap) {
                    if (uri.getHost() != null
                            && uri.getHost().contains("edu.torrilor.net")
                            && uri.getPath() != null
                            && uri.getPath().contains("mobile/AppInterview")
                    ) {
                        closeImage.setVisibility(View.VISIBLE);
                    } else {
                        closeImage.setVisibility(View.GONE);
                    }
                }
            }
            // A plain substring test on the whole address, so the flag is reset on every address
            // that lacks this path.
            if (url.contains("torrilor.net/mobile/AppInterview/jobTestAnswer")) {
                isJobTestAnswer = true;
            } else {
                isJobTestAnswer = false;
            }
        }
    }

    /**
     * Pull-to-refresh and load-more start off; the page can switch refresh on later through
     * onRefreshEnabled.
     */
    private void init() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        if (hideTitleClose) {
            findViewById(R.id.iv_close).setVisibility(View.GONE);
        }
        wasLoggedIn = AccountUtils.isLoggedIn();
        webView.setIsCanJSClick(false);
        webView.loadUrl(url, buildExtraHeaders());
        emptyView.setLoadingEnabled(false);
        webView.setWebJsCallbackClient(new WebJsCallback() {

            @Override
            public void onNavJson(String json) {
                // An empty payload is ignored, so the bar keeps its current colours and back icon.
                if (StringUtils.isEmpty(json)) {
                    return;
                }
                try {
                    NavBean nav = JSON.parseObject(json, NavBean.class);
                    if (nav != null) {
                        // View changes are posted to the main thread because this callback is not
                        // assumed to run on it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A colour string that fails to parse stops both colour
                                    // updates, but the back icon below is still chosen.
                                    topBar.setBackgroundColor(Color.parseColor(nav.getNavigationColor()));
                                    titleView.setTextColor(Color.parseColor(nav.getTitleColor()));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The white arrow is used when the page does not ask for a black
                                // back button, which suits dark bar colours.
                                if (!nav.isIsBlackBack()) {
                                    backImage.setImageResource(R.drawable.drawable_back_white);
                                } else {
                                    backImage.setImageResource(R.drawable.back_drawable);
                                }
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * 收到H5通知，截屏处理
             */
            @Override
            public void onShareBitmap(final Bitmap bitmap) {
                shareBitmap(bitmap);
            }

            /**
             * 收到H5通知，分享截图及链接
             * @param bitmap
             * @param imgUrl  图片链接
             * @param activityUrl  活动链接
             */
            @Override
            public void onShareBitmapWithUrl(final Bitmap bitmap, final String imgUrl, final String activityUrl) {
                shareBitmapWithUrl(bitmap, imgUrl, activityUrl);
            }

            /**
             * H5通知，动态调整下拉刷新功能
             * @param enableRefresh
             */
            @Override
            public void onRefreshEnabled(boolean enableRefresh) {
                // When enabled, pulling reloads the launch address without the extra headers, not
                // the page that is showing; onFinish stops the spinner.
                try {
                    refreshLayout.setEnableRefresh(enableRefresh);
                    if (enableRefresh) {
                        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                            @Override
                            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                                webView.loadUrl(url);
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * 根据H5的控制，决定是否展示关闭按钮
             * @param showCloseImage
             */
            @Override
            public void onCloseImageVisibility(boolean showCloseImage) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (showCloseImage) {
                                closeImage.setVisibility(View.VISIBLE);
                            } else {
                                closeImage.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * 根据H5的控制，决定是否展示更多按钮
             * @param showMoreImage
             */
            @Override
            public void onMoreImageVisibility(boolean showMoreImage) {
                try {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (showMoreImage) {
                                moreImage.setVisibility(View.VISIBLE);
                            } else {
                                moreImage.setVisibility(View.GONE);
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            /**
             * 接收H5需要分享的URL
             * @param url
             */
            @Override
            public void onShareUrl(String url) {
                // The page's address becomes the share target before the dialog opens, so it
                // replaces any address taken from isShare.
                shareUrl = url;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        share();
                    }
                });
            }
        });
        webView.setOnWebLoadUrlCallback(new X5WebView.UrlLoadCallback() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Addresses with the app's own scheme go to the deep-link router instead of the
                // web view.
                if (Uri.parse(url).getScheme().equals("csdnapp")) {
                    current.setPath(currentUrl);
                    DeepLinkRouter.route(WebFaceActivity.this, url, null);
                    return true;
                }
                if (Uri.parse(url) != null) {
                    Uri uri = Uri.parse(url);
                    // Any other scheme that CsdnUtils.isTrustedReferer accepts is swallowed here,
                    // with no load.
                    if (StringUtils.isNotEmpty(uri.getScheme()) && CsdnUtils.isTrustedReferer(uri.getScheme())) {
                        current.setPath(currentUrl);
                        return true;
                    }
                }
                boolean success = false;
                // In login-only mode the URL checks below are skipped and only the login
                // interceptor decides.
                if (onlyInterceptLogin) {
                    success = CSDNUtils.interceptLoginOnly(WebFaceActivity.this, url, webView, buildExtraHeaders(), referer);
                } else {
                    if (url.contains("edu.torrilor.net/mobile/openCourse/join")) {
                        titleView.setText("报名");
                    } else if (url.contains("edu.torrilor.net/huiyiCourse/detail")) {
                    } else if (url.contains("edu.torrilor.net/mobile/openCourse/free_live_list")) {
                    } else if (url.contains("passport.torrilor.net/gobackLogin")) {
                        // This login return address closes the screen; false is returned because
                        // the screen is going away.
                        finish();
                        return false;
                    }
                    handleUrl(url);
                    if (url.contains("https://www.torrilor.net/apps/download?code=blink_1554686969&callback=csdnapp://web?url=https://app.torrilor.net/blink/detail?id=")) {
                        String openBlinkUrl = url.replace("https://www.torrilor.net/apps/download?code=blink_1554686969&callback=", "");
                        CSDNUtils.openAppUrl(WebFaceActivity.this, openBlinkUrl, webView, buildExtraHeaders());
                        finish();
                        return false;
                    }

                    PageTrace trace = null;
                    // 从课程列表页打开时带上页面追踪
                    if (WebFaceActivity.this.url != null && WebFaceActivity.this.url.contains("pages/my/course-list")) {
                        trace = new PageTrace("me.course");
                    }

                    success = CSDNUtils.interceptUrl(WebFaceActivity.this, url, webView, buildExtraHeaders(), trace);
                    // When nothing intercepted the address, the empty view is shown without its
                    // loading animation while the web view loads it; onFinish hides it again.
                    if (!success) {
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setLoadingEnabled(false);
                    }
                }
                // If handled, the page trace keeps the current page; if not, the web view goes on
                // to load the address, so it becomes the current one.
                if(success){
                    current.setPath(currentUrl);
                }else {
                    currentUrl=url;
                }
                return success;
            }
        });
        // The empty view covers the page while it loads; on finish it is hidden and any running
        // pull-to-refresh spinner is stopped.
        webView.setWebViewLoadCallback(new X5WebView.LoadCallback() {

            @Override
            public void onStart() {
                emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFinish() {
                emptyView.setVisibility(View.GONE);
                refreshLayout.finishRefresh();
            }

        });
        // Page titles are ignored, so the title text does not follow the page.
        webView.setOnWebChromeClientCallback((view, title) -> {
        });

        webView.setDownloadListener((downloadUrl, userAgent, contentDisposition, mimetype, contentLength) -> {
            onDownloadStart(downloadUrl, userAgent, contentDisposition, mimetype, contentLength);
        });
    }

    /**
     * Opens the article share dialog with the current shareTitle and shareUrl; the share result is
     * not used.
     */
    private void share() {
        ShareUtils.showArticleShareDialog(this, null, "", null, shareTitle, "", shareUrl,"","","",null,new ShareUtils.ShareCallback() {
            @Override
            public void onShareResult(boolean result) {
            }
        });
    }

    /**
     * 监听设备方向改变
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles orientation changes itself, so the layout is adjusted here instead
        // of by a recreate.
        updateOrientationLayout();
    }

    /**
     * 更新设备方向布局
     */
    private void updateOrientationLayout() {

        if (webView != null) {

            int orientation = getResources().getConfiguration().orientation;

            // Portrait brings back the status bar and normal system UI.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                Logger.i("orientation", "竖屏");

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                RelativeLayout.LayoutParams courseBoxLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                // Both orientations set the web view to fill its parent, changing the existing
                // layout params in place.
                courseBoxLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                courseBoxLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Logger.i("orientation", "横屏");
                // Landscape goes fullscreen and immersive, except on devices DeviceUtils reports
                // as special, which keep their system bars.
                if (!DeviceUtils.isSpecialDevice()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }

                RelativeLayout.LayoutParams courseBoxLayoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                courseBoxLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                courseBoxLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void switchOrientation(ScreenMode screenMode) {

        if (ScreenMode.Port == screenMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.screenMode = ScreenMode.Lands;

        } else if (ScreenMode.Lands == screenMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.screenMode = ScreenMode.Port;
        }
    }

    public void destroyWebView() {
        // The view is detached from its parent before loading stops and it is destroyed; any error
        // from destroy is swallowed so teardown can finish.
        if(webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
            webView.setVisibility(View.GONE);
            ViewParent parent = webView.getParent();
            if(parent != null)  ((ViewGroup)parent).removeView(webView);
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            try {
                webView.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    /**
     * 将图片转换成Base64编码的字符串
     */
    public String fileToBase64DataUri(File file) {
        // Reads the file in one read sized by available() and always labels the result as JPEG,
        // whatever the real format.
        String base64 = null;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[in.available()];
            int length = in.read(bytes);
            // NO_WRAP keeps the output on one line, and the base64 alphabet has no quotes, so the
            // text can sit inside the single-quoted JS string built in onActivityResult.
            base64 = Base64.encodeToString(bytes, 0, length, Base64.NO_WRAP);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.e("PostBlinkActivity","base64:"+base64);

        return "data:image/jpg;base64," + base64;
    }

    public NBSTraceUnit traceUnit;
    @Override
    public void finish() {
        // Leaving a live subscribe page tells other screens through a WebCloseEvent; this runs for
        // every close path, including relaunch after login.
        if(url != null && url.contains("live.torrilor.net/subscribe")){
            EventBus.getDefault().post(new WebCloseEvent());
        }
        super.finish();
        
    }

    public void clearTitle(boolean isClear){
        // Only clears the title; passing false changes nothing.
        if(isClear){
            titleView.setText("");
        }
    }

    public void shareBitmap(Bitmap bitmap){
        ShareUtils.showBitmapShareDialog(this, bitmap);
    }

    /**
     * 分享截图及链接
     * @param bitmap
     * @param imgUrl
     * @param activityUrl
     */
    public void shareBitmapWithUrl(Bitmap bitmap, String imgUrl, String activityUrl){
        ShareUtils.showImageShareDialog(this, bitmap, imgUrl, activityUrl);
    }

    @Subscribe
    public void onAccountBindSuccess(BindSuccRefreshWeb entity) {
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    /**
     * 接收系统返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored before the request code is checked.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Both picker request codes are handled the same way, and only the first selected path
            // is used.
            case 233:
            case 666: {
                ArrayList<String> tempPhotos = null;
                if (data != null) {
                    tempPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                selectedPhotos.clear();
                if (tempPhotos != null) {
                    selectedPhotos.addAll(tempPhotos);
                }
                if (selectedPhotos != null & selectedPhotos.size() > 0) {
                    String mSavePath = selectedPhotos.get(0);
                    if (StringUtils.isNotEmpty(mSavePath)) {
                        String fileName = PhotoFileUtils.getFileName(mSavePath);
                        // The picked path is turned into a file name and save location, and the
                        // file is fetched from there before its contents are sent.
                        mSavePath = PhotoFileUtils.getSavePath(mSavePath, fileName);
                        Logger.e("PostBlinkActivity","fileName:"+fileName+"  mSavePath:"+mSavePath);
                        try {
                            final File file = PhotoFileUtils.createFile(fileName, mSavePath);
                            if (file!=null &&file.exists()) {
                                // The photo goes back to the page as a data URI through the page's
                                // takePhoto callback, and only when the file exists.
                                webView.loadUrl("javascript:window.csdnCallbackAboutAli({name: 'takePhoto', body: '" + fileToBase64DataUri(file) + "'});");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        onlyInterceptLogin = getIntent().getBooleanExtra("onlyInterceptLogin", false);
        setTheme(R.style.AppTheme_Day);
        StatusBarUtils.setLightStatusBar(this, true);
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The status bar is translucent, so the top bar is padded by the status bar height to keep
        // its content below it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        topBar.setPadding(topBar.getPaddingLeft(), topBar.getPaddingTop() + StatusBarUtils.getStatusBarHeight(this),
                topBar.getPaddingRight(), topBar.getPaddingBottom());
        readIntentExtras();
        init();
        setupWebView();
        setupClickListeners();
        // The page trace starts from currentUrl, which readIntentExtras has set to the launch
        // address by this point.
        current = new PageTrace("wap", currentUrl);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // The bus is unregistered before the web view is torn down, so no event can reload a
        // destroyed view.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVisibility(View.GONE);
        EventBus.getDefault().unregister(this);
        destroyWebView();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the web history while any is left; only then does the default back handling
        // close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            goBackInWebView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onLogin(LogInOutEvent eventEntity) {
        // On a login or logout event the screen starts again with only the launch address, so
        // other extras fall back to their defaults.
        if (webView == null) {
            return;
        }
        Intent webAct = new Intent(this, WebFaceActivity.class);
        webAct.putExtra("url", url);
        startActivity(webAct);
        finish();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // 进入页面时未登录、返回时已登录，则重新打开页面
        if (!wasLoggedIn && AccountUtils.isLoggedIn() && webView != null) {
            LoginUtils.openLoginPage(this, url, "");
            finish();
        }
        // Refreshes toolbar state from whatever page the web view shows now.
        handleUrl(webView.getUrl());

        // Orientation tracking runs only for document addresses, created once and resumed on each
        // resume.
        if (isDocumentUrl()) {
            initOrientationHelper();
            if (orientationHelper != null) {
                orientationHelper.onResume();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
        // The helper is stopped on every onStop, matching the resume call in onResume.
        if (orientationHelper != null) {
            orientationHelper.onStop();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.web_edu_layout;
    }
    
    /*
     * 注意：
     * 1.使用NBSTraceUnit类中的方法时，需### import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
     * 2.为了不影响您的代码逻辑，建议您将使用NBSTraceUnit类的代码放在try -catch块中 
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }
    
    
    /*
     * 注意：
     * 1.使用NBSTraceUnit类中的方法时，需### import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
     * 2.为了不影响您的代码逻辑，建议您将使用NBSTraceUnit类的代码放在try -catch块中 
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }


    
}
