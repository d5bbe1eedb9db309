/*
 * Looks up the activity's required web view in a view tree and assigns it to the activity's field,
 * then clears that field on unbind.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.X5WebView;

import unnamed.ViewFinder;

public class HomeNewPopActivity_ViewBinding implements Unbinder {
  public HomeNewPopActivity target;

  @UiThread
  public HomeNewPopActivity_ViewBinding(HomeNewPopActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeNewPopActivity_ViewBinding(HomeNewPopActivity target, View source) {
    this.target = target;

    target.webview = ViewFinder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewPopActivity target = this.target;
    // Unbind may run only once: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
