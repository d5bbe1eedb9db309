/*
 * Follow callback passed to FollowHelper.follow by the follow button listener; both outcomes do
 * nothing.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import net.torrilor.csdnplus.module.follow.FollowHelper;

public class HomeThreePicHolder$6$a implements FollowHelper.FollowCallback {
   public final HomeThreePicHolder$6 clickListener;

   public HomeThreePicHolder$6$a(final HomeThreePicHolder$6 listener) {
      this.clickListener = listener;
   }

   @Override
   public void failure() {
   }

   @Override
   public void success() {
   }
}
