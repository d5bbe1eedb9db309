/*
 * Reports a successful follow back to the card as onFollowResult(true, true). failure does
 * nothing, so neither the card nor its listener hears about it.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowAddCallback implements FollowHelper.FollowCallback {
    private final BlinkView2 blinkView;

    public FollowAddCallback(BlinkView2 blinkView) {
        this.blinkView = blinkView;
    }

    @Override
    public void failure() {
    }

    @Override
    public void success() {
        blinkView.onFollowResult(true, true);
    }
}
