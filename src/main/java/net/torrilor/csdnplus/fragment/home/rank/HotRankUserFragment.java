/*
 * Shows the hot-rank author feed. Pull-to-refresh and the empty view's retry call loadPage(true),
 * load-more calls loadPage(false), and the refresh indicator stops when contentLoaded emits. The
 * page trace is created in initView and stored in the inherited current field. Both
 * createPageTrace and exposure reporting read that field. Swipe and page-view events are logged
 * under one author-rank label.
 */
package net.torrilor.csdnplus.fragment.home.rank;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.databinding.FragmentHotRankUserBinding;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.fragment.AutoPageMvvmFragment;
import net.torrilor.csdnplus.mvvm.viewmodel.HotRankUserViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import unnamed.ChangeCallbackAdapter;
import unnamed.FeedExposureTracker;
import unnamed.FeedViewCallback;
import unnamed.RankFeedPage;

public class HotRankUserFragment extends AutoPageMvvmFragment<FragmentHotRankUserBinding, HotRankUserViewModel> implements RankFeedPage {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot_rank_user;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void initView() {
        // Storing the trace in current lets createPageTrace and the exposure callback share one
        // instance.
        this.current = new PageTrace("bloghot.autherRank");
    }

    @Override
    public void initData() {

    }

    @Override
    public PageTrace createPageTrace() {
        // Returns whatever current holds, which is the author-rank trace only if initView has
        // already run.
        return current;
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
        AnalysisTrackingUtils.trackHomepagePv("热榜作者");
    }

    @Override
    public void initListener() {

        // The observer is tied to this fragment's lifecycle, so it gets no updates once the
        // fragment is destroyed. The emitted value only triggers finishRefresh.
        mViewModel.contentLoaded.observe(this, this::finishRefresh);
        mBinding.viewEmpty.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                // This uses the same reload flag as pull-to-refresh, but a retry from the empty
                // view logs no slide event.
                mViewModel.loadPage(true);
            }
        });

        mBinding.viewFeed.setFeedViewCallback(new FeedViewCallback() {
            @Override
            public void onLoadMore() {
                mViewModel.loadPage(false);
                AnalysisTrackingUtils.trackHomepageSlide("热榜作者", "上滑");
            }

            @Override
            public void onRefresh() {
                mViewModel.loadPage(true);
                AnalysisTrackingUtils.trackHomepageSlide("热榜作者", "下拉");
            }
        });

        // Reports exposure of the visible range only while the page is visible to the user
        mBinding.viewFeed.setExpoCallback(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int positionStart, int itemCount, boolean isLoadMore) {
                // The null check guards isEmpty. Ranges are reported only when there are items and
                // the page is visible, whatever isLoadMore says.
                if (mViewModel.items != null && !mViewModel.items.isEmpty() && userVisible) {
                    // The page label is also passed here, matching the label used for page-view
                    // and swipe events.
                    FeedExposureTracker.reportHotRankUserExposure(positionStart, itemCount, mViewModel.items, current, referer, "热榜作者");
                }
            }
        });
    }

    /**
     * The Boolean is ignored, so the indicator stops after both successful and failed loads.
     */
    private void finishRefresh(Boolean result){
        mBinding.viewFeed.finishRefresh();
    }

    @Override
    public void scrollToTopAndRefresh() {
        // Failures while scrolling or triggering auto-refresh are only printed, and the caller
        // never sees them.
        try {
            mBinding.viewFeed.getRecyclerView().scrollToPosition(0);
            mBinding.viewFeed.getRefreshLayout().autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
