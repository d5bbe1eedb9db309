/*
 * Shows one live tab's custom HTML content in a WebView. initData reads the tab id from the
 * fragment arguments and asks LiveDataLoader for the tab data. The callback picks that tab's
 * entity, wraps its content in a styled page and loads it. After each page finishes, a script adds
 * body padding, and link taps go to CSDNUtils.handleUrl.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.html;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.LinkedHashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.LiveDataLoader;
import unnamed.ApiResponse;

public class LiveCustomHtmlFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in loadHtmlContent, so it is null until content has arrived.
     */
    @BindView(R.id.view_live_detail_custom_html)
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_live_detail_custom_html;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String tabId = bundle.getString("tabId");
            // The result comes back in a callback, and tabId is captured so the matching entry can
            // be picked from the map, which is keyed by tab id.
            LiveDataLoader.loadTabData(tabId, response -> {
                onTabDataLoaded(tabId, response);
            });
        }
    }

    private void onTabDataLoaded(String tabId, ApiResponse<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> response) {
        // If the body, the data map or this tab's entry is missing, the method ends here and the
        // WebView stays empty.
        if (response.body() != null && response.body().getData() != null &&
                response.body().getData().get(tabId) != null) {
            LiveTabEntity tabBean = response.body().getData().get(tabId);
            if (tabBean != null) {
                loadHtmlContent(tabBean.getContent());
            }
        }
    }

    public static void onPageLoaded(LiveCustomHtmlFragment fragment) {
        fragment.applyBodyPadding();
    }

    public final void applyBodyPadding() {
        if (getActivity() != null) {
            // The trailing void 0 makes the javascript: URL yield undefined, so the current page
            // is kept and not replaced by the script's result. The call is skipped once the
            // fragment has no activity.
            webView.loadUrl("javascript:document.body.style.padding=\"16px\"; void 0");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebSettings() {
        webView.getSettings().setSupportZoom(false);
        // JavaScript must be on for both the image-sizing script in wrapHtmlContent and the
        // padding script that runs after load.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public final void setupWebViewClient() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                onPageLoaded(LiveCustomHtmlFragment.this);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Returns CSDNUtils.handleUrl's result, so that call decides whether the WebView
                // still loads the link itself.
                return CSDNUtils.handleUrl(getActivity(), s, null, null);
            }
        });
    }

    public final String wrapHtmlContent(String content) {
        // When the window loads, each img gets a maximum width of 100% and an auto height, which
        // keeps its aspect ratio.
        String js = "<script type='text/javascript'> \n" +
                "window.onload = function()\n" +
                "{var $img = document.getElementsByTagName('img');for(var p in  $img){" +
                "$img[p].style.maxWidth = '100%'; $img[p].style.height ='auto'}}" +
                "</script>";

        String font = String.format("<html><head><meta charset=\"UTF-8\"><style type=\"text/css\">" +
                "</style></head><body><div style=\"font-size:%spx;background:%s;color:%s;\">",
                "14", "#FFFFFF", "#555666");

        String endFont = "</div></body></html>";

        // The script goes before the html tag, and the content sits inside a div with 14px text, a
        // white background and #555666 text colour.
        return js + font + content + endFont;
    }

    public final void loadHtmlContent(String content) {
        // view is the fragment's root view. If the callback arrives while there is no root view,
        // nothing is loaded.
        if (view == null) {
            return;
        }
        ButterKnife.bind(this, view);
        // Settings and the client are set before loading, so the scripts can run and
        // onPageFinished fires for this page.
        configureWebSettings();
        setupWebViewClient();
        String data = wrapHtmlContent(content);
        // The wrapped markup is loaded as UTF-8 text/html, with a null base URL and a null history
        // URL.
        webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
    }

}
