package unnamed;

import com.aliyun.player.AliPlayer;

import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Room calls of the live room. LiveRoomController.initLiveRoom already starts the stream, its
 * playerListener already shows and hides the error layout on these player callbacks, and the
 * player layout registers its player with LiveFloatWindowManager, so these do nothing.
 */
public class LiveStreamController {

    public LiveStreamController(LiveDetailActivity activity, LiveDetailRepository repository) {
    }

    public void onPlayerPrepared() {
    }

    public void refreshState() {
    }

    public void bindPlayer(AliPlayer player) {
    }

    public void startLive() {
    }

    public void release() {
    }
}
