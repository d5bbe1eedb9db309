/*
 * Runs the replay player on a live detail page, and most of its methods act only when the
 * repository's live status is 3. startReplay wires listeners, shows the cover, sets the play URL
 * and starts playback. It then calls fetchMultiStreams, which asks the API for alternate streams
 * and posts them as a live.rate.init event for the rate picker. Lifecycle hooks and main-thread
 * EventBus handlers then pass orientation changes, rate switches, control visibility and cover
 * updates on to the player view. The repository supplies status, ids and room data afresh on each
 * call.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.replay;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.bean.ResponseResult;
import net.torrilor.csdnplus.module.common.player.LiveReplayLayout;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.entity.LiveReplayMultiStreamEntity;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.entity.LiveReplayMultiStreamResponse;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;
import net.torrilor.csdnplus.utils.ScreenMode;

import org.greenrobot.eventbus.ThreadMode;

import androidx.annotation.NonNull;
import org.greenrobot.eventbus.Subscribe;
import unnamed.PraiseEvent;
import unnamed.LiveSocketMessage;
import unnamed.StringUtils;
import unnamed.LogReportUtils;
import unnamed.PlayerListener;
import unnamed.ApiClient;
import unnamed.ResolutionParser;
import unnamed.DisplayUtils;
import unnamed.MediaScrollEvent;
import unnamed.LiveOrientationEvent;
import unnamed.ApiResponse;
import unnamed.RateEvent;
import unnamed.ApiCall;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiCallback;
import unnamed.ImageLoader2;
import unnamed.BaseEventPresenter;

public class LiveReplayHolder extends BaseEventPresenter {

    @BindView(R.id.view_live_detail_player_replay)
    LiveReplayLayout videoView;

    public LiveDetailRepository repository;


    public LiveReplayHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }


    /**
     * The flag is read from LiveReplayLayout's shared static screenMode and is true when that
     * equals Port. If the repository returns no params map, the event is still uploaded with a
     * null map.
     */
    private void reportFullScreen(ScreenMode screenMode) {
        Map<String, Object> map = repository.getAliMapParams();
        if (map != null) {
            map.put("isFullScreen", (LiveReplayLayout.screenMode == ScreenMode.Port));
        }
        LogReportUtils.uploadEvent("live_full_screen", repository.getLiveId(), repository.getAnchorId(), map, activity.getCurrent(), activity.getReferer());
    }

    public void applyScreenMode(ScreenMode screenMode) {
        // The null check covers calls made after unbind; at any status other than 3, mode changes
        // are ignored.
        if (videoView != null && repository.getLiveStatus() == 3) {
            videoView.switchScreenMode(screenMode);
        }
    }

    /**
     * Has no status or null check, so videoView must be bound when this is called.
     */
    public long getCurrentPosition() {
        return videoView.getCurrentPos();
    }

    @Override
    public void onDestroy() {
        // Player resources are released only at status 3, the same condition under which
        // startReplay sets them up.
        if (repository.getLiveStatus() == 3) {
            videoView.releasePlayer();
            videoView.setNeedPlay(false);
        }
    }

    public final void initScreenChangeListener() {
        // Every screen change the player reports goes through reportFullScreen.
        videoView.setOnPlayViewScreenChangeListener(this::reportFullScreen);
    }

    public void startReplay(PlayerListener playerListener) {
        // Does nothing unless the status is 3. The view is bound to the activity and repository
        // and given its error listener before the URL is set and playback resumed; the stream
        // fetch comes last.
        if (repository.getLiveStatus() == 3) {
            videoView.bindActivity(activity, repository);
            // The screen is kept on both through the view and through the window flag.
            videoView.setKeepScreenOn(true);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            initScreenChangeListener();
            videoView.setOnPlayerErrorListener(playerListener);

            videoView.setVisibility(View.VISIBLE);
            // The cover is shown only when the room has a head image URL; otherwise it keeps its
            // current visibility.
            if (!TextUtils.isEmpty(repository.getLiveRoomBean().getHeadImg())) {
                ImageView coverImage = videoView.getCoverImage();
                coverImage.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().load(activity, repository.getLiveRoomBean().getHeadImg(), coverImage);
            }

            // liveScreen 0 hides the full-screen layout and 1 starts orientation listening; any
            // other value does neither.
            if (repository.getLiveScreen() == 0) {
                videoView.hideFullLayout();
            }

            if (repository.getLiveScreen() == 1) {
                videoView.initOrientationListener();
            }

            // The video URL must be non-null because trim is called on it; playback starts at
            // position 0.
            String videoUrl = repository.getLiveRoomBean().getVideoUrl();
            videoView.setPlayUrl(videoUrl.trim(), 0L);
            videoView.setNeedPlay(true);
            videoView.resumePlayback();

            fetchMultiStreams();
        }
    }

    public final void fetchMultiStreams() {
        // Skips the request when there is no repository or no live id.
        if (repository == null || !StringUtils.isNotEmpty(repository.getLiveId())) {
            return;
        }
        ApiClient.getService().getReplayMultiStreams(repository.getLiveId()).enqueue(new ApiCallback<ResponseResult<List<LiveReplayMultiStreamResponse>>>() {

            @Override
            public void onResponse(@NonNull ApiCall<ResponseResult<List<LiveReplayMultiStreamResponse>>> apiCall, @NonNull ApiResponse<ResponseResult<List<LiveReplayMultiStreamResponse>>> apiResponse) {
                // Only the first element of the response list is used. A missing body, empty list
                // or null first item ends here with no event posted.
                if (apiResponse.body() == null || apiResponse.body().getData() == null
                        || apiResponse.body().getData().size() == 0 || apiResponse.body().getData().get(0) == null) {
                    return;
                }
                LiveReplayMultiStreamResponse responseResult = apiResponse.body().getData().get(0);
                if (responseResult.getStream() == null) {
                    return;
                }
                LiveReplayMultiStreamEntity replayMultiStreamEntity = responseResult.getStream();
                // Each non-empty quality URL is stored under its short key and empty ones are left
                // out, so the map holds zero to six entries. For example, if only hd and sd are
                // set, the map has two entries.
                Map<String, String> streams = new HashMap<>();
                if (StringUtils.isNotEmpty(replayMultiStreamEntity.getAuto())) {
                    streams.put("auto", replayMultiStreamEntity.getAuto());
                }
                if (StringUtils.isNotEmpty(replayMultiStreamEntity.getFd())) {
                    streams.put("fd", replayMultiStreamEntity.getFd());
                }
                if (StringUtils.isNotEmpty(replayMultiStreamEntity.getHd())) {
                    streams.put("hd", replayMultiStreamEntity.getHd());
                }
                if (StringUtils.isNotEmpty(replayMultiStreamEntity.getLd())) {
                    streams.put("ld", replayMultiStreamEntity.getLd());
                }
                if (StringUtils.isNotEmpty(replayMultiStreamEntity.getOd())) {
                    streams.put("od", replayMultiStreamEntity.getOd());
                }
                if (StringUtils.isNotEmpty(replayMultiStreamEntity.getSd())) {
                    streams.put("sd", replayMultiStreamEntity.getSd());
                }
                // Posted even when the map is empty, with rates built from the main video URL plus
                // the map; LivePortraitRateHolder fills its list from this event at status 3.
                EventBus.getDefault().post(new RateEvent("live.rate.init",
                        ResolutionParser.buildUrl(repository.getLiveRoomBean().getVideoUrl(), streams)));
                // The rate button appears only when at least one alternate stream exists, and its
                // label is the rate name for "default".
                if (streams.size() > 0) {
                    videoView.showRateButton(ResolutionParser.getRateName("default"));
                }
            }

            // A failure posts no event and shows no rate button.
            @Override
            public void onFailure(@NonNull ApiCall<ResponseResult<List<LiveReplayMultiStreamResponse>>> apiCall, @NonNull Throwable throwable) {

            }
        });
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // The player's onResume is driven from onLoadData, and only at status 3.
        if (repository.getLiveStatus() == 3) {
            videoView.onResume();
        }
    }

    @Override
    public void onBindListener() {
        super.onBindListener();
        // The player is paused from onBindListener, and only at status 3.
        if (repository.getLiveStatus() == 3) {
            videoView.onPause();
        }
    }

    public void stopPlayback() {
        // Hides the error layout and then calls resume on the player, only at status 3 and only
        // while the view is still bound.
        if (repository.getLiveStatus() == 3) {
            if (videoView != null) {
                videoView.hideErrorLayout();
                videoView.resume();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveOrientationEvent liveOrientationEvent) {
        // Orientation events are dropped unless the status is 3; unknown types match no case and
        // do nothing.
        if (repository.getLiveStatus() == 3) {
            switch (liveOrientationEvent.getType()) {
                case "live.screen.change":
                    videoView.switchScreenMode(liveOrientationEvent.getScreenMode());
                    break;
                case "live.start.watcher":
                    videoView.startOrientationListener();
                    break;
                case "live.stop.watcher":
                    videoView.stopOrientationListener();
                    break;
            }
        }
    }

    /**
     * Shows controls only when status is 3.
     */
    public final void restartPlayer() {
        if (repository.getLiveStatus() == 3) {
            videoView.showControls();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PraiseEvent praiseEvent) {
        // Controls reappear after a praise button click only at status 3 and only when the
        // activity is not in portrait.
        if (repository.getLiveStatus() == 3) {
            if (!DisplayUtils.isPortrait(activity)) {
                if (praiseEvent.getType().equals("praise.button.click")) {
                    restartPlayer();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MediaScrollEvent mediaScrollEvent) {
        // Uses the same status and orientation gating as the praise handler, triggered by a
        // media.scrolled event.
        if (repository.getLiveStatus() == 3) {
            if (!DisplayUtils.isPortrait(activity)) {
                if (mediaScrollEvent.getType().equals("media.scrolled")) {
                    restartPlayer();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LiveSocketMessage liveSocketMessage) {
        // Unlike the other handlers, this one is not gated on status. Only command id 702 with a
        // body and audit text is handled, and the cover is replaced by the audit text's head image
        // when that URL is non-empty.
        if ("live.socket.message".equals(liveSocketMessage.getType())) {
            LiveMediaContent content = liveSocketMessage.getContent();
            if (content != null && StringUtils.isNotEmpty(content.getCmdId()) && "702".equals(content.getCmdId())) {
                if (content.getBody() == null || content.getBody().getAuditText() == null) {
                    return;
                }
                if (StringUtils.isNotEmpty(content.getBody().getAuditText().getHeadImg())) {
                    // Any exception thrown while loading is printed, so it does not propagate out
                    // of the event handler.
                    try {
                        if (videoView != null && videoView.getCoverImage() != null) {
                            ImageLoader2.getInstance().load(activity, content.getBody().getAuditText().getHeadImg(), videoView.getCoverImage());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RateEvent rateEvent) {
        // Rate changes posted by LivePortraitRateHolder reach the player here, and the selected
        // bean goes to switchRate only at status 3.
        if (repository.getLiveStatus() == 3 && rateEvent.getType().equals("live.rate.change")) {
            videoView.switchRate(rateEvent.getBean());
        }
    }


}
