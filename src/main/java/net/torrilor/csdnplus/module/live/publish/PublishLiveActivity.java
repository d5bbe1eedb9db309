/*
 * Runs the anchor's side of a live broadcast: it loads config and any existing room, asks for the
 * needed permissions, and starts a camera preview through a LivePusher. After a three-second
 * countdown it creates or reloads a room, starts publishing and wires up the console holders.
 * Control moves mostly through callbacks and EventBus events: the pusher's prepared callback posts
 * a create event, whose handler runs the countdown, and socket commands post a finish event that
 * stops the stream and shows the summary. The shared state is the LivePublishRepository, whose
 * room bean decides which branch most methods take, plus the prepared flag and the screen and
 * orientation fields. onCreate must build the console pager before the holders, and the holders
 * before observers are registered or any network callback touches them.
 */
package net.torrilor.csdnplus.module.live.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.analysis.PageTrace;
import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.BaseActivity;
import net.torrilor.csdnplus.adapter.LiveContentAdatper;
import net.torrilor.csdnplus.bean.ApolloConfigBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.bean.WhitelistVerifyBean;
import net.torrilor.csdnplus.dataviews.ContactViewPager;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveAuditText;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.detail.common.dialog.packet.entity.LivePacketIconResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.CreateLiveRoomRequest;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.LiveRoomListResponse;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.StartLiveRequest;
import net.torrilor.csdnplus.module.live.publish.holder.comment.LivePublishCommentHolder;
import net.torrilor.csdnplus.module.live.publish.holder.console.LivePublishConsoleHolder;
import net.torrilor.csdnplus.module.live.publish.holder.entrymessage.LivePublishEntryMessageHolder;
import net.torrilor.csdnplus.module.live.publish.holder.finish.LivePublishFinishHolder;
import net.torrilor.csdnplus.module.live.publish.holder.goodsmessage.LivePublishGoodsMessageHolder;
import net.torrilor.csdnplus.module.live.publish.holder.landmorebutton.LivePublishLandMoreButtonHolder;
import net.torrilor.csdnplus.module.live.publish.holder.link.LivePublishLinkHolder;
import net.torrilor.csdnplus.module.live.publish.holder.linkmode.LivePublishLinkModeHolder;
import net.torrilor.csdnplus.module.live.publish.holder.linkuser.LivePublishLinkUserHolder;
import net.torrilor.csdnplus.module.live.publish.holder.morebutton.LivePublishMoreButtonHolder;
import net.torrilor.csdnplus.module.live.publish.holder.multilink.LivePublishMultiLinkHolder;
import net.torrilor.csdnplus.module.live.publish.holder.newreserve.LivePublishReserveNewHolder;
import net.torrilor.csdnplus.module.live.publish.holder.prepare.LivePublishPrepareHolder;
import net.torrilor.csdnplus.module.live.publish.holder.reservelist.LivePublishReserveListHolder;
import net.torrilor.csdnplus.module.live.publish.holder.rewardanim.LivePublishRewardAnimHolder;
import net.torrilor.csdnplus.module.live.publish.holder.rewardlist.LivePublishRewardListHolder;
import net.torrilor.csdnplus.module.live.publish.holder.user.LivePublishUserHolder;
import net.torrilor.csdnplus.module.live.publish.pusher.owt.OwtPusher;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import okhttp3.Response;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.ApolloConfigHolder;
import unnamed.ApolloConfigLoader;
import unnamed.CommentSender;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.LandscapeSwitcher;
import unnamed.LiveAlertDialog;
import unnamed.LiveCommentType;
import unnamed.LiveEvent2;
import unnamed.LiveExitDialog;
import unnamed.LiveLinkAnalytics;
import unnamed.LiveMediaRefreshEvent;
import unnamed.LiveMessageEvent;
import unnamed.LiveMuteEvent;
import unnamed.LivePrepareCache;
import unnamed.LivePublishEvent;
import unnamed.LivePublishFinishEvent;
import unnamed.LivePublishHolders;
import unnamed.LivePusher;
import unnamed.LiveRtcEvent;
import unnamed.LiveSocketMessage;
import unnamed.LoginInterceptor;
import unnamed.LongConnectionManager;
import unnamed.MuteListener;
import unnamed.OnPreparedListener;
import unnamed.PermissionDialog;
import unnamed.PermissionRequest;
import unnamed.PlayerManager;
import unnamed.RoleDialogHelper;
import unnamed.Route;
import unnamed.StringUtils2;
import unnamed.ThreadAnnotation;
import unnamed.ToastUtils;
import unnamed.UserSession;
import org.greenrobot.eventbus.Subscribe;
import jp.wasabeef.glide.transformations.BlurTransformation;
import org.greenrobot.eventbus.EventBus;

/**
 * 发布直播页
 */
@Route(path = "/live/publisher",interceptors = {LoginInterceptor.class})
public class PublishLiveActivity extends BaseActivity {

    // Request code for the first step of a two-step chain. Its result handler reports a denial
    // against RECORD_AUDIO and on a grant asks for the camera under REQUEST_CODE_CAMERA_RETRY, so
    // the chain ends either in starting the pusher or in closing the page.
    public static final int REQUEST_CODE_CAMERA_RECORD = 0x5606;
    // Second step of that chain: a grant starts the pusher directly, and a denial shows the camera
    // toast when no rationale is due and then finishes.
    public static final int REQUEST_CODE_CAMERA_RETRY = 0x5607;
    // Intent extra keys read in loadLiveRoomList when no room exists. Only when all three are
    // non-empty is the prepare page filled from them instead of from its own data.
    public static final String KEY_LIVE_ID = "liveId";
    public static final String KEY_LIVE_TITLE = "liveTitle";
    public static final String KEY_LIVE_COVER = "liveCover";

    // Two-page pager built in initConsolePager; it is hidden entirely when the finish event
    // arrives.
    @BindView(R.id.pager_live_publish_console)
    ContactViewPager consolePager;
    // Shows the countdown digits during startCountdown and is hidden again when the countdown ends
    // or the live finishes.
    @BindView(R.id.tv_live_publish_countdown)
    TextView countdownText;
    // Receives the blurred room cover in setupRoomUi.
    @BindView(R.id.iv_live_publish_background)
    ImageView backgroundImage;
    // Its background is switched to white once the finish summary is shown.
    @BindView(R.id.layout_live_publish_root)
    RelativeLayout rootLayout;
    //
    public LivePusher pusher = new OwtPusher();
    // Set when the pusher reports its preview ready. While it is true, results for the
    // audio/camera permission chain are ignored, so a late result cannot start the pusher a second
    // time.
    public boolean prepared = false;
    // Passed to every pusher.start call. Publishing follows automatically only when a room is
    // already known; otherwise the callback just sets the flag.
    public OnPreparedListener pusherListener = new OnPreparedListener() {
        @Override
        public void onPrepared() {
            prepared = true;
            // A room bean here means one was loaded earlier and kept, for example after the user
            // chose to resume. The prepare screen is then skipped and the create event drives the
            // countdown and room setup.
            if (repository.getLiveRoomBean() != null) {
                prepareHolder.hideRootLayout();
                EventBus.getDefault().post(new LivePublishEvent("live.publish.create","", "", ""));
            }
        }
    };
    // Created in initSocket only after the auth check passes, so it is null before that. Every use
    // in this class is null-checked.
    public LongConnectionManager socketClient;
    //
    public LivePublishRepository repository = new LivePublishRepository();
    // Created in initHolders and registered as a lifecycle observer; it receives the media map
    // from loadMediaList.
    public LivePublishHolders giftPanel;
    public LivePublishCommentHolder commentHolder;
    public LivePublishConsoleHolder consoleHolder;
    public LivePublishPrepareHolder prepareHolder;
    public LivePublishUserHolder userHolder;
    public LivePublishFinishHolder finishHolder;
    public LivePublishGoodsMessageHolder goodsMessageHolder;
    public LivePublishEntryMessageHolder entryMessageHolder;
    public LivePublishLinkModeHolder linkModeHolder;
    public LivePublishLinkHolder linkHolder;
    public LivePublishLinkUserHolder linkUserHolder;
    public LivePublishRewardListHolder rewardListHolder;
    public LivePublishRewardAnimHolder rewardAnimHolder;
    public LivePublishMoreButtonHolder moreButtonHolder;
    public LivePublishLandMoreButtonHolder landMoreButtonHolder;
    public LivePublishReserveListHolder reserveListHolder;
    public LivePublishReserveNewHolder reserveNewHolder;
    public LivePublishMultiLinkHolder multiLinkHolder;
    /**
     * 默认竖屏
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    // Passed to pusher.start and to the create-room request. loadLiveRoomList resets it to 0 on
    // every response.
    public int screen = 0;
    // Page one of the console pager. It must be inflated before initHolders, because most holders
    // take it as their root view.
    public View consoleView;
    // Hidden once every live permission is granted in requestLivePermissions.
    @BindView(R.id.ll_open_live_permission)
    LinearLayout ll_open_live_permission;
    @BindView(R.id.tv_open_permission)
    TextView tv_open_permission;

    // Shown when the audio permission is denied and no rationale is due, which after a denial
    // means the system will not ask again.
    public static void showRecordPermissionToast() {
        ToastUtils.show("该功能需要录音权限，请前往设置里打开~");
    }

    public static void showCameraPermissionToast() {
        ToastUtils.show("该功能需要拍照权限，请前往设置里打开~");
    }

    // Launches with no extras, so loadLiveRoomList falls back to the prepare holder's own data
    // when no room exists.
    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, PublishLiveActivity.class);
        context.startActivity(intent);
    }

    // Page 0 is an empty view and page 1 is the console, and the pager opens on page 1, so swiping
    // over reveals the bare preview. An offscreen limit of 2 keeps both pages attached, which
    // matters because the holders keep references into consoleView.
    @SuppressLint("InflateParams")
    public final void initConsolePager() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_live_empty, null);
        consoleView = LayoutInflater.from(this).inflate(R.layout.layout_live_publish_console, null);
        List<View> views = new ArrayList<>();
        views.add(emptyView);
        views.add(consoleView);
        LiveContentAdatper adatper = new LiveContentAdatper(views);
        consolePager.setAdapter(adatper);
        consolePager.setOffscreenPageLimit(2);
        consolePager.setCurrentItem(1);
        consolePager.finishSetup();
    }

    /**
     * 依次逐个请求所需权限，全部通过后通知准备页并启动 pusher 预览。
     */
    public final void requestLivePermissions() {
        // Collects one Boolean per permission, in request order; the list is read only in
        // onComplete.
        final List<Boolean> result = new ArrayList<>();
        // Two permission ids understood by PermissionRequest, requested one at a time.
        String[] permissions = new String[]{"1003105", "1003103"};
        List<Observable<Object>> observableList = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            final int index = i;
            // Observable.create defers each request until subscription, and concat subscribes to
            // the next source only after the previous one completes. The second prompt therefore
            // waits for the first answer, and each source emits a single value and then completes.
            Observable<Object> observable = Observable.create(e -> requestPermissionEmit(permissions, index, e))
                    .subscribeOn(AndroidSchedulers.mainThread());
            observableList.add(observable);
        }
        // An error in any source ends the chain through onError, so onComplete does not run and
        // the pusher is not started.
        Observable.concat(observableList).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object obj) {
                // Items that are not Boolean are skipped and do not count toward the result.
                if (obj instanceof Boolean) {
                    result.add((Boolean) obj);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // A single false blocks the start: with results [true, false], allAllowed becomes
                // false and the permission layout stays visible. An empty list counts as allowed.
                boolean allAllowed = true;
                for (Boolean item : result) {
                    if (!item) {
                        allAllowed = false;
                        break;
                    }
                }
                if (allAllowed) {
                    // 权限就绪，通知 Prepare 页切换状态
                    prepareHolder.setPermissionGranted(true);
                    // Once the permission prompt is gone the preview starts, and pusherListener
                    // takes over when it is ready.
                    ll_open_live_permission.setVisibility(View.GONE);
                    // 启动 pusher 预览
                    pusher.start(screen, PublishLiveActivity.this, pusherListener);
                }
            }
        });
    }

    // Runs only when there is a room bean and a non-empty live id, and passes the current user id
    // as both of its first two arguments. Only a 200 code with data and has_auth true opens
    // comments and the socket; every other outcome goes to handleNoAuth or handleFailure.
    public final void verifyLiveAuth() {
        if (repository.getLiveRoomBean() == null || StringUtils2.isEmpty(repository.getLiveId())) {
            return;
        }
        ApiClient.getInstance().verifyAuth(UserSession.getUserId(), UserSession.getUserId(),
                repository.getLiveId(), "android").enqueue(new ApiCallback<ResponseResult<WhitelistVerifyBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<WhitelistVerifyBean>> call,
                                   @NonNull ApiResponse<ResponseResult<WhitelistVerifyBean>> response) {
                if (response.body() == null || response.body().code != 200 || response.body().getData() == null) {
                    handleFailure();
                    return;
                }
                if (response.body().getData().has_auth) {
                    commentHolder.showCommentLayout();
                    commentHolder.loadEnterRoomData();
                    // The socket is built only after auth succeeds, so socketClient stays null for
                    // anchors without it.
                    initSocket();
                } else {
                    handleNoAuth();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<WhitelistVerifyBean>> call, @NonNull Throwable t) {
                handleFailure();
            }

            private void handleNoAuth() {
            }

            private void handleFailure() {
            }
        });
    }

    // Chooses one of three paths. With a room already in the repository, it refetches that room
    // and calls pusher.startPublish directly, without the startLive request. With a liveId
    // argument, it fetches that room and goes through startLive. Otherwise it creates a room from
    // the given fields, fetches the created id, and then runs startLive. Every successful path
    // ends in setupRoomUi. Fetch failures toast and close the page, while a failed create only
    // toasts and brings the prepare screen back.
    public final void createOrLoadRoom(String liveId, String title, String cover, String tag, String desc) {
        // 1. 已有直播间 → 重新获取直播间信息后开始推流
        if (repository.getLiveRoomBean() != null && !StringUtils2.isEmpty(repository.getLiveId())) {
            // Refetching replaces the cached bean with the server copy before publishing, so
            // setupRoomUi reads the current title and cover.
            ApiClient.getInstance().getLiveRoom(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call,
                                       @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        handleFailure();
                        return;
                    }
                    repository.setLiveRoomBean(response.body().getData());
                    pusher.startPublish(repository);
                    setupRoomUi();
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                    handleFailure();
                }

                private void handleFailure() {
                    ToastUtils.showError("获取直播间信息失败，请重试");
                    finish();
                }
            });
            return;
        }
        // 2. 传入有效 liveId → getLiveRoom 并保存到 repository
        if (StringUtils2.isNotEmpty(liveId)) {
            // Example: a start event carrying a non-empty liveId lands here when the repository
            // has no room.
            ApiClient.getInstance().getLiveRoom(liveId).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call,
                                       @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                    if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                        handleFailure();
                        return;
                    }
                    repository.setLiveRoomBean(response.body().getData());
                    startLive();
                    setupRoomUi();
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                    handleFailure();
                }

                private void handleFailure() {
                    ToastUtils.showError("获取直播间信息失败，请重试");
                    finish();
                }
            });
            return;
        }
        // 3. 无 liveId → createLiveRoom + getLiveRoom
        CreateLiveRoomRequest body = new CreateLiveRoomRequest();
        // Only title, cover, user, screen, tag and the optional description come from the caller
        // or session; the remaining fields are fixed values.
        body.setTitle(title);
        body.setHeadImg(cover);
        body.setUsername(UserSession.getUserId());
        body.setScreen(screen);
        body.setLiveTag(tag);
        body.setLiveType(3);
        body.setIsCamera(1);
        body.setCanCall(0);
        body.setDefinition("hd");
        body.setCanShop(1);
        body.setCreateRole(new String[]{"个人组"});
        // An empty description is left unset rather than sent.
        if (StringUtils2.isNotEmpty(desc)) {
            body.setLiveDesc(desc);
        }
        ApiClient.getInstance().createLiveRoom(body).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call,
                                   @NonNull ApiResponse<ResponseResult<LiveRoomBean>> response) {
                // Success is judged by the code being 200 alone, unlike the fetches, which also
                // check isSuccessful and non-null data.
                if (response.body() == null || response.body().code != 200) {
                    handleFailure();
                    return;
                }
                // The create response supplies only the id; the full room is fetched before
                // anything reads the bean.
                ApiClient.getInstance().getLiveRoom(response.body().getData().getLiveId()).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> liveCall,
                                           @NonNull ApiResponse<ResponseResult<LiveRoomBean>> liveResponse) {
                        if (!liveResponse.isSuccessful() || liveResponse.body() == null || liveResponse.body().getData() == null) {
                            handleFailure();
                            return;
                        }
                        repository.setLiveRoomBean(liveResponse.body().getData());
                        startLive();
                        setupRoomUi();
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                        handleFailure();
                    }

                    private void handleFailure() {
                        ToastUtils.showError("获取直播间信息失败，请重试");
                        finish();
                    }
                });
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable t) {
                handleFailure();
            }

            // Unlike the fetch failures, this keeps the activity open and shows the prepare screen
            // again, which onPrepared may have hidden.
            private void handleFailure() {
                ToastUtils.showError("创建直播间失败，请重试");
                prepareHolder.showRootLayout();
            }
        });
    }

    // Precondition: the repository holds a room bean, because the first lines read it before the
    // null check below; every caller sets the bean just before calling. The method caches cover,
    // title and description in LivePrepareCache and sets the anchor id. It then starts the auth
    // check, refreshes the holders, and launches the packet-icon and media loads.
    public final void setupRoomUi() {
        LivePrepareCache.setCover(repository.getLiveRoomBean().getHeadImg());
        LivePrepareCache.setTitle(repository.getLiveRoomBean().getTitle());
        LivePrepareCache.setDesc(repository.getLiveRoomBean().getLiveDesc());
        repository.setAnchorId(UserSession.getUserId());
        if (repository.getLiveRoomBean() != null && StringUtils2.isNotEmpty(repository.getLiveRoomBean().getHeadImg())) {
            // BlurTransformation(25, 5) blurs with radius 25 after downsampling by 5, which gives
            // a soft backdrop behind the preview.
            Glide.with(this)
                    .load(ImageLoader.getInstance().buildGlideUrl(repository.getLiveRoomBean().getHeadImg()))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 5)))
                    .into(backgroundImage);
        }
        // verifyLiveAuth is asynchronous, so the holder calls below run before comments and the
        // socket are set up.
        verifyLiveAuth();
        userHolder.updateFromRepository(repository);
        consoleHolder.showControls();
        rewardListHolder.initView();
        rewardAnimHolder.onRelease();
        moreButtonHolder.setup();
        landMoreButtonHolder.setupViews();
        linkHolder.resetLinkLists();
        linkModeHolder.refreshLinkMode();
        loadPacketIcons();
        loadMediaList();
    }

    // Runs a 3-second timer that ticks each second, then creates or loads the room with the
    // event's fields.
    public final void startCountdown(LivePublishEvent event) {
        countdownText.setVisibility(View.VISIBLE);
        new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks arrive a little below each whole second, so integer division plus one
                // gives the visible digit: 2999 gives 2 + 1 = 3, then 1999 gives 2, then 999 gives
                // 1.
                countdownText.setText(String.valueOf(millisUntilFinished / 1000 + 1));
            }

            @Override
            public void onFinish() {
                countdownText.setText("");
                countdownText.setVisibility(View.GONE);
                // The timer keeps running if the page closes, so this guard keeps a room from
                // being created for a finished activity; the view updates above still happen.
                if (isFinishing() || isDestroyed()) return;
                createOrLoadRoom(event.getLiveId(), event.getTitle(), event.getCover(), event.getTag(), event.getDesc());
            }
        }.start();
    }

    // On ACTION_DOWN it hides the soft keyboard when the touch falls outside the focused EditText,
    // then dispatches normally. Other actions go to the window and then to onTouchEvent, the same
    // route super takes for them, since super only adds onUserInteraction for down events.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A null focus or one that is not an EditText returns false, so v is not dereferenced
            // when it is null.
            if (shouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // The holders must already exist, which is why initHolders runs just before this in onCreate;
    // each one is added so it follows this activity's lifecycle.
    public final void registerLifecycleObservers() {
        addLifecycleObserver(commentHolder);
        addLifecycleObserver(consoleHolder);
        addLifecycleObserver(prepareHolder);
        addLifecycleObserver(userHolder);
        addLifecycleObserver(finishHolder);
        addLifecycleObserver(goodsMessageHolder);
        addLifecycleObserver(entryMessageHolder);
        addLifecycleObserver(linkModeHolder);
        addLifecycleObserver(linkHolder);
        addLifecycleObserver(linkUserHolder);
        addLifecycleObserver(rewardListHolder);
        addLifecycleObserver(rewardAnimHolder);
        addLifecycleObserver(giftPanel);
        addLifecycleObserver(moreButtonHolder);
        addLifecycleObserver(landMoreButtonHolder);
        addLifecycleObserver(reserveListHolder);
        addLifecycleObserver(reserveNewHolder);
        addLifecycleObserver(multiLinkHolder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_live;
    }

    // RoleDialogHelper.checkLiveAuth receives the room-list load as its callback, so the load
    // happens only if that check calls back.
    public final void loadRoomWithPermission() {
        RoleDialogHelper.checkLiveAuth(this, () -> loadLiveRoomList());
    }

    // Fetches page 1 of the user's rooms and treats the first entry as the room to resume. With a
    // room, it asks getOwtInfo whether this user is already streaming: a match shows a dialog that
    // closes the page, and anything else (no entries, no match, or a failure) offers the resume
    // dialog. Without a room, it prepares the setup screen from the intent extras or from defaults
    // and goes straight to permissions.
    public final void loadLiveRoomList() {
        String username = UserSession.getUserId();
        ApiClient.getInstance().getLiveRoomList(username, 1, true).enqueue(new ApiCallback<ResponseResult<LiveRoomListResponse>>() {

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomListResponse>> call, @NonNull ApiResponse<ResponseResult<LiveRoomListResponse>> response) {
                // screen is reset to 0 before any room data is applied.
                screen = 0;
                if (response.body() != null && response.body().getData() != null
                    && response.body().getData().getList() != null && response.body().getData().getList().size() != 0) {
                    // An empty or missing list leaves the repository's bean as it was.
                    repository.setLiveRoomBean(response.body().getData().getList().get(0));
                }
                if (repository.getLiveRoomBean() != null) {
                    ApiClient.getInstance().getOwtInfo(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
                        @Override
                        public void onResponse(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call1, @NonNull ApiResponse<ResponseResult<List<OwtInfoResponse>>> response1) {
                            if (response1.body() == null || response1.body().getData() == null || response1.body().getData().size() == 0) {
                                showResumeDialog();
                                return;
                            }
                            boolean isCurrentUserLive = false;
                            // The loop keeps scanning after a match; one entry belonging to the
                            // current user is enough.
                            for (OwtInfoResponse owtInfoResponse : response1.body().getData()) {
                                if (UserSession.isCurrentUser(owtInfoResponse.getUser())) {
                                    isCurrentUserLive = true;
                                }
                            }
                            if (isCurrentUserLive) {
                                // The dialog's single button finishes the activity.
                                LiveAlertDialog.show(PublishLiveActivity.this, "您当前处于直播状态", "请检查是否正在其他设备直播，如果没有，等待20秒后重试", "确定", () -> finish());
                            } else {
                                showResumeDialog();
                            }
                        }

                        @Override
                        public void onFailure(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call1, @NonNull Throwable t) {
                            showResumeDialog();
                        }

                        // Guarded so no dialog appears on a finishing or destroyed activity. The
                        // dialog's callback drops any room without an id and moves on to
                        // permissions, and an exception while showing the dialog is only logged.
                        private void showResumeDialog() {
                            try {
                                if (!isFinishing() && !isDestroyed()) {
                                    String cancelBtn = getResources().getString(R.string.str_live_publish_resume);
                                    String confirm = getResources().getString(R.string.str_live_publish_dialog_close);
                                    LiveExitDialog.show(cancelBtn, confirm, repository.getLiveRoomBean(),
                                            PublishLiveActivity.this, () -> cleanRoomAndRequestPermissions());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Reached only when no room was found. Example: liveId "a", title "b" and
                    // cover "c" are all present, so a toast says cover and title cannot be edited
                    // and the prepare page is prefilled; if any one is missing, initData runs
                    // instead.
                    String liveId = getIntent().getStringExtra(KEY_LIVE_ID);
                    String liveTitle = getIntent().getStringExtra(KEY_LIVE_TITLE);
                    String liveCover = getIntent().getStringExtra(KEY_LIVE_COVER);
                    if (StringUtils2.isNotEmpty(liveId) && StringUtils2.isNotEmpty(liveTitle) && StringUtils2.isNotEmpty(liveCover)) {
                        ToastUtils.show("封面和标题不支持编辑哦~");
                        prepareHolder.initPrepareLayout(liveId, liveTitle, liveCover);
                    } else {
                        prepareHolder.initData();
                    }
                    // Permissions are requested whichever prepare setup ran, which leads to the
                    // preview.
                    cleanRoomAndRequestPermissions();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomListResponse>> call, @NonNull Throwable t) {
                // Failing to read the room list is fatal: a toast appears and the page closes.
                ToastUtils.showError("获取直播间信息失败，请重试");
                finish();
            }
        });
    }

    // After a successful fetch, the fetched config is passed straight to initPusher.
    // Both the config path and the error path end with an OwtPusher and the room-list load.
    public final void loadApolloConfig() {
        // A cached config counts only when both it and its account list are non-null; otherwise a
        // fetch runs.
        ApolloConfigBean config = ApolloConfigHolder.getConfig();

        if (config != null && config.getAgoraAccounts() != null) {
            initPusher(config);
        } else {
            ApolloConfigLoader.fetchAppConfig(new ApolloConfigLoader.ApolloConfigCallback() {
                @Override
                public void onSuccess(ApolloConfigBean configBean) {
                    initPusher(configBean);
                }

                @Override
                public void onError(Throwable throwable) {
                    pusher = new OwtPusher();
                    loadRoomWithPermission();
                }
            });
        }
    }

    // Replaces the field-initialized pusher with a fresh OwtPusher, then begins the
    // permission-checked room load.
    public final void initPusher(ApolloConfigBean configBean) {
        pusher = new OwtPusher();
        loadRoomWithPermission();
    }

    /**
     * 未授权时先弹窗说明再请求权限，已授权则直接执行回调。
     *
     * @param permission
     * @param requestCode
     * @param onGranted
     */
    public final void requestPermissionThen(String permission, int requestCode, Runnable onGranted) {
        // When the permission is missing, PermissionDialog explains it first, and only its allow
        // button triggers the system request. The answer then arrives in
        // onRequestPermissionsResult under requestCode, not through onGranted, which runs only in
        // the already-granted branch.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = {permission};
            PermissionDialog dialog = new PermissionDialog(3008, this, new PermissionDialog.OnAllowListener() {
                @Override
                public void onAllow() {
                    ActivityCompat.requestPermissions(PublishLiveActivity.this, permissions, requestCode);
                }
            });
            dialog.show();
        } else {
            if (onGranted != null) {
                onGranted.run();
            }
        }
    }

    // consoleView must already exist here, because the comment, user, message, link, reward and
    // gift holders attach to it. consoleHolder is given refreshLinkState as its callback, so that
    // holder can make this activity choose between the mode chooser and a link panel.
    public final void initHolders() {
        finishHolder = new LivePublishFinishHolder(this, repository);
        prepareHolder = new LivePublishPrepareHolder(this);
        commentHolder = new LivePublishCommentHolder(this, consoleView, repository);
        userHolder = new LivePublishUserHolder(this, consoleView);
        goodsMessageHolder = new LivePublishGoodsMessageHolder(this, consoleView);
        entryMessageHolder = new LivePublishEntryMessageHolder(this, consoleView);
        consoleHolder = new LivePublishConsoleHolder(this, consoleView, repository,
            () -> refreshLinkState());
        linkModeHolder = new LivePublishLinkModeHolder(this, consoleView, repository);
        linkHolder = new LivePublishLinkHolder(this, consoleView, repository);
        linkUserHolder = new LivePublishLinkUserHolder(this, consoleView, repository);
        rewardListHolder = new LivePublishRewardListHolder(this, consoleView, repository);
        rewardAnimHolder = new LivePublishRewardAnimHolder(this, consoleView);
        giftPanel = new LivePublishHolders(this, consoleView, repository);
        moreButtonHolder = new LivePublishMoreButtonHolder(this, repository);
        landMoreButtonHolder = new LivePublishLandMoreButtonHolder(this, repository);
        reserveListHolder = new LivePublishReserveListHolder(this, repository);
        reserveNewHolder = new LivePublishReserveNewHolder(this);
        multiLinkHolder = new LivePublishMultiLinkHolder(this, repository);
    }

    // Used as the onGranted runnable when the camera is already granted during the audio-to-camera
    // chain.
    private void startPusher() {
        pusher.start(screen, this, pusherListener);
    }

    // Routes image results: the 11xxx codes serve the prepare holder's cover and the 12xxx codes
    // serve the new-reservation holder. Codes ending in 1 go straight to cropping, codes ending in
    // 2 first store the returned URI, and codes ending in 3 upload the cropped image. Results that
    // are not OK skip the switch.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11001:
                    startActivityForResult(prepareHolder.createCropIntent(), 11003);
                    break;
                case 11002:
                    // A missing Intent returns early, which also skips pusher.afterResult below.
                    if (data == null) {
                        return;
                    }
                    try {
                        prepareHolder.coverUri = data.getData();
                        startActivityForResult(prepareHolder.createCropIntent(), 11003);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 11003:
                    prepareHolder.uploadCover();
                    break;
                case 12001:
                    startActivityForResult(reserveNewHolder.createCropIntent(), 12003);
                    break;
                case 12002:
                    if (data == null) {
                        return;
                    }
                    try {
                        reserveNewHolder.setImageUri(data.getData());
                        startActivityForResult(reserveNewHolder.createCropIntent(), 12003);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 12003:
                    reserveNewHolder.uploadCover();
                    break;
            }
        }
        // Runs for every result, OK or not, unless one of the early returns above was taken.
        pusher.afterResult();
    }

    // Without a room there is nothing to end, so back simply closes the page. With a room, the
    // exit dialog opens with no callback; a finishing or destroyed activity just finishes.
    @Override
    public void onBackPressed() {
        if (repository.getLiveRoomBean() == null) {
            finish();
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            String message = getResources().getString(R.string.str_publish_live_close);
            String confirm = getResources().getString(R.string.str_live_publish_dialog_close);
            LiveExitDialog.show(message, confirm, repository.getLiveRoomBean(), this, null);
        } else {
            finish();
        }
    }

    // Each holder receives the new orientation so comments, panels, the rotate state and the
    // console adapt. The value is also kept for refreshLinkState's portrait or landscape choice.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = getResources().getConfiguration().orientation;
        rewardListHolder.resetDragHeight();
        commentHolder.applyLayoutMode(orientation);
        moreButtonHolder.setPanelState(orientation);
        landMoreButtonHolder.setMode(orientation);
        prepareHolder.updateRotateState(orientation);
        consoleHolder.setLiveType(orientation);
    }

    // Order matters: the pager inflates consoleView, initHolders needs that view, observers need
    // the holders, and loadApolloConfig starts the async chain whose callbacks use all of them.
    // The player manager is destroyed and the screen is kept on before any view setup.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page trace includes the session user id in its path.
        this.current = new PageTrace("live.publish", "app.example/live/publish?username=" + UserSession.getUserId());
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        PlayerManager.getInstance().destroy();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initConsolePager();
        initHolders();
        registerLifecycleObservers();
        loadApolloConfig();
        // These run after the async config load has only started; controls for an ongoing stream
        // stay hidden until setupRoomUi shows them.
        consoleHolder.init();
        consoleHolder.hideOngoingControls();
    }

    // Unregisters from EventBus, then stops the socket if one exists and releases the pusher.
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (socketClient != null) socketClient.stop();
        pusher.release();
    }

    // No thread mode is given, so this runs on the posting thread. A bottom-comment event asks the
    // socket for an immediate heartbeat; before auth the client is null and nothing happens.
    @Subscribe
    public void onEvent(LiveCommentType message) {
        if (message.getType().equals("live.publish.comment.bottom")) {
            if (socketClient != null) socketClient.sendHeartbeatNow();
        }
    }

    /**
     * RTC 状态切换事件处理（仅 OWT 有效）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveRtcEvent event) {
        // Ignored unless the event type is show.live.rtc and the pusher is an OwtPusher.
        if (!"show.live.rtc".equals(event.getType())) return;
        if (!(pusher instanceof OwtPusher)) return;
        consoleHolder.updateRtcStatus(event.getStatus(), event.isEnabled());
    }

    // For 11004 and 12004, a grant starts that holder's image-upload flow. A denial shows a toast
    // only when CAMERA or WRITE_EXTERNAL_STORAGE has no rationale due, which after a denial means
    // the system will not ask again.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11004: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareHolder.uploadHeadImageOnClick();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        runOnUiThread(() -> showCameraStorageToast());
                    }
                }
            }
            break;
            case 12004: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    reserveNewHolder.uploadHeadImageOnClick();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ||
                            !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        runOnUiThread(() -> showCameraStorageDeniedToast());
                    }
                }
            }
            break;
            // Ignored once the preview is ready. An empty grant array counts as denied, because
            // allGranted starts from length > 0. On a grant the chain moves to the camera through
            // requestPermissionThen, which starts the pusher at once if the camera is already
            // granted and otherwise returns here under REQUEST_CODE_CAMERA_RETRY.
            case REQUEST_CODE_CAMERA_RECORD: {
                if (prepared) return;
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    PublishLiveActivity.this.requestPermissionThen(Manifest.permission.CAMERA,
                            REQUEST_CODE_CAMERA_RETRY, () -> startPusher());
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
                        runOnUiThread(() -> showRecordPermissionToast());
                    }
                    // Any denial closes the page, whether or not the toast was shown.
                    finish();
                }
                break;
            }
            // Uses the same all-granted check as above: a grant starts the preview with
            // pusherListener, and a denial closes the page.
            case REQUEST_CODE_CAMERA_RETRY: {
                if (prepared) return;
                boolean allGranted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    pusher.start(screen, this, pusherListener);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        runOnUiThread(() -> showCameraPermissionToast());
                    }
                    finish();
                }
                break;
            }
        }
    }

    // Network monitoring follows visibility: it resumes here and pauses in onStop, and both steps
    // are skipped while no socket exists.
    @Override
    public void onResume() {
        super.onResume();
        if (socketClient != null) {
            socketClient.resumeNetMonitor();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (socketClient != null) {
            socketClient.pauseNetMonitor();
        }
    }

    // A bean whose live id is null or empty is dropped, so later checks treat the page as having
    // no room: onPrepared will not post the create event and createOrLoadRoom will not take its
    // refetch path.
    public final void cleanRoomAndRequestPermissions() {
        if (repository.getLiveRoomBean() != null && (repository.getLiveRoomBean().getLiveId() == null || StringUtils2.isEmpty(repository.getLiveRoomBean().getLiveId()))) {
            repository.setLiveRoomBean(null);
        }
        requestLivePermissions();
    }

    // Opens the long connection for the current live id, with the session token or an empty string
    // when there is none. Socket open starts the comment refresh. Messages are moved onto the UI
    // thread before handling, because handling can show dialogs and change views.
    public final void initSocket() {
        socketClient = new LongConnectionManager(this, repository.getLiveId(), UserSession.getUserId(),
                StringUtils2.isEmpty(UserSession.getToken()) ? "" : UserSession.getToken(),
                buildSocketParams(), new LongConnectionManager.ConnectionCallback() {
            @Override
            public void onSocketOpen(WebSocket webSocket, Response response) {
                commentHolder.startRefreshing();
            }

            @Override
            public void onSocketMessage(WebSocket webSocket, String text) {
                runOnUiThread(() -> handleSocketMessage(text));
            }
        });
    }

    // isLive is sent as the string "true", and liveUsername is empty when no user is logged in.
    public final Map<String, Object> buildSocketParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", "livePublish");
        params.put("liveId", repository.getLiveId());
        params.put("liveUsername", UserSession.isLogin() ? UserSession.getUserId() : "");
        params.put("isLive", "true");
        return params;
    }

    // Parses the text as LiveMediaContent and acts on three command ids before rebroadcasting: 800
    // finishes the live, 702 applies audit edits and may show a warning, and 703 shows a notice
    // and, with message type 1, forces landscape and finishes. Every non-null parsed message is
    // then posted as LiveSocketMessage with both the raw text and the parsed object. Malformed
    // JSON throws inside the try and is only logged, so nothing is posted for it.
    private void handleSocketMessage(String text) {
        try {
            // A TypeToken of a class that is not generic gives the same Type as
            // LiveMediaContent.class.
            LiveMediaContent media = new Gson().fromJson(text, new TypeToken<LiveMediaContent>() {
            }.getType());
            // A null parse ends handling without a post.
            if (media == null) return;
            if (StringUtils2.isNotEmpty(media.getCmdId())) {
                switch (media.getCmdId()) {
                    case "800":
                        finishLive();
                        break;
                    case "702":
                        if (repository != null && repository.getLiveRoomBean() != null
                                && media.getBody() != null && media.getBody().getAuditText() != null) {
                            LiveAuditText auditText = media.getBody().getAuditText();
                            // Only non-empty audit fields overwrite the cached room, and a tab
                            // value of 1 clears the tag list.
                            if (StringUtils2.isNotEmpty(auditText.getTitle())) repository.getLiveRoomBean().setTitle(auditText.getTitle());
                            if (StringUtils2.isNotEmpty(auditText.getDesc())) repository.getLiveRoomBean().setLiveDesc(auditText.getDesc());
                            if (StringUtils2.isNotEmpty(auditText.getHeadImg())) repository.getLiveRoomBean().setHeadImg(auditText.getHeadImg());
                            if (auditText.getTab() == 1) repository.getLiveRoomBean().setLiveTags(new ArrayList<>());
                        }
                        // The warning dialog does not depend on the room update above and shows
                        // even when no room is cached.
                        if (media.getBody() != null && StringUtils2.isNotEmpty(media.getBody().getAuditWarnMsg())) {
                            DialogUtils.showConfirm(this, R.drawable.icon_live_warning, null, null, media.getBody().getAuditWarnMsg(), "我知道了",
                                    null, () -> {
                                    }, null);
                        }
                        break;
                    case "703":
                        if (media.getBody() != null) {
                            // For message type 1 the order is: switch to landscape, show the
                            // notice, then finish. Other types only show the notice.
                            if (media.getBody().getMessageType() == 1) {
                                LandscapeSwitcher.switchToLandscape(this);
                            }
                            if (StringUtils2.isNotEmpty(media.getBody().getMessage())) {
                                DialogUtils.showConfirm(this, R.drawable.icon_live_warning, null, null, media.getBody().getMessage(), "我知道了",
                                        null, () -> {}, null);
                            }
                            if (media.getBody().getMessageType() == 1) {
                                finishLive();
                            }
                        }
                        break;
                }
            }
            // Posted even after 800 or 703 finished the live, so other subscribers still receive
            // the message.
            EventBus.getDefault().post(new LiveSocketMessage("live.socket.message", text, media));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Releases the socket first, then the finish event performs the UI and stream teardown on the
    // main thread.
    private void finishLive() {
        if (socketClient != null) socketClient.release();
        EventBus.getDefault().post(new LivePublishFinishEvent("live.publish.finish"));
    }

    // Mode 0 opens the mode chooser, modes 1 and 2 open the link panel for the current
    // orientation, and any other value does nothing. Example: mode 2 in landscape calls
    // showLandLinkPanel.
    private void refreshLinkState() {
        int linkMode = repository.getLinkMode();
        if (linkMode == 0) {
            linkModeHolder.showRootLayout();
        } else if (linkMode == 1 || linkMode == 2) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                linkHolder.showLinkPanel();
            } else {
                linkHolder.showLandLinkPanel();
            }
        }
    }

    // Compares the event's X and Y with the field's on-screen bounds. Example: a field at left 40
    // and top 1200, sized 600 by 100, gives true for a touch at (700, 1250), since 700 is past
    // 640, and false for (300, 1250), which is inside.
    public final boolean shouldHideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] leftTop = new int[2];
            v.getLocationOnScreen(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            return event.getX() < left || event.getX() > left + v.getWidth()
                    || event.getY() < top || event.getY() > top + v.getHeight();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent2 event) {
        // Only the preview-pause type acts; other LiveEvent2 types are ignored.
        if ("live.publish.preview.pause".equals(event.getType())) {
            pusher.pausePreview();
        }
    }

    /**
     * 监听直播开始事件，倒计时结束后加载房间数据并推流
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishEvent event) {
        // Both create and start pass through checkLiveAuth again, and the countdown begins only if
        // that check runs its callback.
        switch (event.getType()) {
            case "live.publish.create":   //创建  开启倒计时
            case "live.publish.start":    //开启
                RoleDialogHelper.checkLiveAuth(PublishLiveActivity.this, () -> onStartLiveEvent(event));
                break;
        }
    }

    /**
     * 直播结束事件，释放资源并加载结束信息页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePublishFinishEvent event) {
        // Hides the console and comment views, turns RTC off, stops streaming and releases the
        // socket before asking for the summary. The release is null-checked and may run a second
        // time after finishLive has already called it.
        if ("live.publish.finish".equals(event.getType())) {
            consolePager.setVisibility(View.GONE);
            consoleHolder.hideControls();
            consoleHolder.setRtcEnabled(false);
            commentHolder.hideCommentLayout();
            userHolder.hideUserLayout();
            countdownText.setVisibility(View.GONE);

            pusher.stopStreaming();
            if (socketClient != null) socketClient.release();

            ApiClient.getInstance().getLiveFinishInfo(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<LiveFinishResponse>>() {
                @Override
                public void onResponse(@NonNull ApiCall<ResponseResult<LiveFinishResponse>> call, @NonNull ApiResponse<ResponseResult<LiveFinishResponse>> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                        // Clearing the bean after a good summary makes a later back press close
                        // the page directly instead of showing the exit dialog.
                        repository.setLiveRoomBean(null);
                        rootLayout.setBackgroundResource(R.color.white);
                        finishHolder.showFinishInfo(response.body().getData());
                        multiLinkHolder.moveRendererToActivityRoot();
                        LiveLinkAnalytics.trackStopLive(PublishLiveActivity.this, repository);
                    } else {
                        // Without summary data, the page just closes after the toast.
                        ToastUtils.showError("结束信息获取失败");
                        finish();
                    }
                }

                @Override
                public void onFailure(@NonNull ApiCall<ResponseResult<LiveFinishResponse>> call, @NonNull Throwable t) {
                    ToastUtils.showError("结束信息获取失败");
                    finish();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMessageEvent event) {
        // Sends only when the event's room id matches the current live id, so comments for another
        // room are dropped.
        if (event.getType().equals("live.send.comment") && event.getRoomId().equals(repository.getLiveId())) {
            CommentSender.sendComment(this, repository, event.getContent(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMediaRefreshEvent event) {
        // Reloads the media list; like the call in setupRoomUi, this needs a room bean to be set.
        if ("live.publish.media.refresh".equals(event.getType())) {
            loadMediaList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveMuteEvent event) {
        // The mute.changed events posted below have a different type, so this handler returns
        // early for them and cannot loop. A confirmation posts true and a cancellation posts
        // false.
        if (!"live.publish.mute.click".equals(event.getType())) return;
        pusher.toggleMute(new MuteListener() {
            @Override
            public void onConfirmed() {
                EventBus.getDefault().post(new LiveMuteEvent("live.publish.mute.changed", true));
            }

            @Override
            public void onCanceled() {
                EventBus.getDefault().post(new LiveMuteEvent("live.publish.mute.changed", false));
            }
        });
    }

    /**
     * 加载直播媒体列表
     */
    public final void loadMediaList() {
        // Reads the live id from the bean directly, so a bean must be set. Unsuccessful, empty or
        // failed responses leave giftPanel unchanged.
        ApiClient.getInstance().getLiveMediaList("live",
                repository.getLiveRoomBean().getLiveId(), true, UserSession.getUserId()).enqueue(new ApiCallback<ResponseResult<HashMap<String, List<LiveMediaEntity>>>>() {
            @Override
            @ThreadAnnotation
            public void onResponse(ApiCall<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> call, ApiResponse<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> response) {
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) return;

                giftPanel.updateMedia(response.body().getData());
            }

            @Override
            @ThreadAnnotation
            public void onFailure(ApiCall<ResponseResult<HashMap<String, List<LiveMediaEntity>>>> call, Throwable t) {
            }
        });
    }

    // Stores the packet icon response and preloads each dynamic icon as a Drawable, after a fresh
    // empty list replaces any earlier one. Each target looks the list up when its image arrives,
    // so drawables are added in completion order, which need not match the order of
    // getDynamicList. A response without data stops before anything is stored.
    public final void loadPacketIcons() {
        ApiClient.getInstance().getPacketIcons(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<LivePacketIconResponse>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<LivePacketIconResponse>> call, @NonNull ApiResponse<ResponseResult<LivePacketIconResponse>> response) {
                if (response.body() == null || response.body().getData() == null) return;
                // Glide refuses to start a load for a destroyed activity, so this check comes
                // before any load.
                if (isFinishing() || isDestroyed()) return;
                try {
                    repository.setPacketIcons(response.body().getData());
                    if (response.body().getData().getDynamicList() != null) {
                        repository.setPacketGrapIcons(new ArrayList<>());
                        for (String icon : response.body().getData().getDynamicList()) {
                            Glide.with(PublishLiveActivity.this)
                                    .load(ImageLoader.getInstance().buildGlideUrl(icon))
                                    .into(new CustomTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                            if (repository.getPacketGrapIcons() != null) {
                                                repository.getPacketGrapIcons().add(resource);
                                            }
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<LivePacketIconResponse>> call, @NonNull Throwable t) {
            }
        });
    }

    // Only createOrLoadRoom's second and third paths call this; its refetch path publishes without
    // the request.
    public final void startLive() {
        StartLiveRequest body = new StartLiveRequest();
        body.setUsername(UserSession.getUserId());
        body.setLiveId(repository.getLiveId());
        body.setDefinition("hd");
        ApiClient.getInstance().startLive(body).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> response) {
                // 无论接口结果如何，只要本地已有直播间信息就开始推流
                if (repository.getLiveRoomBean() != null) {
                    pusher.startPublish(repository);
                }
            }

            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable t) {
                if (repository.getLiveRoomBean() != null) {
                    pusher.startPublish(repository);
                }
            }
        });
    }

    // Runs after checkLiveAuth calls back; the countdown carries the event's fields on to
    // createOrLoadRoom.
    private void onStartLiveEvent(LivePublishEvent event) {
        startCountdown(event);
    }

    // Has the same text as showCameraStorageDeniedToast; this one serves the 11004 denial and the
    // other serves 12004.
    public static void showCameraStorageToast() {
        ToastUtils.show("该功能需要拍照及存储权限，请前往设置里打开~");
    }

    public static void showCameraStorageDeniedToast() {
        ToastUtils.show("该功能需要拍照及存储权限，请前往设置里打开~");
    }

    // Builds one PermissionRequest for permissions[index], and its result callback feeds the
    // emitter, so the concat in requestLivePermissions waits here until the user answers.
    private void requestPermissionEmit(String[] permissions, int index, ObservableEmitter e) throws Exception {
        PermissionRequest.builder(PublishLiveActivity.this)
                .init(permissions[index])
                .onResult(resultEvent -> emitPermissionResult(e, resultEvent))
                .request();
    }

    // Emits the grant flag and then completes. The completion is what lets concat subscribe to the
    // next permission and finally reach the chain's onComplete.
    public static void emitPermissionResult(ObservableEmitter e, PermissionResultEvent resultEvent) {
        e.onNext(resultEvent.isAllGranted);
        e.onComplete();
    }

}
