/*
 * Receives the result of a follow started by FeedFollowCallback: success sets the item's focus
 * flag and redraws its bind-time position, and failure leaves everything as it was.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowResultCallback implements FollowHelper.FollowCallback {
    public final FeedFollowCallback owner;

    public FollowResultCallback(FeedFollowCallback owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        owner.item.focus = true;
        owner.adapter.notifyItemChanged(owner.position);
    }

    @Override
    public void failure() {

    }
}
