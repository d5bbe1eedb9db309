package unnamed;

import net.torrilor.csdnplus.bean.blin.User;

/**
 * A feed adapter that shows blink users and takes them from the host screen.
 */
public interface BlinFeedAdapter extends FeedAdapter {

    void setUserInfoList(User[] userInfoList);
}
