package unnamed;

import net.torrilor.csdnplus.bean.gw.AddCollectRequest;

/**
 * The article's like, collect and follow state and actions, as the long press on the collect
 * button (the "triple" action) needs them.
 */
public class CollectActions {

    public interface CollectCallback {
        boolean isDataReady();

        boolean isPraised();

        boolean isCollected();

        boolean isFollowed();

        void onPraise();

        void onFollow();

        AddCollectRequest getCollectRequest();

        void onCollectSuccess();
    }
}
