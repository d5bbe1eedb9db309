/*
 * Shows a course's video player page: it sizes the player, attaches the lesson catalogue fragment,
 * and wires listeners for favorite, share, download, back and retry. On resume (unless the player
 * reports status 4) and after a login, loadCourseDetail fetches the course detail and then chains
 * to loadCoursePlayInfo, whose response feeds applyCourseInfo and updatePlayState. updatePlayState
 * uses price type, VIP type, buy flags and member type to decide whether the course plays or which
 * E_ buy action goes into buyStatus, and hands both to the player. The player's open-VIP button
 * sends that status through handleBuyAction to the exchange, subscribe, buy or VIP flows; openVip
 * and openStudyVip run a login check built from static pointcuts. Shared state lives in
 * courseDetail, coursePlayInfo, courseInfo and the static CourseCache, which onDestroy clears.
 */
package net.torrilor.csdnplus.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.CSDNApp;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.aspect.annotation.NeedLogin;
import net.torrilor.csdnplus.bean.AddSubscribeHttpBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.course.CourseDetail;
import net.torrilor.csdnplus.bean.course.CoursePlayInfo;
import net.torrilor.csdnplus.bean.course.LessonInfoBean;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;
import net.torrilor.csdnplus.module.videodownload.download.DoDownloadActivity;
import net.torrilor.csdnplus.module.videopaly.CourseCatalogueFragment;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.csdnplus.video.control.ControlView;
import net.torrilor.csdnplus.video.player.CSDNVodPlayerView;
import net.torrilor.csdnplus.video.shot.ShareType;
import net.torrilor.csdnplus.video.shot.ShotView;
import net.torrilor.csdnplus.video.tips.VipView;
import net.torrilor.lib_dialog.DialogHelper;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AspectContext;
import unnamed.ProceedingJoinPoint;
import unnamed.BitmapUtils;
import unnamed.DialogCallback;
import unnamed.CourseCache;
import unnamed.CsdnWebLauncher;
import unnamed.DisplayUtils;
import org.greenrobot.eventbus.EventBus;
import unnamed.JoinPoint;
import unnamed.JoinPointFactory;
import unnamed.LessonClickListener;
import unnamed.LiveFloatWindowManager;
import unnamed.Logger5;
import unnamed.LoginNavigator;
import unnamed.NetworkMonitor;
import unnamed.PermissionPicker;
import unnamed.PermissionResultListener;
import unnamed.Route;
import unnamed.ShareBuilder;
import unnamed.StatusBarUtils;
import unnamed.StringUtils2;
import unnamed.StudyVipSwitch;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

/**
 * 课程播放页面
 */
@Route(path = "/study/course/play")
public class CoursePlayActivity extends BaseActivity implements CourseCatalogueFragment.OnLessonSelectedListener, LessonClickListener {


    /**
     * Player view; in portrait its height comes from screen width and aspectRatio, and
     * updatePlayState pushes play state and buy status into it.
     */
    @BindView(R.id.play_view)
    public CSDNVodPlayerView play_view;
    @BindView(R.id.empty_view)
    CSDNEmptyView empty_view;

    @BindView(R.id.img_collect)
    ImageView imgCollect;
    @BindView(R.id.img_share)
    ImageView imgShare;
    @BindView(R.id.iv_download)
    ImageView ivDownload;
    @BindView(R.id.video_screen_back)
    ImageView video_screen_back;

    /**
     * Created and attached by initCatalogueFragment; the retry listener checks it for null before
     * refreshing.
     */
    public CourseCatalogueFragment catalogueFragment;

    /**
     * Course id from the intent, also copied into CourseCache.courseId. The detail, play info,
     * download and favorite requests read the cache copy; subscribe, exchange and analytics read
     * this field.
     */
    public String courseId;
    /**
     * -1 until updatePlayState stores one of the P_ constants.
     */
    public int priceMode = -1;
    /**
     * -1 until updatePlayState picks an E_ constant. It is sent to the player and read by
     * OpenVipListener. updatePlayState does not reset it, so a course that becomes playable keeps
     * the last status chosen.
     */
    public int buyStatus = -1;

    /**
     * Width-to-height ratio of the portrait player. A 1080 px wide screen gives (int)(1080 / 1.5)
     * = 720 px of height.
     */
    public float aspectRatio = 1.5f;

    /**
     * Bound to the looper of the thread that constructs the activity; updatePlayState uses it to
     * hide empty_view after 500 ms.
     */
    public Handler handler = new Handler(Looper.myLooper());

    /**
     * Set by loadCourseDetail; updatePlayState, openDownload, showExchangeDialog and openVipAction
     * dereference it, so they need a finished detail load.
     */
    public CourseDetail courseDetail;

    /**
     * Set by loadCoursePlayInfo from price and permission info; updatePlayState, buyCourse and the
     * download check read it.
     */
    public CoursePlayInfo coursePlayInfo;

    /**
     * Taken from courseDetail on each detail load. toggleFavorite flips its favorite flag locally,
     * so the next tap sends the opposite action.
     */
    public CourseDetail.CourseInfoBean courseInfo;

    /**
     * Buy actions chosen by updatePlayState and dispatched by handleBuyAction. E_APPLY_FROM has no
     * branch there; OpenVipListener maps it to E_BUY first.
     */
    public static final int E_EXCHANGE = 0;

    public static final int E_APPLY_FROM = 1;

    public static final int E_BUY = 2;

    public static final int E_FREE_EXCHANGE = 3;

    public static final int E_BUY_ONLY = 4;

    public static final int E_FREE_JOIN = 5;

    public static final int E_SUBSCRIBE = 6;

    public static final int E_SUBSCRIBE_VIP = 7;

    /**
     * Once true, updatePlayState skips all permission checks and only pushes state to the player;
     * nothing in this class sets it back to false.
     */
    public boolean isPlayable = false;

    /**
     * Buy flag string from the permission info; the download and play checks treat "1" as bought.
     */
    public String isBuy;

    /**
     * Price modes that updatePlayState records in priceMode for the big-member, member and normal
     * course branches.
     */
    public static final int P_BIG_MEMBER_COURSE = 1000;

    public static final int P_IS_MEMBER_COURSE = 1001;

    public static final int P_NORMAL_COURSE = 1002;

    /**
     * elapsedRealtime at the last onResume, or -1 while no visit is being timed.
     */
    public long resumeTime = -1;

    /**
     * Both values come from intent extras in initData; an empty specialName is replaced with a
     * placeholder text.
     */
    public String from;

    public String specialName;

    /**
     * onCreate sets the layout itself with setContentView.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_play);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread can reload the
        // detail after a login.
        EventBus.getDefault().register(this);
        StatusBarUtils.setColor(this, Color.parseColor("#000000"), false);
        LiveFloatWindowManager.getInstance().destroy();

        // Loading state when connected, no-network state otherwise. updatePlayState hides this
        // view after data arrives, and its refresh listener retries the load.
        if (NetworkMonitor.isNetworkConnected(this)) {
            empty_view.showLoading(false);
        } else {
            empty_view.showNoNetwork();
        }
        //播放区域的大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) play_view.getLayoutParams();
        // Same portrait height rule as updateScreenLayout.
        layoutParams.height = (int) (DisplayUtils.getScreenWidth(CoursePlayActivity.this) / aspectRatio);
        play_view.setLayoutParams(layoutParams);
        // initData runs first so CourseCache ids are set before the fragment is attached and
        // before onResume's loadCourseDetail reads CourseCache.courseId.
        initData();
        initCatalogueFragment();
        initListener();
    }

    public final void initData() {
        if (getIntent() != null) {
            // The course id goes both into the static cache and into the courseId field below; the
            // lesson id goes only to the cache.
            CourseCache.courseId = getIntent().getStringExtra("course_id");
            courseId = getIntent().getStringExtra("course_id");
            CourseCache.lessonId = getIntent().getStringExtra("lesson_id");
            from = getIntent().getStringExtra("from");
            specialName = getIntent().getStringExtra("special_name");
            if (StringUtils2.isEmpty(specialName)) {
                specialName = "暂无专题";
            }
        }
        // The page trace URL embeds the cached course id.
        current = new PageTrace("course.detail", "app.torrilor.net/study/course/detail?courseid=" + CourseCache.courseId);
        // Keeps the screen awake while the player view is shown.
        play_view.setKeepScreenOn(true);
    }

    /**
     * True when Build.DEVICE matches one of a fixed set of names, ignoring case. Two entries also
     * require a matching Build.MANUFACTURER. On these devices updateScreenLayout does not set the
     * full-screen window and system UI flags in landscape.
     */
    public boolean isBlacklistedDevice() {
        String deviceName = Build.DEVICE;
        boolean isMX5 = "mx5".equalsIgnoreCase(deviceName);
        boolean isNOTE2 = "Redmi Note2".equalsIgnoreCase(deviceName);
        boolean isA2016 = "Z00A_1".equalsIgnoreCase(deviceName);
        boolean isMATE8hw = "hwH60-L02".equalsIgnoreCase(deviceName);
        boolean isMI6palce = "hermes".equalsIgnoreCase(deviceName);
        boolean isMI4LTE = "V4".equalsIgnoreCase(deviceName)
                && ("Meitu".equalsIgnoreCase(Build.MANUFACTURER));

        boolean isM1metal = "m1metal".equalsIgnoreCase(deviceName)
                && ("Meizu".equalsIgnoreCase(Build.MANUFACTURER));

        return isMX5 || isNOTE2 || isA2016 || isMATE8hw || isMI6palce || isMI4LTE || isM1metal;
    }


    /**
     * The four player callbacks use holder classes that reach this activity through a
     * WeakReference. The icon clicks use listeners bound to this instance.
     */
    public final void initListener() {
        play_view.setActivity(this);
        play_view.setOnVideoBackClickListener(new BackClickListener(CoursePlayActivity.this));
        play_view.setOnShareShotClickListener(new ShareShotListener(CoursePlayActivity.this));
        play_view.setOnUpdateLessonListener(new LessonUpdateListener(CoursePlayActivity.this));
        play_view.setOnOpenVipClickListener(new OpenVipListener(CoursePlayActivity.this));
        // The favorite tap goes through CoursePlayActivity$3, which checks login before calling
        // toggleFavorite.
        imgCollect.setOnClickListener(new CoursePlayActivity$3(this));
        imgShare.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Does nothing until courseInfo is loaded. The course name serves as both
                        // title and description, and the share URL as both cover and link.
                        if (null != courseInfo) {
                            String url = courseInfo.getShareUrl();
                            ShareBuilder.create(12, CoursePlayActivity.this)
                                    .setTitle(courseInfo.getCourseName())
                                    .setDescription(courseInfo.getCourseName())
                                    .setCoverUrl(url)
                                    .setUrl(url)
                                    .setDismissListener(isSuccess -> {
                                    })
                                    .show();
                        }
                        ASMProbeHelp.getInstance().trackViewOnClick(v, false);
                    }
                }
        );

        video_screen_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes a visible lesson list. Otherwise, landscape calls
                // changeScreenMode(ScreenMode.Lands) and portrait closes the page.
                if (play_view.getVideoLessonView() == null || play_view.getVideoLessonView().getVisibility() != View.VISIBLE) {
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        play_view.changeScreenMode(ScreenMode.Lands);
                    } else {
                        finish();
                    }
                } else {
                    play_view.getVideoLessonView().hide();
                }
                ASMProbeHelp.getInstance().trackViewOnClick(v, false);
            }
        });

        // Retry reloads the detail, which chains to play info, and refreshes the catalogue when it
        // exists.
        empty_view.setRefreshListener(new CSDNEmptyView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadCourseDetail();
                if (catalogueFragment != null) {
                    catalogueFragment.refresh();
                }
            }
        });

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Download requires login; logged-out taps open the login page. The price type,
                // VIP type and buyType rules mirror updatePlayState.
                boolean isLogin = UserSession.isLoggedIn();
                if (isLogin) {
                    // Taps are ignored until both detail and play info have loaded.
                    if (courseDetail != null && coursePlayInfo != null) {
                        CourseDetail.CourseInfoBean courseInfo = courseDetail.getCourseInfo();
                        isBuy = coursePlayInfo.getPermissionInfo().getIsBuy();
                        String coursePriceType = coursePlayInfo.getPriceInfo().getCoursePriceType();
                        // For price type "6", VIP type "1" allows download with buy type "3" or
                        // isBuy "1". Any other VIP type needs isBuy "1".
                        if (!TextUtils.isEmpty(coursePriceType) && coursePriceType.equals("6")) {
                            String courseVipType = courseDetail.getUserInfo().getCourseVipType();
                            String buyType = coursePlayInfo.getPermissionInfo().getBuyType();

                            if (!TextUtils.isEmpty(courseVipType) && courseVipType.equals("1")) {
                                //是否订阅
                                if ((!TextUtils.isEmpty(buyType) && buyType.equals("3")) || "1".equals(isBuy)) {
                                    openDownload();
                                } else {
                                    ToastUtils.show("未订阅，无法下载视频");
                                }
                            } else {
                                if ("1".equals(isBuy)) {
                                    openDownload();
                                } else {
                                    ToastUtils.show("未购买，无法下载视频");
                                }

                            }
                        } else {
                            // Every other price type needs isBuy "1".
                            if (!TextUtils.isEmpty(isBuy) && isBuy.equals("1")) {
                                openDownload();
                            } else {
                                ToastUtils.show("未购买，无法下载视频");
                            }
                        }
                    }
                } else {
                    LoginNavigator.openLoginPage(CoursePlayActivity.this);
                }
                ASMProbeHelp.getInstance().trackViewOnClick(view, false);
            }
        });
    }

    /**
     * 打开下载界面
     */
    public final void openDownload() {
        // isGeneralFree 1 gives the free label and isMemberCourse 1 the member-free label.
        // Anything else, including missing detail or courseInfo, gives the paid label.
        String courseType;
        if (courseDetail != null) {
            //判断课程是否收费
            if (courseInfo != null) {
                if (courseInfo.getIsGeneralFree() == 1) {
                    courseType = "免费课";
                } else {
                    if (courseInfo.getIsMemberCourse() == 1) {
                        courseType = "会员免费课";
                    } else {
                        courseType = "付费课";
                    }
                }
            } else {
                courseType = "付费课";
            }
        } else {
            courseType = "付费课";
        }
        Intent intent = new Intent(CoursePlayActivity.this, DoDownloadActivity.class);
        // Sends the cached course id with the label, course name and logo to the download screen.
        intent.putExtra("course_id", CourseCache.courseId);
        intent.putExtra("course_type", courseType);
        intent.putExtra("course_title", courseInfo.getCourseName());
        intent.putExtra("courseLogo", courseDetail.getCourseInfo().getCourseLogo());
        startActivity(intent);
    }

    /**
     * commitNow attaches the fragment synchronously, so it is in place before onCreate goes on to
     * initListener.
     */
    public final void initCatalogueFragment() {
        catalogueFragment = CourseCatalogueFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!catalogueFragment.isAdded()) {
            transaction.add(R.id.vp_video_detail, catalogueFragment);
        }
        transaction.commitNow();
    }

    /**
     * Stores info and recomputes the play state. It then copies the name (as both name and title)
     * and logo into CourseCache, resets the player cover and passes the course to the player. info
     * must be non-null.
     */
    public void applyCourseInfo(CourseDetail.CourseInfoBean info) {
        this.courseInfo = info;
        // loadCoursePlayInfo runs updatePlayState again after refreshing isBuy, so each load
        // computes the state twice.
        updatePlayState();

        CourseCache.courseName = info.getCourseName();
        CourseCache.courseTitle = info.getCourseName();
        CourseCache.courseLogo = info.getCourseLogo();

        play_view.resetCover();
        //传递给播放器课程信息
        play_view.setVideoDetail(courseInfo);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is handled here as a configuration change, so the player layout is reapplied in
        // place.
        updateScreenLayout();
    }


    /**
     * Landscape hides the favorite and share icons and stretches the player to match the parent.
     * It enters full screen only when isBlacklistedDevice is false. Portrait clears full screen,
     * restores the ratio height and shows the icons. Other orientation values change nothing.
     */
    public final void updateScreenLayout() {
        if (null == play_view) return;
        RelativeLayout.LayoutParams layoutParams;
        switch (getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE: {
                imgCollect.setVisibility(View.GONE);
                imgShare.setVisibility(View.GONE);
                if(!isBlacklistedDevice()){
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    play_view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | 4096);
                }
                // The layout params object is edited in place and is not passed back through
                // setLayoutParams here.
                layoutParams = (RelativeLayout.LayoutParams) play_view.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            }
            break;
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                play_view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                layoutParams = (RelativeLayout.LayoutParams) play_view.getLayoutParams();
                layoutParams.height = (int) (DisplayUtils.getScreenWidth(this) / aspectRatio);
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                imgCollect.setVisibility(View.VISIBLE);
                imgShare.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the visit that onPause measures.
        resumeTime = SystemClock.elapsedRealtime();
        // Counts a page view on every resume.
        AnalysisTrackingUtils.trackCoursePlayPv(courseId);
        play_view.onResume();
        // Reloads detail on every resume unless the player reports status 4. exchangeCourse and
        // subscribeVipLearn reload through reloadPageState, which leaves resumeTime and the page
        // view tracking alone.
        if (4 != play_view.getCurrentPlayStatus()) {
            loadCourseDetail();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Duration in whole seconds: pausing 75,400 ms after resume reports 75. Resetting to -1
        // stops a second report when onPause runs again without a new onResume.
        if (resumeTime != -1) {
            long duration = (SystemClock.elapsedRealtime() - resumeTime) / 1000;
            AnalysisTrackingUtils.trackCoursePlayLeave(courseId, duration);
            resumeTime = -1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player pauses in onStop, once the page is no longer visible, not in onPause.
        play_view.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, stops event delivery and clears the static CourseCache, so its ids
        // do not carry past this page.
        play_view.release();
        EventBus.getDefault().unregister(this);
        CourseCache.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key first closes a visible lesson list and returns false, so the event is not
        // consumed.
        if (play_view.getVideoLessonView() != null && play_view.getVideoLessonView().getVisibility() == View.VISIBLE) {
            play_view.getVideoLessonView().hide();
            return false;
        }
        // Back in landscape calls changeScreenMode and consumes the key; every other case uses the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            play_view.changeScreenMode(ScreenMode.Lands);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the orientation layout on every focus change, as well as on configuration
        // changes.
        updateScreenLayout();
    }

    @Override
    public void onLessonSelected(int sectionIndex, int lessonId) {
        if (play_view != null) {
            // Catalogue selections are forwarded to the player by section index and lesson id.
            play_view.setSelection(sectionIndex, lessonId);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogInOutEvent event) {
        // Only events that leave the user logged in trigger a reload; logouts are ignored.
        boolean isLogin = UserSession.isLoggedIn();
        if (!isLogin) return;
        loadCourseDetail();
    }

    /**
     * Fetches the detail for CourseCache.courseId. On success it stores courseDetail and
     * courseInfo, sets the favorite icon and caches the lecturer id, then chains to
     * loadCoursePlayInfo. A null response, a non-200 code, null data or any exception while
     * handling closes the page. A network failure is only logged.
     */
    public final void loadCourseDetail() {
        ApiClient.getEduAcademyService().getCourseDetail(CourseCache.courseId).enqueue(new ApiCallback<ResponseResult<CourseDetail>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<CourseDetail>> call, Throwable t) {
                Logger5.log("getEduAcademyService_TAG", "error:" + t.toString());
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<CourseDetail>> call, ApiResponse<ResponseResult<CourseDetail>> response) {
                try {
                    // A null body throws inside the try, which also ends in finish.
                    if (response == null || response.body().code != 200) {
                        finish();
                        return;
                    }
                    if (response.body().getData() == null) {
                        finish();
                        return;
                    }
                    courseDetail = response.body().data;
                    courseInfo = courseDetail.getCourseInfo();
                    if (courseInfo.getIsFavorate() == 1) {
                        imgCollect.setSelected(true);
                    } else {
                        imgCollect.setSelected(false);
                    }

                    // Concatenating with "" turns the lecturer id into the String that the cache
                    // holds.
                    CourseCache.lecturerId = courseDetail.getLecturerInfo().getLectureId() + "";
                    loadCoursePlayInfo();

                } catch (Exception e) {
                    finish();
                }
            }
        });

    }

    /**
     * Subscribes with type "vipLearn". Failure also calls reloadPageState, so the page state is reloaded
     * either way.
     */
    public final void subscribeVipLearn() {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("type", "vipLearn");

        ApiClient.getSubscribeService().addSubscribe(params).enqueue(new ApiCallback<ResponseResult<AddSubscribeHttpBean>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<AddSubscribeHttpBean>> call, Throwable t) {
                reloadPageState();
            }

            @Override
            public void onResponse(ApiCall<ResponseResult<AddSubscribeHttpBean>> call, ApiResponse<ResponseResult<AddSubscribeHttpBean>> response) {
                try {
                    // A 200 response shows the server's message and reloads. Other codes and a
                    // null body do nothing.
                    if (response != null && response.body() != null) {
                        if (response.body().code == 200) {
                            String msg = response.body().data.getMsg();
                            ToastUtils.show(msg);
                            reloadPageState();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Used after an exchange or subscription so the changed permissions are fetched again.
     */
    private void reloadPageState() {
        play_view.onResume();
        if (4 != play_view.getCurrentPlayStatus()) {
            loadCourseDetail();
        }
    }

    /**
     * Second step of the load chain; it relies on courseDetail and courseInfo from
     * loadCourseDetail. A missing body, null data or non-200 code closes the page. A network
     * failure is ignored.
     */
    public final void loadCoursePlayInfo() {
        ApiClient.getEduAcademyService().getCoursePlayInfo(CourseCache.courseId, "").enqueue(new ApiCallback<ResponseResult<CoursePlayInfo>>() {
            @Override
            public void onFailure(ApiCall<ResponseResult<CoursePlayInfo>> call, Throwable t) {

            }

            @Override
            public void onResponse(ApiCall<ResponseResult<CoursePlayInfo>> call, ApiResponse<ResponseResult<CoursePlayInfo>> response) {
                if (response.body() == null || null == response.body().data || response.body().code != 200) {
                    finish();
                    return;
                }
                coursePlayInfo = response.body().data;

                // Re-applies the courseInfo loaded by the detail request and runs updatePlayState
                // once with the new play info.
                applyCourseInfo(courseInfo);

                // isBuy is refreshed only after applyCourseInfo, and the following updatePlayState
                // runs with it set.
                isBuy = coursePlayInfo.getPermissionInfo().getIsBuy();

                updatePlayState();
            }
        });
    }

    /**
     * Builds a JoinPoint from openVipPointcut; openVipAdvice then chooses between openVipAction
     * and the login page.
     */
    @NeedLogin
    private void openVip() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(openVipPointcut, this, this);
        openVipAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same login-checked route as openVip, using openStudyVipPointcut and openStudyVipAdvice.
     */
    @NeedLogin
    private void openStudyVip() {
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(openStudyVipPointcut, this, this);
        openStudyVipAdvice(this, joinPoint, AspectContext.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Opens the mall goods page for this course. It needs coursePlayInfo loaded and shows an error
     * toast when courseInfo is null.
     */
    public final void buyCourse() {
        if (null == courseInfo) {
            Toast.makeText(CoursePlayActivity.this, R.string.course_info_error, Toast.LENGTH_LONG).show();
            return;
        }
        int goodsId = 0;
        try {
            // The goods id stays 0 when reading it throws.
            goodsId = courseInfo.getGoodsId();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String price = coursePlayInfo.getPriceInfo().getSellPrice();
        float priceValue = 0;
        if (StringUtils2.isNotEmpty(price)) {
            priceValue = Float.parseFloat(price);
        }

        // A big-member course maps to exchange_course, a member course (isMemberCourse 1) to
        // free_course, and anything else to small_course.
        String flag = "";
        if (courseInfo.getIsBigMemberCourse() == 1) {
            flag = "exchange_course";
        } else {
            if (1 == courseInfo.getIsMemberCourse()) {
                flag = "free_course";
            } else {
                flag = "small_course";
            }
        }
        CsdnWebLauncher.openMallGoodsByFlag(CoursePlayActivity.this, goodsId, flag);

    }

    /**
     * Sends {"courseId": id} as JSON. On 200 it reloads via reloadPageState; any other code shows a data
     * error toast.
     */
    public final void exchangeCourse() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseId", courseId);

            String jsonStr = jsonObject.toString();
            okhttp3.RequestBody requestBody = okhttp3.RequestBody
                    .create(okhttp3.MediaType.parse("application/json; charset=UTF-8"), jsonStr);

            ApiClient.getEduAcademyService().exchangeCourse(requestBody).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                }

                @Override
                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                    // A null body or a network failure changes nothing.
                    if (response.body() != null) {
                        if (response.body().code == 200) {
                            ToastUtils.show("兑换成功");
                            reloadPageState();
                        } else {
                            Toast.makeText(CoursePlayActivity.this, "数据异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Needs courseDetail loaded. With zero exchanges left this month, no dialog is shown.
     */
    public final void showExchangeDialog() {
        int memberCurrentExchange = courseDetail.getUserInfo().getMemberCurrentExchange();

        if (memberCurrentExchange == 0) return;

        // For a remaining count of 3, the message embeds 3 as the number of exchanges left.
        String msg = "本月兑换次数还有" + memberCurrentExchange + "次，是否立刻兑换？";

        // The dialog is shown on CSDNApp.csdnApp.topActivity. Only the onSecond button runs
        // exchangeCourse; onFirst does nothing.
        DialogHelper.create(CSDNApp.csdnApp.topActivity, "", msg, new DialogCallback() {
            @Override
            public void onFirst() {

            }

            @Override
            public void onSecond() {
                exchangeCourse();
            }
        }).setButtonText("确定", "取消").show();
    }

    /**
     * Any status without a branch, such as E_APPLY_FROM or the initial -1, does nothing.
     */
    public final void handleBuyAction(int buyStatus) {
        if (buyStatus == E_EXCHANGE) {
            // 免费兑换
            showExchangeDialog();
        } else if (buyStatus == E_BUY || buyStatus == E_FREE_EXCHANGE || buyStatus == E_FREE_JOIN) {
            openVip();
        } else if (buyStatus == E_BUY_ONLY) {
            buyCourse();
        } else if (buyStatus == E_SUBSCRIBE) {
            subscribeVipLearn();
        } else if(buyStatus == E_SUBSCRIBE_VIP) {
            openStudyVip();
        }
    }

    public final void selectLesson(int lessonIndex) {
        // Moves the catalogue's progress to the lesson the player reports through
        // LessonUpdateListener.
        catalogueFragment.setSectionProgress(lessonIndex);
    }

    @Override
    public void onLessonClick(LessonInfoBean lesson, int sectionIndex, int lessonIndex) {

        Logger5.log("CHAPTER_INFO", "sectionIndex:" + sectionIndex + "   chapterIndex:" + lessonIndex);
        if (play_view != null) {
            // Forwards a catalogue lesson tap to the player by section and lesson index.
            play_view.selectLesson(sectionIndex, lessonIndex);
        }

    }

    /**
     * Needs courseDetail loaded, plus coursePlayInfo whenever isPlayable is false; it returns
     * early when courseInfo is null. Example: price type not "6", isBuy "0", not general free, not
     * big-member, isMemberCourse 1 and member type 1 sets isPlayable, then calls itself once. The
     * second call skips the checks and pushes the state. A normal course with member type 0 ends
     * with E_FREE_JOIN.
     */
    public final void updatePlayState() {
        int mType = courseDetail.getUserInfo().getMemberType();

        if (!isPlayable) {
            if (courseInfo == null) return;

            //判断是否是vip课
            String courseVipType = courseDetail.getUserInfo().getCourseVipType();
            String priceType = coursePlayInfo.getPriceInfo().getCoursePriceType();
            String buyType = coursePlayInfo.getPermissionInfo().getBuyType();
            CoursePlayInfo.PermissionInfoBean permissionInfo = coursePlayInfo.getPermissionInfo();
            // Price type "6" branch. VIP type "1" needs buy type "3" or isBuy "1" to play, else
            // E_SUBSCRIBE. Other VIP types go through the exchange check below.
            if(!TextUtils.isEmpty(priceType) && "6".equals(priceType)){
                if (!TextUtils.isEmpty(courseVipType) && "1".equals(courseVipType)) {
                    if ((!TextUtils.isEmpty(buyType) && "3".equals(buyType))||"1".equals(permissionInfo.getIsBuy())) {
                        isPlayable = true;
                    }else{
                        buyStatus = E_SUBSCRIBE;
                    }
                } else {
                    // Exchange is offered only when memberExchange is true, member type is 2 and
                    // the total exchange count is positive.
                    boolean canExchange = coursePlayInfo.getPriceInfo() != null	&& courseDetail.getUserInfo() != null
                            && coursePlayInfo.getPriceInfo().getMemberExchange() && mType == 2
                            && courseDetail.getUserInfo().getMemberTotalExchange() > 0;

                    if (canExchange) {
                        if (coursePlayInfo.getPermissionInfo() != null && coursePlayInfo.getPermissionInfo().getIsBuy() != null
                                && "1".equals(coursePlayInfo.getPermissionInfo().getIsBuy())) {
                            isPlayable = true;
                        } else {
                            buyStatus = E_EXCHANGE;
                        }
                    }else {
                        if("1".equals(coursePlayInfo.getPermissionInfo().getIsBuy()) ){
                            isPlayable = true;
                        }else {
                            buyStatus = E_SUBSCRIBE_VIP;
                        }
                    }
                }

            }else{
                // A bought course or a general-free course plays at once.
                if("1".equals(coursePlayInfo.getPermissionInfo().getIsBuy()) || courseDetail.getCourseInfo().getIsGeneralFree() == 1){
                    isPlayable = true;
                }else{
                    // Big-member course: member type 2 gets E_EXCHANGE while monthly exchanges
                    // remain and E_APPLY_FROM at 0. Other member types get E_FREE_EXCHANGE.
                    if (courseInfo.getIsBigMemberCourse() == 1) {
                        priceMode = P_BIG_MEMBER_COURSE;
                        if (mType == 2) {
                            int currentExchange = courseDetail.getUserInfo().getMemberCurrentExchange();
                            if (currentExchange == 0) {
                                buyStatus = E_APPLY_FROM;
                            } else {
                                buyStatus = E_EXCHANGE;
                            }
                        } else {
                            buyStatus = E_FREE_EXCHANGE;
                        }
                    } else {
                        // The int is compared as a string, so only a value of exactly 1 matches.
                        if ("1".equals(courseInfo.getIsMemberCourse() + "")) {
                            priceMode = P_IS_MEMBER_COURSE;
                            if (mType == 2 || mType == 1) {
                                // Member types 1 and 2 play member courses. Because isPlayable is
                                // now true, the recursive call skips the checks and only pushes
                                // state.
                                isPlayable = true;
                                updatePlayState();
                                return;
                            } else {
                                buyStatus = E_BUY;
                            }
                        } else {
                            priceMode = P_NORMAL_COURSE;
                            // Normal course: member types 1 and 2 get E_BUY_ONLY, others
                            // E_FREE_JOIN.
                            if (mType == 2 || mType == 1) {
                                buyStatus = E_BUY_ONLY;
                            } else {
                                buyStatus = E_FREE_JOIN;
                            }

                            if (courseInfo.getIsGeneralFree() == 1) {
                                isPlayable = true;
                                updatePlayState();
                                return;
                            }
                        }
                    }
                }

            }

        }
        // Hides the empty view after 500 ms and passes playability and buyStatus to the player. A
        // playable course still sends whatever buyStatus held before.
        if (courseInfo != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    empty_view.setVisibility(View.GONE);
                }
            }, 500);
            play_view.setPlayState(isPlayable);
            play_view.setBuyStatus(buyStatus);
        }

    }

    /**
     * Inner class that reads the outer buyStatus. E_BUY_ONLY and E_FREE_JOIN both become
     * E_BUY_ONLY, E_APPLY_FROM becomes E_BUY, and others pass through. For example, a non-member
     * on a normal course holds E_FREE_JOIN, which leads to buyCourse rather than openVip.
     */
    public class OpenVipListener implements VipView.OpenVipClickListener {
        public WeakReference<CoursePlayActivity> activityRef;

        public OpenVipListener(CoursePlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void openVipClick() {
            if (activityRef != null && activityRef.get() != null) {
                int status = buyStatus;
                if (buyStatus == CoursePlayActivity.E_BUY_ONLY
                        || status == CoursePlayActivity.E_FREE_JOIN) {
                    status = CoursePlayActivity.E_BUY_ONLY;
                }else if(status == E_APPLY_FROM){
                    status = E_BUY;
                }
                activityRef.get().handleBuyAction(status);
            }
        }
    }


    /**
     * Forwards the player's current lesson index to selectLesson while the activity is still
     * referenced.
     */
    public static class LessonUpdateListener implements CSDNVodPlayerView.LessonUpdateListener {
        public WeakReference<CoursePlayActivity> activityRef;

        public LessonUpdateListener(CoursePlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onLessonUpdate(int lessonIndex) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().selectLesson(lessonIndex);
            }
        }

    }

    /**
     * 保存截图
     *
     * @param bitmap
     */
    public final Uri saveBitmap(Bitmap bitmap) {
        Uri uri = null;
        if (bitmap != null) {
            uri = BitmapUtils.saveToGallery(this, bitmap, "csdn_save_" + System.currentTimeMillis());
        }
        return uri;
    }

    /**
     * Passes the share type, screenshot and text to shareByType while the activity is still
     * referenced.
     */
    public class ShareShotListener implements ShotView.OnShareShotClickListener {
        public WeakReference<CoursePlayActivity> activityRef;

        public ShareShotListener(CoursePlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onShareShotClick(ShareType type, Bitmap bitmap, String shareContent) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().shareByType(type, bitmap, shareContent);
            }

        }
    }

    /**
     * Closes the page on a back tap from the player's controls for any screen mode.
     */
    public static class BackClickListener implements ControlView.BackClickListener {
        public WeakReference<CoursePlayActivity> activityRef;

        public BackClickListener(CoursePlayActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onBackClick(ScreenMode mode) {
            activityRef.get().finish();
        }
    }


    /**
     * 保存图片
     *
     * @param bitmap 图片
     * @param silent 是否静默模式，true为静默模式，保存失败不发化土司
     */
    public final void requestSaveBitmap(Bitmap bitmap, boolean silent) {
        // A null bitmap shows a failure toast, whatever silent is. Once every requested permission
        // is granted, the result toast shows even in silent mode. A denial shows a toast only when
        // silent is false.
        if (bitmap == null) {
            ToastUtils.showText("分享失败");
            return;
        }
        PermissionPicker.builder(this)
                .setCallback(new PermissionResultListener() {
                    @Override
                    public void onResult(PermissionResultEvent result) {
                        if (result.isAllGranted) {
                            Uri uri = saveBitmap(bitmap);
                            ToastUtils.showText((uri != null?"保存成功":"保存失败"));
                        } else {
                            if (!silent) {
                                ToastUtils.showText("保存失败");
                            }
                        }
                    }
                })
                .setPermissionCode("2000104")
                .request();
    }


    /**
     * A null bitmap shows a failure toast. Otherwise the bitmap is wrapped in a UMImage and shared
     * to the given SHARE_MEDIA platform from this activity.
     */
    public final void shareToPlatform(SHARE_MEDIA platform, Bitmap bitmap) {
        if (bitmap == null) {
            ToastUtils.showText("分享失败");
            return;
        }

        UMImage umImage = new UMImage(this, bitmap);
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(umImage)
                .share();

    }


    /**
     * Each case records a share click tagged with the course label and a channel name, then saves
     * the bitmap or shares it through the matching SHARE_MEDIA constant. ShareType values without
     * a case do nothing.
     */
    public final void shareByType(ShareType type, Bitmap bitmap, String shareContent) {
        switch (type) {
            case SAVE_PICTURE:  //保存图片
                AnalysisTrackingUtils.trackShareClick("课程", "保存图片", "");
                requestSaveBitmap(bitmap, false);
                break;

            case WX:    //微信
                AnalysisTrackingUtils.trackShareClick("课程", "微信", "");
                shareToPlatform(SHARE_MEDIA.WEIXIN, bitmap);
                break;

            case WXCIRCLE:  //朋友圈
                AnalysisTrackingUtils.trackShareClick("课程", "朋友圈", "");
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE, bitmap);
                break;
            case QQ:
                //qq平台
                AnalysisTrackingUtils.trackShareClick("课程", "QQ", "");
                shareToPlatform(SHARE_MEDIA.QQ, bitmap);
                break;
            case QZONE:
                //qq空间
                AnalysisTrackingUtils.trackShareClick("课程", "QQ空间", "");
                shareToPlatform(SHARE_MEDIA.QZONE, bitmap);
                break;

            case DING:
                AnalysisTrackingUtils.trackShareClick("课程", "钉钉", "");
                shareToPlatform(SHARE_MEDIA.DINGTALK, bitmap);
                break;

            case SINA:
                AnalysisTrackingUtils.trackShareClick("课程", "微博", "");
                shareToPlatform(SHARE_MEDIA.SINA,bitmap);
                break;
        }
    }

    /**
     * isCollect true sends action cancel, false sends formulate, with course_id taken from
     * CourseCache. On a 200 response it tracks the click when courseInfo is set, then updates the
     * icon and the local favorite flag. Other codes, a null body and failures change nothing.
     */
    public final void toggleFavorite(boolean isCollect){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", CourseCache.courseId);
            String action = isCollect ? "cancel" : "formulate";
            jsonObject.put("action", action);

            String jsonStr = jsonObject.toString();
            RequestBody requestBody = RequestBody
                    .create(okhttp3.MediaType.parse("application/json; charset=UTF-8"), jsonStr);

            ApiClient.getEduAcademyService().favoriteCourse(requestBody).enqueue(new ApiCallback<ResponseResult<Object>>() {
                @Override
                public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable t) {

                }

                @Override
                public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> response) {
                    if (response.body() != null) {
                        if (response.body().code == 200) {
                            if(null!=courseInfo){
                                AnalysisTrackingUtils.trackCollectClick(courseInfo.getCourseName(),"课程",isCollect);
                            }
                            if (!isCollect) {
                                ToastUtils.show("收藏成功");
                                imgCollect.setSelected(true);
                                courseInfo.setIsFavorate(1);
                            } else {
                                ToastUtils.show("已取消收藏");
                                imgCollect.setSelected(false);
                                courseInfo.setIsFavorate(0);
                            }

                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void openStudyVipAction(CoursePlayActivity activity, JoinPoint joinPoint) {
        // StudyVipSwitch mode 1 opens the VIP CMS page; any other mode opens the learning VIP
        // page.
        if (StudyVipSwitch.getMode() != 1) {
            CsdnWebLauncher.openLearningVip(activity);
        } else {
            CsdnWebLauncher.openVipCms(activity);
        }
    }
    public static JoinPoint.JoinPointSignature openStudyVipPointcut;

    /**
     * Builds the no-argument, void signatures for openStudyVip and openVip. The static block runs
     * this at class load, before either method builds a JoinPoint.
     */
    public static void initPointcuts() {
        JoinPointFactory factory =
                new JoinPointFactory("CoursePlayActivity.java", CoursePlayActivity.class);
        openStudyVipPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("2",
                        "openStudyVip",
                        "net.torrilor.csdnplus.activity.CoursePlayActivity",
                        "",
                        "",
                        "",
                        "void"),
                776
        );
        openVipPointcut = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("2",
                        "openVip",
                        "net.torrilor.csdnplus.activity.CoursePlayActivity",
                        "",
                        "",
                        "",
                        "void"),
                785
        );
    }

    static {
        initPointcuts();
    }
    /**
     * Declared after the static block but without an initializer, so the value initPointcuts set
     * stays in place.
     */
    public static JoinPoint.JoinPointSignature openVipPointcut;
    public static final void openStudyVipAdvice(CoursePlayActivity activity,
                                                 JoinPoint joinPoint,
                                                 AspectContext context,
                                                 ProceedingJoinPoint prepare){
        // Same login check as openVipAdvice, but a logged-in user reaches openStudyVipAction.
        System.out.println("NeedLoginAspect!");

        if (UserSession.isLoggedIn()) {
            try {
               openStudyVipAction(activity,prepare);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity topAct = ActivityStack.getInstance().getTopActivity();
                if (topAct != null && !topAct.isFinishing()) {
                    LoginNavigator.openLoginPage(topAct);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early without courseInfo and needs courseDetail for the member type. A big-member
     * course opens exchange_course with true. A member course opens free_course, passing true only
     * for member type 0. Anything else opens small_course with true.
     */
    public static final void openVipAction(CoursePlayActivity activity, JoinPoint joinPoint){
        if (activity.courseInfo == null) return;
        int memberType = activity.courseDetail.getUserInfo().getMemberType();
        if (activity.courseInfo.getIsBigMemberCourse() == 1) {
            CsdnWebLauncher.openVip(activity, "exchange_course", true);
        } else {
            if ("1".equals(activity.courseInfo.getIsMemberCourse() + "")) {
                boolean shouldExchange = memberType == 0;
                CsdnWebLauncher.openVip(activity, "free_course", shouldExchange);
            } else {
                CsdnWebLauncher.openVip(activity, "small_course", true);
            }

        }
    }

    public static final void openVipAdvice(CoursePlayActivity activity,
                                                 JoinPoint joinPoint,
                                                 AspectContext context,
                                                 ProceedingJoinPoint prepare){
        System.out.println("NeedLoginAspect!");

        // A logged-in user reaches openVipAction, and anything it throws is printed. Otherwise the
        // login page opens on the live top activity, or on the application when there is none.
        if (UserSession.isLoggedIn()) {
            try {
                openVipAction(activity,prepare);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                Activity topAct = ActivityStack.getInstance().getTopActivity();
                if (topAct != null && !topAct.isFinishing()) {
                    LoginNavigator.openLoginPage(topAct);
                } else {
                    LoginNavigator.openLoginPage(CSDNApp.csdnApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
