/*
 * A full-size RelativeLayout that stacks a video SurfaceView and overlay views for cover,
 * gestures, controls, tips, lesson list and screenshot share, and drives one AliPlayer instance
 * that reports back through this class's listener methods. The host supplies lessons, access state
 * and an index. prepareLesson then either shows a paywall or network tip, or requests play info,
 * builds a VidAuth and prepares the player. onPrepared seeks to the saved position or plays, and
 * onRenderingStart reveals the controls and starts a one-second progress loop fed by onInfo.
 * playStatus, mirrored from onStateChanged, gates every start and pause call. The host must
 * forward onResume, onPause and release, and must call setActivity for brightness and screenshot
 * saving to work.
 */
package net.torrilor.csdnplus.video.view.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.VidAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.LessonsBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.VideoDetailBean;
import net.torrilor.csdnplus.bean.VideoPlayInfo;
import net.torrilor.csdnplus.video.view.control.ControlView;
import net.torrilor.csdnplus.video.view.control.VideoLessonView;
import net.torrilor.csdnplus.video.view.cover.CoverView;
import net.torrilor.csdnplus.video.view.gesture.GestureView;
import net.torrilor.csdnplus.video.view.shot.ShotView;
import net.torrilor.csdnplus.video.view.tips.TipsView;
import net.torrilor.csdnplus.video.view.tips.VipView;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

import unnamed.CommentSubmitter;
import unnamed.GestureHelper;
import unnamed.ImageSaver;
import unnamed.NetworkMonitor;
import unnamed.OrientationHelper;
import unnamed.PageEventTracker;
import unnamed.PageRouter;
import unnamed.PageTitleLogger;
import unnamed.PlayerLog;
import unnamed.PlayerManager;
import unnamed.PlayerParams;
import net.torrilor.csdnplus.utils.ScreenMode;
import unnamed.ShareChannel;
import unnamed.TipsState;
import unnamed.UserSession;
import unnamed.VolumeBrightnessController;

/**
 * Registered in initPlayer as the player's listener for every callback interface listed here, so
 * state changes, position info, errors, seeks and snapshots all arrive in this view's methods.
 */
public class CSDNVodPlayerView extends RelativeLayout implements
        IPlayer.OnPreparedListener,
        IPlayer.OnErrorListener,
        IPlayer.OnLoadingStatusListener,
        IPlayer.OnCompletionListener,
        IPlayer.OnInfoListener,
        IPlayer.OnSeekCompleteListener,
        IPlayer.OnRenderingStartListener,
        IPlayer.OnSnapShotListener,
        IPlayer.OnStateChangedListener {

    private NetworkMonitor networkMonitor;
    private OrientationHelper orientationHelper;
    /**
     * Runs the progress loop with message what=0 every 1000 ms. release sets it to null, after
     * which scheduleProgress and cancelProgress do nothing.
     */
    private WeakPlayerHandler handler = new WeakPlayerHandler(this);
    /**
     * Created once in initPlayer and set to null in release; most methods check for null before
     * using it.
     */
    private AliPlayer player;
    private SurfaceView surfaceView;
    private CoverView coverView;

    private NetListener netListener;
    private ControlView controlView;
    private GestureView gestureView;
    private TipsView tipsView;
    private VideoLessonView lessonView;
    private VideoDetailBean videoDetail;
    private VipView.OpenVipListener openVipListener;
    private ShotView shotView;
    /**
     * Indexed by lessonIndex, where -1 means no lesson is chosen. prepareLesson and
     * updateLessonTips return early in that case.
     */
    private List<LessonsBean> lessons;
    /**
     * Holds the vid and play auth from the last successful play-info response. resetState clears
     * it, and onNetConfirm and onNetCancel treat null as "nothing loaded yet for this lesson".
     */
    private VidAuth vidAuth;
    private Context context;
    private Activity activity;
    /**
     * True from a drag start or seek request until onSeekComplete. While true, updateProgress
     * skips writing positions so the bar does not jump back under the user's finger.
     */
    private boolean seeking = false;
    /**
     * Set by onError and cleared at the start of prepareLesson. It stops loading-end and
     * loading-progress callbacks from replacing the reload tip.
     */
    private boolean errorOccurred;
    /**
     * Last CurrentPosition value from onInfo. reportViewTime divides it by 1000 to get seconds, so
     * it is treated as milliseconds.
     */
    private long currentPosition;
    private long bufferedPosition;
    /**
     * Set in onCompletion and cleared by startPlay, retryPlay and resetState. While set, dropping
     * the seek bar only clears seeking and does not seek.
     */
    private boolean completed = false;
    /**
     * Mirrors the last onStateChanged value and starts at -1. play, pausePlayback and togglePlay
     * call the player only when it matches the specific states they check.
     */
    private int playStatus = -1;
    private int lessonIndex = -1;
    /**
     * Set by the host. When true, updateLessonTips shows START, and prepareLesson fetches play
     * info for any lesson. When false, only lessons whose isfree is "2" are fetched.
     */
    private boolean playState;
    /**
     * Each saved screenshot is named this prefix plus the current epoch milliseconds, for example
     * ScreenShot1700000000000.
     */
    public String screenShotPrefix = "ScreenShot";
    private ControlView.BackListener backClickListener;//返回前进点击事件
    private ShotView.ShareShotListener shareShotListener;//分享截图点击事件
    private LessonUpdateListener lessonUpdateListener; //课程切换监听
    private long syncStartTime = -1;//同步视频阅读时间使用 从开始播放视频起记录
    /**
     * Resume point in seconds, taken from the play-info response. onPrepared seeks only when it is
     * above 0, multiplying by 1000 for seekTo.
     */
    private int recordTime = -1;
    private int buyStatus = -1;
    /**
     * -1 means no start has been logged. Only reportLessonStart assigns it, and only while it is
     * -1, so the play-start log fires once per view.
     */
    private long lessonStartTime = -1;//视频开始播放时间，退出的时候记录结束
    /**
     * Reset to -1 after each report, so a later pause or stop with no new start reports nothing.
     */
    private long playStartTime = -1;//视频开始播放时间，退出的时候或者暂停的时候记录结束
    private int lastIndex = -1;
    /**
     * Built only when the view's context is an Activity. If it is null, the gesture callbacks show
     * no dialogs and change neither volume nor brightness.
     */
    private VolumeBrightnessController volumeBrightnessController;

    /**
     * Called from prepareLesson with the new index each time a lesson passes the index checks,
     * before the play-info request is made.
     */
    public interface LessonUpdateListener {
        void onLessonChanged(int pos);
    }

    /**
     * The host receives these through NetEventForwarder, which reads the field when each event
     * fires.
     */
    public interface NetListener {
        void onNetLost();

        void onNetChanged(boolean isWifi);
    }

    public void setOnUpdateLessonListener(LessonUpdateListener listener) {
        this.lessonUpdateListener = listener;
    }

    public void setOnShareShotClickListener(ShotView.ShareShotListener listener) {
        this.shareShotListener = listener;
    }

    public void setOnVideoBackClickListener(ControlView.BackListener listener) {
        this.backClickListener = listener;
    }

    /**
     * The same host listener serves the VIP button in the tips view and the fallback branch of the
     * VIP button in the control view.
     */
    public void setOnOpenVipClickListener(VipView.OpenVipListener listener) {
        this.openVipListener = listener;
    }

    /**
     * All three constructors store the passed context and build the same view tree through
     * initViews.
     */
    public CSDNVodPlayerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CSDNVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CSDNVodPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * initSurface must run before initPlayer, because initPlayer attaches the surface holder.
     * Later addSubView calls draw above earlier ones, giving the stack: surface, gesture, control,
     * cover, tips, lesson list, and the shot overlay on top.
     */
    private void initViews() {
        initSurface();
        initPlayer();
        initNetwork();
        initOrientation();
        initGesture();
        initControl();
        initCover();
        initTips();
        initLesson();
        initShot();
    }

    /**
     * The sensor-driven orientation change is routed into the same changeScreenMode path as the
     * fullscreen button.
     */
    private void initOrientation() {
        if (orientationHelper == null) {
            orientationHelper = new OrientationHelper(getContext());
            orientationHelper.setListener(mode -> handleOrientation(mode));
        }
    }

    //屏幕方向改变
    private void handleOrientation(ScreenMode mode) {
        changeScreenMode(mode);
    }

    private void initLesson() {
        if (lessonView == null) {
            lessonView = new VideoLessonView(getContext());
            addSubView(lessonView);
        }
    }

    /**
     * The relay reads shareShotListener when the click happens, so a listener set after
     * construction is still used.
     */
    private void initShot() {
        if (shotView == null) {
            shotView = new ShotView(getContext());
            shotView.setOnShareShotClickListener(new ShotView.ShareShotListener() {
                @Override
                public void onShareShotClick(ShareChannel channel, Bitmap bitmap, String shotPath) {
                    if (shareShotListener != null)
                        shareShotListener.onShareShotClick(channel, bitmap, shotPath);
                }
            });
            addSubView(shotView);
        }
    }

    /**
     * The gesture view starts hidden and is shown by onRenderingStart or by the network tip
     * handlers once there is something to control.
     */
    private void initGesture() {
        Context context = getContext();
        if (context instanceof Activity) {
            volumeBrightnessController = new VolumeBrightnessController((Activity) context);
        }
        gestureView = new GestureView(getContext());
        addSubView(gestureView);
        gestureView.hide();
        gestureView.setOnGestureControlListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onSeekScroll(float lastX, float currentX) {
                long duration = player.getDuration();//视频总长度
                long current = currentPosition;//当前视频具体位置
                long expected;//手指移动  对应播放时长变化
                // A seek distance is computed only in paused, started or prepared states.
                // Otherwise the dialog shows the current position with no change.
                if (playStatus == IPlayer.paused || playStatus == IPlayer.started || playStatus == IPlayer.prepared) {
                    // The cast truncates the pixel delta before multiplying. Example: a 216.7 px
                    // drag on a 1080 px view of a 600000 ms video gives 216*600000/1080 = 120000
                    // ms ahead. A leftward drag gives a negative value.
                    expected = (long) (currentX - lastX) * duration / getWidth();//移动的px*视频总时长/屏幕宽度
                } else {
                    expected = 0;
                }

                if (volumeBrightnessController != null) {
                    // The controller tracks the target from these updates. onScrollEnd reads it
                    // back through getSeekTarget.
                    volumeBrightnessController.showSeekDialog(CSDNVodPlayerView.this, (int) current);
                    volumeBrightnessController.updateSeekDialog(duration, current, expected);
                }
            }

            @Override
            public void onBrightnessScroll(float lastY, float currentY) {
                // 80% of the view height covers the full 0–100 range. Example: height 1000 gives
                // 800, so a 40 px move gives distance 40*100/800 = 5.
                float totalBrightDis = getHeight() * 0.8f;//确定屏幕总共调节范围
                int distance = (int) ((currentY - lastY) * 100 / totalBrightDis);
                if (volumeBrightnessController != null) {
                    volumeBrightnessController.showBrightnessDialog(CSDNVodPlayerView.this);
                    int brightness = volumeBrightnessController.calculateBrightness(distance);
                    // Brightness is applied only when the host has called setActivity, even though
                    // the controller itself was built from the context.
                    if (activity != null) {
                        setActivityBrightness(activity, brightness);
                    }
                }
            }

            @Override
            public void onVolumeScroll(float lastY, float currentY) {
                float totalVolumeDis = getHeight() * 0.8f;//确定屏幕总共调节范围
                int distance = (int) ((currentY - lastY) * 100 / totalVolumeDis);
                // The volume is read before the change and used only for the dialog and the log
                // line.
                float volume = getCurrentVolume();
                if (volumeBrightnessController != null) {
                    volumeBrightnessController.showVolumeDialog(CSDNVodPlayerView.this, (int) volume);
                    int targetVolume = volumeBrightnessController.calculateVolume(distance);
                    // The controller's result is passed straight to AudioManager as a STREAM_MUSIC
                    // index.
                    setCurrentVolume(targetVolume);
                    PlayerLog.d("CSDN_VOLUME", "volume:" + volume + "   targetVolume:" + targetVolume);
                }
            }

            @Override
            public void onScrollEnd() {
                if (volumeBrightnessController == null || player == null) return;
                volumeBrightnessController.hideSeekDialog();
                volumeBrightnessController.hideVolumeDialog();
                int target = volumeBrightnessController.getSeekTarget();
                // Keeps the seek one second before the end. Example: duration 300000 and target
                // 305000 give 299000. If the duration is under 1000 ms, the result is negative and
                // the check below skips the seek.
                if (target >= player.getDuration()) {
                    target = (int) (player.getDuration() - 1000);
                }
                if (target >= 0) {//视频seek合法
                    // seekTo also calls play. seeking is raised after the call and cleared again
                    // by onSeekComplete.
                    seekTo(target);
                    seeking = true;
                }
            }

            @Override
            public void onSingleTap() {
                if (controlView != null) {
                    if (!controlView.getViewVisibility()) {
                        controlView.showControls();
                    } else {
                        controlView.hideControls();
                    }
                }
            }

            @Override
            public void onDoubleTap() {
                // A double tap uses the same state-guarded toggle as the play button.
                togglePlay();
            }
        });
    }

    /**
     * 设置当前屏幕亮度的值
     */
    public void setActivityBrightness(Activity activity, int value) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Float.valueOf(value) * (1f / 100);
        window.setAttributes(lp);
    }

    /**
     * 获取当前音量的值
     */
    public int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public void setCurrentVolume(int index) {
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // FLAG_PLAY_SOUND makes the system play a feedback tone with each change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Statuses other than started, paused and prepared (for example stopped or completion) are
     * ignored. Replaying after the end goes through the tips view instead.
     */
    private void togglePlay() {
        if (playStatus == IPlayer.started) {
            pausePlayback();
        } else if (playStatus == IPlayer.paused || playStatus == IPlayer.prepared) {
            play();
        }
    }

    private void initControl() {
        if (controlView == null) {
            controlView = new ControlView(getContext());
            //初始化点击事件
            controlView.setOnNextPlayClickListener(new ControlView.NextListener() {
                @Override
                public void onNextClick() {
                    // Nothing happens until lessons is set. On the last lesson, a toast is shown.
                    // Otherwise playNext advances the index and prepares the next lesson.
                    if (lessons != null) {
                        if (lessonIndex == lessons.size() - 1) {
                            Toast.makeText(getContext(), R.string.video_play_last, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        playNext();
                    }
                }
            });

            controlView.setOnScreenShotClickListener(new ControlView.ShotListener() {
                @Override
                public void onShotClick() {
                    if (player != null) {
                        // The capture is asynchronous. The bitmap arrives in onSnapShot, which
                        // saves it and hands it to the control view.
                        player.snapshot();
                    }
                }

                @Override
                public void onShareShotClick(Bitmap bitmap) {
                    // A null bitmap only shows a toast. Otherwise playback is paused before the
                    // share overlay covers the video.
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "截图过期", Toast.LENGTH_SHORT).show();
                    } else {
                        pausePlayback();
                        if (shotView != null) {
                            shotView.showShot(bitmap);
                        }
                    }
                }
            });

            controlView.setOnSeekClickListener(new ControlView.SeekListener() {
                @Override
                public void onSeekStop(int time) {
                    Log.i("VIDEO_CSDN", "onSeekEnd:" + time);
                    // The bar is moved to the drop point at once, so it does not wait for the next
                    // progress tick.
                    controlView.setVideoProgress(time);
                    if (completed) {
                        seeking = false;
                    } else {
                        seeking = true;
                        seekTo(time);
                    }
                }

                @Override
                public void onSeekStart() {
                    seeking = true;
                }
            });

            controlView.setOnPlayStatusClickListener(new ControlView.PlayStatusListener() {
                @Override
                public void onPlayStatusClick() {
                    togglePlay();
                }
            });

            controlView.setOnVideoBackClickListener(new ControlView.BackListener() {
                @Override
                public void onBackClick(ScreenMode mode) {
                    // Back in landscape rotates to portrait instead of leaving. Only back in
                    // portrait reaches the host listener.
                    if (mode == ScreenMode.Lands) {
                        changeScreenMode(mode);
                    } else {
                        if (backClickListener != null)
                            backClickListener.onBackClick(mode);
                    }
                }
            });

            controlView.setScreenModeClickListener(new ControlView.ScreenModeListener() {
                @Override
                public void onScreenChangeClick(ScreenMode playState) {
                    // The current mode is passed on, and changeScreenMode switches to the other
                    // one.
                    changeScreenMode(playState);
                }
            });

            controlView.setOnShowCatalogClickListener(new ControlView.CatalogListener() {
                @Override
                public void onShowCatalogClick() {
                    if (lessonView != null) {
                        lessonView.show();
                    }
                }
            });

            controlView.setOnSpeedClickListener(new ControlView.SpeedListener() {
                @Override
                public void onSpeedClick(float speed) {
                    if (player != null)
                        player.setSpeed(speed);
                }
            });

            controlView.setOnOpenVipClickListener(new ControlView.VipOpenListener() {
                @Override
                public void onOpenVipClick() {
                    // With video details, the course type picks one of two course_preview routes
                    // (flag true or false) or the host VIP listener. Without details, the host
                    // listener is always used.
                    if (videoDetail != null) {
                        PageTitleLogger.vipEnterClick("试看课程播放");
                        if (videoDetail.getIs_big_member_course() == 1) {//兑换课
                            PageRouter.route(context, "course_preview", true);
                        } else if ("1".equals(videoDetail.getIs_member())) {//会员免费课
                            PageRouter.route(context, "course_preview", false);
                        } else {
                            if (openVipListener != null)
                                openVipListener.openVipClick();
                        }
                    } else {
                        if (openVipListener != null)
                            openVipListener.openVipClick();
                    }
                }
            });
            // Controls stay hidden until onRenderingStart shows them once the first frame is
            // drawn.
            if (controlView != null) {
                controlView.hideControls();
                addSubView(controlView);
            }
        }
    }

    /**
     * On API 23 and above, the image is saved only if WRITE_EXTERNAL_STORAGE is already granted;
     * no permission request is made here. Below 23 it saves directly. On success, the save tag is
     * shown and the overlay gets the path SAVE_DIR plus the file name.
     */
    private void saveShot(Bitmap shot) {
        final String filename = screenShotPrefix + new Date().getTime();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {

                //调用保存适配类ImageSaver
                if (ImageSaver.saveImage(activity, shot, filename)) {
                    if (controlView != null) {
                        controlView.showSaveTag();
                    }
                    shotView.setPicPath(ImageSaver.SAVE_DIR + filename);
                }
            }
        } else {
            if (ImageSaver.saveImage(activity, shot, filename)) {
                if (controlView != null) {
                    controlView.showSaveTag();
                }
                shotView.setPicPath(ImageSaver.SAVE_DIR + filename);
            }
        }
    }

    /**
     * Seeking also starts playback. play only calls start when playStatus is paused, prepared or
     * started.
     */
    private void seekTo(int time) {
        if (player == null) return;
        player.seekTo(time);
        play();
    }

    /**
     * pos is the current mode, and the method switches to the other one. If the shot overlay is
     * visible, the call only hides it and returns, so back or rotate dismisses the screenshot
     * first. The lesson list is hidden but the mode change continues.
     */
    public void changeScreenMode(ScreenMode pos) {
        if (shotView != null && shotView.getVisibility() == VISIBLE) {
            shotView.hide();
            return;
        }
        if (lessonView != null && lessonView.getVisibility() == VISIBLE) {
            lessonView.hide();
        }

        Context context = getContext();
        // Orientation is requested only from an Activity context. The control view is updated to
        // the new mode in the same branch.
        if (context instanceof Activity) {
            ScreenMode next = ScreenMode.Port;
            if (pos == ScreenMode.Port) {//正向 全屏
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                next = ScreenMode.Lands;
            } else if (pos == ScreenMode.Lands) {
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                next = ScreenMode.Port;
            }
            if (controlView != null) {
                controlView.setScreenMode(next);
            }
        }
    }

    /**
     * initTips runs inside the constructor, so it sees the initial buyStatus of -1 and no lessons.
     * updateLessonTips returns early here, and setBuyStatus passes later values on.
     */
    private void initTips() {
        if (tipsView == null) {
            tipsView = new TipsView(getContext());
            tipsView.setBuyState(buyStatus);
            updateLessonTips();
            tipsView.setTipsClickListener(new TipsView.PlayClickListener() {
                @Override
                public void onPlayClick(TipsState mode) {
                    // Finished states go through startPlay, which also resets the controls and
                    // shows loading. Other states re-run prepareLesson directly.
                    if (mode == TipsState.FINISH_HAS_NEXT || mode == TipsState.FINISH_NO_NEXT) {
                        startPlay();
                    } else {
                        prepareLesson();
                    }
                }

                @Override
                public void onNextClick() {
                    playNext();
                }

                @Override
                public void onReLoadClick() {
                    retryPlay();
                }
            });
            tipsView.setOnTipsNetClickListener(new TipsView.NetClickListener() {
                @Override
                public void onContinueClick() {
                    // Continuing on mobile data shows loading first. onNetConfirm then either
                    // requests play info or resumes the loaded source.
                    if (tipsView != null) {
                        tipsView.setState(TipsState.LOADING);
                    }
                    onNetConfirm();
                }

                @Override
                public void onCancelClick() {
                    onNetCancel();
                }
            });
            tipsView.setOnOpenVipClickListener(new VipView.OpenVipListener() {
                @Override
                public void openVipClick() {
                    if (openVipListener != null)
                        openVipListener.openVipClick();
                }
            });
            addSubView(tipsView);
        }
    }

    //根据播放权限以及课程是否免费，更改提示文案
    private void updateLessonTips() {
        // Tips are left alone while the player is started, or when no lesson list or index is set.
        if (player != null && playStatus == IPlayer.started) return;
        if (lessons == null || lessons.size() <= 0 || lessonIndex == -1) return;
        LessonsBean bean = lessons.get(lessonIndex);
        if (bean == null) return;
        if (playState) {
            if (tipsView != null) {
                tipsView.setState(TipsState.START);
            }
        } else {
            // Without access, the tip changes only when a user token is present. isfree "2" shows
            // FREE, and any other value shows VIP.
            if (!StringUtils.isNotEmpty(PlayerParams.userToken)) return;
            if ("2".equals(bean.getIsfree())) {
                if (tipsView != null) {
                    tipsView.setState(TipsState.FREE);//试看状态
                }
            } else {
                if (tipsView != null) {
                    tipsView.setState(TipsState.VIP);
                }
            }
        }
    }

    private void playNext() {
        if (lessons != null && lessons.size() > 0) {
            // On the last lesson this does nothing. Otherwise setAuth pauses the current video and
            // prepares the next index.
            if (lessonIndex == lessons.size() - 1) return;
            lessonIndex++;
            setAuth(lessonIndex);
        }
    }

    private void onNetCancel() {
        // The Cancel choice on the mobile-data tip. If a source is already loaded, the UI is
        // restored but playback stays paused until the user plays.
        if (vidAuth == null) { //如果vid如果为空则需要重新请求vid,也就是不是播放状态
            updateLessonTips();
        } else {
            if (tipsView != null) {
                tipsView.setState(TipsState.NORMAL);
            }
            if (controlView != null) {
                controlView.showControls();
            }
            if (gestureView != null) {
                gestureView.show();
            }
        }
    }

    private void onNetConfirm() {
        // A null vidAuth means resetState ran for this lesson and nothing is loaded yet, so play
        // info is requested. Otherwise the loaded source resumes.
        if (vidAuth == null) {
            fetchPlayInfo();
        } else {
            if (tipsView != null) {
                tipsView.setState(TipsState.NORMAL);
            }
            if (controlView != null) {
                controlView.showControls();
            }
            if (gestureView != null) {
                gestureView.show();
            }
            play();
        }
    }

    /**
     * Full restart from the user's side: clears flags, shows loading, resets the controls, and
     * sets recordTime to 0 before prepareLesson. A later play-info response sets recordTime again.
     */
    public void startPlay() {
        completed = false;
        seeking = false;
        if (tipsView != null) {
            tipsView.setState(TipsState.LOADING);
        }
        if (controlView != null) {
            controlView.reset();
        }
        recordTime = 0;
        prepareLesson();
    }

    /**
     * Unlike startPlay, this does not set the loading tip, and it does nothing once release has
     * nulled the player.
     */
    public void retryPlay() {
        seeking = false;
        completed = false;
        if (controlView != null) {
            controlView.reset();
        }
        if (player != null) {
            prepareLesson();
        }
    }

    /**
     * Order: show the cover, check the index and lesson, publish lesson id and title into
     * PlayerParams (read later by fetchPlayInfo and reportViewTime), notify listeners, require
     * course id, lesson id and token, then resetState, which stops the player and clears vidAuth.
     * The branch after that picks fetch, network tip or paywall.
     */
    private void prepareLesson() {
        errorOccurred = false;
        if (StringUtils.isNotEmpty(PlayerParams.coverUrl)) {
            coverView.setCoverImg(PlayerParams.coverUrl);
            coverView.setVisibility(VISIBLE);
        }
        if (lessonIndex == -1) {
            Toast.makeText(getContext(), R.string.lesson_no_finish, Toast.LENGTH_SHORT).show();
            return;
        }

        // lessons must already be set, and lessonIndex must be a valid position in it.
        LessonsBean bean = lessons.get(lessonIndex);
        if (bean == null) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // The VIP hint is shown only for an isfree "2" lesson when the user has no access.
        controlView.setShowVipHint("2".equals(bean.getIsfree()) && playState == false);
        PlayerParams.lessonId = bean.getLesson_id();
        PlayerParams.lessonTitle = bean.getLesson_title();
        //通知课程更新课程
        if (lessonUpdateListener != null) {
            lessonUpdateListener.onLessonChanged(lessonIndex);
        }
        if (lessonView != null) {
            lessonView.setCurrentIndex(lessonIndex);
        }

        if (StringUtils.isEmpty(PlayerParams.courseId) || StringUtils.isEmpty(PlayerParams.lessonId) || StringUtils.isEmpty(PlayerParams.userToken)) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }
        resetState();
        if ("2".equals(bean.getIsfree()) || playState) {//免费试看课程 或者已有播放权限
            if (tipsView != null) {
                tipsView.setState(TipsState.LOADING);
            }
            // On mobile data, the NET tip replaces loading at once and waits. Its Continue button
            // reaches onNetConfirm, which fetches because vidAuth was just cleared.
            if (NetworkMonitor.isMobileNetwork(getContext())) {
                tipsView.setState(TipsState.NET);
            } else {
                fetchPlayInfo();
            }
        } else if ("1".equals(bean.getIsfree())) {//收费课程 需要付费观看
            if (tipsView != null) {
                if (gestureView != null) {
                    gestureView.hide();
                }
                tipsView.setState(TipsState.VIP);
            }
            if (controlView != null) {
                controlView.hideControls();
            }
        }
    }

    /**
     * Stops the shared PlayerManager player only if it is playing. Any exception is printed and
     * swallowed, so the play-info request still goes out.
     */
    private void stopDownload() {
        try {
            if (PlayerManager.getInstance().getPlayer() != null && PlayerManager.getInstance().getPlayer().isPlaying()) {
                PlayerManager.getInstance().getPlayer().stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the response is parsed, and only when data, play_info and m3u8 are all present
     * are recordTime, cover, vidAuth and the data source set and prepare called. Otherwise the
     * tips stay as they were. A failed request shows RELOADING.
     */
    private void fetchPlayInfo() {
        stopDownload();
        CommentSubmitter.requestPlayInfo(PlayerParams.courseId, PlayerParams.lessonId, PlayerParams.userToken, new CommentSubmitter.CommentSubmitCallback() {
            @Override
            public void onResponse(boolean isSuccess, String stringCallback, JSONObject jsonCallback) {
                if (isSuccess) {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass captures the full generic type, so Gson
                    // builds a VideoPlayInfo for data instead of a generic map.
                    Type type = new TypeToken<ResponseResult<VideoPlayInfo>>() {
                    }.getType();
                    ResponseResult<VideoPlayInfo> result = NBSGsonInstrumentation.fromJson(gson, stringCallback, type);
                    if (result != null && result.getData() != null) {
                        VideoPlayInfo playInfoResult = result.getData();
                        if (playInfoResult.getPlay_info() != null && playInfoResult.getPlay_info().getM3u8() != null) {
                            String vid = playInfoResult.getPlay_info().getM3u8().getVideoId();
                            String playAuth = playInfoResult.getPlay_info().getM3u8().getPlayAuth();
                            String cover = playInfoResult.getPlay_info().getM3u8().getCoverURL();
                            recordTime = playInfoResult.getRecord_time();
                            coverView.setCoverImg(cover);
                            vidAuth = new VidAuth();
                            vidAuth.setVid(vid);
                            vidAuth.setPlayAuth(playAuth);
                            // prepare is asynchronous. Playback continues from onPrepared.
                            if (player != null) {
                                player.setDataSource(vidAuth);
                                player.prepare();
                            }
                        }
                    }
                } else {
                    if (tipsView != null) tipsView.setState(TipsState.RELOADING);
                }
            }
        });
    }

    /**
     * The player attaches to the surface when it is created and detaches when it is destroyed, so
     * it never draws to a released surface. A size change asks the player to redraw.
     */
    private void initSurface() {
        surfaceView = new SurfaceView(getContext().getApplicationContext());
        addSubView(surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                if (player != null) {
                    player.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
    }

    private void initCover() {
        coverView = new CoverView(getContext());
        addSubView(coverView);
    }

    /**
     * Depends on surfaceView already existing. The holder set here is set again by surfaceCreated
     * once the surface is ready.
     */
    private void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnLoadingStatusListener(this);
        player.setOnCompletionListener(this);
        player.setOnInfoListener(this);
        player.setOnInfoListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnRenderingStartListener(this);
        player.setOnSnapShotListener(this);
        player.setOnStateChangedListener(this);
        player.setDisplay(surfaceView.getHolder());

    }

    /**
     * Monitoring itself starts in onResume and stops in onPause and release.
     */
    private void initNetwork() {
        Context context = getContext();
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setCallback(new WeakNetworkCallback(this));
        networkMonitor.setChangeListener(new NetEventForwarder(this));
    }

    /**
     * The weak reference keeps the monitor from holding the view alive. Events that arrive after
     * the view is collected are dropped.
     */
    static class WeakNetworkCallback implements NetworkMonitor.Callback {
        private WeakReference<CSDNVodPlayerView> viewRef;

        public WeakNetworkCallback(CSDNVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onWifiTo4G() {
            CSDNVodPlayerView view = viewRef.get();
            if (view != null) view.onWifiTo4G();
        }

        @Override
        public void on4GToWifi() {
            CSDNVodPlayerView view = viewRef.get();
            if (view != null) view.on4GToWifi();
        }

        @Override
        public void onNetNone() {
            CSDNVodPlayerView view = viewRef.get();
            if (view != null) view.onNetNone();
        }
    }

    /**
     * Each child fills the view. Draw order follows insertion order.
     */
    private void addSubView(View view) {
        this.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 播放状态：1 为播放，2 为暂停
    public void play() {
        // The control shows playing even if the state check below skips start. reportLessonStart
        // is called every time but logs only once.
        if (player == null) return;
        if (controlView != null) controlView.setPlayState(1);
        if (playStatus == IPlayer.paused || playStatus == IPlayer.prepared || playStatus == IPlayer.started) {
            player.start();
        }
        reportLessonStart();
    }

    /**
     * Logs the lesson's free flag, titles and a course-type label, then records the start time. It
     * needs lessons set and a valid lessonIndex.
     */
    public void reportLessonStart() {
        if (lessonStartTime == -1) {
            LessonsBean bean = lessons.get(lessonIndex);
            boolean isFree = "2".equals(bean.getIsfree());
            String cacheSyllabusTitle = bean.getCacheSyllabusTitle() == null ? "" : bean.getCacheSyllabusTitle();
            // The label stays empty when setVideoDetail has not been called.
            String isBigMember = "";
            if (videoDetail != null) {
                if (videoDetail.getIs_big_member_course() == 1) {
                    isBigMember = "兑换课";
                } else if ("1".equals(videoDetail.getIs_member())) {
                    isBigMember = "会员免费课";
                } else {
                    isBigMember = "小课";
                }
            }
            PageTitleLogger.logPlayStart(isFree, PlayerParams.courseTitle, bean.getLesson_title(), cacheSyllabusTitle, isBigMember);
            lessonStartTime = SystemClock.elapsedRealtime();
        }
    }

    public void pausePlayback() {
        // The icon is switched to paused before the null check, so the UI updates even with no
        // player. pause is called only from the started state.
        if (controlView != null) controlView.setPlayState(2);
        if (player == null) return;
        if (playStatus == IPlayer.started) {
            player.pause();
        }
    }

    private void stopPlayer() {
        // The stop is expected to produce a stopped state callback, which triggers the time
        // reports in onStateChanged.
        if (player != null) {
            player.stop();
        }

        if (controlView != null) {
            controlView.setPlayState(2);
        }
    }

    /**
     * Clears per-lesson flags and the loaded source, hides gestures and controls, and stops the
     * player. This is why a new lesson or an error needs a fresh play-info fetch.
     */
    private void resetState() {
        seeking = false;
        completed = false;
        vidAuth = null;
        if (gestureView != null) {
            gestureView.hide();
        }
        if (controlView != null) {
            controlView.hideControls();
            controlView.reset();
        }
        stopPlayer();
    }

    public VideoLessonView getVideoLessonView() {
        return lessonView;
    }

    public void refreshCover() {
        coverView.setCoverImg(PlayerParams.coverUrl);
    }

    /**
     * The lesson view receives index, but lessonIndex is not changed here. setPlayPos or setAuth
     * select the lesson.
     */
    public void setLessons(List<LessonsBean> lessons, int index) {
        this.lessons = lessons;
        if (lessonView != null) {
            lessonView.setLessons(this.lessons, index);
        }
        updateLessonTips();
    }

    /**
     * Pauses the current video before prepareLesson resets it and loads the lesson at index.
     */
    public void setAuth(int index) {
        this.lessonIndex = index;
        pausePlayback();
        prepareLesson();
    }

    public void setPlayState(boolean playState) {
        this.playState = playState;
        updateLessonTips();
    }


    /**
     * Selects a lesson and refreshes the tip without preparing it. Preparation happens when the
     * user presses play in the tips view.
     */
    public void setPlayPos(int index) {
        this.lessonIndex = index;
        updateLessonTips();
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
        if (tipsView != null)
            tipsView.setBuyState(buyStatus);
    }

    @Override
    public void onSnapShot(Bitmap bitmap, int i, int i1) {
        // A null bitmap is ignored. Otherwise the control view gets the thumbnail used by its
        // share click, and the image is saved to storage.
        if (bitmap != null) {
            Log.e("CSDN_VIDEO", "截屏成功 发起分享");
            controlView.setShotImg(bitmap);
            saveShot(bitmap);
        }
    }

    @Override
    public void onStateChanged(int i) {
        playStatus = i;
        Log.e("CSDN_VIDEO_STATUS", "status:" + i);
        // Entering started stamps both timers. Leaving to stopped, paused, error or completion
        // reports both. Example: started, then paused 45800 ms later, reports 45 s.
        if (i == IPlayer.started) {
            syncStartTime = SystemClock.elapsedRealtime();
            playStartTime = SystemClock.elapsedRealtime();
        } else if (i == IPlayer.stopped || i == IPlayer.paused || i == IPlayer.error || i == IPlayer.completion) {
            reportPlayTime();
            reportViewTime();
        }
    }

    /**
     * Elapsed whole seconds since the last start. Example: 12500 ms becomes 12. The reset to -1
     * keeps a second stop from counting again.
     */
    private void reportPlayTime() {
        if (playStartTime != -1) {
            int time = (int) ((SystemClock.elapsedRealtime() - playStartTime) / 1000);
            PageEventTracker.uploadEvent(PlayerParams.courseTitle, PlayerParams.courseId, time);
            playStartTime = -1;
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public int getCurrentPlayStatus() {
        return playStatus;
    }

    private void updateProgress() {
        // Shows the latest onInfo values unless a seek is in progress, and always reschedules, so
        // the loop runs until cancelProgress.
        if (player != null && controlView != null && !seeking) {
            controlView.setVideoProgress(currentPosition);
            controlView.setVideoBufferProgress((int) bufferedPosition);
        }
        scheduleProgress();
    }

    private void scheduleProgress() {
        if (handler != null) {
            // Removing pending ticks first keeps at most one what=0 message queued, even when
            // scheduleProgress is called again by onRenderingStart.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void cancelProgress() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that constructs the view. The weak reference keeps queued ticks from holding the view alive.
     */
    static class WeakPlayerHandler extends Handler {
        private WeakReference<CSDNVodPlayerView> viewRef;

        public WeakPlayerHandler(CSDNVodPlayerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef != null && viewRef.get() != null)
                viewRef.get().updateProgress();
            super.handleMessage(msg);
        }
    }

    /**
     * Controls come back only if no tip is covering the video. A paused player gets the NORMAL tip
     * before resumeOrPause re-syncs the icon.
     */
    public void onResume() {
        if (networkMonitor != null) {
            networkMonitor.start();
        }
        if (orientationHelper != null) {
            orientationHelper.enable();
        }

        if (controlView != null && tipsView != null && tipsView.getVisibility() != VISIBLE) {
            controlView.showControls();
        }

        if (tipsView != null && playStatus == IPlayer.paused) {
            tipsView.setState(TipsState.NORMAL);
        }

        resumeOrPause();
    }

    /**
     * Pausing triggers a paused state callback that also reports. The direct calls here report
     * whatever is still pending, and each report clears its own timer.
     */
    public void onPause() {
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
        if (orientationHelper != null) {
            orientationHelper.disable();
        }
        pauseIfReady();
        reportPlayTime();
        reportViewTime();
    }

    private void pauseIfReady() {
        if (player == null) return;
        pausePlayback();
    }

    private void resumeOrPause() {
        if (player == null) return;
        // A paused player only gets its paused icon refreshed. Only a player still in started is
        // told to play.
        if (playStatus == IPlayer.paused) {
           pausePlayback();
        } else if (playStatus == IPlayer.started) {
           play();
        }
    }


    /**
     * The player is stopped and the lesson end logged before anything is released. After this,
     * handler and player are null, so the progress loop and player calls stop.
     */
    public void release() {
        stopPlayer();
        reportLessonEnd();
        if (player != null) {
            player.release();
        }
        if (controlView != null) {
            controlView.release();
        }
        if (orientationHelper != null) {
            orientationHelper.release();
        }
        cancelProgress();
        handler = null;
        player = null;
        surfaceView = null;
        controlView = null;
        tipsView = null;
        gestureView = null;
        shotView = null;
        if (networkMonitor != null) {
            networkMonitor.stop();
        }
        networkMonitor = null;
    }

    /**
     * Logs time since the first lesson start, in whole seconds. Example: 125400 ms gives 125. It
     * needs a valid lesson and a recorded start.
     */
    private void reportLessonEnd() {
        if (lessons == null || lessons.size() <= 0 || lessonIndex == -1) return;
        if (lessonStartTime != -1) {
            LessonsBean bean = lessons.get(lessonIndex);
            boolean isFree = "2".equals(bean.getIsfree());
            String cacheSyllabusTitle = bean.getCacheSyllabusTitle() == null ? "" : bean.getCacheSyllabusTitle();
            int oneLessonPlayTime = (int) ((SystemClock.elapsedRealtime() - lessonStartTime) / 1000);
            String isBigMember = "";
            if (videoDetail != null) {
                if (videoDetail.getIs_big_member_course() == 1) {
                    isBigMember = "兑换课";
                } else if ("1".equals(videoDetail.getIs_member())) {
                    isBigMember = "会员免费课";
                } else {
                    isBigMember = "小课";
                }
            }
            PageTitleLogger.logPlayEnd(isFree, PlayerParams.courseTitle, bean.getLesson_title(), cacheSyllabusTitle, oneLessonPlayTime, isBigMember);
        }
    }


    @Override
    public void onPrepared() {
        if (player == null) return;
        Log.i("VIDEO_CSDN", "onPrepared 准备完成");
        // Example: recordTime 90 seeks to 90000 ms, and seekTo then calls play. With 0 or less,
        // playback starts from the beginning.
        if (recordTime > 0) {
            seekTo(recordTime * 1000);
        } else {
            play();
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        // resetState clears vidAuth, so the RELOADING button reaches retryPlay and prepareLesson,
        // which fetch play info again.
        errorOccurred = true;
        resetState();
        cancelProgress();
        if (tipsView != null) tipsView.setState(TipsState.RELOADING);
    }

    @Override
    public void onLoadingBegin() {
        if (tipsView != null) {
            tipsView.setState(TipsState.LOADING);
        }
    }

    /**
     * Skipped after an error so the reload tip stays visible.
     */
    @Override
    public void onLoadingEnd() {
        if (tipsView != null && !errorOccurred) {
            tipsView.setState(TipsState.NORMAL);
        }
    }

    @Override
    public void onLoadingProgress(int i, float v) {
        if (tipsView != null && !errorOccurred) {
            tipsView.showLoading(i);
        }
    }

    @Override
    public void onCompletion() {
        // Stops the progress loop and clears the overlays. The tip offers the next lesson unless
        // this is the last one or lessons is null.
        completed = true;
        if (lessonView != null) {
            lessonView.hide();
        }
        cancelProgress();

        if (gestureView != null) {
            gestureView.hide();
        }

        if (controlView != null) {
            controlView.hideControls();
        }

        if (tipsView != null) {
            if (lessons != null && lessons.size() - 1 != lessonIndex) {
                tipsView.setState(TipsState.FINISH_HAS_NEXT);
            } else {
                tipsView.setState(TipsState.FINISH_NO_NEXT);
            }
        }
    }

    @Override
    public void onInfo(InfoBean infoBean) {
        // Only the position and buffer values are kept. The progress loop pushes them to the
        // control view once per second.
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            bufferedPosition = infoBean.getExtraValue();
        }
    }

    @Override
    public void onSeekComplete() {
        seeking = false;
    }

    /**
     * The first drawn frame hides the cover and starts the progress loop. If the player still
     * exists, it also shows the controls with the player's duration.
     */
    @Override
    public void onRenderingStart() {
        if (coverView != null) {
            coverView.hide();
        }
        if (tipsView != null) {
            tipsView.setState(TipsState.NORMAL);
        }
        scheduleProgress();

        if (controlView != null && player != null) {
            controlView.setPlayState(1);
            if (gestureView != null) {
                gestureView.show();
            }
            controlView.showControls();
            controlView.setDurationProgress(player.getDuration());
        }
    }

    public void setNetConnectedListener(NetListener netListener) {
        this.netListener = netListener;
    }

    /**
     * The NET tip is set only if playStatus already reads paused at this point. Gestures and
     * controls are hidden either way.
     */
    private void onWifiTo4G() {        //wifi切到4g
        Log.e("CSDNVodPlayerView", "onWifiTo4G");
        pausePlayback();

        if (gestureView != null) {
            gestureView.hide();
        }
        if (controlView != null) {
            controlView.hideControls();
        }

        if (tipsView != null && playStatus == IPlayer.paused) {
            tipsView.setState(TipsState.NET);
        }
    }

    private void on4GToWifi() {
        Log.e("CSDNVodPlayerView", "on4GToWifi");
        // Continues automatically only when the view is waiting on the mobile-data tip.
        if (tipsView != null && tipsView.getTipsStatus() == TipsState.NET) {
            onNetConfirm();
        }
    }

    private void onNetNone() {    //网断了
    }

    /**
     * Forwards to the host listener read at event time. Events are dropped if none is set.
     */
    class NetEventForwarder implements NetworkMonitor.ChangeListener {

        public NetEventForwarder(CSDNVodPlayerView view) {
        }

        @Override
        public void onNetChanged(boolean isWifi) {
            if (netListener != null) {
                netListener.onNetChanged(isWifi);
            }
        }

        @Override
        public void onNetLost() {
            if (netListener != null) {
                netListener.onNetLost();
            }
        }
    }

    /**
     * 同步阅读时长
     */
    private void reportViewTime() {
        // Runs only after a started state, with a player and a logged-in user. It sends the
        // wall-clock time, elapsed whole seconds since that start and the position in seconds.
        // Example: 30500 ms elapsed at position 95000 sends record_sec 30 and record_time 95.
        if (syncStartTime != -1 && player != null && UserSession.isLoggedIn()) {
            long view_time = System.currentTimeMillis();
            long syncEndTime = SystemClock.elapsedRealtime();
            int record_time = (int) (currentPosition / 1000);
            int record_sec = 0;
            if (syncStartTime != 0)
                record_sec = (int) ((syncEndTime - syncStartTime) / 1000);
            PlayerLog.i("SyncTime", "   viewTime:" + view_time + "   record_time:" + record_time + "   record_sec:" + record_sec);
            CommentSubmitter.syncViewTime(PlayerParams.lessonId, PlayerParams.courseId, (int) view_time, record_sec, record_time);
            syncStartTime = -1;
        }
    }

    /**
     * Used to choose the VIP route and the course-type label in the start and end logs.
     */
    public void setVideoDetail(VideoDetailBean videoDetail) {
        this.videoDetail = videoDetail;
    }

}
