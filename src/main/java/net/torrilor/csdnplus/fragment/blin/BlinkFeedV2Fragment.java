/*
 * Shows a paged feed of blink items held by a view model, set up by the fragment's arguments as a
 * hot, fresh, topic or per-user feed. initData reads the arguments and sets the source type,
 * channel label, page key and trace. Tracking, exposure reporting and event filtering read these
 * values later. onPageReady inserts any pending blink and loads the first page. Pull-to-refresh,
 * load-more, the empty view, login events and back-to-top all call loadBlinks, with true for a
 * fresh first page and false for the next page. Event bus events update or remove one cached item
 * in place, and LiveData from the view model closes the refresh spinners when a load ends.
 */
package net.torrilor.csdnplus.fragment.blin;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkNotifyBean;
import net.torrilor.csdnplus.bean.event.BlinkNotifyEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.databinding.FragmentBlinkFeedV2Binding;
import net.torrilor.csdnplus.fragment.AutoPageMvvmFragment;
import net.torrilor.csdnplus.mvvm.viewmodel.BlinkFeedViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import unnamed.UserSession;
import unnamed.StringUtils2;
import unnamed.GridSizeHelper;
import unnamed.FeedViewCallback;
import unnamed.RankFeedPage;
import unnamed.FeedExposureTracker;
import unnamed.ChangeCallbackAdapter;
import unnamed.RefreshFinishCallback;
import org.greenrobot.eventbus.EventBus;

public class BlinkFeedV2Fragment extends AutoPageMvvmFragment<FragmentBlinkFeedV2Binding, BlinkFeedViewModel> implements RankFeedPage {
    /**
     * Holds a blink passed to insert before the view model existed; onPageReady hands it to the
     * view model.
     */
    public BlinkBean blinkBean;
    public String fromSource;
    /**
     * Optional outer refresh callback; finishHeaderRefresh only calls it once it has been set.
     */
    public RefreshFinishCallback refreshHelper;

    @Nullable
    @Override
    public PageTrace createPageTrace() {
        // Returns the trace that initData builds from the arguments.
        return current;
    }

    @Override
    public void onPageReady() {
        // Any blink queued by insert goes in first, and then the first page is requested.
        mViewModel.insert(blinkBean);
        mViewModel.loadBlinks(true);
        SmartRefreshLayout smartRefreshLayout = mBinding.feedView.getRefreshLayout();
        // The footer is optional; when present it takes the theme's card background colour.
        if (smartRefreshLayout.getRefreshFooter() != null)
            smartRefreshLayout.getRefreshFooter().getView().setBackgroundColor(CSDNUtils.getThemeColor(getContext(), R.attr.cardBgColor));
    }

    @Override
    public boolean shouldTrackPage() {
        // Topic feeds are not tracked as pages; every other source type, including null, gives
        // true.
        return !"blink_from_topic".equals(mViewModel.sourceType);
    }

    @Override
    public void onPageViewTimed(long durationMillis) {
        super.onPageViewTimed(durationMillis);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Homepage page views are sent only for the hot and fresh tabs, based on the raw argument
        // rather than the user-adjusted sourceType.
        if ("blink_from_hot".equals(fromSource)) {
            AnalysisTrackingUtils.trackHomepagePv("热门");
        } else if ("blink_from_fresh".equals(fromSource)) {
            AnalysisTrackingUtils.trackHomepagePv("最新");
        }
    }

    public final void observeLiveData() {
        // loadingFinished closes the outer header and firstPageLoaded closes the list's own
        // refresh; neither handler reads the Boolean value.
        mViewModel.loadingFinished.observe(this, this::finishHeaderRefresh);
        mViewModel.firstPageLoaded.observe(this, this::finishRecyclerRefresh);
    }

    private void finishHeaderRefresh(Boolean success) {
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
        }
    }

    private void finishRecyclerRefresh(Boolean success) {
        mBinding.feedView.finishRefresh();
    }

    public void refreshFeed() {
        mViewModel.loadBlinks(true);
    }

    /**
     * 滚动到顶部
     */
    @Override
    public void backToTopAndRefresh() {
        // The recycler view is checked first, and any exception from scrolling or auto-refreshing
        // is printed and then dropped.
        try {
            if (mBinding.feedView.getRecyclerView() != null) {
                mBinding.feedView.getRecyclerView().scrollToPosition(0);
                mBinding.feedView.getRefreshLayout().autoRefresh();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public void setRefreshHelper(RefreshFinishCallback refreshHelper) {
        this.refreshHelper = refreshHelper;
    }

    public void scrollToTopAndRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            backToTopAndRefresh();
        } else {
            mBinding.feedView.getRecyclerView().scrollToPosition(0);
            mViewModel.loadBlinks(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_blink_feed_v2;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            BaseBundle bundle = getArguments();
            fromSource = bundle.getString("from");
            String userName = bundle.getString("username");
            // sourceType starts as the raw "from" argument and is overwritten below when a
            // username is present.
            mViewModel.sourceType = fromSource;
            if ("blink_from_hot".equals(mViewModel.sourceType)) {
                mChannel = "热门";
                pageKey = "blink.recommend";
                path = "app.feedhost.example/blink/recommend";
            } else if ("blink_from_fresh".equals(fromSource)) {
                mChannel = "最新";
                pageKey = "blink.fresh";
                path = "app.feedhost.example/blink/fresh";
            } else if ("blink_from_topic".equals(fromSource)) {
                mChannel = "话题";
                // The topic id read here also forms the trace path, and load-more is turned off
                // for topic lists.
                mViewModel.topicId = bundle.getInt("blink_topic_id");
                pageKey = "blink.activity_blinklist";
                path = "app.feedhost.example/blink/activity_blinklist?id=" + mViewModel.topicId;
                mViewModel.canLoadMore.setValue(false);
            }
            // The trace is built from key and path; the username branch below replaces it with a
            // key-only trace.
            current = new PageTrace(pageKey, path);
            // A non-empty username overrides the earlier choices; for example, the signed-in
            // user's name gives sourceType "blink_from_my" and key "blink.my", and any other name
            // gives "blink_from_other" and "blink.other".
            if (StringUtils2.isNotEmpty(userName)) {
                mChannel = "动态";
                mViewModel.userId = userName;
                mViewModel.sourceType = UserSession.isCurrentUser(userName) ?
                        "blink_from_my" : "blink_from_other";
                pageKey = "blink_from_other".equals(mViewModel.sourceType) ?
                        "blink.other" : "blink.my";
                mViewModel.canLoadMore.setValue(false);
                current = new PageTrace(pageKey);
            }
        }
        mViewModel.aspectRatio = GridSizeHelper.getHorizontalMargin(getContext());
    }

    @Override
    public void initListener() {
        observeLiveData();
        // 曝光回调
        mBinding.feedView.setExpoCallback(new ChangeCallbackAdapter() {
            @Override
            public void onIndexesChanged(List<Integer> indexes) {
                super.onIndexesChanged(indexes);
                // Exposure is reported only after the page is tracked and when both the visible
                // indexes and the item list are non-empty.
                if (indexes == null || indexes.isEmpty() || mViewModel.blinkItems == null || mViewModel.blinkItems.isEmpty() || !pageTracked) {
                    return;
                }
                FeedExposureTracker.reportBlinkListExposure(
                        mViewModel.blinkItems, indexes, current, referer, mChannel, mViewModel.sourceType);
            }
        });
        // 上下拉加载
        mBinding.feedView.setFeedViewCallback(new FeedViewCallback() {
            @Override
            public void onLoadMore() {
                mViewModel.loadBlinks(false);
                // Slide tracking only covers the hot and fresh homepage tabs; topic and user feeds
                // page without it.
                if ("blink_from_fresh".equals(mViewModel.sourceType) || "blink_from_hot".equals(mViewModel.sourceType)) {
                    AnalysisTrackingUtils.trackHomepageSlide(mChannel, "上滑");
                }
            }

            @Override
            public void onRefresh() {
                mViewModel.loadBlinks(true);
                if ("blink_from_fresh".equals(mViewModel.sourceType) || "blink_from_hot".equals(mViewModel.sourceType)) {
                    AnalysisTrackingUtils.trackHomepageSlide(mChannel, "下拉");
                }
            }
        });
        // The empty view's retry reloads the first page.
        mBinding.emptyView.setRefreshListener(this::refreshFeed);
    }

    @Override
    public void initView() {
        mBinding.emptyView.setVisibility(View.GONE);
        // With no item animator, the in-place changes and removals made by notifyData show without
        // animation.
        mBinding.feedView.getRecyclerView().setItemAnimator(null);
    }

    public void insert(BlinkBean blinkBean) {
        // Only blinks whose username is the signed-in user are taken; null or other users' blinks
        // are dropped.
        if (blinkBean != null && UserSession.isCurrentUser(blinkBean.username)) {
            // Before the view model exists, the blink is parked for onPageReady; otherwise the
            // list jumps to the top and the blink is inserted at once.
            if (mViewModel != null) {
                mBinding.feedView.getRecyclerView().scrollToPosition(0);
                mViewModel.insert(blinkBean);
            } else {
                this.blinkBean = blinkBean;
            }
        }
    }

    @Subscribe
    public void notifyData(BlinkNotifyEvent event) {
        if (event == null) {
            return;
        }
        BlinkNotifyBean notifyBean = event.notifyBean;
        if (notifyBean == null) {
            return;
        }
        // Only events cached from this same feed source, with an index inside the list, can touch the
        // list; sourceType is the final value from initData, so "my" and "other" feeds match their
        // own events.
        if (mViewModel.blinkItems == null || !mViewModel.sourceType.equals(notifyBean.cacheFrom) || notifyBean.cacheIndex < 0
                || notifyBean.cacheIndex >= mViewModel.blinkItems.size()) {
            return;
        }
        // The cached blink needs a non-empty id, because matching below is by id.
        if (StringUtils2.isEmpty(notifyBean.cacheBlink.blinkId)) {
            return;
        }

        // The item at that index must still be a BlinkBean with the same id; for example, if a
        // reload put a different blink at index 3, the event is ignored.
        Object localFeed = mViewModel.blinkItems.get(notifyBean.cacheIndex);
        if (localFeed instanceof BlinkBean && notifyBean.cacheBlink.blinkId.equals(((BlinkBean) localFeed).blinkId)) {
            if (notifyBean.isDelete) {
                try {
                    mViewModel.blinkItems.remove(notifyBean.cacheIndex);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                BlinkBean blinkBean = (BlinkBean) localFeed;
                // For an update, the item is marked for a partial payload redraw before its index
                // is notified.
                blinkBean.payload = BlinkBean.PAYLOAD_PART;
                mViewModel.blinkItems.notifyItem(notifyBean.cacheIndex);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy lets both subscribers receive
        // events for the fragment's whole lifetime, not only while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogin(LogInOutEvent event) {
        // A login or logout event reloads the list from the top only when the page has been
        // tracked.
        if (pageTracked) {
            mBinding.feedView.getRecyclerView().scrollToPosition(0);
            mViewModel.loadBlinks(true);
        }
    }
}
