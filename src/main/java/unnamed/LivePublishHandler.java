package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.publish.common.model.LivePublishRepository;

/**
 * Opens a lottery ("902") on the publishing side the way the viewer's room opens one
 * (LiveMediaNavigator): open type "0" in the room's pop-up, any other type in a web screen.
 */
public class LivePublishHandler {

    public void dispatch(LivePublishRepository repository, LiveMediaContent content, OriginActivity activity) {
        LiveCommandHandler.handleOpenDialog(activity, content);
    }
}
