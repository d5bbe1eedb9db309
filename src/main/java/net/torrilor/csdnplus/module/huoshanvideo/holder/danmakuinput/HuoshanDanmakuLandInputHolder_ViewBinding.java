/*
 * Fills the holder's five view fields from the source view by resource id when constructed,
 * casting four of them to their declared types, and empties them again on unbind. Unbind drops its
 * own reference to the holder first, so the binding can be cleared only once.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuinput;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class HuoshanDanmakuLandInputHolder_ViewBinding implements Unbinder {
  private HuoshanDanmakuLandInputHolder target;

  @UiThread
  public HuoshanDanmakuLandInputHolder_ViewBinding(HuoshanDanmakuLandInputHolder target,
      View source) {
    this.target = target;

    target.rootLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_comment_input_root_land, "field 'rootLayout'", LinearLayout.class);
    target.landLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_comment_input_land, "field 'landLayout'", LinearLayout.class);
    target.landContentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_huoshan_video_detail_comment_input_content_land, "field 'landContentEdit'", KeyboardEditText.class);
    target.landSendButton = ViewFinder.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_comment_input_confirm_land, "field 'landSendButton'", TextView.class);
    // keyboardView is looked up without a type cast because its field is a plain View.
    target.keyboardView = ViewFinder.findRequiredView(source, R.id.view_huoshan_video_detail_comment_input_keyboard_land, "field 'keyboardView'");
  }

  @CallSuper
  @Override
  public void unbind() {
    HuoshanDanmakuLandInputHolder target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so a repeat call fails at the
    // check above.
    this.target = null;

    target.rootLayout = null;
    target.landLayout = null;
    target.landContentEdit = null;
    target.landSendButton = null;
    target.keyboardView = null;
  }
}
