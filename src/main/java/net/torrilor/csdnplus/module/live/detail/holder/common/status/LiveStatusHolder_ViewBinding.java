/*
 * Points LiveStatusHolder.statusView at the required view with the spacer id inside source. unbind
 * clears that field and drops the held target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.status;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

/**
 * Binds the status bar spacer for LiveStatusHolder; unbind may run only once.
 */
public class LiveStatusHolder_ViewBinding implements Unbinder {
  private LiveStatusHolder target;

  @UiThread
  public LiveStatusHolder_ViewBinding(LiveStatusHolder target, View source) {
    this.target = target;

    target.statusView = ViewFinder.findRequiredView(source, R.id.view_live_detail_status, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveStatusHolder target = this.target;
    // A second unbind finds target null and throws, rather than silently clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusView = null;
  }
}
