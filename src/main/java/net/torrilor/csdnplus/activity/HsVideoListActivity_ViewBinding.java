/*
 * Binds the view with id fullscreenplayview under a given root into the activity's
 * fullScreenLayout field. unbind clears that field and the stored target.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.FullScreenPlayView;

import unnamed.ViewFinder;

public class HsVideoListActivity_ViewBinding implements Unbinder {
  private HsVideoListActivity target;

  @UiThread
  public HsVideoListActivity_ViewBinding(HsVideoListActivity target) {
    // Uses the window's decor view as the root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HsVideoListActivity_ViewBinding(HsVideoListActivity target, View source) {
    this.target = target;

    target.fullScreenLayout = ViewFinder.findRequiredViewAsType(source, R.id.fullscreenplayview, "field 'fullScreenLayout'", FullScreenPlayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HsVideoListActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fullScreenLayout = null;
  }
}
