/*
 * Binder for BaseShareWindow that fills its three view fields from the given source view and later
 * clears them. Each view is looked up by its id and checked against the expected type.
 */
package net.torrilor.csdnplus.utils.videolive.share.core;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class BaseShareWindow_ViewBinding implements Unbinder {
  private BaseShareWindow target;

  @UiThread
  public BaseShareWindow_ViewBinding(BaseShareWindow target, View source) {
    this.target = target;

    target.topLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_top, "field 'topLayout'", LinearLayout.class);
    target.bottomLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_share_bottom, "field 'bottomLayout'", LinearLayout.class);
    target.cancelButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_share_cancel, "field 'cancelButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseShareWindow target = this.target;
    // Calling unbind a second time fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields are reset, so a later call cannot reach the window
    // again.
    this.target = null;

    target.topLayout = null;
    target.bottomLayout = null;
    target.cancelButton = null;
  }
}
