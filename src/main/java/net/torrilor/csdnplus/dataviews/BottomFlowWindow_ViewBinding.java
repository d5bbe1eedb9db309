/*
 * Fills BottomFlowWindow's three view fields with views looked up by id under a source view, and
 * nulls them again on unbind.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BottomFlowWindow_ViewBinding implements Unbinder {
  public BottomFlowWindow target;

  @UiThread
  public BottomFlowWindow_ViewBinding(BottomFlowWindow target) {
    // The one-argument form searches the window itself for the views.
    this(target, target);
  }

  @UiThread
  public BottomFlowWindow_ViewBinding(BottomFlowWindow target, View source) {
    this.target = target;

    target.tvUrl = ViewFinder.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.viewTop = ViewFinder.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.viewBottom = ViewFinder.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomFlowWindow target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUrl = null;
    target.viewTop = null;
    target.viewBottom = null;
  }
}
