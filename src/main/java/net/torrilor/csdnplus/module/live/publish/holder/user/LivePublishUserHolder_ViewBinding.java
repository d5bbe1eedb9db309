/*
 * Connects LivePublishUserHolder's three view fields to views found by id under the given source
 * view, and releases them again. The constructor must run after that layout exists. unbind nulls
 * each field and the target, so a binding can be unbound only once.
 */
package net.torrilor.csdnplus.module.live.publish.holder.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.liveuser.DiscussionAvatarView;
import net.torrilor.roundview.RoundRelativeLayout;

import unnamed.ViewFinder;

public class LivePublishUserHolder_ViewBinding implements Unbinder {
  public LivePublishUserHolder target;

  @UiThread
  public LivePublishUserHolder_ViewBinding(LivePublishUserHolder target, View source) {
    this.target = target;

    target.userLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_user, "field 'userLayout'", RoundRelativeLayout.class);
    target.avatarList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_publish_user, "field 'avatarList'", DiscussionAvatarView.class);
    target.countText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_user_count, "field 'countText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishUserHolder target = this.target;
    // The target is nulled just below, so a null here means unbind already ran, and a second call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userLayout = null;
    target.avatarList = null;
    target.countText = null;
  }
}
