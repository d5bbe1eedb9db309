/*
 * On a successful unfollow, marks the row's author as not followed through updateFollowState(true,
 * false); a failure leaves the row unchanged.
 */
package net.torrilor.csdnplus.dataviews;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class UnfollowSuccessCallback implements FollowHelper.FollowCallback{
        private final BlinkDynamicView view;

        public UnfollowSuccessCallback(BlinkDynamicView view) {
            this.view = view;
        }

        @Override
        public void success() {
            view.updateFollowState(true, false);
        }

        @Override
        public void failure() {
        }
    }
