/*
 * Binds the views of a WebEduActivity to its fields using the ButterKnife Unbinder contract. The
 * constructors look up each id in the given view tree and fail if a view is missing or of the
 * wrong type. unbind clears every field again, and it can be called only once per binding.
 */
package net.torrilor.csdnplus.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.X5WebView;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNWebEmptyView;
import net.torrilor.view.refreshlayout.SmartRefreshLayout;

import unnamed.ViewFinder;

public class WebEduActivity_ViewBinding implements Unbinder {
  public WebEduActivity target;

  @UiThread
  public WebEduActivity_ViewBinding(WebEduActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebEduActivity_ViewBinding(WebEduActivity target, View source) {
    this.target = target;

    // Each string names the field being bound and is passed to ViewFinder together with the id and
    // the expected class.
    target.rl_content = ViewFinder.findRequiredViewAsType(source, R.id.rl_content, "field 'rl_content'", RelativeLayout.class);
    target.refresh_layout = ViewFinder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
    target.fit_top = ViewFinder.findRequiredViewAsType(source, R.id.fit_top, "field 'fit_top'", RelativeLayout.class);
    target.iv_close = ViewFinder.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.webview = ViewFinder.findRequiredViewAsType(source, R.id.webview, "field 'webview'", X5WebView.class);
    target.tv_title = ViewFinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imgMore = ViewFinder.findRequiredViewAsType(source, R.id.img_more, "field 'imgMore'", ImageView.class);
    target.ivBack = ViewFinder.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.web_empty_view = ViewFinder.findRequiredViewAsType(source, R.id.web_empty_view, "field 'web_empty_view'", CSDNWebEmptyView.class);
    target.pb_web = ViewFinder.findRequiredViewAsType(source, R.id.pb_web, "field 'pb_web'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebEduActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, so they are not reached
    // through it after unbinding.
    target.rl_content = null;
    target.refresh_layout = null;
    target.fit_top = null;
    target.iv_close = null;
    target.webview = null;
    target.tv_title = null;
    target.imgMore = null;
    target.ivBack = null;
    target.web_empty_view = null;
    target.pb_web = null;
  }
}
