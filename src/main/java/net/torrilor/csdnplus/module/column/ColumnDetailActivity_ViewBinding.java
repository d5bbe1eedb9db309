/*
 * Assigns the activity's title view field from R.id.title_view and clears it on unbind. The
 * one-argument constructor searches the activity window's decor view.
 */
package net.torrilor.csdnplus.module.column;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTitleView;

import unnamed.ViewFinder;

public class ColumnDetailActivity_ViewBinding implements Unbinder {
  public ColumnDetailActivity target;

  @UiThread
  public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ColumnDetailActivity_ViewBinding(ColumnDetailActivity target, View source) {
    this.target = target;

    target.titleView = ViewFinder.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", CSDNTitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDetailActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the field so the activity stops holding the view.
    target.titleView = null;
  }
}
