/*
 * Connects the views of a HomeThreePicHolder to its fields. The constructor looks up each required
 * view in source by id and stores it in the matching field of target. unbind clears those fields
 * so the holder no longer refers to its views. Each binding can be unbound only once, because the
 * first call sets target to null.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.CircleImageView;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class HomeThreePicHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs.
   */
  public HomeThreePicHolder target;

  @UiThread
  public HomeThreePicHolder_ViewBinding(HomeThreePicHolder target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description naming the target field and the expected view
    // class, and the returned view is assigned directly to that field.
    target.civUser = ViewFinder.findRequiredView(source, R.id.civ_user, "field 'civUser'", CircleImageView.class);
    target.tvUser = ViewFinder.findRequiredView(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.ivVip = ViewFinder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.llIcon = ViewFinder.findRequiredView(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
    target.tvCodeYears = ViewFinder.findRequiredView(source, R.id.tv_code_years, "field 'tvCodeYears'", TextView.class);
    target.tv_count = ViewFinder.findRequiredView(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tvFollow = ViewFinder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'", RoundTextView.class);
    target.tvTitle = ViewFinder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'", CSDNTextView.class);
    target.ll_three = ViewFinder.findRequiredView(source, R.id.ll_three, "field 'll_three'", LinearLayout.class);
    target.frag_more = ViewFinder.findRequiredView(source, R.id.frag_more, "field 'frag_more'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeThreePicHolder target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding drops its own reference even though the
    // local copy is still used below.
    this.target = null;

    target.civUser = null;
    target.tvUser = null;
    target.ivVip = null;
    target.llIcon = null;
    target.tvCodeYears = null;
    target.tv_count = null;
    target.tvFollow = null;
    target.tvTitle = null;
    target.ll_three = null;
    target.frag_more = null;
  }
}
