/*
 * Handles the result of following from a recommended card: on success it marks that card's user as
 * followed and refreshes only its row; a failure changes nothing.
 */
package net.torrilor.csdnplus.mvvm.viewmodel;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowResultCallback implements FollowHelper.FollowCallback {
    public final net.torrilor.csdnplus.mvvm.viewmodel.HomeRecommendViewModel$1$2 owner;

    public FollowResultCallback(HomeRecommendViewModel$1$2 owner) {
        this.owner = owner;
    }

    @Override
    public void success() {
        owner.item.extend.focus = true;
        owner.outer.model.items.notifyItem(owner.outer.model.items.indexOf(owner.item));
    }

    @Override
    public void failure() { }
}
