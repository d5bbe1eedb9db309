/*
 * Links the holder's tableText field to its view in the row layout and clears that link on unbind.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SearchFilterTableHolder_ViewBinding implements Unbinder {
  public SearchFilterTableHolder target;

  @UiThread
  public SearchFilterTableHolder_ViewBinding(SearchFilterTableHolder target, View source) {
    this.target = target;

    // Looks up the label view by id, and the description names the field if the view is missing.
    target.tableText = ViewFinder.findRequiredView(source, R.id.tv_item_creation_list_table, "field 'tableText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFilterTableHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tableText = null;
  }
}
