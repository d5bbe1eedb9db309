/*
 * Handles the confirm dialog shown before unfollowing. The first button does nothing. The second
 * asks FollowHelper to unfollow the captured item's user, passing a FollowResultCallback that
 * flips the item's relation in the adapter on success.
 */
package net.torrilor.csdnplus.module.relationship;

import net.torrilor.csdnplus.module.follow.FollowHelper;

import unnamed.DialogCallback;

/**
 * 取消关注回调
 */

public class UnfollowDialogCallback extends DialogCallback {
    /**
     * Captured when the dialog is built. A later success updates the item where it then stands.
     */
    public final RelationshipAdapter adapter;
    public final RelationshipItemBean bean;
    /**
     * Position at tap time; the success path finds the item again by bean instead of using this
     * value.
     */
    public final int position;
    public final RelationshipAdapter.RelationshipListHolder holder;

    public UnfollowDialogCallback(RelationshipAdapter obj, RelationshipItemBean item, int pos, RelationshipAdapter.RelationshipListHolder followHolder) {
        this.adapter = obj;
        this.bean = item;
        this.position = pos;
        this.holder = followHolder;
    }

    @Override
    public void onFirst() {
    }

    @Override
    public void onSecond() {
        FollowHelper.unfollow(this.bean.getUsername(), "ME", "", "", "", true, new FollowResultCallback(this));
    }
}
