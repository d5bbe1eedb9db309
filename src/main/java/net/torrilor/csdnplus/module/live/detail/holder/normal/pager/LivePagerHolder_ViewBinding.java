/*
 * Butter Knife binder that fills LivePagerHolder's contentPager and cancelClearButton from a
 * source view and nulls both on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.normal.pager;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.ContactViewPager;

import unnamed.ViewFinder;

public class LivePagerHolder_ViewBinding implements Unbinder {
  public LivePagerHolder target;

  @UiThread
  public LivePagerHolder_ViewBinding(LivePagerHolder target, View source) {
    this.target = target;

    // Both views are looked up in the same source view by their layout ids.
    target.contentPager = ViewFinder.findRequiredViewAsType(source, R.id.pager_live_detail_content, "field 'contentPager'", ContactViewPager.class);
    target.cancelClearButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_detail_clear_cancel, "field 'cancelClearButton'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LivePagerHolder target = this.target;
    // Unbinding works only once, because target is cleared next; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to these views after unbinding.
    target.contentPager = null;
    target.cancelClearButton = null;
  }
}
