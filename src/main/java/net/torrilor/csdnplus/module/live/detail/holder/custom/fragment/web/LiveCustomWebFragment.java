/*
 * Shows one live-room tab as a web page. initData reads "tabId" from the fragment arguments and
 * asks LiveDataLoader for the tab map. onTabDataLoaded picks the entry for that tab and passes its
 * content to setupWebView, which treats it as a URL. The installed callback sends links with the
 * "csdnapp" scheme to DeepLinkRouter and every other link to CSDNUtils.handleUrl.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.web;

import android.net.Uri;
import android.os.BaseBundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.smtt.sdk.WebView;

import java.util.LinkedHashMap;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.module.live.common.entity.LiveTabEntity;
import net.torrilor.csdnplus.utils.CSDNUtils;

import unnamed.ApiResponse;
import unnamed.DeepLinkRouter;
import unnamed.LiveDataLoader;
import unnamed.StringUtils;

public class LiveCustomWebFragment extends BaseFragment {

    /**
     * Assigned only when setupWebView calls ButterKnife.bind, so it stays null until the tab data
     * has loaded.
     */
    @BindView(R.id.view_live_detail_custom_web)
    X5WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.layout_live_detail_custom_web;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Without arguments nothing is requested and the web view is never set up.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            String tabId = bundle.getString("tabId");
            // The callback passes on the same tabId that was requested, so the matching entry can
            // be picked out of the returned map.
            LiveDataLoader.load(tabId, response -> {
                onTabDataLoaded(tabId, response);
            });
        }
    }

    private void onTabDataLoaded(String tabCode, ApiResponse<ResponseResult<LinkedHashMap<String, LiveTabEntity>>> apiResponse) {
        // A missing body or missing data ends here silently and leaves the page blank.
        if (apiResponse.getBody() == null || apiResponse.getBody().getData() == null) {
            return;
        }
        // The data map is keyed by tab code; a code that is not in the map also returns without
        // loading anything.
        LiveTabEntity tabEntity = apiResponse.getBody().getData().get(tabCode);
        if (tabEntity == null) {
            return;
        }
        setupWebView(tabEntity.getContent());
    }

    public final void setupWebView(String content) {
        // Binding happens here rather than in initView, so the webView field is filled only once
        // there is content to show.
        ButterKnife.bind(this, view);
        webView.setOnlyInterceptLogin(true);
        webView.setActivity(getActivity());
        webView.loadUrl(content);
        webView.setOnWebViewClientCallback(new X5WebView.WebViewClientCallback() {
            @Override
            public boolean shouldOverrideUrl(WebView webView, String s) {
                // A null or empty URL skips scheme parsing and goes straight to
                // CSDNUtils.handleUrl.
                if (!StringUtils.isEmpty(s)) {
                    Uri uri = Uri.parse(s);
                    if (uri != null && uri.getScheme() != null) {
                        // The comparison is case-sensitive, so only the exact lowercase scheme is
                        // routed in-app; returning true tells the web view not to load the link
                        // itself.
                        if (uri.getScheme().equals("csdnapp")) {
                            DeepLinkRouter.openUrl(getActivity(), s, null);
                            return true;
                        }
                    }
                }
                // The web view uses this return value to decide whether the URL has been handled.
                return CSDNUtils.handleUrl(getActivity(), s, null, null);
            }

            @Override
            public void onNetError() {

            }
        });
    }

    @Override
    public void initListener() {

    }
}
