/*
 * Binds and releases the five view fields of a LiveMultiLinkHolder. The constructor looks up each
 * view by id inside the given source view and stores it cast to the field's type, passing a label
 * that names the field. unbind sets every field back to null and can run only once per binding.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.multilink;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveMultiLinkHolder_ViewBinding implements Unbinder {
  public LiveMultiLinkHolder target;

  /**
   * All five lookups must succeed before the holder's layout code runs, since applyLayoutMargins
   * and the show and hide methods use these fields directly.
   */
  @UiThread
  public LiveMultiLinkHolder_ViewBinding(LiveMultiLinkHolder target, View source) {
    this.target = target;

    target.activityRootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_root, "field 'activityRootLayout'", ViewGroup.class);
    target.playerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_player, "field 'playerLayout'", RelativeLayout.class);
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_multi_link_root, "field 'rootLayout'", LinearLayout.class);
    target.playerContainerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_multi_link_player, "field 'playerContainerLayout'", FrameLayout.class);
    target.userList = ViewFinder.findRequiredViewAsType(source, R.id.list_live_detail_multi_link, "field 'userList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMultiLinkHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityRootLayout = null;
    target.playerLayout = null;
    target.rootLayout = null;
    target.playerContainerLayout = null;
    target.userList = null;
  }
}
