/*
 * Connects LivePraiseHolder's praiseLayout field to its FlowLikeView in the given root view by
 * resource id, and clears it again on unbind; a second unbind throws IllegalStateException.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.praise;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.praise.view.FlowLikeView;

import unnamed.ViewFinder;

public class LivePraiseHolder_ViewBinding implements Unbinder {
  public LivePraiseHolder target;

  @UiThread
  public LivePraiseHolder_ViewBinding(LivePraiseHolder target, View source) {
    this.target = target;

    // Assigns the package-private field directly, so this class must stay in the holder's package.
    target.praiseLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_praise, "field 'praiseLayout'", FlowLikeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePraiseHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.praiseLayout = null;
  }
}
