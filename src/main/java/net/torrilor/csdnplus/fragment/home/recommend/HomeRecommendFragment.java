/*
 * Drives the home "recommend" feed screen: pull-to-refresh and load-more requests fill the view
 * model's item list, and on refresh a header block (information list, discount column, hot-blog
 * title) is fetched in the background and kept at the top of the list. Feed items get their titles
 * prefixed with red-packet and blog tags and are marked as read from the local browse database. A
 * floating ad box slides half out of view while the list scrolls and back 500 ms after it settles.
 * EventBus events insert recommended blogs, reload on nav updates and toggle the login prompt,
 * with registration tied to the view's lifetime.
 */
package net.torrilor.csdnplus.fragment.home.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.AdBean;
import net.torrilor.csdnplus.bean.AdContentBean;
import net.torrilor.csdnplus.bean.BlinkBean;
import net.torrilor.csdnplus.bean.BlinkPicBean;
import net.torrilor.csdnplus.bean.HomeBestColumnResult;
import net.torrilor.csdnplus.bean.HomeHotBlogTitle;
import net.torrilor.csdnplus.bean.HomeInformationResult;
import net.torrilor.csdnplus.bean.HomeItemDataV2;
import net.torrilor.csdnplus.bean.HomeItemV2;
import net.torrilor.csdnplus.bean.RedPacketBean;
import net.torrilor.csdnplus.bean.ReportDataBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.StudyLimitDiscountItemBean;
import net.torrilor.csdnplus.bean.db.BrowseListModel;
import net.torrilor.csdnplus.bean.db.BrowseListModel_Table;
import net.torrilor.csdnplus.bean.event.BlogRecommendEvent;
import net.torrilor.csdnplus.bean.event.HomeNavUpdateEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.databinding.FragmentHomeRecommendBinding;
import net.torrilor.csdnplus.fragment.AutoPageMvvmFragment;
import net.torrilor.csdnplus.fragment.dialog.NegativeFeedbackDialogFragment;
import net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.CSDNUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ABTestingUtils;
import unnamed.AdConfigStore;
import unnamed.AdLoader;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;
import unnamed.ChangeCallbackAdapter;
import unnamed.DeepLinkRouter;
import unnamed.DensityUtils4;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedExposureTracker;
import unnamed.FeedViewCallback;
import unnamed.ImageLoader2;
import unnamed.LogReportUtils;
import unnamed.Logger5;
import unnamed.LoginUtils;
import unnamed.RankFeedPage;
import unnamed.RedPacketConfigHelper;
import unnamed.RefreshLayout;
import unnamed.RefreshListener3;
import unnamed.ScrollInterceptor;
import unnamed.ShareBuilder;
import unnamed.ShareDialogHelper;
import unnamed.SqlQueryFactory;
import unnamed.StringUtils2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;

public class HomeRecommendFragment extends AutoPageMvvmFragment<FragmentHomeRecommendBinding, HomeRecommendViewModel> implements RankFeedPage {

    public static final String TAG = "HomeRecommendFragment";
    /**
     * Main-thread handler that owns the delayed restore of the floating box after scrolling stops;
     * scrollRunnable holds the one pending post so it can be cancelled.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Runnable scrollRunnable;
    /**
     * True only from onPageReady until the first feed response or failure; while true, a refresh
     * keeps the existing hint text and reports isAuto=true.
     */
    public boolean autoRefresh;
    /**
     * Holds the most recent feed request; each loadFeed call replaces it.
     */
    public ApiCall<ResponseResult<List<HomeItemV2>>> feedCall;
    /**
     * Last floating-ad content received, re-cached when the page becomes visible again.
     */
    public AdContentBean adSuspendContent;
    /**
     * Running slide/fade animation of the floating box, or null when none is running; cleared on
     * end or when a new state replaces it.
     */
    public AnimatorSet levitateAnimator;

    public boolean hasInitialData = false;  // 标记头部数据是否已加载
    /**
     * Header rows to show above the feed, in the order information, discount column, hot-blog
     * title; reinserted at index 0 after each refresh.
     */
    public List<Object> preloadedItems = new ArrayList<>();

    /**
     * Last scrolling state applied to the floating box, used to skip repeated calls with the same
     * state.
     */
    public boolean isScrolling = false;

    @Override
    public PageTrace createPageTrace() {
        return new PageTrace("blog.home");
    }

    @Override
    public void onPageReady() {
        mViewModel.pageSize = AdConfigStore.loadConfig();
        mBinding.emptyView.playLoadingAnimation();
        autoRefresh = true;
        startRefresh();
    }

    @Override
    public void onPageViewTimed(long duration) {
        super.onPageViewTimed(duration);
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        //埋点
        AnalysisTrackingUtils.trackHomepagePv("推荐");

    }

    public void startRefresh() {
        mBinding.feedView.scrollToTopAndRefresh();
    }

    /**
     * Builds a feed request for a refresh (true) or the next page (false) and updates the list,
     * hint and empty views from the callback.
     */
    public final void loadFeed(boolean isRefresh) {
        if (isRefresh) {
            Map<String, Object> params = new HashMap<>();
            params.put("isAuto", autoRefresh);
            LogReportUtils.uploadEvent("drop_down_loading", params);
        } else {
            LogReportUtils.uploadEvent("pull_up_loading", null);
        }
        ApiCallback<ResponseResult<List<HomeItemV2>>> callback = new ApiCallback<ResponseResult<List<HomeItemV2>>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<HomeItemV2>>> call, @NonNull Throwable t) {
                // Cancelled calls leave the refresh and load-more indicators and the error views
                // untouched.
                if ("Canceled".equals(t.getMessage())) {
                    return;
                }
                mBinding.feedView.finishLoadMore();
                showLoadError(isRefresh, "请求失败");
                mBinding.feedView.finishRefresh();
                autoRefresh = false;
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<HomeItemV2>>> call, ApiResponse<ResponseResult<List<HomeItemV2>>> r) {
                mBinding.feedView.finishLoadMore();
                if (r.body() != null) {
                    ResponseResult<List<HomeItemV2>> body = r.body();
                    if (body.code == 200) {
                        List<HomeItemV2> items = body.getData();
                        if (items != null && items.size() > 0) {
                            applyFeedItems(isRefresh, items);
                            if (isRefresh) {
                                // Only user refreshes set the count text, for example 20 items
                                // gives "为您更新20条内容"; the remind animation still plays on automatic
                                // refreshes with whatever text is already set.
                                if (!autoRefresh) {
                                    mBinding.hintView.setRemindContent(items.size() > 0 ? "为您更新" + items.size() + "条内容" : "暂无新内容");
                                }
                                CSDNUtils.showRemindAnimation(mBinding.hintView);
                                //状态保存
                                AppPreferences.setLastHomeData(items);
                            }
                            //结束刷新
                            mBinding.feedView.finishRefresh();
                        } else {
                            if (isRefresh) {
                                mBinding.emptyView.showEmptyState(true);
                            } else {
                                mBinding.feedView.setIsNoMoreData(true);
                                ToastUtils.show("没有更多数据了");
                            }
                        }
                    } else {
                        if (StringUtils2.isNotEmpty(body.msg)) {
                            showLoadError(isRefresh, body.msg);
                        } else {
                            showLoadError(isRefresh, "请求异常");
                        }
                    }
                } else {
                    showLoadError(isRefresh, "数据异常");
                }
                mBinding.feedView.finishRefresh();
                // Reset after the first answer so later refreshes count as user-triggered.
                autoRefresh = false;
            }
        };
        feedCall = ApiClient.feedApi().feedList("app_feed_v9", "20", AppPreferences.getClientSid(), isRefresh, true);
        feedCall.enqueue(callback);
    }

    /**
     * Blocking network call, so it is only run from a background thread via CompletableFuture in
     * loadHeaderData; returns null on any failure or exception.
     */
    public static HomeInformationResult fetchHomeInformation() {
        try {
            String treatment = ABTestingUtils.getTreatment(529);
            boolean expGroup = StringUtils2.isNotEmpty(treatment) && treatment.contains("exp");
            // Users in A/B experiment 529 (treatment containing "exp") or with flagB set get the
            // homeList endpoint; the rest get the keyword endpoint, both asking for 4 entries.
            boolean inExperiment = expGroup || ABTestingUtils.flagB;
            ApiResponse<ResponseResult<HomeInformationResult>> response;
            if (inExperiment) {
                response = ApiClient.api().homeList(1, 4).execute();
            } else {
                response = ApiClient.api().homeListByKeyword("", 4, 0).execute();
            }
            if (response.body() != null && response.body().code == 200) {
                ResponseResult<HomeInformationResult> result = response.body();
                HomeInformationResult data = result.data;
                // Fewer than 4 entries yields null and no information header; more than 4, for
                // example 7, is trimmed to the first 4.
                if (data != null && data.list != null && !data.list.isEmpty() && result.data.list.size() >= 4) {
                    response.body().data.list = result.data.list.subList(0, 4);
                    return result.data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocking fetch of the first 20 discount items; null for an empty list, a missing body or an
     * exception, which makes mergeHeaderData skip the discount column.
     */
    public static List<StudyLimitDiscountItemBean> fetchStudyLimitDiscounts() {
        try {
            ApiResponse<ResponseResult<List<StudyLimitDiscountItemBean>>> response = ApiClient.api().studyDiscounts(1, 20).execute();
            if (response.body() != null && response.body().data != null) {
                ResponseResult<List<StudyLimitDiscountItemBean>> result = response.body();
                if (result.data != null && !result.data.isEmpty()) {
                    return result.data;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the header rows from the two fetch results; tempReport is always a fresh object
     * from loadHeaderData, so only its bestColumnData decides whether it is added.
     */
    private void mergeHeaderData(HomeInformationResult tempInfo, HomeBestColumnResult tempReport) {
        preloadedItems.clear();
        if (tempInfo != null) {
            preloadedItems.add(tempInfo);
        }
        if (tempReport.bestColumnData != null) {
            preloadedItems.add(tempReport);
        }
        // The hot-blog title row is only added when at least one real header exists, and
        // hasInitialData stays false if both fetches failed so the next refresh tries again.
        if (!preloadedItems.isEmpty()) {
            HomeHotBlogTitle homeHotBlogTitle = new HomeHotBlogTitle();
            preloadedItems.add(homeHotBlogTitle);
            refreshFeedView();
            hasInitialData = true;
        }
    }

    /**
     * Reuses headers already loaded; otherwise starts both fetches in parallel on the common pool
     * and merges them on the UI thread.
     */
    public final void loadHeaderData() {
        if (hasInitialData && !preloadedItems.isEmpty()) {
            refreshFeedView();
            return;
        }
        CompletableFuture<HomeInformationResult> infoFuture = CompletableFuture.supplyAsync(HomeRecommendFragment::fetchHomeInformation);
        CompletableFuture<List<StudyLimitDiscountItemBean>> discountFuture = CompletableFuture.supplyAsync(HomeRecommendFragment::fetchStudyLimitDiscounts);
        // Only the information future is awaited by allOf; the discount result is then taken with
        // join, which blocks that pool thread until it finishes too.
        CompletableFuture.allOf(infoFuture).thenRun(() -> {
            HomeBestColumnResult tempReport = new HomeBestColumnResult();
            tempReport.bestColumnData = discountFuture.join();
            HomeInformationResult tempInfo = infoFuture.join();
            getActivity().runOnUiThread(() -> {
                mergeHeaderData(tempInfo, tempReport);
            });
        }).exceptionally(e -> null);
    }

    /**
     * Filters and decorates new feed items, marks read ones, then replaces the list on refresh or
     * appends on load-more.
     */
    public final void applyFeedItems(boolean isRefresh, List<HomeItemV2> items) {
        mBinding.emptyView.setVisibility(View.GONE);
        List<HomeItemV2> tmpHomeItem = new ArrayList<>();
        for (HomeItemV2 homeItem : items) {
            // Items that are null or that canHandle rejects are dropped from the list shown.
            if (homeItem == null || !homeItem.canHandle()) {
                continue;
            }
            HomeItemDataV2 item = homeItem.extend;
            // Items without extend data or without a title are kept but not decorated.
            if (item == null || StringUtils2.isNotEmpty(item.title) == false) {
                tmpHomeItem.add(homeItem);
                continue;
            }
            // isHandleTags stops a second prefixing when the same objects come back, for example
            // cached items restored in initData.
            if (item.isHandleTags) {
                tmpHomeItem.add(homeItem);
                continue;
            }
            // Prefixes go in a fixed order: red-packet block, then blog tag, then the title; title
            // "Foo" with show_tag "原创" and no red packet becomes "[blogTag]原创[/blogTag]Foo".
            StringBuilder tagBuffer = new StringBuilder();
            //红包TAG
            RedPacketBean redPacketBean = item.checkRedPacket;
            if (redPacketBean != null && StringUtils2.isNotEmpty(redPacketBean.getCredPacketAmount())) {
                tagBuffer.append("[blink_comment_red_packet]");
                // The whole red-packet object is embedded as JSON between the markers.
                tagBuffer.append(JSON.toJSONString(item.checkRedPacket));
                tagBuffer.append("[/blink_comment_red_packet]");
            }
            //blogTag
            if (StringUtils2.isNotEmpty(item.show_tag)) {
                tagBuffer.append("[blogTag]");
                tagBuffer.append(item.show_tag);
                tagBuffer.append("[/blogTag]");
            }
            tagBuffer.append(item.title);

            item.title = tagBuffer.toString();
            item.isHandleTags = true;

            tmpHomeItem.add(homeItem);

        }

        //阅读状态填充
        markReadItems(items);

        if (isRefresh) {
            mViewModel.items.set(tmpHomeItem);
            // On refresh, headers are either fetched for the first time or reinserted from
            // preloadedItems, since replacing the list removed them.
            mBinding.feedView.getRecyclerView().scrollToPosition(0);
            if (!hasInitialData) {
                loadHeaderData();
            } else {
                refreshFeedView();
            }
        } else {
            mViewModel.items.addAll(tmpHomeItem);
        }
    }

    /**
     * Sets isRead=1 on items whose last URL path segment matches a browse-history row marked read;
     * skipped entirely until the user has accepted the privacy terms.
     */
    public final void markReadItems(List<HomeItemV2> items) {
        if (!AppPreferences.isAgreePrivate()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == null) {
                continue;
            }
            HomeItemDataV2 homeItem = items.get(i).extend;
            if (homeItem == null) {
                continue;
            }
            String blogId = CSDNUtils.getLastPathSegment(homeItem.url);
            // One database query per item, run on the calling thread; only the first matching row
            // is checked.
            List<BrowseListModel> browseListModels = SqlQueryFactory.instance().from(BrowseListModel.class)
                    .where(BrowseListModel_Table.blogId.eq(blogId)).queryList();
            if (browseListModels.size() > 0 && browseListModels.get(0).getIsRead() == 1) {
                items.get(i).isRead = 1;
            }
        }
    }

    /**
     * Swaps any header rows at the top of the list for the current preloadedItems, then scrolls to
     * the top after the next layout pass and ends the refresh indicator.
     */
    public final void showCachedFeed() {
        try {
            removeCachedHeaders();
            mViewModel.items.addAll(0, preloadedItems);
            RecyclerView recyclerView = mBinding.feedView.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.post(() -> scrollToTopAndRefresh(recyclerView));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The suspend content is cached even when its status is off; with status off the box is
     * hidden, which also disables the scroll animation in setLevitateScrolling.
     */
    private void showSuspendAd(AdBean ad) {
        if (ad != null) {
            adSuspendContent = ad.getApp_ad_suspend();
            //缓存
            AdLoader.cacheSuspend(adSuspendContent);
            if (ad.getApp_ad_suspend() != null && ad.getApp_ad_suspend().isStatus()) {
                AdContentBean temp = ad.getApp_ad_suspend();
                showSuspendImage(temp.getImgUrl(), temp.getClickUrl());
            } else {
                mBinding.llContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On refresh the empty view shows "no data"; on load-more the feed stops asking for more
     * pages.
     */
    public final void showLoadError(boolean isRefresh, String message) {
        ToastUtils.show(message);
        if (isRefresh) {
            mBinding.emptyView.showNoData();
        } else {
            mBinding.feedView.setIsNoMoreData(true);
        }
    }

    /**
     * Null items are ignored; other items open the share dialog.
     */
    public final void onFeedItemClick(HomeItemDataV2 item) {
        if (item == null) {
            return;
        }
        if (!"blink_from_area".equals(mViewModel.from)) {
            shareFeedItem(item);
        } else {
            shareFeedItem(item);
        }
    }

    private void onPullRefresh() {
        startRefresh();
    }

    /**
     * Animates the floating box between fully shown (alpha 1, translation 0) and half hidden
     * (alpha 0.5, shifted right by 52 dp), starting from wherever it currently is.
     */
    public final void setLevitateScrolling(boolean isScroll) {
        if (mBinding.llContent.getVisibility() == View.GONE) { // 原页面是没有展示这个悬浮框的
            return;
        }
        // Repeated calls with the same state would restart the animation, so they return early.
        if (isScrolling == isScroll) {
            return;
        }
        isScrolling = isScroll;
        // A running animation is stopped so the new one takes over from the current translation.
        if (levitateAnimator != null) {
            levitateAnimator.pause();
            levitateAnimator.cancel();
            levitateAnimator = null;
        }
        float width_hidden = DensityUtils4.dp2px(52.0F);
        float alphaStart = isScroll ? 1 : .5f;
        float alphaEnd = isScroll ? .5f : 1f;
        float transXStart = mBinding.llContent.getTranslationX();
        float transXEnd = isScroll ? width_hidden : 0;
        Logger5.debug("showLevitate", "transXStart:" + transXStart + "    transXEnd:" + transXEnd + "   isScroll:" + isScroll);
        levitateAnimator = new AnimatorSet();
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mBinding.llContent, "alpha", alphaStart, alphaEnd);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(mBinding.llContent, "TranslationX", transXStart, transXEnd);
        // Duration scales with the distance left: from translation 0 going hidden the scale is 1,
        // 500 ms; reversing from half way (translation = 26 dp) gives 0.5, 250 ms.
        float durationScale = isScroll ? (width_hidden - transXStart) / width_hidden : transXStart / width_hidden;
        long animationDuration = (long) (500 * durationScale);
        levitateAnimator.setDuration(animationDuration);
        levitateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                levitateAnimator = null;
            }
        });
        //播放
        levitateAnimator.setInterpolator(new LinearInterpolator());
        levitateAnimator.playTogether(alphaAnimator, translationXAnimator);
        levitateAnimator.start();
    }

    private void scrollToTopAndRefresh(RecyclerView recyclerView) {
        recyclerView.scrollToPosition(0);
        mBinding.feedView.finishRefresh();
    }

    /**
     * Opens the share dialog for a feed item once its share URL has been fetched; the dialog shows
     * only from the ready callback.
     */
    public final void shareFeedItem(HomeItemDataV2 mHomeItem) {
        String withCapture = "";
        // For videos, the first picture URL is passed as the floating share text; other types pass
        // an empty string.
        if ("video".equals(mHomeItem.product_type) && mHomeItem.picObjectList != null && mHomeItem.picObjectList.size() > 0) {
            BlinkPicBean blinkPicBean = mHomeItem.picObjectList.get(0);
            if (blinkPicBean != null) {
                withCapture = blinkPicBean.getUrl();
            }
        }
        String productId = mHomeItem.getProduct_id();
        String productType = mHomeItem.product_type;

        String contentType = productType;
        // The content type sent with the share request is "article" for blogs and the product type
        // otherwise.
        if (StringUtils2.isNotEmpty(productType) && productType.equals("blog")) {
            contentType = "article";
        }

        ShareDialogHelper helper = ShareBuilder.create(6, getActivity());
        helper.setFromPage("FeedInteract")
                .setSummary(mHomeItem.share_url)
                .setTitle(mHomeItem.title)
                .setShareTextFloat(withCapture)
                .setExtraTag("这是一条很赞的内容，快来围观吧")
                .fetchShareUrl(mHomeItem.share_url, productType, contentType, productId, new ShareDialogHelper.ShareReadyCallback() {
                    @Override
                    public void show() {
                        helper.showShareDialog();
                    }
                });
    }

    /**
     * Inserts header rows only while the list is idle, because changing the adapter mid-scroll
     * would disturb the scroll; otherwise retries after the next frame.
     */
    public final void refreshFeedView() {
        RecyclerView recyclerView = mBinding.feedView.getRecyclerView();
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.post(() -> flushWhenIdle(recyclerView));
        } else {
            showCachedFeed();
        }
    }

    /**
     * Re-checks after one posted frame; if still scrolling, retries every 100 ms through
     * flushPendingItems until the list is idle.
     */
    private void flushWhenIdle(RecyclerView recyclerView) {
        int cachedState;
        cachedState = recyclerView.getScrollState();
        if (cachedState == RecyclerView.SCROLL_STATE_IDLE) {
            showCachedFeed();
        } else {
            recyclerView.postDelayed(() -> flushPendingItems(), 0x64L);
        }
    }

    private void flushPendingItems() {
        // 等待列表停止滚动后再展示头部数据
        refreshFeedView();
    }

    /**
     * Removes only header-type rows from the front, stopping at the first feed item, so headers
     * are never duplicated when reinserted.
     */
    public final void removeCachedHeaders() {
        if (mViewModel.items.isEmpty()) {
            return;
        }
        while (!mViewModel.items.isEmpty()) {
            Object item = mViewModel.items.get(0);
            if (item instanceof HomeInformationResult || item instanceof HomeBestColumnResult || item instanceof HomeHotBlogTitle) {
                mViewModel.items.remove(0);
                continue;
            }
            break;
        }

    }

    /**
     * Removes the disliked item by position unless the list comes from the blink area; positions
     * past the end are ignored and type is not used.
     */
    private void removeDislikedItem(int index, int type) {
        if (!"blink_from_area".equals(mViewModel.from)) {
            if (index < mViewModel.items.size()) {
                mViewModel.items.remove(index);
            }
        }
    }

    /**
     * Records the click, opens the URL through the deep-link router and reports the view click.
     */
    private void openRecommendUrl(String url, View view) {
        //埋点
        AnalysisTrackingUtils.trackHomePageActivityClick(url);
        DeepLinkRouter.openUrl(getActivity(), url, null);
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void finishFeedRefresh() {
        mBinding.feedView.finishRefresh();
    }

    /**
     * Opens the item's URL with tracking params; any exception while building or routing is caught
     * so a bad item never crashes the click.
     */
    public final void openFeedItem(HomeItemV2 source, int index) {
        if (source != null) {
            try {
                HomeItemDataV2 itemV2 = source.extend;
                if (itemV2 != null) {
                    if ("blog".equals(itemV2.product_type)) {
                        // Blog clicks post the clicked position as an Integer event on the default
                        // EventBus.
                        EventBus.getDefault().post(index);
                    }
                    // 传递 item 里的utm_params
                    HashMap<String, Object> params = new HashMap<>();
                    try {
                        ReportDataBean rdb = source.extend.report_data;
                        if (rdb != null && rdb.getUrlParamJson() != null) {
                            params.put("utm_params", source.extend.report_data.getUrlParamJson());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // 判断点击的请求来源
                    // 如果是推荐tab请求
                    params.put("category", mViewModel.category);
                    if ("feed_recommend".equals(mViewModel.from)) {
                        // 此处获取到的是此时点击的某个item的 index
                        params.put("feed_position", "" + index);
                    }
                    if (!TextUtils.isEmpty(source.extend.url)) {
                        DeepLinkRouter.openUrl((Activity) getContext(), source.extend.url, params);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the dislike dialog, which needs a FragmentActivity host; for blink posts the blink
     * text replaces the title as the content shown.
     */
    public final void showNegativeFeedback(int index, HomeItemDataV2 source) {
        if (!(getContext() instanceof FragmentActivity) || source == null) {
            return;
        }
        FragmentActivity activity = (FragmentActivity) getContext();
        String content = source.title;
        if ("blink".equals(source.product_type)) {
            BlinkBean blink_content = source.blink_content;
            if (blink_content != null) {
                content = blink_content.content;
            }
        }
        NegativeFeedbackDialogFragment fragment = new NegativeFeedbackDialogFragment(
                mViewModel.from, content, source.nickname,
                source.user_name, source.url,
                source.product_id, source.product_type,
                source.report_data, source.csdnTag
        );
        // The position captured when the dialog opened is the one removed, even if the list has
        // changed since.
        fragment.setOnFeedbackClickListener(itemIndex -> {
            removeDislikedItem(index, itemIndex);
        });
        fragment.show(activity.getSupportFragmentManager(), "");
    }

    @Override
    public void backToTop() {
        try {
            // 滚动到顶部
            mBinding.feedView.getRecyclerView().scrollToPosition(0);
            // 滚动成功后直接触发下拉刷新接口、刷新数据
            mBinding.feedView.getRefreshLayout().autoRefresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_recommend;
    }

    @Override
    public int getVariableId() {
        return 8;
    }

    @Override
    public void initData() {
        mBinding.emptyView.showLoading(true);
        mBinding.emptyView.setOnRefreshEnable(false);
        mViewModel.category = "home";
        mViewModel.from = "feed_recommend";
        //悬浮框
        fetchSuspendAd();
        //缓存
        List<HomeItemV2> items = AppPreferences.getLastHomeData();
        if (items != null && items.size() > 0) {
            // Cached items go through the refresh path, which also starts the header fetch.
            applyFeedItems(true, items);
        }
        mViewModel.callback = new HomeRecommendViewModel.FeedCardCallback() {
            @Override
            public void onShare(HomeItemDataV2 source) {
                onFeedItemClick(source);
            }

            @Override
            public void onRemove(int index, HomeItemDataV2 source) {
                showNegativeFeedback(index, source);
            }

            @Override
            public void startActivity(HomeItemV2 source, int index) {
                int state = RedPacketConfigHelper.getState();
                if (state != -1) {
                    Map params = new HashMap<>();
                    params.put("state", state);
                    DeepLinkRouter.openPath(getActivity(), "/user/lead", params);
                } else {
                    openFeedItem(source, index);
                }
            }
        };
    }

    /**
     * Requests the floating-ad config; the result reaches showSuspendAd, and exceptions from
     * starting the request are caught.
     */
    public final void fetchSuspendAd() {
        try {
            AdLoader.loadSuspend(result -> showSuspendAd(result));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the floating box, records its exposure and loads its image; tapping the image opens
     * clickUrl and tapping the outer layout hides the box.
     */
    public final void showSuspendImage(String imgUrl, String clickUrl) {
        mBinding.llContent.setVisibility(View.VISIBLE);
        AnalysisTrackingUtils.trackHomePageActivityExpo(clickUrl);
        try {
            String realImageUrl = ImageLoader2.instance().resolve(imgUrl);
            Glide.with(this)
                    .load(realImageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on with its default failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                if (resource instanceof GifDrawable) {
                                    GifDrawable gifDrawable = (GifDrawable) resource;
                                    // Animated images loop with the largest int count so they keep
                                    // playing.
                                    gifDrawable.setLoopCount(Integer.MAX_VALUE);
                                    mBinding.ivMessage.setImageDrawable(gifDrawable);
                                    gifDrawable.start();
                                } else {
                                    mBinding.ivMessage.setImageDrawable(resource);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide also set the resource on ivMessage
                            // itself.
                            return false;
                        }
                    })
                    .into(mBinding.ivMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBinding.rlContent.setOnClickListener(v -> {
            mBinding.llContent.setVisibility(View.GONE);
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        mBinding.ivMessage.setOnClickListener(v -> {
            openRecommendUrl(clickUrl, v);
        });
    }

    @Override
    public void initListener() {
        // Pull-down resets the feed's paging state before requesting the first page again.
        mBinding.feedView.getRefreshLayout().addOnRefreshListener(new RefreshListener3() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mBinding.feedView.resetState();
                loadFeed(true);
                //埋点
                AnalysisTrackingUtils.trackHomepageSlide("推荐", "下拉");
            }
        });
        mBinding.feedView.setFeedViewCallback(new FeedViewCallback() {
            @Override
            public void onRefresh() {
                loadFeed(true);
            }

            @Override
            public void onLoadMore() {
                loadFeed(false);
                //埋点
                AnalysisTrackingUtils.trackHomepageSlide("推荐", "上滑");
            }

        });
        mBinding.feedView.setExpoCallback(new ChangeCallbackAdapter() {
            @Override
            public void onRangeChanged(int startPosition, int itemCount, boolean b) {
                // Exposure is reported only while the page is visible and the list exists.
                if (mViewModel.items == null || !userVisible) {
                    return;
                }
                FeedExposureTracker.reportHomeFeedExposure(startPosition, itemCount, mViewModel.items, current, referer, "推荐");
            }
        });
        mBinding.emptyView.setRefreshListener(this::onPullRefresh);

        mBinding.feedView.setCustomScrollInterceptor(new ScrollInterceptor() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state change cancels a pending restore, so a pause shorter than 500 ms does
                // not bring the box back.
                if (scrollRunnable != null) {
                    try {
                        mainHandler.removeCallbacks(scrollRunnable);
                        scrollRunnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Idle restores the box after 500 ms; any other state slides it out right away.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollRunnable = () -> refreshOnIdle();
                    mainHandler.postDelayed(scrollRunnable, 500L);
                } else {
                    setLevitateScrolling(true);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 空实现
            }


            private void refreshOnIdle() {
                setLevitateScrolling(false);
                scrollRunnable = null;
            }

        });
    }

    @Override
    public void initView() {
        // The login prompt shows when logged out; onLogInOut keeps it in step afterwards.
        mBinding.noLoginView.setVisibility(LoginUtils.isLoggedIn() ? View.GONE : View.VISIBLE);

    }

    /**
     * Inserts the event's blog just after the given position; "3" puts it at index 4, while an
     * unparsable, zero or negative position is ignored.
     */
    @Subscribe
    public void insertRecommend(BlogRecommendEvent event) {
        Logger5.info(TAG, "需要插入");
        if (event != null) {
            int pos = -1;
            try {
                pos = Integer.parseInt(event.pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pos > 0 && mViewModel.items != null && event.mHomeItemV2 != null) {
                HomeItemV2 blog = event.mHomeItemV2;
                // Marks the inserted item as a recommendation for later binding.
                blog.extend.isRecommend = true;
                mViewModel.items.add(pos + 1, blog);
                // Ends any refresh indicator half a second after the insertion.
                mainHandler.postDelayed(() -> finishFeedRefresh(), 500);
            }
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onViewCreated so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onLogInOut(LogInOutEvent event) {
        mBinding.noLoginView.setVisibility(event.isIn() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Re-caches the last floating-ad content each time the tracked page becomes visible again.
        if (pageTracked && isVisibleToUser) {
            //调度缓存
            AdLoader.cacheSuspend(adSuspendContent);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Runs on the main thread and requests the next page rather than a refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void topNavBarUpdate(HomeNavUpdateEvent event) {
        loadFeed(false);
    }

}
