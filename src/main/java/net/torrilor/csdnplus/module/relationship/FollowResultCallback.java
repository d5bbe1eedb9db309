package net.torrilor.csdnplus.module.relationship;

import net.torrilor.csdnplus.module.follow.FollowHelper;

/**
 * 关注回调实现
 */

public class FollowResultCallback implements FollowHelper.FollowCallback {
    public final UnfollowDialogCallback owner;

    public FollowResultCallback(UnfollowDialogCallback obj) {
        this.owner = obj;
    }

    @Override
    public void failure() {

    }

    @Override
    public void success() {
        // Updates the row the dialog was opened for, using the adapter, position and holder
        // captured in UnfollowDialogCallback.
        owner.adapter.switchRelation(owner.position, owner.holder);
    }
}
