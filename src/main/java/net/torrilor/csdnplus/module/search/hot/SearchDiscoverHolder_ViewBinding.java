/*
 * Binds and clears the two text views of a SearchDiscoverHolder: the constructor looks up each id
 * in the row view and stores the view in the holder's field, and unbind sets those fields back to
 * null.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchDiscoverHolder_ViewBinding implements Unbinder {
  public SearchDiscoverHolder target;

  @UiThread
  public SearchDiscoverHolder_ViewBinding(SearchDiscoverHolder target, View source) {
    this.target = target;

    target.tv_search_hot = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_hot, "field 'tv_search_hot'", TextView.class);
    target.wordText = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_hot_word, "field 'wordText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDiscoverHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_hot = null;
    target.wordText = null;
  }
}
