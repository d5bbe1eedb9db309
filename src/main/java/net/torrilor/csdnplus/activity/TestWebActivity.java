package net.torrilor.csdnplus.activity;

import android.os.Bundle;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebView;

/**
 * A bare page around one web view, for trying out a web page: it loads the intent's "url".
 */
public class TestWebActivity extends BaseActivity {

    public CSDNWebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new TestWebActivity_ViewBinding(this);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
