/*
 * Drives a viewer's side of a co-streaming link in a live room: applying to join, waiting for the
 * anchor to accept, joining an OWT conference, publishing microphone audio, subscribing to the
 * anchor's video and other guests' audio, and tearing it all down. Control runs from a permission
 * check to an apply request, then a one-second poll of link reports. On acceptance that poll
 * fetches a token and joins the conference, then publishes on a worker thread; publish success
 * triggers the stream-info lookup and the subscriptions. State is shared through repository flags
 * (hasRequestLink, linkOngoing, audioEnable, orderNumber) and through fields for the client,
 * streams, publication, timers and subscription list. Failures in the token, join, publish,
 * stream-info and anchor-subscribe steps funnel into resetLinkAsync, which runs finishLinkSession
 * on the UI thread.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.link;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.live.common.owt.entity.LiveOwtEntity;
import net.torrilor.csdnplus.module.live.common.owt.entity.OwtInfoResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkReportResponse;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.entity.LiveLinkRequest;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.entity.LiveMultiLinkItemEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model.LiveLinkSeiContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.model.LiveLinkSeiUser;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkGuestRequest;
import net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.entity.LiveLinkUserEntity;
import net.torrilor.csdnplus.module.live.publish.pusher.owt.entity.OwtSubscriptionEntity;
import net.torrilor.permission.bean.event.PermissionResultEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.PeerConnection;
import org.webrtc.SurfaceViewRenderer;

import owt.base.ActionCallback;
import owt.base.AudioCodecParameters;
import owt.base.LocalStream;
import owt.base.MediaCodecs;
import owt.base.MediaConstraints;
import owt.base.OwtError;
import owt.base.VideoCodecParameters;
import owt.conference.ConferenceClient;
import owt.conference.ConferenceClientConfiguration;
import owt.conference.ConferenceInfo;
import owt.conference.Participant;
import owt.conference.Publication;
import owt.conference.RemoteStream;
import owt.conference.SubscribeOptions;
import owt.conference.Subscription;

import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AudioRouteController;
import unnamed.AuthDialogHelper;
import unnamed.AuthEvent;
import unnamed.BaseEventPresenter;
import unnamed.EventBus;
import unnamed.LinkEventTracker;
import unnamed.LinkStatusReporter;
import unnamed.LinkStatusSync;
import unnamed.LiveEvent;
import unnamed.LiveSocketMessage;
import unnamed.MultiLinkEvent;
import unnamed.NonNullArg;
import unnamed.StringUtils2;
import unnamed.PermissionCallback;
import unnamed.PermissionRequest;
import unnamed.SslConfig;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UiThreadHelper;
import unnamed.UserSession;
import unnamed.VolumeMonitor;
import unnamed.WebRtcInitializer;
import unnamed.WebRtcStatsMonitor;

@SuppressLint("NonConstantResourceId")
public class LiveLinkHolder extends BaseEventPresenter {

    /**
     * Renderer for the anchor's remote video; it is initialised once in setupLinkView, shown when
     * the anchor stream attaches and hidden by releaseLinkResources or the cancel event.
     */
    @BindView(R.id.view_live_detail_player_owt)
    SurfaceViewRenderer remoteRenderer;

    /**
     * Stats monitor for the current publication, created in the publish success callback and
     * released in releaseLinkResources; null before the first successful publish.
     */
    public WebRtcStatsMonitor publishSession;
    public final LiveDetailRepository liveDetailRepository;
    /**
     * Timer for the one-second link-report poll that waits for the anchor to accept; owned by
     * startReportPolling and cancelled by stopReportPolling.
     */
    public Timer reportTimer;
    /**
     * Timer for the one-second guest-link request loop that runs while this user is linked; owned
     * by startGuestReporting and cancelled by stopGuestReporting.
     */
    public Timer requestTimer;

    public static final int LINK_REQUEST_CODE = 10230;
    /**
     * Task paired with reportTimer; it is cancelled and cleared together with it.
     */
    public TimerTask reportTask;
    /**
     * Task paired with requestTimer; it is cancelled and cleared together with it.
     */
    public TimerTask requestTask;
    /**
     * Created at most once per session, on the first stream-info response after publishing, and
     * cleared in releaseLinkResources so the next session creates a new one.
     */
    public VolumeMonitor volumeMonitor;
    /**
     * Enables link audio routing when the anchor stream attaches and disables it in
     * finishLinkSession; created in setupLinkView, so calls made before setup skip it through the
     * null checks.
     */
    public AudioRouteController linkDialog;
    /**
     * Set by joinConference and nulled by releaseLinkResources; publish, subscribe and observer
     * registration check it for null, so they do nothing once the session has been left.
     */
    public ConferenceClient conferenceClient;
    public LocalStream localStream;
    /**
     * Publication returned by a successful publish; muteAudio and unmuteAudio act on it and do
     * nothing while it is null.
     */
    public Publication publication;
    public Publication.PublicationObserver publicationObserver;
    /**
     * The anchor's remote stream, chosen by matching its id against the anchor entry from the
     * stream-info service; subscribeVideoStream returns early while it is null.
     */
    public RemoteStream remoteStream;
    /**
     * Guards renderer init and release so each happens once per holder lifetime, even if
     * setupLinkView runs again.
     */
    public boolean rendererInitialized = false;
    public static Runnable sharedRunnable;

    /**
     * Written from OWT callback threads and drained in releaseLinkResources, so every access locks
     * on the list itself.
     */
    public final List<OwtSubscriptionEntity> subscriptions = new ArrayList<>();

    public LiveLinkHolder(OriginActivity activity, LiveDetailRepository liveDetailRepository) {
        super(activity);
        this.liveDetailRepository = liveDetailRepository;
    }

    /**
     * Called from the cancel event while the link is ongoing; the true flag makes the step-down
     * request report its outcome with this reason.
     */
    private void resetLinkFromButton() {
        resetLinkAsync(true, "点击取消连麦按钮");
    }

    /**
     * Runs on the worker thread started by startLocalPublish. Any exception thrown while starting
     * the publish is only printed, so the session is then left without a publication and no reset
     * is triggered.
     */
    private void publishStream(ConferenceInfo conferenceInfo) {
        try {
            if (conferenceClient != null) {
                conferenceClient.publish(localStream, new ActionCallback<Publication>() {
                    @Override
                    public void onSuccess(Publication result) {
                        // Stored before anything else so that mute, unmute and
                        // releaseLinkResources can reach the publication from other threads.
                        publication = result;
                        // Ending and erroring are handled differently: an error also reports the
                        // message and forces a reset with step-down, while a plain end only
                        // records tracking.
                        publicationObserver = new Publication.PublicationObserver() {
                            @Override
                            public void onEnded() {
                                if (liveDetailRepository.isLinkOngoing()) {
                                    onLinkIdle();
                                }
                                LinkEventTracker.onPublishEnded(activity, liveDetailRepository);
                            }

                            @Override
                            public void onMute(MediaConstraints.TrackKind trackKind) {

                            }

                            @Override
                            public void onUnmute(MediaConstraints.TrackKind trackKind) {

                            }

                            @Override
                            public void onError(OwtError owtError) {
                                if (liveDetailRepository.isLinkOngoing()) {
                                    onLinkIdle();
                                }
                                if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                                    LinkStatusReporter.reportPublishError(owtError.errorMessage, activity, liveDetailRepository);
                                } else {
                                    LinkStatusReporter.reportPublishError("发布流异常，原因未知", activity, liveDetailRepository);
                                }

                                // A publication error ends the whole link, because other guests
                                // and the anchor can no longer hear this user.
                                resetLinkAsync(true, "发布流异常，主动下麦");
                            }
                        };
                        // The observer is kept in a field so releaseLinkResources can detach it
                        // before stopping the publication.
                        result.addObserver(publicationObserver);

                        publishSession = new WebRtcStatsMonitor(activity, liveDetailRepository.getAnchorId(), liveDetailRepository.getLiveRoomBean().getLiveId(),
                                liveDetailRepository.getLiveRoomBean().getOwtLiveId(), publication, false);

                        LinkEventTracker.onPublishSuccess(activity, liveDetailRepository);

                        // The conference info passed in lists stream ids only; this lookup maps
                        // each stream id to a user, which is how the anchor's and this user's own
                        // streams are found.
                        ApiClient.getInstance().getOwtInfo(liveDetailRepository.getLiveId()).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
                            @Override
                            public void onResponse(@NonNullArg ApiCall<ResponseResult<List<OwtInfoResponse>>> owtInfoCall,
                                                   @NonNullArg ApiResponse<ResponseResult<List<OwtInfoResponse>>> owtInfoResponse) {
                                // The null check keeps one monitor per session; later responses in
                                // the same session reuse the running one.
                                if (volumeMonitor == null) {
                                    volumeMonitor = new VolumeMonitor(activity, volume -> {
                                        // audioEnable 0 means unmuted (unmuteAudio sets 0,
                                        // muteAudio sets 1 or 2), so volume is broadcast only
                                        // while this user's microphone is open.
                                        if (liveDetailRepository.getAudioEnable() == 0) {
                                            LinkStatusSync.sendVolumnEvent(liveDetailRepository.getLiveRoomBean().getCanCall(), volume, UserSession.getUsername(),
                                                    liveDetailRepository.getLiveId(), liveDetailRepository.getAnchorId());
                                        }
                                    });
                                    volumeMonitor.start();
                                }

                                // If the service returns several entries for the same user, the
                                // last one wins, because the loop keeps overwriting these
                                // variables.
                                OwtInfoResponse selfResponse = null;
                                OwtInfoResponse anchorResponse = null;

                                if (owtInfoResponse.body() != null && owtInfoResponse.body().getData() != null) {
                                    for (OwtInfoResponse item : owtInfoResponse.body().getData()) {
                                        if (liveDetailRepository.isSelf(item.getUser())) {
                                            selfResponse = item;
                                        }
                                        if (liveDetailRepository.isAnchor(item.getUser())) {
                                            anchorResponse = item;
                                        }
                                    }
                                }
                                // Both the anchor and this user must be present in the service
                                // data; if either is missing the session cannot be wired up and is
                                // reset as a stream-info error.
                                if (anchorResponse != null && selfResponse != null && liveDetailRepository.getLiveRoomBean() != null) {
                                    LinkEventTracker.onStreamInfoSuccess(activity, liveDetailRepository);
                                    // Anchor stream gets video; other guests' streams (except own and mixed ones) get audio only
                                    for (RemoteStream remoteStream : conferenceInfo.getRemoteStreams()) {
                                        // The anchor's stream gets a full audio-and-video
                                        // subscription, and the stream is stored in the field that
                                        // subscribeVideoStream reads; this store must happen
                                        // before subscribeVideoAsync starts its thread.
                                        if (remoteStream.id().equals(anchorResponse.getId())) {
                                            LiveLinkHolder.this.remoteStream = remoteStream;
                                            subscribeVideoAsync(anchorResponse);
                                        } else if (remoteStream.id().equals(selfResponse.getId()) || remoteStream.id().contains("common") || remoteStream.id().contains("vertical")) {

                                        } else {
                                            // Streams present at join time are subscribed with
                                            // doSubscribe false, which selects the alternate
                                            // tracking and error-report calls; streams added later
                                            // come through observeConferenceStreams with true.
                                            subscribeAudioAsync(selfResponse, remoteStream, false);
                                        }
                                    }
                                } else {
                                    // A non-empty server message is preferred as the report
                                    // detail; otherwise a fixed fallback text is used.
                                    if (owtInfoResponse.body() != null && StringUtils2.isNotEmpty(owtInfoResponse.body().getMessage())) {
                                        onStreamInfoError(owtInfoResponse.body().getMessage());
                                    } else {
                                        onStreamInfoError("获取信息失败，原因未知");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNullArg ApiCall<ResponseResult<List<OwtInfoResponse>>> owtInfoCall, @NonNullArg Throwable throwable) {
                                if (StringUtils2.isNotEmpty(throwable.getMessage())) {
                                    onStreamInfoError(throwable.getMessage());
                                } else {
                                    onStreamInfoError("获取信息失败，原因未知");
                                }
                            }

                            // Shared by the response and failure paths: toast, report, then reset
                            // with step-down.
                            private void onStreamInfoError(String message) {
                                ToastUtils.show("获取流信息失败，请检查网络");
                                LinkStatusReporter.reportStreamInfoError(message, activity, liveDetailRepository);
                                resetLinkAsync(true, "获取流信息接口异常");
                            }
                        });
                    }

                    @Override
                    public void onFailure(OwtError owtError) {
                        if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                            onPublishError(owtError.errorMessage);
                        } else {
                            onPublishError("发布流失败，原因未知");
                        }
                    }

                    // A failed publish leaves nothing to talk through, so the link is reset with
                    // step-down after reporting.
                    private void onPublishError(String message) {
                        ToastUtils.show("推流失败，请检查网络");
                        LinkStatusReporter.reportPublishFailure(message, activity, liveDetailRepository);
                        resetLinkAsync(true, "发布流失败");
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread via resetLinkAsync, because releaseLinkResources changes view
     * visibility. Both flags are cleared first, so observers that fire while resources are torn
     * down see the link as not ongoing and do not reset again.
     */
    private void finishLinkSession(boolean linkOff, String linkOffMessage) {
        liveDetailRepository.setHasRequestLink(false);
        liveDetailRepository.setLinkOngoing(false);
        if (linkDialog != null) {
            linkDialog.disableLinkAudio();
        }
        // Media is released before the step-down request, so the server is told the user left only
        // after local streams have stopped.
        releaseLinkResources();
        stopGuestReporting();
        // linkOff decides whether the step-down outcome is reported; subscription end passes false
        // with an empty message.
        requestStepDown(linkOff, linkOffMessage);
        EventBus.getDefault().post(new LiveEvent("live.link.mute.update"));
        // The button-update event goes out 100 ms later from a Timer thread, so it arrives after
        // the mute, unmute and hide events posted synchronously below.
        TimerTask switchTimer = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
            }
        };
        final Timer switchInnerTimer = new Timer();
        switchInnerTimer.schedule(switchTimer, 100);
        // Restores the room's regular stream audio, which is muted by the rtmp.mute event when the
        // anchor accepts the request.
        EventBus.getDefault().post(new LiveEvent("live.link.rtmp.unmute"));
        EventBus.getDefault().post(new LiveEvent("live.link.user.hide"));
    }

    /**
     * Runs on the thread started by subscribeVideoAsync; a null remoteStream means no anchor
     * stream was matched, and the method returns without subscribing.
     */
    private void subscribeVideoStream(OwtInfoResponse userInfo) {
        try {
            if (remoteStream == null) {
                return;
            }
            // Video is limited to H264, and audio offers OPUS then PCMU.
            SubscribeOptions.VideoSubscriptionConstraints constraints =
                    SubscribeOptions.VideoSubscriptionConstraints.builder().addCodec(new VideoCodecParameters(MediaCodecs.VideoCodec.H264)).build();

            SubscribeOptions.AudioSubscriptionConstraints audioSubscriptionConstraints =
                    SubscribeOptions.AudioSubscriptionConstraints.builder().addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                            .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU)).build();

            // builder(true, true) requests both audio and video, unlike the audio-only
            // subscriptions made for other guests.
            SubscribeOptions subscribeOptions =
                    SubscribeOptions.builder(true, true).setAudioOption(audioSubscriptionConstraints).setVideoOption(constraints).build();

            if (conferenceClient != null) {
                conferenceClient.subscribe(remoteStream, subscribeOptions, new ActionCallback<Subscription>() {
                    @Override
                    public void onSuccess(Subscription result) {
                        // When the anchor's stream ends during a link, the reset passes false and
                        // no message, so the step-down outcome is not reported as a dismissal.
                        Subscription.SubscriptionObserver observer = new Subscription.SubscriptionObserver() {
                            @Override
                            public void onEnded() {
                                if (liveDetailRepository.isLinkOngoing()) {
                                    resetLinkAsync(false, "");
                                    ToastUtils.show("您已断开连麦");
                                    onLinkIdle();
                                }
                                LinkEventTracker.onAnchorStreamEnded(activity, liveDetailRepository);
                                LinkEventTracker.onLinkDisconnected(activity, liveDetailRepository);
                            }

                            @Override
                            public void onMute(MediaConstraints.TrackKind trackKind) {

                            }

                            @Override
                            public void onUnmute(MediaConstraints.TrackKind trackKind) {

                            }

                            // An error on the anchor's subscription is treated like a publish
                            // error: report, then reset with step-down.
                            @Override
                            public void onError(OwtError owtError) {
                                if (liveDetailRepository.isLinkOngoing()) {
                                    onLinkIdle();
                                }
                                if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                                    LinkStatusReporter.reportAnchorSubscribeError(owtError.errorMessage, activity, liveDetailRepository);
                                } else {
                                    LinkStatusReporter.reportAnchorSubscribeError("订阅主播流异常，原因未知", activity, liveDetailRepository);
                                }
                                resetLinkAsync(true, "订阅主播流异常，主动下麦");
                            }
                        };

                        // The observer is stored in the entity as well, so releaseLinkResources
                        // can remove it before stopping the subscription.
                        result.addObserver(observer);

                        OwtSubscriptionEntity entity = new OwtSubscriptionEntity();
                        entity.setSubscription(result);
                        entity.setObserver(observer);
                        entity.setUserInfo(userInfo);
                        // The anchor's subscription is kept at position -2
                        entity.setPosition(-2);
                        // Position -2 marks the anchor's entry; guest entries take their order
                        // number instead.
                        synchronized (subscriptions) {
                            subscriptions.add(entity);
                        }
                        // The attach runs on the UI thread because it changes view visibility;
                        // linkOngoing only becomes true there, once the anchor's video is
                        // attached.
                        activity.runOnUiThread(() -> attachRemoteRenderer());
                        LinkEventTracker.onAnchorSubscribed(activity, liveDetailRepository);
                    }

                    @Override
                    public void onFailure(OwtError owtError) {
                        ToastUtils.show("连麦失败，请重试");
                        if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                            LinkStatusReporter.reportSubscribeFailure(owtError.errorMessage, activity, liveDetailRepository);
                        } else {
                            LinkStatusReporter.reportSubscribeFailure("订阅失败，原因未知", activity, liveDetailRepository);
                        }
                        resetLinkAsync(true, "订阅主播流失败");
                    }

                    // Marking the link ongoing here, rather than at join or publish, means a
                    // session that never reaches the anchor's video never counts as ongoing for
                    // the cancel event, onDestroy or the subscription observers.
                    private void attachRemoteRenderer() {
                        try {
                            remoteRenderer.setVisibility(View.VISIBLE);
                            remoteStream.attach(remoteRenderer);
                            // From here on, the observers in this class treat stream end and error
                            // as link loss.
                            liveDetailRepository.setLinkOngoing(true);
                            if (linkDialog != null) {
                                linkDialog.enableLinkAudio();
                            }
                            EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
                            EventBus.getDefault().post(new LiveEvent("live.link.mute.update"));
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Audio-only subscription for another guest. doSubscribe only selects which tracking and
     * error-report calls are made; the subscription itself is the same either way.
     */
    private void subscribeAudioStream(RemoteStream stream, OwtInfoResponse userInfo, boolean doSubscribe) {
        try {
            if (conferenceClient != null) {
                SubscribeOptions.AudioSubscriptionConstraints constraints =
                        SubscribeOptions.AudioSubscriptionConstraints.builder().addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
                                .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU)).build();

                // builder(true, false) requests audio without video.
                SubscribeOptions subscribeOptions = SubscribeOptions.builder(true, false).setAudioOption(constraints).build();

                conferenceClient.subscribe(stream, subscribeOptions, new ActionCallback<Subscription>() {
                    @Override
                    public void onSuccess(Subscription result) {
                        // The end or error of another guest's audio is only tracked or reported;
                        // unlike the anchor's stream, it does not reset this user's link.
                        Subscription.SubscriptionObserver observer = new Subscription.SubscriptionObserver() {
                            @Override
                            public void onEnded() {
                                onLinkIdle();
                                LinkEventTracker.onRemoteEnded(stream.id(), activity, liveDetailRepository);
                            }

                            @Override
                            public void onMute(MediaConstraints.TrackKind trackKind) {

                            }

                            @Override
                            public void onUnmute(MediaConstraints.TrackKind trackKind) {

                            }

                            @Override
                            public void onError(OwtError owtError) {
                                onLinkIdle();
                                if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                                    LinkStatusReporter.reportRemoteAudioError(owtError.errorMessage, stream.id(), activity, liveDetailRepository);
                                } else {
                                    LinkStatusReporter.reportRemoteAudioError("其他连麦用户音频流异常，原因未知", stream.id(), activity, liveDetailRepository);
                                }
                            }
                        };

                        result.addObserver(observer);
                        OwtSubscriptionEntity entity = new OwtSubscriptionEntity();
                        entity.setSubscription(result);
                        entity.setObserver(observer);
                        // With a null userInfo the entity keeps its default position and no user
                        // info.
                        if (userInfo != null) {
                            entity.setUserInfo(userInfo);
                            entity.setPosition(userInfo.getOrderNumber());
                        }
                        // Locked because releaseLinkResources may be draining the list on another
                        // thread at the same time.
                        synchronized (subscriptions) {
                            subscriptions.add(entity);
                        }

                        if (doSubscribe) {
                            LinkEventTracker.onRemoteSubscribed(userInfo, stream.id(), activity, liveDetailRepository);
                        } else {
                            LinkEventTracker.onRemoteAltSubscribed(userInfo, stream.id(), activity, liveDetailRepository);
                        }
                    }

                    // A failed guest-audio subscribe shows a toast and reports, but keeps the link
                    // running.
                    @Override
                    public void onFailure(OwtError owtError) {
                        ToastUtils.show("连麦失败，请重试");
                        if (doSubscribe) {
                            if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                                LinkStatusReporter.reportSubscribeError(userInfo, owtError.errorMessage, stream.id(), activity, liveDetailRepository);
                            } else {
                                LinkStatusReporter.reportSubscribeError(userInfo, "订阅失败，原因未知", stream.id(), activity, liveDetailRepository);
                            }
                        } else {
                            if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                                LinkStatusReporter.reportAltSubscribeError(userInfo, owtError.errorMessage, stream.id(), activity, liveDetailRepository);
                            } else {
                                LinkStatusReporter.reportAltSubscribeError(userInfo, "订阅失败，原因未知", stream.id(), activity, liveDetailRepository);
                            }
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Does nothing while there is no publication, that is before a successful publish or after
     * release.
     */
    public final void unmuteAudio() {
        try {
            if (publication != null) {
                publication.unmute(MediaConstraints.TrackKind.AUDIO, new ActionCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // audioEnable is updated only after the server confirms the unmute, so the
                        // VolumeMonitor callback resumes broadcasting only once the track is
                        // really open.
                        liveDetailRepository.setAudioEnable(0);
                        EventBus.getDefault().post(new LiveEvent("live.link.mute.update"));

                        // Fetches the link reports, then syncs status; the fetched list itself is
                        // not used by refreshStatus.
                        LinkStatusSync.fetchLinkReports(liveDetailRepository, this::refreshStatus);
                    }

                    @Override
                    public void onFailure(OwtError owtError) {
                        ToastUtils.show("解除静音失败");
                    }

                    private void refreshStatus(List<LiveLinkReportResponse> reports) {
                        LinkStatusSync.syncStatus(liveDetailRepository);
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Used on the accept path before fetching the token; if not every permission is granted,
     * nothing further happens and no reset is made.
     */
    public final void requestFetchToken() {
        PermissionRequest.builder(activity).setCallback(new PermissionCallback() {
            @Override
            public void onResult(PermissionResultEvent result) {
                if (result.isAllGranted) {
                    fetchOwtToken();
                }
            }
        }).setPermissionType("1003106").execute();
    }

    /**
     * Cleanup depends on which phase the user is in: a pending request is cancelled on the server
     * without a toast, and an ongoing link is released and stepped down with a leave reason.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared before cancelLinkRequest, which clears it again, so a poll tick
        // still running cannot start the accept path.
        if (liveDetailRepository.isHasRequestLink()) {
            liveDetailRepository.setHasRequestLink(false);
            stopReportPolling();
            cancelLinkRequest(false);
        }
        // This runs synchronously rather than through resetLinkAsync, because the renderer's
        // message queue may no longer run after destruction.
        if (liveDetailRepository.isLinkOngoing()) {
            releaseLinkResources();
            stopGuestReporting();
            requestStepDown(true, "用户离开直播间");
            LinkEventTracker.onLinkStopped(activity, liveDetailRepository);
        }
        // The renderer is released last, after releaseLinkResources has detached the remote stream
        // from it.
        if (rendererInitialized) {
            remoteRenderer.release();
            rendererInitialized = false;
        }
    }

    /**
     * Must run before any subscription attaches to the renderer, because init needs the shared EGL
     * context created by WebRtcInitializer.
     */
    public void setupLinkView() {
        try {
            WebRtcInitializer.initialize2();
            if (!rendererInitialized) {
                remoteRenderer.init(WebRtcInitializer.getEglBase().getEglBaseContext(), null);
                rendererInitialized = true;
            }

            // With a share code present, the order number is set to -1 and an application starts
            // immediately, without waiting for the link button.
            if (!StringUtils2.isEmpty(liveDetailRepository.getShareCode())) {
                liveDetailRepository.setOrderNumber(-1);
                requestLinkPermission();
            }

            // A new controller is created on each call, replacing any earlier one.
            linkDialog = new AudioRouteController(activity);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called from fetchOwtToken's response. Each call builds a new client and overwrites the
     * field, so only the latest client is left or checked by the other methods.
     */
    public final void joinConference(LiveOwtEntity owtEntity) {
        try {
            // Uses the app's SSL context and hostname verifier and an RTC configuration with an
            // empty ICE server list.
            ConferenceClientConfiguration configuration = ConferenceClientConfiguration.builder().setHostnameVerifier(SslConfig.hostnameVerifier)
                    .setSSLContext(SslConfig.sslContext).setRTCConfiguration(new PeerConnection.RTCConfiguration(new ArrayList<>())).build();
            conferenceClient = new ConferenceClient(configuration);

            conferenceClient.join(owtEntity.getToken(), new ActionCallback<ConferenceInfo>() {
                @Override
                public void onSuccess(ConferenceInfo result) {
                    // Publishing starts before the stream observer is registered; streams already
                    // in the room are handled through the conference info after publish succeeds.
                    startLocalPublish(result);
                    observeConferenceStreams();
                    LinkEventTracker.onJoinSuccess(activity, liveDetailRepository);
                }

                @Override
                public void onFailure(OwtError owtError) {
                    if (StringUtils2.isNotEmpty(owtError.errorMessage)) {
                        handleJoinError(owtError.errorMessage);
                    } else {
                        handleJoinError("加入失败，原因未知");
                    }
                }

                private void handleJoinError(String message) {
                    ToastUtils.show("加入房间失败，请检查网络");
                    LinkStatusReporter.reportJoinError(message, activity, liveDetailRepository);
                    resetLinkAsync(true, "加入owt房间失败");
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called every second from the guest-reporting timer thread. It only sends when canCall is 1
     * or 2, so a room switched to another layout stops these requests without the timer being
     * cancelled.
     */
    public final void requestGuestLink() {
        if (liveDetailRepository != null && liveDetailRepository.getLiveRoomBean() != null
                && (liveDetailRepository.getLiveRoomBean().getCanCall() == 1 || liveDetailRepository.getLiveRoomBean().getCanCall() == 2)) {
            LiveLinkGuestRequest requestBody = new LiveLinkGuestRequest();
            requestBody.setAnchorName(liveDetailRepository.getLiveRoomBean().getAnchorName());
            requestBody.setLiveId(liveDetailRepository.getLiveId());
            requestBody.setGuestName(UserSession.getUsername());
            requestBody.setOrderNumber(liveDetailRepository.getOrderNumber());
            requestBody.setAudio(liveDetailRepository.getAudioEnable());
            requestBody.setVideo(liveDetailRepository.getVideoEnable());
            requestBody.setVersion("6.9.4");

            // Both response and failure are ignored; the next timer tick simply sends again.
            ApiClient.getInstance().postGuestLink(requestBody).enqueue(new ApiCallback<ResponseResult<List<Object>>>() {
                @Override
                public void onResponse(@NonNullArg ApiCall<ResponseResult<List<Object>>> apiCall, @NonNullArg ApiResponse<ResponseResult<List<Object>>> apiResponse) {
                }

                @Override
                public void onFailure(@NonNullArg ApiCall<ResponseResult<List<Object>>> apiCall, @NonNullArg Throwable t) {
                }
            });
        }
    }

    /**
     * Builds an audio-only local stream with all three echo-cancellation options on, then
     * publishes on a new thread so the caller's thread is not blocked.
     */
    public final void startLocalPublish(ConferenceInfo conferenceInfo) {
        MediaConstraints.AudioTrackConstraints constraints = new MediaConstraints.AudioTrackConstraints();
        constraints.extendedFilterEchoCancellation = true;
        constraints.delayAgnosticEchoCancellation = true;
        constraints.echoCancellation = true;

        localStream = new LocalStream(constraints);

        new Thread(() -> publishStream(conferenceInfo)).start();
    }

    public final void onLinkIdle() {
    }

    /**
     * Runs on the UI thread via finishLinkSession, or directly from onDestroy. Each step has its
     * own try so an exception in one does not skip the rest.
     */
    public final void releaseLinkResources() {
        remoteRenderer.setVisibility(View.GONE);
        try {
            // The stats monitor is released before the client leaves.
            if (publishSession != null) {
                publishSession.release();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Nulling the client makes later publish, subscribe and observer calls skip through
            // their null checks.
            if (conferenceClient != null) {
                conferenceClient.leave();
                conferenceClient = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // When an anchor stream exists, the local stream is disposed here as well; the next
            // block then sees null and skips, so each stream is disposed at most once.
            if (remoteStream != null) {
                remoteStream.detach(remoteRenderer);
                localStream.dispose();
                localStream = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            if (localStream != null) {
                localStream.dispose();
                localStream = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // Removing the observer before stop keeps any ended or error callback from this
            // publication out of this holder's handlers, which would otherwise call resetLinkAsync
            // again.
            if (publication != null) {
                publication.removeObserver(publicationObserver);
                publicationObserver = null;
                publication.stop();
                publication = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            List<OwtSubscriptionEntity> released;
            // The list is copied and cleared under the lock, and stop is then called outside it,
            // so subscription callbacks adding entries on other threads are never blocked by slow
            // stops.
            synchronized (subscriptions) {
                released = new ArrayList<>(subscriptions);
                subscriptions.clear();
            }
            for (OwtSubscriptionEntity entity : released) {
                // Released entries have their subscription and observer set to null, so a second
                // release skips them. Entries are removed from the list before release.
                if (entity != null && entity.getSubscription() != null && entity.getObserver() != null) {
                    entity.getSubscription().removeObserver(entity.getObserver());
                    entity.getSubscription().stop();
                    entity.setObserver(null);
                    entity.setSubscription(null);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        try {
            // Deactivating the monitor stops further volume broadcasts; the null lets the next
            // session's publish create a new one.
            if (volumeMonitor != null) {
                volumeMonitor.setActive(false);
                volumeMonitor = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sends the step-down request regardless of shouldReport; the flag only controls whether
     * success and failure are tracked, with message as the recorded reason.
     */
    public final void requestStepDown(boolean shouldReport, String message) {
        LiveLinkGuestRequest requestModel = new LiveLinkGuestRequest();
        requestModel.setAnchorName(liveDetailRepository.getLiveRoomBean().getAnchorName());
        requestModel.setLiveId(liveDetailRepository.getLiveId());
        requestModel.setGuestName(UserSession.getUsername());

        ApiClient.getInstance().postStepDown(requestModel).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNullArg ApiCall<ResponseResult<Object>> apiCall, @NonNullArg ApiResponse<ResponseResult<Object>> apiResponse) {
                // A zero volume is broadcast on any server response, so others stop seeing this
                // user as speaking even when the step-down call itself failed.
                LinkStatusSync.sendVolumnEvent(liveDetailRepository.getLiveRoomBean().getCanCall(), 0.0, UserSession.getUsername(),
                        liveDetailRepository.getLiveId(), liveDetailRepository.getAnchorId());
                // Only code 200 counts as success; any other code, or a missing body, goes to the
                // error path.
                if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
                    if (shouldReport) {
                        LinkEventTracker.onLinkDismissed(message, activity, liveDetailRepository);
                    }
                } else {
                    if (apiResponse.body() != null && StringUtils2.isNotEmpty(apiResponse.body().getMessage())) {
                        handleStepDownError(apiResponse.body().getMessage());
                    } else {
                        handleStepDownError("下麦失败，原因未知");
                    }
                }
            }

            @Override
            public void onFailure(@NonNullArg ApiCall<ResponseResult<Object>> apiCall, @NonNullArg Throwable t) {
                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    handleStepDownError(t.getMessage());
                } else {
                    handleStepDownError("下麦失败，原因未知");
                }
            }

            private void handleStepDownError(String errorMessage) {
                if (shouldReport) {
                    LinkStatusReporter.reportStepDownError(errorMessage, message, activity, liveDetailRepository);
                }
            }
        });
    }

    /**
     * Withdraws a pending application. The local flag and UI are updated at once, before the
     * server replies, so the button changes even if the cancel request fails.
     */
    public final void cancelLinkRequest(boolean showToast) {
        liveDetailRepository.setHasRequestLink(false);
        EventBus.getDefault().post(new LiveEvent("live.link.mute.update"));
        // The same 100 ms delayed button refresh as in finishLinkSession, so it follows the
        // mute-update event posted just above.
        TimerTask switchTimer = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
            }
        };
        final Timer switchInnerTimer = new Timer();
        switchInnerTimer.schedule(switchTimer, 100);

        LiveLinkRequest linkRequest = new LiveLinkRequest();
        linkRequest.setAnchorName(liveDetailRepository.getLiveRoomBean().getAnchorName());
        linkRequest.setLiveId(liveDetailRepository.getLiveId());
        linkRequest.setUserName(UserSession.getUsername());

        ApiClient.getInstance().postCancelLink(linkRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNullArg ApiCall<ResponseResult<Object>> apiCall, @NonNullArg ApiResponse<ResponseResult<Object>> apiResponse) {
                // Polling stops only on a confirmed cancel; callers such as the accept path and
                // onDestroy also stop it themselves.
                if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
                    stopReportPolling();
                    if (showToast) {
                        ToastUtils.show("已取消申请");
                    }
                    LinkEventTracker.onCancelLink(activity, liveDetailRepository);
                } else {
                    if (apiResponse.body() != null && StringUtils2.isNotEmpty(apiResponse.body().getMessage())) {
                        handleCancelError(apiResponse.body().getMessage());
                    } else {
                        handleCancelError("请求失败，原因未知");
                    }
                }
            }

            @Override
            public void onFailure(@NonNullArg ApiCall<ResponseResult<Object>> apiCall, @NonNullArg Throwable t) {
                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    handleCancelError(t.getMessage());
                } else {
                    handleCancelError("请求失败，原因未知");
                }
            }

            private void handleCancelError(String errorMessage) {
                LinkStatusReporter.reportCancelError(errorMessage, activity, liveDetailRepository);
            }
        });
    }

    /**
     * Sends the link application. The share code is included only when one is set, and order
     * number, audio and video come from the repository.
     */
    public final void applyForLink() {
        LiveLinkRequest requestBody = new LiveLinkRequest();
        requestBody.setAnchorName(liveDetailRepository.getLiveRoomBean().getAnchorName());
        requestBody.setLiveId(liveDetailRepository.getLiveId());
        requestBody.setUserName(UserSession.getUsername());

        if (!StringUtils2.isEmpty(liveDetailRepository.getShareCode())) {
            requestBody.setShareCode(liveDetailRepository.getShareCode());
        }
        requestBody.setOrderNumber(liveDetailRepository.getOrderNumber());
        requestBody.setAudio(liveDetailRepository.getAudioEnable());
        requestBody.setVideo(liveDetailRepository.getVideoEnable());
        requestBody.setVersion("6.9.4");

        ApiClient.getInstance().postApplyLink(requestBody).enqueue(new ApiCallback<ResponseResult<Object>>() {
            @Override
            public void onResponse(@NonNullArg ApiCall<ResponseResult<Object>> apiCall, @NonNullArg ApiResponse<ResponseResult<Object>> apiResponse) {
                if (apiResponse.body() != null) {
                    // Only code 200 starts the one-second poll for acceptance; every other outcome
                    // shows a toast and reports, and leaves polling off.
                    if (apiResponse.body().getCode() == 200) {
                        ToastUtils.show("申请成功，请等待主播通过");
                        startReportPolling();
                        EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
                        LinkEventTracker.onApplySuccess(activity, liveDetailRepository);
                    } else if (apiResponse.body().getCode() == 400106301) {
                        ToastUtils.show("主播本人不能申请连麦");
                        handleApplyError("主播本人不能申请连麦");
                    } else if (apiResponse.body().getCode() == 400106036) {
                        // This code opens the identity-verification dialog; a later AuthEvent of
                        // type live.auth.successed sets order number -1 and applies again.
                        AuthDialogHelper.showDialog(activity);
                        handleApplyError("无连麦权限，跳转到实名认证界面");
                    } else if (apiResponse.body().getCode() == 400106303) {
                        ToastUtils.show("您登录的账号已申请过连麦了");
                        handleApplyError("您登录的账号已申请过连麦了");
                    } else {
                        ToastUtils.show("申请失败，请重试");
                        if (StringUtils2.isNotEmpty(apiResponse.body().getMessage())) {
                            handleApplyError(apiResponse.body().getMessage());
                        } else {
                            handleApplyError("申请失败，原因未知");
                        }
                    }
                } else {
                    ToastUtils.show("申请失败，请重试");
                    handleApplyError("申请失败，原因未知");
                }
            }

            @Override
            public void onFailure(@NonNullArg ApiCall<ResponseResult<Object>> apiCall, @NonNullArg Throwable t) {
                ToastUtils.show("申请失败，请重试");
                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    handleApplyError(t.getMessage());
                } else {
                    handleApplyError("申请失败，原因未知");
                }
            }

            private void handleApplyError(String errorMessage) {
                LinkStatusReporter.reportApplyError(errorMessage, activity, liveDetailRepository);
            }
        });
    }


    /**
     * Fetches the conference token for this live room and user. A response without data, or a
     * network failure, is treated as fatal: toast, report and reset with step-down.
     */
    public final void fetchOwtToken() {
        ApiClient.getInstance().getOwtToken(liveDetailRepository.getLiveId(), liveDetailRepository.getSelfName()).enqueue(new ApiCallback<ResponseResult<LiveOwtEntity>>() {
            @Override
            public void onResponse(@NonNullArg ApiCall<ResponseResult<LiveOwtEntity>> apiCall, @NonNullArg ApiResponse<ResponseResult<LiveOwtEntity>> apiResponse) {
                // Joining happens only when the body carries data; a non-200 body with data would
                // still be joined, because the code is not checked here.
                if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                    joinConference(apiResponse.body().getData());
                    LinkEventTracker.onTokenFetched(activity, liveDetailRepository);
                } else {
                    if (apiResponse.body() != null && StringUtils2.isNotEmpty(apiResponse.body().getMessage())) {
                        handleTokenError(apiResponse.body().getMessage());
                    } else {
                        handleTokenError("获取失败，原因未知");
                    }
                }
            }

            @Override
            public void onFailure(@NonNullArg ApiCall<ResponseResult<LiveOwtEntity>> apiCall, @NonNullArg Throwable t) {
                if (StringUtils2.isNotEmpty(t.getMessage())) {
                    handleTokenError(t.getMessage());
                } else {
                    handleTokenError("获取失败，原因未知");
                }
            }

            private void handleTokenError(String errorMessage) {
                ToastUtils.show("获取令牌信息失败，请检查网络");
                LinkStatusReporter.reportTokenError(errorMessage, activity, liveDetailRepository);
                resetLinkAsync(true, "获取owt令牌失败");
            }
        });
    }

    /**
     * Entry point for applying: runs the permission check and applies only if every requested
     * permission is granted.
     */
    public final void requestLinkPermission() {
        PermissionRequest.builder(activity).setCallback(new PermissionCallback() {
            @Override
            public void onResult(PermissionResultEvent result) {
                if (result.isAllGranted) {
                    applyForLink();
                }
            }
        }).setPermissionType("1003106").execute();
    }

    /**
     * Begins the one-second guest-link loop that runs while the link is active. Calling stop first
     * keeps repeated starts from leaving more than one timer running.
     */
    public final void startGuestReporting() {
        try {
            stopGuestReporting();
            EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
            requestTimer = new Timer();
            requestTask = new TimerTask() {
                @Override
                public void run() {
                    requestGuestLink();
                }
            };
            // A zero delay sends the first request at once; after that it repeats every 1000 ms on
            // the Timer's own thread.
            requestTimer.schedule(requestTask, 0, 1000);
            LinkStatusSync.syncStatus(liveDetailRepository);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Sets hasRequestLink before scheduling, because handleReports only acts while that flag is
     * true.
     */
    public final void startReportPolling() {
        try {
            stopReportPolling();
            liveDetailRepository.setHasRequestLink(true);
            EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
            reportTimer = new Timer();
            reportTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread each second; the reports come back through the
                    // callback below.
                    LinkStatusSync.fetchLinkReports(liveDetailRepository, this::handleReports);
                }

                // Once the anchor has accepted this user, stop polling and start the link
                private void handleReports(List<LiveLinkReportResponse> reports) {
                    // After the first match, cancelLinkRequest clears hasRequestLink, so duplicate
                    // entries for this user in the same list, or late responses from earlier
                    // ticks, cannot start the accept path twice.
                    for (LiveLinkReportResponse report : reports) {
                        if (report.getUserName() != null && liveDetailRepository.isSelf(report.getUserName()) && liveDetailRepository.isHasRequestLink()) {
                            // The order number assigned by the anchor is kept for the later
                            // guest-link requests, and audio starts unmuted (0).
                            liveDetailRepository.setOrderNumber(report.getOrderNumber());
                            liveDetailRepository.setAudioEnable(0);
                            LinkStatusSync.fetchLinkReports(liveDetailRepository, this::refreshStatus);
                            // Polling stops before the token is fetched, so no further ticks run
                            // during the join.
                            stopReportPolling();
                            // Clears the pending request on the server without a toast, since it
                            // has just been accepted.
                            cancelLinkRequest(false);
                            EventBus.getDefault().post(new LiveEvent("live.link.rtmp.mute"));
                            // The token fetch runs behind its own permission check, while guest
                            // reporting starts at once, before the conference join finishes.
                            requestFetchToken();
                            startGuestReporting();
                        }
                    }
                }

                private void refreshStatus(List<LiveLinkReportResponse> reports) {
                    LinkStatusSync.syncStatus(liveDetailRepository);
                }
            };
            reportTimer.schedule(reportTask, 0, 1000);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * b is passed to requestStepDown as shouldReport, and s as the reported reason. Posting to the
     * renderer's view queue moves finishLinkSession onto the UI thread from OWT and network
     * callback threads.
     */
    public final void resetLinkAsync(boolean b, String s) {
        try {
            remoteRenderer.post(() -> finishLinkSession(b, s));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: null checks skip timers already cancelled. Each call still posts a
     * button update and syncs status.
     */
    public final void stopGuestReporting() {
        EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
        if (requestTimer != null) {
            requestTimer.cancel();
            requestTimer = null;
        }
        if (requestTask != null) {
            requestTask.cancel();
            requestTask = null;
        }
        LinkStatusSync.syncStatus(liveDetailRepository);
    }

    /**
     * Cancels the acceptance poll, and is idempotent like stopGuestReporting; it does not change
     * hasRequestLink.
     */
    public final void stopReportPolling() {
        EventBus.getDefault().post(new LiveEvent("live.link.button.update"));
        if (reportTimer != null) {
            reportTimer.cancel();
            reportTimer = null;
        }
        if (reportTask != null) {
            reportTask.cancel();
            reportTask = null;
        }
    }

    /**
     * Each call starts a new thread; the subscribe call and its callbacks then run off the UI
     * thread.
     */
    public final void subscribeVideoAsync(OwtInfoResponse userInfo) {
        new Thread(() -> subscribeVideoStream(userInfo)).start();
    }

    /**
     * Note the argument order: the stream is the second parameter here but the first in
     * subscribeAudioStream.
     */
    public final void subscribeAudioAsync(OwtInfoResponse userInfo, RemoteStream stream, boolean doSubscribe) {
        new Thread(() -> subscribeAudioStream(stream, userInfo, doSubscribe)).start();
    }

    /**
     * Delivered on the main thread. It maps UI and player events to link actions; unknown types
     * fall through the switch with no effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent liveEvent) {
        switch (liveEvent.getType()) {
            case "live.link.click": {
                requestLinkPermission();
                break;
            }
            // The renderer is hidden at once; an ongoing link is ended with step-down, otherwise a
            // pending application is withdrawn with a toast.
            case "live.link.cancel": {
                remoteRenderer.setVisibility(View.GONE);
                if (liveDetailRepository.isLinkOngoing()) {
                    UiThreadHelper.post(activity, () -> resetLinkFromButton());
                } else {
                    cancelLinkRequest(true);
                }
                break;
            }
            case "live.link.stop": {
                resetLinkAsync(true, liveEvent.getMessage());
                break;
            }
            case "live.link.mute": {
                muteAudio(1);
                break;
            }
            case "live.link.unmute": {
                unmuteAudio();
                break;
            }
            // SEI data is used only when this user is not linked, to rebuild the map of linked
            // users shown in the multi-link layout.
            case "live.link.sei": {
                if (!liveDetailRepository.isLinkOngoing() && liveEvent.getPayload() != null && liveEvent.getPayload().getContentEntity() != null) {
                    LiveLinkSeiContent seiContent = liveEvent.getPayload().getContentEntity();
                    // The map is cleared first, so users absent from this SEI message disappear;
                    // if the user list is null, the map stays empty and no refresh is posted.
                    liveDetailRepository.getLinkUserEntityMap().clear();
                    if (seiContent.getUser() != null) {
                        for (LiveLinkSeiUser user : seiContent.getUser()) {
                            LiveLinkUserEntity entity = new LiveLinkUserEntity();
                            entity.setAvatarurl(user.getAvatarurl());
                            entity.setNickName(user.getNickName());
                            entity.setUserName(user.getUserName());
                            entity.setVideo(user.getVideo());
                            entity.setAudio(user.getAudio());
                            LiveMultiLinkItemEntity multiLinkEntity = new LiveMultiLinkItemEntity();
                            multiLinkEntity.setPosition(user.getOrderNumber());
                            multiLinkEntity.setUserInfo(entity);
                            // Only positions 0 through 6 are stored; for example order number 3 is
                            // kept, while -1 or 7 are dropped.
                            if (multiLinkEntity.getPosition() >= 0 && multiLinkEntity.getPosition() <= 6) {
                                liveDetailRepository.getLinkUserEntityMap().put(multiLinkEntity.getPosition(), multiLinkEntity.getUserInfo());
                            }
                        }
                        EventBus.getDefault().post(new MultiLinkEvent("live.detail.multi.link.refresh"));
                    }
                }
                break;
            }
        }
    }

    /**
     * After identity verification, the application is retried with order number -1, the same value
     * used by the share-code path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthEvent authEvent) {
        if ("live.auth.successed".equals(authEvent.getType())) {
            ToastUtils.show("认证审核中，已为您开通临时连麦权限");
            liveDetailRepository.setOrderNumber(-1);
            requestLinkPermission();
        }
    }

    /**
     * Handles room socket commands with cmdId 8011 that carry an event id. The three event checks
     * below are independent, so each is tested against the same message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        if ("live.socket.message".equals(liveSocketMessage.getType())) {
            if (liveSocketMessage.getContent() != null && StringUtils2.isNotEmpty(liveSocketMessage.getContent().getCmdId()) && liveSocketMessage.getContent().getCmdId().equals("8011")
                    && liveSocketMessage.getContent().getBody() != null && liveSocketMessage.getContent().getBody().getEventId() != null) {
                // Event 80161 ends both an active link and a pending application; the multi-link
                // view is hidden only when a link was ongoing.
                if ("80161".equals(liveSocketMessage.getContent().getBody().getEventId())) {
                    if (liveDetailRepository.isLinkOngoing()) {
                        EventBus.getDefault().post(new MultiLinkEvent("live.detail.multi.link.hide"));
                        LinkEventTracker.onMultiLinkHide(activity, liveDetailRepository);
                    }
                    resetLinkAsync(true, "主播关闭连麦功能");
                    liveDetailRepository.setHasRequestLink(false);
                    stopReportPolling();
                    stopGuestReporting();
                    cancelLinkRequest(false);
                }
                // Mute and unmute events apply only when the named link user is the logged-in
                // user. A socket-driven mute stores 2, while the local mute event stores 1.
                if (StringUtils2.isNotEmpty(liveSocketMessage.getContent().getBody().getLinkUsername()) && StringUtils2.isNotEmpty(UserSession.getUsername()) && UserSession.isCurrentUser(liveSocketMessage.getContent().getBody().getLinkUsername())) {
                    switch (liveSocketMessage.getContent().getBody().getEventId()) {
                        case "8018": {
                            muteAudio(2);
                            break;
                        }
                        case "8017": {
                            unmuteAudio();
                            break;
                        }
                    }
                }
                // Event 80181 tears down any link or application, then reads the new layout. The
                // layout is read without a null check on the content entity.
                if ("80181".equals(liveSocketMessage.getContent().getBody().getEventId())) {
                    if (liveDetailRepository.isLinkOngoing()) {
                        LinkEventTracker.onLayoutChanged(liveSocketMessage.getContent().getBody().getContentEntity().getLayout(), activity, liveDetailRepository);
                    }
                    resetLinkAsync(true, "主播切换连麦模式");
                    liveDetailRepository.setHasRequestLink(false);
                    stopReportPolling();
                    stopGuestReporting();
                    cancelLinkRequest(false);
                    // The layout value becomes canCall. Layouts 1 and 2 show the link button, and
                    // 2 also shows the multi-link view; any other value, such as 3, hides the
                    // button and stops requestGuestLink from sending.
                    switch (liveSocketMessage.getContent().getBody().getContentEntity().getLayout()) {
                        case 1: {
                            liveDetailRepository.getLiveRoomBean().setCanCall(1);
                            liveDetailRepository.setLinkButtonShow(true);
                            EventBus.getDefault().post(new MultiLinkEvent("live.detail.multi.link.hide"));
                            break;
                        }
                        case 2: {
                            liveDetailRepository.getLiveRoomBean().setCanCall(2);
                            liveDetailRepository.setLinkButtonShow(true);
                            EventBus.getDefault().post(new MultiLinkEvent("live.detail.multi.link.show"));
                            break;
                        }
                        default: {
                            liveDetailRepository.getLiveRoomBean().setCanCall(liveSocketMessage.getContent().getBody().getContentEntity().getLayout());
                            liveDetailRepository.setLinkButtonShow(false);
                            EventBus.getDefault().post(new MultiLinkEvent("live.detail.multi.link.hide"));
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * audio is the non-zero value stored on success: 1 from the local mute event, 2 from the
     * socket event. Any non-zero value stops VolumeMonitor broadcasts.
     */
    public final void muteAudio(int audio) {
        try {
            if (publication != null) {
                publication.mute(MediaConstraints.TrackKind.AUDIO, new ActionCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // As with unmute, the repository changes only after the server confirms
                        // the track change.
                        liveDetailRepository.setAudioEnable(audio);
                        EventBus.getDefault().post(new LiveEvent("live.link.mute.update"));

                        LinkStatusSync.fetchLinkReports(liveDetailRepository, this::refreshStatus);
                    }

                    @Override
                    public void onFailure(OwtError owtError) {
                        ToastUtils.show("静音失败");
                    }

                    private void refreshStatus(List<LiveLinkReportResponse> reports) {
                        LinkStatusSync.syncStatus(liveDetailRepository);
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Watches the conference for streams added after the join; the server-disconnect, message and
     * participant-join callbacks are left empty.
     */
    public final void observeConferenceStreams() {
        try {
            if (conferenceClient != null) {
                conferenceClient.addObserver(new ConferenceClient.ConferenceClientObserver() {
                    @Override
                    public void onServerDisconnected() {

                    }

                    @Override
                    public void onMessageReceived(String s, String s1, String s2) {

                    }

                    @Override
                    public void onStreamAdded(RemoteStream remoteStream) {
                        // Each added stream triggers a fresh stream-info lookup, because the
                        // stream alone does not say which user owns it.
                        ApiClient.getInstance().getOwtInfo(liveDetailRepository.getLiveId()).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
                            @Override
                            public void onResponse(@NonNullArg ApiCall<ResponseResult<List<OwtInfoResponse>>> owtInfoCall,
                                                   @NonNullArg ApiResponse<ResponseResult<List<OwtInfoResponse>>> owtInfoResponse) {
                                if (owtInfoResponse.body() != null && owtInfoResponse.body().getData() != null) {
                                    boolean found = false;
                                    for (OwtInfoResponse item : owtInfoResponse.body().getData()) {
                                        // Only streams owned by a non-empty user other than the
                                        // anchor or this user are subscribed, with doSubscribe
                                        // true; the anchor's video is subscribed only from the
                                        // publish path.
                                        if (item.getId().equals(remoteStream.id()) && StringUtils2.isNotEmpty(item.getUser()) && !liveDetailRepository.isAnchor(item.getUser()) && !UserSession.isCurrentUser(item.getUser())) {
                                            subscribeAudioAsync(item, remoteStream, true);
                                            LinkEventTracker.onRemoteStreamReady(item, remoteStream.id(), activity, liveDetailRepository);
                                            found = true;
                                        }
                                    }
                                    // No matching entry is reported without a toast, since it
                                    // usually means the stream belongs to the anchor or to this
                                    // user.
                                    if (!found) {
                                        reportError(false, "该音频流是主播或用户自己的");
                                    }
                                } else {
                                    if (owtInfoResponse.body() != null && StringUtils2.isNotEmpty(owtInfoResponse.body().getMessage())) {
                                        reportError(true, owtInfoResponse.body().getMessage());
                                    } else {
                                        reportError(true, "查询失败，接口异常");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(@NonNullArg ApiCall<ResponseResult<List<OwtInfoResponse>>> owtInfoCall,
                                                  @NonNullArg Throwable throwable) {
                                if (StringUtils2.isNotEmpty(throwable.getMessage())) {
                                    reportError(true, throwable.getMessage());
                                } else {
                                    reportError(true, "查询失败，接口异常");
                                }
                            }

                            // userFacing decides whether a network toast is shown; the stream id
                            // is always included in the report.
                            private void reportError(boolean userFacing, String detail) {
                                if (userFacing) {
                                    ToastUtils.show("网络异常，请检查");
                                }
                                LinkStatusReporter.reportStreamError(detail, remoteStream.id(), activity, liveDetailRepository);
                            }
                        });
                    }

                    @Override
                    public void onParticipantJoined(Participant participant) {

                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
