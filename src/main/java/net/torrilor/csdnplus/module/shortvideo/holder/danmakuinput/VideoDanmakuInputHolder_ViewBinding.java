/*
 * Binds the nine views of VideoDanmakuInputHolder from the source layout by resource id on
 * construction, and clears them in unbind. Seven are looked up through ViewFinder.findView with
 * their expected class. unbind sets every bound field to null and drops its target, so the holder
 * no longer references the views. Each binding can be unbound only once; a second call throws
 * IllegalStateException.
 */
package net.torrilor.csdnplus.module.shortvideo.holder.danmakuinput;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class VideoDanmakuInputHolder_ViewBinding implements Unbinder {
  public VideoDanmakuInputHolder target;

  @UiThread
  public VideoDanmakuInputHolder_ViewBinding(VideoDanmakuInputHolder target, View source) {
    this.target = target;

    target.rootLayout = ViewFinder.findView(source, R.id.layout_video_detail_comment_input_root, "field 'rootLayout'", LinearLayout.class);
    target.portraitLayout = ViewFinder.findView(source, R.id.layout_video_detail_comment_input_portrait, "field 'portraitLayout'", LinearLayout.class);
    target.landLayout = ViewFinder.findView(source, R.id.layout_video_detail_comment_input_land, "field 'landLayout'", LinearLayout.class);
    // The two keyboard spacers are looked up with findOptionalView and no class argument, unlike
    // the other seven views, and are assigned as plain View fields.
    target.landKeyboardView = ViewFinder.findOptionalView(source, R.id.view_video_detail_comment_input_keyboard_land, "field 'landKeyboardView'");
    target.portraitKeyboardView = ViewFinder.findOptionalView(source, R.id.view_video_detail_comment_input_keyboard_portrait, "field 'portraitKeyboardView'");
    target.landContentEdit = ViewFinder.findView(source, R.id.et_video_detail_comment_input_content_land, "field 'landContentEdit'", EditText.class);
    target.portraitContentEdit = ViewFinder.findView(source, R.id.et_video_detail_comment_input_content_portrait, "field 'portraitContentEdit'", EditText.class);
    target.landSendButton = ViewFinder.findView(source, R.id.tv_video_detail_comment_input_confirm_land, "field 'landSendButton'", TextView.class);
    target.portraitSendButton = ViewFinder.findView(source, R.id.tv_video_detail_comment_input_confirm_portrait, "field 'portraitSendButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDanmakuInputHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set to null, including the two optional spacers, so none of the
    // holder's fields keeps a view after unbind.
    target.rootLayout = null;
    target.portraitLayout = null;
    target.landLayout = null;
    target.landKeyboardView = null;
    target.portraitKeyboardView = null;
    target.landContentEdit = null;
    target.portraitContentEdit = null;
    target.landSendButton = null;
    target.portraitSendButton = null;
  }
}
