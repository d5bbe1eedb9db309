/*
 * Binds a CycleImageView's pager and title fields to the views with those ids in a source view,
 * and clears them again on unbind. The constructor fills both fields, and unbind nulls them and
 * then refuses to run a second time.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CycleImageView_ViewBinding implements Unbinder {
  private CycleImageView target;

  @UiThread
  public CycleImageView_ViewBinding(CycleImageView target) {
    // Uses the target as its own source, so both ids must be inside the CycleImageView's own view
    // tree.
    this(target, target);
  }

  @UiThread
  public CycleImageView_ViewBinding(CycleImageView target, View source) {
    this.target = target;

    target.vp = ViewFinder.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvTitle = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CycleImageView target = this.target;
    // The first unbind nulls target, so any later call lands here and throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.tvTitle = null;
  }
}
