/*
 * Finds the five views of HuoshanDanmakuInputHolder in the given source view by id and assigns
 * them to its public fields. Utils.findRequiredView and findRequiredViewAsType fail if a required
 * view is missing, and the typed variant also fails if it has the wrong type. unbind nulls those
 * fields along with the stored target.
 */
package net.torrilor.csdnplus.module.huoshanvideo.holder.danmakuinput;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import butterknife.internal.Utils;

public class HuoshanDanmakuInputHolder_ViewBinding implements Unbinder {
  private HuoshanDanmakuInputHolder target;

  @UiThread
  public HuoshanDanmakuInputHolder_ViewBinding(HuoshanDanmakuInputHolder target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_comment_input_root, "field 'rootLayout'", LinearLayout.class);
    target.portraitLayout = Utils.findRequiredViewAsType(source, R.id.layout_huoshan_video_detail_comment_input_portrait, "field 'portraitLayout'", LinearLayout.class);
    // The keyboard spacer is looked up without a type check because its field is a plain View.
    target.portraitKeyboardView = Utils.findRequiredView(source, R.id.view_huoshan_video_detail_comment_input_keyboard_portrait, "field 'portraitKeyboardView'");
    target.portraitContentEdit = Utils.findRequiredViewAsType(source, R.id.et_huoshan_video_detail_comment_input_content_portrait, "field 'portraitContentEdit'", EditText.class);
    target.portraitSendButton = Utils.findRequiredViewAsType(source, R.id.tv_huoshan_video_detail_comment_input_confirm_portrait, "field 'portraitSendButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HuoshanDanmakuInputHolder target = this.target;
    // Only one unbind is allowed; the target is cleared first, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.portraitLayout = null;
    target.portraitKeyboardView = null;
    target.portraitContentEdit = null;
    target.portraitSendButton = null;
  }
}
