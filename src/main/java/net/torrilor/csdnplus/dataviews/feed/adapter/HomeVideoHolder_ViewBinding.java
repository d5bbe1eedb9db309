/*
 * Fills the three view fields of a HomeVideoHolder by resource id from its item view, and unbind
 * clears those fields and the target reference again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HomeVideoHolder_ViewBinding implements Unbinder {
  public HomeVideoHolder target;

  @UiThread
  public HomeVideoHolder_ViewBinding(HomeVideoHolder target, View source) {
    this.target = target;

    // The lookups run in the constructor, so the holder's fields are set as soon as this object
    // exists.
    target.tvTitle = ViewFinder.findView(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlImg = ViewFinder.findView(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.ivImg = ViewFinder.findView(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeVideoHolder target = this.target;
    // A second unbind call throws, because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlImg = null;
    target.ivImg = null;
  }
}
