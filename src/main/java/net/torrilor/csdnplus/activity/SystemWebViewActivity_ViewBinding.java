/*
 * Fills the activity's four view fields by looking up their ids in a root view, and unbind later
 * clears them again. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class SystemWebViewActivity_ViewBinding implements Unbinder {
  public SystemWebViewActivity target;

  @UiThread
  public SystemWebViewActivity_ViewBinding(SystemWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemWebViewActivity_ViewBinding(SystemWebViewActivity target, View source) {
    this.target = target;

    target.iv_close = ViewFinder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.tv_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemWebViewActivity target = this.target;
    // A second unbind fails here, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_close = null;
    target.webView = null;
    target.tv_title = null;
    target.ivBack = null;
  }
}
