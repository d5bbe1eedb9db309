/*
 * Runs the anchor's side of a live broadcast over an OWT conference, from camera capture to the
 * server-side stream layout. start begins a one-second poll of linked users, then chains
 * callbacks: fetch a token, reset the room's screen setting to 0 if needed, clear stream info,
 * join the conference, publish the local stream, and finally set the layout and register the
 * stream. Each added remote stream is looked up in the stream info, subscribed audio-only, and the
 * layout is rebuilt with the anchor full-frame plus the other users. A failed step on the start
 * chain opens a retry dialog; its refresh tears everything down, waits, recaptures and calls start
 * again. init must run first, because it sets activity and binds localRenderer, which the capture
 * and publish code use.
 */
package net.torrilor.csdnplus.module.live.publish.pusher.owt;

import android.annotation.SuppressLint;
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
import net.torrilor.csdnplus.module.live.publish.pusher.common.LiveKeepAliveService;
import net.torrilor.csdnplus.module.live.publish.pusher.owt.entity.OwtSubscriptionEntity;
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

import unnamed.AudioRouteController;
import unnamed.ApiCall;
import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.ApiResponse;
import unnamed.AppEventBus;
import unnamed.CallbackMarker;
import unnamed.CustomCapturer;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LandscapeSwitcher;
import unnamed.LiveFinishEvent;
import unnamed.LiveLinkAnalytics;
import unnamed.LiveLinkErrorReporter;
import unnamed.LiveLinkEvent;
import unnamed.LivePublishEvent;
import unnamed.LiveMultiLinkEvent;
import unnamed.LiveOrientationEvent;
import unnamed.LivePrepareEvent;
import unnamed.LiveReverseEvent;
import unnamed.LiveRtcEvent;
import unnamed.MuteCallback;
import androidx.annotation.NonNull;
import unnamed.OnPreparedListener;
import unnamed.Pusher;
import unnamed.RetryDialogHelper;
import unnamed.SslConfig;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserSession;
import unnamed.LinkStatusSync;
import unnamed.WebRtcInitializer;
import unnamed.WebRtcStatsMonitor;

/**
 * @Description owt的推流类
 */
@SuppressLint({"SourceLockedOrientationActivity", "NonConstantResourceId"})
public class OwtPusher implements Pusher {
  
  // Bound by ButterKnife in init from the activity's views, so it is null until init runs. It is
  // hidden by stopPublish and stopCapture, and shown again by startCapture and when a publication
  // succeeds.
  @BindView(R.id.layout_live_publish_preview_horizontal_owt)
  SurfaceViewRenderer localRenderer;
  
  // 推流的上下文
  private PublishLiveActivity activity;
  
  // Replaced on every start and cancelled in release; the task it runs calls fetchLinkUsers on the
  // Timer's background thread.
  private Timer timer;
  
  private TimerTask timerTask;
  
  // Snapshot taken from the repository in start; the publish path reads its live ids for the stats
  // monitor, and the stream-info callbacks skip their work while it is null.
  private LiveRoomBean liveRoomBean;
  
  // 发起直播的仓库
  private LivePublishRepository repository;
  
  // Copied from the repository in start and used for every server request; while it is empty,
  // setScreenMode skips its layout request.
  private String liveId;
  // 是否初始化完成
  private boolean initialized = false;
  // 当前的订阅
  private final List<OwtSubscriptionEntity> subscriptions = new ArrayList<>();
  
  // 是否静音
  private boolean muted = false;
  // 是否镜像
  private boolean mirror = true;
  // 当前屏幕方向
  private ScreenMode screenMode;
  // 连麦音频路由
  private AudioRouteController livePreview;
  // owt客户端
  private ConferenceClient conferenceClient;
  // 推流流
  private LocalStream localStream;
  // 摄像头采集器
  private CustomCapturer capturer;
  // 推流状态
  private Publication publication;
  // 推流统计和网络情况监听
  private WebRtcStatsMonitor publishHelper;
  
  // 推流状态的观察者
  private Publication.PublicationObserver publicationObserver;
  
  // In link mode 1, records whether the "show" event has already been posted. Later polls post
  // "update" events instead, and the flag resets when a non-empty poll finds no linkable user.
  private boolean linkUserShown = false;
  
  // 布局是否为竖屏
  private boolean vertical = true;
  
  // The non-anchor list last sent by updateLayoutWithUsers. It serves as the comparison baseline
  // for refreshLayoutIfChanged, which does nothing while this is still null.
  private List<OwtInfoResponse> infoResponses;
  
  /**
   * 1、获取令牌，失败时提示重新推流
   * 2、加入房间
   * 3、开始推流
   */
  @Override
  public void start(LivePublishRepository repository) {
    if (timer != null) {
      timer.cancel();
    }
    timer = new Timer();
    timerTask = new TimerTask() {
      @Override
      public void run() {
        fetchLinkUsers();
      }
    };
    // Polls link users every 1000 ms, starting after 1000 ms, on the Timer's own thread. Each call
    // to start cancels the earlier Timer and replaces the field.
    timer.schedule(timerTask, 1000L, 1000L);
    
    // The repository is stored right after scheduling the timer; the first poll fires 1000 ms
    // later, and fetchLinkUsers returns early while the repository is null.
    this.repository = repository;
    this.liveRoomBean = repository.getLiveRoomBean();
    this.liveId = repository.getLiveId();
    // A body with non-null data moves on to resetScreenAndJoin. A null body or null data is
    // handled like a network failure: a toast, then the retry dialog.
    ApiClient.getInstance()
      .getToken(this.liveId, UserSession.getUserName())
      .enqueue(new ApiCallback<ResponseResult<LiveOwtEntity>>() {
        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<LiveOwtEntity>> call, @NonNull ApiResponse<ResponseResult<LiveOwtEntity>> apiResponse) {
          if (apiResponse.body() != null && apiResponse.body().getData() != null) {
            resetScreenAndJoin(apiResponse.body().getData());
          } else {
            showTokenError();
          }
        }
  
        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<LiveOwtEntity>> call, @NonNull Throwable throwable) {
          showTokenError();
        }
  
        private void showTokenError() {
          ToastUtils.show("获取令牌信息失败，请检查网络");
          showPublishDialogOnUi();
        }
      });
    // Started whatever the token outcome is, using the activity set in init; release is the only
    // place that stops it.
    LiveKeepAliveService.startService(activity);
  }
  
  /**
   * 直播间配置的screen不为0时先更新为0，再清空流信息并加入房间
   */
  private void resetScreenAndJoin(LiveOwtEntity owtEntity) {
    // An empty live id ends the chain silently, with no toast or retry dialog.
    if (StringUtils.isEmpty(repository.getLiveId())) {
      return;
    }
    // Example: a room with screen 2 first sends an update with screen 0. Only a code of 200 counts
    // as success; then the local bean is set to 0, so a later retry goes straight to
    // clearStreamAndJoin.
    if (repository.getLiveRoomBean().getScreen() == 0) {
      clearStreamAndJoin(owtEntity);
    } else {
      LiveScreenUpdateRequest screenRequest = new LiveScreenUpdateRequest();
      screenRequest.setLiveId(repository.getLiveId());
      screenRequest.setUsername(UserSession.getUserName());
      screenRequest.setScreen(0);
      ApiClient.getInstance().updateScreen(screenRequest).enqueue(new ApiCallback<ResponseResult<LiveRoomBean>>() {
        @Override
        public void onResponse(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull ApiResponse<ResponseResult<LiveRoomBean>> apiResponse) {
          if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
            repository.getLiveRoomBean().setScreen(0);
            clearStreamAndJoin(owtEntity);
          } else {
            showScreenError();
          }
        }
        
        @Override
        public void onFailure(@NonNull ApiCall<ResponseResult<LiveRoomBean>> call, @NonNull Throwable throwable) {
          showScreenError();
        }
        
        private void showScreenError() {
          ToastUtils.show("更新直播间配置失败，请检查网络");
          showPublishDialogOnUi();
        }
      });
    }
  }
  
  /**
   * 清空流信息后加入房间
   */
  private void clearStreamAndJoin(LiveOwtEntity owtEntity) {
    // Only a body code of 200 continues to joinConference. An HTTP success carrying any other code
    // is treated like a network failure.
    ApiClient.getInstance().clearStream(liveId).enqueue(new ApiCallback<ResponseResult<Object>>() {
      @Override
      public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> apiResponse) {
        if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
          joinConference(owtEntity);
        } else {
          showClearError();
        }
      }
      
      @Override
      public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable throwable) {
        showClearError();
      }
      
      private void showClearError() {
        ToastUtils.show("清空流信息失败，请检查网络");
        showPublishDialogOnUi();
      }
    });
  }
  
  /**
   * 显示直播异常的对话框
   */
  private void showPublishDialogOnUi() {
    try {
      // Callbacks arrive off the main thread, so the dialog is posted with runOnUiThread. Nothing
      // is shown once the activity is gone or the repository reports the live as finished, and any
      // exception here is printed and swallowed.
      if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && !repository.isFinished()) {
        activity.runOnUiThread(this::showPublishDialog);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 显示弹窗
   * 播放流异常时，进行重新尝试，尝试失败需要关闭直播
   */
  private void showPublishDialog() {
    // The first dialog is opened with false and the waiting dialog with true; both share this
    // listener, so the retry and close buttons behave the same in each.
    RetryDialogHelper.showRetryDialog(activity, false, new RetryDialogHelper.RetryListener() {
      @Override
      public void onRefresh() {
        // 重新推流
        stopPublish();
        // stopPublish has already left the conference and disposed the capturer and stream by the
        // time this waiting dialog appears.
        AlertDialog dialog = RetryDialogHelper.showRetryDialog(activity, true, this);
        // The wait runs on a plain thread so the UI thread is not blocked for the five seconds.
        new Thread(() -> waitAndRestart(dialog)).start();
      }
      
      private void waitAndRestart(AlertDialog dialog) {
        try {
          // If the activity is destroyed or finishing after the pause, no restart is posted and
          // the waiting dialog is left as it is.
          Thread.sleep(5000);
          if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(() -> restartPublish(dialog));
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      
      // The order matters: startCapture rebuilds the capturer and localStream that stopPublish
      // disposed and nulled, and start then reruns the whole chain from token to publish using
      // them.
      private void restartPublish(AlertDialog dialog) {
        dialog.cancel();
        startCapture();
        start(repository);
      }
      
      @Override
      public void onClose() {
        // Closing asks the server to finish the live. A successful response with a body posts the
        // finish event, while a failure only shows an error toast and does not reopen the retry
        // dialog.
        StartLiveRequest finishLiveRequest = new StartLiveRequest();
        finishLiveRequest.setLiveId(liveId);
        finishLiveRequest.setUsername(UserSession.getUserName());
        ApiClient.getInstance().finishLive(finishLiveRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
          @CallbackMarker
          @Override
          public void onResponse(ApiCall<ResponseResult<Object>> call, ApiResponse<ResponseResult<Object>> apiResponse) {
            if (apiResponse.isSuccessful() && apiResponse.body() != null) {
              AppEventBus.getDefault().post(new LiveFinishEvent("live.publish.finish"));
            } else {
              showNetworkError();
            }
          }
  
          @CallbackMarker
          @Override
          public void onFailure(ApiCall<ResponseResult<Object>> call, Throwable throwable) {
            showNetworkError();
          }
  
          private void showNetworkError() {
            ToastUtils.showError("网络错误，请重试");
          }
        });
      }
    });
  }
  
  private void joinConference(LiveOwtEntity owtEntity) {
    try {
      // The client uses the SSL verifier and context from SslConfig and an RTC configuration built
      // from an empty ICE server list.
      ConferenceClientConfiguration.Builder owtConfigurationBuilder = ConferenceClientConfiguration.builder();
      // 设置协议
      ConferenceClientConfiguration owtConfiguration = owtConfigurationBuilder
        .setHostnameVerifier(SslConfig.hostnameVerifier)
        .setSSLContext(SslConfig.sslContext)
        .setRTCConfiguration(new PeerConnection.RTCConfiguration(new ArrayList<>()))
        .build();
      // Each join creates a new client; stopPublish calls leave on it and nulls the field.
      conferenceClient = new ConferenceClient(owtConfiguration);
      // 加入房间
      conferenceClient.join(owtEntity.getToken(), new ActionCallback<ConferenceInfo>() {
        @Override
        public void onSuccess(ConferenceInfo conferenceInfo) {
          // Publishing starts on its own thread before the observer is registered, so the observer
          // is added only after a successful join.
          startPublishThread();
          addConferenceObserver();
        }
        
        @Override
        public void onFailure(OwtError owtError) {
          showJoinError();
        }
        
        private void showJoinError() {
          ToastUtils.show("加入房间失败，请检查网络");
          showPublishDialogOnUi();
        }
      });
    } catch (Exception e) {
      // An exception while building the client or joining is only printed; unlike a join failure,
      // it shows no toast and no retry dialog.
      e.printStackTrace();
    }
  }
  
  /**
   * 添加监听
   */
  private void addConferenceObserver() {
    try {
      if (conferenceClient != null) {
        // Of the callbacks registered here, only onStreamAdded does anything; the message,
        // participant and disconnect callbacks are empty.
        conferenceClient.addObserver(new ConferenceClient.ConferenceClientObserver() {
          @Override
          public void onStreamAdded(RemoteStream remoteStream) {
            LiveLinkAnalytics.trackStreamAdded(remoteStream.id(), activity, repository);
            // 订阅所有的远程音频流
            ApiClient.getInstance().getStreamInfos(liveId).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
              @Override
              public void onResponse(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull ApiResponse<ResponseResult<List<OwtInfoResponse>>> apiResponse) {
                OwtInfoResponse newUser = null;
                List<OwtInfoResponse> removed = new ArrayList<>();
                OwtInfoResponse anchor = null;
                if (apiResponse.body() != null && apiResponse.body().getData() != null) {
                  // Example: data [anchor A, u1 with id s1, u2 with id s2] and remote id s2 give
                  // anchor A, removed [u1, u2] and newUser u2. Every non-anchor entry goes into
                  // removed, and the matching one also becomes newUser.
                  for (OwtInfoResponse response : apiResponse.body().getData()) {
                    if (UserSession.isAnchor(response.getUser())) {
                      anchor = response;
                    } else {
                      if (response.getId().equals(remoteStream.id())) {
                        removed.add(response);
                        newUser = response;
                      } else {
                        removed.add(response);
                      }
                    }
                  }
                }
                // With no non-anchor entries, or no entry matching this stream, the error is
                // reported and nothing is subscribed or laid out.
                if (removed.size() == 0 || newUser == null) {
                  if (apiResponse.body() != null && StringUtils.isNotEmpty(apiResponse.body().getMessage())) {
                    handleError(false, apiResponse.body().getMessage());
                  } else {
                    handleError(false, "查询用户信息失败，原因未知");
                  }
                  return;
                }
                // 订阅音频流
                subscribeStreamAsync(newUser, remoteStream);
                if (newUser.getInfo() != null) {
                  LiveLinkAnalytics.trackStreamQuery(remoteStream.id(), newUser.getUser(), newUser.getInfo().getNickname(), newUser.getOrderNumber(), activity, repository);
                }
                // 刷新布局
                if (anchor != null) {
                  updateLayoutWithUsers(anchor, removed);
                } else {
                  handleError(false, "查询不到主播信息");
                }
              }
              
              @Override
              public void onFailure(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull Throwable throwable) {
                if (StringUtils.isNotEmpty(throwable.getMessage())) {
                  handleError(true, throwable.getMessage());
                } else {
                  handleError(true, "查询用户信息失败，原因未知");
                }
              }
              
              // Only transport failures pass true, which adds a network toast; every path reports
              // the error with the remote stream id.
              private void handleError(boolean showCode, String text) {
                if (showCode) {
                  ToastUtils.show("网络异常，请检查网络");
                }
                LiveLinkErrorReporter.reportStreamQueryError(text, remoteStream.id(), activity, repository);
              }
            });
          }
          
          @Override
          public void onMessageReceived(String s, String s1, String s2) {
          
          }
          
          @Override
          public void onParticipantJoined(Participant participant) {
          
          }
          
          @Override
          public void onServerDisconnected() {
          
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void subscribeStreamAsync(OwtInfoResponse response, RemoteStream remoteStream) {
    // Subscribing runs on a new thread rather than on the HTTP callback thread.
    new Thread(() -> subscribeStream(remoteStream, response)).start();
  }
  
  private void subscribeStream(RemoteStream remoteStream, OwtInfoResponse response) {
    try {
      if (conferenceClient != null) {
        // Audio codecs are offered in order, OPUS first and then PCMU. With the builder's
        // arguments (true, false), audio is requested and video is not.
        SubscribeOptions.AudioSubscriptionConstraints audioConstraints = SubscribeOptions.AudioSubscriptionConstraints.builder()
          .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.OPUS))
          .addCodec(new AudioCodecParameters(MediaCodecs.AudioCodec.PCMU)).build();
        SubscribeOptions subscriptionOption = SubscribeOptions.builder(true, false)
          .setAudioOption(audioConstraints)
          .build();
        conferenceClient.subscribe(remoteStream, subscriptionOption, new ActionCallback<Subscription>() {
          @Override
          public void onSuccess(Subscription subscription) {
            Subscription.SubscriptionObserver observer = new Subscription.SubscriptionObserver() {
              @Override
              public void onMute(MediaConstraints.TrackKind trackKind) {
              
              }
              
              @Override
              public void onUnmute(MediaConstraints.TrackKind trackKind) {
              
              }
              
              @Override
              public void onEnded() {
                // When the remote stream ends, a volume event with level 0 is sent so that the
                // shown level resets, and the end is logged for analytics.
                noOp();
                // 重置一下
                LinkStatusSync.sendVolumnEvent(repository.getLiveRoomBean().getCanCall(), 0., UserSession.getUserName(), repository.getLiveId(), repository.getAnchorId());
                LiveLinkAnalytics.trackStreamEnded(remoteStream.id(), response.getUser(), response.getInfo().getNickname(), response.getOrderNumber(), activity, repository);
              }
              
              @Override
              public void onError(OwtError owtError) {
                noOp();
                // An error handles the volume the same way as onEnded, then reports the OWT
                // message, or a fixed text when the message is empty.
                LinkStatusSync.sendVolumnEvent(repository.getLiveRoomBean().getCanCall(), 0., UserSession.getUserName(), repository.getLiveId(), repository.getAnchorId());
                if (StringUtils.isNotEmpty(owtError.errorMessage)) {
                  LiveLinkErrorReporter.reportUserStreamError(owtError.errorMessage, remoteStream.id(), response.getUser(), response.getInfo().getNickname(), response.getOrderNumber(), activity, repository);
                } else {
                  LiveLinkErrorReporter.reportUserStreamError("用户音频流异常，原因未知", remoteStream.id(), response.getUser(), response.getInfo().getNickname(), response.getOrderNumber(), activity, repository);
                }
              }
            };
            subscription.addObserver(observer);
            // The entity keeps the subscription, its observer, the user and the order number as
            // its position; the stop events later match on this position.
            OwtSubscriptionEntity entity = new OwtSubscriptionEntity();
            entity.setSubscription(subscription);
            entity.setObserver(observer);
            entity.setUserInfo(response);
            entity.setPosition(response.getOrderNumber());
            // Entries are only ever added to the list. Stopped entries keep their place with null
            // fields, and the stop loops skip them.
            subscriptions.add(entity);
            if (response.getInfo() != null) {
              LiveLinkAnalytics.trackStreamSubscribe(remoteStream.id(), response.getUser(), response.getInfo().getNickname(), response.getOrderNumber(), activity, repository);
            }
          }
          
          @Override
          public void onFailure(OwtError owtError) {
            // A failure always shows the toast, but it is reported only when the user info is
            // present, because the report needs the nickname.
            ToastUtils.show("连麦失败，请重试");
            if (response.getInfo() != null) {
              if (StringUtils.isNotEmpty(owtError.errorMessage)) {
                LiveLinkErrorReporter.reportStreamSubscribeError(owtError.errorMessage, remoteStream.id(), response.getUser(), response.getInfo().getNickname(), response.getOrderNumber(), activity, repository);
              } else {
                LiveLinkErrorReporter.reportStreamSubscribeError("订阅音频流失败，原因未知", remoteStream.id(), response.getUser(), response.getInfo().getNickname(), response.getOrderNumber(), activity, repository);
              }
            }
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 开启一个线程，进行推流
   */
  private void startPublishThread() {
    // The publish call runs on its own thread, started from the join success callback.
    new Thread(this::publishStream).start();
  }
  
  private void publishStream() {
    try {
      if (conferenceClient != null) {
        conferenceClient.publish(localStream, new ActionCallback<Publication>() {
          @Override
          public void onSuccess(Publication publication) {
            // Kept in the field so that toggleMute and stopPublish can act on the active
            // publication.
            OwtPusher.this.publication = publication;
            publicationObserver = new Publication.PublicationObserver() {
              @Override
              public void onEnded() {
                noOp();
                LiveLinkAnalytics.trackStopPublication(activity, repository);
              }
              
              @Override
              public void onError(OwtError owtError) {
                // 报错，进行重试
                showPublishDialogOnUi();
                noOp();
                if (owtError.errorMessage != null) {
                  LiveLinkErrorReporter.reportPublicationError(owtError.errorMessage, activity, repository);
                } else {
                  LiveLinkErrorReporter.reportPublicationError("发布流异常，原因未知fst", activity, repository);
                }
              }
              
              @Override
              public void onMute(MediaConstraints.TrackKind trackKind) {
              
              }
              
              @Override
              public void onUnmute(MediaConstraints.TrackKind trackKind) {
              
              }
            };
            publication.addObserver(publicationObserver);
            // The publish callback does not run on the main thread, so the renderer's visibility
            // is changed through runOnUiThread.
            activity.runOnUiThread(() -> showLocalRenderer());
            // One stats monitor is created per successful publication, with ids from liveRoomBean;
            // stopPublish releases it.
            publishHelper = new WebRtcStatsMonitor(activity, UserSession.getUserName(), liveRoomBean.getLiveId(), liveRoomBean.getOwtLiveId(), publication, true);
            // 先获取流信息列表，再进行添加
            ApiClient.getInstance().getStreamInfos(liveId).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
              @Override
              public void onResponse(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull ApiResponse<ResponseResult<List<OwtInfoResponse>>> apiResponse) {
                OwtInfoResponse anchor = null;
                if (apiResponse.body() != null && apiResponse.body().getData() != null && liveRoomBean != null) {
                  // If more than one entry is an anchor, the last one wins.
                  for (OwtInfoResponse response : apiResponse.body().getData()) {
                    if (UserSession.isAnchor(response.getUser())) {
                      anchor = response;
                    }
                  }
                  if (anchor != null) {
                    // updateLayout and addStream are sent one after the other without waiting;
                    // each reports its own failure through the retry dialog.
                    updateLayout(anchor.getId());
                    addStream();
                  } else {
                    showStreamInfoError();
                  }
                } else {
                  showStreamInfoError();
                }
              }
              
              @Override
              public void onFailure(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull Throwable throwable) {
                showStreamInfoError();
              }
              
              private void showStreamInfoError() {
                ToastUtils.show("获取流信息失败，请检查网络");
                showPublishDialogOnUi();
              }
            });
          }
          
          @Override
          public void onFailure(OwtError owtError) {
            showPushError();
          }
          
          private void showPushError() {
            ToastUtils.show("推流失败，请检查网络");
            showPublishDialogOnUi();
          }
          
          private void showLocalRenderer() {
            localRenderer.setVisibility(View.VISIBLE);
          }
        });
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void fetchLinkUsers() {
    // Runs on the Timer thread every second. It does nothing while the repository or room is
    // missing, or when canCall is neither 1 nor 2.
    if (repository == null || repository.getLiveRoomBean() == null) {
      return;
    }
    if (repository.getLiveRoomBean().getCanCall() != 1 && repository.getLiveRoomBean().getCanCall() != 2) {
      return;
    }
    ApiClient.getInstance().getLinkUsers(this.liveId).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
      
      @Override
      public void onResponse(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull ApiResponse<ResponseResult<List<OwtInfoResponse>>> apiResponse) {
        // An empty or missing list returns before any state changes, so the "ended" event in mode
        // 1 fires only for a non-empty list that has no linkable user.
        if (apiResponse.body() == null || apiResponse.body().getData() == null || apiResponse.body().getData().size() == 0) {
          return;
        }
        // Link mode 1: anchor entries and entries without info are skipped. Example: the first
        // poll with u1 posts "show"; each later poll with u1 posts "update" with u1's audio state.
        // A second user in the same poll also gets "update".
        if (repository.getLinkMode() == 1) {
          boolean canLink = false;
          for (OwtInfoResponse response : apiResponse.body().getData()) {
            if (response.getInfo() == null || UserSession.isAnchor(response.getUser())) {
              continue;
            }
            repository.setHasAllowLink(false);
            if (!linkUserShown) {
              linkUserShown = true;
              AppEventBus.getDefault().post(new LiveLinkEvent("live.publish.link.user.show"));
            } else {
              LiveLinkEvent updateEvent = new LiveLinkEvent("live.publish.link.user.update");
              updateEvent.setAudioInfo(response.getAudio());
              AppEventBus.getDefault().post(updateEvent);
            }
            canLink = true;
          }
          // Sent once when linkable users disappear: the allow-link flag and the link user are
          // cleared, and the flag resets so the next user triggers "show" again.
          if (!canLink && linkUserShown) {
            linkUserShown = false;
            repository.setHasAllowLink(false);
            repository.setLinkUserEntity(null);
            AppEventBus.getDefault().post(new LiveLinkEvent("live.publish.listener.ended"));
          }
        }
        // Link mode 2: the user map is cleared and rebuilt on every poll, keyed by order number,
        // so users missing from a poll drop out. An entry with a duplicate order number overwrites
        // the earlier one.
        if (repository.getLinkMode() == 2) {
          AppEventBus.getDefault().post(new LiveLinkEvent("live.publish.user.hide"));
          repository.getLinkUserEntityMap().clear();
          for (OwtInfoResponse response : apiResponse.body().getData()) {
            if (response == null || response.getInfo() == null) {
              continue;
            }
            if (repository.isAnchor(response.getUser())) {
              continue;
            }
            LiveLinkUserEntity entity = new LiveLinkUserEntity();
            entity.setAvatarurl(response.getInfo().getAvatarurl());
            entity.setNickName(response.getInfo().getNickname());
            entity.setUserName(response.getUser());
            entity.setVideo(response.getVideo());
            entity.setAudio(response.getAudio());
            entity.setOrderNumber(response.getOrderNumber());
            LiveMultiLinkItemEntity multiEntity = new LiveMultiLinkItemEntity();
            multiEntity.setPosition(response.getOrderNumber());
            multiEntity.setUserInfo(entity);
            repository.getLinkUserEntityMap().put(multiEntity.getPosition(), multiEntity.getUserInfo());
          }
          // It receives the raw list, anchor included; refreshLayoutIfChanged does its own split
          // into anchor and other users.
          refreshLayoutIfChanged(apiResponse.body().getData());
          AppEventBus.getDefault().post(new LiveMultiLinkEvent("live.publish.multi.link.refresh"));
        }
      }
      
      @Override
      public void onFailure(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull Throwable throwable) {
      
      }
    });
  }
  
  /**
   * 添加推流
   */
  private void addStream() {
    // The stream parameters are fixed values and are not read from the capturer, which uses
    // 1280x720.
    OwtAddRequest addRequest = new OwtAddRequest();
    addRequest.setLiveId(liveId);
    addRequest.setVideoWidth(1080);
    addRequest.setVideoHeight(1920);
    addRequest.setVideoBitrate(3150);
    addRequest.setVideoFramerate(30);
    addRequest.setAudioSampleRate(48000);
    addRequest.setAudioBitrate(48);
    addRequest.setAudioChannels(1);
    ApiClient.getInstance().addStream(addRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
      @Override
      public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> apiResponse) {
        // Only the HTTP status is checked here, not the body code, so a 2xx response with an error
        // code is accepted.
        if (!apiResponse.isSuccessful()) {
          showAddError();
        }
      }
      
      @Override
      public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable throwable) {
        showAddError();
      }
      
      private void showAddError() {
        ToastUtils.show("添加失败，请检查网络");
        showPublishDialogOnUi();
      }
    });
  }
  
  /**
   * 更新布局
   */
  private void updateLayout(String id) {
    // A null list builds a layout with only the anchor's stream in the full-frame region.
    OwtLayoutRequest owtLayoutRequest = buildLayoutRequest(id, null);
    ApiClient.getInstance().updateLayout(owtLayoutRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
      @Override
      public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> apiResponse) {
        if (!apiResponse.isSuccessful()) {
          showLayoutError();
        }
      }
      
      @Override
      public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable throwable) {
        showLayoutError();
      }
      
      private void showLayoutError() {
        ToastUtils.show("布局失败，请检查网络");
        showPublishDialogOnUi();
      }
    });
  }
  
  private void updateLayoutWithUsers(OwtInfoResponse anchor, List<OwtInfoResponse> removed) {
    // The baseline is replaced before the request is sent, so refreshLayoutIfChanged compares
    // against this list even if the request fails.
    infoResponses = removed;
    OwtLayoutRequest owtLayoutRequest = buildLayoutRequest(anchor.getId(), removed);
    ApiClient.getInstance().updateLayout(owtLayoutRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
      @Override
      public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> apiResponse) {
        // Only a body code of 200 counts as success; failures show a toast and are reported with
        // the request, but do not open the retry dialog.
        if (apiResponse.body() != null && apiResponse.body().getCode() == 200) {
          LiveLinkAnalytics.trackStreamLayout(owtLayoutRequest, activity, repository);
        } else {
          if (apiResponse.body() != null && StringUtils.isNotEmpty(apiResponse.body().getMessage())) {
            showLayoutError(apiResponse.body().getMessage());
          } else {
            showLayoutError("布局失败，原因未知");
          }
        }
      }
      
      @Override
      public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable throwable) {
        if (StringUtils.isNotEmpty(throwable.getMessage())) {
          showLayoutError(throwable.getMessage());
        } else {
          showLayoutError("布局失败，原因未知");
        }
      }
      
      private void showLayoutError(String message) {
        ToastUtils.show("布局失败，请检查网络");
        LiveLinkErrorReporter.reportStreamLayoutError(owtLayoutRequest, message, activity, repository);
      }
    });
  }
  
  // The anchor gets region "1", a full-frame rectangle with left and top at 0/1 and width and
  // height at 1/1. Each other stream is appended with a null region. Example: removed [u1, u2]
  // gives three values, the anchor first. The orientation is "vertical" or "common", depending on
  // the vertical field.
  private OwtLayoutRequest buildLayoutRequest(String id, List<OwtInfoResponse> removed) {
    OwtLayoutRequest owtLayoutRequest = new OwtLayoutRequest();
    List<OwtLayoutValue> values = new ArrayList<>();
    OwtLayoutValue ownValue = new OwtLayoutValue();
    ownValue.setStream(id);
    OwtLayoutRegion ownRegion = new OwtLayoutRegion();
    ownRegion.setId("1");
    ownRegion.setShape("rectangle");
    OwtLayoutArea ownArea = new OwtLayoutArea();
    ownArea.setHeight("1/1");
    ownArea.setLeft("0/1");
    ownArea.setTop("0/1");
    ownArea.setWidth("1/1");
    ownRegion.setArea(ownArea);
    ownValue.setRegion(ownRegion);
    values.add(ownValue);
    if (removed != null) {
      for (OwtInfoResponse response : removed) {
        OwtLayoutValue userValue = new OwtLayoutValue();
        userValue.setStream(response.getId());
        userValue.setRegion(null);
        values.add(userValue);
      }
    }
    owtLayoutRequest.setLiveId(liveId);
    if (vertical) {
      owtLayoutRequest.setOrientation("vertical");
    } else {
      owtLayoutRequest.setOrientation("common");
    }
    owtLayoutRequest.setValue(values);
    return owtLayoutRequest;
  }
  
  /**
   * 开始采集
   */
  @Override
  public void startCapture() {
    try {
      // Capture runs at 1280x720 and 30 fps, with the current mirror flag. The surrounding try
      // means a failure leaves localStream null and only prints the exception.
      capturer = CustomCapturer.create(1280, 720, 30, true, mirror);
      // 设置音频配置
      MediaConstraints.AudioTrackConstraints audioTrackConstraints = new MediaConstraints.AudioTrackConstraints();
      audioTrackConstraints.extendedFilterEchoCancellation = true;
      audioTrackConstraints.delayAgnosticEchoCancellation = true;
      audioTrackConstraints.echoCancellation = true;
      localStream = new LocalStream(capturer, audioTrackConstraints);
      // localRenderer must already be bound and initialised by init, otherwise this throws and the
      // exception is only printed.
      localRenderer.setVisibility(View.VISIBLE);
      localStream.attach(localRenderer);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * 停止推流
   */
  private void stopPublish() {
    // The order of teardown matters: the stream is detached from the renderer before the capturer
    // and stream are disposed, and the publication's observer is removed before it is stopped.
    // Because the whole method is in one try, an exception part way through skips the remaining
    // steps.
    try {
      if (livePreview != null) {
        livePreview.disableLinkAudio();
      }
      localRenderer.setVisibility(View.GONE);
      if (publishHelper != null) {
        publishHelper.release();
      }
      if (conferenceClient != null) {
        conferenceClient.leave();
        conferenceClient = null;
      }
      if (localStream != null) {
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
        publication.removeObserver(publicationObserver);
        publicationObserver = null;
        publication.stop();
        publication = null;
      }
      // Subscriptions are stopped and their fields nulled, but the entities stay in the list.
      for (OwtSubscriptionEntity entity : subscriptions) {
        if (entity == null) {
          continue;
        }
        if (entity.getSubscription() == null || entity.getObserver() == null) {
          continue;
        }
        entity.getSubscription().removeObserver(entity.getObserver());
        entity.getSubscription().stop();
        entity.setObserver(null);
        entity.setSubscription(null);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  
  @Override
  public void init(int width, PublishLiveActivity activity, OnPreparedListener onPreparedListener) {
    // activity is set before the try so that start, release and the dialogs have it even if
    // binding fails.
    this.activity = activity;
    try {
      // The check lets init run more than once without registering this object with the event bus
      // twice.
      if (!AppEventBus.getDefault().isRegistered(this)) {
        AppEventBus.getDefault().register(this);
      }
      ButterKnife.bind(this, activity);
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      WebRtcInitializer.initialize2();
      // The renderer is initialised and the first capture started only once. Repeated init calls
      // skip both, and later captures come from the retry path. Mirroring starts true, which
      // matches the mirror field's default.
      if (!initialized) {
        // 初始化视频渲染器
        localRenderer.init(WebRtcInitializer.getEglBase().getEglBaseContext(), null);
        // 设置镜像
        localRenderer.setMirror(true);
        initialized = true;
        // 准备好后即可开启采集
        startCapture();
      }
      livePreview = new AudioRouteController(activity);
      livePreview.enableLinkAudio();
      // onPrepared is reached only when every earlier step succeeded; an exception skips it and is
      // only printed.
      onPreparedListener.onPrepared();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void toggleMirror() {
    try {
      // Switching the camera and flipping the mirror flag happen together. Example: mirror true
      // becomes false, and the renderer is set to match.
      if (this.capturer != null) {
        this.capturer.switchCamera();
      }
      mirror = !mirror;
      localRenderer.setMirror(mirror);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void stopCapture() {
    try {
      // The stream is detached before the capturer and stream are disposed, the same order that
      // stopPublish uses.
      if (localStream != null) {
        localStream.detach(localRenderer);
        // 强制设置下隐藏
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
  
  @Override
  public void release() {
    // Unregistering comes first, so no events arrive during teardown. The orientation switch is
    // followed by a forced portrait, and then publishing, the link-user poll and the keep-alive
    // service are stopped.
    if (AppEventBus.getDefault().isRegistered(this)) {
      AppEventBus.getDefault().unregister(this);
    }
    LandscapeSwitcher.switchToLandscape(activity);
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    stopPublish();
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    // 停止保活
    LiveKeepAliveService.stopService(activity);
  }
  
  @Override
  public void toggleMute(MuteCallback callback) {
    try {
      if (publication != null) {
        // The muted flag changes only in the success callbacks, so a failed call leaves the state
        // unchanged and the caller's callback is not run. With no publication, nothing happens at
        // all.
        if (muted) {
          publication.unmute(MediaConstraints.TrackKind.AUDIO, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
              muted = false;
              callback.onCanceled();
            }
            
            @Override
            public void onFailure(OwtError owtError) {
              ToastUtils.show("解除静音失败");
            }
          });
        } else {
          publication.mute(MediaConstraints.TrackKind.AUDIO, new ActionCallback<Void>() {
            @Override
            public void onSuccess(Void unused) {
              muted = true;
              callback.onMuted();
            }
            
            @Override
            public void onFailure(OwtError owtError) {
              ToastUtils.show("静音失败");
            }
          });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Override
  public void stop() {
    // Only the media is torn down; the poll timer, event registration and keep-alive service stay
    // active until release.
    stopPublish();
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LiveRtcEvent event) {
    if ("live.rotate.click".equals(event.getType())) {
      setScreenMode(event.getScreenMode());
    }
  }
  
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LivePrepareEvent event) {
    switch (event.getType()) {
      case "live.publish.prepare.reverse.click":
        toggleMirror();
        break;
      case "live.publish.prepare.rotate.click":
        // Landscape switches to portrait; any other state, including a null screenMode, switches
        // to landscape.
        setScreenMode(screenMode != null && screenMode == ScreenMode.Lands ? ScreenMode.Port : ScreenMode.Lands);
        break;
    }
  }
  
  /**
   * 设置是横屏还是竖屏模式
   */
  public void setScreenMode(ScreenMode screenMode1) {
    try {
      // Calls are ignored once the activity is destroyed or finishing.
      if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
        this.screenMode = screenMode1;
        if (screenMode1 == ScreenMode.Port) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (screenMode1 == ScreenMode.Lands) {
          activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // vertical flips on every accepted call, whichever mode is passed. Example: starting at
        // true, the first call sends "common".
        this.vertical = !this.vertical;
        if (StringUtils.isNotEmpty(liveId)) {
          ApiClient.getInstance().getStreamInfos(liveId).enqueue(new ApiCallback<ResponseResult<List<OwtInfoResponse>>>() {
            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull ApiResponse<ResponseResult<List<OwtInfoResponse>>> apiResponse) {
              OwtInfoResponse anchor = null;
              if (apiResponse.body() != null && apiResponse.body().getData() != null && liveRoomBean != null) {
                for (OwtInfoResponse response : apiResponse.body().getData()) {
                  if (UserSession.isAnchor(response.getUser())) {
                    anchor = response;
                  }
                }
                if (anchor != null) {
                  // This layout holds only the anchor's stream, and it goes through sendLayout;
                  // the results of both requests are ignored.
                  OwtLayoutRequest owtLayoutRequest = buildLayoutRequest(anchor.getId(), null);
                  ApiClient.getInstance().sendLayout(owtLayoutRequest).enqueue(new ApiCallback<ResponseResult<Object>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull ApiResponse<ResponseResult<Object>> apiResponse) {
                    
                    }
                    
                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<Object>> call, @NonNull Throwable throwable) {
                    
                    }
                  });
                }
              }
            }
            
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<OwtInfoResponse>>> call, @NonNull Throwable throwable) {
            
            }
          });
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LiveReverseEvent event) {
    if ("live.publish.reverse.click".equals(event.getType())) {
      toggleMirror();
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LiveOrientationEvent event) {
    // The mode is inverted: a portrait event sets landscape, and a landscape event sets portrait.
    if (!"live.screen.change".equals(event.getType())) {
      return;
    }
    if (event.getScreenMode() == ScreenMode.Port) {
      setScreenMode(ScreenMode.Lands);
    } else if (event.getScreenMode() == ScreenMode.Lands) {
      setScreenMode(ScreenMode.Port);
    }
  }
  
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LivePublishEvent event) {
    try {
      switch (event.getType()) {
        // Both the single-stop and stop-all events stop every active subscription.
        case "live.publish.anchor.stop.single":
        case "live.publish.anchor.stop.all":
          for (OwtSubscriptionEntity entity : subscriptions) {
            if (entity == null) {
              continue;
            }
            if (entity.getSubscription() == null || entity.getObserver() == null) {
              continue;
            }
            entity.getSubscription().removeObserver(entity.getObserver());
            entity.getSubscription().stop();
            entity.setObserver(null);
            entity.setSubscription(null);
          }
          break;
        case "live.publish.anchor.stop.position":
          for (OwtSubscriptionEntity entity : subscriptions) {
            if (entity == null) {
              continue;
            }
            if (entity.getSubscription() == null || entity.getObserver() == null) {
              continue;
            }
            // Only subscriptions whose stored order number equals the event's position are
            // stopped.
            if (entity.getPosition() != event.getPosition()) {
              continue;
            }
            entity.getSubscription().removeObserver(entity.getObserver());
            entity.getSubscription().stop();
            entity.setObserver(null);
            entity.setSubscription(null);
          }
          break;
        
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void refreshLayoutIfChanged(List<OwtInfoResponse> responses) {
    OwtInfoResponse anchor = null;
    List<OwtInfoResponse> removed = new ArrayList<>();
    if (responses != null) {
      for (OwtInfoResponse response : responses) {
        if (UserSession.isAnchor(response.getUser())) {
          anchor = response;
          
        } else {
          removed.add(response);
        }
      }
    }
    // Nothing happens without other users, without an anchor, or before the first
    // updateLayoutWithUsers has set a baseline.
    if (removed.size() == 0) {
      return;
    }
    if (anchor == null) {
      return;
    }
    if (this.infoResponses == null) {
      return;
    }
    boolean unchanged = true;
    // Lists of the same size are compared as maps from order number to user. Example: old {1:u1,
    // 2:u2} and new {1:u1, 2:u3} differ, so the layout is resent; the same pairs in a different
    // list order count as unchanged. Entries that share an order number collapse into one map key.
    if (this.infoResponses.size() != removed.size()) {
      unchanged = false;
    } else {
      // 变更内容进行比较
      Map<Integer, String> oldMap = new HashMap<>();
      Map<Integer, String> newMap = new HashMap<>();
      for (int i = 0; i < this.infoResponses.size(); i++) {
        oldMap.put(this.infoResponses.get(i).getOrderNumber(), this.infoResponses.get(i).getUser());
        newMap.put(removed.get(i).getOrderNumber(), removed.get(i).getUser());
      }
      for (Integer key : newMap.keySet()) {
        String value = newMap.get(key);
        String oldValue = oldMap.get(key);
        if (oldValue == null) {
          unchanged = false;
        } else {
          if (!oldValue.equals(value)) {
            unchanged = false;
          }
        }
      }
    }
    if (unchanged) {
      return;
    }
    updateLayoutWithUsers(anchor, removed);
  }
  
  // Called from the ended and error handlers of publications and subscriptions; its body is empty.
  private void noOp() {
  
  }
}
