/*
 * Fills the holder's five @BindView fields from the item view and clears them again on unbind. The
 * constructor looks up each id with its expected class. unbind nulls the same fields and may run
 * only once per binding.
 */
package net.torrilor.csdnplus.module.live.publish.holder.link.holder.listener.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class LivePublishListenerLinkHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, which uses null to mark the binding as already
   * cleared.
   */
  public LivePublishListenerLinkHolder target;

  @UiThread
  public LivePublishListenerLinkHolder_ViewBinding(LivePublishListenerLinkHolder target,
      View source) {
    this.target = target;

    // Each lookup uses the id from the matching @BindView annotation and the field's declared
    // class.
    target.avatarImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_publish_link_listener_avatar, "field 'avatarImage'", CircleImageView.class);
    target.nicknameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_publish_link_listener_nickname, "field 'nicknameText'", TextView.class);
    target.usernameText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_publish_link_listener_username, "field 'usernameText'", TextView.class);
    target.linkButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_publish_link_listener_link, "field 'linkButton'", RoundTextView.class);
    target.inviteText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_publish_link_listener_invite, "field 'inviteText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishListenerLinkHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so this binding no longer references the holder.
    this.target = null;

    // Releasing the views stops the holder from keeping references into the item view after
    // unbinding.
    target.avatarImage = null;
    target.nicknameText = null;
    target.usernameText = null;
    target.linkButton = null;
    target.inviteText = null;
  }
}
