/*
 * Binds HomeAvaterDescHolder's two views: the constructor looks each one up by id in the source
 * view and stores it in the holder's field, and unbind sets both fields back to null.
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

public class HomeAvaterDescHolder_ViewBinding implements Unbinder {
  public HomeAvaterDescHolder target;

  @UiThread
  public HomeAvaterDescHolder_ViewBinding(HomeAvaterDescHolder target, View source) {
    this.target = target;

    target.civUser = ViewFinder.findRequiredViewAsType(source, R.id.civ_user, "field 'civUser'", CircleImageView.class);
    target.tvDesc = ViewFinder.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAvaterDescHolder target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civUser = null;
    target.tvDesc = null;
  }
}
