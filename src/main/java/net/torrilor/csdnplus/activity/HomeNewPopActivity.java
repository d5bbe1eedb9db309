/*
 * Shows a web page as a home popup. popDialog starts the activity. onCreate inflates the layout,
 * binds the web view, applies the day or night theme, and loads a fixed page with extra request
 * headers. When the page signals back through JavaScript, the activity finishes itself.
 */
package net.torrilor.csdnplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.X5WebView;

import unnamed.ThemeUtils;
import unnamed.AppInfoUtils;

/***
 * 首页弹窗
 */
public class HomeNewPopActivity extends AppCompatActivity {

    @BindView(R.id.webview)
    X5WebView webview;

    private void closeActivity() {
        finish();
    }

    public static void popDialog(Context context) {
        Intent intent = new Intent(context, HomeNewPopActivity.class);
        Bundle bundle = new Bundle();
        context.startActivity(intent);
    }

    /**
     * Builds a new map on each call, so the page request tells the server the platform and the
     * app's version name.
     */
    public final Map<String, String> getExtraHeaders() {

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("platform", "Android");
        extraHeaders.put("version", AppInfoUtils.getVersionName());
        return extraHeaders;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_newpop_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding must come after setContentView, because the web view is looked up in the
        // inflated layout and is used by the calls below.
        ButterKnife.bind(this);
        ThemeUtils.applyTheme(this, CSDNApp.isDayMode);
        webview.setIsCanJSClick(false);
        webview.loadUrl("https://baijiahao.baidu.com/s?id=1843252986122571687",getExtraHeaders());
        // Registers finish as the page's JavaScript back action, so the page itself can close this
        // popup.
        webview.setOnJsBack(this::closeActivity);
    }

}
