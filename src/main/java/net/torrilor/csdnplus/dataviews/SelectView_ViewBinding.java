/*
 * Fills SelectView's back, open and close ImageView fields by looking each one up by id in a
 * source view, using the target itself when no source is given. unbind() nulls the fields again; a
 * second call throws IllegalStateException because the stored target is already null.
 */
package net.torrilor.csdnplus.dataviews;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SelectView_ViewBinding implements Unbinder {
  public SelectView target;

  @UiThread
  public SelectView_ViewBinding(SelectView target) {
    this(target, target);
  }

  @UiThread
  public SelectView_ViewBinding(SelectView target, View source) {
    this.target = target;

    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivOpen = ViewFinder.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
    target.ivClose = ViewFinder.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivOpen = null;
    target.ivClose = null;
  }
}
