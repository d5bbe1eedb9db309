/*
 * Opens a live vote's content as the room's pop-up over the given activity by passing content
 * straight to LivePopDialog.showContentDialog.
 */
package unnamed;

import net.torrilor.csdnplus.activity.OriginActivity;
import net.torrilor.csdnplus.module.live.common.entity.socket.LiveMediaContent;
import net.torrilor.csdnplus.module.live.detail.common.dialog.LivePopDialog;
import net.torrilor.csdnplus.module.live.detail.model.LiveDetailRepository;

/**
 * Shows a live vote's page in the room's pop-up.
 */
public class VoteDialogHelper {

    public static void showVoteDialog(OriginActivity activity, LiveDetailRepository repository, LiveMediaContent content) {
        LivePopDialog.showContentDialog(activity, content);
    }
}
