/*
 * Reports a successful unfollow back to the card as onFollowResult(true, false). failure does
 * nothing, leaving the follow state as it was.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowRemoveCallback implements FollowHelper.FollowCallback {
    private final BlinkView2 blinkView;

    public FollowRemoveCallback(BlinkView2 blinkView) {
        this.blinkView = blinkView;
    }

    @Override
    public void failure() {
    }

    @Override
    public void success() {
        blinkView.onFollowResult(true, false);
    }
}
