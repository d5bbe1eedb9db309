/*
 * Wires the list_search_hot RecyclerView from the inflated view into the fragment's hotList field,
 * and clears that field again on unbind.
 */
package net.torrilor.csdnplus.module.search;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchHotFragment_ViewBinding implements Unbinder {
  public SearchHotFragment target;

  @UiThread
  public SearchHotFragment_ViewBinding(SearchHotFragment target, View source) {
    this.target = target;

    target.hotList = ViewFinder.findRequiredView(source, R.id.list_search_hot, "field 'hotList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotList = null;
  }
}
