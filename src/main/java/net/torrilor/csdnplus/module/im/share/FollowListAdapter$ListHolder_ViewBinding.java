/*
 * Binds the three annotated view fields of a FollowListAdapter.ListHolder by looking each id up in
 * the row view, and sets them back to null on unbind.
 */
package net.torrilor.csdnplus.module.im.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class FollowListAdapter$ListHolder_ViewBinding implements Unbinder {
  private FollowListAdapter.ListHolder target;

  @UiThread
  public FollowListAdapter$ListHolder_ViewBinding(FollowListAdapter.ListHolder target, View source) {
    this.target = target;

    // The quoted text passed with each lookup names the target field, which helps where the id and
    // the field name differ, as with R.id.iv_headNetwork for iv_head.
    target.iv_head = ViewFinder.findRequiredViewAsType(source, R.id.iv_headNetwork, "field 'iv_head'", CircleImageView.class);
    target.tv_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.followNew = ViewFinder.findRequiredViewAsType(source, R.id.follow_new, "field 'followNew'", FollowButtonView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowListAdapter.ListHolder target = this.target;
    // unbind works only once: the first call clears target before nulling the views, so a second
    // call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.followNew = null;
  }
}
