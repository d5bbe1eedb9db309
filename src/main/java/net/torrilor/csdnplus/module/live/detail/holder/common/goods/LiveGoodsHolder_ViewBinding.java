/*
 * Binds and unbinds the two views LiveGoodsHolder uses. The constructor looks each one up in
 * source by its id and writes it into the target's field, and unbind clears both fields and drops
 * the target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.goods;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.module.live.detail.holder.common.goods.view.LiveGoodsLayout;

import unnamed.ViewFinder;

// LiveGoods Annotation Binding
public class LiveGoodsHolder_ViewBinding implements Unbinder {
  public LiveGoodsHolder target;

  @UiThread
  public LiveGoodsHolder_ViewBinding(LiveGoodsHolder target, View source) {
    this.target = target;

    target.mediaLayout6 = ViewFinder.find(source, R.id.layout_live_detail_media_6, "field 'mediaLayout6'", LiveGoodsLayout.class);
    target.containerLayout = ViewFinder.find(source, R.id.layout_live_detail_media_container_6, "field 'containerLayout'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGoodsHolder t = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (t == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    t.mediaLayout6 = null;
    t.containerLayout = null;
  }
}
