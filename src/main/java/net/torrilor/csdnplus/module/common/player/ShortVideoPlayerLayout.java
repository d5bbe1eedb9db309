/*
 * Wraps an AliPlayer in a view that renders into a TextureView and drives portrait and landscape
 * control bars, seek bars, gesture overlays, and cover, loading and error views. A host builds it,
 * calls attachHost to supply the activity and the shared position holder, then calls setUrl or
 * applyRate to start playback. Player callbacks update playStatus, playing and the UI, and post
 * DanmakuEvent messages on EventBus so danmaku follows pause, resume, progress and seeks. Two
 * looper-bound handlers run the auto-hide timer for the controls and a one-second progress
 * refresh. The host forwards its pause and resume to onHostPause and onHostResume, and ends with
 * release or stopAndRelease.
 */
package net.torrilor.csdnplus.module.common.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerBrightnessHolder;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerSeekHolder;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerVolumeHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.csdnplus.module.shortvideo.ShortVideoDetailActivity;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.DanmakuTracker;
import org.greenrobot.eventbus.Subscribe;
import unnamed.NetworkMonitor;
import unnamed.DanmakuEvent;
import unnamed.PlayerListener;
import unnamed.DanmakuInputEvent;
import unnamed.StringUtils2;
import unnamed.Logger5;
import unnamed.DisplayUtils;
import unnamed.VideoCommentState;
import unnamed.LinkController;
import unnamed.VideoPreloader;
import unnamed.ToastUtils;
import unnamed.PlayerCache;
import unnamed.FastClickUtils;
import unnamed.VideoRateEvent;
import unnamed.ApiConfig;
import unnamed.TimeFormatter;
import unnamed.VideoWatcherEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader2;

/**
 * playStatus uses the IPlayer state constants but is set by this class itself, not read back from
 * the player, and most controls branch on it.
 */
public class ShortVideoPlayerLayout extends RelativeLayout {
    public BaseActivity activity;
    public Context context;
    public AliPlayer player;
    public TextureView textureView;
    public VideoCommentState progressHolder;
    /**
     * Holds what setControlsVisible last applied; a single tap flips it, but only while playing is
     * true.
     */
    public boolean controlsVisible = true;
    /**
     * Cleared after the first mobile-data toast in resumePlayback, so that toast appears at most
     * once per view instance.
     */
    public boolean mobileDataTipEnabled = true;
    /**
     * Set true on the first rendered frame and false on completion or failure; pausing leaves it
     * true, so taps still toggle the controls while paused.
     */
    public boolean playing = false;
    public PlayerListener playerErrorListener;
    /**
     * When false, onRenderingStarted stops the player right after the first frame; it is set
     * through setNeedPlay.
     */
    public boolean autoPlay = true;
    //标记，是否正在拖动进度。
    public boolean seeking;

    //播放状态
    public int playStatus = IPlayer.idle;
    @BindView(R.id.layout_short_video_player_control_land)
    LinearLayout landControlLayout;
    @BindView(R.id.iv_short_video_player_start_land)
    ImageView landStartButton;
    @BindView(R.id.tv_short_video_player_duration_land)
    TextView landDurationText;
    @BindView(R.id.view_short_video_player_seek_land)
    SeekBar landSeekView;
    @BindView(R.id.iv_short_video_detail_course_danmaku_land)
    ImageView landDanmakuButton;
    @BindView(R.id.tv_short_video_detail_course_danmaku_land)
    TextView landDanmakuText;
    @BindView(R.id.layout_short_video_player_rate_land)
    FrameLayout landRateLayout;
    @BindView(R.id.tv_short_video_player_rate_land)
    TextView landRateText;
    @BindView(R.id.iv_short_video_player_loading)
    LottieAnimationView pbLoading;
    @BindView(R.id.layout_short_video_back)
    FrameLayout backButton;
    @BindView(R.id.iv_short_video_player_cover)
    ImageView coverImage;
    @BindView(R.id.layout_short_video_player_error)
    LinearLayout errorLayout;
    @BindView(R.id.layout_short_video_player_control)
    LinearLayout controlLayout;
    @BindView(R.id.iv_short_video_detail_course_full)
    ImageView fullButton;
    @BindView(R.id.tv_short_video_player_duration)
    TextView durationText;
    @BindView(R.id.view_short_video_player_seek)
    SeekBar seekView;
    @BindView(R.id.layout_short_video_player_container)
    RelativeLayout containerLayout;
    @BindView(R.id.iv_short_video_player_start)
    ImageView startButton;
    @BindView(R.id.view_short_video_player_shadow_top)
    View shadowView;
    @BindView(R.id.layout_short_video_player_rate)
    FrameLayout rateLayout;
    @BindView(R.id.tv_short_video_player_rate)
    TextView rateText;
    @BindView(R.id.layout_short_video_back_loading)
    FrameLayout loadingBackButton;
    /**
     * The inflated layout inside this view; ButterKnife binds the view fields above from it, and
     * the gesture helper and holders are built on it.
     */
    public View rootView;

    public LinkController orientationHelper;

    /**
     * Static, so it is shared by every instance; setScreenMode reads it as the mode being left and
     * writes the new one.
     */
    public static ScreenMode currentScreenMode = ScreenMode.Port;

    public PlayClickListener playClickListener;
    public PlayerSeekHolder seekHolder;//center seek
    public PlayerBrightnessHolder brightnessHolder;//left bright
    public PlayerVolumeHolder volumeHolder;//right volume

    /**
     * Last buffered position in milliseconds from the info callback, drawn as the secondary
     * progress of both seek bars.
     */
    public long bufferedPosition;
    /**
     * Set when the current player came from a preload or cache store. It stays set until
     * stopAndRelease or until playUrl creates a fresh player.
     */
    public boolean fromCache = false;
    /**
     * Created in initNetworkMonitor, but registered only in onHostResume and unregistered in
     * onHostPause.
     */
    public NetworkMonitor networkMonitor;
    public ScreenModeListener screenModeListener;


    /**
     * Each constructor runs initViews, which binds views and registers with EventBus; attachHost
     * must still run before playback, since progressHolder and the gesture holders stay null until
     * then.
     */
    public ShortVideoPlayerLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Passed to PlayerSeekHolder as its callback; it moves only the portrait seek bar.
     */
    private void updateSeekBar(long progress) {
        seekView.setProgress((int) progress);
    }

    /**
     * Called by the orientation helper; the listener receives currentScreenMode after
     * setScreenMode, which is the mode switched to, not the argument.
     */
    private void handleScreenModeChange(ScreenMode screenMode) {
        setScreenMode(screenMode);
        if (screenModeListener != null) {
            screenModeListener.onScreenModeChanged(currentScreenMode);
        }
    }

    /**
     * Runs on the first rendered frame. It marks the player started, hides the cover and loader,
     * shows the controls (arming the 3000 ms hide), fills in durations and starts the one-second
     * progress loop.
     */
    private void onRenderingStarted() {
        if (playClickListener != null) {
            playClickListener.onPlayClick(true);
        }
        playStatus = IPlayer.started;
        coverImage.setVisibility(View.GONE);
        setLoadingState(false);
        setControlsVisible(true);
        updateDuration();
        scheduleProgressUpdate();
        playing = true;
        startButton.setImageResource(R.drawable.video_pause);
        landStartButton.setImageResource(R.drawable.video_pause);
        //播放器准备完成，如果不自动播放就stop
        if (null != player && !autoPlay) {
            // The stop comes after the UI is set to started, so playStatus and the pause icons are
            // left as set above.
            player.stop();
        }
        //当前顶部页面不是短视频详情页时暂停视频
        if (!CSDNUtils.getTopActivityClassName().equals(ShortVideoDetailActivity.class.getName())) {
            // Checks the top activity by class name, so playback that reaches its first frame
            // behind another screen is paused at once; pausePlayer acts only because playStatus
            // was set to started above.
            if (null != player) {
                pausePlayer();
            }
        }
        // 恢复弹幕播放
        EventBus.getDefault().post(new DanmakuEvent("video.danmaku.resume"));
    }

    /**
     * CurrentPosition is written into the shared holder, which updateProgress, the gestures and
     * the seeks read as the playback position; BufferedPosition is kept for the secondary
     * progress.
     */
    private void handleInfo(InfoBean info) {
        if (info.getCode().equals(InfoCode.CurrentPosition)) {
            progressHolder.setLastLoadTime(info.getExtraValue());
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.progress"));
        }
        if (info.getCode().equals(InfoCode.BufferedPosition)) {
            bufferedPosition = info.getExtraValue();
        }
    }

    /**
     * Used as the prepared callback of a freshly created player, which also has autoPlay set.
     */
    private void resumePlayer() {
        if (player != null) {
            player.start();
        }
    }

    /**
     * Hiding the controls here also cancels the hide timer; the progress loop keeps rescheduling
     * after completion.
     */
    private void onPlaybackCompleted() {
        if (playClickListener != null) {
            playClickListener.onPlayClick(false);
        }
        playStatus = IPlayer.completion;
        playing = false;
        setLoadingState(false);
        setControlsVisible(false);
        startButton.setImageResource(R.drawable.video_play);
        landStartButton.setImageResource(R.drawable.video_play);

        if (playerErrorListener != null) {
            playerErrorListener.onCompletion();
        }
    }

    private void onPlayerError(ErrorInfo errorInfo) {
        onPlayFailed();
    }

    /**
     * Duration in milliseconds as a float, or 0 with no player; callers cast it back to int or
     * long.
     */
    private float getDurationMS() {
        if (player != null) {
            return (float) player.getDuration();
        }
        return 0;
    }

    /**
     * Reached by a double tap. Started pauses, and paused or prepared goes through resumePlayback;
     * idle, completion and error are ignored.
     */
    public final void togglePlayback() {
        if (playStatus == IPlayer.started) {
            pausePlayer();
        } else if (playStatus == IPlayer.paused || playStatus == IPlayer.prepared) {
            resumePlayback();
        }
    }

    /**
     * Takes the mode being left. Port requests sensor landscape, moves the back button below the
     * status bar and records Lands; Lands requests sensor portrait and leaves newMode at Port.
     * Without an Activity context nothing changes, not even currentScreenMode.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void setScreenMode(ScreenMode screenMode) {
        Context ctx = this.getContext();
        if (ctx instanceof Activity) {
            ScreenMode newMode = ScreenMode.Port;
            if (screenMode == ScreenMode.Port) {
                ((Activity) ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                newMode = ScreenMode.Lands;
                controlLayout.setVisibility(View.GONE);
                landControlLayout.setVisibility(View.VISIBLE);
                LayoutParams layoutParams = (LayoutParams) backButton.getLayoutParams();
                layoutParams.topMargin = DisplayUtils.getStatusBarHeight(activity);
            } else if (screenMode == ScreenMode.Lands) {
                ((Activity) ctx).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                controlLayout.setVisibility(View.VISIBLE);
                landControlLayout.setVisibility(View.GONE);
                LayoutParams layoutParams = (LayoutParams) backButton.getLayoutParams();
                layoutParams.topMargin = 0;
            }
            currentScreenMode = newMode;
        }
    }

    /**
     * Tears down EventBus, then the player, then empties and nulls both handlers, which makes
     * later timer and progress calls no-ops because every use checks for null; the orientation
     * helper is stopped but kept.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (controlsHandler != null) {
            controlsHandler.removeMessages(WHAT_HIDE_CONTROL);
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(WHAT_UPDATE_PROGRESS);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        if (orientationHelper != null) {
            orientationHelper.stop();
        }
    }

    /**
     * Skips drawing while a drag or swipe seek is in progress, but still reschedules, so the loop
     * runs every second until release nulls the handler. Remaining time is duration minus
     * position, e.g. 60000 ms minus 15000 ms shows 45000 ms. It is left unchanged if the position
     * passes the duration.
     */
    public final void updateProgress() {
        if (!seeking) {
            seekView.setProgress((int) progressHolder.getLastLoadTime());
            seekView.setSecondaryProgress((int) bufferedPosition);
            landSeekView.setProgress((int) progressHolder.getLastLoadTime());
            landSeekView.setSecondaryProgress((int) bufferedPosition);
            //更新剩余时间
            if (getDurationMS() >= progressHolder.getLastLoadTime()) {
                durationText.setText(TimeFormatter.formatDuration((long) getDurationMS() - progressHolder.getLastLoadTime()));
                landDurationText.setText(TimeFormatter.formatDuration((long) getDurationMS() - progressHolder.getLastLoadTime()));
            }
        }
        scheduleProgressUpdate();
    }

    /**
     * Inflates into this view and binds fields, then registers for EventBus. The guard stops a
     * second call from registering twice. Clicks, gestures and the network monitor are wired last.
     */
    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_short_video_player, this);
        ButterKnife.bind(this, rootView);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViewListeners();
        initGestures();
        initNetworkMonitor();
    }

    /**
     * The callbacks use seekHolder, brightnessHolder and volumeHolder, which exist only after
     * attachHost.
     */
    public final void initGestures() {
        GestureHelper gestureHelper = new GestureHelper(context, rootView);
        gestureHelper.setListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float y, float y1) {
                // A drag over 80% of the view height maps to 100; e.g. height 1000, y 600 and y1
                // 200 give (200 - 600) * 100 / 800 = -50.
                int progress = (int) ((y1 - y) * 100 / (getHeight() * 0.8f));
                if (!brightnessHolder.isBrightnessVisible()) {
                    brightnessHolder.showBrightness();
                }
                brightnessHolder.setBrightness(progress);
            }

            @Override
            public void onRightVerticalScroll(float y, float y1) {
                // Same scale as brightness, applied to volume on the right side.
                int progress = (int) ((y1 - y) * 100 / (getHeight() * 0.8f));
                if (!volumeHolder.isVolumeVisible()) {
                    volumeHolder.showVolume();
                }
                volumeHolder.setVolume(progress);
            }

            @Override
            public void onLongPress2() {
            }

            @Override
            public void onHorizontalScroll(float x, float x1) {
                // Outside prepared, paused or started the delta stays 0, yet the overlay still
                // shows and seeking is still set. Otherwise the pixel delta is cast to long before
                // multiplying; e.g. x 100 to x1 300 on a 1080 px view with a 60000 ms duration
                // gives 200 * 60000 / 1080 = 11111 ms.
                long deltaX = 0;
                if (playStatus == IPlayer.prepared || playStatus == IPlayer.paused || playStatus == IPlayer.started) {
                    //视频准备完成、暂停或播放时才能调整进度
                    deltaX = (long) (x1 - x) * (long) getDurationMS() / getWidth();
                }
                // The duration is handed over only when the overlay first appears.
                if (!seekHolder.isSeekVisible()) {
                    seekHolder.setDuration((long) getDurationMS());
                }
                // Each call uses the last known position in the holder as the base for the delta.
                seekHolder.seekBy(progressHolder.getLastLoadTime(), deltaX);
                seeking = true;
            }

            @Override
            public void onGestureEnd() {
                // 隐藏亮度
                brightnessHolder.hideBrightness();
                // 隐藏音量
                volumeHolder.hideVolume();
                // Brightness and volume are hidden before the null check, so they close even
                // without a player.
                int mProgress;
                if (player == null) {
                    return;
                }
                if (seekHolder.isSeekVisible()) {
                    mProgress = seekHolder.hideSeekAndGetProgress();
                    // A seek to the very end is pulled back one second, e.g. 60000 on a 60000 ms
                    // video becomes 59000. If the clamp gives a negative value, as with a duration
                    // under 1000 ms, no seek is made and seeking is left set.
                    if (mProgress >= getDurationMS()) {
                        mProgress = (int) getDurationMS() - 1000;
                    }
                    if (mProgress >= 0) {
                        seekTo(mProgress);
                        seeking = false;
                    }
                }
            }

            @Override
            public void onSingleTap() {
                // Taps toggle the controls only once playback has rendered; before that, and after
                // completion or failure, they are ignored.
                if (playing) {
                    setControlsVisible(!controlsVisible);
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                togglePlayback();
            }
        });
    }

    /**
     * Registers each holder as an observer of the host activity's lifecycle; it is called from
     * attachHost.
     */
    public final void initHolders() {
        seekHolder = new PlayerSeekHolder(activity, rootView, this::updateSeekBar);
        brightnessHolder = new PlayerBrightnessHolder(activity, rootView);
        volumeHolder = new PlayerVolumeHolder(activity, rootView);
        activity.addLifecycleObserver(seekHolder);
        activity.addLifecycleObserver(brightnessHolder);
        activity.addLifecycleObserver(volumeHolder);
    }

    public final void initNetworkMonitor() {
        Context context = getContext();
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setConnectedListener(new NetworkMonitor.ConnectedListener() {
            @Override
            public void onConnectedChanged(boolean isConnected) {
                try {
                    // Reconnecting resumes only when a position was reached, so a video that never
                    // reported progress is not restarted; exceptions in this path are caught and
                    // printed.
                    if (isConnected && progressHolder.getLastLoadTime() != 0) {
                        startLivePlay();
                        if (playerErrorListener != null) {
                            errorLayout.setVisibility(GONE);
                            playerErrorListener.onPrepared();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected() {
                //断网
                ToastUtils.showToast("网络断开连接");
                // After pausing and showing the loader, the error view waits 15000 ms and appears
                // only if the network is still down at that moment.
                pausePlayer();
                setLoadingState(true);
                errorLayout.postDelayed(this::showNetworkError, 15000);
            }

            private void showNetworkError() {
                if (!NetworkUtil.isNetworkConnected()) {
                    errorLayout.setVisibility(VISIBLE);
                    if (playerErrorListener != null) {
                        // This path passes 400, while onPlayFailed passes 404.
                        playerErrorListener.onBufferingUpdate(400);
                    }
                }
            }
        });
    }

    /**
     * Creates and starts the helper once; later calls do nothing, and onHostResume or watcher
     * events restart it.
     */
    public void startOrientationListener() {
        if (orientationHelper == null) {
            orientationHelper = new LinkController(getContext());
            orientationHelper.setOnScreenModeChangeListener(this::handleScreenModeChange);
            orientationHelper.start();
        }
    }

    /**
     * Replaces any current player and TextureView. A player stored for the URL in VideoPreloader
     * or PlayerCache is taken and removed from that store, so it is handed out once; otherwise a
     * new one is built and prepared with autoPlay. Config and listeners go on either kind, and the
     * last seek restores the holder's position, so applyRate resumes where it left off. attachHost
     * must run first because progressHolder is read here.
     */
    public final void playUrl(String url) {
        if (player != null) {
            // The display is detached before release, and a new TextureView is added so its
            // surface callbacks bind to the new player.
            player.setDisplay(null);
            player.release();
        }
        if (textureView != null) {
            containerLayout.removeView(textureView);
            textureView = null;
        }
        textureView = new TextureView(context);
        containerLayout.addView(textureView);
        // 判断是否预缓存
        AliPlayer cachedPlayer = null;
        // The preloader is checked before the cache.
        if (VideoPreloader.getInstance().getPlayer(url) != null) {
            cachedPlayer = VideoPreloader.getInstance().getPlayer(url);
            VideoPreloader.getInstance().removePlayer(url);
            fromCache = true;
        } else if (PlayerCache.getPlayer(url) != null) {
            cachedPlayer = PlayerCache.getPlayer(url);
            PlayerCache.removePlayer(url);
            fromCache = true;
        }
        if (cachedPlayer != null) {
            // A cached player skips prepare. It is marked paused for the UI and started at once,
            // and fromCache stays true while this player is in use, so startLivePlay and prepareAndPlay
            // leave it alone.
            player = cachedPlayer;
            // 设置为paused状态UI
            playStatus = IPlayer.paused;
            setLoadingState(true);
            player.start();
        } else {
            player = AliPlayerFactory.createAliPlayer(context);
            fromCache = false;
            UrlSource urlSource = new UrlSource();
            urlSource.setUri(url);
            player.setAutoPlay(true);
            player.setDataSource(urlSource);
            player.prepare();
            player.setOnPreparedListener(this::resumePlayer);
        }
        // The 5000 ms network timeout and 24 retries apply to cached and fresh players alike.
        PlayerConfig playerConfig = player.getConfig();
        playerConfig.mNetworkTimeout = 5 * 1000;
        playerConfig.mNetworkRetryCount = 24;
        playerConfig.mReferrer = ApiConfig.REFERRER;
        player.setConfig(playerConfig);

        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setOnCompletionListener(this::onPlaybackCompleted);
        player.setOnErrorListener(this::onPlayerError);
        player.setOnRenderingStartListener(this::onRenderingStarted);
        // Buffering shows the loader, hides the controls and pauses danmaku. On end, danmaku
        // resumes only if playStatus is started, so buffering that ends while paused leaves it
        // paused.
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                setLoadingState(true);
                // 隐藏控制条
                setControlsVisible(false);
                // 暂停弹幕
                EventBus.getDefault().post(new DanmakuEvent("video.danmaku.pause"));
            }

            @Override
            public void onLoadingEnd() {
                setLoadingState(false);
                // 恢复控制条
                setControlsVisible(true);
                // 恢复弹幕
                if (playStatus == IPlayer.started) {
                    EventBus.getDefault().post(new DanmakuEvent("video.danmaku.resume"));
                }
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }
        });
        player.setOnInfoListener(this::handleInfo);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface displaySurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    // A Surface wraps each new texture and is kept so it can be released when the
                    // texture goes away.
                    displaySurface = new Surface(surface);
                    player.setSurface(displaySurface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.surfaceChanged();
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The player is detached from the surface before that Surface is released.
                if (player != null) {
                    player.setSurface(null);
                }
                if (displaySurface != null) {
                    displaySurface.release();
                    displaySurface = null;
                }
                // Returning true lets the framework release the SurfaceTexture.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
        // Restores the holder's last position, which is 0 after resetProgress.
        player.seekTo(progressHolder.getLastLoadTime());
    }

    /**
     * Does nothing until the player reports a positive duration; both seek bars then get their max
     * in milliseconds, so positions from the player map onto them directly.
     */
    public final void updateDuration() {
        if (player != null && getDurationMS() > 0) {
            seekView.setMax((int) getDurationMS());
            landSeekView.setMax((int) getDurationMS());
            durationText.setText(TimeFormatter.formatDuration((int) getDurationMS()));
            landDurationText.setText(TimeFormatter.formatDuration((int) getDurationMS()));
        }
    }

    public final void initViewListeners() {
        landDanmakuButton.setSelected(true);

        // Toggles landscape danmaku and its input entry, reports the click, and posts both a
        // switch event and a visibility event; the button starts selected.
        landDanmakuButton.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            landDanmakuText.setVisibility(v.isSelected() ? View.VISIBLE : View.GONE);
            DanmakuTracker.uploadDanmakuClick(v.isSelected(), activity, progressHolder);
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.switch.portrait", v.isSelected()));
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.visible.change", v.isSelected() ? View.VISIBLE : View.GONE));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        landDanmakuText.setOnClickListener(v -> {
            // A fast repeat click is still tracked but opens no input.
            if (FastClickUtils.isFastClick()) {
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                return;
            }
            EventBus.getDefault().post(new DanmakuInputEvent("video.danmaku.input.show"));
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // Shared by both start buttons. Started pauses and any other status goes to
        // resumePlayback; the listener is told the requested state in each case.
        View.OnClickListener startClickListener = v -> {
            if (playStatus == IPlayer.started) {
                pausePlayer();
                if (playClickListener != null) {
                    playClickListener.onPlayClick(false);
                }
            } else {
                resumePlayback();
                if (playClickListener != null) {
                    playClickListener.onPlayClick(true);
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        };

        startButton.setOnClickListener(startClickListener);

        landStartButton.setOnClickListener(startClickListener);

        // Passing currentScreenMode makes setScreenMode switch to the other mode, and the listener
        // then gets the new mode.
        fullButton.setOnClickListener(v -> {
            setScreenMode(currentScreenMode);
            if (screenModeListener != null) {
                screenModeListener.onScreenModeChanged(currentScreenMode);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            // Only user drags react. They push back the next progress tick, show the remaining
            // time for the dragged point and show the seek overlay at it.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    scheduleProgressUpdate();
                    durationText.setText(TimeFormatter.formatDuration((long) getDurationMS() - progress));
                    landDurationText.setText(TimeFormatter.formatDuration((long) getDurationMS() - progress));
                    if (!seekHolder.isSeekVisible()) {
                        seekHolder.setDuration((long) getDurationMS());
                    }
                    seekHolder.showProgress(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            // On release the holder is written before seekTo, and the remaining time is drawn from
            // the bar's position rather than the player's.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                progressHolder.setLastLoadTime(seekBar.getProgress());
                seekTo(seekBar.getProgress());
                durationText.setText(TimeFormatter.formatDuration((long) getDurationMS() - seekBar.getProgress()));
                landDurationText.setText(TimeFormatter.formatDuration((long) getDurationMS() - seekBar.getProgress()));
                if (seekHolder != null) {
                    seekHolder.hideSeek();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
            }
        };

        seekView.setOnSeekBarChangeListener(seekBarChangeListener);
        landSeekView.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * Each player error callback lands here. It clears playing, shows the error view and reports
     * 404; resumePlayback later treats the error status like any non-paused state and prepares
     * again.
     */
    public final void onPlayFailed() {
        playing = false;
        setLoadingState(false);
        setControlsVisible(false);
        playStatus = IPlayer.error;
        errorLayout.setVisibility(VISIBLE);
        if (playerErrorListener != null) {
            playerErrorListener.onBufferingUpdate(404);
        }
    }

    /**
     * Acts only in the started state. setControlsVisible(true) arms the hide timer, which is then
     * cancelled, so the controls stay up while paused.
     */
    public void pausePlayer() {
        if (playStatus == IPlayer.started && player != null) {
            player.pause();

            // 暂停弹幕
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.pause"));

            playStatus = IPlayer.paused;
            setLoadingState(false);
            setControlsVisible(true);
            if (controlsHandler != null) {
                controlsHandler.removeMessages(WHAT_HIDE_CONTROL);
            }
            startButton.setImageResource(R.drawable.video_play);
            landStartButton.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * The network monitor is unregistered even with no player. With no player this returns before
     * pausing the orientation helper.
     */
    public void onHostPause() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (player == null) {
            return;
        }
        if (orientationHelper != null) {
            orientationHelper.pause();
        }
        pausePlayer();
    }

    /**
     * Paused resumes in place along with danmaku. Every other status (idle, prepared, completion,
     * error) goes through prepareAndPlay, which starts again from position 0.
     */
    public void resumePlayback() {
        if (player == null) {
            return;
        }
        if (playStatus == IPlayer.paused) {
            playStatus = IPlayer.started;
            player.start();
            startButton.setImageResource(R.drawable.video_pause);
            landStartButton.setImageResource(R.drawable.video_pause);
            // 恢复弹幕
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.resume"));
        } else {
            prepareAndPlay();
            if (mobileDataTipEnabled && NetworkMonitor.isMobileConnected(context)) {
                ToastUtils.showToast("当前环境为流量播放");
                mobileDataTipEnabled = false;
            }
        }
    }

    /**
     * 恢复播放
     */
    public void startLivePlay() {
        // Used on reconnect; a player taken from the preloader or cache is left untouched.
        if (player != null) {
            Logger5.info("LivePlayer", "startPlay");
            if (!fromCache) {
                player.enableHardwareDecoder(true);
                player.start();
            }
        }
    }

    /**
     * Resets the position to 0 and sends danmaku to 0 around the prepare. With fromCache set,
     * prepare is skipped and only the UI and danmaku are reset; exceptions are caught and printed.
     */
    public final void prepareAndPlay() {
        try {
            setLoadingState(true);
            setControlsVisible(false);
            resetProgress();
            if (!fromCache) {
                player.enableHardwareDecoder(true);
                player.prepare();
            }
            // 弹幕回到起点
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.seek", 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the shared position and both bars' progress; secondary progress and remaining time
     * are not touched.
     */
    public final void resetProgress() {
        progressHolder.setLastLoadTime(0L);
        seekView.setProgress(0);
        landSeekView.setProgress(0);
    }

    /**
     * Seeks to 0 without changing playStatus.
     */
    public void rewindToStart() {
        seekTo(0f);
    }

    /**
     * Mirror of onHostPause. resumePlayback resumes a paused player and does nothing without a
     * player.
     */
    public void onHostResume() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
        if (orientationHelper != null) {
            orientationHelper.start();
        }
        resumePlayback();
    }

    /**
     * Milliseconds before controls shown by setControlsVisible(true) hide again.
     */
    public static final long HIDE_DELAY_MS = 3000;

    /**
     * Field initializers run before the constructor body, so both handlers exist before initViews;
     * they use the looper of the constructing thread and are nulled by release.
     */
    public Handler controlsHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_HIDE_CONTROL:
                    setControlsVisible(false);
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }

    };

    /**
     * Each WHAT_UPDATE_PROGRESS runs updateProgress, which queues the next one a second later.
     */
    public Handler progressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_UPDATE_PROGRESS:
                    updateProgress();
                    break;
                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };
    public static final int WHAT_HIDE_CONTROL = 1000;
    public static final int WHAT_UPDATE_PROGRESS = 1001;

    /**
     * Truncates to whole milliseconds and writes the holder at once, so the next tick shows the
     * target before the player reports; danmaku moves to the same point. Without a player nothing
     * happens.
     */
    public final void seekTo(float progress) {
        if (player != null) {
            long progressInt = (long) progress;
            player.seekTo(progressInt);
            progressHolder.setLastLoadTime(progressInt);
            EventBus.getDefault().post(new DanmakuEvent("video.danmaku.seek", progressInt));
        }
    }

    /**
     * Must come before playback and gestures; calling it again creates and registers another set
     * of holders.
     */
    public void attachHost(BaseActivity activity, VideoCommentState progressHolder) {
        this.activity = activity;
        this.progressHolder = progressHolder;
        initHolders();
    }

    /**
     * Posts the visibility on EventBus on every call. Shown controls use the bar that matches the
     * actual orientation and hide after 3000 ms; showing them again restarts that timer.
     */
    public void setControlsVisible(boolean visible) {
        EventBus.getDefault().post(new LivePlayerShowControl(visible));
        controlsVisible = visible;
        if (visible) {
            // 如果当前是横屏时就显示横屏的控制
            if (DisplayUtils.isPortrait(getContext())) {
                controlLayout.setVisibility(View.VISIBLE);
                landControlLayout.setVisibility(View.GONE);
            } else {
                landControlLayout.setVisibility(View.VISIBLE);
                controlLayout.setVisibility(View.GONE);
            }
            shadowView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            if (controlsHandler != null) {
                controlsHandler.removeMessages(WHAT_HIDE_CONTROL);
                controlsHandler.sendEmptyMessageDelayed(WHAT_HIDE_CONTROL, HIDE_DELAY_MS);
            }
        } else {
            controlLayout.setVisibility(View.GONE);
            landControlLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            if (controlsHandler != null) {
                controlsHandler.removeMessages(WHAT_HIDE_CONTROL);
            }
        }
    }

    public int getPlayStatus() {
        return playStatus;
    }

    /**
     * Showing the loader also hides the error view and calls onPrepared on the listener; hiding it
     * only stops the animation.
     */
    public final void setLoadingState(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        loadingBackButton.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            pbLoading.playAnimation();
            errorLayout.setVisibility(GONE);
            if (playerErrorListener != null) {
                playerErrorListener.onPrepared();
            }
        } else {
            pbLoading.cancelAnimation();
        }
    }

    /**
     * Both rate buttons share one listener; the event code depends on orientation, 12018 in
     * portrait and 12017 in landscape.
     */
    public void showRateButton(String rateName) {
        View.OnClickListener rateClickListener = v -> {
            if (DisplayUtils.isPortrait(activity)) {
                EventBus.getDefault().post(new VideoRateEvent("video.show.rate", 12018));
            } else {
                EventBus.getDefault().post(new VideoRateEvent("video.show.rate", 12017));
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        };

        rateLayout.setVisibility(View.VISIBLE);
        rateText.setText(rateName);
        rateLayout.setOnClickListener(rateClickListener);

        landRateLayout.setVisibility(View.VISIBLE);
        landRateText.setText(rateName);
        landRateLayout.setOnClickListener(rateClickListener);
    }

    /**
     * Removing the pending message first keeps one tick queued, so repeated calls delay the update
     * instead of multiplying it.
     */
    public final void scheduleProgressUpdate() {
        if (progressHandler != null) {
            progressHandler.removeMessages(WHAT_UPDATE_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(WHAT_UPDATE_PROGRESS, 1000);
        }
    }

    /**
     * Unlike release, this stops the player before releasing it and clears fromCache, but keeps
     * EventBus, the handlers and the orientation helper, so the view can play again.
     */
    public void stopAndRelease() {
        if (player != null) {
            fromCache = false;
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * With an empty URL the loader stays on and nothing plays, since setUrl returns early.
     */
    public void applyRate(LiveRateBean rateBean) {
        rateText.setText(rateBean.getName());
        landRateText.setText(rateBean.getName());
        setLoadingState(true);
        setUrl(rateBean.getVideoUrl());
    }

    /**
     * Only the landscape switch event is handled; it keeps the landscape button and input entry in
     * step when danmaku is toggled elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DanmakuEvent event) {
        if ("video.danmaku.switch.land".equals(event.getType())) {
            landDanmakuButton.setSelected(event.isFlag());
            landDanmakuText.setVisibility(event.isFlag() ? View.VISIBLE : View.GONE);
        }
    }

    public void performFullScreenClick() {
        fullButton.performClick();
    }

    public void setCoverImage(String imageUrl) {
        coverImage.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().load(getContext(), imageUrl, coverImage);
    }

    public void setNeedPlay(boolean needPlay) {
        this.autoPlay = needPlay;
    }

    /**
     * The same listener serves the normal back button and the one shown while loading.
     */
    public void setOnBackListener(OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
        loadingBackButton.setOnClickListener(onClickListener);
    }

    public void setOnPlayViewScreenChangeListener(ScreenModeListener screenModeListener) {
        this.screenModeListener = screenModeListener;
    }

    public void setOnPlayerErrorListener(PlayerListener playerListener) {
        this.playerErrorListener = playerListener;
    }

    public void setOnUpPlayClickListener(PlayClickListener playClickListener) {
        this.playClickListener = playClickListener;
    }

    /**
     * URLs that StringUtils2 reports as empty are ignored.
     */
    public void setUrl(String url) {
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        playUrl(url);
    }

    public interface PlayClickListener {
        void onPlayClick(boolean isPlay);
    }

    public interface ScreenModeListener {
        void onScreenModeChanged(ScreenMode screenMode);
    }

    /**
     * Pauses or restarts the orientation helper on watcher events, and does nothing if it was
     * never created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VideoWatcherEvent event) {
        switch (event.getType()) {
            case "video.stop.watcher":
                if (orientationHelper != null) {
                    orientationHelper.pause();
                }
                break;
            case "video.start.watcher":
                if (orientationHelper != null) {
                    orientationHelper.start();
                }
                break;
        }
    }

    /**
     * Same setup as the one-argument constructor.
     */
    public ShortVideoPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ShortVideoPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }
}
