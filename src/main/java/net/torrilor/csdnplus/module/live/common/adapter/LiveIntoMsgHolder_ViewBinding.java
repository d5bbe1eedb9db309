/*
 * Binds and releases the single TextView field of LiveIntoMsgHolder, in the _ViewBinding class
 * form that ButterKnife.bind looks up for the holder's class.
 */
package net.torrilor.csdnplus.module.live.common.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import net.torrilor.csdnplus.R;

import unnamed.ViewFinder;

public class LiveIntoMsgHolder_ViewBinding implements Unbinder {
  public LiveIntoMsgHolder target;

  @UiThread
  public LiveIntoMsgHolder_ViewBinding(LiveIntoMsgHolder target, View source) {
    this.target = target;

    target.contentText = ViewFinder.find(source, R.id.tv_item_live_comment_into_content, "field 'contentText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveIntoMsgHolder target = this.target;
    // A second unbind throws. target is cleared before the field, so this binding cannot be used
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentText = null;
  }
}
