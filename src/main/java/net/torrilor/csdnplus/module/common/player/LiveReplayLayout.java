/*
 * Hosts a replay video player inside a RelativeLayout: it inflates a control overlay, drives an
 * AliPlayer through a SurfaceView it adds to the container, and mirrors player events into the
 * loading animation, play button, seek bar and time labels. Callers construct the view, call
 * bindActivity to create the seek, brightness and volume holders and the gesture listener, then
 * call setPlayUrl or switchRate to start a source; onResume, onPause and releasePlayer follow the
 * host lifecycle. Player callbacks write shared state such as playState, currentPosition and
 * duration. Gestures, the seek bar and two main-thread handlers read it; the handlers auto-hide
 * the controls and refresh progress every second. A network monitor and an orientation watcher
 * pause, resume or rotate the view.
 */
package net.torrilor.csdnplus.module.common.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.LivePlayerBean;
import net.torrilor.csdnplus.bean.LivePlayerShowControl;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerBrightnessHolder;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerSeekHolder;
import net.torrilor.csdnplus.module.common.player.common.attribute.PlayerVolumeHolder;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.network.NetworkUtil;

import unnamed.ApiConfig;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.LinkController;
import unnamed.NetworkMonitor;
import unnamed.PlayerListener;
import unnamed.RateEvent;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.VideoPreloader3;

public class LiveReplayLayout extends RelativeLayout {

    /**
     * Message codes for the two handlers below. Controls shown through setControlsVisible(true)
     * are hidden again CONTROL_HIDE_DELAY milliseconds later unless that call is repeated first.
     */
    public static final int MSG_HIDE_CONTROLS = 1000;
    public static final int MSG_UPDATE_PROGRESS = 1001;
    public static final long CONTROL_HIDE_DELAY = 3000;

    public Context context;

    public View rootView;
    @BindView(R.id.layout_live_replay_player_control)
    LinearLayout controlLayout;
    @BindView(R.id.layout_live_replay_player_error)
    LinearLayout errorLayout;

    @BindView(R.id.iv_live_replay_player_loading)
    LottieAnimationView loadingImage;
    @BindView(R.id.tv_live_replay_player_current)
    TextView currentText;
    @BindView(R.id.tv_live_replay_player_duration)
    TextView durationText;
    @BindView(R.id.view_live_replay_player_seek)
    SeekBar seekView;
    @BindView(R.id.iv_live_replay_player_play)
    ImageView playButton;
    @BindView(R.id.iv_live_replay_player_cover)
    ImageView coverImage;
    @BindView(R.id.layout_live_replay_video_player_container)
    RelativeLayout containerLayout;
    @BindView(R.id.tv_live_replay_player_rate)
    TextView rateText;
    @BindView(R.id.layout_live_replay_player_rate)
    FrameLayout rateLayout;
    @BindView(R.id.layout_live_replay_player_full)
    FrameLayout fullLayout;
    @BindView(R.id.iv_live_replay_player_full)
    ImageView fullButton;

    public OriginActivity activity;
    public SurfaceView surfaceView;

    /**
     * Set when playUrl takes a preloaded player from VideoPreloader3. startPlayback then skips its
     * own start call, because that player was switched to auto-play.
     */
    public boolean playerCached = false;

    public LinkController orientationListener;

    /**
     * Mirrors the last value passed to setControlsVisible; single taps flip it only while playing
     * is true.
     */
    public boolean controlsVisible = true;
    /**
     * While true, setControlsVisible(true) leaves the play button hidden, so it does not overlap
     * the loading animation.
     */
    public boolean loading = true;
    /**
     * Playback position in milliseconds, as reported by InfoCode.CurrentPosition or set by seekTo.
     * It is also the seek bar progress, and a non-zero value is what lets a network reconnect
     * resume playback.
     */
    public long currentPosition = 0L;
    public long duration;
    public long bufferedPosition;
    public boolean playing = false;
    /**
     * When false, the first rendered frame is shown and playback is then paused (onRenderingStart)
     * or stopped (startPlayingState).
     */
    public boolean autoPlay = true;
    // 播放状态：3 播放中，4 暂停，6 播放结束，7 出错
    public int playState = 0;
    public LivePlayerBean playerBean;
    public AliPlayer player;
    public ScreenModeListener screenModeListener;
    /**
     * Static, so every instance of this layout shares and flips the same screen mode.
     */
    public static ScreenMode screenMode = ScreenMode.Port;
    /**
     * Never cleared, so the disconnect toast appears at most once per layout instance.
     */
    public boolean networkErrorShown = false;
    public NetworkMonitor networkMonitor;
    public PlayerListener errorListener;
    public LiveDetailRepository repository;

    public boolean seeking;
    public PlayerSeekHolder seekHolder;
    public PlayerBrightnessHolder brightnessHolder;
    public PlayerVolumeHolder volumeHolder;

    /**
     * Cleared after the first mobile-network toast in resumePlayback, so the warning is shown once
     * per instance.
     */
    public boolean trafficWarningPending = true;


    // 访问器
    public static void setPlayState(LiveReplayLayout layout, int playState) {
        layout.playState = playState;
    }

    public static void setPlaying(LiveReplayLayout layout, boolean playing) {
        layout.playing = playing;
    }

    public static boolean readPlaying(LiveReplayLayout layout) {
        return layout.playing;
    }

    public static void setSeeking(LiveReplayLayout layout, boolean seeking) {
        layout.seeking = seeking;
    }

    public static boolean readControlsVisible(LiveReplayLayout layout) {
        return layout.controlsVisible;
    }

    public static int readPlayState(LiveReplayLayout layout) {
        return layout.playState;
    }

    public static long readDuration(LiveReplayLayout layout) {
        return layout.duration;
    }

    public static long readCurrentPosition(LiveReplayLayout layout) {
        return layout.currentPosition;
    }

    public static void setCurrentPosition(LiveReplayLayout layout, long currentPosition) {
        layout.currentPosition = currentPosition;
    }

    public static AliPlayer getPlayer(LiveReplayLayout layout) {
        return layout.player;
    }

    public static PlayerBrightnessHolder getBrightnessHolder(LiveReplayLayout layout) {
        return layout.brightnessHolder;
    }

    public static PlayerVolumeHolder getVolumeHolder(LiveReplayLayout layout) {
        return layout.volumeHolder;
    }

    public static PlayerSeekHolder getSeekHolder(LiveReplayLayout layout) {
        return layout.seekHolder;
    }

    public static PlayerListener getErrorListener(LiveReplayLayout layout) {
        return layout.errorListener;
    }


    /**
     * These static wrappers forward to the private and final methods and fields, so the anonymous
     * listeners below go through them instead of touching members directly.
     */
    public static void togglePlaybackOf(LiveReplayLayout layout) {
        layout.togglePlayback();
    }

    public static float readDurationMs(LiveReplayLayout layout) {
        return layout.getDurationMS();
    }

    public static void seekToPosition(LiveReplayLayout layout, float timeMs) {
        layout.seekTo(timeMs);
    }

    public static void updateProgressOf(LiveReplayLayout layout) {
        layout.updateProgress();
    }

    public static void scheduleProgressOf(LiveReplayLayout layout) {
        layout.scheduleProgressUpdate();
    }

    public static void setLoadingOf(LiveReplayLayout layout, boolean loading) {
        layout.setLoading(loading);
    }


    public final void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.live_view_normal_player_replay, this);
        ButterKnife.bind(this, rootView);

        initClickListeners();
        initNetworkMonitor();
    }

    /**
     * Requires bindActivity to have set repository and created the holders, because the handlers
     * call the seek, brightness and volume holders.
     */
    public final void initGestures() {


        GestureHelper gestureHelper = new GestureHelper(context, rootView);
        // Reduced listener, installed when the repository reports live screen 0: only a single tap
        // does anything, toggling the controls while playing.
        GestureHelper.GestureControlListener listener1 = new GestureHelper.GestureControlListener() {

            @Override
            public void onLeftVerticalScroll(float startY, float currentY) {

            }

            @Override
            public void onRightVerticalScroll(float startY, float currentY) {

            }

            @Override
            public void onHorizontalScroll(float startX, float currentX) {

            }

            @Override
            public void onGestureEnd() {
            }

            @Override
            public void onSingleTap() {
                if (readPlaying(LiveReplayLayout.this)) setControlsVisible(!readControlsVisible(LiveReplayLayout.this));
            }

            @Override
            public void onDoubleTap(MotionEvent e) {

            }

            @Override
            public void onLongPress2() {

            }
        };
        // Full gesture listener: left-side vertical drags set brightness, right-side ones set
        // volume, horizontal drags preview a seek, and a double tap toggles playback.
        GestureHelper.GestureControlListener listener = new GestureHelper.GestureControlListener() {


            @Override
            public void onLongPress2() {

            }

            @Override
            public void onLeftVerticalScroll(float startY, float currentY) {
                // The brightness value is the drag distance as a percentage of 80% of the view
                // height. For example, a 160 px drag on a 1000 px tall view gives 160 * 100 / 800
                // = 20.
                int alpha = (int) ((currentY - startY) * 100 / (getHeight() * 0.8f));  //根据上下滑动的距离计算出亮度

                if (!getBrightnessHolder(LiveReplayLayout.this).isBrightnessVisible())
                    getBrightnessHolder(LiveReplayLayout.this).showBrightness();

                getBrightnessHolder(LiveReplayLayout.this).setBrightness(alpha);
            }

            @Override
            public void onRightVerticalScroll(float startY, float currentY) {
                // Same scaling as brightness: a drag across 80% of the height maps to 100.
                int volume = (int) ((currentY - startY) * 100 / (getHeight() * 0.8f));

                if (!getVolumeHolder(LiveReplayLayout.this).isVolumeVisible()) getVolumeHolder(LiveReplayLayout.this).showVolume();
                getVolumeHolder(LiveReplayLayout.this).setVolume(volume);
            }


            @Override
            public void onHorizontalScroll(float startX, float currentX) {
                long progress = 0;
                // The offset is only computed in states 3 (playing), 4 (paused) or 2; in any other
                // state it stays 0, so the holder shows the current position unchanged.
                if ((readPlayState(LiveReplayLayout.this) == 3 || readPlayState(LiveReplayLayout.this) == 4) || readPlayState(LiveReplayLayout.this) == 2) {
                    float distance = currentX - startX;
                    // One full view width of drag equals the whole duration. distance is cast to
                    // long before multiplying, so its fraction is dropped. Example: a 200 px drag,
                    // a 600000 ms duration and a 1200 px width give 200 * 600000 / 1200 = 100000
                    // ms forward.
                    progress = (long) distance * (long) readDurationMs(LiveReplayLayout.this) / getWidth();
                }
                // The duration is handed over only when the seek overlay first appears in a drag,
                // not on every move.
                if (!getSeekHolder(LiveReplayLayout.this).isSeekVisible()) {
                    getSeekHolder(LiveReplayLayout.this).setDuration((long) readDurationMs(LiveReplayLayout.this));
                }
                getSeekHolder(LiveReplayLayout.this).seekBy(readCurrentPosition(LiveReplayLayout.this), progress);
                // Setting seeking stops updateProgress from overwriting the seek bar and labels
                // during the drag.
                setSeeking(LiveReplayLayout.this, true);
            }

            @Override
            public void onGestureEnd() {
                // Brightness and volume overlays are hidden at the end of every gesture, even when
                // no player exists yet.
                getBrightnessHolder(LiveReplayLayout.this).hideBrightness();
                getVolumeHolder(LiveReplayLayout.this).hideVolume();
                if (getPlayer(LiveReplayLayout.this) == null) return;
                if (getSeekHolder(LiveReplayLayout.this).isSeekVisible()) {
                    int seekTo = getSeekHolder(LiveReplayLayout.this).hideSeekAndGetProgress();
                    // A target at or past the end is pulled back one second. For example, with a
                    // 600000 ms duration, 600000 becomes 599000, so the seek lands just before
                    // completion.
                    if (seekTo >= readDurationMs(LiveReplayLayout.this)) {
                        seekTo = (int) readDurationMs(LiveReplayLayout.this) - 1000;
                    }
                    // A negative target returns here, before seekToPosition and before the seeking
                    // flag is cleared.
                    if (seekTo < 0) {
                        return;
                    }
                    seekToPosition(LiveReplayLayout.this, seekTo);
                    setSeeking(LiveReplayLayout.this, false);
                }
            }

            @Override
            public void onSingleTap() {
                if (readPlaying(LiveReplayLayout.this)) {
                    setControlsVisible(!readControlsVisible(LiveReplayLayout.this));
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                // togglePlayback acts only in states 3, 4 and 2, so a double tap after completion
                // or an error does nothing.
                togglePlaybackOf(LiveReplayLayout.this);
            }
        };

        // getLiveScreen() selects between the two listeners; only the value 0 installs the reduced
        // one.
        if (repository.getLiveScreen() == 0) {
            gestureHelper.setListener(listener1);
        } else {
            gestureHelper.setListener(listener);
        }
    }

    /**
     * Needs activity to be set already. Each holder draws on rootView and is registered as an
     * activity lifecycle observer, and the seek holder reports progress back through
     * setSeekProgress.
     */
    public final void initSeekHolders() {
        seekHolder = new PlayerSeekHolder(activity, rootView, this::setSeekProgress);
        brightnessHolder = new PlayerBrightnessHolder(activity, rootView);
        volumeHolder = new PlayerVolumeHolder(activity, rootView);

        activity.addLifecycleObserver(seekHolder);
        activity.addLifecycleObserver(brightnessHolder);
        activity.addLifecycleObserver(volumeHolder);
    }


    /**
     * Attached to each new SurfaceView in playUrl. It hands the surface to the current player when
     * it is created, notifies the player on size changes, and detaches it on destruction; every
     * callback does nothing while player is null.
     */
    public SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (getPlayer(LiveReplayLayout.this) != null)
                getPlayer(LiveReplayLayout.this).surfaceChanged();
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (getPlayer(LiveReplayLayout.this) != null)
                getPlayer(LiveReplayLayout.this).setSurface(holder.getSurface());
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (getPlayer(LiveReplayLayout.this) != null)
                getPlayer(LiveReplayLayout.this).setSurface(null);
        }
    };

    /**
     * Receives progress from the seek holder and moves the seek bar, truncating the long to int.
     */
    private void setSeekProgress(long progress) {
        seekView.setProgress((int) progress);
    }

    /**
     * Called once the source is prepared. It starts playback and caches the duration that
     * updateDuration and the gesture math read.
     */
    private void onPlayerPrepared() {
        if (player != null) player.start();
        duration = player.getDuration();
    }


    /**
     * Called when the first frame is drawn: it marks the state as playing (3), hides the cover,
     * shows the controls and starts the one-second progress loop. The pause checks below can then
     * undo the playing state.
     */
    private void onRenderingStart() {
        if (errorListener != null) errorListener.bindPlayer(player);
        playState = 3;
        coverImage.setVisibility(GONE);
        setLoading(false);
        setControlsVisible(true);
        updateDuration();
        scheduleProgressUpdate();
        playing = true;
        playButton.setImageResource(R.drawable.video_pause);
        // With autoPlay off, the first frame is shown and the player is then paused.
        if (!autoPlay && player != null) {
            pausePlayback();
        }
        // If another activity is on top when rendering starts, playback is paused. pausePlayback
        // acts here unless the autoPlay check above has already paused it.
        if (!CSDNUtils.getTopActivityClassName().equals(LiveDetailActivity.class.getName()) && player != null) {
            pausePlayback();
        }
    }

    /**
     * The position reported by the player is also stored in the repository, so other code can read
     * the replay position.
     */
    private void onPlayerInfo(InfoBean infoBean) {
        if (infoBean.getCode().equals(InfoCode.CurrentPosition)) {
            currentPosition = infoBean.getExtraValue();
            repository.setCurrentPos(infoBean.getExtraValue());
        }
        if (infoBean.getCode().equals(InfoCode.BufferedPosition)) {
            bufferedPosition = infoBean.getExtraValue();
        }
    }

    /**
     * Returns the cached duration, not a fresh player query, and returns 0 whenever no player
     * exists.
     */
    private float getDurationMS() {
        if (player != null) {
            return duration;
        }
        return 0;
    }

    /**
     * Registers right away from initView. Disconnects pause playback and show loading; reconnects
     * resume, but only after playback has moved past position 0.
     */
    public final void initNetworkMonitor() {
        Context context = getContext();
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setConnectedListener(new NetworkMonitor.ConnectedListener() {
            @Override
            public void onConnectedChanged(boolean isConnect) {
                try {
                    // Exceptions from resume or the listener are caught and printed, so a failure
                    // here does not reach the monitor.
                    if (isConnect && readCurrentPosition(LiveReplayLayout.this) != 0) {
                        resume();
                        if (errorListener != null) {
                            errorLayout.setVisibility(GONE);
                            errorListener.onErrorDismissed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisconnected() {
                if (!networkErrorShown) {
                    ToastUtils.show("网络断开连接");
                    networkErrorShown = true;
                }
                // 暂停播放
                pausePlayback();
                setLoadingOf(LiveReplayLayout.this, true);
                // 延迟15秒后显示网络错误
                errorLayout.postDelayed(() -> showNetworkError(), 15000);
            }

            private void showNetworkError() {
                if (!NetworkUtil.isNetworkConnected()) {
                    errorLayout.setVisibility(VISIBLE);
                    if (getErrorListener(LiveReplayLayout.this) != null)
                        getErrorListener(LiveReplayLayout.this).onError(400);
                }
            }
        });
        networkMonitor.register();
    }


    /**
     * Created lazily and only once. Screen-mode changes from the watcher call switchScreenMode,
     * the same path as the full-screen button.
     */
    public void initOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new LinkController(getContext());
            orientationListener.setScreenModeListener(this::switchScreenMode);
            // 启动监听
            orientationListener.start();
        }
    }

    /**
     * Replaces any earlier player and surface, then configures and prepares a new source. The data
     * source is taken from playerBean.url, which setPlayUrl fills with the same url, so playerBean
     * must be set before this runs.
     */
    public final void playUrl(String url, long currentPosition) {
        if (player != null) {
            player.setDisplay(null);
            player.release();
        }

        // A fresh SurfaceView is built for each source. Its creation callback attaches the surface
        // to whichever player is current at that moment.
        if (surfaceView != null) {
            containerLayout.removeView(surfaceView);
            surfaceView = null;
        }
        surfaceView = new SurfaceView(context);
        containerLayout.addView(surfaceView);

        // A preloaded player for the same URL is reused and removed from the preloader, so no
        // second caller can take it. It is marked paused (4) with auto-play on, and the loading
        // animation is shown until it renders.
        if (VideoPreloader3.getInstance().getPlayer(url) != null) {
            player = VideoPreloader3.getInstance().getPlayer(url);
            VideoPreloader3.getInstance().removePlayer(url);
            playState = 4;
            player.setAutoPlay(true);
            setLoading(true);
            playerCached = true;
        } else {
            player = AliPlayerFactory.createAliPlayer(getContext());
        }

        surfaceView.getHolder().addCallback(surfaceCallback);

        // Player settings: SEI messages on, a 5000 ms network timeout with 24 retries, and the app
        // referrer on requests.
        PlayerConfig config = player.getConfig();
        config.mEnableSEI = true;
        config.mNetworkTimeout = 5000;
        config.mNetworkRetryCount = 24;
        config.mReferrer = ApiConfig.REFERRER;
        player.setConfig(config);

        UrlSource urlSource = new UrlSource();
        urlSource.setUri(playerBean.url);
        player.setDataSource(urlSource);
        player.prepare();

        player.setOnPreparedListener(this::onPlayerPrepared);
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.setOnRenderingStartListener(this::onRenderingStart);
        player.setOnInfoListener(this::onPlayerInfo);
        // Buffering shows the loading animation and hides the controls. When buffering ends they
        // return, and playback is paused if the detail screen is no longer on top.
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                LiveReplayLayout.setLoadingOf(LiveReplayLayout.this, true);
                setControlsVisible(false);
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                LiveReplayLayout.setLoadingOf(LiveReplayLayout.this, false);
                setControlsVisible(true);
                if (!CSDNUtils.getTopActivityClassName().equals(LiveDetailActivity.class.getName()) && player != null) {
                    pausePlayback();
                }
            }
        });

        // On completion the state becomes 6. A later play-button press therefore goes through
        // startPlayback and restarts from position 0.
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                LiveReplayLayout.setPlayState(LiveReplayLayout.this, 6);
                LiveReplayLayout.setPlaying(LiveReplayLayout.this, false);
                LiveReplayLayout.setLoadingOf(LiveReplayLayout.this, false);
                setControlsVisible(false);
                playButton.setVisibility(VISIBLE);
                playButton.setImageResource(R.drawable.video_play);
                if (getErrorListener(LiveReplayLayout.this) != null) getErrorListener(LiveReplayLayout.this).onCompletion();
            }
        });

        // Any player error sets state 7, shows the error layout and reports code 404 to the
        // listener.
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {
                LiveReplayLayout.setPlaying(LiveReplayLayout.this, false);
                LiveReplayLayout.setLoadingOf(LiveReplayLayout.this, false);
                setControlsVisible(false);
                LiveReplayLayout.setPlayState(LiveReplayLayout.this, 7);
                errorLayout.setVisibility(VISIBLE);
                if (getErrorListener(LiveReplayLayout.this) != null) getErrorListener(LiveReplayLayout.this).onError(404);
            }
        });

        // Covers players that start without a new first-frame event, such as a cached auto-play
        // player or a resume. Reaching IPlayer.started restores the playing UI.
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int i) {
                if (i == IPlayer.started) {
                    LiveReplayLayout.setPlayState(LiveReplayLayout.this, 3);
                    coverImage.setVisibility(GONE);
                    LiveReplayLayout.setLoadingOf(LiveReplayLayout.this, false);
                    setControlsVisible(true);
                    LiveReplayLayout.setPlaying(LiveReplayLayout.this, true);
                    playButton.setImageResource(R.drawable.video_pause);
                }
            }
        });

        // Seeks to the requested start position in milliseconds; seekTo also copies it into the
        // field of the same name.
        seekTo(currentPosition);

    }

    /**
     * Runs once a second from progressHandler and always reschedules itself, so the loop runs
     * until releasePlayer clears the handler. The right label shows the remaining time. For
     * example, a 600000 ms duration at 150000 ms shows 450000 ms.
     */
    public final void updateProgress() {
        if (!seeking) {
            currentText.setText(TimeFormatter.format(currentPosition));
            seekView.setProgress((int) currentPosition);
            seekView.setSecondaryProgress((int) bufferedPosition);
            // If the reported position is past the cached duration, the remaining-time label keeps
            // its last value.
            if (duration >= currentPosition) {
                durationText.setText(TimeFormatter.format(duration - currentPosition));
            }
        }

        scheduleProgressUpdate();
    }

    /**
     * The seek bar range is the duration in milliseconds, so its progress values are positions in
     * milliseconds. Before a duration is known, the bar and label are left unchanged.
     */
    public final void updateDuration() {
        if (player == null) return;
        if (getDurationMS() > 0) {
            seekView.setMax((int) getDurationMS());
            durationText.setText(TimeFormatter.format((int) getDurationMS()));
        }
    }

    public final void initClickListeners() {
        playButton.setOnClickListener(v -> {
            // Only state 3 counts as playing here. Every other state, including completion and
            // error, goes through resumePlayback.
            if (playState == 3) pausePlayback();
            else resumePlayback();
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        // The current mode is passed in and switchScreenMode flips it, so the listener receives
        // the new mode.
        fullLayout.setOnClickListener(v -> {
            switchScreenMode(screenMode);
            if (screenModeListener != null) {
                screenModeListener.onScreenModeChanged(screenMode);
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });

        seekView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic progress updates from updateProgress are ignored; only drags by the
                // user get here.
                if (!fromUser) {
                    return;
                }
                // Rescheduling pushes the next progress refresh a second ahead while the user
                // drags.
                scheduleProgressOf(LiveReplayLayout.this);
                // The label shows the time left after the dragged point, and the seek holder
                // previews the dragged position.
                durationText.setText(TimeFormatter.format(readDuration(LiveReplayLayout.this) - progress));
                if (!getSeekHolder(LiveReplayLayout.this).isSeekVisible())
                    getSeekHolder(LiveReplayLayout.this).setDuration((long) readDurationMs(LiveReplayLayout.this));
                getSeekHolder(LiveReplayLayout.this).showProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                setSeeking(LiveReplayLayout.this, true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setSeeking(LiveReplayLayout.this, false);
                // The field is set before seeking, so the next progress refresh starts from the
                // released thumb position rather than the old one.
                setCurrentPosition(LiveReplayLayout.this, seekBar.getProgress());
                seekToPosition(LiveReplayLayout.this, seekBar.getProgress());

                durationText.setText(TimeFormatter.format(readDuration(LiveReplayLayout.this) - seekBar.getProgress()));

                if (LiveReplayLayout.getSeekHolder(LiveReplayLayout.this) != null) {
                    LiveReplayLayout.getSeekHolder(LiveReplayLayout.this).hideSeek();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
            }
        });

    }

    // 处理播放/暂停切换
    public final void togglePlayback() {
        // States other than 3, 4 and 2 are ignored.
        if (playState == 3) {
            pausePlayback();
        } else if (playState == 4 || playState == 2) {
            resumePlayback();
        }
    }

    /**
     * Acts only while playing (3). It moves to paused (4), shows the controls and cancels their
     * auto-hide, so they stay visible while paused.
     */
    public void pausePlayback() {
        if (player == null)
            return;
        if (playState == 3) {
            player.pause();
            playState = 4;
            setLoading(false);
            setControlsVisible(true);
            if (controlHandler != null) controlHandler.removeMessages(MSG_HIDE_CONTROLS);
            playButton.setImageResource(R.drawable.video_play);
        }
    }

    /**
     * Paused (4) resumes in place. Any other state, such as the initial 0, completion or error,
     * restarts the source from 0 through startPlayback, which also requires playerBean to be set.
     */
    public void resumePlayback() {
        if (playState == 4) {
            if (player == null)
                return;
            playState = 3;
            player.start();
            startPlayingState();
        } else {
            if (playerBean == null || player == null) {
                return;
            }

            if (trafficWarningPending) {
                if (NetworkMonitor.isMobileConnected(context)) {
                    // 只在移动网络下提示一次
                    ToastUtils.show("当前环境为流量播放");
                    trafficWarningPending = false;
                }
            }
            startPlayback();
        }
    }

    /**
     * Puts the view into the playing state: state 3, cover hidden, controls shown and the pause
     * icon. With autoPlay off the player is then stopped, not paused.
     */
    public final void startPlayingState() {
        playState = 3;
        coverImage.setVisibility(View.GONE);
        setLoading(false);
        setControlsVisible(true);
        playing = true;
        playButton.setImageResource(R.drawable.video_pause);
        if (!autoPlay && player != null) {
            player.stop();
        }
    }

    /**
     * Rewinds to 0 before starting. A cached player is not started here because it was set to
     * auto-play, and the state listener updates the UI once it starts. Exceptions are printed and
     * swallowed.
     */
    public final void startPlayback() {
        try {
            if (player == null)
                return;
            setLoading(true);
            setControlsVisible(false);
            resetPosition();
            if (!playerCached) {
                player.start();
                startPlayingState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any pending refresh is removed before posting a new one, so there is at most one progress
     * message in the queue. After releasePlayer nulls the handler, this does nothing.
     */
    public final void scheduleProgressUpdate() {
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
        }
    }

    /**
     * Entry point used by the network monitor on reconnect; without a player it does nothing.
     */
    public void resume() {
        if (player != null) {
            resumePlayback();
        }
    }

    public final void resetPosition() {
        currentPosition = 0;
        seekTo(0);
    }

    /**
     * Re-registers the network monitor and restarts the orientation watcher that onPause stopped,
     * then resumes only if playback was paused (state 4).
     */
    public void onResume() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
        if (orientationListener != null) {
            orientationListener.start();
        }
        resumeIfPaused();
    }

    public final void resumeIfPaused() {
        if (player == null)
            return;
        if (playState == 4) {
            resumePlayback();
        }
    }


    /**
     * Counterpart of onResume: it stops both watchers and pauses playback if it was playing.
     */
    public void onPause() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (orientationListener != null) {
            orientationListener.stop();
        }
        pausePlayback();
    }

    /**
     * Truncates the float to whole milliseconds and updates currentPosition at once, without
     * waiting for the player's position report.
     */
    public final void seekTo(float timeMs) {
        if (player != null) {
            long target = (long) timeMs;
            player.seekTo(target);
            currentPosition = target;
        }
    }

    /**
     * Bound to the looper of the constructing thread; a delayed MSG_HIDE_CONTROLS hides the
     * controls.
     */
    public Handler controlHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_HIDE_CONTROLS) {
                setControlsVisible(false);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Drives the one-second progress loop through updateProgress, which posts the next message
     * itself.
     */
    public Handler progressHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE_PROGRESS) {
                updateProgressOf(LiveReplayLayout.this);
            }
            super.handleMessage(msg);
        }
    };

    public void hideErrorLayout() {
        errorLayout.setVisibility(GONE);
    }

    public void showControls() {
        setControlsVisible(true);
    }

    /**
     * Every call posts a LivePlayerShowControl event with the new visibility before the local
     * state changes. Showing restarts the 3000 ms auto-hide timer; hiding cancels it and hides the
     * play button as well.
     */
    public void setControlsVisible(boolean visible) {
        EventBus.getDefault().post(new LivePlayerShowControl(visible));
        controlsVisible = visible;

        controlLayout.setVisibility(VISIBLE);

        if (visible) {
            controlLayout.setVisibility(VISIBLE);
            if (!loading) {
                playButton.setVisibility(VISIBLE);
            }
            if (controlHandler != null) {
                controlHandler.removeMessages(MSG_HIDE_CONTROLS);
                controlHandler.sendEmptyMessageDelayed(MSG_HIDE_CONTROLS, CONTROL_HIDE_DELAY);
            }
        } else {
            // 隐藏控制层和播放按钮
            controlLayout.setVisibility(GONE);
            playButton.setVisibility(GONE);
            if (controlHandler != null) {
                controlHandler.removeMessages(MSG_HIDE_CONTROLS);
            }
        }
    }

    /**
     * Showing the loading animation also hides the error layout and tells the listener the error
     * is dismissed. Hiding it only cancels the animation.
     */
    public final void setLoading(boolean loading) {
        this.loading = loading;
        loadingImage.setVisibility(loading ? VISIBLE : GONE);
        if (loading) {
            loadingImage.playAnimation();
            errorLayout.setVisibility(GONE);
            if (errorListener != null) errorListener.onErrorDismissed();
        } else loadingImage.cancelAnimation();
    }

    /**
     * The rate selector posts a RateEvent whose code depends on layout. Live screen 0 gives 12016.
     * Any other layout gives 12015 in portrait and 12014 in landscape.
     */
    public void showRateButton(String btnText) {
        rateLayout.setVisibility(VISIBLE);
        rateText.setText(btnText);
        rateLayout.setOnClickListener(v -> {
            if (repository.getLiveScreen() == 0) {
                EventBus.getDefault().post(new RateEvent("live.show.rate", 12016));
            } else {
                if (DisplayUtils.isPortrait(activity)) {
                    EventBus.getDefault().post(new RateEvent("live.show.rate", 12015));
                } else {
                    EventBus.getDefault().post(new RateEvent("live.show.rate", 12014));
                }
            }
            ASMProbeHelp.getInstance().trackViewOnClick(v, false);
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public void switchScreenMode(ScreenMode mode) {
        Context context = getContext();
        if (context instanceof Activity) {
            ScreenMode newMode = ScreenMode.Port;
            if (mode == ScreenMode.Port) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                newMode = ScreenMode.Lands;
                fullButton.setImageResource(R.drawable.draw_live_return);
            } else if (mode == ScreenMode.Lands) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                fullButton.setImageResource(R.drawable.draw_live_full);
            }
            screenMode = newMode;
        }
        setControlsVisible(true);
    }

    /**
     * Must be called before gestures or the seek overlay are used: the holders need the activity,
     * and initGestures reads the live screen value from the repository.
     */
    public void bindActivity(OriginActivity activity, LiveDetailRepository repository) {
        this.activity = activity;
        this.repository = repository;
        initSeekHolders();
        initGestures();
    }

    /**
     * Creates a fresh player bean for each source, since playUrl reads its URL from playerBean
     * rather than from the argument.
     */
    public void setPlayUrl(String url, long position) {
        playerBean = new LivePlayerBean();
        playerBean.url = url;
        playUrl(url, position);
    }


    public void hideFullLayout() {
        fullLayout.setVisibility(GONE);
    }

    /**
     * Only read when rendering starts or the playing state is set, so it takes effect on the next
     * start.
     */
    public void setNeedPlay(boolean isNeedPlay) {
        autoPlay = isNeedPlay;
    }

    public void setOnPlayViewScreenChangeListener(ScreenModeListener listener) {
        screenModeListener = listener;
    }

    public void setOnPlayerErrorListener(PlayerListener listener) {
        errorListener = listener;
    }

    public ImageView getCoverImage() {
        return coverImage;
    }

    public long getCurrentPos() {
        return currentPosition;
    }


    public void startOrientationListener() {
        if (orientationListener != null) {
            orientationListener.start();
        }
    }


    public void stopOrientationListener() {
        if (orientationListener != null) {
            orientationListener.stop();
        }
    }


    /**
     * After release the handlers are null, so pending and future hide and progress messages are
     * dropped. Later calls that check them, such as scheduleProgressUpdate, do nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        if (controlHandler != null) {
            controlHandler.removeMessages(MSG_HIDE_CONTROLS);
            controlHandler.removeCallbacksAndMessages(null);
            controlHandler = null;
        }
        if (progressHandler != null) {
            progressHandler.removeMessages(MSG_UPDATE_PROGRESS);
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        if (orientationListener != null) {
            orientationListener.release();
        }
    }


    /**
     * Swaps to another rate's URL while keeping the position: playUrl builds a new player and
     * seeks it to currentPosition. Surrounding whitespace is trimmed from the URL.
     */
    public void switchRate(LiveRateBean rateBean) {
        rateText.setText(rateBean.getName());
        setLoading(true);
        // 根据当前进度继续播放
        setPlayUrl(rateBean.getVideoUrl().trim(), currentPosition);
    }

    /**
     * Receives the new mode after the full-screen button switches orientation.
     */
    public interface ScreenModeListener {
        void onScreenModeChanged(ScreenMode mode);
    }

    /**
     * Every constructor stores the context and calls initView, so views are bound and the network
     * monitor is registered as soon as the layout is built.
     */
    public LiveReplayLayout(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public LiveReplayLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public LiveReplayLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

}
