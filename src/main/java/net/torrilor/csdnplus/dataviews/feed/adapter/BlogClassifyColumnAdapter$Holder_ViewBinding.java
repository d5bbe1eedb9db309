/*
 * Connects BlogClassifyColumnAdapter.Holder's viewBlank, tvName and tvCount fields to views found
 * by id in the row view. It also implements the Unbinder contract that clears them again.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BlogClassifyColumnAdapter$Holder_ViewBinding implements Unbinder {
  public BlogClassifyColumnAdapter.Holder target;

  @UiThread
  public BlogClassifyColumnAdapter$Holder_ViewBinding(BlogClassifyColumnAdapter.Holder target,
      View source) {
    this.target = target;

    // The quoted field names label each lookup for error reporting.
    target.viewBlank = ViewFinder.findRequiredView(source, R.id.view_blank, "field 'viewBlank'");
    target.tvName = ViewFinder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCount = ViewFinder.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogClassifyColumnAdapter.Holder target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is detached before its fields are nulled, so the state check above catches any
    // repeated call.
    this.target = null;

    target.viewBlank = null;
    target.tvName = null;
    target.tvCount = null;
  }
}
