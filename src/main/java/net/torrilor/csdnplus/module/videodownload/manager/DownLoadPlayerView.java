/*
 * Plays a video from a URL in an AliPlayer that draws onto a TextureView, with a gesture layer and
 * a control bar stacked above it. playVideo stores the course ids, resets the views and prepares a
 * UrlSource. From then on the player's callbacks drive everything: onStateChanged stores the state
 * in playState, which the play and pause methods read; onRenderingStart starts a one-second
 * progress refresh loop and a five-second play-time report loop; onCompletion finishes the host
 * activity. Gestures change window brightness, music stream volume and seek position through
 * PlayerGestureHelper dialogs. release stops and frees the player and clears both handlers, after
 * which the view cannot play again.
 */
package net.torrilor.csdnplus.module.videodownload.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.gallelio.util.AppUtil;

import java.lang.ref.WeakReference;

import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.video.control.ControlView;
import net.torrilor.csdnplus.video.gesture.GestureControl;
import net.torrilor.csdnplus.video.gesture.GestureView;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import unnamed.PlayerGestureHelper;
import unnamed.UserSession;
import unnamed.PlayerConfig;
import unnamed.ApiClient;
import unnamed.Logger5;
import unnamed.ApiResponse;
import unnamed.TimeFormatter;
import unnamed.ApiCall;
import unnamed.ApiCallback;

public class DownLoadPlayerView extends RelativeLayout implements IPlayer.OnPreparedListener, IPlayer.OnErrorListener, IPlayer.OnLoadingStatusListener, IPlayer.OnCompletionListener,
        IPlayer.OnInfoListener, IPlayer.OnSeekCompleteListener, IPlayer.OnRenderingStartListener, IPlayer.OnStateChangedListener {

    /**
     * Set by playVideo and read only by reportPlayTime, together with productId and courseId.
     */
    private String lessonId;
    private String productId;
    /**
     * Last playback position in milliseconds, taken from onInfo; it feeds the progress bar, the
     * horizontal seek dialog and the play-time report.
     */
    private long currentPosition;
    private Activity activity;
    private AliPlayer player;
    /**
     * Last buffered position from onInfo, cast to int for the control bar's buffer progress.
     */
    private long bufferedPosition;
    private PlayerGestureHelper gestureHelper;
    private ControlView controlView;
    private TextureView textureView;
    private GestureView gestureView;
    private String courseId;

    private Context context;
    /**
     * Drives the one-second refresh loop; release sets it to null, which is why the timer methods
     * check for null.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);
    /**
     * True while the user drags the bar or a seek is pending; refreshProgress leaves the bar alone
     * while it is set, so the bar does not jump back to the old position, and onSeekComplete
     * clears it.
     */
    private boolean seeking = false;
    /**
     * Set by onCompletion and cleared by resetPlayback; while set, onSeekEnd moves the bar but
     * does not seek.
     */
    private boolean completed = false;
    // 播放器回调的状态值（3 为播放中，4 为暂停）
    private int playState = -1;

    /**
     * Start offset in seconds; onPrepared seeks to value * 1000 ms only when it is above 0, and
     * playVideo sets it to 0, so playback starts from the beginning.
     */
    private int initialSeekSeconds = -1;

    //定时上报的handler
    private Handler reportHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            reportPlayTime();
            reportHandler.sendMessageDelayed(obtainMessage(), 5000);
        }
    };

    /**
     * Needed by the brightness gesture; without an activity the helper value is still computed but
     * the window brightness is not changed.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Every constructor keeps the context and builds the same layers through initViews.
     */
    public DownLoadPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public DownLoadPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public DownLoadPlayerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Children are stacked in the order they are added, so the first one added lies at the bottom.
     */
    private void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initPlayer() {
        // Uses the application context so the native player does not hold on to the activity.
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnLoadingStatusListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnRenderingStartListener(this);

        player.setOnStateChangedListener(this);
    }

    /**
     * The null guard builds the control bar only once. Listeners for next, back, catalog and VIP
     * are left empty.
     */
    private void initControlView() {
        if (controlView == null) {
            controlView = new ControlView(getContext());
            controlView.hideFullScreenButton();

            controlView.setOnNextPlayClickListener(new ControlView.NextClickListener() {
                @Override
                public void onNextClick() {
                }
            });

            controlView.setOnScreenShotClickListener(new ControlView.ScreenShotClickListener() {

                @Override
                public void onShotClick() {
                    if (player != null) {
                        player.snapshot();
                    }
                }

                @Override
                public void onShareShotClick(Bitmap bitmap) {
                    // A null bitmap shows the "截图过期" toast and returns; any other bitmap only
                    // pauses playback.
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "截图过期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pausePlayback();
                }
            });

            controlView.setOnSeekClickListener(new ControlView.SeekClickListener() {
                @Override
                public void onSeekStart() {
                    // Stops the refresh loop from overwriting the bar while the user drags it.
                    seeking = true;
                }

                @Override
                public void onSeekEnd(int getProgress) {
                    // The bar moves to the drop point even when no seek follows. seekPlayer also
                    // resumes playback, and seeking stays true until onSeekComplete.
                    controlView.setVideoProgress(getProgress);
                    if (completed) {
                        seeking = false;
                    } else {
                        seeking = true;
                        seekPlayer(getProgress);
                    }
                }
            });

            controlView.setOnPlayStatusClickListener(new ControlView.PlayStatusClickListener() {
                @Override
                public void onPlayStatusClick() {
                    togglePlayPause();
                }
            });

            controlView.setOnVideoBackClickListener(new ControlView.BackClickListener() {
                @Override
                public void onBackClick(ScreenMode screenMode) {

                }
            });
            // Casts the view's context to Activity and finishes it; a context that is not an
            // Activity makes the cast throw.
            controlView.setScreenModeClickListener(screenMode -> ((Activity) getHostContext()).finish());
            controlView.setOnShowCatalogClickListener(new ControlView.ShowCatalogClickListener() {
                @Override
                public void onShowCatalogClick() {

                }
            });
            controlView.setOnSpeedClickListener(new ControlView.SpeedClickListener() {
                @Override
                public void onSpeedClick(float speed) {
                    if (getPlayer() != null) {
                        getPlayer().setSpeed(speed);
                    }
                }
            });

            controlView.setOnOpenVipClickListener(new ControlView.OpenVipClickListener() {
                @Override
                public void onOpenVipClick() {

                }
            });


            // Controls start hidden; onRenderingStart shows them once the first frame is drawn.
            controlView.hideOverlays();
            addSubView(controlView);
        }
    }

    private Activity getActivity() {
        return activity;
    }

    private void initGestureView() {
        Context context = getContext();
        if (context instanceof Activity) {
            // The helper exists only for an Activity context. The brightness, volume, seek and
            // gesture-end handlers all need it, so with any other context only the tap gestures
            // work.
            gestureHelper = new PlayerGestureHelper((Activity) context);
        }
        gestureView = new GestureView(getContext());
        addSubView(gestureView);
        // The gesture layer stays hidden until onRenderingStart shows it.
        gestureView.hide();
                gestureView.setOnGestureControlListener(new GestureControl.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float oldY, float newY) {
                //调节屏幕亮度
                float changeBrightness = (newY - oldY) * 100 / (getHeight() * 0.8f);
                int brightness = (int) changeBrightness;
                if (gestureHelper != null) {
                    gestureHelper.showBrightnessDialog(DownLoadPlayerView.this);
                    int systemBrightness = gestureHelper.updateBrightness(brightness);
                    if (getActivity() != null) {
                        setWindowBrightness(getActivity(), systemBrightness);
                    }
                }
            }

            @Override
            public void onRightVerticalScroll(float oldY, float newY) {
                //调节音量
                float changeVolume = (newY - oldY) * 100 / (getHeight() * 0.8f);
                int volume = (int) changeVolume;
                int currentVolume = getCurrentVolume();
                if (gestureHelper != null) {
                    gestureHelper.showVolumeDialog(DownLoadPlayerView.this, currentVolume);
                    int realVolume = gestureHelper.updateVolume(volume);
                    // 更新音量
                    setCurrentVolume(realVolume);
                }
            }

            @Override
            public void onHorizontalScroll(float oldX, float newX) {
                //调节播放进度
                long duration = getPlayer().getDuration();
                long position = DownLoadPlayerView.this.currentPosition;
                long progress = 0;
                // Seeking by drag is only allowed in states 2, 3 and 4; in any other state the
                // offset stays 0. The drag is truncated to whole pixels before scaling. Example:
                // width 1000, duration 600000 ms, drag 250 px gives 250 * 600000 / 1000 = 150000
                // ms.
                if (playState == 2 || playState == 4 || playState == 3) {
                    progress = (long) (newX - oldX) * duration / getWidth();
                }
                if (gestureHelper != null) {
                    gestureHelper.showSeekDialog(DownLoadPlayerView.this, (int) position);
                    gestureHelper.updateSeekDialog(duration, position, progress);
                }
            }

            @Override
            public void onGestureEnd() {
                if (gestureHelper != null && getPlayer() != null) {
                    gestureHelper.dismissBrightnessDialog();
                    gestureHelper.dismissVolumeDialog();
                    // dismissSeekDialog returns the target time. A target at or past the end is
                    // pulled back one second, so duration 600000 with target 600500 becomes
                    // 599000. A negative result means no seek.
                    int currentTime = gestureHelper.dismissSeekDialog();
                    if (currentTime >= getPlayer().getDuration()) {
                        currentTime = (int) (getPlayer().getDuration() - 1000);
                    }
                    if (currentTime >= 0) {
                        seekPlayer(currentTime);
                        seeking = true;
                    }
                }
            }

            @Override
            public void onSingleTap() {
                //单击显示/隐藏控制View
                if (controlView != null) {
                    // A single tap shows the controls when they are hidden and hides them when
                    // they are shown.
                    if (!controlView.getViewVisibility()) {
                        controlView.showControls();
                    } else {
                        controlView.hideOverlays();
                    }
                }

            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                //双击暂停、播放
                togglePlayPause();
            }

            @Override
            public void onLongPress2() {

            }
        });
    }

    //    设置当前音量
    public void setCurrentVolume(int curVolume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The value is an absolute index on the music stream, and FLAG_PLAY_SOUND plays a feedback
        // sound on each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    //获取当前音量
    public int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void initTextureView() {
        textureView = new TextureView(getContext());
        addSubView(textureView);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            // Wraps the SurfaceTexture for the player; it is released when the texture is
            // destroyed, so each texture lifetime creates and frees one Surface.
            private Surface displaySurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    displaySurface = new Surface(surface);
                    player.setSurface(displaySurface);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                if (player != null) {
                    // The player lets go of the surface before it is released, so the player never
                    // draws into a freed surface.
                    player.setSurface(null);
                }
                if (displaySurface != null) {
                    displaySurface.release();
                    displaySurface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.surfaceChanged();
                }
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    private void initOverlay() {
    }

    private void initViews() {
        // The texture is added first so video lies at the bottom, then the gesture layer, then the
        // control bar on top.
        initTextureView();
        initPlayer();
        initOverlay();
        initGestureView();
        initControlView();
    }

    /**
     * The player is stopped, detached from its surface and released before the references are
     * dropped. Nulling progressHandler makes later timer calls do nothing, and removing all
     * callbacks ends the report loop.
     */
    public void release() {
        stopPlayback();
        if (player != null) {
            player.setSurface(null);
            player.release();
            player = null;
        }
        if (null != controlView) {
            controlView.release();
        }
        stopProgressTimer();
        progressHandler = null;
        textureView = null;
        controlView = null;
        gestureView = null;

        reportHandler.removeCallbacksAndMessages(null);
        reportHandler = null;
    }

    /**
     * After showing the controls, restores play or pause according to the last player state.
     */
    public void onResume() {
        if (controlView != null) {
            controlView.showControls();
        }
        toggleByState();
    }

    public void onPause() {
        pausePlayer();
    }

    /**
     * 根据状态去决定暂停还是播放
     */
    private void toggleByState() {
        if (player == null) {
            return;
        }
        if (playState == 4) {
            pausePlayback();
        } else if (playState == 3) {
            resumePlayback();
        }
    }

    private void pausePlayer() {
        if (player == null) {
            return;
        }
        pausePlayback();
    }

    /**
     * Takes milliseconds. It always resumes afterwards, so seeking while paused also starts
     * playback.
     */
    private void seekPlayer(int seek) {
        if (player == null) {
            return;
        }
        player.seekTo(seek);
        resumePlayback();
    }

    /**
     * State 3 pauses and states 4 or 2 resume; in other states, for example before prepare, taps
     * do nothing.
     */
    private void togglePlayPause() {
        if (playState == 3) {
            pausePlayback();
        } else if (playState == 4 || playState == 2) {
            resumePlayback();
        }
    }

    /**
     * Clears the seek and completion flags, hides both overlays and stops the player so a new
     * source can be loaded.
     */
    private void resetPlayback() {
        seeking = false;
        completed = false;

        if (gestureView != null) {
            gestureView.hide();
        }
        if (controlView != null) {
            controlView.hideOverlays();
            controlView.reset();
        }
        stopPlayback();
    }

    /**
     * The control icon is set to paused even when there is no player or it is not playing; pause
     * is only called in state 3.
     */
    public void pausePlayback() {
        if (controlView != null) {
            controlView.setPlayState(2);
        }
        if (player == null){
            return;
        }
        if (playState == 3) {
            player.pause();
        }
    }

    /**
     * start is only called in states 2, 3 and 4; the icon turns to playing whenever a player
     * exists.
     */
    public void resumePlayback() {
        if (player == null){
            return;
        }
        if (controlView != null) {
            controlView.setPlayState(1);
        }
        if (playState == 4 || playState == 2 || playState == 3) {
            player.start();
        }
    }

    private void stopPlayback() {
        if (player != null) {
            player.stop();
        }
        if (controlView != null) {
            controlView.setPlayState(2);
        }
    }


    /**
     * Removing the pending message first keeps at most one tick queued; refreshProgress re-arms
     * it, which keeps the loop going.
     */
    private void startProgressTimer() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopProgressTimer() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }


    /**
     * Needs controlView, so it only works before release. The previous stream is stopped before
     * the new source is set, and prepare returns before loading ends, with onPrepared reporting
     * when it is ready. Exceptions are printed and swallowed.
     */
    public void playVideo(final String videoId, String playUrl, String courseId, String lessonId, String productId) {
        controlView.updateTitleVisibility();
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.productId = productId;
        resetPlayback();
        this.initialSeekSeconds = 0;

        try {
            if (player != null) {
                UrlSource urlSource = new UrlSource();

                urlSource.setUri(playUrl);
                player.setDataSource(urlSource);
                player.prepare();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(videoId)) {
            // The video id goes into the static PlayerConfig.videoId, and the title is shown only
            // when the id is non-empty.
            PlayerConfig.videoId = videoId;
            controlView.showTitle();
        }
        controlView.getTv_speed().setVisibility(View.VISIBLE);
    }


    @Override
    public void onPrepared() {
        if (player == null){
            return;
        }
        // With the 0 set by playVideo this takes the resume branch; for example a value of 30
        // would seek to 30000 ms, which then resumes too.
        if (this.initialSeekSeconds > 0) {
            this.seekPlayer(this.initialSeekSeconds * 1000);
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // Codes other than current and buffered position are ignored.
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            this.currentPosition = infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            this.bufferedPosition = infoBean.getExtraValue();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // The report loop keeps running after an error, but reportPlayTime sends nothing unless
        // the state is 3.
        resetPlayback();
        this.stopProgressTimer();

    }

    @Override
    public void onCompletion() {
        this.completed = true;
        this.stopProgressTimer();

        if (this.gestureView != null) {
            this.gestureView.hide();
        }
        if (this.controlView != null) {
            this.controlView.hideOverlays();
        }

        // Playing to the end closes the host screen when the context is an Activity.
        if (this.context instanceof Activity) {
            ((Activity) this.context).finish();
        }
    }

    @Override
    public void onLoadingBegin() {
    }

    @Override
    public void onLoadingProgress(int i, float v) {
    }

    @Override
    public void onLoadingEnd() {
    }

    @Override
    public void onSeekComplete() {
        // Lets refreshProgress update the bar again.
        this.seeking = false;
    }

    @Override
    public void onRenderingStart() {
        // Progress refresh starts only once frames are drawn, and the duration is given to the bar
        // at that point.
        this.startProgressTimer();
        if (this.controlView != null && this.player != null) {
            this.controlView.setPlayState(1);
            if (this.gestureView != null) {
                this.gestureView.show();
            }
            this.controlView.showControls();
            this.controlView.setDurationProgress(player.getDuration());
        }
        // Starts the 5 second report loop. Each rendering start replaces the pending message.
        reportHandler.removeMessages(0);
        reportHandler.sendMessageDelayed(reportHandler.obtainMessage(), 5000);
    }

    // 进入播放状态的时间，-1 表示尚未开始播放
    private long playStartTime = -1;

    @Override
    public void onStateChanged(int state) {
        // Every state change is stored; entering state 3 also stamps the time, which
        // reportPlayTime only checks against -1.
        this.playState = state;
        if (state == 3) {
            playStartTime = SystemClock.elapsedRealtime();
        }
    }

    private Context getHostContext() {
        return this.context;
    }

    /**
     * The bar is skipped while seeking, but the timer is always re-armed, so the loop stops only
     * through stopProgressTimer.
     */
    private void refreshProgress() {
        if (player != null && this.controlView != null) {
            if (!this.seeking) {
                this.controlView.setVideoProgress(this.currentPosition);
                this.controlView.setVideoBufferProgress((int) this.bufferedPosition);
            }
        }
        this.startProgressTimer();
    }

    private AliPlayer getPlayer() {
        return player;
    }

    //调节屏幕亮度
    public void setWindowBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        // Turns a 0 to 100 scale into the window's 0 to 1 fraction, so 50 becomes 0.5.
        params.screenBrightness = Float.valueOf(brightness) * (1f / 100);
        activity.getWindow().setAttributes(params);
    }

    /**
     * Holds the view through a WeakReference and uses the looper of the creating thread; a message
     * that arrives after the view is collected is dropped.
     */
    class ProgressHandler extends Handler {
        private WeakReference<DownLoadPlayerView> viewRef;

        public ProgressHandler(DownLoadPlayerView view) {
            super();
            viewRef = new WeakReference<>(view);

        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null) {
                viewRef.get().refreshProgress();
            }
            super.handleMessage(msg);
        }

    }

    private void reportPlayTime() {
        if (!AppUtil.isNetworkAvailable()) {
            return;
        }
        // Reports only while playing (state 3), after playback has started, with a live player and
        // a logged-in user.
        if (playState == 3 && playStartTime != -1 && player != null && UserSession.isLogin()) {
            try {
                // Milliseconds are turned into whole seconds, so 125400 becomes 125.
                int recordTime = (int) ((int) currentPosition / 1000);
                int videoTotalTime = (int) ((int) player.getDuration() / 1000);
                JSONObject json = new JSONObject();
                // Both courseId and productId get productId when it is non-empty and courseId
                // otherwise.
                json.put("courseId", TextUtils.isEmpty(productId) ? courseId : productId);
                json.put("productId", TextUtils.isEmpty(productId) ? courseId : productId);
                json.put("lessonId", lessonId);
                json.put("recordTime", recordTime);
                json.put("reportType", "3");
                json.put("videoTotalTime", videoTotalTime);
                Logger5.log("playReport", "   mCurrentPosition:" + TimeFormatter.formatDuration(currentPosition)
                        + "   getDuration:" + TimeFormatter.formatDuration(player.getDuration()));

                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json.toString());
                // The result is ignored either way; each tick sends one report and does not retry.
                ApiClient.getService().reportPlayRecord(requestBody).enqueue(new ApiCallback<ResponseResult<Object>>() {
                    @Override
                    public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {

                    }

                    @Override
                    public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
