/*
 * Links HalfFeedAutohrHolder's @BindView fields to views under a source view and clears them again
 * on unbind. The constructor fills all five fields by id and type, and each instance allows one
 * unbind.
 */
package net.torrilor.csdnplus.module.mixvideolist.holder.mixdouble;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HalfFeedAutohrHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the binding as cleared.
   */
  public HalfFeedAutohrHolder target;

  @UiThread
  public HalfFeedAutohrHolder_ViewBinding(HalfFeedAutohrHolder target, View source) {
    this.target = target;

    target.titleText = ViewFinder.findViewAsType(source, R.id.tv_item_feed_half_title, "field 'titleText'", TextView.class);
    target.nameText = ViewFinder.findViewAsType(source, R.id.tv_item_feed_half_name, "field 'nameText'", TextView.class);
    target.vipImage = ViewFinder.findViewAsType(source, R.id.iv_item_feed_half_vip, "field 'vipImage'", ImageView.class);
    target.powerLayout = ViewFinder.findViewAsType(source, R.id.layout_item_feed_half_power, "field 'powerLayout'", LinearLayout.class);
    target.followText = ViewFinder.findViewAsType(source, R.id.tv_item_feed_half_have_follow, "field 'followText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalfFeedAutohrHolder target = this.target;
    // A second unbind finds target null and throws, so each binding is cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are dropped; the holder's other fields keep their values.
    target.titleText = null;
    target.nameText = null;
    target.vipImage = null;
    target.powerLayout = null;
    target.followText = null;
  }
}
