/*
 * Callback passed to FollowHelper.follow by the follow-button listener; both its success and
 * failure methods have empty bodies, so a follow result changes nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class HomeBigUserTitlePicHolder$6$FollowCallback implements FollowHelper.FollowCallback {

    public final HomeBigUserTitlePicHolder$6 listener;

    public HomeBigUserTitlePicHolder$6$FollowCallback(HomeBigUserTitlePicHolder$6 listener) {
        this.listener = listener;
    }

    @Override
    public void success() {
    }

    @Override
    public void failure() {
    }

}
