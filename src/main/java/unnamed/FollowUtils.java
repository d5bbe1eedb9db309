package unnamed;

import net.torrilor.csdnplus.module.follow.FollowHelper;

/**
 * The follow requests (FollowHelper) under the name the guide and chat screens use.
 */
public class FollowUtils extends FollowHelper {

    public static void follow(String followUsername, String source, String sourceId, String from,
                              String trackingName, String sourceExt, boolean showToast, FollowCallback callback) {
        requestFollow(followUsername, source, sourceId, from, trackingName, sourceExt, showToast, callback);
    }
}
