/*
 * Binds the five view fields of LiveQuestionInputHolder by looking up each id in a source view,
 * and unbind clears them again. Each lookup passes a label naming the field it fills. unbind can
 * succeed only once, because it drops its reference to the holder.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questioninput;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveQuestionInputHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared on the first unbind; a null value means the bindings were
   * already released.
   */
  public LiveQuestionInputHolder target;

  @UiThread
  public LiveQuestionInputHolder_ViewBinding(LiveQuestionInputHolder target, View source) {
    this.target = target;

    target.rootLayout =  ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_question_input_root, "field 'rootLayout'", LinearLayout.class);
    target.contentLayout =  ViewFinder.findRequiredViewAsType(source, R.id.layout_live_detail_question_input_content, "field 'contentLayout'", LinearLayout.class);
    target.keyboardView =  ViewFinder.findRequiredView(source, R.id.view_live_detail_question_input_keyboard, "field 'keyboardView'");
    target.contentEdit = ViewFinder.findRequiredViewAsType(source, R.id.et_live_detail_question_input_content, "field 'contentEdit'", EditText.class);
    target.sendButton =  ViewFinder.findRequiredViewAsType(source, R.id.tv_live_detail_question_input_confirm, "field 'sendButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveQuestionInputHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the holder is dropped before its view fields are nulled.
    this.target = null;

    target.rootLayout = null;
    target.contentLayout = null;
    target.keyboardView = null;
    target.contentEdit = null;
    target.sendButton = null;
  }
}
