/*
 * Displays a single web page in visitor mode by loading the intent's url into a WebView set up by
 * initWebSettings. The empty view covers the page as a loading indicator until the WebViewClient
 * reports a finished load; then it is hidden and the header takes the page title. The system back
 * key walks the WebView history through goBackOrFinish, while the toolbar back button closes the
 * screen at once.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.AppInfoUtils;
import unnamed.KeyboardUtils;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.ToastUtils;

public class VisitorWebActivity extends AppCompatActivity {

    public CSDNEmptyView emptyView;
    public TextView titleView;
    public WebView webView;
    public String url;


    /**
     * Before stepping back, the header is set to the previous history entry's title so it changes
     * without waiting for the page to load. canGoBack guarantees the current index is at least 1,
     * so index minus one is valid. With no history left, it hides the keyboard and finishes.
     */
    public final void goBackOrFinish() {
        if (null != webView && webView.canGoBack()) {
            WebBackForwardList forwardList = webView.copyBackForwardList();
            if (forwardList.getSize() > 1) {
                WebHistoryItem webHistoryItem = forwardList.getItemAtIndex(forwardList.getCurrentIndex() - 1);
                if (null != webHistoryItem) {
                    String title = webHistoryItem.getTitle();
                    titleView.setText(title);
                }
            }
            webView.goBack();
        } else {
            KeyboardUtils.hideSoftInput(this);
            finish();
        }
    }

    public final void initWebSettings(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        // 设置js可用
        webSettings.setJavaScriptEnabled(true);
        // 播放媒体需要用户手势
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        // 设置是否允许JavaScript打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可缩放
        webSettings.setBuiltInZoomControls(true);
        // 设置可缓存
        webSettings.setAppCacheEnabled(true);
        // 设置js存储数据
        webSettings.setDomStorageEnabled(true);
        // 设置不保存表单数据
        webSettings.setSaveFormData(false);
        // 设置不能保存密码
        webSettings.setSavePassword(false);
        // 设置数据库路径
        webSettings.setDatabasePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
        // 设置不显示缩放控件
        webSettings.setDisplayZoomControls(false);
        // 设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        // 设置可用数据库
        webSettings.setDatabaseEnabled(true);
        // 设置字体大小
        webSettings.setTextZoom(100);
        // 不允许file协议页面访问任意来源
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置支持缩放
        webSettings.setSupportZoom(true);

        webSettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);//setLoadWithOverviewMode,此时设置正确的参数，能够使得自适应屏幕

        // Appends an app identifier and version to the platform user agent rather than replacing
        // it, so pages still receive the standard WebView string.
        String ua = webSettings.getUserAgentString();
        webSettings.setUserAgentString(ua + " CSDNApp/" + AppInfoUtils.getVersionName() + "(Android) Analysys" + "Agent/Hybrid");
        // onPageFinished is the only place that hides the empty view and refreshes the title from
        // the loaded page.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                emptyView.setVisibility(View.GONE);
                titleView.setText(webView.getTitle());
            }
        });
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getAttrColor(this, R.attr.pageBgColor), CSDNApp.isDayMode);
        // A missing or empty url extra closes the screen before any view is looked up, so the rest
        // of onCreate can rely on url being set.
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        if (StringUtils2.isEmpty(url)) {
            ToastUtils.show("无效Url");
            finish();
            return;
        }
        // This button finishes directly and skips the WebView history, unlike the system back key.
        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.wv_detail_content);
        emptyView = findViewById(R.id.view_empty);
        emptyView.showLoading(false);
        initWebSettings(webView);

        webView.loadUrl(this.url);
        // Retry reloads the original url from the intent, not the page currently shown.
        emptyView.setRefreshListener(() -> webView.loadUrl(url));
    }
}
