/*
 * Embeds an Aliyun AliPlayer in a layout that plays the lessons of a course, stacking a video
 * surface, gesture layer, control bar, cover, tip panel, lesson list and screenshot panel. A
 * lesson is chosen by a section and lesson index pair into courseItems; loadCurrentLesson checks
 * access and then loadAndPlay fetches the play info and prepares either a server URL or a
 * downloaded file. Player callbacks on this view update the overlays and the shared playState,
 * which most controls consult before starting or pausing. PlayerHandler runs two self-rescheduling
 * loops: a one-second progress refresh and a five-second progress report to the server.
 */
package net.torrilor.csdnplus.video.player;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidAuth;
import com.gallelio.util.AppUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.course.CourseDetail;
import net.torrilor.csdnplus.bean.course.CourseItem;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.bean.event.ChapterChangeEvent;
import net.torrilor.csdnplus.bean.gw.CoursePlayReportRequest;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.video.control.ControlView;
import net.torrilor.csdnplus.video.control.VideoLessonView;
import net.torrilor.csdnplus.video.cover.CoverView;
import net.torrilor.csdnplus.video.gesture.GestureHelper;
import net.torrilor.csdnplus.video.gesture.GestureView;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.csdnplus.video.shot.ShotView;
import net.torrilor.csdnplus.video.tips.PlayStatus;
import net.torrilor.csdnplus.video.tips.TipsView;
import net.torrilor.csdnplus.video.tips.VipView;
import net.torrilor.tools.file.FileUtils;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiConfig;
import unnamed.ApiResponse;
import unnamed.BitmapUtils;
import unnamed.PlayerGestureHelper;
import unnamed.CsdnWebLauncher;
import org.greenrobot.eventbus.EventBus;
import unnamed.LinkController;
import unnamed.Logger5;
import unnamed.LogReportUtils;
import unnamed.NetworkMonitor;
import unnamed.CourseCache;
import unnamed.StringUtils2;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * Registers itself as every player listener it implements, so all playback events arrive on this
 * view and share its fields; initPlayer wires them.
 */
public class CSDNVodPlayerView extends RelativeLayout implements IPlayer.OnPreparedListener, IPlayer.OnErrorListener,
        IPlayer.OnLoadingStatusListener, IPlayer.OnCompletionListener, IPlayer.OnInfoListener,
        IPlayer.OnSeekCompleteListener, IPlayer.OnRenderingStartListener,
        IPlayer.OnSnapShotListener, IPlayer.OnStateChangedListener {
    /**
     * Message code for the one-second progress tick handled by PlayerHandler; the progress report
     * loop uses the literal 1, which equals MODE_ONE.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public Context context;
    public TextureView textureView;
    public AliPlayer player;
    public UrlSource urlSource;
    public PlayerGestureHelper brightnessVolumeHelper;
    public ControlView controlView;
    /**
     * Set by onError and cleared by loadCurrentLesson; while set, loading progress and loading end
     * do not change the tip panel, so the reload tip stays visible.
     */
    public boolean hasError;
    public TipsView tipsView;
    /**
     * Created at field initialisation, before any constructor body runs, so it exists before
     * initViews; release sets it to null and the timer methods check for that.
     */
    public PlayerHandler playerHandler = new PlayerHandler(this);
    public NetworkMonitor networkMonitor;
    public LinkController orientationController;
    public VipView.OpenVipClickListener openVipListener;
    public NetConnectedListener netConnectedListener;
    /**
     * Holds the latest progress report call started by PlayerHandler; each report replaces it.
     */
    public ApiCall<ResponseResult> reportCall;

    /**
     * Sentinels: -2 means no lesson chosen, -1 means all lessons live in the first course item.
     * Otherwise any later section counts as a next lesson even if it is empty; only in the last
     * section is the lesson index compared with the list end. Example: three sections,
     * sectionIndex 2, four lessons, lessonIndex 3 gives false. Index errors are caught and give
     * false.
     */
    public boolean hasNextLesson() {
        try {
            if (sectionIndex == -2) return false;
            if (courseItems == null) return false;
            if (sectionIndex == -1) {
                return courseItems.get(0).getLessonList().size() - 1 > lessonIndex ? true : false;
            }
            if (courseItems.size() - 1 > sectionIndex) {
                return true;
            }
            CourseItem item = courseItems.get(sectionIndex);
            if (item == null || item.getLessonList() == null)
                return false;
            return item.getLessonList().size() - 1 > lessonIndex ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets resumeTime to -2 before advancing so the next lesson starts from the beginning instead
     * of the server's record time.
     */
    public final void playNextLesson() {
        if (courseItems == null || courseItems.size() <= 0)
            return;
        if (hasNextLesson()) {
            resumeTime = -2;
            if (!advanceLesson()) {
                ToastUtils.showInfo("已经最后章节了");
            }
        }
    }

    /**
     * Returns true once a lesson switch has been started; the checks repeat those in hasNextLesson
     * because it is also called on its own.
     */
    public boolean advanceLesson() {
        try {
            if (!hasNextLesson()) return false;
            if (sectionIndex == -2 || lessonIndex == -2) return false;
            if (courseItems == null) return false;
            if (sectionIndex == -1) {
                selectLesson(sectionIndex, lessonIndex + 1);
                return true;
            }
            // Delegates to tryPlayLesson, which may step into later sections.
            return tryPlayLesson(courseItems.get(sectionIndex), sectionIndex, lessonIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Moves from lesson less in section sec to the following lesson, skipping sections with no
     * lessons by recursing with less = -1 so that less + 1 selects lesson 0. Example: four
     * lessons, less 3, sec 0 recurses to section 1 with -1 and selects (1, 0). Running past the
     * last section throws inside courseItems.get, which is caught and gives false.
     */
    public final boolean tryPlayLesson(CourseItem item, int sec, int less) {
        try {
            if (item == null || item.getLessonList() == null || item.getLessonList().size() <= 0) {
                // An empty last section ends the search with false rather than a further
                // recursion.
                if (sec >= courseItems.size() - 1) {
                    return false;
                }
                return tryPlayLesson(courseItems.get(sec + 1), sec + 1, -1);
            }
            if (less >= item.getLessonList().size() - 1) {
                return tryPlayLesson(courseItems.get(sec + 1), sec + 1, -1);
            }
            // Records the current selection first; selectLesson saves again, so the previous pair
            // still equals the current one when it compares.
            savePreviousSelection();
            selectLesson(sec, less + 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public GestureView gestureView;
    /**
     * Sections of the course; lessons are read from each item's getLessonList(). setCourseData and
     * setLessonData replace it.
     */
    public List<CourseItem> courseItems;
    public ShotView shotView;
    public Activity activity;
    /**
     * Playback position in milliseconds from onInfo; reset to 0 when a lesson loads and read by
     * the progress refresh and the progress report.
     */
    public long currentPosition;
    public long bufferedPosition;
    /**
     * While true, updateProgress leaves the progress bar alone so a drag or pending seek is not
     * overwritten; onSeekComplete and the reset paths clear it.
     */
    public boolean seeking = false;
    /**
     * Set by onCompletion; a seek bar release then only moves the bar and does not seek.
     */
    public boolean completed = false;
    /**
     * Last state passed to onStateChanged, -1 before any; play, pause, toggles and gestures
     * compare it against raw state numbers.
     */
    public int playState = -1;
    public String shotFilePrefix = "ScreenShot";
    /**
     * Written each time the player reports state 3.
     */
    public long playStartTime = -1;

    //视频播放鉴权信息。
    public VidAuth vidAuth;
    /**
     * Resume point in seconds taken from the server's record time; onPrepared seeks there when it
     * is above 0. The value -2 forces the next load to start at 0.
     */
    public int resumeTime = -1;
    public ControlView.BackClickListener backListener;
    public VideoLessonView lessonView;
    public CoverView coverView;
    public int buyState = -1;
    /**
     * Set by setPlayState; when true any lesson may be played, otherwise only lessons whose
     * getIsFreeReal() is "1".
     */
    public boolean playable;
    /**
     * -2 means nothing chosen and blocks loading; -1 means lessons are taken from
     * courseItems.get(0).
     */
    public int sectionIndex = -2;
    public int lessonIndex = -2;
    /**
     * Previous selection, posted with the new one in ChapterChangeEvent and used by selectLesson
     * to skip reselecting the current lesson.
     */
    public int prevSectionIndex = -2;
    public int prevLessonIndex = -2;
    public ShotView.OnShareShotClickListener shareListener;
    /**
     * Reused for every progress report; PlayerHandler overwrites its fields before each call.
     */
    public CoursePlayReportRequest reportRequest = new CoursePlayReportRequest();
    /**
     * 回调接口
     */

    public LessonUpdateListener lessonUpdateListener;
    public CourseDetail.CourseInfoBean courseInfo;
    /**
     * Set once by markLessonStart while it is -1; reportLessonProgress measures elapsed time from
     * it.
     */
    public long lessonStartTime = -1;
    /**
     * Start of the current play span; reportPlayDuration uploads the span in seconds and resets
     * this to -1 so a span is uploaded once.
     */
    public long playbackStartTime = -1;
    public int reservedIndex = -1;
    public int startIndex;

    public int getCurrentPlayStatus() {
        return playState;
    }

    /**
     * progress is a music stream volume index passed straight to AudioManager; FLAG_PLAY_SOUND
     * plays the change feedback sound.
     */
    public void setCurrentVolume(int progress) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_PLAY_SOUND);
    }

    public int getCurrentVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return currentVolume;
    }

    /**
     * Maps a 0 to 100 percent value to the window's 0.0 to 1.0 screenBrightness; for example 50
     * becomes 0.5.
     */
    public void setScreenBrightness(Activity activity, int bright) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = Float.valueOf(bright) * (1f / 100);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Without vidAuth the tip panel is chosen from access state instead; with it the normal
     * overlays and gestures come back.
     */
    public final void showNormalOverlay() {
        if (vidAuth == null) {
            updateTipsForState();
            return;
        }
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.NORMAL);
        }
        if (controlView != null) {
            controlView.showControls();
        }
        if (gestureView != null) {
            gestureView.show();
        }
    }

    /**
     * Pauses, hides gesture and control overlays and shows the network tip, which the user must
     * answer before playback resumes.
     */
    public final void showNetError() {
        pause();
        if (gestureView != null) {
            gestureView.hide();
        }
        if (controlView != null) {
            controlView.hideOverlays();
        }
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.NET);
        }
    }

    /**
     * Restarts only when the network tip is showing, so reconnecting does not disturb playback
     * that was not interrupted.
     */
    public final void retryIfNetError() {
        if (tipsView != null && tipsView.getTipsStatus() == PlayStatus.NET) {
            startPlayback();
        }
    }

    public final void onNetDisconnected() {
    }

    public VideoLessonView getVideoLessonView() {
        return lessonView;
    }

    /**
     * Reapplies the last known state after a resume: state 4 routes through pause, which resets
     * the play button, and state 3 restarts the player.
     */
    public final void syncPlaybackState() {
        if (player == null) {
            return;
        }
        if (playState == 4) {
            pause();
        } else if (playState == 3) {
            play();
        }
    }

    public final void pausePlayback() {
        if (player == null) {
            return;
        }
        pause();
    }

    /**
     * Each init adds its view through addSubView, and later children draw above earlier ones, so
     * the screenshot panel ends on top and the texture view at the bottom.
     */
    public final void initViews() {
        initTextureView();
        initPlayer();
        initNetworkMonitor();
        initOrientation();
        initGesture();
        initControlView();
        initCoverView();
        initTipsView();
        initLessonView();
        initShotView();
    }

    /**
     * Forwards network events through two adapters; register and unregister are done in onResume,
     * onPause and release.
     */
    public final void initNetworkMonitor() {
        Context context = getContext();
        networkMonitor = new NetworkMonitor(context);
        networkMonitor.setStateListener(new NetworkEventForwarder(this));
        networkMonitor.setConnectedListener(new NetConnectionForwarder(this));
    }

    /**
     * Holds the view weakly so the monitor's reference does not keep a released view reachable;
     * each callback does nothing once the view is gone.
     */
    public static class NetworkEventForwarder implements NetworkMonitor.StateListener {
        public WeakReference<CSDNVodPlayerView> ref;

        public NetworkEventForwarder(CSDNVodPlayerView view) {
            ref = new WeakReference<>(view);
        }

        /**
         * A connected event pauses playback and shows the network tip through showNetError.
         */
        @Override
        public void onConnected() {
            CSDNVodPlayerView view = ref.get();
            if (view != null) {
                view.showNetError();
            }
        }

        @Override
        public void onDisconnected() {
            CSDNVodPlayerView view = ref.get();
            if (view != null) {
                view.onNetDisconnected();
            }
        }

        /**
         * A reconnect retries playback only if the network tip is still up.
         */
        @Override
        public void onReconnected() {
            CSDNVodPlayerView view = ref.get();
            if (view != null) {
                view.retryIfNetError();
            }
        }
    }

    /**
     * As an inner class it reads netConnectedListener from the enclosing view at each event, so a
     * listener set after creation is still used.
     */
    public class NetConnectionForwarder implements NetworkMonitor.ConnectedListener {
        public NetConnectionForwarder(CSDNVodPlayerView view) {
        }

        @Override
        public void onConnectedChanged(boolean mobile) {
            if (netConnectedListener != null) {
                netConnectedListener.onConnectedChanged(mobile);
            }
        }

        @Override
        public void onDisconnected() {
            if (netConnectedListener != null) {
                netConnectedListener.onDisconnected();
            }
        }
    }

    /**
     * Elapsed time is divided by 1000 with integer division; for example 125400 ms uploads 125
     * seconds. Calls while no span is open do nothing.
     */
    public final void reportPlayDuration() {
        if (playbackStartTime != -1) {
            long seconds = (SystemClock.elapsedRealtime() - playbackStartTime) / 1000;
            LogReportUtils.uploadEvent(CourseCache.courseName, CourseCache.courseId, (int) seconds);
            // Closing the span here lets onPause and the state callback both call this without a
            // double upload.
            playbackStartTime = -1;
        }
    }

    /**
     * Created once; the controller's screen mode events go to changeScreenMode, and onResume and
     * onPause start and stop it.
     */
    public final void initOrientation() {
        if (orientationController == null) {
            CSDNVodPlayerView view = this;
            orientationController = new LinkController(getContext());
            orientationController.setOnScreenModeListener(screenMode -> view.handleOrientation(screenMode));
        }
    }

    private void handleOrientation(ScreenMode screenMode) {
        changeScreenMode(screenMode);
    }

    /**
     * Built on the application context, so the player does not hold the activity.
     */
    public final void initPlayer() {
        player = AliPlayerFactory.createAliPlayer(getContext().getApplicationContext());
        // The config is read, changed and written back; the referrer only applies after setConfig.
        PlayerConfig config = player.getConfig();
        config.mReferrer = ApiConfig.REFERRER;
        player.setConfig(config);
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
    }

    /**
     * The texture view gets the application context and stays at the bottom of the stack; its
     * surface callbacks attach and detach the player output.
     */
    public final void initTextureView() {
        textureView = new TextureView(getContext().getApplicationContext());
        addSubView(textureView);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface displaySurface;

            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    // The Surface wrapper is kept so it can be released when the texture is
                    // destroyed; a surface that appears while player is null is not attached.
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
    }

    /**
     * Built once; every control button is routed to playback or navigation methods here, and the
     * bar starts hidden until rendering begins.
     */
    public final void initControlView() {
        if (null == controlView) {
            controlView = new ControlView(getContext());
            controlView.setOnNextPlayClickListener(new ControlView.NextClickListener() {
                @Override
                public void onNextClick() {
                    if (courseItems != null) {
                        if (!hasNextLesson()) {
                            Toast.makeText(getContext(), R.string.video_play_last, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        playNextLesson();
                    }
                }
            });
            controlView.setOnScreenShotClickListener(new ControlView.ScreenShotClickListener() {
                @Override
                public void onShareShotClick(Bitmap bitmap) {
                    if (bitmap == null) {
                        Toast.makeText(getContext(), "截图过期", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pause();
                    if (shotView != null) {
                        shotView.showShot(bitmap);
                    }
                }

                // Snapshots are asynchronous; the bitmap arrives in onSnapShot.
                @Override
                public void onShotClick() {
                    if (player != null) {
                        player.snapshot();
                    }
                }
            });
            controlView.setOnSeekClickListener(new ControlView.SeekClickListener() {
                @Override
                public void onSeekStart() {
                    seeking = true;
                }

                // Moves the bar to the release point at once; outside completion it keeps seeking
                // set until onSeekComplete so the timer does not pull the bar back.
                @Override
                public void onSeekEnd(int pos) {
                    new StringBuilder().append("onSeekEnd:").append(pos);
                    controlView.setVideoProgress(pos);
                    if (completed) {
                        seeking = false;
                    } else {
                        seeking = true;
                        seekTo(pos);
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
                // In landscape the back button first returns to portrait through changeScreenMode;
                // in any other mode the outside back listener handles it.
                @Override
                public void onBackClick(ScreenMode screenMode) {
                    if (screenMode == ScreenMode.Lands) {
                        changeScreenMode(screenMode);
                    } else {
                        if (backListener != null) {
                            backListener.onBackClick(screenMode);
                        }
                    }
                }
            });
            controlView.setScreenModeClickListener(new ControlView.ScreenChangeClickListener() {
                @Override
                public void onScreenChangeClick(ScreenMode screenMode) {
                    changeScreenMode(screenMode);
                }
            });
            controlView.setOnShowCatalogClickListener(new ControlView.ShowCatalogClickListener() {
                @Override
                public void onShowCatalogClick() {
                    if (lessonView != null) {
                        lessonView.showWithAnimation();
                    }
                }
            });
            controlView.setOnSpeedClickListener(new ControlView.SpeedClickListener() {
                @Override
                public void onSpeedClick(float speed) {
                    if (player != null) {
                        player.setSpeed(speed);
                    }
                }
            });
            // When getIsBigMemberCourse() is 1 or getIsMemberCourse() is 1 the web page opens with
            // the matching flag and returns; otherwise, including when courseInfo is null, the
            // outside listener handles it.
            controlView.setOnOpenVipClickListener(new ControlView.OpenVipClickListener() {
                @Override
                public void onOpenVipClick() {
                    if (courseInfo != null) {
                        if (courseInfo.getIsBigMemberCourse() == 1) {//大会员课程
                            CsdnWebLauncher.openVip(context, "course_preview", true);
                            return;
                        } else if (1 == courseInfo.getIsMemberCourse()) {//会员课程
                            CsdnWebLauncher.openVip(context, "course_preview", false);
                            return;
                        }
                    }
                    if (null != openVipListener) {
                        openVipListener.openVipClick();

                    }

                }
            });
            // Starts hidden so no controls appear before the first frame renders.
            controlView.hideOverlays();
            addSubView(controlView);
        }
    }

    /**
     * Every overlay fills the whole player area.
     */
    private void addSubView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public final void initCoverView() {
        coverView = new CoverView(getContext());
        addSubView(coverView);
    }

    /**
     * Built once with the current buyState; the first tip comes from updateTipsForState, which
     * does nothing until course data exists.
     */
    public final void initTipsView() {
        if (null == tipsView) {
            tipsView = new TipsView(getContext());
            tipsView.setBuyState(buyState);
            updateTipsForState();
            tipsView.setTipsClickListener(new TipsView.PlayClickListener() {
                @Override
                public void onPlayClick(PlayStatus playStatus) {
                    // After a lesson finishes, play replays it from the start through retryPlay;
                    // in any other tip state play loads the current lesson with its saved resume
                    // time.
                    if (playStatus == PlayStatus.FINISH_HAS_NEXT || playStatus == PlayStatus.FINISH_NO_NEXT) {
                        retryPlay();
                    } else {
                        loadCurrentLesson();
                    }

                }

                @Override
                public void onNextClick() {
                    playNextLesson();
                }

                @Override
                public void onReLoadClick() {
                    reloadLesson();
                }
            });
            // The network tip's continue button shows loading and starts playback; cancel falls
            // back to the normal overlay or access tip.
            tipsView.setOnTipsNetClickListener(new TipsView.NetHintClickListener() {
                @Override
                public void onContinueClick() {
                    if (null != tipsView) {
                        tipsView.setTipsStatus(PlayStatus.LOADING);
                    }
                    startPlayback();
                }

                @Override
                public void onCancelClick() {
                    showNormalOverlay();
                }
            });
            tipsView.setOnOpenVipClickListener(new VipView.OpenVipClickListener() {
                @Override
                public void openVipClick() {
                    if (null != openVipListener) {
                        openVipListener.openVipClick();

                    }
                }
            });
            addSubView(tipsView);
        }

    }

    public final void initLessonView() {
        if (lessonView == null) {
            lessonView = new VideoLessonView(getContext());
            addSubView(lessonView);
        }
    }

    /**
     * Asking for the selection already current does nothing; otherwise the new indices are stored,
     * playback paused and the lesson loaded.
     */
    public void selectLesson(int sec, int position) {
        savePreviousSelection();
        // Both pairs are equal here only when sec and position match the current selection,
        // because savePreviousSelection just copied it.
        if (prevSectionIndex == sec && prevLessonIndex == position) {
            return;
        }
        sectionIndex = sec;
        lessonIndex = position;
        pause();
        loadCurrentLesson();
    }

    public final void savePreviousSelection() {
        prevSectionIndex = sectionIndex;
        prevLessonIndex = lessonIndex;
    }

    /**
     * Resets the error flag, checks the selection and session, publishes the lesson change, then
     * either starts loading or shows the access tip.
     */
    public final void loadCurrentLesson() {
        hasError = false;
        if (StringUtils2.isNotEmpty(CourseCache.courseLogo)) {
            coverView.setCoverImg(CourseCache.courseLogo);
            coverView.setVisibility(View.VISIBLE);
        }
        // The cover is shown before this check, so even a rejected load leaves the course logo
        // visible.
        if (sectionIndex == -2 || lessonIndex == -2) {
            Toast.makeText(getContext(), R.string.lesson_no_finish, Toast.LENGTH_SHORT).show();
            return;
        }
        if (courseItems == null) return;
        LessonInfoBean lession = getCurrentLesson();
        if (lession == null) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // The VIP hint appears for free lessons watched without full access.
        controlView.setShowVipHint("1".equals(lession.getIsFreeReal()) && !playable);
        currentPosition = 0;
        CourseCache.lessonId = lession.getLessonId();
        CourseCache.currentLessonTitle = lession.getLessonTitle();
        controlView.updateTitleVisibility();
        // The event carries both the new and the previous indices so subscribers can update both
        // rows.
        EventBus.getDefault().post(new ChapterChangeEvent(sectionIndex, lessonIndex, prevSectionIndex, prevLessonIndex));
        if (lessonView != null) {
            lessonView.updateItem(sectionIndex, lessonIndex);
        }
        // A course id, lesson id and user token are all required before any request is made.
        if (StringUtils2.isEmpty(CourseCache.courseId) || StringUtils2.isEmpty(CourseCache.lessonId) || StringUtils2.isEmpty(UserSession.getUserToken())) {
            Toast.makeText(getContext(), R.string.lesson_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Stops the current playback and clears vidAuth, so later startPlayback calls go through
        // loadAndPlay.
        resetForLoad();
        if ("1".equals(lession.getIsFreeReal()) || playable) {//如果有播放权限
            if (tipsView != null) {
                tipsView.setTipsStatus(PlayStatus.LOADING);
            }
            // On a mobile connection the network tip replaces the loading tip and nothing loads
            // until the user continues; other connections load at once.
            if (NetworkMonitor.isMobileConnected(getContext())) {
                tipsView.setTipsStatus(PlayStatus.NET);
            } else {
                loadAndPlay();
            }
        } else {
            // Without access the gestures and controls are hidden and the VIP tip is shown.
            if (tipsView != null) {
                if (gestureView != null) {
                    gestureView.hide();
                }
                tipsView.setTipsStatus(PlayStatus.VIP);
            }
            if (controlView != null) {
                controlView.hideOverlays();
            }
        }
    }

    /**
     * Returns the lesson at lessonIndex in the current section, or in the first item when
     * sectionIndex is -1; for example (-1, 3) gives lesson 3 of courseItems.get(0). Out-of-range
     * indices raise exceptions that are caught and give null.
     */
    public LessonInfoBean getCurrentLesson() {
        try {
            if (sectionIndex == -2) return null;
            if (courseItems == null) return null;
            if (sectionIndex == -1) {
                return courseItems.get(0).getLessonList().get(lessonIndex);
            }
            CourseItem item = courseItems.get(sectionIndex);
            if (item == null || item.getLessonList() == null)
                return null;
            return item.getLessonList().get(lessonIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the source: a completed download with a save path plays from the file, anything else
     * asks the server for a play URL. Both paths end in setDataSource and prepare, and onPrepared
     * then seeks or starts.
     */
    public final void loadAndPlay() {
        try {
            // Stopping first keeps the old stream from playing while the new source is fetched.
            stopPlayer();
            LessonInfoBean video = getCurrentLesson();
            // Requires the download status Complete and a non-empty save path; a partial download
            // streams from the server.
            if (video != null && video.getStatus() != null && video.getStatus() == LessonInfoBean.Status.Complete && !TextUtils.isEmpty(video.getSavePath())) {//如果该视频已经下载，就从本地播放
                UrlSource urlSource = new UrlSource();
                urlSource.setUri(video.getSavePath());
                try {
                    // With a network the server is asked only for the resume time before the local
                    // file is prepared; a failed request leaves the file unplayed.
                    if (AppUtil.isNetworkAvailable()) {
                        ApiClient.getInstance().getCoursePlayInfo(CourseCache.courseId, CourseCache.lessonId).enqueue(new ApiCallback<ResponseResult<CoursePlayInfo>>() {
                            @Override
                            public void onFailure(ApiCall<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                            }

                            @Override
                            public void onResponse(ApiCall<ResponseResult<CoursePlayInfo>> call, ApiResponse<ResponseResult<CoursePlayInfo>> response) {
                                if (response.body() != null && response.body().data != null && response.body().code == 200) {
                                    CoursePlayInfo data = response.body().data;
                                    // The server's record time is parsed as whole seconds; -2
                                    // skips it and starts at 0.
                                    if (resumeTime != -2) {
                                        resumeTime = Integer.parseInt(data.getLessonInfo().getRecordTime());
                                    } else {
                                        resumeTime = 0;
                                    }
                                    if (player != null) {
                                        player.setDataSource(urlSource);
                                        player.prepare();
                                        ToastUtils.show("正在播放已下载视频");
                                    }
                                }
                            }
                        });
                    } else {
                        // Offline there is no record time, so the local file starts from the
                        // beginning.
                        resumeTime = 0;
                        if (player != null) {
                            player.setDataSource(urlSource);
                            player.prepare();
                            ToastUtils.show("正在播放已下载视频");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Play URL and cover come from the server. A reply that is not code 200 or has no data
            // shows the reload tip. A network failure also shows the reload tip.
            ApiClient.getInstance().getCoursePlayInfo(CourseCache.courseId, CourseCache.lessonId).enqueue(new ApiCallback<ResponseResult<CoursePlayInfo>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<CoursePlayInfo>> call, Throwable t) {
                    if (tipsView != null) {
                        tipsView.setTipsStatus(PlayStatus.RELOADING);
                    }
                }

                @Override
                public void onResponse(ApiCall<ResponseResult<CoursePlayInfo>> call, ApiResponse<ResponseResult<CoursePlayInfo>> response) {
                    try {
                        // A reply with data but no play info does nothing, leaving the loading
                        // tip; a missing body throws and is caught.
                        if (response.body().data != null && response.body().code == 200) {
                            CoursePlayInfo data = response.body().data;
                            if (data.getPlayInfo() != null) {
                                String cover = data.getPlayInfo().getPlayCover();
                                // Same resume rule as the local path: record time in seconds
                                // unless resumeTime is -2.
                                if (resumeTime != -2) {
                                    resumeTime = Integer.parseInt(data.getLessonInfo().getRecordTime());
                                } else {
                                    resumeTime = 0;
                                }
                                //设置视频封面
                                coverView.setCoverImg(cover);
                                String playUrl = data.getPlayInfo().getPlayUrl();
                                // Replaces the urlSource field with the new stream URL.
                                urlSource = new UrlSource();
                                urlSource.setUri(playUrl);
                                if (player != null) {
                                    player.setDataSource(urlSource);
                                    player.prepare();
                                }
                            }
                        } else {
                            if (tipsView != null) {
                                tipsView.setTipsStatus(PlayStatus.RELOADING);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the access flag and refreshes the tip, which stays put while playback runs.
     */
    public void setPlayState(boolean vip) {
        playable = vip;
        updateTipsForState();
    }

    /**
     * Picks the idle tip: START with full access, FREE or VIP for signed-in users by
     * getIsFreeReal(), and no change for users without a token.
     */
    public final void updateTipsForState() {
        // Returning during state 3 keeps access changes from covering a playing video.
        if (player != null && playState == 3) return;
        if (courseItems == null || courseItems.size() <= 0) return;
        LessonInfoBean lession = getCurrentLesson();
        if (lession == null) return;
        if (playable) {
            if (tipsView != null) {
                tipsView.setTipsStatus(PlayStatus.START);
            }
        } else {
            // Without a user token neither the FREE nor the VIP tip is set.
            if (StringUtils2.isNotEmpty(UserSession.getUserToken())) {
                if ("1".equals(lession.getIsFreeReal())) {
                    if (tipsView != null) {
                        tipsView.setTipsStatus(PlayStatus.FREE);
                    }
                } else {
                    if (tipsView != null) {
                        tipsView.setTipsStatus(PlayStatus.VIP);
                    }
                }
            }

        }
    }

    /**
     * Stores the selection without loading it, unlike selectLesson, and only refreshes the tip.
     */
    public void setSelection(int section, int pos) {
        sectionIndex = section;
        lessonIndex = pos;
        updateTipsForState();
    }

    public final void initShotView() {
        if (null == shotView) {
            shotView = new ShotView(getContext());
            shotView.setOnShareShotClickListener(new ShotView.OnShareShotClickListener() {
                @Override
                public void onShareShotClick(ShareType shareType, Bitmap bitmap, String path) {
                    if (shareListener != null) {
                        shareListener.onShareShotClick(shareType, bitmap, path);
                    }
                }
            });
            addSubView(shotView);
        }

    }

    /**
     * The brightness, volume and seek helper needs an Activity and is skipped otherwise, which
     * turns the scroll gestures into no-ops; the gesture layer starts hidden.
     */
    public final void initGesture() {
        Context context = getContext();
        // Every gesture that reads brightnessVolumeHelper checks it for null for this reason.
        if (context instanceof Activity) {
            brightnessVolumeHelper = new PlayerGestureHelper((Activity) context);
        }
        gestureView = new GestureView(getContext());
        addSubView(gestureView);
        gestureView.hide();
        gestureView.setOnGestureControlListener(new GestureHelper.GestureControlListener() {
            @Override
            public void onLeftVerticalScroll(float oldX, float newX) {
                int totalBrightness = 0;
                int screenHeight = 0;
                screenHeight = CSDNVodPlayerView.this.getHeight();
                // A full brightness swing of 100 needs a drag over 80 percent of the view height;
                // with a height of 1000 px a 200 px drag gives 200 * 100 / 800 = 25.
                totalBrightness = (int) ((newX - oldX) * 100 / (screenHeight * 0.8f));
                if (null != brightnessVolumeHelper) {//亮度
                    brightnessVolumeHelper.showBrightnessDialog(CSDNVodPlayerView.this);
                    int currentBrightness = brightnessVolumeHelper.updateBrightness(totalBrightness);

                    if (null != activity) {
                        setScreenBrightness(activity, currentBrightness);
                    }
                }

            }

            @Override
            public void onRightVerticalScroll(float oldX, float newX) {
                float currentVolume = 0;
                int totalVolume = 0;
                int screenHeight = 0;
                screenHeight = CSDNVodPlayerView.this.getHeight();
                // Same scaling as brightness: a 200 px drag on a 1000 px view gives 25, which
                // updateVolume turns into the target volume index.
                totalVolume = (int) ((newX - oldX) * 100 / (screenHeight * 0.8f));
                currentVolume = getCurrentVolume();
                if (null != brightnessVolumeHelper) {//音量
                    brightnessVolumeHelper.showVolumeDialog(CSDNVodPlayerView.this, (int) currentVolume);
                    int targetVolume = brightnessVolumeHelper.updateVolume(totalVolume);
                    setCurrentVolume(targetVolume);
                    Logger5.log("CSDN_VOLUME", "volume:"+currentVolume+"   targetVolume:"+targetVolume);
                }
            }

            @Override
            public void onHorizontalScroll(float oldX, float newX) {
                long duration = player.getDuration();
                long currentPosition = CSDNVodPlayerView.this.currentPosition;
                long progress = 0L;
                int width = CSDNVodPlayerView.this.getWidth();
                // Progress stays 0 outside states 2, 3 and 4; inside them the pixel delta is cast
                // to long before scaling, so a 100 px drag on a 1000 px view of a 600000 ms video
                // gives 60000 ms.
                if (playState == 2 || playState == 4 || playState == 3) {
                    progress = (long) (newX - oldX) * duration / width;
                }
                if (null != brightnessVolumeHelper) {//快进
                    brightnessVolumeHelper.showSeekDialog(CSDNVodPlayerView.this, (int) currentPosition);
                    brightnessVolumeHelper.updateSeekDialog(duration, currentPosition, progress);
                }

            }

            @Override
            public void onLongPress2() {

            }

            // Closes all three dialogs; the seek dialog returns the chosen position in
            // milliseconds, which becomes a seek.
            @Override
            public void onGestureEnd() {
                if (null != brightnessVolumeHelper) {
                    if (null == player) {
                        return;
                    }
                    brightnessVolumeHelper.dismissBrightnessDialog();
                    brightnessVolumeHelper.dismissVolumeDialog();
                    int targetPos = brightnessVolumeHelper.dismissSeekDialog();
                    // Positions at or beyond the end are pulled back one second; for a 300000 ms
                    // video a target of 305000 becomes 299000.
                    if (targetPos >= player.getDuration()) {
                        targetPos = (int) (player.getDuration() - 1000);
                    }
                    // A negative target means no seek is applied.
                    if (targetPos >= 0) {//seek
                        seekTo(targetPos);
                        seeking = true;
                    }
                }
            }

            // A single tap flips the control bar between shown and hidden.
            @Override
            public void onSingleTap() {
                if (null != controlView) {
                    if (!controlView.getViewVisibility()) {//控制栏不显示
                        controlView.showControls();
                    } else {//控制栏显示
                        controlView.hideOverlays();
                    }
                }
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                togglePlayPause();
            }
        });
    }

    /**
     * Prepares for a new source: clears the seek and completion flags and vidAuth, hides overlays,
     * resets the bar and stops the player.
     */
    public final void resetForLoad() {
        seeking = false;
        completed = false;
        vidAuth = null;
        if (gestureView != null) {
            gestureView.hide();
        }
        if (controlView != null) {
            controlView.hideOverlays();
            controlView.reset();
        }
        stopPlayer();
    }

    /**
     * Pauses in state 3 and plays in states 2 or 4; other states ignore the request.
     */
    public final void togglePlayPause() {
        if (playState == 3) {
            pause();
        } else if (playState == 4 || playState == 2) {
            play();
        }
    }

    public void setVideoDetail(CourseDetail.CourseInfoBean videoDetail) {
        this.courseInfo = videoDetail;
    }

    /**
     * screenMode is the mode being left: Port requests landscape and Lands requests portrait. Any
     * other value requests nothing and marks the bar portrait.
     */
    public void changeScreenMode(ScreenMode screenMode) {
        // An open screenshot panel absorbs the request: it is closed and the orientation stays.
        if (shotView != null && shotView.getVisibility() == View.VISIBLE) {
            shotView.hide();
            return;
        }
        if (lessonView != null && lessonView.getVisibility() == View.VISIBLE) {
            lessonView.hide();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            // The bar is given the mode being entered, opposite to the argument.
            ScreenMode targetMode = ScreenMode.Port;
            if (screenMode == ScreenMode.Port) {
                targetMode = ScreenMode.Lands;
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (screenMode == ScreenMode.Lands)
                ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (controlView != null) {
                controlView.setScreenMode(targetMode);
            }
        }

    }

    public void setSectionIndex(int index) {
        sectionIndex = index;
    }

    public void setChapterIndex(int index) {
        lessonIndex = index;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The bar shows the paused state even when there is no player.
     */
    public final void stopPlayer() {
        if (player != null) {
            player.stop();
        }
        if (controlView != null) {
            controlView.setPlayState(2);
        }
    }

    /**
     * Removing pending ticks first keeps a single chain; updateProgress calls this again, so the
     * tick repeats every second until stopProgressTimer.
     */
    public final void startProgressTimer() {
        if (playerHandler != null) {
            playerHandler.removeMessages(MODE_ZERO);
            playerHandler.sendEmptyMessageDelayed(MODE_ZERO, 1000);
        }

    }

    public final void stopProgressTimer() {
        if (playerHandler != null) {
            playerHandler.removeMessages(MODE_ZERO);
        }
    }

    /**
     * resumeTime is in seconds and the player seeks in milliseconds; 95 resumes at 95000. seekTo
     * starts playback itself, so only one branch calls play.
     */
    @Override
    public void onPrepared() {
        if (player == null) {
            return;
        }
        if (resumeTime > 0) {
            seekTo(resumeTime * 1000);
        } else {
            play();
        }
    }

    /**
     * Starts playback right after requesting the seek, so seeking from a paused state also
     * resumes.
     */
    public final void seekTo(int position) {
        if (player == null) {
            return;
        }
        player.seekTo(position);
        play();
    }

    /**
     * Resets the view and stops the progress tick before showing the reload tip; hasError then
     * keeps loading callbacks from hiding that tip.
     */
    @Override
    public void onError(ErrorInfo errorInfo) {
        hasError = true;
        resetForLoad();
        stopProgressTimer();
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.RELOADING);
        }
    }

    /**
     * Only the current and buffered position codes are kept, both in milliseconds.
     */
    @Override
    public void onInfo(InfoBean infoBean) {
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            currentPosition = infoBean.getExtraValue();
        } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
            bufferedPosition = infoBean.getExtraValue();
        }
    }

    @Override
    public void onLoadingBegin() {
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.LOADING);
        }

    }

    /**
     * The percentage goes to the tip panel unless an error is showing.
     */
    @Override
    public void onLoadingProgress(int i, float v) {
        if (tipsView != null && !hasError) {
            tipsView.onLoadingProgress(i);
        }
    }

    @Override
    public void onLoadingEnd() {
        if (tipsView != null && !hasError) {
            tipsView.setTipsStatus(PlayStatus.NORMAL);
        }
    }

    /**
     * The bar switches to playing before the state check, so a call in another state still shows
     * the playing icon.
     */
    public void play() {
        if (player == null) {
            return;
        }
        if (controlView != null) {
            controlView.setPlayState(1);
        }
        if (playState == 4 || playState == 2 || playState == 3) {
            player.start();
        }
        // Records the lesson start time the first time playback is requested.
        markLessonStart();
    }

    /**
     * The bar shows paused even without a player or when the player is not in state 3.
     */
    public void pause() {
        if (controlView != null) {
            controlView.setPlayState(2);
        }
        if (player == null) {
            return;
        }
        if (playState == 3) {
            player.pause();
        }
    }

    /**
     * Clears completion, sets resumeTime to -2 and reloads, so the current lesson restarts from
     * its beginning.
     */
    public void retryPlay() {
        completed = false;
        seeking = false;
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.LOADING);
        }
        if (controlView != null) {
            controlView.reset();
        }
        resumeTime = -2;
        loadCurrentLesson();
    }

    /**
     * Reloads with the stored resume time only when the player still exists, so nothing happens
     * after release.
     */
    public void reloadLesson() {
        seeking = false;
        completed = false;
        if (controlView != null) {
            controlView.reset();
        }
        if (player != null) {
            loadCurrentLesson();
        }
    }

    /**
     * Without vidAuth, which resetForLoad clears, this reloads the lesson; with it, the overlays
     * return and the player starts.
     */
    public final void startPlayback() {
        if (vidAuth == null) {
            loadAndPlay();
            return;
        }
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.NORMAL);
        }
        if (controlView != null) {
            controlView.showControls();
        }
        if (gestureView != null) {
            gestureView.show();
        }
        play();
    }

    /**
     * Shows the finish tip with or without a next-lesson button depending on hasNextLesson, and
     * stops the progress tick.
     */
    @Override
    public void onCompletion() {
        completed = true;
        if (lessonView != null) {
            lessonView.hide();
        }
        stopProgressTimer();
        if (gestureView != null) {
            gestureView.hide();
        }
        if (controlView != null) {
            controlView.hideOverlays();
        }
        if (tipsView != null) {
            if (!hasNextLesson()) {
                tipsView.setTipsStatus(PlayStatus.FINISH_NO_NEXT);
            } else {
                tipsView.setTipsStatus(PlayStatus.FINISH_HAS_NEXT);
            }
        }
    }

    /**
     * Lets the progress refresh move the bar again.
     */
    @Override
    public void onSeekComplete() {
        seeking = false;
    }

    /**
     * Sets lessonStartTime only while it is -1 and a current lesson exists; exceptions are caught.
     */
    public void markLessonStart() {
        try {
            if (lessonStartTime == -1) {
                LessonInfoBean video = getCurrentLesson();
                if (video != null) {
                    boolean pf = "1".equals(video.getIsFreeReal());
                    String title = video.getLessonTitle();
                    if (courseInfo != null && courseInfo.getIsBigMemberCourse() != 1) {
                        courseInfo.getIsMemberCourse();
                    }
                    lessonStartTime = SystemClock.elapsedRealtime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early unless course data, a selection and a recorded start time exist; the elapsed
     * time is in whole seconds.
     */
    public final void reportLessonProgress() {
        if (courseItems == null || courseItems.size() <= 0 || sectionIndex == -2 || lessonIndex == -2 || lessonStartTime == -1) {
            return;
        }
        LessonInfoBean video = getCurrentLesson();
        boolean pf = "1".equals(video.getIsFreeReal());
        String title = video.getLessonTitle();
        long time = (SystemClock.elapsedRealtime() - lessonStartTime) / 1000;
        if (courseInfo != null && !pf && courseInfo.getIsBigMemberCourse() != 1) {
            "1".equals("" + courseInfo.getIsMemberCourse());
        }
    }

    /**
     * Refreshes the bar from the latest positions unless a seek is active, then schedules the next
     * tick, so the loop keeps running while the bar is not updated.
     */
    public final void updateProgress() {
        if (null != player) {
            if (controlView != null && !seeking) {
                controlView.setVideoProgress(currentPosition);
                controlView.setVideoBufferProgress((int) bufferedPosition);
            }
        }
        startProgressTimer();
    }

    /**
     * Saves the state for the rest of the view and drives the report loop and duration uploads.
     */
    @Override
    public void onStateChanged(int status) {
        playState = status;
        new StringBuilder().append("status:").append(status);
        // Entering state 3 opens a play span and sends report message 1 at once; that message
        // reschedules itself every five seconds.
        if (status == 3) {
            playStartTime = SystemClock.elapsedRealtime();
            playbackStartTime = SystemClock.elapsedRealtime();
            if (playerHandler != null)
                playerHandler.sendEmptyMessage(1);
            return;
        }
        // Any other state cancels the pending report so reports stop while not in state 3.
        if (playerHandler != null)
            playerHandler.removeMessages(1);
        // States 4 to 7 close the open play span and upload its length.
        if (status == 4 || status == 5 || status == 6 || status == 7) {
            reportPlayDuration();
        }
    }

    /**
     * The first frame hides the cover, restores overlays and starts the progress tick; the
     * duration is set here because the player knows it by now.
     */
    @Override
    public void onRenderingStart() {
        if (coverView != null) {
            coverView.hide();
        }
        if (tipsView != null) {
            tipsView.setTipsStatus(PlayStatus.NORMAL);
        }
        startProgressTimer();
        if (controlView != null && player != null) {
            controlView.setPlayState(1);
            if (gestureView != null) {
                gestureView.show();
            }
            controlView.showControls();
            controlView.setDurationProgress(player.getDuration());
        }

    }

    /**
     * The file name is the prefix plus the current time in milliseconds; saving runs only with
     * WRITE_EXTERNAL_STORAGE granted.
     */
    public final void saveScreenShot(Bitmap bitmap) {
        String fileName = shotFilePrefix + System.currentTimeMillis();
        boolean isSaveSuccess = false;
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            isSaveSuccess = BitmapUtils.saveImage(activity, bitmap, fileName) != null;
        }
        if (isSaveSuccess) {
            if (controlView != null) {
                controlView.showSaveTag();
            }
            // The path given to the screenshot panel is built from FileUtils.PIC_DIR and the same
            // file name.
            shotView.setPicPath(FileUtils.PIC_DIR + fileName);
        }

    }

    /**
     * The bitmap goes both to the control bar for sharing and to storage.
     */
    @Override
    public void onSnapShot(Bitmap bitmap, int width, int height) {
        if (bitmap != null) {
            controlView.setShotImg(bitmap);
            saveScreenShot(bitmap);
        }
    }

    /**
     * Re-registers the network and orientation listeners released in onPause, then restores
     * overlays and reapplies the play state.
     */
    public void onResume() {
        if (networkMonitor != null) {
            networkMonitor.register();
        }
        if (orientationController != null) {
            orientationController.start();
        }
        if (controlView != null) {
            if (tipsView != null && tipsView.getVisibility() != VISIBLE) {
                controlView.showControls();
            }
        }
        if (tipsView != null) {
            if (playState == 4) {
                tipsView.setTipsStatus(PlayStatus.NORMAL);
            }
        }
        syncPlaybackState();
    }

    /**
     * Unregisters listeners, pauses and uploads the open play span.
     */
    public void onPause() {
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        if (orientationController != null) {
            orientationController.stop();
        }
        pausePlayback();
        reportPlayDuration();
    }

    /**
     * Stops and releases the player and nulls it so later callbacks that check player do nothing;
     * then clears every handler message, the handler itself and the overlay references.
     */
    public void release() {
        stopPlayer();
        if (player != null) {
            player.setSurface(null);
            player.release();
            player = null;
        }
        if (controlView != null) {
            controlView.release();
        }
        if (orientationController != null) {
            orientationController.release();
        }
        stopProgressTimer();
        if (playerHandler != null) {
            playerHandler.removeMessages(1);
            // A null token removes every pending message and callback, ending both the progress
            // and report loops.
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler = null;
        }
        controlView = null;
        tipsView = null;
        gestureView = null;
        shotView = null;
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
        networkMonitor = null;
    }

    public void setOnUpdateLessonListener(LessonUpdateListener listener) {
        lessonUpdateListener = listener;
    }

    /**
     * The lesson view gets a new ArrayList holding the same items, so changes to that list leave
     * courseItems alone; items must be non-null when the lesson view exists.
     */
    public void setCourseData(String title, List<CourseItem> items, int startIndex, boolean forceReload) {
        courseItems = items;
        this.startIndex = startIndex;
        if (lessonView != null) {
            List<CourseItem> copy = new ArrayList<>();
            copy.addAll(items);
            lessonView.show(title, copy, startIndex, forceReload);
        }
        updateTipsForState();
    }

    /**
     * Like setCourseData but updates the lesson view's data without showing it.
     */
    public void setLessonData(List<CourseItem> items, int startId) {
        courseItems = items;
        startIndex = startId;
        if (lessonView != null) {
            List<CourseItem> copy = new ArrayList<>();
            copy.addAll(items);
            lessonView.setData(copy, startId);
        }
        updateTipsForState();
    }

    /**
     * Puts the course logo back on the cover.
     */
    public void resetCover() {
        coverView.setCoverImg(CourseCache.courseLogo);
    }

    /**
     * VideoView内部Hander回调
     */
    public static class PlayerHandler extends Handler {
        /**
         * Weak so that pending messages do not keep a released view reachable.
         */
        public WeakReference<CSDNVodPlayerView> playerRef;

        public PlayerHandler(CSDNVodPlayerView activity) {
            this.playerRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != playerRef && null != playerRef.get()) {
                CSDNVodPlayerView player = playerRef.get();
                switch (msg.what) {
                    // Builds the report from the cached ids and the current position and duration
                    // in whole seconds, for example 95500 ms becomes 95, and sends it; the reply
                    // is ignored.
                    case 1:
                        player.reportRequest.courseId = CourseCache.courseId;
                        player.reportRequest.lessonId = CourseCache.lessonId;
                        player.reportRequest.recordTime = (int) (player.currentPosition / 1000);
                        player.reportRequest.videoTotalTime = (int) (player.player.getDuration() / 1000);
                        player.reportCall = ApiClient.getGatewayInstance().reportPlayProgress(player.reportRequest);
                        player.reportCall.enqueue(new ApiCallback<ResponseResult>() {
                            @Override
                            public void onFailure(ApiCall<ResponseResult> call, Throwable t) {
                            }

                            @Override
                            public void onResponse(ApiCall<ResponseResult> call, ApiResponse<ResponseResult> response) {
                            }
                        });
                        // Reschedules the next report in five seconds; onStateChanged and release
                        // end the loop by removing message 1.
                        player.playerHandler.sendEmptyMessageDelayed(1, 5000);
                        break;
                    // The progress tick; updateProgress schedules the next one.
                    case 0:
                        player.updateProgress();
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }

    }

    public interface LessonUpdateListener {
        void onLessonUpdate(int lessonIndex);
    }

    public interface NetConnectedListener {
        void onConnectedChanged(boolean mobile);

        void onDisconnected();
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        netConnectedListener = listener;
    }

    public void setOnOpenVipClickListener(VipView.OpenVipClickListener listener) {
        openVipListener = listener;
    }

    public void setOnShareShotClickListener(ShotView.OnShareShotClickListener listener) {
        shareListener = listener;
    }

    /**
     * Stores the state for a tip panel built later and pushes it to an existing one.
     */
    public void setBuyStatus(int status) {
        buyState = status;
        if (tipsView != null) {
            tipsView.setBuyState(buyState);
        }
    }

    public void setOnVideoBackClickListener(ControlView.BackClickListener listener) {
        backListener = listener;
    }

    /**
     * Every constructor stores the context and builds the whole view tree and player at once.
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

}
