/*
 * Fills the holder's twelve view fields by looking up each id in a source view through
 * ViewFinder.findRequiredView, with the field name passed for its error text. unbind() then clears
 * them all and can run only once.
 */
package net.torrilor.csdnplus.module.live.personal.edit;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LivePersonalEditHolder_ViewBinding implements Unbinder {
  public LivePersonalEditHolder target;

  /**
   * Must run before the holder's init(), since init attaches listeners to these fields; the type
   * argument sets the class each found view is returned as.
   */
  @UiThread
  public LivePersonalEditHolder_ViewBinding(LivePersonalEditHolder target, View source) {
    this.target = target;

    target.rootLayout = ViewFinder.findRequiredView(source, R.id.layout_live_publish_reserve_new_root, "field 'rootLayout'", LinearLayout.class);
    target.contentLayout = ViewFinder.findRequiredView(source, R.id.layout_live_publish_reserve_new_content, "field 'contentLayout'", RelativeLayout.class);
    target.closeButton = ViewFinder.findRequiredView(source, R.id.iv_live_publish_reserve_new_close, "field 'closeButton'", ImageView.class);
    target.coverLayout = ViewFinder.findRequiredView(source, R.id.layout_live_publish_reserve_new_cover, "field 'coverLayout'", RelativeLayout.class);
    target.coverImage = ViewFinder.findRequiredView(source, R.id.iv_live_publish_reserve_new_cover, "field 'coverImage'", ImageView.class);
    target.titleEdit = ViewFinder.findRequiredView(source, R.id.et_live_publish_reserve_new_title, "field 'titleEdit'", EditText.class);
    target.titleCountText = ViewFinder.findRequiredView(source, R.id.tv_live_publish_reserve_new_title_count, "field 'titleCountText'", TextView.class);
    target.timeEdit = ViewFinder.findRequiredView(source, R.id.et_live_publish_reserve_new_time, "field 'timeEdit'", EditText.class);
    target.timeImage = ViewFinder.findRequiredView(source, R.id.iv_live_publish_reserve_new_time, "field 'timeImage'", ImageView.class);
    target.descEdit = ViewFinder.findRequiredView(source, R.id.et_live_publish_reserve_new_desc, "field 'descEdit'", EditText.class);
    target.descCountText = ViewFinder.findRequiredView(source, R.id.tv_live_publish_reserve_new_desc_count, "field 'descCountText'", TextView.class);
    target.confirmButton = ViewFinder.findRequiredView(source, R.id.tv_live_publish_reserve_new_confirm, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePersonalEditHolder target = this.target;
    // A second unbind throws instead of failing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the holder.
    this.target = null;

    // After this, any holder method that touches these views (a panel animation, a watcher or
    // submit) would hit null, so unbind only once the panel is finished.
    target.rootLayout = null;
    target.contentLayout = null;
    target.closeButton = null;
    target.coverLayout = null;
    target.coverImage = null;
    target.titleEdit = null;
    target.titleCountText = null;
    target.timeEdit = null;
    target.timeImage = null;
    target.descEdit = null;
    target.descCountText = null;
    target.confirmButton = null;
  }
}
