/*
 * Shows one fixed web page in a web view, with an empty view on top for loading, error and
 * no-network states. initListener links the empty view's refresh to initData, and links the web
 * view's load callback so that success hides the overlay and failure shows an error. initData sets
 * the overlay from network availability and then loads the page. Becoming visible calls the web
 * view's onVisible.
 */
package net.torrilor.csdnplus.fragment.study;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebView;
import net.torrilor.csdnplus.fragment.BaseFragment;

import unnamed.CommonUtils;
import unnamed.ToastUtils;

public class StudyGitChatFragment extends BaseFragment {
    private static final String TAG = "StudyGitChatFragment";
    @ViewInject(R.id.webview)
    private CSDNWebView webView;

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_gitchat;
    }

    @Override
    public void initView() {
        webView.setIsCanJSClick(false);
    }

    @Override
    public void initListener() {
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {

            @Override
            public void onRefresh() {
                // Refreshing while offline only shows a toast and keeps the current overlay;
                // otherwise the whole initData sequence runs again.
                if (!CommonUtils.isNetworkAvailable()) {
                    ToastUtils.show(getString(R.string.not_net_toast));
                    return;
                }
                initData();
            }
        });

        webView.setWebviewLoadCallback(new CSDNWebView.LoadCallback() {

            @Override
            public void onLoadSuccess() {
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                emptyView.showError();
            }
        });
    }

    @Override
    public void initData() {
        // The page load is attempted even offline. The overlay shows the no-network state until a
        // load callback hides it or shows an error.
        if (!CommonUtils.isNetworkAvailable()) {
            emptyView.showNoNetwork();
        } else {
            emptyView.showLoading(false);
        }
        webView.loadUrl("https://chat.example/?utm_source=app");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //友盟统计
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.getSettings().setBuiltInZoomControls(true);
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check is needed because Android can deliver a visibility hint before the
        // fragment's views exist and are injected.
        if (isVisibleToUser && webView != null) {
            webView.onVisible();
        }
    }
}
