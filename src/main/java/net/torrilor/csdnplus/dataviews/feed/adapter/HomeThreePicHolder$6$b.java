/*
 * Callback passed to FollowHelper.unfollow by the follow button listener; success and failure are
 * both empty.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class HomeThreePicHolder$6$b implements FollowHelper.FollowCallback {
   public final HomeThreePicHolder$6 clickListener;

   public HomeThreePicHolder$6$b(final HomeThreePicHolder$6 listener) {
      this.clickListener = listener;
   }

   @Override
   public void failure() {
   }

   @Override
   public void success() {
   }
}
