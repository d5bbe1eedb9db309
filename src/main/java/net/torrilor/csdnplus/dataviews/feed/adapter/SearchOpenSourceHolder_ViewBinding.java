/*
 * Binds the chip holder's two view fields by id when the holder is created and nulls them on
 * unbind. tableText is checked as a TextView, while root_suggest is fetched as a plain View.
 * unbind clears its target first, so a second call throws IllegalStateException.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchOpenSourceHolder_ViewBinding implements Unbinder {
  public SearchOpenSourceHolder target;

  @UiThread
  public SearchOpenSourceHolder_ViewBinding(SearchOpenSourceHolder target, View source) {
    this.target = target;

    target.tableText = ViewFinder.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tableText'", TextView.class);
    // root_suggest uses the untyped lookup because the field is declared as View.
    target.root_suggest = ViewFinder.findRequiredView(source, R.id.root_suggest, "field 'root_suggest'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchOpenSourceHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableText = null;
    target.root_suggest = null;
  }
}
