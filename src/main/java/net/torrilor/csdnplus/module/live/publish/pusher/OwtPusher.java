/*
 * Runs an anchor's live broadcast through an OWT conference. prepare binds the preview view and
 * builds a camera and microphone LocalStream. start2 then starts a one-second polling timer and
 * runs a chain of async steps: fetch a token, set the room's screen value to 0, clear the server's
 * streams, join the conference, publish the local stream, and post layout and add-stream requests.
 * Remote streams added later are subscribed to audio-only, and the server layout is redrawn with
 * the anchor's stream at full frame plus the link users' regions. Failed requests on that startup
 * chain lead to showRetryDialog, whose retry path releases everything and reruns createLocalStream
 * and start2 after five seconds. State such as conferenceClient, publication, subscription and
 * lastResponses is written from network callbacks, OWT callbacks, worker threads, the timer thread
 * and main-thread EventBus handlers.
 */
package net.torrilor.csdnplus.module.live.publish.pusher;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.entity.LiveRoomBean;
import net.torrilor.csdnplus.module.live.common.entity.LiveScreenUpdateRequest;
import net.torrilor.csdnplus.module.live.common.owt.entity.LiveOwtEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtAddRequest;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutArea;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutRegion;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutRequest;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtLayoutValue;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.csdnplus.module.live.publish.PublishLiveActivity;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;
import net.torrilor.csdnplus.module.live.publish.common.model.entity.StartLiveRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.csdnplus.utils.ScreenMode;

import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceViewRenderer;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;
import owt.conference.Participant;
import owt.conference.Publication;
import owt.conference.RemoteStream;
import owt.conference.SubscribeOptions;
import owt.conference.Subscription;

import unnamed.OwtCameraCapturer;
import unnamed.LivePublishEvent;
import unnamed.EventBus;
import unnamed.LivePreviewHelper;
import unnamed.LiveLinkEvent;
import unnamed.LiveReverseEvent;
import unnamed.LiveMultiLinkEvent;
import unnamed.StringUtils2;
import unnamed.ApiClient;
import unnamed.CallbackThread;
import org.greenrobot.eventbus.Subscribe;
import retrofit2.Call;
import unnamed.NetworkUtils2;
import unnamed.IPusher;
import retrofit2.Callback;
import unnamed.ToastUtils;
import unnamed.MuteCallback;
import unnamed.OnPusherPreparedListener;
import unnamed.LiveRetryDialog;
import unnamed.LivePrepareEvent;
import unnamed.LiveRotateEvent;
import unnamed.LiveScreenChangeEvent;
import unnamed.SslConfig;
import unnamed.AccountUtils;
import retrofit2.Response;
import unnamed.EglHelper;
import unnamed.NotNullParam;
import unnamed.PublicationReporter;

/**
 * OWT 推流器
 * 核心流程
 * 1、根据liveId获取token
 * 2、加入房间
 * 3、推本地流
 * 4、定时刷新连麦用户并更新流布局
 * 5、订阅远程流
 * 6、退出直播后销毁本地发布流
 */
public class OwtPusher implements IPusher {

    /**
     * Created anew by each joinConference and set to null by releaseResources; publishLocalStream,
     * subscribeRemoteStream and registerConferenceObserver return early while it is null.
     */
    private ConferenceClient conferenceClient;
    /**
     * Built by createLocalStream from the capturer, attached to localRenderer and published;
     * stopCapture and releaseResources dispose it and set it to null.
     */
    private LocalStream localStream;
    /**
     * Set in the publish success callback; toggleMute does nothing while it is null, and
     * releaseResources removes its observer before stopping it.
     */
    private Publication publication;
    /**
     * Latest remote subscription; it is stopped either by the anchor-stop event or by
     * releaseResources.
     */
    private Subscription subscription;
    /**
     * Read and written only inside blocks synchronized on this list: adds happen in the subscribe
     * success callback, and stopping and clearing happen in releaseResources.
     */
    private final List<Subscription> earlierSubscriptions = new ArrayList<>();
    /**
     * Set by prepare and used for UI-thread posts, dialogs, orientation changes and as the
     * ButterKnife binding source; the retry paths check isDestroyed and isFinishing before
     * touching it.
     */
    private PublishLiveActivity activity;
    /**
     * A new reporter is created after each successful publish and released in releaseResources.
     */
    private PublicationReporter publicationReporter;
    /**
     * Kept in a field so releaseResources can pass the same instance to removeObserver before
     * stopping the publication.
     */
    private Publication.PublicationObserver publicationObserver;
    /**
     * Kept for the same reason as the publication observer, so both releaseResources and the
     * anchor-stop handler can detach it before stop.
     */
    private Subscription.SubscriptionObserver subscriptionObserver;
    /**
     * Filled by ButterKnife.bind in prepare; every method that touches it assumes prepare has
     * already run.
     */
    @BindView(R.id.layout_live_publish_preview_horizontal_owt)
    public SurfaceViewRenderer localRenderer;

    /**
     * Never reset, so the renderer init and the first createLocalStream happen once per instance;
     * later prepare calls only rebind views and replace the preview helper.
     */
    private boolean previewInitialized = false;
    /**
     * Changed only in the mute and unmute success callbacks, so after a failed call toggleMute
     * sends the same request again next time.
     */
    private boolean audioMuted = false;
    //摄像头是否镜像
    private boolean mirrored = true;
    /*标记是否显示过连麦用户模块*/
    private boolean linkUserShown = false;
    /**
     * A new helper is created and started by each prepare call, and releaseResources stops
     * whichever one is current.
     */
    private LivePreviewHelper livePreviewHelper;
    /**
     * Copied from the repository in start2 and sent with every server request; changeScreenMode
     * skips its server update while this is empty.
     */
    private String liveId;
    /**
     * Snapshot taken in start2; the publish success path reads its live ids, and a null value
     * there is treated as a failed stream fetch.
     */
    private LiveRoomBean liveRoomBean;
    private LivePublishRepository repository;
    /**
     * Created by createLocalStream; stopCapture and releaseResources stop, dispose and null it,
     * after which toggleMirror only flips the renderer mirror.
     */
    private OwtCameraCapturer capturer;
    /**
     * Replaced in start2 and cancelled only there and in onDestroy; a cancelled java.util.Timer
     * cannot accept new tasks, which is why start2 creates a fresh one.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /*上一次流放置信息*/
    private List<OwtInfoResponse> lastResponses;
    /**
     * Null until the first changeScreenMode call; the prepare rotate event treats null like
     * portrait and switches to landscape.
     */
    private ScreenMode screenMode;
    /**
     * Chooses the orientation string that buildLayoutRequest puts into every layout request; it
     * starts true to match the portrait orientation that prepare requests.
     */
    private boolean portraitMode = true;

    /**
     * Can be called more than once: EventBus is registered only if it is not already, and the
     * camera and renderer are set up only the first time. onPrepared runs only when every step
     * before it finishes without an exception; any exception is printed and the listener is never
     * called.
     */
    @Override
    public void prepare(int screenType, PublishLiveActivity activity, OnPusherPreparedListener onPusherPrepared) {
        this.activity = activity;
        try {
            // prepare may run again for a new activity, and this check keeps the pusher registered
            // only once.
            if (!EventBus.getDefault().isRegistered(OwtPusher.this)) {
                EventBus.getDefault().register(OwtPusher.this);
            }
            // Binding must happen before any use of localRenderer below, because the field is null
            // until ButterKnife fills it from the activity's layout.
            ButterKnife.bind(OwtPusher.this, activity);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // The shared EGL context must exist before the renderer is initialised with it on the
            // next step.
            EglHelper.init();
            //已经采集过视频，只需要修改Activity引用即可，不要再次创建localStream
            if (!previewInitialized) {
                // Mirroring starts as true to match the initial mirrored flag; toggleMirror later
                // keeps the two in step.
                localRenderer.init(EglHelper.getEglBase().getEglBaseContext(), null);
                localRenderer.setMirror(true);
                previewInitialized = true;
                //创建本地流
                createLocalStream();
            }
            //预览帮助类
            livePreviewHelper = new LivePreviewHelper(activity);
            livePreviewHelper.start();
            // Reached only if the preview helper starts without throwing.
            onPusherPrepared.onPrepared();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建本地流
     */
    @Override
    public void createLocalStream() {
        // Captures at 1280x720 and 30 fps. It passes the current mirrored flag, so a stream
        // rebuilt after a retry matches the last toggleMirror state. The three echo-cancellation
        // flags apply to the microphone track of the same stream.
        try {
            capturer = OwtCameraCapturer.create(1280, 720, 30, true, mirrored);
            MediaConstraints.AudioTrackConstraints audioConstraints = new MediaConstraints.AudioTrackConstraints();
            audioConstraints.extendedFilterEchoCancellation = true;
            audioConstraints.delayAgnosticEchoCancellation = true;
            audioConstraints.echoCancellation = true;

            localStream = new LocalStream(capturer, audioConstraints);
            // The renderer is made visible and attached here, so the preview shows before any
            // publish; releaseResources hides it again.
            localRenderer.setVisibility(View.VISIBLE);
            localStream.attach(localRenderer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the renderer before the stream is disposed, then stops and disposes the capturer,
     * then disposes the stream. The conference, publication and subscriptions are left untouched.
     */
    @Override
    public void stopCapture() {
        try {
            if (localStream != null) {
                localStream.detach(localRenderer);
                localRenderer.setVisibility(View.GONE);
            }
            if (capturer != null) {
                capturer.stopCapture();
                capturer.dispose();
                capturer = null;
            }
            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a publication exists. audioMuted picks the direction: when it is false, a
     * mute request is sent and on success the flag becomes true and onMuted runs. A failure only
     * shows a toast and leaves both the flag and the callback untouched.
     */
    @Override
    public void toggleMute(MuteCallback callback) {
        try {
            if (publication != null) {
                if (audioMuted) {
                    publication.unmute(MediaConstraints.TrackKind.AUDIO, new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            audioMuted = false;
                            callback.onCanceled();

                        }

                        @Override
                        public void onFailure(OwtError error) {
                            ToastUtils.show("解除静音失败");
                        }
                    });
                } else {
                    publication.mute(MediaConstraints.TrackKind.AUDIO, new ActionCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            audioMuted = true;
                            callback.onMuted();
                        }

                        @Override
                        public void onFailure(OwtError error) {
                            ToastUtils.show("静音失败");
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the capturer's camera and flips the renderer mirror together. When the capturer has
     * been released, only the mirror flag and the renderer change. Starting from true, one call
     * leaves mirrored false.
     */
    @Override
    public void toggleMirror() {
        try {
            if (capturer != null) {
                capturer.switchCamera();
            }
            mirrored = !mirrored;
            localRenderer.setMirror(mirrored);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to releaseResources; the polling timer keeps running until onDestroy.
     */
    @Override
    public void release() {
        releaseResources();
    }

    /**
     * Starts a one-second polling timer, stores the repository and live id, then requests a token.
     * A valid token continues into prepareLiveScreen, then clearLiveStreams, then joinConference.
     * A failed request or an empty body shows a toast and the retry dialog.
     */
    @Override
    public void start2(LivePublishRepository repo) {

        //开启定时器进行流更新
        if (refreshTimer != null) {
            // A retry calls start2 again, and cancelling the old timer stops two polling loops
            // from running at once.
            refreshTimer.cancel();
        }
        // A new Timer is needed because a cancelled one throws if it is asked to schedule again.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshLinkUsers();
            }
        };
        //每隔1秒刷新一次
        refreshTimer.schedule(refreshTask, 1000L, 1000L);
        // The first tick fires one second after scheduling, and refreshLinkUsers checks the
        // repository for null, so a tick that runs before this assignment sends no request.
        repository = repo;
        liveRoomBean = repository.getLiveRoomBean();
        //直播id
        this.liveId = repo.getLiveId();
        // Asynchronous; the callbacks below run after this method has returned.
        ApiClient.getService().getOwtToken(liveId, AccountUtils.getUserName()).enqueue(new Callback<ResponseResult<LiveOwtEntity>>() {
            @Override
            public void onResponse(@NotNullParam Call<ResponseResult<LiveOwtEntity>> call, @NotNullParam Response<ResponseResult<LiveOwtEntity>> response) {
                // A missing body or missing data is handled the same way as a network failure.
                if (response.body() == null || response.body().getData() == null) {
                    showError();
                    return;
                }
                //检查直播间屏幕配置
                prepareLiveScreen(response.body().getData());
            }

            @Override
            public void onFailure(@NotNullParam Call<ResponseResult<LiveOwtEntity>> call, @NotNullParam Throwable t) {
                showError();
            }

            private void showError() {
                ToastUtils.show("获取令牌信息失败，请检查网络");
                OwtPusher.this.showRetryDialog();
            }
        });

    }

    /**
     * 加入会议
     *
     * @param owtEntity
     */
    private void joinConference(LiveOwtEntity owtEntity) {
        // Builds the client with an empty ICE server list and the SslConfig hostname verifier and
        // SSL context. It then joins with the token from LiveOwtEntity. On success it starts
        // publishing on a separate thread and registers the stream observer; a failure leads to
        // the retry dialog.
        try {
            ConferenceClientConfiguration config = ConferenceClientConfiguration.builder()
                    .setHostnameVerifier(SslConfig.hostnameVerifier)
                    .setSSLContext(SslConfig.sslContext)
                    .setRTCConfiguration(new PeerConnection.RTCConfiguration(new ArrayList<PeerConnection.IceServer>()))
                    .build();
            // Each retry reaches this line with a new client, because releaseResources has already
            // left and nulled the old one.
            conferenceClient = new ConferenceClient(config);
            conferenceClient.join(owtEntity.getToken(), new ActionCallback<ConferenceInfo>() {
                @Override
                public void onSuccess(ConferenceInfo result) {
                    //加入会议后需要注册会议监听
                    startPublishThread();
                    // Registered after the publish thread has been started, so remote streams that
                    // arrive before this call reach no observer.
                    registerConferenceObserver();
                }

                @Override
                public void onFailure(OwtError error) {
                    showError();
                }

                private void showError() {
                    ToastUtils.show("加入房间失败，请检查网络");
                    OwtPusher.this.showRetryDialog();
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加入会议后需要开始监听其他流的加入
     */
    private void registerConferenceObserver() {
        // For each remote stream that is added, this fetches the room's stream list and splits it
        // into the anchor's own entry and everyone else. With no other entries nothing happens.
        // Otherwise the stream is subscribed and, if the anchor's entry was found, the layout is
        // redrawn. Without the anchor's entry only a toast is shown.
        try {
            if (conferenceClient == null) return;
            conferenceClient.addObserver(new ConferenceClient.ConferenceClientObserver() {
                @Override
                public void onStreamAdded(RemoteStream stream) {
                    //请求后台获取流布局
                    ApiClient.getService().getOwtStreams(liveId).enqueue(new Callback<ResponseResult<List<OwtInfoResponse>>>() {
                        @Override
                        public void onResponse(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Response<ResponseResult<List<OwtInfoResponse>>> response) {

                            OwtInfoResponse infoResponse0 = null;
                            List<OwtInfoResponse> tempResponseList = new ArrayList<>();
                            if (response.body() != null && response.body().getData() != null) {
                                for (OwtInfoResponse res : response.body().getData()) {
                                    // The entry whose user equals the logged-in account is taken
                                    // as the anchor's own; when several match, the last one wins.
                                    if (res.getUser().equals(AccountUtils.getUserName())) {
                                        infoResponse0 = res;
                                    } else {
                                        tempResponseList.add(res);
                                    }
                                }
                            }

                            // An empty list of other users means no link user is present, so the
                            // stream is neither subscribed nor laid out.
                            if (tempResponseList.size() == 0) {
                                return;
                            }
                            //订阅远程流
                            subscribeRemoteStream(stream);
                            if (infoResponse0 != null) {
                                applyAuthorLayout(infoResponse0, tempResponseList);
                            } else {
                                showError();
                            }

                        }

                        @Override
                        public void onFailure(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Throwable t) {
                            showError();
                        }

                        /**
                         * 请求失败
                         */
                        private void showError() {
                            ToastUtils.show("连麦失败，请重新尝试");
                        }
                    });
                }

                // Participant joins, messages and server disconnects are received but ignored.
                @Override
                public void onParticipantJoined(Participant participant) {
                }

                @Override
                public void onMessageReceived(String from, String to, String message) {

                }

                @Override
                public void onServerDisconnected() {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 开始推流线程
     */
    private void startPublishThread() {
        // publishLocalStream runs on a new thread instead of on the thread that delivered the join
        // callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                publishLocalStream();
            }
        }).start();
    }

    /**
     * 推送本地流
     */
    private void publishLocalStream() {
        // Returns without publishing if the client was released before this thread ran. On success
        // it stores the publication, adds an observer, shows the preview on the UI thread and
        // creates the reporter. It then fetches the stream list to find the anchor's own stream,
        // sends its single-stream layout and registers the add-stream parameters.
        try {
            if (conferenceClient == null) return;
            conferenceClient.publish(localStream, new ActionCallback<Publication>() {
                @Override
                public void onSuccess(Publication result) {
                    // Stored before the observer is added, so toggleMute and releaseResources can
                    // see it.
                    publication = result;
                    publicationObserver = new Publication.PublicationObserver() {
                        @Override
                        public void onEnded() {
                            // onPublishEnded has an empty body, so the end of a publication causes
                            // no action here.
                            onPublishEnded();

                        }

                        @Override
                        public void onMute(MediaConstraints.TrackKind trackKind) {

                        }

                        @Override
                        public void onUnmute(MediaConstraints.TrackKind trackKind) {

                        }

                        @Override
                        public void onError(OwtError owtError) {
                            // A publication error opens the retry dialog; mute and unmute
                            // notifications are ignored.
                            showRetryDialog();
                            onPublishEnded();
                        }
                    };
                    //监听Publication事件
                    publication.addObserver(publicationObserver);

                    //推流成功后在预览UI展示本地流
                    activity.runOnUiThread(() -> showLocalPreview());

                    // Reads liveRoomBean, which start2 copied from the repository before the token
                    // request.
                    publicationReporter = new PublicationReporter(activity, AccountUtils.getUserName(), liveRoomBean.getLiveId(), liveRoomBean.getOwtLiveId(), publication, true);
                    //请求后台获取流布局
                    ApiClient.getService().getOwtStreams(liveId).enqueue(new Callback<ResponseResult<List<OwtInfoResponse>>>() {
                        @Override
                        public void onResponse(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Response<ResponseResult<List<OwtInfoResponse>>> response) {

                            // liveRoomBean is checked along with the body because both are needed
                            // before any layout is sent.
                            if (response.body() == null || response.body().getData() == null || liveRoomBean == null) {
                                showError();
                                return;
                            }
                            OwtInfoResponse owtInfoResponse = null;
                            // Same matching rule as elsewhere: the logged-in user's entry, last
                            // match winning.
                            for (OwtInfoResponse res : response.body().getData()) {
                                if (AccountUtils.getUserName().equals(res.getUser())) {
                                    owtInfoResponse = res;
                                }
                            }
                            if (owtInfoResponse != null) {
                                //发送单路流的布局信息
                                sendSingleStreamLayout(owtInfoResponse.getId());
                                //添加流信息
                                addStreamRequest();
                            } else {
                                showError();
                            }
                        }

                        @Override
                        public void onFailure(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Throwable t) {
                            showError();
                        }

                        /**
                         * 请求失败
                         */
                        private void showError() {
                            ToastUtils.show("获取流信息失败，请检查网络");
                            OwtPusher.this.showRetryDialog();
                        }
                    });

                }

                @Override
                public void onFailure(OwtError error) {
                    showError();
                }

                private void showError() {
                    ToastUtils.show("推流失败，请检查网络");
                    OwtPusher.this.showRetryDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示本地预览
     */
    private void showLocalPreview() {
        // Runs on the UI thread; createLocalStream has already attached the stream to this
        // renderer.
        localRenderer.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新连麦用户
     */
    private void refreshLinkUsers() {
        // Runs on the Timer thread about once a second, but sends a request only when the room
        // allows calls (canCall 1 or 2). The response is handled according to the repository's
        // link mode, single link (1) or multi link (2).
        if (repository != null && repository.getLiveRoomBean() != null && (repository.getLiveRoomBean().getCanCall() == 1 || repository.getLiveRoomBean().getCanCall() == 2)) {
            ApiClient.getService().getLinkUsers(liveId).enqueue(new Callback<ResponseResult<List<OwtInfoResponse>>>() {
                @Override
                public void onResponse(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Response<ResponseResult<List<OwtInfoResponse>>> response) {
                    // An empty or missing list returns here, so neither mode runs and
                    // linkUserShown keeps its value until a non-empty list arrives.
                    if (response.body() == null || response.body().getData() == null || response.body().getData().size() == 0) {
                        return;
                    }
                    // Single link: any entry that has info and is not the logged-in user counts as
                    // the linked user. The first such tick posts show and later ticks post update
                    // with that user's audio flag. Example: [anchor, A] posts show; [anchor, A]
                    // again posts update; then [anchor] alone posts ended and resets the flags.
                    if (repository.getLinkMode() == 1) {
                        boolean myLink = false;
                        for (OwtInfoResponse res : response.body().getData()) {
                            // Entries without info are not treated as link users in this mode.
                            if (res.getInfo() == null) {
                                continue;
                            }
                            if (!res.getUser().equals(AccountUtils.getUserName())) {
                                repository.setHasAllowLink(false);
                                myLink = true;
                                if (!linkUserShown) {
                                    linkUserShown = true;
                                    //显示连麦用户信息
                                    EventBus.getDefault().post(new LiveLinkEvent("live.publish.link.user.show"));
                                } else {
                                    LiveLinkEvent e = new LiveLinkEvent("live.publish.link.user.update");
                                    e.setAudio(res.getAudio());
                                    //更新连麦用户信息，静音等
                                    EventBus.getDefault().post(e);
                                }
                            }
                        }
                        //之前有连麦用户、连麦人已停止
                        if (!myLink && linkUserShown) {
                            // Resetting linkUserShown makes the next link user produce a show
                            // event again instead of an update.
                            linkUserShown = false;
                            repository.setHasAllowLink(false);
                            repository.setLinkUserEntity(null);
                            EventBus.getDefault().post(new LiveLinkEvent("live.publish.listener.ended"));
                        }
                    }

                    //多人连麦
                    if (repository.getLinkMode() == 2) {
                        // Multi link: the hide event is posted and the map is rebuilt from scratch
                        // on every tick with a response. The map is keyed by orderNumber, so two
                        // entries with the same orderNumber keep only the later one.
                        EventBus.getDefault().post(new LiveLinkEvent("live.publish.user.hide"));
                        repository.getLinkUserEntityMap().clear();
                        for (OwtInfoResponse res : response.body().getData()) {
                            // Entries that are null, have no info or belong to the repository's
                            // anchor id are left out of the map.
                            if (res == null || res.getInfo() == null || res.getUser().equals(repository.getAnchorId())) {
                                continue;
                            }
                            LiveLinkUserEntity linkUserEntity = new LiveLinkUserEntity();
                            linkUserEntity.setAvatarurl(res.getInfo().getAvatarurl());
                            linkUserEntity.setNickName(res.getInfo().getNickname());
                            linkUserEntity.setUserName(res.getUser());
                            linkUserEntity.setVideo(res.getVideo());
                            linkUserEntity.setAudio(res.getAudio());
                            linkUserEntity.setOrderNumber(res.getOrderNumber());

                            LiveMultiLinkItemEntity linkItemEntity = new LiveMultiLinkItemEntity();
                            linkItemEntity.setPosition(res.getOrderNumber());
                            linkItemEntity.setUserInfo(linkUserEntity);
                            // The position set two lines above is the orderNumber, so map keys
                            // match the layout region numbering.
                            repository.getLinkUserEntityMap().put(linkItemEntity.getPosition(), linkItemEntity.getUserInfo());
                        }
                        // Receives the full list, including entries without info that the map
                        // skipped.
                        handleLinkUserUpdate(response.body().getData());
                        EventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.refresh"));
                    }

                }

                @Override
                public void onFailure(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Throwable t) {

                }
            });
        }

    }

    /**
     * 处理连麦用户信息变更
     *
     * @param data
     */
    private void handleLinkUserUpdate(List<OwtInfoResponse> data) {
        //重绘框内流界面
        OwtInfoResponse infoResponse0 = null;
        // Redraws the server layout only when the set of link users by position has changed. It
        // gives up when there are no other users, when the anchor's own entry is missing, or when
        // no layout has been drawn yet.
        List<OwtInfoResponse> tempResponseList = new ArrayList<>();
        if (data != null) {
            for (OwtInfoResponse res : data) {
                if (res.getUser().equals(AccountUtils.getUserName())) {
                    infoResponse0 = res;
                } else {
                    tempResponseList.add(res);
                }
            }
        }

        if (tempResponseList.size() == 0) {
            return;
        }
        if (infoResponse0 == null) {
            return;
        }
        // lastResponses is first set by applyAuthorLayout when a remote stream is added, so
        // polling alone does not draw the first multi-user layout.
        if (lastResponses == null) {
            return;
        }
        //如果连麦的用户没有发生变化则不再绘制
        boolean layoutEqual = true;
        // Compares orderNumber-to-user maps rather than list order. Example: last [A@1, B@2] and
        // now [B@2, A@1] give equal maps, so no redraw; now [A@1, C@2] differs at 2, so the layout
        // is sent again. A change in list size always forces a redraw.
        if (lastResponses.size() == tempResponseList.size()) {
            Map<Integer, String> indexMap1 = new HashMap<>();
            Map<Integer, String> indexMap2 = new HashMap<>();
            for (int i = 0; i < lastResponses.size(); i++) {
                indexMap1.put(lastResponses.get(i).getOrderNumber(), lastResponses.get(i).getUser());
                indexMap2.put(tempResponseList.get(i).getOrderNumber(), tempResponseList.get(i).getUser());
            }
            for (int index : indexMap2.keySet()) {
                String user1 = indexMap2.get(index);
                String user2 = indexMap1.get(index);
                // A position that is missing from the old map counts as a change.
                if (user2 == null || !user2.equals(user1)) {
                    layoutEqual = false;
                }

            }
        } else {
            layoutEqual = false;
        }

        if (layoutEqual) {
            return;
        }
        // Also stores the new list in lastResponses for the next comparison.
        applyAuthorLayout(infoResponse0, tempResponseList);
    }

    /**
     * 发送单路流布局
     *
     * @param streamId
     */
    private void sendSingleStreamLayout(String streamId) {
        // Sends a layout containing only the anchor's stream; a non-2xx response or a network
        // failure opens the retry dialog.
        OwtLayoutRequest layoutRequest = buildLayoutRequest(streamId, null);
        ApiClient.getService().setOwtLayout(layoutRequest).enqueue(
                new Callback<ResponseResult<Object>>() {
                    @Override
                    public void onResponse(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Response<ResponseResult<Object>> response) {
                        if (!response.isSuccessful()) {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Throwable t) {
                        showError();
                    }

                    /**
                     * 布局失败
                     */
                    private void showError() {
                        ToastUtils.show("布局失败，请检查网络");
                        OwtPusher.this.showRetryDialog();
                    }
                }
        );
    }

    /**
     * 主播连麦布局
     *
     * @param authorInfo
     * @param tempResponseList
     */
    private void applyAuthorLayout(OwtInfoResponse authorInfo, List<OwtInfoResponse> tempResponseList) {
        // Saved before the request is sent, so a failed layout still becomes the baseline that
        // handleLinkUserUpdate compares against. Failures here only show a toast and do not open
        // the retry dialog.
        lastResponses = tempResponseList;
        OwtLayoutRequest layoutRequest = buildLayoutRequest(authorInfo.getId(), tempResponseList);
        //绘制客户端的布局
        ApiClient.getService().setOwtLayout(layoutRequest).enqueue(new Callback<ResponseResult<Object>>() {
            private void showError() {
                ToastUtils.show("布局失败，请检查网络");
            }

            @Override
            public void onResponse(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Response<ResponseResult<Object>> response) {
                if (!response.isSuccessful()) {
                    showError();
                }
            }

            @Override
            public void onFailure(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Throwable t) {
                showError();
            }
        });
    }

    /**
     * 构建布局请求参数
     *
     * @param authorStreamId
     * @param tempResponseList
     * @return
     */
    private OwtLayoutRequest buildLayoutRequest(String authorStreamId, List<OwtInfoResponse> tempResponseList) {
        //构建布局信息
        List<OwtLayoutValue> value = new ArrayList<>();
        // Fractions are sent as "numerator/denominator" strings. The anchor stream gets region id
        // "1" covering 0/1 to 1/1 in both directions.
        OwtLayoutValue owtLayoutValue = new OwtLayoutValue();
        owtLayoutValue.setStream(authorStreamId);
        OwtLayoutRegion owtLayoutRegion = new OwtLayoutRegion();
        owtLayoutRegion.setId("1");
        owtLayoutRegion.setShape("rectangle");
        OwtLayoutArea owtLayoutArea = new OwtLayoutArea();
        owtLayoutArea.setHeight("1/1");
        owtLayoutArea.setLeft("0/1");
        owtLayoutArea.setTop("0/1");
        owtLayoutArea.setWidth("1/1");
        owtLayoutRegion.setArea(owtLayoutArea);
        owtLayoutValue.setRegion(owtLayoutRegion);
        value.add(owtLayoutValue);
        if (tempResponseList != null) {
            for (int i = 0; i < tempResponseList.size(); i++) {
                OwtLayoutValue ownLayoutValue2 = new OwtLayoutValue();
                ownLayoutValue2.setStream(tempResponseList.get(i).getId());
                OwtLayoutRegion ownInfoRegion2 = new OwtLayoutRegion();
                // Region ids are offset by one so they start after the anchor's "1"; a user with
                // orderNumber 1 gets region "2". Their areas are all set to 0/1.
                ownInfoRegion2.setId(String.valueOf((tempResponseList.get(i).getOrderNumber() + 1)));
                ownInfoRegion2.setShape("rectangle");
                OwtLayoutArea ownInfoArea2 = new OwtLayoutArea();
                ownInfoArea2.setHeight("0/1");
                ownInfoArea2.setLeft("0/1");
                ownInfoArea2.setTop("0/1");
                ownInfoArea2.setWidth("0/1");
                ownInfoRegion2.setArea(ownInfoArea2);
                ownLayoutValue2.setRegion(ownInfoRegion2);
                value.add(ownLayoutValue2);
            }
        }
        //调用客户端布局
        OwtLayoutRequest layoutRequest = new OwtLayoutRequest();
        layoutRequest.setLiveId(liveId);

        // Follows portraitMode: "vertical" while it is true, otherwise "common".
        if(portraitMode){
            layoutRequest.setOrientation("vertical");
        }else{
            layoutRequest.setOrientation("common");
        }
        layoutRequest.setValue(value);
        return layoutRequest;
    }

    /**
     * 添加流
     */
    private void addStreamRequest() {
        //添加流
        OwtAddRequest owtAddRequest = new OwtAddRequest();
        // Every value is fixed, including 1080x1920, and depends neither on portraitMode nor on
        // the 1280x720 capture size.
        owtAddRequest.setLiveId(liveId);
        owtAddRequest.setVideoWidth(1080);
        owtAddRequest.setVideoHeight(1920);
        owtAddRequest.setVideoBitrate(3150);
        owtAddRequest.setVideoFramerate(30);
        owtAddRequest.setAudioSampleRate(48000);
        owtAddRequest.setAudioBitrate(48);
        owtAddRequest.setAudioChannels(1);
        ApiClient.getService().addOwtStream(owtAddRequest).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Response<ResponseResult<Object>> response) {
                if (!response.isSuccessful()) {
                    showError();
                }
            }

            @Override
            public void onFailure(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Throwable t) {
                showError();
            }

            private void showError() {
                ToastUtils.show("添加失败，请检查网络");
                OwtPusher.this.showRetryDialog();
            }
        });
    }

    /**
     * 推流停止
     */
    private void onPublishEnded() {

    }

    /**
     * show重试
     */
    private void showRetryDialog() {
        // Can be called from any thread because the dialog is posted to the UI thread. It does
        // nothing when the activity is gone or the repository reports finished. If the repository
        // has not been set, the exception is caught and printed and no dialog appears.
        try {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                if (repository.isFinished()) {
                    return;
                }
                activity.runOnUiThread(() -> showLiveEndDialog());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示重试弹窗
     */
    private void showLiveEndDialog() {
        // Two exits. Close asks the server to finish the live and, on a successful response with a
        // body, posts the finish event. Refresh tears everything down, shows the dialog in its
        // waiting state, and five seconds later restarts capture and the whole start2 chain.
        LiveRetryDialog.show(activity, false, new LiveRetryDialog.Listener() {
            @Override
            public void onClose() {
                StartLiveRequest request = new StartLiveRequest();
                request.setLiveId(liveId);
                request.setUsername(AccountUtils.getUserName());
                ApiClient.getService().finishLive(request).enqueue(new Callback<ResponseResult<Object>>() {
                    @Override
                    @CallbackThread
                    public void onResponse(Call<ResponseResult<Object>> call, Response<ResponseResult<Object>> response) {
                        // Both an HTTP success and a non-null body are required; anything else,
                        // including a network failure, shows a toast and leaves the dialog closed.
                        if (response.isSuccessful() && response.body() != null) {
                            //结束直播
                            EventBus.getDefault().post(new LivePublishEvent("live.publish.finish"));
                        } else {
                            showError();
                        }
                    }

                    @Override
                    @CallbackThread
                    public void onFailure(Call<ResponseResult<Object>> call, Throwable t) {
                        showError();
                    }

                    private void showError() {
                        ToastUtils.showMessage("网络错误，请重试");
                    }
                });
            }

            @Override
            public void onRefresh() {
                // Releases the conference, publication, subscriptions and stream first, so the
                // restart below builds everything fresh; the timer is left running.
                releaseResources();
                // Passes this same listener, so the waiting dialog's buttons run these handlers
                // again.
                AlertDialog alertDailog = LiveRetryDialog.show(activity, true, this);
                new Thread(() -> {
                    try {
                        // The wait runs on its own thread so the UI thread is never blocked; an
                        // interrupt skips the restart.
                        Thread.sleep(5000);
                        // Checked after the sleep because the activity may have closed during the
                        // five seconds.
                        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                            return;
                        }
                        activity.runOnUiThread(() -> {
                            alertDailog.cancel();
                            // A new stream is required because releaseResources disposed the
                            // previous one; start2 then schedules a new timer and asks for a new
                            // token.
                            createLocalStream();
                            start2(repository);
                        });
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }
                }).start();
            }
        });
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // Teardown order: stop the preview helper, hide the renderer, release the reporter and
        // leave the conference. Then detach the renderer, stop and dispose the capturer and
        // stream, stop the publication, and stop all earlier and current subscriptions. Everything
        // sits in one try, so an exception at any step skips all later steps.
        try {
            if (livePreviewHelper != null) {
                livePreviewHelper.stop();
            }
            localRenderer.setVisibility(View.GONE);
            if (publicationReporter != null) {
                publicationReporter.release();
            }

            //离开会议
            if (conferenceClient != null) {
                conferenceClient.leave();
                conferenceClient = null;
            }
            //销毁采集源
            if (localStream != null) {
                // Detached before the capturer and stream are disposed below, following the same
                // order as stopCapture.
                localStream.detach(localRenderer);
            }

            if (capturer != null) {
                capturer.stopCapture();
                capturer.dispose();
                capturer = null;
            }

            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }

            if (publication != null) {
                // The observer is removed before stop, so onEnded or onError from this stop does
                // not reach the pusher.
                publication.removeObserver(publicationObserver);
                publicationObserver = null;
                publication.stop();
                publication = null;
            }
            // Uses the same lock as the subscribe callback that adds to this list.
            synchronized (earlierSubscriptions) {
                for (Subscription earlier : earlierSubscriptions) {
                    earlier.stop();
                }
                earlierSubscriptions.clear();
            }
            if (subscription != null) {
                // Same pattern as the publication: remove the observer, then stop.
                subscription.removeObserver(subscriptionObserver);
                subscriptionObserver = null;
                subscription.stop();
                subscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 订阅远程流
     *
     * @param remoteStream
     */
    private void subscribeRemoteStream(final RemoteStream remoteStream) {
        // Subscribes on a new thread after checking that the client still exists. Audio codecs are
        // offered in the order OPUS, then PCMU. builder(true, false) requests audio and no video,
        // so link users are heard but not rendered locally.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (conferenceClient == null) return;
                    SubscribeOptions.AudioSubscriptionConstraints audioOption = SubscribeOptions.AudioSubscriptionConstraints.builder()
                            .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                            .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU)).build();
                    SubscribeOptions options = SubscribeOptions.builder(true, false).setAudioOption(audioOption).build();
                    conferenceClient.subscribe(remoteStream, options, new ActionCallback<Subscription>() {
                        @Override
                        public void onSuccess(Subscription result) {
                            // Only the latest subscription is kept in subscription. An earlier one
                            // is moved to earlierSubscriptions, which releaseResources stops; the
                            // anchor-stop event stops only this one.
                            if (subscription != null) {
                                synchronized (earlierSubscriptions) {
                                    earlierSubscriptions.add(subscription);
                                }
                            }
                            subscription = result;
                            // Ended and error both call onPublishEnded, whose body is empty; mute
                            // and unmute are ignored.
                            subscriptionObserver = new Subscription.SubscriptionObserver() {
                                @Override
                                public void onEnded() {
                                    onPublishEnded();
                                }

                                @Override
                                public void onMute(MediaConstraints.TrackKind trackKind) {

                                }

                                @Override
                                public void onUnmute(MediaConstraints.TrackKind trackKind) {

                                }

                                @Override
                                public void onError(OwtError error) {
                                    onPublishEnded();
                                }
                            };
                            subscription.addObserver(subscriptionObserver);
                        }

                        @Override
                        public void onFailure(OwtError error) {
                            // A failed subscription only shows a toast; the current subscription
                            // field is left as it was.
                            showError();
                        }

                        private void showError() {
                            ToastUtils.show("连麦失败，请重试");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }


    /**
     * 检查直播间屏幕配置后清空流信息
     *
     * @param entity
     */
    private void prepareLiveScreen(LiveOwtEntity entity) {
        // Returns silently when the repository has no live id, without the retry dialog.
        if (StringUtils2.isEmpty(repository.getLiveId())) {
            return;
        }
        //更新直播间屏幕配置,更新完成后再推流
        if (repository.getLiveRoomBean().getScreen() == 0) {
            clearLiveStreams(entity);
        } else {
            LiveScreenUpdateRequest liveScreenUpdateRequest = new LiveScreenUpdateRequest();
            liveScreenUpdateRequest.setLiveId(repository.getLiveId());
            liveScreenUpdateRequest.setUsername(AccountUtils.getUserName());
            liveScreenUpdateRequest.setScreen(0);
            ApiClient.getService().updateLiveScreen(liveScreenUpdateRequest).enqueue(
                    new Callback<ResponseResult<LiveRoomBean>>() {
                        @Override
                        public void onResponse(@NotNullParam Call<ResponseResult<LiveRoomBean>> call, @NotNullParam Response<ResponseResult<LiveRoomBean>> response) {
                            // Checks the body's code field for 200, not the HTTP status, so an
                            // HTTP 200 carrying another code still fails.
                            if (response.body() == null || response.body().getCode() != 200) {
                                showError();
                            } else {
                                // The local bean is updated only after the server has accepted the
                                // change, so a later retry sees 0 and skips this request.
                                repository.getLiveRoomBean().setScreen(0);
                                clearLiveStreams(entity);
                            }
                        }

                        @Override
                        public void onFailure(@NotNullParam Call<ResponseResult<LiveRoomBean>> call, @NotNullParam Throwable t) {
                            showError();
                        }

                        /**
                         * 请求失败
                         */
                        private void showError() {
                            ToastUtils.show("更新直播间配置失败，请检查网络");
                            OwtPusher.this.showRetryDialog();
                        }
                    }
            );
        }
    }

    /**
     * 清空流信息后加入会议
     *
     * @param entity
     */
    private void clearLiveStreams(LiveOwtEntity entity) {
        // Clears the server's streams for this live id and joins the conference only when the
        // body's code is 200; the token entity is passed through unchanged.
        ApiClient.getService().clearOwtStreams(liveId).enqueue(new Callback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Response<ResponseResult<Object>> response) {
                if (response.body() == null || response.body().getCode() != 200) {
                    showError();
                } else {

                    joinConference(entity);
                }
            }

            @Override
            public void onFailure(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Throwable t) {
                showError();
            }


            /**
             * 请求失败
             */
            private void showError() {
                ToastUtils.show("清空流信息失败，请检查网络");
                OwtPusher.this.showRetryDialog();
            }
        });
    }

    /**
     * 横竖切换
     *
     * @param mode
     */
    public void changeScreenMode(ScreenMode mode) {
        // Returns when the activity is gone. Port and Lands set both the requested orientation and
        // portraitMode, while any other value only updates screenMode. When a live id exists, it
        // fetches the streams, finds the anchor's own entry and sends an anchor-only layout
        // through updateOwtLayout; all of its failures are ignored.
        try {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            //横竖切换
            screenMode = mode;
            // portraitMode follows the mode that is requested.
            if (screenMode == ScreenMode.Port) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                portraitMode = true;
            }
            if (screenMode == ScreenMode.Lands) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                portraitMode = false;
            }
            // Before start2 the live id is empty, so only the local orientation changes.
            if (StringUtils2.isNotEmpty(liveId)) {
                ApiClient.getService().getOwtStreams(liveId).enqueue(new Callback<ResponseResult<List<OwtInfoResponse>>>() {
                    @Override
                    public void onResponse(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Response<ResponseResult<List<OwtInfoResponse>>> response) {

                        // liveRoomBean is null before start2, so this response is dropped quietly.
                        if (response.body() == null || response.body().getData() == null || liveRoomBean == null) {
                            return;
                        }
                        OwtInfoResponse owtInfoResponse = null;
                        for (OwtInfoResponse res : response.body().getData()) {
                            if (AccountUtils.getUserName().equals(res.getUser())) {
                                owtInfoResponse = res;
                            }
                        }
                        if (owtInfoResponse == null) {
                            return;
                        }
                        //构建布局请求参数
                        OwtLayoutRequest layoutRequest = buildLayoutRequest(owtInfoResponse.getId(), null);
                        //调用客户端布局
                        ApiClient.getService().updateOwtLayout(layoutRequest).enqueue(new Callback<ResponseResult<Object>>() {

                            @Override
                            public void onResponse(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Response<ResponseResult<Object>> response) {

                            }

                            @Override
                            public void onFailure(@NotNullParam Call<ResponseResult<Object>> call, @NotNullParam Throwable t) {

                            }
                        });


                    }

                    @Override
                    public void onFailure(@NotNullParam Call<ResponseResult<List<OwtInfoResponse>>> call, @NotNullParam Throwable t) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread. Stops only the current subscription and leaves the publication
     * and conference running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveLinkEvent event) {
        //主播主动离开连麦，移除订阅流
        if ("live.publish.anchor.stop".equals(event.getType())) {
            try {
                if (subscription != null) {
                    subscription.removeObserver(subscriptionObserver);
                    subscriptionObserver = null;
                    subscription.stop();
                    subscription = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles two preview-stage buttons on the main thread; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivePrepareEvent event) {
        switch (event.getType()) {
            case "live.publish.prepare.reverse.click":
                toggleMirror();
                break;
            case "live.publish.prepare.rotate.click":
                // Toggles between the two modes: null or Port becomes Lands, and Lands becomes
                // Port.
                changeScreenMode((screenMode != null && screenMode == ScreenMode.Lands) ? ScreenMode.Port : ScreenMode.Lands);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveRotateEvent event) {
        //监听切换按钮的点击事件
        if ("live.rotate.click".equals(event.getType())) {
            // Uses the mode carried by the event directly, unlike the screen-change handler below,
            // which inverts it.
            changeScreenMode(event.getScreenMode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveReverseEvent event) {
        //监听切换按钮的点击事件
        if ("live.publish.reverse.click".equals(event.getType())) {
            toggleMirror();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveScreenChangeEvent messageEntity) {
        // Switches to the mode opposite the one carried by the event; Port leads to Lands and
        // Lands to Port, and any other value does nothing.
        if ("live.screen.change".equals(messageEntity.getType())) {
            if (messageEntity.getScreenMode() == ScreenMode.Port) {
                changeScreenMode(ScreenMode.Lands);
            } else if (messageEntity.getScreenMode() == ScreenMode.Lands) {
                changeScreenMode(ScreenMode.Port);
            }
        }
    }

    /**
     * Unregisters from EventBus first so no event handler runs during teardown. It then restores
     * portrait orientation and releases all media. It assumes prepare has set the activity.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(OwtPusher.this)) {
            EventBus.getDefault().unregister(OwtPusher.this);
        }
        NetworkUtils2.release(activity);
        //还原竖屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        releaseResources();
        // The current timer is cancelled here, so polling continues through retries until the
        // pusher is destroyed.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

}
