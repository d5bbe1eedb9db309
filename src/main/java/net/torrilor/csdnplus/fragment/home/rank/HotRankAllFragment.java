/*
 * Shows the hot-rank article feed. Pull-to-refresh and the empty view's retry call loadPage(true),
 * and load-more calls loadPage(false). The refresh indicator stops when the view model's
 * listRefreshed LiveData emits. Visible item ranges are reported for exposure tracking, and
 * page-view and swipe events are logged under one page label.
 */
package net.torrilor.csdnplus.fragment.home.rank;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.FragmentHotRankAllBinding;
import net.torrilor.csdnplus.fragment.AutoPageMvvmFragment;
import net.torrilor.csdnplus.mvvm.viewmodel.HotRankAllViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;
import unnamed.FeedViewCallback;
import unnamed.RankFeedPage;

public class HotRankAllFragment extends AutoPageMvvmFragment<FragmentHotRankAllBinding, HotRankAllViewModel> implements RankFeedPage {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_rank_all;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void initData() {
        observeData();
    }

    @Override
    public PageTrace createPageTrace() {
        // A new trace object with a fixed page key is built on every call.
        return new PageTrace("bloghot.new");
    }

    @Override
    public void onPageReady() {
        mViewModel.loadPage(true);
    }

    @Override
    public void onPageViewTimed(long duration) {
        super.onPageViewTimed(duration);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        AnalysisTrackingUtils.trackHomepagePv("热榜文章");
    }

    public final void observeData() {
        // The observer is bound to this fragment's lifecycle, so updates arrive only while it is
        // active. It must run after mViewModel is set.
        mViewModel.listRefreshed.observe(this, this::finishRefresh);
    }

    /**
     * The emitted Boolean is ignored, so the indicator stops whether or not the load succeeded.
     */
    private void finishRefresh(Boolean result){
        mBinding.viewFeed.finishRefresh();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {
        mBinding.viewEmpty.setRefreshListener(this::refreshData);

        mBinding.viewFeed.setFeedViewCallback(new FeedViewCallback() {
            @Override
            public void onLoadMore() {
                // Passing false asks for the next page to be appended instead of a reload.
                mViewModel.loadPage(false);
                AnalysisTrackingUtils.trackHomepageSlide("热榜文章", "上滑");
            }

            @Override
            public void onRefresh() {
                mViewModel.loadPage(true);
                AnalysisTrackingUtils.trackHomepageSlide("热榜文章", "下拉");
            }
        });
        // Reports exposure of the visible range only while the page is visible to the user
        mBinding.viewFeed.setExpoCallback(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int positionStart, int itemCount, boolean isLoadMore) {
                // The null check runs first, so isEmpty is never called on null. isLoadMore is
                // unused, so appended and reloaded ranges are reported alike.
                if (mViewModel.items != null && !mViewModel.items.isEmpty() && userVisible) {
                    FeedExposureTracker.reportHotRankBlogExposure(positionStart, itemCount, mViewModel.items, current, referer);
                }
            }
        });
    }

    private void refreshData(){
        mViewModel.loadPage(true);
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Any exception from scrolling or auto-refresh is printed and swallowed, so callers get no
        // failure signal.
        try {
            mBinding.viewFeed.getRecyclerView().scrollToPosition(0);
            mBinding.viewFeed.getRefreshLayout().autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
