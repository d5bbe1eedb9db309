/*
 * Drives a live-room screen through a set of view holders that share one activity and one
 * LiveDetailRepository. The constructor creates the holders and registers them as lifecycle
 * observers of the activity. initLiveRoom then binds them, starts live and replay playback, and
 * fires an asynchronous enter-room request. After that, orientation changes, key presses, bus
 * events and live-finish responses are fanned out to the matching holders. Player callbacks pass
 * through playerListener, which updates the error holder before handing each event to the host
 * listener.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.aliyun.player.AliPlayer;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.analysys.allgro.plugin.ASMProbeHelp;
import net.torrilor.csdnplus.bean.EnterLiveRoomBean;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.entity.LiveFinishResponse;
import net.torrilor.csdnplus.module.common.player.LivePlayerLayout;
import net.torrilor.csdnplus.module.live.detail.holder.common.auth.LiveAuthHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.console.LiveOngoingConsoleHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.danmaku.LiveDanmakuHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.error.LiveErrorHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.finish.LiveDetailFinishHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.fulltitle.LiveFullTitleHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.landmorebutton.LiveLandMoreButtonHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.link.LiveLinkHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.linkuser.LiveLinkUserHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.LiveMoreButtonHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.multilink.LiveMultiLinkHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.play.LivePlayHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.playlayout.LivePlayLayoutHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.questioninput.LiveQuestionInputHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.LiveQuestionHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.LiveReplayHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserve.LiveReserveHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.reserveform.LiveReserveFormHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.status.LiveStatusHolder;
import net.torrilor.csdnplus.module.live.detail.holder.common.votedialog.LiveVoteDialogHolder;
import net.torrilor.csdnplus.module.live.detail.holder.custom.LiveCustomPagerHolder;
import net.torrilor.csdnplus.module.live.detail.holder.normal.pager.LivePagerHolder;
import net.torrilor.csdnplus.module.live.detail.holder.normal.video.LiveSideVideoHolder;
import net.torrilor.csdnplus.module.live.detail.holder.other.LiveOtherHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.ScreenMode;
import net.torrilor.tools.file.FileUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveRoomController extends BaseEventPresenter {

    /**
     * Shared with almost every holder created in initHolders, so they all read the same room
     * state.
     */
    public LiveDetailRepository repository;
    /**
     * Receives every player callback after playerListener has updated the error holder.
     */
    public PlayerListener hostListener;
    /**
     * Created in initHolders with its send, image and visibility listeners, and released in
     * onDestroy after the superclass teardown.
     */
    public LiveCommentInputPanel imageCommentPanel;
    public LiveStatusHolder statusHolder;
    public LiveDanmakuHolder danmakuHolder;
    public LiveDetailFinishHolder finishHolder;

    public LivePagerHolder pagerHolder;
    public LiveErrorHolder errorHolder;
    public LivePlayLayoutHolder playLayoutHolder;
    public LivePlayHolder playHolder;
    public LiveReplayHolder replayHolder;
    public LiveOtherHolder otherHolder;
    public LiveOngoingConsoleHolder ongoingConsoleHolder;
    public LiveQuestionHolder questionHolder;
    public LiveQuestionInputHolder questionInputHolder;
    public LiveReserveHolder reserveHolder;
    public LiveReserveFormHolder reserveFormHolder;
    public LiveAuthHolder authHolder;
    public LiveSideVideoHolder sideVideoHolder;
    public LiveVoteDialogHolder voteDialogHolder;

    public LiveFullTitleHolder fullTitleHolder;
    public LiveLinkHolder linkHolder;
    public LiveLinkUserHolder linkUserHolder;
    public LiveMoreButtonHolder moreButtonHolder;
    public LiveLandMoreButtonHolder landMoreButtonHolder;

    /**
     * Stays null unless repository.isCustom() was true during initHolders, so every use of it is
     * null-checked.
     */
    public LiveCustomPagerHolder customPagerHolder;
    public ConnectionHolder connectionHolder;

    public LiveMultiLinkHolder multiLinkHolder;

    /**
     * Field initializers, including playerListener, run after super(activity) and before this
     * body. This means playerListener already exists when initController builds the holders.
     */
    public LiveRoomController(OriginActivity activity, LiveDetailRepository repository, PlayerListener hostListener) {
        super(activity);
        this.repository = repository;
        this.hostListener = hostListener;
        initController();
    }

    public LiveReplayHolder getReplayHolder() {
        return replayHolder;
    }

    /**
     * Call only after construction, because it dereferences every holder that initHolders created.
     * Both the live and the replay holder receive the same playerListener, so buffering and
     * prepare events from either one reach the error holder and the host.
     */
    public void initLiveRoom() {
        playLayoutHolder.refreshCover();
        playHolder.startPlayback(playerListener);
        replayHolder.startReplay(playerListener);

        otherHolder.refreshLiveView();
        ongoingConsoleHolder.refreshConsole();
        errorHolder.updateErrorLayout();
        // A pager click first notifies the console holder, then records the click with the
        // click-tracking helper.
        pagerHolder.bindLiveData(v -> {
            ongoingConsoleHolder.onPagerClick();
            ASMProbeHelp.getInstance().trackViewOnClick(v,false);
        });
        // The finish view is bound with the room bean up front only when the repository reports
        // live status 2 or 4.
        if (repository.getLiveStatus() == 2 || repository.getLiveStatus() == 4) {
            finishHolder.bindRoomBean(repository.getLiveRoomBean());
        }
        danmakuHolder.initDanmaku();

        questionHolder.initViews();
        imageCommentPanel.initialize();
        questionInputHolder.setupViews();
        reserveHolder.refreshReserveView();
        sideVideoHolder.setUp();
        voteDialogHolder.onHide();
        fullTitleHolder.bindRoomInfo();
        linkHolder.setupLinkView();
        // Returns at once; the audience counts and the enter-room state are applied later in the
        // network callback.
        fetchEnterRoom();
        linkUserHolder.startRefreshTimer();
        moreButtonHolder.bindData();
        landMoreButtonHolder.initView();
        // Guarded because customPagerHolder exists only for custom rooms.
        if (customPagerHolder != null) {
            customPagerHolder.initData();
        }
        connectionHolder.init();
        multiLinkHolder.showPlayerIfCallable();
    }

    /**
     * Requests enter-room data for the repository's live id. The views change only when the body
     * is non-null and its code is 200. onFailure has an empty body, so a failed request leaves the
     * views unchanged.
     */
    public final void fetchEnterRoom() {
        ApiClient.getInstance().enterLiveRoom(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<EnterLiveRoomBean>>() {
            @Override
            public void onResponse(ApiCall<ResponseResult<EnterLiveRoomBean>> call, ApiResponse<ResponseResult<EnterLiveRoomBean>> response) {
                if (response.body() != null && response.body().getCode() == 200) {
                    EnterLiveRoomBean data = response.body().data;
                    // The same online number feeds both the pager and the full-title holder, so
                    // the two audience counts stay in step.
                    getPagerHolder().updateAudience(data.getOnlinenumber());
                    getFullTitleHolder().showAudienceCount(data.getOnlinenumber());
                    // The pager's enterLiveRoom runs only for live status 0 or 1; for other
                    // statuses, only the audience counts are updated.
                    if (getRepository().getLiveStatus() == 0 || getRepository().getLiveStatus() == 1) {
                        getPagerHolder().enterLiveRoom(data);
                    }
                }
            }

            @Override
            public void onFailure(ApiCall<ResponseResult<EnterLiveRoomBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Hands each holder to the activity as a lifecycle observer. It runs inside initController
     * right after initHolders, so the fields it passes are already set, apart from
     * customPagerHolder in non-custom rooms.
     */
    public final void registerLifecycleObservers() {
        OriginActivity activity = getActivity();
        activity.addLifecycleObserver(statusHolder);
        activity.addLifecycleObserver(danmakuHolder);
        activity.addLifecycleObserver(finishHolder);

        activity.addLifecycleObserver(pagerHolder);
        activity.addLifecycleObserver(errorHolder);
        activity.addLifecycleObserver(playLayoutHolder);
        activity.addLifecycleObserver(playHolder);
        activity.addLifecycleObserver(replayHolder);
        activity.addLifecycleObserver(otherHolder);
        activity.addLifecycleObserver(ongoingConsoleHolder);
        activity.addLifecycleObserver(questionHolder);
        activity.addLifecycleObserver(questionInputHolder);
        activity.addLifecycleObserver(reserveHolder);
        activity.addLifecycleObserver(reserveFormHolder);
        activity.addLifecycleObserver(authHolder);
        activity.addLifecycleObserver(sideVideoHolder);
        activity.addLifecycleObserver(voteDialogHolder);
        activity.addLifecycleObserver(fullTitleHolder);
        activity.addLifecycleObserver(linkHolder);
        activity.addLifecycleObserver(linkUserHolder);
        activity.addLifecycleObserver(moreButtonHolder);
        activity.addLifecycleObserver(landMoreButtonHolder);
        if (customPagerHolder != null) {
            activity.addLifecycleObserver(customPagerHolder);
        }
        activity.addLifecycleObserver(connectionHolder);
        activity.addLifecycleObserver(multiLinkHolder);
    }

    /**
     * Creates the comment panel and every holder, each bound to the same activity and repository.
     * Order matters in one place: questionInputHolder is built before questionHolder, which takes
     * it as a constructor argument.
     */
    public final void initHolders() {
        // Whether the panel allows image comments is decided once here, from the repository and
        // the activity.
        imageCommentPanel = new LiveCommentInputPanel(activity,
                getRepository().canSendImageComment(activity),
                new LiveCommentInputPanel.CommentSendListener() {
                    @Override
                    public void onSend(String text, String imagePath) {
                        // Sending text, with an optional image path, goes through CommentSender
                        // with the current activity and repository.
                        CommentSender.send(getActivity(), getRepository(), text, imagePath);
                    }
                }
                , new LiveCommentInputPanel.InputImageListener() {
            @Override
            public void onImageSelected(Uri uri) {
                // Image flow: decode the picked Uri to a bitmap, save a cropped copy, compress it,
                // then upload it as multipart. The returned string is used as the preview image.
                try {
                    Bitmap originBitmap;
                    // try-with-resources closes the content stream once decoding finishes, before
                    // any cropping or upload starts.
                    try (InputStream imageStream = getContextActivity()
                            .getContentResolver()
                            .openInputStream(uri)) {
                        originBitmap = BitmapFactory.decodeStream(imageStream);
                    }
                    String path = ImageUtils.saveCroppedImage(originBitmap);
                    // The reply target is set even when saveCroppedImage returns null; the null
                    // check below only skips compression and upload.
                    getImageCommentPanel().setReplyTarget(path);
                    if (path != null) {
                        LogManager.getInstance().log("originSize", FileUtils.getFileSizeInUnit(path, 3) + "MB");
                        String fileName = ImageUtils.getFileName(path);
                        // The compress call gets the file name and the directory part, which is
                        // the path with that name removed from its end.
                        File cropedFile = ImageUtils.compressImageToFit(
                                fileName,
                                ImageUtils.removeSuffix(path, fileName)
                        );
                        // If compression yields no file, the flow stops without uploading and
                        // without an error toast.
                        if (cropedFile == null) return;
                        LogManager.getInstance().log("finalSize", FileUtils.getFileSizeInUnit(cropedFile.getPath(), 3) + "MB");
                        RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), cropedFile);
                        // The upload is sent as a form part named "file", using the compressed
                        // file's own name.
                        MultipartBody.Part body = MultipartBody.Part.createFormData("file", cropedFile.getName(), requestFile);
                        ApiClient.getInstance().uploadImage(body).enqueue(new ApiCallback<ResponseResult<String>>() {
                            @Override
                            public void onResponse(ApiCall<ResponseResult<String>> call, ApiResponse<ResponseResult<String>> response) {
                                // Success needs an HTTP-success response, a body, and a non-empty
                                // data string. Anything else, like a transport failure, shows the
                                // same upload-failure toast.
                                if (response.isSuccessful() && response.body() != null && !StringUtils2.isEmpty(response.body().getData())) {
                                    getImageCommentPanel().showImagePreview(response.body().getData());
                                } else {
                                    showUploadError();
                                }
                            }

                            @Override
                            public void onFailure(ApiCall<ResponseResult<String>> call, Throwable t) {
                                showUploadError();
                            }

                            private void showUploadError() {
                                ToastUtils.show("上传图片失败，请重试");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onImageReady() {
                // Quick replies are fetched each time this callback fires. They are applied only
                // when the data list is non-null and non-empty; failures are ignored.
                ApiClient.getInstance().getQuickReplies().enqueue(new ApiCallback<ResponseResult<List<String>>>() {
                    @Override
                    public void onResponse(@NonNull ApiCall<ResponseResult<List<String>>> call, @NonNull ApiResponse<ResponseResult<List<String>>> response) {
                        if (response.body() != null && response.body().getData() != null && response.body().getData().size() != 0) {
                            getImageCommentPanel().setQuickCommentReplies(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull ApiCall<ResponseResult<List<String>>> call, @NonNull Throwable t) {

                    }
                });
            }
        }, new LiveCommentInputPanel.InputVisibilityListener() {
            @Override
            public void onOpen() {
                // Opening and closing the input panel post start and stop watcher events on the
                // shared event dispatcher, for whichever subscribers act on them.
                EventDispatcher.getInstance().post(new LiveOrientationEvent("live.start.watcher"));
            }

            @Override
            public void onClose() {
                EventDispatcher.getInstance().post(new LiveOrientationEvent("live.stop.watcher"));
            }
        });
        questionInputHolder = new LiveQuestionInputHolder(getActivity());
        reserveHolder = new LiveReserveHolder(getActivity(), getRepository());
        reserveFormHolder = new LiveReserveFormHolder(getActivity(),getRepository());
        statusHolder = new LiveStatusHolder(getActivity());
        danmakuHolder = new LiveDanmakuHolder(getActivity(), getRepository());
        finishHolder = new LiveDetailFinishHolder(getActivity(), getRepository());
        pagerHolder = new LivePagerHolder(getActivity(), getRepository());
        errorHolder = new LiveErrorHolder(getActivity(), getRepository());
        playLayoutHolder = new LivePlayLayoutHolder(getActivity(), getRepository());
        playHolder = new LivePlayHolder(getActivity(), getRepository());
        replayHolder = new LiveReplayHolder(getActivity(), getRepository());
        otherHolder = new LiveOtherHolder(getActivity(), getRepository());
        // The console holder gets applyPlayerLayout as a callback, so it can make both players
        // adopt the current static screen mode.
        ongoingConsoleHolder = new LiveOngoingConsoleHolder(getActivity(), getRepository(), this::applyPlayerLayout);
        questionHolder = new LiveQuestionHolder(getActivity(), questionInputHolder, getRepository());
        authHolder = new LiveAuthHolder(getActivity(), getRepository());
        sideVideoHolder = new LiveSideVideoHolder(getActivity(), getRepository());
        voteDialogHolder = new LiveVoteDialogHolder(getActivity(), getRepository());
        fullTitleHolder = new LiveFullTitleHolder(getActivity(), getRepository());
        linkHolder = new LiveLinkHolder(getActivity(), getRepository());
        linkUserHolder = new LiveLinkUserHolder(getActivity(), getRepository());
        moreButtonHolder = new LiveMoreButtonHolder(getActivity(), getRepository());
        landMoreButtonHolder = new LiveLandMoreButtonHolder(getActivity(), getRepository());
        // Whether this is a custom room is checked only here. A later change to the repository
        // does not create or drop customPagerHolder.
        if (getRepository().isCustom()) {
            customPagerHolder = new LiveCustomPagerHolder(getActivity(), getRepository());
        }
        connectionHolder = new ConnectionHolder(getActivity(), getRepository());
        multiLinkHolder = new LiveMultiLinkHolder(getActivity(),getRepository());
    }

    /**
     * Order is required: holders must exist before they are registered, and before the retry
     * listener is set on errorHolder.
     */
    public final void initController() {
        initHolders();
        registerLifecycleObservers();
        // A retry from the error view restores live playback and stops replay playback, through
        // releasePlayers.
        errorHolder.setRetryListener(this::releasePlayers);
    }

    /**
     * Most holders get the new orientation to adjust their own layout. Both more-button holders
     * are hidden and the connection holder is refreshed, whatever the value.
     */
    public void refreshHolders(int orientation) {
        statusHolder.updateStatusViewHeight(orientation);
        danmakuHolder.setDanmakuVisible(orientation);
        pagerHolder.dispatchPageState(orientation);
        playLayoutHolder.setOrientation(orientation);
        ongoingConsoleHolder.updateConsoleVisibility(orientation);
        playHolder.adjustRateToastPosition(orientation);
        sideVideoHolder.updateVisibility(orientation);
        fullTitleHolder.setTitleLayoutState(orientation);
        moreButtonHolder.hideRootLayout();
        landMoreButtonHolder.hideRoot();
        connectionHolder.refresh();

    }

    public void refreshPager() {
        pagerHolder.refreshComments();
    }

    public void refreshAuth(){
        authHolder.checkAuth();
    }

    public void pauseDanmaku() {
        danmakuHolder.pause();
    }

    public void stopPlayback() {
        playHolder.enableBackgroundState();
    }

    private LiveErrorHolder getErrorHolder() {
        return errorHolder;
    }

    private PlayerListener getHostListener() {
        return hostListener;
    }

    /**
     * Relays player events to the host listener, updating the error view first. A buffering update
     * passes its percentage to showError; prepared and bindPlayer both hide the error. Completion
     * and extra-info events go straight to the host.
     */
    public PlayerListener playerListener = new PlayerListener() {
        @Override
        public void onBufferingUpdate(int percentage) {
            getErrorHolder().showError(percentage);
            getHostListener().onBufferingUpdate(percentage);
        }

        @Override
        public void onPrepared() {
            getErrorHolder().hideError();
            getHostListener().onPrepared();
        }

        @Override
        public void bindPlayer(AliPlayer player) {
            getErrorHolder().hideError();
            getHostListener().bindPlayer(player);
        }

        @Override
        public void onCompletion() {
            getHostListener().onCompletion();
        }

        @Override
        public void onExtraInfo(Bundle bundle) {
            getHostListener().onExtraInfo(bundle);
        }
    };

    public LiveCommentInputPanel getImageCommentPanel() {
        return imageCommentPanel;
    }

    private LivePagerHolder getPagerHolder() {
        return pagerHolder;
    }

    public LiveDetailRepository getRepository() {
        return repository;
    }

    public OriginActivity getActivity() {
        return activity;
    }

    private OriginActivity getContextActivity() {
        return activity;
    }

    /**
     * Reads the static LivePlayerLayout.currentScreenMode at call time and applies it to both the
     * live and the replay holder, so both show the same mode.
     */
    private void applyPlayerLayout() {
        playHolder.applyScreenMode(LivePlayerLayout.currentScreenMode);
        replayHolder.applyScreenMode(LivePlayerLayout.currentScreenMode);
    }

    /**
     * Used as the error view's retry action. Live playback is restored while the replay holder is
     * stopped.
     */
    private void releasePlayers() {
        playHolder.restorePlayback();
        replayHolder.stopPlayback();
    }

    public LiveFullTitleHolder getFullTitleHolder() {
        return fullTitleHolder;
    }

    /**
     * Returns true when the key was consumed, so the caller should skip its own handling; false
     * hands the key back.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        // Back pressed while the question panel is open only closes that panel.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && questionHolder.isShowing()) {
            questionHolder.hidePanel();
            return true;
        }
        // This check does not test for ACTION_DOWN, so in landscape any back event closes the
        // input, sets both players to the landscape mode, and is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            EventDispatcher.getInstance().post(new LiveInputEvent("live.close.input"));
            playHolder.applyScreenMode(ScreenMode.Lands);
            replayHolder.applyScreenMode(ScreenMode.Lands);
            return true;
        }
        return false;
    }

    /**
     * 直播完结
     */
    public void onLiveFinished(LiveFinishResponse response) {
        // Hides the link-user and other views and the multi-link player, then binds the finish
        // view with the room bean and the finish response.
        linkUserHolder.hideRootLayout();
        otherHolder.hideRootLayout();
        finishHolder.bindFinishData(repository.getLiveRoomBean(), response);
        multiLinkHolder.hidePlayer();
    }

    /**
     * Delivered on the main thread by EventBus. Only the "live.question.open" type is acted on: it
     * opens the question panel and uploads a click statistic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveEvent finishEvent) {
        if (finishEvent.getType().equals("live.question.open")) {
            questionHolder.showPanel();
            LiveStats.uploadQuestionListButtonClick(activity, repository);
        }
    }

    /**
     * The superclass teardown runs first, then the image comment panel is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        imageCommentPanel.release();
    }
}
