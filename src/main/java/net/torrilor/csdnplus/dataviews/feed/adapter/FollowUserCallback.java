/*
 * Reports a successful follow to its BlinkView as attention true. A failure does nothing, so the
 * view's follow listener is not told.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowUserCallback implements FollowHelper.FollowCallback {
    public final BlinkView blinkView;

    public FollowUserCallback(BlinkView view) {
        this.blinkView = view;
    }

    @Override
    public void success() {
        blinkView.onFollowResult(true, true);
    }

    @Override
    public void failure() {
    }
}
