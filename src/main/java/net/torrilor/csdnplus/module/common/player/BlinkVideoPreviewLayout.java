/*
 * Plays one video URL inside a custom RelativeLayout. It inflates the player layout and binds its
 * views, and on setUrl it creates an AliPlayer that renders into the SurfaceView and prepares
 * again on completion. Player callbacks, taps, the start button and both seek bars move an int
 * state between 3 (playing), 4 (paused) and 7 (error). onInfo records the position and buffer, and
 * a Handler tick every 1000 ms copies them into both seek bars until release. bindLifecycle must
 * run before the user can drag a seek bar; pauseForLifecycle pairs with resumeFromLifecycle, and
 * release comes last.
 */
package net.torrilor.csdnplus.module.common.player;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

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
import net.torrilor.csdnplus.module.blinkVideo.BlinkVideoPreviewActivity;
import net.torrilor.csdnplus.module.common.player.common.attribute.BlinkSeekHolder;
import net.torrilor.csdnplus.module.common.player.common.view.GradualView;
import net.torrilor.csdnplus.utils.CSDNUtils;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.tools.network.NetworkUtil;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.NetworkMonitor;
import unnamed.PlaybackListener;
import unnamed.StringUtils2;
import unnamed.Logger5;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.Subscribe;

public class BlinkVideoPreviewLayout extends RelativeLayout {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object model) {

    }

    /**
     * These fields are filled by BlinkVideoPreviewLayout_ViewBinding when ButterKnife.bind runs in
     * initView.
     */
    @BindView(R.id.view_blink_video_player)
    SurfaceView videoView;
    @BindView(R.id.iv_blink_video_player_start)
    ImageView startButton;
    @BindView(R.id.layout_blink_video_player_error)
    LinearLayout errorLayout;
    @BindView(R.id.layout_blink_video_player_control)
    LinearLayout controlLayout;
    @BindView(R.id.layout_blink_video_player_seek)
    FrameLayout seekLayout;
    @BindView(R.id.view_blink_video_player_seek_light)
    SeekBar lightSeekView;
    @BindView(R.id.view_blink_video_player_seek_dark)
    SeekBar darkSeekView;
    @BindView(R.id.view_blink_video_player_gradual)
    GradualView gradualView;

    private Context context;
    private View rootView;
    private AliPlayer player;
    private NetworkMonitor networkMonitor;
    private BlinkSeekHolder seekHolder;
    private PlaybackListener errorListener;

    /**
     * True while a seek bar is being dragged; during that time updateProgress leaves the bars
     * alone so the ticks do not pull the thumb back.
     */
    private boolean seeking;
    /**
     * Set true on the first rendered frame and false by showError. Single taps do nothing while it
     * is false.
     */
    private boolean rendered = false;
    /**
     * When false, onRenderingStart stops the player right after the first frame, so the frame
     * shows but playback does not continue.
     */
    private boolean needPlay = true;
    /**
     * Values used here are 0 before any frame, 3 playing, 4 paused and 7 error. pausePlayer only
     * acts in 3, and togglePlayback resumes only from 4.
     */
    private int state = 0;
    /**
     * Both positions use the same units as the player duration, which is also each seek bar's max,
     * so they go into setProgress and setSecondaryProgress unconverted.
     */
    private long currentPosition = 0, bufferedPosition;
    private static long startTimestamp = 0;
    /**
     * Static, so it is shared by every instance. The mobile-data toast in togglePlayback appears
     * once per process, not once per view.
     */
    private static boolean warnOnMobileData = true;

    private static final int PROGRESS_MESSAGE = 1001;

    /**
     * 是否开始播放了
     */
    private boolean firstFrameShown = false;

    public BlinkVideoPreviewLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public BlinkVideoPreviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BlinkVideoPreviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout as children. Binding comes before
     * initViewListener because that method sets listeners on the bound button and seek bars.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_blink_video_player, this);
        ButterKnife.bind(this, rootView);

        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated register call from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        startTimestamp = 0;

        initViewListener();
        initGesture();
        initNetworkMonitor();
    }

    private void initGesture() {
        // Only the single tap is handled; the other gesture callbacks are empty.
        GestureHelper helper = new GestureHelper(context, rootView);
        // 手势回调
        helper.setListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float e1, float e2) {

            }

            @Override
            public void onRightVerticalScroll(float e1, float e2) {

            }

            @Override
            public void onSingleTap() {
                // A tap works only after a frame has rendered and no error has happened since.
                // State 3 pauses with the start button shown, while 4 or 2 goes through
                // togglePlayback.
                if (isRendered(BlinkVideoPreviewLayout.this)) {
                    if (getState(BlinkVideoPreviewLayout.this) == 3) {
                        //暂停
                        pauseFromLayout(BlinkVideoPreviewLayout.this,true);
                    } else if (getState(BlinkVideoPreviewLayout.this) == 4 || getState(BlinkVideoPreviewLayout.this) == 2) {
                        //开始播放
                        togglePlaybackFromLayout(BlinkVideoPreviewLayout.this);
                    }
                }
            }

            @Override
            public void onLongPress2() {

            }

            @Override
            public void onDoubleTap(MotionEvent event) {

            }

            @Override
            public void onHorizontalScroll(float e1, float e2) {

            }

            @Override
            public void onGestureEnd() {

            }
        });
    }

    /**
     * 绑定生命状态
     *
     * @param activity
     */
    public void bindLifecycle(BaseActivity activity) {
        // The seek listener's onProgressChanged uses seekHolder without a null check, so this must
        // be called before the user drags either bar. Adding it as a lifecycle observer ties it to
        // the activity.
        seekHolder = new BlinkSeekHolder(activity, rootView);
        activity.addLifecycleObserver(seekHolder);
    }


    private void initNetworkMonitor() {
        networkMonitor = new NetworkMonitor(getContext());
        networkMonitor.setConnectedListener(new NetworkMonitor.ConnectedListener() {
            @Override
            public void onConnectedChanged(boolean isConnected) {
                if (isConnected) {
                    if (getPlayer(BlinkVideoPreviewLayout.this) != null) {
                        // On reconnection the existing player prepares its data source again; with
                        // auto-play on, that restarts loading without a new setUrl.
                        getPlayer(BlinkVideoPreviewLayout.this).prepare(); //播放器重新准备数据源
                    }
                    dismissErrorLayout(BlinkVideoPreviewLayout.this);
                }
            }

            @Override
            public void onDisconnected() {
                ToastUtils.show("网络断开连接");
                // The check runs 300 × 1000 = 300000 ms (five minutes) after the disconnect, and
                // the error (code 400) appears only if the network is still down by then.
                errorLayout.postDelayed(() -> {
                    showErrorIfOffline();
                }, 300 * 1000);
            }

            private void showErrorIfOffline() {
                if (!NetworkUtil.isNetworkConnected()) { //无网络
                    showNetworkError(BlinkVideoPreviewLayout.this, 400);
                }
            }
        });
    }

    private void startPlayer(String url) {
        // Each call builds a new player and stores it in the field, which every listener and
        // callback below reads.
        player = AliPlayerFactory.createAliPlayer(context);
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        player.setAutoPlay(true);
        player.setDataSource(urlSource);
        player.prepare();

        PlayerConfig playerConfig = player.getConfig();
        // The network timeout is 5000 ms and 24 retries are allowed.
        playerConfig.mNetworkTimeout = 5000;
        playerConfig.mNetworkRetryCount = 24;
        player.setConfig(playerConfig);

        //设置画面的显示模式,等比缩放裁切画面
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        //监听准备完毕
        player.setOnPreparedListener(this::onPrepared);
        //监听重新播放和播放结束的逻辑
        player.setOnCompletionListener(this::startPlay);
        //监听播放中的错误
        player.setOnErrorListener(this::onError);
        //播放渲染开始监听
        player.setOnRenderingStartListener(this::onRenderingStart);
        //加载中起始监听
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                dismissErrorLayout(BlinkVideoPreviewLayout.this);
                showGradualFromLoading(BlinkVideoPreviewLayout.this);
            }

            @Override
            public void onLoadingEnd() {
                onLoadingEnd2(BlinkVideoPreviewLayout.this);
            }

            @Override
            public void onLoadingProgress(int percent, float networkSpeed) {

            }
        });

        //播放器信息监听
        player.setOnInfoListener(this::onInfo);
        //SurFaceView与播放器绑定
        //视频渲染surface回调绑定
        videoView.getHolder().addCallback(new SurfaceHolder.Callback() {
            // The display is attached only when the surface exists and detached when it is
            // destroyed; the null checks cover surface events that arrive after release.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (getPlayer(BlinkVideoPreviewLayout.this) != null) {
                    getPlayer(BlinkVideoPreviewLayout.this).setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (getPlayer(BlinkVideoPreviewLayout.this) != null) {
                    getPlayer(BlinkVideoPreviewLayout.this).redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (getPlayer(BlinkVideoPreviewLayout.this) != null) {
                    getPlayer(BlinkVideoPreviewLayout.this).setDisplay(null);
                }
            }
        });
    }

    /**
     * Starts playback explicitly once preparation finishes, in addition to the auto-play set in
     * startPlayer.
     */
    private void onPrepared() {
        if (player != null) {
            player.start();
        }
    }


    /**
     * Reports code 404 to the listener whatever the ErrorInfo holds. The gradual overlay appears
     * only if no frame has been shown yet.
     */
    private void onError(ErrorInfo error) {
        showError(404);
        showGradualView();
    }

    /**
     * Runs on each first frame after a prepare. It marks the state as playing, sizes the seek bars
     * from the duration, and starts the one-second progress ticks.
     */
    private void onRenderingStart() {
        state = 3;
        videoView.setVisibility(VISIBLE);
        showSeekLayout();
        updateSeekMax();
        scheduleProgressUpdate();
        rendered = true;
        startButton.setVisibility(GONE);
        // With needPlay false, playback is stopped here, after the first frame has already been
        // drawn.
        if (player != null && !needPlay) {
            player.stop(); //播放器禁止播放
        }
        startTimestamp = 0;
        // If the preview activity is not on top, playback pauses with the start button shown. The
        // pause works because state was set to 3 just above.
        if (!CSDNUtils.getTopActivityClassName().equals(BlinkVideoPreviewActivity.class.getName())) {
            if (player != null) {
                pausePlayer(true);  //主动调用暂停方法
            }
        }
        firstFrameShown = true;
    }

    /**
     * Only stores the values; the bars pick them up on the next handler tick.
     */
    private void onInfo(InfoBean info) {
        if (info.getCode().equals(InfoCode.CurrentPosition)) {
            currentPosition = info.getExtraValue();
        }
        if (info.getCode().equals(InfoCode.BufferedPosition)) {
            bufferedPosition = info.getExtraValue();
        }
    }

    private long getDurationMS() {
        if (player != null) {
            return player.getDuration();
        }
        return 0;
    }

    /**
     * Once any frame has been shown this does nothing, so later errors or loading phases do not
     * cover the video again.
     */
    private void showGradualView() {
        if (firstFrameShown) {
            return;
        }
        gradualView.setVisibility(VISIBLE);
        seekLayout.setVisibility(GONE);
    }

    /**
     * These static forwarders give the anonymous listeners, which pass
     * BlinkVideoPreviewLayout.this, access to the private members below.
     */
    private static void showGradualFromLoading(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        blinkVideoPreviewLayout.showGradualView();
    }

    private static void seekFromGesture(BlinkVideoPreviewLayout blinkVideoPreviewLayout, float seekPoint) {
        blinkVideoPreviewLayout.seekToPosition(seekPoint);
    }


    /**
     * The float is truncated to long. Setting currentPosition right away makes the next tick show
     * the new spot before the player reports one.
     */
    private void seekToPosition(float seekPoint) {
        if (player != null) {
            player.seekTo((long) seekPoint);
            this.currentPosition = (long) seekPoint;
        }
    }

    private static void onLoadingEnd2(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        blinkVideoPreviewLayout.showSeekLayout();
    }

    private static void showNetworkError(BlinkVideoPreviewLayout blinkVideoPreviewLayout, int errorCode) {
        blinkVideoPreviewLayout.showError(errorCode);
    }

    private static void dismissErrorLayout(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        blinkVideoPreviewLayout.dismissError();
    }

    private static void updateProgressFromHandler(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        blinkVideoPreviewLayout.updateProgress();
    }

    private static void scheduleProgress(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        blinkVideoPreviewLayout.scheduleProgressUpdate();
    }

    private static void togglePlaybackFromLayout(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        blinkVideoPreviewLayout.togglePlayback();
    }

    private static void pauseFromLayout(BlinkVideoPreviewLayout blinkVideoPreviewLayout, boolean userInitiated) {
        blinkVideoPreviewLayout.pausePlayer(userInitiated);
    }

    private static long getDurationValue(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        return blinkVideoPreviewLayout.getDurationMS();
    }

    private static int getState(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        return blinkVideoPreviewLayout.state;
    }

    private static boolean isRendered(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        return blinkVideoPreviewLayout.rendered;
    }

    private static void setSeeking(BlinkVideoPreviewLayout blinkVideoPreviewLayout, boolean isSeeking) {
        blinkVideoPreviewLayout.seeking = isSeeking;
    }

    private static void setCurrentPosition(BlinkVideoPreviewLayout blinkVideoPreviewLayout, long progress) {
        blinkVideoPreviewLayout.currentPosition = progress;
    }

    private static AliPlayer getPlayer(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        return blinkVideoPreviewLayout.player;
    }

    private static BlinkSeekHolder getSeekHolder(BlinkVideoPreviewLayout blinkVideoPreviewLayout) {
        return blinkVideoPreviewLayout.seekHolder;
    }

    /**
     * Unlike hideErrorLayout, this also notifies errorListener.onStart.
     */
    private void dismissError() {
        errorLayout.setVisibility(GONE);
        if (errorListener != null) {
            errorListener.onStart();
        }
    }

    private void showSeekLayout() {
        gradualView.setVisibility(GONE);
        seekLayout.setVisibility(VISIBLE);
    }

    private void updateSeekMax() {
        if (player != null) {
            long duration = getDurationMS();
            // A duration of 0 or less, which getDurationMS also returns with no player, leaves the
            // max unchanged. The int cast wraps for durations above Integer.MAX_VALUE.
            if (duration <= 0) {
                return;
            }
            lightSeekView.setMax((int) getDurationMS());
            darkSeekView.setMax((int) getDurationMS());
        }
    }


    private void scheduleProgressUpdate() {
        // Removing before sending keeps at most one tick pending. After release the handler is
        // null, so this does nothing.
        if (handler != null) {
            handler.removeMessages(PROGRESS_MESSAGE);
            handler.sendEmptyMessageDelayed(PROGRESS_MESSAGE, 1000);
        }
    }

    /**
     * 是否自动播放
     *
     * @param isNeed
     */
    public void setNeedPlay(boolean isNeed) {
        this.needPlay = isNeed;
    }

    public void setOnPlayerErrorListener(PlaybackListener errorListener) {
        this.errorListener = errorListener;
    }

    public void setSeekMarginBottom(int seekMarginBottom) {
        // The cast requires seekLayout's parent to be a LinearLayout, otherwise a
        // ClassCastException is thrown. The new margin takes effect on the next layout pass
        // because requestLayout is not called.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) seekLayout.getLayoutParams();
        layoutParams.bottomMargin = seekMarginBottom;
    }

    /**
     * 设置播放地址
     *
     * @param url
     */
    public void setUrl(String url) {
        // When StringUtils2.isEmpty reports the url, no player is created and every
        // player-dependent method stays a no-op.
        if (StringUtils2.isEmpty(url)) {
            return;
        }
        startPlayer(url);
    }

    /**
     * The same button both pauses and starts. Any state other than 3 goes to togglePlayback, which
     * resumes from 4 and prepares again otherwise.
     */
    private void onStartButtonClick(View view) {
        // 根据播放器状态决定点击按钮的行为
        if (state == 3) {
            pausePlayer(true);
        } else {
            togglePlayback();
        }
        ASMProbeHelp.getInstance().trackViewOnClick(view, false);
    }

    private void initViewListener() {
        startButton.setOnClickListener(this::onStartButtonClick);
        // One listener serves both bars, so whichever bar is visible behaves the same.
        SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // 用户手动拖动进度条
                    scheduleProgress(BlinkVideoPreviewLayout.this);
                    // The duration is handed to the seek holder only when its popup is not already
                    // showing, so one drag sets it once.
                    if (!getSeekHolder(BlinkVideoPreviewLayout.this).isSeekVisible()) {
                        getSeekHolder(BlinkVideoPreviewLayout.this).setDuration(getDurationValue(BlinkVideoPreviewLayout.this));
                    }
                    getSeekHolder(BlinkVideoPreviewLayout.this).showSeek(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Passing false keeps the start button hidden during the drag. The pause only
                // happens if the state is 3.
                setSeeking(BlinkVideoPreviewLayout.this,true);
                pauseFromLayout(BlinkVideoPreviewLayout.this,false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 停止拖动进度条时，更新播放器的播放位置
                setSeeking(BlinkVideoPreviewLayout.this,false);
                // The order is record, seek, then togglePlayback. From state 4 this resumes at the
                // new spot; from any other state startPlay resets the bars to 0 and prepares
                // again.
                setCurrentPosition(BlinkVideoPreviewLayout.this,seekBar.getProgress());
                // 调用播放器的 seekTo 方法设置播放位置
                seekFromGesture(BlinkVideoPreviewLayout.this,seekBar.getProgress());
                togglePlaybackFromLayout(BlinkVideoPreviewLayout.this);
                if (getSeekHolder(BlinkVideoPreviewLayout.this) != null) {
                    getSeekHolder(BlinkVideoPreviewLayout.this).hideSeek();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(seekBar, false);
            }
        };
        // 为进度条添加监听器
        lightSeekView.setOnSeekBarChangeListener(seekListener);
        darkSeekView.setOnSeekBarChangeListener(seekListener);
    }

    /**
     * The light bar is shown while paused and the dark bar while playing; each call hides the
     * other bar.
     */
    private void showLightSeek() {
        lightSeekView.setVisibility(VISIBLE);
        darkSeekView.setVisibility(GONE);
    }

    private void showDarkSeek() {
        darkSeekView.setVisibility(VISIBLE);
        lightSeekView.setVisibility(GONE);
    }

    /**
     * Clearing rendered disables tap control until the next first frame. The code goes to
     * errorListener.onProgress.
     */
    private void showError(int code) {
        rendered = false;
        state = 7;
        errorLayout.setVisibility(VISIBLE);
        if (errorListener != null) {
            errorListener.onProgress(code);
        }
    }

    /**
     * Acts only from state 3 with a player present, so repeated calls are harmless. userInitiated
     * decides whether the start button reappears.
     */
    private void pausePlayer(boolean userInitiated) {
        if (state != 3 || player == null) {
            return;
        }
        player.pause();
        state = 4;
        if (userInitiated) {
            startButton.setVisibility(VISIBLE);
        }
        showLightSeek();
    }


    /**
     * The network monitor is unregistered even when no player exists yet.
     */
    public void pauseForLifecycle() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (player == null) {
            return;
        }
        pausePlayer(true);
    }

    /**
     * Only state 4 resumes in place. Every other state, including 3, calls startPlay, which resets
     * progress and prepares again, so calling this while playing restarts the video.
     */
    private void togglePlayback() {
        if (player == null) {
            return;
        }
        if (errorListener != null) {
            errorListener.onStop();
        }
        if (state == 4) {
            state = 3;
            player.start();
            startButton.setVisibility(GONE);
            showDarkSeek();
        } else {
            //开始播放
            startPlay();
            if (warnOnMobileData && NetworkMonitor.isMobileConnected(context)) {
                ToastUtils.show("当前环境为流量播放");
                warnOnMobileData = false;
            }
        }
    }

    /**
     * Prepares again without resetting the bars or hiding the error layout; playback resumes
     * through auto-play and onPrepared.
     */
    public void restartPlayer() {
        if (player != null) {
            player.enableHardwareDecoder(true);
            player.prepare();
            showDarkSeek();
        }
    }

    /**
     * Also serves as the completion listener. State is not changed here; it becomes 3 in
     * onRenderingStart once a frame renders.
     */
    private void startPlay() {
        try {
            dismissError();
            resetProgress();
            Logger5.log("LivePlayer", "startPlay");
            player.enableHardwareDecoder(true);
            player.prepare();
            showDarkSeek();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetProgress() {
        currentPosition = 0;
        lightSeekView.setProgress(0);
        darkSeekView.setProgress(0);
    }

    /**
     * Registers the monitor again, then calls togglePlayback: from state 4 it resumes, and from 3
     * it restarts preparation.
     */
    public void resumeFromLifecycle() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
        togglePlayback();
    }

    //===========================handler===========================//
    private Handler handler = new Handler(Looper.myLooper()) {
        // The handler uses the looper of the thread that built the view, so ticks run there
        // alongside the view updates.
        public void handleMessage(Message msg) {
            if (msg.what == PROGRESS_MESSAGE) {
                updateProgressFromHandler(BlinkVideoPreviewLayout.this);
            }
            super.handleMessage(msg);
        }
    };

    private void updateProgress() {
        // While dragging, the bars keep the user's thumb position, but the tick is still scheduled
        // again. Polling goes on every second until release clears the handler.
        if (!seeking) {
            // 更新暗色进度条的进度和次级进度
            darkSeekView.setProgress((int) currentPosition);
            darkSeekView.setSecondaryProgress((int) bufferedPosition);

            // 更新亮色进度条的进度和次级进度
            lightSeekView.setProgress((int) currentPosition);
            lightSeekView.setSecondaryProgress((int) bufferedPosition);
        }
        scheduleProgressUpdate(); // 重新调度进度更新
    }

    /**
     * 清除页面引用
     */
    public void release() {
        // The player is released and cleared, so togglePlayback, pausePlayer and the surface
        // callbacks return early afterwards. Clearing the handler turns scheduleProgressUpdate
        // into a no-op.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (handler != null) {
            handler.removeMessages(PROGRESS_MESSAGE);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Hides the error view without calling errorListener, unlike dismissError.
     */
    public void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }
}
