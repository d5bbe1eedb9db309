/*
 * Loads a single blog article identified by the "id" intent extra and shows its title and HTML
 * body. onCreate sets the layout and status bar colour, reads the id, wires the back button,
 * configures the WebView, shows the loading state and starts the request. The empty view's retry
 * action calls the same loadBlogDetail method. The response callback either picks one of the
 * empty-view states or hides the empty view and renders the article HTML against a fixed https
 * base URL.
 */
package net.torrilor.csdnplus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.BlogDetail;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppInfoUtils;
import androidx.annotation.NonNull;
import unnamed.StatusBarUtils;

public class VisitorDetailActivity extends AppCompatActivity {

    public TextView titleView;
    public WebView webView;
    public CSDNEmptyView emptyView;

    /**
     * This is null when there is no intent or no "id" extra, and it is passed as-is to the
     * request.
     */
    public String blogId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_detail);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.pageBgColor), CSDNApp.isDayMode);

        if (null != getIntent()) {
            blogId = getIntent().getStringExtra("id");
        }

        findViewById(R.id.img_back).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        titleView = findViewById(R.id.tv_title);
        webView = findViewById(R.id.wv_detail_content);
        emptyView = findViewById(R.id.view_empty);
        // The loading state stays on screen until the response callback replaces it or hides the
        // empty view.
        emptyView.showLoading(false);
        // 配置webView
        configureWebView(webView);

        emptyView.setRefreshListener(() -> loadBlogDetail());
        loadBlogDetail();
    }

    public final void configureWebView(WebView webView){
        WebSettings webSettings = webView.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        // Media in the article plays only after a user gesture.
        webSettings.setMediaPlaybackRequiresUserGesture(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setDatabasePath(getApplicationContext().getDir("cache", 0).getPath());
        webSettings.setDisplayZoomControls(false);

        //加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //字体大小
        webSettings.setTextZoom(100);
        // Pages loaded from file URLs get no cross-origin access to other file or web content.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setSupportZoom(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // The default user agent is kept, and an app tag, the version name from AppInfoUtils and a
        // further hybrid marker are appended to it.
        webSettings.setUserAgentString(webSettings.getUserAgentString()
                + " DevPortalApp/"
                + AppInfoUtils.getVersionName() + "(Android) AnalysysAgent/Hybrid");

        // Returning true for every URL cancels each navigation, so tapping a link in the article
        // does nothing and the WebView keeps the loaded content.
        webView.setWebViewClient(new WebViewClient() {
            // 拦截页面内的所有跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    public final void loadBlogDetail(){
        ApiClient.blogService().getBlogDetail(blogId,"").enqueue(new ApiCallback<ResponseResult<BlogDetail>>() {

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<BlogDetail>> call, @NonNull Throwable t) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.showError();
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<BlogDetail>> call, @NonNull ApiResponse<ResponseResult<BlogDetail>> response) {
                // A 400 response carrying this exact message is shown as no content and returns
                // early; a 400 with any other message falls through to the checks below.
                if (null != response.body() && response.body().code == 400 && "没有权限执行操作!".equals(response.body().message)) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoContent();
                    return;
                }
                // The 404 check comes first, then a missing body, data or article is shown as an
                // error; only a complete article hides the empty view and renders.
                if (null != response.body() && response.body().code == 404) {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showNoContent();
                } else if (null == response.body() || null == response.body().getData() || null == response.body().getData().article){
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.showError();
                } else {
                    emptyView.setVisibility(View.GONE);
                    BlogDetail data = response.body().getData();
                    titleView.setText(data.article.getTitle());
                    String htmlDatas = data.article.getContentHtml();
                    // Relative links and images in the HTML resolve against the base URL, and the
                    // content is read as UTF-8 HTML with no history URL.
                    webView.loadDataWithBaseURL("https://blog.devportal.example", htmlDatas, "text/html", "UTF-8", null);
                }
            }
        });
    }
}
