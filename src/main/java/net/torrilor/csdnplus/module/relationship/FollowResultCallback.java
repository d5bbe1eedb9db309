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
        // Updates the row the dialog was opened for at its current position, if it is still in
        // the list.
        int current = owner.adapter.items.indexOf(owner.bean);
        if (current >= 0) {
            owner.adapter.switchRelation(current, owner.holder);
        }
    }
}
