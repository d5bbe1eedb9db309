/*
 * Binds and clears the three text views of a SearchHotHolder: the constructor finds the rank
 * number, hot badge and word views by id in the row and writes them into the holder, and unbind
 * sets them back to null.
 */
package net.torrilor.csdnplus.module.search.hot;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchHotHolder_ViewBinding implements Unbinder {
  public SearchHotHolder target;

  @UiThread
  public SearchHotHolder_ViewBinding(SearchHotHolder target, View source) {
    this.target = target;

    target.numberText = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_hot_number, "field 'numberText'", TextView.class);
    target.tv_search_hot = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_hot, "field 'tv_search_hot'", TextView.class);
    target.wordText = ViewFinder.findRequiredViewAsType(source, R.id.tv_search_hot_word, "field 'wordText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHotHolder target = this.target;
    // Unbinding twice throws, since the first call set target to null before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberText = null;
    target.tv_search_hot = null;
    target.wordText = null;
  }
}
