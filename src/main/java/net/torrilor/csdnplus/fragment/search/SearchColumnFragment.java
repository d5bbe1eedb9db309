/*
 * Runs the column search tab as a paged list fed by POST requests to a search endpoint.
 * Pull-to-refresh and retry restart at page 1, and load-more moves to the next page. The hosting
 * screen hands over a query through setQueryWord, and loadData makes the first request. After the
 * first load, request starts a new page-view id and reloads. Each response replaces or appends the
 * adapter's hits, switches the empty view and stops both refresh indicators. getPageParams builds
 * tracking parameters from the query, the static SearchActivity codes and the page-view id, which
 * is mirrored into current.so_pv_id.
 */
package net.torrilor.csdnplus.fragment.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ElasticBlog;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.dataviews.feed.adapter.SearchColumnAdapter;
import net.torrilor.csdnplus.fragment.AutoPageFragment;
import net.torrilor.csdnplus.module.search.SearchActivity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestEntity;
import net.torrilor.csdnplus.module.search.vip.entity.SearchVipRequestExt;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.Md5Utils;
import unnamed.UserSession;
import unnamed.StringUtils;
import unnamed.RefreshLayout;
import unnamed.ApiClient;
import unnamed.FeedExposureTracker;
import unnamed.OnLoadMoreListener;
import unnamed.RefreshListener3;
import unnamed.ToastUtils;
import unnamed.ChangeCallbackAdapter;
import unnamed.OaidCache;
import unnamed.ApiResponse;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.SearchQueryListener;

public class SearchColumnFragment extends AutoPageFragment implements SearchQueryListener {

    public ExpoRecycleView recycleView;
    public SmartRefreshLayout refreshLayout;
    public CSDNEmptyView emptyView;
    /**
     * 1-based number of the page last asked for. requestData sets it to 1 on refresh and
     * increments it before a load-more is sent, so during a request it already names the page in
     * flight.
     */
    public int page = 1;
    /**
     * Sent twice, as the request size and as the ext page size.
     */
    public int pageSize = 20;
    /**
     * Set only by setQueryWord; while it is null or empty, requestData returns without sending
     * anything.
     */
    public String queryWord;
    public SearchColumnAdapter adapter;
    /**
     * Page-view id for the current search, a random UUID kept equal to current.so_pv_id. It is
     * created lazily in getPageParams and replaced by every request call after the first load.
     */
    public String searchPvId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_column;
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.view_refresh);
        recycleView = (ExpoRecycleView) view.findViewById(R.id.recycle_search_column);
        emptyView = (CSDNEmptyView) view.findViewById(R.id.view_empty);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SearchColumnAdapter(getContext());
        recycleView.setAdapter(adapter);
        // The empty view shows loading until the first response hides it or switches it to the
        // empty or no-network state.
        emptyView.showLoading(false);
    }

    @Override
    public void loadData() {
        // The first load always starts from page 1, and it sends nothing if no query has been set
        // yet.
        requestData(true);
    }

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace("search.column");
    }

    @Override
    public void onPageShown() {
        AnalysisTrackingUtils.trackSearchChannelPv("专栏");
    }

    @Override
    public Map<String, Object> getPageParams() {
        Map<String, Object> params =  new HashMap<>();
        params.put("queryWord", queryWord);
        // queryWord is always put, even when null, but the SearchActivity codes and the page-view
        // id are added only when non-empty.
        if (StringUtils.isNotEmpty(SearchActivity.fromCode)) {
            params.put("from_code", SearchActivity.fromCode);
        }
        // Creating the id here keeps the page params and current.so_pv_id in step even before
        // request has run.
        if (searchPvId == null || StringUtils.isEmpty(searchPvId)) {
            searchPvId = UUID.randomUUID().toString();
            current.so_pv_id = searchPvId;
        }
        if (StringUtils.isNotEmpty(searchPvId)) {
            params.put("so_pv_id", searchPvId);
        }
        if (StringUtils.isNotEmpty(SearchActivity.trackingCode)) {
            params.put("from_tracking_code", SearchActivity.trackingCode);
        }
        if (StringUtils.isNotEmpty(SearchActivity.pendingTrackingCode)) {
            params.put("from_tracking_code_sub", SearchActivity.pendingTrackingCode);
        }
        return params;
    }

    @Override
    public void initListener() {
        emptyView.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Retry from the empty or no-network view starts again from page 1.
                requestData(true);
            }
        });
        refreshLayout.setOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both slide events carry searchPvId, so they are tagged with the same page-view
                // id as the page params.
                AnalysisTrackingUtils.trackSearchSlide("下拉",searchPvId,"专栏");
                requestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                AnalysisTrackingUtils.trackSearchSlide("上滑",searchPvId,"专栏");
                // For example, after page 1 has loaded, this call asks for page 2.
                requestData(false);
            }
        });
        recycleView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int startPosition, int itemCount, boolean payload) {
                super.onRangeChanged(startPosition, itemCount, payload);
                // Reports the newly visible adapter range for exposure tracking, together with the
                // current query and hit list.
                FeedExposureTracker.reportElasticBlogExposure(startPosition, itemCount, queryWord, adapter.getDatas(), current, referer);
            }
        });
    }

    @Override
    public void initData() {

    }

    public final void requestData(boolean isRefresh) {
        if (StringUtils.isEmpty(queryWord)) {
            return;
        }
        // Example: a refresh followed by three load-mores sends pages 1, 2, 3 and 4. The next
        // refresh goes back to 1.
        if (isRefresh) {
            page = 1;
        } else {
            page++;
        }
        SearchVipRequestEntity requestEntity = new SearchVipRequestEntity();
        requestEntity.setSize(pageSize);
        SearchVipRequestExt ext = new SearchVipRequestExt();
        ext.setUse_highlight(true);
        requestEntity.setChannel("app_search_result_v6");
        ext.setInsert_card("1");
        // A logged-out user sends an empty user name.
        ext.setUser_name(UserSession.isLoggedIn() ? UserSession.getUserName() : "");
        ext.setKeywords(queryWord);
        ext.setPageSize(pageSize);
        ext.setPage(page);
        ext.setCompletion_down(1);
        ext.setImei(Md5Utils.getChannel());
        ext.setOaid(OaidCache.getOaid());
        ext.setType("special_column");
        ext.setBlock("special_column");
        ext.setSearch_version("v4");
        ext.setVersion(1);
        requestEntity.setExt(ext);
        ApiClient.getInstance().post("pub/channel/app_search_result_v6", requestEntity).enqueue(new ApiCallback<ResponseResult<ElasticBlog>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull ApiResponse<ResponseResult<ElasticBlog>> response) {
                ResponseResult<ElasticBlog> result = response.body();
                // Only code 200 with a non-empty hit list counts as data. A refresh replaces the
                // adapter's list and a load-more appends to it.
                if (result != null && result.code == 200) {
                    if (result.data != null && result.data.hits != null && !result.data.hits.isEmpty()) {
                        emptyView.setVisibility(View.GONE);
                        adapter.setSearchKeyword(queryWord);
                        if (isRefresh) {
                            adapter.setDatas(result.data.hits);
                        } else {
                            adapter.addDatas(result.data.hits);
                        }
                    } else if (isRefresh) {
                        emptyView.showEmptyState(true);
                    } else {
                        ToastUtils.show("没有更多了");
                    }
                } else {
                    // For a non-200 code or a missing body, the toast shows the server message
                    // when there is one and a generic text otherwise. Only a refresh switches to
                    // the empty state.
                    ToastUtils.show(result != null && StringUtils.isNotEmpty(result.msg) ? result.msg : "请求异常");
                    if (isRefresh) {
                        emptyView.showEmptyState(true);
                    }
                }
                // One callback serves both pull-to-refresh and load-more, so both indicators are
                // stopped on every path.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<ElasticBlog>> call, @NonNull Throwable t) {
                ToastUtils.show("网络异常");
                if (isRefresh) {
                    emptyView.showNoNet();
                } else {
                    // Undoes the increment made before the request, so the next load-more asks for
                    // the same page again. For example, if page 3 fails, page goes back to 2.
                    page--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void setQueryWord(String queryWord) {
        this.queryWord = queryWord;
    }

    @Override
    public void request() {
        // Ignored until the fragment has loaded. After that, each call starts a new page-view id
        // and refreshes from page 1.
        if (loaded) {
            searchPvId = UUID.randomUUID().toString();
            current.so_pv_id = searchPvId;
            requestData(true);
        }
    }
}
