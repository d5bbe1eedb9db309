/*
 * Shows a list of recommended short videos for the current video. onVideoChanged stores the video
 * id, creates a Handler on the calling thread's looper and requests recommendations; a response
 * with items replaces beans, and setupList then shows the views, builds the adapter with at most
 * eight items and asks VideoPreloader2 to prefetch. Exposure of visible rows is reported through
 * RecycleExposureHandler, using the traces stored by setTraces. A scroll listener, added once,
 * re-checks exposure and schedules a delayed prefetch whenever scrolling settles. Row clicks post
 * a RefreshEvent carrying the clicked video's id on the default EventBus.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.adapter.ShortVideoRecommendAdapter;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortVideoRecommendResponse;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.recommend.entity.ShortViewRecommendBean;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.CallbackMarker;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedExposureTracker;
import unnamed.LogReportUtils;
import androidx.annotation.NonNull;
import unnamed.RecycleExposureHandler;
import unnamed.RefreshEvent;
import unnamed.StringUtils;
import unnamed.VideoCommentState;
import unnamed.VideoPreloader2;
import unnamed.VideoTracker;

public class VideoRecommendHolder extends BaseEventPresenter {

    /**
     * Id of the video whose recommendations are shown; onVideoChanged sets it, the request uses
     * it, and the tracker key is built from it.
     */
    public long itemId;
    /**
     * Starts empty, so updateVisibility and preloads see size 0 before any response. A response
     * with items replaces it, and setupAdapter may shorten it.
     */
    public List<ShortViewRecommendBean> beans = new ArrayList<>();
    public ShortVideoRecommendAdapter adapter;
    /**
     * Created in onVideoChanged; the scroll listener posts and removes the delayed prefetch
     * through it, so onVideoChanged must have run before the list scrolls.
     */
    public Handler handler;
    /**
     * The pending delayed prefetch, or null. Each scroll state change removes it, so at most one
     * is queued.
     */
    public Runnable scrollRunnable;
    public PageTrace pageTrace;
    public PageTrace refTrace;

    @BindView(R.id.tv_short_video_detail_recommend_title)
    TextView titleText;
    @BindView(R.id.list_short_video_detail_recommend)
    RecyclerView recommendList;

    public RecycleExposureHandler exposureHelper;
    private RecyclerView.OnScrollListener scrollListener;

    public VideoRecommendHolder(OriginActivity activity, View rootView) {
        super(activity, rootView);
        // The callback reads the data from the list's current adapter when it fires, so it reports
        // nothing before setupAdapter attaches one or while the data is empty.
        exposureHelper = new RecycleExposureHandler(recommendList, activity, new RecycleExposureHandler.ExposureCallback() {
            @Override
            public void onExposed(int start, int end) {
                ShortVideoRecommendAdapter adapter = (ShortVideoRecommendAdapter) recommendList.getAdapter();
                if (adapter != null) {
                    List data = adapter.getDatas();
                    if (data.size() > 0) {
                        // start and end are the visible range passed by the helper; the traces are
                        // whatever setTraces stored, or null if it was never called.
                        FeedExposureTracker.reportShortViewExposure(start, end, data, pageTrace, refTrace);
                    }
                }
            }

            @Override
            public void onHidden() {

            }
        });
    }

    public final void loadRecommendList() {
        ApiClient.getService().getShortVideoRecommend(itemId).enqueue(new ApiCallback<ResponseResult<ShortVideoRecommendResponse>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<ShortVideoRecommendResponse>> call, ApiResponse<ResponseResult<ShortVideoRecommendResponse>> response) {
                // Only a body with data and at least one item replaces beans; any other answer
                // leaves the previous list and view state as they were.
                if (response.body() != null && response.body().getData() != null && response.body().getData().getItems().size() != 0) {
                    beans = response.body().getData().getItems();
                    setupList();
                }
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<ShortVideoRecommendResponse>> call, Throwable t) {
                // Failures are only logged, so the section keeps whatever it showed before.
                t.printStackTrace();
            }
        });
    }

    public void setTraces(PageTrace pageTrace, PageTrace refTrace) {
        this.pageTrace = pageTrace;
        this.refTrace = refTrace;
    }

    public final void refreshExposure() {
        if (exposureHelper != null) {
            // Cancelling first collapses repeated calls into one pending check instead of several.
            exposureHelper.cancelCheck();
            exposureHelper.postCheck();
        }
    }

    @Override
    public void onDestroy() {
        // The tracker key is the id as a string (id 42 gives "42"), the same key handleItemClick
        // reports under.
        VideoTracker.forVideo(itemId + "").release();
    }

    public void hideContent() {
        titleText.setVisibility(View.GONE);
        recommendList.setVisibility(View.GONE);
    }


    public void onVideoChanged(VideoCommentState state) {
        // The id is stored before the load because the request reads itemId.
        this.itemId = state.getVideo().getId();
        loadRecommendList();
        handler = new Handler(Looper.myLooper());
    }

    public final void addScrollListener() {
        // updateVisibility calls this after every load that has items; without the guard, each
        // load would stack another listener.
        if (scrollListener != null) {
            return;
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Any state change cancels the queued prefetch, so only a scroll that stays idle
                // for 500 ms triggers one.
                if (scrollRunnable != null) {
                    try {
                        handler.removeCallbacks(scrollRunnable);
                        scrollRunnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                exposureHelper.cancelCheck();
                // A new exposure check is posted only once scrolling stops; the check from the
                // previous state was cancelled just above.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    exposureHelper.postCheck();
                    scrollRunnable = () -> {
                        VideoPreloader2.preloadShortViewRecommend(itemId, beans, activity);
                        // The task clears the field itself, so the next state change has nothing
                        // to remove.
                        scrollRunnable = null;
                    };
                    handler.postDelayed(scrollRunnable,500);
                }
            }

        };
        recommendList.addOnScrollListener(scrollListener);
    }

    public final void setupAdapter() {
        // Each call installs a new layout manager and adapter, replacing the previous ones.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recommendList.setLayoutManager(manager);
        adapter = new ShortVideoRecommendAdapter(activity, bean -> handleItemClick(bean));
        // For example, 12 items give subList(0, 8), which keeps indexes 0 to 7. beans then refers
        // to that view, so later preloads also see only eight.
        if (beans.size() > 8) {
            beans = beans.subList(0, 8);
        }
        adapter.setDatas(beans);
        recommendList.setAdapter(adapter);
        // Rows have just changed, so exposure is checked again.
        refreshExposure();
    }

    private void handleItemClick(ShortViewRecommendBean bean) {
        // The event carries the clicked video's id and is posted before any tracking.
        RefreshEvent event = new RefreshEvent("type.refresh",bean.getContent().getId());
        EventBus.getDefault().post(event);
        // The URL is reported only when content exists and its URL is not empty.
        if (bean.getContent() != null && !StringUtils.isEmpty(bean.getContent().getUrl())) {
            VideoTracker.forVideo(itemId + "").report(bean.getContent().getUrl());
        }
        LogReportUtils.upShortVideoRecommendClick(bean);
    }

    public final void setupList() {
        // Visibility comes first because it attaches the scroll listener; the prefetch then uses
        // the already shortened list.
        updateVisibility();
        setupAdapter();
        VideoPreloader2.preloadShortViewRecommend(itemId, beans, activity);
    }

    public final void updateVisibility() {
        if (beans.size() == 0) {
            recommendList.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
        } else {
            recommendList.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            addScrollListener();
        }
    }

    /**
     * Runs the same prefetch as the scroll-idle path, using the current beans.
     */
    public void reportRecommend() {
        VideoPreloader2.preloadShortViewRecommend(itemId, beans, activity);
    }
}
