/*
 * Shows a side panel listing the recorded videos of the current live room, which slides open and
 * closed on top of the detail screen. setUp must run once the views are bound: it builds the
 * scroll reporter and the adapter before loadVideos, so that showVideos finds both ready. A
 * non-empty result is stored in the shared repository and announced with two EventBus events
 * before the list is filled. The panel opens on a "live.video.show" event and closes on a tap
 * outside its content or on updateVisibility. show and hide share the animating flag, which blocks
 * a new open or close while one is running.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.adapter.LiveVideoAdapter;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoEntity;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.entity.LiveVideoResponse;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.BaseEventPresenter;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LiveButtonEvent;
import unnamed.LiveEvent;
import unnamed.LiveVideoReporter;
import androidx.annotation.NonNull;
import unnamed.PlayOrientationEvent;
import unnamed.ReportUtil;
import org.greenrobot.eventbus.Subscribe;

public class LiveSideVideoHolder extends BaseEventPresenter {

    @BindView(R.id.layout_live_video_side)
    RelativeLayout videoLayout;
    @BindView(R.id.layout_live_video_container)
    LinearLayout containerLayout;
    @BindView(R.id.layout_live_video_content)
    LinearLayout contentLayout;
    @BindView(R.id.tv_live_video_title)
    TextView titleText;
    @BindView(R.id.list_live_video)
    RecyclerView videoList;

    /**
     * Created in initVideoList; showVideos pushes the fetched list into it.
     */
    public LiveVideoAdapter videoAdapter;
    /**
     * Created in setUp before loadVideos; showVideos and the end of the open animation both call
     * it.
     */
    public LiveVideoReporter listController;

    /**
     * Set by show and hide and cleared when their width animation ends; while it is true, the open
     * event and the container tap are ignored.
     */
    public boolean animating = false;
    public LiveDetailRepository repository;

    public LiveSideVideoHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    public final void loadVideos() {
        // Asks for page 1 with a page size of 99, so at most one page of videos for the
        // repository's live id is ever loaded.
        ApiClient.getService().getLiveVideoList(1, 99, repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<LiveVideoResponse>>() {
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveVideoResponse>> apiCall, @NonNull Throwable throwable) {
            }

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveVideoResponse>> apiCall, @NonNull ApiResponse<ResponseResult<LiveVideoResponse>> apiResponse) {
                // A missing body, missing data or empty list returns early, so hasVideo is never
                // set back to false here.
                if (apiResponse.body() == null || apiResponse.body().getData() == null || apiResponse.body().getData().getData() == null
                        || apiResponse.body().getData().getData().size() == 0) {
                    return;
                }
                repository.setVideoEntities(apiResponse.body().getData().getData());
                repository.setHasVideo(true);
                // The repository is updated before these events are posted, so their subscribers
                // already see the videos and hasVideo set to true.
                EventBus.getDefault().post(new PlayOrientationEvent("live.custom.height.update"));
                EventBus.getDefault().post(new LiveButtonEvent("live.video.button.show"));
                showTitle(apiResponse.body().getData().getTitle());
                showVideos(apiResponse.body().getData().getData());
            }
        });
    }

    public final void showVideos(List<LiveVideoEntity> videos) {
        // The side entry is only made visible in portrait; in landscape the data is still loaded
        // into the list.
        if (DisplayUtils.isPortrait(activity)) {
            videoLayout.setVisibility(View.VISIBLE);
        }

        videoAdapter.setDatas(videos);
        // Needs listController from setUp; it would be null if loadVideos ran before setUp created
        // it.
        listController.addScrollListener();
    }

    public final void showTitle(String title) {
        titleText.setText(title);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent event) {
        // 点击视频入口
        if ("live.video.show".equals(event.getType()) && !animating) {
            ReportUtil.uploadVideoEntryClick(activity, repository);
            show();
        }
    }

    public void updateVisibility(int orientation) {
        // the side entry is only visible in portrait when there are videos
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (repository.getVideoEntities() != null && repository.getVideoEntities().size() != 0) {
                videoLayout.setVisibility(View.VISIBLE);
            } else {
                videoLayout.setVisibility(View.GONE);
            }
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        // Runs the close animation on every orientation update, whether or not the panel is open.
        hide();
    }

    private void shrinkContentWidth(ValueAnimator animator) {
        // ofInt animators deliver Integer values, so the cast matches the animator built in hide.
        int value = (int) animator.getAnimatedValue();

        // Casting to LinearLayout.LayoutParams requires the content layout's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = value;
        // Changing the width in place does not relayout the view, so requestLayout is needed for
        // each frame to show.
        contentLayout.requestLayout();
    }

    private void fadeOutContainer(ValueAnimator animator) {
        // ofFloat animators deliver Float values, from 1 down to 0 in hide.
        float value = (float) animator.getAnimatedValue();

        containerLayout.setAlpha(value);
    }

    private void expandContentWidth(ValueAnimator animator) {
        int value = (int) animator.getAnimatedValue();

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams.width = value;
        contentLayout.requestLayout();
    }

    private void fadeInContainer(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();

        containerLayout.setAlpha(value);
    }

    public void show() {
        animating = true;
        // The container must be visible before the fade starts, because hide leaves it GONE.
        containerLayout.setVisibility(View.VISIBLE);

        // The content width grows from 0 to 176 dp in 200 ms, while the fade below takes 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(0,DisplayUtils.dp2px(activity,176));
        animator.setDuration(200);
        animator.addUpdateListener(this::expandContentWidth);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animating is cleared after the 200 ms width animation, not the 300 ms fade, so
                // the panel can be closed during the last 100 ms of fading in.
                animating = false;
                listController.onPageStopped();
            }
        });
        animator.start();

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(this::fadeInContainer);
        alphaAnimator.start();
    }

    public void hide() {
        animating = true;

        ValueAnimator animator = ValueAnimator.ofInt(DisplayUtils.dp2px(activity,176), 0);
        animator.setDuration(200);
        animator.addUpdateListener(this::shrinkContentWidth);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The container is set to GONE after 200 ms, while the 300 ms fade-out is still
                // running.
                containerLayout.setVisibility(View.GONE);
            }
        });
        animator.start();

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(this::fadeOutContainer);
        alphaAnimator.start();
    }

    public final void initCloseListener() {
        // A tap on the dimmed area closes the panel unless an animation is running; the click is
        // tracked in both cases.
        containerLayout.setOnClickListener((v) -> {
            if (!animating) {
                hide();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // Giving the content its own click listener lets it consume taps, so taps inside the panel
        // do not reach the container and close it.
        contentLayout.setOnClickListener((v) -> {
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
    }

    public void setUp() {
        // Must come first, because showVideos and show both call methods on this reporter.
        listController = new LiveVideoReporter(false,activity, repository, videoList);

        initCloseListener();
        initVideoList();
        loadVideos();
    }

    public final void initVideoList() {
        // A vertical, non-reversed list; together with horizontal=false and "VERTICAL" below, each
        // row uses the vertical item layout with a 16 dp bottom margin.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        videoList.setLayoutManager(layoutManager);
        videoAdapter = new LiveVideoAdapter(false, "VERTICAL", activity, repository);
        videoList.setAdapter(videoAdapter);
    }
}
