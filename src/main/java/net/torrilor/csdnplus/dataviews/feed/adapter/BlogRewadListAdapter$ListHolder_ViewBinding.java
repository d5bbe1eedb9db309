/*
 * Fills the views and strings of a BlogRewadListAdapter.ListHolder from an inflated row, and
 * clears the view fields again on unbind. The constructor looks up each view by its id and assigns
 * it to the holder. It also reads the two label strings from the row's resources.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.csdnplus.module.follow.FollowButtonView;
import net.torrilor.roundview.CircleImageView;

import unnamed.ViewFinder;

public class BlogRewadListAdapter$ListHolder_ViewBinding implements Unbinder {
  public BlogRewadListAdapter.ListHolder target;

  @UiThread
  public BlogRewadListAdapter$ListHolder_ViewBinding(BlogRewadListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field being bound, for use when a required view is missing or has
    // the wrong type.
    target.iv_head = ViewFinder.findRequiredViewAsType(source, R.id.iv_headNetwork, "field 'iv_head'", CircleImageView.class);
    target.tv_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_descrip = ViewFinder.findRequiredViewAsType(source, R.id.tv_descrip, "field 'tv_descrip'", CSDNTextView.class);
    target.follow_new = ViewFinder.findRequiredViewAsType(source, R.id.follow_new, "field 'follow_new'", FollowButtonView.class);
    target.iv_icon_v = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon_v, "field 'iv_icon_v'", ImageView.class);
    // Both strings are resolved once at bind time, and unbind leaves them in place.
    Resources res = source.getContext().getResources();
    target.followstr = res.getString(R.string.follow_back);
    target.have_follow = res.getString(R.string.have_follow);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogRewadListAdapter.ListHolder target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is released even
    // though it was only read once.
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_descrip = null;
    target.follow_new = null;
    target.iv_icon_v = null;
  }
}
