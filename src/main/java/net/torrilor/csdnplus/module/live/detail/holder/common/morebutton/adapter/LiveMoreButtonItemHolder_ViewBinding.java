/*
 * Fills and clears the two view fields of a LiveMoreButtonItemHolder: the constructor finds each
 * view by id inside the source view and stores it cast to the field's type, and unbind sets them
 * to null so the holder drops its references.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.morebutton.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveMoreButtonItemHolder_ViewBinding implements Unbinder {
  public LiveMoreButtonItemHolder target;

  @UiThread
  public LiveMoreButtonItemHolder_ViewBinding(LiveMoreButtonItemHolder target, View source) {
    this.target = target;

    target.moreImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_item_live_detail_more, "field 'moreImage'", ImageView.class);
    target.moreText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_more, "field 'moreText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMoreButtonItemHolder target = this.target;
    // A second unbind call throws, since the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreImage = null;
    target.moreText = null;
  }
}
