/*
 * On a successful follow, marks the row's author as followed through updateFollowState(true,
 * true); a failure does nothing.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class FollowSuccessCallback implements FollowHelper.FollowCallback{
    private final BlinkDynamicView view;

    public FollowSuccessCallback(BlinkDynamicView view) {
        this.view = view;
    }

    @Override
    public void success() {
        view.updateFollowState(true, true);
    }

    @Override
    public void failure() {
    }
}
