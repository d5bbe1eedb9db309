package unnamed;

import android.content.Context;

/**
 * The follow popup (FollowPopupDialog) under the names the older article screen uses.
 */
public class GuideDialog extends FollowPopupDialog {

    public interface GuideListener {
        void onFollow();
    }

    public GuideDialog(Context context, GuideListener listener) {
        super(context, listener::onFollow);
    }
}
