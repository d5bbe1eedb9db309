/*
 * Connects a SearchHistoryView to its child views. The constructors look up the root layout, the
 * clear button and the tag flow layout by id within a source view, and store them in the target's
 * fields. The one-argument form uses the target itself as the source. unbind() nulls those fields,
 * and it can succeed only once per binding.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.search.history.SearchHistoryFlowLayout;

import unnamed.ViewFinder;

public class SearchHistoryView_ViewBinding implements Unbinder {
  public SearchHistoryView target;

  @UiThread
  public SearchHistoryView_ViewBinding(SearchHistoryView target) {
    this(target, target);
  }

  @UiThread
  public SearchHistoryView_ViewBinding(SearchHistoryView target, View source) {
    this.target = target;

    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_search_history_root, "field 'rootLayout'", RelativeLayout.class);
    target.clearButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_search_history_clear, "field 'clearButton'", LinearLayout.class);
    target.tagLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_search_history_tag, "field 'tagLayout'", SearchHistoryFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHistoryView target = this.target;
    // this.target is nulled before the fields are cleared, so a second unbind() throws here
    // instead of touching a view whose bindings are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.clearButton = null;
    target.tagLayout = null;
  }
}
