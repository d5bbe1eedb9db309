/*
 * Shows one code block in a web view. HTML comes from setCodeData or a sticky PreCodeEvent, while
 * the code text and a CSS "rgb(...)" color come from intent extras. The HTML is loaded first. When
 * the page finishes, a script replaces the content of the content_views element with the code,
 * removes page elements, and paints the page background. A loading animation covers the screen
 * until the view is revealed half a second after the script runs. The activity finishes when the
 * HTML, the code or the color is empty.
 */
package net.torrilor.csdnplus.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.event.PreCodeEvent;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppEventBus;
import unnamed.StatusBarUtils;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("SetJavaScriptEnabled")
public class CodeViewActivity extends BaseActivity {

    private LottieAnimationView loadingView;

    /**
     * 0 means no color was parsed. Color.rgb always sets full alpha, so even rgb(0, 0, 0) gives a
     * non-zero value.
     */
    private int backgroundColor = 0;//未设置

    private X5WebView webView;

    /**
     * Static, so setCodeData can fill them before the activity starts. onCreate replaces
     * codeContent and backgroundColorRgb with the intent extras, which leaves only codeHtml coming
     * from outside.
     */
    private static String codeHtml, codeContent, backgroundColorRgb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before the HTML is loaded: a sticky PreCodeEvent already posted is delivered
        // during register, which sets codeHtml before loadCodeHtml reads it.
        AppEventBus.getDefault().register(this);
        setTheme(CSDNApp.isDayMode ? R.style.AppTheme_Day : R.style.AppTheme_Night);
        current = new PageTrace("blog.code");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.code_view_layout);
        StatusBarUtils.setStatusBarColor(this, CSDNUtils.getThemeColor(this, R.attr.itemBackground), CSDNApp.isDayMode);

        init();
        codeContent = getIntent().getStringExtra("code");
        backgroundColorRgb = getIntent().getStringExtra("color");
        applyBackgroundColor();
        loadCodeHtml();
    }

    public static void setCodeData(String html, String code, String color) {
        codeHtml = html;
        codeContent = code;
        backgroundColorRgb = color;
    }

    @Override
    public int getLayoutId() {
        // The layout is set directly by setContentView in onCreate.
        return 0;
    }

    public final void init() {
        loadingView = ((LottieAnimationView) findViewById(R.id.lav));
        webView = findViewById(R.id.webview);

        findViewById(R.id.iv_close).setOnClickListener(view -> {
            finish();
            ASMProbeHelp.getInstance().trackViewOnClick(view, false);
        });
        if (loadingView != null) {
            loadingView.setAnimation(CSDNApp.isDayMode ? "blog_code_webLoding.json" : "blog_code_webLoding_night.json");
            loadingView.loop(true);
            loadingView.playAnimation();
        }
        webView.setIsCanJSClick(false);
        webView.setReSizeHeight(false);
        webView.setWebViewLoadCallback(new X5WebView.WebLoadCallback() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                injectCodeScript();
            }
        });
    }

    private void applyBackgroundColor() {
        // For example, "rgb(30, 30, 30)" becomes "30, 30, 30", is split into 30, 30 and 30, and
        // gives Color.rgb(30, 30, 30). Fewer than three parts or non-numeric parts throw and are
        // caught, leaving backgroundColor at 0.
        if (!TextUtils.isEmpty(backgroundColorRgb) && backgroundColorRgb.startsWith("rgb(")) {
            try {
                String[] rgb = backgroundColorRgb.replace("rgb(", "")
                        .replace(")", "")
                        .split(",");

                int red = Integer.valueOf(rgb[0].trim());
                int green = Integer.valueOf(rgb[1].trim());
                int blue = Integer.valueOf(rgb[2].trim());

                backgroundColor = Color.rgb(red, green, blue);
                loadingView.setBackgroundColor(backgroundColor);
                webView.setBackgroundColor(backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadCodeHtml() {
        if (TextUtils.isEmpty(codeHtml)) {
            finish();
        } else {
            // Runs with a null base URL. The page's onFinish callback then triggers
            // injectCodeScript.
            webView.loadDataWithBaseURL(null, codeHtml, "text/html", "UTF-8", null);
        }
    }

    private void injectCodeScript() {
        if (TextUtils.isEmpty(codeContent) || TextUtils.isEmpty(backgroundColorRgb)) {
            finish();
        } else {
            // single quotes are escaped so the code cannot end the JS string literal
            String jsCode = codeContent.replace("\\n", "\\\\n").replace("\\\\", "\\\\\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
            // The script removes every child node of content_views, last to first, before setting
            // its innerHTML to the escaped code.
            String jsCode1 = "javascript:(function(){var codeStr = document.getElementById(\"content_views\");var childs = codeStr.childNodes;for (var i = childs.length - 1; i >= 0; i--) {codeStr.removeChild(childs[i])}document.getElementById(\"content_views\").innerHTML = '" + jsCode + "';";
            // These removals call $, so they rely on the loaded page defining it.
            String jsCode2 = "$(\"#csdn-shop-window\").remove();$(\"#blog_tag\").remove();";
            String jsCode3 = "$(\".app_remove_content\").remove();$(\".app_post_time_box\").remove();$(\".app_plan_box\").remove();";
            // The raw color string, for example "rgb(30, 30, 30)", is used as the CSS background
            // of both body and html.
            String jsCode4 = "document.getElementsByTagName(\"body\")[0].style.background = '" + backgroundColorRgb + "';";
            String jsCode5 = "document.getElementsByTagName(\"html\")[0].style.background = '" + backgroundColorRgb + "';})()";

            String arg = jsCode1 + jsCode2 + jsCode3 + jsCode4 + jsCode5;
            webView.evaluateJavascript(arg, null);
            Handler handler = new Handler(Looper.myLooper());
            // The web view stays hidden for 500 ms after the script is evaluated, while the
            // loading animation keeps covering it.
            handler.postDelayed(() -> showWebView(), 500);
        }
    }

    private void showWebView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.cancelAnimation();
        }
        // The status bar is recolored only when a color was parsed.
        if (backgroundColor != 0) {
            StatusBarUtils.setStatusBarColor(this, backgroundColor, false);
        }
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) loadingView.cancelAnimation();
        AppEventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PreCodeEvent event) {
        // Only the HTML is taken from the event; code and color still come from the intent.
        codeHtml = event.getmHtml();
    }
}
