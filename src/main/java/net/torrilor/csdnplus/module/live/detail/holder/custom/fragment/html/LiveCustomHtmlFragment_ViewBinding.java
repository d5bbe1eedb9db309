/*
 * ButterKnife binding for the HTML fragment. The constructor looks up the WebView by id in the
 * source view and stores it on the target, and unbind clears it.
 */
package net.torrilor.csdnplus.module.live.detail.holder.custom.fragment.html;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveCustomHtmlFragment_ViewBinding implements Unbinder {
  public LiveCustomHtmlFragment target;

  @UiThread
  public LiveCustomHtmlFragment_ViewBinding(LiveCustomHtmlFragment target, View source) {
    this.target = target;

    target.webView = ViewFinder.findRequiredViewAsType(source, R.id.view_live_detail_custom_html, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveCustomHtmlFragment target = this.target;
    // Calling unbind a second time throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
