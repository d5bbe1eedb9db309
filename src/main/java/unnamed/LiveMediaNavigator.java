package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Opens a media content posted in a live room: open type "0" shows its page in the room's pop-up,
 * any other type opens the page in a web screen.
 */
public class LiveMediaNavigator {

    public static void navigate(OriginActivity activity, LiveDetailRepository repository, LiveMediaContent content) {
        if ("0".equals(content.getBody().getOpenType())) {
            LivePopDialog.showContentDialog(activity, content);
        } else {
            CsdnWebLauncher.openWebEdu(activity, content.getBody().getWebUrl());
        }
    }

    public static void openContent(OriginActivity activity, LiveDetailRepository repository, LiveMediaContent content) {
        navigate(activity, repository, content);
    }
}
