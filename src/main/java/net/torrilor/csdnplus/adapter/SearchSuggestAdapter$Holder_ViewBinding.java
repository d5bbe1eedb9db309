/*
 * Binds SearchSuggestAdapter.Holder's tv_suggest from a row view by id as a RoundTextView and sets
 * it back to null on unbind.
 */
package net.torrilor.csdnplus.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class SearchSuggestAdapter$Holder_ViewBinding implements Unbinder {
  public SearchSuggestAdapter.Holder target;

  @UiThread
  public SearchSuggestAdapter$Holder_ViewBinding(SearchSuggestAdapter.Holder target,
      View source) {
    this.target = target;

    target.tv_suggest = ViewFinder.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tv_suggest'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSuggestAdapter.Holder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_suggest = null;
  }
}
