/*
 * Binds LiveAnswerHolder's contentText to the view that ViewFinder finds under
 * tv_item_live_detail_answer_content in source. unbind clears that field and drops the target.
 */
package net.torrilor.csdnplus.module.live.detail.holder.common.questionlist.adapter.answer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;
import net.torrilor.csdnplus.dataviews.csdn.view.CSDNTextView;

import unnamed.ViewFinder;

/**
 * 直播互动-回复adapter holder
 */
public class LiveAnswerHolder_ViewBinding implements Unbinder {
  public LiveAnswerHolder target;

  @UiThread
  public LiveAnswerHolder_ViewBinding(LiveAnswerHolder target, View source) {
    this.target = target;

    target.contentText = ViewFinder.findRequiredViewAsType(source, R.id.tv_item_live_detail_answer_content, "field 'contentText'", CSDNTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveAnswerHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
  }
}
