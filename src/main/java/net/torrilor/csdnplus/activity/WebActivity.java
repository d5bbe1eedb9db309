/*
 * Shows one web page in a WebView and lets the page call back into the app. onCreate reads the
 * start URL from the intent, registers two JavaScript bridges, and then loads the page. A
 * WebViewClient records each page as it starts so that the bridges which share, navigate, bind an
 * account or download act only on the app's own hosts. Bridge calls arrive off the UI thread, so
 * they reach views through runOnUiThread or messageHandler. The activity also turns the screen for
 * document URLs, answers the WebView file chooser with a picked file or a camera photo, and
 * reloads or reopens the page on account events.
 */
package net.torrilor.csdnplus.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.aspect.annotation.SingleClick;
import net.torrilor.csdnplus.bean.LoginRequestModule;
import net.torrilor.csdnplus.bean.NavBean;
import net.torrilor.csdnplus.bean.WebDownload;
import net.torrilor.csdnplus.bean.WebRouteBean;
import net.torrilor.csdnplus.bean.event.BindSuccRefreshWeb;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.utils.ScreenMode;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ApiConfig;
import unnamed.PermissionHelper;
import unnamed.PostNavigator;
import unnamed.NetworkUtils;
import unnamed.AnalyticsHelper;
import unnamed.LogUtils;
import unnamed.DownloadHelper;
import unnamed.BlinkAnalytics;
import unnamed.LoginHelper;
import unnamed.OrientationHelper;
import unnamed.JsonUtils;
import unnamed.ToastUtils2;
import unnamed.EventBusHelper;
import unnamed.BitmapDecoder;
import unnamed.BitmapUtils;
import net.torrilor.csdnplus.utils.ShareUtils;

/**
 * Bridge methods, button handlers, lifecycle callbacks and EventBus subscribers all read and write
 * the fields below, so the order of the setup calls in onCreate matters.
 */
public class WebActivity extends BaseActivity {

    private String TAG = "WebActivity";

    @ViewInject(R.id.webview)
    private WebView webView;

    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;

    @ViewInject(R.id.tv_title)
    TextView titleView;

    @ViewInject(R.id.rl_layout)
    RelativeLayout layout;

    @ViewInject(R.id.img_more)
    ImageView moreButton;

    private OrientationHelper orientationHelper;
    /**
     * Holds the mode set most recently by toggleOrientation and starts as portrait.
     */
    private ScreenMode screenMode = ScreenMode.Port;

    /**
     * Comes from the "url" intent extra and is loaded once. trackPage, isDocumentFile and onLogin
     * read it again later, so it keeps the start URL even after the page navigates away.
     */
    private String url = null;

    // The page the web view shows now; the bridges that act outside it answer only the app's own pages.
    private volatile String pageUrl;

    /**
     * Stays null until updateShareVisibility or the shareWeb bridge sets it, and showShareDialog
     * passes it as the link to share.
     */
    private String shareUrl;
    private String shareTitle = "Nimbus分享";

    /**
     * The backslash makes the question mark literal when this string is used as a regular
     * expression, as in a split at the query string.
     */
    private String querySeparator = "\\?";

    /**
     * Keeps a download request while the storage permission prompt is open;
     * onRequestPermissionsResult takes it and clears it.
     */
    private String pendingDownloadJson;

    /**
     * Becomes true after the first system permission request from this screen. After that, a
     * request goes to the system again only when the rationale check is true.
     */
    private boolean storagePermissionRequested;

    @Override
    protected int getLayoutId() {
        return R.layout.web_layout;
    }

    /**
     * Bridge methods run on a WebView thread, not the UI thread. This Handler is built during
     * activity construction on the main thread, so it hands work back there: what 0 carries a
     * Bitmap for the share dialog, and what -1 carries a String for a toast.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Bitmap sharebt = (Bitmap) msg.obj;
                    WebActivity.this.showShareImage(sharebt);
                    break;
                case -1:
                    ToastUtils2.show((String) msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //软键盘默认隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        /* EventBus注册 */
        EventBusHelper.getDefault().register(this);
        // initData must run before initWebview, because initWebview loads url and
        // configureWebSettings passes it to trackPage.
        initData();
        initWebview();
        initListeners();
        current = new PageTrace("wap");
    }

    @Override
    public void onDestroy() {
        // The view is hidden and destroyed only after EventBus is unregistered, so no later event
        // can call reload on a destroyed WebView.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVisibility(View.GONE);
        /* EventBus注销 */
        EventBusHelper.getDefault().unregister(this);
        if (this.orientationHelper != null) {
            this.orientationHelper.release();
        }
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Settings and both bridges are installed before loadUrl, so the first page can already call
     * them. The client is set before loading too, so pageUrl is set for the first page as well.
     */
    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        configureWebSettings(webSettings);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Set on the UI thread and read by bridge methods on another thread, which is why
                // the field is volatile. Every new page, including one reached by a redirect or a
                // link, replaces the previous value.
                pageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.loadUrl(url);
    }

    private void initData() {
        Bundle bundle;
        try {
            Intent it = getIntent();
            bundle = it.getExtras();
            // If the intent has no extras, getExtras returns null and this line throws. The catch
            // then leaves url null.
            url = bundle.getString("url");
            LogUtils.e("JAVA_CHANNEL_URL", "url:--> " + url);
            updateShareVisibility(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Whether the page shown comes from the app's own hosts: the app's host setting, or its web host.
     */
    private boolean isOwnPage() {
        // The host is null when no page has started yet or when the URL has no host, and then the
        // method returns false.
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        // For example, "m.nimbus.example" passes through the suffix test, and "nimbus.example"
        // passes through the exact test. "othernimbus.example" fails both, because the suffix must
        // begin with a dot.
        return host != null && (host.equals(Uri.parse(ApiConfig.BASE_HOST).getHost())
                || host.equals("nimbus.example") || host.endsWith(".nimbus.example"));
    }

    private void updateShareVisibility(String urlstr) {
        if (StringUtils.isNotEmpty(urlstr)) {
            Uri url = null;
            try {
                url = Uri.parse(urlstr);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (url != null && !TextUtils.isEmpty(url.getHost()) && url.getHost().contains("nimbus.example")) {
                if ("true".equals(url.getQueryParameter("isShare"))) {
                    this.shareUrl = urlstr;
                    this.moreButton.setVisibility(View.VISIBLE);
                } else {
                    this.moreButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Exposed to page scripts as "jsCallBackListener". Its methods run on a WebView thread, so
     * every change to a view goes through runOnUiThread.
     */
    class JsCallBackListener {

        private JsCallBackListener() {
        }

        private WebActivity getActivity() {
            return WebActivity.this;
        }

        @JavascriptInterface
        @SingleClick
        public void csdnapptrack(String key, String value) {
            try {
                LogUtils.e("JsCallBackListener", "key:" + key + "  value:" + value);
                if (StringUtils.isEmpty(key)) return;
                Map<String, Object> map;
                if (StringUtils.isEmpty(value)) {
                    BlinkAnalytics.track(key, (Map) null);
                } else {
                    map = JsonUtils.toMap(value);
                    if (map != null) {
                        BlinkAnalytics.track(key, map);
                    } else {
                        BlinkAnalytics.track(key, (Map) null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 导航栏颜色
         *
         * @param json 导航栏配置 JSON
         */
        @JavascriptInterface
        @SingleClick
        public void changenavigationcolor(String json) {
            if (StringUtils.isEmpty(json)) {
                return;
            }
            try {
                NavBean navBean = JSON.parseObject(json, NavBean.class);
                if (navBean != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // color. This inner catch keeps that failure from leaving the
                            // UI-thread task.
                            try {
                            //背景颜色
                            if (StringUtils.isNotEmpty(navBean.getBackgroundColor())) {
                                getActivity().layout.setBackgroundColor(Color.parseColor(navBean.getBackgroundColor()));
                            } else {
                                getActivity().layout.setBackgroundColor(Color.parseColor("#00c48b"));
                            }
                            //title颜色
                            if (StringUtils.isNotEmpty(navBean.getTitleColor())) {
                                getActivity().titleView.setTextColor(Color.parseColor(navBean.getTitleColor()));
                            } else {
                                getActivity().titleView.setTextColor(Color.parseColor("#ffffff"));
                            }
                            //后退button
                            if (navBean.isGoBackDisplay()) {
                                getActivity().findViewById(R.id.img_left).setVisibility(View.VISIBLE);
                                getActivity().findViewById(R.id.img_left_title).setVisibility(View.GONE);
                            } else {
                                getActivity().findViewById(R.id.img_left).setVisibility(View.GONE);
                                getActivity().findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                                getActivity().findViewById(R.id.img_left_title).setVisibility(View.VISIBLE);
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


        @JavascriptInterface
        @SingleClick
        public void shareWeb(String url) {
            if (!isOwnPage()) return;
            getActivity().shareUrl = url;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().moreButton.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        @SingleClick
        public void csdnshowshare(final boolean i) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().moreButton.setVisibility(i ? View.VISIBLE : View.GONE);
                }
            });

        }

        @JavascriptInterface
        @SingleClick
        public void csdnjumpnewpage(String json) {
            if (!isOwnPage()) return;
            try {
                if (StringUtils.isNotEmpty(json)) {
                    WebRouteBean routeBean = JSON.parseObject(json, WebRouteBean.class);
                    if (routeBean != null) {
                        PostNavigator.navigate(getActivity(), routeBean.getUrl(), buildPlatformParams());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        @SingleClick
        public void csdnshowbubble(final String content) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils2.show(content);
                }
            });
        }

        //绑定账号 订单号
        @JavascriptInterface
        @SingleClick
        public void bindaccountfromorder(String order) {
            if (TextUtils.isEmpty(order) || !isOwnPage())
                return;
            LoginRequestModule module = new LoginRequestModule();
            module.setOrderNumber(order);
            LoginHelper.start(getActivity(), 90003, module);
        }

        //下载文件
        @JavascriptInterface
        @SingleClick
        public void csdndownloadfile(String json) {
            if (!isOwnPage()) return;
            try {
                int currentapiVersion = Build.VERSION.SDK_INT;
                if (currentapiVersion >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        getActivity().pendingDownloadJson = json;
                        // The rationale check is false before the first request too, so the first
                        // request from this screen always goes to the system prompt.
                        if (!getActivity().storagePermissionRequested || getActivity().shouldShowRequestPermissionRationale(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            getActivity().storagePermissionRequested = true;
                            ActivityCompat.requestPermissions(getActivity(),
                                    PermissionHelper.PERMISSIONS_STORAGE,
                                    200);
                        } else {
                            // This branch leaves pendingDownloadJson set, and the next permissions
                            // result takes it.
                            PermissionHelper permissionHelper = new PermissionHelper();
                            permissionHelper.requestPermission(getActivity());
                        }
                    } else {
                        getActivity().downloadFile(json);
                    }
                } else {
                    getActivity().downloadFile(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Exposed to page scripts as "js_obj". Unlike the other bridge, it reaches the UI through
     * messageHandler messages instead of runOnUiThread.
     */
    public final class JsObject {

        private WebActivity getActivity() {
            return WebActivity.this;
        }

        /**
         * 解析分享图片，并展示分享
         *
         * @param shareimg 图片 Base64 字符串
         */
        @JavascriptInterface
        @SingleClick
        public void getShareImg(String shareimg) {
            // Only the JPEG data-URL prefix is removed; any other prefix goes to the decoder as it
            // is. An empty string sends one toast text and a failed decode sends another, and both
            // use what -1.
            if (!isOwnPage()) return;
            if (StringUtils.isNotEmpty(shareimg)) {
                if (shareimg.contains("data:image/jpeg;base64,")) {
                    shareimg = shareimg.replace("data:image/jpeg;base64,", "");
                }
                LogUtils.d("SHARE_IMG", shareimg);
                Bitmap sharebt = BitmapUtils.base64ToBitmap(shareimg);
                if (sharebt != null) {
                    Message msg = getActivity().messageHandler.obtainMessage();
                    msg.what = 0;
                    msg.obj = sharebt;
                    getActivity().messageHandler.sendMessage(msg);
                } else {
                    Message msg = getActivity().messageHandler.obtainMessage();
                    msg.what = -1;
                    msg.obj = "获取图片异常";
                    getActivity().messageHandler.sendMessage(msg);
                }
            } else {
                Message msg = getActivity().messageHandler.obtainMessage();
                msg.what = -1;
                msg.obj = "无法获取图片信息";
                getActivity().messageHandler.sendMessage(msg);
            }
        }

        @JavascriptInterface
        public void closeWebView() {
            // Skips finish when the activity has already been destroyed.
            if (!isDestroyed()) {
                finish();
            }
        }

        @JavascriptInterface
        public void changeNavColor(final int color) {
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initListeners() {

    }

    /**
     * Enables JavaScript and DOM storage for page scripts. It fits wide pages to the screen,
     * allows pinch zoom without on-screen controls, and uses compatibility mixed-content mode on
     * API 21 and later. An override must still register both bridges and call trackPage, or pages
     * lose their callbacks.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setUseWideViewPort(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        AnalyticsHelper.setupWebSettings(settings);

        webView.addJavascriptInterface(new JsCallBackListener(), "jsCallBackListener");
        webView.addJavascriptInterface(new JsObject(), "js_obj");
        // Runs before loadUrl, so url has already been set by initData.
        trackPage();
    }

    private void trackPage() {
        NetworkUtils.handleUrl(url);
    }

    @OnClick(R.id.img_more)
    public void share(View view) {
        showShareDialog();
    }

    final void showShareDialog() {
        // Only the title, shareUrl and the context are filled in; the other arguments are empty or
        // null. The callback ignores the result.
        ShareUtils.showArticleShareDialog(WebActivity.this, null, "", null, shareTitle, "", shareUrl, "", "", "", null, new ShareUtils.ShareCallback() {
            @Override
            public void onShareResult(boolean isSucceed) {
            }
        });
    }

    @OnClick(R.id.img_close)
    public void CloseOnclick(View view) {
        finish();
    }

    @OnClick(R.id.img_left)
    public void BackOnclick(View view) {
        // Steps back in the WebView history when it can, and closes the screen on the first page.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.img_left_title)
    public void BackTitleOnclick(View view) {
        // Unlike the back arrow, this button closes the screen without walking back through
        // history.
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes back a page while history exists. On the first page it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a new map on each call with two entries: "platform" set to "Android", and "version".
     */
    private Map<String, String> buildPlatformParams() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "Android");
        params.put("version", NetworkUtils.getVersionName());
        return params;
    }

    /**
     * The BROWSABLE category limits the targets to apps that accept browser links. A failed start,
     * such as one with no matching app, is caught and printed.
     */
    private void openInBrowser(String urlstr) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(urlstr));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否打开方向助手
        if (this.isDocumentFile()) {
            this.initOrientationHelper();
            if (this.orientationHelper != null) {
                this.orientationHelper.enable();
            }
        }
    }

    /**
     * 是否是文档类型
     *
     * @return boolean
     */
    private boolean isDocumentFile() {
        // Matches the end of url exactly and with case. For example, "a.pdf" is true, but
        // "a.pdf?x=1" and "a.PDF" are false.
        return StringUtils.isNotEmpty(url) && (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".ppt") || url.endsWith(".pptx") || url.endsWith(".pps") || url.endsWith(".pdf"));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.orientationHelper != null) {
            this.orientationHelper.disable();
        }
    }

    private void initOrientationHelper() {
        if (this.orientationHelper == null) {
            this.orientationHelper = new OrientationHelper(this);
            // The listener only forwards the reported mode to toggleOrientation.
            this.orientationHelper.setListener(new OrientationHelper.OrientationListener() {
                @Override
                public void onChangeOrientation(ScreenMode screenMode) {
                    toggleOrientation(screenMode);

                }
            });
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void toggleOrientation(ScreenMode screenMode) {
        if (screenMode == ScreenMode.Port) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.screenMode = ScreenMode.Lands;
        } else if (screenMode == ScreenMode.Lands) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.screenMode = ScreenMode.Port;
        }

    }

    /**
     * Runs only when the activity handles configuration changes itself instead of being recreated.
     * It then matches the window flags to the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutForOrientation();
    }

    private void adjustLayoutForOrientation() {
        if (webView != null) {
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                LogUtils.d("orientation", "竖屏");
                // Portrait clears fullscreen and shows the system bars again.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                LogUtils.d("orientation", "横屏");
                boolean support = NetworkUtils.hasNotch();
                // Landscape hides the status and navigation bars in sticky immersive mode only
                // when NetworkUtils.hasNotch returns false. Both orientations set the WebView to
                // fill its parent.
                if (!support) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    webView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    private void showShareImage(Bitmap bitmap) {
        // Runs on the main thread, because only messageHandler calls it.
        ShareUtils.showBitmapShareDialog(this, bitmap);
    }

    /**
     * 下载文件
     */
    private void downloadFile(String json) {
        // An empty string does nothing, and parseObject can throw on malformed JSON. Both callers
        // wrap this call in a catch.
        if (StringUtils.isNotEmpty(json)) {
            WebDownload webDownload = JSON.parseObject(json, WebDownload.class);
            if (webDownload != null) {
                DownloadHelper downloadManager = new DownloadHelper(this);
                downloadManager.download(webDownload.getDownloadurl(), webDownload.getFileName(), webDownload.getReferer());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The pending request is taken and cleared before the check, so it runs at most once. The
        // current permission state is checked instead of grantResults, and requestCode is not
        // checked.
        String json = pendingDownloadJson;
        pendingDownloadJson = null;
        if (json != null && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            try {
                downloadFile(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The request code shared by the chooser started in openFileChooser and the check in
     * onActivityResult.
     */
    private final static int REQUEST_FILECHOOSER = 1;//文件选取

    /**
     * The single-Uri callback used below API 21. On API 21 and later, filePathCallback receives a
     * Uri array instead. openFileChooser sets only one of the two.
     */
    private ValueCallback uploadMessage;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private ValueCallback filePathCallback;

    /**
     * The file where a camera app writes the photo. It also serves as the fallback result when the
     * picker returns nothing usable.
     */
    private Uri cameraImageUri;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_FILECHOOSER) {
            // Without a waiting callback, the result has nowhere to go.
            if (uploadMessage == null && filePathCallback == null)
                return;

            // Null when the picker was cancelled or returned no Intent.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (filePathCallback != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {

                LogUtils.i("result", "" + result);
                if (result == null) {
                    // On this path, a cancel or an empty result still delivers the camera file
                    // URI.
                    uploadMessage.onReceiveValue(cameraImageUri);
                    uploadMessage = null;
                    LogUtils.i("imageUri", "" + cameraImageUri);

                } else {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_FILECHOOSER && filePathCallback != null) {

            Uri[] results = null;
            if (resultCode == RESULT_OK) {
                if (intent == null) {
                    results = new Uri[]{cameraImageUri};
                } else {
                    String dataString = intent.getDataString();
                    ClipData clipData = intent.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            if (results != null) {
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;

            } else {
                results = new Uri[]{cameraImageUri};
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }
        }
    }

    /**
     * The callback is kept by API level. Then an image file path is built: for example, time 12345
     * gives Pictures/MyApp/IMG_12345.jpg. Then a chooser is started with a gallery picker and one
     * explicit capture intent for each camera activity found, each told to write to that file.
     */
    private void openFileChooser(ValueCallback<Uri[]> uploadMsg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filePathCallback = uploadMsg;
        } else {
            uploadMessage = uploadMsg;
        }


        // create a File object for the parent directory
        File imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // create a directory if it does not exist.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }
        // create a file name
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // create the File where the photo should go
        cameraImageUri = Uri.fromFile(file);
        final List<Intent> cameras = new ArrayList<>();
        // Determine Uri of camera image to save.
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final List<ResolveInfo> listCam = getPackageManager().queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent cameraIntent = new Intent(captureIntent);
            cameraIntent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            cameraIntent.setPackage(packageName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            cameras.add(cameraIntent);
        }
        // Filesystem.
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "图片选择");
        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, (Serializable) cameras.toArray(new Parcelable[]{}));
        startActivityForResult(
                chooserIntent
                , REQUEST_FILECHOOSER);
    }

    /**
     * 绑定账号成功后刷新页面
     */
    @Subscribe
    public void onAccountBindSuccess(BindSuccRefreshWeb event) {
        // The null check guards against an event that arrives before the view has been injected.
        if (webView == null) {
            return;
        }
        webView.reload();
    }

    /**
     * 登录成功后，重新打开页面
     */
    @Subscribe
    public void onLogin(LogInOutEvent event) {
        if (webView == null) {
            return;
        }
        // Any LogInOutEvent opens a fresh copy of this screen with the same start URL and, when it
        // is set, the referer. finish then removes the old copy.
        Intent intent = new Intent(WebActivity.this, WebActivity.class);
        Bundle bundle = new Bundle();
        if (referer != null) {
            bundle.putSerializable("referer", referer);
        }
        bundle.putString("url", url);
        intent.putExtras(bundle);
        WebActivity.this.startActivity(intent);
        finish();
    }
}
