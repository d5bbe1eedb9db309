/*
 * Assigns the dialog's move, delete and share row fields from their view ids, and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view, so the
 * content view must already be set.
 */
package net.torrilor.csdnplus.module.collect.common;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class CollectMoreDialog_ViewBinding implements Unbinder {
  public CollectMoreDialog target;

  @UiThread
  public CollectMoreDialog_ViewBinding(CollectMoreDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectMoreDialog_ViewBinding(CollectMoreDialog target, View source) {
    this.target = target;

    target.moveButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_collect_more_move, "field 'moveButton'", LinearLayout.class);
    target.deleteButton = ViewFinder.findRequiredViewAsType(source, R.id.layout_collect_more_delete, "field 'deleteButton'", LinearLayout.class);
    target.layout_collect_more_share = ViewFinder.findRequiredViewAsType(source, R.id.layout_collect_more_share, "field 'layout_collect_more_share'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectMoreDialog target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields makes later use of the rows fail rather than touch detached views.
    target.moveButton = null;
    target.deleteButton = null;
    target.layout_collect_more_share = null;
  }
}
