/*
 * Binds the views and the two follow-label strings of the CSDN-user row holder from an inflated
 * row, and clears the views again on unbind. The constructor fills each field of the target from
 * source by resource id. unbind works once: a second call finds the target gone and throws.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class PhoneContactsListAdapter$CsdnUserListHolder_ViewBinding implements Unbinder {
  public PhoneContactsListAdapter.CsdnUserListHolder target;

  @UiThread
  public PhoneContactsListAdapter$CsdnUserListHolder_ViewBinding(
      PhoneContactsListAdapter.CsdnUserListHolder target, View source) {
    this.target = target;

    target.root = ViewFinder.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.civ = ViewFinder.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvFocus = ViewFinder.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    target.viewLine = ViewFinder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The two labels come from the resources of the row view's context rather than from a view
    // lookup, and bindCsdnUser puts one of them on tvFocus depending on follow state.
    Resources res = source.getContext().getResources();
    target.haveFollow = res.getString(R.string.have_follow);
    target.noFollow = res.getString(R.string.follow);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactsListAdapter.CsdnUserListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeat call fails the check
    // above. The two string fields keep their values after unbind.
    this.target = null;

    target.root = null;
    target.civ = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvFocus = null;
    target.viewLine = null;
  }
}
