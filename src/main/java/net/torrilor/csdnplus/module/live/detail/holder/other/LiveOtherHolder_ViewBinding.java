/*
 * Binds the holder's three view fields by looking up their ids under a source view, and clears
 * them on unbind so the holder stops referencing those views.
 */
package net.torrilor.csdnplus.module.live.detail.holder.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveOtherHolder_ViewBinding implements Unbinder {
  public LiveOtherHolder target;

  @UiThread
  public LiveOtherHolder_ViewBinding(LiveOtherHolder target, View source) {
    this.target = target;

    target.backgroundView =
        ViewFinder.findView(source, R.id.iv_live_detail_background, "field 'backgroundView'",
            ImageView.class);
    target.rootLayout =
        ViewFinder.findView(source, R.id.layout_live_detail_root, "field 'rootLayout'",
            RelativeLayout.class);
    target.prepareLayout =
        ViewFinder.findView(source, R.id.layout_live_detail_prepare, "field 'prepareLayout'",
            LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveOtherHolder target = this.target;
    // A second unbind throws instead of passing silently; target is nulled before the fields are
    // cleared so the check holds from then on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundView = null;
    target.rootLayout = null;
    target.prepareLayout = null;
  }
}
