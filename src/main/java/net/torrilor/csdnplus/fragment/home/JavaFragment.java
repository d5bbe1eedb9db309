/*
 * Shows one home-feed category either as a paged article list or as a web page, depending on a
 * banner read from remote config. Loading waits until two things are true: the view has been
 * created and the page is visible to the user. requestChannel gets the config, either cached or
 * loaded asynchronously, and hands its banner to handleBanner. handleBanner then opens the banner
 * URL in the web view or calls loadArticles, which pages through the server using shownOffset and
 * isRefresh. Pull-to-refresh and the empty view's retry both repeat the channel check, while
 * load-more always goes straight to the article API.
 */
package net.torrilor.csdnplus.fragment.home;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ArticlesList;
import net.torrilor.csdnplus.bean.GitChatBanner;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.db.BrowseListModel;
import net.torrilor.csdnplus.bean.db.BrowseListModel_Table;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebView;
import net.torrilor.csdnplus.dataviews.feed.adapter.HomeListAdapter;
import net.torrilor.csdnplus.fragment.BaseFragment;
import net.torrilor.csdnplus.utils.WrapContentLinearLayoutManager;

import org.apache.commons.lang3.StringUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AnalyticsRouter;
import unnamed.CommonUtils;
import unnamed.ConfigLoader;
import unnamed.ConfigManager;
import unnamed.CookieUtils;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.PageTitleLogger;
import unnamed.PlayerLog;
import unnamed.RefreshLayout;
import unnamed.SelectQuery;
import unnamed.ToastUtils;

public class JavaFragment extends BaseFragment {

    @ViewInject(R.id.fragSmartRefresh)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.recycleJavaList)
    private RecyclerView recyclerView;

    @ViewInject(R.id.empty_view)
    private CSDNEmptyView emptyView;

    @ViewInject(R.id.webview)
    private CSDNWebView webView;

    /**
     * Offset returned by the server and sent back as "shown_offset" on the next request. It starts
     * at 0 and is overwritten by every successful article response, whether from a refresh or a
     * load-more.
     */
    private long shownOffset = 0;
    private String category;
    /**
     * Created lazily and reused for every request; buildParams overwrites all five keys each time,
     * so no value carries over from a previous call.
     */
    private Map<String, String> params;
    /**
     * Holds only the current refresh page. Load-more pages go straight to the adapter through
     * addData, so after a load-more this list no longer matches everything on screen.
     */
    private List<ArticlesList.article> articles = new ArrayList<>();
    private HomeListAdapter adapter;
    /**
     * True for the first load, pull-to-refresh and empty-view retry; false for load-more. It
     * selects "new" or "more" in the request and decides whether a response replaces the list or
     * appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Set by onViewCreated and setUserVisibleHint; loadIfReady needs both to be true and then
     * clears both.
     */
    private boolean viewCreated = false;
    private boolean userVisible = false;
    private String channelUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_java;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays null when no arguments are given; the same value goes into the request params and
        // into the adapter.
        if (getArguments() != null) {
            category = getArguments().getString("category");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The visibility hint can arrive before or after this callback, so each side sets its own
        // flag and whichever arrives second starts the load.
        viewCreated = true;
        loadIfReady();
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        // With the item animator removed, setData and addData update rows without change
        // animations.
        recyclerView.setItemAnimator(null);

        // Sets the empty view's first state before any request is made.
        if (!CommonUtils.isNetworkConnected()) {
            emptyView.showNoNetworkView();
        } else {
            emptyView.showLoading(true);
        }
    }

    @Override
    public void initData() {
    }

    private void loadArticles() {
        // Switches to list mode, which undoes the web mode that loadChannelUrl sets up.
        webView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ApiClient.getService().getHomeArticles(buildParams())
                .enqueue(new ApiCallback<ResponseResult<ArticlesList<ArticlesList.article>>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<ArticlesList<ArticlesList.article>>> call,
                                  ApiResponse<ResponseResult<ArticlesList<ArticlesList.article>>> r) {
                        // One callback serves both refresh and load-more, so both spinners are
                        // stopped whichever one started the request.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isRefresh) {
                            PageTitleLogger.logPageShow("home.java");
                        }
                        try {
                            // Treated as no data: a null response, a null body, a code other than
                            // 200, or null data.
                            if (r == null || r.body() == null
                                    || r.body().getCode() != 200
                                    || r.body().getData() == null) {
                                // The event name separates the two cases: a 200 code with null
                                // data sends "nodata_homelist", and everything else (null
                                // response, null body or non-200 code) sends the network-error
                                // name.
                                AnalyticsRouter.uploadEvent(getActivity(),
                                        r != null && r.body() != null && r.body().getCode() == 200
                                                ? "nodata_homelist" : "nodata_homelist_networkError");
                                emptyView.showErrorView();
                                return;
                            }
                            emptyView.setVisibility(View.GONE);
                            shownOffset = r.body().getData().shown_offset;
                            List<ArticlesList.article> narticles = r.body().getData().articles;

                            // The adapter is created on the first successful response and reused
                            // after that.
                            if (null == adapter) {
                                adapter = new HomeListAdapter(getActivity(), category);
                                recyclerView.setAdapter(adapter);
                            }
                            // A refresh with items replaces the held list. A load-more with items
                            // leaves the held list alone; those items reach the adapter further
                            // down through addData.
                            if (narticles != null && narticles.size() > 0) {
                                if (isRefresh) {
                                    articles.clear();
                                    articles.addAll(narticles);
                                }
                            } else {
                                // An empty refresh clears the list. An empty load-more keeps the
                                // list and shows the end-of-list toast.
                                if (isRefresh) {
                                    articles.clear();
                                } else {
                                    ToastUtils.show(getActivity().getString(R.string.pull_bottom));
                                }
                            }

                            // The last refresh page, and each load-more page, gets its read flags set here.
                            markReadArticles();
                            // Load-more items are not in the held list, so they need their own
                            // pass against the browse table.
                            if (!isRefresh && narticles != null) {
                                markRead(narticles);
                            }
                            if (isRefresh) {
                                adapter.setData(articles);
                            } else {
                                adapter.addData(narticles);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<ArticlesList<ArticlesList.article>>> call, Throwable t) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isRefresh) {
                            emptyView.showErrorView();
                        }
                    }
                });
    }

    private void markReadArticles() {
        markRead(articles);
    }

    /**
     * For each article, the blog id is parsed from its URL and the local browse table is queried
     * for that id, one query per article. When the first matching row has isRead 1, the article is
     * flagged as read. Flags are only ever set to 1 here, never cleared.
     */
    private void markRead(List<ArticlesList.article> articles) {
        for (int i = 0; i < articles.size(); i++) {
            String postId = AnalyticsRouter.parseBlogId(articles.get(i).getUrl());
            List<BrowseListModel> list = SelectQuery.select().from(BrowseListModel.class)
                    .where(BrowseListModel_Table.blogId.eq(postId)).queryList();
            if (list.size() > 0) {
                if (list.get(0).getIsRead() == 1) {
                    articles.get(i).setIsRead(1);
                }
            }
        }
    }

    /**
     * Example: a load-more after a response with shown_offset 40 sends shown_offset "40", type
     * "more" and size "20", along with the category and cookie id.
     */
    private Map<String, String> buildParams() {
        if (null == params) {
            params = new ArrayMap<>();
        }

        params.put("category", category);
        params.put("cookieid", CookieUtils.getCookieId(CSDNApp.context));
        params.put("shown_offset", shownOffset + "");
        params.put("type", isRefresh ? "new" : "more");
        params.put("size", "20");

        return params;
    }

    // Loads once, when the view exists and the page is visible to the user
    private void loadIfReady() {
        // Clearing both flags makes this run once per view: later visibility changes on the same
        // view do not reload, but a new onViewCreated followed by becoming visible does.
        if (viewCreated && userVisible) {
            if (emptyView != null) {
                emptyView.startLoading();
            }
            userVisible = false;
            viewCreated = false;
            requestChannel();
        }
    }

    private void requestChannel() {
        // With no cached config, the banner is handled asynchronously once the config finishes
        // loading; otherwise it is handled immediately from the cache.
        if (ConfigManager.getConfig() == null) {
            ConfigLoader.loadConfig(config -> applyApolloConfig(config));
        } else {
            handleBanner(ConfigManager.getConfig().getGitChatJavaChannel());
        }
    }

    private void applyApolloConfig(ApolloConfigBean config) {
        handleBanner(config.getGitChatJavaChannel());
    }

    private void handleBanner(GitChatBanner banner) {
        // Pull-to-refresh reaches this method through requestChannel, so its spinner is stopped
        // here whichever branch follows.
        refreshLayout.finishRefresh();
        // Three outcomes: a null banner shows the error view, a banner with a non-empty URL opens
        // web mode, and a banner with an empty URL loads the article list.
        if (banner != null) {
            if (StringUtils.isNotEmpty(banner.url)) {
                loadChannelUrl(banner.url + "&hmcu=home_Java_list");
            } else {
                loadArticles();
            }
        } else {
            emptyView.showErrorView();
        }
    }

    /**
     * Web mode hides the list and turns off load-more, since there are no pages to append.
     */
    private void loadChannelUrl(String url) {
        channelUrl = url;
        webView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        refreshLayout.setEnableLoadMore(false);
        webView.setIsCanJSClick(false);
        PlayerLog.e("JAVA_CHANNEL_URL", "url:--> " + url);
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {
        // Load-more skips the channel check and always asks the article API for the next page,
        // starting from shownOffset.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                loadArticles();
            }
        });

        // Refresh goes through the channel check again, so it can switch the page between web mode
        // and list mode.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                requestChannel();
            }
        });

        webView.setWebviewLoadCallback(new CSDNWebView.WebviewLoadCallback() {
            @Override
            public void onLoadSuccess() {
                emptyView.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed() {
                emptyView.showErrorView();
            }
        });
        emptyView.setRefreshListener(() -> {
            isRefresh = true;
            requestChannel();
        });

        // The list reports each scroll step's dy to the tracker, while the web view listener below
        // passes its absolute scrollY.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                AnalyticsRouter.trackScroll(dy);
            }
        });
        webView.setScrollChangeListener((scrollX, scrollY) -> onWebScrolled(scrollX, scrollY));
    }

    private static void onWebScrolled(int scrollX, int scrollY) {
        AnalyticsRouter.trackScroll(scrollY);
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
        userVisible = isVisibleToUser;
        loadIfReady();

        if (isVisibleToUser) {
            if (webView != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.onShow();
                        PageTitleLogger.reportDelayed(1000);
                    }
                });
            }
            if (recyclerView != null) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Logs the page view only when the list, not the web page, is showing.
                        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
                            PageTitleLogger.logPageShow("java");
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
