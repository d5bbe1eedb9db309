/*
 * Connects a MsgFollowListAdapter.ListHolder to the views of its item and to two string resources.
 * The constructor looks up five child views of source by id, each with a field description, and
 * stores them in the holder. It then reads the follow_back and have_follow strings through the
 * source view's context. unbind detaches the holder once and clears only the five view fields; the
 * two string fields stay set.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.content.Context;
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

public class MsgFollowListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null so that a second unbind throws.
   */
  public MsgFollowListAdapter.ListHolder target;

  @UiThread
  public MsgFollowListAdapter$ListHolder_ViewBinding(MsgFollowListAdapter.ListHolder target,
      View source) {
    this.target = target;

    target.iv_head = ViewFinder.findRequiredViewAsType(source, R.id.iv_headNetwork, "field 'iv_head'", CircleImageView.class);
    target.tv_name = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_descrip = ViewFinder.findRequiredViewAsType(source, R.id.tv_descrip, "field 'tv_descrip'", CSDNTextView.class);
    target.follow_new = ViewFinder.findRequiredViewAsType(source, R.id.follow_new, "field 'follow_new'", FollowButtonView.class);
    target.iv_icon_v = ViewFinder.findRequiredViewAsType(source, R.id.iv_icon_v, "field 'iv_icon_v'", ImageView.class);

    // The strings come from the item view's own context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.followstr = res.getString(R.string.follow_back);
    target.have_follow = res.getString(R.string.have_follow);
  }

  @Override
  @CallSuper
  public void unbind() {
    MsgFollowListAdapter.ListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_head = null;
    target.tv_name = null;
    target.tv_descrip = null;
    target.follow_new = null;
    target.iv_icon_v = null;
  }
}
