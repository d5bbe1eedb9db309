package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.detail.LiveDetailActivity;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * The live room's link to the activity's long connection. The controller calls init once the room
 * is set up and refresh after each orientation change; both ask the socket for a heartbeat straight
 * away, as the activity does when the comment list reaches its bottom. The socket exists only for
 * preview and live rooms, so both skip when it is null.
 */
public class ConnectionHolder extends BaseEventPresenter {

    public LiveDetailRepository repository;

    public ConnectionHolder(OriginActivity activity, LiveDetailRepository repository) {
        super(activity);
        this.repository = repository;
    }

    public void init() {
        refresh();
    }

    public void refresh() {
        LongConnectionManager socketClient = ((LiveDetailActivity) activity).socketClient;
        if (socketClient != null) {
            socketClient.sendHeartbeatNow();
        }
    }
}
