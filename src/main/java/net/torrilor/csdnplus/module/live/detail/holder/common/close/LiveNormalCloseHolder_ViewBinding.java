/*
 * Fills the close holder's button field from a view tree and clears it on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.close;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveNormalCloseHolder_ViewBinding implements Unbinder {
  private LiveNormalCloseHolder target;

  @UiThread
  public LiveNormalCloseHolder_ViewBinding(LiveNormalCloseHolder target, View source) {
    this.target = target;

    // The view is required, so a missing or wrongly typed view fails here rather than later.
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_close, "field 'closeButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveNormalCloseHolder target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
  }
}
