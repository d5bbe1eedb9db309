/*
 * Fills CollectDetailFragment's three bound view fields from the fragment's root view and nulls
 * them in unbind. Unlike the activity binding it only takes an explicit source, which initView
 * supplies through ButterKnife.bind(this, view). After unbind the fields are null, and a second
 * unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.collect.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNEmptyView;

import unnamed.ViewFinder;

public class CollectDetailFragment_ViewBinding implements Unbinder {
  private CollectDetailFragment target;

  @UiThread
  public CollectDetailFragment_ViewBinding(CollectDetailFragment target, View source) {
    this.target = target;

    target.refreshLayout = ViewFinder.findRequiredView(source, R.id.layout_collect_detail_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.collectList = ViewFinder.findRequiredView(source, R.id.list_collect_detail, "field 'collectList'", RecyclerView.class);
    target.emptyView = ViewFinder.findRequiredView(source, R.id.layout_collect_detail_empty, "field 'emptyView'", CSDNEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectDetailFragment target = this.target;
    // target is nulled first, so this check is what rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.collectList = null;
    target.emptyView = null;
  }
}
