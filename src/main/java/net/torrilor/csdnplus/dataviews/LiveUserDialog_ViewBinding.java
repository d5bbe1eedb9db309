/*
 * Fills LiveUserDialog's three view fields by id from a root view, and clears them again on
 * unbind.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.ViewFinder;

public class LiveUserDialog_ViewBinding implements Unbinder
{
  private LiveUserDialog target;

  @UiThread
  public LiveUserDialog_ViewBinding(LiveUserDialog dialog)
  {
    // With no explicit root, views are looked up in the dialog window's decor view.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public LiveUserDialog_ViewBinding(LiveUserDialog target, View view)
  {
    this.target = target;

    target.refreshLayout = ViewFinder.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvUser = ViewFinder.findRequiredViewAsType(view, R.id.rv_user, "field 'rvUser'", RecyclerView.class);
    target.emptyView = ViewFinder.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", CSDNEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    LiveUserDialog target = this.target;
    // A second unbind throws. The target reference is cleared first so the dialog is no longer
    // held after unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvUser = null;
    target.emptyView = null;
  }
}
