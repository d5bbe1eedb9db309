/*
 * Hosts the short-video detail page: it reads a video id from the launch intent, fetches that
 * video's detail into the shared detailModel, then wires up the cover, player, danmaku, rate and
 * comment holders and starts playback. The holders are built before the views are bound and are
 * passed to the inherited addLifecycleObserver. Playback switches between the cover with a play or
 * replay button and the visible player, and full screen moves playLayout into fullScreenLayout and
 * back. Watch time between start and stop calls of trackPlayDuration is reported as a stats event,
 * and EventBus messages can reload another id or change the rate.
 */
package net.torrilor.csdnplus.module.shortvideo;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.AliPlayer;

import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.common.entity.VideoPlayRequest;
import net.torrilor.csdnplus.module.common.player.ShortVideoPlayerLayout;
import net.torrilor.csdnplus.module.shortvideo.common.entity.VideoDetailBean;
import net.torrilor.csdnplus.module.shortvideo.holder.childcomment.VideoChildCommentHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.danmaku.VideoDanmakuHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.danmakuinput.VideoDanmakuInputHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.danmakuswitch.VideoDanmakuSwitchHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.VideoPagerHolder;
import net.torrilor.csdnplus.module.shortvideo.holder.pager.comment.entity.FeedVideoCommentBean;
import net.torrilor.csdnplus.module.shortvideo.holder.status.VideoStatusHolder;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.CallbackMarker;
import unnamed.ClickUtils;
import unnamed.DisplayUtils;
import unnamed.EventBus;
import unnamed.ImageLoader;
import unnamed.LiveFloatWindowManager;
import unnamed.LogReportUtils;
import unnamed.PlayerListener;
import unnamed.RefreshEvent;
import unnamed.Route;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.VideoCommentState;
import unnamed.VideoRateEvent;
import unnamed.VideoRatePresenter;

@Route(path = "/live/videoDetail")
public class ShortVideoDetailActivity extends BaseActivity {
    @BindView(R.id.layout_short_video_detail_info)
    LinearLayout infoLayout;
    @BindView(R.id.layout_short_video_detail_root)
    LinearLayout rootLayout;
    @BindView(R.id.layout_short_video_detail_parent)
    RelativeLayout parentLayout; //播放器父布局

    @BindView(R.id.layout_feed_video_detail_error)
    FrameLayout errorLayout;

    @BindView(R.id.layout_short_video_detail_fullscreen)
    RelativeLayout fullScreenLayout;

    @BindView(R.id.layout_short_video_detail_play)
    RelativeLayout playLayout;

    @BindView(R.id.iv_short_video_detail_cover)
    ImageView coverImage;

    @BindView(R.id.layout_short_video_detail_start)
    FrameLayout playButton;

    @BindView(R.id.layout_short_video_detail_replay)
    LinearLayout replayButton;

    @BindView(R.id.view_short_video_detail_player)
    ShortVideoPlayerLayout videoView;

    //状态处理器
    public VideoStatusHolder statusHolder;
    //评论处理器
    public VideoPagerHolder pagerHolder;
    //弹幕处理器
    public VideoDanmakuHolder danmakuHolder;
    //弹幕开关处理器
    public VideoDanmakuSwitchHolder danmakuSwitchHolder;
    //弹幕输入处理器
    public VideoDanmakuInputHolder danmakuInputHolder;
    //清晰度处理器
    public VideoRatePresenter configurationHolder;
    //二级评论处理器
    public VideoChildCommentHolder childCommentHolder;

    // 错误页面
    public CSDNEmptyView emptyView;
    // 播放编号
    public long videoId;
    // 作者
    public String videoAuthor;
    // 播放数据模型
    public VideoCommentState detailModel = new VideoCommentState();
    /**
     * Set by onPause so that onResume restarts playback only after a real pause, not on the first
     * resume that follows onCreate.
     */
    public boolean wasPaused = false;
    /**
     * Start of the current watch interval in epoch milliseconds, or -1 when no interval is open;
     * trackPlayDuration treats -1 as the closed state.
     */
    public long playStartTime = -1;
    /**
     * Reused for every duration report; each report overwrites the same five keys instead of
     * building a new map.
     */
    public Map<String, Object> statsParams = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_short_video_detail;
    }

    /**
     * Passes the id as a String extra because readIntentExtras reads it with getStringExtra and
     * Long.parseLong; for example, id 42 is sent as "42".
     */
    public static void startActivity(Context mContext, long videoId) {
        Intent intent = new Intent(mContext, ShortVideoDetailActivity.class);
        intent.putExtra("videoId", "" + videoId);
        mContext.startActivity(intent);
    }

    /**
     * Same launch as the overload above, adding the caller's utm_params string as a further extra.
     */
    public static void startActivity(Context mContext, long videoId, String utmParams) {
        Intent intent = new Intent(mContext, ShortVideoDetailActivity.class);
        intent.putExtra("videoId", "" + videoId);
        intent.putExtra("utm_params", utmParams);
        mContext.startActivity(intent);
    }

    /**
     * Reloads the page for the id carried in the event's timestamp. The player is stopped first
     * and the new detail is requested. The open watch interval is reported before videoId is
     * overwritten, so that report still carries the old id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if ("type.refresh".equals(event.getType())) {
            videoView.stopAndRelease();
            fetchVideoDetail(event.getTimestamp());
            trackPlayDuration(false);
            this.videoId = event.getTimestamp();
        }
    }

    /**
     * Relays rate events to the player: init shows the rate button with its label, change applies
     * the new rate, and any other type is ignored.
     */
    @Subscribe
    public void onOtherOpen(VideoRateEvent event) {
        switch (event.getType()) {
            case "video.rate.init":
                videoView.showRateButton(event.getRateText());
                break;
            case "video.rate.change":
                videoView.applyRate(event.getRate());
                break;
        }
    }

    /**
     * Must run before readIntentExtras, which hands trace data to childCommentHolder and
     * pagerHolder. The pager gets replyToComment and the child-comment holder gets refreshPager as
     * callbacks. The danmaku and rate holders share detailModel, so the video set on it later is
     * visible to them.
     */
    public final void initHolders() {
        statusHolder = new VideoStatusHolder(this);
        pagerHolder = new VideoPagerHolder(this, this::replyToComment);
        childCommentHolder = new VideoChildCommentHolder(this, this::refreshPager);
        danmakuHolder = new VideoDanmakuHolder(this, detailModel);
        danmakuSwitchHolder = new VideoDanmakuSwitchHolder(this, detailModel);
        danmakuInputHolder = new VideoDanmakuInputHolder(this, detailModel);
        configurationHolder = new VideoRatePresenter(this, detailModel);
    }

    public final void addLifecycleObservers() {
        addLifecycleObserver(pagerHolder);
        addLifecycleObserver(statusHolder);
        addLifecycleObserver(childCommentHolder);
        addLifecycleObserver(danmakuHolder);
        addLifecycleObserver(danmakuSwitchHolder);
        addLifecycleObserver(danmakuInputHolder);
        addLifecycleObserver(configurationHolder);
    }

    /**
     * Long.parseLong throws NumberFormatException when the videoId extra is missing or not
     * numeric, so callers must launch through startActivity or supply a decimal string. The same
     * params map, holding only videoId, goes to the child-comment holder and to the pager's trace
     * update.
     */
    public final void readIntentExtras() {
        videoId = Long.parseLong(getIntent().getStringExtra("videoId"));
        this.current = new PageTrace("live.videoDetail", "app.torrilor.net/live/videoDetail");
        Map<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        childCommentHolder.setTrackParams(params);
        pagerHolder.onTraceUpdate(current, referer, params);
    }

    /**
     * Adds the empty view to errorLayout, with retryLoad as its refresh action. Without a
     * connection it starts in the no-network state, otherwise in a loading state.
     */
    public final void initErrorView() {
        emptyView = new CSDNEmptyView(this);
        emptyView.setRefreshListener(this::retryLoad);
        errorLayout.addView(emptyView);
        if (!NetworkUtil.isConnected()) {
            emptyView.showNoNet();
        } else {
            emptyView.showLoading(false);
        }
    }

    public final void setupScreenChangeListener() {
        videoView.setOnPlayViewScreenChangeListener(this::onScreenModeChanged);
    }

    /**
     * Landscape moves the player into the full-screen container; any other mode moves it back
     * inline.
     */
    private void onScreenModeChanged(ScreenMode target) {
        if (target == ScreenMode.Lands) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    public final void initStatusBar() {
        playButton.setOnClickListener(new PlayClickListener());
        replayButton.setOnClickListener(new ReplayClickListener());
    }

    /**
     * Sizes the player container to 16:9 of the screen width; for example, a width of 1080 gives
     * 1080 / 16.0 * 9 = 607.5, truncated to 607. Removing and re-adding parentLayout appends it as
     * the last child of infoLayout.
     */
    public final void adjustPlayerHeight() {
        infoLayout.removeView(parentLayout);
        int playerH = (int) (DisplayUtils.getScreenWidth(this) / 16.0f * 9);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) parentLayout.getLayoutParams();
        p.height = playerH;
        parentLayout.setLayoutParams(p);
        infoLayout.addView(parentLayout);
    }

    /**
     * Only buffering and completion are acted on. Completion shows the replay button and a
     * buffering update shows the play button, and both return to the cover with the player hidden
     * and paused.
     */
    public final void setupPlayerErrorListener() {
        videoView.setOnPlayerErrorListener(new PlayerListener() {

            @Override
            public void bindPlayer(AliPlayer aliPlayer) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onBufferingUpdate(int i) {
                showReplayState(false);
            }

            @Override
            public void onCompletion() {
                showReplayState(true);
            }

            @Override
            public void onExtraInfo(Bundle bundle) {

            }
        });
    }

    /**
     * Runs after each successful detail load; the cover comes from detailModel, so
     * detailModel.getVideo() must already be set.
     */
    public final void initVideoInfo() {
        // 封面
        ImageLoader.getInstance().loadImage(this, detailModel.getVideo().getCover(), coverImage);
        // 播放状态
        initStatusBar();
        // 布局变化
        setupScreenChangeListener();
        // 错误回调
        setupPlayerErrorListener();
        // Back arrow on the player: a fast repeat tap is ignored but still tracked. In full screen
        // it leaves full screen through the player's own toggle, otherwise it behaves like the
        // system back.
        videoView.setOnBackListener(v -> {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            if (fullScreenLayout.getVisibility() == View.VISIBLE) {
                videoView.performFullScreenClick();
            } else {
                onBackPressed();
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
        // 开始播放
        playVideo();
    }

    /**
     * true opens a watch interval only if none is open, so repeated starts keep the first time.
     * false closes it and uploads start, end, whole seconds, id and author, or does nothing if no
     * interval is open. For example, start at 10000 ms and stop at 25500 ms gives timeLength
     * (25500 - 10000) / 1000 = 15.
     */
    public final void trackPlayDuration(boolean start) {
        if (start) {
            if (playStartTime == -1) {
                playStartTime = System.currentTimeMillis();
            }
        } else {
            if (playStartTime == -1) {
                return;
            }
            long now = System.currentTimeMillis();
            long width = (now - playStartTime) / 1000;
            statsParams.put("startTime", playStartTime);
            statsParams.put("endTime", now);
            statsParams.put("timeLength", width);
            statsParams.put("videoId", videoId);
            statsParams.put("videoOwner", videoAuthor);
            LogReportUtils.uploadEvent("short_video_detail_play", statsParams);
            // Reset so that a later stop without a start is ignored and the next start records a
            // fresh time.
            playStartTime = -1;
        }
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        // Called from the detail callback after detailModel.setVideo, so every holder below reads
        // the freshly loaded video.
        videoAuthor = detailModel.getVideo().getAuthor();
        pagerHolder.bindVideoData(detailModel); // 评论
        initVideoInfo();//信息
        // The player's play toggle calls trackPlayDuration with a boolean, opening or closing a
        // watch interval.
        videoView.setOnUpPlayClickListener(this::trackPlayDuration);//计时器
        videoView.startOrientationListener(); // 调整方向
        danmakuHolder.resetDanmakus();//弹幕视图
        danmakuSwitchHolder.initListeners();//开关
        danmakuInputHolder.init();//弹幕输入器
        configurationHolder.loadStreams(); //清晰度
    }

    // 拉取视频详情信息
    public final void fetchVideoDetail(long id) {
        // A non-successful response, an empty body or missing data shows the error layout; only a
        // complete response fills detailModel and runs initView, which starts playback.
        ApiClient.getVideoService().getVideoDetail(id).enqueue(new ApiCallback<ResponseResult<VideoDetailBean>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<VideoDetailBean>> call, ApiResponse<ResponseResult<VideoDetailBean>> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    showError();
                    return;
                }
                showContent();
                detailModel.setVideo(response.body().getData());
                initView();
            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<VideoDetailBean>> call, Throwable t) {
                showError();
            }

            // These two helpers set errorLayout and rootLayout to opposite visibility, so exactly
            // one of them shows.
            public final void showError() {
                errorLayout.setVisibility(View.VISIBLE);
                rootLayout.setVisibility(View.GONE);
            }

            public final void showContent() {
                rootLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * close selects the button: true shows replay, false shows play. In both cases the cover comes
     * back, the player is hidden and paused, and needPlay is cleared.
     */
    public void showReplayState(boolean close) {
        if (close) {
            replayButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        } else {
            replayButton.setVisibility(View.GONE);
            playButton.setVisibility(View.VISIBLE);
        }
        coverImage.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        videoView.onHostPause();
        videoView.setNeedPlay(false);
    }

    //进入全屏
    public void enterFullScreen() {
        // A view can have only one parent, so playLayout is removed from parentLayout before it is
        // added to the full-screen container; any exception is only printed.
        try {
            parentLayout.removeView(playLayout);
            fullScreenLayout.addView(playLayout);
            fullScreenLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //退出全屏
    public void exitFullScreen() {
        // Does nothing unless full screen is showing, so a non-landscape mode change while the
        // player is already inline is harmless. Removal from fullScreenLayout must come before
        // re-adding to parentLayout.
        if (fullScreenLayout.getVisibility() == View.VISIBLE) {
            fullScreenLayout.removeView(playLayout);
            fullScreenLayout.setVisibility(View.GONE);
            parentLayout.addView(playLayout);
            videoView.setScreenMode(ScreenMode.Lands);
        }
    }

    /**
     * 播放
     */
    public final void playVideo() {
        //重置状态
        playButton.setVisibility(View.GONE);
        replayButton.setVisibility(View.GONE);
        //开始播
        coverImage.setVisibility(View.GONE);
        videoView.setCoverImage(detailModel.getVideo().getCover());
        // Shows the player in place of the cover, then sets the URL, raises needPlay, rewinds and
        // resumes.
        videoView.setVisibility(View.VISIBLE);
        videoView.setUrl(detailModel.getVideo().getUrl());
        videoView.setNeedPlay(true);
        videoView.rewindToStart();
        videoView.resumePlayback();
        //上报播放
        VideoPlayRequest request = new VideoPlayRequest();
        // resourceId is kept as a String in the detail and parsed here; a non-numeric value throws
        // NumberFormatException after playback has already been started.
        request.setResourceId(Long.parseLong(detailModel.getVideo().getResourceId()));
        request.setId(detailModel.getVideo().getId());
        request.setBizNo("video");
        // The play report's result is ignored on both success and failure.
        ApiClient.getPlayService().postVideoPlay(request).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            @CallbackMarker
            public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

            }

            @Override
            @CallbackMarker
            public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

            }
        });
    }

    /**
     * Passed to the child-comment holder; pushes detailModel's offset into the pager's comment
     * count.
     */
    private void refreshPager() {
        pagerHolder.updateCommentCount(detailModel.getOffset());
    }

    /**
     * Passed to the pager; opens the child-comment holder for the chosen comment with the shared
     * detailModel.
     */
    private void replyToComment(FeedVideoCommentBean commentData) {
        childCommentHolder.bindData(detailModel, commentData);
    }

    /**
     * Fast repeat taps are dropped, but the click is tracked on both paths.
     */
    public class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            playVideo();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }

    public class ReplayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            // Stops and releases the finished playback before playVideo sets the URL and starts
            // again.
            videoView.stopAndRelease();
            playVideo();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        }
    }

    /**
     * Without a connection only a toast is shown; otherwise the detail is requested again for the
     * current videoId.
     */
    private void retryLoad() {
        if (!NetworkUtil.isConnected()) {
            ToastUtils.show(getString(R.string.not_net_toast));
            return;
        }
        fetchVideoDetail(videoId);
    }

    @Override
    public void onBackPressed() {
        // While the comment panel reports itself as showing, back runs refreshComments instead of
        // leaving the page.
        if (pagerHolder.isCommentShowing()) {
            pagerHolder.refreshComments();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guards against the rate presenter not having been created yet.
        if (configurationHolder != null) {
            configurationHolder.refreshHolders();
        }
    }

    /**
     * Order matters here. Holders must exist before readIntentExtras uses them, and views are
     * bound before adjustPlayerHeight touches them. The detail request is only queued here;
     * playback starts in its callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so the instance is registered at most once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 关闭小窗口
        LiveFloatWindowManager.getInstance().destroy();
        // 初始化处理器
        initHolders();
        // 读取参数
        readIntentExtras();
        // DI
        ButterKnife.bind(this);
        // 加入生命周期
        addLifecycleObservers();
        // 调整尺寸
        adjustPlayerHeight();
        // 数据加载
        fetchVideoDetail(videoId);
        // 错误界面
        initErrorView();
        //进入后屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Both the danmaku view and the player host use the same detailModel instance, which the
        // detail callback fills later.
        danmakuHolder.initDanmakuView();
        videoView.attachHost(this, detailModel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Returns the UI to the play-button state, which also pauses the player, before releasing
        // it.
        showReplayState(false);
        videoView.release();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Marks the pause even when nothing is playing, so the next onResume resumes the player
        // host and opens a watch interval.
        wasPaused = true;
        // 3: 播放中
        if (videoView.getPlayStatus() == 3) {
            // Only a playing video is paused and has its watch interval closed.
            videoView.pausePlayer();
            trackPlayDuration(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume after onCreate, where the detail callback starts playback
        // instead.
        if (wasPaused) {
            wasPaused = false;
            videoView.setNeedPlay(true);
            videoView.onHostResume();
            trackPlayDuration(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the key-down of BACK is handled here. The child comment panel closes first, then
        // full screen is left, and otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (childCommentHolder.isRootVisible()) {
                childCommentHolder.closeIfActive();
                return true;
            }
            if (fullScreenLayout.getVisibility() == View.VISIBLE) {
                this.videoView.performFullScreenClick();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
