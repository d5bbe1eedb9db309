/*
 * Binds the single word text view of a SearchToolBarHolder from its row view and clears it again
 * on unbind.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchToolBarHolder_ViewBinding implements Unbinder {
  public SearchToolBarHolder target;

  @UiThread
  public SearchToolBarHolder_ViewBinding(SearchToolBarHolder target, View source) {
    this.target = target;

    target.wordText = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_hot_word, "field 'wordText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchToolBarHolder target = this.target;
    // A repeated unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordText = null;
  }
}
