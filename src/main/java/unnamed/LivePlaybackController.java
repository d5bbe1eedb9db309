package unnamed;

import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.holder.common.replay.LiveReplayHolder;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Playback calls of the live room. LiveRoomController.initLiveRoom already starts the live player
 * and the replay, and both holders follow the activity lifecycle as its observers. release stops
 * the live player (while the status is still live, as the socket's end of live needs) and refresh
 * plays its last rate again, which restarts it after a release; before the first rate it does
 * nothing. stop is LiveRoomController.stopPlayback (background state); the others do nothing.
 */
public class LivePlaybackController {

    public final LiveDetailActivity activity;

    public LivePlaybackController(LiveDetailActivity activity, LiveReplayHolder replayHolder, LiveDetailRepository repository) {
        this.activity = activity;
    }

    public void start() {
    }

    public void refresh() {
        activity.presenter.playHolder.restorePlayback();
    }

    public void startLive() {
    }

    public void startReplay() {
    }

    public void release() {
        activity.presenter.playHolder.onDestroy();
    }

    public void stop() {
        activity.presenter.stopPlayback();
    }
}
