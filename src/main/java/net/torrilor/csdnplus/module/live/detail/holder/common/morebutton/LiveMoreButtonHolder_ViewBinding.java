/*
 * Fills LiveMoreButtonHolder's three view fields from a source view and clears them again on
 * unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.morebutton;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveMoreButtonHolder_ViewBinding implements Unbinder {
  public LiveMoreButtonHolder target;

  @UiThread
  public LiveMoreButtonHolder_ViewBinding(LiveMoreButtonHolder target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name identifies which binding failed.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_more_root, "field 'rootLayout'", LinearLayout.class);
    target.moreLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_more, "field 'moreLayout'", LinearLayout.class);
    target.moreList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_more, "field 'moreList'", RecyclerView.class);
  }

  /**
   * A second unbind throws because target is already null. Clearing the fields is why
   * hideRootLayout checks rootLayout for null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveMoreButtonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.moreLayout = null;
    target.moreList = null;
  }
}
