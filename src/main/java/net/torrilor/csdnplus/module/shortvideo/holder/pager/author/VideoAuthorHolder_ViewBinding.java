/*
 * Connects a VideoAuthorHolder to its layout: the constructor finds each required view by id in
 * the source view, checks its type, and stores it in the matching holder field. unbind releases
 * those references and marks this binding as used, so a second unbind throws.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.pager.author;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class VideoAuthorHolder_ViewBinding implements Unbinder {
  public VideoAuthorHolder target;

  @UiThread
  public VideoAuthorHolder_ViewBinding(VideoAuthorHolder target, View source) {
    this.target = target;

    target.authorLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_author, "field 'authorLayout'", LinearLayout.class);
    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_name, "field 'nameText'", TextView.class);
    target.vipImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_short_video_detail_vip, "field 'vipImage'", ImageView.class);
    target.powerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_short_video_detail_power, "field 'powerLayout'", LinearLayout.class);
    target.fansText = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_fans, "field 'fansText'", TextView.class);
    target.followButtonNew = ViewFinder.findRequiredViewAsType(source, R.id.tv_short_video_detail_follow_new, "field 'followButtonNew'", FollowButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second call sees null and fails with "Bindings
    // already cleared." instead of silently repeating.
    VideoAuthorHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any holder method that touches these fields will hit a null view, so the holder
    // must not be used once it is unbound.
    target.authorLayout = null;
    target.avatarImage = null;
    target.nameText = null;
    target.vipImage = null;
    target.powerLayout = null;
    target.fansText = null;
    target.followButtonNew = null;
  }
}
