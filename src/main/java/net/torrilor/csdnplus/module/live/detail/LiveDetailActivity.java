/*
 * Hosts one live room and runs its startup as a chain of async requests. onCreate resolves the
 * room id and calls fetchRoomDetail, which builds the presenter and the two controllers. A guest
 * then gets a tourist login first. Every viewer then goes through whitelist verification, and only
 * a passing check refetches the room and runs initRoomState, which maps the server status, opens
 * the socket, starts playback and schedules the hint dialogs. All room state lives in the shared
 * repository, which the controllers, dialogs and LiveSocketListener read and write. Lifecycle
 * hooks and EventBus subscribers pause, resume or refresh playback, the socket and the watch-time
 * tracking.
 */
package net.torrilor.csdnplus.module.live.detail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aliyun.player.AliPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.UcProfile;
import net.torrilor.csdnplus.bean.WhitelistVerifyBean;
import net.torrilor.csdnplus.bean.event.LiveFocusEvent;
import net.torrilor.csdnplus.bean.event.LogInOutEvent;
import net.torrilor.csdnplus.bean.gw.OneClickLoginRequest;
import net.torrilor.csdnplus.bean.resp.LoginResponseResult;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconCache;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.LiveLinkHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.rate.entity.LiveRateBean;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.AnalysisTrackingUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppPreferences;
import jp.wasabeef.glide.transformations.BlurTransformation;
import unnamed.CallbackMarker;
import unnamed.CommonDialogs;
import org.greenrobot.eventbus.EventBus;
import unnamed.ExposureTracker;
import unnamed.FloatHintDialog;
import unnamed.ImageLoader2;
import unnamed.JsonUtils;
import unnamed.LiveActivityEvent;
import unnamed.LiveBeanUpdateEvent;
import unnamed.LiveCommentEvent;
import unnamed.LiveFloatWindowManager;
import unnamed.LiveFollowHintDialog;
import unnamed.LiveInputEvent;
import unnamed.LiveLeaveDialog;
import unnamed.LiveLoginHintDialog;
import unnamed.LivePlaybackController;
import unnamed.LiveRoomController;
import unnamed.LiveStreamController;
import unnamed.LiveTypeInfo;
import unnamed.LogManager;
import unnamed.LongConnectionManager;
import unnamed.PlayerListener;
import unnamed.Route;
import unnamed.StatusBarUtils;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UserSession;

@Route(path = "/live/room")
public class LiveDetailActivity extends BaseActivity {

    /**
     * Built in onCreate only after the live id check passes, and shown by onBackPressed during a
     * live broadcast. Its click handler calls onBackPressed again, so the same ordered checks run
     * on that click.
     */
    public FloatHintDialog floatWindow;

    /**
     * Bound by ButterKnife.bind in onCreate. onConfigurationChanged hides it in landscape and
     * shows it in portrait.
     */
    @BindView(R.id.iv_live_detail_close)
    ImageView closeButton;

    /**
     * Intent extra key that startActivity writes and onCreate copies into the repository.
     */
    public static final String SHARE_CODE_EXTRA = "shareCode";

    /**
     * Created with the activity, so it is non-null even when onCreate finishes early. It is the
     * one state holder shared with the controllers, the dialogs and LiveSocketListener.
     */
    public final LiveDetailRepository repository = new LiveDetailRepository();

    // 播放控制
    public LivePlaybackController playbackController;
    // 直播间控制
    public LiveStreamController roomController;
    // 直播间视图控制
    public LiveRoomController presenter;

    /**
     * 延时提示
     */
    @SuppressLint("HandlerLeak") public Handler handler = new Handler(Looper.myLooper()) {
        // Handles the two delayed hint messages posted by initRoomState and onLogin. Each case
        // checks its condition again when the message is delivered, so a viewer who logs in or
        // follows during the delay gets no dialog.
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // The codes 1000 and 1001 must match the sendEmptyMessageDelayed calls in
            // initRoomState and onLogin.
            switch (msg.what) {
                // 未登录提示
                case 1000:
                    if (!UserSession.isLogin()) {
                        new LiveLoginHintDialog().show(LiveDetailActivity.this);
                    }
                    break;
                // 未关注提示
                case 1001:
                    // The follow flag is read when the message is delivered, so it reflects a room
                    // bean that onLogin replaced after the message was queued.
                    if (!repository.getLiveRoomBean().isIsFollow()) {
                        new LiveFollowHintDialog().show(repository, LiveDetailActivity.this);
                    }
            }
        }
    };

    /**
     * Holds the "liveid" extra when that is non-empty, otherwise the "id" extra. It is used for
     * watch-time and page-view tracking and for releasing the float window.
     */
    public String liveId;
    // onResume 的时间，用于统计观看时长
    public long resumeTime = -1;
    /**
     * Assigned only by createSocket, and only for local status 0 or 1. It stays null for replay,
     * for ended rooms and before the room loads, hence the null checks in the lifecycle methods
     * and event handlers.
     */
    public LongConnectionManager socketClient;

    // 离开弹窗是否已展示
    public boolean leaveDialogShown;

    /**
     * Passed to LiveRoomController in fetchRoomDetail. Only onPrepared and bindPlayer act, and
     * both forward to roomController.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onCompletion() {
        }

        @Override
        public void onPrepared() {
            // roomController exists here because initControllers runs right after the presenter
            // that receives this listener is created.
            roomController.onPlayerPrepared();
            roomController.refreshState();
        }

        @Override
        public void onBufferingUpdate(int i) {
        }

        @Override
        public void onExtraInfo(Bundle bundle) {
        }

        @Override
        public void bindPlayer(AliPlayer player) {
            // A null player is ignored, so roomController keeps whatever player it was bound to
            // before.
            if (player != null) {
                roomController.bindPlayer(player);
            }
        }
    };

    /**
     * Writes the room id under "id". onCreate reads "liveid" first, so rooms opened through this
     * helper reach the fallback branch.
     */
    public static void startActivity(Activity activity, String liveId, String shareCode) {
        Intent intent = new Intent(activity, LiveDetailActivity.class);
        intent.putExtra("id", liveId);
        intent.putExtra(SHARE_CODE_EXTRA, shareCode);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // closeButton is bound here, and the click listener at the end of onCreate depends on it.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        //通知其他直播页面关闭
        EventBus.getDefault().post(new LiveActivityEvent("live.activity.open"));
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A non-empty "liveid" wins over "id". For example id="a" with liveid="" gives liveId "a".
        if (StringUtils.isEmpty(getIntent().getStringExtra("liveid"))) {
            this.liveId = getIntent().getStringExtra("id");
        } else {
            this.liveId = getIntent().getStringExtra("liveid");
        }
        ImageView imageView = findViewById(R.id.iv_live_detail_background);
        // A non-empty "headImg" is loaded blurred with radius 25 and sampling 5. Otherwise the
        // default background is used. Any Glide exception is printed and leaves the view without
        // an image.
        if (StringUtils.isNotEmpty(getIntent().getStringExtra("headImg")) && !isDestroyed() && !isFinishing()) {
            try {
                Glide.with(this).load(ImageLoader2.getInstance().formatUrl(getIntent().getStringExtra("headImg"))).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5))).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            imageView.setImageResource(R.drawable.img_bg_live_default);
        }
        //初始化存储
        repository.setLiveId(liveId);
        repository.setShareCode(getIntent().getStringExtra(SHARE_CODE_EXTRA));
        // A null or empty id finishes the activity before the float window, tracking and network
        // work start. presenter, the controllers and floatWindow then stay null.
        if (TextUtils.isEmpty(repository.getLiveId())) {
            finish();
            return;
        }

        // The click routes back through onBackPressed, so the leave-dialog, float and link checks
        // are evaluated again.
        floatWindow = new FloatHintDialog(this);
        floatWindow.setOnFloatClickListener(this::onBackPressed);

        // 记录进入直播间的时间
        repository.setStartTime(System.currentTimeMillis());
        // Assigns the page trace field inherited from BaseActivity for this screen.
        current = new PageTrace("live.room");
        // 状态栏颜色
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#000000"), false);
        //加载直播数据
        fetchRoomDetail();

        // The close button uses onBackPressed, so it follows the same leave-dialog, float-hint and
        // link-confirmation rules as the back key. The click is reported to the tracking helper
        // afterwards.
        closeButton.setOnClickListener(view -> {
            onBackPressed();
            ASMProbeHelp.getInstance().trackViewOnClick(view,false);
        });
    }

    // 加载直播间信息
    public final void fetchRoomDetail() {
        // First request of the startup chain. On success it creates the presenter, then the
        // controllers, stores the room bean, updates the float layout and continues with
        // checkLoginAndJoin. Any failure only shows a toast and stops the chain, leaving presenter
        // and the controllers null.
        ApiClient.getLiveService()
                .getLiveRoomInfo(repository.getLiveId())
                .enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
                    @Override
                    @CallbackMarker
                    public void onResponse(
                            ApiCall<ResponseResult<LiveRoomBean>> call,
                            ApiResponse<ResponseResult<LiveRoomBean>> response) {
                        // A response that arrives after finishing is dropped, so no controllers
                        // are built for a closing activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        // A null body, a code other than 200 or null data all stop the chain here.
                        if (response.body() == null || response.body().code != 200 || response.body().getData() == null) {
                            ToastUtils.show("加载失败，请重试");
                            return;
                        }

                        // 标签是否存在
                        if (response.body().getData().getLiveTags() != null && response.body().getData().getLiveTags().size() != 0) {
                            repository.setCustom(true);
                        } else {
                            repository.setCustom(false);
                        }
                        // The presenter must exist before initControllers, because the playback
                        // controller takes the presenter's replay holder.
                        presenter = new LiveRoomController(LiveDetailActivity.this, repository, playerListener);
                        initControllers();
                        // Playback starts before the room bean is stored. initRoomState and
                        // onStart call start again later.
                        playbackController.start();
                        repository.setLiveRoomBean(response.body().getData());
                        // Reads the screen setting through the repository only after the new room
                        // bean has been stored.
                        LiveFloatWindowManager.getInstance().updateLayout(repository.getLiveScreen());
                        checkLoginAndJoin();
                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(ApiCall<ResponseResult<LiveRoomBean>> call, Throwable t) {
                        ToastUtils.show("加载失败，请重试");
                    }
                });
    }

    // 白名单校验通过后重新获取直播间信息
    public final void refreshRoomInfo() {
        // Called only when verifyWhitelist reports has_auth. Success stores the new bean. A
        // transport failure falls back to the bean from fetchRoomDetail when one exists. Both
        // paths then run initRoomState. A non-200 code or null data does nothing.
        ApiClient.getLiveService()
                .getLiveRoomInfo(repository.getLiveId())
                .enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
                    @Override
                    @CallbackMarker
                    public void onResponse(
                            ApiCall<ResponseResult<LiveRoomBean>> call,
                            ApiResponse<ResponseResult<LiveRoomBean>> response) {
                        // Unlike fetchRoomDetail, a response that arrives after finishing shows
                        // the failure toast before returning.
                        if (isFinishing() || isDestroyed()) {
                            ToastUtils.show("加载失败，请重试");
                            return;
                        }
                        if (response.body() != null && response.body().code == 200 && response.body().getData() != null) {
                            repository.setLiveRoomBean(response.body().getData());
                            LogManager.getInstance().log("net", "getLiveHostInfo");
                            initRoomState();
                        }
                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(ApiCall<ResponseResult<LiveRoomBean>> call, Throwable t) {
                        // 失败时沿用已有的直播间信息
                        if (repository.getLiveRoomBean() != null) {
                            // The same log entry and initialisation run as on success, using the
                            // room bean already loaded.
                            LogManager.getInstance().log("net", "getLiveHostInfo");
                            initRoomState();
                        }
                    }
                });
    }

    /**
     * A logged-in user goes straight to verifyWhitelist. A guest first requests tourist
     * credentials and stores them in the repository. A null body or false status ends the chain
     * silently, and a transport failure shows a toast.
     */
    public final void checkLoginAndJoin() {
        // 如果未登录请求游客权限
        if (!UserSession.isLogin()) {
            ApiClient.getLoginService()
                    .touristLogin()
                    .enqueue(new ApiCallback<LoginResponseResult<OneClickLoginRequest>>() {
                        @Override
                        @CallbackMarker
                        public void onResponse(
                                ApiCall<LoginResponseResult<OneClickLoginRequest>> call,
                                ApiResponse<LoginResponseResult<OneClickLoginRequest>> response) {
                            // A late response after finishing does not store credentials or
                            // continue the chain.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            // A body whose status is false stops here without any message to the
                            // user.
                            if (response.body() == null || !response.body().isStatus()) {
                                return;
                            }

                            // The tourist token and id are written to the repository before the
                            // whitelist request is sent.
                            repository.setTouristToken(response.body().getData().token);
                            repository.setTouristId(response.body().getData().id);
                            verifyWhitelist();
                        }

                        @Override
                        @CallbackMarker
                        public void onFailure(
                                ApiCall<LoginResponseResult<OneClickLoginRequest>> call, Throwable t) {
                            ToastUtils.show("加载失败，请重试");
                        }
                    });
        } else {
            verifyWhitelist();
        }
    }

    /**
     * 初始化直播间
     */
    public final void initRoomState() {

        // applyRoomStatus must run first: fetchAnchorProfile reads the anchor id it sets, and
        // createSocket, buildSocketParams and the status checks below read the local status it
        // sets.
        applyRoomStatus();
        fetchAnchorProfile();
        createSocket();
        playbackController.start();
        playbackController.refresh();
        presenter.initLiveRoom();

        // 载入后未登录 30s, 已登录未关注 1min 弹出提示
        if (repository.getLiveStatus() == 1) {
            // Local status 1 is set only for server status 1. At most one hint is queued, because
            // the two login checks are opposite. The handler null checks skip posting once
            // onDestroy or LiveSocketListener.endLive has cleared it.
            playbackController.startLive();
            // For example, a guest gets message 1000 after 30000 ms, and a logged-in viewer who
            // does not follow gets 1001 after 60000 ms.
            if (!UserSession.isLogin() && handler != null) {
                handler.sendEmptyMessageDelayed(1000, 30000);
            }
            if (UserSession.isLogin() && !repository.getLiveRoomBean().isIsFollow() && handler != null) {
                handler.sendEmptyMessageDelayed(1001, 60000);
            }
            roomController.startLive();
        }

        // 回放控制
        if (repository.getLiveStatus() == 3) {
            // Local status 3 comes only from server status 2 with a non-empty video URL.
            playbackController.startReplay();
        }
        // Packet icons are requested whatever the status is.
        loadPacketIcons();
    }

    /**
     * Maps the server status to the local one: 0 to 0, 1 to 1 (also parsing the rate map), 2 to 3
     * when a video URL exists and to 2 otherwise, and 3 to 4. Any other value leaves the previous
     * local status. It also copies the anchor name into the anchor id that fetchAnchorProfile,
     * verifyWhitelist and isAnchor use.
     */
    public final void applyRoomStatus() {
        //保存主播名称
        repository.setAnchorId(repository.getLiveRoomBean().getAnchorName());
        //设置当前直播状态
        if (repository.getLiveRoomBean().getStatus() == 0) {
            //预告状态
            repository.setLiveStatus(0);

        } else if (repository.getLiveRoomBean().getStatus() == 1) {
            //正在直播：直播状态
            repository.setLiveStatus(1);
            // The pull-stream field is parsed as JSON into the rate bean, and only for a live
            // room.
            repository.setRatesMap(JsonUtils.fromJson(repository.getLiveRoomBean().getPullStreamsUrl(), LiveRateBean.class));
        } else if (repository.getLiveRoomBean().getStatus() == 2) {
            // 结束可能有视频地址
            if (!TextUtils.isEmpty(repository.getLiveRoomBean().getVideoUrl())) {
                // For example, server status 2 with video URL "x" becomes local 3, which
                // initRoomState plays back as a replay.
                repository.setLiveStatus(3);
            } else {
                // Local 2 marks an ended room with nothing to replay. LiveSocketListener.endLive
                // also sets it.
                repository.setLiveStatus(2);
            }
        } else if (repository.getLiveRoomBean().getStatus() == 3) {
            // Server status 3 becomes local 4, which none of the checks here handle.
            repository.setLiveStatus(4);
        }

        // canCall 0 hides the link button and 1 or 2 shows it. Any other value leaves the flag
        // unchanged.
        int currentStatus = repository.getLiveRoomBean().getCanCall();
        switch (currentStatus) {
            case 0:
                //不可连麦
                repository.setLinkButtonShow(false);
                break;
            case 1:
            case 2:
                //可连麦
                repository.setLinkButtonShow(true);
                break;
        }
    }

    /// 初始化websocket
    public final void createSocket() {
        // Only preview (0) and live (1) rooms open a long connection, and they pass a
        // LiveSocketListener that acts on this activity.
        if (repository.getLiveStatus() == 1 || repository.getLiveStatus() == 0) {
            socketClient = new LongConnectionManager(this, repository.getLiveId(), repository.getSelfName(), repository.getSelfToken(), buildSocketParams(), new LiveSocketListener(this));
        }
    }

    /**
     * 构造websocket接收参数param
     */
    public final Map<String, Object> buildSocketParams() {
        // For example, a logged-out viewer of a preview gets type "liveDetail", the live id,
        // liveUsername "" and isLive false.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "liveDetail");
        params.put("liveId", repository.getLiveId());
        // Guests send an empty user name, not null.
        params.put("liveUsername", UserSession.isLogin() ? UserSession.getUserName() : "");
        params.put("isLive", repository.getLiveStatus() == 1);
        return params;
    }

    // 刷新直播画面
    public void refreshLiveScreen() {
        presenter.stopPlayback();
    }

    /// 获取主播粉丝数
    public final void fetchAnchorProfile() {
        // Without an anchor id the request is skipped and the fans count keeps its current value.
        if (!StringUtils.isNotEmpty(repository.getAnchorId())) {
            return;
        }
        ApiClient.getUserService()
                .getUserProfile(repository.getAnchorId())
                .enqueue(new ApiCallback<ResponseResult<UcProfile>>() {


                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull ApiResponse<ResponseResult<UcProfile>> response) {
                        // The outer try covers a null body after a successful status, and the
                        // inner one covers setting the count. On success "live.author.fans" is
                        // posted so subscribers reread the count. Failures leave the count
                        // unchanged.
                        try {
                            if (response.isSuccessful() && response.body().data != null) {
                                UcProfile profile = response.body().data;
                                try {
                                    repository.setFansCount(profile.fansNumInt);
                                    EventBus.getDefault().post(new LiveTypeInfo("live.author.fans"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<UcProfile>> call, @NonNull Throwable t) {
                    }
                });
    }

    /**
     * 获取直播结束信息
     */
    public final void fetchFinishInfo() {
        // Called by LiveSocketListener.endLive after the status is set to 2. It queries by the
        // room bean's own live id. Data goes to presenter.onLiveFinished, while an HTTP error,
        // empty body or network failure shows one shared toast.
        ApiClient.getLiveService()
                .getLiveFinishInfo(repository.getLiveRoomBean().getLiveId())
                .enqueue(new ApiCallback<ResponseResult<LiveFinishResponse>>() {
                    @Override
                    @CallbackMarker
                    public void onResponse(
                            ApiCall<ResponseResult<LiveFinishResponse>> call,
                            ApiResponse<ResponseResult<LiveFinishResponse>> response) {

                        // A non-successful HTTP status, a null body or null data are all treated
                        // like a network failure.
                        if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                            showFinishInfoError();
                        } else {
                            presenter.onLiveFinished(response.body().getData());
                        }
                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(ApiCall<ResponseResult<LiveFinishResponse>> call, Throwable t) {
                        showFinishInfoError();
                    }

                    // Shared by both failure paths so they show the same text.
                    private void showFinishInfoError() {
                        ToastUtils.showText("结束信息获取失败");
                    }
                });
    }

    /**
     * 红包图标初始化
     */
    public final void loadPacketIcons() {
        // Fetches the packet icon URLs, starts one Glide load per image into a new cache, and
        // stores that cache in the repository straight away. Loads finish asynchronously, so each
        // cache field is filled only when its image arrives. A network failure is ignored.
        ApiClient.getLiveService()
                .getPacketIcon(repository.getLiveId())
                .enqueue(new ApiCallback<ResponseResult<LivePacketIconResponse>>() {
                    @Override
                    public void onResponse(
                            @NonNull ApiCall<ResponseResult<LivePacketIconResponse>> call,
                            @NonNull ApiResponse<ResponseResult<LivePacketIconResponse>> response) {
                        // Stops before Glide.with, which throws for a destroyed activity, and also
                        // on a missing body or data.
                        if (response.body() == null || response.body().getData() == null || isFinishing() || isDestroyed()) {
                            return;
                        }
                        try {
                            LivePacketIconResponse iconResponse = response.body().getData();
                            LivePacketIconCache iconCache = new LivePacketIconCache();
                            // Each target only writes its drawable into the matching cache field
                            // when the image is ready. Clear callbacks do nothing.
                            Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(iconResponse.getBg())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iconCache.setBg(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                            Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(iconResponse.getHead())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iconCache.setHead(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                            Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(iconResponse.getViewTimeHead())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iconCache.setViewTimeHead(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                            Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(iconResponse.getFloor())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iconCache.setFloor(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                            Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(iconResponse.getEmptyButton())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iconCache.setEmptyButton(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                            Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(iconResponse.getGrabButton())).into(new CustomTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    iconCache.setGrabButton(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });

                            // Drawables are appended in the order their loads finish, not the
                            // order of the URL list, so indices can differ from the source list.
                            ArrayList<Drawable> list = new ArrayList<>();
                            List<String> srcList = response.body().getData().getDynamicList();
                            // A null URL list throws here after the six single-icon loads have
                            // started, and the catch below then skips storing the cache.
                            for (String item : srcList) {
                                Glide.with(LiveDetailActivity.this).load(ImageLoader2.getInstance().formatUrl(item)).into(new CustomTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        list.add(resource);
                                    }

                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }
                                });
                            }

                            iconCache.setDynamicList(list);
                            repository.setIconCache(iconCache);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(
                            @NonNull ApiCall<ResponseResult<LivePacketIconResponse>> call, @NonNull Throwable t) {
                    }
                });

    }


    /**
     * 白名单校验
     */
    public final void verifyWhitelist() {
        // Sends the self name, the anchor id, the live id and the platform string. has_auth true
        // continues to refreshRoomInfo and then initRoomState, false goes to
        // presenter.refreshAuth, and a null body, a non-200 code or null data show a toast.
        ApiClient.getLiveService()
                .verifyWhitelist(repository.getSelfName(), repository.getAnchorId(), repository.getLiveId(), "android")
                .enqueue(new ApiCallback<ResponseResult<WhitelistVerifyBean>>() {
                    @Override
                    @CallbackMarker
                    public void onResponse(
                            ApiCall<ResponseResult<WhitelistVerifyBean>> call,
                            ApiResponse<ResponseResult<WhitelistVerifyBean>> response) {
                        // A failed check shows a toast and does not call refreshRoomInfo or
                        // refreshAuth.
                        if (response.body() == null || response.body().code != 200) {
                            ToastUtils.show("加载失败，请重试");
                            return;
                        }
                        // Data can be null even with code 200, and that case also ends in the
                        // failure toast.
                        WhitelistVerifyBean verifyBean = response.body().getData();
                        if (verifyBean != null) {
                            // 白名单判断
                            if (verifyBean.has_auth) {
                                // Only this branch leads on to initRoomState, so the socket,
                                // playback start and hints all depend on passing this check.
                                refreshRoomInfo();
                            } else {
                                presenter.refreshAuth();
                            }
                        } else {
                            ToastUtils.show("加载失败，请重试");
                        }
                    }

                    @Override
                    @CallbackMarker
                    public void onFailure(
                            ApiCall<ResponseResult<WhitelistVerifyBean>> call, Throwable t) {
                        ToastUtils.show("加载失败，请重试");
                    }
                });
    }

    /**
     * Requires a non-null presenter. Each call replaces both controllers without releasing the old
     * ones.
     */
    public final void initControllers() {
        playbackController = new LivePlaybackController(this, presenter.getReplayHolder(), repository);
        roomController = new LiveStreamController(this, repository);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are rebroadcast as "live.activity.result" with their request code, result code
        // and data, so any subscriber can react to activities started from this screen.
        EventBus.getDefault().post(new LiveInputEvent("live.activity.result", requestCode, resultCode, data));
    }

    /// 重写activity回退
    @Override
    public void onBackPressed() {
        // Checks in order. First, the leave dialog, once per activity, when the repository asks
        // for it. Second, during a live broadcast, the float hint when ExposureTracker is
        // supported but not enabled and the hint is not turned off. Otherwise the room exits,
        // after confirmation if a link is ongoing. A second back press after the leave dialog
        // skips the first check.
        if (repository.isNeedLeaveDialog() && !leaveDialogShown) {
            leaveDialogShown = true;
            new LiveLeaveDialog().show(repository, this);
        } else if (repository.getLiveStatus() == 1 && !ExposureTracker.isEnabled(this)
                && !AppPreferences.isNoShowFloatHint() && ExposureTracker.isSupported(this)) {
            // Showing the hint does not exit, so the user stays in the room.
            floatWindow.show();
        } else {
            // 退出前询问用户是否关闭连麦操作
            if (!repository.isLinkOngoing()) {
                // The activity exits before danmaku pauses. presenter is null when the room never
                // loaded.
                super.onBackPressed();
                if (presenter != null) {
                    presenter.pauseDanmaku();
                }
                return;
            }
            // Cancel does nothing. Confirm runs exitLive.
            CommonDialogs.showCommonDialog(this, R.drawable.icon_live_warning, null, "", "退出直播间会结束您的连麦，是否退出", "取消", "退出", () -> {
            }, () -> exitLive());
        }
    }

    // 退出直播间
    private void exitLive() {
        // Calls the superclass directly to skip the checks in this class's onBackPressed, which
        // would show the confirmation again.
        super.onBackPressed();
        if (presenter != null) {
            presenter.pauseDanmaku();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation is read from the current resources. The presenter's holders refresh first,
        // then the close button is hidden only in landscape and shown in portrait. Other values
        // leave its visibility unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (presenter != null) {
            presenter.refreshHolders(orientation);
        }
        // Portrait shows the close button again after landscape hid it.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            closeButton.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            closeButton.setVisibility(View.GONE);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Every release is guarded, because an early finish in onCreate or a failed load leaves
        // these fields null.
        if (playbackController != null) {
            playbackController.release();
        }
        if (roomController != null) {
            roomController.release();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Nulling the handler makes the null checks in initRoomState, onLogin and
        // LiveSocketListener skip any further hint posts.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Stops the long connection for preview or live rooms, the only ones that created it.
        if (socketClient != null) {
            socketClient.stop();
        }
    }

    @Subscribe
    public void onEvent(LiveCommentEvent event) {
        // Reaching the bottom of the comment list sends a heartbeat right away. Nothing happens
        // without a socket.
        if (event.getType().equals("live.comment.list.bottom")) {
            if (socketClient != null) {
                socketClient.sendHeartbeatNow();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveFocusEvent event) {
        // Ignores events with a blank user name, events that arrive while the anchor id is
        // unknown, and events about anyone other than the anchor.
        if (event.getUserName() == null || !StringUtils.isNotEmpty(event.getUserName()) || !StringUtils.isNotEmpty(repository.getAnchorId())) {
            return;
        }
        // Only follow changes that concern this room's anchor may change the displayed fans count.
        if (!repository.isAnchor(event.getUserName())) {
            return;
        }
        // Follow or unfollow changes the local count by one and posts "live.author.fans", so 10
        // becomes 11 on "dofollow". Any other type leaves the count unchanged.
        switch (event.getType()) {
            case "unfollow":
                repository.setFansCount(repository.getFansCount() - 1);
                EventBus.getDefault().post(new LiveTypeInfo("live.author.fans"));
                break;
            case "dofollow":
                repository.setFansCount(repository.getFansCount() + 1);
                EventBus.getDefault().post(new LiveTypeInfo("live.author.fans"));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The presenter sees key presses first, and a true result consumes the key.
        if (presenter != null && presenter.onKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onLogin(LogInOutEvent logInOutEvent) {
        // On login only: pending hints are cleared, playback is rebuilt and the socket reconnects
        // at once, while the room refetch runs asynchronously. Its callback runs after the
        // clearing, so the follow hint it schedules is kept. Logout events are ignored.
        if (logInOutEvent.isIn()) {
            // 登录后刷新直播信息，重登监听
            ApiClient.getLiveService()
                    .getLiveRoomInfo(repository.getLiveId())
                    .enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
                        @Override
                        @CallbackMarker
                        public void onResponse(
                                ApiCall<ResponseResult<LiveRoomBean>> call,
                                ApiResponse<ResponseResult<LiveRoomBean>> response) {
                            // A late reply after finishing does not touch the repository or post
                            // events.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            if (response.body() == null || response.body().code != 200 || response.body().getData() == null) {
                                return;
                            }
                            if (response.body().getData() != null) {
                                repository.setLiveRoomBean(response.body().getData());
                                EventBus.getDefault()
                                        .post(new LiveFocusEvent("login", repository.getAnchorId()));
                                // 两分钟后提示未关注
                                if (handler != null) {
                                    // Two minutes is 120000 ms. handleMessage checks the follow
                                    // flag again on delivery, so a viewer who already follows sees
                                    // nothing.
                                    handler.sendEmptyMessageDelayed(1001, 2 * 60 * 1000);
                                }
                            }
                            // 刷新数据
                            repository.setLiveRoomBean(response.body().getData());
                            // Subscribers reread the room bean after "live.bean.update".
                            EventBus.getDefault().post(new LiveBeanUpdateEvent("live.bean.update"));
                        }

                        @Override
                        @CallbackMarker
                        public void onFailure(
                                ApiCall<ResponseResult<LiveRoomBean>> call, Throwable t) {
                        }
                    });
            // Clears the queued guest login hint, which no longer applies once the user has logged
            // in.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // The player is released, refreshed and started again, so it picks up the logged-in
            // state. Nothing happens before the room loads.
            if (playbackController != null) {
                playbackController.release();
                playbackController.refresh();
                playbackController.startLive();
            }
            // Reconnects the long connection, if one was opened, for the new login.
            if (socketClient != null) {
                socketClient.reconnect();
            }
        }
    }

    @Subscribe
    public void onOtherOpen(LiveActivityEvent s) {
        // Any live room opened later posts this event, and this one finishes so only the newest
        // room stays open.
        if (s.getType().equals("live.activity.open")) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 统计观看时间
        if (resumeTime > 0 && repository.getLiveRoomBean() != null) {
            // Integer division gives whole seconds. Resumed at 10000 ms and paused at 75500 ms
            // reports 65 s. Resetting to -1 keeps a second pause without a resume from counting
            // again. Nothing is reported before the room bean loads.
            long totalTime = (SystemClock.elapsedRealtime() - resumeTime) / 1000;
            AnalysisTrackingUtils.trackLiveWatchTime(liveId, totalTime);
            resumeTime = -1;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on request code 10230 while LiveLinkHolder has a pending runnable.
        if (requestCode == 10230 && LiveLinkHolder.sharedRunnable != null) {
            // An empty result array, as when the request is cancelled, counts as not granted.
            // Otherwise every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                LiveLinkHolder.sharedRunnable.run();
            } else {
                // 用户选择了不再询问时提示去设置里打开
                boolean sysAsk = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO);
                // When the rationale check returns false, the toast points the user to the system
                // settings. Only the microphone permission is checked.
                if (!sysAsk) {
                    ToastUtils.show("该功能需要麦克风权限，请前往设置里打开~");
                }
            }

            // Cleared on both outcomes, so the runnable runs at most once per request.
            LiveLinkHolder.sharedRunnable = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 记录观看开始时间
        resumeTime = SystemClock.elapsedRealtime();
        // A null referer is tracked with an empty path.
        AnalysisTrackingUtils.trackLiveRoomView(null == referer ? "" : referer.path, liveId);
        // The float window manager is given this room's id each time the room becomes visible.
        LiveFloatWindowManager.getInstance().releaseIfAbsent(liveId);
        if (socketClient != null) {
            socketClient.resumeNetMonitor();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Playback restarts when the room is visible again. The controller is null until the room
        // info has loaded.
        if (playbackController != null) {
            playbackController.start();
        }
    }

    @Override
    public void onStop() {
        // 退到后台时展示悬浮窗
        if (ExposureTracker.isEnabled(this) && repository.getLiveStatus() == 1) {
            // Only when ExposureTracker is enabled and the room is live. onBackPressed's
            // float-hint branch requires the opposite, so leaving the room triggers at most one of
            // the two.
            LiveFloatWindowManager.getInstance().show4(this);
        }
        super.onStop();
        // Playback stops after super.onStop and after the float window has been shown.
        if (playbackController != null) {
            playbackController.stop();
        }
        // Network monitoring pauses in the background and resumes in onResume.
        if (socketClient != null) {
            socketClient.pauseNetMonitor();
        }
    }
}
