/*
 * Connects the seven view fields of a mall search row holder to the views found by id in its
 * inflated row, and clears them again later. The constructor looks up each view through
 * ViewFinder. Each lookup gets the id, a label naming the target field and the class the field
 * expects. unbind clears the holder reference before nulling the fields, so every view field is
 * released together and a later call can tell that the bindings are already gone.
 */
package net.torrilor.csdnplus.dataviews.feed.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;
import net.torrilor.roundview.RoundRelativeLayout;
import net.torrilor.roundview.RoundTextView;

import unnamed.ViewFinder;

public class SearchMallListAdapter$ListHolder_ViewBinding implements Unbinder {
  /**
   * Holds the row holder from construction until unbind; a null value is how unbind recognises a
   * repeated call.
   */
  public SearchMallListAdapter.ListHolder target;

  @UiThread
  public SearchMallListAdapter$ListHolder_ViewBinding(SearchMallListAdapter.ListHolder target,
      View source) {
    this.target = target;

    // Every lookup is "required": the label string names the field being filled, not the id, and
    // the class argument must match the field's declared view type in item_search_mall.
    target.rl_root_sku = ViewFinder.findRequiredViewAsType(source, R.id.rl_root_sku, "field 'rl_root_sku'", RoundRelativeLayout.class);
    target.iv_sku = ViewFinder.findRequiredViewAsType(source, R.id.iv_sku, "field 'iv_sku'", ImageView.class);
    target.tv_sku_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_sku_title, "field 'tv_sku_title'", CSDNTextView.class);
    target.tv_cur_price = ViewFinder.findRequiredViewAsType(source, R.id.tv_cur_price, "field 'tv_cur_price'", TextView.class);
    target.rl_vip_price = ViewFinder.findRequiredViewAsType(source, R.id.rl_vip_price, "field 'rl_vip_price'", RelativeLayout.class);
    target.tv_original_price = ViewFinder.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tv_original_price'", TextView.class);
    target.rt_vip_des = ViewFinder.findRequiredViewAsType(source, R.id.rt_vip_des, "field 'rt_vip_des'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMallListAdapter.ListHolder target = this.target;
    // A second unbind finds target already null and throws instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder has no view references, so it must not be bound to data
    // again.
    target.rl_root_sku = null;
    target.iv_sku = null;
    target.tv_sku_title = null;
    target.tv_cur_price = null;
    target.rl_vip_price = null;
    target.tv_original_price = null;
    target.rt_vip_des = null;
  }
}
