/*
 * Hosts the recommended-column strip, a horizontal three-row grid that pages in more columns as
 * the user scrolls right. bind creates the adapter from the first non-empty page and records its
 * page number. The scroll listener calls loadMore near the end, and loadMore requests the next six
 * items and appends them. The loading and canLoadMore flags are shared by the scroll listener and
 * the request callbacks, so only one request runs at a time and paging stops after an empty page
 * until a scroll callback without rightward movement.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.StudyColumnInfoBean;
import net.torrilor.csdnplus.dataviews.ExpoRecycleView;
import net.torrilor.csdnplus.dataviews.GridSpaceDecoration;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;

/**
 * 学习-推荐专栏
 */
public class StudyColumnRvHolder extends BIReportViewHolder {

    //推荐专栏数据
    public StudyColumnAdapter adapter;
    //展示专栏的列表
    public ExpoRecycleView recyclerView;

    /**
     * Page number of the last page shown, taken from the server's response rather than counted;
     * loadMore asks for page + 1.
     */
    public int page;

    public final GridLayoutManager layoutManager;

    /**
     * Used both as the grid's row count and as the paging look-ahead.
     */
    public int spanCount = 3;

    public StudyColumnInfoBean info;

    /**
     * loading is true from when a request is sent until either callback runs. canLoadMore starts
     * false, becomes true on any scroll callback with dx of zero or less, and becomes false when a
     * page comes back empty.
     */
    public boolean loading = false;
    public boolean canLoadMore = false;

    public StudyColumnRvHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.rv_column_content);
        layoutManager = new GridLayoutManager(itemView.getContext(), spanCount, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpaceDecoration(16, 16, 0, 0, spanCount));
        recyclerView.setSpanCount(spanCount);
        recyclerView.setOnExposureListener(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int startPosition, int endPosition, boolean cardExpo) {
                // Nothing is reported until the adapter exists.
                if (adapter == null) {
                    return;
                }
                FeedExposureTracker.reportStudyColumnExposure(startPosition, endPosition, adapter.getDatas(), getCurrentTrace(), getPreviousTrace());
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolls are ignored until bind has been given a non-null info.
                if (info == null) {
                    return;
                }
                //横向滚动左右，刷新下一页
                if (dx > 0) {
                    if (canLoadMore) {
                        // Loads when fewer than one column of items lies past the last visible
                        // one. Example: 12 items with last visible position 9 gives 9 + 3 >= 12,
                        // so the next page is requested; at position 8 it is not.
                        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                        // 判断是否滚动到底部,并且是向右滚动
                        if (!loading && lastVisibleItemPosition + spanCount >= layoutManager.getItemCount()) {
                            loadMore();
                        }
                    }
                } else {
                    canLoadMore = true;
                }
            }
        });
    }

    /**
     * The early return stops a second call from sending a duplicate request while one is pending.
     */
    public final void loadMore() {
        if (loading) {
            return;
        }
        loading = true;
        int nextPage = page + 1;
        // Six items fill two columns of three.
        ApiCall<ResponseResult<StudyColumnInfoBean>> call = ApiClient.getInstance().getStudyColumnList(nextPage, 6);
        call.enqueue(new ApiCallback<ResponseResult<StudyColumnInfoBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<StudyColumnInfoBean>> call, ApiResponse<ResponseResult<StudyColumnInfoBean>> response) {
                ResponseResult<StudyColumnInfoBean> r = response.body();
                // Cleared before any check, so every response, even one with no body, allows the
                // next request.
                loading = false;
                if (r != null) {
                    StudyColumnInfoBean data = r.data;
                    if (data != null) {
                        // An empty or missing list, or no adapter yet, stops paging and leaves
                        // page unchanged; a null body or null data changes nothing beyond the
                        // flag.
                        if (data.list == null || data.list.isEmpty() || adapter == null) {
                            //不加载下一页
                            canLoadMore = false;
                            return;
                        }
                        // page follows the server's reported page, then the items are appended and
                        // exposure is checked again so newly shown items get reported.
                        page = r.data.page;
                        adapter.addDatas(r.data.list);
                        recyclerView.checkExposure();
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<StudyColumnInfoBean>> call, Throwable t) {
                // Only the flag is reset and page stays the same, so the next trigger asks for the
                // same page again.
                loading = false;
            }
        });
    }

    /**
     * info is replaced on every call, but the adapter and page are set only by the first bind
     * whose list is non-empty; later binds leave the shown data as it is.
     */
    public void bind(StudyColumnInfoBean info, int position) {
        this.info = info;
        if (this.info == null) {
            return;
        }
        if (info.list != null && !info.list.isEmpty() && adapter == null) {
            page = this.info.page;
            adapter = new StudyColumnAdapter(itemView.getContext(), info.list);
            // Traces are copied into the adapter before setAdapter so the first holders it creates
            // receive them.
            adapter.setPrimaryTrace(getCurrentTrace());
            adapter.setSecondaryTrace(getPreviousTrace());
            recyclerView.setAdapter(adapter);
        }
    }
}
