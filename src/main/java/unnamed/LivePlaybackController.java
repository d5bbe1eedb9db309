package unnamed;

import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.LiveReplayHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Playback calls of the live room. LiveRoomController.initLiveRoom already starts the live player
 * and the replay, and both holders follow the activity lifecycle as its observers, so only stop
 * has work left: it is LiveRoomController.stopPlayback (background state); the others do nothing.
 */
public class LivePlaybackController {

    public final LiveDetailActivity activity;

    public LivePlaybackController(LiveDetailActivity activity, LiveReplayHolder replayHolder, LiveDetailRepository repository) {
        this.activity = activity;
    }

    public void start() {
    }

    public void refresh() {
    }

    public void startLive() {
    }

    public void startReplay() {
    }

    public void release() {
    }

    public void stop() {
        activity.presenter.stopPlayback();
    }
}
