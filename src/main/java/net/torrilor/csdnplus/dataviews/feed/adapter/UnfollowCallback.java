/*
 * Reports a successful unfollow to its BlinkView as attention false, and ignores failures.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class UnfollowCallback implements FollowHelper.FollowCallback {
    public final BlinkView blinkView;

    public UnfollowCallback(BlinkView view) {
        this.blinkView = view;
    }

    @Override
    public void success() {
        blinkView.onFollowResult(true, false);
    }

    @Override
    public void failure() {
    }
}
