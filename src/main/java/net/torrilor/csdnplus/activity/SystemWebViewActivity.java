/*
 * Shows one web page, whose address comes from the launching intent's "url" extra, in an embedded
 * WebView under a title bar with back and close buttons. onCreate sets the layout and binds the
 * views before it sets up the status bar, the listeners and the WebView, because those steps use
 * the bound fields. The activity and the WebView client share the pageLoaded flag. The first page
 * loads in place, and once a page has finished, link navigations are offered to the device browser
 * instead.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.lib_dialog.DialogHelper;

import unnamed.AppInfoUtils;
import unnamed.DialogCallback;
import unnamed.StatusBarUtils;

public class SystemWebViewActivity extends BaseActivity {

    public String url;
    // Set once the first page has loaded; later navigations ask before opening an external browser
    public boolean pageLoaded = false;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.webview)
    WebView webView;

    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Back and close both end the activity directly, so back does not step through the WebView
     * history; each click is then reported to the click tracker.
     */
    public final void initListener(){
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                ASMProbeHelp.getInstance().trackViewOnClick(view,false);
            }
        });
    }

    /**
     * Tints the status bar with the theme's bgColor attribute and passes along the app-wide
     * day-mode flag.
     */
    public final void initStatusBar(){
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.bgColor), CSDNApp.isDayMode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.system_web_layout);
        // Must follow setContentView, because the annotated views are looked up in the inflated
        // layout, and the init calls below use those fields.
        ButterKnife.bind(this);
        initStatusBar();
        initListener();
        initWebView();
    }

    public final void initWebView() {
        // If the intent has no extras, getExtras() returns null and the exception is caught and
        // printed here, which leaves the WebView blank while the activity stays open.
        try {
            url = getIntent().getExtras().getString("url");
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setBuiltInZoomControls(true);//缩放按钮
            webSettings.setAppCacheEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSaveFormData(false);
            webSettings.setSavePassword(false);
            webSettings.setDatabasePath(getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
            webSettings.setDisplayZoomControls(false);//隐藏缩放按钮
            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setDatabaseEnabled(true);
            // A fixed 100 percent keeps the system font-size setting from rescaling page text.
            webSettings.setTextZoom(100);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Appends the app version and a hybrid marker to the stock user agent.
            webSettings.setUserAgentString(webSettings.getUserAgentString()+" CSDNApp/"+ AppInfoUtils.getVersionName()+"(Android) AnalysysAgent/"+ "Hybrid");

            webView.loadUrl(url);

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    pageLoaded = true;
                    //finish
                    String title = webView.getTitle();
                    tv_title.setText(title);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Until a page has finished, the default handling lets the WebView follow the
                    // link itself, so redirects during the first load stay in place. After that,
                    // returning true cancels the in-view navigation, and the target opens
                    // externally only if the user confirms; cancel leaves the current page as it
                    // is.
                    if(pageLoaded){
                        DialogHelper.createConfirmDialog(CSDNApp.csdnApp.topActivity, "是否打开浏览器","使用默认浏览器打开页面",new DialogCallback() {
                            @Override
                            public void onFirst() {

                            }

                            @Override
                            public void onSecond() {
                                openInExternalBrowser(request.getUrl().toString());
                            }
                        }).setButtonTexts("取消","确定").show();
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setVisibility(View.GONE);
        super.onDestroy();
    }

    /**
     * Hands the address to any app that accepts a VIEW intent in the BROWSABLE category; if none
     * exists, startActivity throws and the exception is only printed.
     */
    public void openInExternalBrowser(String url) {
        Intent intent;
        try {
            intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setData(Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding the lifecycle lets the WebView pause its processing while the activity is in
        // the background.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }


}
