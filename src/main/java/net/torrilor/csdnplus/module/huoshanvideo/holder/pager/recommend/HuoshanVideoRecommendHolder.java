/*
 * Shows recommended videos under a video detail view. bindData reads the video id from the model
 * and requests recommendations through ApiClient. A response with data replaces items, and
 * setupList then shows or hides the list and its divider and builds a new adapter over at most the
 * first ten items. Clicking a row posts a RefreshEvent with that item's ids and title. An
 * ExposureHelper over the list reports the visible range using the traces last passed to
 * setTraces, which stay null until setTraces is called, and onDetach flushes the TraceManager
 * entry for the video id.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend;

import android.os.Build;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.bean.HsVideoData;
import net.torrilor.csdnplus.bean.HsVideoItem;
import net.torrilor.csdnplus.bean.HsVideoRequestEntity;
import net.torrilor.csdnplus.bean.HsVideoRequestExt;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.feed.adapter.BaseListAdapter;
import net.torrilor.csdnplus.module.huoshanvideo.holder.pager.recommend.adapter.HuoshanVideoRecommendAdapter;

import unnamed.ApiClient;
import unnamed.BaseHolder;
import retrofit2.Call;
import retrofit2.Callback;
import unnamed.DeviceUtils;
import unnamed.EventBus;
import unnamed.ExposureHelper;
import unnamed.ExposureUtils;
import unnamed.RefreshEvent;
import retrofit2.Response;
import unnamed.StatisticsUtils;
import unnamed.TraceManager;
import unnamed.VideoDetailModel;

public class HuoshanVideoRecommendHolder extends BaseHolder {

    @BindView(R.id.view_huoshan_video_detail_recommend_divide)
    public View divideView;

    @BindView(R.id.list_huoshan_video_detail_recommend)
    public RecyclerView recommendList;

    private HuoshanVideoRecommendAdapter adapter;

    /**
     * Starts empty. A successful response replaces it, and initAdapter cuts it to ten entries.
     */
    private List<HsVideoItem> items = new ArrayList<>();

    /**
     * Set in bindData. It is sent as the request's origin id and used as the TraceManager key in
     * onDetach.
     */
    private String videoId;

    private PageTrace currentTrace;
    private PageTrace refererTrace;

    private ExposureHelper scrollTracker;

    /**
     * Posted 500 ms after the list goes idle, and it only clears itself. Any later scroll-state
     * change removes it first.
     */
    private Runnable scrollRunnable;
    private Handler handler;

    /**
     * Keeps addScrollListener to one listener even when several responses with items arrive.
     */
    private boolean scrollListenerAdded;

    public HuoshanVideoRecommendHolder(BaseActivity activity, View rootView) {
        super(activity, rootView);
        scrollTracker = new ExposureHelper(recommendList, activity, new ExposureHelper.ScrollCallback() {
            @Override
            public void onExposure(int firstVisible, int visibleCount) {
                // Reads items from the adapter attached to the list, so reports cover the trimmed
                // list that is actually shown. With no adapter attached yet, nothing is reported.
                BaseListAdapter adapter = (HuoshanVideoRecommendAdapter) recommendList.getAdapter();
                if (adapter != null) {
                    List items = adapter.getItems();
                    if (items.size() > 0) {
                        ExposureUtils.report(firstVisible, visibleCount, items, currentTrace, refererTrace);
                    }
                }
            }

            @Override
            public void onIdle() {

            }
        });
    }

    @Override
    public void onDetach() {
        TraceManager.of(videoId).flush();
    }

    public void release() {

    }

    public void hideViews() {
        divideView.setVisibility(View.GONE);
        recommendList.setVisibility(View.GONE);
    }

    public void bindData(VideoDetailModel model) {
        this.videoId = model.getDetailData().getDetail().getVideo_detail().video_id;
        loadRecommendList();
        // The no-argument Handler binds to the calling thread's Looper, so bindData must run on a
        // thread that has one. Only the scroll listener uses this Handler.
        handler = new Handler();
    }

    public void setTraces(PageTrace currentPageTrace, PageTrace refererPageTrace) {
        this.currentTrace = currentPageTrace;
        this.refererTrace = refererPageTrace;
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recommendList.setLayoutManager(layoutManager);
        // Records the click with StatisticsUtils, then posts a refresh event with the clicked
        // item's group id, video id and title.
        adapter = new HuoshanVideoRecommendAdapter(activity, data -> {
            StatisticsUtils.trackClick("详情页", "推荐");
            EventBus.getDefault().post(new RefreshEvent("type.refresh", data.extend.group_id, 0L, data.extend.video_id, data.extend.title, true));
        });
        // With 20 returned items, subList(0, 10) keeps indexes 0 to 9. With 7 items, all 7 stay.
        if (items.size() > 10) {
            items = items.subList(0, 10);
        }
        adapter.setItems(items);
        recommendList.setAdapter(adapter);
        // Restarts exposure tracking so the new rows are measured from the start.
        resetExposure();
    }

    private void loadRecommendList() {
        // Carries the device id, OS release, platform name, brand and model, plus the value 20.
        HsVideoRequestEntity requestEntity = new HsVideoRequestEntity(
                new HsVideoRequestExt(DeviceUtils.getDeviceId(),
                        Build.VERSION.RELEASE, "Android", Build.BRAND, Build.MODEL), 20);
        requestEntity.setOriginId(videoId);
        ApiClient.getInstance().getRecommendList(requestEntity).enqueue(new Callback<ResponseResult<HsVideoData>>() {
            @Override
            public void onResponse(Call<ResponseResult<HsVideoData>> call, Response<ResponseResult<HsVideoData>> response) {
                // A missing body or missing data leaves items and the views as they were.
                if (response.body() != null && response.body().getData() != null) {
                    items = response.body().data.items;
                    setupList();
                }
            }

            @Override
            public void onFailure(Call<ResponseResult<HsVideoData>> call, Throwable t) {

            }
        });
    }

    private void setupList() {
        // Visibility runs first so that the scroll listener is attached whenever there are items.
        // The adapter is rebuilt after that.
        updateVisibility();
        initAdapter();
    }

    private void updateVisibility() {
        // Checks the untrimmed response list. An empty list hides both views and does not add the
        // listener.
        if (items.size() == 0) {
            recommendList.setVisibility(View.GONE);
            divideView.setVisibility(View.GONE);
        } else {
            recommendList.setVisibility(View.VISIBLE);
            divideView.setVisibility(View.VISIBLE);
            addScrollListener();
        }
    }

    private void addScrollListener() {
        if (scrollListenerAdded) {
            return;
        }
        scrollListenerAdded = true;
        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Cancels the marker posted at the previous idle.
                if (scrollRunnable != null) {
                    try {
                        handler.removeCallbacks(scrollRunnable);
                        scrollRunnable = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Every state change resets the tracker, and only reaching idle starts it again.
                scrollTracker.reset();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollTracker.start();
                    scrollRunnable = () -> clearScrollRunnable();

                    handler.postDelayed(scrollRunnable, 500L);
                }
            }

            private void clearScrollRunnable() {
                scrollRunnable = null;
            }
        });
    }

    /**
     * Uses the same reset-then-start pair as the idle branch. The tracker is built in the
     * constructor.
     */
    private void resetExposure() {
        if (scrollTracker != null) {
            scrollTracker.reset();
            scrollTracker.start();
        }
    }

}
