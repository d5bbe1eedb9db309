/*
 * Connects LiveGoodsMessageHolder to its views. The constructor looks up two views by id inside
 * the source view and writes them into the holder's fields; unbind clears them again.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.goodsmessage.view.LiveGoosMessageLayout;

import unnamed.ViewFinder;

public class LiveGoodsMessageHolder_ViewBinding implements Unbinder {
  public LiveGoodsMessageHolder target;

  @UiThread
  public LiveGoodsMessageHolder_ViewBinding(LiveGoodsMessageHolder target, View source) {
    this.target = target;

    // The quoted text names the target field, so a lookup that goes wrong can be traced to it.
    target.horizontalView = ViewFinder.findRequiredView(source, R.id.view_live_detail_horizontal, "field 'horizontalView'");
    target.layout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_goods_message, "field 'layout'", LiveGoosMessageLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGoodsMessageHolder target = this.target;
    // A second unbind throws IllegalStateException, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.horizontalView = null;
    target.layout = null;
  }
}
