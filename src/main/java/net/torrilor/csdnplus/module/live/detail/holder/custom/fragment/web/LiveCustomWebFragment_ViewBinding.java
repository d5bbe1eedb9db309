/*
 * Butter Knife binder that fills LiveCustomWebFragment.webView from a source view and nulls it
 * again on unbind.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.web;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.X5WebView;

import unnamed.ViewFinder;

public class LiveCustomWebFragment_ViewBinding implements Unbinder {
  public LiveCustomWebFragment target;

  @UiThread
  public LiveCustomWebFragment_ViewBinding(LiveCustomWebFragment target, View source) {
    this.target = target;

    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_custom_web, "field 'webView'", X5WebView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LiveCustomWebFragment target = this.target;
    // Unbinding works only once, because target is cleared next; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference lets the fragment stop holding the web view once bindings are
    // cleared.
    target.webView = null;
  }
}
