/*
 * Binds the avatar, name, number, invite and divider views of the phone-contact row holder from an
 * inflated row by resource id, and nulls them again on unbind. The holder hides the divider after
 * binding, and bindMobileUser fills the other views.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class PhoneContactsListAdapter$MobileUserListHolder_ViewBinding implements Unbinder {
  public PhoneContactsListAdapter.MobileUserListHolder target;

  @UiThread
  public PhoneContactsListAdapter$MobileUserListHolder_ViewBinding(
      PhoneContactsListAdapter.MobileUserListHolder target, View source) {
    this.target = target;

    target.civ = ViewFinder.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = ViewFinder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvInvite = ViewFinder.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    // The divider is bound as a plain View because only its visibility is changed.
    target.viewLine = ViewFinder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactsListAdapter.MobileUserListHolder target = this.target;
    // Only the first unbind succeeds, because the target is released before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civ = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvInvite = null;
    target.viewLine = null;
  }
}
