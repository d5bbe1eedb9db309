/*
 * Wires the banner image and its root layout from the inflated view into the fragment's fields by
 * resource id. unbind nulls both fields and releases the target, so each binding instance can be
 * unbound only once.
 */
package net.torrilor.csdnplus.module.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundImageView;

import unnamed.ViewFinder;

public class SearchOperationFragment_ViewBinding implements Unbinder {
  public SearchOperationFragment target;

  @UiThread
  public SearchOperationFragment_ViewBinding(SearchOperationFragment target, View source) {
    this.target = target;

    target.iv_search_operation = ViewFinder.findRequiredView(source, R.id.iv_search_operation, "field 'iv_search_operation'", RoundImageView.class);
    // findRequiredView is given the field name, which it can use to report which required view is
    // missing from the layout.
    target.root_search_operation = ViewFinder.findRequiredView(source, R.id.root_search_operation, "field 'root_search_operation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOperationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both views are nulled after the target is released, so the fragment no longer holds the old
    // view tree.
    target.iv_search_operation = null;
    target.root_search_operation = null;
  }
}
