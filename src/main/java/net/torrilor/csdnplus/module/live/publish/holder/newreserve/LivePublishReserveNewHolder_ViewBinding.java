/*
 * Binds the sixteen views of a LivePublishReserveNewHolder from an inflated layout and later
 * releases them. The constructor looks up each view by resource id in the given source view and
 * assigns it, cast to the expected widget type, to the matching holder field. unbind then sets
 * every one of those fields back to null. The calls must come in that order, and unbind may run
 * only once per binding, because it clears its own target reference and throws on a second call.
 */
package net.torrilor.csdnplus.module.live.publish.holder.newreserve;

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

public class LivePublishReserveNewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is non-null from construction until unbind and null afterwards, which
   * is how a repeated unbind is detected.
   */
  public LivePublishReserveNewHolder target;

  @UiThread
  public LivePublishReserveNewHolder_ViewBinding(LivePublishReserveNewHolder target, View source) {
    this.target = target;

    // Each lookup passes the view id, a description naming the target field, and the class the
    // result is cast to. The fields set here must match the holder's fields one for one, and the
    // same sixteen are cleared in unbind.
    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_reserve_new_root, "field 'rootLayout'", LinearLayout.class);
    target.contentLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_reserve_new_content, "field 'contentLayout'", RelativeLayout.class);
    target.closeButton = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_reserve_new_close, "field 'closeButton'", ImageView.class);
    target.coverLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_live_publish_reserve_new_cover, "field 'coverLayout'", RelativeLayout.class);
    target.coverImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_reserve_new_cover, "field 'coverImage'", ImageView.class);
    target.coverTipsImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_reserve_new_cover_tips, "field 'coverTipsImage'", ImageView.class);
    target.coverTipsText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_new_cover_tips, "field 'coverTipsText'", TextView.class);
    target.coverChangeText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_new_cover_change, "field 'coverChangeText'", TextView.class);
    target.titleEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_publish_reserve_new_title, "field 'titleEdit'", EditText.class);
    target.titleCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_new_title_count, "field 'titleCountText'", TextView.class);
    target.timeEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_publish_reserve_new_time, "field 'timeEdit'", EditText.class);
    target.timeImage = ViewFinder.findRequiredViewAsType(source, R.id.iv_live_publish_reserve_new_time, "field 'timeImage'", ImageView.class);
    target.descEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_publish_reserve_new_desc, "field 'descEdit'", EditText.class);
    target.descCountText = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_new_desc_count, "field 'descCountText'", TextView.class);
    target.confirmButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_new_confirm, "field 'confirmButton'", TextView.class);
    target.clearButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_live_publish_reserve_new_clear, "field 'clearButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePublishReserveNewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, so a double release is reported.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so this binding no longer reaches the holder even though the
    // holder's fields are only nulled afterwards.
    this.target = null;

    // Nulling each field drops the holder's references to the layout's views. Any view field added
    // in the constructor needs a matching line here.
    target.rootLayout = null;
    target.contentLayout = null;
    target.closeButton = null;
    target.coverLayout = null;
    target.coverImage = null;
    target.coverTipsImage = null;
    target.coverTipsText = null;
    target.coverChangeText = null;
    target.titleEdit = null;
    target.titleCountText = null;
    target.timeEdit = null;
    target.timeImage = null;
    target.descEdit = null;
    target.descCountText = null;
    target.confirmButton = null;
    target.clearButton = null;
  }
}
